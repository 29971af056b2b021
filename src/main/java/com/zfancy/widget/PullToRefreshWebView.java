/*
 * Wraps a WebView that it creates itself in a swipe-refresh layout. A pull reloads the page, and
 * callers load content through getRefreshableView.
 */
package com.zfancy.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reloads its page when pulled down at the top.
 */
public class PullToRefreshWebView extends SwipeRefreshLayout {

    private final WebView mWebView;

    public PullToRefreshWebView(Context context) {
        this(context, null);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = new WebView(context);
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mWebView.reload();
                // The spinner is hidden at once, so it does not wait for the reload to finish.
                setRefreshing(false);
            }
        });
    }

    public WebView getRefreshableView() {
        return mWebView;
    }
}
