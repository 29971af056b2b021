// Stand-in for the Tencent ShanHu ad SDK (not served): init takes the app's browser handler; no ad is ever served here, so nothing ever opens a page through it.
package com.tencent.ep.shanhuad.adpublic;

import android.content.Context;

public class ShanHuAD {

    public static void init(Context context, H5BrowserListener listener, int productId) {
    }
}
