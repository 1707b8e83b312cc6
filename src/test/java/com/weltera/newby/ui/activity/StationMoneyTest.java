package com.weltera.newby.ui.activity;

import static com.weltera.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.lang.reflect.Field;

import com.google.gson.JsonObject;
import com.weltera.TestSupport;
import com.weltera.newby.R;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.event.WXLoginEvent;
import com.weltera.newby_master.vo.UserLogin;
import com.weltera.standin.Store;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StationMoneyTest {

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
