/*
 * Extends the library's ScrollablePanel so it can be laid out at its full content height and, when
 * built from XML, uses WrapContentLinearLayoutManager for its body and header lists.
 */
package com.synenex.JZKFcanjiren.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.kelin.scrollablepanel.library.PanelAdapter;
import com.kelin.scrollablepanel.library.ScrollablePanel;

public class CusScrollablePanel extends ScrollablePanel {
    public CusScrollablePanel(Context context, PanelAdapter adapter) {
        super(context, adapter);
    }

    public CusScrollablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the two-argument constructor, which is used for XML inflation, replaces the layout
        // managers.
        init();
    }

    public CusScrollablePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init() {
        // Both lists are null-checked. The body scrolls vertically and the header scrolls
        // horizontally.
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        }
        if (headerRecyclerView != null) {
            headerRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        }

    }

    // Measure with an unbounded AT_MOST height so the panel expands to its full content
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is 536870911, which fits in the size bits of a MeasureSpec. The
        // top two bits are reserved for the mode.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
