/*
 * Handles a tapped push notification opened through the push SDK's popup activity. It logs the
 * notice, closes every tracked activity, and starts LoginActivity with START_MAIN_PAGE_FLAG set to
 * 2 in a new, cleared task.
 */
package com.weltera.newbyfarmer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.weltera.newby_master.manager.ActivityManager;

import java.util.Map;

public class PopupPushActivity extends AndroidPopupActivity {

    final static String TAG = "PopupPushActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap)
    {
        Log.d(TAG, "OnMiPushSysNoticeOpened, title: " + title + ", content: "+ summary + ", extMap: " + extraMap);
        // All tracked activities are closed first, so the login screen started next does not sit
        // on top of an old back stack.
        ActivityManager.getAppManager().finishAllActivity();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("START_MAIN_PAGE_FLAG",2);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

}
