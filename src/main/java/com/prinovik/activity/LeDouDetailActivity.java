/*
 * Shows the user's 乐豆 records for the last 30 days as a paged list fetched with request 331, with
 * pull-to-refresh and load-more from a SmartRefreshLayout. getData turns each returned page into
 * LeDouDetailBean items in mData, clearing the list first when page 1 was requested. It then posts
 * message 1, so mHandler updates the adapter and adopts app_detail_number as the page limit.
 * loadMore advances mNextReqPageNum only while it is below that limit, and refresh resets it to 1.
 * Server states 211 and 213 lead to the login screen, and 205 closes this one.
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
import com.prinovik.adapter.LeDouDetailAdapter;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.entity.LeDouDetailBean;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtil;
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

/**
 * 乐豆明细
 */
public class LeDouDetailActivity extends NewBaseActivity implements View.OnClickListener {
    /**
     * Both fields refer to this activity and are used interchangeably for dialogs, toasts and
     * preferences.
     */
    private Context mContext = this;
    private Context context = this;

    private LinearLayout mBack;
    private RecyclerView mRecycler_view;
    private LeDouDetailAdapter mAdapter;
    private ArrayList<LeDouDetailBean> mData;

    /**
     * Raw rows of the latest page. Each row must have logDescription, cDate and logD, which are
     * read with toString.
     */
    private ArrayList<HashMap<String, Object>> mApp_detail_data;
    /**
     * Holds the latest app_detail_number from the server; mHandler copies it into
     * mApp_return_number.
     */
    private int mApp_detail_number;
    /**
     * Highest page loadMore may request. It starts at 1, so no further page is asked for before
     * the first response arrives.
     */
    private int mApp_return_number = 1;

    /**
     * True until the first loadMore sets it false; refresh sends a request only while it is true.
     */
    private boolean reFresh = true;
    private int mNextReqPageNum = 1;


