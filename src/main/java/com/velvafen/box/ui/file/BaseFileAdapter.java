/*
 * Base list adapter for BaseFileActivity. It stores the screen, source, data list and selection
 * list it is given, along with a selection-mode flag. onBind draws nothing here. showClickAnim
 * plays a short scale pulse on a view.
 */
package com.velvafen.box.ui.file;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.velvafen.box.bean.FileInfo;
import com.velvafen.box.bean.FileSource;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class BaseFileAdapter extends SuperAdapter<FileInfo> {
    protected BaseFileActivity activity;
    protected List<FileInfo> data;
    protected FileSource fileSource;
    protected boolean modifyState = false;
    /**
     * Stores the selection list passed in by the constructor.
     */
    protected List<FileInfo> select;

    public BaseFileAdapter(BaseFileActivity context, FileSource source, List<FileInfo> data, List<FileInfo> select, int layoutRes) {
        super(context, data, layoutRes);
        this.activity = context;
        this.data = data;
        this.select = select;
        this.fileSource = source;
    }

    /**
     * Only the flag is stored. The activity calls notifyDataSetChanged afterwards to redraw the
     * rows.
     */
    public void setModifyState(boolean state) {
        modifyState = state;
    }

    @Override
    public void onBind(SuperViewHolder superViewHolder, int i, int i1, FileInfo fileInfo) {

    }

    protected void showClickAnim(View view, AnimatorListenerAdapter listener) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Both axes scale from 1 up to 1.08 and back to 1 over 200 ms. When given, the listener is
        // attached before start, so it receives the animation's callbacks.
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1F, 1.08F, 1),
                ObjectAnimator.ofFloat(view, "scaleY", 1F, 1.08F, 1));
        animatorSet.setDuration(200);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }
}
