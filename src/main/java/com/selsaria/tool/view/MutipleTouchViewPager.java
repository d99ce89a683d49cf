/*
 * Lets the pager still handle multi-finger touches after a child has asked it not to intercept,
 * while single-finger touches keep the normal behaviour.
 */
package com.selsaria.tool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MutipleTouchViewPager extends ViewPager {

    //是否拦截ViewPager的触摸事件
    private boolean mIsDisallowIntercept = false;

    public MutipleTouchViewPager(Context context) {
        super(context);
    }

    public MutipleTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Records the latest request before forwarding it, so dispatchTouchEvent knows whether a child
     * has blocked interception.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        mIsDisallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //处理ViewPager触摸事件冲突，因为要求是多点触摸，所以只针对多点触摸移除屏蔽事件
        if (ev.getPointerCount() > 1 && mIsDisallowIntercept) {
            // With two or more pointers, interception is re-enabled for this one dispatch and then
            // blocked again. Both calls go through the override above, so the field ends as true,
            // the same as before.
            requestDisallowInterceptTouchEvent(false);
            boolean handled = super.dispatchTouchEvent(ev);
            requestDisallowInterceptTouchEvent(true);
            return handled;
        } else {
            return super.dispatchTouchEvent(ev);
        }

    }
}
