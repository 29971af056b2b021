/*
 * Shows ShareEarnItem.AppDataBean entries in a ListView with two row layouts. getItemViewType
 * picks the share layout when user_is_share is 1 and the plain layout otherwise. Both layouts bind
 * the same data: an image loaded through the optional ImageLoader, the title, and unit_price
 * divided by 100. The divided price appears in red, once with a per-read suffix and once as a bare
 * number.
 */
package com.prinovik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinovik.R;
import com.prinovik.entity.ShareEarnItem;

import java.util.ArrayList;

public class ShareEarnAdapter extends BaseAdapter {

    private LayoutInflater inflate;
    private ArrayList<ShareEarnItem.AppDataBean> mData;
    private Context context;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    public ShareEarnAdapter(ArrayList<ShareEarnItem.AppDataBean> data, Context context, ImageLoader ImageLoader, DisplayImageOptions options){
        inflate = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        this.mImageLoader = ImageLoader;
        this.mOptions = options;
    }


    /**
     * Replaces mData with the given list instead of adding to it, then refreshes every row.
     */
    public void appendData(ArrayList<ShareEarnItem.AppDataBean> arrayList) {
        this.mData = arrayList;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // mData must be non-null; the expression returns the size in every case.
        return mData.size() != 0 ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types matching getItemViewType's 0 and 1. The ListView then recycles a
        // convertView only into a row of the same type, so each getTag cast below gets the holder
        // class it expects.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only 1 selects the share layout; any other value, including 0, uses type 0.
        int isShare = mData.get(position).getUser_is_share();
        if (isShare == 1) {//分享赚取的
            return 1;
        }else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        ViewHolder2 holder2;

        int type = getItemViewType(position);

        if (type == 0) {
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.share_earn_item, null);
                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.award = (TextView) convertView.findViewById(R.id.tv_award);
                holder.des = (TextView) convertView.findViewById(R.id.tv_des);
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Image loading is skipped when the adapter was built without an ImageLoader, so the
            // recycled icon is left as it was.
            if (mImageLoader != null) {
                mImageLoader.displayImage(mData.get(position).getImg(), holder.icon, mOptions, null);
            }
            holder.title.setText(mData.get(position).getTitle());
            // The size passed to setTextSize is in sp units.
            holder.award.setTextSize(10);
            // unit_price is shown divided by 100: 250 shows as 2.5, and 100 shows as 1.0.
            holder.award.setText((float) (mData.get(position).getUnit_price()) / 100.0 + "元/阅读");
            holder.award.setTextColor(Color.RED);
            // The same divided price without the suffix: 250 shows as 2.5.
            holder.des.setText("" + (float) (mData.get(position).getUnit_price()) / 100.0);
            holder.des.setTextColor(Color.RED);

        } else if (type == 1) {
            if (convertView == null) {
                // The share layout adds a title image, which is looked up here but never set in
                // this adapter.
                convertView = inflate.inflate(R.layout.share_earn_item_2, null);
                holder2 = new ViewHolder2();
                holder2.title = (TextView) convertView.findViewById(R.id.tv_title);
                holder2.award = (TextView) convertView.findViewById(R.id.tv_award);
                holder2.des = (TextView) convertView.findViewById(R.id.tv_des);
                holder2.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder2.share_title = (ImageView) convertView.findViewById(R.id.iv_share_title);

                convertView.setTag(holder2);
            } else {
                holder2 = (ViewHolder2) convertView.getTag();
            }
            if (mImageLoader != null) {
                mImageLoader.displayImage(mData.get(position).getImg(), holder2.icon, mOptions, null);
            }
            holder2.title.setText(mData.get(position).getTitle());
            holder2.award.setTextSize(10);
            holder2.award.setText((float) (mData.get(position).getUnit_price()) / 100.0 + "元/阅读");
            holder2.award.setTextColor(Color.RED);
            holder2.des.setText("" + (float) (mData.get(position).getUnit_price()) / 100.0);
            holder2.des.setTextColor(Color.RED);

        }
        return convertView;
    }


    /**
     * Caches the views of a type 0 row so that recycled rows skip findViewById.
     */
    public static class ViewHolder {
        TextView title;
        TextView award;
        TextView des;
        ImageView icon;
    }

    /**
     * Caches the views of a type 1 row, including the share title image.
     */
    public static class ViewHolder2 {
        TextView title;
        TextView award;
        TextView des;
        ImageView icon;
        ImageView share_title;
    }

}
