/*
 * Adds a pull-to-refresh header and a load-more footer to a ListView, both built in code.
 * onTouchEvent grows the header while the finger drags down at the top of the list. On release it
 * either starts a refresh, if the pull passed the threshold, or collapses the header. A tap on the
 * footer or a long upward swipe at the end starts a load. The host must call stopRefresh and
 * stopLoadMore when its work is done, because mRefreshing and mLoading block repeats until then.
 */
package com.zfancy.widget.pulllistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-down refresh header and a "load more" footer (tap it, or pull up at the end).
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener mListener;
    private LinearLayout mHeaderContent;
    private TextView mHeaderHint, mHeaderTime, mFooterView;
    private boolean mEnablePullRefresh = true, mEnablePullLoad, mRefreshing, mLoading;
    /**
     * mLastY is -1 while no gesture is tracked. mStartY is where the current gesture began.
     */
    private float mLastY = -1, mStartY;
    /**
     * This is the drag distance past which a release refreshes, and also the header's height while
     * a refresh runs.
     */
    private int mPullHeight;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 60 dp: at density 3 this is 180 px, which makes the footer padding below 45 px.
        mPullHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mHeaderContent = new LinearLayout(context);
        mHeaderContent.setOrientation(LinearLayout.VERTICAL);
        mHeaderContent.setGravity(Gravity.CENTER);
        mHeaderHint = new TextView(context);
        mHeaderTime = new TextView(context);
        mHeaderContent.addView(mHeaderHint);
        mHeaderContent.addView(mHeaderTime);
        LinearLayout header = new LinearLayout(context);
        // The header starts at height 0. setHeaderHeight relies on these params being LinearLayout
        // params for its cast.
        header.addView(mHeaderContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // The header is added as unselectable, so the list never treats it as a row.
        addHeaderView(header, null, false);

        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setPadding(0, mPullHeight / 4, 0, mPullHeight / 4);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        LinearLayout footer = new LinearLayout(context);
        footer.addView(mFooterView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
        // The footer starts hidden until the host enables loading.
        setPullLoadEnable(false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mFooterView.setText("查看更多");
        mFooterView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setRefreshTime(String time) {
        mHeaderTime.setText(time);
    }

    public void stopRefresh() {
        mRefreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        mLoading = false;
        mFooterView.setText("查看更多");
    }

    private void startLoadMore() {
        // A request is ignored while loading is off or a load is already running, so repeated taps
        // produce one onLoadMore.
        if (!mEnablePullLoad || mLoading) {
            return;
        }
        mLoading = true;
        mFooterView.setText("正在加载...");
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private int headerHeight() {
        return mHeaderContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
        // The height is clamped at 0, so an upward drag can shrink the header but never below
        // nothing.
        lp.height = Math.max(0, height);
        mHeaderContent.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // This handles an event that arrives while nothing is tracked: without it, dy would be
        // measured from -1 and jump by the whole screen position.
        if (mLastY == -1) {
            mLastY = mStartY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = mStartY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // A pull is handled only at the top of the list and only while no refresh runs.
                // Once the header shows, upward moves shrink it as well.
                if (mEnablePullRefresh && !mRefreshing && getFirstVisiblePosition() == 0
                        && (headerHeight() > 0 || dy > 0)) {
                    // The drag is divided by 1.8 for resistance, so a 90 px drag grows the header
                    // by 50 px.
                    setHeaderHeight((int) (headerHeight() + dy / 1.8f));
                    mHeaderHint.setText(headerHeight() > mPullHeight ? "松开刷新数据" : "下拉刷新");
                    if (headerHeight() > 0) {
                        // Returning true stops the ListView from scrolling while the header is
                        // resized, and setSelection(0) holds the list at its top.
                        setSelection(0);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float total = ev.getRawY() - mStartY;
                mLastY = -1;
                if (!mRefreshing && headerHeight() > 0) {
                    // The release is turned into a cancel for the ListView, so ending a pull does
                    // not also tap a row.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    if (mEnablePullRefresh && headerHeight() > mPullHeight) {
                        mRefreshing = true;
                        mHeaderHint.setText("正在刷新...");
                        // The header stays at the threshold height until stopRefresh collapses it.
                        setHeaderHeight(mPullHeight);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                } else if (total < -mPullHeight && getLastVisiblePosition() == getCount() - 1) {
                    startLoadMore();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
