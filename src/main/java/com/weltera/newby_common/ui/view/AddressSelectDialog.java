/*
 * Lets the user pick a province, then a city, then a district from a grid in a dialog whose tabs
 * track the level. onCreate builds the view and loads the top list. Each grid tap stores the
 * region at the level held in mTabPosition, reports it through OnAddressCheckInterface, and
 * requests that region's children, whose reply refills the grid and advances mTabPosition. Tab
 * taps go back: tab 0 reloads provinces and tab 1 reloads the chosen province's cities. The
 * listener must be set before the first tap, because the click handler calls it directly.
 */
package com.weltera.newby_common.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.Province;
import com.weltera.newby_common.ui.adapter.AddressGvAdapter;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.view.ToastView;

public class AddressSelectDialog extends Dialog {

    private Context context;
    private OnAddressCheckInterface mOnAddressCheckInterface;
    private GridView gv;
    private AddressGvAdapter adapter;
    private TabLayout tabLayout;
    /**
     * Current level: 0 province, 1 city, 2 district. It decides which fields setAddress fills and
     * goes up by one each time a child list arrives.
     */
    private int mTabPosition = 0;
    private Province province;
    private String mProvince;
    private String mProvinceCode;
    private String mCity;
    private String mCityCode;
    private String mDistrict;
    private String mDistrictCode;
    private String fullName;

    public void setOnAddressCheckInterface(OnAddressCheckInterface mOnAddressCheckInterface) {
        this.mOnAddressCheckInterface = mOnAddressCheckInterface;
    }

    public AddressSelectDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        getData();

    }

    private void getData() {
        // Loads the top-level list. On success it clears the chosen names, so the tab checks below
        // treat province and city as not chosen. A null reply leaves the grid and the fields
        // unchanged.
        ApiCommon.getProvinceAll(context, (reslutCode, o) -> {
            if (o != null) {
                province = (Province) o;
                adapter.appendToList(province.getResult().get(0).getChildren(), true);
                adapter.notifyDataSetChanged();
                mProvince = "";
                mCity = "";
                mDistrict = "";
            }
        });
    }

    private void getDataByCode(String code) {
        // Fills the grid with the children of the given region code. Only a non-null reply
        // advances mTabPosition and scrolls the tabs, so a failed request keeps the current level.
        ApiCommon.getCityByCode(context, (reslutCode, o) -> {
            if (o != null) {
                province = (Province) o;
                adapter.appendToList(province.getResult().get(0).getChildren(), true);
                adapter.notifyDataSetChanged();
                mTabPosition++;
                tabLayout.setScrollPosition(0, mTabPosition, true);
            }
        }, code);
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_address_select, null);
        setContentView(view);
        initTab(view);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Dialog width is 80% of the screen, e.g. 1080 px wide gives 864.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(params);
        gv = view.findViewById(R.id.gv_address_select);
        adapter = new AddressGvAdapter(context);
        gv.setOnItemClickListener((parent, viewItem, position, id) -> {
            Province.ResultBean.ChildrenBean.RegionBeanX region = ((Province.ResultBean.ChildrenBean) adapter.getAdapteData().get(position)).getRegion();
            String code = region.getCode();
            setAddress(region);
            // Called before the child request, so the listener gets the names chosen so far. After
            // a city tap, district still holds its earlier value, which is empty after getData.
            mOnAddressCheckInterface.onAddressCheck(region.getFullName(), mProvince, mCity, mDistrict);
            getDataByCode(code);
            // A tap made at the district level closes the dialog, though the child request for
            // that district has already been sent.
            if (mTabPosition == 2) {
                dismiss();
            }
        });
        gv.setAdapter(adapter);
    }

    private void setAddress(Province.ResultBean.ChildrenBean.RegionBeanX region) {
        switch (mTabPosition) {
            case 2:
                mDistrict = region.getName();
                mDistrictCode = region.getCode();
                break;
            case 1:
                mCity = region.getName();
                mCityCode = region.getCode();
                break;
            case 0:
                mProvince = region.getName();
                mProvinceCode = region.getCode();
                break;
        }
    }

    private void initTab(View view) {
        tabLayout = view.findViewById(R.id.tab_store);
        tabLayout.setTabTextColors(ContextCompat.getColor(context, R.color.text_color_light), ContextCompat.getColor(context, R.color.title_store));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.title_store));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mTabPosition = tab.getPosition();
                switch (tab.getPosition()) {
                    case 0:
                        getData();
                        break;
                    case 1:
                        if (mProvince == null || mProvince.length() == 0) {
                            ToastView.showError("请选择省份");
                        } else {
                            // Drops back to the province level so the reply's increment lands on
                            // 1, the city level.
                            mTabPosition = 0;
                            getDataByCode(mProvinceCode);
                        }
                        break;
                    case 2:
                        // The district tab only warns when no city is chosen and loads nothing
                        // itself.
                        if (mCity == null || mCity.length() == 0) {
                            ToastView.showError("请选择市");
                        }
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public interface OnAddressCheckInterface {
        void onAddressCheck(String fullName, String province, String city, String district);
    }
}
