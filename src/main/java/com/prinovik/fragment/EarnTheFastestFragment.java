/*
 * Shows a paged list of task items fetched with request type 140 and app_appType 3, and opens a
 * task when an item is tapped. refresh asks for page 1, and loadMore asks for the next page while
 * mNextReqPageNum is below mApp_return_number. Both send through getData, whose listener parses
 * the response into MissonItem objects in mData and then posts message 0 to myHandler, which
 * updates the title text and the adapter. The reFresh flag is shared by the pull listeners,
 * onResume, loadMore and the listener, and decides whether a response clears mData first.
 * restorePageAfterFailedLoad steps the page counter back after a failed load-more, and state codes
 * 203, 205 and 213 lead to LoginActivity.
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
import com.prinovik.adapter.EarnTheFastestAdapter;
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
 * 最快赚钱fragment
 */
public class EarnTheFastestFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener{
    /**
     * Application context, used for the layout manager, preferences, requests, toasts and intents.
     */
    private  Context mContext = MyApplication.getContext();
    private  View mView;
    private  SmartRefreshLayout mPtr;
    private  RecyclerView mRecycler_view;
    private  EarnTheFastestAdapter mAdapter;
    /**
     * True means the next type-140 response clears mData before adding rows. Pull-to-refresh and
     * onResume set it, and loadMore clears it just before sending.
     */
    private  boolean reFresh = true;
    /**
     * Page number of the last list request. refresh sets it to 1, loadMore raises it before
     * sending, and restorePageAfterFailedLoad lowers it after a failure.
     */
    private  int mNextReqPageNum = 1;
    /**
     * Copied from app_return_number on each successful list response. It stays 0 until then, so a
     * load-more before any response fails the check 1 < 0 and calls loadMoreFail.
     */
    private  int mApp_return_number;
    private  ArrayList<MissonItem> mData;
    private  ScrollText mTitle_desc;
    /**
     * Copied from app_return_desc_apply; the handler puts it in the title only when it is
     * non-empty.
     */
    private  String mApp_return_desc_apply;
    /**
     * Fills mData with 20 empty placeholder items so the adapter has rows before the first
     * response. A refresh response clears them.
     */
    private  void initData() {
        mData = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            MissonItem missonItem=new MissonItem();
            mData.add(missonItem);
        }

    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_earnmoney_app;
    }

    /**
     * Left empty; all setup happens in the overload that receives the inflated view.
     */
    @Override
    protected void initView() {

    }
    @Override
    public void initView(View view) {
        super.initView(view);
        // initData must run before initAdapter, because the adapter is built on mData.
        initData();
        mTitle_desc = view.findViewById(R.id.tv_title_desc);
        mPtr =  view.findViewById(R.id.ptr);
        mRecycler_view =  view.findViewById(R.id.earn_rv_list);
        mPtr.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The footer closes after one second whatever the request does. loadMore clears
                // reFresh when it sends, so the response appends instead of clearing mData.
                mPtr.finishLoadMore(1000);
                loadMore();
            }
        });
        mPtr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Closes the header after one second whatever the request does. reFresh is set
                // before refresh so that refresh sends and the response replaces the list.
                mPtr.finishRefresh(1000);
                reFresh = true;
                refresh();
            }
        });
        initAdapter();
        // Runs after initAdapter, because refresh calls mAdapter.setEnableLoadMore.
        refresh();
    }

    private  void initAdapter() {
        // A one-span vertical grid, so rows stack as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 1, GridLayoutManager.VERTICAL, false);
        mRecycler_view.setLayoutManager(layoutManager);
        mAdapter = new EarnTheFastestAdapter(mData);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setEnableLoadMore(true);
        mRecycler_view.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * 刷新
     */
    private  void refresh() {
        // The counter resets to 1 in both branches. Only when reFresh is true is page 1 sent, with
        // the adapter's load-more turned off during the request; otherwise load-more is just
        // turned back on.
        mNextReqPageNum = 1;
        if (reFresh) {
            HashMap<String, Object> param = new HashMap<>();
            param.put("app_pager", mNextReqPageNum);
            //app_appType 3: 最快赚钱列表加载
            param.put("app_appType", 3);
            // 140 is the request type whose responses the listener turns into list rows.
            getData(140, param);
            mAdapter.setEnableLoadMore(false);
        } else {
            //设置是否需要加载更多
            mAdapter.setEnableLoadMore(true);
        }
    }

    /**
     * 加载更多
     */
    private  void loadMore() {
        // Example: with mApp_return_number 3 and the counter at 1, two load-mores request pages 2
        // and 3. A third calls loadMoreFail and sends nothing.
        if (mNextReqPageNum < mApp_return_number) {
            // Cleared before sending, so this response is appended to mData instead of replacing
            // it.
            reFresh = false;
            HashMap<String, Object> param = new HashMap<>();
            mNextReqPageNum++;
            param.put("app_pager", mNextReqPageNum);
            //app_appType 3: 最快赚钱列表加载
            param.put("app_appType", 3);
            getData(140, param);
        } else {
            // 数据全部加载完毕
            mAdapter.loadMoreFail();
        }
    }

    /**
     * Undoes loadMore's increment after a failed type-140 request, so a retry asks for the same
     * page. Example: the counter is 3 after a load-more, the request fails and it drops to 2, so
     * the next loadMore sends page 3 again. Refreshes and page 1 are left alone.
     */
    private void restorePageAfterFailedLoad(int msType) {
        if (msType == 140 && !reFresh && mNextReqPageNum > 1) {
            mNextReqPageNum--;
        }
    }

    /**
     * The parameter shadows the field. With true, the adapter's data is replaced by the list;
     * otherwise a non-empty list is appended. Then the list size is compared with
     * mApp_return_number. Example: 10 items against 20 gives loadMoreEnd, while 20 or more gives
     * loadMoreComplete.
     */
    private  void setNewData(boolean reFresh, ArrayList data) {
        int size = data == null ? 0 : data.size();
        if (reFresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        if (size < mApp_return_number) {
            mAdapter.loadMoreEnd(reFresh);//true 表示下拉刷新
        } else {
            // 完成更多加载
            mAdapter.loadMoreComplete();
        }
    }
    /**
     * 可见时记录 extra 标记
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        // Writes 1 under "extra" each time the fragment becomes visible.
        SPUtils.putInt(mContext, "extra", 1);
    }
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    // Keeps the previous title when the response carried no description.
                    if (!TextUtils.isEmpty(mApp_return_desc_apply)) {
                        mTitle_desc.setText(mApp_return_desc_apply);
                    }
                    // When on the first page or when the server reports a single page, the adapter
                    // is only notified. Otherwise the whole of mData is passed as new data, and
                    // its size is then checked against mApp_return_number.
                    if (mNextReqPageNum == 1 || mApp_return_number == 1) {
                        // 刷新列表数据
                        mAdapter.notifyDataSetChanged();
                    } else {
                        setNewData(true, mData);
                    }
                    break;
                }
                case 1: {
                    // Message 1 is sent when the server answers with state 213.
                    startActivity(new Intent(mContext, LoginActivity.class));
                    break;
                }
            }
        }
    };
    private  void getData(int msType, HashMap<String, Object> params) {
        try {
            // The request is sent with the listener below. An UnsupportedEncodingException from
            // sendReq is only printed.
            NetworkManager.getInstance().sendReq(msType,
                    params, mContext,
                    new NetDataListener() {
                        public void StartAction() {
                            // The wait dialog shows when the request starts, and FinishAction
                            // hides it first for every outcome.
                            Global.showWaitDialog(getActivity(), true);
                        }
                        public int FinishAction(int netResult, int errcode,
                                                HashMap<String, Object> response,
                                                HashMap<String, Object> userobj) {
                            Global.showWaitDialog(getActivity(), false);

                            // A netResult of 0 counts as failure. An errcode of 1 also shows a
                            // toast about low storage space.
                            if (netResult == 0) {
                                restorePageAfterFailedLoad(msType);
                                if (errcode == 1) {
                                    LogUtils.ShowToast(
                                            getActivity(),
                                            "sd卡剩余空间不足，请及时清理",
                                            Toast.LENGTH_LONG);
                                }
                            } else {
                                // Any nonzero result without a body only steps a load-more's page
                                // back.
                                if (response == null) {
                                    restorePageAfterFailedLoad(msType);
                                    return 0;
                                }
                                // Only a 200 result reads the "result" map. A result without
                                // app_state does nothing more.
                                if (netResult == 200) {
                                    HashMap retmap = (HashMap) response
                                            .get("result");
                                    if (retmap.containsKey("app_state")) {
                                        if ((Integer) retmap.get("app_state") == 100) {
                                            if (msType == 140) {
                                                if (reFresh) {
                                                    // Cleared before parsing, so a refresh drops the
                                                    // placeholders and all earlier pages.
                                                    mData.clear();
                                                }
                                                // Overwritten by every successful list response,
                                                // including load-mores.
                                                mApp_return_number = (int) retmap.get("app_return_number");
                                                ArrayList retList = (ArrayList) retmap.get("app_return_data");
                                                String app_return_desc_games = (String) retmap.get("app_return_desc_games");
                                                mApp_return_desc_apply = (String) retmap.get("app_return_desc_apply");
                                                String app_return_desc_new = (String) retmap.get("app_return_desc_new");

                                                if (retList != null
                                                        && retList.size() > 0) {
                                                    HashMap lastItem = (HashMap) retList
                                                            .get(retList
                                                                    .size() - 1);
                                                    String last_id = "" + lastItem.get("ID");
                                                    for (int i = 0; i < retList
                                                            .size(); i++) {
                                                        // Each row map becomes one MissonItem. Fields cast
                                                        // to int must arrive as Integer values, and fields
                                                        // joined with "" become the text "null" when
                                                        // missing. Keys cross over: "url" goes to apkurl,
                                                        // "type" to urlType and "urlType" to uType.
                                                        MissonItem item = new MissonItem();
                                                        item.setIfrom((String) ((HashMap) retList.get(i)).get("ifrom"));
                                                        item.setInvalidTime((Integer) ((HashMap) retList.get(i)).get("invalidTime"));
                                                        item.setInvalidSeconds((Integer) ((HashMap) retList.get(i)).get("invalidSeconds"));
                                                        item.setKeyword((String) ((HashMap) retList.get(i)).get("keyword"));
                                                        item.setAnnalID((Integer) ((HashMap) retList.get(i)).get("annalID"));
                                                        item.setdVerify((Integer) ((HashMap) retList.get(i)).get("dVerify"));
                                                        item.setLinkType((Integer) ((HashMap) retList.get(i)).get("linkType"));
                                                        item.setAttachImgs((ArrayList) ((HashMap) retList.get(i)).get("attachImgs"));
                                                        item.setAttachNum((Integer) ((HashMap) retList.get(i)).get("attachNum"));
                                                        item.setdType((Integer) ((HashMap) retList.get(i)).get("dType"));
                                                        item.setGainG(((HashMap) retList.get(i)).get("gainG") + "");
                                                        item.setAward(((HashMap) retList.get(i)).get("award") + "");
                                                        item.setuDate(((HashMap) retList.get(i)).get("uDate") + "");
                                                        item.setGainDesc(((HashMap) retList.get(i)).get("gainDesc") + "");
                                                        item.setPeriods((String) ((HashMap) retList.get(i)).get("periods") + "");
                                                        item.setImg(((HashMap) retList.get(i)).get("img") + "");
                                                        item.setID(((HashMap) retList.get(i)).get("ID") + "");
                                                        item.setIdName(((HashMap) retList.get(i)).get("idName") + "");
                                                        item.setLink(((HashMap) retList.get(i)).get("link") + "");
                                                        item.setMyG(((HashMap) retList.get(i)).get("myG") + "");
                                                        item.setState(((HashMap) retList.get(i)).get("state") + "");
                                                        item.setTotal(((HashMap) retList.get(i)).get("total") + "");
                                                        item.setSubtitle(((HashMap) retList.get(i)).get("subtitle") + "");
                                                        item.setTitle(((HashMap) retList.get(i)).get("title") + "");
                                                        item.setApkurl(((HashMap) retList.get(i)).get("url") + "");
                                                        item.setUrlType(((HashMap) retList.get(i)).get("type") + "");
                                                        item.setuType(((HashMap) retList.get(i)).get("urlType") + "");
                                                        item.setPackages(((HashMap) retList.get(i)).get("packages") + "");
                                                        item.setDownload(((HashMap) retList.get(i)).get("download") + "");
                                                        item.setSeconds((int)((HashMap) retList.get(i)).get("seconds"));
                                                        item.setIdCode((String)((HashMap) retList.get(i)).get("idCode"));
                                                        item.setIsDownload((int)((HashMap) retList.get(i)).get("isDownload"));
                                                        item.setShowState((String)((HashMap) retList.get(i)).get("showState"));
                                                        // Written once for every row, so the stored
                                                        // "seconds" ends up holding the last row's value.
                                                        SPUtils.putInt(mContext, "seconds", (int)((HashMap) retList.get(i)).get("seconds"));
                                                        item.setPass((Boolean) ((HashMap) retList.get(i)).get("pass"));
                                                        item.setAlert(((HashMap) retList.get(i)).get("alert") + "");
                                                        mData.add(item);
                                                    }

                                                }
                                                String msg_desc = retmap
                                                        .get("app_description")
                                                        + "";
                                                // Posted only after mData and mApp_return_desc_apply
                                                // are updated, so the handler reads the new values.
                                                Message m = new Message();
                                                m.what = 0;
                                                m.obj = msg_desc;
                                                myHandler.sendMessage(m);

                                            }


                                        } else if (retmap.containsKey("app_state") && Integer.parseInt(retmap.get("app_state") + "") != 213) {
                                            // Reached for any app_state other than 100 and 213. The
                                            // whole map is saved, 203 and 205 open the login screen,
                                            // and other codes show the server's description.
                                            restorePageAfterFailedLoad(msType);
                                            SPUtils.putHashMap(mContext, retmap);
                                            int resultCode = Integer.parseInt(retmap.get("app_state") + "");
                                            String description = retmap.get("app_description") + "";
                                            if (resultCode == 203 || resultCode == 205) {
                                                startActivity(new Intent(mContext, LoginActivity.class));
                                            } else {
                                                LogUtils.ErrorToast(mContext, description);
                                            }
                                        }else if((int)retmap.get("app_state")==213){
                                            restorePageAfterFailedLoad(msType);
                                            myHandler.sendEmptyMessage(1);
                                        }
                                    }
                                } else {
                                    // Any other nonzero result with a body shows a retry toast
                                    // after restoring the page.
                                    restorePageAfterFailedLoad(msType);
                                    LogUtils.ShowToast(
                                            mContext,
                                            "网络不给力, 稍候请重试",
                                            Toast.LENGTH_LONG);
                                }
                            }
                            // The listener returns 0 on every path.
                            return 0;
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }





    @Override
    public void onItemClick(BaseQuickAdapter dapter, View view, int position) {
        // Passes the whole list and the tapped position to StartTaskUtils, so positions must match
        // mData's order.
        StartTaskUtils.fastTaskItemClickMethod(mData,mContext,position,getActivity());
    }

    @Override
    public void onResume() {
        // Set on every resume, so the next list response clears mData first unless a later
        // loadMore clears the flag before sending.
        reFresh = true;
        super.onResume();
    }
}
