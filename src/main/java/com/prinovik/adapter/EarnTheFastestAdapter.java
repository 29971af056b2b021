/*
 * Binds MissonItem tasks to earn_fragment3_list_item rows. convert first shows or hides the
 * periods view according to the source, then fills in the gain text, subtitle and icon. It makes
 * the text backgrounds transparent for titled items and sets the title, adding a state tag for
 * show states 2, 3 and 5.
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
 * 最快得盆/最高得盆等任务列表的适配器
 */

public class EarnTheFastestAdapter extends BaseQuickAdapter<MissonItem, BaseViewHolder> {


    public EarnTheFastestAdapter(@Nullable List<MissonItem> data) {
        super(R.layout.earn_fragment3_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MissonItem item) {

        //任务显示状态
        String showstate = item.getShowState();

        //任务详情图标(时间/局数)
        if (!TextUtil.isEmpty(item.getIfrom())) {
            // Only "self" and "yuwanbox", in any case, change tv_num, and other sources leave it
            // as the recycled row had it. Here "yuwanbox" calls setVisible(false), which makes
            // tv_num INVISIBLE and keeps its space instead of removing it.
            if (item.getIfrom().equalsIgnoreCase("self")) {
                //时间
                helper.setText(R.id.tv_num, item.getPeriods());
                // setGone with true means visible, so the periods text is shown.
                helper.setGone(R.id.tv_num, true);
            } else if (item.getIfrom().equalsIgnoreCase("yuwanbox")) {
                //时间
                helper.setVisible(R.id.tv_num, false);
            }
        }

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
        // load on the recycled icon view.
        Glide.with(mContext).load(item.getImg()).apply(options).into((ImageView) helper.getView(R.id.iv_icon));

        // Transparent backgrounds apply only to a non-empty title; untitled items keep the
        // layout's backgrounds.
        if (!TextUtil.isEmpty(item.getTitle())) {
            helper.setBackgroundRes(R.id.tv_title, R.color.transparent);
            helper.setBackgroundRes(R.id.tv_desc, R.color.transparent);
            helper.setBackgroundRes(R.id.tv_sub_title, R.color.transparent);
        }

        //标题
        helper.setText(R.id.tv_title, item.getTitle());
        if (!TextUtil.isEmpty(showstate)) {
            // A non-numeric state throws NumberFormatException. Unlisted states (for example 4) or
            // an empty state show the plain title.
            switch (Integer.parseInt(showstate)) {
                case 1:
                    //不显示标志
                    helper.setText(R.id.tv_title, item.getTitle());
                    break;
                //待发
                case 2:
                    // A title "Daily" with state "2" shows "Daily-待发"; state "3" would give
                    // "Daily-测试".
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
