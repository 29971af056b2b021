/*
 * Binds a calendar-style grid of sign-in cells from a list of integers: -1 marks a blank padding
 * cell, 0 a day without the icon and any positive value a day that shows the icon_gou image.
 * getView reuses cell views through a ViewHolder stored as the view's tag. It numbers each real
 * day by subtracting the padding cells counted by countPadding from the cell's position.
 */
package com.prinovik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinovik.R;

import java.util.HashMap;
import java.util.List;

public class SignAdapter extends BaseAdapter {
    private static final String TAG = SignAdapter.class.getSimpleName();
    /**
     * Scratch value that each getView call for a real day overwrites; it only holds the number of
     * the cell bound last.
     */
    private int day;
    private boolean flag;
    private Context context;
    /**
     * One entry per grid cell. Entries are unboxed when compared with -1 and 0, so a null entry
     * throws NullPointerException.
     */
    private List<Integer> mData;

    public SignAdapter(Context context, List<Integer> mData, boolean flag, HashMap mlist) {
        this.context = context;
        this.mData = mData;
        this.flag = flag;
        this.mlist = mlist;
    }

    private HashMap mlist;

    private OnClickListeners onClickListeners;

    public void setOnClickListener(OnClickListeners onClickListeners) {
        this.onClickListeners = onClickListeners;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.sign_item, null);
            holder = new ViewHolder();
            holder.item_content = (TextView) convertView.findViewById(R.id.item_content);
            holder.tv_icon = (ImageView) convertView.findViewById(R.id.tv_icon);
            holder.ll_item = (RelativeLayout) convertView.findViewById(R.id.ll_item);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Log.i(TAG, "getView: " + mData.toString());
        // A padding cell blanks its text and icon so that a recycled view does not keep the day it
        // showed before.
        if (mData.get(position) == -1) {
            holder.item_content.setText(" ");
            holder.item_content.setBackgroundColor(Color.WHITE);
            holder.tv_icon.setImageDrawable(null);
        } else if (mData.get(position) >= 0) {
            // The day number comes from position and the padding cells before it, so the first
            // real day shows 1.
            day = (position + 1) - countPadding(position);
            // Example: with entries [-1, -1, 0, 1], position 3 has two padding cells before it, so
            // day = 4 - 2 = 2.
            holder.item_content.setText(day + "");
            // Only values above zero show the icon; zero clears it.
            if (mData.get(position) > 0) {
                holder.tv_icon.setImageResource(R.drawable.icon_gou);
                holder.item_content.setTextColor(Color.BLACK);
            } else {
                holder.tv_icon.setImageDrawable(null);
                holder.item_content.setBackgroundColor(Color.WHITE);
                holder.item_content.setTextColor(Color.BLACK);
            }
        }
        return convertView;
    }

    /**
     * Counts the -1 entries at indices 0 to position - 1, so each call walks the list from the
     * start; for position 0 it returns 0.
     */
    private int countPadding(int position) {
        int count = 0;
        for (int k = 0; k < position; k++) {
            if (mData.get(k) == -1) {
                count++;
            }
        }
        return count;
    }

    /**
     * Holds the views found once when a cell is inflated, so later binds of a recycled view skip
     * findViewById.
     */
    public static class ViewHolder {
        private TextView item_content;
        private RelativeLayout ll_item;
        public ImageView tv_icon;
    }

    public interface OnClickListeners {
        void onClickListeners(View view);
    }
}
