/*
 * Lists notices fetched with request type 339, reloading them on every resume and on
 * pull-to-refresh, and opens a tapped notice in a web view. getData's callback rebuilds mData from
 * the reply's app_return_data_day2 list, then posts message 0 so mHandler hands the list to the
 * adapter and toggles the no-data layout. mData is shared by the parser, the handler and the click
 * listener, so list positions in the adapter match indexes in mData. Paging is not used: load-more
 * is disabled on both the layout and the adapter.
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
import com.prinovik.adapter.AcquiredNoticeAdapter;
import com.prinovik.base.MyApplication;
import com.prinovik.entity.AcquiredNoticeBean;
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
 * 公告
 *
 */

public class AcquiredNoticeFragment extends com.prinovik.base.BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Application context, used for requests, toasts, preferences and every intent this fragment
     * builds.
     */
    private Context mContext = MyApplication.getContext();
    private AcquiredNoticeAdapter mAdapter;
    private ArrayList<AcquiredNoticeBean> mData;
    /**
     * The raw entry list from the latest successful reply, kept between requests.
     */
    private ArrayList mApp_return_data_day2;
    /**
     * The entry currently being copied into a bean during parsing.
     */
    private HashMap mMap;
    private LinearLayout mNodata;
    /**
     * Case 0 pushes the data to the adapter. An empty result also
     * shows the no-data layout.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (mData.size() == 0) { //没有数据
                        mNodata.setVisibility(View.VISIBLE);
                        mAdapter.setNewData(mData);
                    } else {
                        mNodata.setVisibility(View.GONE);
                        mAdapter.setNewData(mData);
                    }
                    break;
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.today_notice_fragment;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // The list is created here and given to the adapter below; later refreshes clear and
        // refill this same instance rather than replacing it.
        mData = new ArrayList<>();
        mNodata = (LinearLayout) view.findViewById(R.id.ll_no_data);
        final SmartRefreshLayout ptr = (SmartRefreshLayout) view.findViewById(R.id.ptr);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        ptr.setEnableRefresh(true);//设置启用下拉刷新
        ptr.setEnableLoadMore(false);//设置禁用上拉加载
        ptr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Sends the request first, then closes the refresh indicator after 1000 ms
                // whatever the outcome.
                refresh();
                ptr.finishRefresh(1000);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new AcquiredNoticeAdapter(mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEnableLoadMore(false);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setOnItemClickListener(this);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Requests type 339 with no parameters; a successful reply always replaces the whole list.
     */
    private void refresh() {
        getData(339, null);
    }

    /**
     * Sends request msType and processes the reply in FinishAction. Silent returns happen for
     * transport failures, apart from the low-storage case, and for null data. Non-200 status shows
     * a network toast, and app_state 100 for type 339 rebuilds the list. Other states either send
     * the user to login or show the server's description.
     */
    private void getData(int msType, HashMap<String, Object> data) {
        try {
            NetworkManager.getInstance().sendReq(msType, data, mContext, new NetDataListener() {
                @Override
                public void StartAction() {
                    // Shows a wait dialog while the request runs; FinishAction hides it first in
                    // every path.
                    Global.showWaitDialog(getActivity(), true);
                }

                @Override
                public int FinishAction(int status, int errorType, HashMap<String, Object> info, HashMap<String, Object> response) {
                    Global.showWaitDialog(getActivity(), false);
                    if (status == 0) {
                        if (errorType == 1) {
                            LogUtils.ShowToast(mContext, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                        }
                        return 0;
                    }
                    if (info == null) {
                        return 0;
                    }
                    if (status == 200) {
                        HashMap<String, Object> result = (HashMap<String, Object>) info.get("result");
                        if (result.containsKey("app_state")) {
                            Integer state = (Integer) result.get("app_state");
                            if (state == 100) {//返回成功
                                if (msType == 339) {
                                    // Cleared before parsing so that each successful reply
                                    // replaces, not extends, the shown notices.
                                    mData.clear();
                                    mApp_return_data_day2 = (ArrayList<HashMap<String, Object>>) result.get("app_return_data_day2");
                                    // Each entry is copied key by key into a bean; note that the
                                    // key gainDesc feeds setGainDes.
                                    for (int i = 0; i < mApp_return_data_day2.size(); i++) {
                                        mMap = (HashMap) mApp_return_data_day2.get(i);
                                        AcquiredNoticeBean bean = new AcquiredNoticeBean();
                                        bean.setPass((Boolean) mMap.get("pass"));
                                        bean.setShowState((String) mMap.get("showState"));
                                        bean.setAnnalID((Integer) mMap.get("annalID"));
                                        bean.setAttachImgs((ArrayList) mMap.get("attachImgs"));
                                        bean.setAttachNum((Integer) mMap.get("attachNum"));
                                        bean.setDownload((String) mMap.get("download"));
                                        bean.setdType((Integer) mMap.get("dType"));
                                        bean.setdVerify((Integer) mMap.get("dVerify"));
                                        bean.setGainDes((String) mMap.get("gainDesc"));
                                        bean.setID((Integer) mMap.get("ID"));
                                        bean.setImg((String) mMap.get("img"));
                                        bean.setKeyword((String) mMap.get("keyword"));
                                        bean.setLink((String) mMap.get("link"));
                                        bean.setPackages((String) mMap.get("packages"));
                                        bean.setPeriods((String) mMap.get("periods"));
                                        bean.setSeconds((Integer) mMap.get("seconds"));
                                        bean.setSubtitle((String) mMap.get("subtitle"));
                                        bean.setuDate((Integer) mMap.get("uDate"));
                                        bean.setTitle((String) mMap.get("title"));
                                        bean.setTotal((Integer) mMap.get("total"));
                                        bean.setUrl((String) mMap.get("url"));
                                        bean.setUrlType((Integer) mMap.get("urlType"));
                                        bean.setuType((String) mMap.get("uType"));
                                        bean.setState((String) mMap.get("state"));
                                        bean.setApkurl((String) mMap.get("apkurl"));
                                        bean.setAward((String) mMap.get("award"));
                                        bean.setLinkType((Integer) mMap.get("linkType"));
                                        bean.setIdCode((String) mMap.get("idCode"));
                                        bean.setIsDownload((Integer) mMap.get("isDownload"));
                                        mData.add(bean);
                                    }
                                    // The adapter is not touched here; the handler applies the
                                    // rebuilt list.
                                    Message msg = Message.obtain();
                                    msg.what = 0;
                                    mHandler.sendMessage(msg);
                                }

                            } else {
                                if (result.containsKey("app_state")) {
                                    SPUtils.putHashMap(mContext, result);
                                    int state2 = Integer.parseInt("" + result.get("app_state"));
                                    String tip = "" + result.get("app_description");
                                    // 203 and 205 open the login screen, and every other rejected
                                    // state shows the server's description as an error toast. The
                                    // result is stored in preferences in both cases.
                                    if (state2 == 203 || state2 == 205) {
                                        startActivity(new Intent(mContext, LoginActivity.class));
                                    } else {
                                        LogUtils.ErrorToast(mContext, tip);
                                    }

                                } else {
                                    int state2 = (Integer) result.get("app_state");
                                }
                            }
                        }
                    } else {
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
        if (mData != null) {
            // The position indexes mData directly, because the adapter was built around the same
            // list.
            AcquiredNoticeBean bean = mData.get(position);
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Only notices whose showState is "1" open; others show a not-yet-online toast, and a
            // null showState would throw here.
            if (bean.getShowState().equals("1")) {
                // String concatenation turns a null field into the text "null" instead of a null
                // extra.
                intent.putExtra("title", "" + bean.getTitle());
                intent.putExtra("annalID", bean.getAnnalID());
                intent.putExtra("url", "" + bean.getLink());
                intent.putExtra("link", "" + bean.getApkurl());
                intent.putExtra("urlType", bean.getUrlType());
                intent.putExtra("uType", "" + bean.getuType());
                intent.putExtra("download", "" + bean.getDownload());
                intent.putExtra("ID", "" + bean.getID());
                intent.putExtra("state", "" + bean.getState());
                intent.putExtra("packages", "" + bean.getPackages());
                intent.putExtra("apkurl", "" + bean.getApkurl());
                intent.putExtra("time", bean.getSeconds());
                intent.putExtra("dVerify", bean.getdVerify());
                intent.putExtra("dType", bean.getdType());
                intent.putExtra("attachNum", bean.getAttachNum());
                intent.putExtra("attachImgs", bean.getAttachImgs());
                intent.putExtra("gaindesc", bean.getGainDes());
                intent.putExtra("award", bean.getAward());
                intent.putExtra("keyword", "" + bean.getKeyword());
                intent.putExtra("linkType", bean.getLinkType());
                intent.putExtra("idCode", bean.getIdCode());
                intent.putExtra("isDownload", bean.getIsDownload());
                intent.putExtra("periods", bean.getPeriods());
                startActivity(intent);
            } else {
                ToastUtils.show(mContext, "该任务暂时未上线");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the notices every time the fragment resumes, so returning from the web view
        // shows fresh state.
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
