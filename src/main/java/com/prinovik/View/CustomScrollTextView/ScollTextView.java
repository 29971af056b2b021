/*
 * Shows its data items one at a time in a single ellipsized line, using each item's string form.
 * setData resets the index to -1 and runs the step at once, so the first item appears immediately
 * and each later one 3000 ms after the previous, wrapping to the start.
 */
package com.prinovik.View.CustomScrollTextView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line text that shows the items of its data list in turn, changing every 3 seconds.
 */
public class ScollTextView extends TextView {

    private List<?> mData = new ArrayList<>();
    private int mIndex;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // An empty list keeps the current text and ends the cycle without reposting.
            if (!mData.isEmpty()) {
                mIndex = (mIndex + 1) % mData.size();
                setText(String.valueOf(mData.get(mIndex)));
                postDelayed(this, 3000);
            }
        }
    };

    public ScollTextView(Context context) {
        this(context, null);
    }

    public ScollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setData(ArrayList data) {
        // Cancelling first keeps only one pending step when data is set again.
        removeCallbacks(mNext);
        mData = data == null ? new ArrayList<>() : data;
        // Starting at -1 makes the immediate run land on index 0.
        mIndex = -1;
        mNext.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
