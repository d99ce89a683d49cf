/*
 * A ViewPager that records whether a child has asked it not to intercept touches, and lets it
 * intercept again for gestures with more than one finger.
 */
package com.velvafen.box.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class MutipleTouchViewPager extends ViewPager {
    private boolean mIsDisallowIntercept = false;

    public MutipleTouchViewPager(@NonNull Context context) {
        super(context);
    }

    public MutipleTouchViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Records the flag before passing the request up, so dispatchTouchEvent knows a child
     * currently owns the gesture.
     */
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        mIsDisallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Multi-touch gestures are dispatched with interception temporarily allowed
        if (ev.getPointerCount() > 1 && mIsDisallowIntercept) {
            requestDisallowInterceptTouchEvent(false);
            boolean handled = super.dispatchTouchEvent(ev);
            // Restores the child's request after dispatch; this also sets the flag back to true
            // for the next event.
            requestDisallowInterceptTouchEvent(true);
            return handled;
        } else {
            return super.dispatchTouchEvent(ev);
        }

    }
}
