/*
 * Lists custom betting modes in which the first adapter position always acts as an add-new-mode
 * entry with fixed text and its own background, while later rows show the item's title. Clicks on
 * a row's title are passed, with the row's current adapter position, to an optional listener.
 */
package com.prinovik.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovik.R;
import com.prinovik.entity.BettingCustomModeListBean;

import java.util.List;

/**
 * 自定义模式adapter
 */
public class BettingCustomModeBettingListAdapter extends BaseQuickAdapter<BettingCustomModeListBean, BaseViewHolder> {
    private LuckyBettingCustomItemClickListener mLuckyBettingItemClickListener;

    public BettingCustomModeBettingListAdapter(@Nullable List<BettingCustomModeListBean> data) {
        super(R.layout.item_layout_bcml, data);
    }

    public interface LuckyBettingCustomItemClickListener {
        void setItemClicked(View v, int position);
    }

    public void setLuckyBettingItemClickListener(LuckyBettingCustomItemClickListener mLuckyBettingItemClickListener) {
        this.mLuckyBettingItemClickListener = mLuckyBettingItemClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, BettingCustomModeListBean item) {
        // Position 0 never shows its bean's title, so the data list's first element only holds the
        // place of the add entry.
        if (helper.getAdapterPosition()==0){
            helper.setText(R.id.tv_title,"添加新模式");
            helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.white));
            helper.setBackgroundRes(R.id.ll_bg, R.drawable.custom_model_item_first);
        }else {
            helper.setBackgroundRes(R.id.ll_bg, R.drawable.model_team_custom);
            helper.setText(R.id.tv_title, item.getTitle());
        }
        helper.setOnClickListener(R.id.tv_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLuckyBettingItemClickListener != null) {
                    // The position is read when the click happens rather than captured at bind
                    // time, so it stays correct after rows move; with no listener set the click
                    // does nothing.
                    mLuckyBettingItemClickListener.setItemClicked(v, helper.getAdapterPosition());
                }
            }
        });

    }
}
