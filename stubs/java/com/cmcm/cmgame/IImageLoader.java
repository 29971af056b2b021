// Stand-in for the CM mini-game SDK (not served): the image loader the app can supply for game icons.
package com.cmcm.cmgame;

import android.content.Context;
import android.widget.ImageView;

public interface IImageLoader {
    void loadImage(Context context, String url, ImageView imageView, int errorImage);
}
