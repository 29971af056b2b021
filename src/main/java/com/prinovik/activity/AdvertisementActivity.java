/*
 * Runs the splash advertisement. It shows the image from the launching intent, counts down on a
 * one-second Timer and opens MainActivity when the count reaches 0. The timer thread only
 * decrements times and posts message 1, while mHandler updates the skip label and navigates on the
 * main thread. Tapping the label skips straight to MainActivity, and tapping the image stops the
 * countdown and routes by the type extra.
 */
package com.prinovik.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prinovik.R;
import com.prinovik.base.MainActivity;
import com.prinovik.base.NewBaseActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description: 开屏广告界面
 */

public class AdvertisementActivity extends NewBaseActivity implements View.OnClickListener {
    private Context context = this;
    private ImageView mAdvertisement;
    private TextView mLostTime;
    private String image;
    private String link;
    private String type;
    private String title;
    private Timer timer;
    /**
     * Seconds left, written by the timer thread and read by mHandler. The first tick fires at
     * once, so 4 shows only briefly and the label then reads 3, 2, 1, 0, reaching 0 after about
     * three seconds.
     */
    private int times = 4;
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mLostTime.setText("跳过" + times + "s");
                    // Cancelling at 0 before navigating stops further ticks from taking times
                    // below zero or posting again.
                    if (times == 0) {
                        timer.cancel();
                        startActivity(new Intent(context, MainActivity.class));
                        finish();
                    }
                    break;
            }
            // Returning false lets Handler fall through to its own handleMessage, which does
            // nothing here.
            return false;
        }
    });


    @Override
    protected int getLayoutId() {
        return R.layout.activity_advertisement;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        mAdvertisement = (ImageView) findViewById(R.id.advertisement_bg);
        mLostTime = (TextView) findViewById(R.id.lost_time);
        initData();
        initEvent();
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                times--;
                mHandler.sendEmptyMessage(1);
            }
        };
        // Delay 0 and period 1000 ms, so the first decrement happens right after setup.
        timer.schedule(task, 0, 1000);
    }

    private void initData() {
        Intent intent = getIntent();
        // All four extras are read as strings; type must hold an integer string, since onClick
        // parses it and a null or non-numeric value throws NumberFormatException.
        image = intent.getStringExtra("image");
        link = intent.getStringExtra("link");
        type = intent.getStringExtra("type");
        title = intent.getStringExtra("title");
        Glide.with(context).load(image).apply(RequestOptions.fitCenterTransform()).into(mAdvertisement);
        mLostTime.setText("跳过" + times + "s");
    }

    private void initEvent() {
        mAdvertisement.setOnClickListener(this);
        mLostTime.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.advertisement_bg:
                // Cancelling first stops the countdown from also opening MainActivity; this
                // activity is not finished on this path.
                timer.cancel();
                // Type 1 opens the link in WebViewActivity. Type 2 opens MainActivity and then
                // hands the link to an external viewer. Type 5 opens H5Activity. Any other
                // type only stops the countdown.
                if (Integer.parseInt(type) == 1) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("url", link);
                    intent.putExtra("urlType", Integer.parseInt(type));
                    intent.putExtra("isAd", "yes");
                    context.startActivity(intent);
                } else if (Integer.parseInt(type) == 2) {
                    startActivity(new Intent(this, MainActivity.class));
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(link);
                    intent.setData(content_url);
                    startActivity(intent);
                } else if (Integer.parseInt(type) == 5) {
                    Intent intent = new Intent(this, H5Activity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("url", link);
                    startActivity(intent);
                }
                break;
            case R.id.lost_time:
                timer.cancel();
                // Removing queued ticks keeps one posted just before the cancel from opening
                // MainActivity a second time.
                mHandler.removeMessages(1);
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止倒计时，避免页面销毁后仍继续计时
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }
}
