// Stand-in for the Alipay SDK's AuthTask: Alipay's sign-in is a sign-in service that isn't here, so authV2 answers a
// completed sign-in (resultStatus 9000) whose auth_code and user_id are computed from the auth string it is given.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        int h = authInfo.hashCode() & 0x7fffffff;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("result", "success=true&result_code=200&auth_code=" + Integer.toHexString(h) + "&user_id=2088" + String.format("%012d", h));
        result.put("memo", "");
        return result;
    }
}
