/*
 * Drives the question-and-answer, vet and message screens under Robolectric against a backend
 * Store from TestSupport, which holds the rows each test seeds and later inspects. Tests log in by
 * phone number, seed rows through insert or question, launch an activity with start, and read list
 * rows through row0. Navigation goes through clickRow0 or next. clickRow0 only peeks at the
 * started intent, so next can still find it, consume it and launch the target. Payment tests end
 * at weChatPayNotCalledUp because no WeChat app is present.
 */
package com.weltera.newby_common.ui.activity;

import static com.weltera.TestSupport.await;
import static com.weltera.TestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltera.TestSupport;
import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.LetterOrderPost;
import com.weltera.newby_common.entity.QuestionBean;
import com.weltera.newby_common.event.QuestionListRefreshEvent;
import com.weltera.standin.Store;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Q&A, vets, consultations, vet application, vet timeline, messages. */
@RunWith(RobolectricTestRunner.class)
public class QaTest {
    /**
     * Seeded directly by the helpers below and queried with find after the UI acts, so assertions
     * check what the screens sent to the backend, not only what they display.
     */
    private static final Store STORE = TestSupport.backend().store();

    /**
     * Parses the lenient JSON text into a JsonObject, inserts it into table, and returns the value
     * under the id key from the row insert returns. Callers learn a new row's key this way even
     * though their JSON never sets it.
     */
    private static String insert(String table, String id, String json) {
        return STORE.insert(table, id, new Gson().fromJson(json, JsonObject.class)).get(id).getAsString();
    }

    /**
     * Builds the row JSON by concatenation with createDate fixed as a millisecond timestamp
     * string. For example, question(1, "羊不吃草", 3) yields
     * {type:1,content:'羊不吃草',userId:3,createDate:'1700000000000'}.
     */
    private static String question(int type, String content, int userId) {
        return insert("questions", "questionId", "{type:" + type + ",content:'" + content + "',userId:" + userId + ",createDate:'1700000000000'}");
    }

