/*
 * Collects a training-course registration for one student and an optional travelling partner, then
 * submits it. The user picks a course in TrainClassListActivity (the choice comes back through
 * onActivityResult), fills in personal fields, verifies each phone number with an SMS code, and
 * supplies front and back ID-card photos. Each photo is compressed with Luban, previewed with
 * Glide and uploaded to OSS on a ThreadPool task; the upload's completion stores the returned key
 * and posts UploadStatusEvent messages that drive the progress bars. mFlag ties each incoming
 * photo to one of four slots, so it must be set before the camera or album opens. The confirm
 * button runs an ordered chain of checks, and once all of them pass doAddPost sends a TrainPost
 * and opens BalanceTrainActivity on success.
 */
package com.weltera.newby_common.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.weltera.newby_camera.MBasePhotoActivity;
import com.weltera.newby_common.R;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.CheckStudentExistReturn;
import com.weltera.newby_common.entity.CourseBean;
import com.weltera.newby_common.entity.TrainPost;
import com.weltera.newby_common.entity.TrainReturn;
import com.weltera.newby_common.event.UploadStatusEvent;
import com.weltera.newby_common.ui.view.PhotoDialog;
import com.weltera.newby_common.utils.IdCardUtils;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_common.webservice.OssService;
import com.weltera.newby_master.manager.ThreadPool;
import com.weltera.newby_master.utils.EditTextUtil;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newby_master.utils.TimeUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;
import com.weltera.newby_ui.datepicker.CustomDatePicker;
import com.weltera.newby_ui.view.CitySelectDialog;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Relies on MBasePhotoActivity for the layout and lifecycle hooks, for launching the camera and
 * album, and for the three photo-result callbacks. It serves as the click listener only for the
 * confirm button.
 */
public class TrainAddActivity extends MBasePhotoActivity implements View.OnClickListener {

    private String TAG = "TrainAddActivity";

    /**
     * Request code for the course list. onActivityResult reads the selected course only when the
     * result carries this code together with RESULT_OK.
     */
    private final static int REQUEST_CODE = 200;

    private TextView mTrainDateTv;
    private TextView mTrainNameTv;
    private TextView mTrainPriceTv;
    private RadioButton mTrainManRb;
    private RadioButton mTrainWomenRb;
    private EditText mTrainNameEt;
    private EditText mTrainAgeEt;
    private EditText mTrainPhoneEt;

    private RadioGroup mTrainSexRg;
    private TextView mCooperationCitytv;

    private EditText mTrainAddressEt;
    private EditText mTrainIdcardEt; // idcard
    private Button mTrainConfirmBt;

    private RelativeLayout mTrainCityRl;

    private ImageView mTrainIdcardIv; // front
    private ProgressBar mBarForegroundProgress;
    private ImageView mTrainIdcardBackgroundIv; // back
    private ProgressBar mBarBackgroundProgress;

    private LinearLayout llSelect;
    private RelativeLayout rlSelect;

    private LinearLayout llPartner;
    /**
     * True while the partner section is expanded. The confirm checks and doAddPost include the
     * partner only when this is set, so collapsing the section leaves the partner out of the
     * submission without clearing the partner's fields.
     */
    private boolean mHasPartner = false;

    private EditText etPartnerName;
    private EditText etPartnerAge;
    private EditText etPartnerPhone;
    private EditText etPartnerIdCard;
    private EditText etPartnerCode;
    private Button btVerifyCodePartner;

    private Button btGetCodePartner;

    private ImageView ivPartner;
    private ImageView ivPartnerForeground;
    private ProgressBar pbPartnerFore;
    private ImageView ivPartnerBackground;
    private ProgressBar pbPartnerBack;

    private EditText etCode;
    private Button btVerifyCode;
    private Button btGetCode;

    private String mProvince = "";
    private String mCity = "";
    private String mDistrict = "";
    /**
     * These hold OSS keys returned by finished uploads, not local file paths. An empty string
     * means that side has not finished uploading, which onClick treats as a missing photo.
     */
    private String mIdCardFrontPath = "";
    private String mIdCardBackPath = "";

    private String mIdCardFrontPathPartner = "";
    private String mIdCardBackPathPartner = "";

    private OssService ossService;

    /**
     * Course price copied from the selected CourseBean in onActivityResult; it stays 0 until a
     * course is chosen.
     */
    private int mAmount = 0;
    /**
     * 1 means male and 2 means female. It is set by the radio group, or by the gender encoded in
     * an ID number once 18 characters are entered.
     */
    private int mSex = 1;
    private String mTrainId = ""; // 课程id

