/*
 * Shows one paid expert question as a chat thread and lets both parties act on its order according
 * to its status. The question passed in the launch intent drives the screen: setView picks which
 * bottom bar and buttons show, and doHttp fetches the answers, which callBack lists below the
 * original question. Text, photo, video and recorded audio messages are first appended locally by
 * cacheView and then sent by initPost, media only after the upload listener reports the file
 * finished. Status buttons call updateStatus, and the EventBus events UpdateAskOrderStatus and
 * AddEvaluateSuccessEvent keep other screens in step; the subscription is made in init and dropped
 * in onDestroy.
 */
package com.weltera.newby_common.ui.activity;

import android.Manifest;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.R2;
import com.weltera.newby_common.db.DoctorAskOrderStatus;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.AnswerBean;
import com.weltera.newby_common.entity.AnswerList;
import com.weltera.newby_common.entity.DoctorAskBean;
import com.weltera.newby_common.entity.FileEntityBean;
import com.weltera.newby_common.entity.QuestionBean;
import com.weltera.newby_common.event.AddEvaluateSuccessEvent;
import com.weltera.newby_common.event.UpdateAskOrderStatus;
import com.weltera.newby_common.minterface.OnUploadListener;
import com.weltera.newby_common.ui.adapter.MessageDoctorDetailAdapter;
import com.weltera.newby_common.ui.base.MBaseUploadActivity;
import com.weltera.newby_common.ui.view.UploadStatusDialog;
import com.weltera.newby_common.utils.AudioRecorderUtils;
import com.weltera.newby_common.utils.MediaPlayerUtils;
import com.weltera.newby_common.utils.UiUtils;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.utils.EditTextUtil;
import com.weltera.newby_master.utils.TimeUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;
import com.weltera.newby_ui.view.RecordView;
import com.weltera.newby_ui.view.WarnDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 专家问答-专家消息界面 跳转类
 */
public class MessageDoctorDetailActivity extends MBaseUploadActivity {
    private String TAG = MessageDoctorDetailActivity.class.getSimpleName();
    @BindView(R2.id.lv_refresh)
    ListView lvRefresh;
    @BindView(R2.id.layout_refresh)
    SmartRefreshLayout layoutRefresh;
    @BindView(R2.id.tv_message_doctor_status)
    TextView tvMessageDoctorStatus;
    @BindView(R2.id.rl_message_doctor_content)
    RelativeLayout rlMessageDoctorContent;
    @BindView(R2.id.ll_message_doctor_bottom_status)
    LinearLayout llMessageDoctorBottomStatus;
    @BindView(R2.id.ll_dialog_bottom_root)
    LinearLayout llDialogBottomRoot;
    @BindView(R2.id.bt_message_doctor_left)
    Button btMessageDoctorLeft;
    @BindView(R2.id.ll_bt_message_doctor_right)
    LinearLayout llBtMessageDoctorRight;
    @BindView(R2.id.bt_message_doctor_right)
    Button btMessageDoctorRight;
    @BindView(R2.id.ll_question_add_audio)
    LinearLayout llQuestionAddAudio;
    @BindView(R2.id.iv_question_add_start)
    ImageView ivQuestionAddStart;
    @BindView(R2.id.rl_question_start)
    RelativeLayout rlQuestionStart;
    @BindView(R2.id.tv_question_add_start)
    TextView tvQuestionAddStart;
    @BindView(R2.id.mRecordView)
    RecordView mRecordView;
    @BindView(R2.id.tv_question_add_warn)
    TextView tvQuestionAddWarn;
    @BindView(R2.id.et_question_add)
    EditText etQuestionAdd;


