/*
 * Shows the day-0 task list from one server request. initView builds the pull-to-refresh list and
 * calls refresh, which sends request type 339 through NetworkManager. The listener's FinishAction
 * turns each map in "app_return_data_day0" into a TodayNoticeBean, refills the shared mData list,
 * and posts message 0 to mHandler. The handler then passes that list to the adapter and shows or
 * hides the no-data layout. The same mData instance is read by the adapter, the handler and
 * onItemClick. Tapping a row whose showState is "1" opens WebViewActivity with that row's fields
 * as extras.
 */
package com.prinovik.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinovik.R;
import com.prinovik.activity.LoginActivity;
import com.prinovik.activity.WebViewActivity;
import com.prinovik.adapter.TodayNoticeAdapter;
import com.prinovik.base.BaseFragment;
import com.prinovik.entity.TodayNoticeBean;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtil;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zfancy.widget.MyProgressDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 今日任务
 */

public class TodayNoticeFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Rows backing the list. The list is created once in initView, then cleared and refilled in
     * place on each app_state 100 reply, so the adapter, the handler and onItemClick all work on
     * the same object.
     */
    private ArrayList<TodayNoticeBean> mData;
    /**
     * Made visible when the handler finds zero rows, and hidden otherwise.
     */
    private LinearLayout mNodata;
    /**
     * Progress dialog opened by showProgress. FinishAction dismisses it on any reply, before
     * resultCode is checked.
     */
    private MyProgressDialog mDialog;
    /**
     * Holds the map of the row being converted, and is overwritten on each pass of the loop in
     * FinishAction.
     */
    private HashMap mMap;
    /**
     * Raw list of row maps from the most recent app_state 100 reply to request 339.
     */
    private ArrayList mApp_return_data_day0;
    /**
     * Adapter built over mData in initView. The handler's setNewData calls update it.
     */
    private TodayNoticeAdapter mAdapter;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message code 0 is acted on; other codes fall through without effect.
            switch (msg.what){
                case 0:
                    // An empty result shows the no-data layout. The list is pushed with
                    // setNewData either way.
                    if (mData.size() == 0) {
                        mNodata.setVisibility(View.VISIBLE);
                        mAdapter.setNewData(mData);
                    }else {
                        mNodata.setVisibility(View.GONE);
                        mAdapter.setNewData(mData);
                    }
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        // The layout must contain the ids ll_no_data, ptr and recycler_view, which initView looks
        // up.
        return R.layout.today_notice_fragment;
    }

    @Override
    protected void initView(){}
    @Override
    public void initView(View view) {
        super.initView(view);
        // Shown before the first request and dismissed when the reply arrives.
        showProgress();
        mData = new ArrayList<>();
        mNodata = view.findViewById(R.id.ll_no_data);
        final SmartRefreshLayout ptr = view.findViewById(R.id.ptr);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // Sends the first load. Later loads come only from pull-to-refresh, because onResume here
        // does not call refresh.
        refresh();
        // Pull-down refresh is on and load-more is off, so the list holds one request's rows with
        // no paging.
        ptr.setEnableRefresh(true);
        ptr.setEnableLoadMore(false);
        ptr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refresh();
                // Closes the refresh header after 1000 ms, however long the reply takes. The rows
                // change separately, when the handler runs.
                ptr.finishRefresh(1000);
            }
        });

        //然后通过setAdapter将适配器附加到RecyclerView上
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        //创建Adapter，并指定数据集
        mAdapter = new TodayNoticeAdapter(mData);
        //设置Adapter
        recyclerView.setAdapter(mAdapter);
        // Load-more is disabled on the adapter as well, matching the refresh layout.
        mAdapter.setEnableLoadMore(false);
        // New rows appear with the library's alpha fade-in animation.
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Taps go to onItemClick, which reads mData by position.
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * Every load uses request type 339 with no parameters. FinishAction only rebuilds the list for
     * app_state 100 when msType is 339.
     */
    private void refresh(){getData(339,null);}

    private void showProgress() {
        // Called only from initView. It stores the dialog so FinishAction can dismiss it.
        mDialog = MyProgressDialog.createDialog(getActivity());
        mDialog.show();
    }

    /**
     * Sends one request and handles the reply in FinishAction. A resultCode of 0 stops early, with
     * a storage toast when iStorageState is 1. A null hashData also stops. A resultCode of 200 is
     * parsed, and any other resultCode shows a network toast. FinishAction always returns 0.
     */
    private void getData(int msType, HashMap<String,Object> map) {
        try {
            NetworkManager.getInstance().sendReq(msType, map,  mContext, new NetDataListener() {
                @Override
                public void StartAction() {
                    // The Global wait dialog is shown when sending starts and is hidden as the
                    // first step of FinishAction.
                    Global.showWaitDialog(getActivity(), true);
                }
                @Override
                public int FinishAction(int resultCode, int iStorageState, HashMap<String, Object> hashData, HashMap<String, Object> hashflag) {
                    Global.showWaitDialog(getActivity(), false);
                    // Runs on every reply, including the early returns for resultCode 0 and null
                    // hashData below.
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    if(resultCode == 0)
                    {
                        if (iStorageState == 1) {
                            LogUtils.ShowToast(mContext, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                        }
                        return 0;
                    }
                    if(hashData == null)
                    {
                        return 0;
                    }
                    if(resultCode == 200)
                    {
                        // The payload sits under "result". Its "app_state" value chooses the
                        // branch below; without that key nothing further happens.
                        HashMap<String, Object> hashResult = (HashMap<String, Object>)hashData.get("result");
                        if(hashResult.containsKey("app_state")){
                            int stateInt = (Integer) hashResult.get("app_state");
                            switch (stateInt) {
                                case 100:
                                    if (msType == 339) {
                                        // Old rows are dropped only when an app_state 100 reply
                                        // arrives. Any other outcome leaves the previous list on
                                        // screen.
                                        mData.clear();
                                        mApp_return_data_day0 = (ArrayList) hashResult.get("app_return_data_day0");
                                        LogUtil.dTag("data",mApp_return_data_day0);
                                        // Each element is one task's map, read field by field into
                                        // a new bean in the same order. Example: a list of two
                                        // maps yields two beans, so mData.size() is 2 and the
                                        // handler hides the no-data layout. An empty list leaves
                                        // mData empty, and the handler shows it.
                                        for (int i = 0; i < mApp_return_data_day0.size(); i ++){
                                            mMap = (HashMap) mApp_return_data_day0.get(i);
                                            TodayNoticeBean todayNoticeBean = new TodayNoticeBean();

                                            todayNoticeBean.setPass((Boolean) mMap.get("pass"));
                                            todayNoticeBean.setShowState((String) mMap.get("showState"));
                                            todayNoticeBean.setAnnalID((Integer) mMap.get("annalID"));
                                            todayNoticeBean.setAttachImgs((ArrayList) mMap.get("attachImgs"));
                                            todayNoticeBean.setAttachNum((Integer) mMap.get("attachNum"));
                                            todayNoticeBean.setDownload((String) mMap.get("download"));
                                            todayNoticeBean.setdType((Integer) mMap.get("dType"));
                                            todayNoticeBean.setdVerify((Integer) mMap.get("dVerify"));
                                            // The server key "gainDesc" is stored through
                                            // setGainDes.
                                            todayNoticeBean.setGainDes((String) mMap.get("gainDesc"));
                                            todayNoticeBean.setID((Integer) mMap.get("ID"));
                                            todayNoticeBean.setImg((String) mMap.get("img"));
                                            todayNoticeBean.setKeyword((String) mMap.get("keyword"));
                                            todayNoticeBean.setLink((String) mMap.get("link"));
                                            todayNoticeBean.setPackages((String) mMap.get("packages"));
                                            todayNoticeBean.setPeriods((String) mMap.get("periods"));
                                            todayNoticeBean.setSeconds((Integer) mMap.get("seconds"));
                                            todayNoticeBean.setSubtitle((String) mMap.get("subtitle"));
                                            todayNoticeBean.setuDate((Integer) mMap.get("uDate"));
                                            todayNoticeBean.setTitle((String) mMap.get("title"));
                                            todayNoticeBean.setTotal((Integer) mMap.get("total"));
                                            todayNoticeBean.setUrl((String) mMap.get("url"));
                                            todayNoticeBean.setUrlType((Integer) mMap.get("urlType"));
                                            todayNoticeBean.setuType((String) mMap.get("uType"));
                                            todayNoticeBean.setState((String) mMap.get("state"));
                                            todayNoticeBean.setApkurl((String) mMap.get("apkurl"));
                                            todayNoticeBean.setAward((String) mMap.get("award"));
                                            todayNoticeBean.setLinkType((Integer) mMap.get("linkType"));
                                            todayNoticeBean.setIdCode((String) mMap.get("idCode"));
                                            todayNoticeBean.setIsDownload((Integer) mMap.get("isDownload"));

                                            mData.add(todayNoticeBean);

                                        }
                                        // The message is sent after the loop, so the handler only
                                        // ever sees the finished list.
                                        Message message = Message.obtain();
                                        message.what = 0;
                                        mHandler.sendMessage(message);
                                    }
                                    break;
                                default:
                                    // Reached for any app_state other than 100.
                                    if (hashResult.containsKey("app_state")) {
                                        // The whole result map is saved through SPUtils before the
                                        // state is acted on.
                                        SPUtils.putHashMap(mContext, hashResult);
                                        // Adding "" turns the value into text before parsing.
                                        // app_description is read the same way, so a missing
                                        // description becomes the text "null".
                                        int appState = Integer.parseInt((hashResult.get("app_state") + ""));
                                        String appDescription = (hashResult.get("app_description") + "");
                                        // 205 and 203 open LoginActivity, and any other code shows
                                        // app_description as an error toast. For example, 203
                                        // opens login, while 404 shows the description.
                                        if (appState == 205 || appState == 203) {
                                            startActivity(new Intent(mContext, LoginActivity.class));
                                        } else {
                                            LogUtils.ErrorToast(mContext, appDescription);
                                        }
                                    } else {
                                        int errorType = (Integer) hashResult.get("app_state");
                                    }
                                    break;
                            }

                        }

                    } else {
                        // Any resultCode other than 0 or 200 ends here.
                        LogUtils.ShowToast(mContext, "网络不给力, 稍候请重试", Toast.LENGTH_LONG);
                    }
                    return 0;
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mData != null){
            // position indexes mData directly. This matches the adapter's rows because the adapter
            // was given this same list.
            TodayNoticeBean data = mData.get(position);
            Intent mWebactivityIntent = new Intent(mContext, WebViewActivity.class);
            // The new-task flag is added before showState is checked, so it is set on every intent
            // that gets started.
            mWebactivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Only showState "1" opens the page. Any other value shows a "not yet online" toast
            // instead.
            if (data.getShowState().equals("1")) {
                // Values joined with "" are sent as strings, so a null field arrives as the text
                // "null". Extras without it keep the getter's own type.
                mWebactivityIntent.putExtra("title", data.getTitle()+"");
                mWebactivityIntent.putExtra("annalID", data.getAnnalID());
                // The "url" extra carries the bean's link, and "link" carries its apkurl, which is
                // also sent again under "apkurl".
                mWebactivityIntent.putExtra("url", data.getLink()+"");
                mWebactivityIntent.putExtra("link", data.getApkurl()+"");
                mWebactivityIntent.putExtra("urlType", data.getUrlType());
                mWebactivityIntent.putExtra("uType", data.getuType()+"");
                mWebactivityIntent.putExtra("download", data.getDownload() + "");
                mWebactivityIntent.putExtra("ID", data.getID() + "");
                mWebactivityIntent.putExtra("state", data.getState() + "");
                mWebactivityIntent.putExtra("packages", data.getPackages() + "");
                mWebactivityIntent.putExtra("apkurl", data.getApkurl() + "");
                // The bean's seconds value is sent under the key "time".
                mWebactivityIntent.putExtra("time", data.getSeconds());
                mWebactivityIntent.putExtra("dVerify", data.getdVerify());
                mWebactivityIntent.putExtra("dType", data.getdType());
                mWebactivityIntent.putExtra("attachNum", data.getAttachNum());
                mWebactivityIntent.putExtra("attachImgs", data.getAttachImgs());
                mWebactivityIntent.putExtra("gaindesc", data.getGainDes());
                mWebactivityIntent.putExtra("award", data.getAward());
                mWebactivityIntent.putExtra("keyword", data.getKeyword()+"");
                mWebactivityIntent.putExtra("linkType", data.getLinkType());
                mWebactivityIntent.putExtra("idCode",data.getIdCode());
                mWebactivityIntent.putExtra("isDownload",data.getIsDownload());
                mWebactivityIntent.putExtra("periods",data.getPeriods());
                startActivity(mWebactivityIntent);
            } else {
                ToastUtils.show(mContext,"该任务暂时未上线");
            }
        }
    }

    @Override
    public void onResume() {
        // Only forwards to super, so resuming this fragment does not reload the list.
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
