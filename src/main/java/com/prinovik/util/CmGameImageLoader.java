/*
 * Adapts Glide to the IImageLoader interface: loadImage loads the url into the given ImageView and
 * shows errorImage as the placeholder while loading.
 */
package com.prinovik.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cmcm.cmgame.IImageLoader;

public class CmGameImageLoader implements IImageLoader {
    @Override
    public void loadImage(Context context, String url, ImageView iv, int errorImage) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(errorImage);
        Glide.with(context).load(url).apply(requestOptions).into(iv);
    }
}
