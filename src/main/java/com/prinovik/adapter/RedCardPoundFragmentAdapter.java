/*
 * Shows cards in a ListView from a raw list whose elements are HashMaps holding keys such as type,
 * state, ID, worth, typename, resume, istate, scheduleDesc and vDate. Rows with type 1 use the
 * red-envelope image. When their state is 2 they also show the activation badge, the button's
 * inflated background and the scheduleDesc text. Every other row uses the redcard_btn_r background
 * and the istate text. Tapping a row's card area passes its ID, state and type to the
 * CardItemInterface set through setCardItemInterface.
 */
package com.prinovik.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinovik.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RedCardPoundFragmentAdapter extends BaseAdapter {
    private ArrayList mData;
    private Context mContext;
    private final LayoutInflater mInflater;

    public RedCardPoundFragmentAdapter(ArrayList data, Context context){
        mInflater = LayoutInflater.from(context);
        mData = data;
        mContext = context;
    }
    @Override
    public int getCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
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
    public int getItemViewType(int position) {
        // The map must hold an Integer under "type", or the unboxing cast throws. Types 1 and 2
        // are returned as they are, and any other value falls back to BaseAdapter's default of 0.
        int type = (int)((HashMap)mData.get(position)).get("type");
        if (type == 2){
            return 2;
        }else if (type == 1){
            return 1;
        }

        return super.getItemViewType(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        HashMap map = (HashMap) mData.get(position);
        ViewHolder holder;

        if (convertView == null){
            holder = new ViewHolder();
            // The row is inflated without a parent, so its root layout parameters are not applied
            // from a parent here.
            convertView = mInflater.inflate(R.layout.redcard_item,null);
            holder.iv_img = (ImageView)convertView.findViewById(R.id.iv_img);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_jihuo_icon = (TextView)convertView.findViewById(R.id.tv_jihuo_icon);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tv_desc = (TextView)convertView.findViewById(R.id.tv_desc);
            holder.tv_use = (TextView)convertView.findViewById(R.id.tv_use);
            // Saves the button background as inflated, before any setBackgroundResource call, so
            // activated rows can restore it on a view recycled from a row that had redcard_btn_r.
            holder.use_bg = holder.tv_use.getBackground();
            holder.tv_deadline = (TextView)convertView.findViewById(R.id.tv_deadline);
            holder.ll_use_card = (LinearLayout)convertView.findViewById(R.id.ll_use_card);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every branch sets the image, the badge visibility, the background and the text, so a
        // recycled view keeps nothing from its previous row.
        if ((int)map.get("type") == 1){
            if ((int)map.get("state") == 2){//2是激活
                holder.tv_use.setBackgroundDrawable(holder.use_bg);
                holder.iv_img.setImageResource(R.drawable.icon_hongbaojuan);
                // Concatenating with "" shows a missing value as "null", not an empty field.
                holder.tv_use.setText("" + (String) map.get("scheduleDesc"));//进度
                holder.tv_jihuo_icon.setVisibility(View.VISIBLE);
            }else {//未激活
                holder.tv_use.setBackgroundResource(R.drawable.redcard_btn_r);
                holder.iv_img.setImageResource(R.drawable.icon_hongbaojuan);
                holder.tv_use.setText("" + (String) map.get("istate"));
                holder.tv_jihuo_icon.setVisibility(View.GONE);
            }
        }else {
            holder.tv_jihuo_icon.setVisibility(View.GONE);
            holder.tv_use.setBackgroundResource(R.drawable.redcard_btn_r);
            holder.tv_use.setText("" + (String) map.get("istate"));
            holder.iv_img.setImageResource(R.drawable.icon_zhekoujuan);
        }
        // These fields are set on every bind, whatever the type; a missing key shows as "null".
        holder.tv_money.setText("" + (String) map.get("worth"));
        holder.tv_title.setText("" + (String) map.get("typename"));
        holder.tv_desc.setText("" + (String) map.get("resume"));
        // The expiry suffix is appended to vDate, so a missing date still shows the suffix,
        // preceded by "null".
        holder.tv_deadline.setText((String) map.get("vDate") + "过期");


        holder.ll_use_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until a CardItemInterface is set. The map is read again at
                // click time, and its ID, state and type must all be Integers.
                if (mCardItemInterface != null){
                    HashMap map = (HashMap) mData.get(position);
                    int state = (int)map.get("state");
                    int type = (int)map.get("type");
                    int id = (int)map.get("ID");
                    mCardItemInterface.click(id,state,type);
                }
            }
        });
        return convertView;
    }

    public static class ViewHolder{
        private ImageView iv_img;
        private TextView tv_title;
        private TextView tv_money;
        private TextView tv_desc;
        private TextView tv_use;
        private TextView tv_deadline;
        private TextView tv_jihuo_icon;
        private Drawable use_bg;
        private LinearLayout ll_use_card;
    }

    /**
     * Public, so it can also be assigned directly instead of through setCardItemInterface.
     */
    public CardItemInterface mCardItemInterface;


    public interface CardItemInterface{
        void click(int id, int state,int type);
    }

    public void setCardItemInterface(CardItemInterface cardItemInterface) {
        this.mCardItemInterface = cardItemInterface;
    }

}
