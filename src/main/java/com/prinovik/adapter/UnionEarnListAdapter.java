package com.prinovik.adapter;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinovik.entity.MissonItem;

import java.util.List;

/**
 * Offer-wall rows: the same row as the fast tasks, with the wall's award text.
 */
public class UnionEarnListAdapter extends FastEarnListAdapter {

    public UnionEarnListAdapter(List<MissonItem> data, Context context, DisplayImageOptions options, ImageLoader imageLoader) {
        super(data, context, options, imageLoader);
    }

    @Override
    protected String award(MissonItem item) {
        return item.getAward();
    }
}
