/*
 * Edits an existing delivery address handed over in the launching intent. The stored record is
 * read first, and its values fill the form and seed the province, city and district fields. The
 * user can change the region through a city dialog, or fill the name and phone by picking a phone
 * contact once the contacts permission is granted. On confirm, initPost checks every field and
 * sends an update carrying the record's id. callBack then reports the reply and closes the screen.
 */
package com.weltera.newby_common.ui.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.Address;
import com.weltera.newby_common.entity.AddressPost;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.utils.EditTextUtil;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;
import com.weltera.newby_ui.view.CitySelectDialog;

public class AddressUpdateFarmerActivity extends MBaseActivity {
    private EditText etName, etTelephone, etAddress;
    /**
     * The record being edited. initView reads it to fill the form, so getIntentData must have set
     * it before initView runs.
     */
    private Address.ResultBean.ListBean listBean;
    private TextView tvFullAddress;
    /**
     * Region parts that initPost sends. They start from the stored record and are replaced only
     * when a region is picked in the city dialog.
     */
    private String mProvince, mCity, mDistrict;
    private CheckBox cb;


    @Override
    protected void getIntentData() {
        listBean = getIntent().getExtras().getParcelable(AddressActivity.ADDRESS_KEY);
        // Seeding these from the record lets an unchanged region pass the empty checks in initPost
        // without reopening the picker.
        mProvince = listBean.getProvince();
        mCity = listBean.getCity();
        mDistrict = listBean.getDistrict();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_add;
    }

    @Override
    protected void initView() {
        initTitle();
        etName = ((EditText) findViewById(R.id.et_address_add_name));
        etTelephone = ((EditText) findViewById(R.id.et_address_add_phone));
        etAddress = ((EditText) findViewById(R.id.et_address_add_address));
        tvFullAddress = ((TextView) findViewById(R.id.tv_address_add_city));
        cb = ((CheckBox) findViewById(R.id.cb_address));

        etAddress.setText(listBean.getAddress());
        etName.setText(listBean.getReceiverName());
        etTelephone.setText(listBean.getMobilePhone());
        // The parts are joined with no separator. For example, a province "A", city "B" and
        // district "C" show as "ABC".
        tvFullAddress.setText(listBean.getProvince() + listBean.getCity() + listBean.getDistrict());
        // A stored value of 1 means default; any other value leaves the box unchecked, mirroring
        // the 1/0 mapping in initPost.
        if (listBean.getSetDefault() == 1) {
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }

        findViewById(R.id.tv_address_confirm).setOnClickListener((v)->{
            initPost();
        });
        findViewById(R.id.iv_address_select).setOnClickListener((v) -> check());
        // Tapping anywhere on the row toggles the box, not just the box itself.
        findViewById(R.id.rl_address_default).setOnClickListener((v) -> {
            cb.setChecked(!cb.isChecked());
        });
        findViewById(R.id.rl_address_select).setOnClickListener((v) -> {
            final CitySelectDialog dialog = new CitySelectDialog(this);
            dialog.show();
            // The dialog supplies a display string plus the three parts. The label and all three
            // fields are overwritten together so they stay in step.
            dialog.setOnAddressCheckInterface((address, province, city, area) -> {
                tvFullAddress.setText(address);
                mProvince = province;
                mCity = city;
                mDistrict = area;
            });
        });

        EditTextUtil.setEditTextFilter(etAddress);

    }


    private void initPost() {
        // Checks run in form order and stop at the first failure, so only one error toast shows at
        // a time.
        if (getTextString(etName).length() == 0) {
            ToastView.showError("请输入收货人姓名");
            return;
        }
        if (getTextString(etTelephone).length() == 0) {
            ToastView.showError("请输入收货人电话");
            return;
        }

        if (mProvince == null || mProvince.length() == 0) {
            ToastView.showError("请选择省份");
            return;
        }

        if (mCity == null || mCity.length() == 0) {
            ToastView.showError("请选择市");
            return;
        }
        if (mDistrict == null || mDistrict.length() == 0) {
            ToastView.showError("请选择区县");
            return;
        }

        if (getTextString(etAddress).length() == 0) {
            ToastView.showError("请输入收货人地址");
            return;
        }

        // Maps the checkbox to the 1/0 flag that initView reads back from getSetDefault.
        int setDefault = cb.isChecked() ? 1 : 0;

        AddressPost addressPost = new AddressPost();
        addressPost.setAddress(getTextString(etAddress));
        addressPost.setCity(mCity);
        addressPost.setProvince(mProvince);
        addressPost.setDistrict(mDistrict);
        addressPost.setMobilePhone(getTextString(etTelephone));
        addressPost.setReceiverName(getTextString(etName));
        addressPost.setSetDefault(setDefault);
        // The existing record's id marks this as an update of that address rather than a new one.
        addressPost.setUserAddressId(listBean.getUserAddressId());
        ApiCommon.updateAddress(this, this, addressPost);

    }
    private void initTitle() {
        setTitle("修改收货人地址");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 matches the contact pick started in selectPeopleFromPhone.
        if (requestCode == 0) {
            // 处理返回的data,获取选择的联系人信息
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            String[] contats = getPhoneContacts(uri);
            etName.setText(contats[0]);
            etTelephone.setText(contats[1]);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the contact's display name and first phone number, or null when the query yields no
     * cursor. The picked URI gives the name and contact _ID. A second query on the phone table,
     * filtered by that contact_id, gives the number from its first row.
     */
    private String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        // 得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        // 取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            // 取得联系人姓名
            int nameFieldColumnIndex = cursor
                    .getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            // 取得电话号码

            String ContactId = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts._ID));
            // Stays null when the contact has no phone row, so contact[1] comes back null.
            String contactPhone = null;
            Cursor phone = cr.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    "contact_id=" + ContactId, null, null);
            if (phone != null && phone.moveToFirst()) {
                contactPhone = phone
                        .getString(phone
                                .getColumnIndex("data1"));

            }
            // Both cursors are closed before returning. The phone cursor may be null, which eet
            // tolerates.
            eet(phone);
            eet(cursor);
            contact[1] = contactPhone;
            return contact;
        }


        return null;
    }

    /**
     * Closes a cursor only when it is non-null.
     */
    private void eet(Cursor c) {
        if (c != null)
            c.close();
    }

    /**
     * 从手机通讯录中获取联系人信息
     */
    private void selectPeopleFromPhone() {
        Uri uri = Uri.parse("content://contacts/people");
        Intent intent = new Intent(Intent.ACTION_PICK, uri);
        // 跳转页面，返回被选联系人信息
        // 用startActivityForResult（）,在onActivityResult()里操作选定的联系人
        startActivityForResult(intent, 0);
    }


    private void check() {
        // Without READ_CONTACTS the picker is not opened straight away. Code 201 lets
        // onRequestPermissionsResult open it once the permission is granted.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // 询问用户授予权限
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_CONTACTS}, 201);
        } else {
            selectPeopleFromPhone();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The length check guards against an empty result array when the request is interrupted.
        if (requestCode == 201 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            selectPeopleFromPhone();
        }
    }
    @Override
    protected void doHttp() {

    }

    /**
     * A non-null response shows its message and sets RESULT_OK, so the launching screen can tell
     * the edit succeeded. The screen then closes.
     */
    @Override
    public void callBack(String api, Object response) {
        if (response != null) {
            ToastView.show(((Response) response).getMessage());
            setResult(RESULT_OK);
            finish();
        }
    }


    /**
     * Trimming makes whitespace-only input count as empty in the checks in initPost.
     */
    private String getTextString(EditText et) {
        return et.getText().toString().trim();
    }
}
