/*
 * Input checks and keyboard helpers for EditText fields. Every check trims the text first, so a
 * field holding only spaces counts as empty. The type-aware check also shows an error toast
 * through ToastView. setEditTextFilter appends a filter that rejects any insert containing
 * emoji-like characters and keeps the filters already set.
 */
package com.weltera.newby_master.utils;

import android.content.Context;
import android.text.InputFilter;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.weltera.newby_master.view.ToastView;

import java.util.Arrays;

public class EditTextUtil {
    /**
     * Only type 3 gets special handling; any other type value only checks that something was
     * entered.
     */
    private static final int TYPE_MOBILE = 3;//手机号

    /**
     * 是否已输入(去掉首尾空格)
     */
    public static boolean isInputedCorrect(Context context, EditText et) {
        // This overload only checks for content and never shows a message.
        return et.getText().toString().trim().length() > 0;
    }

    /**
     * 按类型检查输入，手机号不正确时提示
     */
    public static boolean isInputedCorrect(Context context, EditText et, int type) {
        // Passes a null message, so for non-mobile types an empty field fails without a toast.
        return isInputedCorrect(context, et, type, null);
    }

    /**
     * @param emptyMessage 未输入时的提示，为null时不提示
     */
    public static boolean isInputedCorrect(Context context, EditText et, int type, String emptyMessage) {
        String text = et.getText().toString().trim();
        if (text.length() == 0) {
            // For type 3 the fixed mobile prompt is shown, and emptyMessage is not used.
            if (type == TYPE_MOBILE) {
                ToastView.showError("请输入手机号");
            } else if (emptyMessage != null) {
                ToastView.showError(emptyMessage);
            }
            return false;
        }
        // matches must cover the whole string: exactly 11 digits starting with 1. "13800138000"
        // passes; the 10-digit "1380013800" fails.
        if (type == TYPE_MOBILE && !text.matches("1\\d{10}")) {
            ToastView.showError("请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * 过滤表情等特殊字符
     */
    public static void setEditTextFilter(EditText et) {
        // Returning "" drops the whole inserted text if any character in it is a surrogate (half
        // of a character outside the basic plane, as most emoji are) or an OTHER_SYMBOL. Pasting
        // "ab😀" therefore inserts nothing, while returning null accepts the input unchanged.
        InputFilter emojiFilter = (source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return "";
                }
            }
            return null;
        };
        InputFilter[] old = et.getFilters();
        // Copying into an array one slot longer keeps existing filters, such as a length limit,
        // and the new filter runs last. Calling this twice adds a second copy of the filter.
        InputFilter[] filters = Arrays.copyOf(old, old.length + 1);
        filters[old.length] = emojiFilter;
        et.setFilters(filters);
    }

    public static void showKeyboard(Context context, EditText et) {
        // Focus is requested first because the soft keyboard attaches to the focused view.
        // SHOW_IMPLICIT is only a request, which the system may decline.
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Context context, EditText et) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the field's window token, so it works only while the field is attached to a window.
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }
}
