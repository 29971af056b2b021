/*
 * Shows gift exchange records from an untyped list whose elements must be HashMaps keyed giftName,
 * giftPay, giftDate and exchangedState. getView reuses order_list_item rows and turns each value
 * into text with "" +, so a missing key shows as "null". The status label is chosen from
 * exchangedState alone.
 */
package com.prinovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinovik.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * My gift exchanges: name, paid amount, order time and the state from exchangedState.
 */
public class MallExchangeRecordAdapter extends BaseAdapter {
    private Context context;
    private ArrayList data;

    public MallExchangeRecordAdapter(Context context, ArrayList data) {
        this.context = context;
        this.data = data;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.order_list_item, parent, false);
        }
        // Each element is cast to HashMap; an element of any other type throws ClassCastException
        // here.
        HashMap map = (HashMap) data.get(position);
        // A state starting with "-" gets the failure label, "1" and "2" each get their own label,
        // and anything else gets the last one: "-3" fails, "2" is done, "0" or a missing key
        // ("null") falls to the last label.
        String state = "" + map.get("exchangedState");
        ((TextView) convertView.findViewById(R.id.tv_title)).setText("" + map.get("giftName"));
        ((TextView) convertView.findViewById(R.id.tv_order_money)).setText("" + map.get("giftPay"));
        ((TextView) convertView.findViewById(R.id.tv_data)).setText("" + map.get("giftDate"));
        ((TextView) convertView.findViewById(R.id.tv_status)).setText(state.startsWith("-") ? "兑换失败"
                : state.equals("1") ? "待发货" : state.equals("2") ? "已完成" : "审核中");
        return convertView;
    }
}
