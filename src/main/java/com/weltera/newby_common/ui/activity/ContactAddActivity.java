/*
 * Collects a new contact's name, mobile, region and address, and posts them with
 * ApiCommon.addContact. When the phone field holds exactly 11 characters that pass the check, a
 * lookup by phone runs. A found record fills name, address and region and locks them. No record
 * clears those fields and unlocks them. The region is kept in mProvince, mCity and mDistrict, set
 * by either the city dialog or the lookup, and initPostData reads it. A phone-book pick fills name
 * and phone, and the phone change runs the lookup again. A success reply from the server closes
 * the screen and posts a refresh event.
 */
package com.weltera.newby_common.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.ContactDetail;
import com.weltera.newby_common.entity.ContactPost;
import com.weltera.newby_common.event.ContactListRefreshEvent;
import com.weltera.newby_common.utils.ContactUtil;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.utils.EditTextUtil;
import com.weltera.newby_master.utils.StringUtil;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;
import com.weltera.newby_ui.view.CitySelectDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactAddActivity extends MBaseActivity {
    /**
     * Created only in selectPeopleFromPhone; onActivityResult reads it for request 0, so the
     * picker must have been opened from this instance first.
     */
    private ContactUtil contactUtil;
    private TextView tvConfirm;
    private CheckBox cb;

    private EditText etAddress;
    private EditText etContactName;
    private EditText etTelephone;
    private EditText etWeiXin;
    private RelativeLayout rlCity;

    /**
     * These stay null until the dialog or a lookup sets them, and initPostData sends whatever they
     * hold.
     */
    private String mProvince;
    private String mCity;
    private String mDistrict; //区县

    private TextView tvAddressCity;

    /**
     * Sent as the commonContact value: checked box gives 2, unchecked gives 1.
     */
    private int SPECIAL_CONTACT = 2;
    private int NOT_SPECIAL_CONTACT = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_add;
    }

    @Override
    protected void initView() {
        initTitle();
        findView();
        EditTextUtil.setEditTextFilter(etAddress);
        // Paired with unregister in onDestroy; EventBus rejects registering a class with no
        // @Subscribe method, which Event supplies.
        EventBus.getDefault().register(this);

    }

    private void findView() {
        etAddress = findViewById(R.id.et_contact_add_address);
        etContactName = findViewById(R.id.et_contact_add_name);
        etTelephone  = findViewById(R.id.et_contact_add_phone);
        tvAddressCity = findViewById(R.id.tv_contact_add_city);
        tvConfirm = findViewById(R.id.tv_contact_confirm);
        tvConfirm.setOnClickListener(v -> {
            initPostData();
        });
        cb = findViewById(R.id.cb_contact);

        findViewById(R.id.ll_contact_select).setOnClickListener(v -> {
            check();
        });


        // Fires on every text change whose full length is 11, including text set from the phone
        // book. Other lengths do nothing, so fields locked by an earlier lookup stay locked.
        etTelephone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String phone = s.toString();
                if (phone.length() == 11){
                    // 3: phone number check
                    if (EditTextUtil.isInputedCorrect(ContactAddActivity.this, etTelephone, 3)){
                        ApiCommon.getContactDetailByPhone(ContactAddActivity.this, ((url, data) -> {
                            ContactDetail contactDetail = (ContactDetail) data;
                            // The region label joins the three parts with no separator, so "A",
                            // "B", "C" shows as "ABC". Locking the fields keeps the server's
                            // values for the post.
                            if (contactDetail.getResult() != null) {
                                etContactName.setText(contactDetail.getResult().getUsername());

                                etAddress.setText(contactDetail.getResult().getAddress());
                                mProvince = contactDetail.getResult().getProvince();
                                mCity = contactDetail.getResult().getCity();
                                mDistrict = contactDetail.getResult().getDistrict();
                                tvAddressCity.setText(mProvince + mCity + mDistrict);
                                setViewEnable(false);
                                Log.e("contact", "you");

                            }else if (contactDetail.getResult() == null){
                                Log.e("contact", "meiy");
                                etContactName.setText("");
                                tvAddressCity.setText("");
                                etAddress.setText("");
                                mProvince = "";
                                mCity = "";
                                mDistrict = "";

                                setViewEnable(true);
                            }

                        }),  phone);
                    }else {
                        // An 11-character input that fails the check gets an error toast and no
                        // lookup.
                        ToastView.showError("请输入正确的手机号");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        rlCity = findViewById(R.id.rl_address_select);
        rlCity.setOnClickListener(v -> {
            // The callback overwrites the label and all three region fields at once, so they never
            // come from different picks.
            CitySelectDialog dialog = new CitySelectDialog(this);
            dialog.show();
            dialog.setOnAddressCheckInterface((address, province, city, area) -> {
                tvAddressCity.setText(address);
                mProvince = province;
                mCity = city;
                mDistrict = area;
            });
        });
    }

    /**
     * Disabling rlCity also stops the city dialog from opening while a found record is shown.
     */
    private void setViewEnable(boolean enable){
        etContactName.setEnabled(enable);
        etAddress.setEnabled(enable);
        tvAddressCity.setEnabled(enable);
        rlCity.setEnabled(enable);
    }

    /**
     * Values are only trimmed, with no empty check; the server's reply, handled in callBack,
     * decides acceptance.
     */
    private void initPostData(){
        ContactPost contactPost = new ContactPost();
        contactPost.setAddress(etAddress.getText().toString().trim());
        contactPost.setContactName(etContactName.getText().toString().trim());
        contactPost.setMobile(etTelephone.getText().toString().trim());
        contactPost.setProvince(mProvince);
        contactPost.setCity(mCity);
        contactPost.setDistrict(mDistrict);
        contactPost.setCommonContact(getIsSpecialContact());
        ApiCommon.addContact(this, this, contactPost);
    }

    private void selectPeopleFromPhone() {
        contactUtil = new ContactUtil(this);
        // Request code 0 must match the check in onActivityResult.
        startActivityForResult(contactUtil.intent, 0);
    }

    private void initTitle() {
        setTitle("添加养殖户");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    private int getIsSpecialContact(){
        if (cb.isChecked()){
            return SPECIAL_CONTACT;
        }else {
            return NOT_SPECIAL_CONTACT;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {
            if (data == null) {
                return;
            }

            //获取联系人信息
            Uri contactData = data.getData();
            // Index 0 is the name and index 1 the phone. Blanks and dashes are stripped, so
            // "123-4567 8901" becomes "12345678901", 11 characters, which triggers the lookup.
            String[] userData = contactUtil.getPhoneContacts(contactData);
            String phone = userData[1];
            etContactName.setText(userData[0]);
            etTelephone.setText(StringUtil.getNoBlankString(phone).replaceAll("-", ""));

        }
        // Runs for every request code, so other results still reach the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void doHttp() {

    }

    @Override
    protected void getIntentData() {

    }

    private void check() {
        // Without the permission it asks with code 201 and opens the picker later from
        // onRequestPermissionsResult; with it, the picker opens at once.
        if (ContextCompat.checkSelfPermission(ContactAddActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ContactAddActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, 201);
        }else{
            selectPeopleFromPhone();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 201){
            selectPeopleFromPhone();
        }
    }

    @Override
    public void callBack(String url, Object data) {
        // Only replies from the add-contact endpoint with non-null data are handled; any other url
        // is ignored.
        if (data != null && url.equals("https://api.farmstore.example/app/user/contact/addUserContact")){
            Response response = (Response) data;
            // Code 200 sets RESULT_OK, posts ContactListRefreshEvent so list screens reload, and
            // closes; any other code shows the server's message and keeps the form open.
            if (response.getCode() == 200){
                setResult(RESULT_OK);
                EventBus.getDefault().post(new ContactListRefreshEvent());
                finish();
            }else {
                ToastView.show(response.getMessage());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);;
    }

    /**
     * An empty handler that lets this activity register with EventBus; the event it also posts on
     * success reaches it here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ContactListRefreshEvent event){

    }
}
