/*
 * Binds each MissonItem to a myjoin_list_item row through BaseQuickAdapter, which calls convert
 * with a recycled holder for every bound row. The title gets a suffix from the numeric showState.
 * Then getdType picks one of two layouts. Type 3 shows status text driven by getdVerify and swaps
 * the ll_canown and ll_hasown blocks; other types show a countdown or the verify description.
 * Every row also gets its gain text and a rounded image loaded by Glide.
 */
package com.prinovik.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovik.R;
import com.prinovik.entity.MissonItem;
import com.prinovik.util.CenterCropRoundCornerTransform;
import com.prinovik.util.TextUtil;

import java.util.List;

public class MyJoinTaskAdapter extends BaseQuickAdapter<MissonItem, BaseViewHolder> {

    public MyJoinTaskAdapter(@Nullable List<MissonItem> data) {
        // Passes the row layout to the base adapter; the list may be null, as the annotation
        // allows.
        super(R.layout.myjoin_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MissonItem item) {
        String showState = item.getShowState();
        // The plain title is set first, so a row with an empty or unmatched showState never keeps
        // a suffixed title left on a recycled holder.
        helper.setText(R.id.tv_title,item.getTitle());
        if(!TextUtil.isEmpty(showState)){
            // A non-empty showState must be numeric, or parseInt throws NumberFormatException.
            // Values 1, 2, 3 and 5 set the title; any other value keeps the plain title.
            int state = Integer.parseInt(showState);
            switch (state){
                case 1:
                    helper.setText(R.id.tv_title,item.getTitle());
                    break;
                case 2:
                    helper.setText(R.id.tv_title,item.getTitle()+"-待发");
                    break;
                case 3:
                    helper.setText(R.id.tv_title,item.getTitle()+"-测试");
                    break;
                case 5:
                    helper.setText(R.id.tv_title,item.getTitle()+"-暂停");
                    break;

            }
        }
        helper.setText(R.id.tv_num,item.getPeriods());

        // Both branches set visibility on every bind because holders are reused; in
        // BaseViewHolder, setGone shows the view when passed true and sets it GONE when passed
        // false.
        if(item.getdType() == 3){
            helper.setGone(R.id.tv_status,true);
            helper.setGone(R.id.ll_canown,false);
            // An empty idCode separates a task never submitted from a rejected submission; both
            // cases keep ll_canown visible and hide ll_hasown.
            if(item.getdVerify() == 0){ //未通过
                if(TextUtils.isEmpty(item.getIdCode())){
                    helper.setText(R.id.tv_status,"待提交");
                    helper.setText(R.id.tv_desc, "请按任务要求完成，提交资料");
                }else{
                    helper.setText(R.id.tv_desc, "请按任务要求完成，再重新提交");
                    helper.setText(R.id.tv_status,"未通过");
                }
                helper.setGone(R.id.ll_canown,true);
                helper.setGone(R.id.ll_hasown,false);
            }else if(item.getdVerify() == 1){//通过
                helper.setGone(R.id.ll_canown,false);
                helper.setGone(R.id.ll_hasown,true);
                helper.setText(R.id.tv_hasown,item.getAwardGDesc());
                helper.setGone(R.id.tv_status, false);
                helper.setText(R.id.tv_desc, "任务审核通过，奖励已发放");

            }else if(item.getdVerify() == 2){//审核中
                helper.setGone(R.id.ll_canown,true);
                helper.setGone(R.id.ll_hasown,false);
                helper.setText(R.id.tv_status,"审核中");
                helper.setText(R.id.tv_desc, "任务审核中，请耐心等待");
            }else if(item.getdVerify() == 3){//不在显示
                helper.setGone(R.id.tv_status, false);
                helper.setGone(R.id.ll_hasown,false);
                helper.setGone(R.id.ll_canown,false);
                helper.setText(R.id.tv_desc, "提交资料多次不通过，请试试别的任务");
            }
        }else{ //非第三任务
            helper.setGone(R.id.ll_canown,true);
            helper.setGone(R.id.tv_status, false);
            // A positive getdDate makes the countdown decide the text; otherwise the item's own
            // verify description is shown as is.
            if(item.getdDate()>0){
                if(item.getCountdown()>0){
                    // The countdown is divided by 60, 60 and 24, turning seconds into days; for
                    // example 172800 gives 2.
                    helper.setText(R.id.tv_desc, "该任务"+item.getCountdown()/60/60/24+"天后结束");
                }else{
                    helper.setText(R.id.tv_desc, "该任务已停止");
                }

            }else{
                helper.setText(R.id.tv_desc, item.getdVerifyDesc());
            }
            helper.setText(R.id.tv_hasown,item.getAwardGDesc());
        }
        // When the gain text contains the checked character, only its last character is dropped,
        // whatever the position of the match; for example "5元" shows as "5".
        if(item.getGainDesc().contains("元")){
            helper.setText(R.id.tv_canown, item.getGainDesc().substring(0,item.getGainDesc().length()-1));
        }else{
            helper.setText(R.id.tv_canown, item.getGainDesc());
        }


        // The rounded-corner transform is built on each bind and handed to Glide, which loads
        // getImg into iv_icon asynchronously and follows mContext's lifecycle.
        RequestOptions mOptions = RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(10));
        Glide.with(mContext).load(item.getImg()).apply(mOptions)
                .into((ImageView) helper.getView(R.id.iv_icon));
    }
}
