/*
 * Shows a paged list of account detail entries fetched with request type 109, with pull-to-refresh
 * and load-more driven by a SmartRefreshLayout. Each request goes through getData. Its callback
 * turns the reply into AccountDetailBean items in mlistItems and posts a message to myHandler,
 * which updates the views and pushes the list into BubbleDetailsAdapter. The fields lastIndex,
 * totalIndex and isRefresh are shared by the load paths and the callback. Non-success server
 * states may show a toast, close the host activity or open the login screen.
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
import com.prinovik.adapter.AccountPopAdapter;
import com.prinovik.adapter.BubbleDetailsAdapter;
import com.prinovik.base.BaseFragment;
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

public class BubbleDetailFragment extends BaseFragment implements View.OnClickListener {
    private SmartRefreshLayout mPtr;
    private ArrayList<String> list;
    private RecyclerView listView;
    private BubbleDetailsAdapter adapter;
    protected ArrayList<AccountDetailBean> mlistItems;
    private MyProgressDialog mDialog;
    /**
     * Taken from MyApplication when the fragment object is built; every request, toast, preference
     * write and Intent in this class uses it.
     */
    private Context context = MyApplication.getContext();
    private AccountPopAdapter accountAdapter;
    private HashMap<Integer, Boolean> isSelectTy;
    private PopupWindow popupWindow;
    private TextView mTv_nodata;
    private TextView mTv_go_earn;
    /**
     * Applies results posted by the network callback to the views. A no-argument Handler runs
     * handleMessage on the looper of the thread that constructs the fragment. Message 0 means a
     * page was parsed, 2 means the first page came back with no data, and 6 carries a description
     * in obj and leads to the login screen.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    listView.setVisibility(View.VISIBLE);
                    // mlistItems holds every page loaded so far, so the no-data label shows only
                    // when the list is still empty after this reply.
                    if (mlistItems.size() == 0) {
                        mTv_nodata.setVisibility(View.VISIBLE);
                    } else {
                        mTv_nodata.setVisibility(View.GONE);
                    }
                    // Resets the stored unread-log count to "0" each time a list is displayed.
                    SPUtils.putString(context, "app_my_unread_log", "0");
                    // Passes the whole accumulated list with refresh true, so the adapter's data
                    // is replaced rather than appended; setNewData then sets the footer state from
                    // the list size.
                    setNewData(true, mlistItems);
                    break;
                case 2:
                    mTv_nodata.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    break;
                case 6:
                    ToastUtils.show(context, "" + msg.obj);
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Sent as app_log_type on each request built in this class.
     */
    private int positions = 0;

    /**
     * Sends request msType with param through NetworkManager and handles the reply in
     * FinishAction; nothing is returned, and results reach the screen only through myHandler or
     * toasts. If sendReq throws UnsupportedEncodingException, the stack trace is printed and no
     * callback logic runs.
     */
    private void getData(final int msType, final HashMap<String, Object> param) {
        try {
            NetworkManager.getInstance().sendReq(msType, param, context, new NetDataListener() {
                @Override
                public void StartAction() {
                }

                @Override
                public int FinishAction(int resultCode, int errorType, HashMap<String, Object> finishParams, HashMap<String, Object> map) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    // A result code of 0 means no response arrived. Error type 1 selects the
                    // storage message instead of the network message.
                    if (resultCode == 0) {
                        // Undoes the increment made by loadMore so the same page is asked for
                        // again: loadMore moves lastIndex from 2 to 3, the request fails,
                        // lastIndex returns to 2, and the next load-more asks for page 3 again.
                        if (!isRefresh) {
                            lastIndex--;
                        }
                        if (errorType == 1) {
                            LogUtils.ShowToast(context, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);

                        } else {
                            LogUtils.ShowToast(context, "网络不给力, 请稍候重试!", Toast.LENGTH_LONG);

                        }
                        return 0;
                    }
                    // A reply with a status code but no parsed parameters is handled like a
                    // network failure, with the same page rollback.
                    if (finishParams == null) {
                        if (!isRefresh) {
                            lastIndex--;
                        }
                        LogUtils.ShowToast(context, "网络不给力, 请稍候重试", Toast.LENGTH_LONG);

                        return 0;
                    }
                    if (resultCode == 200) {
                        // Expects the parsed body to hold a "result" map; its app_state decides
                        // between the success and error paths below.
                        final HashMap<String, Object> result = (HashMap<String, Object>) finishParams.get("result");
                        if (result.containsKey("app_state")) {
                            AccountDetailBean mBean = null;
                            int states = ((Integer) result.get("app_state"));
                            // State 100 is the success path; only request type 109 is parsed, and
                            // other types fall through with no effect.
                            if (states == 100) {
                                if (mDialog != null && mDialog.isShowing()) {
                                    mDialog.dismiss();
                                }
                                String description;
                                Message msg;
                                switch (msType) {
                                    case 109:
                                        // The server's app_return_number replaces the default of
                                        // 10 and becomes the bound that loadMore compares
                                        // lastIndex with.
                                        totalIndex = (Integer) result.get("app_return_number");
                                        final ArrayList<HashMap<String, Object>> mApp_return_log = (ArrayList<HashMap<String, Object>>) result.get("app_return_data");
                                        // An empty first page shows the no-data state and returns
                                        // before the list is cleared, so items from an earlier
                                        // load stay in mlistItems.
                                        if (mApp_return_log == null && lastIndex == 1) {
                                            myHandler.sendEmptyMessage(2);
                                            return 0;
                                        }

                                        if (lastIndex == 1) {
                                            // Page 1 starts a new list, so a refresh replaces
                                            // earlier items instead of appending; later pages are
                                            // appended in server order.
                                            mlistItems.clear();
                                        }

                                        if (mApp_return_log != null)
                                            for (int i = 0; i < mApp_return_log.size(); i++) {
                                                mBean = new AccountDetailBean();
                                                mBean.setEDate((String) mApp_return_log.get(i).get("eDate"));
                                                mBean.setEDesc((String) mApp_return_log.get(i).get("eDesc"));
                                                mBean.setEGold((String) mApp_return_log.get(i).get("eGold"));
                                                mlistItems.add(mBean);
                                            }

                                        // The whole result map is written to preferences through
                                        // SPUtils before the view update is posted.
                                        SPUtils.putHashMap(context, result);
                                        description = "" + result.get("app_description");
                                        msg = new Message();
                                        msg.what = 0;
                                        msg.obj = description;
                                        myHandler.sendMessage(msg);

                                        break;
                                    default:
                                        break;
                                }

                            } else {
                                // Any state other than 100 counts as a failed page for load-more
                                // purposes.
                                if (!isRefresh) {
                                    lastIndex--;
                                }
                                if (result.containsKey("app_state")) {
                                    SPUtils.putHashMap(context, result);
                                    String description = "" + result.get("app_description");
                                    Message msg;
                                    int error = Integer.parseInt("" + result.get("app_state"));
                                    // 203 only shows the description, and 205 finishes the host
                                    // activity. 211 falls through to 213, and both post message 6
                                    // so the handler shows the description and opens
                                    // LoginActivity. Other states are only stored.
                                    switch (error) {
                                        case 203:
                                            LogUtils.ShowToast(context, description, Toast.LENGTH_LONG);
                                            break;
                                        case 205:
                                            getActivity().finish();
                                            break;
                                        case 211:

                                        case 213:
                                            msg = Message.obtain();
                                            msg.obj = description;
                                            msg.what = 6;
                                            myHandler.sendMessage(msg);
                                            break;
                                        default:
                                            break;

                                    }
                                }

                            }
                        } else if (!isRefresh) {
                            // A result without app_state also counts as a failed page.
                            lastIndex--;
                        }
                    } else {
                        if (!isRefresh) {
                            lastIndex--;
                        }
                        LogUtils.ShowToast(context, "网络不给力, 稍候请重试", Toast.LENGTH_LONG);
                    }
                    return 0;
                }

            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        // Creates the list that the adapter is later built around, then requests page lastIndex,
        // which is 1 from its field initializer on a first call.
        mlistItems = new ArrayList<AccountDetailBean>();
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("app_pager", lastIndex);
        param.put("app_log_type", positions);
        param.put("app_currency_type", 1);
        getData(109, param);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_bubble_detail;
    }

    /**
     * Left empty; setup happens in the initView(View) overload, which calls super first.
     */
    @Override
    protected void initView() {

    }

    /**
     * One-based page cursor for request 109. The refresh path sets it to 1, and loadMore
     * increments it before sending. The callback decrements it on failure while isRefresh is
     * false.
     */
    private int lastIndex = 1;
    /**
     * Page limit for loadMore and size threshold in setNewData; starts at 10 and is overwritten
     * from app_return_number on each successful 109 reply.
     */
    private int totalIndex = 10;

    @Override
    public void initView(View view) {
        super.initView(view);
        mTv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
        mTv_go_earn = (TextView) view.findViewById(R.id.tv_go_earn);
        // Must run before BubbleDetailsAdapter is constructed below, because the adapter receives
        // the list instance made in initData; items the callback adds later go into that same
        // list.
        initData();
        mPtr = (SmartRefreshLayout) view.findViewById(R.id.ptr);
        listView = (RecyclerView) view.findViewById(R.id.list);
        //设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        adapter = new BubbleDetailsAdapter(mlistItems);
        listView.setLayoutManager(manager);
        listView.setAdapter(adapter);
        adapter.openLoadAnimation(2);
        mPtr.setEnableLoadMore(true);
        mPtr.setEnableRefresh(true);
        mPtr.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Closes the footer animation after 1000 ms without waiting for the reply.
                mPtr.finishLoadMore(1000);
                loadMore();
            }
        });
        mPtr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Set before refresh() so it takes its reload branch and a failure of this request
                // leaves lastIndex at 1.
                isRefresh = true;
                mPtr.finishRefresh(1000);
                refresh();
            }
        });
        mTv_go_earn.setOnClickListener(this);
    }

    /**
     * Creates a new MyProgressDialog in mDialog; FinishAction dismisses it when a reply arrives
     * and the dialog is still showing.
     */
    private void showProgress() {
        mDialog = MyProgressDialog.createDialog(context);
        mDialog.show();
    }

    /**
     * Decides whether a failed reply rolls back lastIndex: true for the first load and refreshes,
     * false once loadMore has run, until the next refresh sets it again.
     */
    boolean isRefresh = true;

    /**
     * Resets to page 1 whatever the flag. When isRefresh is true, it re-requests page 1 and turns
     * the adapter's own load-more off; otherwise it only turns load-more on.
     */
    private void refresh() {
        lastIndex = 1;
        if (isRefresh) {
            lastIndex = 1;
            HashMap<String, Object> param = new HashMap<String, Object>();
            param.put("app_pager", lastIndex);
            param.put("app_log_type", positions);
            param.put("app_currency_type", 1);
            getData(109, param);
            adapter.setEnableLoadMore(false);
        } else {
            adapter.setEnableLoadMore(true);
        }
    }

    /**
     * loadMore clears isRefresh so that failures roll back the page, and it increments before
     * sending. With totalIndex 3 and lastIndex at 1, requests go out for pages 2 and 3. The
     * next call then finds lastIndex is 3 and calls loadMoreFail.
     */
    private void loadMore() {
        isRefresh = false;
        if (lastIndex < totalIndex) {
            HashMap<String, Object> param = new HashMap<String, Object>();
            lastIndex += 1;
            param.put("app_pager", lastIndex);
            param.put("app_log_type", positions);
            param.put("app_currency_type", 1);
            getData(109, param);
        } else {
            adapter.loadMoreFail();
        }

    }


    /**
     * Replaces the adapter data when refresh is true, otherwise appends data if it is non-empty,
     * then sets the footer by comparing the item count with totalIndex. With totalIndex 10, 4
     * items call loadMoreEnd(refresh) and 12 items call loadMoreComplete.
     */
    private void setNewData(boolean refresh, ArrayList data) {
        // A null list counts as zero items.
        int size = data == null ? 0 : data.size();
        if (refresh) {
            adapter.setNewData(data);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }
        if (size < totalIndex) {
            adapter.loadMoreEnd(refresh);
        } else {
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
            case R.id.tv_go_earn:
                // Opens MainActivity with extra "earn" set to 0, stores "page" as 0 in
                // preferences, then logs the value passed.
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("earn", 0);
                startActivity(intent);
                SPUtils.putInt(context, "page", 0);
                LogUtil.dTag("main", "泡泡明细传递参数：" + 0);
                break;
        }
    }
}
