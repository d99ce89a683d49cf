/*
 * Butter Knife binding for FileAllActivity. The constructor finds the three required views in the
 * source view, which is the window's decor view by default, and assigns them to the activity's
 * fields; unbind clears them again. findRequiredViewAsType throws if an id is missing or has the
 * wrong view type.
 */
package com.velvafen.box.ui.file;

import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvafen.box.R;
import com.velvafen.box.view.EmptyView;

public class FileAllActivity_ViewBinding implements Unbinder {
  private FileAllActivity target;

  public FileAllActivity_ViewBinding(FileAllActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FileAllActivity_ViewBinding(FileAllActivity target, View source) {
    this.target = target;

    target.hRecyclerView = Utils.findRequiredViewAsType(source, R.id.hRecyclerView, "field 'hRecyclerView'", RecyclerView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", EmptyView.class);
  }

  @Override
  public void unbind() {
    FileAllActivity target = this.target;
    // Unbind may run only once; a second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hRecyclerView = null;
    target.listView = null;
    target.empty = null;
  }
}
