/*
 * Shows a vertical list of VIP plans. Each card holds two title lines, a price equal to the stored
 * worth divided by 100, a day count, a background bitmap, an optional exclusive skill and a
 * four-column grid of the other privileges. Tapping the card background flips the plan's select
 * flag and animates its privilege panel open or closed; each bind reads the flag again, so the
 * expanded state survives recycling. The open button passes the plan to a listener set through
 * setOpenVipClickListener. The context must be an Activity, because the constructor casts it to
 * read display metrics.
 */
package com.prinovik.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prinovik.R;
import com.prinovik.entity.VipBean;
import com.prinovik.util.LogUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class VipAdapter extends RecyclerView.Adapter<VipAdapter.MyViewHolder
        > {
    private Context mContext;
    /**
     * Raw list of VipBean.AppReturnDataBean; each element is cast back to that type on bind.
     */
    private ArrayList mDatas;
    DisplayMetrics dm;
    /**
     * Callback for the open button; it receives the plan bound to the row that was tapped.
     */
    public interface openVipClickListener{
        void open(VipBean.AppReturnDataBean vipinfo);
    }
    /**
     * Stays null until set, and open-button taps are ignored while it is null.
     */
    private openVipClickListener mOpenVipClickListener;

    public void setOpenVipClickListener(openVipClickListener openVipClickListener){
        this.mOpenVipClickListener = openVipClickListener;

    }

    public VipAdapter(Context context, ArrayList<VipBean.AppReturnDataBean> data){
        this.mContext = context;
        this.mDatas = data;
        dm = new DisplayMetrics();
        ((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.vip_act_parent_layout,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final VipBean.AppReturnDataBean abean = (VipBean.AppReturnDataBean) mDatas.get
                (position);
        //设置标题
        holder.tv_title_one.setText(""+abean.getVipResumeOne());
        holder.tv_title_two.setText(""+abean.getVipResumeTwo());
        //价格
        int worth = abean.getVipWorth();
        // The pattern always keeps two decimals, so a worth of 1990 gives 19.90 and shows as
        // 19.90元, and 500 gives 5.00.
        DecimalFormat df2=new DecimalFormat("0.00");//格式化小数
        String d =df2.format(worth / 100.00);//返回的是String类型
        holder.tv_price.setText(d + "元");
        // Shows, for example, "/30天" for a 30-day plan.
        holder.tv_day.setText("/"+abean.getVipDays()+"" + "天");
        //设置背景
        Object previous = holder.mRl_bg.getTag(R.id.rl_vip_top_bg);
        // The previous Glide target is kept in the view's tag; the background is cleared and that
        // request cancelled first, so a slow load for an earlier item cannot paint this recycled
        // card.
        holder.mRl_bg.setBackground(null);
        if (previous instanceof SimpleTarget) {
            Glide.with(mContext).clear((SimpleTarget<?>) previous);
        }
        // The image is loaded as a Bitmap into a custom target and wrapped in a drawable, because
        // it is set as the RelativeLayout's background and not as an ImageView's content.
        SimpleTarget<Bitmap> target = Glide.with(mContext)
                .asBitmap()
                .load(abean.getiVipBGIcon())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable
                                (resource);
                
                        holder.mRl_bg.setBackground(bitmapDrawable);
                    }
                });
        // Storing the target under this id lets the next bind find it and clear it.
        holder.mRl_bg.setTag(R.id.rl_vip_top_bg, target);
        //设置专属
        ArrayList viplist = abean.getVipSkillList();
        // Every skill except the exclusive one goes into alist for the privilege grid.
        ArrayList alist = new ArrayList();
        // The exclusive row is hidden first and shown only if a matching skill turns up; if
        // several match, the text and icon of the last one are shown.
        holder.ll_only.setVisibility(View.GONE);
        for (int i = 0; i < viplist.size(); i++) {
            HashMap<String, Object> map = (HashMap<String, Object>)
                    viplist.get(i);
            // iSkillType must be a non-null String, or the cast or equalsIgnoreCase throws.
            String vipName = (String) map.get("iSkillType");
            if (vipName.equalsIgnoreCase("专属技能")) {
                holder.ll_only.setVisibility(View.VISIBLE);
                holder.tv_only.setText(""+map.get("skillResume"));
                //设置专属技能图标
                Glide.with(mContext)
                        .load(map.get("iSkillIcon"))
                        .into(holder.mIv_circle);
            } else {
                alist.add(viplist.get(i));
            }
        }
        //设置特权
        VipPriviteAdapter vipPriviteAdapter = new VipPriviteAdapter(mContext,
                alist);
        // Each bind creates a new grid adapter and a new four-column layout manager, replacing the
        // ones on the recycled holder.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4,
                RecyclerView.VERTICAL, false);
        holder.mRecyclerView.setLayoutManager(layoutManager);
        holder.mRecyclerView.setAdapter(vipPriviteAdapter);

        //开通会员
        holder.tv_incharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOpenVipClickListener!= null){
                    mOpenVipClickListener.open(abean);
                }
            }
        });

        //动画创建
        holder.mll_below.clearAnimation();
        // Stopping any running animation and setting visibility from the flag gives a recycled
        // holder the right panel state.
        holder.mll_below.setVisibility(abean.isSelect() ? View.VISIBLE : View.GONE);
        holder.mRl_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.dTag("click",abean.isSelect());
                // Stops an animation that is still running, so a quick second tap starts from a
                // known state.
                holder.mll_below.clearAnimation();
                // The flag is flipped before the animation starts, so a rebind in the middle of it
                // already sees the new state.
                if(abean.isSelect()){
                    //关闭
                    abean.setSelect(false);
                    Animation enterAn = AnimationUtils.loadAnimation(mContext,R.anim.vip_private_dismiss);
                    // Fill-after keeps the panel on the last frame of the dismiss animation until
                    // the delayed hide runs.
                    enterAn.setFillAfter(true);
                    enterAn.setInterpolator(new LinearInterpolator());
                    holder.mll_below.setAnimation(enterAn);
                    Animation arrowAn= AnimationUtils.loadAnimation(mContext,R.anim.rotation_anim_over);
                    arrowAn.setFillAfter(true);
                    holder.iv_arrow.startAnimation(arrowAn);
                    // Hides the panel after a fixed 300 ms so the dismiss animation can play
                    // first; the delay is not read from the animation itself.
                    holder.mll_below.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.mll_below.setVisibility(View.GONE);

                        }
                    },300);


                }else{
                    //展开
                    abean.setSelect(true);
                    Animation enterAn = AnimationUtils.loadAnimation(mContext,R.anim.vip_private_enter);
                    enterAn.setFillAfter(true);
                    enterAn.setInterpolator(new LinearInterpolator());
                    // The enter animation is attached and the panel made visible, so the animation
                    // plays the next time the panel is drawn.
                    holder.mll_below.setAnimation(enterAn);
                    holder.mll_below.setVisibility(View.VISIBLE);

                    // The arrow's rotation keeps its end frame, so it stays turned while the panel
                    // is open and turns back when it closes.
                    Animation arrowAn= AnimationUtils.loadAnimation(mContext,R.anim.rotation_anim);
                    arrowAn.setFillAfter(true);
                    holder.iv_arrow.startAnimation(arrowAn);
                }
            }
        });



    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list given to the constructor, so a null list throws
        // here.
        return mDatas.size();
    }
    /**
     * Converts dp to px with rounding: 10 dp at density 2.0 gives 10 × 2 + 0.5 = 20.5, which the
     * cast truncates to 20.
     */
    int dip2px(float dipValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

     /**
      * Looks up each child view once per inflated card, so binds do not repeat findViewById.
      */
     class MyViewHolder extends RecyclerView.ViewHolder {

        RecyclerView mRecyclerView;
        RelativeLayout mRl_bg;
        TextView tv_title_one;
        TextView tv_title_two;

        TextView tv_price;

        TextView tv_day;

        TextView tv_incharge;

        TextView tv_only;

        LinearLayout ll_only;
        ImageView mIv_circle;
        ImageView iv_arrow;
        LinearLayout mll_below;
        public MyViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_list);
            mRl_bg = (RelativeLayout) itemView.findViewById(R.id
                    .rl_vip_top_bg);
            mll_below = (LinearLayout) itemView.findViewById(R.id.ll_below);
            tv_title_one = (TextView) itemView.findViewById(R.id.tv_title_one);
            tv_title_two = (TextView) itemView.findViewById(R.id.tv_title_two);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_day = (TextView) itemView.findViewById(R.id.tv_days);
            tv_incharge = (TextView) itemView.findViewById(R.id.tv_incharge);

            tv_only = (TextView) itemView.findViewById(R.id.tv_only);

            ll_only = (LinearLayout) itemView.findViewById(R.id.ll_only);
            mIv_circle = (ImageView) itemView.findViewById(R.id.iv_circle);
            iv_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
        }
    }
}
