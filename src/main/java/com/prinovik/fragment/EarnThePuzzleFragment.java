/*
 * Shows a pull-to-refresh, pageable list of task items fetched with request type 140, and opens a
 * task when a row is tapped. initView wires the refresh and load-more gestures to refresh() and
 * loadMore(), which build page requests for getData. Its callback parses each response into
 * MissonItem objects in mData, the list the adapter is built on, then posts message 0 to
 * myHandler, which updates the header text and the adapter. Shared state ties these together:
 * reFresh decides whether a response replaces or extends mData, mNextReqPageNum holds the page
 * last requested, and mApp_return_number, read from each successful response, limits further
 * loading. Error states roll the page counter back or send the user to LoginActivity.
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
import com.prinovik.adapter.EarnPuzzleAdapter;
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

public class EarnThePuzzleFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    private View mView;
    private SmartRefreshLayout mPtr;
    private RecyclerView mRecycler_view;
    /**
     * Backing list for the adapter and the list onItemClick indexes into; it starts with twenty
     * blank placeholders and is cleared only when a successful list response arrives while reFresh
     * is true.
     */
    private ArrayList<MissonItem> mData;
    private EarnPuzzleAdapter mAdapter;
    private Context mContext = MyApplication.getContext();
    /**
     * True means the next successful response clears mData before adding rows; loadMore sets it
     * false so pages append, and the refresh gesture and onResume set it back to true.
     */
    private boolean reFresh = true;
    /**
     * Page number of the latest list request: refresh resets it to 1, loadMore pre-increments it
     * before sending, and restorePageAfterFailedLoad steps it back when that request fails.
     */
    private int mNextReqPageNum = 1;
    /**
     * Copied from app_return_number on each successful list response and 0 until then, so a
     * load-more gesture before the first response goes straight to loadMoreFail; loadMore compares
     * it with a page number, setNewData with a list size.
     */
    private int mApp_return_number;
    private ScrollText mTitle_desc;
    /**
     * Header text taken from app_return_desc_games; the handler shows it only when it is
     * non-empty.
     */
    private String mApp_return_desc_games;

    /**
     * Blank placeholder rows give the list twenty items to show before the first response replaces
     * them.
     */
    private void initData() {
        mData = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            MissonItem entity = new MissonItem();
            mData.add(entity);
        }
    }

    /**
     * The page resets to 1 either way, but a request goes out only when reFresh is true; otherwise
     * the call just re-enables the adapter's load more without touching the network.
     */
    private void refresh() {
        mNextReqPageNum = 1;
        if (reFresh) {
            HashMap<String, Object> mHashMap = new HashMap<>();
            mHashMap.put("app_pager", mNextReqPageNum);
            mHashMap.put("app_appType", 1);
            getData(140, mHashMap);
            // In this class, only the else branch below turns the adapter's load more back on
            // after this.
            mAdapter.setEnableLoadMore(false);
        } else {
            mAdapter.setEnableLoadMore(true);
        }
    }

    /**
     * Example: with mApp_return_number 3 and page 1 shown, two gestures request pages 2 and 3; a
     * third finds 3 < 3 false and calls loadMoreFail without a request.
     */
    private void loadMore() {
        if (mNextReqPageNum < mApp_return_number) {
            reFresh = false;
            HashMap<String, Object> mHashMap = new HashMap<>();
            // The counter advances before the response arrives, which is why failure paths call
            // restorePageAfterFailedLoad.
            mHashMap.put("app_pager", ++mNextReqPageNum);
            mHashMap.put("app_appType", 1);
            getData(140, mHashMap);
        } else {
            mAdapter.loadMoreFail();
        }
    }

    /**
     * Undoes only a load-more pre-increment (type 140, reFresh false, page above 1): if the page 3
     * request fails the counter drops back to 2, so the next gesture asks for page 3 again; a
     * failed refresh leaves it at 1.
     */
    private void restorePageAfterFailedLoad(int msType) {
        if (msType == 140 && !reFresh && mNextReqPageNum > 1) {
            mNextReqPageNum--;
        }
    }

    /**
     * A refresh replaces the adapter's data, while a load more appends only a non-empty list; null
     * counts as size 0. Then, for example, 8 items against mApp_return_number 10 give
     * loadMoreEnd(isRefresh), and 10 or more give loadMoreComplete.
     */
    private void setNewData(boolean isRefresh, ArrayList data) {
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0)
                mAdapter.addData(data);
        }
        if (size < mApp_return_number)
            mAdapter.loadMoreEnd(isRefresh);
        else
            mAdapter.loadMoreComplete();
    }

    @Override
    public void initView(View mRoot) {
        super.initView(mRoot);
        // initData must run before initAdapter because the adapter is built on mData, and
        // initAdapter before refresh because refresh calls mAdapter.setEnableLoadMore.
        initData();
        mPtr = (SmartRefreshLayout) mRoot.findViewById(R.id.ptr);
        mRecycler_view = (RecyclerView) mRoot.findViewById(R.id.earn_rv_list);
        mTitle_desc = (ScrollText) mRoot.findViewById(R.id.tv_title_desc);
        mPtr.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The delay closes the footer animation one second after the gesture, independent
                // of when the response arrives.
                mPtr.finishLoadMore(1000);
                loadMore();
            }
        });
        mPtr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPtr.finishRefresh(1000);
                // A previous loadMore may have left reFresh false, which would make refresh skip
                // the request and only re-enable load more.
                reFresh = true;
                refresh();
            }
        });
        initAdapter();
        refresh();
    }


    private void initAdapter() {
        // A one-column vertical grid lays the rows out as a plain vertical list.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext,1,GridLayoutManager.VERTICAL,false);
        mRecycler_view.setLayoutManager(mGridLayoutManager);
        mAdapter = new EarnPuzzleAdapter(mData);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setEnableLoadMore(true);
        mRecycler_view.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        SPUtils.putInt(mContext, "extra", 2);
    }

    /**
     * StartAction shows the wait dialog and FinishAction hides it first on every path, then
     * branches: status 0 is a local failure, 200 carries a parsed result map, and any other
     * nonzero status shows a retry toast. An UnsupportedEncodingException from sendReq is only
     * printed, and no page rollback happens in this method.
     */
    private void getData(final int msType, HashMap<String, Object> mHashMap) {
        try {
            NetworkManager.getInstance().sendReq(msType, mHashMap, mContext,
                    new NetDataListener() {
                        public void StartAction() {
                            Global.showWaitDialog(getActivity(), true);
                        }

                        public int FinishAction(int statusCode, int errorType, HashMap<String, Object> data, HashMap<String, Object> params) {
                            Global.showWaitDialog(getActivity(), false);
                            if (statusCode != 0) {
                                // A nonzero status with no data is handled as a failed load: the
                                // page counter rolls back and nothing else happens.
                                if (data == null) {
                                    restorePageAfterFailedLoad(msType);
                                    return 0;
                                }
                                if (statusCode == 200) {
                                    HashMap<String, Object> jsonData = (HashMap<String, Object>) data.get("result");
                                    String key = "app_state";
                                    if (jsonData.containsKey(key)) {
                                        int mReturn_state = (Integer) jsonData.get("app_state");
                                        String description;
                                        // State 100 is the success state, and only a success for
                                        // request type 140 touches the list; a state 100 for any
                                        // other type falls through with no effect here.
                                        if (mReturn_state == 100) {
                                            key = "app_return_data";
                                            if (msType == 140) {
                                                // Clearing only on refresh lets load-more pages
                                                // append to the rows already shown.
                                                if (reFresh) {
                                                    mData.clear();
                                                }
                                                mApp_return_number = (int) jsonData.get("app_return_number");
                                                ArrayList list = (ArrayList) jsonData.get(key);
                                                mApp_return_desc_games = (String) jsonData.get("app_return_desc_games");
                                                // An empty or missing list adds no rows but still
                                                // posts message 0, so after a refresh the adapter is
                                                // redrawn from an empty mData.
                                                if (list != null && list.size() > 0) {
                                                    ((HashMap) list.get(list.size() - 1)).get("ID");
                                                    // Fields read by a direct cast expect that exact
                                                    // type (String, int, ArrayList, Boolean), while
                                                    // fields built with + "" accept any value type and
                                                    // turn a missing key into the text "null".
                                                    for (int i = 0; i < list.size(); i++) {
                                                        MissonItem mMissonItem = new MissonItem();
                                                        mMissonItem.setPeriods((String) ((HashMap) list.get(i)).get("periods"));
                                                        mMissonItem.setIfrom((String) ((HashMap) list.get(i)).get("ifrom"));
                                                        mMissonItem.setKeyword((String) ((HashMap) list.get(i)).get("keyword"));
                                                        mMissonItem.setAnnalID((int) ((HashMap) list.get(i)).get("annalID"));
                                                        mMissonItem.setdVerify((int) ((HashMap) list.get(i)).get("dVerify"));
                                                        mMissonItem.setLinkType((int) ((HashMap) list.get(i)).get("linkType"));
                                                        mMissonItem.setAttachImgs((ArrayList) ((HashMap) list.get(i)).get("attachImgs"));
                                                        mMissonItem.setAttachNum((int) ((HashMap) list.get(i)).get("attachNum"));
                                                        mMissonItem.setdType((int) ((HashMap) list.get(i)).get("dType"));
                                                        mMissonItem.setGainG(((HashMap) list.get(i)).get("gainG") + "");
                                                        mMissonItem.setAward(((HashMap) list.get(i)).get("award") + "");
                                                        mMissonItem.setuDate(((HashMap) list.get(i)).get("uDate") + "");
                                                        mMissonItem.setGainDesc(((HashMap) list.get(i)).get("gainDesc") + "");
                                                        mMissonItem.setImg(((HashMap) list.get(i)).get("img") + "");
                                                        mMissonItem.setID(((HashMap) list.get(i)).get("ID") + "");
                                                        mMissonItem.setIdName(((HashMap) list.get(i)).get("idName") + "");
                                                        mMissonItem.setLink(((HashMap) list.get(i)).get("link") + "");
                                                        mMissonItem.setMyG(((HashMap) list.get(i)).get("myG") + "");
                                                        mMissonItem.setState(((HashMap) list.get(i)).get("state") + "");
                                                        mMissonItem.setTotal(((HashMap) list.get(i)).get("total") + "");
                                                        mMissonItem.setSubtitle(((HashMap) list.get(i)).get("subtitle") + "");
                                                        mMissonItem.setTitle(((HashMap) list.get(i)).get("title") + "");
                                                        mMissonItem.setApkurl(((HashMap) list.get(i)).get("url") + "");
                                                        // The keys do not match the setter names: setUrlType
                                                        // takes "type" and setuType takes "urlType", so keep
                                                        // this pairing when changing either side.
                                                        mMissonItem.setUrlType(((HashMap) list.get(i)).get("type") + "");
                                                        mMissonItem.setuType(((HashMap) list.get(i)).get("urlType") + "");
                                                        mMissonItem.setPackages(((HashMap) list.get(i)).get("packages") + "");
                                                        mMissonItem.setDownload(((HashMap) list.get(i)).get("download") + "");
                                                        mMissonItem.setSeconds((Integer) ((HashMap) list.get(i)).get("seconds"));
                                                        mMissonItem.setIdCode((String) ((HashMap) list.get(i)).get("idCode"));
                                                        mMissonItem.setIsDownload((int) ((HashMap) list.get(i)).get("isDownload"));
                                                        mMissonItem.setShowState((String) ((HashMap) list.get(i)).get("showState"));
                                                        // Every item writes its seconds value under the same
                                                        // key in turn, so the last item in the list is
                                                        // written last.
                                                        SPUtils.putInt(mContext, "seconds", (int) ((HashMap) list.get(i)).get("seconds"));
                                                        mMissonItem.setPass((Boolean) ((HashMap) list.get(i)).get("pass"));
                                                        mMissonItem.setAlert(((HashMap) list.get(i)).get("alert") + "");
                                                        mData.add(mMissonItem);
                                                    }
                                                }
                                                key = "app_description";
                                                // + "" turns a missing description into the text
                                                // "null"; the message goes through myHandler so the
                                                // header and adapter update on the handler's thread
                                                // rather than inside the network callback.
                                                description = "" + jsonData.get(key);
                                                Message message = new Message();
                                                message.what = 0;
                                                message.obj = description;
                                                myHandler.sendMessage(message);
                                            }
                                        } else if (jsonData.containsKey("app_state")) {
                                            // Any non-100 state is treated as a failed load: the
                                            // page rolls back and the whole result map is saved
                                            // through SPUtils before the state is checked.
                                            restorePageAfterFailedLoad(msType);
                                            SPUtils.putHashMap(mContext, jsonData);
                                            key = "app_state";
                                            String mState = "" + jsonData.get(key);

                                            // The state is read back from its string form, so
                                            // app_state 203 becomes "203" and then the int 203.
                                            int iRet = Integer.parseInt(mState);
                                            key = "app_description";
                                            description = "" + jsonData.get(key);
                                            // States 203, 205 and 213 send the user to login. Any other
                                            // state shows the server's description.
                                            if (iRet == 203 || iRet == 205) {
                                                startActivity(new Intent(mContext, LoginActivity.class));
                                            } else if (iRet == 213) {
                                                myHandler.sendEmptyMessage(1);
                                            } else {
                                                LogUtils.ErrorToast(mContext, description);
                                            }
                                        } else if ((int) jsonData.get("app_state") == 213) {
                                            myHandler.sendEmptyMessage(1);
                                        }
                                    }
                                } else {
                                    // Any nonzero status other than 200 shows a retry toast.
                                    restorePageAfterFailedLoad(msType);
                                    LogUtils.ShowToast(mContext, "网络不给力, 稍候请重试", Toast.LENGTH_LONG);
                                }
                            } else {
                                restorePageAfterFailedLoad(msType);
                                // A statusCode of 0 with errorType 1 is reported as low storage
                                // space.
                                if (errorType == 1) {
                                    LogUtils.ShowToast(getActivity(), "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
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
     * Item taps go to StartTaskUtils with the full list and the tapped index.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes mData directly, which matches because the adapter is backed by mData.
        StartTaskUtils.fastTaskItemClickMethod(mData, mContext, position, getActivity());
    }

    @Override
    public void onResume() {
        // Setting reFresh here means the first response after the fragment resumes replaces the
        // list instead of appending to it, and a refresh gesture sends a new page 1 request.
        reFresh = true;
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_earnmoney_game;
    }

    /**
     * Intentionally empty; all view setup is done in initView(View).
     */
    @Override
    protected void initView() {
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * fragment. Message 0 arrives after a successful list response and message 1 arrives for state
     * 213.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // When the response has no games description, the previous header text is
                    // kept.
                    if (!TextUtils.isEmpty(mApp_return_desc_games)) {
                        mTitle_desc.setText(mApp_return_desc_games);
                    }
                    // Example: after page 1, mNextReqPageNum is 1, so mData is redrawn in place
                    // with notifyDataSetChanged. After page 2 with mApp_return_number 5,
                    // setNewData(true, mData) hands mData to the adapter again and compares
                    // mData.size() with 5 to end or complete load more. A value of 1 for
                    // mApp_return_number also takes the redraw-in-place path.
                    if (mNextReqPageNum != 1 && mApp_return_number != 1) {
                        setNewData(true, mData);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case 1:
                    // State 213 reaches this case through sendEmptyMessage(1), so the login screen
                    // opens from the handler instead of from the network callback.
                    startActivity(new Intent(mContext, LoginActivity.class));
                    break;
            }
        }
    };
}
