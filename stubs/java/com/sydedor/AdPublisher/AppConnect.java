// Stand-in for the com.sydedor.AdPublisher offer-wall SDK (not served): no network here; the wall only shows a short notice.
package com.sydedor.AdPublisher;

import android.content.Context;
import android.widget.Toast;

public class AppConnect {
    private final Context context;

    private AppConnect(Context context) {
        this.context = context;
    }

    public static AppConnect getInstance(Context context) {
        return new AppConnect(context);
    }

    public static AppConnect getInstance(AppConfig config) {
        return new AppConnect(config.ctx);
    }

    public void ShowAdsOffers(String userId) {
        Toast.makeText(context, "Offer wall not available", Toast.LENGTH_SHORT).show();
    }

    public void close() {
    }
}
