/*
 * Builds the service-station tab from R.layout.fragment_middle. initView sets up the title bar,
 * looks up the section containers, and wires each entry row to open its activity through
 * startActivityForName. It then fills a one-image banner and shows or hides sections from the
 * stored user flags. findView has to run before setClick and setView, because both read the
 * LinearLayout fields it fills. callBack and initData do no work here, so this screen requests no
 * remote data.
 */
package com.weltera.newby.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lany.banner.BannerAdapter;
import com.lany.banner.BannerView;
import com.weltera.newby.R;
import com.weltera.newby.ui.activity.BusinessStatisticsActivity;
import com.weltera.newby.ui.activity.ClaimOrderListActivity;
import com.weltera.newby.ui.activity.ClaimProductActivity;
import com.weltera.newby.ui.activity.ContactManageActivityNew;
import com.weltera.newby.ui.activity.CooperationManageActivity;
import com.weltera.newby.ui.activity.DeliverListActivity;
import com.weltera.newby.ui.activity.DeliverOrderListActivity;
import com.weltera.newby.ui.activity.MiddleAskActivity;
import com.weltera.newby.ui.activity.MoneyActivity;
import com.weltera.newby.ui.activity.MyIncomeActivity;
import com.weltera.newby.ui.activity.MyStockActivity;
import com.weltera.newby.ui.activity.OnlineOrderActivity;
import com.weltera.newby.ui.activity.SheepManageMiddleActivity;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.ui.activity.DoctorCircleRecordActivity;
import com.weltera.newby_master.base.BaseFragment;
import com.weltera.newby_master.view.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：三农驿站
 */

public class MiddleFragment extends BaseFragment {

