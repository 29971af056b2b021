/*
 * Shows a paged list of task items for app type 2 in a pull-to-refresh RecyclerView, loading every
 * page through request type 140. Pulling down resets to page 1 and replaces the list. Pulling up
 * asks for the next page while the page number is below the server's app_return_number, and
 * appends to the shared mData list. The network callback parses each result into MissonItem
 * objects and then posts to myHandler, which updates the title text and the adapter. The reFresh
 * flag decides whether a response clears mData first, and failed load-more requests roll
 * mNextReqPageNum back so the same page is requested again.
 */
package com.prinovik.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinovik.R;
import com.prinovik.View.ScrollText;
import com.prinovik.activity.LoginActivity;
import com.prinovik.adapter.EarnThePhoneGameAdapter;
import com.prinovik.base.BaseFragment;
import com.prinovik.base.MyApplication;
import com.prinovik.entity.MissonItem;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.StartTaskUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles item clicks itself, so each tap goes to the shared task starter together with the
 * current list.
 */
public class EarnThePhoneGameFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    private View mView;
    /**
     * Application context used for requests, preferences, toasts and the login intents, so none of
     * them hold on to the hosting activity.
     */
    private Context mContext = MyApplication.getContext();
    /**
     * One-based page number of the latest request. It is reset to 1 by refresh and advanced by
     * loadMore before the request is sent.
     */
    private int mNextReqPageNum = 1;
    private String mApp_return_desc_games;
    /**
     * Limit reported by the server, used both as a page bound and as a size bound. It stays 0
     * until the first successful response, so a load-more before then goes straight to
     * loadMoreFail.
     */
    private int mApp_return_number;
    private SmartRefreshLayout mPtr;
    private RecyclerView mRecycler_view;
    private ScrollText mTitle_desc;
    /**
     * Backing list shared by the adapter constructor, the network callback, the handler and the
     * click handler.
     */
    private ArrayList<MissonItem> mData;
    private EarnThePhoneGameAdapter mAdapter;
    /**
     * When true, the next successful type-140 response clears mData before adding items. loadMore
     * sets it to false, while a pull-down and onResume set it back to true.
     */
    private boolean reFresh=true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_earnmoney_game;
    }

    /**
     * Fills the list with 20 empty items so the adapter has rows before the first response. The
     * first successful refresh clears them.
     */
    private void initData() {
        mData = new ArrayList<>();
        for(int i=0;i<20;i++){
            MissonItem missonItem = new MissonItem();
            mData.add(missonItem);
        }
    }

    @Override
    public void initView(View parentView) {
        super.initView(parentView);
        initData();
        mPtr = (SmartRefreshLayout) parentView.findViewById(R.id.ptr);
        mRecycler_view = (RecyclerView) parentView.findViewById(R.id.earn_rv_list);
        mTitle_desc =  parentView.findViewById(R.id.tv_title_desc);
        mPtr.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Closes the footer indicator after a fixed 1000 ms delay, whether or not the
                // request has returned by then.
                mPtr.finishLoadMore(1000);
                loadMore();
            }
        });
        mPtr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // reFresh must be set before refresh() runs, because refresh only sends a request
                // when the flag is true. After a load-more it would otherwise be false.
                mPtr.finishRefresh(1000);
                reFresh=true;
                refresh();
            }
        });
        // The adapter must exist before refresh(), which calls mAdapter.setEnableLoadMore in both
        // of its branches.
        initAdapter();
        refresh();
    }
    @Override
    protected void initView() {
    }
    /**
     * With reFresh false, this only re-enables load-more and sends nothing. The page number is
     * still reset to 1, so the next loadMore asks for page 2.
     */
    private void refresh() {
        mNextReqPageNum = 1;
        if (reFresh) {
            HashMap<String, Object> paramsData = new HashMap<>();
            paramsData.put("app_pager", mNextReqPageNum);
            paramsData.put("app_appType",2);
            // Type 140 is the request type the callback and restorePageAfterFailedLoad check for,
            // so responses for any other type skip list handling.
            getData(140, paramsData);
            // Load-more stays off while a first page is loading, so a pull-up cannot fire a page-2
            // request at the same time.
            mAdapter.setEnableLoadMore(false);
        } else {
            mAdapter.setEnableLoadMore(true);
        }
    }

    private void loadMore() {
        // Example: with app_return_number 3, successive pull-ups request page 2, then page 3. At
        // page 3 the check 3 < 3 fails and the footer shows loadMoreFail.
        if (mNextReqPageNum < mApp_return_number) {
            reFresh = false;
            HashMap<String, Object> paramsData = new HashMap<>();
            // The pre-increment moves the page before the request, so a failure has to undo it.
            paramsData.put("app_pager", ++mNextReqPageNum);
            paramsData.put("app_appType",2);
            getData(140, paramsData);
        } else {
            mAdapter.loadMoreFail();
        }
    }

    /**
     * Only load-more requests are rolled back. Example: if page 2 fails, the number returns to 1
     * and the next pull-up asks for page 2 again. A refresh already sits at page 1 and is left as
     * is.
     */
    private void restorePageAfterFailedLoad(int msType) {
        if (msType == 140 && !reFresh && mNextReqPageNum > 1) {
            mNextReqPageNum--;
        }
    }

    private void setNewData(boolean isRefresh, ArrayList data) {
        // A null list counts as size 0. On a refresh it is still handed to the adapter, while on a
        // load-more nothing is appended.
        int mNewDataSize = null == data ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (mNewDataSize > 0) {
                mAdapter.addData(data);
            }
        }
        // The footer is marked as ended when fewer items than app_return_number are present,
        // otherwise as complete. For example, 2 items against 3 ends it.
        if (mNewDataSize < mApp_return_number) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // A grid with a single vertical span, so the rows lay out like a plain list.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext,1, GridLayoutManager.VERTICAL, false);
        mRecycler_view.setLayoutManager(layoutManager);
        mAdapter = new EarnThePhoneGameAdapter(mData);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setEnableLoadMore(true);
        mRecycler_view.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }



    /**
     * The handler binds to the Looper of the thread that builds the fragment. The network callback
     * posts here so the title and the adapter are changed through that Looper.
     */
    private  @SuppressLint("HandlerLeak")
    Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    if (!TextUtils.isEmpty(mApp_return_desc_games)){
                        mTitle_desc.setText(mApp_return_desc_games);
                    }
                    // On page 1, or when the server reports a single page, the adapter is only
                    // told that its data changed. Otherwise the whole mData is set again through
                    // setNewData, which also updates the footer state.
                    if (mNextReqPageNum == 1 ||mApp_return_number == 1){
                        mAdapter.notifyDataSetChanged();
                    }else {
                        setNewData(true, mData);
                    }
                    break;
                case 1:
                    // Sent by the callback when app_state is 213.
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * 网络请求数据
     */
    private void getData(final int msType, final HashMap<String, Object> paramsData) {
        try {
            // sendReq can throw UnsupportedEncodingException. It is caught below and only printed,
            // so the list and the page number stay unchanged.
            NetworkManager.getInstance().sendReq(msType, paramsData, mContext,
                    //传递数据，以及接受回来的数据
                    new NetDataListener() {

                        @Override
                        public void StartAction() {
                            // The wait dialog opens when the request starts, and FinishAction
                            // closes it before it checks any result.
                            Global.showWaitDialog(getActivity(), true);
                        }

                        @Override
                        public int FinishAction(int statusCode, int errorType, HashMap<String, Object> response, HashMap<String, Object> params) {
                            Global.showWaitDialog(getActivity(), false);

                            // A statusCode of 0 means no response was handled here. errorType 1
                            // reports low storage space.
                            if (statusCode == 0) {
                                if (errorType == 1) {
                                    LogUtils.ShowToast(getActivity(),
                                            "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                                }
                                // Failures without a response still roll back a pending load-more
                                // page.
                                restorePageAfterFailedLoad(msType);
                                return 0;
                            }
                            if (response == null) {
                                restorePageAfterFailedLoad(msType);
                                return 0;
                            }

                            if (statusCode == 200) {
                                // The response must carry a result map. When that map has no
                                // app_state key, the method falls through to return 0 with no UI
                                // change.
                                HashMap<String, Object> data = (HashMap<String, Object>) response.get("result");
                                if (data.containsKey("app_state")) {
                                    int mStatus = (int) data.get("app_state");
                                    // State 100 is success. State 213 opens login. Any other state
                                    // stores the whole result and either opens login for 203 or
                                    // 205 or shows the server's description.
                                    if (mStatus == 100) {
                                        if (msType == 140) {
                                            // A refresh clears the list, including the placeholder
                                            // items, while a load-more appends to it.
                                            if (reFresh){
                                                mData.clear();
                                            }
                                            // The casts to int unbox Integer values. These keys
                                            // must be present with integer values for the parse to
                                            // go on.
                                            mApp_return_number = (int) data.get("app_return_number");
                                            ArrayList<HashMap<String, Object>> hashMaps = (ArrayList<HashMap<String, Object>>) data.get("app_return_data");
                                            mApp_return_desc_games = (String) data.get("app_return_desc_games");

                                            if (null != hashMaps &&hashMaps.size() > 0) {

                                                hashMaps.get(hashMaps.size()-1).get("ID");

                                                // Each entry becomes one MissonItem. Fields read
                                                // with "" + value become the text "null" when a key
                                                // is missing, (String) casts keep null, and (int) or
                                                // (boolean) casts need the key to be present.
                                                for (int i = 0; i < hashMaps.size(); i++) {
                                                    //赚钱任务
                                                    MissonItem item = new MissonItem();
                                                    item.setPeriods((String) hashMaps.get(i).get("periods"));
                                                    item.setIfrom((String)hashMaps.get(i).get("ifrom"));
                                                    item.setKeyword((String)hashMaps.get(i).get("keyword"));
                                                    item.setAnnalID((int)hashMaps.get(i).get("annalID"));
                                                    item.setdVerify((int)hashMaps.get(i).get("dVerify"));
                                                    item.setLinkType((int)hashMaps.get(i).get("linkType"));
                                                    item.setAttachImgs((ArrayList<String>)hashMaps.get(i).get("attachImgs"));
                                                    item.setAttachNum((int) hashMaps.get(i).get("attachNum"));
                                                    item.setdType((int) hashMaps.get(i).get("dType"));
                                                    item.setGainG("" + hashMaps.get(i).get("gainG"));
                                                    item.setAward("" + hashMaps.get(i).get("award"));
                                                    item.setuDate("" + hashMaps.get(i).get("uDate"));
                                                    item.setGainDesc("" + hashMaps.get(i).get("gainDesc"));
                                                    item.setImg("" + hashMaps.get(i).get("img"));
                                                    item.setID("" + hashMaps.get(i).get("ID"));
                                                    item.setIdName("" + hashMaps.get(i).get("idName"));
                                                    item.setLink("" + hashMaps.get(i).get("link"));
                                                    item.setMyG("" + hashMaps.get(i).get("myG"));
                                                    item.setState("" + hashMaps.get(i).get("state"));
                                                    item.setTotal("" + hashMaps.get(i).get("total"));
                                                    item.setSubtitle("" + hashMaps.get(i).get("subtitle"));
                                                    item.setTitle("" + hashMaps.get(i).get("title"));
                                                    item.setApkurl("" + hashMaps.get(i).get("url"));
                                                    item.setUrlType("" + hashMaps.get(i).get("type"));
                                                    item.setuType("" + hashMaps.get(i).get("urlType"));
                                                    item.setPackages("" + hashMaps.get(i).get("packages"));
                                                    item.setDownload("" + hashMaps.get(i).get("download"));
                                                    item.setSeconds((int) hashMaps.get(i).get("seconds"));
                                                    item.setIdCode((String) hashMaps.get(i).get("idCode"));
                                                    item.setIsDownload((int) hashMaps.get(i).get("isDownload"));
                                                    item.setShowState((String) hashMaps.get(i).get("showState"));
                                                    // The preference is written once per item, so after
                                                    // the loop it holds the seconds value of the last
                                                    // entry.
                                                    SPUtils.putInt(mContext, "seconds", (int) hashMaps.get(i).get("seconds"));
                                                    item.setPass((boolean) hashMaps.get(i).get("pass"));
                                                    item.setAlert(""+hashMaps.get(i).get("alert"));
                                                    mData.add(item);
                                                }
                                            }

                                            // The UI is updated only through myHandler, after
                                            // mData and the description fields are filled on this
                                            // thread.
                                            String desc = "" + data.get("app_description");
                                            Message message = new Message();
                                            message.what = 0;
                                            message.obj = desc;
                                            myHandler.sendMessage(message);
                                        }
                                    } else {
                                        // Every non-100 state first undoes a pending load-more
                                        // page.
                                        restorePageAfterFailedLoad(msType);
                                        // States other than 213 store the whole result map in
                                        // preferences. They then open login for 203 or 205, and
                                        // show the server's description for anything else.
                                        if (Integer.parseInt("" + data.get("app_state")) != 213) {
                                            SPUtils.putHashMap(mContext, data);
                                            int mApp_state = Integer.parseInt("" + data.get("app_state"));
                                            String mApp_description = "" + data.get("app_description");
                                            if (mApp_state == 203 || mApp_state == 205) {
                                                Intent i = new Intent(mContext, LoginActivity.class);
                                                startActivity(i);
                                            } else {
                                                LogUtils.ErrorToast(mContext, mApp_description);
                                            }
                                        } else {
                                            if ((int) data.get("app_state") == 213) {
                                                // State 213 reaches login through the handler
                                                // instead of starting the activity here.
                                                myHandler.sendEmptyMessage(1);
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Any status other than 0 or 200 rolls back the page and shows a
                                // generic network toast.
                                restorePageAfterFailedLoad(msType);
                                LogUtils.ShowToast(mContext, "网络不给力, 稍候请重试", Toast.LENGTH_LONG);
                            }
                            return 0;
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    /**
     * RecyclerView Item的点击事件
     *
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped position is used as an index into mData, which the callback keeps filled with
        // the same items that reach the adapter.
        StartTaskUtils.fastTaskItemClickMethod(mData, mContext, position, getActivity());
    }

    @Override
    public void onResume() {
        // Resuming only marks the next refresh as replacing the list. It does not send a request
        // itself.
        reFresh=true;
        super.onResume();
    }

    /**
     * Writes 3 under the "extra" preference each time the fragment is shown, not only once, so the
     * key is set again after any other write.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        SPUtils.putInt(mContext,"extra",3);
    }
}
