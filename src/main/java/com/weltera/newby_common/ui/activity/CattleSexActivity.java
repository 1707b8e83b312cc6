/*
 * Collects an insemination code typed by the user, a variety picked from a spinner and an
 * operation date, then posts them for one animal through ApiCommon.addCattleOperate. initView runs
 * title, date picker, spinner and click setup in that order. initDatePicker also seeds mDate,
 * which the save handler reads. The code and variety are wrapped into an OperateResultPost, turned
 * into a string by GsonUtil, and sent as the operation result. On reply, a
 * CattleOperateFinishEvent tells CattleSelectFinishActivity to drop this animal, and then this
 * activity closes.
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

import com.weltera.newby_common.R;
import com.weltera.newby_common.R2;
import com.weltera.newby_common.db.CattleOrSheepType;
import com.weltera.newby_common.db.ServiceId;
import com.weltera.newby_common.entity.CattleOperatePost;
import com.weltera.newby_common.entity.OperateResultPost;
import com.weltera.newby_common.entity.SheepType;
import com.weltera.newby_common.event.CattleOperateFinishEvent;
import com.weltera.newby_common.ui.adapter.SheepTypeAdapter;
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

public class CattleSexActivity extends MBaseActivity {
    @BindView(R2.id.tv_initial_date)
    TextView tvInitialDate;
    @BindView(R2.id.rl_dialog_date)
    RelativeLayout rlDialogDate;
    @BindView(R2.id.bt_save)
    Button btSave;

    public static final String CATTLE_OPERATE_KEY = "CATTLE_OPERATE_KEY";
    public static final String CATTLE_OPERATE_ID_KEY = "CATTLE_OPERATE_ID_KEY";
    /**
     * Carries the livestock type int that picks the spinner's variety list; a missing extra reads
     * as 0.
     */
    public static final String CATTLE_OPERATE_SEX_KEY = "CATTLE_OPERATE_SEX_KEY";
    @BindView(R2.id.et_sex_number)
    EditText etSexNumber;
    @BindView(R2.id.spinner)
    Spinner spinner;
    @BindView(R2.id.rl_sex_type)
    RelativeLayout rlSexType;

    private String serviceId;
    private String mCattleId;
    /**
     * Operation date as a millisecond timestamp string. It starts at the current time and follows
     * each picker choice.
     */
    private String mDate;
    private CustomDatePicker mDatePicker;
    private String TAG = "CattleSexActivity";

    /**
     * Sent as the variety code. It stays -1, with mTypeName null, until the spinner reports a
     * selection.
     */
    private int mTypeCode = -1;
    private String mTypeName;
    private int mCattleOrSheep;

    public static void start(Context context, String serviceId, String cattleId, int cattleOrSheepType) {
        Intent intent = new Intent(context, CattleSexActivity.class);
        intent.putExtra(CATTLE_OPERATE_KEY, serviceId);
        intent.putExtra(CATTLE_OPERATE_ID_KEY, cattleId);
        intent.putExtra(CATTLE_OPERATE_SEX_KEY, cattleOrSheepType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sex;
    }

    @Override
    protected void doHttp() {

    }

    @Override
    public void callBack(String key, Object obj) {

    }

    @Override
    protected void initView() {
        initTitle();
        initDatePicker();
        initSpinner();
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

            // Nothing is built or sent unless the code field passes EditTextUtil's check;
            // otherwise an error toast asks the user to act.
            if (EditTextUtil.isInputedCorrect(CattleSexActivity.this, etSexNumber)) {
                OperateResultPost operateResultPost = new OperateResultPost();
                OperateResultPost.DataBean dataBean = new OperateResultPost.DataBean();
                OperateResultPost.DataBean.InseminationBean bean = new OperateResultPost.DataBean.InseminationBean();

                bean.setInseminationCode(etSexNumber.getText().toString().trim());
                bean.setVariety(mTypeCode);
                bean.setVarietyText(mTypeName);

                dataBean.setInsemination(bean);

                operateResultPost.setData(dataBean);

                // The nested insemination data becomes a single string, which travels inside the
                // outer post as operationResult.
                String operateResult = GsonUtil.GsonString(operateResultPost);

                CattleOperatePost cattleOperatePost = new CattleOperatePost();
                cattleOperatePost.setOperationDate(mDate);
                cattleOperatePost.setServiceId(serviceId);
                cattleOperatePost.setUserLivestockId(mCattleId);
                cattleOperatePost.setOperationResult(operateResult);
                // The reply is cast to Response for its message. The finish event then lets the
                // previous screen remove this animal's row before this screen closes.
                ApiCommon.addCattleOperate(this, (key, object) -> {
                    ToastView.show(((Response) object).getMessage());
                    EventBus.getDefault().post(new CattleOperateFinishEvent());
                    finish();
                }, cattleOperatePost);


            } else {
                ToastView.showError("请进行操作");
            }

        });

        // The label starts at today's date, matching the initial mDate. Its text also sets the
        // picker's shown position each time the picker opens.
        tvInitialDate.setText(TimeUtils.getCurentDayDate());

        rlDialogDate.setOnClickListener(v -> mDatePicker.show(tvInitialDate.getText().toString()));
    }

    private void initDatePicker() {
        // The picker receives a range from a fixed start day to the current time.
        long beginTimestamp = DateFormatUtils.str2Long("2009-05-01", false);
        long endTimestamp = System.currentTimeMillis();
        mDate = String.valueOf(endTimestamp);
        // Each pick updates both the shown date text and mDate, keeping them in step.
        mDatePicker = new CustomDatePicker(this, timestamp -> {
            tvInitialDate.setText(DateFormatUtils.long2Str(timestamp, false));
            mDate = String.valueOf(timestamp);
        }, beginTimestamp, endTimestamp);
        mDatePicker.setCancelable(true);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 允许滚动动画
        mDatePicker.setCanShowAnim(true);
    }


    private void initSpinner() {

        // The variety list is chosen by the livestock type from the intent. The same list fills
        // the adapter and serves the lookup by position.
        SheepType sheepType = CattleOrSheepType.getInstance(this).getSheepType(mCattleOrSheep);

        SheepTypeAdapter adapter = new SheepTypeAdapter(this);
        adapter.appendToList(sheepType.getData(), true);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight into sheepType.getData(), which the adapter was filled
                // from.
                mTypeCode = sheepType.getData().get(position).getCode();
                mTypeName = sheepType.getData().get(position).getName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    @Override
    protected void getIntentData() {
        serviceId = getIntent().getStringExtra(CATTLE_OPERATE_KEY);
        mCattleId = getIntent().getStringExtra(CATTLE_OPERATE_ID_KEY);
        mCattleOrSheep = getIntent().getIntExtra(CATTLE_OPERATE_SEX_KEY, 0);
    }
}
