/*
 * Records a prevention operation for one animal. getIntentData reads the service id, the animal id
 * and an int kind, and doHttp fetches the prevention type list for that kind. The reply fills a
 * spinner, and selecting an item sets the chosen vaccine code and name. Save checks the text
 * field, builds a Prevention entry from the typed text, the selected name and the chosen date, and
 * sends it as JSON inside a CattleOperatePost. The server reply shows a toast, posts a
 * CattleOperateFinishEvent and closes the screen.
 */
package com.weltera.newby_common.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.weltera.newby.R;
import com.weltera.newby_common.db.ServiceId;
import com.weltera.newby_common.entity.CattleOperatePost;
import com.weltera.newby_common.entity.OperateResultPost;
import com.weltera.newby_common.entity.PreventionTypeList;
import com.weltera.newby_common.event.CattleOperateFinishEvent;
import com.weltera.newby_common.ui.adapter.PreventionTypeListAdapter;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.utils.EditTextUtil;
import com.weltera.newby_master.utils.GsonUtil;
import com.weltera.newby_master.utils.TimeUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;
import com.weltera.newby_ui.datepicker.CustomDatePicker;
import com.weltera.newby_ui.datepicker.DateFormatUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:免疫预防
 */
public class CattlePreventionActivity extends MBaseActivity {
    private String TAG = "CattlePreventionActivity";
    @BindView(R.id.tv_initial_date)
    TextView tvInitialDate;
    @BindView(R.id.rl_dialog_date)
    RelativeLayout rlDialogDate;
    @BindView(R.id.bt_save)
    Button btSave;
    @BindView(R.id.et_sex_number)
    EditText etSexNumber;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.rl_sex_type)
    RelativeLayout rlSexType;

    private CustomDatePicker mDatePicker;
    private String mDate;
    private String mCattleId;

    private String serviceId;

    /**
     * Both are set only by the spinner's selection listener, so they stay null until the type list
     * has loaded and an item has been reported as selected.
     */
    private String mTypeCode;
    private String mTypeName;

    /**
     * Keeps the server reply, and the spinner listener indexes into the same result list the
     * adapter was filled with.
     */
    private PreventionTypeList preventionTypeList;

    /**
     * Passed to the type-list request, and 0 when the launcher set no extra.
     */
    private int mCattleOrSheep;

    public static final String CATTLE_OPERATE_KEY = "CATTLE_OPERATE_KEY";
    public static final String CATTLE_OPERATE_ID_KEY = "CATTLE_OPERATE_ID_KEY";
    public static final String CATTLE_OPERATE_SEX_KEY = "CATTLE_OPERATE_SEX_KEY";

    /**
     * The int sex argument is stored under CATTLE_OPERATE_SEX_KEY and later read into
     * mCattleOrSheep, where it picks which type list is loaded.
     */
    public static void start(Context context, String operateKey, String operateId, int sex) {
        Intent intent = new Intent(context, CattlePreventionActivity.class);
        intent.putExtra(CATTLE_OPERATE_KEY, operateKey);
        intent.putExtra(CATTLE_OPERATE_ID_KEY, operateId);
        intent.putExtra(CATTLE_OPERATE_SEX_KEY, sex);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prevention;
    }

    @Override
    protected void initView() {
        initTitle();
        // initDatePicker runs before setClick because the date row's listener calls
        // mDatePicker.show.
        initDatePicker();
        setClick();
    }

    private void initTitle() {
        setTitle(ServiceId.getServiceText(serviceId));
        setTitleColor(R.color.text_color_dark);
        setTitleBackground(R.color.bg_color_white);
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
    }

    private void setClick() {
        btSave.setOnClickListener(v -> {
            // The gate looks only at the text field, so save does not wait for a spinner choice
            // and sends mTypeName as the listener last set it.
            if (EditTextUtil.isInputedCorrect(CattlePreventionActivity.this, etSexNumber)) {
                OperateResultPost operateResultPost = new OperateResultPost();
                OperateResultPost.DataBean dataBean = new OperateResultPost.DataBean();

                OperateResultPost.DataBean.Prevention prevention = new OperateResultPost.DataBean.Prevention();
                // The trimmed text becomes the operation name. The same mDate string fills both
                // the prevention record and the outer post.
                prevention.setPreventionOperateName(etSexNumber.getText().toString().trim());
                prevention.setPreventionName(mTypeName);
                prevention.setPreventionOperateDate(mDate);
                dataBean.setPrevention(prevention);

                operateResultPost.setData(dataBean);
                String json = GsonUtil.GsonString(operateResultPost);

                CattleOperatePost cattleOperatePost = new CattleOperatePost();
                cattleOperatePost.setOperationDate(mDate);
                cattleOperatePost.setServiceId(serviceId);
                cattleOperatePost.setUserLivestockId(mCattleId);
                cattleOperatePost.setOperationResult(json);
                // The reply is cast to Response for its message, and the finish event is posted
                // for any subscribers before this screen closes.
                ApiCommon.addCattleOperate(this, ((tag, response) -> {
                    ToastView.show(((Response) response).getMessage());
                    EventBus.getDefault().post(new CattleOperateFinishEvent());
                    finish();
                }), cattleOperatePost);
            } else {
                ToastView.showError("请进行操作");
            }
        });

        // The label starts as today while mDate holds the current millis until the user picks a
        // date.
        tvInitialDate.setText(TimeUtils.getCurentDayDate());
        rlDialogDate.setOnClickListener(v -> mDatePicker.show(tvInitialDate.getText().toString()));
    }

    private void initDatePicker() {
        String beginTimestr = "2009-05-01";
        // The range runs from the fixed start date up to the current time, so no future date can
        // be picked.
        long beginTimestamp = DateFormatUtils.str2Long(beginTimestr, false);
        long endTimestamp = System.currentTimeMillis();
        mDate = String.valueOf(endTimestamp);

        // 通过时间戳初始化日期，毫秒级别
        mDatePicker = new CustomDatePicker(this, timestamp -> {
            tvInitialDate.setText(DateFormatUtils.long2Str(timestamp, false));
            mDate = String.valueOf(timestamp);
        }, beginTimestamp, endTimestamp);
        mDatePicker.setCancelable(true);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(true);
    }

    private void initSpinner(PreventionTypeList preventionTypeList) {
        PreventionTypeListAdapter sexTypeAdapter = new PreventionTypeListAdapter(this);
        // The adapter gets the same result list that the listener indexes, so spinner position n
        // maps to list element n.
        sexTypeAdapter.appendToList(preventionTypeList.getResult(), true);
        spinner.setAdapter(sexTypeAdapter);
        // Moves the dropdown 100 pixels down from the spinner.
        spinner.setDropDownVerticalOffset(100);//控制下拉框的坐标
        //添加事件Spinner事件监听
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Code and name are both read from the selected position, and onNothingSelected
                // leaves the previous values in place.
                mTypeCode = preventionTypeList.getResult().get(position).getVaccineCode();
                mTypeName = preventionTypeList.getResult().get(position).getVaccineName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    protected void doHttp() {
        // The spinner is built only after this reply arrives, and until then it has no adapter.
        ApiCommon.getPreventionTypeList(this, ((tag, response) -> {
            preventionTypeList = (PreventionTypeList) response;
            initSpinner(preventionTypeList);
        }), mCattleOrSheep);
    }

    @Override
    protected void getIntentData() {
        serviceId = getIntent().getStringExtra(CATTLE_OPERATE_KEY);
        mCattleId = getIntent().getStringExtra(CATTLE_OPERATE_ID_KEY);
        // 0 is the fallback kind when the extra is absent.
        mCattleOrSheep = getIntent().getIntExtra(CATTLE_OPERATE_SEX_KEY, 0);
    }

    @Override
    public void callBack(String tag, Object response) {

    }
}
