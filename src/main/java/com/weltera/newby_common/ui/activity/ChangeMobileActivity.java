/*
 * Lets the user rebind the account to a new phone number: it shows the saved number, requests an
 * SMS code for the new one, then submits the number and code. The code button starts a 60-second
 * countdown only when the SMS request replies with code 200, and the timer's onFinish restores the
 * button. The submission passes this activity to ApiCommon as the listener, so its result arrives
 * in callBack. On code 200, callBack saves the new number in SpHelperCommon and closes the screen.
 */
package com.weltera.newby_common.ui.activity;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.ChangeMobile;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.utils.EditTextUtil;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;

public class ChangeMobileActivity extends MBaseActivity {

    private Button btGetCode, btConfirm;
    private EditText etNewMobile, etCode;
    private TextView tvOldMobile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_mobile;
    }

    @Override
    protected void initView() {
        initTitle();
        findView();
        setView();
    }

    private void findView() {
        etNewMobile = findViewById(R.id.et_change_new);
        etCode = findViewById(R.id.et_change_code);
        tvOldMobile = findViewById(R.id.tv_change_old);
        btGetCode = findViewById(R.id.bt_get_code);
        btGetCode.setOnClickListener(v -> {
            //获取验证码请求
            if (EditTextUtil.isInputedCorrect(this,etNewMobile, 3)) {
                ApiCommon.getSmsCode(this, (tag, object) -> {
                    Response response = (Response) object;
                    // Only a 200 reply greys out and locks the button and starts the countdown;
                    // any other code leaves it usable, but the server message toast shows either
                    // way.
                    if (response.getCode() == 200){
                        btGetCode.setBackgroundResource(R.drawable.bg_button_grey_corner);
                        btGetCode.setTextColor(getResources().getColor(R.color.text_color_dark));
                        // v is btGetCode itself, so the lock set here is released in the timer's
                        // onFinish.
                        v.setClickable(false);
                        timer.start();
                    }
                    ToastView.show(response.getMessage());
                },etNewMobile.getText().toString().trim(),3);

            }else {
                ToastView.showError("请输入手机号！");
            }
        });
        findViewById(R.id.bt_change_confirm).setOnClickListener(v -> {
            // Nothing is sent unless both the new number and the code pass the helper checks; a
            // failed check stops here.
            if(EditTextUtil.isInputedCorrect(this,etNewMobile, 3) && EditTextUtil.isInputedCorrect(this,etCode,0,"请输入验证码")){
                doChange(etNewMobile.getText().toString().trim(),etCode.getText().toString().trim());
            }

        });
        etNewMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String mobile = s.toString();
                // This only warns on each change past 11 characters; the text is not cut or
                // blocked, so a longer value still reaches the checks above.
                if (mobile.length()>11){
                    ToastView.showError("手机号长度不能超过11位");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //定时器60秒
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so for example 59400 ms left shows as 59
            // followed by the seconds unit.
            btGetCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Reverses what the 200 branch of the SMS reply did, so the user can request a new
            // code.
            btGetCode.setClickable(true);
            btGetCode.setText("发送验证码");
            btGetCode.setBackgroundResource(R.drawable.sel_button_blue_corner);
            btGetCode.setTextColor(getResources().getColor(R.color.bg_color_white));
        }
    };
    private void initTitle() {
        setTitle("修改绑定手机");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    private void setView() {
        // The old number shown is the locally saved account value, not one fetched from the
        // server.
        String mobile = SpHelperCommon.getInstance(this).getUserAccount();
        tvOldMobile.setText(mobile);
    }

    private void doChange(String newMobile, String code){
        // Passing this activity as the listener routes the reply to callBack below.
        ApiCommon.changeBindMobile(this, this, newMobile, code);
    }

    @Override
    public void callBack(String tag, Object object) {
        // A null reply is ignored, and a non-null one is cast to ChangeMobile.
        if(object != null) {
            ChangeMobile changeMobile = (ChangeMobile) object;
            ToastView.show(changeMobile.getMessage());
            if (changeMobile.getCode() == 200) {
                //保存新手机号
                SpHelperCommon.getInstance(this).putUserAccount(etNewMobile.getText().toString().trim());
                finish();
                Log.e("username",etNewMobile.getText().toString().trim());
            }
        }
    }

    @Override
    protected void doHttp() {

    }

    @Override
    protected void getIntentData() {

    }
}
