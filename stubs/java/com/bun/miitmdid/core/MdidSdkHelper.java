// Stand-in for the MSA OAID SDK's MdidSdkHelper (the SDK is not served): this device offers no OAID service, so InitSdk reports OnSupport(false, null) and returns -1.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        listener.OnSupport(false, null);
        return -1;
    }
}
