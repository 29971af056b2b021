// Stand-in for the Domob (DOW) offer-wall SDK (not served): no network here; init succeeds at once, the points query answers 0 and the wall only shows a short notice.
package cn.dow.android;

import android.content.Context;
import android.widget.Toast;

import cn.dow.android.listener.DLoadListener;
import cn.dow.android.listener.DataListener;

public class DOW {
    private static DOW instance;

    public static synchronized DOW getInstance(Context context) {
        if (instance == null) {
            instance = new DOW();
        }
        return instance;
    }

    public void init(String userId, DLoadListener listener) {
        listener.onSuccess();
    }

    public void checkPoints(DataListener listener) {
        listener.onResponse(0);
    }

    public void show(Context context) {
        Toast.makeText(context, "Offer wall not available", Toast.LENGTH_SHORT).show();
    }
}
