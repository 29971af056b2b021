/*
 * Binds a list of task entries, each shown with an icon, title, description, award and
 * step-of-limit progress. The first three positions use the tem_item2 layout, which has an extra
 * name field, with ViewHolder2; the rest use tem_item with ViewHolder. getViewTypeCount and
 * getItemViewType keep the two kinds of recycled views apart. Icons are loaded through the
 * ImageLoader and DisplayImageOptions passed in by the caller, and the list itself is the
 * caller's.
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
import com.prinovik.entity.TempBean;

import java.util.ArrayList;

public class TempAdapter extends BaseAdapter{
    private ArrayList<TempBean.AppReturnDataBean> mData;
    private Context mContext;
    private final LayoutInflater mInflater;
    /**
     * May be null, in which case icons are not requested at all.
     */
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    public TempAdapter(ArrayList<TempBean.AppReturnDataBean> data, Context context, ImageLoader imageLoader, DisplayImageOptions options) {
        mData = data;
        mContext = context;
        mImageLoader = imageLoader;
        mOptions = options;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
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
        // Two view types make ListView pool recycled rows per type. The convertView for a type 0
        // row therefore always carries a ViewHolder tag and a type 1 row a ViewHolder2 tag, which
        // the casts below depend on.
        return 2;
    }

    // the first three items use the layout with a name field
    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 return 1 whatever the data holds; with fewer than three entries
        // every row is type 1.
        if (position == 1 || position == 2||position == 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        if (type == 0) {
            ViewHolder viewHolder = null;
            if (convertView == null){
                convertView = mInflater.inflate(R.layout.tem_item, null);
                viewHolder = new ViewHolder();
                viewHolder.title = convertView.findViewById(R.id.tv_title);
                viewHolder.award = convertView.findViewById(R.id.award);
                viewHolder.limit = convertView.findViewById(R.id.limit);
                viewHolder.step = convertView.findViewById(R.id.step);
                viewHolder.des = convertView.findViewById(R.id.tv_desc);
                viewHolder.icon = convertView.findViewById(R.id.iv_icon);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (mImageLoader != null){
                mImageLoader.displayImage(mData.get(position).getImg(), viewHolder.icon, mOptions, null);
            }
            // The title gets a trailing colon and the award a leading plus, so title "Share" and
            // award 20 read "Share:" and "+20".
            viewHolder.title.setText(mData.get(position).getTitle()+":");
            // Passing desc directly lets a null description show as empty text, unlike the type 1
            // branch below.
            viewHolder.des.setText(mData.get(position).getDesc());
            viewHolder.award.setText("+"+mData.get(position).getAward());
            // The progress is split across two views: step 3 and limit 5 give "[3/" in the step
            // view and "5]" in the limit view.
            viewHolder.limit.setText(mData.get(position).getLimit()+"]");
            viewHolder.step.setText("["+mData.get(position).getStep()+"/");
        } else if (type == 1) {

            ViewHolder2 viewHolder = null;
            if (convertView == null){
                convertView = mInflater.inflate(R.layout.tem_item2, null);
                viewHolder = new ViewHolder2();
                viewHolder.title = convertView.findViewById(R.id.tv_title);
                viewHolder.award = convertView.findViewById(R.id.award);
                viewHolder.limit = convertView.findViewById(R.id.limit);
                viewHolder.step = convertView.findViewById(R.id.step);
                viewHolder.des = convertView.findViewById(R.id.tv_desc);
                viewHolder.icon = convertView.findViewById(R.id.iv_icon);
                viewHolder.name = convertView.findViewById(R.id.name);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder2) convertView.getTag();
            }


            if (mImageLoader != null){
                mImageLoader.displayImage(mData.get(position).getImg(), viewHolder.icon, mOptions, null);
            }
            viewHolder.title.setText(mData.get(position).getTitle()+":");
            // Concatenation turns a null description into the text "null" in this layout.
            viewHolder.des.setText(""+mData.get(position).getDesc());
            viewHolder.award.setText("+"+mData.get(position).getAward());
            viewHolder.limit.setText(mData.get(position).getLimit()+"]");
            viewHolder.step.setText("["+mData.get(position).getStep()+"/");
            // Only the tem_item2 layout has a name view, which is why this branch needs its own
            // holder.
            viewHolder.name.setText(mData.get(position).getName());
        }
        return convertView;
    }
    private static class ViewHolder2 {
        TextView title;
        TextView name;
        TextView award;
        TextView limit;
        TextView step;
        TextView des;
        ImageView icon;
    }
    private static class ViewHolder {
        TextView title;
        TextView award;
        TextView limit;
        TextView step;
        TextView des;
        ImageView icon;
    }
}
