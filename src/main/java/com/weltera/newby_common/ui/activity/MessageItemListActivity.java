/*
 * Shows a paged list of messages of one numeric type, which comes in through the launching intent.
 * getIntentData reads the type, init uses it to pick the title and list styling, and
 * getDataFromServer asks ApiCommon for pages of that type. Tapping a row opens
 * MessageDetailActivity with the tapped item.
 */
package com.weltera.newby_common.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.MessageBean;
import com.weltera.newby_common.entity.MessageList;
import com.weltera.newby_common.ui.adapter.MessageAdapter;
import com.weltera.newby_common.ui.base.MBaseListActivity;
import com.weltera.newby_common.webservice.ApiCommon;

/**
 * 消息列表
 */
public class MessageItemListActivity extends MBaseListActivity<MessageBean, MessageList, MessageAdapter> {
    /**
     * Extra key shared by start, which writes the type, and getIntentData, which reads it back.
     */
    public static final String MESSAGE_TYPE_KEY = "MESSAGE_TYPE_KEY";

    private int mMessageType;

    @Override
    protected void init() {
        initTitle();
        setListViewDivider(3);
    }

    public static void start(Context context, int messageType) {
        Intent intent = new Intent(context, MessageItemListActivity.class);
        intent.putExtra(MESSAGE_TYPE_KEY, messageType);
        context.startActivity(intent);
    }

    private void initTitle() {
        // Only types 1 to 4 set a title; any other value leaves the title unset, while the icon
        // and colours below are still applied.
        if (mMessageType == 1) {
            setTitle(getString(R.string.message_system));
        } else if (mMessageType == 2) {
            setTitle(getString(R.string.message_order));
        } else if (mMessageType == 3) {
            setTitle(getString(R.string.message_question));
        } else if (mMessageType == 4) {
            setTitle(getString(R.string.message_account));
        }
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    @Override
    protected void getDataFromServer(int index) {
        // Requests page index from the base list class with a fixed page size of 20 and the type
        // filter; the response arrives through the activity passed as the callback.
        ApiCommon.getMessageList(this, this, index, 20, mMessageType);
    }

    @Override
    protected Class<MessageAdapter> getAdapter() {
        return MessageAdapter.class;
    }

    @Override
    protected void initListener() {
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, MessageDetailActivity.class);
            // Passes the adapter item at the tapped position under a literal key; the receiving
            // activity must read the same key.
            intent.putExtra("MESSAGE_DETAIL_KEY", adapter.getItem(position));
            startActivity(intent);
        });
    }

    @Override
    protected void getIntentData() {
        // Falls back to 2 when the extra is missing, so a bare launch shows the order-message
        // title and fetches type 2.
        mMessageType = getIntent().getIntExtra(MESSAGE_TYPE_KEY, 2);
    }

}
