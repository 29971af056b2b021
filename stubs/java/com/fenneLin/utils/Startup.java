// Stand-in for the Ym reader/ad SDK (com.fenneLin, not served): its background start-up work; there is none here.
package com.fenneLin.utils;

public class Startup {
    public static void init() {
    }
}
