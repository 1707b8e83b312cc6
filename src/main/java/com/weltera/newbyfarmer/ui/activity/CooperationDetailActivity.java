/*
 * Shows the user's own cooperative read-only, or an empty placeholder when no cooperative id is
 * stored. A member who is not the chief can leave from here. initView runs the title setup, then
 * view lookup, then data loading. initData picks the visible panel from the stored id and, when
 * there is one, fetches the details and fills the fields in the callback. Leaving goes through a
 * confirmation dialog; on response code 200 the stored id is cleared and the screen closes.
 */
package com.weltera.newbyfarmer.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.Cooperative;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.utils.TimeUtils;
import com.weltera.newby_master.vo.Response;
import com.weltera.newby_ui.view.WarnDialog;
import com.weltera.newbyfarmer.R;
import com.weltera.newbyfarmer.webService.ApiFarmer;

public class CooperationDetailActivity extends MBaseActivity {
    private static final int REQUEST_CODE = 101;
    private EditText etName;
    private EditText etLegalName;
    private TextView tvCity;
    private EditText etAddress;
    private TextView tvDate;
    private int mStatus = 0;
    private String[] status = {"待审核", "审核通过", "审核未通过", "已关闭"};
    private String mCooperateId;
    private String mProvince;
    private String mCity;
    private String mDistrict;
    private Button btLogout;
    /**
     * These two panels are assigned by CooperationDetailActivity_ViewBinding, while the other
     * views are looked up in findview.
     */
    @BindView(R.id.ll_cooperate_info)
    LinearLayout llCooperateInfo;
    @BindView(R.id.ll_cooperate_empty)
    LinearLayout llCooperateEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cooperation_detail;
    }

    @Override
    protected void getIntentData() {


    }

    @Override
    public void callBack(String type, Object data) {

    }

    @Override
    protected void initView() {
        initTitle();
        // findview must come before initData, because initData's response callback writes into
        // these views and may hide btLogout.
        findview();
        initData();
    }



    @Override
    protected void doHttp() {

    }

    private void initTitle() {
        setTitle("我的合作社");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    private void findview() {
        etName = (EditText) findViewById(R.id.et_cooperation_name);
        etLegalName = (EditText) findViewById(R.id.et_cooperation_legal);
        tvCity = (TextView) findViewById(R.id.et_cooperation_city);
        etAddress = (EditText) findViewById(R.id.et_cooperation_address);
        tvDate = (TextView) findViewById(R.id.et_cooperation_date);
        etName = (EditText) findViewById(R.id.et_cooperation_name);
        // Every field is disabled or made non-clickable, so the screen only displays data.
        etName.setEnabled(false);
        etAddress.setEnabled(false);
        etLegalName.setEnabled(false);
        tvCity.setClickable(false);
        tvDate.setClickable(false);
        btLogout = (Button)findViewById(R.id.bt_cooperate_logout);
        btLogout.setOnClickListener(v -> initDialog());
    }

    private void initData() {
        mCooperateId = SpHelperCommon.getInstance(this).getUserCooperateId();
        // A null or empty id shows the empty panel and sends no request. The leave action stores
        // an empty id, which leads to this branch.
        if (mCooperateId==null || mCooperateId.length()==0) {
            llCooperateEmpty.setVisibility(View.VISIBLE);
            llCooperateInfo.setVisibility(View.GONE);
        } else {
            llCooperateEmpty.setVisibility(View.GONE);
            llCooperateInfo.setVisibility(View.VISIBLE);
            // The result arrives asynchronously as a Cooperative, and every field is read from
            // getResult().getCooperative().
            ApiCommon.getCooperativeDetail(this, (type, data) -> {
                Cooperative cooperative = (Cooperative) data;
                mCity = cooperative.getResult().getCooperative().getCity();
                mProvince =  cooperative.getResult().getCooperative().getProvince();
                mDistrict =  cooperative.getResult().getCooperative().getDistrict();
                etName.setText(cooperative.getResult().getCooperative().getCooperativeName());
                tvCity.setText(cooperative.getResult().getCooperative().getProvince()
                        + cooperative.getResult().getCooperative().getCity()
                        + cooperative.getResult().getCooperative().getDistrict());
                etLegalName.setText(cooperative.getResult().getCooperative().getLegalPerson());
                etAddress.setText(cooperative.getResult().getCooperative().getAddress());
                // createDate is a timestamp that TimeUtils turns into a day-level date string.
                tvDate.setText(TimeUtils.stampToDateDay(cooperative.getResult().getCooperative().getCreateDate()));
                mStatus = cooperative.getResult().getCooperative().getStatus();
                // The chief does not get the leave button. equals is called on the chief id, so
                // that id must be non-null in the response.
                if (cooperative.getResult().getCooperative().getChiefUserId().equals(SpHelperCommon.getInstance(this).getUserId())) {
                    btLogout.setVisibility(View.GONE);
                }
            }, mCooperateId);
        }
    }

    private void initDialog() {
        WarnDialog warnDialog = new WarnDialog(this, "是否确认退出合作社");
        warnDialog.show();
        warnDialog.setOnButtonClickListener(new WarnDialog.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener() {
                // State is cleared only when the data is a non-null Response with code 200; any
                // other outcome leaves the dialog open.
                ApiFarmer.exitCooperate(CooperationDetailActivity.this, (type, data) -> {
                    if (data!=null){
                        if (((Response) data).getCode()==200) {
                            // An empty stored id makes initData, here and on later visits, treat
                            // the user as having no cooperative.
                            SpHelperCommon.getInstance(CooperationDetailActivity.this).putUserCooperateId("");
                            initData();
                            finish();
                            warnDialog.dismiss();
                        }
                    }
                });
            }
            @Override
            public void onCancelClickListener() {
                warnDialog.dismiss();
            }
        });
    }
}