    /**
     * 数据
     */
    private DoctorAskBean mQuestionBean;
    /**
     * Created in setView; cacheView and callBack both write into it, so neither can run before
     * setView.
     */
    private MessageDoctorDetailAdapter messageAdapter;
    /**
     * Order status read from the question's answer order: 2 waits for the expert to accept, 3 is
     * in service, 4 and 5 allow evaluation, 6 is refunded and 8 is rejected, as the branches and
     * their own comments use them.
     */
    private int mStatus;
    /**
     * True when the answer order's fromUserId equals the logged-in user id, i.e. this user asked
     * the question; false means the other party is viewing it.
     */
    private boolean isMe;
    private UploadStatusDialog dialog;
    /**
     * 录音模块
     */
    private AudioRecorderUtils audioRecorderUtils;
    /**
     * 最大时长
     */
    private final int MAX = 60;
    /**
     * States of the recorder: READY until the first progress callback, START while onUpdate
     * reports progress, FINISH once onStop delivers the file; doRecord only tests for START.
     */
    private final int READY = 10;
    private final int START = 11;
    private final int FINISH = 12;
    private int mAudioStatus = READY;
    /**
     * 定义计时器，每20毫秒刷新一次音量
     */
    // 创建一个计时器
    private Timer timeTimer = new Timer(true);
    // 创建一个计时任务
    private TimerTask timeTask;


    /**
     * The layout must contain every view bound with BindView above, or binding fails at startup.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_doctor_detail;
    }

    /**
     * Order matters: initTitle, setView and initPost dereference mQuestionBean, so getIntentData
     * must have filled it first, and initAudio must run before any tap can reach doRecord.
     */
    @Override
    protected void init() {
        initTitle();
        initAudio();
        initRecordView();
        initListener();
        setView();
        EventBus.getDefault().register(this);
    }





