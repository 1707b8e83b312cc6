/*
 * Gives farmer-app activities navigation helpers that each pass a fixed destination class to the
 * inherited startActivityForName: the main page, the payment success page, or the payment cancel
 * page for failures.
 */
package com.weltera.newbyfarmer.ui.base;

import com.weltera.newby_common.ui.activity.PayCancelActivity;
import com.weltera.newby_common.ui.activity.PaySuccessActivity;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newbyfarmer.ui.activity.MainPageActivity;

public abstract class NewByFarmerBaseActivity extends MBaseActivity {
	public void startMainPage() {
		startActivityForName(MainPageActivity.class);
	}
	public void startPaySuccessPage() {
		startActivityForName(PaySuccessActivity.class);
	}
	public void startPayFailPage() {
		startActivityForName(PayCancelActivity.class);
	}
}
