/*
 * Shows the day-1 task list and reloads it each time the fragment resumes. onResume and
 * pull-to-refresh both call refresh, which sends request type 339. FinishAction converts each map
 * in "app_return_data_day1" into a TomorrowNoticeBean, refills mData, and posts message 0 to
 * mHandler. The handler gives that list to the adapter and toggles the no-data layout. mData is
 * the one list shared by the adapter, the handler and onItemClick. Tapping a row with showState
 * "1" starts WebViewActivity with that row's fields; other rows show a toast.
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
import android.widget.LinearLayout;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinovik.R;
import com.prinovik.activity.LoginActivity;
import com.prinovik.activity.WebViewActivity;
import com.prinovik.adapter.TomorrowNoticeAdapter;
import com.prinovik.base.BaseFragment;
import com.prinovik.base.MyApplication;
import com.prinovik.entity.TomorrowNoticeBean;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 明日任务
 */

public class TomorrowNoticeFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Shown when the latest handled reply produced no rows.
     */
    private LinearLayout mNodata;
    /**
     * Single list created in initView. FinishAction clears and refills it, the handler hands it to
     * the adapter, and onItemClick indexes it.
     */
    private ArrayList<TomorrowNoticeBean> mData;
    /**
     * Built over mData in initView, before any request is sent from this class.
     */
    private TomorrowNoticeAdapter mAdapter;
    /**
     * Raw row maps from the most recent app_state 100 reply to request 339.
     */
    private ArrayList mApp_return_data_day1;
    /**
     * Scratch map for the row being converted, replaced on each loop pass.
     */
    private HashMap mMap;
    /**
     * Application context, used in this class for the layout manager, the request, toasts, SPUtils
     * and intents.
     */
    private Context mContext = MyApplication.getContext();
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message code 0 is the only one handled here.
            switch (msg.what){
                case 0:
                    // An empty result shows the no-data layout and also pushes the empty list.
                    if (mData.size() == 0){
                        mNodata.setVisibility(View.VISIBLE);
                        mAdapter.setNewData(mData);
                    }else {
                        mAdapter.setNewData(mData);
                        mNodata.setVisibility(View.GONE);
                    }
                break;
            }
        }
    };
    @Override
    protected int getLayoutId() {
        // Uses the same layout resource as the today list, so the ids ll_no_data, ptr and
        // recycler_view must exist in it.
        return R.layout.today_notice_fragment;
    }

    @Override
    protected void initView(){}
    @Override
    public void initView(View view) {
        super.initView(view);
        // No request is sent here. The first load comes from onResume.
        mData = new ArrayList<>();
        mNodata = view.findViewById(R.id.ll_no_data);
        final SmartRefreshLayout ptr = view.findViewById(R.id.ptr);
        final RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        // Pull-down refresh is enabled without load-more, so each load replaces the whole list.
        ptr.setEnableRefresh(true);
        ptr.setEnableLoadMore(false);
        ptr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refresh();
                // The refresh header is closed after 1000 ms, independent of when the reply lands.
                ptr.finishRefresh(1000);
            }
        });

        //然后通过setAdapter将适配器附加到RecyclerView上
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        //创建Adapter，并指定数据集
        mAdapter = new TomorrowNoticeAdapter(mData);
        //设置Adapter
        recyclerView.setAdapter(mAdapter);
        // Load-more is also off at the adapter level.
        mAdapter.setEnableLoadMore(false);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Row taps are routed to onItemClick below.
        mAdapter.setOnItemClickListener(this);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only forwards to super. Visibility changes do not trigger a load here.
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Same request type 339 with no parameters. The list is rebuilt only when the reply's
     * app_state is 100.
     */
    private void refresh(){getData(339,null);}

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
                    // The Global wait dialog opened here is closed at the top of FinishAction.
                    Global.showWaitDialog(getActivity(), true);
                }
                @Override
                public int FinishAction(int resultCode, int iStorageState, HashMap<String, Object> hashData, HashMap<String, Object> hashflag) {
                    // This class has no separate progress dialog, so closing the wait dialog is
                    // the only UI cleanup before the branches below.
                    Global.showWaitDialog(getActivity(), false);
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
                        // The payload is under "result". Without an "app_state" key in it, the
                        // reply is dropped with no message.
                        HashMap<String, Object> hashResult = (HashMap<String, Object>)hashData.get("result");
                        if(hashResult.containsKey("app_state")){
                            int stateInt = (Integer) hashResult.get("app_state");
                            switch (stateInt) {
                                case 100:
                                    if (msType == 339) {
                                        // Rows are cleared only on an app_state 100 reply, so
                                        // failures keep the previous list visible.
                                        mData.clear();
                                        // Tomorrow's tasks come from "app_return_data_day1".
                                        mApp_return_data_day1 = (ArrayList) hashResult.get("app_return_data_day1");
                                        // Example: three maps in the list give three beans in the
                                        // same order, and the handler then hides the no-data
                                        // layout. Zero maps leave mData empty, and the no-data
                                        // layout is shown.
                                        for (int i = 0; i < mApp_return_data_day1.size(); i ++){
                                            mMap = (HashMap) mApp_return_data_day1.get(i);
                                            TomorrowNoticeBean tomorrowNoticeBean = new TomorrowNoticeBean();

                                            tomorrowNoticeBean.setPass((Boolean) mMap.get("pass"));
                                            tomorrowNoticeBean.setShowState((String) mMap.get("showState"));
                                            tomorrowNoticeBean.setAnnalID((Integer) mMap.get("annalID"));
                                            tomorrowNoticeBean.setAttachImgs((ArrayList) mMap.get("attachImgs"));
                                            tomorrowNoticeBean.setAttachNum((Integer) mMap.get("attachNum"));
                                            tomorrowNoticeBean.setDownload((String) mMap.get("download"));
                                            tomorrowNoticeBean.setdType((Integer) mMap.get("dType"));
                                            tomorrowNoticeBean.setdVerify((Integer) mMap.get("dVerify"));
                                            // The key read is "gainDesc", stored through
                                            // setGainDes.
                                            tomorrowNoticeBean.setGainDes((String) mMap.get("gainDesc"));
                                            tomorrowNoticeBean.setID((Integer) mMap.get("ID"));
                                            tomorrowNoticeBean.setImg((String) mMap.get("img"));
                                            tomorrowNoticeBean.setKeyword((String) mMap.get("keyword"));
                                            tomorrowNoticeBean.setLink((String) mMap.get("link"));
                                            tomorrowNoticeBean.setPackages((String) mMap.get("packages"));
                                            tomorrowNoticeBean.setPeriods((String) mMap.get("periods"));
                                            tomorrowNoticeBean.setSeconds((Integer) mMap.get("seconds"));
                                            tomorrowNoticeBean.setSubtitle((String) mMap.get("subtitle"));
                                            tomorrowNoticeBean.setuDate((Integer) mMap.get("uDate"));
                                            tomorrowNoticeBean.setTitle((String) mMap.get("title"));
                                            tomorrowNoticeBean.setTotal((Integer) mMap.get("total"));
                                            tomorrowNoticeBean.setUrl((String) mMap.get("url"));
                                            tomorrowNoticeBean.setUrlType((Integer) mMap.get("urlType"));
                                            tomorrowNoticeBean.setuType((String) mMap.get("uType"));
                                            tomorrowNoticeBean.setState((String) mMap.get("state"));
                                            tomorrowNoticeBean.setApkurl((String) mMap.get("apkurl"));
                                            tomorrowNoticeBean.setAward((String) mMap.get("award"));
                                            tomorrowNoticeBean.setLinkType((Integer) mMap.get("linkType"));
                                            tomorrowNoticeBean.setIdCode((String) mMap.get("idCode"));
                                            tomorrowNoticeBean.setIsDownload((Integer) mMap.get("isDownload"));

                                            mData.add(tomorrowNoticeBean);

                                        }
                                        // Posted after the loop ends, so the adapter receives the
                                        // complete list in one setNewData call.
                                        Message message = Message.obtain();
                                        message.what = 0;
                                        mHandler.sendMessage(message);
                                    }
                                    break;
                                default:
                                    if (hashResult.containsKey("app_state")) {
                                        // The result map is saved through SPUtils before the state
                                        // code is examined.
                                        SPUtils.putHashMap(mContext, hashResult);
                                        // The value is turned into text and parsed.
                                        // app_description becomes the text "null" when the key is
                                        // absent.
                                        int appState = Integer.parseInt((hashResult.get("app_state") + ""));
                                        String appDescription = (hashResult.get("app_description") + "");
                                        // Codes 205 and 203 start LoginActivity. Every other
                                        // non-100 code shows the description in an error toast.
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
            // The adapter shares this list, so the clicked position maps straight to the bean
            // shown in that row.
            TomorrowNoticeBean data = mData.get(position);
            Intent mWebactivityIntent = new Intent(mContext, WebViewActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is added to the intent ahead of the showState check.
            mWebactivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Rows whose showState is not "1" only produce a "not yet online" toast.
            if (data.getShowState().equals("1")) {
                // Extras built with + "" become strings, and a null field is sent as the text
                // "null". Unjoined extras keep their original types.
                mWebactivityIntent.putExtra("title", data.getTitle()+"");
                mWebactivityIntent.putExtra("annalID", data.getAnnalID());
                // "url" is filled from the bean's link, and "link" from its apkurl. The apkurl
                // value is also sent under "apkurl".
                mWebactivityIntent.putExtra("url", data.getLink()+"");
                mWebactivityIntent.putExtra("link", data.getApkurl()+"");
                mWebactivityIntent.putExtra("urlType", data.getUrlType());
                mWebactivityIntent.putExtra("uType", data.getuType()+"");
                mWebactivityIntent.putExtra("download", data.getDownload() + "");
                mWebactivityIntent.putExtra("ID", data.getID() + "");
                mWebactivityIntent.putExtra("state", data.getState() + "");
                mWebactivityIntent.putExtra("packages", data.getPackages() + "");
                mWebactivityIntent.putExtra("apkurl", data.getApkurl() + "");
                // Seconds are passed under the key "time".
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
        super.onResume();
        // Reloads on every resume. Apart from pull-to-refresh, this is the only call that sends
        // the request for this list.
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
