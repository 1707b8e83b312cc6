/*
 * Adds a setOnclick step between initView and initData and makes the fragment its own click
 * listener. getLayoutId returns 0, so subclasses must override onCreateView. Leaving the inherited
 * onCreateView in place would inflate resource id 0, which is not a layout, and inflation would
 * fail.
 */
package com.weltera.newby_master.base;

import android.view.View;

/**
 * 自己加载布局的Fragment基类：子类在 onCreateView 中调用 init(view)(带标题栏) 或 initNoTittle(view)，
 * 依次调用 initView(view)、setOnclick()、initData()
 */
public abstract class MBaseFragment extends BaseFragment implements View.OnClickListener {

    public void init(View view) {
        initTitleView(view);
        // After binding the title views, this delegates to initNoTittle, so both paths run the
        // same three steps in the same order.
        initNoTittle(view);
    }

    public void initNoTittle(View view) {
        initView(view);
        setOnclick();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public abstract void initView(View view);

    @Override
    public abstract void initData();

    public abstract void setOnclick();
}
