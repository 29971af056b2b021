/*
 * Binds each message to the message_item layout, filling sender, date and content. Items of type
 * "1" hide the picture. Any other type shows it and loads the item's image with Glide, using a
 * center-crop rounded-corner transform.
 */
package com.prinovik.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovik.R;
import com.prinovik.entity.MessageItem;
import com.prinovik.util.CenterCropRoundCornerTransform;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageItem, BaseViewHolder> {
    public MessageAdapter(@Nullable List<MessageItem> data) {
        super(R.layout.message_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageItem item) {
        helper.setText(R.id.tv_from, item.getForm());
        helper.setText(R.id.tv_date, item.getDate());
        helper.setText(R.id.tv_content, item.getContent());
        // setGone(id, false) hides the picture for type "1". Passing true makes it visible before
        // Glide loads into it.
        if (item.getType().equals("1")) {
            helper.setGone(R.id.img_pic, false);
        } else {
            helper.setGone(R.id.img_pic, true);
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(
                    12));//边角弧度
            Glide.with(mContext).load(item.getImg()).apply(requestOptions).into((ImageView) helper.getView(R.id.img_pic));
        }
    }
}
