// Stand-in for the com.zy.phone offer-wall SDK (not served): no network here; the wall only shows a short notice.
package com.zy.phone;

import android.content.Context;
import android.widget.Toast;

public class SDKInit {
    public static void initAd(Context context, String adpCode, String userId) {
    }

    public static void initAdList(Context context) {
        Toast.makeText(context, "Offer wall not available", Toast.LENGTH_SHORT).show();
    }
}
