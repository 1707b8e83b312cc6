/*
 * Shows one saved contact taken from the launching intent, read-only at first, and sends an edited
 * copy to the server through ApiCommon.updateContact. initView reads contactDetail and
 * mIscertified, so getIntentData must already have filled them. The region fields start from the
 * parcel and change only through the city dialog. Picking a phone contact runs from the permission
 * check to the system picker to a content-resolver lookup that fills name and phone. A 200 reply
 * posts a list-refresh event, sets RESULT_OK and closes the screen.
 */
package com.weltera.newby_common.ui.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.Contact;
import com.weltera.newby_common.entity.ContactPost;
import com.weltera.newby_common.event.ContactListRefreshEvent;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;
import com.weltera.newby_ui.view.CitySelectDialog;

import org.greenrobot.eventbus.EventBus;

public class ContactDetailActivity extends MBaseActivity {

    private EditText etName;
    private EditText etTelephone;
    private EditText etAddress;

    private TextView tvAddress;

    private Button btConfirm;

    private RelativeLayout rlCity;

    /**
     * Parcel from the intent; it supplies the initial field text and the userContactId sent with
     * every update.
     */
    private Contact.ResultBean contactDetail;

    /**
     * These are filled from the parcel and replaced only by the city dialog callback, so an update
     * resends the stored region unless the user picks a new one.
     */
    private String mProvince;
    private String mCity;
    private String mDistrict; //区县

    private TextView tvVip;
    private ImageView iv;

    /**
     * When true, initTitle offers no edit action, so the screen stays read-only.
     */
    private boolean mIscertified;

    private CheckBox cb;
    /**
     * A value of 0 shows the not-activated icon and text; any other value shows the activated
     * ones.
     */
    private int mStatus;
    private String TAG = "ContactDetailActivity";

