/*
 * Shows a user's per-day entries in a pull-to-refresh XListView, one date and one profit value per
 * row, starting from a list passed in through the arguments. A pull-down or pull-up posts a
 * delayed runnable on mHandler. The runnable picks a request code from type and calls getData or
 * getPaoData. Their network callbacks turn the reply's day rows into MyBettingByDayBean objects in
 * data and send message 1, whose handler copies data into mData, the list bound to the adapter.
 * isRefresh, lastIndex and totalIndex are shared between the listener methods and the callbacks:
 * isRefresh decides whether a reply replaces or extends the rows, and the two page counters decide
 * whether more pages are requested.
 */
package com.prinovik.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.prinovik.R;
import com.prinovik.activity.LoginActivity;
import com.prinovik.adapter.MyBettingDayAdapter;
import com.prinovik.base.BaseFragment;
import com.prinovik.base.MyApplication;
import com.prinovik.entity.MyBettingByDayBean;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.SPUtils;
import com.prinovik.util.ToastUtils;
import com.zfancy.widget.pulllistview.XListView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 我参与的按日统计
 */
public class LuckyMyJoinDayFragment extends BaseFragment implements XListView.IXListViewListener {
    /**
     * Read from the arguments in initView, so each instance keeps its own, also when recreated. It
     * selects the request in onRefresh and onLoadMore and the adapter mode in initView.
     */
    private String type;
    /**
     * The pull-to-refresh list; initView wires this fragment as its listener, so the list calls
     * onRefresh and onLoadMore.
     */
    private XListView mRecycler_view;
    /**
     * Application context from MyApplication, used for the adapter, the network calls, toasts and
     * preferences; it is set when the instance is built, before any attach.
     */
    private Context mContext = MyApplication.getContext();
    /**
     * Created in initView over mData; every later update changes mData in place and then calls
     * notifyDataSetChanged.
     */
    private MyBettingDayAdapter mAdapter;
    /**
     * The list from the arguments, handed to the adapter. It is never reassigned, only cleared and
     * refilled from data, so the object passed to the adapter is the one that changes.
     */
    private ArrayList<MyBettingByDayBean> mData;

    /**********
     * 列表查询
     **********/
    private int lastIndex = 1;//当前页码

    /**
     * Page count from app_28_number in the last getData reply whose app_28_data was non-empty.
     * Starting at 2 lets one load-more run before any reply has set it; onLoadMore asks for more
     * only while lastIndex < totalIndex, so lastIndex 3 with totalIndex 3 stops loading.
     */
    private int totalIndex = 2;

    /**
     * All rows loaded so far: cleared on refresh, appended to by each parsed reply, then copied
     * into mData by the handler. For example, 7 starting rows and then a load-more page of 5 rows
     * leave 12 rows here and lastIndex at 2.
     */
    private ArrayList<MyBettingByDayBean> data;
    /**
     * Day rows of the latest reply (app_28_data_dates or app_return_dates), each a map whose
     * profitD and dates values become a bean's earn and term.
     */
    private ArrayList<HashMap<String, Object>> mApp_per_day_data;
    /* 下拉刷新 */
    boolean isRefresh = true;

    /**
     * The list and type go into the arguments bundle and survive fragment recreation.
     */
    public static LuckyMyJoinDayFragment newInstance(String type, ArrayList arrayList) {
        LuckyMyJoinDayFragment fragment = new LuckyMyJoinDayFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", arrayList);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Filled with the argument rows, so load-more pages append after them and the first redraw
        // keeps them.
        data = new ArrayList<MyBettingByDayBean>();
        mRecycler_view = (XListView) view.findViewById(R.id.list_mybetting);

        // getParcelableArrayList gives null when the key is absent, and addAll then throws.
        mData = getArguments().getParcelableArrayList("data");
        type = getArguments().getString("type");
        data.addAll(mData);
        //下拉刷新
        mRecycler_view.setPullLoadEnable(true);
        mRecycler_view.setPullRefreshEnable(true);
        mRecycler_view.setXListViewListener(this);

        // The adapter gets mData, not data; data stays a separate list so a reply can be built up
        // before the handler copies it across.
        mAdapter = new MyBettingDayAdapter(mData, mContext);
        mAdapter.setIsLucky(type);
        mRecycler_view.setAdapter(mAdapter);
    }


