package com.prinovik.View.banner.bannerinterface;

import android.view.View;

/**
 * Tap on a banner page; position is the index in the page list.
 */
public interface OnBannerListener {
    void onBannerClick(int position, View view);
}
