/*
 * Form for a new address: name, phone and street come from text fields, the region from
 * CitySelectDialog and the default flag from a checkbox. Confirming builds an AddressPost and
 * sends it through ApiCommon.addAddress; a non-null response shows its message, sets RESULT_OK so
 * the list screen reloads, and closes.
 */
package com.weltera.newby_common.ui.activity;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.AddressPost;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;
import com.weltera.newby_ui.view.CitySelectDialog;

/**
 * 新增收货地址（与修改页同一布局）
 */
public class AddressAddActivity extends MBaseActivity {
    /**
     * Filled only by the city dialog's callback; if the user never picks a region, all three are
     * still null when the form is posted.
     */
    private String mProvince, mCity, mDistrict;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_add;
    }

    @Override
    protected void getIntentData() {
    }

    @Override
    protected void initView() {
        setTitle("新增收货地址");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
        CheckBox cb = findViewById(R.id.cb_address);
        // Tapping anywhere on the row flips the checkbox, not just the box itself.
        findViewById(R.id.rl_address_default).setOnClickListener(v -> cb.setChecked(!cb.isChecked()));
        findViewById(R.id.rl_address_select).setOnClickListener(v -> {
            CitySelectDialog dialog = new CitySelectDialog(this);
            dialog.show();
            dialog.setOnAddressCheckInterface((address, province, city, area) -> {
                ((TextView) findViewById(R.id.tv_address_add_city)).setText(address);
                mProvince = province;
                mCity = city;
                mDistrict = area;
            });
        });
        findViewById(R.id.tv_address_confirm).setOnClickListener(v -> {
            AddressPost post = new AddressPost();
            post.setReceiverName(text(R.id.et_address_add_name));
            post.setMobilePhone(text(R.id.et_address_add_phone));
            post.setAddress(text(R.id.et_address_add_address));
            post.setProvince(mProvince);
            post.setCity(mCity);
            post.setDistrict(mDistrict);
            // Encoded as 1 for default and 0 otherwise.
            post.setSetDefault(cb.isChecked() ? 1 : 0);
            ApiCommon.addAddress(this, this, post);
        });
    }

    private String text(int id) {
        // Trims the field so leading and trailing spaces are not posted.
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    @Override
    protected void doHttp() {
    }

    @Override
    public void callBack(String url, Object data) {
        // A null response leaves the form open with its input intact for another try.
        if (data != null) {
            ToastView.show(((Response) data).getMessage());
            setResult(RESULT_OK);
            finish();
        }
    }
}
