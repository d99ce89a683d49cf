/*
 * Connects the three floating action buttons of FileEncryptActivity to its onViewClicked handler,
 * on top of the bindings made by BaseFileActivity_ViewBinding. Clicks pass through
 * DebouncingOnClickListener, which drops a repeated click that arrives before the previous one has
 * been handled. unbind removes the listeners and releases the views.
 */
package com.velvafen.box.ui.file;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvafen.box.R;

public class FileEncryptActivity_ViewBinding extends BaseFileActivity_ViewBinding {
    private FileEncryptActivity target;

    private View fab1View;
    private View fab2View;
    private View fab3View;

    /**
     * Uses the activity window's decor view as the root for finding views.
     */
    @UiThread
    public FileEncryptActivity_ViewBinding(FileEncryptActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FileEncryptActivity_ViewBinding(final FileEncryptActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout. The text names the target
        // method for that error message.
        view = Utils.findRequiredView(source, R.id.fab1, "method 'onViewClicked'");
        fab1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fab2, "method 'onViewClicked'");
        fab2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fab3, "method 'onViewClicked'");
        fab3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * A second call throws because target is already null. The button listeners are removed before
     * the base bindings are released.
     */
    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        fab1View.setOnClickListener(null);
        fab1View = null;
        fab2View.setOnClickListener(null);
        fab2View = null;
        fab3View.setOnClickListener(null);
        fab3View = null;

        super.unbind();
    }
}
