/*
 * Binds RecreatBean.AppReturnDownListBean items to recreat_adapter_item_layout rows through
 * BaseQuickAdapter. Each row shows an image loaded by Glide, a title and the item's comment as its
 * description.
 */
package com.prinovik.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovik.R;
import com.prinovik.entity.RecreatBean;

import java.util.List;

public class RecreatationAdapter extends BaseQuickAdapter<RecreatBean.AppReturnDownListBean, BaseViewHolder> {

    public RecreatationAdapter(@Nullable List<RecreatBean.AppReturnDownListBean> data) {
        super(R.layout.recreat_adapter_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecreatBean.AppReturnDownListBean item) {
        ImageView imageView = helper.getView(R.id.iv_icon);
        // Glide loads the image into the row's ImageView, replacing any earlier request for that
        // view when it is recycled.
        Glide.with(mContext).load(item.getImg()).into(imageView);
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_desc, item.getComment());

    }
}
