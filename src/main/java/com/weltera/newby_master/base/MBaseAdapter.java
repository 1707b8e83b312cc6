/*
 * Generic base for Android list adapters that holds items in an in-memory list and leaves building
 * each row view to subclasses through getExView. The append and clear methods change the list
 * without notifying the view, so callers must follow them with update, or use clearAndUpdate,
 * before the list view re-reads getCount and getItem.
 */
package com.weltera.newby_master.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class MBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> mList = new ArrayList<T>();
    protected LayoutInflater layoutInflater;

    public MBaseAdapter(Context context) {
        this.context = context;
        // The inflater is fetched once from the given context so subclasses can inflate row
        // layouts in getExView.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns the adapter's own list, so edits made through it also need update afterwards.
     */
    public List<T> getAdapteData() {
        return mList;
    }

    public void appendToList(T t, boolean clearData) {
        // A null item is ignored before clearing, so passing null with clearData true leaves the
        // old data in place.
        if (t == null) {
            return;
        }
        if (clearData) {
            mList.clear();
        }
        mList.add(t);
    }

    public void appendToList(List<T> list, boolean clearData) {
        if (list == null) {
            return;
        }
        if (clearData) {
            mList.clear();
        }
        mList.addAll(list);
    }

    public void appendToListTop(List<T> list, boolean clearData) {
        if (list == null) {
            return;
        }
        if (clearData) {
            mList.clear();
        }
        // Inserts the whole batch at index 0 in its own order, e.g. [c,d] onto [a,b] gives
        // [c,d,a,b].
        mList.addAll(0, list);
    }

    public void appendToTopList(T t, boolean clearData) {
        if (t == null) {
            return;
        }
        if (clearData) {
            mList.clear();
        }
        mList.add(0, t);
    }

    public void appendToBottomList(T t, boolean clearData) {
        if (t == null) {
            return;
        }
        if (clearData) {
            mList.clear();
        }
        mList.add(mList.size(), t);
    }

    public void update() {
        this.notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
    }

    public void clearAndUpdate() {
        clear();
        update();
    }

    @Override
    public int getCount() {
        if (mList == null)
            return 0;
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        if (mList == null)
            return null;
        // A position past the end returns null instead of throwing.
        if (position > (mList.size() - 1))
            return null;
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change when items are inserted at the top.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getExView(position, convertView, parent);
    }

    public abstract View getExView(int position, View convertView, ViewGroup parent);
}