    /**
     * 1. 设置标题
     */
    private void initTitle() {
        // Throws NullPointerException if the intent carried no DoctorAskBean or it has no user.
        setTitle(mQuestionBean.getUserVo().getRealName());
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    /**
     * 1.1 网络请求
     *
     * @param pageNo
     */
    private void getDataFromServer(int pageNo) {
        // Asks for up to 100 answers of this question; only page 1 is ever requested, and refresh
        // and load-more are disabled in setView, so later answers beyond that size are not
        // fetched. The result comes back through callBack because this activity is passed as the
        // listener.
        ApiCommon.getAnswerList(this, this, mQuestionBean.getQuestionEntityVo().getQuestionEntity().getQuestionId(), pageNo, 100);
    }

    /**
     * 1.2 点击事件
     */
    private void initListener() {
        //发送 文字 事件
        findViewById(R.id.tv_doctor_message_send).setOnClickListener(v -> {
            // The trimmed text is checked, shown and sent, so "  hi " goes out as "hi" and
            // whitespace-only input gets the error toast instead.
            if (etQuestionAdd.getText().toString().trim().length() == 0) {
                ToastView.showError("请输入发送的内容");
            } else {
                // The message is echoed into the list before the request, so it appears at once
                // whatever the server answers.
                cacheView(etQuestionAdd.getText().toString().trim(), "", "1");
                initPost(etQuestionAdd.getText().toString().trim(), "", "1");
                etQuestionAdd.setText("");
            }
        });
        //展开 功能 事件
        findViewById(R.id.tv_message_doctor_add).setOnClickListener(v -> {
            hideSoftKeyboard();
            hideAudioView();
            //延时过后，切换功能模块布局的显示
            new Handler().postDelayed(() ->
                    llDialogBottomRoot.setVisibility(llDialogBottomRoot.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE), 300);
        });
        //音频 事件
        findViewById(R.id.ll_dialog_bottom_audio).setOnClickListener(v -> {
            checkAudioPermission();
            hideBottomMenu();
        });
        //拍照 事件
        findViewById(R.id.ll_dialog_bottom_take_photo).setOnClickListener(v -> {
            hideAudioView();
            hideSoftKeyboard();
            hideBottomMenu();
            takePhoto(2);
        });
        //选择照片 事件
        findViewById(R.id.ll_dialog_bottom_select).setOnClickListener(v -> {
            hideAudioView();
            hideSoftKeyboard();
            hideBottomMenu();
            openSelect(2);
        });
        //录制视频 事件
        findViewById(R.id.ll_dialog_bottom_video).setOnClickListener(v -> {
            hideAudioView();
            hideSoftKeyboard();
            hideBottomMenu();
            takeVideo();
        });
        //录音 事件
        mRecordView.setOnClickListener(v -> {
            // Taps that UiUtils.isFastDoubleClick(2000) reports as repeats are dropped, so one
            // double tap cannot start and then immediately stop a recording.
            if (!UiUtils.isFastDoubleClick(2000)) {
                doRecord();
            }
        });
        rlQuestionStart.setOnClickListener(v -> {
            if (!UiUtils.isFastDoubleClick(2000)) {
                doRecord();
            }
        });
        //EditText 事件
        etQuestionAdd.setOnFocusChangeListener((v, hasFocus) -> {
            // hasFocus is ignored, so this runs on both gaining and losing focus; it also restores
            // focusability, which hideSoftKeyboard switches off.
            hideAudioView();
            hideBottomMenu();
            etQuestionAdd.setFocusable(true);
            EditTextUtil.showKeyboard(this, etQuestionAdd);
        });
        //左按钮 事件
        btMessageDoctorLeft.setOnClickListener(v -> {
            // While waiting for acceptance, the other party's left button accepts at once (status
            // 3), while the asker's left button, relabelled in setView, asks to confirm a refund
            // (status 6).
            if (mStatus == 2) {
                if (!isMe) {
                    updateStatus(3);
                } else {
                    initDialog(6);
                }
            } else if (mStatus == 5 || mStatus == 4) {
                // For statuses 4 and 5 only the asker sees the left button, so only the asker
                // reaches the evaluation screen; it receives the whole question.
                startActivityForParcel(EvaluateActivity.class, EvaluateActivity.class.getName(), mQuestionBean);
            }
        });
        btMessageDoctorRight.setOnClickListener(v -> {
            // The right button is visible only to the other party in status 2, and rejecting goes
            // through a confirmation dialog first.
            if (mStatus == 2) {
                initDialog(8);
            }
        });

    }




    /**
     * 1.3 修改状态的网络请求
     *
     * @param status
     */
    private void updateStatus(int status) {
        // Nothing changes on screen unless the response code is 200; on success
        // UpdateAskOrderStatus is broadcast first so listening screens refresh their lists.
        ApiCommon.updateDoctorAskOrderStatus(this, (tag, data) -> {
            Response response = (Response) data;
            if (response.getCode() == 200) {
                EventBus.getDefault().post(new UpdateAskOrderStatus());
                ToastView.show(response.getMessage());
                switch (status) {
                    case 3://开始进行中---》刷新底部布局
                        // Accepting swaps the status bar for the message input bar, opening the
                        // chat.
                        setContentViewVisibile(true);
                        break;
                    case 6://已退款
                        tvMessageDoctorStatus.setText(DoctorAskOrderStatus.getText(6));
                        setButtonVisibile(false);
                        break;
                    case 8://已拒单
                        tvMessageDoctorStatus.setText(DoctorAskOrderStatus.getText(8));
                        setButtonVisibile(false);
                        break;
                }
            }
            //没有弹窗。
        }, mQuestionBean.getAnswerOrder().getAnswerOrderId(), status);
    }

    /**
     * 1.4 弹窗
     */
    private void initDialog(final int status) {
        // Only 6 and 8 get a title; any other status would open the dialog with an empty title.
        String title = "";
        if(status==8){
            title="确定要拒单吗？";
        }else if(status==6){
            title="确定要退款吗？";
        }

        WarnDialog dialog = new WarnDialog(this, title);
        dialog.setImage(R.mipmap.icon_dialog_warn);
        dialog.setConfirmButtonBackground(R.drawable.sel_button_red);
        dialog.show();
        dialog.setOnButtonClickListener(new WarnDialog.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener() {
                dialog.dismiss();
                // The status request is sent only after confirmation; cancelling leaves the order
                // as it was.
                updateStatus(status);
            }

            @Override
            public void onCancelClickListener() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 2. 图片上传的Listener
     *
     * @return
     */
    @Override
    protected OnUploadListener setListener() {
        // Upload types are 0 for recorded audio, 1 for video and 2 or above for images, per the
        // comment below.
        return new OnUploadListener() {
            //0 录音 1 视频 2后的 图片
            @Override
            public void onUploadBegin(int type, String filePath) {
                Log.e(TAG, "position" + type);
                // Images are echoed as media type 2 and videos as 4 when the upload starts; audio
                // (type 0) is skipped here because onStop has already echoed it.
                if (type >= 2) {
                    cacheView("", filePath, "2");
                } else if (type == 1) {
                    Log.e(TAG, "path" + filePath);
                    cacheView("", filePath, "4");
                }
            }

            @Override
            public void onUploading(int type, int progress) {

            }

            @Override
            public void onUploadFinish(int type, String file) {
                Log.e(TAG, type + "position");
                // The finished file is sent with the matching media type: 0 becomes 3 (audio), 1
                // becomes 4 (video) and 2 or above becomes 2 (image).
                if (type == 0) {
                    initPost("", file, "3");
                } else if (type >= 2) {
                    initPost("", file, "2");
                } else if (type == 1) {
                    initPost("", file, "4");
                }
            }
        };
    }

    /**
     * 3. 数据逻辑
     */
    @Override
    protected void doHttp() {
        getDataFromServer(1);
    }

    @Override
    protected void getIntentData() {
        // The extra's key is this class's full name, so the starting screen must put the bean
        // under that same key.
        mQuestionBean = getIntent().getParcelableExtra(MessageDoctorDetailActivity.class.getName());
    }

    /**
     * 3.1 设置界面
     */
    private void setView() {
        // Throws NullPointerException if the answer order carries no fromUserId.
        isMe = mQuestionBean.getAnswerOrder().getFromUserId().equals(SpHelperCommon.getInstance(this).getUserId());
        messageAdapter = new MessageDoctorDetailAdapter(this);
        lvRefresh.setAdapter(messageAdapter);
        //隐藏上拉加载和下拉刷新
        layoutRefresh.setEnableRefresh(false);
        layoutRefresh.setEnableLoadMore(false);
        //判断专家问题状态
        mStatus = mQuestionBean.getAnswerOrder().getStatus();
        tvMessageDoctorStatus.setText(DoctorAskOrderStatus.getText(mStatus));
        // Status 2: the other party gets both accept and reject buttons; the asker gets only the
        // left button, relabelled as refund.
        if (mStatus == 2) {//待专家接单
            setContentViewVisibile(false);
            if (!isMe) {
                setButtonVisibile(true);
            } else {
                setButtonVisibile(false);
                llBtMessageDoctorRight.setVisibility(View.GONE);
                btMessageDoctorLeft.setVisibility(View.VISIBLE);
                btMessageDoctorLeft.setText("退款");
            }
        } else if (mStatus == 3) {//专家服务中---》底部显示发送消息栏
            setContentViewVisibile(true);
        } else {
            setContentViewVisibile(false);
            // Statuses 4 and 5: the asker gets a single evaluate button; the other party sees only
            // the status text. Every remaining status hides both buttons.
            if (mStatus == 5 || mStatus == 4) {//判断是否已经评价
                setContentViewVisibile(false);
                if (!isMe) {
                    setButtonVisibile(false);
                } else {//发起人------》去评价
                    btMessageDoctorLeft.setVisibility(View.VISIBLE);
                    llBtMessageDoctorRight.setVisibility(View.GONE);
                    btMessageDoctorLeft.setText("去评价");
                }
            } else {
                setButtonVisibile(false);
            }
        }
    }

    /**
     * 3.1.1 是否显示内容的布局
     *
     * @param isVisibile
     */
    private void setContentViewVisibile(boolean isVisibile) {
        // The input bar and the status bar are mutually exclusive: exactly one of them is VISIBLE
        // after either call.
        if (isVisibile) {
            rlMessageDoctorContent.setVisibility(View.VISIBLE);
            llMessageDoctorBottomStatus.setVisibility(View.GONE);
        } else {
            rlMessageDoctorContent.setVisibility(View.GONE);
            llMessageDoctorBottomStatus.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 3.1.2 是否显示底部按钮
     *
     * @param isVisibile
     */
    private void setButtonVisibile(boolean isVisibile) {
        if (isVisibile) {
            btMessageDoctorRight.setVisibility(View.VISIBLE);
            btMessageDoctorLeft.setVisibility(View.VISIBLE);
        } else {
            btMessageDoctorRight.setVisibility(View.GONE);
            btMessageDoctorLeft.setVisibility(View.GONE);
        }
    }


    /**
     * 3.2 先放入缓存中，等数据拿到后在重新放入到数据中
     *
     * @param content
     * @param multiMediaFilePath
     * @param type
     */
    private void cacheView(String content, String multiMediaFilePath, String type) {
        // Builds a local message stamped with the current user id and time so the adapter can draw
        // it before the server stores it.
        AnswerBean cacheAnswerBean = new AnswerBean();
        //QuestionEntity
        QuestionBean.QuestionEntityBean cacheQuestionEntity = new QuestionBean.QuestionEntityBean();
        cacheQuestionEntity.setUserId(SpHelperCommon.getInstance(this).getUserId());
        cacheQuestionEntity.setCreateDate(TimeUtils.getCurTimeString());
        cacheQuestionEntity.setContent(content);
        //FileEntity
        List<FileEntityBean> fileEntityList = new ArrayList<>();
        List<FileEntityBean> audioEntityList = new ArrayList<>();
        //   添加
        FileEntityBean cacheFileEntity = new FileEntityBean();
        cacheFileEntity.setMultiMediaType(type);//1 文字 2 图片 3 音频
        cacheFileEntity.setMultiMediaFilePath(multiMediaFilePath);
        // Media routing: "1" (text) has no attachment, "2" and "4" go to fileEntityList, "3" goes
        // to audioEntityList, so a voice note renders through the audio list while images and
        // videos share the file list.
        if (type.equals("1")) {
            //文字没有附件
        } else if (type.equals("2") || type.equals("4")) {
            fileEntityList.add(cacheFileEntity);
        } else if (type.equals("3")) {
            audioEntityList.add(cacheFileEntity);
        }
        cacheAnswerBean.setAnswerEntity(cacheQuestionEntity);
        cacheAnswerBean.setFileEntityList(fileEntityList);
        cacheAnswerBean.setAudioFileEntityList(audioEntityList);
        //添加到list中
        messageAdapter.appendToBottomList(cacheAnswerBean, false);
        messageAdapter.update();
    }

    /**
     * 5.录音界面初始状态
     */
    private void initRecordView() {
        // The record view counts down from MAX (60) seconds and calls doRecordFinish when it
        // reaches zero, capping any clip at one minute.
        mRecordView.setCountdownTime(MAX);
        mRecordView.setModel(1);
        mRecordView.setOnCountDownListener(() -> doRecordFinish());
    }

    /**
     * 6. 录音设置
     */

    private void initAudio() {
        audioRecorderUtils = new AudioRecorderUtils();
        audioRecorderUtils.setOnAudioStatusUpdateListener(new AudioRecorderUtils.OnAudioStatusUpdateListener() {
            /**
             * 录音中....db为声音分贝，time为录音时长ms
             */
            @Override
            public void onUpdate(double db, long time) {
                // The recorder reports elapsed time in milliseconds; the warning text shows whole
                // seconds.
                Log.e(TAG, "time==" + time + "    db==" + db);
                mAudioStatus = START;
                // The cast applies before the division, so 12345 ms becomes 12 seconds and
                // anything under 1000 ms shows 0.
                int showTime = (int) time / 1000;
                setIngText(showTime);
            }

            /**
             * 停止录音
             */
            @Override
            public void onStop(String audioName, String filePath) {
                // Stopping the recorder ends here: the clip is echoed as media type 3 and then
                // uploaded as upload type 0, whose finish sends it through initPost.
                mAudioStatus = FINISH;
                mRecordView.cancel();
                cacheView("", filePath, "3");
                doLoad(0, audioName, filePath);
            }
        });
    }


    /**
     * 7. 点击完成
     */
    private void doRecordFinish() {
        tvQuestionAddWarn.setText(R.string.audio_stop_warn);
        // Stopping triggers onStop, which caches and uploads the clip; the volume task is
        // cancelled and cleared so the next start schedules a fresh one.
        audioRecorderUtils.stopRecord();
        if (timeTask != null) {
            timeTask.cancel();
            timeTask = null;
        }
        rlQuestionStart.setVisibility(View.VISIBLE);
        mRecordView.setVisibility(View.INVISIBLE);
    }

    /**
     * 16. 开始录音或者停止录音
     */
    private void doRecord() {
        Log.e(TAG, mAudioStatus + "");
        // A tap while START stops the recording and relabels the button for a new take; a tap in
        // READY or FINISH starts a new recording.
        if (mAudioStatus == START) {
            ivQuestionAddStart.setImageResource(R.mipmap.bg_saying);
            tvQuestionAddStart.setText(R.string.audio_restart);
            doRecordFinish();
        } else {
            mRecordView.setVisibility(View.VISIBLE);
            rlQuestionStart.setVisibility(View.GONE);
            audioRecorderUtils.startRecord();
            mRecordView.start();
            // Any earlier task is cancelled first, so at most one volume task runs on the timer at
            // a time.
            if (timeTask != null) {
                timeTask.cancel();
            }
            // 创建TimerTask，实现具体计时功能
            timeTask = new TimerTask() {
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            };
            // 定时器
            timeTimer.schedule(timeTask, 20, 20);
        }
    }

    /**
     * 9. 分贝改变.
     */
    private Handler handler = new Handler() {
        // Runs on the thread that created this handler, the activity's main thread, so the view
        // can be touched here while the TimerTask itself runs on the timer thread; the volume
        // shown is (int)(Math.random() * 100), a value from 0 to 99.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int db = (int) (Math.random() * 100);
            mRecordView.setVolume(db);
        }
    };

    /**
     * 10. 检测录音权限
     */
    public void checkAudioPermission() {
        String[] perms = {Manifest.permission.RECORD_AUDIO};
        // With RECORD_AUDIO granted, the audio panel slides in; otherwise the permission is
        // requested with request code 1 and the panel stays hidden.
        if (EasyPermissions.hasPermissions(this, perms)) {
            hideSoftKeyboard();
            llQuestionAddAudio.setVisibility(View.VISIBLE);
            llQuestionAddAudio.setAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_enter));
        } else {
            EasyPermissions.requestPermissions(this, "请先获取权限", 1, perms);
        }
    }

    /**
     * 11. 文字
     *
     * @param time
     */
    private void setIngText(int time) {
        // The string resource must hold one integer placeholder for the elapsed seconds.
        tvQuestionAddWarn.setText(String.format(getResources().getString(R.string.audio_start_warn), time));
    }

    /**
     * 12. 隐藏录音框
     */
    private void hideAudioView() {
        llQuestionAddAudio.setVisibility(View.GONE);
        llQuestionAddAudio.setAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_exit));
    }

