/*
 * Records an initial check for one animal: two yes/no questions, an optional number and an
 * operation date, saved as one operation. The radio listeners track each answer and set a flag
 * once either group changes. Until that flag is set, saving is refused with an error toast. On
 * save, the answers go into an InitialBean, which is nested in an OperateResultPost, serialized to
 * JSON and sent through ApiCommon together with the date, service id and animal id. On reply a
 * finish event is posted and the screen closes.
 */
package com.weltera.newby_common.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
 * 初始检查记录
 */

public class CattleInitialActivity extends MBaseActivity{
    /**
     * Extra key for the service id, read back in getIntentData.
     */
    public static final String CATTLE_OPERATE_KEY = "CATTLE_OPERATE_KEY";
    /**
     * Extra key for start's operateId, stored as mCattleId.
     */
    public static final String CATTLE_OPERATE_ID_KEY = "CATTLE_OPERATE_ID_KEY";

    @BindView(R.id.rb_initial_one_yes)
    RadioButton rbInitialOneYes;
    @BindView(R.id.rb_initial_one_no)
    RadioButton rbInitialOneNo;
    @BindView(R.id.rg_initial_one)
    RadioGroup rgInitialOne;
    @BindView(R.id.rb_initial_two_yes)
    RadioButton rbInitialTwoYes;
    @BindView(R.id.rb_initial_two_no)
    RadioButton rbInitialTwoNo;
    @BindView(R.id.rg_initial_two)
    RadioGroup rgInitialTwo;
    @BindView(R.id.et_initial)
    EditText etInitial;
    @BindView(R.id.tv_initial_date)
    TextView tvInitialDate;
    @BindView(R.id.rl_dialog_date)
    RelativeLayout rlDialogDate;
    @BindView(R.id.bt_save)
    Button btSave;

    private String TAG = CattleInitialActivity.class.getSimpleName();

    private String serviceId;
    private String mDate;
    private CustomDatePicker mDatePicker;
    /**
     * 牲畜ID
     */
    private String mCattleId;

    /**
     * 是否进行单选操作
     */
    private boolean mIsDoSomething = false;

    /**
     * 第一题选择状态
     */
    private boolean mSelectOne = false;
    /**
     * 第二题选择状态
     */
    private boolean mSelectTwo = false;

    public static void start(Context context, String serviceId, String operateId){
        Intent it = new Intent(context, CattleInitialActivity.class);
        it.putExtra(CATTLE_OPERATE_KEY, serviceId);
        it.putExtra(CATTLE_OPERATE_ID_KEY, operateId);
        context.startActivity(it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_initial;
    }

    @Override
    protected void initView() {
        // The pickers are built before setClick wires up the handlers that open them.
        initTitle();
        initDatePicker();
        setClick();
    }

    /**
     * 初始化头部
     */
    private void initTitle(){
        // The title depends on serviceId, so getIntentData must run before initView.
        setTitle(ServiceId.getServiceText(serviceId));
        setTitleColor(R.color.text_color_dark);
        setTitleBackground(R.color.bg_color_white);
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
    }

    private void setClick(){
        //第一题的选择监听
        rgInitialOne.setOnCheckedChangeListener((radioGroup, i) -> {
            // Any change in this group counts as an answer; an id matching neither button leaves
            // mSelectOne unchanged.
            mIsDoSomething = true;
            if (i == R.id.rb_initial_one_yes) {
                mSelectOne = true;
            } else if (i == R.id.rb_initial_one_no) {
                mSelectOne = false;
            }
        });
        //第二题的选择监听
        rgInitialTwo.setOnCheckedChangeListener((radioGroup, i) -> {
            // Same as the first group, so answering either question alone is enough to allow
            // saving.
            mIsDoSomething = true;
            if (i == R.id.rb_initial_two_yes) {
                mSelectTwo = true;
            } else if (i == R.id.rb_initial_two_no) {
                mSelectTwo = false;
            }
        });

        /**保存*/
        btSave.setOnClickListener(view -> {
            // Example: if only the second question is answered "yes", worm is sent as false with
            // its not-done text, and check is sent as true.
            if (mIsDoSomething){
                OperateResultPost resultPost = new OperateResultPost();
                OperateResultPost.DataBean data = new OperateResultPost.DataBean();
                OperateResultPost.DataBean.InitialBean initial = new OperateResultPost.DataBean.InitialBean();
                // Worm is set on every save, so it is false when the first question was never
                // answered.
                initial.setWorm(mSelectOne);
                initial.setWormText(mSelectOne ? "已操作" : "未操作");
                // getCheckedRadioButtonId returns -1 when nothing in the group is checked, so the
                // check fields stay unset unless the second question was answered.
                if (rgInitialTwo.getCheckedRadioButtonId() != -1) {
                    initial.setCheck(mSelectTwo);
                    initial.setCheckText(mSelectTwo ? "阴性" : "阳性");
                }
                // The number is optional: empty or whitespace-only text skips it. Integer.parseInt
                // throws NumberFormatException for text that is not a whole int, such as "3.5" or
                // anything above 2147483647.
                if (etInitial.getText().toString().trim().length() > 0){
                    initial.setMouth(Integer.parseInt(etInitial.getText().toString().trim()));
                }
                data.setInitial(initial);
                resultPost.setData(data);

                // The answers are nested as data, then initial, and serialized with GsonUtil into
                // the operation result string.
                String operateResult = GsonUtil.GsonString(resultPost);

                CattleOperatePost post = new CattleOperatePost();
                post.setOperationDate(mDate);
                post.setServiceId(serviceId);
                post.setUserLivestockId(mCattleId);
                post.setOperationResult(operateResult);

                // On reply the server message is toasted, a CattleOperateFinishEvent is posted for
                // EventBus subscribers, and the activity closes.
                ApiCommon.addCattleOperate(this, (tag, obj) -> {
                    Response response = (Response) obj;
                    ToastView.show(response.getMessage());
                    EventBus.getDefault().post(new CattleOperateFinishEvent());
                    finish();
                },post);

            }else {
                ToastView.showError("请进行操作");
            }
        });

        // Shows today by default; the picker then opens at whatever date is shown.
        tvInitialDate.setText(TimeUtils.getCurentDayDate());
        //弹出日期选择对话框
        /** 选择日期 */
        rlDialogDate.setOnClickListener(view -> mDatePicker.show(tvInitialDate.getText().toString()));
    }

    private void initDatePicker() {
        // The pickable range runs from this fixed date up to the moment the picker is built, so
        // future dates cannot be chosen.
        long beginTimestamp = DateFormatUtils.str2Long("2009-05-01", false);
        long endTimestamp = System.currentTimeMillis();

        // Until the user picks a date, the operation date is this moment as a millisecond string.
        mDate = String.valueOf(endTimestamp);

        // 通过时间戳初始化日期，毫秒级别
        mDatePicker = new CustomDatePicker(this, timestamp -> {

            // The chosen date is shown as formatted text and kept as a raw millisecond timestamp
            // for the post.
            tvInitialDate.setText(DateFormatUtils.long2Str(timestamp, false));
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

    @Override
    protected void doHttp() {

    }

    @Override
    public void callBack(String url, Object obj) {

    }
}
