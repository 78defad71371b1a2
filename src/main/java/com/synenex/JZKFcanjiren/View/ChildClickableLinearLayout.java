package com.synenex.JZKFcanjiren.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * description: 可整体禁止子 View 点击的 LinearLayout
 * <p>
 * setClickable(false) makes this layout swallow every touch before it reaches a child, so a whole
 * form can be made read-only at once; setClickable(true) hands touches to the children again
 * (the default).
 */
public class ChildClickableLinearLayout extends LinearLayout {

    /**
     * Whether children receive touches. Starts true so the form is usable until told otherwise.
     */
    private boolean childClickable = true;

    public ChildClickableLinearLayout(Context context) {
        super(context);
    }

    public ChildClickableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildClickableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setClickable(boolean clickable) {
        childClickable = clickable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!childClickable) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