    /**
     * 设置嵌套布局
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lucky_myjoin_day;
    }

    /**
     * Left empty; all setup happens in initView(View).
     */
    @Override
    protected void initView() {

    }


    /**
     * Bound to the Looper of the thread that constructs the fragment, which also runs the delayed
     * runnables from onRefresh and onLoadMore. Only message 1 changes the list; other values fall
     * through to super.handleMessage.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Sent after a 200 reply unless it is a 107 logout or lacks the required maps, also
            // for other app_state values, so the list is redrawn from data even when nothing was
            // added; after onRefresh has cleared data, such a reply leaves the list empty.
            if (msg.what == 1) {

                // Both branches end with mData holding exactly the rows of data; setNewData only
                // goes through a temporary copy first.
                if (!isRefresh) {
                    setNewData();
                } else {
                    mData.clear();
                    mData.addAll(data);
                    mAdapter.notifyDataSetChanged();
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 下啦刷新
     */
    @Override
    public void onRefresh() {
        // The flag is read only when a reply is parsed, so a reply still pending from an earlier
        // onLoadMore is also treated as a refresh once this runs.
        isRefresh = true;
        // The request starts one second after the pull.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Clearing here and resetting lastIndex means the next reply rebuilds the list
                // from page 1; getData clears again while parsing, while getPaoData relies on this
                // clear.
                data.clear();
                lastIndex = 1;

                // type picks the request code: islucky 54, isfast 74, jndluck 364 and sfluck 363
                // through getData, paopao 374 through getPaoData with app_gamesKey fast;
                // onLoadMore uses the same mapping, and any other value sends nothing.
                if (type.equalsIgnoreCase("islucky")) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("app_pager", 1);
                    getData(54, map);
                } else if (type.equalsIgnoreCase("isfast")) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("app_pager", 1);
                    getData(74, map);
                } else if (type.equalsIgnoreCase("jndluck")) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("app_pager", 1);
                    getData(364, map);
                } else if (type.equalsIgnoreCase("sfluck")) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("app_pager", 1);
                    getData(363, map);
                } else if (type.equalsIgnoreCase("paopao")) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("app_pager", 1);
                    map.put("app_gamesKey", "fast");
                    getPaoData(374, map);
                }

                // Runs as soon as the request is queued, not when it answers, so the pull
                // indicator stops before the rows arrive.
                onLoad();

            }

        }, 1000);

    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // From here until the next onRefresh, parsed replies append to data and advance lastIndex.
        isRefresh = false;
        // The page request starts two seconds after the pull.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // No request is made once the last known page is loaded, for example lastIndex 2
                // with totalIndex 2.
                if (lastIndex < totalIndex) {
                    if (type.equalsIgnoreCase("islucky")) {

                        HashMap<String, Object> map = new HashMap<String, Object>();
                        // Requests page lastIndex + 1; lastIndex advances only when a reply for
                        // that page is parsed.
                        map.put("app_pager", lastIndex + 1);
                        getData(54, map);

                    } else if (type.equalsIgnoreCase("isfast")) {

                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("app_pager", lastIndex + 1);
                        getData(74, map);

                    } else if (type.equalsIgnoreCase("jndluck")) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("app_pager", lastIndex + 1);
                        getData(364, map);
                    } else if (type.equalsIgnoreCase("sfluck")) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("app_pager", lastIndex + 1);
                        getData(363, map);
                    } else if (type.equalsIgnoreCase("paopao")) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("app_pager", lastIndex + 1);
                        map.put("app_gamesKey", "fast");
                        getPaoData(374, map);
                    }

                } else {
                    Message msg = new Message();
                    msg.what = 10;
                    msg.arg1 = 1;

                    mHandler.handleMessage(msg);
                }
                // The footer is stopped whether or not a request went out.
                onLoad();

            }

        }, 2000);

    }

    /**
     * Copies data into a new list one element at a time and then into mData, so mData gets the
     * same beans in the same order while data stays a separate list.
     */
    private void setNewData() {

        ArrayList<MyBettingByDayBean> new_data = new ArrayList<MyBettingByDayBean>();
        for (int i = 0; i < data.size(); i++) {
            MyBettingByDayBean bean = data.get(i);
            new_data.add(bean);
        }
        mData.clear();
        mData.addAll(new_data);
        mAdapter.notifyDataSetChanged();

    }

    @SuppressLint("SimpleDateFormat")
    private void onLoad() {
        mRecycler_view.stopRefresh();
        mRecycler_view.stopLoadMore();
        // The '=' in the pattern is only a split marker and appears nowhere else, so split gives
        // two parts. parts[1] is the time part, e.g. 14点05分09秒.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月dd日=HH点mm分ss秒");
        String date = sDateFormat.format(new Date(System.currentTimeMillis()));
        String[] parts = date.split("=");
        mRecycler_view.setRefreshTime(parts[1]);

    }

    /**
     * Sends the page map through sendReqForLz and parses day rows for codes 54, 74, 363 and 364.
     * The final parameter type shadows the fragment's type field, so inside the callback type is
     * the request code, not the tab name. Each path of the callback returns 0.
     */
    private void getData(final int type, HashMap<String, Object> map) {
        try {
            NetworkManager.getInstance().sendReqForLz(type, map, mContext,
                    new NetDataListener() {
                        @Override
                        public void StartAction() {
                        }

                        @Override
                        public int FinishAction(int statusCode,
                                                int errorType, HashMap<String, Object> result, HashMap<String, Object> params) {
                            // statusCode 0 means the request itself failed; both errorType cases
                            // show the same toast here.
                            if (statusCode == 0) {// 网络错误
                                if (errorType == 1)
                                    ToastUtils
                                            .show(mContext,
                                                    "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
                                else
                                    ToastUtils
                                            .show(mContext,
                                                    "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
                                return 0;
                            }
                            // A reply without a body gets the same toast and leaves the list and
                            // counters alone.
                            if (result == null) {
                                ToastUtils.show(
                                        mContext,
                                        "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
                                return 0;
                            }

                            if (statusCode == 200) {
                                // The payload sits under result; the Integer casts require
                                // app_state to hold an Integer.
                                HashMap<String, Object> log_info = (HashMap<String, Object>) result.get("result");

                                // State 107 shows a toast and opens LoginActivity instead of
                                // touching the rows.
                                if (log_info.containsKey("app_state") && (Integer) log_info.get("app_state") == 107) {
                                    /* token失效 */
                                    ToastUtils.show(mContext,
                                            "网络不给力, 强制退出", Toast.LENGTH_SHORT);
                                    Intent intent = new Intent(mContext,
                                            LoginActivity.class);
                                    // Only while the fragment is attached to an activity; the list
                                    // is left untouched on this path.
                                    if (isAdded()) startActivity(intent);
                                } else if (log_info.containsKey("app_state") && (Integer) log_info.get("app_state") == 100
                                        && (type == 54 || type == 364 || type == 363)) {

                                    // app_my_userD and app_my_userG, when present, are stored as
                                    // strings in preferences under app_lz_userD and app_lz_userG.
                                    if (log_info.containsKey("app_my_userD")) {
                                        SPUtils.putString(mContext, "app_lz_userD", "" + log_info.get("app_my_userD"));
                                    }
                                    if (log_info.containsKey("app_my_userG")) {
                                        SPUtils.putString(mContext, "app_lz_userG", "" + log_info.get("app_my_userG"));
                                    }

                                    HashMap<String, Object> mApp_28_my = (HashMap<String, Object>) log_info.get("app_28_my");
                                    // Without app_28_my or app_28_data the reply is dropped before
                                    // any state changes: no counter moves and no message is sent.
                                    if (mApp_28_my == null) {

                                        return 0;
                                    }

                                    ArrayList<HashMap<String, Object>> app_28_data = (ArrayList<HashMap<String, Object>>) log_info.get("app_28_data");

                                    if (app_28_data == null) {

                                        return 0;
                                    }

                                    // Here the mode takes effect: a refresh drops the rows and a
                                    // load-more counts its page as loaded, before the new rows are
                                    // added.
                                    if (isRefresh)
                                        data.clear();
                                    else
                                        lastIndex++;

                                    if (app_28_data.size() > 0) {
                                        // An empty app_28_data keeps the previous page count; the
                                        // cast needs an Integer value under app_28_number.
                                        totalIndex = (int) log_info.get("app_28_number");
                                    }

                                    // Rows come from app_28_data_dates, not app_28_data; if that
                                    // list is missing, message 1 is still sent and the handler
                                    // shows data as it stands.
                                    mApp_per_day_data = (ArrayList<HashMap<String, Object>>) log_info.get("app_28_data_dates");

                                    if (mApp_per_day_data != null) {
                                        for (int i = 0; i < mApp_per_day_data.size(); i++) {
                                            MyBettingByDayBean dayBean = new MyBettingByDayBean();
                                            // String concatenation turns a missing key into the
                                            // text null rather than failing.
                                            dayBean.setEarn("" + mApp_per_day_data.get(i).get("profitD"));
                                            dayBean.setTerm("" + mApp_per_day_data.get(i).get("dates"));
                                            data.add(dayBean);
                                        }
                                    }

                                    String msg = "" + log_info.get("app_description");
                                    Message message = new Message();
                                    message.what = 1;
                                    message.obj = msg;
                                    // The rows are already in data; the handler only copies them
                                    // into mData and redraws.
                                    mHandler.sendMessage(message);
                                } else if (log_info.containsKey("app_state") && (Integer) log_info.get("app_state") == 100
                                        && (type == 74)) {

                                    // Same parsing as the branch above, for code 74; here the page
                                    // count is set before the clear, which gives the same result.
                                    if (log_info.containsKey("app_my_userD")) {
                                        SPUtils.putString(mContext, "app_lz_userD", "" + log_info.get("app_my_userD"));
                                    }
                                    if (log_info.containsKey("app_my_userG")) {
                                        SPUtils.putString(mContext, "app_lz_userG", "" + log_info.get("app_my_userG"));
                                    }

                                    HashMap<String, Object> mApp_28_my = (HashMap<String, Object>) log_info.get("app_28_my");
                                    if (mApp_28_my == null) {

                                        return 0;
                                    }

                                    ArrayList<HashMap<String, Object>> app_28_data = (ArrayList<HashMap<String, Object>>) log_info.get("app_28_data");

                                    if (app_28_data == null) {

                                        return 0;
                                    }

                                    if (app_28_data.size() > 0) {
                                        totalIndex = (int) log_info.get("app_28_number");
                                    }

                                    if (isRefresh)
                                        data.clear();
                                    else
                                        lastIndex++;

                                    mApp_per_day_data = (ArrayList<HashMap<String, Object>>) log_info.get("app_28_data_dates");

                                    if (mApp_per_day_data != null) {
                                        for (int i = 0; i < mApp_per_day_data.size(); i++) {
                                            MyBettingByDayBean dayBean = new MyBettingByDayBean();
                                            dayBean.setEarn("" + mApp_per_day_data.get(i).get("profitD"));
                                            dayBean.setTerm("" + mApp_per_day_data.get(i).get("dates"));
                                            data.add(dayBean);
                                        }
                                    }
                                    String msg = "" + log_info.get("app_description");
                                    Message message = new Message();
                                    message.what = 1;
                                    message.obj = msg;
                                    mHandler.sendMessage(message);
                                } else {
                                    // Any other app_state, or state 100 for a code not handled
                                    // above, adds no rows but still sends message 1.
                                    String msg = "" + log_info.get("app_description");
                                    Message message = new Message();
                                    message.what = 1;
                                    message.obj = msg;
                                    mHandler.sendMessage(message);
                                }
                            } else {
                                // A status other than 0 or 200 only shows a toast.
                                ToastUtils.show(
                                        mContext,
                                        "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
                            }
                            return 0;
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            // An encoding failure while building the request is only printed; the runnable still
            // calls onLoad afterwards.
            e.printStackTrace();
        }
    }

    /**
     * Same flow as getData for code 374, sent through sendReq; the reply keys are app_return_top
     * for the required map and app_return_dates for the rows.
     */
    private void getPaoData(final int type, HashMap<String, Object> map) {
        try {
            NetworkManager.getInstance().sendReq(type, map, mContext,
                    new NetDataListener() {
                        @Override
                        public void StartAction() {
                        }

                        @Override
                        public int FinishAction(int statusCode,
                                                int errorType, HashMap<String, Object> result, HashMap<String, Object> params) {
                            if (statusCode == 0) {// 网络错误
                                // Unlike getData, errorType 1 shows a storage-space message here.
                                if (errorType == 1)
                                    ToastUtils
                                            .show(mContext,
                                                    "sd卡剩余空间不足，请及时清理", Toast.LENGTH_SHORT);
                                else
                                    ToastUtils
                                            .show(mContext,
                                                    "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
                                return 0;
                            }
                            if (result == null) {
                                ToastUtils.show(
                                        mContext,
                                        "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
                                return 0;
                            }

                            if (statusCode == 200) {
                                HashMap<String, Object> log_info = (HashMap<String, Object>) result.get("result");

                                if (log_info.containsKey("app_state") && (Integer) log_info.get("app_state") == 107) {
                                    /* token失效 */
                                    ToastUtils.show(mContext,
                                            "网络超时, 强制退出", Toast.LENGTH_SHORT);
                                    Intent intent = new Intent(mContext,
                                            LoginActivity.class);
                                    // Same logout path as getData, with its own toast text.
                                    if (isAdded()) startActivity(intent);
                                } else if (log_info.containsKey("app_state") && (Integer) log_info.get("app_state") == 100
                                        && (type == 374)) {

                                    if (log_info.containsKey("app_my_userD")) {
                                        SPUtils.putString(mContext, "app_lz_userD", "" + log_info.get("app_my_userD"));
                                    }
                                    if (log_info.containsKey("app_my_userG")) {
                                        SPUtils.putString(mContext, "app_lz_userG", "" + log_info.get("app_my_userG"));
                                    }

                                    // app_return_top must be present for the reply to be used,
                                    // though its contents are not read.
                                    HashMap<String, Object> mApp_28_my = (HashMap<String, Object>) log_info.get("app_return_top");
                                    if (mApp_28_my == null) {

                                        return 0;
                                    }

                                    // There is no clear here because onRefresh emptied data before
                                    // sending; totalIndex is never set on this path, so paopao
                                    // paging is bounded by whatever value it already holds.
                                    if (!isRefresh)
                                        lastIndex++;
                                    mApp_per_day_data = (ArrayList<HashMap<String, Object>>) log_info.get("app_return_dates");

                                    if (mApp_per_day_data != null) {
                                        for (int i = 0; i < mApp_per_day_data.size(); i++) {
                                            MyBettingByDayBean dayBean = new MyBettingByDayBean();
                                            dayBean.setEarn("" + mApp_per_day_data.get(i).get("profitD"));
                                            dayBean.setTerm("" + mApp_per_day_data.get(i).get("dates"));
                                            data.add(dayBean);
                                        }
                                    }

                                    String msg = "" + log_info.get("app_description");
                                    Message message = new Message();
                                    message.what = 1;
                                    message.obj = msg;
                                    mHandler.sendMessage(message);
                                } else {
                                    // As in getData, other states add nothing but still redraw
                                    // from data.
                                    String msg = "" + log_info.get("app_description");
                                    Message message = new Message();
                                    message.what = 1;
                                    message.obj = msg;
                                    mHandler.sendMessage(message);
                                }
                            } else {
                                ToastUtils.show(
                                        mContext,
                                        "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
                            }
                            return 0;
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


}
