// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout is not served by a registry).
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Hosts one scrolling child. Pulling down when the child is at its top starts a refresh, pulling
 * up when it is at its bottom starts loading more; the listener is told, and the layout stays
 * busy until finishRefreshing() / finishLoadmore(). startRefresh() and startLoadMore() do the
 * same as the pulls. No header or footer animation is drawn.
 */
public class TwinklingRefreshLayout extends FrameLayout {
    /** How far (dp) a pull must travel to count. */
    private static final int PULL_DISTANCE_DP = 60;

    private final int touchSlop;
    private final float pullDistance;
    private RefreshListenerAdapter listener;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    /** 1 while pulling down at the top, -1 while pulling up at the bottom, 0 otherwise. */
    private int pullDirection;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    /** Refreshes as a pull down would, unless a refresh or load is already running. */
    public void startRefresh() {
        if (refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    /** Loads more as a pull up would, unless a refresh or load is already running. */
    public void startLoadMore() {
        if (refreshing || loadingMore) {
            return;
        }
        loadingMore = true;
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    /** Ends the running refresh. */
    public void finishRefreshing() {
        refreshing = false;
    }

    /** Ends the running load. */
    public void finishLoadmore() {
        loadingMore = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return updatePull(ev.getY());
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                updatePull(ev.getY());
                return true;
            case MotionEvent.ACTION_UP:
                updatePull(ev.getY());
                float dy = ev.getY() - downY;
                if (pullDirection > 0 && dy >= pullDistance) {
                    startRefresh();
                } else if (pullDirection < 0 && -dy >= pullDistance) {
                    startLoadMore();
                }
                pullDirection = 0;
                return true;
            default:
                pullDirection = 0;
                return true;
        }
    }

    /**
     * Decides from the finger's travel whether this is a pull the child can't take as a scroll.
     */
    private boolean updatePull(float y) {
        if (pullDirection == 0) {
            float dy = y - downY;
            View child = getChildCount() > 0 ? getChildAt(0) : null;
            if (dy > touchSlop && (child == null || !child.canScrollVertically(-1))) {
                pullDirection = 1;
            } else if (dy < -touchSlop && (child == null || !child.canScrollVertically(1))) {
                pullDirection = -1;
            }
        }
        return pullDirection != 0;
    }
}
