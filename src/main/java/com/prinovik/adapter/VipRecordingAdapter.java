/*
 * Binds current VIP records, showing the day count with a 天 suffix, the term text, and a
 * background image loaded as a bitmap onto the rl_bg layout. Because rows are recycled, the Glide
 * target from the previous bind is kept in rl_bg's tag and cleared before a new load starts.
 */
package com.prinovik.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovik.R;
import com.prinovik.entity.VipRecordingBean;
import com.prinovik.util.LogUtil;

import java.util.List;

public class VipRecordingAdapter extends BaseQuickAdapter<VipRecordingBean, BaseViewHolder> {
    public VipRecordingAdapter(@Nullable List<VipRecordingBean> data) {
        super(R.layout.vip_cording_item_layout,data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, VipRecordingBean item) {
        helper.setText(R.id.tv_deadline,item.getDays()+"天");
        helper.setText(R.id.tv_term,item.getDates());
        LogUtil.dTag("image",item.getiVipKBGIcon());
        final View bg = helper.getView(R.id.rl_bg);
        Object previous = bg.getTag(R.id.rl_bg);
        // The card shows no background until the new bitmap arrives, so the previous item's image
        // never stays on a recycled row.
        bg.setBackground(null);
        if (previous instanceof SimpleTarget) {
            Glide.with(mContext).clear((SimpleTarget<?>) previous);
        }
        // The bitmap becomes a BitmapDrawable and is set as the layout's background, because rl_bg
        // is not an ImageView that Glide could load into directly.
        SimpleTarget<Bitmap> target = Glide.with(mContext)
                .asBitmap()
                .load(item.getiVipKBGIcon())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<
                            ? super Bitmap> transition) {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable
                                (resource);
                        bg.setBackground(bitmapDrawable);

                    }
                });
        // The target is tagged under the view's own id, so the next bind on this holder can find
        // it and cancel it.
        bg.setTag(R.id.rl_bg, target);
    }
}
