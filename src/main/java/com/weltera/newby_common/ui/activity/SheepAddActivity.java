/*
 * Screen for adding a cattle or sheep record, or for viewing and then editing an existing one.
 * getIntentData picks the mode: with START_SHEEP_FROM_KEY 1 the form is blank and submits an add,
 * and with 2 it is filled from the parcelled record, locked until the title-bar action unlocks it,
 * and submits an update. Head, body and tail photos go camera → Luban compression → OSS upload on
 * a thread pool. Upload progress and completion return as EventBus events on the main thread,
 * which update three progress bars and the per-section success flags. Submission is refused while
 * any flag is false, and the server reply ends the screen with RESULT_OK.
 */
package com.weltera.newby_common.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weltera.newby_common.R;
import com.weltera.newby_common.db.CattleOrSheepType;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.Sheep;
import com.weltera.newby_common.entity.SheepAddPost;
import com.weltera.newby_common.entity.SheepType;
import com.weltera.newby_common.event.UploadStatusEvent;
import com.weltera.newby_common.ui.view.SheepTypePopupWindow;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_common.webservice.OssService;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.manager.ThreadPool;
import com.weltera.newby_master.utils.FileUtils;
import com.weltera.newby_master.utils.TimeUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;
import com.weltera.newby_ui.datepicker.CustomDatePicker;
import com.weltera.newby_ui.datepicker.DateFormatUtils;
import com.yzq.zxinglibrary.android.CaptureActivity;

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

/**
 * <p> 添加牛/羊 Activity </p><br>
 * <p>Description: 该页面主要内容有二维码扫描、图像压缩及拍照上传、长宽高体重数据填选取、详情、编辑</p><br>
 */
public class SheepAddActivity extends MBaseActivity {

