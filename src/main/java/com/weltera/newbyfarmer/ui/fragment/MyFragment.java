/*
 * Builds the user's "my" page: a profile header, order shortcuts, a credit balance and a grid of
 * menu entries, each opening another screen or a dialog. onCreateView inflates the layout, hands
 * it to the base class and registers on EventBus, and onDestroyView unregisters. initView wires
 * click targets and fills the grid from values stored in SpHelperCommon. initData requests the
 * credit balance and the first show-list entry. Two fields carry state between those network
 * callbacks and later clicks: mAllCredit goes to the exchange store and showsMultimedia goes to
 * the agreement page, and an UpdateCreditEvent re-requests the balance.
 */
package com.weltera.newbyfarmer.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.Credit;
import com.weltera.newby_common.entity.ShowList;
import com.weltera.newby_common.entity.ShowsMultimedia;
import com.weltera.newby_common.event.UpdateCreditEvent;
import com.weltera.newby_common.ui.activity.AboutActivity;
import com.weltera.newby_common.ui.activity.AddressActivity;
import com.weltera.newby_common.ui.activity.ExchangeStoreActivity;
import com.weltera.newby_common.ui.activity.MyAskActivity;
import com.weltera.newby_common.ui.activity.MyOrderActivityNew;
import com.weltera.newby_common.ui.activity.NewsDetailActivity;
import com.weltera.newby_common.ui.activity.PersonalCenterActivity;
import com.weltera.newby_common.ui.activity.SettingActivity;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseFragment;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_ui.view.OrderFinishDialog;
import com.weltera.newbyfarmer.R;
import com.weltera.newbyfarmer.entity.MenuBean;
import com.weltera.newbyfarmer.ui.activity.CattleMangeActivity;
import com.weltera.newbyfarmer.ui.activity.CooperationDetailActivity;
import com.weltera.newbyfarmer.ui.activity.InviteNewActivity;
import com.weltera.newbyfarmer.ui.adapter.MyMenuGvAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class MyFragment extends MBaseFragment implements EasyPermissions.PermissionCallbacks {

    private TextView tvName;
    private GridView gv;
    private TextView tvMyCredit;
    private MyMenuGvAdapter adapter;
    /**
     * Remaining points from the last successful credit response; it stays 0 until one arrives, and
     * a click before then passes 0 to the exchange store.
     */
    private int mAllCredit = 0;
    /**
     * First show-list entry from the network, or the copy cached under "HELP" when the request
     * fails; null until either path has set it.
     */
    private ShowsMultimedia showsMultimedia;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_farmer, null);
        super.init(view);
        // Paired with the unregister in onDestroyView, so each new view registers again after the
        // previous view's teardown removed it.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void initView(View view) {
        // findView must come first because setView writes to tvName and gv, which are only
        // assigned there.
        findView(view);
        setView();
    }

    private void findView(View view) {

        view.findViewById(R.id.ll_my_information).setOnClickListener(v -> startActivityForName(PersonalCenterActivity.class));
        // All order shortcuts open the same screen with 3 as the last argument and differ only in
        // the first one (-1, 0, 1, 9).
        view.findViewById(R.id.tv_my_order).setOnClickListener(v -> MyOrderActivityNew.start(getActivity(), -1, 3));
        view.findViewById(R.id.ll_my_order_not_pay).setOnClickListener(v -> MyOrderActivityNew.start(getActivity(), 0,
                3));
        view.findViewById(R.id.ll_my_order_not_deliver).setOnClickListener(v -> MyOrderActivityNew.start(getActivity(), 1, 3));
        view.findViewById(R.id.ll_my_order_not_receive).setOnClickListener(v -> MyOrderActivityNew.start(getActivity(), 9,
                3));
        view.findViewById(R.id.ll_my_call).setOnClickListener(v -> showDialog());
        view.findViewById(R.id.ll_my_suggest).setOnClickListener(v -> showToast());
        view.findViewById(R.id.ll_my_about).setOnClickListener(v -> startActivityForName(AboutActivity.class));
        view.findViewById(R.id.ll_my_setting).setOnClickListener(v -> startActivityForName(SettingActivity.class));
        view.findViewById(R.id.ll_my_credit).setOnClickListener(v -> {
            Intent mIntent = new Intent(getActivity(), ExchangeStoreActivity.class);
            // The extra is keyed by the exchange store's class name and holds the balance as it is
            // when tapped, not when the screen was built.
            mIntent.putExtra(ExchangeStoreActivity.class.getName(), mAllCredit);
            startActivity(mIntent);
        });
        // Passes whatever showsMultimedia holds at click time, which may still be null if neither
        // the request nor the cache has supplied it.
        view.findViewById(R.id.ll_my_agree).setOnClickListener(v -> NewsDetailActivity.start(getActivity(), showsMultimedia,
                "服务协议"));
        tvName = (TextView) view.findViewById(R.id.tv_my_name);
        tvMyCredit = (TextView) view.findViewById(R.id.tv_my_credit);
        gv = (GridView) view.findViewById(R.id.gv_my);
    }

    private void showToast() {
        ToastView.showError("暂未开放");
    }

    private void showDialog() {

        String telephoneNum = getString(R.string.phone_number);
        // The message shows the number on its own line, followed by the question.
        OrderFinishDialog dialog = new OrderFinishDialog(getActivity(), telephoneNum + "\n确定要拨打客服电话吗？");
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

    private void setView() {
        tvName.setText(SpHelperCommon.getInstance(getActivity()).getUserName());

        // These two stored values decide which optional entries (ids 3 and 4) appear in the grid.
        boolean isVet = SpHelperCommon.getInstance(getActivity()).getIsVet();
        int userType = SpHelperCommon.getInstance(getActivity()).getUserType();

        // Each MenuBean id, not its grid position, selects the action in the click switch.
        // Optional entries shift positions: for a vet with userType 2 the list is ids 0, 1, 2, 5,
        // so position 3 opens the id 5 screen.
        List<MenuBean> list = new ArrayList<>();
        list.add(setMenu(0, "收货地址"));
        list.add(setMenu(1, "我的收藏"));
        list.add(setMenu(2, "邀请好友"));
        if (!isVet) {
            list.add(setMenu(3, "我的咨询"));
        }
        if (userType != 2) {
            list.add(setMenu(4, "我的合作社"));
        }
        list.add(setMenu(5, getResources().getString(R.string.wisdom)));
        adapter = new MyMenuGvAdapter(getActivity());
        gv.setAdapter(adapter);
        adapter.appendToList(list, true);
        adapter.update();
        gv.setOnItemClickListener((parent, v, position, id) -> {
            // Reads from the same list given to the adapter, so position maps to the right id even
            // when entries were skipped.
            int i = list.get(position).getId();
            switch (i) {
                case 0:
                    startActivityForName(AddressActivity.class);
                    break;
                case 1:
                    // Id 1 shows the same "not open" toast as the suggestion row.
                    showToast();
                    break;
                case 2:
                    startActivityForName(InviteNewActivity.class);
                    break;
                case 3:
                    startActivityForName(MyAskActivity.class);
                    break;
                case 4:
                    startActivityForName(CooperationDetailActivity.class);
                    break;
                case 5:
                    startActivityForName(CattleMangeActivity.class);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Small factory that builds a MenuBean from an id and a label.
     */
    private MenuBean setMenu(int id, String str) {
        MenuBean menu = new MenuBean();
        menu.setId(id);
        menu.setText(str);
        return menu;
    }

    @Override
    public void setOnclick() {

    }

    @Override
    public void initData() {
        getCreditData();
        // On success, only a non-empty result replaces showsMultimedia and refreshes the "HELP"
        // cache; an empty list leaves both unchanged. On failure, the cached copy is loaded
        // instead.
        ApiCommon.getShowList(getActivity(), (msg, obj) -> {
            ShowList bean = (ShowList) obj;
            if (bean.getResult().getList().size() > 0) {
                showsMultimedia = bean.getResult().getList().get(0);
                SpHelperCommon.getInstance(getActivity()).putShowData(showsMultimedia, "HELP");
            }
        }, (msg, type) -> {
            showsMultimedia = SpHelperCommon.getInstance(getActivity()).getShowData("HELP");
        }, "1101", 1, 1);
    }

    private void getCreditData() {
        ApiCommon.getCredit(getActivity(), (msg, obj) -> {
            // A null result leaves both the stored balance and the label unchanged.
            if (obj != null) {
                Credit bean = (Credit) obj;
                // The field and the label are set from the same remainPoint, so the value sent to
                // the exchange store matches what is shown.
                mAllCredit = bean.getResult().getRemainPoint();
                tvMyCredit.setText(String.valueOf(bean.getResult().getRemainPoint()));
            }
        });
    }

    @Override
    public void callBack(String msg, Object result) {

    }

    @Override
    public void onClick(View v) {

    }

    private void makeTel(String number) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves the call to the user,
        // so it needs no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateCreditEvent event) {
        getCreditData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters after the base teardown, matching the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
