package com.prinovik.View.banner.bannerinterface;

/**
 * Makes a new holder for each banner page.
 */
public interface HolderCreator<VH extends BannerViewHolder> {
    VH createViewHolder();
}
