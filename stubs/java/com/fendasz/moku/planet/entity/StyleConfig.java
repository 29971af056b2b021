// Stand-in for the Moku task-wall SDK (not served): the look of its screen; nothing reads it here.
package com.fendasz.moku.planet.entity;

public class StyleConfig {
    public void setTitleText(String text) {
    }

    public void setTitleColor(int color) {
    }

    public void setStatusBarColor(int color) {
    }

    public void setTitleBackColor(int color) {
    }

    public void setTabTextColor(int color) {
    }
}
