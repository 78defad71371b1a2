/*
 * Adds pixel spacing around RecyclerView items. In a grid, each item gets full spacing above it,
 * full spacing on the outer side of an edge column and a quarter of the spacing on inner sides. In
 * a linear list, each item gets full spacing on the left, right and bottom.
 */
package com.synenex.JZKFcanjiren.View.recycleview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpaceInPx;

    private Context mContext;

    public SpacingItemDecoration(Context context, int horizontalSpaceInPx) {
        this.horizontalSpaceInPx = horizontalSpaceInPx;
        mContext = context;
    }

    public final static int[] ATRRS = new int[]{
            android.R.attr.listDivider
    };

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes outRect, so sides not set below stay 0, such as the bottom in a
        // grid or the top in a list.
        super.getItemOffsets(outRect, view, parent, state);
        int position = 0;
        if (parent != null) {
            position = parent.getChildAdapterPosition(view);
            RecyclerView.Adapter adapter = parent.getAdapter();
            if (adapter != null) {
                RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
                // Grid is tested first because GridLayoutManager extends LinearLayoutManager and
                // would otherwise take the list branch.
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager manager = (GridLayoutManager) layoutManager;
                    int spanCount = manager.getSpanCount();
                    outRect.top = horizontalSpaceInPx;
                    // The column comes from position % spanCount, which assumes each item fills
                    // one span. With spacing 16 and 3 spans, position 3 gets left 16 and right 4,
                    // position 4 gets 4 and 4, and position 5 gets 4 and 16. The quarter is
                    // truncated, so spacing 10 gives 2.
                    if (position % spanCount == 0) {// 第1列
                        outRect.left = horizontalSpaceInPx;
                        outRect.right = (int) (horizontalSpaceInPx * 0.25);
                    } else if (position % spanCount == spanCount - 1) {// 最后一列
                        outRect.left = (int) (horizontalSpaceInPx * 0.25);
                        outRect.right = horizontalSpaceInPx;

                    } else {
                        outRect.right = (int) (horizontalSpaceInPx * 0.25);
                        outRect.left = (int) (horizontalSpaceInPx * 0.25);
                    }
                } else if (layoutManager instanceof LinearLayoutManager) {
                    outRect.left = horizontalSpaceInPx;
                    outRect.right = horizontalSpaceInPx;
                    outRect.bottom = horizontalSpaceInPx;
                }
            }
        }
    }

}
