/*
 * Butter Knife binding for PoseAppActivity: the constructor finds the deal button in a view tree,
 * stores it in the activity's field and sends its clicks to onViewClicked through a debouncing
 * listener. unbind undoes both and may run only once.
 */
package com.velvafen.box.ui.pose;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvafen.box.R;

public class PoseAppActivity_ViewBinding implements Unbinder {
  private PoseAppActivity target;

  private View dealClickView;

  public PoseAppActivity_ViewBinding(PoseAppActivity target) {
    // Uses the window's decor view as the source, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PoseAppActivity_ViewBinding(final PoseAppActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.deal, "field 'deal' and method 'onViewClicked'");
    target.deal = Utils.castView(view, R.id.deal, "field 'deal'", Button.class);
    dealClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PoseAppActivity target = this.target;
    // A second unbind throws instead of doing nothing, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deal = null;

    dealClickView.setOnClickListener(null);
    dealClickView = null;
  }
}
