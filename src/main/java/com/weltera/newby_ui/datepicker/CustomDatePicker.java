/*
 * Puts a DatePicker and a TimePicker in a dialog anchored to the bottom of the screen and reports
 * the chosen moment as epoch milliseconds. The constructor builds the dialog and bounds the
 * selectable dates. The setters toggle the time row, the day column, wheel wrapping and the slide
 * animation. show parses a starting date string and opens the dialog. Because show parses with the
 * format chosen by setCanShowPreciseTime, call that setter before show.
 */
package com.weltera.newby_ui.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.weltera.newby_ui.R;

import java.util.Calendar;

/**
 * 日期选择对话框，选中后回调毫秒时间戳
 */
public class CustomDatePicker {
    private Callback mCallback;
    private Dialog mPickerDialog;
    private DatePicker mDatePicker;
    private TimePicker mTimePicker;
    /**
     * Decides both whether confirm adds hour and minute and which DateFormatUtils pattern show
     * uses to parse.
     */
    private boolean mCanShowPreciseTime;

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        mCallback = callback;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_picker, null);
        mDatePicker = view.findViewById(R.id.dp_date);
        mTimePicker = view.findViewById(R.id.tp_time);
        mTimePicker.setIs24HourView(true);
        // Dates before beginTimestamp or after endTimestamp cannot be picked.
        mDatePicker.setMinDate(beginTimestamp);
        mDatePicker.setMaxDate(endTimestamp);
        // These listeners read mPickerDialog only when clicked, after the constructor has assigned
        // it below.
        view.findViewById(R.id.tv_date_cancel).setOnClickListener(v -> mPickerDialog.dismiss());
        view.findViewById(R.id.tv_date_confirm).setOnClickListener(v -> {
            Calendar calendar = Calendar.getInstance();
            // Clearing first zeroes every field, so without precise time the result is local
            // midnight of the chosen day, with no seconds or milliseconds carried over from the
            // current time.
            calendar.clear();
            // DatePicker and Calendar both count months from 0, so the month passes through
            // unchanged.
            calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
            if (mCanShowPreciseTime) {
                calendar.set(Calendar.HOUR_OF_DAY, mTimePicker.getCurrentHour());
                calendar.set(Calendar.MINUTE, mTimePicker.getCurrentMinute());
            }
            mCallback.onTimeSelected(calendar.getTimeInMillis());
            mPickerDialog.dismiss();
        });

        mPickerDialog = new Dialog(context, R.style.DialogStyle);
        mPickerDialog.setContentView(view);
        Window window = mPickerDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 按给定日期（格式同 DateFormatUtils）弹出，无法解析时选中当前时间
     */
    public void show(String dateStr) {
        // A string that fails to parse gives 0, which leaves the calendar at the current time.
        long timestamp = DateFormatUtils.str2Long(dateStr, mCanShowPreciseTime);
        Calendar calendar = Calendar.getInstance();
        if (timestamp != 0) {
            calendar.setTimeInMillis(timestamp);
        }
        mDatePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The time wheels are set even when hidden, so they match the starting value if later
        // shown.
        mTimePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        mTimePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        mPickerDialog.show();
    }

    public void setCancelable(boolean cancelable) {
        mPickerDialog.setCancelable(cancelable);
    }

    /**
     * 是否可选择时、分
     */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        mCanShowPreciseTime = canShowPreciseTime;
        mTimePicker.setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否可选择日（否则只选年、月）
     */
    public void setCanShowPreciseDay(boolean canShowPreciseDay) {
        // Looks up the platform's internal id for the day column inside the DatePicker; if the
        // running widget has no such view, this call changes nothing.
        View day = mDatePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
        if (day != null) {
            day.setVisibility(canShowPreciseDay ? View.VISIBLE : View.GONE);
        }
    }

    public void setScrollLoop(boolean canLoop) {
        // Walks both pickers so that every NumberPicker nested in either of them follows canLoop.
        setWrapSelectorWheel(mDatePicker, canLoop);
        setWrapSelectorWheel(mTimePicker, canLoop);
    }

    public void setCanShowAnim(boolean canShowAnim) {
        // 0 means no window animation.
        mPickerDialog.getWindow().setWindowAnimations(canShowAnim ? R.style.BottomDialogAnimation : 0);
    }

    private void setWrapSelectorWheel(View view, boolean canLoop) {
        if (view instanceof NumberPicker) {
            ((NumberPicker) view).setWrapSelectorWheel(canLoop);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setWrapSelectorWheel(group.getChildAt(i), canLoop);
            }
        }
    }
}
