// Stand-in for the Ym reader/ad SDK (com.fenneLin, not served): keeps the user id; there is no reader here, so opening it only shows a short notice.
package com.fenneLin.views;

import android.app.ActivityThread;
import android.widget.Toast;

public class YmConfig {
    static String outUserId;

    public static void setOutUserId(String userId) {
        outUserId = userId;
    }

    public static void openReader() {
        Toast.makeText(ActivityThread.currentApplication(), "Reader not available", Toast.LENGTH_SHORT).show();
    }
}
