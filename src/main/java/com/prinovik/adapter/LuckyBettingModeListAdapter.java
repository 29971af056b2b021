/*
 * Binds ManualBattingItem rows as number cells showing the number and standard rate. The number's
 * background is coloured from the item's ledou value and the game type given to the constructor. A
 * tap on the number reports the view and its current adapter position to the
 * LuckyBettingItemClickListener, when one is set.
 */
package com.prinovik.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovik.R;
import com.prinovik.entity.ManualBattingItem;

import java.util.List;

public class LuckyBettingModeListAdapter extends BaseQuickAdapter<ManualBattingItem, BaseViewHolder> {

    private LuckyBettingItemClickListener mLuckyBettingItemClickListener;

    private String mtype;

    public LuckyBettingModeListAdapter(@Nullable List<ManualBattingItem> data, String type) {
        super(R.layout.item_layout_betting_list, data);
        mtype = type;
    }

    public void setLuckyBettingItemClickListener(LuckyBettingItemClickListener luckyBettingItemClickListener) {
        mLuckyBettingItemClickListener = luckyBettingItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ManualBattingItem item) {
        helper.setText(R.id.tv_num, item.getNumber());
        helper.setText(R.id.tv_ratio, item.getStandardRate());

        // With a null ledou the hui background is shown, as for a value of zero or below.
        if(item.getLedou()!=null){
            // ledou must parse as a decimal or NumberFormatException is thrown; a value such as
            // "0" or "-1" gets hui, while "5" takes the type's colour.
            if (Double.parseDouble(item.getLedou()) >0) {
                // Types are matched ignoring case; a type matching none of the five names sets no
                // background, so a recycled cell keeps its earlier colour.
                if (mtype.equalsIgnoreCase("isLucky")){
                    helper.setBackgroundRes(R.id.tv_num,R.drawable.lv);
                }else if(mtype.equalsIgnoreCase("isfast")){
                    helper.setBackgroundRes(R.id.tv_num,R.drawable.hong);
                }else if(mtype.equalsIgnoreCase("jndluck")){
                    helper.setBackgroundRes(R.id.tv_num,R.drawable.pink);
                }else if(mtype.equalsIgnoreCase("sfluck")){
                    helper.setBackgroundRes(R.id.tv_num,R.drawable.blue);
                }else if(mtype.equalsIgnoreCase("paopao")){
                    helper.setBackgroundRes(R.id.tv_num,R.drawable.blue);
                }
            } else {
                helper.setBackgroundRes(R.id.tv_num,R.drawable.hui);
            }
        } else {
            helper.setBackgroundRes(R.id.tv_num,R.drawable.hui);
        }

        helper.setOnClickListener(R.id.tv_num, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLuckyBettingItemClickListener != null) {
                    // The position is read at tap time, so it follows inserts and removals made
                    // after binding; the flag passed is always true.
                    mLuckyBettingItemClickListener.setViewBackGround(v, helper.getAdapterPosition(),true);
                }
            }
        });


    }

    public interface LuckyBettingItemClickListener {
        void setViewBackGround(View v, int adapterPosition, boolean isSetBackGround);
    }
}
