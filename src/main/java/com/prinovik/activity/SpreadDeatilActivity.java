/*
 * Shows a paged, pull-to-refresh list of earnings rows, each with a nickname, a date and an amount
 * stored in hundredths. initView asks for page 1 with request type 111. onRefresh resets to page 1
 * and onLoadMore moves lastIndex forward, each after a two-second delay, and both go through
 * getData. On success the network callback adds the returned rows to mArrayList, clearing it first
 * when lastIndex is 1, then notifies the adapter and posts message 0 so mHandler runs setData and
 * onLoad. On failure a load-more steps lastIndex back and message 10 only stops the list spinners,
 * so isRefresh, lastIndex and totalIndex together track the paging.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.R;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.ToastUtils;
import com.zfancy.widget.pulllistview.XListView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
推广收徒的收入明细
 */
public class SpreadDeatilActivity extends NewBaseActivity implements View.OnClickListener , XListView.IXListViewListener{

    /**
     * Empty-state panel that setData shows only while mArrayList holds no rows.
     */
    private RelativeLayout mNodata;
    private LinearLayout mBack;
    /**
     * Total row count from the server's app_return_number, which setData turns into totalIndex.
     */
    private int mApp_return_number;
    private XListView mListview;
    private SpreadDetailAdapter mAdapter;

    /**
     * Only the back row needs a click listener; pull gestures reach this activity through
     * setXListViewListener in initView.
     */
    private void initListener() {
        mBack.setOnClickListener(this);
    }

