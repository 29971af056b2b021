/*
 * Lists reward issues from raw HashMaps, each showing its issue number and state text, and
 * highlights one selected row through the ll_bg layout. The selected index lives in curposition on
 * the adapter, not in the holders, so recycled views read it on every bind. It starts at
 * app_return_no minus one and moves on click, after which the old and new rows are rebound.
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

/**
 * 奖励列表制作
 */
public class ListOfRewardAdapter extends RecyclerView.Adapter<ListOfRewardAdapter.MyViewHolder> {
    private  Context mContext;
    private final LayoutInflater mInflater;
    private ArrayList mData;
    private int app_return_no;//服务器返回期数
    private int curposition=0;//记录当前条目
    public ListOfRewardAdapter(Context context, ArrayList data ,int app_return_no) {
        mContext = context;
        mData = data;
        this.app_return_no = app_return_no;
        // With app_return_no 5 the row at index 4 starts selected; with 0 the index is -1 and no
        // row is highlighted.
        curposition = app_return_no-1;
        mInflater = LayoutInflater.from(mContext);
    }
    private ButtonInterface mButtonInterface;
    public void setButtonClick(ButtonInterface buttonInterface){
        mButtonInterface = buttonInterface;
    }
    @Override
    public ListOfRewardAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.list_reward_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ListOfRewardAdapter.MyViewHolder holder, final int position) {
        HashMap map = (HashMap) mData.get(position);
        // issueNO must be an integer value and dstate a String, or the casts throw
        // ClassCastException.
        int issueNO = (int) map.get("issueNO");
        String dstate = (String) map.get("dstate");

        holder.mTv_num.setText("第"+issueNO+"期");
        holder.mTv_running.setText(dstate);
        if(curposition == position ){
            holder.mLl_bg.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps each row the same size whether or not it is
            // selected.
            holder.mLl_bg.setVisibility(View.INVISIBLE);
        }
        holder.ll_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selection moves only when a ButtonInterface is set; the listener is called
                // first, with the position captured at bind time.
                if (mButtonInterface != null) {
                    mButtonInterface.setOnClick(view, position);
                    int oldPosition = curposition;
                    curposition = position;
                    // 刷新之前选中的条目，隐藏其背景
                    if (oldPosition >= 0 && oldPosition < getItemCount()) {
                        notifyItemChanged(oldPosition);
                    }
                    notifyItemChanged(curposition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView mTv_running;
        private TextView mTv_num;
        private LinearLayout mLl_bg;
        private LinearLayout ll_view;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTv_running = (TextView) itemView.findViewById(R.id.tv_running);
            mTv_num = (TextView) itemView.findViewById(R.id.tv_num);
            mLl_bg = (LinearLayout) itemView.findViewById(R.id.ll_bg);
            ll_view = (LinearLayout) itemView.findViewById(R.id.ll_view);
        }
    }

    public interface ButtonInterface{
        public void setOnClick(View view, int postion);
    }

}
