/*
 * Shows an amount picker dialog: a grid of options parsed by GsonUtil from the text that
 * FileUtils.fileToString returns for "letter.json", plus confirm and cancel buttons. Tapping a
 * cell marks only that option selected and stores its number in mMoney. Confirming builds a
 * LetterOrderPost from mMoney and the ids of the AnswerBean's answer entity, starts
 * BalanceLetterActivity with it and dismisses the dialog. Views and data are built in onCreate, so
 * they exist only once the dialog is first shown.
 */
package com.weltera.newby_common.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.AnswerBean;
import com.weltera.newby_common.entity.LetterOrderPost;
import com.weltera.newby_common.entity.MoneyGridView;
import com.weltera.newby_common.ui.activity.BalanceLetterActivity;
import com.weltera.newby_common.ui.adapter.LetterGvAdapter;
import com.weltera.newby_master.utils.FileUtils;
import com.weltera.newby_master.utils.GsonUtil;

public class LetterSelectDialog extends Dialog {

    private Context context;
    private GridView gv;
    private MoneyGridView money;
    private Button btConfirm, btCancel;
    private LetterGvAdapter adapter;
    /**
     * Amount sent on confirm; it stays 100 when no cell has been tapped.
     */
    private int mMoney = 100 ;
    private AnswerBean answerBean;

    private OnButtonClickListener onButtonClickListener;
    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.onButtonClickListener = listener;
    }

    public LetterSelectDialog(Context context, AnswerBean answerBean) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.answerBean = answerBean;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_letter_select, null);
        this.setContentView(contentView);

        gv = contentView.findViewById(R.id.gv_dialog_letter);
        btConfirm = contentView.findViewById(R.id.bt_dialog_letter_corfirm);
        btCancel = contentView.findViewById(R.id.bt_dialog_letter_cancel);
        adapter = new LetterGvAdapter(context);
        gv.setAdapter(adapter);
        // Must follow setAdapter, since updateGv pushes the parsed options into adapter.
        initData();

        /**
         * 点击事件
         */
        gv.setOnItemClickListener((parent, view, position, id) -> {
            updateDataSelect(position);
        });

        btCancel.setOnClickListener((view) -> {
            this.dismiss();
        });

        btConfirm.setOnClickListener((view) -> {
            //confirm
            BalanceLetterActivity.start(context,getPostData());
            this.dismiss();
        });



        //设置dialog属性
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // The window is 80% of the screen width, e.g. 864 px on a 1080 px display; setting it
        // after setContentView applies it to this window.
        params.width = (int) (width * 0.8);
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.bg_dialog_shape);
    }

    private void initData() {
        String moneyString = FileUtils.fileToString(context,"letter.json");
        money = GsonUtil.GsonToBean(moneyString, MoneyGridView.class);
        updateGv();
    }

    private void updateGv() {
        // Hands the same mutable list to the adapter again and notifies it, so flag changes made
        // in updateDataSelect show up in the grid.
        adapter.appendToList(money.getData(),true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears every selected flag and sets only the tapped one, so at most one option is selected;
     * a position outside the list selects none and keeps mMoney. getNumber must parse as an int,
     * or parseInt throws NumberFormatException.
     */
    private void updateDataSelect(int position) {
        for (int i = 0; i < money.getData().size(); i++) {
            money.getData().get(i).setSelect(false);
            if (position == i) {
                money.getData().get(i).setSelect(true);
                mMoney = Integer.parseInt(money.getData().get(i).getNumber());
            }
        }
        updateGv();
    }



    /**
     * The ids are read when confirm is pressed, so answerBean and its answer entity must be
     * non-null by then.
     */
    private LetterOrderPost getPostData() {
        LetterOrderPost data = new LetterOrderPost();
        data.setAmount(mMoney);
        data.setAnswerId(answerBean.getAnswerEntity().getId());
        data.setQuestionId(answerBean.getAnswerEntity().getQuestionId());
        data.setUserId(answerBean.getAnswerEntity().getUserId());
        return data;
    }



    public interface OnButtonClickListener {
        void onConfirmClickListener();
        void onCancelClickListener();
    }
}