    /**
     * Intent extra keys. START_SHEEP_ADD_KEY carries the farmer id in and back out,
     * SHEEP_DETAIL_KEY the parcelled record in view mode, APP_CHANNEL_KEY the channel (default 3),
     * and START_SHEEP_FROM_KEY the mode (default 1).
     */
    public static final String START_SHEEP_ADD_KEY = "START_SHEEP_ADD_KEY";
    public static final String SHEEP_DETAIL_KEY = "SHEEP_DETAIL_KEY";
    public static final String APP_CHANNEL_KEY = "APP_CHANNEL_KEY";
    public static final String START_SHEEP_FROM_KEY = "START_SHEEP_FROM_KEY";
    private EditText etEarCode, etFatherEar, etMotherEar, etLong, etWidth, etHeight, etWeight;
    private TextView tvDate;
    private CheckBox cbCattle, cbSheep, cbMan, cbWomen, cbAllow;
    private RadioGroup rgStatus;
    private RadioButton rbReady, rbWant, rbSale, rbDie;
    private int mCattleOrSheep = 1;//1=牛，2=羊
    private int mSex = 2;//1=男，2=女
    /**
     * Status code written by the radio group: ready 1, want 4, sale 6, die 2; the default 1
     * matches the ready button.
     */
    private int mStatus = 1;
    /**
     * 1 when the allow-edit box is checked, 2 when it is unchecked; sent as hasConfirm.
     */
    private int mAllow = 1;
    private SheepTypePopupWindow spinner;
    private LinearLayout llType;
    private TextView tvType;
    private int mSheepType;
    /**
     * Photo section the next camera or compression result belongs to; it takes the values of HEAD,
     * BODY and TAIL below.
     */
    private int mFlag = 0;//默认0=头部
    private Button bt;
    private CustomDatePicker mDatePicker;
    private String mDate;
    private String mFarmerid;
    /**
     * OSS object keys of the uploaded head, body and tail images, set from the upload callback;
     * they stay null for any section never photographed.
     */
    private String mFileUrlHead;
    private String mFileUrlBody;
    private String mFileUrlTail;
    private ImageView ivHead, ivMiddle, ivEnd;
    private ProgressBar pbHead, pbBody, pbTail;
    private final int HEAD = 0;
    private final int BODY = 1;
    private final int TAIL = 2;
    /**
     * Start true so a record can be saved without photos; doLoad clears a flag when an upload
     * starts and the Finish event sets it again.
     */
    private boolean mSuccessHead = true, mSuccessBody = true, mSuccessTail = true;// 上传是否成功的标志
    private Sheep.ResultBean.ListBean listBean;
    /**
     * 1 = add mode, 2 = view/edit mode, read from the intent.
     */
    private int mFromFlag;
    private Uri mUri;
    private int mAppChannel;
    private LinearLayout llAllow;
    /**
     * Scan results use 101, while camera results use request code 1 in takePhoto.
     */
    private final int REQUEST_CODE_SCAN = 101;
    private OssService ossService;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sheep_add;
    }

    /**
     * Setup order matters: views must be found before anything touches them, and initSpinner must
     * run before initViewVisible because setViewClickEnable uses llType, which initSpinner
     * assigns. initViewVisible and checkAllow read mFromFlag, listBean and mAppChannel, which
     * getIntentData sets. The EventBus registration here is paired with the unregister in
     * onDestroy.
     */
    @Override
    protected void initView() {
        initTitle();
        intStrictMode();
        initFindView();
        initDateNow();
        initOSS();
        initSpinner();
        initViewVisible();
        checkAllow();
        initDatePicker();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void doHttp() {

    }

    private void initFindView() {
        etEarCode = findViewById(R.id.et_sheep_add_earcode);
        etFatherEar = findViewById(R.id.et_sheep_add_father);
        etMotherEar = findViewById(R.id.et_sheep_add_mother);
        etLong = findViewById(R.id.et_sheep_add_longth);
        etWidth = findViewById(R.id.et_sheep_add_width);
        etHeight = findViewById(R.id.et_sheep_add_height);
        etWeight = findViewById(R.id.et_sheep_add_weight);
        tvDate = findViewById(R.id.et_sheep_add_date);
        cbCattle = findViewById(R.id.cb_sheep_add_cattle);
        cbSheep = findViewById(R.id.cb_sheep_add_sheep);
        cbMan = findViewById(R.id.cb_sheep_add_man);
        cbWomen = findViewById(R.id.cb_sheep_add_women);
        cbAllow = findViewById(R.id.cb_sheep_allow_edit);
        rgStatus = findViewById(R.id.rg_sheep_status);
        rbReady = findViewById(R.id.rb_sheep_ready);
        rbWant = findViewById(R.id.rb_sheep_want);
        rbSale = findViewById(R.id.rb_sheep_sale);
        rbDie = findViewById(R.id.rb_sheep_die);
        ivEnd = findViewById(R.id.iv_sheep_add_tail);
        ivHead = findViewById(R.id.iv_sheep_add_head);
        ivMiddle = findViewById(R.id.iv_sheep_add_body);
        pbHead = findViewById(R.id.progress_bar_head);
        pbBody = findViewById(R.id.progress_bar_body);
        pbTail = findViewById(R.id.progress_bar_tail);
        // Cattle and sheep boxes act as a pair. Example: unchecking cattle (b=false) calls
        // cbSheep.setChecked(true), and the sheep listener then sets mCattleOrSheep to 2 and
        // rebuilds the variety list. Its own cbCattle.setChecked(false) is a no-op, so the
        // listeners do not loop.
        cbCattle.setOnCheckedChangeListener((compoundButton, b) -> {
            cbSheep.setChecked(!b);
            if (b) {
                mCattleOrSheep = 1;
                initSpinner();
            }
        });
        cbSheep.setOnCheckedChangeListener((compoundButton, b) -> {
            cbCattle.setChecked(!b);
            if (b) {
                mCattleOrSheep = 2;
                initSpinner();
            }
        });
        // Same paired toggling for sex; only the box that becomes checked writes mSex.
        cbMan.setOnCheckedChangeListener((compoundButton, b) -> {
            cbWomen.setChecked(!b);
            if (b) mSex = 1;
        });

        cbWomen.setOnCheckedChangeListener((compoundButton, b) -> {
            cbMan.setChecked(!b);
            if (b) mSex = 2;
        });
        cbAllow.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                mAllow = 1;
            } else {
                mAllow = 2;
            }
        });
        rgStatus.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.rb_sheep_ready) {
                mStatus = 1;
            } else if (i == R.id.rb_sheep_want) {
                mStatus = 4;
            } else if (i == R.id.rb_sheep_sale) {
                mStatus = 6;
            } else if (i == R.id.rb_sheep_die) {
                mStatus = 2;
            }
        });
        tvDate.setOnClickListener(view -> mDatePicker.show(tvDate.getText().toString()));
        bt = findViewById(R.id.tv_sheep_add_confirm);
        // The ear tag is the only required field. Submission waits until no upload is in progress,
        // and mode 1 posts an add while any other mode posts an update.
        bt.setOnClickListener(view -> {
            if (getEditText(etEarCode).length() == 0) {
                ToastView.show("请输入耳标");
                return;
            }
            if (checkUploadSuccess()) {
                if (mFromFlag == 1) {
                    initPostData(true);
                } else {
                    initPostData(false);
                }
            } else {
                ToastView.show(getString(R.string.file_loading_toast));
            }
        });

        // Each image sets mFlag first, so the later camera and compression callbacks know which
        // section to fill. If permission is missing, the request is made and the tap does nothing
        // further.
        ivHead.setOnClickListener(view -> {
            mFlag = 0;
            if (checkPermission()) takePhoto();

        });
        ivMiddle.setOnClickListener(view -> {
            mFlag = 1;
            if (checkPermission()) takePhoto();
        });
        ivEnd.setOnClickListener(view -> {
            mFlag = 2;
            if (checkPermission()) takePhoto();
        });
        llAllow = findViewById(R.id.ll_sheep_allow);
        findViewById(R.id.ll_sheep_scan).setOnClickListener(view -> {
            if (checkPermission()) initScan();
        });
    }

    /**
     * The picker spans a fixed start date to the current moment. A pick shows the formatted day
     * and stores mDate as the millisecond timestamp in decimal text.
     */
    private void initDatePicker() {
        long begin = DateFormatUtils.str2Long("2009-05-01", false);
        long end = System.currentTimeMillis();
        mDatePicker = new CustomDatePicker(this, timestamp -> {
            tvDate.setText(DateFormatUtils.long2Str(timestamp, false));
            mDate = String.valueOf(timestamp);
        }, begin, end);
        mDatePicker.setCancelable(true);
        mDatePicker.setCanShowPreciseTime(false);
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(true);
    }

    private void initScan() {
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    /**
     * Sets the default birthday to today; mDate comes from TimeUtils converting the formatted day
     * string.
     */
    private void initDateNow() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String date = formatter.format(new Date());
        mDate = TimeUtils.getStringToDate(date);
        tvDate.setText(date.split(" ")[0]);
        tvDate.setText(date);
    }

    /**
     * Locks or unlocks every input together. While locked, the submit button is hidden and the
     * title-bar right area (rlRight) is shown, and unlocking reverses both.
     */
    private void setViewClickEnable(boolean enable) {
        etEarCode.setEnabled(enable);
        etFatherEar.setEnabled(enable);
        etMotherEar.setEnabled(enable);
        etLong.setEnabled(enable);
        etWidth.setEnabled(enable);
        etHeight.setEnabled(enable);
        etWeight.setEnabled(enable);
        tvDate.setEnabled(enable);
        cbCattle.setEnabled(enable);
        cbSheep.setEnabled(enable);
        cbMan.setEnabled(enable);
        cbWomen.setEnabled(enable);
        ivHead.setEnabled(enable);
        ivMiddle.setEnabled(enable);
        ivEnd.setEnabled(enable);
        llType.setEnabled(enable);
        rgStatus.setEnabled(enable);
        cbAllow.setEnabled(enable);
        rbReady.setEnabled(enable);
        rbWant.setEnabled(enable);
        rbSale.setEnabled(enable);
        rbDie.setEnabled(enable);
        if (enable) {
            bt.setVisibility(View.VISIBLE);
            rlRight.setVisibility(View.GONE);
        } else {
            bt.setVisibility(View.GONE);
            rlRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In view mode, setChecked on the type and sex boxes fires the listeners above, so
     * mCattleOrSheep, mSex and the variety list follow the record. The status radio likewise sets
     * mStatus through the group listener.
     */
    private void initViewVisible() {
        if (mFromFlag == 2) {
            setViewClickEnable(false);
            int type = listBean.getUserLivestock().getLivestockType();//1=牛，2=羊
            if (type == 1) {
                cbCattle.setChecked(true);
            } else if (type == 2) {
                cbSheep.setChecked(true);
            }
            //性别
            if (listBean.getUserLivestock().getLivestockSex() == 1) {
                cbMan.setChecked(true);
            } else if (listBean.getUserLivestock().getLivestockSex() == 2) {
                cbWomen.setChecked(true);
            }
            // 出生日期
            String birthday = listBean.getUserLivestock().getLivestockBirthday();
            mDate = birthday;
            tvDate.setText(TimeUtils.stampToDateDay(birthday));
            etEarCode.setText(listBean.getUserLivestock().getLivestockCode());
            etWeight.setText(listBean.getUserLivestock().getLivestockWeight() + "");
            etHeight.setText(listBean.getUserLivestock().getLivestockHeight() + "");
            etWidth.setText(listBean.getUserLivestock().getLivestockWidth() + "");
            etLong.setText(listBean.getUserLivestock().getLivestockLength() + "");
            etFatherEar.setText(listBean.getUserLivestock().getPaternalId());
            etMotherEar.setText(listBean.getUserLivestock().getMotherId());
            cbAllow.setChecked(listBean.getUserLivestock().getHasConfirm() == 1);
            //当前状态
            int status = listBean.getUserLivestock().getStatus();
            if (status == 1) {
                rbReady.setChecked(true);
            } else if (status == 4) {
                rbWant.setChecked(true);
            } else if (status == 6) {
                rbSale.setChecked(true);
            } else if (status == 2) {
                rbDie.setChecked(true);
            }
            //牲畜品种
            mSheepType = Integer.parseInt(listBean.getUserLivestock().getLivestockVariety());
            tvType.setText(CattleOrSheepType.getInstance(SheepAddActivity.this).getTypeText(type, listBean.getUserLivestock().getLivestockVariety()
            ));
            //头中尾三部分
            Glide.with(this).load(listBean.getImageHeadPath()).into(ivHead);
            Glide.with(this).load(listBean.getImageBodyPath()).into(ivMiddle);
            Glide.with(this).load(listBean.getImageTailPath()).into(ivEnd);
            setTitleRightText("编辑", R.color.text_color_dark);
            // The right title action unlocks the form, so the same screen turns into the edit
            // form.
            rlRight.setOnClickListener(view -> setViewClickEnable(true));
        } else {
            setViewClickEnable(true);
        }
    }


    /**
     * Channel 3 hides the allow-edit row and shows the title-bar right area only when mAllow is 1
     * and either adding or viewing a record whose creator id equals the stored user id. Other
     * channels show the row and leave the title-bar right area as it is.
     */
    private void checkAllow() {
        if (mAppChannel == 3) {
            llAllow.setVisibility(View.GONE);
            if (mAllow == 1 && mFromFlag == 1) {
                setTitleRightVisible(true);
            } else if (mAllow == 1 && mFromFlag == 2) {
                if (listBean.getUserLivestock().getCreatorId().equals(SpHelperCommon.getInstance(this).getUserId())) {
                    setTitleRightVisible(true);
                } else {
                    setTitleRightVisible(false);
                }
            } else {
                setTitleRightVisible(false);
            }

        } else {
            llAllow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * EasyPermissions 获取权限，这里包含相机和读写权限
     */
    private boolean checkPermission() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            return true;
        } else {
            EasyPermissions.requestPermissions(SheepAddActivity.this, "请先获取权限", 1,
                    perms);
            return false;
        }
    }

    /**
     * True only when all three sections are not in the middle of an upload.
     */
    private boolean checkUploadSuccess() {
        boolean success = false;
        if (mSuccessHead && mSuccessBody && mSuccessTail) success = true;
        Log.e("sheep", "head==" + mSuccessHead + "***body===" + mSuccessBody + "***tail===" + mSuccessTail);
        return success;
    }


    /**
     * Called again on every cattle/sheep switch. It rebuilds the popup from the variety list for
     * the current mCattleOrSheep and rebinds llType's click so the newest popup opens. It does not
     * clear mSheepType or the shown variety.
     */
    private void initSpinner() {
        tvType = findViewById(R.id.tv_sheep_add_type);
        SheepType sheepType = CattleOrSheepType.getInstance(this).getSheepType(mCattleOrSheep);
        spinner = new SheepTypePopupWindow(this, sheepType.getData(), (parent, view, position, id) -> {
            spinner.dismiss();
            // The chosen entry's code is what initPostData sends as livestockVariety.
            mSheepType = sheepType.getData().get(position).getCode();
            tvType.setText(sheepType.getData().get(position).getName());
        });
        //监听下拉框消失事件
        spinner.setOnDismissListener(() -> {

        });
        llType = findViewById(R.id.ll_sheep_type);
        llType.setOnClickListener(view -> {
            spinner.setWidth(tvType.getWidth());
            spinner.showAsDropDown(tvType);
        });

    }

    private void initTitle() {
        setTitle("添加牛羊信息");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    /**
     * 初始化阿里云oss
     */
    private void initOSS() {
        String endpoint = "https://oss-cn-beijing.aliyuncs.com";
        ossService = new OssService(this, endpoint, "snyg");
        ossService.initOSSClient();
    }

    /**
     * 拍照防止FILEURI 报错
     */
    private void intStrictMode() {
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
    }

    /**
     * 拍照代码，照片随后经鲁班压缩
     */
    private void takePhoto() {
        mUri = Uri.fromFile(FileUtils.createImageFile("image"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        startActivityForResult(intent, 1);
    }

    /**
     * The camera app can cause this activity to be recreated, so mUri is saved and restored;
     * otherwise the result would arrive with mUri null.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photo_uri", mUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mUri = savedInstanceState.getParcelable("photo_uri");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. Every successful result whose code is not the
        // scan code is treated as a photo.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SCAN:
                    if (data != null) {
                        // The scanner returns its text under "codedContent", which overwrites the
                        // ear tag field.
                        String content = data.getStringExtra("codedContent");
                        etEarCode.setText(content);
                    }
                    break;
                default:
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // ignoreBy(1000) is Luban's size threshold in KB below which files are left
                    // uncompressed. Output goes to the external storage root, and onSuccess hands
                    // the file to the section named by mFlag at that moment.
                    Luban.with(this).load(mUri).ignoreBy(1000).setTargetDir(Environment
                            .getExternalStorageDirectory().getAbsolutePath()).setCompressListener(new OnCompressListener() {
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
                    }).launch();
                } else {
                    ToastView.show("读取内存失败");
                }
            }
        }
    }

    /**
     * 加载uri-图片
     *
     * @param i   标记 -> int 0, 1, 2
     * @param n   名称
     * @param p   路径
     */
    private void doLoad(int i, String n, String p) {
        // Starts the upload, then marks the section as uploading, resets its bar and previews the
        // local file, so a retake replaces the earlier image and blocks saving until the new
        // upload finishes.
        uploadFile(i, p, n);
        switch (i) {
            case HEAD:
                mSuccessHead = false;
                pbHead.setProgress(0);
                Glide.with(SheepAddActivity.this).load(p).into(ivHead);
                break;
            case BODY:
                mSuccessBody = false;
                pbBody.setProgress(0);
                Glide.with(SheepAddActivity.this).load(p).into(ivMiddle);
                break;
            case TAIL:
                mSuccessTail = false;
                pbTail.setProgress(0);
                Glide.with(SheepAddActivity.this).load(p).into(ivEnd);
                break;
        }
    }

    @Override
    protected void getIntentData() {
        mFarmerid = getIntent().getStringExtra(START_SHEEP_ADD_KEY);
        mFromFlag = getIntent().getIntExtra(START_SHEEP_FROM_KEY, 1);
        mAppChannel = getIntent().getIntExtra(APP_CHANNEL_KEY, 3);
        if (mFromFlag == 2)
            listBean = getIntent().getExtras().getParcelable(SHEEP_DETAIL_KEY);
    }

    @Override
    public void callBack(String interfaceType, Object data) {
        if (data == null) return;
        ToastView.show(((Response) data).getMessage());
        Intent intent = new Intent();
        intent.putExtra(START_SHEEP_ADD_KEY, mFarmerid);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Builds the request body from the current field values and tracked codes. An update differs
     * only by carrying the record id from listBean, which exists only in mode 2.
     */
    private void initPostData(boolean isAdd) {
        SheepAddPost sheep = new SheepAddPost();
        SheepAddPost.UserLivestockBean bean = new SheepAddPost.UserLivestockBean();
        bean.setLivestockCode(getEditText(etEarCode));
        bean.setPaternalId(getEditText(etFatherEar));
        bean.setMotherId(getEditText(etMotherEar));
        bean.setLivestockHeight(getEditInt(etHeight));
        bean.setLivestockLength(getEditInt(etLong));
        bean.setLivestockWidth(getEditInt(etWidth));
        bean.setLivestockWeight(getEditInt(etWeight));
        bean.setLivestockSex(mSex);
        bean.setLivestockType(mCattleOrSheep);
        bean.setUserId(mFarmerid);
        bean.setImageHead(mFileUrlHead);
        bean.setImageBody(mFileUrlBody);
        bean.setImageTail(mFileUrlTail);
        bean.setLivestockVariety(String.valueOf(mSheepType));
        bean.setLivestockBirthday(mDate);
        bean.setHasConfirm(mAllow);
        bean.setStatus(mStatus);//(1-待定Ready，2-已死Death，4-选种WantAChange，6-准备出栏Salable)
        if (isAdd) {
            sheep.setUserLivestock(bean);
            ApiCommon.addSheep(this, this, sheep);
        } else {
            bean.setUserLivestockId(listBean.getUserLivestockId());
            sheep.setUserLivestock(bean);
            ApiCommon.updateSheep(this, this, sheep);
        }
    }

    /**
     * Trimmed text of the field, or "" when it is blank.
     */
    private String getEditText(EditText editText) {
        String text = editText.getText().toString().trim();
        if (text.length() > 0) {
            return text;
        }
        return "";
    }

    /**
     * Blank fields give 0; other text goes through Integer.parseInt, which throws on decimals or
     * letters, so a value like 12.5 stops the submission with an exception.
     */
    private int getEditInt(EditText editText) {
        String text = editText.getText().toString().trim();
        if (text.length() > 0) {
            return Integer.parseInt(text);
        }
        return 0;
    }

    /**
     * 将图片上传到OSS
     */
    private void uploadFile(int what, String path, String name) {
        // Runs on the thread pool and reports back only through EventBus. The finish callback
        // routes by the what captured at call time, while progress routes by mFlag as it stands
        // when each progress value arrives.
        ThreadPool.getInstance().addTask(() -> {
            ossService.beginupload(SheepAddActivity.this, name, path, ossUrl -> {
                Log.i("TAG", ossUrl.getOssKey());
                switch (what) {
                    case 0:
                        mFileUrlHead = ossUrl.getOssKey();
                        EventBus.getDefault().post(new UploadStatusEvent.Finish(0));
                        break;
                    case 1:
                        mFileUrlBody = ossUrl.getOssKey();
                        EventBus.getDefault().post(new UploadStatusEvent.Finish(1));
                        break;
                    case 2:
                        mFileUrlTail = ossUrl.getOssKey();
                        EventBus.getDefault().post(new UploadStatusEvent.Finish(2));
                        break;
                }
            });
            ossService.setProgressCallback(progress -> {
                // The progress value is truncated to an int before posting.
                Double d = new Double(progress);
                Log.e("progress", String.valueOf(d));
                switch (mFlag) {
                    case 0:
                        EventBus.getDefault().post(new UploadStatusEvent.Uploading(0, d.intValue()));
                        break;
                    case 1:
                        EventBus.getDefault().post(new UploadStatusEvent.Uploading(1, d.intValue()));
                        break;
                    case 2:
                        EventBus.getDefault().post(new UploadStatusEvent.Uploading(2, d.intValue()));
                        break;
                }
            });
        });
    }

    /**
     * 进度条事件通知
     *
     * @param uploading 正在上传的进度
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UploadStatusEvent.Uploading uploading) {
        int p = uploading.getPosition();
        int per = uploading.getProgress();
        switch (p) {
            case 0:
                if (per < 100) {
                    mSuccessHead = false;
                }
                pbHead.setProgress(per);
                break;
            case 1:
                if (per < 100) {
                    mSuccessBody = false;
                }
                pbBody.setProgress(per);
                break;
            case 2:
                if (per < 100) {
                    mSuccessTail = false;
                }
                pbTail.setProgress(per);
                break;
        }
    }

    /**
     * 加载成功事件通知
     *
     * @param finish 完成标记
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UploadStatusEvent.Finish finish) {
        int p = finish.getPosition();
        Log.e("finish", p + "");
        switch (p) {
            case 0:
                pbHead.setProgress(120);
                mSuccessHead = true;
                break;
            case 1:
                pbBody.setProgress(120);
                mSuccessBody = true;
                break;
            case 2:
                pbTail.setProgress(120);
                mSuccessTail = true;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("sheep", "destroy");
        EventBus.getDefault().unregister(this);
    }
}
