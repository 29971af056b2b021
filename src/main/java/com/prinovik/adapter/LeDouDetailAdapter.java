/*
 * Binds LeDouDetailBean rows (date, description and ledou change) into a list whose rows alternate
 * background colour.
 */
package com.prinovik.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovik.R;
import com.prinovik.entity.LeDouDetailBean;

import java.util.List;

public class LeDouDetailAdapter extends BaseQuickAdapter<LeDouDetailBean, BaseViewHolder> {
    public LeDouDetailAdapter(@Nullable List<LeDouDetailBean> data) {
        super(R.layout.recycler_item_ledou_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeDouDetailBean item) {
        helper.setText(R.id.tv_date,item.getDate());
        helper.setText(R.id.tv_desc,item.getDesc());
        helper.setText(R.id.tv_ledou_change,item.getLedou());

        // Even adapter positions get light_gray and odd ones white, so rows 0 and 2 are gray and
        // row 1 is white; both branches set a colour, so a recycled row never keeps the other one.
        if(helper.getAdapterPosition()%2 == 0){
            helper.setBackgroundRes(R.id.ll_item_bg,R.color.light_gray);
        }else{
            helper.setBackgroundRes(R.id.ll_item_bg,R.color.white);

        }
    }
}