    /**
     * Checkbox state maps to these values in getIsSpecialContact: checked sends 2 and unchecked
     * sends 1. initDefaultText checks the box only when the stored value equals 2.
     */
    public static int SPECIAL_CONTACT = 2;
    public static int NOT_SPECIAL_CONTACT = 1;
    private ImageView ivContact;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_detail;
    }

    @Override
    protected void initView() {
        initTitle();
        findview();
        setClick();
        // This runs after setClick because setOnClickListener makes a view clickable again;
        // locking clickability first would be undone.
        initDefaultText();
    }

    private void initDefaultText() {
        etName.setText(contactDetail.getUsername());
        etAddress.setText(contactDetail.getAddress());
        etTelephone.setText(contactDetail.getMobile());
        // String concatenation turns a null part into the text "null", so a missing city shows as,
        // for example, "Province-null-District".
        tvAddress.setText(contactDetail.getProvince() + "-" + contactDetail.getCity() + "-" + contactDetail.getDistrict());
        cb.setChecked(contactDetail.getCommonContact() == SPECIAL_CONTACT);
        // These views stay locked until the title's edit action re-enables them.
        rlCity.setClickable(false);
        cb.setClickable(false);
        ivContact.setClickable(false);
        if (mStatus == 0){
            iv.setImageResource(R.mipmap.icon_not_vip);
            tvVip.setText("未激活");
        }else{
            iv.setImageResource(R.mipmap.icon_vip);
            tvVip.setText("已激活");
        }

    }

    private void findview() {
        etAddress = findViewById(R.id.et_contact_add_address);
        etName = findViewById(R.id.et_contact_add_name);
        etTelephone  = findViewById(R.id.et_contact_add_phone);
        tvAddress = findViewById(R.id.tv_contact_add_city);
        cb = findViewById(R.id.cb_contact);
        btConfirm = findViewById(R.id.tv_contact_confirm);
        iv = findViewById(R.id.iv_contact_vip);
        tvVip = findViewById(R.id.tv_contact_vip);
        cb = findViewById(R.id.cb_contact);
        rlCity = findViewById(R.id.rl_address_select);
        ivContact = findViewById(R.id.iv_contact_select);
    }

    private void setClick() {
        // The listener sits on the enclosing row, so it does not depend on ivContact's clickable
        // flag.
        findViewById(R.id.ll_contact_select).setOnClickListener(v -> {
            check();
        });

        btConfirm.setOnClickListener(v -> {
            initPostData();
        });


        rlCity.setOnClickListener(v -> {
            showDialog();
        });
    }

    private void initTitle() {
        setTitle("个人信息");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
        // For a certified contact, the right title slot is hidden and no edit listener is
        // attached.
        if (mIscertified) {
            rlRight.setVisibility(View.INVISIBLE);
        }else {
            setTitleRightText("编辑", R.color.text_color_dark);
            // The edit action makes only name and address focusable for typing; the phone field
            // can still be filled by the contact picker.
            rlRight.setOnClickListener(v -> {
                etName.setFocusableInTouchMode(true);
                etAddress.setFocusableInTouchMode(true);
                btConfirm.setVisibility(View.VISIBLE);
                rlCity.setClickable(true);
                cb.setClickable(true);
                ivContact.setClickable(true);
            });
        }
    }

    @Override
    protected void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        // The parcel is looked up under a key from string resources; the fields below copy its
        // region, certification and status.
        contactDetail = bundle.getParcelable(getString(R.string.CONTACT_DETAIL_KEY));
        mProvince = contactDetail.getProvince();
        mCity = contactDetail.getCity();
        mDistrict = contactDetail.getDistrict();
        mIscertified = contactDetail.isCertified();
        mStatus = contactDetail.getStatus();
        Log.e(TAG, contactDetail.getUserContactId());
    }

    @Override
    protected void doHttp() {

    }

    @Override
    public void callBack(String url, Object data) {
        // Replies with null data are ignored; anything else is cast to Response.
        if (data != null){
            Response response = (Response) data;
            if (response.getCode() == 200){
                EventBus.getDefault().post(new ContactListRefreshEvent()); // 通讯录重新加载，再次编辑时不带旧数据
                setResult(RESULT_OK);
                finish();
            }else{
                ToastView.show(response.getMessage());
            }
        }
    }

    /**
     * The callback overwrites the label and all three region fields together, so they stay
     * consistent with one another.
     */
    private void showDialog() {
        CitySelectDialog dialog = new CitySelectDialog(this);
        dialog.show();
        dialog.setOnAddressCheckInterface((address, province, city, area) -> {
            tvAddress.setText(address);
            mProvince = province;
            mCity = city;
            mDistrict = area;
        });
    }

    /**
     * Field text is trimmed before sending; the reply arrives in callBack because this activity is
     * passed as the callback.
     */
    private void initPostData(){
        ContactPost contactPost = new ContactPost();
        contactPost.setAddress(etAddress.getText().toString().trim());
        contactPost.setContactName(etName.getText().toString().trim());
        contactPost.setMobile(etTelephone.getText().toString().trim());
        contactPost.setProvince(mProvince);
        contactPost.setCity(mCity);
        contactPost.setDistrict(mDistrict);
        contactPost.setCommonContact(getIsSpecialContact());
        contactPost.setUserContactId(contactDetail.getUserContactId());
        ApiCommon.updateContact(this, this, contactPost);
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
        // Request code 0 matches the picker launched in selectPeopleFromPhone; other codes go
        // straight to super.
        if (requestCode == 0) {
            // When no result intent came back, the fields are left unchanged.
            if (data == null) {
                return;
            }

            //获取联系人信息
            Uri contactData = data.getData();
            String[] userData = getPhoneContacts(contactData);
            etName.setText(userData[0]);
            etTelephone.setText(userData[1]);

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This returns [display name, phone number], or null when the query gives no cursor. The
     * number stays null when the contact has no phone rows.
     */
    private String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        //得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        //取得电话本中开始一项的光标
       Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            // The first row of the picked URI is taken as the chosen contact.
            cursor.moveToFirst();
            //取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            //取得电话号码
            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // The second query reads phone data filtered by the contact's id, and only the first
            // number found is kept.
            Cursor phone = cr.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + "="
                    + ContactId, null, null);
            if (phone != null) {
                if (phone.moveToFirst()) {
                    contact[1] = phone.getString(phone.getColumnIndex(Phone.NUMBER));
                }
                phone.close();
            }
            cursor.close();
        } else {
            return null;
        }
        return contact;
    }

    private void check() {
        // Request code 201 must match the check in onRequestPermissionsResult. When permission is
        // already granted, the picker opens directly.
        if (ContextCompat.checkSelfPermission(ContactDetailActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ContactDetailActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, 201);
        }else{
            selectPeopleFromPhone();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The picker opens only if the first result is a grant; a denial or an empty result array
        // does nothing.
        if (requestCode == 201 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            selectPeopleFromPhone();
        }
    }

    private void selectPeopleFromPhone() {
        // The chosen contact's URI comes back in onActivityResult under request code 0.
        Uri uri = Uri.parse("content://contacts/people");
        Intent intent = new Intent(Intent.ACTION_PICK, uri);
        startActivityForResult(intent, 0);
    }

}
