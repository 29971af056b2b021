/*
 * Shows a RecyclerView list of friend rows, each a HashMap read by the keys name, state, img, desc
 * and ID. onBindViewHolder fills the row and wires up the tv_rb image. When a listener is set and
 * the row has state 2, a tap reports the row to the SpreadClickListener and then drops it through
 * removeItem; state 1 only shows a toast. The adapter keeps the caller's list and changes it in
 * place on removal.
 */
package com.prinovik.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prinovik.R;
import com.prinovik.util.ToastUtils;
import com.zfancy.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class SignFriendListAdapter extends RecyclerView.Adapter<SignFriendListAdapter.MyFriendViewHolder> {
    private final LayoutInflater mInflater;
    private Context mContext;
    private ArrayList mData;
    /**
     * The map of the row bound most recently; onBindViewHolder overwrites it for each row.
     */
    private HashMap mDate;

    public SignFriendListAdapter(Context context, ArrayList data) {
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(context);

    }

    private SpreadClickListener mSpreadClickListener;

    public void setSpreadClick(SpreadClickListener spreadClickListener) {
        this.mSpreadClickListener = spreadClickListener;
    }

    @NonNull
    @Override
    public MyFriendViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.sign_friend_item, viewGroup, false);
        MyFriendViewHolder holder = new MyFriendViewHolder(view);
        return holder;
    }
    @NonNull
    public void removeItem(int position){
        mData.remove(position);
        notifyItemChanged(position);
        //position后面的item的位置和数据都变化了
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(@NonNull MyFriendViewHolder holder, final int position) {
        mDate = (HashMap) mData.get(position);
        holder.mNickName.setText((String) mDate.get("name"));
        // The (int) cast unboxes an Integer; a missing state key throws NullPointerException and a
        // value of another type throws ClassCastException.
        if ((int)mDate.get("state") ==2){
            Glide.with(mContext).load(mDate.get("img")).into(holder.mIcon);
        }else {
            // Loading null into the icon clears any avatar that a recycled holder still shows from
            // an earlier row.
            Glide.with(mContext).load((String) null).into(holder.mIcon);
            holder.mRb.setClickable(false);
        }
        holder.mDesc.setText((String)mDate.get("desc"));
        holder.mRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSpreadClickListener != null) {
                    // Reads the row again at click time rather than reusing mDate, which by then
                    // holds whichever row was bound last.
                    HashMap dateBean = (HashMap) mData.get(position);
                    if ((int)dateBean.get("state") ==2){
                        mSpreadClickListener.spreadClick(view, (int)dateBean.get("ID"), (int)dateBean.get("state"),position);
                        // The listener runs before the removal, so it still sees the position of
                        // the removed row.
                        removeItem(position);
                    }else if ((int)dateBean.get("state") ==1){
                        ToastUtils.show(mContext, "以领奖");
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class MyFriendViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView mIcon;
        private TextView mNickName;
        private TextView mDesc;
        private ImageView mRb;

        public MyFriendViewHolder(@NonNull View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.iv_icon);
            mNickName = itemView.findViewById(R.id.tv_nickname);
            mDesc = itemView.findViewById(R.id.tv_desc);
            mRb = itemView.findViewById(R.id.tv_rb);
        }
    }

    public interface SpreadClickListener {
        void spreadClick(View view, int id, int status,int pos);
    }
}
