/*
 * Shows the rebate explanation screen: initView binds the back row and title, sets the title text,
 * then wires the back click to finish(). It also takes the pull list's refresh and load-more
 * callbacks, which post delayed work on mHandler and share the paging counters lastIndex and
 * totalIndex.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinovik.R;
import com.prinovik.base.MyApplication;
import com.prinovik.base.NewBaseActivity;
import com.zfancy.widget.pulllistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 返利说明 Activity
 */
public class DiscountRuleActivity extends NewBaseActivity implements View.OnClickListener, XListView.IXListViewListener {

//    对应的控件字段的设置
    private LinearLayout mBack;
    private TextView mTitle;
//    要处理的上下文信息
    private Context mContext = MyApplication.getContext();
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10:
                default:
                    break;
            }
        }

        ;
    };
    private ArrayList mApp_return_data;
    private int mApp_return_number;
    private ArrayList mData;
    private int lastIndex = 1;
    /**
     * Field initializers run in declaration order, so this copies mApp_return_number while it is
     * still the int default 0; with lastIndex at 1, the check in onLoadMore (1 < 0) is false.
     */
    private int totalIndex = mApp_return_number;
    boolean isRefresh = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_discount_rule;
    }

    @Override
    protected void initView() {
//        初始化对应的控件
        mBack = (LinearLayout) findViewById(R.id.ln_back);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("返利说明");

        // Must follow the findViewById calls, since initListener registers on mBack.
        initData();
        initListener();
    }

    private void initListener() {
//        监听按键返回
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ln_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // The Runnable runs on the main thread about 2000 ms later and resets paging to the first
        // page.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lastIndex = 1;
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // Page numbers start at 1; more data is only fetched while the current page is below the
        // total.
        if (lastIndex < totalIndex) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 2000);
        } else {
            Message message = new Message();
            message.what = 10;
            // Calling handleMessage directly runs it at once on this thread instead of queuing the
            // message.
            mHandler.handleMessage(message);
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void onLoad() {
        // The "=" separates date from time so that split("=")[1] keeps only the time, e.g.
        // "14点05分09秒".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日=HH点mm分ss秒");
        String date = sdf.format(new Date(System.currentTimeMillis()));
        String s = date.split("=")[1];
    }
    private void initData() {
    }

    @Override
    public void initPresenter() {

    }
}
