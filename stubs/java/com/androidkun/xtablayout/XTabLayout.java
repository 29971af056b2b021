// Stand-in for XTabLayout (not served): the support library's TabLayout; setxTabDisplayNum spreads the tabs evenly over the width.
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setxTabDisplayNum(int displayNum) {
        setTabMode(MODE_FIXED);
        setTabGravity(GRAVITY_FILL);
    }
}
