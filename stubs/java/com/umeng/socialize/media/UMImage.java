// Stand-in for the Umeng share SDK's UMImage (the SDK is not served): an image to share, from a resource, a bitmap or a url; nothing is shared here, so it keeps nothing.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }

    public UMImage(Context context, String url) {
    }

    public void setTitle(String title) {
    }
}
