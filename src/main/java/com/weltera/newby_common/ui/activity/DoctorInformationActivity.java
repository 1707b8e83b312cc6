/*
 * Shows one vet's profile, two tabs of that vet's posts and answers, and the price for asking a
 * question. getIntentData reads a DoctorBean parcelable from the launching intent and saves its
 * user id to SpHelperCommon. init fills the header text from that bean and wires the certificate
 * and bottom buttons. doHttp fetches the ask price, shows it and stores it in SpHelperCommon as
 * well. The header text is only filled when a bean arrived with the intent.
 */
package com.weltera.newby_common.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.R2;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.DoctorAskPrice;
import com.weltera.newby_common.entity.DoctorBean;
import com.weltera.newby_common.ui.base.MBaseTabNormalActivity;
import com.weltera.newby_common.ui.fragment.findDoctor.DoctorAnswerRecordFragment;
import com.weltera.newby_common.ui.fragment.findDoctor.DoctorCircleRecordFragment;
import com.weltera.newby_common.ui.view.DoctorCertDialog;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newby_master.view.ToastView;

import java.util.ArrayList;
import java.util.List;

public class DoctorInformationActivity extends MBaseTabNormalActivity {
    /**
     * Fields marked BindView are filled by DoctorInformationActivity_ViewBinding and use R2 ids;
     * the three TextViews below are instead looked up in setView.
     */
    @BindView(R2.id.ll_doctor_info_bottom_button_1)
    LinearLayout llDoctorInfoBottomButton1;
    @BindView(R2.id.tv_doctor_info_price)
    TextView tvDoctorInfoPrice;
    @BindView(R2.id.ll_doctor_info_bottom_button_2)
    LinearLayout llDoctorInfoBottomButton2;
    @BindView(R2.id.ll_doctor_info_bottom)
    LinearLayout llDoctorInfoBottom;
    /**
     * Stays null when the intent carries no extras.
     */
    private DoctorBean doctorBean;
    private TextView tvName, tvAddress, tvRemark;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_information;
    }

    @Override
    protected void getIntentData() {
        if (getIntent().getExtras() != null) {
            // The caller has to store the bean under this activity's fully qualified class name as
            // the key.
            doctorBean = getIntent().getExtras().getParcelable(DoctorInformationActivity.class.getName());
            // The vet's user id is saved to preferences here, before init builds the views.
            SpHelperCommon.getInstance(this).putDoctorUserId(doctorBean.getUserId());
        }

    }

    @Override
    protected void init() {
        initTitle();
        setView();
    }

    private void initTitle() {
        setTitle("兽医详情");
        setTitleLeftVisible(true);
        setTitleBackground(R.color.title_main_page);
    }

    @Override
    protected String[] setTabs() {
        // The tab titles follow the order of the fragment list in setFragments, so position 0 is
        // posts and position 1 is answers; both must change together.
        return new String[]{"个人动态", "相关回答"};
    }

    @Override
    protected List<Fragment> setFragments() {
        List<Fragment> mTabFragments = new ArrayList<>();
        mTabFragments.add(new DoctorCircleRecordFragment());
        mTabFragments.add(new DoctorAnswerRecordFragment());
        return mTabFragments;
    }

    private void setView() {
        tvName = findViewById(R.id.tv_doctor_info_name);
        tvAddress = findViewById(R.id.tv_doctor_info_address);
        tvRemark = findViewById(R.id.tv_doctor_info_remark);
        if (doctorBean != null) {
            tvName.setText(doctorBean.getRealName());
            // Province, city and district are joined with no separator between them.
            tvAddress.setText(new StringBuffer().append(doctorBean.getProvince()).append(doctorBean.getCity()).append(doctorBean.getDistrict()));
            tvRemark.setText(doctorBean.getRemark());
        }

        // Tapping the certificate text opens a dialog showing the vet's certificate picture.
        findViewById(R.id.tv_doctor_info_cert).setOnClickListener(view -> {
            showDialog();
        });
        llDoctorInfoBottomButton1.setOnClickListener(view -> {
            // The first bottom button only shows a "not yet open" toast.
            ToastView.showError("暂未开放");
        });
        llDoctorInfoBottomButton2.setOnClickListener(view -> {
            Intent intent = new Intent(DoctorInformationActivity.this, QuestionAddActivity.class);
            // Asking this vet opens QuestionAddActivity with type 3, while
            // DoctorCircleRecordActivity uses type 2 for posts.
            intent.putExtra("QUESTION_TYPE_KEY", 3);
            startActivity(intent);
        });
    }

    private void showDialog() {
        new DoctorCertDialog(this, doctorBean.getCertificatePic()).show();
    }

    @Override
    public void callBack(String tag, Object data) {
    }

    @Override
    protected void doHttp() {
        ApiCommon.getDoctorAskPrice(this, (key, data) -> {
            // The callback data is cast to DoctorAskPrice, and its integer result is formatted
            // with MathUtils.intToString for the price label.
            DoctorAskPrice answerBean = (DoctorAskPrice) data;
            tvDoctorInfoPrice.setText(MathUtils.intToString(answerBean.getResult()));
            //存入SharedPreferences
            SpHelperCommon.getInstance(this).putDoctorPrice(answerBean.getResult());
        });
    }
}
