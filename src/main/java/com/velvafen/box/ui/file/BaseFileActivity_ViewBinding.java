/*
 * Binds BaseFileActivity's list, bottom menu and empty view by id when constructed, and nulls
 * those three fields in unbind. After unbind, a second call throws an IllegalStateException. No
 * click listeners are set here.
 */
package com.velvafen.box.ui.file;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvafen.box.R;
import com.velvafen.box.view.BottomMenuView;
import com.velvafen.box.view.EmptyView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class BaseFileActivity_ViewBinding implements Unbinder {
  private BaseFileActivity target;

  public BaseFileActivity_ViewBinding(BaseFileActivity target) {
    // Searches from the window's decor view, so the layout must be in place first.
    this(target, target.getWindow().getDecorView());
  }

  public BaseFileActivity_ViewBinding(BaseFileActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", BottomMenuView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", EmptyView.class);
  }

  @Override
  public void unbind() {
    BaseFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before touching the fields is what makes a repeated unbind fail at the check
    // above.
    this.target = null;

    target.recyclerView = null;
    target.bottom = null;
    target.empty = null;
  }
}
