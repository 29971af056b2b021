/*
 * Binds task rows, each held as a HashMap, into a RecyclerView. Each row shows an award split into
 * a whole part and a two-digit remainder, a count, a description and a claim control whose text
 * and background follow the row's state. Taps on the control text or on its container both go to
 * one ButtonClickInterface with the row's state and holder, so the caller decides what each state
 * does.
 */
package com.prinovik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinovik.R;

import java.util.ArrayList;
import java.util.HashMap;

public class EnlighteningTaskAdapter extends RecyclerView.Adapter<EnlighteningTaskAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Each element is cast to HashMap<String,Object>. Its "state", "awardG" and "scale" entries
     * must be Integers and its "desc" entry a String.
     */
    private ArrayList mData;
    private EnlighteningTaskAdapter.ButtonClickInterface mButtonClickInterface;
    private final LayoutInflater mInflater;

    public EnlighteningTaskAdapter(Context mContext, ArrayList data) {
        this.mContext=mContext;
        this.mData = data;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setOnButtonClick(ButtonClickInterface OnButtonClick) {
        this.mButtonClickInterface = OnButtonClick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // 绑定view
        View view = mInflater.inflate(R.layout.enlightening_task_item, viewGroup, false);
        EnlighteningTaskAdapter.MyViewHolder myViewHolder = new EnlighteningTaskAdapter.MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final HashMap<String,Object> data=(HashMap<String, Object>) mData.get(position);
        // Both click handlers read "state" from the map at tap time and do nothing until
        // setOnButtonClick has supplied a handler.
        holder.mTv_lingqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mButtonClickInterface != null){
                    mButtonClickInterface.onClick(v,(int)data.get("state"),holder);
                }
            }
        });
        holder.mLl_lq_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mButtonClickInterface != null){
                    mButtonClickInterface.onClick(v,(int)data.get("state"),holder);
                }
            }
        });
        // The award is split by scale into a quotient and a remainder. With awardG 1505 and scale
        // 100, tz is 15 and yd is 5, shown as "15." and "05". With awardG 1500, yd is 0 and the
        // second part is "00".
        int awardG=(int) data.get("awardG");
        int xs=(int) data.get("scale");
        int tz=awardG/xs;
        int yd=awardG%xs;
        if(yd==0){
            holder.mJiangjin2.setText("00");
        }else{
            // A single-digit remainder gets one leading zero, so a nonzero remainder shows at
            // least two digits.
            holder.mJiangjin2.setText((yd<10?"0":"")+yd);
        }
        holder.mJiangjin.setText(tz+".");
        holder.mTv_fenshu.setText(data.get("num")+"份");
        // States 0 and 1 share the gray background and differ only in text, while state 2 alone
        // gets the green background.
        if((int)data.get("state")==0){//"未达标";
            holder.mLl_lq_bg.setBackgroundResource(R.drawable.gray_enlightening_item_bg);
            holder.mTv_lingqu.setText("未达标");
        }else if((int)data.get("state")==1){//已领取
            holder.mLl_lq_bg.setBackgroundResource(R.drawable.gray_enlightening_item_bg);
            holder.mTv_lingqu.setText("已领取");
        }else if((int)data.get("state")==2){//可领取
            holder.mTv_lingqu.setText("领取");
            holder.mLl_lq_bg.setBackgroundResource(R.drawable.green_enlightening_item_bg);
        }
        holder.mTv_tudi.setText((String) data.get("desc"));


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mJiangjin;
        private TextView mJiangjin2;
        private TextView mTv_tudi;
        private LinearLayout mLl_lq_bg;
        private TextView mTv_lingqu;
        private TextView mTv_fenshu;

        public MyViewHolder(View view) {
            super(view);
            mJiangjin = view.findViewById(R.id.tv_jingjin);
            mJiangjin2 = view.findViewById(R.id.tv_jingjin2);
            mTv_tudi = view.findViewById(R.id.tv_tudi);
            mLl_lq_bg = view.findViewById(R.id.ll_lq) ;
            mTv_fenshu = view.findViewById(R.id.tv_fenshu);
            mTv_lingqu = view.findViewById(R.id.tv_lingqu);
        }
    }
    /**
     * 定义接口点击
     */
    public interface ButtonClickInterface{
        /**
         * state is the row's "state" entry as read when the tap happened.
         */
        void onClick(View view,int state,RecyclerView.ViewHolder holder);
    }


}
