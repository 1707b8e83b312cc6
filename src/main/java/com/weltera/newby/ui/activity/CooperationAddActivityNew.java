/*
 * Lets the user fill in a cooperative's registration form and submit it, either creating a new
 * record or updating the saved one. The form holds name, code, legal person, address, region,
 * registration date, a certificate image and a logo. initView wires the views and listeners, then
 * loads any saved cooperative from the detail API and locks or unlocks the form by its status.
 * Each image goes through the base photo activity, compression and a background OSS upload, whose
 * progress and completion come back as EventBus events on the main thread. Two success flags
 * shared by these steps block submission until every started upload has finished, and the stored
 * cooperative id picks between the add and update calls.
 */
package com.weltera.newby.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.weltera.newby.R;
import com.weltera.newby.entity.CooperatePost;
import com.weltera.newby.event.UpdateCooperateStatusEvent;
import com.weltera.newby.webservice.ApiApp;
import com.weltera.newby_camera.MBasePhotoActivity;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.CooperateBean;
import com.weltera.newby_common.entity.Cooperative;
import com.weltera.newby_common.entity.CooperativeResponse;
import com.weltera.newby_common.event.UploadStatusEvent;
import com.weltera.newby_common.ui.view.PhotoDialog;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_common.webservice.OssService;
import com.weltera.newby_master.manager.ThreadPool;
import com.weltera.newby_master.utils.EditTextUtil;
import com.weltera.newby_master.utils.FileUtils;
import com.weltera.newby_master.utils.StringUtil;
import com.weltera.newby_master.utils.TimeUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_ui.datepicker.CustomDatePicker;
import com.weltera.newby_ui.datepicker.DateFormatUtils;
import com.weltera.newby_ui.view.CitySelectDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/*
 *   功能描述：新建合作社
 */
public class CooperationAddActivityNew extends MBasePhotoActivity {
    /**
     * Gives the base activity the layout to inflate, so every findViewById in findview resolves
     * against this layout's ids.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_cooperation_add_new;
    }

    private CustomDatePicker mDatePicker;
    private Button btConfirm;
    private EditText etName, etCode, etLegalName, etAddress;
    private TextView tvDate, tvCity;
    private OssService ossService;
    private ImageView ivHead, ivMiddle;
    private RelativeLayout rlCity;
    private ProgressBar pbCertificate, pbLogo;
    private LinearLayout llCooperateInformation, llCooperateStatus;
    private TextView tvCooperateStatus;
    private Button btCooperationReset;

    /**
     * Review status of the saved cooperative, taken from the detail response; initData picks one
     * of four view setups from it.
     */
    private int mStatus = 0;

    /**
     * Upload slot (CERTIFICATE or LOGO) chosen by the last image tap; it is read again only when
     * compression finishes, to decide which preview, upload key and flag the result belongs to.
     */
    private int mFlag = 0;
    /**
     * Value passed on to the photo dialog and openCamera for the tapped image; it is set to 3 for
     * the certificate and 5 for the logo.
     */
    private int mType;
    private Uri mUri;
    private static final String TAG = "COOPERATION";
    private static final int REQUEST_CODE = 101;
    /**
     * Empty or null means no cooperative exists yet, so confirm calls addCooperative; once set,
     * from preferences or an add response, confirm calls updateCooperative instead.
     */
    private String mCooperateId;
    private String mProvince;
    private String mCity;
    private String mDistrict;

    /**
     * These two constants tag the slot everywhere: in mFlag, in the upload callbacks and in the
     * UploadStatusEvent positions that the Event handlers switch on.
     */
    private final int CERTIFICATE = 0;
    private final int LOGO = 1;
    /**
     * Both flags start true, so a form with no newly chosen image passes checkUploadSuccess;
     * doLoad clears a flag when its upload starts, and only the Finish event sets it back.
     */
    private boolean mSuccessCertificate = true;
    private boolean mSuccessLogo = true;

    /**
     * OSS keys returned by finished uploads, sent as certificatePic and cooperativeLogo; they stay
     * null until an upload completes.
     */
    private String mFileUrlHead;
    private String mFileUrlBody;
    /**
     * Registration date sent to the server, as produced by TimeUtils for today, as the picker's
     * millisecond timestamp in string form, or as the saved value from the detail response.
     */
    private String mDate;

