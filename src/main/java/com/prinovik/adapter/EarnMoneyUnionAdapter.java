/*
 * Binds MissonItem entries to union_item rows. convert sets the title and award text, then Glide
 * loads the icon as-is, with no rounded transform.
 */
package com.prinovik.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovik.R;
import com.prinovik.entity.MissonItem;

import java.util.List;

public class EarnMoneyUnionAdapter extends BaseQuickAdapter<MissonItem, BaseViewHolder> {


    public EarnMoneyUnionAdapter(@Nullable List<MissonItem> data) {
        // The list may be null, and the layout id given here is inflated for every row.
        super(R.layout.union_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MissonItem item) {

        helper.setText(R.id.tv_title, item.getTitle());

        helper.setText(R.id.tv_award, item.getAward());

        Glide.with(mContext).load(item.getImg()).into((ImageView) helper.getView(R.id.iv_icon));


    }


}
