// Stand-in for ImmersionBar's BarHide (the served 3.2.2 is androidx-only): which system bars to hide.
package com.gyf.immersionbar;

public enum BarHide {
    FLAG_SHOW_BAR
}
