/*
 * Shows a paged list of technicians fetched through ApiFarmer, with pull-to-refresh and load-more
 * on a SmartRefreshLayout. initView wires the list, the adapter callbacks and the empty view.
 * initData and both refresh listeners go through getData, whose callback stores the latest page in
 * techList, merges it into the adapter and toggles the empty view. isRefresh and mPageNum are
 * shared between the listeners and that callback, and decide whether a page replaces or extends
 * the list. A row's call action goes through a CALL_PHONE permission check and a confirmation
 * dialog before dialing.
 */
package com.weltera.newbyfarmer.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_master.base.MBaseFragment;
import com.weltera.newby_ui.utils.EmptyViewSetUtil;
import com.weltera.newby_ui.view.OrderFinishDialog;
import com.weltera.newbyfarmer.R;
import com.weltera.newbyfarmer.entity.TechList;
import com.weltera.newbyfarmer.event.UpdateServiceOrderEvent;
import com.weltera.newbyfarmer.ui.adapter.TechListAdapter;
import com.weltera.newbyfarmer.webService.ApiFarmer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class FindTechFragment extends MBaseFragment {

    private String TAG = "FindTechFragment";
    Unbinder unbinder;

    private TechListAdapter adapter;
    private ListView lvFind;
    /**
     * Last page response received; its hasNextPage flag gates load-more, and it stays null until
     * the first response arrives.
     */
    private TechList techList;
    private String mCity;
    /**
     * Page requested by the next load-more after incrementing; for example, with page 1 shown,
     * load-more raises it to 2 and asks for page 2, and a refresh puts it back to 1.
     */
    private int mPageNum = 1;

    /**
     * True makes the next response replace the adapter contents, false makes it append; it is read
     * in the response callback, not when the request starts.
     */
    private boolean isRefresh = true;
    private View emptyView;

    @BindView(R.id.layout_refresh)
    SmartRefreshLayout layoutRefresh;
    @BindView(R.id.iv_empty_img)
    ImageView ivEmptyImg;
    @BindView(R.id.tv_empty_text)
    TextView tvEmptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_tech, null);
        unbinder = ButterKnife.bind(this, view);
        super.initNoTittle(view);

        // Registration lasts from view creation until onDestroyView unregisters it.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void initView(View view) {
        lvFind = (ListView) view.findViewById(R.id.lv_find);
        adapter = new TechListAdapter(getActivity());
        lvFind.setAdapter(adapter);
        // A refresh resets paging so the response replaces the list with page 1.
        layoutRefresh.setOnRefreshListener(refreshlayout -> {
            isRefresh = true;
            mPageNum = 1;
            initData();
        });
        layoutRefresh.setOnLoadMoreListener(refreshlayout -> {
            // No page has arrived yet, so there is no hasNextPage to consult; only the load-more
            // spinner is closed.
            if (techList == null) {
                refreshlayout.finishLoadMore();
                return;
            }
            if (techList.getResult().isHasNextPage()) {
                isRefresh = false;
                mPageNum++;
                getData("", mPageNum);
            } else {
                // Marks the footer as exhausted; the 1000 ms delay keeps the spinner briefly
                // visible before it closes.
                refreshlayout.setNoMoreData(true);
                refreshlayout.finishLoadMore(1000);
            }
        });
        // Row buttons broadcast UpdateServiceOrderEvent so subscribers such as the order list can
        // reload.
        adapter.setOnButtonClickListener(() -> EventBus.getDefault().post(new UpdateServiceOrderEvent()));
        adapter.setOnCallListener(phoneNumber -> checkPermission(phoneNumber));
        emptyView=view.findViewById(R.id.layout_empty);
        EmptyViewSetUtil.setEmptyView(emptyView, R.mipmap.bg_empty_order, getString(R.string.empty_text_near));
    }

    private void getData(String keyWord, int pageNum) {
        // techList is replaced before updateAdapter reads it. Emptiness is judged from the
        // adapter's whole list, not just this page. Both the refresh and load-more indicators are
        // closed, whichever one started the request.
        ApiFarmer.getTechList(getActivity(), (code, data) -> {
            techList = (TechList) data;
            updateAdapter();
            if (adapter.getAdapteData().size() == 0) {
                setEmptyView(true);
            } else {
                setEmptyView(false);
            }
            layoutRefresh.finishRefresh();
            layoutRefresh.finishLoadMore();
        }, keyWord, pageNum);
    }

    private void updateAdapter() {
        adapter.appendToList(techList.getResult().getList(), isRefresh);
        adapter.notifyDataSetChanged();
    }

    private void checkPermission(String telephoneNum) {
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            showCallDialog(telephoneNum);
        } else {
            // Asks for CALL_PHONE with request code 1; the call dialog is not shown in this
            // branch.
            EasyPermissions.requestPermissions(this,
                    "请获取拨打电话权限", 1, perms);
        }
    }

    private void showCallDialog(String telephoneNum) {
        // The confirm button dials, and cancel only dismisses the dialog.
        OrderFinishDialog dialog = new OrderFinishDialog(getActivity(),telephoneNum+"\n"+"确定要拨打客服电话吗？");
        dialog.setConfirmButtonText("拨打");
        dialog.setCancelButtonText("取消");
        dialog.setOnButtonClickListener(new OrderFinishDialog.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener() {
                makeTel(telephoneNum);
            }

            @Override
            public void onCancelClickListener() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    private void makeTel(String tel) {
        // ACTION_CALL places the call directly and needs CALL_PHONE, which is why checkPermission
        // sits in front of it.
        Intent call = new Intent(Intent.ACTION_CALL);
        call.setData(Uri.parse("tel:" + tel));
        startActivity(call);
    }

    @Override
    public void initData() {
        // Stores the saved user city, then loads the first page with an empty keyword.
        mCity = SpHelperCommon.getInstance(getActivity()).getUserCity();
        getData("", 1);
    }

    @Override
    public void callBack(String tag, Object result) {

    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView before the EventBus registration
        // is dropped.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setOnclick() {

    }

    private void setEmptyView(boolean isEmpty) {
        if (isEmpty) {
            emptyView.setVisibility(View.VISIBLE);
            lvFind.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            lvFind.setVisibility(View.VISIBLE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateServiceOrderEvent event) {
    }



}
