/*
 * Lists the current user's questions, fetched page by page through
 * ApiCommon.getQuestionListByUserId and shown by AskAdapter. The user id for each request is read
 * from SpHelperCommon. Page 1 is loaded in initData, and again on each QuestionListRefreshEvent
 * delivered on the main thread. Those events arrive only while the fragment is registered with
 * EventBus, from init to onDestroyView. A row tap opens QuestionDetailActivity with the tapped
 * bean. The player from MediaPlayerUtils.getMediaPlayer is released in onStop, onDestroyView and
 * onDestroy.
 */
package com.weltera.newby_common.ui.fragment.myAsk;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.weltera.newby_common.R;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.QuestionBean;
import com.weltera.newby_common.entity.QuestionList;
import com.weltera.newby_common.event.QuestionListRefreshEvent;
import com.weltera.newby_common.ui.activity.QuestionDetailActivity;
import com.weltera.newby_common.ui.adapter.AskAdapter;
import com.weltera.newby_common.ui.base.MBaseListFragment;
import com.weltera.newby_common.utils.MediaPlayerUtils;
import com.weltera.newby_common.webservice.ApiCommon;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 医生回复记录下的提问记录
 */
public class DoctorAnswerRecordMiddleFragment extends MBaseListFragment<QuestionBean, QuestionList, AskAdapter> {
    private String TAG = "DoctorAnswerRecordFragment";
    private MediaPlayerUtils mediaPlayerUtils;


    @Override
    protected void init(View view) {
        EventBus.getDefault().register(this);
        initMediaPlayer();
        // Enables nested scrolling on the list so it can scroll together with an enclosing
        // nested-scrolling parent.
        ViewCompat.setNestedScrollingEnabled(mListView, true);
    }

    @Override
    protected void getDataFromServer(int page) {
        // The user id is read from SpHelperCommon on every call, so each page request uses
        // whatever id is stored at that moment.
        ApiCommon.getQuestionListByUserId(getActivity(), this, page, 20, SpHelperCommon.getInstance(getActivity()).getUserId(), 1);
    }

    @Override
    protected Class<AskAdapter> getAdapter() {
        return AskAdapter.class;
    }

    @Override
    protected void initData() {
        getDataFromServer(1);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(bean -> startActivityForParcel(QuestionDetailActivity.class, bean));

        adapter.setOnPreviewListener((previewUrl, imageView, container) -> {

            imageView.setImageResource(R.drawable.audio_play_anim);
            // The cast succeeds only because the resource set just above inflates to an
            // AnimationDrawable; any other drawable type would throw ClassCastException here.
            AnimationDrawable anim = (AnimationDrawable) imageView.getDrawable();

        });
    }

    /**
     * 初始化播放器
     */
    private void initMediaPlayer() {
        // Kept in a field so onDestroyView can release the same instance.
        mediaPlayerUtils = MediaPlayerUtils.getMediaPlayer();

    }

    /**
     * 更新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(QuestionListRefreshEvent event) {
        // Goes through initData, so event refreshes and the first load issue the same page-1
        // request.
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        mediaPlayerUtils.release();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Released at stop, at view destruction and at destroy, so the player is freed by
        // whichever of these callbacks runs first.
        MediaPlayerUtils.getMediaPlayer().release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MediaPlayerUtils.getMediaPlayer().release();
    }
}