    /**
     * Points the intent at cls on the application context, so a blank Intent and one taken from
     * another activity's started intents both work. setup then runs the create, start and resume
     * lifecycle and the live activity is returned.
     */
    private static Activity start(Class<? extends Activity> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /**
     * Waits in await until the adapter has at least one row, then builds row 0 fresh with no
     * convertView and reads the text of the view with id inside it. Because it uses the adapter's
     * view and not an on-screen child, layout need not have happened.
     */
    private static String row0(Activity a, int id) {
        ListView list = a.findViewById(R.id.lv_refresh);
        await(() -> list.getAdapter().getCount() > 0);
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
    }

    /**
     * Clicks a freshly built row 0 and reports which activity it asked to start.
     * peekNextStartedActivity leaves the intent queued, so a following next call can still consume
     * and launch it.
     */
    private static String clickRow0(Activity a) {
        ListView list = a.findViewById(R.id.lv_refresh);
        list.getAdapter().getView(0, null, list).performClick();
        return shadowOf(a).peekNextStartedActivity().getComponent().getClassName();
    }

    /** Waits until a starts cls (skipping others, e.g. a permission request), then starts it. */
    private static Activity next(Activity a, Class<? extends Activity> cls) {
        // Each poll drops a queued intent aimed at another component, or at no component, and
        // returns false so await polls again. It returns true only once the head of the queue
        // targets cls.
        await(() -> {
            Intent i = shadowOf(a).peekNextStartedActivity();
            if (i != null && (i.getComponent() == null || !cls.getName().equals(i.getComponent().getClassName()))) {
                shadowOf(a).getNextStartedActivity();
                return false;
            }
            return i != null;
        });
        // Consumes the intent the loop left at the head of the queue and launches it.
        return start(cls, shadowOf(a).getNextStartedActivity());
    }

    /** Pays by WeChat, the only way shown: with no WeChat app here the app says so and the order stays unpaid. */
    private static void weChatPayNotCalledUp(Activity balance) {
        // The confirm button starts payment, and the wait is on the toast the app shows when
        // WeChat cannot be opened.
        balance.findViewById(R.id.tv_balance_confirm).performClick();
        await(() -> "无法调起微信支付，请确认已安装微信".equals(TestSupport.toast()));
    }

    @Test
    public void askAPublicQuestion() throws Exception {
        // This number logs in as user 3, as the userId assertion below checks.
        login("13900000003");
        Activity a = start(QuestionAddActivity.class, new Intent());
        ((EditText) a.findViewById(R.id.et_question_add)).setText("牛拉稀怎么办");
        // Read by reflection so the test can write, at the path the recorder chose, the file a
        // device would produce.
        Object recorder = ReflectionHelpers.getField(a, "audioRecorderUtils");
        a.findViewById(R.id.rl_question_add_start).performClick(); // records
        Files.write(Paths.get(ReflectionHelpers.<String>getField(recorder, "filePath")), new byte[]{1}); // a device's recorder writes it
        await(() -> ReflectionHelpers.getField(a, "mAudioOssPath") != null); // its countdown ends it, and it uploads
        TestSupport.settle(2100); // the record button takes a second tap only after two seconds
        a.findViewById(R.id.rl_question_add_start).performClick(); // 重新录音; 发布 stops and uploads the new recording
        // The second recording's file name, captured so the stored path can be matched against it.
        String again = ReflectionHelpers.getField(recorder, "fileName");
        Files.write(Paths.get(ReflectionHelpers.<String>getField(recorder, "filePath")), new byte[]{2});
        a.findViewById(R.id.rl_right).performClick();
        await(() -> "发布成功".equals(TestSupport.toast()));
        JsonObject q = STORE.find("questions", "content", "牛拉稀怎么办");
        assertEquals("3", q.get("userId").getAsString());
        // The audio goes into audioFileEntityList with type code 3, and no image is attached, so
        // fileEntityList stays empty.
        JsonObject audio = q.getAsJsonArray("audioFileEntityList").get(0).getAsJsonObject();
        assertEquals("3", audio.get("multiMediaType").getAsString());
        assertTrue(audio.get("multiMediaFilePath").getAsString().endsWith(again)); // the new recording, not the first
        assertEquals(0, q.getAsJsonArray("fileEntityList").size());
    }

    @Test
    public void answerAQuestion() throws Exception {
        // This number is user 2, the vet.
        login("13900000002");
        // Granted up front so the next started intent is the picker and not a runtime permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        // ANSWER mode with question id 77 makes 发布 post an answer to that question instead of a
        // new question.
        Activity a = start(QuestionAddActivity.class, new Intent().putExtra(QuestionAddActivity.START_FROM_KEY, QuestionAddActivity.ANSWER).putExtra(QuestionAddActivity.QUESITON_ID_KEY, "77"));
        ((EditText) a.findViewById(R.id.et_question_add)).setText("注射青霉素");
        // An 8x8 PNG written to a temp file serves as the picked image.
        File photo = File.createTempFile("hoof", ".png");
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        a.findViewById(R.id.ll_dialog_bottom_select).performClick(); // 相册; the photo is uploaded before 发布
        // Answers the picker's intent with the file URI, as a gallery would.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        await(() -> ReflectionHelpers.<List<?>>getField(a, "mPhotoOssPaths").size() == 1);
        Uri cloud = Uri.parse("content://com.example.cloudphotos/photo/1"); // a gallery that gives no file path
        // The resolver serves the same PNG bytes for this URI, so the upload has to read the
        // stream.
        shadowOf(a.getContentResolver()).registerInputStream(cloud, new FileInputStream(photo));
        a.findViewById(R.id.ll_dialog_bottom_select).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(cloud));
        await(() -> ReflectionHelpers.<List<?>>getField(a, "mPhotoOssPaths").size() == 2);
        a.findViewById(R.id.ll_dialog_bottom_select).performClick(); // a third photo, deleted while it uploads
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // gv is the photo grid. Position 2 is the third photo, and its delete button is clicked
        // before its upload finishes.
        GridView photos = ReflectionHelpers.getField(a, "gv");
        photos.getAdapter().getView(2, null, photos).findViewById(R.id.ibtn_image_delete).performClick();
        // Gives the cancelled upload time to finish. The final assertions still expect only the
        // first two photos.
        TestSupport.settle(2000);
        assertNull(STORE.find("answers", "content", "注射青霉素")); // nothing is posted before 发布
        a.findViewById(R.id.rl_right).performClick();
        await(() -> "回答成功".equals(TestSupport.toast()));
        JsonObject answer = STORE.find("answers", "content", "注射青霉素");
        assertEquals("77", answer.get("questionId").getAsString());
        // Each photo entry is stored with type code 2, and two entries remain after the deletion.
        assertEquals("2", answer.getAsJsonArray("fileEntityList").get(0).getAsJsonObject().get("multiMediaType").getAsString());
        assertEquals(2, answer.getAsJsonArray("fileEntityList").size());
    }

