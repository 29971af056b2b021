/*
 * Shows each VIP level's icon in vip_icon_item_layout by loading its icon URL into iv_icon with
 * Glide; no text or click handling is bound here.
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

public class VipIconAdapter extends BaseQuickAdapter<RecreatBean.AppReturnVipListBean, BaseViewHolder> {
    public VipIconAdapter(@Nullable List<RecreatBean.AppReturnVipListBean> data) {
        super(R.layout.vip_icon_item_layout,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecreatBean.AppReturnVipListBean item) {
        // Glide cancels any earlier request on the recycled ImageView before it starts this load.
        Glide.with(mContext).load(item.getVipIcon()).into((ImageView) helper.getView(R.id.iv_icon));
    }
}
