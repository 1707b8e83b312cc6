/*
 * Edits an existing delivery address passed in through the intent and submits the change.
 * getIntentData stores the passed address and seeds the province, city and district fields.
 * initView copies the rest of the address into the form and wires the contact picker, the city
 * dialog and the default toggle. initPost validates the form and sends an update that carries the
 * original address id. The activity is also the network callback, so callBack closes the screen
 * with RESULT_OK once the update returns a response.
 */
package com.weltera.newby_common.ui.activity;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.Address;
import com.weltera.newby_common.entity.AddressPost;
import com.weltera.newby_common.entity.Contact;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.utils.EditTextUtil;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;
import com.weltera.newby_ui.view.CitySelectDialog;

public class AddressUpdateActivity extends MBaseActivity {
    private EditText etName, etTelephone, etAddress;
    /**
     * The address being edited; its id is sent back in the update, so the server changes this
     * record instead of adding a new one.
     */
    private Address.ResultBean.ListBean listBean;
    private TextView tvFullAddress;
    /**
     * The region is kept apart from the displayed text. These start as the passed address's values
     * and only the city dialog replaces them, so an untouched region still passes validation.
     */
    private String mProvince, mCity, mDistrict;
    private CheckBox cb;

    @Override
    protected void getIntentData() {
        // Assumes both the extras and the parcelable are present; a missing entry leaves listBean
        // null and the next line throws.
        listBean = getIntent().getExtras().getParcelable(AddressActivity.ADDRESS_KEY);
        mProvince = listBean.getProvince();
        mCity = listBean.getCity();
        mDistrict = listBean.getDistrict();
    }

    @Override
    protected int getLayoutId() {
        // Reuses the add-address layout, so the form view ids below are the add screen's.
        return R.layout.activity_address_add;
    }

    @Override
    protected void initView() {
        // Relies on listBean already being set by getIntentData, since the form is filled from it
        // before any listener is wired.
        initTitle();
        etName = ((EditText) findViewById(R.id.et_address_add_name));
        etTelephone = ((EditText) findViewById(R.id.et_address_add_phone));
        etAddress = ((EditText) findViewById(R.id.et_address_add_address));
        tvFullAddress = ((TextView) findViewById(R.id.tv_address_add_city));
        cb = ((CheckBox) findViewById(R.id.cb_address));

        etAddress.setText(listBean.getAddress());
        etName.setText(listBean.getReceiverName());
        etTelephone.setText(listBean.getMobilePhone());
        // The region parts are joined with no separator, so three parts "A", "B" and "C" show as
        // "ABC".
        tvFullAddress.setText(listBean.getProvince() + listBean.getCity() + listBean.getDistrict());
        // Only the value 1 checks the box; 0 or any other value leaves it unchecked.
        if (listBean.getSetDefault() == 1) {
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }
        // The picked contact returns through onActivityResult, which fills only the name and
        // phone.
        findViewById(R.id.iv_address_select).setOnClickListener((v) ->
                startActivityForResultNew(ContactActivity.class, ContactActivity.ADD_CONTACT_REQUEST_CODE));
        findViewById(R.id.tv_address_confirm).setOnClickListener((v) -> initPost());
        // Tapping the whole row flips the checkbox, and initPost reads whatever state it is in at
        // submit time.
        findViewById(R.id.rl_address_default).setOnClickListener((v) -> {
            cb.setChecked(!cb.isChecked());
        });
        findViewById(R.id.rl_address_select).setOnClickListener((v) -> {
            final CitySelectDialog dialog = new CitySelectDialog(this);
            dialog.show();
            // The dialog's address string is shown as given, while the three parts go into the
            // fields that initPost validates and sends.
            dialog.setOnAddressCheckInterface((address, province, city, area) -> {
                tvFullAddress.setText(address);
                mProvince = province;
                mCity = city;
                mDistrict = area;
            });
        });

        EditTextUtil.setEditTextFilter(etAddress);

    }

    /**
     * Checks fields in a fixed order and stops at the first failure with an error toast. Values
     * are trimmed, so a name of three spaces counts as empty. When every check passes, the
     * checkbox becomes setDefault 1 or 0.
     */
    private void initPost() {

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

        int setDefault = cb.isChecked() ? 1 : 0;

        AddressPost addressPost = new AddressPost();
        addressPost.setAddress(getTextString(etAddress));
        addressPost.setCity(mCity);
        addressPost.setProvince(mProvince);
        addressPost.setDistrict(mDistrict);
        addressPost.setMobilePhone(getTextString(etTelephone));
        addressPost.setReceiverName(getTextString(etName));
        addressPost.setSetDefault(setDefault);
        addressPost.setUserAddressId(listBean.getUserAddressId());
        // This activity is passed as the callback, so the server's answer arrives in callBack
        // below.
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
        super.onActivityResult(requestCode, resultCode, data);
        // Only the contact request is handled. Once data is present, the contact extra is assumed
        // to be there and non-null.
        if (resultCode == RESULT_OK && requestCode == ContactActivity.ADD_CONTACT_REQUEST_CODE) {
            if (data != null) {
                Contact.ResultBean mContact = (Contact.ResultBean) data.getExtras().get("CONTACT_RETURN_KEY");
                etName.setText(mContact.getUsername());
                etTelephone.setText(mContact.getMobile());
            }
        }
    }


    @Override
    protected void doHttp() {

    }

    @Override
    public void callBack(String api, Object response) {
        // A null response leaves the screen open with no message from here. Any other response is
        // cast to Response for its message before RESULT_OK goes back to the caller.
        if (response != null) {
            ToastView.show(((Response) response).getMessage());
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Trimmed text, used by each emptiness check and by the values posted in initPost.
     */
    private String getTextString(EditText et) {
        return et.getText().toString().trim();
    }
}
