/*
 * Shows turntable cells, each taking its image from its own item's array.
 */
package com.prinovik.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovik.R;
import com.prinovik.entity.TurnTableBean;

import java.util.List;

public class TurnTableAdapter extends BaseQuickAdapter<TurnTableBean, BaseViewHolder> {

    public TurnTableAdapter(@Nullable List<TurnTableBean> data) {
        super(R.layout.turntable_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TurnTableBean item) {
        // The image resource is the item's array entry at this row's adapter position, so the
        // array must have more entries than the position.
        helper.setImageResource(R.id.tv_item,item.getArray()[helper.getAdapterPosition()]);
    }
}
