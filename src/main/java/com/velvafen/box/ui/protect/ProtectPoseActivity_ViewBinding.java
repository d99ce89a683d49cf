/*
 * Butter Knife binding for ProtectPoseActivity: it finds the question label, answer field and
 * description, stores them in the activity's fields, and sends debounced clicks on sure to
 * onViewClicked. unbind clears the fields and the listener and may run only once.
 */
package com.velvafen.box.ui.protect;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvafen.box.R;

public class ProtectPoseActivity_ViewBinding implements Unbinder {
  private ProtectPoseActivity target;

  private View sureView;

  public ProtectPoseActivity_ViewBinding(ProtectPoseActivity target) {
    // Uses the window's decor view as the source, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ProtectPoseActivity_ViewBinding(final ProtectPoseActivity target, View source) {
    this.target = target;

    View view;
    // These lookups are required, so a missing id fails when binding rather than later when the
    // view is used.
    target.problemValue = Utils.findRequiredViewAsType(source, R.id.problem_value, "field 'problemValue'", TextView.class);
    target.answerValue = Utils.findRequiredViewAsType(source, R.id.answer_value, "field 'answerValue'", EditText.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    // sure is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.sure, "method 'onViewClicked'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, so the activity's id check matches R.id.sure.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProtectPoseActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.problemValue = null;
    target.answerValue = null;
    target.description = null;

    sureView.setOnClickListener(null);
    sureView = null;
  }
}
