/*
 * Binds each UnionBean to a union_item_layout row, showing its title and its icon image.
 */
package com.prinovik.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovik.R;
import com.prinovik.entity.UnionBean;

import java.util.List;

public class UnionAdapter extends BaseQuickAdapter<UnionBean, BaseViewHolder> {
    public UnionAdapter(@Nullable List<UnionBean> data) {
        super(R.layout.union_item_layout,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnionBean item) {
        // Glide loads the icon asynchronously and cancels any earlier request on the recycled
        // iv_icon before starting this one.
        Glide.with(mContext).
                load(item.getIcon()).into((ImageView) helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_title,item.getTitle());
    }
}
