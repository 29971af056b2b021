/*
 * Binds NewTaskMissonItem entries to earn_fragment3_list_item rows. BaseQuickAdapter calls convert
 * for each bound row, which sets the title, gain text and periods, then loads the icon through
 * Glide with a rounded center crop.
 */
package com.prinovik.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovik.R;
import com.prinovik.entity.NewTaskMissonItem;
import com.prinovik.util.CenterCropRoundCornerTransform;

import java.util.List;

/**
 * 所有新手任务的适配器
 */

public class EarnMoneyAllNewTaskAdapter extends BaseQuickAdapter<NewTaskMissonItem, BaseViewHolder> {


    public EarnMoneyAllNewTaskAdapter(@Nullable List<NewTaskMissonItem> data) {
        super(R.layout.earn_fragment3_list_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewTaskMissonItem item) {

         helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_desc,item.getGainDesc());
        helper.setText(R.id.tv_num,item.getPeriods());

        RequestOptions options =
                RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(10));
        // mContext is the context held by BaseQuickAdapter. Glide ties the load to it and replaces
        // any earlier request on the recycled icon view.
        Glide.with(mContext).load(item.getImg()).apply(options).into((ImageView) helper.getView(R.id.iv_icon));


    }


}
