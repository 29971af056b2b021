/*
 * Platform horizontal progress bar whose range is fixed at 0 to 100 in the constructor, so
 * progress values read as percentages.
 */
package com.prinovik.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar from 0 to 100.
 */
public class MyProgressView extends ProgressBar {

    public MyProgressView(Context context) {
        this(context, null);
    }

    public MyProgressView(Context context, AttributeSet attrs) {
        // The style is given as the default style attribute, so attributes from a layout can still
        // change it.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
