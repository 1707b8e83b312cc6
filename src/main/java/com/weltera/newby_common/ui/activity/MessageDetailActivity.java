/*
 * Shows one MessageBean taken from the launching intent and puts its creation time, title and
 * alert text into three text views. The screen makes no network request, so doHttp and callBack
 * are left empty.
 */
package com.weltera.newby_common.ui.activity;

import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.MessageBean;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.utils.TimeUtils;

/**
 * 消息详情页
 */
public class MessageDetailActivity extends MBaseActivity {
    /**
     * Callers must store the MessageBean parcel under this key in the intent that starts this
     * screen.
     */
    public static final String MESSAGE_DETAIL_KEY = "MESSAGE_DETAIL_KEY";
    private String TAG = "MessageDetailActivity";
    private TextView tvDate, tvTitle, tvContent;

    private MessageBean listBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initView() {
        initTitle();
        setView();
    }

    private void initTitle() {
        setTitle("消息详情");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    private void setView() {
        tvDate = findViewById(R.id.tv_message_detail_date);
        tvTitle = findViewById(R.id.tv_message_detail_title);
        tvContent = findViewById(R.id.tv_message_detail_content);

        // Reads listBean, so getIntentData must have stored it first. If the extra was absent,
        // listBean is null and this line throws NullPointerException.
        tvDate.setText(TimeUtils.stampToDateSecond(listBean.getCreateDate()));
        tvTitle.setText(listBean.getMessageTitle());
        tvContent.setText(listBean.getMessageAlert());
    }

    @Override
    protected void getIntentData() {
        // Yields null when no parcel is stored under MESSAGE_DETAIL_KEY, and setView would then
        // fail.
        listBean = getIntent().getParcelableExtra(MESSAGE_DETAIL_KEY);
    }

    @Override
    protected void doHttp() {

    }

    @Override
    public void callBack(String url, Object o) {

    }
}
