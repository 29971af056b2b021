/*
 * Lists custom betting modes for editing, with every row styled alike: white title text on the
 * custom-mode background. A click anywhere on the row background reports the view and the current
 * adapter position to an optional listener.
 */
package com.prinovik.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovik.R;
import com.prinovik.entity.BettingCustomModeListEditBean;

import java.util.List;

/**
 * 自定义模式adapter
 */
public class BettingCustomModeListAdapter extends BaseQuickAdapter<BettingCustomModeListEditBean, BaseViewHolder> {
    private LuckyBettingeditItemClickListener mLuckyBettingItemClickListener;

    public BettingCustomModeListAdapter(@Nullable List<BettingCustomModeListEditBean> data) {
        super(R.layout.item_layout_bcml, data);
    }

    public interface LuckyBettingeditItemClickListener {
        void setItemClicked(View v, int position);
    }

    public void setLuckyBettingeditItemClickListener(LuckyBettingeditItemClickListener mLuckyBettingItemClickListener) {
        this.mLuckyBettingItemClickListener = mLuckyBettingItemClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, BettingCustomModeListEditBean item) {
        // Colour and background are set on every bind, so recycled rows never keep styling from
        // another row.
        helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.white));
        helper.setBackgroundRes(R.id.ll_bg, R.drawable.model_team_custom);
        helper.setText(R.id.tv_title, item.getTitle());

        helper.setOnClickListener(R.id.ll_bg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLuckyBettingItemClickListener != null) {
                    // The position is taken at click time, so it follows rows that have moved;
                    // clicks are dropped while no listener is set.
                    mLuckyBettingItemClickListener.setItemClicked(v, helper.getAdapterPosition());
                }
            }
        });

    }
}
