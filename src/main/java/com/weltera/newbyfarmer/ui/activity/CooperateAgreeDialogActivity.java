/*
 * Shows a dialog-styled screen that asks the farmer to accept a cooperative's invitation. onCreate
 * sizes the window, binds the views, and then checkIsHaveCooperate asks the server for cooperative
 * details, but only when no cooperative id is stored locally. If the reply says the user has not
 * joined and names a cooperative, its details fill the views and both buttons are wired. Confirm
 * sends code 2, stores the id and posts CooperateAgreeEvent; cancel sends code 3. Each button then
 * closes the screen, and the request's reply message appears as a toast.
 */
package com.weltera.newbyfarmer.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.CooperateBean;
import com.weltera.newby_common.entity.Cooperative;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.utils.TimeUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;
import com.weltera.newbyfarmer.R;
import com.weltera.newbyfarmer.event.CooperateAgreeEvent;
import com.weltera.newbyfarmer.webService.ApiFarmer;

import org.greenrobot.eventbus.EventBus;

public class CooperateAgreeDialogActivity extends Activity {

    private TextView tvName;
    private TextView tvLeague;
    private TextView tvAddress;
    private TextView tvDate;
    private Button btCancel;
    private Button btConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_cooperate_agree);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is 80 percent of the screen width; for example, a 1080-pixel-wide display
        // gives 864 pixels after truncation.
        double d = this.getResources().getDisplayMetrics().widthPixels * 0.8;
        lp.width = (int) d;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.bg_dialog_shape);
        // Taps outside the window do not close it, so the user closes it through the buttons.
        setFinishOnTouchOutside(false);
        findView();
        // findView has to run first, because the reply handler writes into the bound views.
        checkIsHaveCooperate();
    }

    private void findView() {
        btCancel = (Button) findViewById(R.id.bt_dialog_cancel);
        btConfirm = (Button) findViewById(R.id.bt_dialog_confirm);
        tvDate = (TextView) findViewById(R.id.tv_dialog_cooperate_date);
        tvName = (TextView) findViewById(R.id.tv_dialog_cooperate_name);
        tvLeague = (TextView) findViewById(R.id.tv_dialog_cooperate_league);
        tvAddress = (TextView) findViewById(R.id.tv_dialog_cooperate_address);
    }

    private void checkIsHaveCooperate() {
        String cooperativeId = SpHelperCommon.getInstance(this).getUserCooperateId();
        // Both a null and an empty id mean no cooperative is stored yet.
        if (cooperativeId == null || cooperativeId.length() == 0) {
            ApiCommon.getCooperativeDetail(this, (tag, obj) -> {
                if (obj != null) {
                    Cooperative cooperative = (Cooperative) obj;
                    if (!cooperative.getResult().isJoined() && null != cooperative.getResult().getCooperative()) {
                        showCooperateAgreeDialog(cooperative.getResult().getCooperative());
                    }
                }
            }, "");
        }
    }

    private void showCooperateAgreeDialog(CooperateBean.CooperativeBean cooperative) {
        if (null != cooperative) {
            String date = TimeUtils.stampToDate(cooperative.getRegistrationDate());
            tvDate.setText(date);
            tvName.setText(cooperative.getCooperativeName());
            tvLeague.setText(cooperative.getLegalPerson());
            // The address is province, city, district and street address joined with no
            // separators.
            StringBuffer str = new StringBuffer();
            str.append(cooperative.getProvince()).append(cooperative.getCity()).append(cooperative.getDistrict())
                    .append(cooperative.getAddress());
            tvAddress.setText(str);
        }
        btConfirm.setOnClickListener(v -> {
            doAgree(2, cooperative.getCooperativeId());
            // The id is stored at once, so a later checkIsHaveCooperate finds it non-empty and
            // skips the server request.
            SpHelperCommon.getInstance(this).putUserCooperateId(cooperative.getCooperativeId());
            EventBus.getDefault().post(new CooperateAgreeEvent());
            finish();
        });
        btCancel.setOnClickListener(v -> {
            doAgree(3, cooperative.getCooperativeId());
            finish();
        });
    }

    private void doAgree(int agree, String cooperativeId) {
        ApiFarmer.cooperateAgree(this, (tag, object) -> {
            Response response = (Response) object;
            ToastView.show(response.getMessage());
        }, cooperativeId, agree);
    }
}
