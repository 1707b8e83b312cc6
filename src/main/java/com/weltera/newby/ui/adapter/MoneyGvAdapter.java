/*
 * Lays out deposit amount choices in a grid, highlighting each cell whose DataBean reports
 * isSelect; the selection itself is kept in the data, not in the adapter. Position 5 is a
 * free-entry cell. When that cell is selected, it shows an EditText, focuses it, toggles the soft
 * keyboard and reports every edit as an int to OnEditTextChangeListener. When it is not selected,
 * it hides the keyboard and the field. Every other cell shows its amount in an upper and a lower
 * label.
 */
package com.weltera.newby.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltera.newby.R;
import com.weltera.newby_common.entity.MoneyGridView;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.TextViewUtils;

public class MoneyGvAdapter extends MBaseAdapter<MoneyGridView.DataBean> {
    private Context context;
    private OnEditTextChangeListener onEditTextChangeListener;

    public void setOnEditTextChangeListener(OnEditTextChangeListener onEditTextChangeListener) {
        this.onEditTextChangeListener = onEditTextChangeListener;
    }

    public MoneyGvAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Views are inflated only when no recycled view is given, and lookups are cached in the tag.
     * Colors and texts are set on every bind so that recycled cells show the current item's state.
     */
    @Override
    public View getExView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_money_gridview, null);
            viewHolder = new ViewHolder();
            viewHolder.tvMoneyUp = (TextView) convertView.findViewById(R.id.tv_money_item_up);
            viewHolder.tvMoneyDown = (TextView) convertView.findViewById(R.id.tv_money_item_down);
            viewHolder.llRoot = (LinearLayout) convertView.findViewById(R.id.ll_money_item);
            viewHolder.etOther = (EditText) convertView.findViewById(R.id.et_money);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The selected style and the unselected style each set the background and all three text
        // colors, so no color carries over from a recycled cell.
        if (getItem(i).isSelect()) {
            viewHolder.llRoot.setBackgroundResource(R.drawable.bg_money_select_shape);
            TextViewUtils.setTextColor(context, viewHolder.tvMoneyDown, R.color.title_main_page);
            TextViewUtils.setTextColor(context, viewHolder.tvMoneyUp, R.color.title_main_page);
            TextViewUtils.setTextColor(context, viewHolder.etOther, R.color.title_main_page);
        } else {
            viewHolder.llRoot.setBackgroundResource(R.drawable.bg_money_shape);
            TextViewUtils.setTextColor(context, viewHolder.tvMoneyDown, R.color.text_color_dark);
            TextViewUtils.setTextColor(context, viewHolder.tvMoneyUp, R.color.text_color_light);
            TextViewUtils.setTextColor(context, viewHolder.etOther, R.color.text_color_dark);

        }
        // Position 5, the sixth cell, shows only its number text in the upper label and hides the
        // lower label.
        if (i == 5) {
            viewHolder.tvMoneyUp.setText(getItem(i).getNumber());
            viewHolder.tvMoneyDown.setVisibility(View.GONE);
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getItem(i).isSelect()) {
                viewHolder.etOther.setVisibility(View.VISIBLE);
                viewHolder.etOther.setFocusable(true);
                viewHolder.etOther.requestFocus();
                viewHolder.etOther.setCursorVisible(true);
                // toggleSoftInput flips the keyboard's current state, so it hides the keyboard if
                // it is already showing.
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                // addTextChangedListener appends a watcher, so each bind while this cell is
                // selected adds another watcher alongside any earlier ones on the same EditText.
                viewHolder.etOther.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The trimmed text is parsed with Integer.parseInt, which needs digits
                        // that fit in an int. For example, " 250 " reports 250 and blank text
                        // reports 0. onEditTextChangeListener must be set before typing starts.
                        String trim = s.toString().trim();
                        if (trim.length() > 0) {
                            onEditTextChangeListener.onEditTextChange(Integer.parseInt(trim));
                        } else {
                            onEditTextChangeListener.onEditTextChange(0);
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {


                    }
                });
            } else {
                // The keyboard is hidden using the field's window token. INVISIBLE, unlike GONE,
                // keeps the field's space, so the cell's size stays the same.
                inputMethodManager.hideSoftInputFromWindow(viewHolder.etOther.getWindowToken(), 0);
                viewHolder.etOther.setCursorVisible(false);
                viewHolder.etOther.setVisibility(View.INVISIBLE);
            }
        } else {
            // For a number of 500, the upper label reads "500保证金" and the lower label reads "¥ 500
            // 元".
            viewHolder.tvMoneyUp.setText(getItem(i).getNumber() + "保证金");
            viewHolder.tvMoneyDown.setText("¥ " + getItem(i).getNumber() + " 元");
        }

        return convertView;
    }

    public static class ViewHolder {
        public TextView tvMoneyUp;
        public TextView tvMoneyDown;
        public LinearLayout llRoot;
        public EditText etOther;

    }

    /**
     * Receives the amount typed in the free-entry cell, or 0 when the field is blank.
     */
    public interface OnEditTextChangeListener {
        void onEditTextChange(int money);
    }

}
