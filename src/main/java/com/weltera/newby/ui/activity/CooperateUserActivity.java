/*
 * Shows a cooperative member's details, read from a parcelable in the launching intent, in fields
 * locked against editing. getIntentData must run before initView, because initDefaultText reads
 * contactDetail; it also sets the starting province, city and district ids. Listeners remain for
 * picking a city, importing a phone contact, and a confirm button that sends a ContactPost through
 * ApiCommon.updateContact. callBack finishes with RESULT_OK on code 200 and otherwise shows the
 * message. Importing asks for READ_CONTACTS under request code 201, opens the contact picker, then
 * reads the name and number from the contacts provider.
 */
package com.weltera.newby.ui.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltera.newby.R;
import com.weltera.newby.entity.CooperateUserBean;
import com.weltera.newby_common.entity.ContactPost;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;
import com.weltera.newby_ui.view.CitySelectDialog;

/**
 * 普通用户个人信息
 */

public class CooperateUserActivity extends MBaseActivity {
    private Button btConfirm;
    private EditText etName;
    private EditText etTelephone;
    private EditText etAddress;
    private RelativeLayout rlCity;
    private TextView tvAddress;
    private ImageView iv;
    private CheckBox cb;
    private TextView tvVip;
    private ImageView ivContact;

    /**
     * Member data from the intent; initDefaultText fills the fields from it.
     */
    private CooperateUserBean contactDetail;
    /**
     * Province, city and district ids sent in the update; they start from contactDetail and are
     * replaced when a city is picked in the dialog.
     */
    private String mProvince;
    private String mCity;
    private String mDistrict;
    private String TAG = "CooperateUserActivity";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_cooperate_detail;
    }

    @Override
    protected void initView() {
        initTitle();
        findview();
        setClick();

        // Must come after setClick, because setOnClickListener makes a view clickable again, which
        // would undo setClickable(false) on rlCity.
        initDefaultText();
    }

    @Override
    protected void doHttp() {

    }

    /**
     * 初始化Text,设置不可点击
     */
    private void initDefaultText() {
        etName.setText(contactDetail.getRealName());
        etAddress.setText(contactDetail.getAddress());
        etTelephone.setText(contactDetail.getUserName());
        // Joined with hyphens, so province A, city B and district C read "A-B-C".
        tvAddress.setText(contactDetail.getProvince() + "-" + contactDetail.getCity() + "-" + contactDetail.getDistrict());
        rlCity.setClickable(false);
        ivContact.setClickable(false);
        ivContact.setVisibility(View.INVISIBLE);

        etName.setEnabled(false);
        etAddress.setEnabled(false);
        etTelephone.setEnabled(false);
    }

    private void findview() {
        etAddress = (EditText) findViewById(R.id.et_contact_add_address);
        etName = (EditText) findViewById(R.id.et_contact_add_name);
        etTelephone = (EditText) findViewById(R.id.et_contact_add_phone);
        tvAddress = (TextView) findViewById(R.id.tv_contact_add_city);
        btConfirm = (Button) findViewById(R.id.tv_contact_confirm);
        rlCity = (RelativeLayout) findViewById(R.id.rl_address_select);
        ivContact = (ImageView) findViewById(R.id.iv_contact_select);


    }

    private void setClick() {

        findViewById(R.id.ll_contact_select).setOnClickListener(v -> check());


        btConfirm.setOnClickListener(v -> initPostData());


        rlCity.setOnClickListener(v -> showDialog());
    }


    private void initTitle(){
        setTitle("社员信息");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);

    }

    @Override
    protected void getIntentData() {
        // The launcher must supply the parcelable under the key from the CONTACT_DETAIL_KEY string
        // resource, or getExtras or contactDetail is null and the calls below fail.
        contactDetail = (CooperateUserBean) getIntent().getExtras().getParcelable(getString(R.string.CONTACT_DETAIL_KEY));
        mProvince = contactDetail.getProvince();
        mCity = contactDetail.getCity();
        mDistrict = contactDetail.getDistrict();

    }

    @Override
    public void callBack(String key, Object data) {
        if (data != null) {
            Response mBean = (Response) data;
            // Only code 200 closes the screen; any other code keeps it open with the server
            // message. A null reply does nothing.
            if (mBean.getCode() == 200) {
                setResult(RESULT_OK);
                finish();
            } else {
                ToastView.show(mBean.getMessage());
            }
        }
    }

    /**
     * 地址选择弹窗
     */
    private void showDialog() {
        CitySelectDialog mCitySelectDialog = new CitySelectDialog(this);
        mCitySelectDialog.show();
        // Updates the shown address and the three ids; they are sent only when confirm is pressed.
        mCitySelectDialog.setOnAddressCheckInterface((address, provinceId, cityId, areaId) -> {
            tvAddress.setText(address);
            mProvince = provinceId;
            mCity = cityId;
            mDistrict = areaId;
        });
    }

    /**
     * Sends the trimmed text of the three fields with the current region ids; the reply comes back
     * to callBack.
     */
    private void initPostData() {
        ContactPost mPost = new ContactPost();
        mPost.setAddress(etAddress.getText().toString().trim());
        mPost.setContactName(etName.getText().toString().trim());
        mPost.setMobile(etTelephone.getText().toString().trim());
        mPost.setProvince(mProvince);
        mPost.setCity(mCity);
        mPost.setDistrict(mDistrict);
        ApiCommon.updateContact(this, this, mPost);
    }

    /**
     * 添加通讯录联系人
     */
    private static final int REQUEST_CODE_PICK_CONTACTS = 0;

    /**
     * 请求结果回调
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent leaves the fields as they are; otherwise index 0 of the lookup becomes the
        // name and index 1 the phone.
        if (requestCode == REQUEST_CODE_PICK_CONTACTS) {
            if (data == null) {
                return;
            } else {
                String[] contacts = getPhoneContacts(data.getData());
                etName.setText(contacts[0]);
                etTelephone.setText(contacts[1]);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Reads DISPLAY_NAME and _ID from the first row of the picked uri. It then queries the Phone
     * table for rows whose CONTACT_ID equals that id and takes DATA1 of the first row as the
     * number. Index 1 stays null when no phone row exists, and the method returns null when the
     * first query gives no cursor.
     */
    private String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        ContentResolver resolver = getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            //获取联系人姓名
            contact[0] = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            //获取联系人联系
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            // The selection is built by string concatenation with no arguments, so it holds the
            // raw id value.
            Cursor phone = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
            if (phone != null) {
                if (phone.moveToFirst()) {
                    contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
                }
                // Each cursor is closed once it has been read.
                phone.close();
            }
            cursor.close();
        } else {
            return null;
        }
        return contact;
    }


    /**
     * Request code 201 must match the case in onRequestPermissionsResult; if permission is already
     * granted, the picker opens at once.
     */
    private void check() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 201);
        } else {
            selectPeopleFromPhone();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 201:
                // Only a grant opens the picker; a denial or an empty result does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selectPeopleFromPhone();
                }
                break;
        }
    }

    private void selectPeopleFromPhone() {
        // Opens the system picker with ACTION_PICK on the contacts people URI; the result returns
        // under REQUEST_CODE_PICK_CONTACTS.
        Uri uri = Uri.parse("content://contacts/people");
        Intent intent = new Intent(Intent.ACTION_PICK, uri);
        startActivityForResult(intent, REQUEST_CODE_PICK_CONTACTS);
    }
}
