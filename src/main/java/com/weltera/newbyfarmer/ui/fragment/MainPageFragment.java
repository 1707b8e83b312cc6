/*
 * Builds a home screen with a two-image banner, shortcut tiles, a card for the user's cooperative,
 * and two short lists of news-style items. onCreateView registers with EventBus, hands the view to
 * the base class's init and binds ButterKnife click handlers; onDestroyView undoes the
 * registration and the binding. Data arrives through ApiCommon callbacks that fill the adapters or
 * fields, and the cooperative details and two featured items are also written to SpHelperCommon,
 * so a failed featured request can fall back to the stored copy. onViewClicked reads those fields
 * and stored values to route taps, and a CooperateAgreeEvent re-runs the cooperative lookup.
 */
package com.weltera.newbyfarmer.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lany.banner.BannerAdapter;
import com.lany.banner.BannerView;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.Cooperative;
import com.weltera.newby_common.entity.ShowList;
import com.weltera.newby_common.entity.ShowsMultimedia;
import com.weltera.newby_common.event.MoreNewsEvent;
import com.weltera.newby_common.ui.activity.DoctorApplyActivity;
import com.weltera.newby_common.ui.activity.FeedKnowledgeActivity;
import com.weltera.newby_common.ui.activity.FindDoctorAc;
import com.weltera.newby_common.ui.activity.MessageActivity;
import com.weltera.newby_common.ui.activity.NewsDetailActivity;
import com.weltera.newby_common.ui.activity.SicknessActivity;
import com.weltera.newby_common.ui.activity.StoreActivity;
import com.weltera.newby_common.ui.activity.TrainActivity;
import com.weltera.newby_common.ui.adapter.NewsDoctorListAdapter;
import com.weltera.newby_common.ui.adapter.NewsListAdapter;
import com.weltera.newby_common.ui.base.PageInfo;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseFragment;
import com.weltera.newby_master.minterface.IRequestBack;
import com.weltera.newby_master.minterface.IRequestBackFail;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newbyfarmer.R;
import com.weltera.newbyfarmer.event.CooperateAgreeEvent;
import com.weltera.newbyfarmer.ui.activity.CattleMangeActivity;
import com.weltera.newbyfarmer.ui.activity.CooperateFarmerActivity;
import com.weltera.newbyfarmer.ui.activity.CooperateInfoActivity;
import com.weltera.newbyfarmer.ui.activity.CooperateNearActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainPageFragment extends MBaseFragment {

    /**
     * Card for the user's cooperative; initCooperate swaps its background between the joined and
     * not-joined images, and onViewClicked routes taps on it.
     */
    private LinearLayout llStore1;
    private TextView tvMainpageCooperateName;
    private NewsListAdapter adapter;
    private NewsDoctorListAdapter doctorListAdapter;
    /**
     * Featured item for the meng tile, set by initMeng from the server or from the stored copy
     * under its key.
     */
    private ShowsMultimedia showsMultimedia;
    /**
     * Last cooperative detail from the server; it stays null until the detail request returns.
     */
    private Cooperative cooperative;
    /**
     * Featured item for the service tile, filled the same way as showsMultimedia but under its own
     * key.
     */
    private ShowsMultimedia showsMultimediaService;
    /**
     * Kept so onDestroyView can release the ButterKnife bindings made in onCreateView.
     */
    Unbinder unbinder;
    private ListView lvNews;
    private ListView lvDoctor;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the container are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.fragment_main_page_new, null);
        // Paired with the unregister in onDestroyView, so events are received only while this view
        // exists.
        EventBus.getDefault().register(this);
        super.init(view);
        // Attaches the ids listed on onViewClicked to this view's children.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView(View view) {
        initTitle();
        llStore1 = view.findViewById(R.id.ll_store_1);
        tvMainpageCooperateName = view.findViewById(R.id.tv_mainpage_cooperate_name);
        lvNews = (ListView) view.findViewById(R.id.lv_news);
        lvDoctor = (ListView) view.findViewById(R.id.lv_doctor);
        adapter = new NewsListAdapter(getActivity());
        lvNews.setAdapter(adapter);
        doctorListAdapter = new NewsDoctorListAdapter(getActivity());
        lvDoctor.setAdapter(doctorListAdapter);
        // Both list listeners open the same detail screen with the tapped item; they differ only
        // in the title string passed as an extra.
        adapter.setOnItemClickListener(data -> {
            Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
            intent.putExtra( "NEWS_DETAIL_KEY", data );
            intent.putExtra( "NEWS_DETAIL_TITLE_KEY", getString(R.string.news));
            startActivity( intent );
        });
        doctorListAdapter.setOnItemClickListener(data -> {
            Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
            intent.putExtra( "NEWS_DETAIL_KEY", data );
            intent.putExtra( "NEWS_DETAIL_TITLE_KEY", getString(R.string.see));
            startActivity( intent );
        });

        // The banner is local, while initCooperate and initMeng start network requests whose
        // callbacks fill fields later.
        initBanner( view );

        initCooperate();

        initMeng();
    }

    private void initTitle() {
        //设置背景
        setTitleBackground( R.color.bg_color_white );

        setTitleRightImage( R.mipmap.nav_message);
        setTitleRightText("消息", R.color.text_color_dark);
        setTitle( "首页" );
        // rlRight belongs to the base class's title bar; tapping it opens the message screen.
        rlRight.setOnClickListener(v -> startActivityForName( MessageActivity.class ));
    }


    @Override
    public void initData() {
        // Only the first page is ever requested from here.
        getData(1);
    }

    /**
     * Asks for `page` with 10 items in each of two categories and trims each result to at most 5
     * before handing it to its adapter: 10 results become items 0 to 4, while 3 results stay 3. A
     * null response leaves that list unchanged.
     */
    private void getData(int page) {
        //新闻列表，最多显示前5条
        ApiCommon.getShowList(getActivity(), (url, obj) -> {
            if (obj != null) {
                ShowList list = (ShowList) obj;
                PageInfo pageInfo = list.getResult();
                List<ShowsMultimedia> showsMultimediaList = pageInfo.getList();
                // subList returns a view onto the response list rather than a copy.
                if (showsMultimediaList.size() >= 5) {
                    updateAdapter(showsMultimediaList.subList(0, 5), true);
                }else {
                    updateAdapter(showsMultimediaList, true);
                }
            }
        }, "0701", page, 10);
        //医生列表，最多显示前5条
        ApiCommon.getShowList(getActivity(), (url, obj) -> {
            if (obj != null) {
                ShowList list = (ShowList) obj;
                PageInfo pageInfo = list.getResult();
                List<ShowsMultimedia> showsMultimediaList = pageInfo.getList();
                if (showsMultimediaList.size()>=5){
                    updateDoctorAdapter(showsMultimediaList.subList(0,5), true);
                }else {
                    updateDoctorAdapter(showsMultimediaList, true);
                }

            }
        }, "0102", page, 10);
    }

    /**
     * Passes the append flag through to the adapter and then refreshes the list; every caller in
     * this class passes true.
     */
    private void updateAdapter(final List<ShowsMultimedia> list, boolean append) {
        adapter.appendToList(list, append);
        adapter.notifyDataSetChanged();
    }

    private void updateDoctorAdapter(final List<ShowsMultimedia> list, boolean append) {
        doctorListAdapter.appendToList(list, append);
        doctorListAdapter.notifyDataSetChanged();
    }

    /**
     * With no stored cooperative id, shows the not-joined image and text, stores status 0 and a
     * not-creator flag, and returns without a request. Otherwise it switches to the joined image
     * and colour and fetches the detail; the callback stores the status and name, shows the name,
     * and marks the user as creator when the chief user id equals the stored user id.
     */
    private void initCooperate(){
        String cooperateId = SpHelperCommon.getInstance( getActivity() ).getUserCooperateId();
        if (cooperateId==null||cooperateId.length() == 0){
            llStore1.setBackgroundResource( R.mipmap.img_mainpage_not_add);
            tvMainpageCooperateName.setText( "您还未加入合作社" );
            SpHelperCommon.getInstance( getActivity() ).putCooperateStatus( 0 );
            tvMainpageCooperateName.setTextColor( getResources().getColor(  R.color.text_color_light) );
            setIsCreateCooperate( false );
            return;
        }else {
            llStore1.setBackgroundResource( R.mipmap.img_mainpage_add);
            tvMainpageCooperateName.setTextColor( getResources().getColor( R.color.title_main_page ) );
        }
        ApiCommon.getCooperativeDetailFarmer(getActivity(), (url, obj) -> {
            // Kept so a later tap on the card can open this cooperative's details.
            cooperative = (Cooperative) obj;
            SpHelperCommon.getInstance( getActivity() ).putCooperateStatus( cooperative.getResult().getCooperative().getStatus() );
            SpHelperCommon.getInstance( getActivity() ).putCooperateName( cooperative.getResult().getCooperative().getCooperativeName() );
            tvMainpageCooperateName.setText( cooperative.getResult().getCooperative().getCooperativeName() );

            boolean isCreate = cooperative.getResult().getCooperative().getChiefUserId().equals( SpHelperCommon.getInstance( getActivity() ).getUserId() );
            setIsCreateCooperate( isCreate );
        }, cooperateId);
    }
    private void setIsCreateCooperate(boolean isCreate){
        SpHelperCommon.getInstance( getActivity() ).putIsCreateCooperate( isCreate );
    }

    /**
     * Makes two one-item requests. On success, the first item, if there is one, goes into its
     * field and is stored under its key; on failure, the field is read back from that stored copy.
     * An empty successful result leaves the field as it was.
     */
    private void initMeng() {
        ApiCommon.getShowList(getActivity(), (url, obj) -> {
            ShowList showList = (ShowList) obj;
            if (showList.getResult().getList().size() > 0) {
                showsMultimedia = showList.getResult().getList().get(0);
                SpHelperCommon.getInstance( getActivity() ).putShowData( showsMultimedia, "MNEG" );
            }
        }, (url, msg) -> {
            showsMultimedia = SpHelperCommon.getInstance( getActivity() ).getShowData( "MNEG" );
        }, "0501", 1, 1);


        ApiCommon.getShowList(getActivity(), (url, obj) -> {
            ShowList showList = (ShowList) obj;
            if (showList.getResult().getList().size() > 0) {
                showsMultimediaService = showList.getResult().getList().get(0);
                SpHelperCommon.getInstance( getActivity() ).putShowData( showsMultimediaService, "LOVE" );
            }
        }, (url, msg) -> {
            showsMultimediaService = SpHelperCommon.getInstance( getActivity() ).getShowData( "LOVE" );
        }, "0201", 1, 1);
    }

    /**
     * Posted events re-read the stored cooperative id and refresh the card; delivery is on the
     * main thread because the handler changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CooperateAgreeEvent event) {
        initCooperate();//合作社初始化
    }


    @Override
    public void callBack(String url, Object obj) {
    }

    @Override
    public void setOnclick() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * The banner shows two local drawables as backgrounds with no titles; a tap is routed by
     * position, 0 to training and 1 to the doctor application.
     */
    private void initBanner(View view) {
        BannerView bannerView = view.findViewById(R.id.bv_mainpage);
        List<Integer> banner = new ArrayList<>();
        banner.add(R.mipmap.img_banner);
        banner.add( R.mipmap.banner_mainpage_doctor);
        bannerView.setAdapter(new BannerAdapter<Integer>(banner) {
            @Override
            public void bindTitle(TextView title, Integer item) {

            }

            @Override
            public void bindImage(ImageView imageView, Integer item) {
                imageView.setBackgroundResource( item );
            }

            @Override
            public void onItemClicked(int i, Integer integer) {
                if (i == 0) {
                    startActivityForName( TrainActivity.class);
                }
                if (i == 1){
                    startActivityForName( DoctorApplyActivity.class);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, the bus would keep delivering events to a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @OnClick({R.id.rl_mainpage_find_doctor, R.id.rl_mainpage_find_service,
            R.id.ll_mainpage_sickness, R.id.ll_mainpage_study, R.id.ll_mainpage_meng,
            R.id.ll_mainpage_cooperation, R.id.ll_mainpage_market,
            R.id.tv_mainpage_more_store, R.id.ll_store_1, R.id.iv_store_2, R.id.tv_mainpage_more_news, R.id.tv_mainpage_more_doctor})
    public void onViewClicked(View view) {
        // Both entries into FindDoctorAc first store a doctor ask flag, 0 for the find-doctor tile
        // and 1 for the more-doctors link; that flag is the only difference between them.
        switch (view.getId()) {
            case R.id.rl_mainpage_find_doctor:
                SpHelperCommon.getInstance( getActivity() ).putDoctorAskFlag( 0 );
                startActivityForName( FindDoctorAc.class);
                break;
            case R.id.rl_mainpage_find_service:
                // Passes the field as it stands at tap time, so it depends on initMeng having
                // already set it.
                NewsDetailActivity.start(getActivity(), showsMultimediaService, "牛羊人工发情");
                break;
            case R.id.ll_mainpage_sickness:
                startActivityForName( SicknessActivity.class);
                break;
            case R.id.ll_mainpage_study:
                startActivityForName( FeedKnowledgeActivity.class);
                break;
            case R.id.ll_mainpage_meng:
                NewsDetailActivity.start(getActivity(), showsMultimedia, "蒙科牛羊");
                break;
            case R.id.ll_mainpage_cooperation:
                startActivityForName( CooperateFarmerActivity.class);
                break;
            case R.id.ll_mainpage_market:
                startActivityForName( CattleMangeActivity.class);
                break;
            case R.id.tv_mainpage_more_store:
                startActivityForName( StoreActivity.class);
                break;
            case R.id.tv_mainpage_more_news:
                // No screen is opened here; it posts MoreNewsEvent for whichever subscriber
                // handles it.
                EventBus.getDefault().post( new MoreNewsEvent() );
                break;
            case R.id.tv_mainpage_more_doctor:
                SpHelperCommon.getInstance( getActivity() ).putDoctorAskFlag( 1 );
                startActivityForName( FindDoctorAc.class);
                break;
            // Without a stored id, the tap goes to nearby cooperatives. With an id, it needs the
            // loaded detail: it stores the chief user id and the member flag, then opens the info
            // screen. If the detail has not arrived yet, the tap does nothing.
            case R.id.ll_store_1:
                String cooperateId = SpHelperCommon.getInstance( getActivity() ).getUserCooperateId();
                if (cooperateId==null||cooperateId.length() == 0){
                    //去附近的合作社
                    startActivityForName( CooperateNearActivity.class);
                }else if (cooperative != null){
                    SpHelperCommon.getInstance( getActivity() ).putCooperateUserId( cooperative.getResult().getCooperative().getChiefUserId() );
                    SpHelperCommon.getInstance( getActivity() ).putIsMember( true );
                    CooperateInfoActivity.start( getActivity(), cooperative.getResult() );
                }
                break;
            case R.id.iv_store_2:
                startActivityForName( StoreActivity.class);
                break;
        }

    }

    private void showNotOpen() {
        ToastView.showError("暂未开放");
    }

}
