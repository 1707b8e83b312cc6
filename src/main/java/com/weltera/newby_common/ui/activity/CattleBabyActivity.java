/*
 * Records a pregnancy for one animal: the user picks an operation date, a gestation start date and
 * an expected delivery date, then saves them as one operation. There are two date pickers. The
 * first one serves both the operation date and the start date, and each click handler sets
 * mPosition so the picker's callback knows which field to fill. Picking a start date also fills in
 * the end date from the species' gestation length. The dates are kept as millisecond timestamp
 * strings, nested as JSON inside a CattleOperatePost and sent through ApiCommon; after the reply a
 * finish event is posted and the screen closes.
 */
package com.weltera.newby_common.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.weltera.newby_common.R;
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

/**
 * 记录妊娠开始日期与预产日期
 */

public class CattleBabyActivity extends MBaseActivity{
    /**
     * Extra key under which start passes the service id; getIntentData reads it back into
     * serviceId.
     */
    public static final String CATTLE_OPERATE_KEY = "CATTLE_OPERATE_KEY";
    /**
     * Extra key for start's operateId argument, which getIntentData stores as mCattleId.
     */
    public static final String CATTLE_OPERATE_ID_KEY = "CATTLE_OPERATE_ID_KEY";
    /**
     * Extra key for the species type that decides the gestation length.
     */
    public static final String CATTLE_TYPE_KEY = "CATTLE_TYPE_KEY";

