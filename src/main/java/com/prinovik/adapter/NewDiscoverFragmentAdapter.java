/*
 * Shows discovery entries as RecyclerView rows of an image and a title. Each entry is a raw
 * HashMap with img, title and types keys. Tapping the image dispatches on types to StartTaskUtils
 * or to the YmConfig reader; types 3 and 5 take a nested data map. hintDialog builds a two-button
 * dialog that can lead to BindMobileSetPsdActivity.
 */
package com.prinovik.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenneLin.views.YmConfig;
import com.prinovik.R;
import com.prinovik.activity.BindMobileSetPsdActivity;
import com.prinovik.util.SPUtils;
import com.prinovik.util.StartTaskUtils;
import com.zfancy.widget.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class NewDiscoverFragmentAdapter extends RecyclerView.Adapter<NewDiscoverFragmentAdapter.MyViewholder> {
    private final LayoutInflater mInflater;
    /**
     * The maps are untyped, and each value is cast where it is used, so a key holding the wrong
     * type fails with ClassCastException when the row is bound or tapped.
     */
    private ArrayList<HashMap> data;
    private Context mContext;

    public NewDiscoverFragmentAdapter(ArrayList data, Context context) {
        mInflater = LayoutInflater.from(context);
        this.data = data;
        this.mContext = context;
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.newdiscover_fragment_item, parent, false);
        MyViewholder holder = new MyViewholder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewholder holder, final int position) {
        // Glide loads whatever the img value holds into the row's image view.
        Glide.with(mContext).load(data.get(position).get("img")).into(holder.mIv_img);
        holder.mTitle.setText((String) data.get(position).get("title"));
        holder.mIv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击不同的页面跳转到不同的模块0是外部连接,1连接类型是内部地址,2数字游戏,3快速推广
                // types must be stored as an Integer; a null or differently typed value throws
                // when the row is tapped.
                int types = (int) data.get(position).get("types");
                HashMap<String, Object> item = (HashMap<String, Object>) data.get(position);
                switch (types) {
                    case 0:
                        StartTaskUtils.outLink(item, mContext);
                        break;
                    case 1:
                        StartTaskUtils.inSideLink(item, mContext);
                        break;
                    case 2:
                        StartTaskUtils.numberGame(mContext, "jc");
                        break;
                    case 3:
                        HashMap<String, Object> fastEarnTask = (HashMap<String, Object>) item.get("data");
                        StartTaskUtils.startFastEarnTask(fastEarnTask, mContext);
                        break;
                    // For type 5, the nested map's ID picks the path. ID 33 passes the stored
                    // app_my_ID value to YmConfig as the outer user id and opens the reader; any
                    // other ID starts a union task.
                    case 5:
                        HashMap<String, Object> union_task = (HashMap<String, Object>) item.get("data");
                        int id = (int) union_task.get("ID");
                        if (id==33){
                            YmConfig.setOutUserId(SPUtils.getString(mContext,"app_my_ID"));
                            YmConfig.openReader();
                        }else {
                            StartTaskUtils.startUnionTask(union_task, mContext);
                        }
                        break;
                    // Type 4, negative values and values above 5 do nothing.
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never called on it.
        return data == null ? 0 : data.size();
    }
    private void hintDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setMessage("请先绑定你的手机号码然后竞猜！");
        // The positive button only dismisses. The negative button dismisses and then opens the
        // binding screen.
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("去绑定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent i=new Intent(mContext,BindMobileSetPsdActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when mContext is not an
                // Activity, such as an application context.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);
            }
        });
        builder.create().show();
    }
    public class MyViewholder extends RecyclerView.ViewHolder {
        public ImageView mIv_img;
        private TextView mTitle;

        /**
         * Finds the image and title views once per holder, so binding only sets content.
         */
        public MyViewholder(View itemView) {
            super(itemView);
            this.mIv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            this.mTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

}
