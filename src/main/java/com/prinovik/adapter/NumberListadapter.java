/*
 * Binds NumberListBean rows into rv_number_list_item, setting the title and description and
 * picking a background and an icon from the item's keyword.
 */
package com.prinovik.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovik.R;
import com.prinovik.entity.NumberListBean;

import java.util.List;

public class NumberListadapter extends BaseQuickAdapter<NumberListBean, BaseViewHolder> {

    public NumberListadapter(@Nullable List<NumberListBean> data) {
        super(R.layout.rv_number_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NumberListBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_desc, item.getDesc());
        // keyword must not be null. Matching ignores case, so "FAST" and "fast" pick the same
        // style. A keyword outside the five checked sets neither the background nor the icon, so
        // the reused row keeps what it showed before.
        String keyword = item.getKeyword();
        if (keyword.equalsIgnoreCase("fast")) { //快速
            helper.setBackgroundRes(R.id.rl_layout, R.drawable.ng_rl_bg_rapid);
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_jisu);
        } else if (keyword.equalsIgnoreCase("jndluck")) { //开心
            helper.setBackgroundRes(R.id.rl_layout, R.drawable.ng_rl_bg_happys);
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_happy);
        } else if (keyword.equalsIgnoreCase("sfluck")) { //三方
            helper.setBackgroundRes(R.id.rl_layout, R.drawable.ng_rl_bg_sanfang);
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_third);
        } else if (keyword.equalsIgnoreCase("luck")) { //三星
            helper.setBackgroundRes(R.id.rl_layout, R.drawable.ng_rl_bg_lucky);
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_sanxing);
        } else if (keyword.equalsIgnoreCase("animal")) { //十二生肖
            helper.setBackgroundRes(R.id.rl_layout, R.drawable.ng_rl_bg_animals);
            helper.setImageResource(R.id.iv_icon, R.drawable.animal_img);
        }
    }
}
