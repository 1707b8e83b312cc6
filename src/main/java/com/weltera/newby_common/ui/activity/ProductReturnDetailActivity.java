/*
 * Shows the details of a single product return order, passed in as a ReturnOrderListBean through
 * the launching intent. getIntentData stores the bean in listBean, and initView then sets the
 * title bar and fills the bound views from it. The views are injected by ButterKnife in onCreate,
 * and doHttp and callBack are left empty, so the screen makes no network request of its own.
 */
package com.weltera.newby_common.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.weltera.newby_common.R;
import com.weltera.newby_common.db.ReturnOrderStatus;
import com.weltera.newby_common.entity.ReturnOrderListBean;
import com.weltera.newby_common.ui.view.ProductsReturnListView;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newby_master.utils.TimeUtils;

public class ProductReturnDetailActivity extends MBaseActivity {

    @BindView(R.id.iv_return_detail_status)
    ImageView ivReturnDetailStatus;
    @BindView(R.id.tv_return_detail_status)
    TextView tvReturnDetailStatus;
    @BindView(R.id.ll_return_detail_status)
    LinearLayout llReturnDetailStatus;
    @BindView(R.id.lv_return_detail)
    ProductsReturnListView lvReturnDetail;
    @BindView(R.id.tv_return_detail_order_number)
    TextView tvReturnDetailOrderNumber;
    @BindView(R.id.tv_return_detail_date)
    TextView tvReturnDetailDate;
    @BindView(R.id.tv_return_detail_money)
    TextView tvReturnDetailMoney;
    @BindView(R.id.tv_return_detail_reason)
    TextView tvReturnDetailReason;
    @BindView(R.id.iv_return_detail)
    ImageView ivReturnDetail;

    /**
     * Holds the return order shown on this screen; initViewData reads every displayed value from
     * it.
     */
    private ReturnOrderListBean listBean;
    @Override
    protected void doHttp() {

    }

    @Override
    protected void initView() {
        initTitle();
        initViewData();
    }

    private void initTitle() {
        setTitle("退货详情");
        setTitleColor(R.color.text_color_dark);
        setTitleBackground(R.color.bg_color_white);
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
    }

    /**
     * The status text comes from ReturnOrderStatus, while the icon is picked separately from the
     * raw status code below.
     */
    private void initViewData() {
        int status = listBean.getStatus();
        tvReturnDetailOrderNumber.setText(listBean.getSaleReturnOrderCode());
        tvReturnDetailDate.setText(TimeUtils.stampToDateSecond(listBean.getCreateDate()));
        tvReturnDetailMoney.setText(MathUtils.intToString(listBean.getAmount()));
        tvReturnDetailReason.setText(listBean.getRemark());
        tvReturnDetailStatus.setText(ReturnOrderStatus.getInstance(this).getStatusText(status));
        // Status 1 shows icon_apply_ing; 3, 5 or 7 show icon_apply_yes; any other value, such as 0
        // or 2, falls through to icon_apply_no.
        if(status == 1){
            ivReturnDetailStatus.setImageResource(R.mipmap.icon_apply_ing);
        }
        else if(status == 3 || status == 5 || status == 7){
            ivReturnDetailStatus.setImageResource(R.mipmap.icon_apply_yes);
        }
        else{
            ivReturnDetailStatus.setImageResource(R.mipmap.icon_apply_no);
        }
        Glide.with(this).load(listBean.getImagePath()).into(ivReturnDetail);
        // The sub-orders of the return are handed to the custom list view, which renders the
        // individual returned products.
        lvReturnDetail.setData(listBean.getSubOrder());
    }


    @Override
    public void callBack(String action, Object obj) {

    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_return_detail;
    }

    @Override
    protected void getIntentData() {
        // The sender must store the parcelable bean under this activity's fully qualified class
        // name, or the lookup finds nothing.
        listBean = getIntent().getExtras().getParcelable(ProductReturnDetailActivity.class.getName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields marked with BindView stay null until this bind call runs.
        ButterKnife.bind(this);
    }
}
