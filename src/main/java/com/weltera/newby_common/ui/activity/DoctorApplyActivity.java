/*
 * Runs a vet onboarding form that loads any earlier application, lets the user edit it and posts
 * it back. On start, setViewData asks ApiCommon for the existing application and copies its fields
 * into the views and into the m-fields, then shows or locks the form according to the review
 * status. The user picks a region through CitySelectDialog, a skill type through the radio group
 * and an image through the inherited upload flow, whose listener stores the uploaded path. Confirm
 * validates the inputs in order and calls doPost, which builds a DoctorApplyPost from the same
 * m-fields.
 */
package com.weltera.newby_common.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.weltera.newby_common.R;
import com.weltera.newby_common.R2;
import com.weltera.newby_common.db.PartnerApply;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.DoctorApplyPost;
import com.weltera.newby_common.entity.PartnerApllyDetail;
import com.weltera.newby_common.minterface.OnUploadListener;
import com.weltera.newby_common.ui.base.MBaseUploadActivity;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.utils.EditTextUtil;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;
import com.weltera.newby_ui.view.CitySelectDialog;

public class DoctorApplyActivity extends MBaseUploadActivity {
    @BindView(R2.id.tv_doctor_apply_status)
    TextView tvDoctorApplyStatus;
    @BindView(R2.id.et_doctor_apply_name)
    EditText etDoctorApplyName;
    @BindView(R2.id.rb_doctor_apply_1)
    RadioButton rbDoctorApply1;
    @BindView(R2.id.rb_doctor_apply_2)
    RadioButton rbDoctorApply2;
    @BindView(R2.id.rg_doctor_apply_type)
    RadioGroup rgDoctorApplyType;
    @BindView(R2.id.et_doctor_apply_idcard)
    EditText etDoctorApplyIdcard;
    @BindView(R2.id.tv_doctor_apply_city)
    TextView tvDoctorApplyCity;
    @BindView(R2.id.rl_doctor_apply_city)
    RelativeLayout rlDoctorApplyCity;
    @BindView(R2.id.et_doctor_apply_address)
    EditText etDoctorApplyAddress;
    @BindView(R2.id.iv_doctor_apply)
    ImageView ivDoctorApply;
    @BindView(R2.id.progress_bar_doctor_apply)
    ProgressBar progressBarDoctorApply;
    @BindView(R2.id.bt_doctor_apply_confirm)
    Button btSave;
    /**
     * Empty strings mean no region has been chosen; confirm rejects the form if any of the three
     * is empty. They are filled by the city dialog or by the fetched application.
     */
    private String mProvince = "", mCity = "", mDistrict = "";
    /**
     * Starts at the certificate type and is changed by the radio group or by the fetched
     * application; doPost sends whichever value is current.
     */
    private int mUserSkill = PartnerApply.USER_SKILL_CERTIFICATE;
    /**
     * Holds the attachment value that is posted back; confirm requires it to be non-empty. It is
     * set by a finished upload or by the fetched application's certificate value.
     */
    private String mPath = "";
    /**
     * Stays empty unless the fetched application supplies an id; doPost always sends it, so a
     * resubmission carries the id loaded earlier.
     */
    private String mApplyId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_apply;
    }

    @Override
    protected void getIntentData() {
    }

    @Override
    protected void init() {
        initTitle();
        setClickListener();
        setViewData();
    }

    private void initTitle() {
        setTitle("兽医申请入驻");
        setTitleBackground(R.color.bg_color_white);
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleColor(R.color.text_color_dark);
    }

    private void setClickListener() {
        rlDoctorApplyCity.setOnClickListener(view -> {
            CitySelectDialog dialog = new CitySelectDialog(this);
            dialog.show();
            dialog.setOnAddressCheckInterface((address, province, city, district) -> {
                tvDoctorApplyCity.setText(address);
                mProvince = province;
                mCity = city;
                mDistrict = district;
            });
        });
        // Any checked id other than the first button maps to the country type, so only two skill
        // values can come from the radio group.
        rgDoctorApplyType.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_doctor_apply_1) {
                mUserSkill = PartnerApply.USER_SKILL_CERTIFICATE;
            } else {
                mUserSkill = PartnerApply.USER_SKILL_COUNTRY;
            }
        });
        // The checks run in order, and the first failing one shows its toast and stops. For
        // example, with name and ID filled but no district chosen, the region toast appears and
        // doPost is not called.
        findViewById(R.id.bt_doctor_apply_confirm).setOnClickListener(view -> {
            if (!EditTextUtil.isInputedCorrect(this, etDoctorApplyName)) {
                ToastView.showError("请输入姓名");
            } else if (!EditTextUtil.isInputedCorrect(this, etDoctorApplyIdcard)) {
                ToastView.showError("请输入身份证号码");
            } else if (mProvince.length() == 0 || mCity.length() == 0 || mDistrict.length() == 0) {
                ToastView.showError("请选择省市区县");
            } else if (!EditTextUtil.isInputedCorrect(this, etDoctorApplyAddress)) {
                ToastView.showError("请输入详细地址");
            } else if (mPath.length() == 0) {
                ToastView.showError("请上传相关附件");
            } else {
                doPost();
            }
        });
        ivDoctorApply.setOnClickListener(view -> {
            openBottomDialog(2);
        });
    }

    private void setViewData() {
        // The callback overwrites the region fields, mPath and mApplyId, so a returning applicant
        // can resubmit without picking the region or image again.
        ApiCommon.getDoctorApplyDetail(this, (tag, data) -> {
            PartnerApllyDetail data1 = (PartnerApllyDetail) data;
            tvDoctorApplyStatus.setVisibility(View.VISIBLE);
            mProvince = data1.getResult().getProvince();
            mCity = data1.getResult().getCity();
            mDistrict = data1.getResult().getDistrict();
            // The posted value comes from getCertificatePic, while the preview below loads
            // getCertificatePicPath, so the two may differ.
            mPath = data1.getResult().getCertificatePic();
            mApplyId = data1.getResult().getPartnerApplyId();
            etDoctorApplyName.setText(data1.getResult().getRealName());
            etDoctorApplyAddress.setText(data1.getResult().getAddress());
            etDoctorApplyIdcard.setText(data1.getResult().getIdCardNo());
            // The parts are joined with no separator, so province "A", city "B" and district "C"
            // show as "ABC".
            tvDoctorApplyCity.setText(new StringBuffer().append(mProvince).append(mCity).append(mDistrict));
            loadImage(this, data1.getResult().getCertificatePicPath(), ivDoctorApply);

            mUserSkill = data1.getResult().getUserSkill();
            // A skill value matching neither constant leaves both radio buttons as they were,
            // while mUserSkill still keeps the fetched value.
            if (mUserSkill == PartnerApply.USER_SKILL_CERTIFICATE) {
                rbDoctorApply1.setChecked(true);
                rbDoctorApply2.setChecked(false);
            } else if (mUserSkill == PartnerApply.USER_SKILL_COUNTRY) {
                rbDoctorApply1.setChecked(false);
                rbDoctorApply2.setChecked(true);
            }

            /**
             * 申请状态：0正常，1审核中，2通过，3不通过
             */
            switch (data1.getResult().getStatus()) {
                case 0:
                    // In status 0 the stored vet flag decides the view. A vet gets the locked
                    // success view, as in status 2. Anyone else gets the save button and has the
                    // status text hidden.
                    if (SpHelperCommon.getInstance(this).getIsVet()){
                        tvDoctorApplyStatus.setText("恭喜，您已经成功入驻!");
                        btSave.setVisibility(View.GONE);
                        setViewClickEnable(false);
                    }else {
                        btSave.setVisibility(View.VISIBLE);
                        tvDoctorApplyStatus.setVisibility(View.GONE);
                    }

                    break;
                case 1:
                    tvDoctorApplyStatus.setText("审核中，请耐心等待");
                    setViewClickEnable(false);
                    btSave.setVisibility(View.GONE);
                    break;
                case 2:
                    tvDoctorApplyStatus.setText("恭喜，您已经成功入驻！");
                    btSave.setVisibility(View.GONE);
                    setViewClickEnable(false);
                    break;
                // A rejection shows the server's reason but leaves the fields enabled and the
                // button as laid out, so the user can correct the form and resubmit with the same
                // mApplyId.
                case 3:
                    tvDoctorApplyStatus.setText("已驳回，" + data1.getResult().getResult());
                    break;
                default:
                    break;
            }
        });
    }

    private void doPost() {
        DoctorApplyPost post = new DoctorApplyPost();
        post.setAddress(etDoctorApplyAddress.getText().toString().trim());
        post.setRealName(etDoctorApplyName.getText().toString().trim());
        post.setIdCardNo(etDoctorApplyIdcard.getText().toString().trim());
        post.setProvince(mProvince);
        post.setCity(mCity);
        post.setDistrict(mDistrict);
        post.setPartnerApplyType(1);
        post.setUserSkill(mUserSkill);
        post.setCertificatePic(mPath);
        post.setPartnerApplyId(mApplyId);
        ApiCommon.addPartnerApply(this, (tag, data) -> {
            Response response = (Response) data;
            ToastView.show(response.getMessage());
            // Only code 200 moves the form into the locked reviewing state. Any other code just
            // shows the server message and leaves the form editable for another try.
            if (response.getCode() == 200) {
                tvDoctorApplyStatus.setText("审核中，请耐心等待");
                tvDoctorApplyStatus.setVisibility(View.VISIBLE);
                setViewClickEnable(false);
                btSave.setVisibility(View.GONE);
            }
        }, post);
    }

    /**
     * The save button is not toggled here; each caller hides it separately.
     */
    private void setViewClickEnable(boolean isEnable) {
        etDoctorApplyName.setEnabled(isEnable);
        etDoctorApplyIdcard.setEnabled(isEnable);
        etDoctorApplyAddress.setEnabled(isEnable);
        rbDoctorApply1.setEnabled(isEnable);
        rbDoctorApply2.setEnabled(isEnable);
        rlDoctorApplyCity.setEnabled(isEnable);
        ivDoctorApply.setEnabled(isEnable);
    }

    @Override
    protected void doHttp() {
    }

    /**
     * The inherited upload flow calls these three methods. Begin previews the local file and
     * resets the bar, uploading reports progress, and finish stores the uploaded path.
     */
    @Override
    protected OnUploadListener setListener() {
        return new OnUploadListener() {
            @Override
            public void onUploadBegin(int codeType, String path) {
                Glide.with(DoctorApplyActivity.this).load(path).into(ivDoctorApply);
                progressBarDoctorApply.setProgress(0);
            }

            @Override
            public void onUploading(int codeType, int process) {
                progressBarDoctorApply.setProgress(process);
            }

            @Override
            public void onUploadFinish(int codeType, String path) {
                // Sets the bar to 12 * 10 = 120 once the upload ends. mPath is assigned only here,
                // so confirm still rejects the form while an upload is in progress if no earlier
                // path exists.
                progressBarDoctorApply.setProgress(12 * 10);
                mPath = path;

            }
        };
    }

    @Override
    public void callBack(String tag, Object data) {
    }
}
