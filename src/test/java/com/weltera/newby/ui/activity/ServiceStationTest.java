package com.weltera.newby.ui.activity;

import static com.weltera.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.content.pm.Signature;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import com.google.gson.JsonObject;
import com.weltera.TestSupport;
import com.weltera.newby.R;
import com.weltera.newby.entity.CooperateUserBean;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.event.WXLoginEvent;
import com.weltera.newby_master.vo.UserLogin;
import com.weltera.standin.Store;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ServiceStationTest {

    @Test
    public void j42EmptyAmountIsRefusedAndAlipayTopUpStaysUnpaid() {
        login("13900000001");
        MoneyActivity money = Robolectric.buildActivity(MoneyActivity.class).setup().get();
        GridView grid = money.findViewById(R.id.gv_money);
        grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 5);
        money.findViewById(R.id.bt_money_confirm).performClick();
        assertEquals("请输入金额", TestSupport.toast());

        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        money.findViewById(R.id.rl_pay_zhifubao).performClick();
        money.findViewById(R.id.bt_money_confirm).performClick();
        await(() -> "支付失败".equals(TestSupport.toast()));
        assertEquals(0, TestSupport.backend().store().find("rechargeOrders", "amount", 100000).get("status").getAsInt());
        money.findViewById(R.id.rl_right).performClick();
        assertEquals(MoneytDetailActivity.class.getName(), shadowOf(money).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j46WithdrawalRefusesUnder50AndOverBalanceThenWeChatAuthorisedOneSucceeds() {
        Store store = TestSupport.backend().store();
        String userId = login("13900000002").getResult().getUserId();
        JsonObject account = new JsonObject();
        account.addProperty("userId", userId);
        account.addProperty("totalBonus", 20000);
        account.addProperty("remainBonus", 10000);
        store.insert("bonusAccounts", "bonusAccountId", account);
        MyIncomeActivity income = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
        await(() -> "100.00".equals(((TextView) income.findViewById(R.id.tv_income_allow)).getText().toString()));
        income.findViewById(R.id.bt_income_out).performClick();
        assertEquals(CashOutActivity.class.getName(), shadowOf(income).getNextStartedActivity().getComponent().getClassName());

        CashOutActivity cash = Robolectric.buildActivity(CashOutActivity.class).setup().get();
        await(() -> "100.00".equals(((TextView) cash.findViewById(R.id.tv_cash)).getText().toString()));
        EditText amount = cash.findViewById(R.id.et_cash);
        amount.setText("30");
        cash.findViewById(R.id.bt_cash).performClick();
        assertEquals("提现金额最低为50", TestSupport.toast());
        amount.setText("200");
        cash.findViewById(R.id.bt_cash).performClick();
        assertEquals("输入的金额已超过可以提现的金额", TestSupport.toast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("00")};
        shadowOf(cash.getPackageManager()).installPackage(weChat);
        amount.setText("60");
        cash.findViewById(R.id.bt_cash).performClick();
        // what WeChat hands to WXEntryActivity after the user agreed
        JsonObject auth = new JsonObject();
        auth.addProperty("code", "wx-code-1");
        auth.addProperty("openid", "openid-1");
        auth.addProperty("nickname", "兽医微信");
        store.insert("wxAuthCodes", "code", auth);
        EventBus.getDefault().post(new WXLoginEvent("wx-code-1"));
        await(() -> shadowOf(cash).peekNextStartedActivity() != null);
        assertEquals(CashOutSuccessActivity.class.getName(), shadowOf(cash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(4000, account.get("remainBonus").getAsInt());
    }

    @Test
    public void j43StatisticsShowTheMonthsOrders() {
        JsonObject order = new JsonObject();
        order.addProperty("userId", login("13900000001").getResult().getUserId());
        order.addProperty("amount", 12000);
        order.addProperty("farmerPhone", "13900000003");
        order.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
        TestSupport.backend().store().insert("productOrders", "productOrderId", order);
        BusinessStatisticsActivity stats = Robolectric.buildActivity(BusinessStatisticsActivity.class).setup().get();
        ListView list = stats.findViewById(R.id.lv_service_statistics);
        await(() -> list.getAdapter().getCount() == 1);
        View month = list.getAdapter().getView(0, null, list);
        assertEquals("120.00", ((TextView) month.findViewById(R.id.tv_item_service_statastics_all)).getText().toString());
    }

    @Test
    public void j45CooperativeWithoutRegionIsRefusedThenCreatedWithPhotosThroughOss() throws Exception {
        login("13900000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CooperationAddActivityNew add = Robolectric.buildActivity(CooperationAddActivityNew.class).setup().get();
        for (int id : new int[]{R.id.et_cooperation_name, R.id.et_cooperation_code, R.id.et_cooperation_legal, R.id.et_cooperation_address}) {
            ((EditText) add.findViewById(id)).setText("青草合作社");
        }
        add.findViewById(R.id.bt_cooperation_confirm).performClick();
        assertEquals("请选择省份！", TestSupport.toast());

        add.findViewById(R.id.rl_cooperation_city).performClick();
        GridView regions = ShadowDialog.getLatestDialog().findViewById(R.id.gv_address_select);
        for (int i = 0; i < 3; i++) {
            regions.performItemClick(null, 0, 0);
        }
        File photo = File.createTempFile("cert", ".png");
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        for (int id : new int[]{R.id.iv_cooperate, R.id.iv_cooperate_logo}) {
            add.findViewById(id).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_select_photo).performClick();
            shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            await(() -> ((ProgressBar) add.findViewById(id == R.id.iv_cooperate ? R.id.progress_bar_certificate : R.id.progress_bar_logo)).getProgress() == 120);
        }
        add.findViewById(R.id.bt_cooperation_confirm).performClick();
        await(() -> "提交成功，请等待审核".equals(TestSupport.toast()));
        JsonObject coop = TestSupport.backend().store().find("cooperatives", "cooperativeName", "青草合作社");
        assertEquals(1, coop.get("status").getAsInt());
        assertNotNull(TestSupport.backend().store().find("ossObjects", "key", coop.get("certificatePic").getAsString()));
    }

    @Test
    public void j23PickingAConfirmedMemberReturnsIt() {
        Store store = TestSupport.backend().store();
        JsonObject coop = new JsonObject();
        coop.addProperty("chiefUserId", login("13900000002").getResult().getUserId());
        coop.addProperty("status", 2);
        String coopId = store.insert("cooperatives", "cooperativeId", coop).get("cooperativeId").getAsString();
        JsonObject member = new JsonObject();
        member.addProperty("cooperativeId", coopId);
        member.addProperty("userId", 3);
        member.addProperty("hasConfirm", 2);
        store.insert("cooperativeUsers", "cooperativeUserId", member);
        SpHelperCommon.getInstance(RuntimeEnvironment.getApplication()).putUserCooperateId(coopId);
        CooperationMembersActivity members = Robolectric.buildActivity(CooperationMembersActivity.class).setup().get();
        ListView list = members.findViewById(R.id.lv_refresh);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("王牧民", ((TextView) row.findViewById(R.id.tv_contact_name)).getText().toString());
        row.findViewById(R.id.ll_contact_item).performClick();
        CooperateUserBean picked = shadowOf(members).getResultIntent().getParcelableExtra(CooperationMembersActivity.class.getName());
        assertEquals("13900000003", picked.getUserName());
    }

    /** SpHelperCommon keeps the first test's preferences: start from this test's application. */
    static UserLogin login(String phone) {
        try {
            Field helper = SpHelperCommon.class.getDeclaredField("spHelper");
            helper.setAccessible(true);
            helper.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return TestSupport.login(phone);
    }
}
