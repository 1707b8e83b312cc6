/*
 * Shows a class attendance card for one TrainBean passed in the launching Intent, with nothing
 * fetched from the network. getIntentData reads the bean and a flag that defaults to FLAG_STUDENT.
 * setView fills six text views from the student or partner record and the course, and it relies on
 * getIntentData having already set listBean. doHttp and callBack do nothing.
 */
package com.weltera.newby_common.ui.activity;

import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.TrainBean;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.utils.TimeUtils;

public class ClassCardActivity extends MBaseActivity {

    private String TAG = ClassCardActivity.class.getSimpleName();
    /**
     * Intent extra keys: a caller puts the TrainBean under CLASS_CARD_DATA_KEY and FLAG_STUDENT or
     * FLAG_PARTNER under CLASS_CARD_DATA_FLAG_KEY.
     */
    public static final String CLASS_CARD_DATA_KEY = "CLASS_CARD_DATA_KEY";
    public static final String CLASS_CARD_DATA_FLAG_KEY = "CLASS_CARD_DATA_FLAG_KEY";
    public static final int FLAG_STUDENT = 1;
    public static final int FLAG_PARTNER = 2;


    private TextView mCardNumberTv, mCardClassNumberTv, mCardDateTv, mCardNameTv, mCardClassPhoneTv, mCardAddressTv;
    private TrainBean listBean;
    private int mFlag;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_card;
    }

    @Override
    protected void initView() {
        initTitle();
        findView();
        setView();
    }

    @Override
    protected void doHttp() {

    }

    private void initTitle() {
        setTitle("听课证");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    private void findView() {
        mCardNumberTv = findViewById(R.id.tv_card_number);
        mCardClassNumberTv = findViewById(R.id.tv_card_class_number);
        mCardDateTv = findViewById(R.id.tv_card_date);
        mCardNameTv = findViewById(R.id.tv_card_name);
        mCardClassPhoneTv = findViewById(R.id.tv_card_class_phone);
        mCardAddressTv = findViewById(R.id.tv_card_address);

    }

    private void setView() {
        // If no bean arrived, every field keeps its text from the layout.
        if(listBean != null) {
            // Any flag other than FLAG_STUDENT, not just FLAG_PARTNER, takes the partner branch
            // below.
            if(mFlag == FLAG_STUDENT) {
                mCardNumberTv.setText(listBean.getStudent().getStudentCode());
                mCardClassNumberTv.setText(listBean.getCourse().getCourseCode());
                // The course opening date is turned into display text by
                // TimeUtils.stampToDateSecond.
                mCardDateTv.setText(TimeUtils.stampToDateSecond(listBean.getCourse().getOpenDate()));
                mCardNameTv.setText(listBean.getStudent().getStudentName());
                mCardClassPhoneTv.setText(listBean.getStudent().getPhone());
                // Province, city, district and street are joined with no separator between them.
                mCardAddressTv.setText(new StringBuffer()
                        .append(listBean.getStudent().getProvince())
                        .append(listBean.getStudent().getCity())
                        .append(listBean.getStudent().getDistrict())
                        .append(listBean.getStudent().getAddress()
                        ));
            }else {
                mCardNumberTv.setText(listBean.getPartner().getStudentCode());
                mCardClassNumberTv.setText(listBean.getCourse().getCourseCode());
                mCardDateTv.setText(TimeUtils.stampToDateSecond(listBean.getCourse().getOpenDate()));
                mCardNameTv.setText(listBean.getPartner().getStudentName());
                mCardClassPhoneTv.setText(listBean.getPartner().getPhone());
                mCardAddressTv.setText(new StringBuffer()
                        .append(listBean.getStudent().getProvince())
                        .append(listBean.getStudent().getCity())
                        .append(listBean.getStudent().getDistrict())
                        .append(listBean.getStudent().getAddress()
                        ));
            }
        }
    }

    @Override
    public void callBack(String tag, Object object) {

    }

    @Override
    protected void getIntentData() {
        listBean = getIntent().getParcelableExtra(CLASS_CARD_DATA_KEY);
        // A caller that sends only the bean gets the student view, because a missing flag falls
        // back to FLAG_STUDENT.
        mFlag = getIntent().getIntExtra(CLASS_CARD_DATA_FLAG_KEY, FLAG_STUDENT);
    }
}
