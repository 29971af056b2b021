// Stand-in for the Yuwan game-box SDK (not served): the game-box page, opened Kotlin-style through the static Companion; there is no game box here, so opening it only shows a short notice.
package com.component.dly.xzzq_ywsdk;

import android.content.Context;
import android.widget.Toast;

public class YwSDK_WebActivity {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void open(Context context) {
            Toast.makeText(context, "Game box not available", Toast.LENGTH_SHORT).show();
        }

        public void open(Context context, String gameId) {
            open(context);
        }

        public void open(Context context, String gameId, int page) {
            open(context);
        }
    }
}
