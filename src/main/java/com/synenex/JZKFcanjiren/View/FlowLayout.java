/*
 * Arranges children in rows from left to right and starts a new row when the next child would pass
 * the right padding edge. onMeasure walks the visible children to add up row widths and heights
 * and size the view. onLayout repeats the same wrapping walk over the measured sizes to place each
 * child, so both loops must keep the same wrap rule. Margins come from MarginLayoutParams, which
 * checkLayoutParams and the generateLayoutParams overrides guarantee for every child.
 */
package com.synenex.JZKFcanjiren.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * description: 流式布局，子 View 从左到右排列，放不下时换行
 * <p>
 * Child margins and this view's padding are respected. GONE children take no space.
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // With an unspecified width everything goes on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        // lineWidth and lineHeight track the row being filled; usedWidth is the widest finished
        // row, and usedHeight is the sum of the finished row heights.
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the full parent specs with zero space used, so its
            // size ignores how much of the row is already taken. Wrapping is decided afterwards
            // from the measured size plus margins.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // The lineWidth > 0 test keeps a child wider than the row on a row of its own instead
            // of leaving an empty row before it. Example: with maxLineWidth 300, a row at 200 and
            // a child 150 wide, 350 > 300, so the row closes with usedWidth 200 and the child
            // starts a new row at 150.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                // Start a new line.
                usedWidth = Math.max(usedWidth, lineWidth);
                usedHeight += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last row is never closed inside the loop, so it is added here. With no visible
        // children both totals stay 0 and only the padding is measured.
        usedWidth = Math.max(usedWidth, lineWidth);
        usedHeight += lineHeight;

        int measuredWidth = usedWidth + getPaddingLeft() + getPaddingRight();
        int measuredHeight = usedHeight + getPaddingTop() + getPaddingBottom();
        // EXACTLY takes the given size and AT_MOST caps the content size (content 420 with a limit
        // of 360 gives 360). UNSPECIFIED uses the content size as it is.
        setMeasuredDimension(
                widthMode == MeasureSpec.EXACTLY ? widthSize
                        : (widthMode == MeasureSpec.AT_MOST ? Math.min(measuredWidth, widthSize) : measuredWidth),
                heightMode == MeasureSpec.EXACTLY ? heightSize
                        : (heightMode == MeasureSpec.AT_MOST ? Math.min(measuredHeight, heightSize) : measuredHeight));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // maxRight is the right padding edge in this view's own coordinates, because child
        // positions are relative to the view and not to l.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int spaceWidth = childWidth + lp.leftMargin + lp.rightMargin;

            // Mirrors the wrap test in onMeasure: an x past the left padding means the row already
            // holds a child. The right margin counts toward the fit, so a child whose margin alone
            // crosses the edge still wraps.
            if (x > getPaddingLeft() && x + spaceWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + childWidth, top + childHeight);
            x += spaceWidth;
            // Row height includes the vertical margins, matching childHeight in onMeasure, so the
            // next row starts below the tallest margin box.
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Copying a MarginLayoutParams keeps its margins; any other params keep only their width and
     * height and get no margins.
     */
    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }
}
