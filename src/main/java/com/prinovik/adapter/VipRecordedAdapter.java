/*
 * Binds past VIP records to rows: the name as the title, the day count in parentheses such as
 * (30天), and the bean's date range as the term text.
 */
package com.prinovik.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovik.R;
import com.prinovik.entity.VipRecordedBean;

import java.util.List;

public class VipRecordedAdapter extends BaseQuickAdapter<VipRecordedBean, BaseViewHolder> {
    public VipRecordedAdapter(@Nullable List<VipRecordedBean> data) {
        super(R.layout.vip_recorded_item_layout,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipRecordedBean item) {
        helper.setText(R.id.tv_title,item.getName());
        helper.setText(R.id.tv_day,"("+item.getDays()+"天)");
        helper.setText(R.id.tv_term,item.getDates());
    }
}
