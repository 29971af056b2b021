/*
 * Shows each banner page as a single full-size image. createView builds one ImageView stretched
 * with FIT_XY, and onBind loads that page's item into it with Glide.
 */
package com.prinovik.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prinovik.View.banner.bannerinterface.BannerViewHolder;

public class CustomViewHolder2 implements BannerViewHolder<Object>{

    private ImageView mImageView;
    private TextView mTitle;

    private TextView mPosition;

    @Override
    public View createView(Context context) {
        mImageView = new ImageView(context);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mImageView.setLayoutParams(layoutParams);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return mImageView;
    }

    @Override
    public void onBind(Context context, int position, Object data) {
        // The item is passed on unconverted, so it must be a model type that Glide can load.
        Glide.with(context).load(data).into(mImageView);
    }
}