    /**
     * Slot that the next compressed photo belongs to, one of the four constants below. The image
     * click handlers set it, and it is read later, when compression finishes in doImage and when
     * upload progress arrives.
     */
    private int mFlag = 0;
    private final int FRONT = 0;
    private final int BACKGROUND = 1;
    private final int PARTNER_FRONT = 2;
    private final int PARTNER_BACKGROUND = 3;

    private CustomDatePicker mDatePicker;
    private String mDate;

    /**
     * Passed to openCamera through initBottomDialog: 1 for front images and 2 for back images, for
     * both the student and the partner.
     */
    private int mType;
    private Uri mUri;

    /**
     * Upload state for each slot. A progress event below 100 sets it to false and the Finish event
     * sets it back to true. The flags start as true because nothing is uploading yet.
     */
    private boolean mSuccessFront = true;
    private boolean mSuccessBackground = true;
    private boolean mSuccessFrontPartner = true;
    private boolean mSuccessBackgroundPartner = true;

    // 是否验证过验证码
    private boolean mIsCodeVerify = false;
    private boolean mIsCodeVerifyPartner = false;

    /**
     * Course chosen in TrainClassListActivity. doAddPost reads its deposit amount and hands the
     * course on to BalanceTrainActivity.
     */
    private CourseBean listBean;
    private TrainReturn trainReturn;