    @Override
    protected void initView() {
        mData = new ArrayList<>();

        HashMap<String, Object> map = new HashMap<>();
        // First page, fetched on open; its result is applied through mHandler once mData has been
        // filled.
        map.put("app_pager", 1);
        map.put("app_detail_days", 30);
        map.put("app_detail_type", "all");
        getData(331, map);

        final SmartRefreshLayout ptr_ledou_detail = (SmartRefreshLayout) findViewById(R.id.ptr_ledou_detail);

        TextView mTv_title = (TextView) findViewById(R.id.tv_title);
        mTv_title.setText("乐豆明细");

        mBack = (LinearLayout) findViewById(R.id.ln_back);
        initListener();

        ptr_ledou_detail.setEnableLoadMore(true);
        ptr_ledou_detail.setEnableRefresh(true);

        ptr_ledou_detail.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The loading indicator closes after one second regardless of whether the request
                // has finished.
                ptr_ledou_detail.finishLoadMore(1000);

                loadMore();
            }
        });

        ptr_ledou_detail.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Like load-more, the refresh indicator closes on a fixed one-second delay.
                ptr_ledou_detail.finishRefresh(1000);

                refresh();
            }
        });

        mRecycler_view = (RecyclerView) findViewById(R.id.rc_list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecycler_view.setLayoutManager(layoutManager);
        mAdapter = new LeDouDetailAdapter(mData);

        mRecycler_view.setAdapter(mAdapter);

    }

    private void initListener() {
        mBack.setOnClickListener(this);
    }

    /**
     * Resets paging to page 1 only when a request is sent.
     */
    private void refresh() {
        if (reFresh) {
            mNextReqPageNum = 1;
            HashMap<String, Object> map = new HashMap<>();
            map.put("app_pager", mNextReqPageNum);
            map.put("app_detail_days", 30);
            map.put("app_detail_type", "all");
            getData(331, map);

            // The adapter's own load-more is switched off while a refresh request is out, and
            // switched back on when no request is sent.
            mAdapter.setEnableLoadMore(false);
        } else {
            mAdapter.setEnableLoadMore(true);
        }
    }

    private void loadMore() {
        reFresh = false;

        // With a limit of 3, successive calls request pages 2 and 3; the next call reports
        // loadMoreFail without sending anything.
        if (mNextReqPageNum < mApp_return_number) {
            HashMap<String, Object> map = new HashMap<>();
            mNextReqPageNum++;
            map.put("app_pager", mNextReqPageNum);
            map.put("app_detail_days", 30);
            map.put("app_detail_type", "all");
            getData(331, map);
        } else {
            mAdapter.loadMoreFail();
        }
    }

    /**
     * On refresh, replaces the adapter's data; on load-more, appends it, skipping empty pages. A
     * null list counts as zero items. Load-more ends when the item count is below
     * mApp_return_number, so 2 items against a limit of 3 ends it.
     */
    private void setNewData(boolean refresh, ArrayList data) {
        int size;

        if (data == null) {
            size = 0;
        } else {
            size = data.size();
        }

        if (refresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }

        if (size < mApp_return_number) {
            mAdapter.loadMoreEnd(refresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ln_back:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ledou_detail;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Reached for states 211 and 213. The description is shown and the login screen
                // opened, while this screen stays on the back stack.
                case 6:
                    String description = msg.obj + "";
                    ToastUtils.show(context, description);
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    break;
                case 1:
                    // For page 1 or a single-page result, the adapter is only told to redraw,
                    // since it was built with mData. Otherwise mData is passed to setNewData as a
                    // refresh.
                    if (mNextReqPageNum == 1 || mApp_return_number == 1) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        setNewData(true, mData);
                    }
                    // The limit is updated only after the branch above, so setNewData still
                    // compares against the previous value.
                    mApp_return_number = mApp_detail_number;
                    break;

            }
            super.handleMessage(msg);
        }
    };

    /**
     * Sends request_code with map and parses the result in the callback. map is read again there
     * to tell whether page 1 was requested.
     */
    private void getData(int request_code, HashMap<String, Object> map) {
        try {
            NetworkManager.getInstance().sendReqForLz(request_code, map, LeDouDetailActivity.this, new NetDataListener() {
                @Override
                public void StartAction() {
                    Global.showWaitDialog(context, true);
                }

                @Override
                public int FinishAction(int statusCode, int errorCode, HashMap<String, Object> response, HashMap<String, Object> params) {
                    Global.showWaitDialog(context, false);
                    // A zero statusCode means no usable response; without the low-storage flag it
                    // returns silently.
                    if (statusCode == 0) {
                        if (errorCode == 1) {
                            ToastUtils.show(getApplicationContext(), "sd卡剩余空间不足，请及时清理", Toast.LENGTH_SHORT);
                        }
                        return 0;
                    }
                    if (response == null) {
                        ToastUtils.show(getApplicationContext(), "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
                        return 0;
                    }
                    if (statusCode == 200) {
                        HashMap<String, Object> resultMap = (HashMap<String, Object>) response.get("result");
                        if (resultMap.containsKey("app_state")) {
                            // Every result carrying app_state is written to preferences before it
                            // is examined.
                            SPUtils.putHashMap(context, resultMap);
                            if (request_code == 331 && Integer.parseInt(resultMap.get("app_state") + "") == 100) {
                                int state = (int) resultMap.get("app_state");
                                if (state == 100) {
                                    mApp_detail_data = (ArrayList<HashMap<String, Object>>) resultMap.get("app_detail_data");

                                    mApp_detail_number = (int) resultMap.get("app_detail_number");
                                    // app_pager was stored as an autoboxed Integer, so equals with
                                    // Integer 1 detects a first-page request. Clearing then lets
                                    // the new page replace the old list.
                                    if (Integer.valueOf(1).equals(map.get("app_pager"))) {
                                        mData.clear();
                                    }
                                    // Each row becomes one bean in server order, appended after
                                    // any earlier pages.
                                    for (int i = 0; i < mApp_detail_data.size(); i++) {
                                        LeDouDetailBean leDouDetailBean = new LeDouDetailBean();
                                        leDouDetailBean.setDesc(mApp_detail_data.get(i).get("logDescription").toString());
                                        leDouDetailBean.setDate(mApp_detail_data.get(i).get("cDate").toString());
                                        leDouDetailBean.setLedou(mApp_detail_data.get(i).get("logD").toString());
                                        mData.add(leDouDetailBean);
                                    }
                                    LogUtil.dTag("detail", "参数" + map + "返回" + mApp_detail_data.toString());
                                    Message msg = Message.obtain();
                                    msg.what = 1;
                                    mHandler.sendMessage(msg);

                                }
                            } else {
                                SPUtils.putHashMap(mContext, resultMap);
                                String app_description = resultMap.get("app_description") + "";
                                // 203 toasts the description and 205 closes the screen. 211 or 213
                                // go to login through message 6, and other states are posted as
                                // message 7.
                                int state1 = Integer.parseInt(resultMap.get("app_state") + "");
                                if (state1 == 203) {
                                    LogUtils.ShowToast(mContext, app_description, Toast.LENGTH_LONG);
                                } else if (state1 == 205) {
                                    LeDouDetailActivity.this.finish();
                                } else if (state1 == 211 || state1 == 213) {
                                    Message msg = Message.obtain();
                                    msg.obj = app_description;
                                    msg.what = 6;
                                    mHandler.sendMessage(msg);
                                } else {
                                    Message msg = Message.obtain();
                                    msg.obj = app_description;
                                    msg.what = 7;
                                    mHandler.sendMessage(msg);
                                }
                            }
                        }
                    } else {
                        LogUtils.ShowToast(context, "网络不给力, 稍候请重试", Toast.LENGTH_LONG);
                    }
                    return 0;
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initPresenter() {

    }
}
