/*
 * Binds tomorrow's notice rows through BaseQuickAdapter's convert. It fills the same views as the
 * today adapter's layout, with a fixed date title and a status that depends on the show state.
 */
package com.prinovik.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovik.R;
import com.prinovik.entity.TomorrowNoticeBean;
import com.prinovik.util.CenterCropRoundCornerTransform;
import com.prinovik.util.DateUtil;
import com.prinovik.util.TextUtil;

import java.util.List;

/**
 * Tomorrow's notices, reusing the today_list_item layout. The constructor passes the given data on
 * as the initial rows.
 */
public class TomorrowNoticeAdapter extends BaseQuickAdapter<TomorrowNoticeBean, BaseViewHolder> {

    public TomorrowNoticeAdapter(@Nullable List<TomorrowNoticeBean> data) {
        super(R.layout.today_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TomorrowNoticeBean item) {
        RequestOptions options = RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(10));
        Glide.with(mContext).load(item.getImg()).apply(options).into((ImageView) helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_num,item.getPeriods());
        helper.setText(R.id.tv_title,item.getTitle());
        // The date title is the same fixed text for every row, and tv_data_title_tail is never
        // written here, so it keeps the layout's text.
        helper.setText(R.id.tv_data_title,"预计明天");
        // As in the today list, three zeros are appended to the date before HH:mm formatting, so
        // 3600 becomes "3600000".
        helper.setText(R.id.tv_data_time,DateUtil.formatter("HH:mm",item.getuDate()+"000"));
        if (!TextUtil.isEmpty(item.getTitle())){
            helper.setBackgroundRes(R.id.ll_notice_item_bg, R.color.transparent);
            helper.setBackgroundRes(R.id.tv_title, R.color.transparent);
            helper.setBackgroundRes(R.id.tv_status, R.color.transparent);
        }
        // Only states "1" and "2" change the status view; a null state throws
        // NullPointerException.
        if (item.getShowState().equals("1")) {
            helper.setText(R.id.tv_status,"立即试玩");
            helper.setBackgroundRes(R.id.tv_status, R.drawable.rightnow);//背景设置
        }else if (item.getShowState().equals("2")){
            helper.setBackgroundRes(R.id.tv_status, R.drawable.comingsoon);//背景设置
            helper.setText(R.id.tv_status,"即将上线");
        }
    }

}
