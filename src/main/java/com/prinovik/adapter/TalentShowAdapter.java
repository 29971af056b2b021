/*
 * Fills a ranking list of TalentItem rows with an order number, nickname, earnings, reward text
 * and a head portrait loaded by Glide. Row views are recycled through a ViewHolder kept in the
 * view's tag, and each bind reads the item at the position again for every field.
 */
package com.prinovik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prinovik.R;
import com.prinovik.entity.TalentItem;
import com.zfancy.widget.CircleImageView;

import java.util.List;

public class TalentShowAdapter extends BaseAdapter {
    private Context context;
    private List<TalentItem> mData;

    public TalentShowAdapter(Context context, List<TalentItem> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.earn_talent_show_item, null);
            holder = new ViewHolder();
            holder.perNickName = convertView.findViewById(R.id.talent_item_nickname);
            holder.perEarn = convertView.findViewById(R.id.talent_item_earn);
            holder.perReward = convertView.findViewById(R.id.talent_item_reward);
            holder.perOrderBy = convertView.findViewById(R.id.talent_order_by);
            holder.headPor = convertView.findViewById(R.id.talent_item_head);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.perOrderBy.setText(mData.get(position).getOrderBy());

        holder.perNickName.setText(mData.get(position).getPerNickName());

        // Earnings are wrapped in a currency sign and a unit, so a value of 12.5 reads as
        // "￥12.5元".
        holder.perEarn.setText("￥"+mData.get(position).getPerEarn()+"元");

        // Only a reward equal to the exact string "0元" is swapped for the placeholder text. Any
        // other value, such as "0.0元", is shown as given, and a null reward throws
        // NullPointerException.
        if (mData.get(position).getPerReward().equals("0元")){
            holder.perReward.setText("暂无收益");
        }else {
            holder.perReward.setText(mData.get(position).getPerReward());
        }

        // Glide ties the request to the view, so starting it here supersedes any earlier load for
        // a recycled row.
        Glide.with(context).load(mData.get(position).getHeadPortait()).into(holder.headPor);
        return convertView;
    }

    private static class ViewHolder {
        private TextView perNickName;//昵称
        private TextView perEarn;
        private TextView perReward;//奖励信息
        private TextView perOrderBy;//排序号
        private CircleImageView headPor;//用户头像
    }
}
