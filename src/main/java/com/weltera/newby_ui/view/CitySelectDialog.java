/*
 * Shows a dialog for picking a province, then a city, then a district from a bundled cn.json
 * asset. One GridView is shared by the three levels, and its adapter is swapped as the user moves
 * between tabs. mTabPosition records which level a grid tap applies to. Each tap updates the
 * selected names and the joined fullName, then passes them to the registered callback. Taps on the
 * province and city levels open the next level, and a district tap closes the dialog. Tapping a
 * tab header re-shows an earlier level, but only once the level before it has a selection.
 */
package com.weltera.newby_ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltera.newby_master.utils.FileUtils;
import com.weltera.newby_master.utils.GsonUtil;
import com.weltera.newby_master.utils.TextViewUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_ui.R;
import com.weltera.newby_ui.adapter.CityGvAdapter;
import com.weltera.newby_ui.adapter.DistrictGvAdapter;
import com.weltera.newby_ui.adapter.ProvinceGvAdapter;
import com.weltera.newby_ui.vo.CN;

import java.util.List;

public class CitySelectDialog extends Dialog {
    /**
     * The selected names, plus fullName, which joins them with "-" in the form
     * "province-city-district". The *Code fields are declared here, but nothing in this class
     * writes them.
     */
    private String fullName ,mProvince ,mProvinceCode
            ,mCity ,mCityCode ,mDistrict ,mDistrictCode;

    private Context context;
    private LinearLayout llProvince ,llCity ,llDistrict;
    private TextView tvProvince ,tvCity ,tvDistrict;
    private View viewProvince ,viewCity ,viewDistrict;
    private GridView gv;
    private ProvinceGvAdapter provinceGvAdapter;
    private CityGvAdapter cityGvAdapter;
    private DistrictGvAdapter districtGvAdapter;
    /**
     * cityList holds the cities of the most recently chosen province, and districtList holds the
     * areas of the most recently chosen city. The tab clicks reuse these lists, so re-opening an
     * earlier level needs no second lookup.
     */
    private List<CN.DataBean.CityBean> cityList;
    private List<String> districtList;
    private CN cn;
    /**
     * 0 means province, 1 means city, 2 means district. It selects the branch in setAddress and
     * moves forward after every grid tap.
     */
    private int mTabPosition = 0;
    private OnAddressCheckInterface mOnAddressCheckInterface;

    public CitySelectDialog(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before getData, because getData fills provinceGvAdapter, which init
        // creates.
        init();
        getData();
    }

    private void getData(){
        // The whole region tree is parsed once per dialog creation. Every later level reads from
        // this cn object.
        String json = FileUtils.fileToString(context, "cn.json");
        cn = GsonUtil.GsonToBean(json, CN.class);
        provinceGvAdapter.appendToList(cn.getData(),true);
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_address_select, null);
        setContentView(view);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        Resources resources = context.getResources();
        double width = resources.getDisplayMetrics().widthPixels;
        // The dialog is 80% of the screen width, so on a 1080 px wide screen it is 864 px.
        layoutParams.width = (int) (0.8*width);
        window.setAttributes(layoutParams);
        //设置背景
        window.setBackgroundDrawableResource((R.drawable.bg_dialog_shape));

