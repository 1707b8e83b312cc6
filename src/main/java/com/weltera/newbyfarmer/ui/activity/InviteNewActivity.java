/*
 * Screen for inviting a new member: the user enters phone, name, region and street address, can
 * fill name and phone from the device contacts, and the form is posted through
 * ApiCommon.inviteNew. Typing an 11-digit number that passes the mobile check starts a lookup by
 * phone. If a contact already exists, mIsNew becomes false, an error toast appears and the name,
 * address and region inputs are disabled, so confirm only repeats the toast. Region fields come
 * from CitySelectDialog, and callBack handles the invite reply, opening InviteRecordActivity and
 * closing this screen on code 200.
 */
package com.weltera.newbyfarmer.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltera.newby_common.entity.ContactDetail;
import com.weltera.newby_common.entity.ContactPost;
import com.weltera.newby_common.utils.ContactUtil;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.utils.EditTextUtil;
import com.weltera.newby_master.utils.StringUtil;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;
import com.weltera.newby_ui.view.CitySelectDialog;
import com.weltera.newbyfarmer.R;

public class InviteNewActivity extends MBaseActivity {

    private EditText etContactName;
    private EditText etTelephone;
    private EditText etWeiXin;
    private EditText etAddress;

    private ContactUtil contactUtil;

    /**
     * True unless the latest phone lookup found an existing contact; decides whether confirm
     * submits or only warns.
     */
    private boolean mIsNew = true;
    private TextView tvConfirm;
    private TextView tvAddressCity;
    private RelativeLayout rlCity;
    /**
     * Null until a region is picked in the dialog; initPostData refuses to submit while any of the
     * three is still null.
     */
    private String mProvince;
    private String mCity;
    private String mDistrict;

    @Override
    protected void initView() {
        initTitle();
        findView();
        // Must follow findView, because etAddress is only assigned there.
        EditTextUtil.setEditTextFilter(etAddress);
    }

