/*
 * Shows coupons in a ListView, each row with its content, a validity range built from two
 * millisecond timestamps, the reduction amount and a state. The type string picks the state: "0"
 * shows the use area, while "1" and "2" hide it and show a stamp icon with a gray card. Rows are
 * reused through a holder in the view's tag.
 */
package com.prinovik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinovik.R;
import com.prinovik.entity.OneMoneyBuyItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 优惠券
 */
public class DiscountCouponAdapter extends BaseAdapter {
    private Context context;
    private List<OneMoneyBuyItem> mData;

    public DiscountCouponAdapter(Context context, List<OneMoneyBuyItem> list) {
        this.context = context;
        mData = list;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty rather than throwing.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder hoder;
        if (view == null) {
            view = View.inflate(context, R.layout.discount_coupon_item, null);
            hoder = new ViewHolder();
            hoder.content = (TextView) view.findViewById(R.id.content);
            hoder.date = (TextView) view.findViewById(R.id.date);
            hoder.derate = (TextView) view.findViewById(R.id.derate);
            hoder.condition = (TextView) view.findViewById(R.id.service_condition);
            hoder.selected = (ImageView) view.findViewById(R.id.selected);
            hoder.yixuanze = (ImageView) view.findViewById(R.id.yixuanze);
            hoder.ll_selected = (LinearLayout) view.findViewById(R.id.ll_selected);
            hoder.ll_use = (LinearLayout) view.findViewById(R.id.ll_use);
            hoder.bed = (LinearLayout) view.findViewById(R.id.bed);
            view.setTag(hoder);
        } else {
            hoder = (ViewHolder) view.getTag();
        }
        hoder.content.setText(mData.get(position).getContent());
        // The start and end times are epoch milliseconds held as strings, formatted as
        // year.month.day in the device's default time zone and joined with a hyphen; a non-numeric
        // value throws NumberFormatException.
        String myDate = new SimpleDateFormat("yyyy.MM.dd").format(new Date(Long.parseLong(mData.get(position).getTime())));
        String myDate02 = new SimpleDateFormat("yyyy.MM.dd").format(new Date(Long.parseLong(mData.get(position).getOverTime())));
        hoder.date.setText(myDate + "-" + myDate02);
        hoder.derate.setText(mData.get(position).getDerate());
        hoder.content.setText(mData.get(position).getContent());
        //0、未使用，1、已过期，2、已使用
        if (mData.get(position).getType().equals("0")) {
            hoder.ll_selected.setVisibility(View.GONE);
            hoder.ll_use.setVisibility(View.VISIBLE);
            hoder.condition.setText("未使用");
            hoder.bed.setBackgroundResource(R.drawable.bj_yhj_wsy);
        } else if (mData.get(position).getType().equals("1")) {
            hoder.ll_use.setVisibility(View.GONE);
            hoder.ll_selected.setVisibility(View.VISIBLE);
            hoder.selected.setImageResource(R.drawable.icon_ygq);
            hoder.bed.setBackgroundResource(R.drawable.bj_yhj_ysy);
            hoder.condition.setText("已过期");
        } else if (mData.get(position).getType().equals("2")) {
            hoder.ll_use.setVisibility(View.GONE);
            hoder.ll_selected.setVisibility(View.VISIBLE);
            hoder.selected.setImageResource(R.drawable.icon_ysy);
            hoder.condition.setText("已使用");
            hoder.bed.setBackgroundResource(R.drawable.bj_yhj_ysy);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mData.get(position).getType().equals("0")) {
                } else if (mData.get(position).getType().equals("1")) {
                } else if (mData.get(position).getType().equals("0")) {
                }
            }
        });

        return view;
    }

    private static class ViewHolder {
        private TextView content;
        private TextView date;
        private TextView derate;
        private TextView condition;
        private Button use;
        private ImageView selected;
        private ImageView yixuanze;
        private LinearLayout bed;
        private LinearLayout ll_selected;
        private LinearLayout ll_use;
    }

}
