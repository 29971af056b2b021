/*
 * Binds today's leaderboard entries to rows with BaseQuickAdapter, which inflates the item layout
 * and calls convert once per row. Rows alternate background color by position, the first three
 * positions show a medal image in place of the rank text, and every row shows the nickname, record
 * and award strings.
 */
package com.prinovik.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovik.R;
import com.prinovik.entity.BillBoardBeanToday;

import java.util.List;

public class BillBoardTodayAdapter extends BaseQuickAdapter<BillBoardBeanToday,BaseViewHolder> {

    public BillBoardTodayAdapter(@Nullable List<BillBoardBeanToday> data) {
        super(R.layout.item_layout_bill_board_today, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillBoardBeanToday item) {
        // Even adapter positions get light gray and odd ones white; the adapter position counts
        // every item the RecyclerView adapter holds, including any header views.
        if (helper.getAdapterPosition()%2==0){
            helper.setBackgroundRes(R.id.ll_bg,R.color.light_gray);
        }else {
            helper.setBackgroundRes(R.id.ll_bg,R.color.white);
        }

        // In this library setGone(id, true) makes a view visible and false hides it, so positions
        // 0 to 2 show their medal image and hide the rank text. Each branch sets both views
        // because a recycled row may have shown the other one.
        if (helper.getAdapterPosition()==0){
            helper.setImageResource(R.id.iv_number,R.drawable.billboard_first);
            helper.setGone(R.id.iv_number,true);
            helper.setGone(R.id.tv_number,false);
        }else if (helper.getAdapterPosition()==1){
            helper.setGone(R.id.tv_number,false);
            helper.setGone(R.id.iv_number,true);
            helper.setImageResource(R.id.iv_number,R.drawable.billboard_second);
        }else if (helper.getAdapterPosition()==2){
            helper.setGone(R.id.tv_number,false);
            helper.setGone(R.id.iv_number,true);
            helper.setImageResource(R.id.iv_number,R.drawable.billboard_third);

        }else {
            // From position 3 on, the medal is hidden and the rank comes from the entry's own
            // number text rather than from the position.
            helper.setGone(R.id.tv_number,true);
            helper.setGone(R.id.iv_number,false);
            helper.setText(R.id.tv_number, item.getNumber());
        }
        helper.setText(R.id.tv_nickname,item.getNickName());
        helper.setText(R.id.tv_record,item.getRecord());
        helper.setText(R.id.tv_award,item.getOwn());
    }

}
