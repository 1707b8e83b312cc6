/*
 * Switches between two fragment pages with a pair of TextView toggles instead of tabs. Swiping is
 * turned off, so only the toggles change the page. initView sets up the back button, finds the
 * views, and then attaches the adapter with DoctorAskAndNewsFragment at index 0 and MyAskFragment
 * at index 1. mType records which toggle was last applied, so tapping the toggle that is already
 * active does nothing.
 */
package com.weltera.newby_common.ui.activity;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.ui.fragment.findDoctor.DoctorAskAndNewsFragment;
import com.weltera.newby_common.ui.fragment.findDoctor.MyAskFragment;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_ui.adapter.MFragPagerAdpter;
import com.weltera.newby_ui.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class FindDoctorAc extends MBaseActivity{

    private List<Fragment> frags;

    private CustomViewPager viewPager;
    private TextView tvFind, tvMy;
    private MFragPagerAdpter pagerAdpter;

    private final int FIND = 1;
    private final int MY = 2;
    /**
     * Starts at 0, which matches neither FIND nor MY, so the first tap on either toggle always
     * applies its styling, even though page 0 is already showing.
     */
    private int mType;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_doctor;
    }

    @Override
    protected void initView() {
        initTitle();
        findView();
        initData();
    }

    private void initData() {
        frags = new ArrayList<>();
        frags.add(new DoctorAskAndNewsFragment());
        frags.add(new MyAskFragment());

        pagerAdpter = new MFragPagerAdpter(getSupportFragmentManager(), frags);
        viewPager.setAdapter(pagerAdpter);
        // With only two pages, a limit of 1 keeps both fragments alive while the user switches
        // between them.
        viewPager.setOffscreenPageLimit(1);
    }
    private void initTitle() {
        setTitleBackground(R.color.bg_color_white);
        // Going back is handled by a view in this layout rather than by the base title's left
        // image.
        findViewById(R.id.ll_find_doctor_back).setOnClickListener(v -> finish());
    }

    private void findView() {

        viewPager = this.findViewById(R.id.vp_find);
        // With paging disabled, a swipe cannot move the pager away from the page that mType and
        // the toggle styling describe.
        viewPager.setPagingEnabled(false);

        tvFind = this.findViewById(R.id.tv_find_doctor);
        tvFind.setOnClickListener(v -> {
            if (mType != FIND){
                setStoreOrder();
            }
        });

        tvMy = this.findViewById(R.id.tv_find_doctor_my);
        tvMy.setOnClickListener(v -> {
            if (mType != MY){
                setCooperateOrder();
            }
        });
    }

    /**
     * Selects page 0: the find toggle gets white text, the selected left background and size 16,
     * while the other toggle returns to its plain style at size 14. setCooperateOrder mirrors this
     * for page 1, so any styling change has to be made in both methods.
     */
    private void setStoreOrder() {
        setTextColor(tvFind, R.color.bg_color_white);
        setTextColor(tvMy, R.color.title_main_page);

        tvFind.setBackgroundResource(R.drawable.bg_blue_stroke_left_corner_selected);
        tvMy.setBackgroundResource(R.drawable.bg_blue_stroke_right_corner);

        tvFind.setTextSize(16);
        tvMy.setTextSize(14);
        mType = FIND;
        viewPager.setCurrentItem(0);
    }

    private void setCooperateOrder() {
        setTextColor(tvMy, R.color.bg_color_white);
        setTextColor(tvFind, R.color.title_main_page);

        tvFind.setBackgroundResource(R.drawable.bg_blue_stroke_left_corner);
        tvMy.setBackgroundResource(R.drawable.bg_blue_stroke_right_corner_selected);

        tvMy.setTextSize(16);
        tvFind.setTextSize(14);
        mType = MY;
        viewPager.setCurrentItem(1);
    }

    private void setTextColor(TextView tv, int color) {
        // Turns the colour resource id into a colour value before applying it; passing the raw id
        // to setTextColor would be read as a colour value.
        tv.setTextColor(getResources().getColor(color));
    }

    @Override
    public void callBack(String what, Object object) {

    }

    @Override
    public void getIntentData() {

    }

    @Override
    protected void doHttp() {

    }
}
