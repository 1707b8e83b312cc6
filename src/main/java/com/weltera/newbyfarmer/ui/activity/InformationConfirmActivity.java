/*
 * Shows the user's account details fetched from the server and lets them edit their real name,
 * region and street address before submitting. A successful submit triggers a token refresh, which
 * then opens the main page. Location is read once at startup if permission is already held, or
 * later once the user grants it. The latitude and longitude it fills are sent with the token
 * refresh and stay 0 when no fix is found. The region values mProvince, mCity and mDistrict are
 * shared by the profile load, the city dialog and the validation in initPost.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.UserInfo;
import com.weltera.newby_common.utils.ManifestUtil;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.utils.TimeUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.UserLogin;
import com.weltera.newby_ui.view.CitySelectDialog;
import com.weltera.newbyfarmer.R;
import com.weltera.newbyfarmer.entity.UserConfirm;
import com.weltera.newbyfarmer.webService.ApiFarmer;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements PermissionCallbacks so the EasyPermissions request made in checkPermission reports
 * back through onPermissionsGranted and onPermissionsDenied.
 */
public class InformationConfirmActivity extends MBaseActivity implements EasyPermissions.PermissionCallbacks  {
    @BindView(R.id.tv_info_date)
    TextView tvInfoDate;
    @BindView(R.id.tv_info_moble_bind)
    TextView tvInfoMobleBind;
    @BindView(R.id.tv_info_register_name)
    TextView tvInfoRegisterName;
    @BindView(R.id.tv_info_moble)
    TextView tvInfoMoble;
    @BindView(R.id.et_register_name)
    EditText etRegisterName;
    @BindView(R.id.tv_register_city)
    TextView tvRegisterCity;
    @BindView(R.id.rl_register_city)
    RelativeLayout rlRegisterCity;
    @BindView(R.id.et_register_address)
    EditText etRegisterAddress;
    @BindView(R.id.tv_register_confirm)
    Button tvRegisterConfirm;

    /**
     * Login record passed in by the launching screen under "USER_DATA_KEY"; initPost writes the
     * edited fields into it and sends it.
     */
    private UserLogin.ResultBean resultBean;
    private String TAG=InformationConfirmActivity.class.getSimpleName();

    /**
     * Region parts come from the profile load or the city dialog; a null value means none was
     * chosen, which initPost rejects.
     */
    private String mProvince;
    private String mCity;
    private String mDistrict;
    /**
     * The default 0 remains when no location fix is read, and refresh then sends it as "0.0".
     */
    private double latitude=0;
    private double longitude=0;
    /**
     * Kept so onDestroy can unregister the network updates registered in initLocation.
     */
    private LocationListener locationListener;

    @Override
    protected void initView() {
        // The profile load is asynchronous, and location is read here only when permission is
        // already held; otherwise onPermissionsGranted runs initLocation later.
        initTitle();
        initData();
        if(checkPermission()){
            initLocation();
        }
    }


    @Override
    protected void doHttp() {

    }

    private void initTitle() {
        setTitle("个人信息确认");
        setTitleBackground(R.color.title_main_page);
    }

