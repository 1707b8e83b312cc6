/*
 * Drives a phone-number and SMS-code sign-in screen. On start it asks for location permission and
 * reads a last known position into latitude and longitude. It then checks stored credentials: an
 * unauthorized redirect clears the tokens and fills in the saved account, while a stored token
 * schedules a token refresh. Both login and refresh name this activity as the reply handler, so
 * callBack stores the returned user fields, binds the push account and routes by confirmation
 * state. The code button starts a 60-second countdown that blocks resending.
 */
package com.weltera.newbyfarmer.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.sdk.android.push.CommonCallback;
import com.weltera.newby_common.db.SmsType;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.utils.ManifestUtil;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.net.MessagePush;
import com.weltera.newby_master.net.NewbyRequest;
import com.weltera.newby_master.utils.EditTextUtil;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;
import com.weltera.newby_master.vo.UserLogin;
import com.weltera.newbyfarmer.R;
import com.weltera.newbyfarmer.db.SpHelperFarmer;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class LoginActivity extends MBaseActivity implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {


    private EditText etUserID;
    private EditText etPassword;

    private Button bt;
    /**
     * Read in getIntentData, defaulting to 0 when the extra is absent, and forwarded unchanged to
     * MainPageActivity when hasConfirm is 2.
     */
    private int mFlag;
    /**
     * Extra key under which the login result bean is handed to the registration and information
     * confirmation screens.
     */
    public static final String USER_DATA_KEY = "USER_DATA_KEY";

    @Override
    protected void initView() {
        initTitle();
        findView();

        // Location reading and the login check run here only when permission is already held;
        // otherwise onPermissionsGranted runs both, or onPermissionsDenied runs only checkIsLogin.
        if (checkPermission()) {
            initLocation();
            checkIsLogin();
        }
    }

    private void findView() {
        etUserID = (EditText) findViewById(R.id.et_login_username);
        etPassword = (EditText) findViewById(R.id.et_login_passwd);
        //发送验证码
        bt = (Button) findViewById(R.id.bt_get_code);
        bt.setOnClickListener(view -> {
            // Requests a LOGIN-type SMS code and shows whatever message the server returns; the
            // button lock and countdown start right after sending, without waiting for the reply.
            if (EditTextUtil.isInputedCorrect(this, etUserID, 3)) {
                ApiCommon.getSmsCode(this, (tag, response) -> {
                    Response res = (Response) response;
                    ToastView.show(res.getMessage());
                }, etUserID.getText().toString().trim(), SmsType.LOGIN);
                //设置按钮不可点击，开始倒计时
                bt.setBackgroundResource(R.drawable.bg_button_grey_corner);
                bt.setTextColor(getResources().getColor(R.color.text_color_dark));
                // view is bt itself, so the restyled button also stops taking clicks until the
                // timer's onFinish turns it back on.
                view.setClickable(false);
                timer.start();
            } else {
                ToastView.showError("请输入手机号！");
            }
        });

        // Both fields must pass EditTextUtil's check, the code field with its own prompt; trimmed
        // values are then sent to doLogin.
        findViewById(R.id.btn_login).setOnClickListener(view -> {
            if (!EditTextUtil.isInputedCorrect(this, etUserID, 3)) {
                return;
            }

            if (!EditTextUtil.isInputedCorrect(this, etPassword, 0, "请输入验证码")) {
                return;
            }



            doLogin(etUserID.getText().toString().trim(), etPassword.getText().toString().trim());

        });
        etUserID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only a warning: the text is not cut, so a 12-digit entry stays in the field and
                // still reaches the validators.
                if (charSequence.toString().length() > 11) {
                    ToastView.showError("手机号长度不能超过11位");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 验证码倒计时1分钟
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        // Integer division gives whole seconds: with 45300 ms left the label reads 45秒, counting
        // down from about 60 with 1000 ms ticks.
        @Override
        public void onTick(long millisUntilFinished) {
            //计时过程显示
            bt.setText(millisUntilFinished / 1000 + "秒");
        }

        // Restores the clickable state, label and blue style taken away when the code was sent.
        @Override
        public void onFinish() {
            //计时完毕时触发
            bt.setClickable(true);
            bt.setText("发送验证码");
            bt.setBackgroundResource(R.drawable.sel_button_blue_corner);
            bt.setTextColor(getResources().getColor(R.color.bg_color_white));
        }
    };

    private void initTitle() {
        setTitleBackground(R.color.title_cart);
    }

    /**
     * The push device id is saved before the request, so it is stored whether or not login
     * succeeds. Coordinates are sent as they are at call time, which is 0.0 if no location was
     * read; the reply reaches callBack because this activity is passed as the listener.
     */
    private void doLogin(String account, String code) {

        SpHelperCommon.getInstance(this).putPushDeviceId(MessagePush.getPushService().getDeviceId());
        ApiCommon.login(this, this, account, code,
                "YW5kcm9pZF9mYXJtZXI6ZmFybWVy", ManifestUtil.getManifestText(this, getString(R.string.newby_tags_current)), String.valueOf(longitude), String.valueOf(latitude));
    }

    /**
     * Returns true only when a stored token exists and a refresh has been scheduled; an
     * unauthorized redirect or an empty token returns false and leaves the user to log in by hand.
     */
    private boolean checkIsLogin() {
        Intent intent = getIntent();
        if (intent != null) {
            int code = intent.getIntExtra(NewbyRequest.UNAUTHORIZE_REQUEST_CODE_NAME, -1);
            if (NewbyRequest.UNAUTHORIZE_REQUEST_CODE == code) {
                // Blanking both tokens makes the later empty-token check fail, so no refresh is
                // attempted after an unauthorized redirect.
                SpHelperCommon.getInstance(this).putToken("");
                SpHelperCommon.getInstance(this).putRefreshToken("");
                String userName = SpHelperCommon.getInstance(this).getUserAccount();
                etUserID.setText(userName);
                return false;
            }
        }

        String token = SpHelperCommon.getInstance(this).getToken();
        if (!TextUtils.isEmpty(token)) {
            // The refresh runs 500 ms later on a Handler tied to the current looper, and it reads
            // latitude and longitude only then. It fills the account field first so callBack can
            // save it again from the field.
            new Handler().postDelayed(() -> {
                String userName = SpHelperCommon.getInstance(this).getUserAccount();
                String refreshToken = SpHelperCommon.getInstance(this).getRefreshToken();
                Log.e("login", userName);
                etUserID.setText(userName);
                ApiCommon.refreshToken(this, this, refreshToken, "YW5kcm9pZF9mYXJtZXI6ZmFybWVy", ManifestUtil.getManifestText(this, getString(R.string.newby_tags_current)), String.valueOf(longitude), String.valueOf(latitude));
            }, 500);

            return true;
        }
        return false;
    }

    /**
     * Nothing is requested at creation; all network calls start from the buttons or from
     * checkIsLogin.
     */
    @Override
    protected void doHttp() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_farmer;
    }

    @Override
    protected void getIntentData() {
        mFlag = getIntent().getIntExtra("START_MAIN_PAGE_FLAG", 0);
    }

    /**
     * Shared reply handler for both login and refresh: a null response is ignored, any code other
     * than 200 shows the server message, and 200 stores tokens, ids, roles and flags before
     * binding push and navigating.
     */
    @Override
    public void callBack(String tag, Object response) {
        if (null != response) {
            UserLogin login = (UserLogin) response;
            if (200 == login.getCode()) {
                SpHelperFarmer.getInstance(LoginActivity.this).putUserData(login);
                SpHelperCommon.getInstance(LoginActivity.this).putToken(login.getResult().getAccess_token());
                SpHelperCommon.getInstance(LoginActivity.this).putRefreshToken(login.getResult().getRefresh_token());
                SpHelperCommon.getInstance(LoginActivity.this).putUserId(login.getResult().getUserId());
                SpHelperCommon.getInstance(LoginActivity.this).putUserName(login.getResult().getRealName());
                SpHelperCommon.getInstance(LoginActivity.this).putUserCooperateId(login.getResult().getCooperativeId());
                SpHelperCommon.getInstance(LoginActivity.this).putUserCity(login.getResult().getCity());
                SpHelperCommon.getInstance(LoginActivity.this).putAppFlag(false);
                SpHelperCommon.getInstance(LoginActivity.this).putIsVet(login.getResult().isVet());
                SpHelperCommon.getInstance(LoginActivity.this).putIsMaster(login.getResult().isExpert());
                SpHelperCommon.getInstance(LoginActivity.this).putUserType(login.getResult().getUserType());
                // Taken from the input field rather than the reply; on the refresh path the field
                // holds the stored account set by checkIsLogin.
                SpHelperCommon.getInstance(LoginActivity.this).putUserAccount(etUserID.getText().toString().trim());
                //将用户id绑定为推送账户
                Log.e("userID", login.getResult().getUserId());
                // Bind failures are ignored, and navigation below goes ahead without waiting for
                // the bind result.
                MessagePush.getPushService().bindAccount(login.getResult().getUserId(), new CommonCallback() {
                    @Override
                    public void onSuccess(String s) {
                        Log.e("userID", "移动推送账户绑定成功");
                    }

                    @Override
                    public void onFailed(String s, String s1) {

                    }
                });
                startMainpage(login.getResult().getHasConfirm(), login.getResult());
            } else {
                ToastView.show(login.getMessage());
            }
        }
    }

    /**
     * 0未注册，1注册未确认，2已注册已确认
     *
     * @param hasConfirm 确认状态
     */
    private void startMainpage(int hasConfirm, UserLogin.ResultBean bean) {
        // Case 0 keeps the login screen in the back stack because it has no finish, while cases 1
        // and 2 close it. Any other value opens nothing, leaving the user here even though the
        // data was already saved.
        switch (hasConfirm) {
            case 0:
                startActivityForSeria(RegisteConfirmActivity.class, USER_DATA_KEY, bean);
                break;
            case 1:
                startActivityForSeria(InformationConfirmActivity.class, USER_DATA_KEY, bean);
                finish();
                break;
            case 2:
                Intent intent = new Intent(this, MainPageActivity.class);
                intent.putExtra("START_MAIN_PAGE_FLAG", mFlag);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Stay 0.0 until initLocation reads a cached fix; the network listener never writes them.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;

    // 获取定位权限
    private boolean checkPermission() {
        // Both fine and coarse location must be held; if not, a request with code 1 and a
        // rationale is issued and the result arrives in the EasyPermissions callbacks.
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            return true;
        } else {
            EasyPermissions.requestPermissions(this, "为了更方便为您服务，需要获取您的位置信息", 1, perms);
            return false;
        }
    }

    private void initLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // With GPS enabled only the cached GPS fix is read. Otherwise a network listener is
        // registered with a 1000 ms minimum interval and 0 m minimum distance, but it only logs,
        // so the coordinates come from the cached network fix read right after.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // If permission is missing, this check also issues the permission request again.
            if (checkPermission()) {
                Location loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (loc != null) {
                    latitude = loc.getLatitude();
                    longitude = loc.getLongitude();
                }
            }
        } else {
            // Assigning the field here lets onDestroy unregister the listener; only this branch
            // sets it.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (location != null) {
                        Log.e("Map", "Location changed : Lat: " + location.getLatitude() + " Lng: " + location.getLongitude());
                    }
                }

                @Override
                public void onStatusChanged(String s, int i, Bundle bundle) {

                }

                @Override
                public void onProviderEnabled(String s) {

                }

                @Override
                public void onProviderDisabled(String s) {

                }
            });

            Location loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (loc != null) {
                latitude = loc.getLatitude();
                longitude = loc.getLongitude();
            }
        }

        Log.e("location", latitude + "*******" + longitude);
    }

    public static final String MESSAGE_RECEIVED_ACTION = "com.weltera.newbyfarmer.ui.activity.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Location is read before the login check so a scheduled refresh can include the
        // coordinates.
        initLocation();
        checkIsLogin();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Without location the check still runs, and any login or refresh sends 0.0 for both
        // coordinates.
        checkIsLogin();

    }

    public static boolean isForeground = false;

    private LocationListener locationListener;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null listener means the GPS branch ran and no updates were registered, so there is
        // nothing to remove.
        if (locationListener != null) {
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
        }
    }
}
