/*
 * Shows a paged list of account detail entries and keeps it in step with the server as the user
 * pulls to refresh or scrolls to load more. initData sends the first request, and refresh and
 * loadMore send later ones. Each request carries a page number, log type and currency type, and
 * its reply arrives in getData's FinishAction callback. That callback appends parsed beans to
 * mlistItems, records the total page count and posts a message to myHandler, which updates the
 * views. lastIndex, totalIndex and isRefresh are shared by the request methods and the callback,
 * and a failed load-more reply rolls the page counter back.
 */
package com.prinovik.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.R;
import com.prinovik.activity.LoginActivity;
import com.prinovik.adapter.AccountDetailsAdapter;
import com.prinovik.adapter.AccountPopAdapter;
import com.prinovik.base.MainActivity;
import com.prinovik.base.MyApplication;
import com.prinovik.entity.AccountDetailBean;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.LogUtil;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zfancy.widget.MyProgressDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description: 账户明细
 */

public class AccountDetailFragment extends com.prinovik.base.BaseFragment implements View.OnClickListener {

    private ArrayList<String> list;
    protected ArrayList<AccountDetailBean> mlistItems;
    /**
     * 账户查询弹出框
     */
    private PopupWindow popupWindow;
    private AccountDetailsAdapter adapter;
    /**
     * 查询弹出框适配器
     */
    private AccountPopAdapter accountAdapter;

    /**
     * Application context, used for requests, preferences, toasts, the list's layout manager and
     * intents, so nothing here needs the host activity except finishing it.
     */
    private Context context = MyApplication.getContext();
    private HashMap<Integer, Boolean> isSelectTy;
    private TextView mTv_nodata;
    private RecyclerView listView;
    private MyProgressDialog mDialog;
    private SmartRefreshLayout mPtr;
    private TextView mTv_go_bubble;
    /**
     * A handler built with no looper binds to the thread that creates the fragment; posting to it
     * moves view updates there. Message 2 means an empty first page, 0 means parsed data is ready,
     * and 6 means the server asked for a login.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    mTv_nodata.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    break;
                case 0:
                    listView.setVisibility(View.VISIBLE);
                    if (mlistItems.size() == 0) {
                        mTv_nodata.setVisibility(View.VISIBLE);
                    } else {
                        mTv_nodata.setVisibility(View.GONE);
                    }
                    // Each time data is shown, the stored unread log counter is reset to the text
                    // "0".
                    SPUtils.putString(context, "app_my_unread_log", "0");
                    // Always passes true and the whole accumulated list, so the adapter is given
                    // every page loaded so far rather than only the newest one.
                    setNewData(true, mlistItems);
                    break;
                case 6:
                    ToastUtils.show(context, "" + msg.obj);
                    startActivity(new Intent(context, LoginActivity.class));
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Sent as app_log_type with every request; nothing in this class changes it from 0.
     */
    private int positions = 0;

    /**
     * One-based page of the latest request. loadMore raises it before sending, and failed
     * load-more replies lower it again.
     */
    private int lastIndex = 1;
    /**
     * Total page count reported as app_return_number; the starting value of 10 only governs
     * load-more before the first reply arrives.
     */
    private int totalIndex = 10;