    private void findView() {
        etAddress = (EditText) findViewById(R.id.et_contact_add_address);
        etContactName = (EditText) findViewById(R.id.et_contact_add_name);
        etTelephone = (EditText) findViewById(R.id.et_contact_add_phone);
        tvAddressCity = (TextView) findViewById(R.id.tv_contact_add_city);
        tvConfirm = (TextView) findViewById(R.id.tv_contact_confirm);

        tvConfirm.setOnClickListener(v -> {
            if (mIsNew) {
                initPostData();
            } else {
                showToast();
            }
        });

        // The contact-picker row goes through check, which asks for READ_CONTACTS first when it is
        // not yet granted.
        findViewById(R.id.ll_contact_select).setOnClickListener(v -> check());
        etTelephone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String mobile = s.toString();
                // Only a full 11-character entry is looked up; any other length, such as 10 while
                // deleting a digit, resets to new-contact mode and re-enables the fields, undoing
                // an earlier match.
                if (mobile.length() == 11) {
                    // 3: mobile number check
                    if (EditTextUtil.isInputedCorrect(InviteNewActivity.this, etTelephone, 3)) {
                        ApiCommon.getContactDetailByPhone(InviteNewActivity.this, (url, data) -> {
                            ContactDetail contactDetail = (ContactDetail) data;
                            // A non-null result counts as an existing contact; a null result
                            // re-enables the form.
                            if (contactDetail.getResult() != null) {
                                mIsNew = false;
                                showToast();
                                setViewEnable(false);
                            } else {
                                setViewEnable(true);
                                mIsNew = true;
                            }
                        }, mobile);
                    }
                } else {
                    mIsNew = true;
                    setViewEnable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        rlCity = (RelativeLayout) findViewById(R.id.rl_address_select);
        rlCity.setOnClickListener(v -> {
            CitySelectDialog citySelectDialog = new CitySelectDialog(this);
            citySelectDialog.show();
            // The first argument is what the row displays, while the three names are kept
            // separately for the post.
            citySelectDialog.setOnAddressCheckInterface(((provinceCode, province, city, area) -> {
                tvAddressCity.setText(provinceCode);
                mProvince = province;
                mCity = city;
                mDistrict = area;
            }));
        });
    }

    private void showToast() {
        ToastView.showError("此用户已经存在");
    }

    /**
     * The phone field is left enabled so the user can change the number and trigger a fresh
     * lookup.
     */
    private void setViewEnable(boolean enable) {
        etContactName.setEnabled(enable);
        etAddress.setEnabled(enable);
        tvAddressCity.setEnabled(enable);
        rlCity.setEnabled(enable);
    }

    /**
     * Checks phone, name, region and address in that order and stops at the first failure, showing
     * a text field's hint as the message. Then it trims the text inputs into a ContactPost and
     * sends it with this activity passed in; callBack handles the reply.
     */
    private void initPostData() {
        if (!EditTextUtil.isInputedCorrect(this, etTelephone)) {
            ToastView.show(etTelephone.getHint().toString());
            return;
        }
        if (!EditTextUtil.isInputedCorrect(this, etContactName)) {
            ToastView.show(etContactName.getHint().toString());
            return;
        }
        if (mProvince == null || mCity == null || mDistrict == null) {
            ToastView.showError("请选择省市区县");
            return;
        }

        if (!EditTextUtil.isInputedCorrect(this, etAddress)) {
            ToastView.show(etAddress.getHint().toString());
            return;
        }
        ContactPost contactPost = new ContactPost();
        contactPost.setAddress(etAddress.getText().toString().trim());
        contactPost.setContactName(etContactName.getText().toString().trim());
        contactPost.setMobile(etTelephone.getText().toString().trim());
        contactPost.setProvince(mProvince);
        contactPost.setCity(mCity);
        contactPost.setDistrict(mDistrict);
        ApiCommon.inviteNew(InviteNewActivity.this, InviteNewActivity.this, contactPost);
    }

    private void selectPeopleFromPhone() {
        // Kept in a field because onActivityResult needs the same instance to read the picked
        // contact; request code 0 links the result back here.
        contactUtil = new ContactUtil(this);
        startActivityForResult(contactUtil.intent, 0);
    }

    private void initTitle() {
        setTitle("邀请新会员");
        setTitleLeftVisible(true);
        setTitleBackground(R.color.title_main_page);
        setTitleRightText("历史记录", R.color.bg_color_white);
        // The right title action opens the invitation history.
        rlRight.setOnClickListener(view -> startActivityForName(InviteRecordActivity.class));
    }

    @Override
    protected void doHttp() {

    }

    @Override
    protected void getIntentData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_new;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the contact pick; a null intent, as when the picker returns nothing,
        // leaves the form unchanged.
        if (requestCode == 0) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            // contacts[0] is the name and contacts[1] the number. Blanks and hyphens are stripped,
            // e.g. "138-0013 8000" becomes "13800138000", and setting that text fires the 11-digit
            // lookup.
            String[] contacts = contactUtil.getPhoneContacts(uri);
            etContactName.setText(contacts[0]);
            String phone = StringUtil.getNoBlankString(contacts[1]);
            etTelephone.setText(phone.replaceAll("-", ""));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void check() {
        // 201 is the request code matched in onRequestPermissionsResult; when permission is
        // already held the picker opens directly.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 201);
        } else {
            selectPeopleFromPhone();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 201) {
            // Opens the picker only when the single requested permission was granted; a denial
            // does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectPeopleFromPhone();
            }
        }
    }

    @Override
    public void callBack(String url, Object data) {
        // A null reply shows nothing; a non-null reply's message is always shown, and only code
        // 200 moves on to the record list.
        if (data != null) {
            Response model = (Response) data;
            ToastView.show(model.getMessage());
            if (model.getCode() == 200) {
                startActivityForName(InviteRecordActivity.class);
                finish();
            }
        }
    }
}
