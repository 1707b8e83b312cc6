/*
 * Records an estrus operation for one animal: the user picks yes or no in a radio group and a
 * date, then save posts the result to the server. getIntentData supplies the service id and animal
 * id, and initView builds the title, the date picker and the listeners. The save listener turns
 * the choice into a nested OperateResultPost, serializes it to JSON and sends it inside a
 * CattleOperatePost. When the server replies, the screen shows the message, posts a
 * CattleOperateFinishEvent and closes.
 */
package com.weltera.newby_common.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.weltera.newby.R;
import com.weltera.newby_common.db.ServiceId;
import com.weltera.newby_common.entity.CattleOperatePost;
import com.weltera.newby_common.entity.OperateResultPost;
import com.weltera.newby_common.event.CattleOperateFinishEvent;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.utils.GsonUtil;
import com.weltera.newby_master.utils.TimeUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;
import com.weltera.newby_ui.datepicker.CustomDatePicker;
import com.weltera.newby_ui.datepicker.DateFormatUtils;

import org.greenrobot.eventbus.EventBus;

public class CattleLoveActivity extends MBaseActivity {
    private String TAG = "CattleLoveActivity";
    @BindView(R.id.rb_initial_one_yes)
    RadioButton rbInitialOneYes;
    @BindView(R.id.rb_initial_one_no)
    RadioButton rbInitialOneNo;
    @BindView(R.id.rg_initial_one)
    RadioGroup rgInitialOne;
    @BindView(R.id.tv_initial_date)
    TextView tvInitialDate;
    @BindView(R.id.rl_dialog_date)
    RelativeLayout rlDialogDate;
    @BindView(R.id.bt_save)
    Button btSave;

    private CustomDatePicker mDatePicker;
    private String mDate;
    private String mCattleId;

    /**
     * Set by any change in the first radio group and checked by save, so nothing is posted until
     * the user has touched that group.
     */
    private boolean mIsDoSomething = false;//是否做了操作

    //是否上栓
    private boolean mSelectOne = false;
    private boolean mSelectTwo = false;

    private String serviceId;

    public static final String CATTLE_OPERATE_KEY = "CATTLE_OPERATE_KEY";
    public static final String CATTLE_OPERATE_ID_KEY = "CATTLE_OPERATE_ID_KEY";

    /**
     * Launches the screen with the service id and animal id as extras, and getIntentData reads
     * them back under the same keys.
     */
    public static void start(Context context, String operateKey, String operateId) {
        Intent intent = new Intent(context, CattleLoveActivity.class);
        intent.putExtra(CATTLE_OPERATE_KEY, operateKey);
        intent.putExtra(CATTLE_OPERATE_ID_KEY, operateId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_love;
    }

    @Override
    protected void initView() {
        // initDatePicker has to run before setClick, because the date row's listener calls
        // mDatePicker.show.
        initTitle();
        initDatePicker();
        setClick();
    }

    private void initTitle() {
        // The title text is looked up from serviceId, so getIntentData must already have run.
        setTitle(ServiceId.getServiceText(serviceId));
        setTitleColor(R.color.text_color_dark);
        setTitleBackground(R.color.bg_color_white);
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
    }

    @Override
    protected void doHttp() {

    }

    private void setClick() {
        // Only the two known buttons change mSelectOne. Any other checked id, such as -1 when the
        // group is cleared, still marks the screen as touched but keeps the previous choice.
        rgInitialOne.setOnCheckedChangeListener((group, checkedId) -> {
            mIsDoSomething = true;
            if (checkedId == R.id.rb_initial_one_yes) {
                mSelectOne = true;
            } else if (checkedId == R.id.rb_initial_one_no) {
                mSelectOne = false;
            }
        });
        btSave.setOnClickListener(v -> {
            // If the group was never touched, save shows an error toast and sends nothing.
            if (mIsDoSomething) {
                OperateResultPost operateResultPost = new OperateResultPost();
                OperateResultPost.DataBean dataBean = new OperateResultPost.DataBean();

                OperateResultPost.DataBean.EstrusBean estrusBean = new OperateResultPost.DataBean.EstrusBean();
                estrusBean.setEstrusSuppository(mSelectOne);

                // The label follows the same boolean, so true sends the first label and false the
                // second, and the two stored fields always agree.
                estrusBean.setEstusText(mSelectOne ? "上栓" : "补栓");
                dataBean.setEstrus(estrusBean);
                operateResultPost.setData(dataBean);
                String json = GsonUtil.GsonString(operateResultPost);

                CattleOperatePost cattleOperatePost = new CattleOperatePost();
                // mDate is epoch milliseconds as a string. It holds the current time set in
                // initDatePicker unless the user picked a date.
                cattleOperatePost.setOperationDate(mDate);
                cattleOperatePost.setServiceId(serviceId);
                cattleOperatePost.setUserLivestockId(mCattleId);
                cattleOperatePost.setOperationResult(json);
                // The reply is cast to Response for its message, and the finish event is posted
                // before this screen closes.
                ApiCommon.addCattleOperate(this, ((tag, response) -> {
                    ToastView.show(((Response) response).getMessage());
                    EventBus.getDefault().post(new CattleOperateFinishEvent());
                    finish();
                }), cattleOperatePost);
            } else {
                ToastView.showError("请进行操作");
            }
        });

        // The visible date starts as today while mDate holds the exact current millis, and the
        // picker opens at whatever date the label shows.
        tvInitialDate.setText(TimeUtils.getCurentDayDate());
        rlDialogDate.setOnClickListener(v -> mDatePicker.show(tvInitialDate.getText().toString()));
    }

    private void initDatePicker() {
        String beginTimestr = "2009-05-01";
        // The picker range runs from the fixed start date up to the current time, so no future
        // date can be chosen.
        long beginTimestamp = DateFormatUtils.str2Long(beginTimestr, false);
        long endTimestamp = System.currentTimeMillis();
        mDate = String.valueOf(endTimestamp);

        // 通过时间戳初始化日期，毫秒级别
        mDatePicker = new CustomDatePicker(this, timestamp -> {
            tvInitialDate.setText(DateFormatUtils.long2Str(timestamp, false));
            // Picking a date updates both the label and mDate, which keeps the shown date and the
            // sent date in step.
            mDate = String.valueOf(timestamp);
        }, beginTimestamp, endTimestamp);
        mDatePicker.setCancelable(true);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(true);
    }

    @Override
    protected void getIntentData() {
        serviceId = getIntent().getStringExtra(CATTLE_OPERATE_KEY);
        // getStringExtra gives null for a missing extra, and that null is what the post then
        // carries.
        mCattleId = getIntent().getStringExtra(CATTLE_OPERATE_ID_KEY);
    }

    @Override
    public void callBack(String tag, Object response) {

    }
}
