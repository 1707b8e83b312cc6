/*
 * Base class for this module's activities. It gives subclasses shortcuts to the payment result
 * screens, and asks for the main page by posting an event instead of starting an activity.
 */
package com.weltera.newby_common.ui.base;

import com.weltera.newby_common.event.StartMainPageEvent;
import com.weltera.newby_common.ui.activity.PayCancelActivity;
import com.weltera.newby_common.ui.activity.PaySuccessActivity;
import com.weltera.newby_master.base.MBaseActivity;

import org.greenrobot.eventbus.EventBus;

public abstract class NewByCommonBaseActivity extends MBaseActivity {

    public void startMainPage(){
        // Posts to the default EventBus, so the main page opens only if a registered subscriber
        // handles StartMainPageEvent.
        EventBus.getDefault().post(new StartMainPageEvent());
    }

    public void startPaySuccessPage(){startActivityForName(PaySuccessActivity.class);}

    public void startPayFailPage(){startActivityForName(PayCancelActivity.class);}

}
