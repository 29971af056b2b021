/*
 * Binds RecommendBean items to search_hot_item rows, showing only each item's title through
 * BaseQuickAdapter.
 */
package com.prinovik.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovik.R;
import com.prinovik.entity.RecommendBean;

import java.util.List;

public class SearchHotAdapter extends BaseQuickAdapter<RecommendBean,BaseViewHolder> {
    public SearchHotAdapter(@Nullable List<RecommendBean> data) {
        super(R.layout.search_hot_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendBean item) {
        helper.setText(R.id.tv_title, item.getTitle());

    }
}
