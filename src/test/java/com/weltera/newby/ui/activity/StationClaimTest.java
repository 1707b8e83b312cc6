package com.weltera.newby.ui.activity;

import static com.weltera.TestSupport.await;
import static com.weltera.newby.ui.activity.StationOrdersTest.first;
import static com.weltera.newby.ui.activity.StationOrdersTest.login;
import static com.weltera.newby.ui.activity.StationOrdersTest.row;
import static com.weltera.newby.ui.activity.StationOrdersTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.weltera.TestSupport;
import com.weltera.newby.R;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.Address;
import com.weltera.newby_common.ui.activity.PaySuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Requisitions: J39 the cart is ordered and paid from the station deposit, J41 station stock goes to the cart. */
@RunWith(RobolectricTestRunner.class)
public class StationClaimTest {
    static final String PRODUCT = "{productId:'p36',categoryName:'饲料',imagePath:'',product:{productId:'p36',"
            + "productName:'育肥饲料',productDescription:'40kg',status:2},productPrice:{normalPrice:10000,applyPrice:8000,memberPrice:9000}}";

    @Test
    public void j39CartIsRequisitionedFromTheDeposit() {
        String s = login();
        JsonObject deposit = row("deposits", "userId", "{userId:" + s + ",totalCredit:100000,remainCredit:100000}");
        TestSupport.backend().store().delete("requisitionCarts", "userId", s.replace("'", ""));
        row("requisitionCarts", "id", "{userId:" + s + ",cart:{productId:'p36',quantity:2},product:" + PRODUCT + "}");
        ClaimCartActivity cart = Robolectric.buildActivity(ClaimCartActivity.class, new Intent()).setup().get();
        first(cart.findViewById(R.id.lv_claim));
        cart.findViewById(R.id.cb_claim).performClick();
        cart.findViewById(R.id.tv_cart_buynow).performClick();
        SpHelperCommon.getInstance(cart).putDefaultAddress(new Gson().fromJson("{userAddressId:'a1',userId:" + s
                + ",receiverName:'张站长',province:'',city:'',district:'',address:'服务站'}", Address.ResultBean.ListBean.class));
        BalanceClaimActivity pay = Robolectric.buildActivity(BalanceClaimActivity.class, shadowOf(cart).getNextStartedActivity()).setup().get();
        assertEquals("160.00", text(pay.getWindow().getDecorView(), R.id.tv_balance_price));
        pay.findViewById(R.id.tv_balance_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals(84000, deposit.get("remainCredit").getAsInt());
    }

    @Test
    public void j41StockProductGoesToTheRequisitionCart() {
        row("products", "productId", PRODUCT);
        row("stationStocks", "id", "{stationStock:{stationId:" + login() + ",lockQuantity:1},availableQuantity:5,productVo:" + PRODUCT + "}");
        MyStockActivity stock = Robolectric.buildActivity(MyStockActivity.class, new Intent()).setup().get();
        View item = first(stock.findViewById(R.id.gv_product_list));
        assertEquals("育肥饲料", text(item, R.id.tv_cart_product_name));
        item.findViewById(R.id.iv_add_to_cart).performClick();
        await(() -> "已加入申领清单".equals(TestSupport.toast()));
    }
}
