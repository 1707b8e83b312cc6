/*
 * Lets a user add a cattle or sheep record for a farm, or view one and switch it into editing,
 * then posts it to the server through ApiCommon. getIntentData reads the farm id, an origin flag
 * and an app channel; init then builds the views and fills them from the passed CattleBean or from
 * stored defaults, and decides which controls can be edited. Form state lives in the m-prefixed
 * fields, which the checkbox, radio, spinner and date-picker listeners keep up to date. Head, body
 * and tail photos are chosen through openBottomDialog, and the upload listener tracks each upload
 * by its flag. The submit button is blocked until all three uploads are done, and a non-null
 * server reply closes the screen with RESULT_OK.
 */
package com.weltera.newby_common.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weltera.newby_common.R;
import com.weltera.newby_common.db.CattleOrSheepType;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.CattleBean;
import com.weltera.newby_common.entity.SheepAddPost;
import com.weltera.newby_common.entity.SheepType;
import com.weltera.newby_common.minterface.OnUploadListener;
import com.weltera.newby_common.ui.adapter.SheepTypeAdapter;
import com.weltera.newby_common.ui.base.MBaseUploadActivity;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.utils.TimeUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;
import com.weltera.newby_ui.datepicker.CustomDatePicker;
import com.weltera.newby_ui.datepicker.DateFormatUtils;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SheepAddActivityNew extends MBaseUploadActivity {
    public static final String START_SHEEP_ADD_KEY = "START_SHEEP_ADD_KEY";
    public static final String SHEEP_DETAIL_KEY = "SHEEP_DETAIL_KEY";
    public static final String START_SHEEP_FROM_KEY = "START_SHEEP_FROM_KEY";
    public static final String APP_CHANNEL_KEY = "APP_CHANNEL_KEY";

    private EditText etEarCode, etFatherEar, etMotherEar, etLong, etWidth, etHeight, etWeight;
    private TextView tvDate;
    private CheckBox cbCattle, cbSheep, cbMan, cbWomen, cbAllow;
    private ImageView ivEnd, ivHead, ivMiddle;
    private ProgressBar pbHead, pbBody, pbTail;
    private RadioButton rbReady, rbWant, rbSale, rbDie;
    private Button bt;
    private Spinner spinner;
    private LinearLayout llAllow;
    private RadioGroup rgStatus;

    /**
     * Set to 1 by cbCattle and 2 by cbSheep; this choice also decides which variety list
     * initSpinner loads.
     */
    private int mCattleOrSheep = 1;
    /**
     * Set to 1 by cbMan and 2 by cbWomen; the default of 2 is sent if neither box is ever toggled.
     */
    private int mSex = 2;
    /**
     * Status code sent to the server: rbReady gives 1, rbWant 4, rbSale 6 and rbDie 2.
     * initViewVisible uses the same mapping in reverse.
     */
    private int mStatus = 1;
    private int mAllow = 1; //是否允许普通用户编辑 1是2否
    private String mFileUrlHead; //牲口头图
    private String mFileUrlBody; //牲口身图
    private String mFileUrlTail; //牲口尾图
    private String mFarmerid; //牧场id
    private String mDate; //出生日期
    private CattleBean listBean; //牲口详情
    private int mFromFlag; //来源
    private int mSheepType; //牲口种类
    /**
     * Holds HEAD, BODY or TAIL for the last photo tapped. That same number is passed to
     * openBottomDialog and comes back as the flag in every upload callback.
     */
    private int mFlag = 0;//图片点击位置
    private int mAppChannel;
    /**
     * HEAD, BODY and TAIL must stay distinct, because the upload callbacks switch on them to
     * choose a progress bar, preview and URL field.
     */
    private final int HEAD = 2;
    private final int BODY = 3;
    private final int TAIL = 4;
    private Uri mUri;
    //当前是否上传成功
    private boolean mSuccessHead = true;
    /**
     * All three flags start true, so a record can be submitted without any photo. A photo whose
     * upload has begun but not finished sets its flag false and blocks submit.
     */
    private boolean mSuccessBody = true;
    private boolean mSuccessTail = true;
    private SheepTypeAdapter adapter;
    private CustomDatePicker mDatePicker;
    /**
     * Opens the add flow with a farm id, an origin flag and an app channel. It never sets
     * SHEEP_DETAIL_KEY, so showing an existing record (origin 2) needs an intent built with that
     * parcelable extra.
     */
    public static void start(Context context, String farmerid, int from, int appChannel) {
        Intent intent = new Intent(context, SheepAddActivityNew.class);
        intent.putExtra(START_SHEEP_ADD_KEY, farmerid);
        intent.putExtra(START_SHEEP_FROM_KEY, from);
        intent.putExtra(APP_CHANNEL_KEY, appChannel);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sheep_add;
    }

    @Override
    protected void init() {
        initTitle();
        intStrictMode();
        initFindView();
        initDateNow();
        initSpinner();
        initViewVisible();
        checkAllow();
        initDatePicker();
    }

    @Override
    protected void doHttp() {
    }

    /**
     * Reads mFromFlag to prefill origin 5, so getIntentData must already have run.
     */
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

        // Cattle and sheep act as a pair of which exactly one stays checked. Checking cattle
        // unchecks sheep. The sheep listener then calls cbCattle.setChecked(true), which is
        // already its state, so CompoundButton fires nothing and the loop stops. Unchecking cattle
        // checks sheep, which sets mCattleOrSheep to 2 and rebuilds the spinner.
        cbCattle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            cbSheep.setChecked(!isChecked);
            if (isChecked) {
                mCattleOrSheep = 1;
                initSpinner();
            }
        });
        cbSheep.setOnCheckedChangeListener((buttonView, isChecked) -> {
            cbCattle.setChecked(!isChecked);
            if (isChecked) {
                mCattleOrSheep = 2;
                initSpinner();
            }
        });
        // Keeps the sex boxes in the same exclusive pairing as cattle and sheep, and only the box
        // that becomes checked writes mSex.
        cbMan.setOnCheckedChangeListener((buttonView, isChecked) -> {
            cbWomen.setChecked(!isChecked);
            if (isChecked) {
                mSex = 1;
            }
        });
        cbWomen.setOnCheckedChangeListener((buttonView, isChecked) -> {
            cbMan.setChecked(!isChecked);
            if (isChecked) {
                mSex = 2;
            }
        });
        // Sends 1 when checked and 2 when unchecked as hasConfirm.
        cbAllow.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mAllow = 1;
            } else {
                mAllow = 2;
            }
        });
        // Ids outside the four known buttons leave mStatus unchanged.
        rgStatus.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_sheep_ready) {
                mStatus = 1;
            } else if (checkedId == R.id.rb_sheep_want) {
                mStatus = 4;
            } else if (checkedId == R.id.rb_sheep_sale) {
                mStatus = 6;
            } else if (checkedId == R.id.rb_sheep_die) {
                mStatus = 2;
            }
        });
        tvDate.setOnClickListener(view -> {
            // 日期格式为yyyy-MM-dd
            mDatePicker.show(tvDate.getText().toString());
        });
        bt = findViewById(R.id.tv_sheep_add_confirm);
        // The ear code is the only required text. After it, the upload gate is checked, and then
        // origins 1 and 5 create a new record while every other origin, such as 2, updates the
        // existing one.
        bt.setOnClickListener(view -> {
            if (getEditText(etEarCode).length() == 0) {
                ToastView.showError("请输入耳标");
            } else if (!checkUploadSuccess()) {
                ToastView.show(getString(R.string.file_loading_toast));
            } else {
                if (mFromFlag == 1 || mFromFlag == 5) {
                    initPostData(true);
                } else {
                    initPostData(false);
                }

            }
        });
        // Each photo slot stores its flag before the dialog opens, so the later upload callbacks
        // know which slot to fill.
        ivHead.setOnClickListener(view -> {
            mFlag = HEAD;
            openBottomDialog(mFlag);
        });
        ivMiddle.setOnClickListener(view -> {
            mFlag = BODY;
            openBottomDialog(mFlag);
        });
        ivEnd.setOnClickListener(view -> {
            mFlag = TAIL;
            openBottomDialog(mFlag);
        });
        llAllow = findViewById(R.id.ll_sheep_allow);
        findViewById(R.id.ll_sheep_scan).setOnClickListener(view -> {
            if (checkPermission()){
                initScan();
            }
        });

        // Origin 5 prefills the mother's ear code and the animal type from SpHelperCommon. Setting
        // both boxes explicitly sends the listeners through the exclusive pairing and rebuilds the
        // spinner for the stored type.
        if (mFromFlag == 5) {
            etMotherEar.setText(SpHelperCommon.getInstance(this).getCattleMotherCode());
            mCattleOrSheep = SpHelperCommon.getInstance(this).getCattleOrSheepType();
            if (mCattleOrSheep == 1) {
                cbCattle.setChecked(true);
                cbSheep.setChecked(false);
            } else {
                cbCattle.setChecked(false);
                cbSheep.setChecked(true);
            }

        }
    }

    /**
     * Dates can be picked from 2009-05-01 up to the current moment, with day precision only.
     */
    private void initDatePicker() {
        long maxDate =  System.currentTimeMillis();
        long minDate = DateFormatUtils.str2Long("2009-05-01", false);
        // mDate becomes the picked time in epoch milliseconds as a decimal string, while the label
        // shows the formatted date.
        mDatePicker = new CustomDatePicker(this, timestamp -> {
            tvDate.setText(DateFormatUtils.long2Str(timestamp, false));
            mDate = String.valueOf(timestamp);
        }, minDate, maxDate);
        mDatePicker.setCancelable(true);
        mDatePicker.setCanShowPreciseTime(false);
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(true);
    }

    private final int REQUEST_CODE_SCAN = 101;

    /**
     * The scanner returns its text through onActivityResult, matched by REQUEST_CODE_SCAN.
     */
    private void initScan(){
        startActivityForResult(new Intent(this, CaptureActivity.class),REQUEST_CODE_SCAN);
    }
    /**
     * Sets today's date as the default. The pattern contains no space, so the split returns the
     * whole string and the label shows yyyy-MM-dd either way. mDate holds TimeUtils' conversion of
     * that string.
     */
    private void initDateNow() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String date = sDateFormat.format(new Date());
        mDate = TimeUtils.getStringToDate(date);
        tvDate.setText(date.split(" ")[0]);
        tvDate.setText(date);

    }

    /**
     * 是否可点击
     */
    private void setViewClickEnable(boolean b) {
        etEarCode.setEnabled(b);
        etFatherEar.setEnabled(b);
        etMotherEar.setEnabled(b);
        etLong.setEnabled(b);
        etWidth.setEnabled(b);
        etHeight.setEnabled(b);
        etWeight.setEnabled(b);
        tvDate.setEnabled(b);
        cbCattle.setEnabled(b);
        cbSheep.setEnabled(b);
        cbMan.setEnabled(b);
        cbWomen.setEnabled(b);
        ivHead.setEnabled(b);
        ivMiddle.setEnabled(b);
        ivEnd.setEnabled(b);
        spinner.setEnabled(b);
        rgStatus.setEnabled(b);
        cbAllow.setEnabled(b);
        rbReady.setEnabled(b);
        rbWant.setEnabled(b);
        rbSale.setEnabled(b);
        rbDie.setEnabled(b);

        // The submit button and the title-right button are shown in turn: editable mode shows
        // submit, and read-only mode shows the right-hand button that switches editing back on.
        if (b) {
            bt.setVisibility(View.VISIBLE);
            rlRight.setVisibility(View.GONE);
        } else {
            bt.setVisibility(View.GONE);
            rlRight.setVisibility(View.VISIBLE);
        }
    }


    private void initViewVisible() {
        // Origin 2 needs listBean, which getIntentData loads only for that origin. The form starts
        // read-only and is filled from the record.
        if (mFromFlag == 2) {
            setViewClickEnable(false);
            int type = listBean.getUserLivestock().getLivestockType();
            if (type == 1) {
                cbCattle.setChecked(true);
            } else if (type == 2) {
                cbSheep.setChecked(true);
            }
            int sex = listBean.getUserLivestock().getLivestockSex();
            if (sex == 1) {
                cbMan.setChecked(true);
            } else if (sex == 2) {
                cbWomen.setChecked(true);
            }

            // The stored birthday string goes into mDate unchanged and is only formatted for
            // display, so an unedited record posts the same value back.
            String birthday = listBean.getUserLivestock().getLivestockBirthday();
            mDate = birthday;
            tvDate.setText(TimeUtils.stampToDateDay(birthday));
            etEarCode.setText(listBean.getUserLivestock().getLivestockCode());
            etWeight.setText((listBean.getUserLivestock().getLivestockWeight() + ""));
            etHeight.setText((listBean.getUserLivestock().getLivestockHeight() + ""));
            etWidth.setText((listBean.getUserLivestock().getLivestockWidth() + ""));
            etLong.setText((listBean.getUserLivestock().getLivestockLength() + ""));
            etFatherEar.setText(listBean.getUserLivestock().getPaternalId());
            etMotherEar.setText(listBean.getUserLivestock().getMotherId());
            cbAllow.setChecked((listBean.getUserLivestock().getHasConfirm()) == 1);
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
            // parseInt throws on a null or non-numeric variety. The spinner's selection listener
            // can later overwrite mSheepType with the code at its selected position.
            mSheepType = Integer.parseInt(listBean.getUserLivestock().getLivestockVariety());
            String value = CattleOrSheepType.getInstance(this).getTypeText(type, listBean.getUserLivestock().getLivestockVariety());
            // This must follow the type checkbox above, whose listener rebuilds the adapter for
            // that type. Otherwise the name would be searched in the wrong list.
            setSpinnerDefaultValue(value);

            Glide.with(this).load(listBean.getImageHeadPath()).into(ivHead);
            Glide.with(this).load(listBean.getImageBodyPath()).into(ivMiddle);
            Glide.with(this).load(listBean.getImageTailPath()).into(ivEnd);

            // Tapping the right-hand title only makes the fields editable again. Saving still goes
            // through the submit button, and since mFromFlag stays 2 it sends an update.
            setTitleRightText("编辑", R.color.text_color_dark);
            rlRight.setOnClickListener(v -> setViewClickEnable(true));
        } else {
            setViewClickEnable(true);
        }

    }

    /**
     * Channel 3 hides the allow-edit row and decides whether the title-right button shows. Any
     * other channel shows the row and leaves that button as initViewVisible set it.
     */
    private void checkAllow() {
        if (mAppChannel == 3) {
            llAllow.setVisibility(View.GONE);
            // mAllow changes only through cbAllow's listener, so here it still holds 1 unless
            // initViewVisible changed that box's state.
            if (mAllow == 1 && mFromFlag == 1) {
                //允许普通用户编辑,普通用户新增,可编辑
                setTitleRightVisible(true);
            } else if (mAllow == 1 && mFromFlag == 2) {
                // For origin 2, the button shows only when the record's creator id equals the
                // stored user id. Origins such as 5 fall through and hide it.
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
     * True only when none of the three photos is mid-upload.
     */
    private boolean checkUploadSuccess() {
        boolean b = mSuccessHead && mSuccessBody && mSuccessTail;
        Log.e("sheep", "head==" + mSuccessHead + "***body===" + mSuccessBody + "***tail===" + mSuccessTail);
        return b;
    }

    /**
     * Loads the variety list for the current mCattleOrSheep into a new adapter. It is called on
     * every type change, so it replaces the earlier list and selection.
     */
    private void initSpinner() {
        spinner = findViewById(R.id.spinner_sheep);
        SheepType sheepType = CattleOrSheepType.getInstance(this).getSheepType(mCattleOrSheep);
        adapter = new SheepTypeAdapter(this);
        adapter.appendToList(sheepType.getData(), true);
        spinner.setAdapter(adapter);
        // The selected position indexes the same SheepType data the adapter was filled with, so
        // the code matches the visible item.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mSheepType = sheepType.getData().get(position).getCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    /**
     * Selects the first item whose name equals value. With no match, the current selection stays
     * as it is.
     */
    private void setSpinnerDefaultValue(String value) {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            if (TextUtils.equals(value, adapter.getItem(i).getName())) {
                spinner.setSelection(i);
                return;
            }
        }
    }

    private void initTitle() {
        setTitle("添加牛羊信息");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    /**
     * On API 24 and later, replaces the VM policy with an empty one that detects nothing. This
     * also removes the file-URI exposure check Android applies from that level.
     */
    private void intStrictMode() {
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
    }


    @Override
    protected void getIntentData() {
        // Without extras the defaults are origin 1 (add) and channel 3.
        mFarmerid = getIntent().getStringExtra(START_SHEEP_ADD_KEY);
        mFromFlag = getIntent().getIntExtra(START_SHEEP_FROM_KEY, 1);
        mAppChannel = getIntent().getIntExtra(APP_CHANNEL_KEY, 3);
        // getExtras is read only for origin 2, so that origin must carry the parcelable detail.
        if (mFromFlag == 2) {
            listBean = (CattleBean) getIntent().getExtras().getParcelable(SHEEP_DETAIL_KEY);
        }
    }


    @Override
    public void callBack(String url, Object o) {
        if (o != null) {
            ToastView.show(((Response) o).getMessage());
            Intent intent = new Intent();
            intent.putExtra(START_SHEEP_ADD_KEY, mFarmerid);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Builds the payload from the current fields. Photo URLs are null for slots that were never
     * uploaded, and mDate is either a picked millisecond string, today's conversion, or the stored
     * birthday.
     */
    private void initPostData(boolean isAdd) {
        SheepAddPost sheepAddPost = new SheepAddPost();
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
        bean.setStatus(mStatus);
        if (isAdd) {
            sheepAddPost.setUserLivestock(bean);
            ApiCommon.addSheep(this, this, sheepAddPost);
        } else {
            // An update reuses the record id from listBean, so this branch needs origin 2's
            // detail. Another origin that reaches it would have a null listBean.
            bean.setUserLivestockId(listBean.getUserLivestockId());
            sheepAddPost.setUserLivestock(bean);
            ApiCommon.updateSheep(this, this, sheepAddPost);
        }
    }

    private String getEditText(EditText et) {
        String s = et.getText().toString().trim();
        if (s.length() > 0) {
            return s;
        } else {
            return "";
        }
    }

    /**
     * Empty or blank text gives 0. Any text that is not a plain integer, such as "12.5", makes
     * parseInt throw NumberFormatException.
     */
    private int getEditInt(EditText et) {
        String s = et.getText().toString().trim();
        if (s.length() > 0) {
            return Integer.parseInt(s);
        } else {
            return 0;
        }
    }


    @Override
    protected OnUploadListener setListener() {
        // Each callback switches on the flag that was set when the photo was tapped. Flags other
        // than HEAD, BODY and TAIL are ignored.
        return new OnUploadListener() {
            @Override
            public void onUploadBegin(int flag, String imgUrl) {

                // The flag is marked unfinished and its bar is reset before the local image is
                // previewed, so submit is blocked from the moment an upload starts.
                switch (flag) {
                    case HEAD:
                        mSuccessHead = false;
                        pbHead.setProgress(0);
                        loadImage(SheepAddActivityNew.this, imgUrl, ivHead);
                        break;
                    case BODY:
                        mSuccessBody = false;
                        pbBody.setProgress(0);
                        loadImage(SheepAddActivityNew.this, imgUrl, ivMiddle);
                        break;
                    case TAIL:
                        mSuccessTail = false;
                        pbTail.setProgress(0);
                        loadImage(SheepAddActivityNew.this, imgUrl, ivEnd);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onUploading(int flag, int progress) {

                switch (flag) {
                    case HEAD:
                        // A progress of 100 does not set the flag true here. Only onUploadFinish
                        // does that.
                        if (progress < 100) {
                            mSuccessHead = false;
                        }
                        pbHead.setProgress(progress);
                        break;
                    case BODY:
                        if (progress < 100) {
                            mSuccessBody = false;
                        }
                        pbBody.setProgress(progress);
                        break;
                    case TAIL:
                        if (progress < 100) {
                            mSuccessTail = false;
                        }
                        pbTail.setProgress(progress);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onUploadFinish(int flag, String url) {
                Log.e("finish", "" + flag);
                switch (flag) {
                    case HEAD:
                        // ProgressBar clamps 120 to the bar's maximum, so the bar shows full. The
                        // returned URL is stored for initPostData before submit is unblocked.
                        pbHead.setProgress(120);
                        mFileUrlHead = url;
                        mSuccessHead = true;
                        break;
                    case BODY:
                        pbBody.setProgress(120);
                        mFileUrlBody = url;
                        mSuccessBody = true;
                        break;
                    case TAIL:
                        pbTail.setProgress(120);
                        mFileUrlTail = url;
                        mSuccessTail = true;
                        break;

                    default:
                        break;
                }
            }
        };
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫描二维码/条码回传
        if (data != null && requestCode == REQUEST_CODE_SCAN) {
            String content = data.getStringExtra("codedContent");

            // 将获取的内容回传
            etEarCode.setText(content);


        }
    }
}
