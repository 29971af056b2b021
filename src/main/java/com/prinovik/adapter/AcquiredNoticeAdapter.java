/*
 * Binds notice entries to rows with a rounded-corner thumbnail loaded by Glide, the period number,
 * the title, a fixed caption, a time of day and a status badge chosen by the entry's showState.
 */
package com.prinovik.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovik.R;
import com.prinovik.entity.AcquiredNoticeBean;
import com.prinovik.util.CenterCropRoundCornerTransform;
import com.prinovik.util.DateUtil;
import com.prinovik.util.TextUtil;

import java.util.List;

public class AcquiredNoticeAdapter extends BaseQuickAdapter<AcquiredNoticeBean, BaseViewHolder> {

    public AcquiredNoticeAdapter(@Nullable List<AcquiredNoticeBean> data) {
        super(R.layout.today_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AcquiredNoticeBean item) {
        RequestOptions options = RequestOptions.bitmapTransform(
                new CenterCropRoundCornerTransform(10));
        Glide.with(mContext).load(item.getImg()).apply(options).into((ImageView) helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_num, item.getPeriods());
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_data_title, "预计后天");
        // Appending "000" multiplies the numeric uDate string by 1000, so "1500" becomes "1500000"
        // before it is formatted as hours and minutes.
        helper.setText(R.id.tv_data_time, DateUtil.formatter("HH:mm", item.getuDate() + "000"));
        //背景去除
        if (!TextUtil.isEmpty(item.getTitle())) {
            // With a title present, the row, title and status backgrounds are set transparent;
            // nothing here restores them when a title is empty.
            helper.setBackgroundRes(R.id.ll_notice_item_bg, R.color.transparent);
            helper.setBackgroundRes(R.id.tv_title, R.color.transparent);
            helper.setBackgroundRes(R.id.tv_status, R.color.transparent);
        }
        // showState "1" gives the try-now badge and "2" the coming-soon badge; any other value
        // leaves the badge as it was last bound, and a null showState throws.
        if (item.getShowState().equals("1")) {
            helper.setText(R.id.tv_status, "立即试玩");
            helper.setBackgroundRes(R.id.tv_status, R.drawable.rightnow);
        } else if (item.getShowState().equals("2")) {
            helper.setBackgroundRes(R.id.tv_status, R.drawable.comingsoon);
            helper.setText(R.id.tv_status, "即将上线");
        }
    }
}
