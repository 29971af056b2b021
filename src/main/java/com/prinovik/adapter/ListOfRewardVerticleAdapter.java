/*
 * Shows a vertical ranking from raw HashMaps holding nick, money and num values. The first three
 * positions use view type 1 with a medal image chosen by position, and later positions use view
 * type 2 with the rank from the "NO" key as text. Both types inflate the same layout. The split
 * still matters: RecyclerView reuses holders only within a view type, so a holder whose tv_pm was
 * hidden for a medal row is never rebound as a numbered row.
 */
package com.prinovik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinovik.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ListOfRewardVerticleAdapter extends RecyclerView.Adapter<ListOfRewardVerticleAdapter.MyViewHolder> {

    private Context mContext;
    private final LayoutInflater mInflater;
    private ArrayList mData;

    public ListOfRewardVerticleAdapter(Context context, ArrayList data) {
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ListOfRewardVerticleAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.list_reward_verticle_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;

    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 2 map to 1 and any higher one to 2, so only a negative position reaches
        // the default type.
        if (position <= 2 && position >= 0) {
            return 1;
        }
        if (position > 2) {
            return 2;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ListOfRewardVerticleAdapter.MyViewHolder holder, int position) {
        // The type is recomputed from the position rather than read from the holder; both give the
        // same value because getItemViewType depends only on position.
        int viewType = getItemViewType(position);
        HashMap map = (HashMap) mData.get(position);
        // The three medal branches differ only in the drawable: icon_jin for 0, icon_yin for 1 and
        // icon_tong for 2. nick, money and num are bound the same way in each.
        if (viewType == 1) {
            holder.tv_pm.setVisibility(View.GONE);
            holder.iv_pm.setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.iv_pm.setImageResource(R.drawable.icon_jin);

                String nick = (String) map.get("nick");
                holder.mNickname.setText(nick);

                // money and num must be integer values and nick a String, or the casts throw
                // ClassCastException.
                int money = (int) map.get("money");
                holder.mJiangjin.setText(""+money);

                int num = (int) map.get("num");
                holder.mRenshu.setText("" + num);

            } else if (position == 1) {
                holder.iv_pm.setImageResource(R.drawable.icon_yin);

                String nick = (String) map.get("nick");
                holder.mNickname.setText(nick);

                int money = (int) map.get("money");
                holder.mJiangjin.setText(""+money);

                int num = (int) map.get("num");
                holder.mRenshu.setText("" + num);

            } else if (position == 2) {
                holder.iv_pm.setImageResource(R.drawable.icon_tong);

                String nick = (String) map.get("nick");
                holder.mNickname.setText(nick);

                int money = (int) map.get("money");
                holder.mJiangjin.setText(""+money);

                int num = (int) map.get("num");
                holder.mRenshu.setText("" + num);

            }

        } else if (viewType == 2) {

            // NO goes through string concatenation, so any value type is accepted and a missing
            // key shows "null".
            holder.tv_pm.setText( ""+ map.get("NO") );

            holder.iv_pm.setVisibility(View.GONE);

            String nick = (String) map.get("nick");
            holder.mNickname.setText(nick);


            int money = (int) map.get("money");
            holder.mJiangjin.setText(""+money);

            int num = (int) map.get("num");
            holder.mRenshu.setText("" + num);

        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_pm;
        private ImageView iv_pm;
        private TextView mNickname;
        private TextView mRenshu;
        private TextView mJiangjin;
        private LinearLayout mLl_bg;
        private TextView mTv_num;



        public MyViewHolder(View itemView) {
            super(itemView);
            tv_pm = (TextView) itemView.findViewById(R.id.tv_pm);
            iv_pm = (ImageView) itemView.findViewById(R.id.iv_pm);
            mNickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            mRenshu = (TextView) itemView.findViewById(R.id.renshu);
            mJiangjin = (TextView) itemView.findViewById(R.id.jiangjin);
        }
    }
}
