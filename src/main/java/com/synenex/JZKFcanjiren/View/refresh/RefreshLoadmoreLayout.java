/*
 * Adds a centred grey text hint to the header and footer of the base pull-to-refresh container.
 * The text is rewritten each time the base class reports a state change. Pull, release and working
 * each get their own wording, and any other state clears the text. Each hint is one trigger
 * distance tall, so it fills the area the user must drag through to trigger the action.
 */
package com.synenex.JZKFcanjiren.View.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 下拉刷新 / 上拉加载更多 容器 with text hints in the header and footer
 * ("下拉刷新" → "松开立即刷新" → "正在刷新...", and the same for loading more).
 */
public class RefreshLoadmoreLayout extends BaseRefreshLoadmoreLayout {

    private TextView mTvHeader;
    private TextView mTvFooter;

    public RefreshLoadmoreLayout(Context context) {
        this(context, null);
    }

    public RefreshLoadmoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTvHeader = createHint(context);
        mTvFooter = createHint(context);
        // The header hint is pinned to the bottom of the header layout and the footer hint to the
        // top of the footer layout, each with height getTriggerDistance(); the layouts themselves
        // come from the base class.
        getHeaderLayout().addView(mTvHeader, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, getTriggerDistance(), Gravity.BOTTOM));
        getFooterLayout().addView(mTvFooter, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, getTriggerDistance(), Gravity.TOP));
    }

    private static TextView createHint(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        // The single-argument setTextSize takes scaled pixels (sp), so the hint follows the user's
        // font-size setting.
        tv.setTextSize(14);
        tv.setTextColor(Color.parseColor("#757575"));
        return tv;
    }

    @Override
    protected void onHeaderStateChanged(int state, int distance) {
        switch (state) {
            case STATE_PULL:
                mTvHeader.setText("下拉刷新");
                break;
            case STATE_RELEASE:
                mTvHeader.setText("松开立即刷新");
                break;
            case STATE_WORKING:
                mTvHeader.setText("正在刷新...");
                break;
            // Any state other than the three handled ones blanks the hint, so no stale text such
            // as "正在刷新..." is left after the work ends.
            default:
                mTvHeader.setText("");
                break;
        }
    }

    @Override
    protected void onFooterStateChanged(int state, int distance) {
        switch (state) {
            case STATE_PULL:
                mTvFooter.setText("上拉加载更多");
                break;
            case STATE_RELEASE:
                mTvFooter.setText("松开立即加载");
                break;
            case STATE_WORKING:
                mTvFooter.setText("正在加载...");
                break;
            default:
                mTvFooter.setText("");
                break;
        }
    }
}
