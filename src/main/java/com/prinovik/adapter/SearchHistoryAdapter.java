/*
 * Binds SearchHistoryBean items to search_hot_item rows, the same layout SearchHotAdapter uses,
 * showing only each item's title.
 */
package com.prinovik.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovik.R;
import com.prinovik.entity.SearchHistoryBean;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<SearchHistoryBean, BaseViewHolder> {

    public SearchHistoryAdapter(@Nullable List<SearchHistoryBean> data) {
        super(R.layout.search_hot_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchHistoryBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
    }
}
