/*
 * Marquee text in a single line that scrolls without end. The marquee normally runs only on a
 * focused view, so isFocused always reports true.
 */
package com.prinovik.View;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One-line marquee text that keeps scrolling without needing focus.
 */
public class ScrollText extends TextView {

    public ScrollText(Context context) {
        this(context, null);
    }

    public ScrollText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the marquee without end.
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
