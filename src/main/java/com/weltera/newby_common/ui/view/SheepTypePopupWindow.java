/*
 * Popup window that shows SheepType.DataBean items in a ListView through a SheepTypeAdapter. Item
 * taps go to the caller's OnItemClickListener. The constructor builds everything, so the popup
 * only needs to be shown once it is created. The caller keeps control of dismissing it, usually
 * from inside the click listener.
 */
package com.weltera.newby_common.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.SheepType;
import com.weltera.newby_common.ui.adapter.SheepTypeAdapter;

import java.util.List;

public class SheepTypePopupWindow<T> extends PopupWindow {
    private ListView mListView;
    private LayoutInflater inflater;

    private List<SheepType.DataBean> list;
    private SheepTypeAdapter mAdapter;

    private Context context ;

    /**
     * The inflater, list and context are assigned before init runs, because init reads all three.
     */
    public SheepTypePopupWindow(Context context,List<SheepType.DataBean> list, AdapterView.OnItemClickListener listener) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        init(listener);
    }

    private void init(AdapterView.OnItemClickListener listener) {

        View view = inflater.inflate(R.layout.popup_sheep_type, null);
        setContentView(view);
        // Both dimensions wrap content, so the popup's size follows the inflated list layout.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take input focus while it is shown.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));// 获取焦点不能为空

        this.mListView = (ListView) view.findViewById(R.id.listview);

        mAdapter = new SheepTypeAdapter(context);

        mListView.setAdapter(mAdapter);
        // The caller's listener receives the adapter position, which indexes the list passed in
        // here.
        mListView.setOnItemClickListener(listener);

        // Items are loaded only after the adapter and click listener are attached to the ListView.
        mAdapter.appendToList(list, true);

    }

}