    private void initData() {
        // Views are filled only when a result object arrives; on null the fields stay blank and
        // the region parts stay null.
        ApiCommon.getUserInfo(this, (s, o) -> {
            if (o != null) {
                UserInfo info = (UserInfo) o;
                tvInfoMobleBind.setText(info.getResult().getMobile());
                mProvince=info.getResult().getProvince();
                mCity=info.getResult().getCity();
                mDistrict=info.getResult().getDistrict();
                tvInfoDate.setText(TimeUtils.stampToDateSecond(info.getResult().getCreateDate()));
                tvInfoRegisterName.setText(info.getResult().getCreatorName());
                tvInfoMoble.setText(info.getResult().getCreatorMobile());
                etRegisterName.setText(info.getResult().getRealName());
                // Joins the three parts with no separator, so the province, city and district
                // names run together.
                tvRegisterCity.setText(mProvince+mCity+mDistrict);
                etRegisterAddress.setText(info.getResult().getAddress());
            }

        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_information_confirm;
    }

    @Override
    protected void getIntentData() {
        resultBean = (UserLogin.ResultBean) getIntent().getSerializableExtra("USER_DATA_KEY");
    }

    @Override
    public void callBack(String url, Object data) {
        ToastView.show(((UserConfirm)data).getMessage());
        refresh();
    }

    /**
     * 刷新token
     */
    private void refresh(){
        // Sends the stored refresh token, a fixed client string, the manifest tag text and the
        // current coordinates; the callback opens the main page and closes this screen without
        // checking the response data.
        String refreshToken = SpHelperCommon.getInstance(this).getRefreshToken();
        ApiCommon.refresh(this,((url, data) -> {
          startActivityForName(MainPageActivity.class);
          finish();
        }), refreshToken, "YW5kcm9pZF9mYXJtZXI6ZmFybWVy", ManifestUtil.getManifestText(this, getString(R.string.newby_tags_current)),String.valueOf(longitude),String.valueOf(latitude));
    }

    @OnClick({R.id.rl_register_city, R.id.tv_register_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_register_city:
                CitySelectDialog citySelectDialog = new CitySelectDialog(this);
                citySelectDialog.show();
                // Replaces all three region parts, while the label shows the first value the
                // dialog passes back.
                citySelectDialog.setOnAddressCheckInterface(((provinceCode, province, city, area) -> {
                    tvRegisterCity.setText(provinceCode);

                    mProvince=province;
                    mCity=city;
                    mDistrict=area;
                }));
                break;
            case R.id.tv_register_confirm:
                initPost();
                break;
        }
    }

    private void initPost(){
        // Checks run in a fixed order of name, province, city, district and address, stopping at
        // the first failure with a toast; text that is blank after trim, such as "   ", counts as
        // empty.
        if (etRegisterName.getText().toString().trim().length()==0){

            ToastView.showError("请输入姓名！");
            return;
        }
        if (mProvince==null){

            ToastView.showError("请选择省份！");
            return;
        }
        if (mCity==null){
            ToastView.showError("请选择市！");
            return;
        }
        if (mDistrict==null){

            ToastView.showError("请选择区县！");
            return;
        }
        if (etRegisterAddress.getText().toString().trim().length()==0){

            ToastView.showError("请输入详细地址！");
            return;
        }
        // Trimmed values are written into the login record, which is posted with this activity as
        // both context and response callback.
        resultBean.setRealName(etRegisterName.getText().toString().trim());
        resultBean.setProvince(mProvince);
        resultBean.setCity(mCity);
        resultBean.setDistrict(mDistrict);
        resultBean.setAddress(etRegisterAddress.getText().toString().trim());
        ApiFarmer.confirmUserInfo(this,this,resultBean);
    }

    private boolean checkPermission() {
        // Returns true only when both fine and coarse location are held; otherwise it starts a
        // request with code 1 and returns false, so the caller skips location for now.
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        boolean checkPermission = false;
        if (EasyPermissions.hasPermissions(this, perms)) {
            checkPermission = true;
        }else{
            EasyPermissions.requestPermissions(this, "需要获取您的位置信息", 1,
                    perms);
        }
        return checkPermission;
    }

    private void initLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // With GPS enabled, only the last known GPS fix is used; otherwise network updates are
        // registered and the last known network fix is read. If no cached fix exists, the
        // coordinates keep their previous values.
        boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gpsProvider) {
           if(checkPermission()){
               Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
               if (location != null) {
                   latitude = location.getLatitude();
                   longitude = location.getLongitude();
               }
           }
        } else {
            //从网络获取位置信息
            // Define a listener that responds to location updates
            locationListener = new LocationListener() {
                // Updates are only logged, so latitude and longitude come solely from the last
                // known fix read right after registration.
                public void onLocationChanged(Location location) {
                    // Called when a new location is found by the network location provider.
                    if (location != null) {
                        Log.e("Map", "Location changed : Lat: " + location.getLatitude() + " Lng: " + location.getLongitude());

                    }
                }

                public void onStatusChanged(String provider, int status, Bundle extras) {}

                public void onProviderEnabled(String provider) {}

                public void onProviderDisabled(String provider) {}
            };
            // Requests updates every 1000 ms with no minimum distance, until onDestroy removes
            // them.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        }
        Log.e("location",latitude+"*******"+longitude);
    }




    @Override
    protected void onDestroy() {
        // The listener is only created on the network path, so when GPS was used there is nothing
        // to remove.
        if (locationListener != null) {
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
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
