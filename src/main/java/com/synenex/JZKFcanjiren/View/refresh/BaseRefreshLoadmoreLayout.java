package com.synenex.JZKFcanjiren.View.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 下拉刷新 / 上拉加载更多 容器
 * <p>
 * The children given in the layout are stacked vertically and scroll together (this is a
 * ScrollView that fills its viewport). Above them sits a header, below them a footer; both are
 * collapsed while idle.
 * <ul>
 * <li>Pulling down while the content is at its top, past {@link #getTriggerDistance()}, and
 * releasing starts a refresh: the header stays open and
 * {@link OnStartListener#onStartRefresh(BaseRefreshLoadmoreLayout)} is called.</li>
 * <li>Pulling up while the content is at its bottom and releasing past the same distance starts a
 * load-more: {@link OnStartListener#onStartLoadmore(BaseRefreshLoadmoreLayout)}.</li>
 * <li>{@link #startRefresh()} / {@link #startLoadmore()} do the same from code.</li>
 * <li>The screen ends the work with refreshSuccess/refreshFailed or
 * loadmoreSuccess/loadmoreFailed, which collapse the header/footer again.</li>
 * </ul>
 * Only one of the two runs at a time, and each can be switched off with setRefreshable /
 * setLoadmoreable. Subclasses show the progress in {@link #getHeaderLayout()} /
 * {@link #getFooterLayout()} by overriding the state hooks.
 */
public class BaseRefreshLoadmoreLayout extends ScrollView {

    public interface OnStartListener {
        void onStartRefresh(BaseRefreshLoadmoreLayout v);

        void onStartLoadmore(BaseRefreshLoadmoreLayout v);
    }

    /** Header/footer collapsed. */
    protected static final int STATE_IDLE = 0;
    /** Being pulled, not yet far enough. */
    protected static final int STATE_PULL = 1;
    /** Pulled far enough; releasing starts the work. */
    protected static final int STATE_RELEASE = 2;
    /** Refreshing / loading. */
    protected static final int STATE_WORKING = 3;

    private static final int DRAG_NONE = 0;
    private static final int DRAG_REFRESH = 1;
    private static final int DRAG_LOADMORE = 2;

    private LinearLayout container;
    private FrameLayout headerLayout;
    private FrameLayout footerLayout;

    private boolean refreshable = true;
    private boolean loadmoreable = true;
    private boolean refreshing = false;
    private boolean loadmoring = false;
    private OnStartListener onStartListener;

    private int touchSlop;
    private int triggerDistance;
    private float downY;
    private float lastY;
    private float dragStartY;
    private int dragMode = DRAG_NONE;
    private int pullDistance = 0;

    private final Runnable scrollToBottom = new Runnable() {
        @Override
        public void run() {
            int max = container.getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom());
            if (max > 0) {
                scrollTo(0, max);
            }
        }
    };

    public BaseRefreshLoadmoreLayout(Context context) {
        this(context, null);
    }

    public BaseRefreshLoadmoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (56 * context.getResources().getDisplayMetrics().density + 0.5f);

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        headerLayout = new FrameLayout(context);
        footerLayout = new FrameLayout(context);
        container.addView(headerLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        container.addView(footerLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        super.addView(container, -1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    // ---------------------------------------------------------------- children

    @Override
    public void addView(View child) {
        addView(child, -1);
    }

    @Override
    public void addView(View child, int index) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        addView(child, index, params);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        addView(child, -1, params);
    }

    /**
     * Content views go between header and footer. A child that fills its parent's height shares
     * the viewport with the header and footer instead.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (container == null || child == container) {
            super.addView(child, index, params);
            return;
        }
        LinearLayout.LayoutParams lp;
        if (params instanceof LinearLayout.LayoutParams) {
            lp = (LinearLayout.LayoutParams) params;
        } else if (params instanceof MarginLayoutParams) {
            lp = new LinearLayout.LayoutParams((MarginLayoutParams) params);
        } else if (params != null) {
            lp = new LinearLayout.LayoutParams(params);
        } else {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        if (lp.height == LinearLayout.LayoutParams.MATCH_PARENT) {
            lp.height = 0;
            lp.weight = 1;
        }
        int contentCount = container.getChildCount() - 2;
        int position = index < 0 || index > contentCount ? contentCount : index;
        container.addView(child, position + 1, lp);
    }

    protected FrameLayout getHeaderLayout() {
        return headerLayout;
    }

    protected FrameLayout getFooterLayout() {
        return footerLayout;
    }

    /**
     * How far (in px) the header/footer must be pulled open to start the work; also their height
     * while working.
     */
    protected int getTriggerDistance() {
        return triggerDistance;
    }

    /**
     * Called when the header changes state; distance is how far it is open.
     */
    protected void onHeaderStateChanged(int state, int distance) {
    }

    /**
     * Called when the footer changes state; distance is how far it is open.
     */
    protected void onFooterStateChanged(int state, int distance) {
    }

    // ---------------------------------------------------------------- public API

    public void setOnStartListener(OnStartListener onStartListener) {
        this.onStartListener = onStartListener;
    }

    public void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
        if (!refreshable && dragMode == DRAG_REFRESH) {
            cancelDrag();
        }
    }

    public void setLoadmoreable(boolean loadmoreable) {
        this.loadmoreable = loadmoreable;
        if (!loadmoreable && dragMode == DRAG_LOADMORE) {
            cancelDrag();
        }
    }

    /**
     * Starts a refresh as if the user had pulled down.
     *
     * @return false when refreshing is switched off or a refresh / load-more is already running
     */
    public boolean startRefresh() {
        if (!refreshable || refreshing || loadmoring) {
            return false;
        }
        refreshing = true;
        dragMode = DRAG_NONE;
        setIndicatorHeight(headerLayout, triggerDistance);
        scrollTo(0, 0);
        onHeaderStateChanged(STATE_WORKING, triggerDistance);
        if (onStartListener != null) {
            onStartListener.onStartRefresh(this);
        }
        return true;
    }

    /**
     * Starts a load-more as if the user had pulled up.
     *
     * @return false when loading more is switched off or a refresh / load-more is already running
     */
    public boolean startLoadmore() {
        if (!loadmoreable || refreshing || loadmoring) {
            return false;
        }
        loadmoring = true;
        dragMode = DRAG_NONE;
        setIndicatorHeight(footerLayout, triggerDistance);
        post(scrollToBottom);
        onFooterStateChanged(STATE_WORKING, triggerDistance);
        if (onStartListener != null) {
            onStartListener.onStartLoadmore(this);
        }
        return true;
    }

    public void refreshSuccess() {
        stopRefresh();
    }

    public void refreshFailed() {
        stopRefresh();
    }

    public void loadmoreSuccess() {
        stopLoadmore();
    }

    public void loadmoreFailed() {
        stopLoadmore();
    }

    private void stopRefresh() {
        refreshing = false;
        if (dragMode != DRAG_REFRESH) {
            setIndicatorHeight(headerLayout, 0);
            onHeaderStateChanged(STATE_IDLE, 0);
        }
    }

    private void stopLoadmore() {
        loadmoring = false;
        if (dragMode != DRAG_LOADMORE) {
            setIndicatorHeight(footerLayout, 0);
            onFooterStateChanged(STATE_IDLE, 0);
        }
    }

    // ---------------------------------------------------------------- touch handling

    private boolean canPullRefresh() {
        return refreshable && !refreshing && !loadmoring && !canScrollVertically(-1) && !contentCanScroll(-1);
    }

    private boolean canPullLoadmore() {
        return loadmoreable && !refreshing && !loadmoring && !canScrollVertically(1) && !contentCanScroll(1);
    }

    /**
     * Whether some visible scrolling view inside the content (a ListView, RecyclerView, ...) can
     * still scroll in that direction; then the gesture belongs to it.
     */
    private boolean contentCanScroll(int direction) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child != headerLayout && child != footerLayout && canScroll(child, direction)) {
                return true;
            }
        }
        return false;
    }

    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts a pull when the finger moved far enough toward an edge the content already rests on.
     */
    private boolean tryStartDrag(float y, float fromY) {
        float dy = y - fromY;
        if (dy > touchSlop && canPullRefresh()) {
            dragMode = DRAG_REFRESH;
            dragStartY = y;
            return true;
        }
        if (dy < -touchSlop && canPullLoadmore()) {
            dragMode = DRAG_LOADMORE;
            dragStartY = y;
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                dragMode = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == DRAG_NONE && tryStartDrag(ev.getY(), downY)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (dragMode == DRAG_NONE) {
            if (action == MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
                lastY = downY;
            } else if (action == MotionEvent.ACTION_MOVE) {
                if (tryStartDrag(ev.getY(), lastY)) {
                    return true;
                }
                // lastY follows the finger while the content scrolls, and stays where the content
                // reached an edge, so a pull can begin in the middle of a gesture.
                if (!canPullRefresh() && !canPullLoadmore()) {
                    lastY = ev.getY();
                }
            }
            return super.onTouchEvent(ev);
        }

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - dragStartY;
                // Half the finger distance, so the pull feels elastic.
                int distance = (int) ((dragMode == DRAG_REFRESH ? dy : -dy) / 2);
                updatePull(Math.max(0, distance));
                return true;
            case MotionEvent.ACTION_UP:
                finishDrag();
                return true;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                return true;
            default:
                return true;
        }
    }

    private void updatePull(int distance) {
        pullDistance = distance;
        int state = distance >= triggerDistance ? STATE_RELEASE : STATE_PULL;
        if (dragMode == DRAG_REFRESH) {
            setIndicatorHeight(headerLayout, distance);
            scrollTo(0, 0);
            onHeaderStateChanged(state, distance);
        } else if (dragMode == DRAG_LOADMORE) {
            setIndicatorHeight(footerLayout, distance);
            post(scrollToBottom);
            onFooterStateChanged(state, distance);
        }
    }

    private void finishDrag() {
        int mode = dragMode;
        boolean farEnough = pullDistance >= triggerDistance;
        cancelDrag();
        if (farEnough) {
            if (mode == DRAG_REFRESH) {
                startRefresh();
            } else if (mode == DRAG_LOADMORE) {
                startLoadmore();
            }
        }
    }

    private void cancelDrag() {
        int mode = dragMode;
        dragMode = DRAG_NONE;
        pullDistance = 0;
        if (mode == DRAG_REFRESH && !refreshing) {
            setIndicatorHeight(headerLayout, 0);
            onHeaderStateChanged(STATE_IDLE, 0);
        } else if (mode == DRAG_LOADMORE && !loadmoring) {
            setIndicatorHeight(footerLayout, 0);
            onFooterStateChanged(STATE_IDLE, 0);
        }
    }

    private static void setIndicatorHeight(View indicator, int height) {
        ViewGroup.LayoutParams lp = indicator.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            indicator.setLayoutParams(lp);
        }
    }
}
