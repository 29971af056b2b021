// Stand-in for the com.sydedor.AdPublisher offer-wall SDK (not served): holds the settings the app gives it.
package com.sydedor.AdPublisher;

import android.content.Context;

public class AppConfig {
    Context ctx;
    ReceiveNotifier notifier;

    public void setAppID(String appID) {
    }

    public void setSecretKey(String secretKey) {
    }

    public void setClientUserID(String clientUserID) {
    }

    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    public void setReceiveNotifier(ReceiveNotifier notifier) {
        this.notifier = notifier;
    }
}
