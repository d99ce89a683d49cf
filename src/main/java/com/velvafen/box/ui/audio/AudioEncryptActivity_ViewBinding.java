/*
 * Butter Knife binding that hooks the three floating menu buttons to onViewClicked through
 * debouncing listeners. It keeps each view so that unbind can remove the listeners and release the
 * target.
 */
package com.velvafen.box.ui.audio;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvafen.box.R;
import com.velvafen.box.ui.file.BaseFileActivity_ViewBinding;

public class AudioEncryptActivity_ViewBinding extends BaseFileActivity_ViewBinding {
  private AudioEncryptActivity target;

  private View view7f090136;

  private View view7f090137;

  private View view7f090138;

  public AudioEncryptActivity_ViewBinding(AudioEncryptActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws if the layout lacks any of the three buttons.
   */
  public AudioEncryptActivity_ViewBinding(final AudioEncryptActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fab1, "method 'onViewClicked'");
    view7f090136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab2, "method 'onViewClicked'");
    view7f090137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab3, "method 'onViewClicked'");
    view7f090138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090136.setOnClickListener(null);
    view7f090136 = null;
    view7f090137.setOnClickListener(null);
    view7f090137 = null;
    view7f090138.setOnClickListener(null);
    view7f090138 = null;

    // The base binding is released last, after this class has cleared its own listeners.
    super.unbind();
  }
}
