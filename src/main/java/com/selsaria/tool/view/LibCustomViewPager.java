/*
 * A ViewPager whose swiping and page changes stay off until setIsPagingEnabled(true); while off it
 * ignores touches and drops every setCurrentItem call.
 */
package com.selsaria.tool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class LibCustomViewPager extends ViewPager {

    private boolean mIsPagingEnabled = false;

    public LibCustomViewPager(Context context) {
        super(context);
    }

    public LibCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false declines the touch, so the pager never scrolls by dragging while disabled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIsPagingEnabled) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }

    /**
     * Not intercepting lets child views keep receiving touches when paging is disabled.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mIsPagingEnabled) {
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }

    public void setIsPagingEnabled(boolean b) {
        mIsPagingEnabled = b;
    }

    /**
     * The smoothScroll argument is overwritten with false, so page changes always jump without
     * animation.
     */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mIsPagingEnabled) {
            super.setCurrentItem(item, smoothScroll = false);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        if (mIsPagingEnabled) {
            super.setCurrentItem(item, false);
        }
    }
}
