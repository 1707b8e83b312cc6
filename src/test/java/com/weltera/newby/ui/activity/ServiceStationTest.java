/*
 * Robolectric tests of service-station screens against the backend store: recharge, monthly
 * statistics, cooperative creation with photo upload, member removal and picking, bonus withdrawal
 * and its record list. Each test logs in through TestSupport, seeds rows with insert, drives views
 * by clicks and text, waits with await for network callbacks and checks toasts, started activities
 * and stored rows. insert and login are package-visible so ContactManageActivityNewTest reuses
 * them.
 */
package com.weltera.newby.ui.activity;

import static com.weltera.TestSupport.await;
import static com.weltera.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weltera.TestSupport;
import com.weltera.newby.R;
import com.weltera.newby.entity.CooperateUserBean;
import com.weltera.newby_common.db.OrderStatus;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.event.WXLoginEvent;

import java.io.File;
import java.io.FileOutputStream;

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
    public void emptyAmountRefusedAlipayTopUpUnpaid() {
        login("13900000001");
        MoneyActivity a = Robolectric.buildActivity(MoneyActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.gv_money);
        grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 5);
        a.findViewById(R.id.bt_money_confirm).performClick();
        assertEquals("请输入金额", toast());
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        a.findViewById(R.id.rl_pay_zhifubao).performClick();
        a.findViewById(R.id.bt_money_confirm).performClick();
        await(() -> "支付失败".equals(toast()));
        assertEquals(0, TestSupport.backend().store().find("rechargeOrders", "amount", 100000).get("status").getAsInt());
        a.findViewById(R.id.rl_right).performClick();
        assertEquals(MoneytDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void statisticsOfTheMonth() {
        String me = login("13922220043");
        String now = String.valueOf(System.currentTimeMillis());
        // Counted order: 6000 × 2 = 12000, displayed as 120.00; its single sub-order supplies the
        // 兽药 category row.
        insert("productOrders", "userId", me, "status", 1, "amount", 12000, "farmerPhone", "13900000003", "createDate", now,
                "subOrder", new JsonParser().parse("[{orderDetail:{price:6000,quantity:2},productDetail:{categoryName:'兽药'}}]"));
        insert("productOrders", "userId", me, "status", OrderStatus.USER_CANCEL, "amount", 5000, "createDate", now); // not counted
        ListView list = Robolectric.buildActivity(BusinessStatisticsActivity.class).setup().get().findViewById(R.id.lv_service_statistics);
        await(() -> list.getAdapter().getCount() == 1);
        View month = list.getAdapter().getView(0, null, list);
        assertEquals("120.00", text(month.findViewById(R.id.tv_item_service_statastics_all)));
        ListView categories = month.findViewById(R.id.lv_inner);
        assertEquals("兽药", text(categories.getAdapter().getView(0, null, categories).findViewById(R.id.tv_item_service_statistics_type)));
    }

    @Test
    public void noRegionRefusedThenCreatedWithOssPhotos() throws Exception {
        login("13922220045"); // a user of its own: other tests give the station master cooperatives
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        CooperationAddActivityNew a = Robolectric.buildActivity(CooperationAddActivityNew.class).setup().get();
        for (int id : new int[]{R.id.et_cooperation_name, R.id.et_cooperation_code, R.id.et_cooperation_legal, R.id.et_cooperation_address}) {
            ((EditText) a.findViewById(id)).setText("青草合作社");
        }
        a.findViewById(R.id.bt_cooperation_confirm).performClick();
        assertEquals("请选择省份！", toast());
        a.findViewById(R.id.rl_cooperation_city).performClick();
        GridView regions = ShadowDialog.getLatestDialog().findViewById(R.id.gv_address_select);
        // Picks the first entry of the region grid three times in a row; a null view is passed
        // because the click is dispatched by position.
        for (int i = 0; i < 3; i++) {
            regions.performItemClick(null, 0, 0);
        }
        // A real 8 × 8 PNG is written so the picked file can be read and uploaded.
        File photo = File.createTempFile("cert", ".png");
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        for (int[] ids : new int[][]{{R.id.iv_cooperate, R.id.progress_bar_certificate}, {R.id.iv_cooperate_logo, R.id.progress_bar_logo}}) {
            a.findViewById(ids[0]).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_select_photo).performClick();
            // Answers the album intent with a file URI, as the picker would; the loop then waits
            // for the matching progress bar to reach 120.
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            await(() -> ((ProgressBar) a.findViewById(ids[1])).getProgress() == 120);
        }
        a.findViewById(R.id.bt_cooperation_confirm).performClick();
        await(() -> "提交成功，请等待审核".equals(toast()));
        JsonObject coop = TestSupport.backend().store().find("cooperatives", "cooperativeName", "青草合作社");
        // The stored certificatePic value must be the key of an uploaded object in ossObjects.
        assertNotNull(TestSupport.backend().store().find("ossObjects", "key", coop.get("certificatePic").getAsString()));
    }

    @Test
    public void removeAMemberThenPickAConfirmedOne() {
        // The logged-in user becomes chief of a cooperative with status 2; its id is then saved as
        // the user's cooperative so the member screen loads it.
        String coop = insert("cooperatives", "cooperativeId", "chiefUserId", login("13900000002"), "status", 2).get("cooperativeId").getAsString();
        insert("cooperativeUsers", "cooperativeUserId", "cooperativeId", coop, "userId", 3, "hasConfirm", 2);
        insert("cooperativeUsers", "cooperativeUserId", "cooperativeId", coop, "userId", 1, "hasConfirm", 1);
        SpHelperCommon.getInstance(RuntimeEnvironment.getApplication()).putUserCooperateId(coop);
        CooperationMembersActivity a = Robolectric.buildActivity(CooperationMembersActivity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_refresh);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Deleting row 1 leaves one row; clicking it sets the chosen member as a parcelable result
        // extra keyed by the activity class name.
        list.getAdapter().getView(1, null, list).findViewById(R.id.bt_contact_delete).performClick();
        await(() -> "移除成功".equals(toast()));
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_contact_item).performClick();
        CooperateUserBean picked = shadowOf(a).getResultIntent().getParcelableExtra(CooperationMembersActivity.class.getName());
        assertEquals("王牧民", picked.getRealName());
    }

    @Test
    public void withdrawRefusedUnder50OrOverBalanceThenByWeChat() {
        // remainBonus 10000 is shown as 100.00; withdrawing 60 leaves 10000 − 6000 = 4000, read
        // later through the same row object returned here.
        JsonObject account = insert("bonusAccounts", "userId", login("13900000002"), "totalBonus", 20000, "remainBonus", 10000);
        MyIncomeActivity income = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
        await(() -> "100.00".equals(text(income.findViewById(R.id.tv_income_allow))));
        income.findViewById(R.id.bt_income_out).performClick();
        assertEquals(CashOutActivity.class.getName(), shadowOf(income).getNextStartedActivity().getComponent().getClassName());
        CashOutActivity a = Robolectric.buildActivity(CashOutActivity.class).setup().get();
        await(() -> "100.00".equals(text(a.findViewById(R.id.tv_cash))));
        EditText amount = a.findViewById(R.id.et_cash);
        // 30 is below the 50 minimum and 200 is above the 100.00 balance; both are refused with a
        // toast.
        amount.setText("30");
        a.findViewById(R.id.bt_cash).performClick();
        assertEquals("提现金额最低为50", toast());
        amount.setText("200");
        a.findViewById(R.id.bt_cash).performClick();
        assertEquals("输入的金额已超过可以提现的金额", toast());
        // A package named com.tencent.mm is registered so the app sees WeChat as installed; the 60
        // withdrawal then goes through WeChat authorization.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("00")};
        shadowOf(a.getPackageManager()).installPackage(weChat);
        amount.setText("60");
        a.findViewById(R.id.bt_cash).performClick();
        // the user agrees in WeChat, which hands a code to WXEntryActivity
        insert("wxAuthCodes", "code", "wx-code-1", "openid", "openid-1", "nickname", "兽医");
        // The code posted here matches the seeded wxAuthCodes row, whose openid then appears on
        // the resulting bonus detail.
        EventBus.getDefault().post(new WXLoginEvent("wx-code-1"));
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(CashOutSuccessActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(4000, account.get("remainBonus").getAsInt());
        assertEquals(1, TestSupport.backend().store().find("bonusDetails", "openId", "openid-1").get("status").getAsInt()); // 正在进行处理
    }

    @Test
    public void withdrawalRecordList() {
        // Amount 6000 with businessType 14 and status 0 appears in the list as 60.00.
        insert("bonusDetails", "userId", login("13900000002"), "amount", 6000, "businessType", 14, "status", 0, "updateDate", "1765400000000");
        ListView list = Robolectric.buildActivity(CashOutRecordListActivity.class).setup().get().findViewById(R.id.lv_refresh);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals("60.00", text(list.getAdapter().getView(0, null, list).findViewById(R.id.tv_record_money)));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * An odd field count means the first element names the id field and the rest are key/value
     * pairs converted with Backend.GSON; an even count uses id. Example: contacts with
     * userContactId plus three pairs is seven fields, so userContactId is the id field.
     */
    static JsonObject insert(String table, Object... fields) {
        JsonObject row = new JsonObject();
        boolean idFirst = fields.length % 2 == 1;
        for (int i = idFirst ? 1 : 0; i < fields.length; i += 2) {
            row.add((String) fields[i], com.weltera.standin.Backend.GSON.toJsonTree(fields[i + 1]));
        }
        return TestSupport.backend().store().insert(table, idFirst ? (String) fields[0] : "id", row);
    }

    /**
     * Logs in through TestSupport and returns only the user id, which tests use as userId,
     * creatorId or chiefUserId.
     */
    static String login(String phone) {
        return TestSupport.login(phone).getResult().getUserId();
    }
}