    @Override
    protected void initView() {
        // The order matters: findview must run before setOnClick, and setOnClick assigns rlCity,
        // which setViewEnable inside initData dereferences. initDateNow fills tvDate before the
        // picker is built.
        initTitle();
        findview();
        setOnClick();
        initData();
        initDateNow();
        initOSS();
        initPhotoError();
        initProgressBar();
        initDatePicker();
        // Registration comes last, after the views exist, because the upload Event handlers touch
        // the progress bars; it is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initTitle() {
        setTitle("我的合作社");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    private void initOSS() {
        // The client is built once here and reused by every uploadFile call on the thread pool.
        ossService = new OssService(this, "https://oss-cn-beijing.aliyuncs.com", "snyg");
        ossService.initOSSClient();
    }

    private void findview() {
        etName = findViewById(R.id.et_cooperation_name);
        etCode = findViewById(R.id.et_cooperation_code);
        etLegalName = findViewById(R.id.et_cooperation_legal);
        tvCity = findViewById(R.id.et_cooperation_city);
        etAddress = findViewById(R.id.et_cooperation_address);
        tvDate = findViewById(R.id.et_cooperation_date);
        btConfirm = findViewById(R.id.bt_cooperation_confirm);
        pbCertificate = findViewById(R.id.progress_bar_certificate);
        pbLogo = findViewById(R.id.progress_bar_logo);
        ivHead = findViewById(R.id.iv_cooperate);
        ivMiddle = findViewById(R.id.iv_cooperate_logo);
        llCooperateInformation = findViewById(R.id.ll_cooperate_information);
        tvCooperateStatus = findViewById(R.id.tv_cooperate_status);
        llCooperateStatus = findViewById(R.id.ll_cooperate_status);
        btCooperationReset = findViewById(R.id.bt_cooperation_reset);
    }

    private void initPhotoError() {
        // Installs a VM policy built from an empty builder.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    private void setOnClick() {
        btConfirm.setOnClickListener(v -> {
            // Each required text field is checked in turn; EditTextUtil handles the user feedback,
            // so this listener just returns on the first failure.
            if (!EditTextUtil.isInputedCorrect(CooperationAddActivityNew.this, etName)
                    || !EditTextUtil.isInputedCorrect(CooperationAddActivityNew.this, etCode)
                    || !EditTextUtil.isInputedCorrect(CooperationAddActivityNew.this, etLegalName)
                    || !EditTextUtil.isInputedCorrect(CooperationAddActivityNew.this, etAddress)
            ) {
                return;
            }
            // The region codes are only set through the city dialog callback or from a loaded
            // cooperative, so an empty code means no region has been chosen.
            if (StringUtil.isEmpty(mProvince)) {
                ToastView.showError("请选择省份！");
                return;
            }
            if (StringUtil.isEmpty(mCity)) {
                ToastView.showError("请选择市！");
                return;
            }
            if (StringUtil.isEmpty(mDistrict)) {
                ToastView.showError("请选择区县！");
                return;
            }
            // Stops submission while any started image upload is still running, because the post
            // would carry a null or old OSS key.
            if (!checkUploadSuccess()) {
                ToastView.showError(getString(R.string.file_loading_toast));
                return;
            }
            if (mCooperateId == null || mCooperateId.length() == 0) {
                CooperatePost post = initPostData();
                // On success the new id is saved both in this field and in preferences, so the
                // next confirm tap and the next launch both take the update branch; the
                // status-change event lets other screens refresh.
                ApiApp.addCooperative(this, (msg, data) -> {
                    CooperativeResponse response = (CooperativeResponse) data;
                    if (response != null) {
                        EventBus.getDefault().post(new UpdateCooperateStatusEvent());
                        Log.i(TAG, JSON.toJSONString(response));
                        mCooperateId = (response.getResult().getCooperativeId());
                        SpHelperCommon.getInstance(this).putUserCooperateId(response.getResult().getCooperativeId());
                        setSuccessView();
                        ToastView.show(response.getMessage());
                    }
                }, post);
            } else {
                CooperatePost post = initPostData();
                // The update request is the same post as for an add, plus the existing id.
                post.setCooperativeId(mCooperateId);
                ApiApp.updateCooperative(this, (msg, data) -> {
                    ToastView.show(((Cooperative) data).getMessage());
                    setSuccessView();
                }, post);
            }
        });

        rlCity = findViewById(R.id.rl_cooperation_city);
        rlCity.setOnClickListener(v -> {
            CitySelectDialog dialog = new CitySelectDialog(CooperationAddActivityNew.this);
            dialog.show();
            // The dialog returns a display string and three codes; only the codes are submitted,
            // while the string is just shown in tvCity.
            dialog.setOnAddressCheckInterface((data, provinceCode, cityCode, areaCode) -> {
                tvCity.setText(data);
                mProvince = provinceCode;
                mCity = cityCode;
                mDistrict = areaCode;
            });
        });

        // The picker opens at the date currently shown, which initDateNow or a loaded cooperative
        // has already filled.
        tvDate.setOnClickListener(v -> mDatePicker.show(tvDate.getText().toString()));

        // The slot and type are stored before the permission check, because the photo result comes
        // back later through the base class callbacks and is routed by mFlag.
        ivHead.setOnClickListener(v -> {
            mFlag = CERTIFICATE;
            mType = 3;
            checkPermission();
        });

        ivMiddle.setOnClickListener(v -> {
            mFlag = LOGO;
            mType = 5;
            checkPermission();
        });
        // Reset unlocks the form for another try; the status line is left visible.
        btCooperationReset.setOnClickListener(v -> {
            setViewEnable(true);
            btCooperationReset.setVisibility(View.GONE);
            btConfirm.setVisibility(View.VISIBLE);
        });
    }

    private void initProgressBar() {
        pbCertificate.setProgress(0);
        pbLogo.setProgress(0);
    }

    // 提交后显示审核中状态
    private void setSuccessView() {
        // Besides showing the status text, it hides confirm and the title-bar edit button, so the
        // form can't be submitted again from this screen.
        btConfirm.setVisibility(View.GONE);
        llCooperateStatus.setVisibility(View.VISIBLE);
        tvCooperateStatus.setText(getString(R.string.cooperate_review_ing));
        tvCooperateStatus.setTextColor(getResources().getColor(R.color.title_main_page));
        rlRight.setVisibility(View.GONE);
    }

    // 组装提交数据
    private CooperatePost initPostData() {
        CooperatePost post = new CooperatePost();
        post.setCooperativeName(getEditText(etName));
        post.setCooperativeCode(getEditText(etCode));
        post.setLegalPerson(getEditText(etLegalName));
        post.setRegistrationDate(mDate);
        post.setAddress(getEditText(etAddress));
        post.setProvince(mProvince);
        post.setCity(mCity);
        post.setDistrict(mDistrict);
        post.setCertificatePic(mFileUrlHead);
        post.setCooperativeLogo(mFileUrlBody);
        return post;
    }

    // 检查图片是否上传成功
    private boolean checkUploadSuccess() {
        return mSuccessCertificate && mSuccessLogo;
    }

    // 获取权限
    private void checkPermission() {
        // Both camera and storage permissions are needed: the camera for capture, storage for the
        // compressed file Luban writes to external storage. Without them it only asks and returns;
        // the dialog opens only on a later tap.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            initBottomDialog(mType);
        } else {
            EasyPermissions.requestPermissions(this, "请获取权限", 1, perms);
        }
    }

