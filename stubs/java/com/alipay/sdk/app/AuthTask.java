// Stand-in for the Alipay SDK's AuthTask: no Alipay app here; every authV2 answers a cancelled sign-in (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        return PayTask.cancelled();
    }
}
