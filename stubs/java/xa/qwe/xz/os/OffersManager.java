// Stand-in for the Youmi offer-wall SDK's OffersManager (not served): no network here; the wall only shows a short notice.
package xa.qwe.xz.os;

import android.content.Context;
import android.widget.Toast;

public class OffersManager {
    private final Context context;

    private OffersManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static OffersManager getInstance(Context context) {
        return new OffersManager(context);
    }

    public void setCustomUserId(String userId) {
    }

    public void setUsingServerCallBack(boolean on) {
    }

    public void onAppLaunch() {
    }

    public void onAppExit() {
    }

    public void showOffersWall() {
        Toast.makeText(context, "Offer wall not available", Toast.LENGTH_SHORT).show();
    }

    public void checkOffersAdConfig() {
    }
}
