/*
 * Lets the user record a feed entry for one animal and send it as an operation record. start
 * passes a service id and an animal id as Intent extras, and getIntentData reads them back.
 * initView sets the title from the service id, builds the date picker and wires the buttons. mDate
 * is state shared by the picker callback and the save handler. It starts as the current time in
 * milliseconds and is replaced by each date the user picks. Saving wraps the feed text as JSON
 * inside a CattleOperatePost, submits it through ApiCommon, then broadcasts a finish event and
 * closes the screen.
 */
package com.weltera.newby_common.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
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
import com.weltera.newby_master.utils.EditTextUtil;
import com.weltera.newby_master.utils.GsonUtil;
import com.weltera.newby_master.utils.TimeUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;
import com.weltera.newby_ui.datepicker.CustomDatePicker;
import com.weltera.newby_ui.datepicker.DateFormatUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 喂料记录
 */

public class CattleFeedActivity extends MBaseActivity{
    /**
     * The extra under this key holds the service id, which selects the title text and is sent with
     * the post.
     */
    public static final String CATTLE_OPERATE_KEY = "CATTLE_OPERATE_KEY";
    public static final String CATTLE_OPERATE_ID_KEY = "CATTLE_OPERATE_ID_KEY";

    @BindView(R.id.et_feed)
    EditText etFeed;
    @BindView(R.id.tv_initial_date)
    TextView tvInitialDate;
    @BindView(R.id.rl_dialog_date)
    RelativeLayout rlDialogDate;
    @BindView(R.id.bt_save)
    Button btSave;

    private String TAG = CattleFeedActivity.class.getSimpleName();

    private String serviceId;
    private String mDate;
    private CustomDatePicker mDatePicker;

    /**
     * 牲畜ID
     */
    private String mCattleId;

    /**
     * Both values are passed as String extras; a missing one reads back as null in getIntentData.
     */
    public static void start(Context context, String serviceId, String operateId){
        Intent it = new Intent(context, CattleFeedActivity.class);
        it.putExtra(CATTLE_OPERATE_KEY, serviceId);
        it.putExtra(CATTLE_OPERATE_ID_KEY, operateId);
        context.startActivity(it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed;
    }

    @Override
    protected void initView() {
        initTitle();
        initDatePicker();
        setClick();
    }

    /**
     * 初始化头部
     */
    private void initTitle(){
        // serviceId must already be filled by getIntentData, since the title text is derived from
        // it.
        setTitle(ServiceId.getServiceText(serviceId));
        setTitleColor(R.color.text_color_dark);
        setTitleBackground(R.color.bg_color_white);
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
    }

    private void setClick(){
        /**保存*/
        btSave.setOnClickListener(view -> {
            // Nothing is sent unless the feed field passes the input check; otherwise only an
            // error toast appears.
            if (EditTextUtil.isInputedCorrect(this, etFeed)){
                OperateResultPost resultPost = new OperateResultPost();
                OperateResultPost.DataBean data = new OperateResultPost.DataBean();
                OperateResultPost.DataBean.Feed feed = new OperateResultPost.DataBean.Feed();
                feed.setName(etFeed.getText().toString().trim());
                data.setFeed(feed);
                resultPost.setData(data);

                // The feed result is serialized to a JSON string and carried as a single field of
                // the outer post, not as a nested object.
                String operateResult = GsonUtil.GsonString(resultPost);

                CattleOperatePost post = new CattleOperatePost();
                // mDate is a millisecond timestamp as a decimal string, for example "1000" for one
                // second after the epoch.
                post.setOperationDate(mDate);
                post.setServiceId(serviceId);
                post.setUserLivestockId(mCattleId);
                post.setOperationResult(operateResult);

                // The callback casts its result to Response without checking the type.
                ApiCommon.addCattleOperate(this, (tag, obj) -> {
                    Response response = (Response) obj;
                    ToastView.show(response.getMessage());
                    // Subscribers to CattleOperateFinishEvent are notified before this screen
                    // finishes.
                    EventBus.getDefault().post(new CattleOperateFinishEvent());
                    finish();
                },post);
            }else {
                ToastView.showError("请进行操作");
            }
        });

        // The label shows today's date, matching mDate's default of now. Tapping the row opens the
        // picker at the label's current text.
        tvInitialDate.setText(TimeUtils.getCurentDayDate());
        //弹出日期选择对话框
        /** 选择日期 */
        rlDialogDate.setOnClickListener(view -> mDatePicker.show(tvInitialDate.getText().toString()));
    }

    private void initDatePicker() {
        // Dates from this fixed start up to the moment the picker is built are selectable, so
        // future dates cannot be chosen.
        long beginTimestamp = DateFormatUtils.str2Long("2009-05-01", false);
        long endTimestamp = System.currentTimeMillis();

        // Gives mDate a value so that saving without picking a date sends the current time.
        mDate = String.valueOf(endTimestamp);

        // 通过时间戳初始化日期，毫秒级别
        mDatePicker = new CustomDatePicker(this, timestamp -> {

            tvInitialDate.setText(DateFormatUtils.long2Str(timestamp, false));
            // Only the date is shown in the label, but the full picked timestamp is what gets
            // posted.
            mDate = String.valueOf(timestamp);

        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(true);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 允许滚动动画
        mDatePicker.setCanShowAnim(true);
    }

    @Override
    protected void getIntentData() {
        serviceId = getIntent().getStringExtra(CATTLE_OPERATE_KEY);
        mCattleId = getIntent().getStringExtra(CATTLE_OPERATE_ID_KEY);
    }

    /**
     * No request is made when the screen opens.
     */
    @Override
    protected void doHttp() {

    }

    /**
     * Left empty; the save result is handled by the lambda passed to addCattleOperate.
     */
    @Override
    public void callBack(String url, Object obj) {

    }
}
