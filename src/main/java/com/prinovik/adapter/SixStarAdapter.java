/*
 * Supplies list rows that are inflated from one of four layouts but receive no data from the list,
 * so getView only creates or reuses the row view.
 */
package com.prinovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prinovik.R;

import java.util.ArrayList;

/**
 * Rows use one of four layouts, picked by view type 0 to 3 as branches 1 to 4. The holders carry
 * no views.
 */
public class SixStarAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList data;


    public SixStarAdapter(ArrayList data, Context mContext) {
        this.data = data;
        this.mContext = mContext;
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
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Four types tell ListView to keep a separate recycle pool per type, so a convertView
        // handed back always came from a row of the same type.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // BaseAdapter's default returns 0 for every position, so getView always takes the
        // sixstar_list_item branch.
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Adding 1 maps view type 0 to branch 1, type 1 to branch 2 and so on; any other value
        // matches no branch, and convertView is returned unchanged.
        int type = getItemViewType(position) + 1;
        ViewHolder holder;

        if (type == 0x1) {
            if (convertView == null) {
                // Inflating with a null parent means the layout parameters on the layout's root
                // are not applied.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sixstar_list_item, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        } else if (type == 0x2) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sixstar_list_item_wzj, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        } else if (type == 0x3) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sixstar_list_item_ykj, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        } else if (type == 0x4) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sixstar_list_item_zj, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        }
        return convertView;
    }

    class ViewHolder4 {
    }

    class ViewHolder3 {
    }

    class ViewHolder2 {
    }

    class ViewHolder {
    }
}
