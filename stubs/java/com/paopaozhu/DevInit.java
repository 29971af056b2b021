// Stand-in for the Dianle offer-wall SDK (not served): no network here; the wall only shows a short notice.
package com.paopaozhu;

import android.content.Context;
import android.widget.Toast;

public class DevInit {
    public static void setCurrentUserID(Context context, String userId) {
    }

    public static void showOffers(Context context) {
        Toast.makeText(context, "Offer wall not available", Toast.LENGTH_SHORT).show();
    }
}
