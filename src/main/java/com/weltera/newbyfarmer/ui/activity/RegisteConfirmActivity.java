/*
 * Confirms a newly registered user's profile, starting from the user record passed in the intent.
 * It collects a real name, a region from a city dialog and an address, validates them, and sends
 * the updated record with ApiFarmer.confirmUserInfo. The reply is shown as a toast, then a token
 * refresh is sent along with the device's last known coordinates. When that refresh returns, the
 * main page is opened and this screen closes. Location is read only once permission is held,
 * either at start or after the permission callback.
 */
package com.weltera.newbyfarmer.ui.activity;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.utils.ManifestUtil;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.UserLogin;
import com.weltera.newby_ui.view.CitySelectDialog;
import com.weltera.newbyfarmer.R;
import com.weltera.newbyfarmer.entity.UserConfirm;
import com.weltera.newbyfarmer.webService.ApiFarmer;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class RegisteConfirmActivity extends MBaseActivity implements EasyPermissions.PermissionCallbacks{

    private String TAG = "RegisteConfirmActivity";

    @BindView(R.id.tv_register_moble)
    TextView tvRegisterMoble;
    @BindView(R.id.et_register_name)
    EditText etRegisterName;
    @BindView(R.id.tv_register_city)
    TextView tvRegisterCity;
    @BindView(R.id.et_register_address)
    EditText etRegisterAddress;
    @BindView(R.id.rl_register_city)
    RelativeLayout rlRegisterCity;

    /**
     * The record from the intent; initPost edits it in place and sends it whole. initData reads
     * it, so getIntentData must have filled it first.
     */
    private UserLogin.ResultBean resultBean;

    /**
     * These start from the record's region and are replaced by the city dialog's choice; initPost
     * checks them only for null, so an empty string passes.
     */
    private String mProvince;
    private String mCity;
    private String mDistrict;

    /**
     * Both stay 0 unless a last known location is found, in which case refresh sends "0.0" for
     * each.
     */
    private double latitude = 0;

    private double longitude = 0;

    /**
     * Kept only when network updates were registered, so onDestroy can unregister exactly that
     * listener.
     */
    private LocationManager mLocationManager;

    private LocationListener mLocationListener;


    @Override
    protected void initView() {
        initTitle();
        initData();
        // Without permission, checkPermission starts a request and onPermissionsGranted later
        // calls initLocation.
        if (checkPermission()) {
            initLocation();
        }
    }

    private void initTitle() {
        setTitle("个人信息确认");
        setTitleBackground(R.color.title_main_page);
    }

    private void initData() {
        mProvince = resultBean.getProvince();
        mCity = resultBean.getCity();
        mDistrict = resultBean.getDistrict();
        tvRegisterMoble.setText(resultBean.getUserName());
    }

    @Override
    protected void getIntentData() {
        resultBean = (UserLogin.ResultBean) getIntent().getSerializableExtra("USER_DATA_KEY");
    }

    @Override
    public void callBack(String name, Object o) {
        // The server message is shown, then the token refresh runs whatever that message says.
        UserConfirm confirm = (UserConfirm) o;
        ToastView.show(confirm.getMessage());
        refresh();
    }

    /**
     * Uses the stored refresh token and sends the coordinates as strings. The reply is not
     * inspected: it always opens the main page and finishes this screen, so Back does not return
     * here.
     */
    private void refresh() {
        String refreshToken = SpHelperCommon.getInstance(this).getRefreshToken();
        ApiCommon.refresh(this, (name, object) -> {
            startActivityForName(MainPageActivity.class);
            finish();
        }, refreshToken, "YW5kcm9pZF9mYXJtZXI6ZmFybWVy", ManifestUtil.getManifestText(this, getString(R.string.newby_tags_current)), String.valueOf(longitude), String.valueOf(latitude));
    }

    @Override
    protected void doHttp() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @OnClick({R.id.rl_register_city, R.id.tv_register_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_register_city:
                CitySelectDialog dialog = new CitySelectDialog(this);
                dialog.show();
                // The dialog's choice overwrites all three region fields together and shows the
                // full address text.
                dialog.setOnAddressCheckInterface((address, Province, City, areaName) -> {
                    tvRegisterCity.setText(address);
                    mProvince = Province;
                    mCity = City;
                    mDistrict = areaName;
                });
                break;
            case R.id.tv_register_confirm:
                initPost();
                break;
        }
    }

    /**
     * Checks run in order and show only the first failing message; trimming makes whitespace-only
     * names or addresses count as empty. Trimmed values are written into resultBean only when
     * every check passes.
     */
    private void initPost() {
        if (etRegisterName.getText().toString().trim().length() == 0) {
            ToastView.showError("请输入姓名！");
        } else if (mProvince == null) {
            ToastView.showError("请选择省份！");
        } else if (mCity == null) {
            ToastView.showError("请选择市！");
        } else if (mDistrict == null) {
            ToastView.showError("请选择区县！");
        } else if (etRegisterAddress.getText().toString().trim().length() == 0) {
            ToastView.showError("请输入详细地址！");
        } else {
            resultBean.setProvince(mProvince);
            resultBean.setCity(mCity);
            resultBean.setDistrict(mDistrict);
            resultBean.setAddress(etRegisterAddress.getText().toString().trim());
            resultBean.setRealName(etRegisterName.getText().toString().trim());
            ApiFarmer.confirmUserInfo(this, this, resultBean);
        }
    }

    @OnClick(R.id.tv_register_confirm)
    public void onViewClicked() {
    }

    /**
     * Both fine and coarse location must be held; when either is missing, a request with code 1 is
     * started and false is returned.
     */
    private boolean checkPermission() {
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(this, permissions)) {
            return true;
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的位置信息", 1, permissions);
            return false;
        }
    }

    /**
     * When GPS is on, only its last known fix is read and no updates are registered. Otherwise the
     * network provider is registered for updates every 1000 ms at any distance, and its last known
     * fix is read. The listener only logs, so the coordinates are set here once and never updated
     * later.
     */
    private void initLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // getLastKnownLocation needs location permission, so it is checked again before the
            // call.
            if (checkPermission()) {
                Location mLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (mLocation != null) {
                    latitude = mLocation.getLatitude();
                    longitude = mLocation.getLongitude();
                }
            }
        } else {
            mLocationManager = locationManager;
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, mLocationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (location != null) {
                        Log.e("Map", "Location changed : Lat: " + location.getLatitude() + " Lng: " + location.getLongitude());
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }
            });
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        }

        Log.e("location", latitude + "*******" + longitude);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no location updates reach a destroyed activity.
        if (mLocationManager != null && mLocationListener != null) {
            mLocationManager.removeUpdates(mLocationListener);
        }
        super.onDestroy();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        initLocation();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
