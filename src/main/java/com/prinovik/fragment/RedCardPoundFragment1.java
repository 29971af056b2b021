/*
 * Lists tickets from the "able" group of the server response and lets the user redeem one. Request
 * 96 fetches the data; its callback stores the "able" map in mAble and its "active" count in
 * mActive, then posts message 0 so that setData builds the list on mHandler's looper. Tapping a
 * ticket may send request 300. When that request succeeds, the callback raises mActive and posts
 * message 1, which reloads the list with request 96 and toasts the server's description.
 * Pull-to-refresh waits two seconds, reloads with request 96 and stops the refresh header.
 */
package com.prinovik.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.prinovik.R;
import com.prinovik.activity.VipActivity;
import com.prinovik.adapter.RedCardPoundFragmentAdapter;
import com.prinovik.base.BaseFragment;
import com.prinovik.base.MyApplication;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.LogUtils;
import com.prinovik.util.ToastUtils;
import com.zfancy.widget.pulllistview.XListView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 红包券的红包Fragment
 */
public class RedCardPoundFragment1 extends BaseFragment implements XListView.IXListViewListener {

    /**
     * Application context, used for the adapter, the toasts and the VipActivity intent, so none of
     * them depends on the fragment's activity.
     */
    private Context mContext = MyApplication.getContext();
    private View mView;
    private XListView mListview;
    private LinearLayout mNodata;
    /**
     * Written by the network callback and read by setData, which expects it to hold a "data" list.
     */
    private HashMap mAble;
    /**
     * Taken from the "active" field of mAble and raised by one after each successful request 300;
     * item clicks send request 300 only while it is 0.
     */
    private int mActive;

    @Override
    protected int getLayoutId() {
        return R.layout.redcardpound_fragment1;
    }

    /**
     * Initial load; the reply reaches the list only through mHandler message 0.
     */
    @Override
    protected void initView() {
        //数据请求
        getData(96, null);
    }

    @Override
    public void initView(View view) {
        mListview = (XListView) view.findViewById(R.id.list_view);
        mNodata = (LinearLayout) view.findViewById(R.id.ll_no_data);
        //设置上拉下拉监听
        mListview.setPullRefreshEnable(true);
        mListview.setXListViewListener(this);
    }

    /**
     * Handler() binds to the looper of the thread that creates the fragment, so setData's view
     * changes run there rather than directly inside the network callback.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    setData();
                    break;
                case 1:
                    // After a redemption the whole list is fetched again; msg.obj + "" turns a
                    // missing description into the text "null".
                    getData(96, null);
                    ToastUtils.show(mContext, msg.obj + "");
                    break;
                case 11: //下拉加载数据
                    onLoad();
                    break;
            }
        }

        private void setData() {
            // A new adapter replaces the old one on every load, so the list shows only the last
            // response.
            ArrayList array = (ArrayList) mAble.get("data");
            if (array.size() > 0) {
                mNodata.setVisibility(View.GONE);
                RedCardPoundFragmentAdapter adapter = new RedCardPoundFragmentAdapter(array, mContext);
                mListview.setAdapter(adapter);
                adapter.setCardItemInterface(new RedCardPoundFragmentAdapter.CardItemInterface() {
                    @Override
                    public void click(int id, int type, int isflag) {
                        // An isflag of 1 lets the ticket be redeemed here; any other value opens
                        // VipActivity instead.
                        if (isflag == 1) {
                            // Only type 3 tickets can be redeemed, and only while mActive is 0.
                            // Example: if the server reports active = 1, tapping a type 3 ticket
                            // only shows the in-use toast.
                            if (type == 3 && mActive == 0) {
                                HashMap map = new HashMap();
                                map.put("app_ticket_ID", id);
                                getData(300, map);
                            } else {
                                ToastUtils.show(mContext, "红包券正在使用当中！");
                            }
                        } else {
                            Intent intent = new Intent(mContext, VipActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                mNodata.setVisibility(View.VISIBLE);
            }
        }
    };

    private void getData(int msType, HashMap<String, Object> param) {
        try {
            NetworkManager.getInstance().sendReq(
                    msType,
                    param,
                    mContext,
                    new NetDataListener() {
                        @Override
                        public void StartAction() {

                        }

                        @Override
                        public int FinishAction(int requestResultCode,
                                                int errorType, HashMap<String, Object> data,
                                                HashMap<String, Object> param) {
                            // Result code 0 ends handling, adding a long low-storage toast when
                            // errorType is 1.
                            if (requestResultCode == 0) {
                                if (errorType == 1) {
                                    LogUtils.ShowToast(mContext, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                                }
                                return 0;
                            }
                            if (data == null) {
                                return 0;
                            } else {
                                // Only code 200 is processed. app_state defaults to 0 when the key
                                // is absent, so only an explicit 100 counts as success.
                                if (requestResultCode == 200) {
                                    HashMap hashMap = (HashMap) data.get("result");
                                    Integer state = 0;
                                    if (hashMap.containsKey("app_state"))
                                        state = (Integer) hashMap.get("app_state");
                                    if (state == 100) {
                                        if (msType == 96) {
                                            HashMap map = (HashMap) hashMap.get("app_return_data");
                                            mAble = (HashMap) map.get("able");
                                            // The cast unboxes the stored Integer, so "active"
                                            // must be present in the "able" map.
                                            mActive = (int) mAble.get("active");
                                            Message message = Message.obtain();
                                            message.what = 0;
                                            mHandler.sendMessage(message);
                                        } else if (msType == 300) {
                                            String des = (String) hashMap.get("app_description");
                                            // Raised locally before the reload, so further taps
                                            // get the in-use toast until request 96 replaces
                                            // mActive with the server's count.
                                            mActive = mActive + 1;
                                            Message message = Message.obtain();
                                            message.what = 1;
                                            message.obj = des;
                                            mHandler.sendMessage(message);
                                        }
                                    }
                                }
                            }
                            // Every path of the listener returns 0.
                            return 0;
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore() {
    }

    private boolean isreFresh = true;

    @Override
    public void onRefresh() {
        if (isreFresh) {
            // The runnable runs on mHandler's looper after two seconds. Because handleMessage is
            // called directly, message 11 is handled at once instead of being queued, right after
            // the reload request is sent.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getData(96, null);
                    Message message = new Message();
                    message.what = 11;
                    mHandler.handleMessage(message);
                }
            }, 2000);
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void onLoad() {
        mListview.stopRefresh();
        mListview.stopLoadMore();
        /**获取系统当前时间，刷新填写的时间*/
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy年MM月dd日=HH点mm分ss秒");
        Date date = new Date(System.currentTimeMillis());
        String str = sdf.format(date);
        // The pattern puts "=" between the date and the time so the split can keep only the time;
        // at 14:05:09 the header shows 14点05分09秒.
        String[] time = str.split("=");
        mListview.setRefreshTime(time[1]);
    }
}