    /**
     * The banner at the top of the page; its adapter is created once in initBanner with a fixed
     * image list.
     */
    private BannerView bannerView;
    /**
     * These four containers are the only views kept as fields, because setView changes their
     * visibility after inflation; llDoctorIncome also receives its click listener through its
     * field.
     */
    private LinearLayout llMiddleMyMoney;
    private LinearLayout llMiddleApp;
    private LinearLayout llMiddleDoctor;
    private LinearLayout llDoctorIncome;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_middle;
    }

    @Override
    public void initView(View view) {
        initTitle();
        findView(view);
        // Must follow findView, since one listener below is set on llDoctorIncome, which is still
        // null until findView assigns it.
        setClick(view);
        initBanner();
        // Called last so the visibility rules act on views that are already found and wired.
        setView();
    }

    private void initTitle() {
        setTitle("三农服务站");
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    private void findView(View view){
        bannerView = (BannerView) view.findViewById(R.id.banner_view);
        llMiddleMyMoney = (LinearLayout)view.findViewById(R.id.ll_middle_my_money);
        llMiddleApp = (LinearLayout) view.findViewById(R.id.ll_middle_app);
        llMiddleDoctor = (LinearLayout) view.findViewById(R.id.ll_middle_doctor);
        llDoctorIncome = (LinearLayout) view.findViewById(R.id.ll_middle_doctor_income);
    }

    /**
     * Every listener looks its row up by ID in the inflated view except the doctor income one,
     * which uses the field; the wallet row and the doctor income row both open MyIncomeActivity.
     */
    private void setClick(View view) {
        //我要买
        view.findViewById(R.id.ll_mainpage_station_down).setOnClickListener(v -> startActivityForName(DeliverListActivity.class));
        //我要卖
        view.findViewById(R.id.ll_mainpage_station_up).setOnClickListener(v -> startActivityForName(OnlineOrderActivity.class));
        //我买的
        view.findViewById(R.id.ll_mainpage_station_my).setOnClickListener(v -> startActivityForName(DeliverOrderListActivity.class));
        //我卖的
        view.findViewById(R.id.ll_mainpage_station_claim).setOnClickListener(v -> startActivityForName(ClaimProductActivity.class));
        view.findViewById(R.id.ll_mainpage_station_stock).setOnClickListener(v -> startActivityForName(MyStockActivity.class));
        //订单列表
        view.findViewById(R.id.ll_mainpage_station_order).setOnClickListener(v -> startActivityForName(ClaimOrderListActivity.class));
        //余额
        view.findViewById(R.id.ll_middle_money).setOnClickListener(v -> startActivityForName(MoneyActivity.class));
        //统计
        view.findViewById(R.id.ll_mainpage_station_statistic).setOnClickListener(v -> startActivityForName(BusinessStatisticsActivity.class));
        //通讯录
        view.findViewById(R.id.ll_middle_contact).setOnClickListener(v -> startActivityForName(ContactManageActivityNew.class));
        //羊只管理
        view.findViewById(R.id.ll_middle_sheep).setOnClickListener(v -> startActivityForName(SheepManageMiddleActivity.class));
        //我的钱包
        view.findViewById(R.id.ll_middle_income).setOnClickListener(v -> startActivityForName(MyIncomeActivity.class));
        //我的收益(医生)
        llDoctorIncome.setOnClickListener(v -> startActivityForName(MyIncomeActivity.class));
        //我的合作(羊场，兽医)
        view.findViewById(R.id.ll_middle_cooperate).setOnClickListener(v -> startActivityForName(CooperationManageActivity.class));
        //兽医圈
        view.findViewById(R.id.ll_middle_circle).setOnClickListener(v -> startActivityForName(DoctorCircleRecordActivity.class));
        //兽医求助
        view.findViewById(R.id.ll_middle_ask).setOnClickListener(v -> startActivityForName(MiddleAskActivity.class));
    }

    //弹出正在开发的提示
    private void showToast(){
        ToastView.showError("暂未开放");
    }

    @Override
    public void callBack(String tag, Object data) {

    }

    @Override
    public void initData() {

    }

    private void initBanner(){
        List<Integer> imageList = new ArrayList<>();
        imageList.add(R.mipmap.img_middle_station);
        // Banner items are drawable resource IDs rather than URLs, so bindImage applies each ID as
        // the ImageView background; with the one entry in the list, only img_middle_station is
        // bound.
        bannerView.setAdapter(new BannerAdapter<Integer>(imageList) {
            @Override
            public void bindImage(ImageView imageView, Integer url) {
                imageView.setBackgroundResource(url);
            }

            @Override
            public void bindTitle(TextView textView, Integer url) {

            }

            @Override
            public void onItemClicked(final int position, Integer url) {

            }
        });
    }

    private void setView(){
        // Both flags are read from SpHelperCommon's stored values, so the sections reflect what
        // was saved before this view was built and are not reevaluated until initView runs again.
        boolean isVet = SpHelperCommon.getInstance(getActivity()).getIsVet();
        int userType = SpHelperCommon.getInstance(getActivity()).getUserType();
        // Three combinations are handled. A vet with type 2 sees the money, app and doctor
        // sections, but the doctor income row is INVISIBLE and keeps its space. A non-vet with
        // type 2 loses the doctor section and its income row. A vet with any other type loses the
        // money and app sections and sees both doctor rows. A non-vet whose type is not 2 matches
        // no branch, so every container keeps its layout-defined visibility.
        if(isVet && userType == 2){
            llMiddleMyMoney.setVisibility(View.VISIBLE);
            llMiddleApp.setVisibility(View.VISIBLE);
            llMiddleDoctor.setVisibility(View.VISIBLE);
            llDoctorIncome.setVisibility(View.INVISIBLE);
        }else if(!isVet && userType == 2){
            llMiddleMyMoney.setVisibility(View.VISIBLE);
            llMiddleApp.setVisibility(View.VISIBLE);
            llMiddleDoctor.setVisibility(View.GONE);
            llDoctorIncome.setVisibility(View.GONE);
        }else if(isVet && userType != 2){
            llMiddleMyMoney.setVisibility(View.GONE);
            llMiddleApp.setVisibility(View.GONE);
            llMiddleDoctor.setVisibility(View.VISIBLE);
            llDoctorIncome.setVisibility(View.VISIBLE);
        }
    }
}
