/*
 * Binds HomeHotListBean rows into a quick-adapter list: each row shows a title and a Glide-loaded
 * image, and type-4 rows with time already used run a seconds countdown in the title view. The
 * running AdlistCountDown is stored in the title view's tag under R.id.tv_title, so each convert
 * first cancels any timer left there by an earlier bind, and each tick checks the tag before
 * writing. mTv_title and mUsedSecond are shared fields overwritten by every type-4 bind, and a new
 * AdlistCountDown reads mTv_title when it is constructed, so the field must be set before the
 * timer is created.
 */
package com.prinovik.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovik.R;
import com.prinovik.entity.HomeHotListBean;
import com.prinovik.util.CenterCropRoundCornerTransform;
import com.prinovik.util.CustomCountDownTimer;
import com.prinovik.util.LogUtil;

import java.util.HashMap;
import java.util.List;

public class HomeHotListAdapter extends BaseQuickAdapter<HomeHotListBean, BaseViewHolder> {
    private Context mContext;
    private int mUsedSecond;
    private TextView mTv_title;
    private SingInClickListener mSingInClickListener;


    public HomeHotListAdapter(@Nullable List<HomeHotListBean> data, Context context) {
        super(R.layout.home_hot_list_item, data);
        mContext = context;
    }

    public void setSingInClickListener(SingInClickListener singInClickListener) {
        mSingInClickListener = singInClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeHotListBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // A countdown that an earlier bind started on this view is cancelled.
        Object running = helper.getView(R.id.tv_title).getTag(R.id.tv_title);
        if (running != null) ((AdlistCountDown) running).cancel();
        // Clearing the tag leaves the view unclaimed until a new countdown, if any, takes it
        // below.
        helper.getView(R.id.tv_title).setTag(R.id.tv_title, null);
        if(!TextUtils.isEmpty(item.getImg())){
            helper.setBackgroundRes(R.id.tv_title, R.color.transparent);
        }
        RequestOptions options = RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(10));

        Glide.with(mContext).load(item.getImg()).apply(options).into((ImageView) helper.getView(R.id.iv_img));
        if(item.getTypes()==4){
            // Each countdown keeps the title view it was started for and writes only while that
            // view is still bound to it.
            mTv_title = helper.getView(R.id.tv_title);
            // Both values are read from the item's data by key and cast to int, so type-4 rows
            // must carry integer values under both keys.
            mUsedSecond = (int) item.getData().get("usedSecond");
            int videoAwardSecond = (int) item.getData().get("videoAwardSecond");
            if(mUsedSecond >0){
                // Remaining time is the award length minus the seconds used: videoAwardSecond 30
                // and usedSecond 10 give 20 seconds, or 20000 ms, counted down in 1000 ms steps.
                int remainingSeconds = videoAwardSecond - mUsedSecond;
                long milliseconds = remainingSeconds *1000;
                AdlistCountDown countdown = new AdlistCountDown(milliseconds, 1000);
                mTv_title.setTag(R.id.tv_title, countdown);
                countdown.start();
            }else {
                helper.setText(R.id.tv_title,item.getTitle());
            }
        }
    }

    /**
     * 倒计时
     */
    private class AdlistCountDown extends CustomCountDownTimer {
        /**
         * Read from the shared field when the timer is built, so later binds that reassign
         * mTv_title do not redirect this timer.
         */
        private final TextView mTitleView = mTv_title;

        public AdlistCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, truncated, so 19500 ms shows 19 followed by the seconds suffix.
            if (mTitleView.getTag(R.id.tv_title) == this) mTitleView.setText((millisUntilFinished / 1000) + "秒" );
            LogUtil.dTag("countdown", (millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            if (mTitleView.getTag(R.id.tv_title) == this) mTitleView.setText("签到有奖");
        }

    }

    public interface SingInClickListener{
        void  reSetTime(HashMap map);
    }
}