    @Test
    public void seeMyQuestions() throws Exception {
        login("13900000003");
        // The row belongs to user 3, the same user who is logged in, so it appears in that user's
        // record list.
        question(1, "羊不吃草", 3);
        assertEquals("羊不吃草", row0(start(QuestionRecordActivity.class, new Intent()), R.id.tv_item_ask_content));
    }

    @Test
    public void openAQuestionAndReadItsAnswers() throws Exception {
        login("13900000003");
        // The question belongs to user 1 while user 3 reads it.
        String id = question(1, "牛咳嗽", 1);
        for (int i = 0; i < 11; i++) { // two pages
            // The first answer's text differs from the rest, so row 0 can be told apart; eleven
            // answers fill the first page of 10 and leave 1 for the second.
            insert("answers", "id", "{questionId:" + id + ",content:'" + (i == 0 ? "多喂水" : "再看看") + "',userId:2,createDate:'1700000000000'}");
        }
        // The detail screen takes a QuestionBean extra, built here by wrapping the stored question
        // row with empty media lists.
        QuestionBean bean = new Gson().fromJson("{questionEntity:" + STORE.find("questions", "questionId", id)
                + ",fileEntityList:[],audioFileEntityList:[]}", QuestionBean.class);
        Activity a = start(QuestionDetailActivity.class, new Intent().putExtra(QuestionDetailActivity.class.getName(), bean));
        assertEquals("多喂水", row0(a, R.id.tv_item_ask_content));
        // The same id is used in the question header and in each answer row; looked up on the
        // activity, it gives the question text.
        assertEquals("牛咳嗽", ((TextView) a.findViewById(R.id.tv_item_ask_content)).getText().toString());
        ListView answers = a.findViewById(R.id.lv_refresh);
        ((SmartRefreshLayout) a.findViewById(R.id.layout_refresh)).autoLoadMore(); // the user pulls up for more
        // 10 rows from the first page plus 1 from the second.
        await(() -> answers.getAdapter().getCount() == 11);
        EventBus.getDefault().post(new QuestionListRefreshEvent()); // as when someone has just answered
        await(() -> answers.getAdapter().getCount() == 10); // page 1 again, not added to what was there
    }

    @Test
    public void tipAnAnswererLeavesAnUnpaidOrder() throws Exception {
        login("13900000003");
        LetterOrderPost post = new LetterOrderPost();
        // A tip of 500 on answer 9. The order row it creates is expected to stay at status 1,
        // since payment never starts.
        post.setAmount(500);
        post.setAnswerId("9");
        weChatPayNotCalledUp(start(BalanceLetterActivity.class, new Intent().putExtra(BalanceLetterActivity.BALANCE_LETTER_DATA_KEY, post)));
        assertEquals(1, STORE.find("appreciateOrders", "answerId", "9").get("status").getAsInt());
    }

    @Test
    public void findAVetAndPayForAConsultation() throws Exception {
        login("13900000003");
        Activity a = start(FindDoctorAc.class, new Intent());
        // The first listed vet is user 2, which is why aVetCannotConsultHimself hits the self
        // check on row 0.
        assertEquals("李兽医", row0(a, R.id.tv_item_doctor_name));
        assertEquals(DoctorInformationActivity.class.getName(), clickRow0(a));
        Activity info = next(a, DoctorInformationActivity.class);
        TextView price = info.findViewById(R.id.tv_doctor_info_price);
        // The price arrives asynchronously. 10.00 matches the 1000 stored as the order amount
        // below, a factor of 100.
        await(() -> "10.00".equals(price.getText().toString()));
        // The second bottom button opens the question form for a paid consultation.
        info.findViewById(R.id.ll_doctor_info_bottom_button_2).performClick();
        Activity ask = next(info, QuestionAddActivity.class);
        ((EditText) ask.findViewById(R.id.et_question_add)).setText("牛不反刍");
        ask.findViewById(R.id.rl_right).performClick();
        weChatPayNotCalledUp(next(ask, BalanceDoctorActivity.class));
        String q = STORE.find("questions", "content", "牛不反刍").get("questionId").getAsString();
        // The answer order is tied to the new question by its id and carries 1000, the shown 10.00
        // times 100.
        assertEquals(1000, STORE.find("answerOrders", "questionId", q).get("amount").getAsInt());
    }

