/*
 * Fills PhotoViewActivity's pager, action bar and bottom menu fields by looking up their view ids
 * when constructed, and nulls them again in unbind.
 */
package com.velvafen.box.ui.photo;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvafen.box.R;
import com.velvafen.box.view.BottomMenuView;
import com.velvafen.box.view.MutipleTouchViewPager;

public class PhotoViewActivity_ViewBinding implements Unbinder {
  private PhotoViewActivity target;

  /**
   * Uses the window's decor view as the search root, so the content layout must already be set.
   */
  public PhotoViewActivity_ViewBinding(PhotoViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhotoViewActivity_ViewBinding(PhotoViewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is of a different type.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MutipleTouchViewPager.class);
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", LinearLayout.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", BottomMenuView.class);
  }

  @Override
  public void unbind() {
    PhotoViewActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.actionBar = null;
    target.bottom = null;
  }
}
