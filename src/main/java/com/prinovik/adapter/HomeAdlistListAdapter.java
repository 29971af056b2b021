/*
 * Shows a list of ad images. Each HomeAdListBean image is loaded with Glide into the row's
 * ImageView, centre-cropped with rounded corners.
 */
package com.prinovik.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovik.R;
import com.prinovik.entity.HomeAdListBean;
import com.prinovik.util.CenterCropRoundCornerTransform;

import java.util.List;

/**
 * 广告列表
 */
public class HomeAdlistListAdapter extends BaseQuickAdapter<HomeAdListBean, BaseViewHolder> {

    /**
     * Refers to the same list passed to the base adapter; the constructor copies nothing.
     */
    private List data;
    public HomeAdlistListAdapter(@Nullable List<HomeAdListBean> data){
        super(R.layout.home_adlist_list_item,data);
        this.data=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeAdListBean item) {
        // A new transform and options object is built for each bound row, with 10 handed to
        // CenterCropRoundCornerTransform as its corner value.
        RequestOptions options= RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(10));
        Glide.with(mContext).load(item.getImg()).apply(options).into((ImageView) helper.getView(R.id.iv_img));
    }
}
