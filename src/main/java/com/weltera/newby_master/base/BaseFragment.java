/*
 * Gives fragments a shared setup sequence, title-bar access, activity-start shortcuts, and a place
 * to receive request callbacks. The title views are looked up before initView, so subclasses can
 * already use the title fields and helpers inside initView. Any of those fields stays null when
 * the layout lacks its id, and a helper that touches it then throws. callBack is left for
 * subclasses to implement, while fail does nothing by default, so request failures are dropped
 * unless a subclass overrides it.
 */
package com.weltera.newby_master.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltera.newby_master.R;
import com.weltera.newby_master.minterface.IRequestBack;
import com.weltera.newby_master.minterface.IRequestBackFail;

/**
 * Fragment基类：onCreateView 中加载 getLayoutId()，依次调用 initView(view)、initData()；
 * 布局中 include 了 layout_title 时可使用标题栏方法
 */
public abstract class BaseFragment extends Fragment implements IRequestBack, IRequestBackFail {

    /**
     * Title-bar views bound in initTitleView; each one is null when the inflated layout has no
     * view with that id.
     */
    protected RelativeLayout rlTitle;
    protected TextView tvTitle;
    protected ImageView ivLeft, ivRight;
    protected RelativeLayout rlLeft, rlRight;
    protected TextView tvLeft, tvRight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(getLayoutId(), container, false);
        // Runs before initView, so a subclass can set the title or right-hand buttons there.
        initTitleView(contentView);
        initView(contentView);
        // Runs after initView, so data loading can rely on the views bound there.
        initData();
        return contentView;
    }

    protected void initTitleView(View view) {
        rlTitle = (RelativeLayout) view.findViewById(R.id.rl_title);
        tvTitle = (TextView) view.findViewById(R.id.tv_title_all);
        ivLeft = (ImageView) view.findViewById(R.id.iv_left);
        ivRight = (ImageView) view.findViewById(R.id.iv_right);
        rlLeft = (RelativeLayout) view.findViewById(R.id.rl_left);
        rlRight = (RelativeLayout) view.findViewById(R.id.rl_right);
        tvLeft = (TextView) view.findViewById(R.id.tv_left);
        tvRight = (TextView) view.findViewById(R.id.tv_right);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTitleColor(int color) {
        // color is a color resource id, resolved through the hosting activity, so the fragment
        // must be attached when this is called.
        tvTitle.setTextColor(ContextCompat.getColor(getActivity(), color));
    }

    public void setTitleBackground(int color) {
        // The same resource is used for the system bar (when hosted by an MBaseActivity) and for
        // the title background, so the two match. Other hosts only get the title background.
        if (getActivity() instanceof MBaseActivity) {
            ((MBaseActivity) getActivity()).initSystemBar(true, color);
        }
        rlTitle.setBackgroundResource(color);
    }

    public void setTitleVisible(boolean visible) {
        rlTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleRightImage(int resId) {
        rlRight.setVisibility(View.VISIBLE);
        // setBackgroundResource makes the drawable the view's background, so it is stretched to
        // the view's bounds rather than set as the image source.
        ivRight.setBackgroundResource(resId);
    }

    public void setTitleRightText(String value, int resId) {
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText(value);
        // resId here is a color resource, resolved through the activity.
        tvRight.setTextColor(ContextCompat.getColor(getActivity(), resId));
    }

    public void startActivityForName(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void startActivityForParcel(Class<?> cls, Parcelable value) {
        // The extra key defaults to the target class's full name, so the target activity reads the
        // value with getParcelableExtra(TargetClass.class.getName()).
        startActivityForParcel(cls, cls.getName(), value);
    }

    public void startActivityForParcel(Class<?> cls, String name, Parcelable value) {
        startActivity(new Intent(getActivity(), cls).putExtra(name, value));
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    @Override
    public void fail(String code, String message) {
    }
}
