/*
 * Binds sixteen views of the doctor message detail screen into fields of a
 * MessageDoctorDetailActivity, and later clears them again. Either constructor looks up each view
 * by resource ID under a root view, checks its type, and assigns it to the matching activity
 * field. unbind reverses this by nulling every field. The binding is single-use: after unbind the
 * stored target is null, so a second unbind throws.
 */
package com.weltera.newby_common.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltera.newby_common.R;
import com.weltera.newby_ui.view.RecordView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageDoctorDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the same activity; it is set to null on unbind, and that null is
   * the marker that the bindings are already cleared.
   */
  private MessageDoctorDetailActivity target;

  public MessageDoctorDetailActivity_ViewBinding(MessageDoctorDetailActivity target) {
    // Uses the window's decor view as the lookup root, so every view inflated into the activity
    // window can be found; the activity must already have its content view set or the lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  public MessageDoctorDetailActivity_ViewBinding(MessageDoctorDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing ID or a view of the wrong class throws at once, and the
    // quoted field description goes into that error message. The lookup order does not matter,
    // because each assignment stands alone.
    target.etQuestionAdd = Utils.findRequiredViewAsType(source, R.id.et_question_add, "field 'etQuestionAdd'", EditText.class);
    target.mRecordView = Utils.findRequiredViewAsType(source, R.id.recordView, "field 'mRecordView'", RecordView.class);
    target.rlQuestionStart = Utils.findRequiredViewAsType(source, R.id.rl_question_add_start, "field 'rlQuestionStart'", RelativeLayout.class);
    target.ivQuestionAddStart = Utils.findRequiredViewAsType(source, R.id.iv_question_add_start, "field 'ivQuestionAddStart'", ImageView.class);
    target.tvQuestionAddStart = Utils.findRequiredViewAsType(source, R.id.tv_question_add_start, "field 'tvQuestionAddStart'", TextView.class);
    target.tvQuestionAddWarn = Utils.findRequiredViewAsType(source, R.id.tv_question_add_warn, "field 'tvQuestionAddWarn'", TextView.class);
    target.llQuestionAddAudio = Utils.findRequiredViewAsType(source, R.id.ll_question_add_audio, "field 'llQuestionAddAudio'", LinearLayout.class);
    target.llDialogBottomRoot = Utils.findRequiredViewAsType(source, R.id.ll_dialog_bottom_root, "field 'llDialogBottomRoot'", LinearLayout.class);
    target.lvRefresh = Utils.findRequiredViewAsType(source, R.id.lv_refresh, "field 'lvRefresh'", ListView.class);
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layoutRefresh'", SmartRefreshLayout.class);
    target.tvMessageDoctorStatus = Utils.findRequiredViewAsType(source, R.id.tv_message_doctor_status, "field 'tvMessageDoctorStatus'", TextView.class);
    target.btMessageDoctorLeft = Utils.findRequiredViewAsType(source, R.id.bt_message_doctor_left, "field 'btMessageDoctorLeft'", Button.class);
    target.btMessageDoctorRight = Utils.findRequiredViewAsType(source, R.id.bt_message_doctor_right, "field 'btMessageDoctorRight'", Button.class);
    target.llMessageDoctorBottomStatus = Utils.findRequiredViewAsType(source, R.id.ll_message_doctor_bottom_status, "field 'llMessageDoctorBottomStatus'", LinearLayout.class);
    target.rlMessageDoctorContent = Utils.findRequiredViewAsType(source, R.id.rl_message_doctor_content, "field 'rlMessageDoctorContent'", RelativeLayout.class);
    target.llBtMessageDoctorRight = Utils.findRequiredViewAsType(source, R.id.ll_bt_message_doctor_right, "field 'llBtMessageDoctorRight'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MessageDoctorDetailActivity target = this.target;
    // Guards against a double unbind; without it a second call would quietly do nothing instead of
    // exposing the lifecycle error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is cleared before the fields, so the binding no longer holds the
    // activity even while the fields are being reset.
    this.target = null;

    // Every field set in the constructor is nulled here; a view added to the constructor also
    // needs a line here, or it stays referenced after unbind.
    target.etQuestionAdd = null;
    target.mRecordView = null;
    target.rlQuestionStart = null;
    target.ivQuestionAddStart = null;
    target.tvQuestionAddStart = null;
    target.tvQuestionAddWarn = null;
    target.llQuestionAddAudio = null;
    target.llDialogBottomRoot = null;
    target.lvRefresh = null;
    target.layoutRefresh = null;
    target.tvMessageDoctorStatus = null;
    target.btMessageDoctorLeft = null;
    target.btMessageDoctorRight = null;
    target.llMessageDoctorBottomStatus = null;
    target.rlMessageDoctorContent = null;
    target.llBtMessageDoctorRight = null;
  }
}
