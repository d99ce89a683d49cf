/*
 * Assigns FileExactActivity's recycler view, empty view and bottom layout fields from its view
 * tree, and sets them back to null in unbind.
 */
package com.velvafen.box.ui.file;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvafen.box.R;
import com.velvafen.box.view.EmptyView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class FileExactActivity_ViewBinding implements Unbinder {
    private FileExactActivity target;

    /**
     * Uses the activity window's decor view as the root for finding views.
     */
    @UiThread
    public FileExactActivity_ViewBinding(FileExactActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FileExactActivity_ViewBinding(FileExactActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent, and the typed lookups also throw if the view has
        // the wrong class.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", EmptyView.class);
        target.bottom = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottom'");
    }

    /**
     * Clearing target first makes a second call throw. Subclasses that override this must call it.
     */
    @CallSuper
    @Override
    public void unbind() {
        FileExactActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.empty = null;
        target.bottom = null;
    }
}
