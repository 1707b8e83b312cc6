/*
 * Shows the question-and-answer list in pages of 20, with a title bar link and a draggable add
 * button. The fragment is an EventBus subscriber from init until onDestroyView, and each
 * QuestionListRefreshEvent reloads page 1. Tapping a question passes its bean to
 * QuestionDetailActivity through startActivityForParcel. A MediaPlayerUtils instance is released
 * on view destruction, stop and destroy.
 */
package com.weltera.newby_common.ui.fragment.findDoctor;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.QuestionBean;
import com.weltera.newby_common.entity.QuestionList;
import com.weltera.newby_common.event.QuestionListRefreshEvent;
import com.weltera.newby_common.ui.activity.QuestionAddActivity;
import com.weltera.newby_common.ui.activity.QuestionDetailActivity;
import com.weltera.newby_common.ui.activity.QuestionRecordActivity;
import com.weltera.newby_common.ui.adapter.AskAdapter;
import com.weltera.newby_common.ui.base.MBaseListFragment;
import com.weltera.newby_common.ui.view.FreeView;
import com.weltera.newby_common.utils.MediaPlayerUtils;
import com.weltera.newby_common.webservice.ApiCommon;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 牛羊问答
 */

public class AskFragment extends MBaseListFragment<QuestionBean, QuestionList, AskAdapter> {

    private String TAG = "AskFragment";

    private FreeView freeView;
    private MediaPlayerUtils mediaPlayerUtils;

    @Override
    protected void init(View view) {
        initTitle();
        EventBus.getDefault().register(this);//注册事件
        initFreeView(view);
        initMediaPlayer();
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        setTitle("牛羊问答");
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
        setTitleRightText("我的提问", R.color.text_color_dark);
        // The right title area, labelled 我的提问, opens QuestionRecordActivity.
        rlRight.setOnClickListener(v -> startActivityForName(QuestionRecordActivity.class));
    }

    private void initFreeView(View view) {
        freeView = (FreeView) view.findViewById(R.id.iv_ask_add);
        freeView.setOnClickListener(v -> {
            // The click opens QuestionAddActivity only when isDrag is false, so a touch that
            // FreeView treats as a drag does not open the add screen.
            if (!freeView.isDrag()) {
                startActivityForName(QuestionAddActivity.class);
            }
        });
    }

    @Override
    protected void getDataFromServer(int page) {
        ApiCommon.getQuestionList(getActivity(), this,this,page,20);
    }

    @Override
    protected Class<AskAdapter> getAdapter() {
        return AskAdapter.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ask;
    }

    @Override
    protected void initData() {
        getDataFromServer(1);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(bean -> {
            startActivityForParcel(QuestionDetailActivity.class, bean);
        });
        adapter.setOnPreviewListener((audioUrl,  imageView, holder) -> {
            // The preview icon is switched to the audio_play_anim drawable and read back as an
            // AnimationDrawable. The cast requires that resource to be an animation list.
            imageView.setImageResource(R.drawable.audio_play_anim);
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        });
    }

    private void initMediaPlayer() {
        mediaPlayerUtils = MediaPlayerUtils.getMediaPlayer();
    }

    /**
     * 修改操作,刷新该界面数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(QuestionListRefreshEvent event) {
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register call in init. EventBus rejects registering a subscriber that is
        // already registered, so these two calls must stay paired.
        EventBus.getDefault().unregister(this);//注销事件
        mediaPlayerUtils.release();
    }

    @Override
    public void onStop() {
        super.onStop();
        MediaPlayerUtils.getMediaPlayer().release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MediaPlayerUtils.getMediaPlayer().release();
    }
}
