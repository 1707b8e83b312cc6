/*
 * Lets the user rate an answered ask, described by a DoctorAskBean taken from the launching
 * Intent. It shows that ask's user name and address, a grid of three rating levels and a grid of
 * six content tags, and a submit button in the title bar. initView runs the title, level grid,
 * content grid and setView in that order. Both setView and the submit listener read mQuestionBean,
 * so getIntentData must have filled it by then. Submitting sends only the question id and mLevel;
 * the tag choice only changes what the grid shows.
 */
package com.weltera.newby_common.ui.activity;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltera.newby_common.R;
import com.weltera.newby_common.R2;
import com.weltera.newby_common.entity.DoctorAskBean;
import com.weltera.newby_common.entity.EvaluateLevelBean;
import com.weltera.newby_common.event.AddEvaluateSuccessEvent;
import com.weltera.newby_common.ui.adapter.EvaluateContetnAdapter;
import com.weltera.newby_common.ui.adapter.EvaluateLevelAdapter;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EvaluateActivity extends MBaseActivity {
    private String TAG = "EvaluateActivity";

    @BindView(R2.id.iv_evaluate)
    ImageView ivEvaluate;
    @BindView(R2.id.tv_evaluate_name)
    TextView tvEvaluateName;
    @BindView(R2.id.tv_evaluate_flag)
    TextView tvEvaluateFlag;
    @BindView(R2.id.tv_evaluate_address)
    TextView tvEvaluateAddress;
    @BindView(R2.id.gv_evaluate_level)
    GridView gvEvaluateLevel;
    @BindView(R2.id.gv_evaluate_content)
    GridView gvEvaluateContent;

    /**
     * Stays 0 until a level cell is tapped, so a submit before any tap sends 0 rather than 1, 3 or
     * 5.
     */
    private int mLevel;
    private DoctorAskBean mQuestionBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void initView() {
        initTitle();
        initLevelData();
        initContentData();
        setView();
    }

    private void initTitle() {
        setTitle("评价");
        setTitleColor(R.color.text_color_dark);
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.bg_color_white);
        setTitleRightText("提交", R.color.title_main_page);
        // The callback ignores `what` and treats the result as a Response. It shows its message,
        // posts AddEvaluateSuccessEvent so EventBus subscribers can react, and then closes this
        // screen.
        rlRight.setOnClickListener(v -> {
            ApiCommon.addDoctorAskevaluate(this, (what, object) -> {
                ToastView.show(((Response) object).getMessage());
                EventBus.getDefault().post(new AddEvaluateSuccessEvent());
                finish();
            }, mQuestionBean.getQuestionEntityVo().getQuestionEntity().getQuestionId(), mLevel);
        });
    }

    /**
     * The three levels are 1, 3 and 5, and all start unselected.
     */
    private void initLevelData() {
        EvaluateLevelAdapter adapter = new EvaluateLevelAdapter(this);
        gvEvaluateLevel.setAdapter(adapter);
        List<EvaluateLevelBean> list = new ArrayList<>();
        EvaluateLevelBean ll = new EvaluateLevelBean();
        ll.setLevel(1);
        ll.setSelect(false);
        list.add(ll);
        EvaluateLevelBean lm = new EvaluateLevelBean();
        lm.setLevel(3);
        lm.setSelect(false);
        list.add(lm);
        EvaluateLevelBean lh = new EvaluateLevelBean();
        lh.setLevel(5);
        lh.setSelect(false);
        list.add(lh);
        adapter.appendToList(list, true);
        adapter.update();
        // Single choice: every flag is cleared and then only the tapped one is set. Position p
        // indexes the same list the adapter was filled with, so tapping position 2 sets mLevel to
        // 5.
        gvEvaluateLevel.setOnItemClickListener((e, v, p, l) -> {
            mLevel = list.get(p).getLevel();
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setSelect(false);
            }
            list.get(p).setSelect(true);
            adapter.update();
        });
    }

    private void initContentData() {
        EvaluateContetnAdapter adapter = new EvaluateContetnAdapter(this);
        gvEvaluateContent.setAdapter(adapter);
        List<EvaluateLevelBean> list = new ArrayList<>();
        // Each tag reuses EvaluateLevelBean with content set and level left unset. The selection
        // below is single choice and is never read elsewhere in this class.
        String[] contents = {"回复很及时", "建议很有帮助", "讲解很清楚", "态度很好", "文明用语", "其它"};
        for (int i = 0; i < contents.length; i++) {
            EvaluateLevelBean content = new EvaluateLevelBean();
            content.setSelect(false);
            content.setContent(contents[i]);
            list.add(content);
        }
        adapter.appendToList(list, true);
        adapter.update();
        gvEvaluateContent.setOnItemClickListener((e, v, p, l) -> {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setSelect(false);
            }
            list.get(p).setSelect(true);
            adapter.update();
        });
    }

    private void setView() {
        tvEvaluateName.setText(mQuestionBean.getUserVo().getRealName());
        tvEvaluateAddress.setText(mQuestionBean.getUserVo().getAddress());
    }

    @Override
    protected void getIntentData() {
        // The extra key is this class's fully qualified name, so the launching code has to put the
        // bean under that same key.
        mQuestionBean = getIntent().getParcelableExtra(EvaluateActivity.class.getName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding goes through the generated EvaluateActivity_ViewBinding, which fills the
        // @BindView fields from the window's decor view.
        ButterKnife.bind(this);
    }

    @Override
    public void callBack(String what, Object object) {

    }

    @Override
    protected void doHttp() {

    }
}
