/*
 * Binds a list of MissonItem to recycled union_item rows, setting each row's icon, title and
 * reward text. The icon is loaded by the ImageLoader with the DisplayImageOptions given at
 * construction. The reward text comes from award, which getView calls once per row, so a subclass
 * can change that text alone.
 */
package com.prinovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinovik.R;
import com.prinovik.entity.MissonItem;

import java.util.List;

/**
 * Task rows: icon, title and the reward (gainG for fast tasks).
 */
public class FastEarnListAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so getCount and getView always read the caller's current
     * list.
     */
    private List<MissonItem> data;
    private Context context;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    public FastEarnListAdapter(List<MissonItem> data, Context context, DisplayImageOptions options, ImageLoader imageLoader) {
        this.data = data;
        this.context = context;
        this.options = options;
        this.imageLoader = imageLoader;
    }

    /**
     * Joins "+" with gainG, so a gainG of 50 gives "+50"; UnionEarnListAdapter overrides this to
     * show getAward instead.
     */
    protected String award(MissonItem item) {
        return "+" + item.getGainG();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row arrives non-null and is reused; every field below is set again, so no
        // value from an earlier item stays on it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.union_item, parent, false);
        }
        MissonItem item = data.get(position);
        // The loader gets the row's ImageView as its target, so a reused row is pointed at the new
        // item's image.
        imageLoader.displayImage(item.getImg(), (ImageView) convertView.findViewById(R.id.iv_icon), options);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_award)).setText(award(item));
        return convertView;
    }
}
