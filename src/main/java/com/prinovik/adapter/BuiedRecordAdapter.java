/*
 * Shows purchase records in a ListView, one row each with the VIP name, purchase date and state
 * text. Rows are reused through a holder kept in the view's tag, and the counts and texts are read
 * straight from the list given to the constructor, which the adapter does not copy.
 */
package com.prinovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinovik.R;
import com.prinovik.entity.BuiedRecordItem;

import java.util.List;

public class BuiedRecordAdapter extends BaseAdapter {
    private Context context;
    private List<BuiedRecordItem> mData;


    public BuiedRecordAdapter(Context context, List<BuiedRecordItem> list) {
        this.context = context;
        mData = list;
    }

    @Override
    public int getCount() {
        // Returns the list size in both branches, so an empty list gives 0; a null list throws
        // NullPointerException here.
        if (mData.size() != 0) {
            return mData.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // Inflated with a null parent, so the item root's layout_* attributes are ignored; the
            // three text views are looked up once and cached in the holder.
            convertView = LayoutInflater.from(context).inflate(R.layout.buied_record_item, null);
            holder = new ViewHolder();
            holder.mVipName = (TextView) convertView.findViewById(R.id.vip_name);
            holder.mBuyDate = (TextView) convertView.findViewById(R.id.buied_date);
            holder.mBuyState = (TextView) convertView.findViewById(R.id.buy_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All three fields are set on every bind, so a reused row never keeps text from its
        // previous record.
        holder.mVipName.setText(mData.get(position).getVipName());
        holder.mBuyDate.setText(mData.get(position).getBuyDate());
        holder.mBuyState.setText(mData.get(position).getBuyState());
        return convertView;
    }

    private static class ViewHolder {
        private TextView mVipName;
        private TextView mBuyDate;
        private TextView mBuyState;
    }
}
