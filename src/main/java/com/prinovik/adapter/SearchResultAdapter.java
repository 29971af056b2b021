/*
 * Binds SearchBean items to search_result_item rows. Each row gets a title, a subtitle, a gain
 * label, a period count and an image that Glide crops and rounds through
 * CenterCropRoundCornerTransform.
 */
package com.prinovik.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovik.R;
import com.prinovik.entity.SearchBean;
import com.prinovik.util.CenterCropRoundCornerTransform;

import java.util.List;

public class SearchResultAdapter extends BaseQuickAdapter<SearchBean, BaseViewHolder> {
    public SearchResultAdapter(@Nullable List<SearchBean> data) {
        super(R.layout.search_result_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_sub_title, item.getSubtitle());
        // The gain description is prefixed with "+", so "5" shows as "+5".
        helper.setText(R.id.tv_award, "+"+item.getGainDes());
        helper.setText(R.id.tv_num, item.getPeriods());
        ImageView imageView = helper.getView(R.id.iv_icon);
        // The transform is built with 10 on each bind and applied to every image load in these
        // rows.
        RequestOptions optiosn = RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(10));
        Glide.with(mContext).load(item.getImg()).apply(optiosn).into(imageView);
    }
}