    /**
     * True for the first load and for pull-to-refresh, false once load-more has run; failure paths
     * read it to decide whether to undo the page increment.
     */
    boolean isRefresh = true;
    @Override
    protected int getLayoutId() {
        return R.layout.account_detail;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void initView(View view) {
        super.initView(view);

        mTv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
        mTv_go_bubble = (TextView) view.findViewById(R.id.tv_go_bubble);
        // Must run before the adapter is built below, because it creates mlistItems and the
        // adapter is constructed around that list.
        initData();
        //分页
        mPtr = (SmartRefreshLayout) view.findViewById(R.id.ptr);
        //listview
        listView = (RecyclerView) view.findViewById(R.id.list);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        adapter = new AccountDetailsAdapter(mlistItems);
        listView.setLayoutManager(manager);
        listView.setAdapter(adapter);
        adapter.openLoadAnimation(2);
        mPtr.setEnableLoadMore(true);//设置启用上拉加载更多
        mPtr.setEnableRefresh(true);//设置启用下拉刷新
        mPtr.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Closes the load-more indicator after 1000 ms whatever the request's outcome; the
                // request itself is sent next.
                mPtr.finishLoadMore(1000);
                loadMore();
            }
        });
        mPtr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Set before refresh() so that it takes its request branch, and so that a failed
                // reply leaves lastIndex at 1.
                isRefresh=true;
                mPtr.finishRefresh(1000);
                refresh();
            }
        });
        //去赚钱
        mTv_go_bubble.setOnClickListener(this);
    }

    /**
     * Sends request type msType with the given parameters through NetworkManager. All of the
     * outcome handling happens in FinishAction: transport failures, null data, non-200 status,
     * server rejections and, for type 109 with app_state 100, parsing the page into mlistItems.
     */
    private void getData(int msType, HashMap<String, Object> map) {
        try {
            NetworkManager.getInstance().sendReq(msType, map, context, new NetDataListener() {
                private AccountDetailBean mBean;

                @Override
                public void StartAction() {
                }

                @Override
                public int FinishAction(int taskstate, int errorState, HashMap<String, Object> data, HashMap<String, Object> inData) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    // taskstate 0 is a request that never completed; errorState 1 gets a
                    // storage-space toast, and anything else gets the network toast.
                    if (taskstate == 0) {
                        // Undoes the pre-increment from loadMore. For example, lastIndex 4 drops
                        // back to 3, so the next load-more asks for page 4 again.
                        if (!isRefresh) {
                            --lastIndex;
                        }
                        if (errorState == 1) {
                            LogUtils.ShowToast(context, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                        } else {
                            LogUtils.ShowToast(context, "网络不给力, 请稍候重试!", Toast.LENGTH_LONG);
                        }
                    } else if (data == null) {
                        if (!isRefresh) {//滑动分页加载网络异常 为空
                            --lastIndex;
                        }
                        LogUtils.ShowToast(context, "网络不给力, 请稍候重试", Toast.LENGTH_LONG);
                    } else {
                        if (taskstate == 200) {
                            HashMap<String, Object> result = (HashMap<String, Object>) data.get("result");
                            if (result.containsKey("app_state")) {
                                Integer state = (Integer) result.get("app_state");
                                if (state == 100) {//返回成功
                                    if (mDialog != null && mDialog.isShowing()) {
                                        mDialog.dismiss();
                                    }
                                    if (msType == 109) {
                                        // Overwrites the page count on every successful reply, and
                                        // this bounds the next loadMore check.
                                        totalIndex = (Integer) result.get("app_return_number");//总页
                                        ArrayList<HashMap<String, Object>> app_return_data = (ArrayList<HashMap<String, Object>>) result.get("app_return_data");
                                        // A missing data list on page 1 shows the no-data view and
                                        // returns without clearing mlistItems. On a later page, a
                                        // missing list just adds nothing.
                                        if (app_return_data == null && lastIndex == 1) {
                                            myHandler.sendEmptyMessage(2);
                                            return 0;
                                        }
                                        // Page 1 replaces the list contents while later pages
                                        // append, so a refresh discards earlier pages.
                                        if (lastIndex == 1) {
                                            mlistItems.clear();
                                        }
                                        if (app_return_data != null) {
                                            for (int i = 0; i < app_return_data.size(); i++) {
                                                mBean = new AccountDetailBean();
                                                mBean.setEDate((String) app_return_data.get(i).get("eDate"));
                                                mBean.setEDesc((String) app_return_data.get(i).get("eDesc"));
                                                mBean.setEGold((String) app_return_data.get(i).get("eGold"));
                                                mlistItems.add(mBean);
                                            }

                                        }
                                        // The whole result map is written to preferences before
                                        // the handler is told to redraw.
                                        SPUtils.putHashMap(context, result);
                                        String tip = "" + result.get("app_description");
                                        Message msg_item = new Message();
                                        msg_item.what = 0;
                                        msg_item.obj = tip;
                                        myHandler.sendMessage(msg_item);
                                    }

                                } else {
                                    // A rejected load-more reply rolls the page back exactly as
                                    // transport failures do.
                                    if (!isRefresh) {
                                        --lastIndex;
                                    }
                                    if (result.containsKey("app_state")) {
                                        SPUtils.putHashMap(context, result);
                                        String tip = "" + result.get("app_description");
                                        int state2 = Integer.parseInt("" + result.get("app_state"));
                                        // 203 shows the server's description, 205 finishes the
                                        // host activity, and 211 or 213 go through handler message
                                        // 6 to the login screen. Other codes only have their
                                        // result stored.
                                        if (state2 == 203) {
                                            LogUtils.ShowToast(context, tip, Toast.LENGTH_LONG);

                                        } else if (state2 == 205) {
                                            getActivity().finish();
                                        } else if (state2 == 211 || state2 == 213) {
                                            Message msg = Message.obtain();
                                            msg.obj = tip;
                                            msg.what = 6;
                                            myHandler.sendMessage(msg);
                                        }
                                    }
                                }
                            }
                        } else {
                            // Any status other than 0 or 200 with non-null data is treated as a
                            // network failure.
                            if (!isRefresh) {//滑动分页加载网络异常 为空
                                --lastIndex;
                            }
                            LogUtils.ShowToast(context, "网络不给力, 稍候请重试", Toast.LENGTH_LONG);
                        }
                    }
                    return 0;
                }

            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the backing list and requests page 1, with log type positions and currency type 0.
     */
    private void initData() {
        mlistItems = new ArrayList<AccountDetailBean>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("app_pager", lastIndex);
        map.put("app_log_type", positions);
        map.put("app_currency_type", 0);
        getData(109, map);
    }


    private void showProgress() {
        // FinishAction dismisses this dialog in every path once a reply arrives, if it is still
        // showing.
        mDialog = MyProgressDialog.createDialog(context);
        mDialog.show();
    }
    private void refresh() {
        // Always returns paging to the first page. Since onRefresh sets isRefresh first, the
        // request branch runs and the adapter's own load-more is switched off.
        lastIndex = 1;
        if(isRefresh){
            lastIndex = 1;
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("app_pager", lastIndex);
            map.put("app_log_type", positions);
            map.put("app_currency_type", 0);
            getData(109, map);
            adapter.setEnableLoadMore(false);
        }else{
            adapter.setEnableLoadMore(true);
        }
    }

    /**
     * Pre-increments the page. With totalIndex 10, lastIndex 3 requests page 4, and lastIndex 10
     * fails the check, so the call goes to loadMoreFail.
     */
    private void loadMore() {
        isRefresh = false;
        if (lastIndex < totalIndex) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("app_pager", ++lastIndex);
            map.put("app_log_type", positions);
            map.put("app_currency_type", 0);
            getData(109, map);
        } else {
            adapter.loadMoreFail();
        }
    }

    /**
     * Hands data to the adapter and sets its load-more state. With isRefresh true the list
     * replaces the adapter's data; otherwise a non-empty list is appended, and a null list counts
     * as size 0.
     */
    private void setNewData(boolean isRefresh, ArrayList<?> app_return_data) {
        int size=0;
        if(app_return_data == null) {
            size = 0;
        } else {
            size = app_return_data.size();
        }
        if (isRefresh) {
            adapter.setNewData(app_return_data);

        } else {
            if (size > 0) {
                adapter.addData((ArrayList<AccountDetailBean>) app_return_data);
            }
        }
        // Compares the item count with the page count. For example, 3 items against totalIndex 10
        // calls loadMoreEnd(true), while 25 items against 10 calls loadMoreComplete.
        if(size<totalIndex){
            adapter.loadMoreEnd(isRefresh);
        }else{
            adapter.loadMoreComplete();
        }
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
            case R.id.tv_go_bubble: //去赚钱
                // Opens MainActivity with extra earn set to 1, and stores page 1 in preferences
                // before logging the hand-off.
                Intent intent=new Intent(context,MainActivity.class);
                intent.putExtra("earn", 1);
                startActivity(intent);
                SPUtils.putInt(context,"page",1);
                LogUtil.dTag("main","账户明细传递参数：1");
                break;
            default:
                break;
        }
    }
}
