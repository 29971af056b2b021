/*
 * Builds and fills one banner page showing a task card. createView inflates the item layout and
 * keeps its icon and three text views in fields, and onBind later writes into those same views, so
 * createView must run first on the same instance. The bound item is a map whose "type" entry
 * decides which keys of its nested "data" map feed the award and count labels.
 */
package com.prinovik.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prinovik.R;
import com.prinovik.View.banner.bannerinterface.BannerViewHolder;
import com.prinovik.util.CenterCropRoundCornerTransform;

import java.util.HashMap;

public class CustomOritationViewHolder implements BannerViewHolder<Object>{

    private ImageView mIcon;
    private TextView mTitle;
    private TextView mAward;
    private TextView mCount;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.homefragment_hottask_recycler_item,null);

        mIcon = (ImageView)view.findViewById(R.id.iv_icon);
        mTitle = (TextView)view.findViewById(R.id.tv_title);
        mCount = (TextView)view.findViewById(R.id.tv_count);
        mAward = (TextView)view.findViewById(R.id.tv_award);

        // Full-size layout params are set here because inflating with a null parent applies none
        // from the layout root.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void onBind(Context context, int position, Object data) {
        HashMap<String,Object> map = (HashMap<String,Object>) data;
        HashMap<String,Object> dataMap = (HashMap<String, Object>) map.get("data");
        String type = (String) map.get("type");
        RequestOptions options = RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(10));
        Glide.with(context).load((dataMap.get("img"))).apply(options).into(mIcon);
        mTitle.setText(""+dataMap.get("title"));

        // Any type other than "app" or "wall" sets only the icon and title, and the award and
        // count labels keep whatever text they already had.
        if(type.equals("app")){
            mAward.setText(""+dataMap.get("gainDesc"));
            mCount.setText("参与"+dataMap.get("total")+"次");
        }else if(type.equals("wall")){
            mAward.setText(""+dataMap.get("award"));
            mCount.setText("参与"+dataMap.get("todayTimes")+"次");
        }
    }
}