    /**
     * 13. 隐藏软键盘
     */
    private void hideSoftKeyboard() {
        // Dropping focusability releases the focus, and the focus listener makes the field
        // focusable again the next time it changes focus.
        etQuestionAdd.setFocusable(false);
        EditTextUtil.hideKeyboard(this, etQuestionAdd);
    }

    /**
     * 14. 隐藏功能模块
     */
    private void hideBottomMenu() {
        llDialogBottomRoot.setVisibility(View.GONE);
    }


    /**
     * 发送消息
     *
     * @param content
     * @param multiMediaFilePath
     * @param type
     */
    private void initPost(String content, String multiMediaFilePath, String type) {
        // This local shadows the field of the same name, which is why the question id is read
        // through this.mQuestionBean.
        QuestionBean mQuestionBean = new QuestionBean();
        QuestionBean.QuestionEntityBean mQuestionEntityBean = new QuestionBean.QuestionEntityBean();
        mQuestionEntityBean.setType(3);
        mQuestionEntityBean.setContent(content);
        mQuestionEntityBean.setQuestionId(this.mQuestionBean.getQuestionEntityVo().getQuestionEntity().getQuestionId());
        mQuestionBean.setQuestionEntity(mQuestionEntityBean);
        List<FileEntityBean> fileEntityList = new ArrayList<>();
        // Every non-text message carries exactly one file entry with its media type; text ("1") is
        // sent with an empty file list and only the content.
        if (type.equals("3") || type.equals("2") || type.equals("4"))
        {
            //   添加
            FileEntityBean cacheFileEntity = new FileEntityBean();
            cacheFileEntity.setMultiMediaFilePath(multiMediaFilePath);
            cacheFileEntity.setMultiMediaType(type);//1 文字 2 图片 3 音频
            fileEntityList.add(cacheFileEntity);
            mQuestionBean.setFileEntityList(fileEntityList);
        }
        AnswerBean mAnswerBean = new AnswerBean();
        mAnswerBean.setAnswerEntity(mQuestionEntityBean);
        mAnswerBean.setFileEntityList(fileEntityList);

        // The answer is posted with the same question id; the local echo from cacheView stays as
        // the list entry.
        ApiCommon.addAnswer(this, (tag, data) -> {
            //没有刷新列表数据。
        }, mAnswerBean);
    }

