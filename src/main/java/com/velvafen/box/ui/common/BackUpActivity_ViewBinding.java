/*
 * Wires the backup and giveUp views of BackUpActivity's layout to its onViewClicked method, and
 * can undo that wiring later. The one-argument constructor binds against the activity's decor
 * view. Each found view is kept in a field so unbind can clear its listener. A second unbind
 * throws because target is set to null on the first call.
 */
package com.velvafen.box.ui.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvafen.box.R;

public class BackUpActivity_ViewBinding implements Unbinder {
  private BackUpActivity target;

  private View view7f090093;

  private View view7f090157;

  public BackUpActivity_ViewBinding(BackUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BackUpActivity_ViewBinding(final BackUpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout has no view with this id. The text names the method
    // that needed the view.
    view = Utils.findRequiredView(source, R.id.backup, "method 'onViewClicked'");
    view7f090093 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.giveUp, "method 'onViewClicked'");
    view7f090157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090093.setOnClickListener(null);
    view7f090093 = null;
    view7f090157.setOnClickListener(null);
    view7f090157 = null;
  }
}
