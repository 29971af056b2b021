/*
 * Renders order rows in a ListView from a list of HashMaps, reusing views through a ViewHolder
 * kept in the view's tag. Each bind reads the source, order number, date, price, actual amount and
 * state from the map. It then styles the status label by orderState, from 0 to 3, and fills in the
 * title, number and date.
 */
package com.prinovik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinovik.R;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderListAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    /**
     * A raw list of HashMap<String,Object>. getView casts each element and each value, so a
     * wrongly typed value throws.
     */
    private ArrayList mData;
    private Context mContext;

    public OrderListAdapter(ArrayList data, Context context) {
        mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mContext = context;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so layout parameters on the row's root in the XML are not
            // applied.
            convertView = mInflater.inflate(R.layout.order_list_item, null);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_ordernum = (TextView) convertView.findViewById(R.id.tv_ordernum);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_data = (TextView) convertView.findViewById(R.id.tv_data);
            holder.tv_order_money = (TextView) convertView.findViewById(R.id.tv_order_money);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HashMap<String,Object> data =(HashMap<String,Object>) mData.get(position);
        String iOrderSource =(String) data.get("iOrderSource");
        String orderNO =(String) data.get("orderNO");
        String uDate=(String) data.get("uDate");
        // The two amounts and the state are unboxed from Integer, so a missing or null value
        // throws NullPointerException.
        int orderPrice=(int)data.get("orderPrice");
        int orderActual=(int)data.get("orderActual");
        int orderState =(int) data.get("orderState");

        // Text size and the money text are reset on each bind because a recycled row may carry
        // values from a state that set them.
        holder.tv_status.setTextSize(16);
        holder.tv_order_money.setText("");
        // States 0 and 3 show a badge background with white text. State 1 shows both amounts on a
        // transparent background in red. State 2 shows a badge and the order amount. Any other
        // state keeps the reused view's status text, color and background.
        if (orderState == 0) {
            holder.tv_status.setText("已无效");
            holder.tv_status.setBackgroundResource(R.drawable.icon_wuxiao);
            holder.tv_status.setTextColor(Color.parseColor("#ffffff"));
        } else if(orderState == 1) {
            holder.tv_status.setBackgroundResource(R.drawable.transparent);
            holder.tv_status.setText("返利金额：" + orderActual + "元");
            holder.tv_order_money.setText("订单金额：" + orderPrice + "元");

            holder.tv_status.setTextColor(Color.parseColor("#FF5555"));
        }else if(orderState ==2){
            holder.tv_status.setText("待返利");
            holder.tv_order_money.setText("订单金额：" + orderPrice + "元");
            holder.tv_status.setBackgroundResource(R.drawable.icon_daifanli);
        }else if(orderState ==3){
            holder.tv_status.setText("待审核");
            holder.tv_status.setTextColor(Color.parseColor("#FFffff"));
            holder.tv_status.setBackgroundResource(R.drawable.icon_daishenghe);
        }

        holder.tv_title.setText(iOrderSource);
        // Concatenating the strings means a null orderNO or uDate shows as the text null.
        holder.tv_ordernum.setText("订单号码:"+orderNO);
        holder.tv_data.setText(uDate+"创建");

        return convertView;
    }

    /**
     * Holds the five TextViews found once per inflated row, so later binds skip findViewById.
     */
    public static class ViewHolder {
        private TextView tv_title;
        private TextView tv_ordernum;
        private TextView tv_status;
        private TextView tv_data;
        private TextView tv_order_money;
    }

}
