package com.synenex.JZKFcanjiren.View;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * description: 可禁止左右滑动的 ViewPager
 * <p>
 * After setNoScroll(true) the pages can no longer be changed by swiping; setCurrentItem still
 * works.
 */
public class AdjustableScrollViewPager extends ViewPager {

    private boolean noScroll = false;

    public AdjustableScrollViewPager(Context context) {
        super(context);
    }

    public AdjustableScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll) {
            // Touches go to the page content as if there were no pager.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
