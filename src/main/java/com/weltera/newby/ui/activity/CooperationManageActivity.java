/*
 * Shows the signed-in user's cooperative and, when one exists, a paged list of its members. init
 * first gets the stored cooperative id, then asks the server for the cooperative's details. The
 * reply picks one of three panels: an empty state, the chief's own cooperative with an add-member
 * entry, or a read-only card for a cooperative run by someone else. Member pages come from
 * getDataFromServer, which the base list activity and initUser drive. EventBus links this screen
 * to others: it posts AddCooperateEvent before opening the add screen, and it closes itself on
 * UpdateCooperateStatusEvent.
 */
package com.weltera.newby.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weltera.newby.R;
import com.weltera.newby.entity.CooperateUserBean;
import com.weltera.newby.entity.CooperativeUserList;
import com.weltera.newby.event.AddCooperateEvent;
import com.weltera.newby.event.UpdateCooperateStatusEvent;
import com.weltera.newby.ui.adapter.CooperateUserAdapter;
import com.weltera.newby.webservice.ApiApp;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.Cooperative;
import com.weltera.newby_common.ui.base.MBaseListActivity;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.view.ToastView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CooperationManageActivity extends MBaseListActivity<CooperateUserBean, CooperativeUserList, CooperateUserAdapter> {
    private static final String TAG = CooperationManageActivity.class.getSimpleName();
    private TextView tvCooperateName;
    private ImageView ivCooperateLogo;
    private LinearLayout llAdd;
    private LinearLayout llCooperateInformation;
    private LinearLayout llCooperateEmpty;
    private LinearLayout llCooperateExist;
    private TextView tvCooperateExistName;
    private TextView tvCooperateExistUsername;
    private TextView tvCooperateExistPhone;
    /**
     * Cooperative id read from SpHelperCommon in initData; getDataFromServer sends it with every
     * member page request.
     */
    private String mCooperateId;
    /**
     * Review status, set only when the current user is the cooperative's chief. In every other
     * case it stays 0, which matches no case in the add-member switch, so tapping llAdd does
     * nothing.
     */
    private int mStatus = 0;
    private static final int REQUEST_CODE = 101;//从外界获得通讯录数据来添加社员

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cooperation_manage;
    }

    @Override
    protected void init() {
        // Views must be bound before setOnClick and initData use them. Registration comes last, so
        // the status event can only close the screen after setup is done.
        initTitle();
        findview();
        setOnClick();
        initData();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void getIntentData() {

    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void getDataFromServer(int pageNum) {
        // Requests page pageNum of the members of mCooperateId, 10 per page.
        ApiApp.getCooperativeUserList(this,this, mCooperateId,pageNum,10);
    }

    @Override
    protected void doHttp() {

    }

    @Override
    protected Class<CooperateUserAdapter> getAdapter() {
        return CooperateUserAdapter.class;
    }

    private void initTitle(){
        setTitle("我的合作社");
        setTitleLeftVisible(true);
        setTitleBackground(R.color.title_main_page);
    }


    private void findview() {
        llAdd=findViewById(R.id.ll_cooperation_add);
        llCooperateInformation=findViewById(R.id.ll_cooperate_information);
        llCooperateEmpty=findViewById(R.id.ll_cooperate_empty);
        ivCooperateLogo=findViewById(R.id.iv_cooperate_logo);
        tvCooperateName=findViewById(R.id.tv_cooperate_name);
        llCooperateExist=findViewById(R.id.ll_cooperate_exist);
        tvCooperateExistName=findViewById(R.id.tv_cooperate_exist_name);
        tvCooperateExistUsername=findViewById(R.id.tv_cooperate_exist_username);
        tvCooperateExistPhone=findViewById(R.id.tv_cooperate_exist_phone);
    }

    private void setOnClick() {
        // Opens the member detail screen, passing the tapped row's bean as a Parcelable under the
        // CONTACT_DETAIL_KEY string.
        adapter.setOnItemClickListener(position -> startActivityForParcel(CooperateUserActivity.class,getString(R.string.CONTACT_DETAIL_KEY),adapter.getAdapteData().get(position)));
        llAdd.setOnClickListener(v -> {
            // Only status 2 opens the contact picker. Statuses 1 and 3 show a "not yet approved,
            // cannot add members" error, and 4 and 9 show a "cooperative is closed" error. Any
            // other value, including the default 0, is silently ignored.
            switch (mStatus){
                case 2:
                    startActivityForResultNew(ContactSelectActivity.class, REQUEST_CODE);
                    break;
                case 1:
                case 3:
                    ToastView.showError("合作社还未审核通过，暂不能添加社员");
                    break;
                case 4:
                case 9:
                    ToastView.showError("合作社已被关闭，无法修改。如有疑问请联系管理人员");
                    break;
            }

        });
        findViewById(R.id.rl_cooperate).setOnClickListener(v -> startActivityForName(CooperationAddActivityNew.class));
        findViewById(R.id.bt_cooperate_add).setOnClickListener(v -> {
            // Posted before the add screen starts, so subscribers hear of the add before that
            // screen opens.
            EventBus.getDefault().post(new AddCooperateEvent());
            startActivityForName(CooperationAddActivityNew.class);
        });
        findViewById(R.id.bt_cooperate_add_exist).setOnClickListener(v -> startActivityForName(CooperationAddActivityNew.class));
    }

    private void initData() {
        mCooperateId = SpHelperCommon.getInstance(this).getUserCooperateId();
        // A stored id that is null or empty counts as "no cooperative". In that case details are
        // requested with an empty id, and only the empty panel can be shown.
        if (mCooperateId != null&&mCooperateId.length()!=0){
            ApiCommon.getCooperativeDetail(this, (s, o) -> {
                Cooperative cooperative=(Cooperative)o;
                // A reply with no cooperative leaves every panel at its layout default and does
                // not change mStatus.
                if (cooperative.getResult().getCooperative()==null){
                    return;
                }
                // If the chief's id matches the stored user id, the user owns the cooperative and
                // gets the editable panel. Otherwise the card shows the cooperative name and the
                // returned user's real name and mobile.
                if (cooperative.getResult().getCooperative().getChiefUserId().equals(SpHelperCommon.getInstance(this).getUserId())){
                    setInforViewVisible(true);
                    tvCooperateName.setText(cooperative.getResult().getCooperative().getCooperativeName());
                    mStatus = cooperative.getResult().getCooperative().getStatus();
                    Glide.with(this).load(cooperative.getResult().getCooperativeLogoPath()).into(ivCooperateLogo);
                }else {
                    tvCooperateExistName.setText(cooperative.getResult().getCooperative().getCooperativeName());
                    tvCooperateExistUsername.setText(cooperative.getResult().getUser().getRealName());
                    tvCooperateExistPhone.setText(cooperative.getResult().getUser().getMobile());
                    setExistViewVisible();
                }
            }, mCooperateId);
            // Called right after the detail request is made, not inside its callback. So the
            // member list is requested whichever panel the detail reply later picks.
            initUser();
        }else {
            ApiCommon.getCooperativeDetail(this, (s, o) -> {
                Cooperative cooperative=(Cooperative)o;
                if (cooperative.getResult().getCooperative()==null){
                    setInforViewVisible(false);
                }
            }, "");
        }
    }

    /**
     * true shows only the information panel; false shows only the empty panel. Either way the
     * "exist" panel is hidden.
     */
    private void setInforViewVisible(boolean result) {
        if (result){
            llCooperateEmpty.setVisibility(View.GONE);
            llCooperateInformation.setVisibility(View.VISIBLE);
            llCooperateExist.setVisibility(View.GONE);
        }else {
            llCooperateEmpty.setVisibility(View.VISIBLE);
            llCooperateInformation.setVisibility(View.GONE);
            llCooperateExist.setVisibility(View.GONE);
        }
    }

    private void setExistViewVisible(){
        llCooperateEmpty.setVisibility(View.GONE);
        llCooperateInformation.setVisibility(View.GONE);
        llCooperateExist.setVisibility(View.VISIBLE);
    }

    private void initUser(){
        getDataFromServer(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the contact-picker request reloads members, starting again
        // from page 1. Cancelled or other results leave the list as it is.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case REQUEST_CODE:
                    initUser();
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Image loads are paused while the screen is not in the foreground and resumed in
        // onResume.
        Glide.with(this).pauseRequests();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Glide.with(this).resumeRequests();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in init, so the bus does not keep a reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateCooperateStatusEvent event){
        finish();
    }
}