    /**
     * Set at construction and used as the Context for the adapter, the toasts, the wait dialog and
     * the network call.
     */
    private Context mContext = this;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_spread_detail;
    }

    @Override
    protected void initView() {
        // Created before the adapter is attached and before the first request, so the callback's
        // clear and addAll have a list to work on.
        mArrayList = new ArrayList();
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("收徒明细");
        mNodata = (RelativeLayout) findViewById(R.id.ll_no_data);
        mBack = (LinearLayout) findViewById(R.id.ln_back);
        mListview = (XListView) findViewById(R.id.list);
        // Both pull directions are enabled: pulling down calls onRefresh and pulling up calls
        // onLoadMore.
        mListview.setPullLoadEnable(true);
        mListview.setPullRefreshEnable(true);
        mListview.setXListViewListener(this);
        mAdapter = new SpreadDetailAdapter();
        mListview.setAdapter(mAdapter);
        // The first load asks for page 1 while lastIndex already starts at 1, so a successful
        // reply clears the list before adding rows.
        HashMap<String, Object> params = new HashMap<>();
        params.put("app_pager",1);
        getData(111,params);
        initListener();
    }

    @Override
    public void initPresenter() {

    }

    /**
     * 展示数据和显示无数据的部分
     */
    private void setData() {
        // Runs after each successful load, so the empty panel follows the list's current contents.
        if (mArrayList.size()  == 0){
            mNodata.setVisibility(View.VISIBLE);
        } else {
            mNodata.setVisibility(View.GONE);
        }
        // Page count from the server's total, assuming ten rows per page: counts 1 to 9 give 1
        // page, 0 gives 0, and 10 or more round up to whole pages (20 gives 2, 25 gives 3).
        if (mApp_return_number > 0 &&mApp_return_number<10 ){
            totalIndex = 1;
        }else if (mApp_return_number / 10 == 0){
            totalIndex = mApp_return_number/10;
        }else if (mApp_return_number / 10 !=0){
            totalIndex = (mApp_return_number + 9) / 10;
        }
    }

    /**
     * 适配器
     */
    class SpreadDetailAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Returns 0 while mArrayList is null.
            return mArrayList == null ? 0 : mArrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return mArrayList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // A row is inflated and its three TextViews cached in a ViewHolder only when no
            // recycled view is passed in; otherwise the holder comes back from the view's tag.
            if (view == null){
                view = LayoutInflater.from(mContext).inflate(R.layout.spread_detail_item,null);
                holder = new ViewHolder();
                holder.tv_id = (TextView) view.findViewById(R.id.tv_id);
                holder.tv_spread_time = (TextView) view.findViewById(R.id.tv_spread_time);
                holder.tv_extract = (TextView) view.findViewById(R.id.tv_extract);
                view.setTag(holder);
            }else {
                holder = (ViewHolder) view.getTag();
            }
            // Each row is a HashMap taken from the server's app_return_data; prefixing an empty
            // string means a missing key shows as the text null instead of throwing.
            HashMap h = (HashMap) mArrayList.get(i);
            holder.tv_id.setText(""+h.get("userNick"));
            holder.tv_spread_time.setText(""+h.get("cDate"));
            // recomTotal is cast to int and divided by 100f, so 1250 shows as 12.5 and 7 as 0.07,
            // while zero gets the fixed text 0.00 instead of 0.0.
            float Integer_return_data = ((int)h.get("recomTotal")/100f);
            if (Integer_return_data == 0){
                holder.tv_extract.setText("0.00");
            }else {
                holder.tv_extract.setText(""+Integer_return_data);
            }
            return view;
        }
        private class ViewHolder{
            private TextView tv_id,tv_spread_time,tv_extract;
        }
    }
    /*
    数组列表
     */
    private ArrayList mArrayList;

    /**
     * handler处理消息返回的信息
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 follows a successful page load and both updates the empty state and stops
            // the spinners; 10 only stops the spinners; 5 shows the server description carried in
            // obj and opens LoginActivity.
            switch (msg.what){
                case 0:
                    setData();
                    onLoad();
                    break;
                case 10:
                    onLoad();
                    break;
                case 5:
                    ToastUtils.show(mContext,""+msg.obj);
                    startActivity(new Intent(mContext,LoginActivity.class));
                    break;
            }
        }
    };
    /*
    总的页面数量
     */
    private int totalIndex;
    /**
     * 返回的数据存储
     */
    private ArrayList mApp_return_data;
    /*
    这一页码
     */
    private int lastIndex = 1;
    /**
     * 获取数据的方法
     * @param type
     */
    private void getData(int type, HashMap<String, Object> params) {
        // The callback branches on errCode: 0 is a local failure where actionResult 1 picks the
        // storage message, 200 is a reply whose result map is checked, and any other code counts
        // as a network failure.
        try {
            NetworkManager.getInstance().sendReq(type, params, mContext, new NetDataListener() {
                @Override
                public void StartAction() {
                    Global.showWaitDialog(mContext,true);
                }

                @Override
                public int FinishAction(int errCode, int actionResult, HashMap<String, Object> response, HashMap<String, Object> params) {
                    Global.showWaitDialog(mContext,false);
                    if (errCode == 0) {
                        // A failed load-more has already advanced lastIndex in onLoadMore, so it
                        // is stepped back and the next pull-up asks for the same page again; a
                        // refresh leaves it at 1.
                        if (!isRefresh) {
                            lastIndex--;
                        }
                        if (actionResult == 1) {
                            LogUtils.ShowToast(mContext, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                        } else {
                            LogUtils.ShowToast(mContext, "网络不给力, 请稍候重试!", Toast.LENGTH_LONG);
                        }
                        mHandler.sendEmptyMessage(10);
                        return 0;
                    }

                    if (response == null) {
                        LogUtils.ShowToast(mContext, "网络不给力, 请稍候重试", Toast.LENGTH_LONG);
                        if (!isRefresh) {
                            lastIndex--;
                        }
                        mHandler.sendEmptyMessage(10);
                        return 0;
                    }

                    if (errCode == 200) {

                        // Rows are taken only when result.app_state is 100 and the request type is
                        // 111.
                        HashMap resMap = (HashMap) response.get("result");
                        if (resMap.containsKey("app_state")) {

                            if ((Integer) resMap.get("app_state") == 100) {

                                if (type == 111) {
                                    mApp_return_number = (int) resMap.get("app_return_number");
                                    // Page 1 replaces the list, so a refresh does not duplicate
                                    // rows, while later pages are appended.
                                    if (lastIndex == 1){
                                        mArrayList.clear();
                                    }
                                    mApp_return_data = (ArrayList) resMap.get("app_return_data");
                                    mArrayList.addAll(mApp_return_data);
                                    // The adapter is notified here, and setData runs afterwards
                                    // when mHandler handles message 0.
                                    mAdapter.notifyDataSetChanged();
                                    Message message = Message.obtain();
                                    message.what = 0;
                                    mHandler.sendMessage(message);
                                }

                            } else {
                                //其他,报错
                                if (!isRefresh) {
                                    lastIndex--;
                                }
                                if (resMap.containsKey("app_state")) {

                                    // 存储返回信息,返回编码,描述
                                    SPUtils.putHashMap(mContext, resMap);

                                    String app_description = "" + resMap.get("app_description");
                                    // app_state is parsed again from its string form: 203 and 205
                                    // clear the login session here, 211 and 213 go through message
                                    // 5, and other codes only store the map.
                                    int app_state = Integer.parseInt("" + resMap.get("app_state"));
                                    if (app_state == 203 || app_state == 205) {
                                        LogUtils.ErrorToast(mContext, app_description);
                                        // The value stored under the user's app_my_ID key and that
                                        // user's app_dietasche_times counter are read before the
                                        // login flags change and written back afterwards.
                                        String oldpho = SPUtils.getString(mContext, SPUtils.getString(mContext, "app_my_ID"));
                                        int app_dietasche_times = SPUtils.getInt(mContext, SPUtils.getString(mContext, "app_my_ID") + "app_dietasche_times");
                                        SPUtils.putBoolean(mContext, "ishaveloginded", false);
                                        SPUtils.putBoolean(mContext, "isregister", true);
                                        SPUtils.putString(mContext, SPUtils.getString(mContext, "app_my_ID"), oldpho);
                                        SPUtils.putInt(mContext, SPUtils.getString(mContext, "app_my_ID") + "app_dietasche_times", app_dietasche_times);

                                        startActivity(new Intent(mContext, LoginActivity.class));
                                    }else if ((app_state == 211  || app_state == 213)){
                                        // These codes hand the description to mHandler, so the
                                        // toast and the LoginActivity start run when the queued
                                        // message is handled.
                                        Message m = Message.obtain();
                                        m.obj = app_description;
                                        m.what = 5;
                                        mHandler.sendMessage(m);
                                    }
                                }
                            }
                        }
                    } else {
                        LogUtils.ShowToast(mContext, "网络不给力, 稍候请重试", Toast.LENGTH_LONG);
                        if (!isRefresh) {
                            lastIndex--;
                        }
                        mHandler.sendEmptyMessage(10);
                    }
                    return 0;
                }

            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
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
     * True except during a load-more; it decides whether a failed request steps lastIndex back.
     */
    boolean isRefresh = true;
    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
            isRefresh = true;
            // The request is delayed two seconds on mHandler, and lastIndex is reset inside the
            // runnable, so page 1 is requested and the list is cleared on success.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lastIndex = 1;
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("app_pager", lastIndex);
                    getData(111, params);
                }
            }, 2000);

    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        isRefresh = false;
        // Pull-up fetches only while pages remain: with totalIndex 3 and lastIndex 1, two more
        // pulls request pages 2 and 3, after which the else branch just stops the footer.
        if (lastIndex < totalIndex) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> params = new HashMap<String, Object>();
                   ++lastIndex ;// 先加1页加载更多页数.
                    params.put("app_pager", lastIndex);
                    getData(111, params);
                }
            }, 2000);
        } else {
            // The message is passed straight to handleMessage on the calling thread instead of
            // being queued, so the spinners stop at once.
            Message msg = new Message();
            msg.what = 10;
            mHandler.handleMessage(msg);
        }
    }


    /**
     * 刷新列表,停止加载
     */
    @SuppressLint("SimpleDateFormat")
    private void onLoad() {
        // Both spinners are stopped, whichever gesture started the load.
        mListview.stopRefresh();
        mListview.stopLoadMore();
        // The = in the pattern splits date from time, so split keeps only the part after it, such
        // as 14点05分09秒, as the refresh-time label.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日=HH点mm分ss秒");
        String time = format.format(new Date(System.currentTimeMillis())).split("=")[1];

        mListview.setRefreshTime(time);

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
    public void onDestroy() {
        // Drops pending delayed refresh and load runnables and queued messages, so none of them
        // run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
