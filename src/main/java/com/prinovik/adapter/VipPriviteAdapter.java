/*
 * Shows privilege entries given as raw maps; each row has an icon, a type title and a description
 * in vip_pri_item_layout. VipAdapter creates one of these for each plan card, fills it with the
 * skills other than the exclusive one and shows it in a four-column grid.
 */
package com.prinovik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prinovik.R;

import java.util.ArrayList;
import java.util.HashMap;

public class VipPriviteAdapter extends RecyclerView.Adapter<VipPriviteAdapter.MyViewHolder
        > {
    private Context mContext;
    /**
     * Untyped list whose elements must be HashMap<String, Object>; any other element type fails
     * the cast on bind.
     */
    private ArrayList mdata;

    public VipPriviteAdapter(Context context, ArrayList data){
        this.mContext = context;
        this.mdata = data;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.vip_pri_item_layout,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        HashMap<String, Object> map = (HashMap<String, Object>) mdata.get
                (position);
        // Appending to an empty string shows a missing key as the text "null" instead of throwing.
        holder.tv_title.setText(""+map.get("iSkillType"));

        holder.tv_desc.setText(""+map.get("skillResume"));

        // The icon value goes to Glide as a plain Object, so whatever model type is stored under
        // iSkillIcon is passed through unchanged.
        Glide.with(mContext)
                .load(map.get("iSkillIcon"))
                .into(holder.iv_icon);


    }

    @Override
    public int getItemCount() {
        // The count follows the list passed to the constructor, so a null list throws here.
        return mdata.size();
    }

     class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_icon;
        TextView tv_title;
        TextView tv_desc;
        public MyViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
        }
    }
}