    @Test
    public void aVetCannotConsultHimself() throws Exception {
        login("13900000002");
        Activity a = start(FindDoctorAc.class, new Intent());
        // Called only to wait until the vet list has loaded.
        row0(a, R.id.tv_item_doctor_name);
        ListView list = a.findViewById(R.id.lv_refresh);
        list.getAdapter().getView(0, null, list).performClick();
        // Asserted without waiting, so the click has to raise this toast synchronously.
        assertEquals("不能向自己进行咨询哦", TestSupport.toast());
    }

    @Test
    public void vetSeesConsultationsAndOpensOne() throws Exception {
        login("13900000002");
        // Seeds a consultation: a type-3 question by user 3, and an answer order with status 3
        // from user 3 to vet 2.
        insert("answerOrders", "answerOrderId", "{questionId:" + question(3, "小牛发烧", 3) + ",fromUserId:3,userId:2,status:3}");
        Activity a = start(MessageActivity.class, new Intent());
        assertEquals("小牛发烧", row0(a, R.id.tv_item_doctor_ask_content));
        assertEquals(MessageDoctorDetailActivity.class.getName(), clickRow0(a));
        // The send button's label is enough to show the detail screen opened.
        assertEquals("发送", ((TextView) next(a, MessageDoctorDetailActivity.class).findViewById(R.id.tv_doctor_message_send)).getText().toString());
    }

    @Test
    public void vetApplicationShowsReviewStatus() throws Exception {
        login("13900000003");
        // A status-1 application for user 3 is what makes the screen show the under-review text.
        insert("partnerApplies", "partnerApplyId", "{userId:3,status:1}");
        TextView status = start(DoctorApplyActivity.class, new Intent()).findViewById(R.id.tv_doctor_apply_status);
        await(() -> "审核中，请耐心等待".equals(status.getText().toString()));
    }

    @Test
    public void firstVetApplicationAsksForTheCertificate() throws Exception {
        // A number with no application row, so the form is shown and the status line hidden.
        login("13955503101");
        Activity a = start(DoctorApplyActivity.class, new Intent());
        await(() -> a.findViewById(R.id.tv_doctor_apply_status).getVisibility() == View.GONE);
        // The same text fills the name, ID card and address fields. It gets past any earlier field
        // checks, since the expected toast is the attachment one.
        for (int id : new int[]{R.id.et_doctor_apply_name, R.id.et_doctor_apply_idcard, R.id.et_doctor_apply_address}) {
            ((EditText) a.findViewById(id)).setText("张兽医");
        }
        // The city row opens a region dialog, and its first grid entry is tapped three times in a
        // row to complete a region.
        a.findViewById(R.id.rl_doctor_apply_city).performClick();
        GridView regions = ShadowDialog.getLatestDialog().findViewById(R.id.gv_address_select);
        for (int i = 0; i < 3; i++) {
            regions.performItemClick(null, 0, 0);
        }
        a.findViewById(R.id.bt_doctor_apply_confirm).performClick();
        // With every field filled but nothing attached, confirming stops at the attachment prompt.
        assertEquals("请上传相关附件", TestSupport.toast());
    }

    @Test
    public void vetSeesOwnTimeline() throws Exception {
        login("13900000002");
        // A type-2 post by user 2, the logged-in vet.
        question(2, "今日巡诊", 2);
        Activity a = start(DoctorCircleRecordActivity.class, new Intent());
        assertEquals("今日巡诊", row0(a, R.id.tv_item_ask_content));
        // The header's right button opens the add screen with question type 2, the type this
        // timeline lists.
        a.findViewById(R.id.rl_right).performClick();
        assertEquals(2, shadowOf(a).getNextStartedActivity().getIntExtra(QuestionAddActivity.QUESTION_TYPE_KEY, 0));
    }

    @Test
    public void readMessages() throws Exception {
        login("13900000003");
        // Two messages share one update time, and the assertion expects the type-2 one at row 0.
        insert("messages", "messageId", "{userId:3,messageType:1,messageTitle:'系统维护',updateDate:'1700000000000'}");
        insert("messages", "messageId", "{userId:3,messageType:2,messageTitle:'订单已发货',updateDate:'1700000000000'}");
        assertEquals("订单已发货", row0(start(MessageItemListActivity.class, new Intent()), R.id.tv_message_detail_title));
    }
}
