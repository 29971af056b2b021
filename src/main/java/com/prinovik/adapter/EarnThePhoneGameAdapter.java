/*
 * Binds MissonItem tasks to earn_fragment3_list_item rows. convert fills in the gain text with a
 * "+" prefix, the subtitle and a rounded icon, and clears the text backgrounds for titled items.
 * It shows the periods only for the "self" source and hides them for "yuwanbox". It then sets the
 * title, adding a state tag for show states 2, 3 and 5.
 */
package com.prinovik.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovik.R;
import com.prinovik.entity.MissonItem;
import com.prinovik.util.CenterCropRoundCornerTransform;
import com.prinovik.util.TextUtil;

import java.util.List;

/**
 * 手机游戏获得盆
 */

public class EarnThePhoneGameAdapter extends BaseQuickAdapter<MissonItem, BaseViewHolder> {

    public EarnThePhoneGameAdapter(@Nullable List<MissonItem> data) {
        super(R.layout.earn_fragment3_list_item, data);
    }

    /**
     * BaseQuickAdapter calls this on every bind, so any view it leaves unset keeps the recycled
     * row's last state.
     */
    @Override
    protected void convert(BaseViewHolder helper, MissonItem item) {


        //任务显示状态
        String showstate = item.getShowState();

        //盆数
        if (!TextUtil.isEmpty(item.getGainDesc()))
            helper.setText(R.id.tv_desc, "+" + item.getGainDesc());
        else
            helper.setText(R.id.tv_desc, "");

        //子标题
        helper.setText(R.id.tv_sub_title, item.getSubtitle());
        //图片
        RequestOptions options =
                RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(10));
        // A new transform with argument 10 is built on each bind, and Glide replaces any earlier
        // request on the reused icon view.
        Glide.with(mContext).load(item.getImg()).apply(options).into((ImageView) helper.getView(R.id.iv_icon));

        // Only titled items get transparent text backgrounds; the others keep the layout's.
        if (!TextUtil.isEmpty(item.getTitle())) {
            helper.setBackgroundRes(R.id.tv_title, R.color.transparent);
            helper.setBackgroundRes(R.id.tv_desc, R.color.transparent);
            helper.setBackgroundRes(R.id.tv_sub_title, R.color.transparent);
        }

        //任务详情图标
        if (!TextUtil.isEmpty(item.getIfrom())) {
            // Source matching ignores case, and sources other than these two leave tv_num
            // untouched. setGone(true) shows the view, and setGone(false) makes it GONE.
            if (item.getIfrom().equalsIgnoreCase("self")) {
                //时间
                helper.setText(R.id.tv_num, item.getPeriods());
                helper.setGone(R.id.tv_num, true);
            } else if (item.getIfrom().equalsIgnoreCase("yuwanbox")) {
                //时间
                helper.setGone(R.id.tv_num, false);
            }
        }


        //标题
        helper.setText(R.id.tv_title, item.getTitle());
        if (!TextUtil.isEmpty(showstate)) {
            // A non-numeric state throws NumberFormatException. Unlisted states such as 4, or an
            // empty state, keep the plain title.
            switch (Integer.parseInt(showstate)) {
                case 1:
                    //不显示标志
                    helper.setText(R.id.tv_title, item.getTitle());
                    break;
                //待发
                case 2:
                    // A title "Daily" with state "2" becomes "Daily-待发".
                    helper.setText(R.id.tv_title, item.getTitle() + "-" + "待发");
                    break;
                case 3:
                    //测试

                    helper.setText(R.id.tv_title, item.getTitle() + "-" + "测试");
                    break;
                case 5:
                    //暂停
                    helper.setText(R.id.tv_title, item.getTitle() + "-" + "暂停");
                    break;
            }
        }

    }
}
