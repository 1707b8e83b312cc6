/*
 * Composes a question, an answer or another post type from text plus an optional voice recording
 * and either photos or one video, then posts it once every attachment has uploaded. Each
 * attachment goes to the inherited upload routine with a slot code (0 audio, 1 video, 2 or more
 * photo), and the listener from setListener tracks listed entries in mPaths and finished remote
 * paths in mPhotoOssPaths and mAudioOssPath. The publish button compares finished uploads with
 * listed files and posts at once when they match; otherwise it shows a progress dialog, and the
 * upload that completes the set dismisses it and posts. Recording is toggled by doRecord, while a
 * timer feeds random volume values to the record animation.
 */
package com.weltera.newby_common.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.R2;
import com.weltera.newby_common.entity.AnswerBean;
import com.weltera.newby_common.entity.FileEntityBean;
import com.weltera.newby_common.entity.QuestionAddReturn;
import com.weltera.newby_common.entity.QuestionBean;
import com.weltera.newby_common.event.QuestionListRefreshEvent;
import com.weltera.newby_common.minterface.OnUploadListener;
import com.weltera.newby_common.ui.adapter.ImageQuestionAdapter;
import com.weltera.newby_common.ui.base.MBaseUploadActivity;
import com.weltera.newby_common.ui.view.AskAgreementDialog;
import com.weltera.newby_common.ui.view.CustomClickListener;
import com.weltera.newby_common.ui.view.SoundView;
import com.weltera.newby_common.ui.view.UploadStatusDialog;
import com.weltera.newby_common.utils.AudioRecorderUtils;
import com.weltera.newby_common.utils.MediaPlayerUtils;
import com.weltera.newby_common.utils.UiUtils;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.utils.EditTextUtil;
import com.weltera.newby_master.utils.StringUtil;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_ui.view.RecordView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Relies on the superclass for takePhoto, openSelect, takeVideo, doLoad, the title helpers and
 * rlRight, and for calling the listener returned by setListener.
 */
public class QuestionAddActivity extends MBaseUploadActivity {

    @BindView(R2.id.et_question_add)
    EditText etQuestionAdd;
    @BindView(R2.id.gv_ask)
    GridView gv;
    private ImageQuestionAdapter adapter;
    /**
     * Entries shown in the grid, in insertion order; the delete listener removes the entry at the
     * same index from both this list and mPhotoOssPaths, so the two lists are kept index-aligned.
     */
    private List<String> mPaths;

    private String TAG = "QuestionAddActivity";
    /**
     * Values of mFrom read from START_FROM_KEY; ANSWER also makes the screen read a question id
     * and post through addAnswer.
     */
    public static final int QUESTION = 10;
    public static final int ANSWER = 11;
    public static final String START_FROM_KEY = "START_FROM_KEY";
    public static final String QUESITON_ID_KEY = "QUESITON_ID_KEY";
    public static final String QUESTION_TYPE_KEY = "QUESTION_TYPE_KEY";
    /**
     * Type code sent with the post; 3 retitles the screen and opens BalanceDoctorActivity after
     * posting, and 2 retitles it and hides the warning row and agreement button.
     */
    private int mQuestionType = 1;
    /**
     * Slot code passed to takePhoto or openSelect; it is reset to 2 before every pick, so the
     * increment after the call never carries over to the next pick.
     */
    private int mPosition = 2;

    /**
     * Finished remote paths of photos and of the video, both in one list; initPost tells them
     * apart only by a ".mp4" ending.
     */
    private List<String> mPhotoOssPaths;

    //语音相关
    @BindView(R2.id.recordView)
    RecordView mRecordView;
    @BindView(R2.id.rl_question_add_start)
    RelativeLayout rlQuestionStart;
    @BindView(R2.id.iv_question_add_start)
    ImageView ivQuestionAddStart;
    @BindView(R2.id.tv_question_add_start)
    TextView tvQuestionAddStart;
    @BindView(R2.id.tv_question_add_warn)
    TextView tvQuestionAddWarn;
    @BindView(R2.id.ll_question_add_audio)
    LinearLayout llQuestionAddAudio;
    @BindView(R2.id.ll_question_add_warn)
    LinearLayout llQuestionAddWarn;
    @BindView(R2.id.sound_view)
    SoundView soundView;
    @BindView(R2.id.bt_agreement)
    TextView btAgreement;
    private AudioRecorderUtils audioRecorderUtils;
    private final int MAX = 60;
    private final int READY = 10; //空闲状态
    private final int START = 11;//录音
    private final int FINISH = 12;//完成
    /**
     * Moves to START on the first recorder update and to FINISH on stop; only START makes doRecord
     * stop instead of start.
     */
    private int mAudioStatus = READY; //录音状态
    private int mFrom = QUESTION;
    private String mQuestionId;
    private int mAudioTime;
    private String mAudioPath;
    /**
     * Null until the current recording finishes uploading; a non-empty value counts as one
     * finished file.
     */
    private String mAudioOssPath;

