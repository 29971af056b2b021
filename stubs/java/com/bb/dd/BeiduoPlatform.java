// Stand-in for the Beiduo offer-wall SDK (not served): no network here; the balance query answers 0 and the wall only shows a short notice.
package com.bb.dd;

import android.content.Context;
import android.widget.Toast;

import com.bb.dd.listener.IGetListener;

public class BeiduoPlatform {
    public static void setUserId(String userId) {
    }

    public static void getMoney(IGetListener listener) {
        listener.getSuccess(0, "");
    }

    public static void showOfferWall(Context context) {
        Toast.makeText(context, "Offer wall not available", Toast.LENGTH_SHORT).show();
    }
}
