/*
 * Lays out withdrawal amount options, each row showing two amount texts and a currency label from
 * a CashItem. One index, set through selected, is drawn highlighted and all other rows plain.
 * Views are reused through a holder in the view's tag, and a caller can register a
 * CashMoneyItemInterface callback that takes a row's layout, position and text views.
 */
package com.prinovik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinovik.R;
import com.prinovik.entity.CashItem;

import java.util.List;

/**
 * 提现
 */
public class CashAdapter extends BaseAdapter {
    private Context context;
    private List<CashItem> mData;
    /**
     * Index of the highlighted row; -1 matches no position, so nothing is highlighted until
     * selected is called.
     */
    private int tempPosition = -1;

    public CashMoneyItemInterface mCashMoneyItemInterface;

    public CashAdapter(Context context, List<CashItem> list) {
        this.context = context;
        mData = list;
    }

    @Override
    public int getCount() {
        // Both branches give the list size, so an empty list shows no rows and a null list throws.
        return mData.size() == 0 ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setCashMoneyItemInterface(CashMoneyItemInterface CashMoneyItemInterface) {
        mCashMoneyItemInterface = CashMoneyItemInterface;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder hoder;
        if (view == null) {
            view = View.inflate(context, R.layout.cash_item, null);
            hoder = new ViewHolder();
            hoder.money1 = (TextView) view.findViewById(R.id.money1);
            hoder.money2 = (TextView) view.findViewById(R.id.money2);
            hoder.tv_yuan = (TextView) view.findViewById(R.id.tv_yuan);
            hoder.ll = (LinearLayout) view.findViewById(R.id.ll);
            view.setTag(hoder);
        } else {
            hoder = (ViewHolder) view.getTag();
        }
        // Both branches set the background and all three text colors, so a reused row never keeps
        // the highlight from another position.
        if (tempPosition == position) {
            hoder.ll.setBackgroundResource(R.drawable.cash_press);
            hoder.money1.setTextColor(Color.parseColor("#F85558"));
            hoder.money2.setTextColor(Color.parseColor("#F85558"));
            hoder.tv_yuan.setTextColor(Color.parseColor("#F85558"));
        } else {
            hoder.money1.setTextColor(Color.parseColor("#535572"));
            hoder.money2.setTextColor(Color.parseColor("#999999"));
            hoder.tv_yuan.setTextColor(Color.parseColor("#535572"));
            hoder.ll.setBackgroundResource(R.drawable.cash_non);
        }
        hoder.money1.setText(mData.get(position).getMoney1());
        hoder.money2.setText(mData.get(position).getMoney2());
        return view;
    }

    /**
     * Only stores the index; the highlight moves when rows are bound again, so the caller must
     * call notifyDataSetChanged after this for the change to show.
     */
    public void selected(int position) {
        tempPosition = position;
    }

    private static class ViewHolder {
        private TextView money1;
        private TextView money2;
        private TextView tv_yuan;
        private LinearLayout ll;
    }

    /**
     * Callback shape for a tapped amount row, handing over the row's layout, its position and its
     * three text views.
     */
    public interface CashMoneyItemInterface {
        void click(LinearLayout ll, int position, TextView money1, TextView money2, TextView tv_yuan);
    }


}
