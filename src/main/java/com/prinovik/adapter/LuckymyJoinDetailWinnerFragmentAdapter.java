/*
 * Binds LuckyMyJoinWinnerFragmentBean rows into item_layout_lucky_join_f_adapter through
 * BaseQuickAdapter. convert stripes each row and fills three text views from the bean.
 */
package com.prinovik.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovik.R;
import com.prinovik.entity.LuckyMyJoinWinnerFragmentBean;

import java.util.List;

public class LuckymyJoinDetailWinnerFragmentAdapter extends BaseQuickAdapter<LuckyMyJoinWinnerFragmentBean, BaseViewHolder> {

    public LuckymyJoinDetailWinnerFragmentAdapter(@Nullable List<LuckyMyJoinWinnerFragmentBean> data) {
        super(R.layout.item_layout_lucky_join_f_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LuckyMyJoinWinnerFragmentBean item) {
        // Parity of the adapter position chooses the stripe: position 0 is white and position 1 is
        // light gray.
        if (helper.getAdapterPosition() % 2 == 0) {
            helper.setBackgroundRes(R.id.ll_item_bg, R.color.white);
        } else {
            helper.setBackgroundRes(R.id.ll_item_bg, R.color.light_gray);
        }
        // The bean's name, joined and owned strings go straight into the views, with no
        // formatting.
        helper.setText(R.id.tv_nick_name,item.getName());
        helper.setText(R.id.tv_my_join,item.getMyJoin());
        helper.setText(R.id.tv_my_own,item.getMyOwn());
    }
}
