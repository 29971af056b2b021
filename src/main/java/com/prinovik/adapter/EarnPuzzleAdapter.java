/*
 * Binds MissonItem tasks to earn_fragment3_list_item rows. convert fills in the gain text,
 * subtitle and icon, and clears the text backgrounds once a title exists. It then shows or hides
 * the periods view according to the item's source. Finally it sets the title, adding a state tag
 * for show states 2, 3 and 5.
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
 * 做任务获得盆
 */

public class EarnPuzzleAdapter extends BaseQuickAdapter<MissonItem, BaseViewHolder> {

    public EarnPuzzleAdapter(@Nullable List<MissonItem> data) {
        super(R.layout.earn_fragment3_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MissonItem item) {

        // The state is read here but used only at the end, after the title has been set to its
        // plain form; a gain of "50" shows as "+50".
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
        Glide.with(mContext).load(item.getImg()).apply(options).into((ImageView) helper.getView(R.id.iv_icon));

        // Backgrounds become transparent only for a non-empty title. Otherwise the layout's own
        // backgrounds stay, and a recycled row whose backgrounds were already cleared keeps them
        // cleared.
        if (!TextUtil.isEmpty(item.getTitle())) {
            helper.setBackgroundRes(R.id.tv_title, R.color.transparent);
            helper.setBackgroundRes(R.id.tv_desc, R.color.transparent);
            helper.setBackgroundRes(R.id.tv_sub_title, R.color.transparent);
        }

        //任务详情图标(时间)
        if (!TextUtil.isEmpty(item.getIfrom())) {
            // Only "self" and "yuwanbox" are handled, in any letter case. Any other source, or
            // none, leaves tv_num with the text and visibility the recycled row last had.
            if (item.getIfrom().equalsIgnoreCase("self")) {
                //时间
                helper.setText(R.id.tv_num, item.getPeriods());
                // setGone with true makes the view visible; the "yuwanbox" branch passes false,
                // which sets it GONE.
                helper.setGone(R.id.tv_num, true);
            } else if (item.getIfrom().equalsIgnoreCase("yuwanbox")) {
                //时间
                helper.setGone(R.id.tv_num, false);
            }
        }



        //标题
        helper.setText(R.id.tv_title, item.getTitle());
        if (!TextUtil.isEmpty(showstate)) {
            // A non-numeric state throws NumberFormatException. States other than 1, 2, 3 and 5
            // keep the plain title, as does an empty state.
            switch (Integer.parseInt(showstate)) {
                case 1:
                    //不显示标志
                    helper.setText(R.id.tv_title, item.getTitle());
                    break;
                //待发
                case 2:
                    // For example, a title "Daily" with state "2" shows as "Daily-待发".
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
