/*
 * Shows the user's message list with pull-to-refresh and load-more, fetching pages through request
 * type 110 with an app_pager argument. initView first sends the page-1 request, then builds the
 * views and wires the refresh and load-more gestures. Each response reaches the FinishAction
 * callback in getData, which fills mlistItems and posts a message to myHandler so that the list is
 * redrawn there. lastIndex, totalIndex, pageSize and isRefresh are shared by the gesture handlers,
 * the callback and setNewData. The page index is raised before a load-more request and lowered
 * again when that request fails, so the next swipe asks for the same page.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.R;
import com.prinovik.adapter.MessageAdapter;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.entity.MessageItem;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class MyMessageActivity extends NewBaseActivity implements View.OnClickListener {

    private Context context = this;
    private RecyclerView listView;
    private LinearLayout mBack;

    private MessageAdapter adapter;

    private SmartRefreshLayout mPtr;
    private void initListener() {
        mBack.setOnClickListener(this);
    }

    /**
     * Sends the request and handles the reply in FinishAction. A statusCode of 0 is a local
     * failure, where errorType 1 selects the storage message. Any status other than 200 also
     * counts as a failure, and only msType 110 with app_state 100 changes the list.
     */
    private void getData(int msType, HashMap<String, Object> args) {
        try {
            NetworkManager.getInstance().sendReq(msType, args, this, new NetDataListener() {

                @Override
                public void StartAction() {
                    // StartAction shows the wait dialog, and FinishAction hides it on every
                    // outcome.
                    Global.showWaitDialog(MyMessageActivity.this, true);
                }

                @Override
                public int FinishAction(int statusCode, int errorType,
                        HashMap<String, Object> mapResponse, HashMap<String, Object> params) {

                    Global.showWaitDialog(MyMessageActivity.this, false);
                    if (statusCode == 0) {
                        if(!isRefresh){
                            // A failed load-more undoes the increment made in loadMore. For
                            // example, lastIndex 4 drops back to 3, so the next swipe requests
                            // page 4 again; refreshes keep it at 1.
                            lastIndex--;
                        }
                        if (errorType == 1) {
                            LogUtils.ShowToast(context, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                        } else {
                            LogUtils.ShowToast(context, "网络不给力, 请稍候重试!", Toast.LENGTH_LONG);
                        }

                    } else {
                        if (mapResponse == null) {
                            if(!isRefresh){
                                lastIndex--;
                            }
                            LogUtils.ShowToast(context, "网络不给力, 请稍候重试", Toast.LENGTH_LONG);
                        } else {
                            if (statusCode == 200) {
                                // The payload is read from the "result" map, and an app_state of
                                // 100 marks success.
                                HashMap<String, Object> data = (HashMap<String, Object>) mapResponse.get("result");

                                if (data.containsKey("app_state")) {
                                    if ((Integer) data.get("app_state") == 100) {

                                        if (msType == 110) {
                                            // app_return_number becomes the bound that loadMore
                                            // compares lastIndex against and that setNewData
                                            // compares pageSize against.
                                            totalIndex = (Integer) data.get("app_return_number");
                                            ArrayList<HashMap<String, Object>> app_return_data = (ArrayList<HashMap<String, Object>>) data
                                                    .get("app_return_data");
                                            pageSize = app_return_data == null ? 0 : app_return_data.size();
                                            // Page 1 replaces the collected items so a refresh
                                            // does not duplicate them; later pages are appended.
                                            if(lastIndex == 1){
                                                mlistItems.clear();
                                            }
                                            if (app_return_data != null) {
                                                for (int i = 0; i < app_return_data.size(); i++) {
                                                    MessageItem messageitem = new MessageItem();
                                                    HashMap<String, Object> itemMap = app_return_data.get(i);

                                                    // Concatenating with "" turns each value into text,
                                                    // so a missing key is stored as the string "null"
                                                    // rather than as null.
                                                    messageitem.setForm("" + itemMap.get("subject"));
                                                    messageitem.setDate("" + itemMap.get("cDate"));
                                                    messageitem.setContent("" + itemMap.get("content"));
                                                    messageitem.setImg("" + itemMap.get("image"));
                                                    messageitem.setLink("" + itemMap.get("link"));
                                                    messageitem.setType("" + itemMap.get("type"));
                                                    mlistItems.add(messageitem);
                                                }
                                            }

                                            SPUtils.putHashMap(context, data);
                                            String strmsg = "" + data.get("app_description");
                                            // The list changes here but is shown through
                                            // myHandler, whose handleMessage runs on the main
                                            // thread that created the activity and its Handler.
                                            Message message = new Message();
                                            message.what = 0;
                                            message.obj = strmsg;
                                            myHandler.sendMessage(message);
                                        }

                                    } else {
                                        if(!isRefresh){
                                            lastIndex--;
                                        }
                                        if (data.containsKey("app_state")) {
                                            SPUtils.putHashMap(context, data);
                                            String strmsg = "" + data.get("app_description");
                                            // app_state is parsed as an int and checked: 203 only
                                            // shows the description, 205 closes this screen, and
                                            // 211 or 213 send what 6 to myHandler to open login.
                                            // Other codes only save the data.
                                            int appState = Integer.parseInt("" + data.get("app_state"));
                                            if (appState == 203) {
                                                LogUtils.ShowToast(context, strmsg, Toast.LENGTH_LONG);
                                            } else if (appState == 205) {
                                                finish();
                                            } else if (appState == 211
                                                    || appState == 213) {
                                                Message msg = Message.obtain();
                                                msg.obj = strmsg;
                                                msg.what = 6;
                                                myHandler.sendMessage(msg);
                                            }

                                        }

                                    }

                                }

                            } else {
                                if(!isRefresh){
                                    lastIndex--;
                                }
                                LogUtils.ShowToast(context, "网络不给力, 稍候请重试", Toast.LENGTH_LONG);
                            }
                        }
                    }
                    // Every path returns 0.
                    return 0;
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {

                    // The empty-state text is visible only when no item has been collected.
                    if (mlistItems.size() == 0) {
                        findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.tv_nodata).setVisibility(View.GONE);
                    }

                    // Opening the list stores "0" under app_my_unread_notice.
                    SPUtils.putString(context, "app_my_unread_notice", "0");
                    // The whole of mlistItems is passed as refresh data, so each time the adapter
                    // gets every page loaded so far.
                    setNewData(true,mlistItems);
                    break;
                }

                case 6: {
                    // Shows the server's description and then starts LoginActivity; this screen
                    // stays open underneath.
                    ToastUtils.show(context, "" + msg.obj);

                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    break;
                }

                default:
                    break;
            }

        }
    };

    /**
     * lastIndex is the last requested page, starting at 1. totalIndex starts at 10 until the first
     * successful reply replaces it. pageSize is the size of the latest page.
     */
    private int lastIndex = 1;
    private int totalIndex = 10;
    private int pageSize;
    protected ArrayList<MessageItem> mlistItems;

    @Override
    protected void initView() {
        {// 初始化数据
            // initData runs before any view is found and creates mlistItems, which the adapter
            // below is then built on.
            initData();
        }
        {// 初始化界面
            mPtr = (SmartRefreshLayout) findViewById(R.id.ptr);
            mBack = (LinearLayout) findViewById(R.id.ln_back);
            TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
            mTvTitle.setText("我的消息");

            listView = (RecyclerView) findViewById(R.id.list);
            LinearLayoutManager  layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            listView.setLayoutManager(layoutManager);
            adapter = new MessageAdapter(mlistItems);
            adapter.openLoadAnimation(2);//打开加载动画
            listView.setAdapter(adapter);

            mPtr.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // finishLoadMore(1000) closes the footer after one second, whatever the
                    // request returns.
                    mPtr.finishLoadMore(1000);
                    loadMore();
                }
            });
            mPtr.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    mPtr.finishRefresh(1000);
                    // isRefresh is set before refresh() so that a failure keeps lastIndex at 1 and
                    // refresh takes its request branch.
                    isRefresh = true;
                    refresh();
                }
            });

            initListener();

        }
    }

    /**
     * Resets to page 1 and, when isRefresh is set, requests it and turns off the adapter's
     * load-more while the list is reloaded.
     */
    private void refresh() {
        lastIndex = 1;
        if(isRefresh){
            lastIndex = 1;
            HashMap<String, Object> args = new HashMap<String, Object>();
            args.put("app_pager", lastIndex);
            getData(110, args);
            adapter.setEnableLoadMore(false);
        }else{
            adapter.setEnableLoadMore(true);
        }
    }

    boolean isRefresh = true;
    /**
     * Marks the next requests as load-more, then asks for the following page while lastIndex is
     * within totalIndex. For example, lastIndex 3 with totalIndex 10 requests page 4, while
     * lastIndex 11 reports loadMoreFail without sending anything.
     */
    private void loadMore(){
        isRefresh = false;
        if (lastIndex <= totalIndex) {
            lastIndex++;

            HashMap<String, Object> args =   new HashMap<String, Object>();
            args.put("app_pager", lastIndex);
            getData(110, args);
        }else{
            adapter.loadMoreFail();
        }
    }

    /**
     * A delivered page shorter than totalIndex ends load-more;
     * when refreshing, the no-more-data footer is not shown.
     */
    private void setNewData(boolean isRefresh,ArrayList<MessageItem> data){
        // For example, pageSize 10 with totalIndex 25 calls loadMoreEnd, while pageSize 10 with
        // totalIndex 10 calls loadMoreComplete and keeps load-more open.
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            adapter.setNewData(data);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }

        // 第一页如果不够一页就不显示没有更多数据布局
        if (pageSize < totalIndex) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }

    }
    /**
     * 初始化数据
     */
    private void initData() {
        // The list must exist before the request because the callback clears and fills it.
        mlistItems = new ArrayList<MessageItem>();

        HashMap<String, Object> args = new HashMap<String, Object>();
        // This first request sends the page as the text "1", while the later requests send an int.
        args.put("app_pager", "1");
        getData(110, args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_message;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back row closes the activity.
            case R.id.ln_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initPresenter() {

    }
}
