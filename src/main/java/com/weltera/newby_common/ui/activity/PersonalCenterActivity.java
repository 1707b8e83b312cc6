/*
 * Shows the user's profile, loads it from the server and lets the user edit part of it. Fields
 * start read-only; tapping the edit action enables the address, phone and nickname fields, the
 * city picker and the confirm button. doHttp fetches the profile, and callBack fills the views and
 * the stored province, city and district, which the city dialog can later overwrite. Confirming
 * validates the area and address, sends an update, then locks the form again and reloads the
 * profile.
 */
package com.weltera.newby_common.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.UserInfo;
import com.weltera.newby_common.entity.UserInfoPost;
import com.weltera.newby_common.event.MessageEvent;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.utils.EditTextUtil;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_ui.view.CitySelectDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalCenterActivity extends MBaseActivity {
    private EditText etPhone;
    private TextView tvId;
    private EditText etName;
    private TextView tvRealName;
    private TextView tvSex;
    private TextView tvCity;
    private Button bt;
    private RelativeLayout rl;
    private EditText etAddress;
    /**
     * The area parts are held apart from the city text so they can be posted. They come from the
     * loaded profile or from the city dialog.
     */
    private String mProvince;
    private String mCity;
    private String mDistrict;
    private TextView tvDate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected void initView() {
        initTitle();
        EventBus.getDefault().register(this);
        findView();
    }

    private void initTitle() {
        setTitle("个人资料");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);

        setTitleRightText("编辑", R.color.text_color_dark);
        rlRight.setOnClickListener(v -> {
            setEnable(true);
        });
    }

    /**
     * Switches the form between read-only and edit mode; the confirm button is visible only while
     * editing.
     */
    private void setEnable(boolean enable) {
        etAddress.setEnabled(enable);
        etPhone.setEnabled(enable);
        etName.setEnabled(enable);
        rl.setEnabled(enable);
        bt.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    //findView
    private void findView() {
        etAddress = (EditText) findViewById(R.id.et_info_address);
        etName = (EditText) findViewById(R.id.et_info_name);
        etPhone = (EditText) findViewById(R.id.et_info_phone);
        etAddress.setEnabled(false);
        etPhone.setEnabled(false);
        etName.setEnabled(false);
        tvId = (TextView) findViewById(R.id.tv_person_idcard);
        tvRealName = (TextView) findViewById(R.id.tv_person_real_name);
        tvSex = (TextView) findViewById(R.id.tv_person_sex);
        tvCity = (TextView) findViewById(R.id.tv_info_city);
        bt = (Button) findViewById(R.id.bt_confirm);
        //点击选择城市
        rl = (RelativeLayout) findViewById(R.id.rl_info_city);
        rl.setEnabled(false);
        bt.setVisibility(View.GONE);
        //提交
        bt.setOnClickListener(v -> {
            initPost();
        });
        rl.setOnClickListener(v -> {
            CitySelectDialog citySelectDialog = new CitySelectDialog(PersonalCenterActivity.this);
            citySelectDialog.show();
            // The dialog reports the display name and the three parts separately, and only the
            // display name goes on screen.
            citySelectDialog.setOnAddressCheckInterface((cityName, province, city, district) -> {
                tvCity.setText(cityName);
                mProvince = province;
                mCity = city;
                mDistrict = district;
            });
        });
        EditTextUtil.setEditTextFilter(etAddress);
    }

    @Override
    protected void getIntentData() {

    }

    @Override
    protected void doHttp() {

        ApiCommon.getUserInfo(this, this);
    }

    @Override
    public void callBack(String key, Object data) {
        // A null result leaves the form as it was; any other result is treated as a UserInfo.
        if (data == null) {
            return;
        }
        UserInfo userInfo = (UserInfo) data;
        UserInfo.ResultBean result = userInfo.getResult();
        mProvince = result.getProvince();
        mCity = result.getCity();
        mDistrict = result.getDistrict();
        // The three parts are joined with no separator, so province A, city B and district C
        // display as ABC.
        tvCity.setText(mProvince + mCity + mDistrict);
        etAddress.setText(result.getAddress());
        tvId.setText(result.getIdCardNo());
        etName.setText(result.getNickName());
        tvRealName.setText(result.getRealName());
        tvSex.setText(getSex(result.getGender()));
        etPhone.setText(result.getMobile());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        Log.e("haha", "haha");
    }

    /**
     * The checks run in order and stop at the first failure with an error toast. The area checks
     * test only for null, so parts filled from a loaded profile pass without reopening the dialog.
     */
    private void initPost() {
        if (mProvince == null) {
            ToastView.showError("请选择省份！");
            return;
        }
        if (mCity == null) {
            ToastView.showError("请选择市！");
            return;
        }
        if (mDistrict == null) {
            ToastView.showError("请选择区县！");
            return;
        }
        if (etAddress.getText().toString().trim().length() == 0) {
            ToastView.showError("请输入详细地址！");
            return;
        }

        // Only area, nickname, real name and address are sent, and the real name is taken from its
        // read-only label as loaded.
        UserInfoPost post = new UserInfoPost();
        post.setProvince(mProvince);
        post.setCity(mCity);
        post.setDistrict(mDistrict);
        post.setNickName(etName.getText().toString().trim());
        post.setRealName(tvRealName.getText().toString());
        post.setAddress(etAddress.getText().toString().trim());

        // Whatever the update callback receives, the form is locked and the profile reloaded, so
        // the screen shows what the server now holds.
        ApiCommon.updateUserInfo(this, (key, data) -> {
            setEnable(false);
            doHttp();
        }, post);
    }

    private String getSex(int sex) {
        // Gender code 1 maps to male, 2 to female, and any other value to unknown.
        return sex == 1 ? "男" : sex == 2 ? "女" : "未知";
    }
}