    /**
     * Photos and video exclude each other: each flag blocks the other kind of pick and both reset
     * only when the grid becomes empty.
     */
    private boolean mIsTakePhoto = false;
    private boolean mIsTakeVideo = false;
    private String mVideoOssPath;

    /**
     * Created only when publishing with uploads still pending; once it is non-null, onUploadFinish
     * posts as soon as the counts match.
     */
    private UploadStatusDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_add;
    }


    @Override
    protected void init() {
        initTitle();
        initListener();
        initAudio();
        initRecordView();
        EventBus.getDefault().register(this);
    }

    @Override
    protected OnUploadListener setListener() {
        return new OnUploadListener() {
            @Override
            public void onUploadBegin(int position, String ossPath) {
                Log.e(TAG, "position" + position);
                // Slot 0 (audio) adds nothing here, so the recording never appears in the grid.
                if (position >= 2) {
                    mIsTakePhoto = true;
                    mPaths.add(ossPath);
                    adapter.appendToList(mPaths, true);
                    adapter.update();
                } else if (position == 1) {
                    mIsTakeVideo = true;
                    Log.e(TAG, "path" + ossPath);
                    mPaths.add(ossPath);
                    adapter.appendToList(mPaths, true);
                    adapter.update();
                }
            }

            @Override
            public void onUploading(int allSize, int useSize) {

            }

            @Override
            public void onUploadFinish(int position, String ossPath) {

                Log.e(TAG, position + "position");
                if (position == 0) {
                    mAudioOssPath = ossPath;
                } else if (position >= 2) {
                    if (mPhotoOssPaths.size() < mPaths.size()) { // 上传中被删除的图片不再计入，否则完成数超过文件数
                        mPhotoOssPaths.add(ossPath);
                    }
                    Log.e(TAG, "size===" + mPhotoOssPaths.size());
                } else if (position == 1) {
                    // Same guard as for photos: a finish that arrives after its entry was deleted
                    // is dropped.
                    if (mPhotoOssPaths.size() >= mPaths.size()) {

                    } else
                        mPhotoOssPaths.add(ossPath);
                }

                if (isUploadSuccessAllFile() && dialog != null) { // only after 发布 (it shows the dialog); before it, 发布 posts
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Example: a recording and two photos give 3 files; after the recording and
                    // one photo finish the count is 2, and the second photo's finish makes it 3
                    // and triggers the post.
                    initPost();
                }
            }
        };
    }

    private void initTitle() {
        // mFrom picks the base title, and type codes 3 and 2 then override it.
        if (mFrom == QUESTION) {
            setTitle("提问");
        } else {
            setTitle("回答");
        }
        if (mQuestionType == 3) {
            setTitle("咨询");
        } else if (mQuestionType == 2) {
            setTitle("动态");
            llQuestionAddWarn.setVisibility(View.GONE);
            btAgreement.setVisibility(View.GONE);
        }

        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
        setTitleRightText("发布", R.color.title_main_page);
        // Fast repeated taps go to onFastClick instead of posting again.
        rlRight.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick() {
                hideSoftKeyboard();
                if (mAudioStatus == START) {//如果开始录音但是未停止
                    doRecordFinish();
                }
                // Once the stopped recording's onStop runs, mAudioOssPath is cleared while
                // mAudioPath is set, so the new recording counts as pending until its upload
                // finishes.
                int finishNumber = getUploadFinishNumber();
                int fileNumber = getUploadFileNumber();

                // Example: audio done and one of two photos done gives 2 of 3, so the dialog is
                // shown with those numbers instead of posting.
                if (finishNumber == fileNumber) {
                    initPost();
                } else {
                    showUploadStatusDialog(finishNumber, fileNumber);
                }
            }

            @Override
            protected void onFastClick() {
                ToastView.showError("已经发布了，不要重复点击哦");
            }

        });

    }

    private void showUploadStatusDialog(int finishNumber, int fileNumber) {
        dialog = new UploadStatusDialog(this, finishNumber, fileNumber);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void doHttp() {

    }

    @Override
    protected void getIntentData() {
        // Defaults to QUESTION when the extra is missing; the question id is read only for
        // answers.
        mFrom = getIntent().getIntExtra(START_FROM_KEY, QUESTION);
        if (mFrom == ANSWER) {
            mQuestionId = getIntent().getStringExtra(QUESITON_ID_KEY);
        }
        mQuestionType = getIntent().getIntExtra(QUESTION_TYPE_KEY, 1);
    }

    /**
     * Counts one for a recorded local file plus one per grid entry; with nothing attached it
     * returns 0.
     */
    private int getUploadFileNumber() {
        int start = 0;

        if (StringUtil.isNotEmpty(mAudioPath, true)) {
            start = 1;
        } else {
            start = 0;
        }
        if (mPaths.size() > 0) {
            start = start + mPaths.size();
        }
        Log.e(TAG, "start==" + start);
        return start;
    }

    /**
     * Counts one for a finished audio upload plus one per finished photo or video path.
     */
    private int getUploadFinishNumber() {
        int finish = 0;
        if (StringUtil.isNotEmpty(mAudioOssPath, true)) {
            finish = 1;
        } else {
            finish = 0;
        }
        if (mPhotoOssPaths.size() > 0) {
            finish = finish + mPhotoOssPaths.size();
        }
        Log.e(TAG, "finish==" + finish);
        return finish;
    }


    private boolean isUploadSuccessAllFile() {
        // With no attachments both counts are 0, so a text-only post counts as fully uploaded.
        if (getUploadFileNumber() == getUploadFinishNumber()) {
            return true;
        }
        return false;

    }

    @Override
    public void callBack(String flag, Object result) {

    }

    private void initRecordView() {
        // After the 60-second countdown ends, the listener stops recording exactly as a manual
        // stop does.
        mRecordView.setCountdownTime(MAX);//秒
        mRecordView.setModel(1);
        mRecordView.setOnCountDownListener(() -> {
            doRecordFinish();

        });
    }

    private void initAudio() {
        audioRecorderUtils = new AudioRecorderUtils();

        audioRecorderUtils.setOnAudioStatusUpdateListener(new AudioRecorderUtils.OnAudioStatusUpdateListener() {
            /**
             * 录音中....
             * db为分贝数，time为录音时长
             */
            @Override
            public void onUpdate(double db, long time) {
                Log.e(TAG, "time==" + time + "    db==" + db);
                // Set on every update, so a tap that arrives before the first update still starts
                // rather than stops.
                mAudioStatus = START; //录音中
                // The cast applies to time before the division, so 12500 ms becomes 12 seconds.
                int t = (int) time / 1000;
                setIngText(t);
                mAudioTime = t;
            }

            /**
             * 停止录音
             */
            @Override
            public void onStop(String fileName, String filePath) {
                mAudioStatus = FINISH;
                mAudioPath = filePath;
                soundView.setVisibility(View.VISIBLE);
                soundView.setSecondText(String.valueOf(mAudioTime));
                mRecordView.cancel();
                // The upload below uses slot 0, so only its own finish restores mAudioOssPath.
                mAudioOssPath = null; // 重新录音：等新录音上传完成，不发布旧录音
                doLoad(0, fileName, filePath);

            }
        });

    }


    private void initListener() {
        mPhotoOssPaths = new ArrayList<>();
        //音频
        findViewById(R.id.ll_dialog_bottom_audio).setOnClickListener(view -> checkAudioPermission());
        //拍照
        findViewById(R.id.ll_dialog_bottom_take_photo).setOnClickListener(view -> {
            hideAudioView();

            hideSoftKeyboard();
            if (mIsTakeVideo == true) {
                ToastView.showError("视频和图片只能选择一种");
            } else {
                // Three entries already listed blocks the pick; with 0, 1 or 2 entries it
                // proceeds.
                if (mPaths.size() > 2) {
                    ToastView.showError("目前只支持上传3张图片");
                } else {
                    mPosition = 2;
                    takePhoto(mPosition);
                    mPosition++;
                }
            }

        });
        //选择
        findViewById(R.id.ll_dialog_bottom_select).setOnClickListener(view -> {
            hideAudioView();

            hideSoftKeyboard();
            if (mIsTakeVideo == true) {
                ToastView.showError("视频和图片只能选择一种");
            } else {
                if (mPaths.size() > 2) {
                    ToastView.showError("目前只支持上传3张图片");
                } else {
                    mPosition = 2;
                    openSelect(mPosition);
                    mPosition++;
                }
            }


        });
        //拍摄
        findViewById(R.id.ll_dialog_bottom_video).setOnClickListener(view -> {
            hideAudioView();

            hideSoftKeyboard();
            if (mIsTakePhoto == true) {
                ToastView.showError("视频和图片只能选择一种");
            } else {
                // Video uses slot 1, which onUploadBegin and onUploadFinish treat separately from
                // photos.
                mPosition = 1;
                takeVideo();
            }


        });

        findViewById(R.id.bt_agreement).setOnClickListener(view -> new AskAgreementDialog(this).show());

        mRecordView.setOnClickListener(view -> {
            // Taps within 2000 ms of the previous one are ignored, so one start or stop is not
            // undone by a double tap.
            if (UiUtils.isFastDoubleClick(2000)) {
                return;
            }
            doRecord();
        });

        //录音开始
        rlQuestionStart.setOnClickListener(view -> {
            if (UiUtils.isFastDoubleClick(2000)) {
                return;
            }
            doRecord();

        });
        //播放
        soundView.setOnSoundViewClickListener(view -> {

            soundView.play(mAudioPath);
        });

        mPaths = new ArrayList<>();
        adapter = new ImageQuestionAdapter(this);
        gv.setAdapter(adapter);
        // Removes the grid entry and, when it has already finished, its remote path at the same
        // index; emptying the grid lets either photos or video be chosen again.
        adapter.setOnItemDeleteListener(position -> {
            mPaths.remove(position);
            if (mPhotoOssPaths.size() > position) {
                mPhotoOssPaths.remove(position);
            }
            if (mPaths.size() == 0) {
                mIsTakePhoto = false;
                mIsTakeVideo = false;
            }
            adapter.appendToList(mPaths, true);

            adapter.update();
        });


        // Focusing the text field hides the recording panel before showing the keyboard.
        etQuestionAdd.setOnFocusChangeListener((view, b) -> {
            if (b) {
                hideAudioView();

                etQuestionAdd.setFocusable(b);
                EditTextUtil.showKeyboard(this, etQuestionAdd);
            }
        });
    }

    private void hideAudioView() {
        llQuestionAddAudio.setVisibility(View.GONE);
        llQuestionAddAudio.setAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_exit));
    }

    private void hideSoftKeyboard() {
        EditTextUtil.hideKeyboard(this, etQuestionAdd);
    }

    /**
     * Stops the volume animation timer and the recorder, whose onStop callback records the file
     * and starts its upload, then restores the start button and hides the panel.
     */
    private void doRecordFinish() {
        tvQuestionAddWarn.setText(R.string.audio_stop_warn);
        if (timeTask != null) {
            timeTask.cancel();
        }
        audioRecorderUtils.stopRecord();
        rlQuestionStart.setVisibility(View.VISIBLE);
        mRecordView.setVisibility(View.INVISIBLE);
        hideAudioView();
    }

    private void doRecord() {
        Log.e(TAG, "" + mAudioStatus);
        // Toggles: a running recording is stopped, and any other state starts a new one that
        // replaces the previous file when it stops.
        if (mAudioStatus == START) { //正在录音
            //停止录音
            ivQuestionAddStart.setImageResource(R.mipmap.bg_saying);
            tvQuestionAddStart.setText(R.string.audio_restart);
            doRecordFinish();
        } else {
            mRecordView.setVisibility(View.VISIBLE);
            rlQuestionStart.setVisibility(View.GONE);
            audioRecorderUtils.startRecord();
            mRecordView.start();
            if (timeTask != null) {
                timeTask.cancel();
            }
            // Every 20 ms after a 20 ms delay, a message goes to handler so the volume update runs
            // on the thread that created the handler, not on the timer thread.
            timeTimer.schedule(timeTask = new TimerTask() {
                @Override
                public void run() {

                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }, 20, 20);
        }
    }

    public void checkAudioPermission() {
        String[] perms = {Manifest.permission.RECORD_AUDIO};
        // With permission the recording panel slides in; otherwise permission is requested with
        // request code 1 and the panel stays hidden.
        if (EasyPermissions.hasPermissions(this, perms)) {
            hideSoftKeyboard();
            llQuestionAddAudio.setVisibility(View.VISIBLE);
            llQuestionAddAudio.setAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_enter));
        } else {
            EasyPermissions.requestPermissions(this, "请先获取权限", 1, perms);
        }
    }

    private void setIngText(int time) {
        tvQuestionAddWarn.setText(String.format(getResources().getString(R.string.audio_start_warn), time));
    }

    /**
     * Builds the post from the text, the type code, the question id for answers and one file entry
     * per finished upload.
     */
    private void initPost() {
        QuestionBean questionBean = new QuestionBean();
        QuestionBean.QuestionEntityBean questionEntityBean = new QuestionBean.QuestionEntityBean();

        questionEntityBean.setType(mQuestionType);
        questionEntityBean.setContent(etQuestionAdd.getText().toString());
        if (mFrom == ANSWER) {
            questionEntityBean.setQuestionId(mQuestionId);
        }
        questionBean.setQuestionEntity(questionEntityBean);
        List<FileEntityBean> fileEntityList = new ArrayList<>();
        if (mAudioOssPath == null && mPhotoOssPaths == null) {

        } else {

            // Audio is sent as type "3", paths ending in ".mp4" as "4" and all others as "2".
            if (StringUtil.isNotEmpty(mAudioOssPath, true)) {
                FileEntityBean audio = new FileEntityBean();
                audio.setMultiMediaFilePath(mAudioOssPath);
                audio.setMultiMediaType("3");
                fileEntityList.add(audio);
            }
            if (mPhotoOssPaths != null) {
                for (int i = 0; i < mPhotoOssPaths.size(); i++) {
                    FileEntityBean photo = new FileEntityBean();
                    photo.setMultiMediaFilePath(mPhotoOssPaths.get(i));
                    if (mPhotoOssPaths.get(i).endsWith(".mp4")) {
                        photo.setMultiMediaType("4");
                    } else {
                        photo.setMultiMediaType("2");
                    }

                    fileEntityList.add(photo);
                }
            }
            questionBean.setFileEntityList(fileEntityList);
        }

        // Questions send the QuestionBean; answers wrap the same entity and file list in an
        // AnswerBean for addAnswer.
        if (mFrom == QUESTION) {
            ApiCommon.addQuestion(this, (flag, result) -> {
                doAddReturn(result);
            }, questionBean);
        } else {
            AnswerBean answerBean = new AnswerBean();
            answerBean.setAnswerEntity(questionEntityBean);
            answerBean.setFileEntityList(fileEntityList);
            ApiCommon.addAnswer(this, (flag, result) -> {
                doAddReturn(result);
            }, answerBean);
        }


    }

    /**
     * The result is cast to QuestionAddReturn; type 3 opens BalanceDoctorActivity with the
     * returned result as question id, other types show the returned message, and both post a
     * refresh event and close the screen.
     */
    private void doAddReturn(Object result) {

        QuestionAddReturn questionAddReturn = (QuestionAddReturn) result;
        if (mQuestionType == 3) {
            Intent intent = new Intent(this, BalanceDoctorActivity.class);
            intent.putExtra(BalanceDoctorActivity.QUESTION_ID_KEY, questionAddReturn.getResult());
            startActivity(intent);
        } else {
            ToastView.show(questionAddReturn.getMessage());
        }
        EventBus.getDefault().post(new QuestionListRefreshEvent());

        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the recorder and the shared media player, stops the timer thread, drops queued
        // volume messages and unregisters from EventBus before the superclass teardown.
        audioRecorderUtils.releaseRecord();
        MediaPlayerUtils.getMediaPlayer().release();
        timeTimer.cancel();
        handler.removeCallbacksAndMessages(null);

        EventBus.getDefault().unregister(this);
        hideSoftKeyboard();

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(QuestionListRefreshEvent event) {
    }

    //录音时定时刷新音量动画（随机音量）
    private TimerTask timeTask;  //录音计时器
    /**
     * Daemon timer, so its thread does not keep the process alive.
     */
    private Timer timeTimer = new Timer(true);
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The volume is a random value from 0 to 99, not a measured level.
            int a = (int) (Math.random() * 100);
            mRecordView.setVolume(a);

        }
    };
}
