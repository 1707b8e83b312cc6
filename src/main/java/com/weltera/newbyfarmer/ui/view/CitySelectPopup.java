/*
 * Builds a focusable popup that wraps its content and lists entries in a ListView through a
 * DistrictGvAdapter, handing item taps to the listener given at construction. The constructor
 * stores the inflater and context before calling init, which needs both to inflate the layout and
 * create the adapter.
 */
package com.weltera.newbyfarmer.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.weltera.newby_master.utils.FileUtils;
import com.weltera.newby_ui.adapter.DistrictGvAdapter;
import com.weltera.newby_ui.vo.CN;
import com.weltera.newbyfarmer.R;

import java.util.List;

public class CitySelectPopup<T> extends PopupWindow {
    private Context context;
    private List<String> list;
    private LayoutInflater inflater;
    private ListView mListView;
    private DistrictGvAdapter mAdapter;

    private CN.DataBean.CityBean cityBean;

    public CitySelectPopup(Context context, String currentCity, AdapterView.OnItemClickListener onItemClickListener) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        init(onItemClickListener);
    }

    /**
     * Runs from the constructor only after inflater and context are assigned, because it reads
     * both.
     */
    private void init(AdapterView.OnItemClickListener onItemClickListener) {
        // Inflated with a null root, so the popup's size comes from the setWidth and setHeight
        // calls that follow.
        View contentView = inflater.inflate(R.layout.popup_city_select, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Colour 0 is fully transparent, so the popup gets a background drawable without painting
        // anything visible.
        setBackgroundDrawable(new ColorDrawable(0));
        mListView = contentView.findViewById(R.id.lv_city_select);
        mAdapter = new DistrictGvAdapter(context);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(onItemClickListener);
        mAdapter.appendToList(list, true);

    }

    private void getData() {
        FileUtils.fileToString(context, "cn.json");

    }
}
