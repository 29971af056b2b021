/*
 * Shows per-term earnings in a recycled list. Each row shows the term and the earned amount, in
 * red when positive and green otherwise. Row backgrounds alternate gray and white by position. A
 * null list reports zero rows.
 */
package com.prinovik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinovik.R;
import com.prinovik.entity.MyBettingByDayBean;

import java.util.List;

public class MyBettingDayAdapter extends BaseAdapter {
    private List<MyBettingByDayBean> data;
    private Context context;
    String isLucky;

    public MyBettingDayAdapter(List<MyBettingByDayBean> data, Context context) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        if (data != null) return data.size();
        else return 0;

    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setIsLucky(String isLucky) {
        this.isLucky = isLucky;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        View view = convertView;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.my_betting_item_by_day, null);

            holder = new ViewHolder();
            holder.tv_term = (TextView) view.findViewById(R.id.tv_term);
            holder.tv_earn = (TextView) view.findViewById(R.id.tv_earn);
            holder.ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();

        }


        if (data != null && data.size() > 0) {
            holder.tv_term.setText(data.get(position).getTerm());
            // getEarn must be an integer string. Zero counts as not positive, so "25" is red while
            // "0" and "-10" are green.
            int earn = Integer.parseInt(data.get(position).getEarn());
            if (earn > 0) {
                holder.tv_earn.setTextColor(Color.RED);
            } else {
                holder.tv_earn.setTextColor(Color.rgb(0, 128, 52));
            }
            holder.tv_earn.setText(data.get(position).getEarn());
        }

        // Set on every bind because a recycled row keeps its previous background. Even positions
        // are gray and odd positions are white, for example 0 gray and 1 white.
        if (position % 2 == 0) {
            holder.ll_parent.setBackgroundResource(R.color.list_item_bg_gray);
        } else holder.ll_parent.setBackgroundResource(R.color.white);
        return view;
    }


    class ViewHolder {
        LinearLayout ll_parent;
        TextView tv_term;
        TextView tv_earn;
    }
}
