/*
 * Binds ManualBattingItem rows as betting number cells showing the number and its standard rate.
 * The number's background is coloured by whether the item holds a positive ledou value and by the
 * game type passed to the constructor. Taps on the number are forwarded, with the row's current
 * adapter position, to the LuckyBettingItemClickListener if one is set.
 */
package com.prinovik.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovik.R;
import com.prinovik.entity.ManualBattingItem;

import java.util.List;

public class LuckyBettingEditModeListAdapter extends BaseQuickAdapter<ManualBattingItem, BaseViewHolder> {

    private LuckyBettingItemClickListener mLuckyBettingItemClickListener;
    private String mType;

    public LuckyBettingEditModeListAdapter(@Nullable List<ManualBattingItem> data, String type) {
        super(R.layout.item_layout_betting_list, data);
        // The type is compared ignoring case, so "ISLUCKY" picks the same colour as "isLucky"; a
        // null type throws NullPointerException once a row with positive ledou is bound.
        mType = type;
    }

    public void setLuckyBettingItemClickListener(LuckyBettingItemClickListener luckyBettingItemClickListener) {
        mLuckyBettingItemClickListener = luckyBettingItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ManualBattingItem item) {
        helper.setText(R.id.tv_num, item.getNumber());
        helper.setText(R.id.tv_ratio, item.getStandardRate());
        //根据ledou 来判断，控制背景颜色
        if (item.getLedou() != null) {
            // ledou must parse as a decimal, or NumberFormatException is thrown. A null ledou shows
            // the grey background; a type matching none of the names leaves the background as it
            // was, so a recycled view keeps the previous row's colour.
            if (Double.parseDouble(item.getLedou()) > 0) {
                if (mType.equalsIgnoreCase("isLucky")) {
                    helper.setBackgroundRes(R.id.tv_num, R.drawable.lv);
                } else if (mType.equalsIgnoreCase("isfast")) {
                    helper.setBackgroundRes(R.id.tv_num, R.drawable.hong);
                } else if (mType.equalsIgnoreCase("jndluck")) {
                    helper.setBackgroundRes(R.id.tv_num, R.drawable.pink);
                } else if (mType.equalsIgnoreCase("sfluck")) {
                    // sfluck and paopao share the blue background.
                    helper.setBackgroundRes(R.id.tv_num, R.drawable.blue);
                }else if(mType.equalsIgnoreCase("paopao")){
                    helper.setBackgroundRes(R.id.tv_num, R.drawable.blue);
                }
            } else {
                helper.setBackgroundRes(R.id.tv_num, R.drawable.hui);
            }
        } else {
            helper.setBackgroundRes(R.id.tv_num, R.drawable.hui);
        }

        helper.setOnClickListener(R.id.tv_num, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLuckyBettingItemClickListener != null) {
                    // getAdapterPosition is read at tap time rather than at bind time, so the
                    // index stays right after rows are inserted or removed; the flag passed is
                    // always true.
                    mLuckyBettingItemClickListener.setViewBackGround(v, helper.getAdapterPosition(),true);
                }
            }
        });


    }

    public interface LuckyBettingItemClickListener {
        void setViewBackGround(View v, int adapterPosition, boolean isSetBackGround);
    }
}
