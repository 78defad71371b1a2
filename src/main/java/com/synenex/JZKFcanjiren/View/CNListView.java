package com.synenex.JZKFcanjiren.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * description: 不滚动的 ListView
 * <p>
 * Measures itself tall enough for all rows, so it can sit inside a ScrollView and shows every row.
 */
public class CNListView extends ListView {

    public CNListView(Context context) {
        super(context);
    }

    public CNListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CNListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is the largest size that fits beside the 2 mode bits of a MeasureSpec.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
