/*
 * Binds notice rows through BaseQuickAdapter, which calls convert for each row with that row's
 * TodayNoticeBean. convert loads a rounded icon, fills in the period, title and formatted time,
 * and switches the status texts and backgrounds according to the show state.
 */
package com.prinovik.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovik.R;
import com.prinovik.entity.TodayNoticeBean;
import com.prinovik.util.CenterCropRoundCornerTransform;
import com.prinovik.util.DateUtil;
import com.prinovik.util.TextUtil;

import java.util.List;

/**
 * Today's launch notices. The constructor passes the given data to the superclass, so the adapter
 * starts with those rows.
 */
public class TodayNoticeAdapter extends BaseQuickAdapter<TodayNoticeBean, BaseViewHolder> {

    public TodayNoticeAdapter(@Nullable List<TodayNoticeBean> data) {
        super(R.layout.today_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TodayNoticeBean item) {
        // New request options, with the rounding transform built from 10, are created on every
        // bind.
        RequestOptions options = RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(10));
        Glide.with(mContext).load(item.getImg()).apply(options).into((ImageView) helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_num,item.getPeriods());//期数
        helper.setText(R.id.tv_title,item.getTitle());//标题
        // Appending "000" multiplies the date by a thousand as text, so 86400 becomes "86400000"
        // before DateUtil.formatter formats it as HH:mm.
        helper.setText(R.id.tv_data_time, DateUtil.formatter("HH:mm",item.getuDate()+"000"));//时间
        if (!TextUtil.isEmpty(item.getTitle())){
            helper.setBackgroundRes(R.id.ll_notice_item_bg, R.color.transparent);//通知背景透明蒙版
            helper.setBackgroundRes(R.id.tv_title, R.color.transparent);
            helper.setBackgroundRes(R.id.tv_status, R.color.transparent);
        }
        //当前是此时状态
        if (item.getShowState().equals("1")) {
            // Show state "1" sets all four status fields. A null state throws NullPointerException
            // at the equals call, and states other than 1 and 2 leave these views as a recycled
            // row set them.
            helper.setText(R.id.tv_data_title,"今天");
            helper.setText(R.id.tv_status,"立即试玩");
            helper.setBackgroundRes(R.id.tv_status, R.drawable.rightnow);//背景设置
            helper.setText(R.id.tv_data_title_tail,"已上线");

            //预告状态
        }else if (item.getShowState().equals("2")){
            helper.setBackgroundRes(R.id.tv_status, R.drawable.comingsoon);//背景设置
            helper.setText(R.id.tv_data_title,"预计今天");
            helper.setText(R.id.tv_status,"即将上线");
            // Clearing the tail text keeps a recycled state-1 row's text from showing on a state-2
            // row.
            helper.setText(R.id.tv_data_title_tail,"");
        }
    }

}
