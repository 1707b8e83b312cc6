/*
 * Lists question records in pages of 20, drawn by CircleRecordAdapter, for the doctor user id held
 * in SpHelperCommon. The list takes part in nested scrolling. A MediaPlayerUtils instance is taken
 * in init and released when the view is destroyed, and a player is also released on stop and
 * destroy.
 */
package com.weltera.newby_common.ui.fragment.findDoctor;

import android.support.v4.view.ViewCompat;
import android.view.View;

import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.QuestionBean;
import com.weltera.newby_common.entity.QuestionList;
import com.weltera.newby_common.ui.adapter.CircleRecordAdapter;
import com.weltera.newby_common.ui.base.MBaseListFragment;
import com.weltera.newby_common.utils.MediaPlayerUtils;
import com.weltera.newby_common.webservice.ApiCommon;

/**
 * 兽医问答记录
 */
public class DoctorCircleRecordFragment extends MBaseListFragment<QuestionBean, QuestionList, CircleRecordAdapter> {

    private String TAG = "DoctorCircleRecordFragment";
    private MediaPlayerUtils mediaPlayerUtils;

    @Override
    protected void init(View view) {
        initMediaPlayer();
        setListViewDivider(3);//添加划线
        // Lets the list view join nested scrolling, so it can scroll together with a parent that
        // supports it.
        ViewCompat.setNestedScrollingEnabled(mListView, true);
    }

    @Override
    protected void getDataFromServer(int page) {
        // Unlike AskFragment's request, this one sends the stored doctor user id and the fixed
        // value 2, and reads the id again on each page.
        ApiCommon.getQuestionList(getActivity(), this, page,20, SpHelperCommon.getInstance(getActivity()).getDoctorUserId(),2);
    }

    @Override
    protected Class<CircleRecordAdapter> getAdapter() {
        return CircleRecordAdapter.class;
    }

    @Override
    protected void initData() {
        getDataFromServer(1);
    }

    @Override
    protected void initListener() {

    }

    private void initMediaPlayer() {
        mediaPlayerUtils = MediaPlayerUtils.getMediaPlayer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the instance captured in init. onStop and onDestroy instead release whatever
        // getMediaPlayer returns at that moment.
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
