/*
 * Shows one question, received as a parcelable in the intent, above a paged list of its answers
 * loaded from the server. init and the answer request both read questionBean, which only
 * getIntentData sets, so getIntentData must run first; it also saves the asker's user id in shared
 * preferences. init fills the header views and registers with EventBus, so a
 * QuestionListRefreshEvent posted elsewhere reloads the answers on the main thread. onDestroy
 * unregisters from EventBus and releases the shared media player.
 */
package com.weltera.newby_common.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.R2;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.AnswerBean;
import com.weltera.newby_common.entity.AnswerList;
import com.weltera.newby_common.entity.FileEntityBean;
import com.weltera.newby_common.entity.QuestionBean;
import com.weltera.newby_common.event.QuestionListRefreshEvent;
import com.weltera.newby_common.ui.adapter.AnswerAdapter;
import com.weltera.newby_common.ui.base.MBaseListActivity;
import com.weltera.newby_common.ui.view.FriendCircleImageView;
import com.weltera.newby_common.ui.view.SoundView;
import com.weltera.newby_common.utils.MediaPlayerUtils;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.utils.TimeUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionDetailActivity extends MBaseListActivity<AnswerBean, AnswerList, AnswerAdapter> {

    @BindView(R2.id.tv_item_ask_name)
    TextView tvItemAskName;
    @BindView(R2.id.tv_item_ask_date)
    TextView tvItemAskDate;
    @BindView(R2.id.tv_item_ask_content)
    TextView tvItemAskContent;
    @BindView(R2.id.sound_view)
    SoundView soundView;
    @BindView(R2.id.gv_item_ask)
    FriendCircleImageView gvItemAsk;

    /**
     * 回答问题
     */
    @BindView(R2.id.ll_question_answer)
    LinearLayout llBottom;

    /**
     * 携带数据
     */
    private QuestionBean questionBean;

    private ImageView ivDoctor;

    @Override
    protected void init() {
        initTitle();
        initQuestionData();
        // Paired with the unregister in onDestroy; without it the bus would keep a reference to
        // the destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void getDataFromServer(int page) {
        // Asks for answers to this question in pages of 10; the page number is supplied by the
        // base list activity.
        ApiCommon.getAnswerList(this, this, questionBean.getQuestionEntity().getQuestionId(), page, 10);
    }

    @Override
    protected Class<AnswerAdapter> getAdapter() {
        return AnswerAdapter.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_information;
    }

    @Override
    protected void initListener() {
        initAdapter();
        // Opens QuestionAddActivity with start code 11 and this question's id.
        findViewById(R.id.ll_question_bottom).setOnClickListener(v -> {
            Intent intent = new Intent(QuestionDetailActivity.this, QuestionAddActivity.class);
            intent.putExtra("START_FROM_KEY", 11);
            intent.putExtra("QUESITON_ID_KEY", questionBean.getQuestionEntity().getQuestionId());
            startActivity(intent);
        });

        // Pull-to-refresh is turned off for the answer list.
        refreshLayout.setEnableRefresh(false);
        // Lets the answer list take part in nested scrolling with the layout that holds it.
        ViewCompat.setNestedScrollingEnabled(mListView, true);
    }

    private void initTitle() {
        setTitle("问题详情");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    private void initQuestionData() {
        tvItemAskName.setText(questionBean.getQuestionEntity().getRealName());
        tvItemAskDate.setText(TimeUtils.stampToDateDay(questionBean.getQuestionEntity().getCreateDate()));
        tvItemAskContent.setText(questionBean.getQuestionEntity().getContent());

        List<FileEntityBean> audioFileEntityList = questionBean.getAudioFileEntityList();
        // The sound view is visible only when at least one audio file exists, so the tap handler's
        // get(0) is not reached through the hidden view.
        if (audioFileEntityList.size() > 0) {
            soundView.setVisibility(View.VISIBLE);
        } else {
            soundView.setVisibility(View.GONE);
        }
        soundView.setOnSoundViewClickListener(v -> soundView.play(audioFileEntityList.get(0).getMultiMediaFilePath()));

        List<FileEntityBean> fileEntityList = questionBean.getFileEntityList();
        gvItemAsk.setImageUrls(fileEntityList, 3, true);
        gvItemAsk.setOnImageClickListener(position -> {

//            判断是否为视频
            if (fileEntityList.get(position).getMultiMediaType().equals("4")) {
                VideoPlayActivity.startVideoPlay(this, fileEntityList.get(position).getMultiMediaFilePath());
            } else {
                // Passes the whole file list and the tapped position so the viewer can open at
                // that image.
                PhotoViewActivity.start(this, position, questionBean.getFileEntityList());
            }
        });

//        兽医  大师都可以回答
        if (!SpHelperCommon.getInstance(this).getIsVet() && !SpHelperCommon.getInstance(this).getIsMaster()
                //非自己的问题也不能提问
                && !questionBean.getQuestionEntity().getUserId().equals(SpHelperCommon.getInstance(this).getUserId())) {
            // The answer bar stays visible for vets, masters or the asker. For example, an
            // ordinary user viewing someone else's question has both flags false and a different
            // user id, so the bar is hidden.
            llBottom.setVisibility(View.GONE);
        }
    }

    @Override
    protected void doHttp() {
        super.doHttp();
    }

    @Override
    protected void getIntentData() {
        questionBean = getIntent().getParcelableExtra(QuestionDetailActivity.class.getName());

        // Stores the asker's id in shared preferences at the time the question is read from the
        // intent.
        SpHelperCommon.getInstance(this).putQuestionUserId(questionBean.getQuestionEntity().getUserId());

    }

    private void initAdapter() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(QuestionListRefreshEvent event) {
        // Reloads the answers, for example after an answer was added on another screen.
        doHttp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared player so that audio started from the sound view does not keep
        // playing after the screen closes.
        MediaPlayerUtils.getMediaPlayer().release();
        EventBus.getDefault().unregister(this);
    }
}
