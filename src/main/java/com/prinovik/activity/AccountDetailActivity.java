/*
 * Lists account log entries page by page from request type 109, with pull to refresh and load
 * more. Each request carries the page lastIndex, the filter index positions and currency type 0.
 * getData's listener parses a successful reply into AccountDetailBean items in mlistItems and
 * posts to myHandler, which updates the views and the adapter. loadMore raises lastIndex before
 * sending, and the failure paths lower it again when the request was not a refresh, so a failed
 * page is requested again next time.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.R;
import com.prinovik.adapter.AccountDetailsAdapter;
import com.prinovik.adapter.AccountPopAdapter;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.entity.AccountDetailBean;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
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
import java.util.List;

public class AccountDetailActivity extends NewBaseActivity {

    private AccountDetailsAdapter adapter;
    private LinearLayout mBack;
    private RecyclerView listView;
    private AccountPopAdapter accountAdapter;
    private Context context = this;
    private PopupWindow popupWindow;
    private ArrayList<String> list;
    private HashMap<Integer, Boolean> isSelectTy;
    protected ArrayList<AccountDetailBean> mlistItems;
    private MyProgressDialog mDialog;
    private SmartRefreshLayout mPtr;
    private static final String TAG = "AccountDetailActivity";

    /**
     * Bound to the looper of the thread that constructs the activity, so the UI work posted from
     * getData's listener runs there. A what of 0 is a loaded page, 2 an empty first page, and 6 a
     * state that requires login; other values are ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        @SuppressLint("SetTextI18n")
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    listView.setVisibility(View.VISIBLE);
                    // The empty view reflects the whole accumulated list, not just the last page.
                    if (mlistItems.size() == 0) {
                        findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.tv_nodata).setVisibility(View.GONE);
                    }
                    // Writes "0" under app_my_unread_log in preferences once a page is shown.
                    SPUtils.putString(context, "app_my_unread_log", "0");
                    // Always passes true, so the adapter receives the whole mlistItems list each
                    // time. Appending still works because FinishAction has already added the new
                    // page to that list, and page 1 clears it first.
                    setNewData(true, mlistItems);
                    break;
                case 2:
                    findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    break;
                case 6:
                    ToastUtils.show(context, msg.obj + "");
                    // Opens the login screen after showing the server's description; this activity
                    // stays open behind it.
                    startActivity(new Intent(context, LoginActivity.class));
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Index into the filter labels from setList, sent as app_log_type; 0 is the first label, which
     * starts selected in isSelectTy.
     */
    private int positions = 0;
    /**
     * One-based number of the last requested page.
     */
    private int lastIndex = 1;
    /**
     * Overwritten by app_return_number on each successful reply. loadMore compares the page number
     * with it, and setNewData compares the list size with it; the initial 10 applies only before
     * the first reply.
     */
    private int totalIndex = 10;
    /**
     * True for the initial load and for pull to refresh, and false once loadMore runs; the failure
     * paths use it to decide whether to undo the page increment.
     */
    boolean isRefresh = true;


    /**
     * 发送请求并处理返回结果
     *
     * @param msgType msgType
     * @param map     map
     */
    @SuppressWarnings("unchecked")
    private void getData(final int msgType, HashMap<String, Object> map) {
        try {
            NetworkManager.getInstance().sendReq(msgType, map, this, new NetDataListener() {
                @Override
                public void StartAction() {

                }

                @Override
                public int FinishAction(int status, int type, HashMap<String, Object> receiveData, HashMap<String, Object> myRequestData) {
                    // The progress dialog from showProgress is dismissed at the start of every
                    // FinishAction call, before any success or failure branch.
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }

                    // Status 0 means no response was obtained; type 1 is reported as low storage,
                    // and anything else as a network failure. Example: on page 3, loadMore sends
                    // page 4, and this path resets lastIndex to 3 so the next load more asks for
                    // page 4 again.
                    if (status == 0) {
                        if (!isRefresh) {
                            lastIndex--;
                        }
                        if (type == 1) {
                            LogUtils.ShowToast(context, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                        } else {
                            LogUtils.ShowToast(context, "网络不给力, 请稍候重试!", Toast.LENGTH_LONG);
                        }
                        return 0;
                    }
                    if (receiveData == null) {
                        if (!isRefresh) {
                            lastIndex--;
                        }
                        LogUtils.ShowToast(context, "网络不给力, 请稍候重试", Toast.LENGTH_LONG);
                        return 0;
                    }
                    // Only status 200 is parsed; result is read as a map, and app_state 100 marks
                    // success.
                    if (status == 200) {
                        ArrayList pData;
                        HashMap<String, Object> result = (HashMap<String, Object>) receiveData.get("result");
                        if (result.containsKey("app_state")) {
                            if ((Integer) result.get("app_state") == 100) {

                                if (mDialog != null && mDialog.isShowing()) {
                                    mDialog.dismiss();
                                }
                                AccountDetailBean bean;
                                if (msgType == 109) {

                                    // The reply's count replaces totalIndex before items are
                                    // added, so later load-more checks use the newest value.
                                    totalIndex = (int) result.get("app_return_number");
                                    pData = (ArrayList) result.get("app_return_data");
                                    Log.i(TAG, "FinishAction: " + pData);
                                    // A missing data list on page 1 shows the empty view and
                                    // leaves the old items in place; on later pages, it just adds
                                    // nothing.
                                    if ((pData == null) && lastIndex == 1) {
                                        myHandler.sendEmptyMessage(2);
                                        return 0;
                                    }

                                    // Page 1 replaces the list; the initial load, refresh and a
                                    // filter change all request page 1.
                                    if (lastIndex == 1) {
                                        mlistItems.clear();
                                    }
                                    if (pData != null) {
                                        for (int i = 0; i < pData.size(); i++) {
                                            bean = new AccountDetailBean();
                                            bean.setEDate((String) ((HashMap<String, Object>) pData.get(i)).get("eDate"));
                                            bean.setEDesc((String) ((HashMap<String, Object>) pData.get(i)).get("eDesc"));
                                            bean.setEGold((String) ((HashMap<String, Object>) pData.get(i)).get("eGold"));
                                            mlistItems.add(bean);
                                        }
                                    }
                                    // The whole result map is handed to SPUtils.putHashMap, on
                                    // success and on error states alike.
                                    SPUtils.putHashMap(context, result);
                                    String description = result.get("app_description") + "";
                                    Message mess = new Message();
                                    mess.what = 0;
                                    mess.obj = description;
                                    myHandler.sendMessage(mess);
                                }
                            } else if (result.containsKey("app_state")) {
                                if (!isRefresh) {
                                    lastIndex--;
                                }
                                SPUtils.putHashMap(context, result);
                                String description = result.get("app_description") + "";
                                int state = Integer.parseInt(result.get("app_state") + "");
                                if (state == 203) {
                                    LogUtils.ShowToast(context, description, Toast.LENGTH_LONG);
                                } else if (state == 205) {
                                    finish();
                                } else if (state == 211 || state == 213) {
                                    Message message = Message.obtain();
                                    message.obj = description;
                                    message.what = 6;
                                    myHandler.sendMessage(message);
                                }
                            }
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
        // Creates mlistItems, which must exist before initView builds the adapter around it and
        // before FinishAction adds to it.
        mlistItems = new ArrayList<>();
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("app_pager", lastIndex);
        requestData.put("app_log_type", positions);
        requestData.put("app_currency_type", 0);
        getData(109, requestData);
    }

    @Override
    protected void initView() {
        // The dialog is shown before the first request, and FinishAction dismisses it when the
        // reply arrives.
        showProgress();
        initData();
        mBack = (LinearLayout) findViewById(R.id.ln_back);
        mPtr = (SmartRefreshLayout) findViewById(R.id.ptr);
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("账户明细");
        listView = (RecyclerView) findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new AccountDetailsAdapter(mlistItems);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);
        adapter.openLoadAnimation(2);
        mPtr.setEnableLoadMore(true);
        mPtr.setEnableRefresh(true);
        mPtr.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The footer is closed after a fixed 1000 ms whatever the reply, then the next
                // page is requested.
                mPtr.finishLoadMore(1000);
                loadMore();
            }
        });
        mPtr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Setting isRefresh first matters: refresh sends its request only when the flag is
                // true, and FinishAction then skips the page rollback.
                isRefresh = true;

                mPtr.finishRefresh(1000);
                refresh();
            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void showProgress() {
        mDialog =  MyProgressDialog.createDialog(this);
        mDialog.show();
    }


    // 刷新数据
    private void refresh() {
        // Resets to page 1 so the reply clears mlistItems before adding; the adapter's own
        // load-more is switched off during the refresh.
        lastIndex = 1;
        if (isRefresh) {
            lastIndex = 1;
            HashMap<String, Object> requestData = new HashMap<>();
            requestData.put("app_pager", lastIndex);
            requestData.put("app_log_type", positions);
            requestData.put("app_currency_type", 0);
            getData(109, requestData);
            adapter.setEnableLoadMore(false);
        } else {
            adapter.setEnableLoadMore(true);


        }

    }

    // 加载更多
    private void loadMore() {
        // Marks the request as load-more so that the failure paths undo the increment below.
        isRefresh = false;
        // Example: with lastIndex 2 and totalIndex 5, page 3 is sent; with lastIndex 5, no request
        // is made and the adapter reports a load-more failure.
        if (lastIndex < totalIndex) {
            HashMap<String, Object> requestData = new HashMap<>();
            requestData.put("app_pager", ++lastIndex);
            requestData.put("app_log_type", positions);
            requestData.put("app_currency_type", 0);
            getData(109, requestData);
        } else {
            adapter.loadMoreFail();

        }

    }

    private void setNewData(boolean isRefresh, ArrayList data) {
        // A null list counts as size 0.
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            adapter.setNewData(data);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }
        // With totalIndex 10, a list of 8 items ends load-more, while 10 or more marks the load
        // complete so further pages can be loaded.
        if (size < totalIndex)
            adapter.loadMoreEnd(isRefresh);

        else {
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


    /**
     * setList must have run first, because the popup adapter reads list and isSelectTy.
     */
    private void showPop() {
        View view = getLayoutInflater().inflate(R.layout.account_pop, null);
        GridView gv = (GridView) view.findViewById(R.id.gv);
        accountAdapter = new AccountPopAdapter(context, list, isSelectTy, "全部");
        gv.setAdapter(accountAdapter);
        // A focusable, outside-touchable window with a BitmapDrawable background can be dismissed
        // by touching outside it; it appears at the bottom of the screen.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        accountAdapter.setClickListener(new AccountPopAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position, List<String> content) {
                // Choosing a filter restarts from page 1 with the new app_log_type and closes the
                // popup.
                positions = position;
                lastIndex = 1;
                HashMap<String, Object> requestData = new HashMap<>();
                requestData.put("app_pager", lastIndex);
                requestData.put("app_log_type", positions);
                requestData.put("app_currency_type", 0);
                getData(109, requestData);
                popupWindow.dismiss();

            }
        });

    }

    /**
     * Builds the ten filter labels and a selection map with one entry per label, where only index
     * 0 starts selected. The label index is the value positions sends as app_log_type.
     */
    private void setList() {
        list = new ArrayList<>();
        list.add("全部");
        list.add("赚钱任务");
        list.add("提现");
        list.add("签到");
        list.add("等级加成");
        list.add("会员加成");
        list.add("泡泡钱袋");
        list.add("收徒提成");
        list.add("夺宝");
        list.add("其它");

        isSelectTy = new HashMap<>();
        isSelectTy.put(0, true);
        isSelectTy.put(1, false);
        isSelectTy.put(2, false);
        isSelectTy.put(3, false);
        isSelectTy.put(4, false);
        isSelectTy.put(5, false);
        isSelectTy.put(6, false);
        isSelectTy.put(7, false);
        isSelectTy.put(8, false);
        isSelectTy.put(9, false);
    }

    @Override
    protected int getLayoutId() {
        // Layout resource for this screen; it must contain ptr, list, tv_nodata, ln_back and
        // tv_title.
        return R.layout.account_detail;
    }

    @Override
    public void initPresenter() {

    }
}
