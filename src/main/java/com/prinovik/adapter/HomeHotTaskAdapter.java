/*
 * Shows hot-task rows from a list of raw HashMaps, where each entry holds a "type" string and a
 * "data" map whose keys depend on that type. onBindViewHolder copies values from the "data" map
 * into the holder's title, count and award views and loads the icon with Glide. A click on the
 * task layout hands that map and its type to the TaskInterFace set through setTaskInterFace. mMap
 * and mHashMap are overwritten on every bind, so they only describe the row bound last.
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

import com.bumptech.glide.Glide;
import com.prinovik.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 热门任务适配器
 */
public class HomeHotTaskAdapter extends RecyclerView.Adapter<HomeHotTaskAdapter.MyViewHolder> {
    private ButtonInterface mButtonInterface;
    private final LayoutInflater mInflater;
    private Context mContext;
    private ArrayList mData; //解析好数据的集合
    private HashMap mMap;  //集合中一项数据
    private HashMap mHashMap; //一项数据中data项数据
    public HomeHotTaskAdapter(Context mContext, ArrayList mData) {
        this.mContext = mContext;
        this.mData = mData;
        mInflater=LayoutInflater.from(mContext);
    }

    //定于一个设置监听的方法
    public void setButtonClick(ButtonInterface buttonInterface){
        this.mButtonInterface=buttonInterface;
    }

    @Override
    public HomeHotTaskAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = mInflater.inflate(R.layout.homefragment_hottask_recycler_item, parent, false);
        MyViewHolder viewHolder=new MyViewHolder(inflate);
        return viewHolder;
    }
    public TaskInterFace mTaskInterFace;
    public void setTaskInterFace(TaskInterFace taskInterFace) {
         this.mTaskInterFace = taskInterFace;
    }

    @Override
    public void onBindViewHolder(HomeHotTaskAdapter.MyViewHolder holder, final int position) {
        // Every entry must be a HashMap with a non-null "type"; a missing type throws
        // NullPointerException on the equals calls below.
        mMap = (HashMap) mData.get(position);
        mHashMap = (HashMap) mMap.get("data");
        //如果是采用app的平台
        if(mMap.get("type").equals("app")){
            Glide.with(mContext).load(mHashMap.get("img")).into(holder.mIv_icon);
            holder.tv_award.setText(""+mHashMap.get("gainDesc"));
            holder.tv_count.setText("参与"+mHashMap.get("total")+"次");
            // toString throws on a missing title here, whereas the wall branch's string
            // concatenation shows "null".
            holder.tv_title.setText(mHashMap.get("title").toString());

        }else if(mMap.get("type").equals("wall")){
            Glide.with(mContext).load(mHashMap.get("img")).into(holder.mIv_icon);
            String award = (String) mHashMap.get("award");
            holder.tv_award.setText(""+ mHashMap.get("award"));
            holder.tv_count.setText("参与"+ mHashMap.get("todayTimes")+"次");
            holder.tv_title.setText(""+mHashMap.get("title"));
        }
        //利用策划模式的监听实现接口的回调
        holder.mTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mTaskInterFace!=null){
                    mTaskInterFace.start((HashMap) ((HashMap) mData.get(position)).get("data"), (String) ((HashMap) mData.get(position)).get("type"));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null data list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder   {

        private TextView tv_title;
        private TextView tv_count;
        private TextView tv_award;
        private ImageView mIv_icon;
      public LinearLayout mTask;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            tv_award = (TextView) itemView.findViewById(R.id.tv_award);
            mIv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            mTask = (LinearLayout) itemView.findViewById(R.id.ll_task);
        }

    }

    //利用策划模式的监听实现接口的回调
    public interface TaskInterFace{
        public void  start(HashMap data,String type);
    }

    public interface ButtonInterface {
        public void setOnClick(View view ,int position);
    }

}
