// Stand-in for the Yuwan game-box SDK (not served): init, reached Kotlin-style through the static Companion, keeps nothing; there is no game box here.
package com.component.dly.xzzq_ywsdk;

import android.app.Application;

public class YwSDK {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void init(Application app, String appSecret, String appId, String userId, String oaid) {
        }
    }
}
