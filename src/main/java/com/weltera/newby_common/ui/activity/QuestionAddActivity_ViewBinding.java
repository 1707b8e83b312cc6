/*
 * Binds the views of a question-adding screen to the activity's fields and later releases them.
 * The constructor finds each view by resource id inside a root view, casts it to the field's type
 * and stores it in the activity, so the layout must already be set. unbind() undoes this once,
 * dropping the activity and nulling every field it assigned.
 */
package com.weltera.newby_common.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltera.newby_common.R;
import com.weltera.newby_common.ui.view.SoundView;
import com.weltera.newby_ui.view.RecordView;

public class QuestionAddActivity_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind(); null afterwards marks the binding as cleared.
     */
    private QuestionAddActivity target;

    public QuestionAddActivity_ViewBinding(QuestionAddActivity target) {
        // The window's decor view is the search root, so it covers the activity's whole content
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public QuestionAddActivity_ViewBinding(QuestionAddActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the source view or the view has another
        // type, and the quoted field name appears in that error.
        target.etQuestionAdd = Utils.findRequiredViewAsType(source, R.id.et_question_add, "field 'etQuestionAdd'", EditText.class);
        target.gv = Utils.findRequiredViewAsType(source, R.id.gv_ask, "field 'gv'", GridView.class);
        target.mRecordView = Utils.findRequiredViewAsType(source, R.id.recordView, "field 'mRecordView'", RecordView.class);
        target.rlQuestionStart = Utils.findRequiredViewAsType(source, R.id.rl_question_add_start, "field 'rlQuestionStart'", RelativeLayout.class);
        target.ivQuestionAddStart = Utils.findRequiredViewAsType(source, R.id.iv_question_add_start, "field 'ivQuestionAddStart'", ImageView.class);
        target.tvQuestionAddStart = Utils.findRequiredViewAsType(source, R.id.tv_question_add_start, "field 'tvQuestionAddStart'", TextView.class);
        target.tvQuestionAddWarn = Utils.findRequiredViewAsType(source, R.id.tv_question_add_warn, "field 'tvQuestionAddWarn'", TextView.class);
        target.llQuestionAddAudio = Utils.findRequiredViewAsType(source, R.id.ll_question_add_audio, "field 'llQuestionAddAudio'", LinearLayout.class);
        target.llQuestionAddWarn = Utils.findRequiredViewAsType(source, R.id.ll_question_add_warn, "field 'llQuestionAddWarn'", LinearLayout.class);
        target.soundView = Utils.findRequiredViewAsType(source, R.id.sound_view, "field 'soundView'", SoundView.class);
        target.btAgreement = Utils.findRequiredViewAsType(source, R.id.bt_agreement, "field 'btAgreement'", TextView.class);
    }

    @Override
    public void unbind() {
        QuestionAddActivity target = this.target;
        // A second call ends here, because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be collected even while the activity object is still
        // referenced.
        target.etQuestionAdd = null;
        target.gv = null;
        target.mRecordView = null;
        target.rlQuestionStart = null;
        target.ivQuestionAddStart = null;
        target.tvQuestionAddStart = null;
        target.tvQuestionAddWarn = null;
        target.llQuestionAddAudio = null;
        target.llQuestionAddWarn = null;
        target.soundView = null;
        target.btAgreement = null;
    }
}
