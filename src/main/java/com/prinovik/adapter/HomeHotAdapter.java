/*
 * Binds hot-topic rows from HomeHotBean: a title, a subtitle, an optional award and period, and an
 * image loaded with Glide with rounded corners.
 */
package com.prinovik.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovik.R;
import com.prinovik.entity.HomeHotBean;
import com.prinovik.util.CenterCropRoundCornerTransform;
import com.prinovik.util.TextUtil;

import java.util.List;

/**
 * 热点列表
 */
public class HomeHotAdapter extends BaseQuickAdapter<HomeHotBean, BaseViewHolder> {
    public HomeHotAdapter(@Nullable List<HomeHotBean> data){
        super(R.layout.home_hot_item,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, HomeHotBean item) {
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_desc,item.getSubtitle());


        // The award and period text are set only when the gain description is non-empty. Otherwise
        // they are cleared.
        if(!TextUtil.isEmpty(item.getGainDes())){
            // The gain text is prefixed with a plus sign, so "5" shows as "+5".
            helper.setText(R.id.tv_award,"+"+item.getGainDes());
            helper.setText(R.id.tv_num,item.getPeriods());
        }else{
            helper.setText(R.id.tv_award,"");
            helper.setText(R.id.tv_num,"");
        }
        // Glide loads the image asynchronously into the row's icon view, using the same
        // rounded-corner transform as the ad list.
        RequestOptions options=RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(10));
        Glide.with(mContext).load(item.getImg()).apply(options).into((ImageView) helper.getView(R.id.iv_icon));
        // Backgrounds become transparent only when a title exists. With an empty title, the three
        // views keep whatever background the layout or an earlier bind gave them.
        if(!TextUtil.isEmpty(item.getTitle())){
            helper.setBackgroundRes(R.id.tv_title, R.color.transparent);
            helper.setBackgroundRes(R.id.tv_desc, R.color.transparent);
            helper.setBackgroundRes(R.id.tv_award, R.color.transparent);
        }
    }
}
