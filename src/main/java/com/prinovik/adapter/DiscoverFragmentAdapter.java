/*
 * Binds a list of HashMap rows to a ListView with two row layouts, chosen per row by whether the
 * row's "img" string is empty. getItemViewType returns 0 for an empty image, which uses the
 * list_item2 layout without a picture. It returns 1 otherwise, which uses the list_item layout;
 * Glide loads that layout's picture with a rounded center crop. getViewTypeCount reports both
 * types, so a recycled view only comes back to a row of its own type. getView caches the views in
 * a holder kept as the row's tag, then fills in the title, publish text, reader count, author nick
 * and the tv_zd label, which shows only when "top" is 1.
 */
package com.prinovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prinovik.R;
import com.prinovik.util.CenterCropRoundCornerTransform;

import java.util.ArrayList;
import java.util.HashMap;

public class DiscoverFragmentAdapter extends BaseAdapter {
    private Context context;


    private final LayoutInflater inflater;

    /**
     * Each element is cast to HashMap on every read. getView and getItemViewType expect the keys
     * "img", "title", "pubdateDesc", "readerDesc" and "authorNick", plus Integer values under
     * "pubdate", "noticer" and "top".
     */
    private ArrayList data;
    public DiscoverFragmentAdapter(ArrayList data, Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        // The caller's list is kept by reference, so changes made to it show up once
        // notifyDataSetChanged is called.
        this.data = data;
    }

    /**
     * 带图片条目的ViewHolder
     */
    private static class ViewHolder {
        private TextView tv_content;
        private TextView tv_read_time;
        private TextView tv_zd;
        private TextView tv_total_read;
        private TextView tv_klz;

        private ImageView iv_picture;


    }

    /**
     * 无图片条目的ViewHolder
     */
    private static class ViewHolder2 {

        private TextView tv_content;
        private TextView tv_read_time;
        private TextView tv_zd;
        private TextView tv_total_read;
        private TextView tv_klz;



    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's place in the list, not its
        // content.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The ListView only passes back a convertView that was created for the same type, so the
        // getTag cast in each branch matches the holder class stored there.
        int type = getItemViewType(position);
        switch (type) {
            case 0: {
                ViewHolder2 holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.discover_fragment_list_item2, null);

                    holder = new ViewHolder2();
                    holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                    holder.tv_read_time = (TextView) convertView.findViewById(R.id.tv_read_time);
                    holder.tv_zd = (TextView) convertView.findViewById(R.id.tv_zd);
                    holder.tv_total_read = (TextView) convertView.findViewById(R.id.tv_total_read);
                    holder.tv_klz = (TextView) convertView.findViewById(R.id.tv_klz);

                    // Keeping the holder on the view lets later reuses skip the findViewById
                    // lookups.
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder2) convertView.getTag();
                }
                //对view进行赋值

                HashMap map = (HashMap) data.get(position);

                // The (int) casts unbox Integer values: a missing key throws NullPointerException,
                // and a value of any other type throws ClassCastException.
                int pubdate = (int) map.get("pubdate");
                int noticer = (int) map.get("noticer");

                holder.tv_content.setText((String) map.get("title"));
                holder.tv_read_time.setText(map.get("pubdateDesc") + "");
                // Concatenation turns a missing value into the text "null"; a readerDesc of 120
                // shows as "120阅读".
                holder.tv_total_read.setText(map.get("readerDesc")+"" + "阅读");

                holder.tv_klz.setText((String) map.get("authorNick"));

                int top = (int)map.get("top");
                // Both branches set the visibility, so a recycled row never keeps the label from
                // the row it showed before.
                if(top == 1) {
                    holder.tv_zd.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_zd.setVisibility(View.GONE);
                }



                break;
            }
            case 1: {
                ViewHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.discover_fragment_list_item, null);
                    holder = new ViewHolder();
                    holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                    holder.tv_read_time = (TextView) convertView.findViewById(R.id.tv_read_time);
                    holder.tv_zd = (TextView) convertView.findViewById(R.id.tv_zd);
                    holder.tv_total_read = (TextView) convertView.findViewById(R.id.tv_total_read);
                    holder.tv_klz = (TextView) convertView.findViewById(R.id.tv_klz);
                    holder.iv_picture = (ImageView) convertView.findViewById(R.id.iv_picture);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                //对view进行赋值

                HashMap map = (HashMap) data.get(position);

                int pubdate = (int) map.get("pubdate");
                int noticer = (int) map.get("noticer");
                String imgurl = (String) map.get("img");

                RequestOptions options =
                        RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(12));
                // into() on a reused ImageView replaces that view's earlier request, so fast
                // scrolling doesn't leave an older picture in place.
                Glide.with(context).load(imgurl).apply(options).into(holder.iv_picture);

                holder.tv_content.setText((String) map.get("title"));
                holder.tv_read_time.setText(map.get("pubdateDesc")+"");
                holder.tv_total_read.setText(map.get("readerDesc")+"" + "阅读");

                holder.tv_klz.setText((String) map.get("authorNick"));

                int top = (int)map.get("top");
                if(top == 1) {
                    holder.tv_zd.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_zd.setVisibility(View.GONE);
                }



            }
        }
        return convertView;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 7 dp at
        // density 1.5 gives 10.5 + 0.5 = 11.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, which are 0 and 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        HashMap map = (HashMap) data.get(position);
        String urlString = (String)map.get("img");
        // A row without an "img" key, or with a null value there, throws NullPointerException
        // here.
        boolean isDonglong = urlString.equals("");

        if (isDonglong) {
            return 0;
        } else {
            return 1;
        }
    }
}
