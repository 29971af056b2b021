/*
 * Binds a list of PersonListBean items to rows of person_item_layout through BaseQuickAdapter,
 * which inflates the row and calls convert once for each item it shows, filling an icon, a title
 * and a description.
 */
package com.prinovik.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovik.R;
import com.prinovik.entity.PersonListBean;

import java.util.List;

public class PersonListAdapter extends BaseQuickAdapter<PersonListBean, BaseViewHolder> {

    public PersonListAdapter(@Nullable List<PersonListBean> data) {
        super(R.layout.person_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonListBean item) {
        ImageView imageView = helper.getView(R.id.iv_icon);
        // Glide ties the request to this ImageView, so when a recycled row is bound again the new
        // load replaces the earlier one for that view.
        Glide.with(mContext).load(item.getIcon()).into(imageView);
        helper.setText(R.id.tv_title_one, item.getTitle());
        helper.setText(R.id.tv_title_two, item.getDesc());

    }
}