        llProvince = (LinearLayout) view.findViewById(R.id.ll_select_1);
        llCity = (LinearLayout)view.findViewById(R.id.ll_select_2);
        llDistrict = (LinearLayout) view.findViewById(R.id.ll_select_3);
        viewProvince = view.findViewById(R.id.view_select_1);
        viewCity = view.findViewById(R.id.view_select_2);
        viewDistrict = view.findViewById(R.id.view_select_3);
        tvProvince = (TextView) view.findViewById(R.id.tv_select_1);
        tvCity = (TextView)view.findViewById(R.id.tv_select_2);
        tvDistrict = (TextView) view.findViewById(R.id.tv_select_3);
        llProvince.setOnClickListener(v ->{
                mTabPosition = 0;
                initProvince();
        });
        llCity.setOnClickListener(v->{
            // The city tab opens only after a province has been chosen, because cityList is set at
            // the same time as mProvince.
            if (mProvince==null){
                ToastView.showError("请选择省份");
            }else {
                mTabPosition = 1;
                initCity(cityList);
            }
        });
        llDistrict.setOnClickListener(v->{
            if (mCity==null){
                ToastView.showError("请选择市");
            }else {
                mTabPosition = 2;
                initDistrict(districtList);
            }
        });
        gv = (GridView) view.findViewById(R.id.gv_address_select);
        provinceGvAdapter = new ProvinceGvAdapter(context);
        cityGvAdapter = new CityGvAdapter(context);
        districtGvAdapter = new DistrictGvAdapter(context);
        // The callback fires on every tap at every level, so it receives partial paths too. After
        // a province tap, city and district still hold their earlier values, or are null on the
        // first pass.
        gv.setOnItemClickListener((parent, view1, position, id) -> {
            setAddress(position);
            mOnAddressCheckInterface.onAddressCheck(fullName,mProvince ,mCity ,mDistrict);
            if (mTabPosition==2){
                dismiss();
            }
            // This increment moves the next tap to the level that setAddress has just displayed.
            mTabPosition++;
        });
        gv.setAdapter(provinceGvAdapter);
    }

    /**
     * Uses mTabPosition to read the tapped entry from the list shown at the current level. For
     * example, picking province A, then city B, then district C gives fullName "A", then "A-B",
     * then "A-B-C".
     */
    private void setAddress(int position) {
        switch (mTabPosition){
            case 0:
                // position indexes cn.getData() directly, so the province adapter must list the
                // provinces in the same order as that list.
                cityList = cn.getData().get(position).getCity();
                mProvince = cn.getData().get(position).getName();
                fullName  = mProvince ;
                initCity(cityList);
                break;

            case 1:
                // The area list is a list of plain strings, so at the district level the tapped
                // name is the list element itself.
                districtList = cityList.get(position).getArea();
                initDistrict(districtList);
                mCity = cityList.get(position).getName();
                fullName  =  mProvince + "-" + mCity;
                break;

            case 2:
                mDistrict = districtList.get(position);
                fullName  =  mProvince + "-" + mCity+"-" + mDistrict;
                break;
            default:
        }
    }

    private void initProvince(){
        // Each init* method first clears all tab highlights, then highlights its own tab and shows
        // the grid for its level.
        resetTab();
        TextViewUtils.setTextColor(context,tvProvince, R.color.title_store);
        viewProvince.setVisibility(View.VISIBLE);
        gv.setAdapter(provinceGvAdapter);
        provinceGvAdapter.appendToList(cn.getData(),true);
        provinceGvAdapter.notifyDataSetChanged();
    }

    private void initCity(List<CN.DataBean.CityBean> data){
        resetTab();
        TextViewUtils.setTextColor(context,tvCity, R.color.title_store);
        viewCity.setVisibility(View.VISIBLE);
        // The true flag is passed to appendToList on every refresh.
        cityGvAdapter.appendToList(data,true);
        gv.setAdapter(cityGvAdapter);
        cityGvAdapter.notifyDataSetChanged();
    }

    private void initDistrict(List<String> data){
        resetTab();
        TextViewUtils.setTextColor(context,tvDistrict, R.color.title_store);
        viewDistrict.setVisibility(View.VISIBLE);
        districtGvAdapter.appendToList(data,true);
        gv.setAdapter(districtGvAdapter);
        districtGvAdapter.notifyDataSetChanged();
    }

    /**
     * Sets every tab title back to the dark text colour and hides each tab's indicator view,
     * leaving exactly one tab highlighted once the caller re-marks its own.
     */
    private void resetTab(){
        TextViewUtils.setTextColor(context,tvProvince,R.color.text_color_dark);
        TextViewUtils.setTextColor(context,tvCity,R.color.text_color_dark);
        TextViewUtils.setTextColor(context,tvDistrict,R.color.text_color_dark);
        viewProvince.setVisibility(View.INVISIBLE);
        viewCity.setVisibility(View.INVISIBLE);
        viewDistrict.setVisibility(View.INVISIBLE);
    }

    public void setOnAddressCheckInterface(OnAddressCheckInterface o){
        mOnAddressCheckInterface = o;
    }

    public interface OnAddressCheckInterface{
        void onAddressCheck(String addressName ,String province ,String city ,String district);
    }

}