    @BindView(R.id.tv_initial_date)
    TextView tvInitialDate;
    @BindView(R.id.rl_dialog_date)
    RelativeLayout rlDialogDate;
    @BindView(R.id.bt_save)
    Button btSave;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.rl_start_date)
    RelativeLayout rlStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.rl_end_date)
    RelativeLayout rlEndDate;

    private String TAG = CattleBabyActivity.class.getSimpleName();

    private String serviceId;
    /**
     * Operation date as a millisecond timestamp string, sent as the post's operation date.
     */
    private String mDate;
    private CustomDatePicker mDatePicker;
    private CustomDatePicker mEndDatePicker;

    /**
     * 牲畜ID
     */
    private String mCattleId;
    /**
     * 开始日期
     */
    private String mStartDate;
    /**
     * 结束日期
     */
    private String mEndDate;
    /**
     * 物种，1 按牛的怀孕天数计算，其他按羊计算
     */
    private int mType;

    /**
     * 0-开始日期 1-结束日期 2-初始化日期
     */
    private int mPosition = 0;

    /**
     * 牛怀孕天数
     */
    private final int CATTLE_DAY = 280;
    /**
     * 羊怀孕天数
     */
    private final int SHEEP_DAY = 140;

    /**
     * Puts every value getIntentData reads into the intent; a cattleType of 1 selects the 280-day
     * gestation.
     */
    public static void start(Context context, String serviceId, String operateId, int cattleType){
        Intent it = new Intent(context, CattleBabyActivity.class);
        it.putExtra(CATTLE_OPERATE_KEY, serviceId);
        it.putExtra(CATTLE_OPERATE_ID_KEY, operateId);
        it.putExtra(CATTLE_TYPE_KEY, cattleType);
        context.startActivity(it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baby;
    }

    @Override
    protected void initView() {
        // setClick's handlers open the pickers that initDatePicker builds, so the pickers are
        // created first.
        initTitle();
        initDatePicker();
        setClick();
    }

    /**
     * 初始化头部
     */
    private void initTitle(){
        // The title comes from serviceId, so getIntentData must have filled serviceId before
        // initView runs.
        setTitle(ServiceId.getServiceText(serviceId));
        setTitleColor(R.color.text_color_dark);
        setTitleBackground(R.color.bg_color_white);
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
    }

    private void setClick(){
        /**保存*/
        btSave.setOnClickListener(view -> {
            // The gestation dates are nested as OperateResultPost, then data, then gestation.
            OperateResultPost resultPost = new OperateResultPost();
            OperateResultPost.DataBean data = new OperateResultPost.DataBean();
            OperateResultPost.DataBean.Gestation gestation = new OperateResultPost.DataBean.Gestation();
            gestation.setStartDate(mStartDate);
            gestation.setEndDate(mEndDate);
            data.setGestation(gestation);
            resultPost.setData(data);

            // The nested object is serialized with GsonUtil, and the resulting JSON string travels
            // in the post's operation result field.
            String operateResult = GsonUtil.GsonString(resultPost);

            CattleOperatePost post = new CattleOperatePost();
            post.setOperationDate(mDate);
            post.setServiceId(serviceId);
            post.setUserLivestockId(mCattleId);
            post.setOperationResult(operateResult);

            // On reply, the server message is toasted, a CattleOperateFinishEvent is posted on the
            // default EventBus for its subscribers, and the activity closes.
            ApiCommon.addCattleOperate(this, (tag, obj) -> {
                Response response = (Response) obj;
                ToastView.show(response.getMessage());
                EventBus.getDefault().post(new CattleOperateFinishEvent());
                finish();
            },post);
        });

        // Shows today as the default operation date; mDate already holds the current time from
        // initDatePicker, which initView calls before this method.
        tvInitialDate.setText(TimeUtils.getCurentDayDate());
        //弹出日期选择对话框
        /** 选择日期 */
        rlDialogDate.setOnClickListener(view -> {
            // Tag 2 makes the shared picker's callback write the operation date; the picker opens
            // at the date currently shown, which is the last one picked.
            mPosition = 2;
            mDatePicker.show(tvInitialDate.getText().toString());
        });
        /** 开始日期 */
        rlStartDate.setOnClickListener(view -> {
            mPosition = 0;
            // The start date reuses the same picker with tag 0 and always opens at today's date.
            mDatePicker.show(TimeUtils.getCurentDayDate());
        });
        /** 结束日期 */
        rlEndDate.setOnClickListener(view -> {
            mPosition = 1;
            // The end date uses its own picker, whose range reaches past today.
            mEndDatePicker.show(TimeUtils.getCurentDayDate());
        });
    }

    private void initDatePicker() {
        // Both pickers start their range at this fixed date; the first picker ends at the current
        // moment, so operation and start dates cannot lie in the future.
        long beginTimestamp = DateFormatUtils.str2Long("2009-05-01", false);
        long endTimestamp = System.currentTimeMillis();

        // Until the user picks a date, the operation date is the moment the picker was built.
        mDate = String.valueOf(endTimestamp);

        // 通过时间戳初始化日期，毫秒级别
        mDatePicker = new CustomDatePicker(this, timestamp -> {

            String time = String.valueOf(timestamp);
            String date = DateFormatUtils.long2Str(timestamp, false);
            if (mPosition == 0){
                //开始日期
                tvStartDate.setText(date);
                mStartDate = time;
                //按怀孕天数推算结束日期
                String afterDate;
                // Example: with mType 1 the derived end date is 280 days after the start; any
                // other type uses 140.
                if (mType == 1){
                    afterDate = TimeUtils.getAfterDate(mStartDate, CATTLE_DAY);
                }else{
                    afterDate = TimeUtils.getAfterDate(mStartDate, SHEEP_DAY);
                }
                tvEndDate.setText(afterDate);
                // The derived date text is shown as it is and converted through
                // TimeUtils.getStringToDate before it is stored in mEndDate.
                mEndDate = TimeUtils.getStringToDate(afterDate);
            }else if (mPosition == 1){
                //结束日期
                tvEndDate.setText(date);
                mEndDate = time;
            }else if (mPosition == 2){
                tvInitialDate.setText(date);
                mDate = time;
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(true);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 允许滚动动画
        mDatePicker.setCanShowAnim(true);

        // 预产日期可晚于当前日期，上限为当前日期加最长怀孕天数
        long endDateMax = endTimestamp + CATTLE_DAY * 24L * 60 * 60 * 1000;
        // endDateMax is computed with 24L so the product stays long: 280 * 86,400,000 =
        // 24,192,000,000 ms, which is beyond int's 2,147,483,647. A date picked here replaces any
        // end date derived from the start date.
        mEndDatePicker = new CustomDatePicker(this, timestamp -> {
            tvEndDate.setText(DateFormatUtils.long2Str(timestamp, false));
            mEndDate = String.valueOf(timestamp);
        }, beginTimestamp, endDateMax);
        mEndDatePicker.setCancelable(true);
        mEndDatePicker.setCanShowPreciseTime(false);
        mEndDatePicker.setScrollLoop(false);
        mEndDatePicker.setCanShowAnim(true);
    }

    @Override
    protected void getIntentData() {
        serviceId = getIntent().getStringExtra(CATTLE_OPERATE_KEY);
        mCattleId = getIntent().getStringExtra(CATTLE_OPERATE_ID_KEY);
        // Defaults to 1 when the extra is absent, which selects the cattle gestation length.
        mType = getIntent().getIntExtra(CATTLE_TYPE_KEY, 1);
    }

    @Override
    protected void doHttp() {

    }

    @Override
    public void callBack(String url, Object obj) {

    }
}
