package com.weltera.newby_common.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weltera.TestSupport;
import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.TrainBean;
import com.weltera.newby_common.ui.activity.BalanceTrainActivity;
import com.weltera.newby_common.ui.activity.PayCancelActivity;
import com.weltera.newby_common.ui.activity.TrainActivity;
import com.weltera.newby_common.ui.activity.TrainManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J33–J35: training school news, registration and payment, my registrations. */
@RunWith(RobolectricTestRunner.class)
public class TrainTest {

    private static Activity open(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static TextView item(Activity a, int list, int position, int id) {
        ListView lv = a.findViewById(list);
        TestSupport.await(() -> lv.getCount() > position);
        shadowOf(lv).populateItems();
        return lv.getChildAt(position).findViewById(id);
    }

    /** A registration of user 3 for course 1, as addTrainingOrder stores it. */
    private static TrainBean order(int status) {
        JsonObject row = new JsonParser().parse("{userId:'3',status:" + status + ",amount:120000,depositAmount:20000,createDate:'1767225600000',"
                + "student:{studentName:'王牧民',phone:'13900000003',studentCode:'XY01',idCardNo:'150105199001011234'},reporter:{realName:'王牧民'}}").getAsJsonObject();
        row.add("course", TestSupport.backend().store().find("courses", "courseId", "1").deepCopy());
        return new Gson().fromJson(TestSupport.backend().store().insert("trainingOrders", "trainingOrderId", row), TrainBean.class);
    }

    @Test
    public void schoolShowsNewsAndOpensStudyMaterials() throws Exception {
        NewsTest.login("13900000003");
        TrainActivity train = Robolectric.setupActivity(TrainActivity.class);
        assertEquals("三农学校开班", item(train, R.id.lv_train_news, 0, R.id.tv_news_title).getText().toString());
        train.findViewById(R.id.ll_train_study).performClick();
        assertEquals("制度规范", item(open(train), R.id.lv_refresh, 0, R.id.tv_news_title).getText().toString());
    }

    @Test
    public void registrationPicksAnOpenCourseAndPaymentEndsUnpaid() throws Exception {
        NewsTest.login("13900000003");
        TrainManageActivity manage = Robolectric.setupActivity(TrainManageActivity.class);
        manage.findViewById(R.id.ll_train_manage_add).performClick();
        Activity add = open(manage);
        add.findViewById(R.id.ll_train_select).performClick();
        Intent pick = shadowOf(add).peekNextStartedActivity();
        Activity courses = open(add);
        item(courses, R.id.lv_class, 1, R.id.tv_item_class_name);
        ListView lv = courses.findViewById(R.id.lv_class);
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        assertEquals("此课程已满员，请选择其他课程", TestSupport.toast());
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(courses).getResultIntent());
        assertEquals("肉牛养殖技术培训班", ((TextView) add.findViewById(R.id.tv_train_class_name)).getText().toString());

        TrainBean order = order(0);
        Intent pay = new Intent().putExtra(BalanceTrainActivity.TRAIN_STUDENT_KEY, order).putExtra(BalanceTrainActivity.TRAIN_CLASS_KEY, order.getCourse());
        Activity balance = Robolectric.buildActivity(BalanceTrainActivity.class, pay).setup().get();
        balance.findViewById(R.id.money_pay_mode).findViewById(R.id.rl_pay_zhifubao).performClick();
        balance.findViewById(R.id.tv_balance_confirm).performClick();
        // the first started intent asks for Alipay's permissions
        boolean[] cancelled = new boolean[1];
        TestSupport.await(() -> {
            Intent next = shadowOf(balance).getNextStartedActivity();
            return cancelled[0] |= next != null && next.getComponent() != null && next.getComponent().getClassName().equals(PayCancelActivity.class.getName());
        });
    }

    @Test
    public void myRegistrationsShowTheAdmissionCard() throws Exception {
        NewsTest.login("13900000003");
        order(2);
        TrainManageActivity manage = Robolectric.setupActivity(TrainManageActivity.class);
        manage.findViewById(R.id.ll_train_manage_order).performClick();
        Activity orders = open(manage);
        assertEquals("已付定金", item(orders, R.id.lv_refresh, 0, R.id.tv_item_train_status).getText().toString());
        ((android.view.View) item(orders, R.id.lv_refresh, 0, R.id.tv_item_train_status).getParent().getParent()).findViewById(R.id.bt_item_train_download).performClick();
        Activity card = open(orders);
        assertEquals("XY01", ((TextView) card.findViewById(R.id.tv_card_number)).getText().toString());
        assertEquals("KC2026001", ((TextView) card.findViewById(R.id.tv_card_class_number)).getText().toString());
    }
}
