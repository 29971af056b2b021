// Stand-in for SmartRefreshLayout 1.x (not served): a FrameLayout around one content view; a vertical drag past the content's top starts a refresh, past its end a load-more (also autoRefresh/autoLoadMore); no header or footer is drawn.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A plain FrameLayout: unlike SmartRefreshLayout, it keeps no refreshing or loading state, draws
 * no header or footer and never moves the content while dragging; a pull only fires the listener
 * once the finger lifts.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private float downX;
    private float downY;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
    }

    /**
     * Calls the listener at once, with no header animation; SmartRefreshLayout ignores autoRefresh
     * while already refreshing, but here every call fires onRefresh again.
     */
    public boolean autoRefresh() {
        if (!enableRefresh || refreshListener == null) {
            return false;
        }
        refreshListener.onRefresh(this);
        return true;
    }

    public boolean autoLoadMore() {
        if (!enableLoadMore || loadMoreListener == null) {
            return false;
        }
        loadMoreListener.onLoadMore(this);
        return true;
    }

    // Nothing is shown while refreshing or loading, so there is nothing to close.
    public void finishRefresh() {
    }

    public void finishRefresh(int delayed) {
    }

    public void finishLoadMore(int delayed) {
    }

    private boolean isPull(MotionEvent e) {
        float dx = e.getX() - downX;
        float dy = e.getY() - downY;
        View content = getChildAt(0);
        if (content == null || Math.abs(dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop() || Math.abs(dy) < Math.abs(dx)) {
            return false;
        }
        return dy > 0 ? enableRefresh && !content.canScrollVertically(-1) : enableLoadMore && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && isPull(e)) {
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_UP && isPull(e)) {
            if (e.getY() > downY) {
                autoRefresh();
            } else {
                autoLoadMore();
            }
        }
        return true;
    }
}