    @Override
    public void callBack(String tag, Object obj) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_training_add;
    }

    @Override
    protected void doHttp() {

    }

    @Override
    protected void getIntentData() {

    }

    /**
     * Setup runs in this order: title, view lookup with listener wiring, OSS client creation on a
     * background task, the StrictMode change, and then EventBus registration so upload events
     * reach the two Event handlers. onDestroy unregisters from EventBus.
     */
    @Override
    protected void initView() {
        initTitle();
        findView();
        initOSS();
        intStrictMode();

        EventBus.getDefault().register(this);

    }

    private void initTitle() {
        setTitle("三农学校培训报名表");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    /**
     * Looks up every view and attaches the listeners, including the SMS-code, photo-slot, city and
     * partner-toggle handlers.
     */
    private void findView() {
        mTrainDateTv = findViewById(R.id.tv_train_date);
        mTrainNameTv = findViewById(R.id.tv_train_class_name);
        mTrainPriceTv = findViewById(R.id.tv_train_price);
        mTrainManRb = findViewById(R.id.rb_train_man);
        mTrainWomenRb = findViewById(R.id.rb_train_women);
        mTrainSexRg = findViewById(R.id.rg_train_sex);
        mTrainNameEt = findViewById(R.id.et_train_name);
        mTrainAgeEt = findViewById(R.id.et_train_age);
        mTrainPhoneEt = findViewById(R.id.et_train_phone);
        mCooperationCitytv = findViewById(R.id.tv_train_city);
        mTrainCityRl = findViewById(R.id.rl_train_city);
        mTrainAddressEt = findViewById(R.id.et_train_address);
        mTrainIdcardEt = findViewById(R.id.et_train_idcard);
        mTrainIdcardIv = findViewById(R.id.iv_train_idcard);
        mBarForegroundProgress = findViewById(R.id.progress_bar_foreground);
        mTrainIdcardBackgroundIv = findViewById(R.id.iv_train_idcard_background);
        mBarBackgroundProgress = findViewById(R.id.progress_bar_background);
        llSelect = findViewById(R.id.ll_train_select);
        rlSelect = findViewById(R.id.rl_train_select);
        mTrainConfirmBt = findViewById(R.id.bt_train_confirm);

        mTrainIdcardEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a complete 18-character ID number is parsed. For example, typing the 18th
                // character fills in sex and age, while shorter input leaves both unchanged.
                if (s.toString().trim().length() == 18) {
                    IdCardUtils utils = new IdCardUtils(s.toString().trim());

                    // IdCardUtils returns the gender as a Chinese character. Any value other than
                    // the male one maps to female (mSex = 2).
                    if (utils.getGender().equals("男")) {
                        mSex = 1;
                        mTrainManRb.setChecked(true);
                    } else {
                        mSex = 2;
                        mTrainWomenRb.setChecked(true);
                    }
                    // 根据性别不能选择
                    mTrainManRb.setEnabled(false);
                    mTrainWomenRb.setEnabled(false);
                    // Age is taken from the ID number and overwrites whatever the user typed. This
                    // code does not disable the age field.
                    mTrainAgeEt.setText(String.valueOf(utils.getAge()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mTrainPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // At exactly 11 characters, the phone number is checked on the server against the
                // chosen course (mTrainId). A match only shows a toast; it does not block the
                // form.
                if (s.toString().trim().length() == 11) {
                    ApiCommon.checkStudentExist(TrainAddActivity.this, (tag, obj) -> {
                        CheckStudentExistReturn cser = (CheckStudentExistReturn) obj;
                        if (cser.getCode() == 200 && cser.isResult()) {
                            ToastView.showError("此手机号已报名");
                        }
                    }, mTrainId, getEditText(mTrainPhoneEt));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mTrainConfirmBt.setOnClickListener(this);
        // Keeps mSex in step with a manual choice. Any checked id other than the male button
        // counts as female.
        mTrainSexRg.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_train_man) {
                mSex = 1;
            } else {
                mSex = 2;
            }
        });

        // Each ID image view records its slot in mFlag and its camera type in mType before the
        // permission check. The photo callbacks arrive later and read both fields.
        mTrainIdcardIv.setOnClickListener(v -> {
            mFlag = FRONT;
            mType = 1;
            checkPermission();
        });

        mTrainIdcardBackgroundIv.setOnClickListener(view -> {
            mFlag = BACKGROUND;
            mType = 2;
            checkPermission();
        });

        // The dialog reports the full address text for display, plus the separate province, city
        // and district. doAddPost sends those three values, and onClick requires all of them to be
        // non-empty.
        mTrainCityRl.setOnClickListener(v -> {
            CitySelectDialog dialog = new CitySelectDialog(this);
            dialog.show();
            dialog.setOnAddressCheckInterface((address, province, city, district) -> {
                mCooperationCitytv.setText(address);
                mProvince = province;
                mCity = city;
                mDistrict = district;
            });
        });

        // Both the empty prompt and the filled course summary open the course list, so a chosen
        // course can be replaced by picking again.
        llSelect.setOnClickListener(v -> startClassListActivity());
        rlSelect.setOnClickListener(v -> startClassListActivity());

        etPartnerName = findViewById(R.id.et_train_partner_name);

        etPartnerAge = findViewById(R.id.et_train_partner_age);
        etPartnerPhone = findViewById(R.id.et_train_partner_phone);
        etPartnerIdCard = findViewById(R.id.et_train_partner_idcard);
        etPartnerIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the student's ID watcher, this one only fills in the partner's age, since
                // the partner has no gender field.
                if (s.toString().trim().length() == 18) {
                    IdCardUtils utils = new IdCardUtils(s.toString().trim());
                    etPartnerAge.setText(String.valueOf(utils.getAge()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPartnerPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() == 11) {
                    ApiCommon.checkStudentExist(TrainAddActivity.this, (tag, obj) -> {
                        CheckStudentExistReturn cser = (CheckStudentExistReturn) obj;
                        if (cser.getCode() == 200 && cser.isResult()) {
                            ToastView.showError("此手机号已报名");
                        }
                    }, mTrainId, getEditText(etPartnerPhone));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPartnerCode = findViewById(R.id.et_train_code_partner);
        etCode = findViewById(R.id.et_train_code);
        btGetCode = findViewById(R.id.bt_get_code);
        btGetCodePartner = findViewById(R.id.bt_get_code_partner);
        // Requests an SMS code for the student's phone; the trailing 5 is passed to ApiCommon
        // unchanged. On a 200 response the button is greyed out and made unclickable and the
        // 180-second timer starts. The server message is shown in either case.
        btGetCode.setOnClickListener(v -> {
            if (EditTextUtil.isInputedCorrect(this, mTrainPhoneEt, 3)) {
                ApiCommon.getSmsCode(this, (tag, obj) -> {
                    Response res = (Response) obj;
                    if (res.getCode() == 200) {
                        btGetCode.setBackgroundResource(R.drawable.bg_button_darkgrey);
                        btGetCode.setTextColor(getResources().getColor(R.color.text_color_dark));
                        v.setClickable(false);
                        timer.start();
                    }
                    ToastView.show(res.getMessage());
                }, mTrainPhoneEt.getText().toString().trim(), 5);
            } else {
                ToastView.showError("请输入手机号！");
            }
        });
        // Same flow as the student's send button, using etPartnerPhone and timerPartner instead.
        btGetCodePartner.setOnClickListener(v -> {
            if (EditTextUtil.isInputedCorrect(this, etPartnerPhone,3)) {
                ApiCommon.getSmsCode(this, (tag, obj) -> {
                    Response res = (Response) obj;
                    if (res.getCode() == 200) {
                        btGetCodePartner.setBackgroundResource(R.drawable.bg_button_darkgrey);
                        btGetCodePartner.setTextColor(getResources().getColor(R.color.text_color_dark));
                        v.setClickable(false);
                        timerPartner.start();
                    }
                    ToastView.show(res.getMessage());
                }, etPartnerPhone.getText().toString().trim(), 5);
            } else {
                ToastView.showError("请输入手机号！");
            }
        });

        btVerifyCode = findViewById(R.id.bt_get_code_verify);
        // Checks the typed code against the phone number as it reads at the moment of the click.
        // On success, mIsCodeVerify is set, the phone field, code field and both buttons are
        // disabled, and the countdown is cancelled, so the verified number cannot be edited
        // afterwards.
        btVerifyCode.setOnClickListener(view -> {
            if (EditTextUtil.isInputedCorrect(this, etCode)) {
                ApiCommon.verifySmsCode(this,(tag, obj) -> {
                    Response res = (Response) obj;
                    ToastView.show(res.getMessage());
                    if (res.getCode() == 200) {
                        mIsCodeVerify = true;
                        mTrainPhoneEt.setEnabled(false);
                        etCode.setEnabled(false);
                        btGetCode.setEnabled(false);
                        btVerifyCode.setEnabled(false);
                        timer.cancel();
                        mTrainPhoneEt.setTextColor(getResources().getColor(R.color.text_color_light));
                        btGetCode.setText("验证通过");
                        btVerifyCode.setBackgroundResource(R.drawable.bg_button_darkgrey);
                        btVerifyCode.setTextColor(getResources().getColor(R.color.text_color_dark));
                    }
                },mTrainPhoneEt.getText().toString().trim(),etCode.getText().toString().trim());
            }
        });
        btVerifyCodePartner = findViewById(R.id.bt_get_code_verify_partner);
        // Same verification as the student's, setting mIsCodeVerifyPartner and locking the
        // partner's phone, code and buttons.
        btVerifyCodePartner.setOnClickListener(view -> {
            if (EditTextUtil.isInputedCorrect(this, etPartnerCode)) {
                ApiCommon.verifySmsCode(this,(tag, obj) -> {
                    Response res = (Response) obj;
                    ToastView.show(res.getMessage());
                    if (res.getCode() == 200) {
                        mIsCodeVerifyPartner = true;
                        etPartnerPhone.setEnabled(false);
                        etPartnerCode.setEnabled(false);
                        btGetCodePartner.setEnabled(false);
                        btVerifyCodePartner.setEnabled(false);
                        timerPartner.cancel();
                        etPartnerPhone.setTextColor(getResources().getColor(R.color.text_color_light));
                        btGetCodePartner.setText("验证通过");
                        btVerifyCodePartner.setBackgroundResource(R.drawable.bg_button_darkgrey);
                        btVerifyCodePartner.setTextColor(getResources().getColor(R.color.text_color_dark));
                    }
                },etPartnerPhone.getText().toString().trim(),etPartnerCode.getText().toString().trim());
            }
        });

        ivPartner = findViewById(R.id.iv_train_add_down);
        ivPartnerForeground = findViewById(R.id.iv_train_partner_idcard);
        ivPartnerBackground = findViewById(R.id.iv_train_idcard_partner_background);
        // Toggles the partner section and its arrow icon, and keeps mHasPartner in step with the
        // section's visibility.
        findViewById(R.id.rl_train_add).setOnClickListener(view -> {
            if (mHasPartner) {
                llPartner.setVisibility(View.GONE);
                ivPartner.setImageResource(R.mipmap.icon_down_normal);
                mHasPartner = false;
            } else {
                ivPartner.setImageResource(R.mipmap.icon_up_normal);
                llPartner.setVisibility(View.VISIBLE);
                mHasPartner = true;
            }

        });
        // Assigned after the toggle listener above is attached. That is enough, because the
        // listener reads llPartner only when tapped, after findView has returned.
        llPartner = findViewById(R.id.ll_train_add);
        pbPartnerFore = findViewById(R.id.progress_bar_foreground_partner);
        pbPartnerBack = findViewById(R.id.progress_bar_background_partner);

        // The partner image views reuse mType 1 and 2; they differ from the student's only in the
        // mFlag value they set.
        ivPartnerForeground.setOnClickListener(view -> {
            mFlag = PARTNER_FRONT;
            mType = 1;
            checkPermission();
        });
        ivPartnerBackground.setOnClickListener(view -> {
            mFlag = PARTNER_BACKGROUND;
            mType = 2;
            checkPermission();
        });

    }

    /**
     * Opens the course list for a result that onActivityResult handles under REQUEST_CODE.
     */
    private void startClassListActivity() {
        startActivityForResultNew(TrainClassListActivity.class, REQUEST_CODE);
    }

    /**
     * Shows the camera/album chooser. The camera path receives the type. The album path takes no
     * type, so for picked photos only mFlag decides which slot is filled.
     */
    private void initBottomDialog(int type) {
        PhotoDialog dialog = new PhotoDialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setOnButtonClickListener(new PhotoDialog.OnButtonClickListener() {
            @Override
            public void onTakePhotoListener() {
                SpHelperCommon.getInstance(TrainAddActivity.this).getAppChannel();
                openCamera(type);
                dialog.dismiss();
            }

            @Override
            public void onCancelClickListener() {
                dialog.dismiss();
            }

            @Override
            public void onSelectClickListener() {
                openAlbum();
                dialog.dismiss();
            }
        });
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, showing a single error
     * toast. doAddPost is reached only when every student check passes and, if the partner section
     * is open, every partner check passes as well.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_train_confirm) {//发送数据
            // 课程id
            if (mTrainId.length() == 0) {
                ToastView.showError("请先选择培训班课程");
            }
            // 姓名
            else if (!EditTextUtil.isInputedCorrect(this, mTrainNameEt)) {
                ToastView.showError(mTrainNameEt.getHint().toString());
            }
            // 年龄
            else if (!EditTextUtil.isInputedCorrect(this, mTrainAgeEt)) {
                ToastView.showError(mTrainAgeEt.getHint().toString());
            }
            // 电话
            else if (!EditTextUtil.isInputedCorrect(this, mTrainPhoneEt)) {
                ToastView.showError(getString(R.string.warn_phonenumber_not_correct));
            }
            // 省市区
            else if (null == mProvince || null == mCity || null == mDistrict) {
                ToastView.showError(getString(R.string.warn_province_city_district));
            } else if (0 == mProvince.length() || 0 == mCity.length() || 0 == mDistrict.length()) {
                ToastView.showError(getString(R.string.warn_province_city_district));
            }
            // 具体地址
            else if (!EditTextUtil.isInputedCorrect(this, mTrainAddressEt)) {
                ToastView.showError(mTrainAddressEt.getHint().toString());
            }
            // 身份证
            else if (!EditTextUtil.isInputedCorrect(this, mTrainIdcardEt)) {
                ToastView.showError(mTrainIdcardEt.getHint().toString());
            } else if (mIdCardFrontPath.length() == 0) {
                ToastView.showError("请上传身份证正面图片");
            } else if (mIdCardBackPath.length() == 0) {
                ToastView.showError("请上传身份证背面图片");
            } else if (!mIsCodeVerify) {
                ToastView.showError("请先验证手机号");
            } else if (mHasPartner) {
                // 同行人 姓名
                if (!EditTextUtil.isInputedCorrect(this, etPartnerName)) {
                    ToastView.showError(etPartnerName.getHint().toString());
                }
                // 年龄
                else if (!EditTextUtil.isInputedCorrect(this, etPartnerAge)) {
                    ToastView.showError(etPartnerAge.getHint().toString());
                }
                // 电话
                else if (!EditTextUtil.isInputedCorrect(this, etPartnerPhone)) {
                    ToastView.showError(getString(R.string.warn_phonenumber_not_correct));
                }
                // 身份证
                else if (!EditTextUtil.isInputedCorrect(this, etPartnerIdCard)) {
                    ToastView.showError(etPartnerIdCard.getHint().toString());
                } else if (mIdCardFrontPathPartner.length() == 0) {
                    ToastView.showError("请上传身份证正面图片");
                } else if (mIdCardBackPathPartner.length() == 0) {
                    ToastView.showError("请上传身份证背面图片");
                } else if (!mIsCodeVerifyPartner) {
                    ToastView.showError("请先验证同行人手机号");
                } else {
                    doAddPost();
                }
            } else {
                // 发送增加报名信息
                doAddPost();
            }
        }
    }

    /**
     * Builds a TrainPost from the current field values and sends it. The partner shares the
     * student's province, city, district and street address and is given no gender.
     */
    private void doAddPost() {

        TrainPost post = new TrainPost();

        TrainPost.StudentBean studentBean = new TrainPost.StudentBean();
        studentBean.setGender(mSex);
        studentBean.setStudentName(getEditText(mTrainNameEt));
        studentBean.setAge(getEditText(mTrainAgeEt));
        studentBean.setPhone(getEditText(mTrainPhoneEt));
        studentBean.setProvince(mProvince);
        studentBean.setCity(mCity);
        studentBean.setDistrict(mDistrict);
        studentBean.setAddress(getEditText(mTrainAddressEt));
        studentBean.setIdCardNo(getEditText(mTrainIdcardEt));
        studentBean.setIdCardFrontImage(mIdCardFrontPath);
        studentBean.setIdCardBackImage(mIdCardBackPath);
        studentBean.setCourseId(mTrainId);

        // The amount comes from mAmount and the deposit from listBean, both filled from the chosen
        // course, so listBean must hold a course when this runs.
        post.setAmount(mAmount);
        post.setDepositAmount(listBean.getDepositAmount());
        post.setStudent(studentBean);

        if (mHasPartner) {
            TrainPost.Partner partner = new TrainPost.Partner();
            partner.setStudentName(getEditText(etPartnerName));
            partner.setAge(getEditText(etPartnerAge));
            partner.setPhone(getEditText(etPartnerPhone));
            partner.setProvince(mProvince);
            partner.setCity(mCity);
            partner.setDistrict(mDistrict);
            partner.setAddress(getEditText(mTrainAddressEt));
            partner.setIdCardNo(getEditText(etPartnerIdCard));
            partner.setIdCardFrontImage(mIdCardFrontPathPartner);
            partner.setIdCardBackImage(mIdCardBackPathPartner);
            partner.setCourseId(mTrainId);
            post.setPartner(partner);
        }


        // On code 200, the returned registration, the chosen course and the partner flag are
        // passed to BalanceTrainActivity. Any other code does nothing here.
        ApiCommon.addTraining(this, (tag, obj) -> {
            trainReturn = (TrainReturn) obj;
            if (trainReturn.getCode() == 200) {
                Intent intent = new Intent(this, BalanceTrainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable(BalanceTrainActivity.TRAIN_STUDENT_KEY, trainReturn.getResult());
                bundle.putParcelable(BalanceTrainActivity.TRAIN_CLASS_KEY, listBean);
                bundle.putBoolean(BalanceTrainActivity.TRAIN_HAS_PARTNER_KEY, mHasPartner);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }, post);
    }

    /**
     * Returns the trimmed text of a field; every text value sent in doAddPost comes through here.
     */
    private String getEditText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Creates and initialises the OSS client on a ThreadPool task instead of the main thread.
     * uploadFile calls ossService, so it depends on this task having assigned the field first.
     */
    private void initOSS() {
        ThreadPool.getInstance().addTask(() -> {
            ossService = new OssService(this, "https://oss-cn-beijing.aliyuncs.com", "snyg");
            ossService.initOSSClient();
        });
    }

    /**
     * 检查权限
     */
    private void checkPermission() {
        // Both the camera and storage-write permissions are required. If either is missing, both
        // are requested with request code 1, and this call does not show the chooser.
        String[] perms = {android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (EasyPermissions.hasPermissions(this, perms)) {
            initBottomDialog(mType);

        } else {
            EasyPermissions.requestPermissions(this, "请先获取权限", 1, perms);
        }
    }

    private void intStrictMode() {
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
    }

    /**
     * Accepts a selection only for REQUEST_CODE with RESULT_OK. It swaps the select prompt for the
     * course summary and copies the course id and amount, which unlock and price the submission. A
     * null course leaves the views, mTrainId and mAmount unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            listBean = data.getParcelableExtra("CLASS_SELECT_RETURN_KEY");
            if (listBean != null) {
                llSelect.setVisibility(View.GONE);
                rlSelect.setVisibility(View.VISIBLE);
                mTrainId = listBean.getCourseId();

                mAmount = listBean.getAmount();
                mTrainNameTv.setText(listBean.getCourseName());
                mTrainDateTv.setText(TimeUtils.stampToDateSecond(listBean.getOpenDate()));
                mTrainPriceTv.setText(MathUtils.intToString(listBean.getAmount()));
            }
        }
    }

    @Override
    public void onPickPhotoResult(String url) {
        doImage(url);
    }

    @Override
    public void onTakePhotoResult(String url) {
        Log.e(TAG, url);
        doImage(url);
    }

    /**
     * A cropped photo arrives as a Uri and goes to the Uri overload of doImage; picked and taken
     * photos use the String overload.
     */
    @Override
    public void onCropPhotoResult(Uri uri, File outputFile) {
        doImage(uri);
    }

    /**
     * Compresses the image with Luban into the external storage root; files under the ignoreBy
     * threshold of 1000 KB are not recompressed. onError is empty, so a failed compression starts
     * no upload and leaves the slot's preview and key as they were.
     */
    private void doImage(Uri uri) {
        Log.e(TAG, uri.getPath());
        Luban.with(this).
                load(uri).
                ignoreBy(1000)
                .setTargetDir(Environment.getExternalStorageDirectory().getAbsolutePath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // mFlag is read here, when compression completes, not when the photo was
                        // requested. The slot chosen by the tapped image view must therefore still
                        // be in mFlag at this point.
                        doLoad(mFlag, file.getName(), file.getPath());
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

    /**
     * Same compression and hand-off to doLoad as the Uri overload, but for a file path string.
     */
    private void doImage(String url) {
        Luban.with(this).
                load(url).
                ignoreBy(1000)
                .setTargetDir(Environment.getExternalStorageDirectory().getAbsolutePath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e(TAG, file.getPath());
                        doLoad(mFlag, file.getName(), file.getPath());
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

    /**
     * Starts the background upload first, then resets the slot's progress bar to 0 and shows the
     * compressed file in the slot's image view. The flag values 0 to 3 match the event positions
     * used in uploadFile and in the Event handlers.
     */
    private void doLoad(int flag, String fileName, String filePath) {
        uploadFile(flag, filePath, fileName);
        switch (flag) {
            case FRONT:
                mBarForegroundProgress.setProgress(0);
                loadImage(filePath, mTrainIdcardIv);
                break;
            case BACKGROUND:
                mBarBackgroundProgress.setProgress(0);
                loadImage(filePath, mTrainIdcardBackgroundIv);
                break;
            case PARTNER_FRONT:
                pbPartnerFore.setProgress(0);
                loadImage(filePath, ivPartnerForeground);
                break;
            case PARTNER_BACKGROUND:
                pbPartnerBack.setProgress(0);
                loadImage(filePath, ivPartnerBackground);
                break;
            default:
                break;
        }
    }

    /**
     * Bypasses Glide's memory and disk caches, so each preview is decoded from the file as it is
     * now rather than from a cached copy for the same path.
     */
    private void loadImage(String url, ImageView imageView) {
        Glide.with(this).load(url).apply(RequestOptions.skipMemoryCacheOf(true).diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);
    }

    /**
     * Uploads on a ThreadPool task. The completion callback uses the flag captured for this
     * upload: it stores the returned OSS key in that slot's field, which onClick checks, and posts
     * a Finish event with the matching position 0 to 3.
     */
    private void uploadFile(int flag, String filePath, String fileName) {
        ThreadPool.getInstance().addTask(() -> {
            ossService.beginupload(this, fileName, filePath, entry -> {
                switch (flag) {
                    case FRONT:
                        mIdCardFrontPath = entry.getOssKey();
                        Log.e("path1", mIdCardFrontPath);
                        EventBus.getDefault().post(new UploadStatusEvent.Finish(0));
                        break;
                    case BACKGROUND:
                        mIdCardBackPath = entry.getOssKey();
                        EventBus.getDefault().post(new UploadStatusEvent.Finish(1));
                        break;
                    case PARTNER_FRONT:
                        mIdCardFrontPathPartner = entry.getOssKey();
                        EventBus.getDefault().post(new UploadStatusEvent.Finish(2));
                        break;
                    case PARTNER_BACKGROUND:
                        mIdCardBackPathPartner = entry.getOssKey();
                        EventBus.getDefault().post(new UploadStatusEvent.Finish(3));
                        break;
                    default:
                        break;
                }


            });

            // Each progress value is truncated to an int (for example, 57.8 gives 57) and posted
            // as an Uploading event for whichever slot mFlag holds when that value arrives.
            ossService.setProgressCallback(progress -> {
                Double percentage = new Double(progress);
                switch (mFlag) {
                    case FRONT:
                        EventBus.getDefault().post(new UploadStatusEvent.Uploading(0, percentage.intValue()));
                        break;
                    case BACKGROUND:
                        EventBus.getDefault().post(new UploadStatusEvent.Uploading(1, percentage.intValue()));
                        break;
                    case PARTNER_FRONT:
                        EventBus.getDefault().post(new UploadStatusEvent.Uploading(2, percentage.intValue()));
                        break;
                    case PARTNER_BACKGROUND:
                        EventBus.getDefault().post(new UploadStatusEvent.Uploading(3, percentage.intValue()));
                        break;
                    default:
                        break;
                }

            });
        });


    }

    /**
     * True when neither student ID upload has a pending progress event below 100. The partner
     * flags are not included.
     */
    private boolean checkUploadSuccess() {
        return mSuccessFront && mSuccessBackground;
    }

    /**
     * Runs on the main thread because it updates progress bars. A progress value below 100 marks
     * the slot as uploading, and the value is shown as is; for example, Uploading(1, 40) sets the
     * back-image bar to 40. Positions outside 0 to 3 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UploadStatusEvent.Uploading uploading) {
        int frontParam = uploading.getPosition();
        int backgroundParam = uploading.getProgress();
        switch (frontParam) {
            case 0:
                if (backgroundParam < 100) {
                    mSuccessFront = false;
                }
                mBarForegroundProgress.setProgress(backgroundParam);
                break;
            case 1:
                if (backgroundParam < 100) {
                    mSuccessBackground = false;
                }
                mBarBackgroundProgress.setProgress(backgroundParam);
                break;
            case 2:
                if (backgroundParam < 100) {
                    mSuccessFrontPartner = false;
                }
                pbPartnerFore.setProgress(backgroundParam);
                break;
            case 3:
                if (backgroundParam < 100) {
                    mSuccessBackgroundPartner = false;
                }
                pbPartnerBack.setProgress(backgroundParam);
                break;
            default:
                break;
        }
    }

    /**
     * Marks the slot's upload as complete and sets its bar to 120, above every percentage the
     * Uploading events carry. ProgressBar clamps values above its maximum, so the bar ends full
     * unless its maximum exceeds 120.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void Event(UploadStatusEvent.Finish finish) {
        int frontParam = finish.getPosition();
        Log.e("finish", "" + frontParam);
        switch (frontParam) {
            case 0:
                mSuccessFront = true;
                mBarForegroundProgress.setProgress(120);
                break;
            case 1:
                mSuccessBackground = true;
                mBarBackgroundProgress.setProgress(120);
                break;
            case 2:
                mSuccessFrontPartner = true;
                pbPartnerFore.setProgress(120);
                break;
            case 3:
                mSuccessBackgroundPartner = true;
                pbPartnerBack.setProgress(120);
                break;
            default:
                break;
        }
    }

    /**
     * Unregisters from EventBus, matching the register call in initView, so no upload events reach
     * this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("sheep", "destroy");
        EventBus.getDefault().unregister(this);
    }

    /**
     * A 180000 ms countdown with 1000 ms ticks for the student's send button. Each tick shows
     * whole seconds left (179000 ms remaining shows 179), and on finish the button becomes
     * clickable again and shows the send label. A successful verify cancels the countdown, so
     * onFinish does not run in that case.
     */
    CountDownTimer timer = new CountDownTimer(180000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btGetCode.setText((millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            btGetCode.setClickable(true);
            btGetCode.setText("发送验证码");
            btGetCode.setBackgroundResource(R.drawable.bg_button_darkgrey);
            btGetCode.setTextColor(TrainAddActivity.this.getResources().getColor(R.color.bg_color_white));
        }
    };
    /**
     * Same 180-second countdown for the partner's send button, started and cancelled only by the
     * partner's send and verify handlers.
     */
    CountDownTimer timerPartner = new CountDownTimer(180000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btGetCodePartner.setText((millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            btGetCodePartner.setClickable(true);
            btGetCodePartner.setText("发送验证码");
            btGetCodePartner.setBackgroundResource(R.drawable.bg_button_darkgrey);
            btGetCodePartner.setTextColor(TrainAddActivity.this.getResources().getColor(R.color.bg_color_white));
        }
    };
}
