/*
 * Modal dialog for editing a product quantity. It shows the starting number in an EditText, and
 * the user can step it with the add and minus buttons or type it directly. On confirm it hands the
 * trimmed text to an OnButtonClickListener. The three-argument constructor turns on a return mode
 * with an upper limit, which the add button and a TextWatcher both enforce. Views are built in
 * onCreate, and the listener is called without a null check, so it must be set before any button
 * can be tapped.
 */
package com.weltera.newby_common.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.weltera.newby_common.R;
import com.weltera.newby_master.view.ToastView;

public class ProductNumberDialog extends Dialog{
    private Button btCancel;
    private Button btConfirm;

    private Button btAdd;
    private Button btMinus;

    private EditText etNumber;

    private Context context;

    private int mNumber;
    /**
     * Upper limit for the quantity. The add button checks it only when it is positive, so the
     * default 0 leaves add unbounded.
     */
    private int mAllowNumber = 0;

    /**
     * Set only by the three-argument constructor. When true, the TextWatcher clamps typed values
     * above mAllowNumber.
     */
    private boolean mIsReturn = false;

    public ProductNumberDialog(Context context, int mNumber) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.mNumber = mNumber;
    }

    /**
     * Capped variant: with mNumber 1 and mAllowNumber 3, add moves the field 1, 2, 3 and then
     * shows the limit error toast.
     */
    public ProductNumberDialog(Context context, int mNumber, int mAllowNumber) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.mNumber = mNumber;
        this.mAllowNumber = mAllowNumber;
        this.mIsReturn = true;
    }

    private OnButtonClickListener onButtonClickListener;

    public interface OnButtonClickListener {
        void onCancelClickListener();
        void onConfirmClickListener(String number);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.onButtonClickListener = listener;
    }

    /**
     * Views are inflated and wired here, so they exist by the time the dialog is first shown.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_product_number, null);
        this.setContentView(view);

        etNumber = (EditText) view.findViewById(R.id.et_dialog_number);
        etNumber.setText(String.valueOf(mNumber));
        btCancel = (Button) view.findViewById(R.id.bt_dialog_cancel);
        btConfirm = (Button) view.findViewById(R.id.btn_dialog_confirm);
        btAdd = (Button) view.findViewById(R.id.bt_dialog_add);
        btMinus = (Button) view.findViewById(R.id.bt_dialog_minus);

        // An empty field just closes the dialog without calling the listener. Otherwise the
        // listener gets the trimmed text, and this handler does not dismiss, so the listener
        // decides when the dialog closes.
        btConfirm.setOnClickListener(v -> {
            if (etNumber.getText().toString().trim().length() == 0) {
                dismiss();
            } else {
                onButtonClickListener.onConfirmClickListener(etNumber.getText().toString().trim());
            }
        });

        // Cancel also leaves dismissing to the listener.
        btCancel.setOnClickListener(v -> onButtonClickListener.onCancelClickListener());

        btAdd.setOnClickListener(v -> {
            // Without a number there is nothing to increment, so an error toast is shown instead.
            if (etNumber.getText().toString().trim().length() == 0) {
                ToastView.showError("请输入商品数量");
                return;
            }

            // With a positive cap, add refuses only when the field exactly equals the cap; for
            // example, cap 5 with field 5 shows the error and leaves the text unchanged.
            if (mAllowNumber > 0) {
                int number = Integer.parseInt(etNumber.getText().toString().trim());
                if (number == mAllowNumber) {
                    ToastView.showError("允许输入的最大值为"+mAllowNumber);
                    return;
                }
            }

            int number = Integer.parseInt(etNumber.getText().toString().trim());
            number += 1;
            etNumber.setText(String.valueOf(number));
            // After any increment the value is at least 1, so minus is re-enabled and drawn in the
            // dark colour.
            btMinus.setEnabled(true);
            btMinus.setTextColor(context.getResources().getColor(R.color.text_color_dark));
        });

        btMinus.setOnClickListener(v -> {
            if (etNumber.getText().toString().trim().length() == 0) {
                ToastView.showError("请输入商品数量");
                return;
            }

            int number = Integer.parseInt(etNumber.getText().toString().trim());
            number -= 1;
            // Going from 1 to 0 does not write 0. The field stays at 1 and minus is disabled and
            // greyed, so minus cannot take the value below 1.
            if (number == 0) {
                btMinus.setEnabled(false);
                btMinus.setTextColor(context.getResources().getColor(R.color.text_color_light));
            } else {
                etNumber.setText(String.valueOf(number));
            }
        });

        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() == 0) {
                    return;
                }

                // Zero or negative typed values are left as typed.
                if (Integer.parseInt(s.toString().trim()) < 1) {
                    return;
                }

                // Writing the cap back re-enters this watcher. The second pass sees a value equal
                // to the cap and stops, so it does not loop. For example, with cap 3, typing 7
                // becomes 3.
                if (mIsReturn && Integer.parseInt(s.toString().trim()) > mAllowNumber) {
                    etNumber.setText(String.valueOf(mAllowNumber));
                }
            }
        });

        Window dialogWindow = this.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // The dialog is 60% of the display width; for example, 1080 px gives 648.
        lp.width = (int) (d.widthPixels * 0.6);
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(R.drawable.bg_dialog_shape);
    }

}
