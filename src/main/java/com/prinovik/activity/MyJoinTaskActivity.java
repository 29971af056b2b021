/*
 * Lists the user's joined tasks in a RecyclerView, loading them page by page through request type
 * 323, with pull-to-refresh and load-more. initView shows a progress dialog and calls refresh,
 * which resets paging and asks for page 1. The network callback in getData turns each raw record
 * into a MissonItem, then hands the batch to setNewData, which replaces or appends adapter data
 * and advances the page counter. A Handler message then shows or hides the no-data view. The
 * shared reFresh flag, set by refresh or loadMore before each request, tells the callback whether
 * to replace the list or append to it.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinovik.R;
import com.prinovik.adapter.MyJoinTaskAdapter;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.entity.MissonItem;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.StartTaskUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zfancy.widget.MyProgressDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen activity; it handles its own button clicks and list item taps through the two implemented
 * listener interfaces.
 */
public class MyJoinTaskActivity extends NewBaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {


    /**
     * The activity itself, used as the context for the dialog, requests, preferences and intents.
     */
    private Context mContext = this;
    private LinearLayout mBack;
    private TextView mJoin;
    private LinearLayout mNodata;

    /**
     * Page count taken from "app_return_number" in each response. loadMore only sends a request
     * while the next page number is not above it.
     */
    private int mApp_return_number;
    /**
     * Items shown after a refresh; refresh() swaps in a new list, and the response handler fills
     * it before passing it to the adapter.
     */
    private ArrayList<MissonItem> mData;
    /**
     * Raw records from the most recent response only, not the accumulated pages; the handler
     * decides the no-data view from it.
     */
    private ArrayList<HashMap<String, Object>> mList;
    private MyProgressDialog mProgressDialog;
    private MyJoinTaskAdapter mAdapter;
    /**
     * Set true by refresh() and false by load-more. While false, the response handler appends to
     * mData instead of clearing it.
     */
    private boolean reFresh = true;
    /**
     * Next page number to request: reset to 1 by refresh() and incremented in setNewData after
     * each successful 323 response, even an empty one.
     */
    private int mNextReqPageNum = 1;
    /**
     * A response with fewer items than this, which with a value of 1 means an empty one, ends
     * load-more.
     */
    private static final int PAGE_SIZE = 1;
    private RecyclerView mRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myjoin_task;
    }

    @Override
    public void initPresenter() {

    }

    private SmartRefreshLayout mPtr;


    @Override
    protected void initView() {
        // The dialog stays up until FinishAction dismisses it when the first response arrives.
        mProgressDialog = MyProgressDialog.createDialog(mContext);
        mProgressDialog.show();
        refresh();
        mRecyclerView = findViewById(R.id.xlistview);
        mBack = findViewById(R.id.ln_back);
        TextView mTitle = findViewById(R.id.tv_title);
        mJoin = findViewById(R.id.tv_go_join);
        mNodata = findViewById(R.id.ll_no_data);
        mPtr = findViewById(R.id.ptr);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts with the list that refresh() created a few lines above.
        mAdapter = new MyJoinTaskAdapter(mData);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mPtr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Closes the header after 1000 ms whether or not the response has arrived yet.
                mPtr.finishRefresh(1000);
                refresh();
            }
        });
        mPtr.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Closes the footer after 1000 ms, independent of the request that loadMore may
                // send.
                mPtr.finishLoadMore(1000);
                loadMore();
            }
        });
        initListener();
        mTitle.setText("我参与的任务");
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mJoin.setOnClickListener(this);
    }

    private void refresh() {
        // Paging restarts at page 1, and a new mData is created so that the response fills a fresh
        // list.
        mNextReqPageNum = 1;
        reFresh = true;
        mData = new ArrayList<>();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("app_pager", mNextReqPageNum);
        getData(323, hashMap);
    }

    private void loadMore() {
        reFresh = false;
        if (mNextReqPageNum <= mApp_return_number) {
            HashMap<String, Object> hashMap = new HashMap<>();
            // setNewData has already moved the counter up. After page 1 has loaded, this asks for page 2.
            hashMap.put("app_pager", mNextReqPageNum);
            getData(323, hashMap);
        } else {
            mAdapter.loadMoreFail();
        }
    }

    private void setNewData(boolean reFresh, ArrayList list) {
        // A null list counts as empty, both for appending and for the size check below.
        boolean has = (list == null) ? false : list.size() > 0;
        // The counter advances before the data is applied. After page 1, for example, it becomes
        // 2, so the next loadMore asks for page 2.
        mNextReqPageNum++;
        int size = (list == null) ? 0 : list.size();
        if (reFresh) {
            // On refresh the adapter's data is replaced outright; on load-more only a non-empty
            // page is appended.
            mAdapter.setNewData(list);
        } else if (has) {
            mAdapter.addData(list);
        }
        // For example, a load-more page with 0 items gives 0 < 1, so loadMoreEnd(false) is called;
        // a page with 3 items calls loadMoreComplete.
        if (size < PAGE_SIZE) {
            mAdapter.loadMoreEnd(reFresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    private Handler myHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 follows a parsed page of type 323, and message 1 follows app_state 213.
            int state = msg.what;
            switch (state) {
                case 0:
                    // Visibility follows only the latest response's records. An empty load-more
                    // page therefore shows the no-data view even when earlier items are listed.
                    if (mList != null && mList.size() > 0) {
                        mNodata.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mNodata.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ln_back) {
            finish();
        } else if (id == R.id.tv_go_join) {
            // Hides the empty-state view before closing, the same way the back button closes the
            // screen.
            mNodata.setVisibility(View.GONE);
            finish();
        }
    }

    private void getData(final int msType, HashMap<String, Object> body) {
        try {
            NetworkManager.getInstance().sendReq(msType, body, mContext, new NetDataListener() {
                @Override
                public void StartAction() {
                }

                @Override
                public int FinishAction(int statusCode, int errorCode,
                                        HashMap<String, Object> response, HashMap<String, Object> params) {
                    // Dismissed first, so the dialog closes on every outcome, including status 0
                    // and a null response.
                    mProgressDialog.dismiss();
                    // statusCode 0 ends handling. errorCode 1 there is reported to the user as low
                    // SD-card space.
                    if (statusCode == 0) {
                        if (errorCode == 1) {
                            LogUtils.ShowToast(mContext, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                        }
                        return 0;
                    }
                    // Without a response body there is nothing to parse, so the callback returns
                    // quietly.
                    if (response == null) {
                        return 0;
                    }
                    if (statusCode == 200) {
                        mProgressDialog.dismiss();
                        // Everything below reads from the "result" map; a response without one
                        // would fail at the containsKey call.
                        HashMap<String, Object> resultMap = (HashMap<String, Object>) response
                                .get("result");
                        if (resultMap.containsKey("app_state")) {
                            int app_state = (Integer) resultMap.get("app_state");
                            // State 100 is the success case. It is parsed only for request type
                            // 323; another type with state 100 does nothing.
                            if (app_state == 100) {
                                if (msType == 323) {
                                    if (reFresh) {
                                        // Clearing happens only on refresh, so the list that
                                        // refresh() created holds just the new page 1.
                                        mData.clear();
                                    }
                                    // Stored page count that loadMore compares against
                                    // mNextReqPageNum.
                                    mApp_return_number = (Integer) resultMap.get("app_return_number");
                                    mList = (ArrayList<HashMap<String, Object>>) resultMap.get("app_return_data");
                                    ArrayList<MissonItem> page = new ArrayList<>();
                                    if (mList != null && mList.size() > 0) {
                                        mList.get(mList.size() - 1).get("ID");
                                        // Each record is copied field by field into a MissonItem.
                                        // On refresh it goes into mData; on load-more it goes into
                                        // the separate page list, which is then appended.
                                        for (int i = 0; i < mList.size(); i++) {
                                            MissonItem item = new MissonItem();
                                            item.setInvalidSeconds((Integer) (mList.get(i)).get("invalidSeconds"));
                                            item.setInvalidTime((Integer) (mList.get(i)).get("invalidTime"));
                                            item.setIfrom((String) (mList.get(i)).get("ifrom"));
                                            item.setKeyword((String) (mList.get(i)).get("keyword"));
                                            item.setAnnalID((Integer) (mList.get(i)).get("annalID"));
                                            item.setdVerify((Integer) (mList.get(i)).get("dVerify"));
                                            item.setLinkType((Integer) (mList.get(i)).get("linkType"));
                                            item.setAttachImgs((ArrayList) (mList.get(i)).get("attachImgs"));
                                            item.setAttachNum((Integer) (mList.get(i)).get("attachNum"));
                                            item.setdType((Integer) (mList.get(i)).get("dType"));
                                            // Values joined with "" become strings, so a missing
                                            // key yields the text "null" rather than a null.
                                            item.setGainG(mList.get(i).get("gainG") + "");
                                            item.setPeriods(mList.get(i).get("periods") + "");
                                            item.setAward(mList.get(i).get("award") + "");
                                            item.setuDate(mList.get(i).get("uDate") + "");
                                            item.setGainDesc(mList.get(i).get("gainDesc") + "");
                                            item.setImg(mList.get(i).get("img") + "");
                                            item.setID(mList.get(i).get("ID") + "");
                                            item.setIdName(mList.get(i).get("idName") + "");
                                            item.setLink(mList.get(i).get("link") + "");
                                            item.setMyG(mList.get(i).get("myG") + "");
                                            item.setState(mList.get(i).get("state") + "");
                                            item.setTotal(mList.get(i).get("total") + "");
                                            item.setSubtitle(mList.get(i).get("subtitle") + "");
                                            item.setTitle(mList.get(i).get("title") + "");
                                            item.setApkurl(mList.get(i).get("url") + "");
                                            item.setUrlType(mList.get(i).get("type") + "");
                                            item.setuType(mList.get(i).get("urlType") + "");
                                            item.setPackages(mList.get(i).get("packages") + "");
                                            item.setDownload(mList.get(i).get("download") + "");
                                            item.setSeconds((Integer) (mList.get(i)).get("seconds"));
                                            item.setdVerifyDesc((String) (mList.get(i)).get("dVerifyDesc"));
                                            item.setdDate((Integer) (mList.get(i)).get("dDate"));
                                            item.setCountdown((Integer) (mList.get(i)).get("countdown"));
                                            item.setAwardG((Integer) (mList.get(i)).get("awardG"));
                                            item.setAwardGDesc((String) (mList.get(i)).get("awardGDesc"));
                                            item.setIdCode((String) (mList.get(i)).get("idCode"));
                                            item.setIsDownload((Integer) (mList.get(i)).get("isDownload"));
                                            item.setShowState((String) (mList.get(i)).get("showState"));
                                            // Written once per item under the same key, so the
                                            // last item in the page is written last.
                                            SPUtils.putInt(mContext, "seconds", (Integer) mList.get(i).get("seconds"));
                                            item.setPass((Boolean) mList.get(i).get("pass"));
                                            item.setAlert(mList.get(i).get("alert") + "");
                                            (reFresh ? mData : page).add(item);
                                        }

                                    }
                                    // On refresh the adapter receives mData; on load-more it
                                    // receives only the page just parsed, so nothing already shown
                                    // is duplicated.
                                    setNewData(reFresh, reFresh ? mData : page);
                                    // Load-more is turned on after a refresh response and off
                                    // after a load-more response.
                                    mAdapter.setEnableLoadMore(reFresh);
                                    String app_description = resultMap
                                            .get("app_description") + "";
                                    // Posted through myHandler so the no-data check and
                                    // notifyDataSetChanged run in handleMessage.
                                    Message message = new Message();
                                    message.what = 0;
                                    message.obj = app_description;
                                    myHandler.sendMessage(message);
                                }
                            } else if (resultMap.containsKey("app_state") && app_state != 213) {
                                SPUtils.putHashMap(mContext, resultMap);
                                // The state is read again by parsing its string form; it equals
                                // app_state above.
                                int state = Integer.parseInt("" + resultMap.get("app_state"));
                                String description = "" + resultMap.get("app_description");
                                if (state == 203 || state == 205) {
                                    Intent in = new Intent(mContext, LoginActivity.class);
                                    startActivity(in);
                                } else {
                                    LogUtils.ErrorToast(mContext, description);
                                }
                            } else if ((Integer) resultMap.get("app_state") == 213) {
                                myHandler.sendEmptyMessage(1);
                            }
                        }

                    } else {
                        // Any status other than 0 and 200 is reported to the user as a network
                        // problem.
                        LogUtils.ShowToast(mContext, "网络不给力, 稍候请重试", Toast.LENGTH_LONG);
                    }
                    return 0;
                }
            });
        } catch (UnsupportedEncodingException e1) {
            // sendReq declares this exception; it is only printed, and no callback or UI change
            // follows from this path.
            e1.printStackTrace();
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tap position is used as an index into mData, together with this activity, for the
        // helper that starts the task.
        StartTaskUtils.fastTaskItemClickMethod(mData, mContext, position, this);
    }
}