    private void takePhoto() {
        // The capture app writes the full-size photo to this file URI, whose path is kept in mUri.
        mUri = Uri.fromFile(FileUtils.createImageFile("image"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        startActivityForResult(intent, 1);
    }

    private void initBottomDialog(int type) {
        // The dialog offers camera, album or cancel, and dismisses itself after each choice; the
        // picked or taken image returns through onPickPhotoResult, onTakePhotoResult or
        // onCropPhotoResult.
        final PhotoDialog menuDialog = new PhotoDialog(this);
        menuDialog.setCanceledOnTouchOutside(true);
        menuDialog.show();
        menuDialog.setOnButtonClickListener(new PhotoDialog.OnButtonClickListener() {
            @Override
            public void onTakePhotoListener() {
                SpHelperCommon.getInstance(CooperationAddActivityNew.this).getAppChannel();
                openCamera(type);
                menuDialog.dismiss();
            }

            @Override
            public void onCancelClickListener() {
                menuDialog.dismiss();
            }

            @Override
            public void onSelectClickListener() {
                openAlbum();
                menuDialog.dismiss();
            }
        });
    }

    private void doImage(String fileName) {
        // Luban compresses the file into the root of external storage; files below the ignoreBy
        // size are not compressed. On success the compressed file's name and path go to doLoad for
        // the current slot.
        Luban.with(this).load(fileName).ignoreBy(1000).setTargetDir(Environment.getExternalStorageDirectory().getAbsolutePath()).setCompressListener(new OnCompressListener() {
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
     * Same pipeline as the path overload, but for crop results that arrive as a Uri.
     */
    private void doImage(Uri uri) {
        Log.e(TAG, uri.getPath());
        Luban.with(this)
                .load(uri)
                .ignoreBy(1000)
                .setTargetDir(Environment.getExternalStorageDirectory().getAbsolutePath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        doLoad(mFlag, file.getName(), file.getPath());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                })
                .launch();
    }

    @Override
    public void onPickPhotoResult(String uri) {
        doImage(uri);
    }

    @Override
    public void onTakePhotoResult(String uri) {
        doImage(uri);
    }

    @Override
    public void onCropPhotoResult(Uri uri, File parentFile) {
        doImage(uri);
    }

    private void loadImage(String imageUrl, ImageView iv) {
        // Both memory and disk caching are off, so a new image written to the same local path is
        // shown instead of an older cached bitmap.
        Glide.with(this).load(imageUrl).apply(RequestOptions.skipMemoryCacheOf(true).diskCacheStrategy(DiskCacheStrategy.NONE)).into(iv);
    }

    /**
     * The upload is only queued here and runs later on the pool. The flag is cleared and the local
     * file previewed right away, so the user sees the image while confirm stays blocked.
     */
    private void doLoad(int flag, String fileName, String urlLocal) {
        uploadFile(flag, urlLocal, fileName);
        switch (flag) {
            case CERTIFICATE:
                mSuccessCertificate = false;
                loadImage(urlLocal, ivHead);
                break;
            case LOGO:
                mSuccessLogo = false;
                loadImage(urlLocal, ivMiddle);
                break;
        }
    }

    private void uploadFile(int position, String urlLocal, String fileName) {
        ThreadPool.getInstance().addTask(() -> {
            // The completion callback stores the returned key for the slot captured in position
            // and posts Finish, which the main-thread handler turns into a full bar and a true
            // flag.
            ossService.beginupload(this, fileName, urlLocal, metaUrlData -> {
                Log.i("TAG", metaUrlData.getOssKey());
                switch (position) {
                    case CERTIFICATE:
                        mFileUrlHead = metaUrlData.getOssKey();
                        EventBus.getDefault().post(new UploadStatusEvent.Finish(CERTIFICATE));
                        Log.e(TAG, mFileUrlHead);
                        break;
                    case LOGO:
                        mFileUrlBody = metaUrlData.getOssKey();
                        EventBus.getDefault().post(new UploadStatusEvent.Finish(LOGO));
                        break;
                }
            });
            // Each progress value is converted to an int and posted as an Uploading event, tagged
            // with the slot that mFlag holds at the moment the callback fires.
            ossService.setProgressCallback(progress -> {
                Double progressLast = Double.valueOf(progress);
                Log.e("progress", "" + progressLast);
                switch (mFlag) {
                    case CERTIFICATE:
                        EventBus.getDefault().post(new UploadStatusEvent.Uploading(CERTIFICATE, progressLast.intValue()));
                        break;
                    case LOGO:
                        EventBus.getDefault().post(new UploadStatusEvent.Uploading(LOGO, progressLast.intValue()));
                        break;
                }
            });
        });
    }

    private void initData() {
        // 有合作社编号则显示详情并锁定编辑，否则可直接编辑
        mCooperateId = SpHelperCommon.getInstance(this).getUserCooperateId();
        if (mCooperateId == null || mCooperateId.length() == 0) {
            ApiCommon.getCooperativeDetail(this, (msg, data) -> {
                Cooperative response = (Cooperative) data;
                if (!response.getResult().isJoined()) {
                    response.getResult().getCooperative();
                }
            }, "");
        } else {
            ApiCommon.getCooperativeDetail(this, (msg, data) -> {
                Cooperative response = (Cooperative) data;
                // The information block is shown only when the response actually holds a
                // cooperative; otherwise the callback stops, leaving the form locked by the lines
                // after this request.
                if (response.getResult().getCooperative() != null) {
                    setViewVisible(true);
                } else {
                    return;
                }
                CooperateBean.CooperativeBean beans = response.getResult().getCooperative();
                mCity = response.getResult().getCooperative().getCity();
                mProvince = response.getResult().getCooperative().getProvince();
                mDistrict = response.getResult().getCooperative().getDistrict();
                etName.setText(response.getResult().getCooperative().getCooperativeName());
                etCode.setText(response.getResult().getCooperative().getCooperativeCode());
                // The region text is built by joining the province, city and district strings
                // directly, with no separator.
                tvCity.setText(new StringBuffer().append(beans.getProvince()).append(beans.getCity()).append(beans.getDistrict()));
                etLegalName.setText(response.getResult().getCooperative().getLegalPerson());
                etAddress.setText(response.getResult().getCooperative().getAddress());
                tvDate.setText(TimeUtils.stampToDateDay(response.getResult().getCooperative().getRegistrationDate()));
                mDate = response.getResult().getCooperative().getRegistrationDate();
                mStatus = response.getResult().getCooperative().getStatus();
                Glide.with(this).load(response.getResult().getCertificatePicPath()).into(ivHead);
                Glide.with(this).load(response.getResult().getCooperativeLogoPath()).into(ivMiddle);
                // Status 1 shows the in-review view. Status 2 hides the status area and the edit
                // button. Status 3 shows the server remark in red plus a reset button. Any other
                // status offers an edit button in the title bar that unlocks the form.
                if (mStatus == 1) {
                    setSuccessView();
                } else if (mStatus == 2) {
                    rlRight.setVisibility(View.GONE);
                    llCooperateStatus.setVisibility(View.GONE);
                } else if (mStatus == 3) {
                    llCooperateStatus.setVisibility(View.VISIBLE);
                    tvCooperateStatus.setText(response.getResult().getCooperative().getRemark());
                    tvCooperateStatus.setTextColor(getResources().getColor(R.color.red_sel));
                    rlRight.setVisibility(View.GONE);
                    btCooperationReset.setVisibility(View.VISIBLE);
                } else {
                    setTitleRightText("编辑", R.color.text_color_dark);
                    rlRight.setOnClickListener(v -> {
                        setViewEnable(true);
                        btConfirm.setVisibility(View.VISIBLE);
                    });
                }
            }, mCooperateId);
            // These run at once, before the asynchronous detail response arrives, so a saved
            // cooperative is always shown read-only until edit or reset unlocks it.
            setViewEnable(false);
            btConfirm.setVisibility(View.GONE);
        }
    }

    private void setViewVisible(boolean isVisible) {
        if (isVisible) {
            llCooperateInformation.setVisibility(View.VISIBLE);
        } else {
            llCooperateInformation.setVisibility(View.GONE);
        }
    }

    /**
     * Disables the text fields and image taps, and makes the city row and date label
     * non-clickable, which blocks the dialogs and uploads along with typing.
     */
    private void setViewEnable(boolean isEnable) {
        etName.setEnabled(isEnable);
        etCode.setEnabled(isEnable);
        etAddress.setEnabled(isEnable);
        etLegalName.setEnabled(isEnable);
        rlCity.setClickable(isEnable);
        tvDate.setClickable(isEnable);
        ivMiddle.setEnabled(isEnable);
        ivHead.setEnabled(isEnable);
    }

    private String getEditText(EditText editText) {
        // Trimming means input made only of spaces is sent as an empty string.
        return editText.getText().toString().trim();
    }

    private void initDatePicker() {
        // The picker allows dates from a fixed start date up to the current moment, so future
        // registration dates can't be chosen.
        long beginTimestamp = DateFormatUtils.str2Long("2009-05-01", false);
        long endTimestamp = System.currentTimeMillis();
        // Selecting a date shows it as text and keeps its timestamp in milliseconds as a string in
        // mDate. For example, a chosen day shows in tvDate as its formatted date, while mDate
        // holds that day's epoch milliseconds.
        mDatePicker = new CustomDatePicker(this, timestamp -> {
            tvDate.setText(DateFormatUtils.long2Str(timestamp, false));
            mDate = String.valueOf(timestamp);
        }, beginTimestamp, endTimestamp);
        mDatePicker.setCancelable(true);
        // Only the day is picked, with no time part, to match the day-only text shown in tvDate.
        mDatePicker.setCanShowPreciseTime(false);
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(true);
    }

    private void initDateNow() {
        // Formats today with the yyyy-MM-dd pattern, which contains no space, so the split in the
        // next lines returns the whole string.
        String time = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        mDate = TimeUtils.getStringToDate(time);
        tvDate.setText(time.split(" ")[0]);
        tvDate.setText(time);
    }

    @Override
    protected void getIntentData() {
    }

    @Override
    protected void doHttp() {
    }

    @Override
    public void callBack(String msg, Object data) {
    }

    /*
     *   功能描述：文件上传状态刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UploadStatusEvent.Uploading event) {
        int type = event.getPosition();
        int progress = event.getProgress();
        switch (type) {
            case CERTIFICATE:
                if (progress < 120) {
                    mSuccessCertificate = false;
                }
                pbCertificate.setProgress(progress);
                break;
            case LOGO:
                if (progress < 120) {
                    mSuccessLogo = false;
                }
                pbLogo.setProgress(progress);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UploadStatusEvent.Finish event) {
        Log.e("finish", "" + event.getPosition());
        switch (event.getPosition()) {
            case CERTIFICATE:
                pbCertificate.setProgress(120);
                mSuccessCertificate = true;
                break;
            case LOGO:
                pbLogo.setProgress(120);
                mSuccessLogo = true;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in initView, so EventBus holds no reference
        // to this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