    @Override
    public void callBack(String tag, Object data) {
        // Rebuilds the thread with the original question as the first entry, so three answers from
        // the server give four rows.
        AnswerList answerList = (AnswerList) data;
        AnswerBean firstAnswerBean = new AnswerBean();
        firstAnswerBean.setAnswerEntity(mQuestionBean.getQuestionEntityVo().getQuestionEntity());
        firstAnswerBean.setFileEntityList(mQuestionBean.getQuestionEntityVo().getFileEntityList());
        firstAnswerBean.setAudioFileEntityList(mQuestionBean.getQuestionEntityVo().getAudioFileEntityList());
        List<AnswerBean> list = answerList.getResult().getList();
        list.add(0, firstAnswerBean);
        messageAdapter.appendToList(list, true);
        messageAdapter.update();
        // Posted so the selection is applied after the list lays out the new rows; with four rows
        // it selects index 3, the newest message.
        lvRefresh.post(() -> lvRefresh.setSelection(messageAdapter.getCount() - 1));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(AddEvaluateSuccessEvent event) {
        EventBus.getDefault().post(new UpdateAskOrderStatus());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer thread and any pending volume messages so nothing touches the views
        // after destruction, then frees the recorder and the shared media player.
        timeTimer.cancel();
        handler.removeCallbacksAndMessages(null);
        audioRecorderUtils.releaseRecord();
        MediaPlayerUtils.getMediaPlayer().release();
        // Matches the register call in init; without it EventBus would keep a reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
