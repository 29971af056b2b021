/*
 * Forwards each new vertical scroll offset to the hosting context when that context implements
 * ScrollYListener, after the ScrollView has done its own handling.
 */
package com.zfancy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its vertical scroll position to its context when that is a ScrollYListener.
 */
public class ListeningScrollView extends ScrollView {

    public interface ScrollYListener {
        void onScrollChanged(int scrollY);
    }

    public ListeningScrollView(Context context) {
        super(context);
    }

    public ListeningScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the context object itself is tested, so a wrapper around an implementing activity
        // reports nothing. Horizontal offsets are never passed on.
        if (getContext() instanceof ScrollYListener) {
            ((ScrollYListener) getContext()).onScrollChanged(t);
        }
    }
}
