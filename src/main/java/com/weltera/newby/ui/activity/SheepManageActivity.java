/*
 * Lists one farmer's livestock, keeps counts of cattle and sheep, and lets the user reorder the
 * list by type, add an animal or open one for editing. The user first picks a contact through
 * ContactActivity. onActivityResult then shows that contact, stores its farmer id in mUserId and
 * loads page 1. getDataFromServer does nothing while mUserId is empty. After each list load, the
 * finish listener recounts both types. An OK result from the add screen, and any item deletion,
 * reload page 1.
 */
package com.weltera.newby.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltera.newby.R;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.CattleBean;
import com.weltera.newby_common.entity.CattleList;
import com.weltera.newby_common.entity.Contact;
import com.weltera.newby_common.ui.activity.ContactActivity;
import com.weltera.newby_common.ui.activity.SheepAddActivityNew;
import com.weltera.newby_common.ui.adapter.SheepListAdapter;
import com.weltera.newby_common.ui.base.MBaseListActivity;
import com.weltera.newby_common.webservice.ApiCommon;

import java.util.ArrayList;
import java.util.List;

public class SheepManageActivity extends MBaseListActivity<CattleBean, CattleList,
        SheepListAdapter> {
    /**
     * The same key sends mUserId to SheepAddActivityNew and reads that activity's result string
     * back in onActivityResult.
     */
    public static final String START_SHEEP_ADD_KEY = "START_SHEEP_ADD_KEY";

    private ImageView ivCattle, ivSheep;
    private TextView tvSheepNum, tvCattleNum, tvAddress, tvName,
            tvPhone;
    private LinearLayout llUserSelcet;
    private RelativeLayout rlUserSelect;
    private Contact.ResultBean contact;

    private int mCattleNum = 0, mSheepNum = 0;
    private String mUserId = "";

    /**
     * These request codes let onActivityResult tell a contact pick from an add or edit result.
     */
    private final int START_CONTACT = 100, START_SHEEP_ADD = 101;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sheep_manage;
    }

    @Override
    protected void init() {
        initTitle();
        tvSheepNum = (TextView) findViewById(R.id.tv_sheep_num);
        tvCattleNum = (TextView) findViewById(R.id.tv_cattle_num);

        ivCattle = (ImageView) findViewById(R.id.iv_sheep_cattle);
        ivSheep = (ImageView) findViewById(R.id.iv_sheep_sheep);
        tvAddress = (TextView) findViewById(R.id.tv_sheep_user_address);
        tvName = (TextView) findViewById(R.id.tv_sheep_user_name);
        tvPhone = (TextView) findViewById(R.id.tv_sheep_user_phone);

        llUserSelcet = (LinearLayout) findViewById(R.id.ll_sheep_user_select);
        llUserSelcet.setOnClickListener(v -> {
            startContactActivity();
        });
        rlUserSelect = (RelativeLayout) findViewById(R.id.rl_sheep_user_select);
        rlUserSelect.setOnClickListener(v -> {
            startContactActivity();
        });
    }

    private void startContactActivity() {
        Intent cIntent = new Intent(SheepManageActivity.this, ContactActivity.class);
        startActivityForResult(cIntent, START_CONTACT);
    }

    @Override
    protected void getIntentData() {
    }

    @Override
    protected void getDataFromServer(int page) {
        // No farmer has been chosen yet, so nothing is requested. Once one is chosen, pages are
        // fetched 50 items at a time.
        if (mUserId.length() == 0) return;
        ApiCommon.getSheepList(this, this, mUserId, page,
                50);
    }

    @Override
    protected Class<SheepListAdapter> getAdapter() {
        return SheepListAdapter.class;
    }

    @Override
    protected void initListener() {
        findViewById(R.id.ll_sheep_add).setOnClickListener(v -> {
            startAddActivity(1, false, 0);
        });
        findViewById(R.id.ll_sheep_cattle).setOnClickListener(v -> {
            // Reordering only happens when the list has items; the arrow icons mark which type now
            // comes first.
            if (adapter.getAdapteData().size() > 0) {
                resortData(1);
                ivCattle.setImageResource(R.mipmap.icon_up);
                ivSheep.setImageResource(R.mipmap.icon_down);
            }
        });
        findViewById(R.id.ll_sheep_sheep).setOnClickListener(v -> {
            if (adapter.getAdapteData().size() > 0) {
                resortData(2);
                ivSheep.setImageResource(R.mipmap.icon_up);
                ivCattle.setImageResource(R.mipmap.icon_down);
            }
        });
        // After a delete the whole list is reloaded from page 1 rather than patched locally, so
        // the counts are refreshed by the load listener.
        adapter.setOnItemDeleteListener((position -> {
            getDataFromServer(1);
        }));
        adapter.setOnItemClickListener((position -> {
            // A tapped item opens the add screen with from = 2 and its bean attached, while the
            // add button uses from = 1 with no bean.
            startAddActivity(2, true, position);
        }));
        setOnListDataLoadFinishListener(() -> {
            // The counters are reset before each recount so that repeated loads don't add up.
            // Types other than 1 and 2 are counted in neither. Example: types [1, 2, 2, 3] give
            // cattle 1 and sheep 2.
            mSheepNum = 0;
            mCattleNum = 0;
            for (int i = 0, length = adapter.getAdapteData().size(); i < length; i++) {
                int type = adapter.getAdapteData().get(i).getUserLivestock().getLivestockType();
                if (type == 1) mCattleNum++;
                else if (type == 2) mSheepNum++;
            }
            tvCattleNum.setText(String.valueOf(mCattleNum));
            tvSheepNum.setText(String.valueOf(mSheepNum));
        });
    }

    private void startAddActivity(int from, boolean hasDetail, int position) {
        // The stored cattle mother code is overwritten before every launch of the add screen,
        // whether adding or editing.
        SpHelperCommon.getInstance(SheepManageActivity.this).putCattleMotherCode("");
        Intent i = new Intent(SheepManageActivity.this, SheepAddActivityNew.class);
        i.putExtra(START_SHEEP_ADD_KEY, mUserId);
        i.putExtra("START_SHEEP_FROM_KEY", from);
        i.putExtra("APP_CHANNEL_KEY", 4);
        if (hasDetail) {
            Bundle b = new Bundle();
            // position indexes the adapter's current data, so it must still be valid at the moment
            // of the tap.
            b.putParcelable("SHEEP_DETAIL_KEY", adapter.getAdapteData().get(position));
            i.putExtras(b);
        }
        startActivityForResult(i, START_SHEEP_ADD);
    }

    private void initTitle() {
        setTitleLeftVisible(true);
        setTitleBackground(R.color.title_main_page);
        setTitle("牛羊管理");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, and results that carry no data, are ignored, and the previous farmer
        // stays selected.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && requestCode == START_CONTACT) {
                rlUserSelect.setVisibility(View.VISIBLE);
                llUserSelcet.setVisibility(View.GONE);
                // The contact is read from the "CONTACT_RETURN_KEY" extra. The address line joins
                // province, city, district and address with no separators.
                contact = (Contact.ResultBean) data.getExtras().get("CONTACT_RETURN_KEY");
                tvName.setText(contact.getUsername());
                tvPhone.setText(contact.getMobile());
                tvAddress.setText(contact.getProvince() + contact.getCity() + contact
                        .getDistrict() + contact.getAddress());
                Log.e("ddd", contact.getFarmerId());
                // Setting mUserId is what enables getDataFromServer; it is only replaced by a
                // later pick, never cleared.
                mUserId = contact.getFarmerId();
                getDataFromServer(1);
            } else if (data != null && requestCode == START_SHEEP_ADD) {
                // The returned string is only logged; the list itself is refreshed by reloading
                // page 1.
                String sheepInfo = data.getStringExtra(START_SHEEP_ADD_KEY);
                Log.e("eee", sheepInfo);
                getDataFromServer(1);
            }
        }
    }

    //1.牛、2羊、3其他
    private void resortData(int type) {
        // The items are copied into a new list, so clearing beans below doesn't empty the
        // adapter's own list.
        List<CattleBean> beans = new ArrayList<>();
        beans.addAll(adapter.getAdapteData());
        List<CattleBean> cattleBeans = new ArrayList<>();
        List<CattleBean> sheepBeans = new ArrayList<>();
        List<CattleBean> otherBeans = new ArrayList<>();
        // Splits the items into three groups in one pass and keeps their original order within
        // each group. Example: [s1, c1, o1, s2] with type 1 becomes [c1, s1, s2, o1], and with
        // type 2 becomes [s1, s2, c1, o1].
        for (int i = 0; i < beans.size(); i++) {
            int t = beans.get(i).getUserLivestock().getLivestockType();
            if (t == 1) cattleBeans.add(beans.get(i));
            else if (t == 2) sheepBeans.add(beans.get(i));
            else otherBeans.add(beans.get(i));
        }
        // Any type other than 1 or 2 leaves the copy in its original order.
        if (type == 1) {
            beans.clear();
            beans.addAll(cattleBeans);
            beans.addAll(sheepBeans);
            beans.addAll(otherBeans);
        } else if (type == 2) {
            beans.clear();
            beans.addAll(sheepBeans);
            beans.addAll(cattleBeans);
            beans.addAll(otherBeans);
        }
        updateAdapter(beans, true);
    }
}
