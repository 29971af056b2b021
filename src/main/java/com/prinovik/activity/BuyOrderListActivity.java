/*
 * Lists the user's rebate orders in a pull-to-refresh XListView. initData and the pull callbacks
 * each send a type 301 request with a page number in app_pager. The network callback copies the
 * returned rows into mData and posts message 0 to mHandler, which stops the pull indicators and
 * then either installs a new adapter or shows the empty view. Replies that are not used post
 * message 10, which only stops the indicators. lastIndex and isRefresh are shared between the pull
 * callbacks and the reply callback to track the requested page.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.R;
import com.prinovik.adapter.OrderListAdapter;
import com.prinovik.base.MyApplication;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.LogUtils;
import com.zfancy.widget.pulllistview.XListView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 购物返利订单列表界面
 */
public class BuyOrderListActivity extends NewBaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    private TextView mTitle;
    private LinearLayout mBack;
    private Context mContext = MyApplication.getContext();
    private XListView mListview;
    private LinearLayout mNodata;
    /**
     * mApp_return_data is the row list of the latest 301 reply; mApp_return_number is that reply's
     * app_return_number.
     */
    private ArrayList mApp_return_data;
    private int mApp_return_number;
    private ArrayList mData;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_orderlist;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Loads page 1 once at startup. mData is allocated before the request goes out because the
     * reply callback writes into it.
     */
    private void initData() {
        mData = new ArrayList();
        HashMap<String,Object> map = new HashMap<>();
        map.put("app_orderSource",1);
        map.put("app_pager",1);
        getData(301,map);
    }

    @Override
    protected void initView() {
        mNodata = (LinearLayout) findViewById(R.id.ll_no_data);
        mListview = (XListView) findViewById(R.id.list_view);
        mBack = (LinearLayout) findViewById(R.id.ln_back);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("我的返利订单");
        // Both gestures are enabled, and their callbacks come back to onRefresh and onLoadMore
        // through setXListViewListener.
        mListview.setPullLoadEnable(true);
        mListview.setPullRefreshEnable(true);
        mListview.setXListViewListener(this);
        initData();
        initListener();
    }

    private void initListener() {
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ln_back:
                finish();
                break;
        }
    }

    /**
     *
     *
     * @param msType        消息类型
     * @param sendData       传入参数
     */
    private void getData(int msType, HashMap<String, Object> sendData) {
        try {
            NetworkManager.getInstance().sendReq(msType, sendData, mContext, new NetDataListener() {
                @Override
                public void StartAction() {
                }

                @Override
                public int FinishAction(int resultCode, int isFull, HashMap<String, Object> result, HashMap<String, Object> head) {
                    if (resultCode == 0) {
                        if (!isRefresh)
                            lastIndex--;
                        if (isFull == 1) {
                            LogUtils.ShowToast(mContext, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                        }
                    } else {
                        if (result == null) {
                            if (!isRefresh)
                                lastIndex--;
                            mHandler.sendEmptyMessage(10);
                            return 0;
                        }
                        if (resultCode == 200) {
                            HashMap<String, Object> map = (HashMap) result.get("result");
                            if (map.containsKey("app_state")) {
                                int app_state = (int) map.get("app_state");
                                if (app_state == 100) {
                                    if (msType == 301) {
                                        mData.clear();
                                        mApp_return_data = (ArrayList) map.get("app_return_data");
                                        mData.addAll(mApp_return_data);
                                        mApp_return_number = (int) map.get("app_return_number");
                                        Message message = Message.obtain();
                                        message.what = 0;
                                        mHandler.sendMessage(message);
                                        return 0;
                                    }
                                }
                            }
                        }
                    }
                    mHandler.sendEmptyMessage(10);
                    return 0;
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // 停止刷新或加载更多
                    onLoad();
                    // A new adapter is built from mData on each successful reply; an empty result
                    // hides the list and shows mNodata instead.
                    if (mData.size() > 0) {
                        OrderListAdapter adapter = new OrderListAdapter(mData,mContext);
                        mListview.setAdapter(adapter);
                    } else {
                        mNodata.setVisibility(View.VISIBLE);
                        mListview.setVisibility(View.GONE);
                    }
                    break;
                // Sent when there is no further page or a request fails; it only stops the pull indicators.
                case 10:
                    onLoad();
                    break;
            }
        }
    };


    /**
     * lastIndex is the last page requested, starting at 1; onLoadMore compares it with totalIndex
     * before asking for another page.
     */
    private int lastIndex = 1;
    private int totalIndex = mApp_return_number;
    //ListView 的刷新与加载更多
    boolean isRefresh = true;
    //刷新
    @Override
    public void onRefresh() {
        // isRefresh is set before the delay so that a failed reply does not step lastIndex back.
        // After 2000 ms, lastIndex is reset to 1 and page 1 is requested again.
        isRefresh = true;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lastIndex = 1;
                HashMap<String,Object> map = new HashMap<>();
                map.put("app_orderSource",1);
                map.put("app_pager",lastIndex);
                getData(301,map);
            }
        }, 2000);
    }
    //加载更多
    @Override
    public void onLoadMore() {
        isRefresh = false;
        // With more pages, lastIndex is pre-incremented inside the delayed task, so the value sent
        // is the new page; for example, 1 becomes 2. Otherwise message 10 goes straight to
        // handleMessage on this thread, stopping the indicator at once rather than through the
        // queue.
        if (lastIndex < totalIndex) {
            //handler进行的是延时操作
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HashMap<String,Object> map = new HashMap<>();
                    map.put("app_pager",++lastIndex);
                    map.put("app_orderSource",1);
                    getData(301,map);

                }
            }, 2000);
        } else {
            Message msg = new Message();
            msg.what = 10;
            mHandler.handleMessage(msg);
        }
    }

    /**
     * Stops both indicators and sets the refresh label. The pattern joins the date and the time
     * with "=", and the split keeps only the part after it, so the label shows the time of day
     * alone.
     */
    @SuppressLint("SimpleDateFormat") private void onLoad() {
        mListview.stopRefresh();
        mListview.stopLoadMore();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日=HH点mm分ss秒");
        Date date = new Date(System.currentTimeMillis());
        String time = sdf.format(date).split("=")[1];
        mListview.setRefreshTime(time);
    }

}
