/*
 * Shows balance change entries in a list, with BaseQuickAdapter calling convert per row. Each row
 * shows the description and date, and the amount with a sign and a color that depend on whether it
 * is below zero.
 */
package com.prinovik.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovik.R;
import com.prinovik.base.MyApplication;
import com.prinovik.entity.AccountDetailBean;

import java.util.List;

/**
 *泡泡详情列表
 */
public class BubbleDetailsAdapter extends BaseQuickAdapter<AccountDetailBean, BaseViewHolder> {


    public BubbleDetailsAdapter(@Nullable List<AccountDetailBean> data) {
        super(R.layout.bubble_detail_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountDetailBean item) {

        // The string "0" skips parsing and keeps gold at 0; any other value is parsed as a long,
        // so a non-numeric value throws NumberFormatException and a null value throws before
        // parsing.
        long gold = 0;
        if (!item.getEGold().equalsIgnoreCase("0")) {
            gold = Long.parseLong(item.getEGold());
        }
        helper.setText(R.id.tv_title, item.getEDesc());
        helper.setText(R.id.tv_time, item.getEDate());
        // Non-negative amounts get a leading plus and red text, negative ones keep their minus
        // sign and get green text: "25" shows "+25", "-10" shows "-10", and "0" shows "+0".
        helper.setText(R.id.tv_money, (gold >= 0 ? "+" : "") + gold + "");
        if (gold >= 0) {
            helper.setTextColor(R.id.tv_money, MyApplication.getContext().getResources().getColor(R.color.app_red));
        } else {
            helper.setTextColor(R.id.tv_money, MyApplication.getContext().getResources().getColor(R.color.app_green));
        }
    }
}
