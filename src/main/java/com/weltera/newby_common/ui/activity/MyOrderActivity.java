/*
 * Order list screen with four status tabs and a toggle between store orders (type 3) and
 * cooperative orders (type 4). The launch intent gives a status, which picks the starting tab, and
 * a type, which is saved to SpHelperCommon at once. Switching the toggle posts a
 * ChangeOrderTabEvent on the default EventBus, restyles the two toggle labels and saves the new
 * type again. Each tab's StoreAndCopperateOrderFragment is built with a status value.
 */
package com.weltera.newby_common.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.event.ChangeOrderTabEvent;
import com.weltera.newby_common.ui.base.MBaseTabNormalActivity;
import com.weltera.newby_common.ui.fragment.myOrder.StoreAndCopperateOrderFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyOrderActivity extends MBaseTabNormalActivity{

    private final String TAG = MyOrderActivity.class.getSimpleName();
    private TextView tvStore;
    private TextView tvCooperate;
    /**
     * Extra key for the business type; start writes it and getIntentData reads it back.
     */
    private static final String BUSINESS_TYPE_KEY = "BUSINESS_TYPE_KEY";

    /**
     * Current toggle state, 3 for store and 4 for cooperative; the click handlers compare against
     * it to skip reselecting the active side.
     */
    private int mType = 3;
    private int mStatus;
    private String[] mStoreTabs = new String[]{"全部订单", "待付款", "待收货", "已收货", "退货"};
    private String[] mCooperateTabs = new String[]{"全部订单", "待付款", "待收货", "已收货"};

    @Override
    protected void getIntentData() {
        // The status extra is keyed by the class name; -1 when absent, which means the first tab,
        // the one built with -1.
        mStatus = getIntent().getIntExtra(MyOrderActivity.class.getName(), -1);
        mType = getIntent().getIntExtra(BUSINESS_TYPE_KEY, 3);
        saveType(mType);
    }

    @Override
    protected void doHttp() {

    }

    @Override
    public void callBack(String action, Object object) {

    }

    @Override
    protected void init() {
        initTitle();
        findView();
        // Status maps to the fragment built with the same value: 0 to tab 1, 1 to tab 2, 9 to tab
        // 3; any other value keeps the default tab.
        if (mStatus == 0) {
            mViewPager.setCurrentItem(1);
        } else if (mStatus == 1) {
            mViewPager.setCurrentItem(2);
        } else if (mStatus == 9) {
            mViewPager.setCurrentItem(3);
        }
        // Only type 4 needs switching at start, which also restyles the labels and posts the
        // change event; type 3 keeps the layout's initial look.
        if (mType== 4) {
            setCooperateOrder();
        }
    }

    public static void start(Context context, int status, int type) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        intent.putExtra(MyOrderActivity.class.getName(), status);
        intent.putExtra(BUSINESS_TYPE_KEY, type);
        context.startActivity(intent);
    }

    @Override
    protected String[] setTabs() {
        // Four labels for the four fragments below, in the same order.
        return new String[]{"全部订单", "待付款", "待收货", "已收货"};
    }

    @Override
    protected List<Fragment> setFragments() {
        List<Fragment> list = new ArrayList<>();
        // Status values -1, 0, 1 and 9 mirror the start-tab mapping in init.
        list.add(StoreAndCopperateOrderFragment.newInstance(-1));
        list.add(StoreAndCopperateOrderFragment.newInstance(0));
        list.add(StoreAndCopperateOrderFragment.newInstance(1));
        list.add(StoreAndCopperateOrderFragment.newInstance(9));
        return list;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    private void initTitle() {
        setTitleBackground(R.color.bg_color_white);
        setTitleViewVisible(false);
    }

    private void findView() {
        tvStore = (TextView) findViewById(R.id.tv_my_order_store);
        tvStore.setOnClickListener(v -> {
            // Tapping the side that is already active does nothing, so no duplicate event or save
            // happens.
            if(mType != 3) {
                setStoreOrder();
            }
        });
        tvCooperate = (TextView) findViewById(R.id.tv_my_order_cooperate);
        tvCooperate.setOnClickListener(v -> {
            if(mType != 4) {
                setCooperateOrder();
            }
        });
        findViewById(R.id.ll_my_order_back).setOnClickListener(v -> finish());
    }

    private void setStoreOrder() {
        sendChangeEvent(3);
        setTextColor(tvStore, R.color.bg_color_white);
        setTextColor(tvCooperate, R.color.title_main_page);
        tvStore.setBackgroundResource(R.drawable.bg_blue_stroke_left_corner_selected);
        tvCooperate.setBackgroundResource(R.drawable.bg_blue_stroke_right_corner);
        // The selected label is drawn at 16 and the other at 14, so the two setters must stay
        // mirror images of each other.
        tvStore.setTextSize(16);
        tvCooperate.setTextSize(14);
        mType = 3;
        // Saved after each switch, so the stored type always matches the active toggle.
        saveType(mType);
    }

    private void setCooperateOrder() {
        sendChangeEvent(4);
        setTextColor(tvCooperate, R.color.bg_color_white);
        setTextColor(tvStore, R.color.title_main_page);
        tvStore.setBackgroundResource(R.drawable.bg_blue_stroke_left_corner);
        tvCooperate.setBackgroundResource(R.drawable.bg_blue_stroke_right_corner_selected);
        tvCooperate.setTextSize(16);
        tvStore.setTextSize(14);
        mType = 4;
        saveType(mType);
    }

    private void saveType(int type) {
        SpHelperCommon.getInstance(this).putOrderChangeType(type);
    }

    private void sendChangeEvent(int type) {
        EventBus.getDefault().post(new ChangeOrderTabEvent(type));
    }

    private void setTextColor(TextView tv, int color) {
        tv.setTextColor(getResources().getColor(color));
    }
}
