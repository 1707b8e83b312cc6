package com.weltera.newby_common.ui.activity;

import static com.weltera.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weltera.TestSupport;
import com.weltera.newby_common.R;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_master.vo.UserLogin;
import com.weltera.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Q&A, vets, consultations, vet application, vet timeline, messages (J24–J32, X2). */
@RunWith(RobolectricTestRunner.class)
public class QaTest {
    private static final Store STORE = TestSupport.backend().store();

    /** Signs in; SpHelperCommon may still hold an earlier test's application (a late callback of that test), so store the login again in this one's. */
    private static void login(String phone) {
        UserLogin.ResultBean user = TestSupport.login(phone).getResult();
        try {
            java.lang.reflect.Field helper = SpHelperCommon.class.getDeclaredField("spHelper");
            helper.setAccessible(true);
            helper.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        SpHelperCommon sp = SpHelperCommon.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        sp.putToken(user.getAccess_token());
        sp.putUserId(user.getUserId());
        sp.putIsVet(user.isVet());
    }

    private static JsonObject insert(String table, String id, String json) {
        return STORE.insert(table, id, new JsonParser().parse(json).getAsJsonObject());
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    private static String row0(Activity a, int id) {
        ListView list = a.findViewById(R.id.lv_refresh);
        await(() -> list.getAdapter().getCount() > 0);
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void askAPublicQuestion() { // J25
        login("13900000003");
        Activity a = start(QuestionAddActivity.class, new Intent());
        ((EditText) a.findViewById(R.id.et_question_add)).setText("牛拉稀怎么办");
        a.findViewById(R.id.rl_right).performClick();
        await(() -> "发布成功".equals(TestSupport.toast()));
        assertEquals("3", STORE.find("questions", "content", "牛拉稀怎么办").get("userId").getAsString());
    }

    @Test
    public void seeMyQuestions() { // J27
        login("13900000003");
        insert("questions", "questionId", "{type:1,content:'羊不吃草',userId:3,realName:'王',createDate:'1700000000000'}");
        assertEquals("羊不吃草", row0(start(QuestionRecordActivity.class, new Intent()), R.id.tv_item_ask_content));
    }

    @Test
    public void openAQuestionAndReadItsAnswers() { // J24
        login("13900000003");
        String id = insert("questions", "questionId", "{type:1,content:'牛咳嗽',userId:1,createDate:'1700000000000'}").get("questionId").getAsString();
        insert("answers", "id", "{questionId:" + id + ",content:'多喂水',userId:2,realName:'李兽医',createDate:'1700000000000'}");
        Intent intent = new Intent().putExtra(QuestionDetailActivity.class.getName(), new com.google.gson.Gson().fromJson(
                "{questionEntity:{questionId:" + id + ",content:'牛咳嗽',userId:1,createDate:'1700000000000'},fileEntityList:[],audioFileEntityList:[]}", com.weltera.newby_common.entity.QuestionBean.class));
        Activity a = start(QuestionDetailActivity.class, intent);
        assertEquals("多喂水", row0(a, R.id.tv_item_ask_content));
        assertEquals("牛咳嗽", ((TextView) a.findViewById(R.id.tv_item_ask_content)).getText().toString());
    }

    @Test
    public void answerAQuestion() { // J26
        login("13900000002");
        Activity a = start(QuestionAddActivity.class, new Intent().putExtra("START_FROM_KEY", 11).putExtra("QUESITON_ID_KEY", "77"));
        ((EditText) a.findViewById(R.id.et_question_add)).setText("注射青霉素");
        a.findViewById(R.id.rl_right).performClick();
        await(() -> "回答成功".equals(TestSupport.toast()));
        assertEquals("77", STORE.find("answers", "content", "注射青霉素").get("questionId").getAsString());
    }

    @Test
    public void vetSeesConsultationsAndOpensOne() { // J30
        login("13900000002");
        String q = insert("questions", "questionId", "{type:3,content:'小牛发烧',userId:3,createDate:'1700000000000'}").get("questionId").getAsString();
        insert("answerOrders", "answerOrderId", "{questionId:" + q + ",fromUserId:3,userId:2,amount:1000,status:3}");
        Activity a = start(MessageActivity.class, new Intent());
        assertEquals("小牛发烧", row0(a, R.id.tv_item_doctor_ask_content));
        ListView list = a.findViewById(R.id.lv_refresh);
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals(MessageDoctorDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vetSeesOwnTimeline() { // J32
        login("13900000002");
        insert("questions", "questionId", "{type:2,content:'今日巡诊',userId:2,createDate:'1700000000000'}");
        Activity a = start(DoctorCircleRecordActivity.class, new Intent());
        assertEquals("今日巡诊", row0(a, R.id.tv_item_ask_content));
        a.findViewById(R.id.rl_right).performClick();
        assertEquals(2, shadowOf(a).getNextStartedActivity().getIntExtra("QUESTION_TYPE_KEY", 0));
    }

    @Test
    public void vetApplicationShowsReviewStatus() { // J31
        login("13900000003");
        insert("partnerApplies", "partnerApplyId", "{userId:3,realName:'张',status:1}");
        Activity a = start(DoctorApplyActivity.class, new Intent());
        TextView status = a.findViewById(R.id.tv_doctor_apply_status);
        await(() -> status.getText().length() > 0);
        assertEquals("审核中，请耐心等待", status.getText().toString());
    }

    @Test
    public void findAVetAndOpenTheProfile() { // J29
        login("13900000003");
        Activity a = start(FindDoctorAc.class, new Intent());
        assertEquals("李兽医", row0(a, R.id.tv_item_doctor_name));
        ListView list = a.findViewById(R.id.lv_refresh);
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals(DoctorInformationActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tipAnAnswererLeavesAnUnpaidOrder() { // J28
        login("13900000003");
        com.weltera.newby_common.entity.LetterOrderPost post = new com.weltera.newby_common.entity.LetterOrderPost();
        post.setAmount(500);
        post.setAnswerId("9");
        post.setUserId("2");
        Activity a = start(BalanceLetterActivity.class, new Intent().putExtra(BalanceLetterActivity.BALANCE_LETTER_DATA_KEY, post));
        a.findViewById(R.id.tv_balance_confirm).performClick();
        await(() -> STORE.find("appreciateOrders", "answerId", "9") != null);
        assertEquals(1, STORE.find("appreciateOrders", "answerId", "9").get("status").getAsInt());
    }

    @Test
    public void readMessages() { // X2
        login("13900000003");
        insert("messages", "messageId", "{userId:3,messageTitle:'订单已发货',messageAlert:'请注意查收',updateDate:'1700000000000'}");
        assertEquals("订单已发货", row0(start(MessageItemListActivity.class, new Intent()), R.id.tv_message_detail_title));
    }
}
