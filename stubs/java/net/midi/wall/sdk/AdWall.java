// Stand-in for the Midi offer-wall SDK (not served): no network here; the wall only shows a short notice, through the context given to setUserActivity.
package net.midi.wall.sdk;

import android.content.Context;
import android.widget.Toast;

public class AdWall {
    private static Context appContext;

    public static void init(Context context, String appId, String appSecret) {
    }

    public static void setUserActivity(Context context, String activityName) {
        appContext = context.getApplicationContext();
    }

    public static void setUserParam(String param) {
    }

    public static void showAppOffers(Object listener) {
        if (appContext != null) {
            Toast.makeText(appContext, "Offer wall not available", Toast.LENGTH_SHORT).show();
        }
    }
}
