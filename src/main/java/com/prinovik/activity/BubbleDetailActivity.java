/*
 * Shows a paged list of bubble account-detail entries fetched with request type 109, with
 * pull-to-refresh and load-more. initView first creates the progress dialog. initData then builds
 * the backing list and sends the first page request, and only after that is the RecyclerView
 * adapter built on that same list. Every request goes through getData, whose callback parses the
 * reply into AccountDetailBean entries, updates the shared paging fields lastIndex and totalIndex,
 * and posts a message to myHandler, which updates the views on the main thread.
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
import com.prinovik.adapter.AccountPopAdapter;
import com.prinovik.adapter.BubbleDetailsAdapter;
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

public class BubbleDetailActivity extends NewBaseActivity{

    private static final String TAG = BubbleDetailActivity.class.getSimpleName();
    private RecyclerView listView;
    /**
     * Backing list shared with the adapter; the network callback clears it on page 1 and appends
     * later pages, so it holds every page loaded since the last page-1 reply.
     */
    protected ArrayList<AccountDetailBean> mlistItems;
    private BubbleDetailsAdapter adapter;
    private Context context = this;
    private LinearLayout mBack;
    private SmartRefreshLayout mPtr;

    /**
     * Runs view updates posted by the network callback: 0 after a successful load, 2 when page 1
     * returned no data, 6 when the server state asks the user to log in again, with msg.obj
     * carrying the server description.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    listView.setVisibility(View.VISIBLE);
                    // The empty-state text follows the accumulated list, not just the latest page.
                    if (mlistItems.size() == 0) {
                        findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
                    }else{
                        findViewById(R.id.tv_nodata).setVisibility(View.GONE);
                    }
                    // Each successful load stores "0" under the unread-log preference key.
                    SPUtils.putString(context, "app_my_unread_log", "0");
                    // Passes true with the whole accumulated list, so each load replaces the
                    // adapter contents instead of appending to them.
                    setNewData(true, mlistItems);
                    break;
                case 2:

                    findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);

                    break;
                case 6:
                    // Shows the server description, then opens the login screen; this activity
                    // stays open behind it.
                    ToastUtils.show(context,"" + msg.obj);
                    startActivity(new Intent(context, LoginActivity.class));
                    break;
                default:
                    break;
            }
        };
    };

    private MyProgressDialog mDialog;
    private AccountPopAdapter accountAdapter;
    private PopupWindow popupWindow;
    private ArrayList<String> list;
    private HashMap<Integer, Boolean> isSelectTy;
    @Override
    protected int getLayoutId() {
        return R.layout.act_bubble_detail;
    }

    @Override
    public void initPresenter() {

    }
    /**
     * Sends a request of type msType with args, and the listener below handles the reply. net 0 is
     * a failed request, a null result is handled like a network failure, and only net 200 with
     * app_state 100 reaches parsing. An UnsupportedEncodingException from sendReq is only printed,
     * so no message reaches myHandler in that case.
     */
    private void getData(final int msType, HashMap<String, Object> args) {
        try{
            NetworkManager.getInstance().sendReq(msType, args,
                    BubbleDetailActivity.this,
                    new NetDataListener() {
                        // Reassigned to a new instance for each parsed row, so each list entry is
                        // its own object.
                        private AccountDetailBean bean;


                        @Override
                        public void StartAction() {
                        }

                        @Override
                        public int FinishAction(int net, int erroType,
                                                HashMap<String, Object> result,
                                                HashMap<String, Object> args) {
                            // Dismissed before any branching, so the dialog closes whatever the
                            // outcome.
                            if (mDialog != null&&mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                            if (0 == net) {
                                // On a load-more failure the page advanced by loadMore is rolled
                                // back, so the next pull asks for the same page again; for example
                                // lastIndex goes from 3 to 4 in loadMore and back to 3 here. A
                                // refresh stays on page 1.
                                if (isRefresh){
                                }else{
                                    lastIndex--;
                                }
                                // erroType 1 selects a storage-space warning; any other error type
                                // gets the generic network toast.
                                if (1 == erroType) {
                                    LogUtils.ShowToast(context,
                                            "sd卡剩余空间不足，请及时清理",
                                            Toast.LENGTH_LONG);

                                } else {
                                    LogUtils.ShowToast(context,
                                            "网络不给力, 请稍候重试!",
                                            Toast.LENGTH_LONG);
                                }
                                return 0;
                            }
                            if (null == result) {

                                if (isRefresh){
                                }else{
                                    lastIndex--;
                                }
                                LogUtils.ShowToast(context,
                                        "网络不给力, 请稍候重试", Toast.LENGTH_LONG);
                                return 0;
                            }
                            if (net == 200) {
                                // The payload sits under the "result" key of the reply map.
                                HashMap<String, Object> hash = (HashMap<String, Object>) result
                                        .get("result");
                                if (hash.containsKey("app_state")) {
                                    int app_state = (Integer) hash
                                            .get("app_state");
                                    // 100 is the success state.
                                    if (app_state == 100) {
                                        if (mDialog != null&&mDialog.isShowing()) {
                                            mDialog.dismiss();
                                        }
                                        if (msType == 109) {
                                            // The server count overwrites totalIndex, which
                                            // loadMore uses as its page limit and setNewData
                                            // compares against the list size.
                                            totalIndex=(Integer) hash.get("app_return_number");
                                            ArrayList<HashMap<String, Object>> data = (ArrayList<HashMap<String, Object>>) hash
                                                    .get("app_return_data");
                                            Log.i(TAG, "FinishAction: "+data);
                                            // An empty first page shows the no-data view and
                                            // stops; an empty later page falls through and just
                                            // re-renders the existing list.
                                            if (data == null && lastIndex == 1) {
                                                myHandler.sendEmptyMessage(2);
                                                return 0;
                                            }

                                            // A page-1 reply replaces earlier content, which
                                            // covers both a refresh and a category change from
                                            // showPop.
                                            if (lastIndex == 1)
                                                mlistItems.clear();
                                            if (null != data) {
                                                for (int i = 0; i < data
                                                        .size(); i++) {
                                                    bean = new AccountDetailBean();
                                                    bean.setEDate((String) data
                                                            .get(i)
                                                            .get("eDate"));
                                                    bean.setEDesc((String) data
                                                            .get(i)
                                                            .get("eDesc"));
                                                    bean.setEGold((String) data
                                                            .get(i)
                                                            .get("eGold"));
                                                    mlistItems.add(bean);
                                                }
                                            }

                                            // The whole reply map is persisted through SPUtils
                                            // before the UI update.
                                            SPUtils.putHashMap(context, hash);
                                            String description = ""
                                                    + hash.get("app_description");
                                            // The description is put in msg.obj, but case 0 of
                                            // myHandler does not read it.
                                            Message msg = new Message();
                                            msg.what = 0;
                                            msg.obj = description;
                                            myHandler.sendMessage(msg);
                                        }

                                    } else {
                                        // Any state other than 100 also undoes a load-more page
                                        // advance.
                                        if (isRefresh){
                                        }else{
                                            lastIndex--;
                                        }
                                        if (hash.containsKey("app_state")) {
                                            SPUtils.putHashMap(context, hash);
                                            String description = ""
                                                    + hash.get("app_description");
                                            // 203 shows the description as a toast, 205 closes
                                            // this screen, and 211 or 213 go to myHandler case 6
                                            // for login; other states only persist the reply.
                                            int app_state1 = Integer.parseInt(""
                                                    + hash.get("app_state"));
                                            if (app_state1 == 203) {

                                                LogUtils.ShowToast(context, description,
                                                        Toast.LENGTH_LONG);
                                            } else if (app_state1 == 205) {
                                                finish();
                                            } else if (app_state1 == 211
                                                    || app_state1 == 213) {
                                                Message message = Message.obtain();
                                                message.obj = description;
                                                message.what = 6;
                                                myHandler.sendMessage(message);
                                            }
                                        }
                                    }
                                }
                            } else {
                                // A status other than 200 undoes a load-more page advance and
                                // shows a network toast.
                                if (isRefresh){
                                }else{
                                    lastIndex--;
                                }
                                LogUtils.ShowToast(context, "网络不给力, 稍候请重试",
                                        Toast.LENGTH_LONG);
                            }
                            return 0;
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the backing list before initView builds the adapter on it, then requests page 1 with
     * the current log type and currency type 1.
     */
    private void initData() {
        mlistItems = new ArrayList<AccountDetailBean>();
        HashMap<String, Object> args = new HashMap<String, Object>();
        args.put("app_pager", lastIndex);
        args.put("app_log_type", positions);
        args.put("app_currency_type", 1);
        getData(109, args);
    }
    @Override
    protected void initView() {
        // The dialog has to exist before the request goes out, since the callback dismisses it.
        showProgress();
        initData();
        mBack = findViewById(R.id.ln_back);
        mPtr = findViewById(R.id.ptr);
        TextView tv = (TextView) findViewById(R.id.tv_title);
        tv.setText("泡泡明细");
        listView = (RecyclerView) findViewById(R.id.list);
        LinearLayoutManager layoutmanager= new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        adapter = new BubbleDetailsAdapter(mlistItems);
        listView.setLayoutManager(layoutmanager);
        listView.setAdapter(adapter);
        adapter.openLoadAnimation(2);
        mPtr.setEnableLoadMore(true);
        mPtr.setEnableRefresh(true);
        mPtr.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // finishLoadMore(1000) closes the footer indicator after one second however the
                // request ends; the results arrive separately through myHandler.
                mPtr.finishLoadMore(1000);
                loadMore();
            }
        });
        mPtr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Set before refresh(), which sends a request only when isRefresh is true; it also
                // tells getData's failure paths not to roll lastIndex back.
                isRefresh = true;
                mPtr.finishRefresh(1000);
                refresh();
            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Assigns mDialog, which getData's callback dismisses once the reply arrives.
     */
    private void showProgress() {

        mDialog = MyProgressDialog.createDialog(BubbleDetailActivity.this);
        mDialog.show();
    }


    /**
     * Log type sent as app_log_type; 0 until a selection in showPop changes it.
     */
    private int positions = 0;
    /**
     * One-based number of the most recently requested page.
     */
    private int lastIndex = 1;
    /**
     * Page limit for loadMore; 10 until a successful reply replaces it with app_return_number.
     */
    private int totalIndex = 10;
    /**
     * True while the latest request is a refresh; the failure handling rolls lastIndex back only
     * when it is false.
     */
    boolean isRefresh=true;

    /**
     * Resets to page 1 and re-requests with the current log type, then turns off the adapter's own
     * load-more.
     */
    private void refresh() {

        lastIndex = 1;
        if (isRefresh) {
            lastIndex = 1;
            HashMap<String, Object> args = new HashMap<String, Object>();
            args.put("app_pager", lastIndex);
            args.put("app_log_type", positions);
            args.put("app_currency_type", 1);
            getData(109, args);
            adapter.setEnableLoadMore(false);
        } else {
            adapter.setEnableLoadMore(true);
        }

    }
    private void loadMore() {
        // Marked as load-more before the page advances, so a failed reply rolls the page back.
        isRefresh = false;
        // The comparison excludes equality. Once lastIndex reaches totalIndex, the adapter is told
        // the load failed and no request is made.
        if (lastIndex < totalIndex) {
            HashMap<String, Object> args = new HashMap<String, Object>();
            // The page advances before the request is built; with lastIndex 9 and totalIndex 10
            // this requests page 10, and the check then stops further requests.
            lastIndex++;
            args.put("app_pager", lastIndex);
            args.put("app_log_type", positions);
            args.put("app_currency_type", 1);
            getData(109, args);
        } else {
            adapter.loadMoreFail();
        }
    }
    /**
     * When fewer items are held than totalIndex, the
     * footer shows its end state. For example, 7 items against 10 ends loading, while 10 or more
     * leaves it able to load again.
     */
    private void setNewData(boolean isrefresh, ArrayList<AccountDetailBean> tempList) {
        // A null list counts as size 0.
        int size = tempList == null ? 0 : tempList.size();
        if (isrefresh) {
            adapter.setNewData(tempList);
        } else if (size > 0) {
            adapter.addData(tempList);
        }

        if (size < totalIndex) {
            adapter.loadMoreEnd(isrefresh);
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


    /**
     * Shows a bottom popup grid built from list and isSelectTy, which setList fills, with 全部
     * passed to the adapter. Picking an entry reloads page 1 for that entry's index as the log
     * type, then closes the popup.
     */
    private void showPop(){
        View view=getLayoutInflater().inflate(R.layout.account_pop,null);
        GridView gridView=(GridView)view.findViewById(R.id.gv);
        accountAdapter = new AccountPopAdapter(context,list,isSelectTy,"全部");
        gridView.setAdapter(accountAdapter);
        popupWindow=new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        //set the touchable
        popupWindow.setOutsideTouchable(true);
        //set the focusable if we want the click-event work
        popupWindow.setFocusable(true);
        //initiate the background -- any colour
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //show the pop-window at the bottom of the screen
        popupWindow.showAtLocation(view, Gravity.BOTTOM,0,0);
        accountAdapter.setClickListener(new AccountPopAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position,List<String> list) {
                positions = position;
                // Resetting to page 1 makes the callback clear the previous category's entries
                // before adding the new ones; isRefresh is left unchanged.
                lastIndex = 1;
                HashMap<String, Object> args = new HashMap<String, Object>();
                args.put("app_pager", lastIndex);
                args.put("app_log_type", positions);
                args.put("app_currency_type", 1);
                getData(109, args);

                popupWindow.dismiss();

            }
        });
    }
    private void setList() {
        // Builds ten labels and a selection map keyed by the same indices 0 to 9, with only index
        // 0 marked selected.
        list = new ArrayList<String>();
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

        isSelectTy = new HashMap<Integer, Boolean>();//用来记录当前点击的哪一个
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
}
