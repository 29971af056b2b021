/*
 * Binds SpreadEarnItem entries to recycled spread_detail_item rows with nickname, time and amount.
 * The amount is stored as a string of hundredths and shown divided by 100. upData swaps in a new
 * list and notifies the list view, which then calls getCount and getView again.
 */
package com.prinovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinovik.R;
import com.prinovik.entity.SpreadEarnItem;

import java.util.ArrayList;

/**
 * Apprentice rows: nickname, date and the amount in hundredths (150 shows 1.5).
 */
public class SpreadEarnAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SpreadEarnItem> data;

    public SpreadEarnAdapter(Context context, ArrayList<SpreadEarnItem> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Replaces the reference rather than copying, then calls notifyDataSetChanged so the rows are
     * rebuilt from the new list.
     */
    public void upData(ArrayList<SpreadEarnItem> data) {
        this.data = data;
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.spread_detail_item, parent, false);
        }
        // spreadTotal is parsed as a float and divided by 100: "150" shows "1.5" and "200" shows
        // "2.0". A null value throws NullPointerException and non-numeric text throws
        // NumberFormatException.
        SpreadEarnItem item = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_id)).setText(item.getNickName());
        ((TextView) convertView.findViewById(R.id.tv_spread_time)).setText(item.getSpreadTimes());
        ((TextView) convertView.findViewById(R.id.tv_extract)).setText("" + Float.parseFloat(item.getSpreadTotal()) / 100);
        return convertView;
    }
}
