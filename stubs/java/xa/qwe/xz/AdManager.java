// Stand-in for the Youmi ad SDK's AdManager (not served): init keeps nothing; there is no ad network here.
package xa.qwe.xz;

import android.content.Context;

public class AdManager {
    private static final AdManager instance = new AdManager();

    public static AdManager getInstance(Context context) {
        return instance;
    }

    public void init(String appId, String appSecret, boolean testMode, boolean logEnabled) {
    }
}
