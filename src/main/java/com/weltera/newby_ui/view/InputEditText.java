/*
 * An EditText that keeps its cursor as a single caret rather than a range.
 */
package com.weltera.newby_ui.view;

import android.content.Context;
import android.support.v7.appcompat.R;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class InputEditText extends AppCompatEditText {

    public InputEditText(Context context) {
        this(context,null);
    }

    public InputEditText(Context context, AttributeSet attrs) {
        this(context,attrs,R.attr.editTextStyle);
    }

    public InputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The caret starts after any initial text.
        setSelection(getText().length());
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // While the field is enabled and focused, a selection collapses to its end point.
        // Otherwise, the caret goes to the end of the text.
        if (isEnabled() && hasFocus() && hasFocusable()){
            setSelection(selEnd);
        }else {
            setSelection(getText().length());
        }
    }
}
