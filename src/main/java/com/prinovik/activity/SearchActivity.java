/*
 * Runs a keyword search screen. On start it restores saved keyword history from preferences and
 * sends request type 340 with an empty app_subs value to load the hot and recommended keywords.
 * Typing at least two characters enables the keyboard's search action, and tapping a
 * recommendation searches right away; both go through requestData, which turns hot entries that
 * match the keyword into an app_subs filter for another type 340 request. The network callback
 * fills the shared lists in place and posts message 0 to mHandler, which chooses between the
 * result list and the hot/history panel. Whether a reply is read as hot data or as results depends
 * only on whether the request's app_subs value was empty.
 */
package com.prinovik.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinovik.R;
import com.prinovik.adapter.SearchHistoryAdapter;
import com.prinovik.adapter.SearchHotAdapter;
import com.prinovik.adapter.SearchResultAdapter;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.entity.RecommendBean;
import com.prinovik.entity.SearchBean;
import com.prinovik.entity.SearchHistoryBean;
import com.prinovik.entity.SearchHotBean;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.FlowLayoutManager;
import com.prinovik.util.InputMethodUtils;
import com.prinovik.util.JsonUtil;
import com.prinovik.util.LogUtils;
import com.prinovik.util.MapUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.StartTaskUtils;
import com.prinovik.util.TextUtil;
import com.zfancy.widget.MyProgressDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * Every visible change goes through mHandler messages: 0 refreshes after a reply, 1 clears
 * history, 2 searches the current text, 3 resets results, and 4 arms the search action.
 */
public class SearchActivity extends NewBaseActivity implements View.OnClickListener {
    private EditText mEt_search; // 搜索框
    private TextView mTv_canle;
    private RecyclerView mHotrecyclerview;
    private RecyclerView mSearchhistory_recyclerview;
    private RecyclerView mSearch_result_recylerview; // 搜索结果
    private ArrayList<SearchBean> mSearchresultData; // 搜索结果数据集合
    private ArrayList<SearchHotBean> mHotData; // 搜索热点
    private ArrayList<RecommendBean> mRecommendData; // 推荐搜索数据
    private ArrayList<SearchHistoryBean> mSearchHistoryData; // 搜索历史数据对象
    private SearchHistoryAdapter mSearchHistoryAdapter; // 搜索历史适配器
    private LinearLayout mHotAndHistory;
    private Context mContext = this;
    /**
     * The keyword is both key and value, so searching the same word twice keeps one entry; the
     * history chips follow this map's iteration order, not the search order.
     */
    private Map<String, String> mSearchHistory; // 搜索历史的 map集合，先判断是否有搜索的记录，如果有就把对应的关键字显示出来
    private SearchHotAdapter mHotAdapter;
    private TextView mClean_history; // 清空搜索历史记录
    private ImageView mIv_search_clean; // 清除输入框中的内容
    private RelativeLayout mLl_clean; // 清除输入框内容的点击区域
    private SearchResultAdapter mSearchResultAdapter;
    private MyProgressDialog mDialog;
    private TextView mTv_recomed_desc;
    private int mApp_return_type;
    /**
     * Stays false until hot data has loaded; deleting back to one character leaves the earlier
     * value in place, because only empty or two-plus-character input changes it.
     */
    private boolean canSearch; // 是否发起网络请求的标志位
    private TreeSet mHashset;

    /**
     * Must run before the adapters are built, since each adapter wraps one of these list objects;
     * later code only clears and refills them in place, so they must never be reassigned.
     */
    private void initData() {
        mSearchresultData = new ArrayList<>();
        mHotData = new ArrayList<>();
        mRecommendData = new ArrayList<>();
        mSearchHistoryData = new ArrayList<>();

        // Holds the JSON of mSearchHistory, written by requestData and set to an empty string by
        // message 1, which sends this method to the fresh-map branch so requestData never puts
        // into null.
        String searchhistory = SPUtils.getString(mContext, "searchhistory");
        if (!TextUtils.isEmpty(searchhistory)) {
            mSearchHistory = JsonUtil.toMap(searchhistory);
            for (Map.Entry<String, String> entry : mSearchHistory.entrySet()) {
                String mapKey = entry.getKey(); // 标题名称
                SearchHistoryBean searchHistoryBean = new SearchHistoryBean();
                searchHistoryBean.setTitle(mapKey);
                mSearchHistoryData.add(searchHistoryBean);
            }
        } else {
            mSearchHistory = new HashMap<>();
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_activity;
    }

    @Override
    protected void initView() {
        // The lists must exist before the init*Adapter calls below hand them to the adapters.
        initData();
        mTv_recomed_desc = (TextView) findViewById(R.id.tv_recom_desc);
        mEt_search = (EditText) findViewById(R.id.et_search);
        mTv_canle = (TextView) findViewById(R.id.tv_cancle);
        mClean_history = (TextView) findViewById(R.id.tv_clean_history);
        mHotrecyclerview = (RecyclerView) findViewById(R.id.hot_recyclerview);
        mSearchhistory_recyclerview = (RecyclerView) findViewById(R.id.searchhistory_recyclerview);
        mSearch_result_recylerview = (RecyclerView) findViewById(R.id.search_result_recyclerview);
        mHotAndHistory = (LinearLayout) findViewById(R.id.ll_hot_history);
        mIv_search_clean = (ImageView) findViewById(R.id.iv_clean_input);
        mLl_clean = (RelativeLayout) findViewById(R.id.ll_clean);
        initHotAdapter();
        initSearchHistoryAdapter();
        initSearchResultAdapter();
        // An empty app_subs is how FinishAction recognises this as the hot and recommendation
        // load, not a keyword search.
        HashMap<String, Object> params = new HashMap<>();
        params.put("app_subs", "");
        getData(340, params);
        // The watcher ignores all input until this first request has filled mHotData.
        addTextChangeListener(); // 监听输入框输入的字符内容
        initListener();
    }

    private void initSearchResultAdapter() {
        LinearLayoutManager resultmanager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mSearch_result_recylerview.setLayoutManager(resultmanager);
        mSearchResultAdapter = new SearchResultAdapter(mSearchresultData);
        mSearch_result_recylerview.setAdapter(mSearchResultAdapter);
        mSearchResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Handling of a tapped result is left to StartTaskUtils, given the whole result
                // list and the tapped position.
                StartTaskUtils.searchTaskItemClickMethod(mSearchresultData,mContext,position,SearchActivity.this);
            }
        });
    }

    private void initSearchHistoryAdapter() {
        FlowLayoutManager manage = new FlowLayoutManager();
        mSearchhistory_recyclerview.setLayoutManager(manage);
        mSearchHistoryAdapter = new SearchHistoryAdapter(mSearchHistoryData);
        mSearchhistory_recyclerview.setAdapter(mSearchHistoryAdapter);
        mSearchHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A history tap only fills the box, puts the cursor at the end and shows the
                // keyboard; the user still has to press the search action. setText also fires the
                // text watcher, which may set canSearch.
                if (mSearchHistoryData.size() > 0) {
                    mEt_search.setText(mSearchHistoryData.get(position).getTitle());
                    mEt_search.setSelection(mSearchHistoryData.get(position).getTitle().length());
                    InputMethodUtils.forceShowInputMethod(mEt_search);
                }
            }
        });
    }

    private void initHotAdapter() {
        FlowLayoutManager manager = new FlowLayoutManager();
        mHotrecyclerview.setLayoutManager(manager);
        mHotAdapter = new SearchHotAdapter(mRecommendData);
        mHotrecyclerview.setAdapter(mHotAdapter);
        mHotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Unlike a history tap, a recommendation tap searches at once; setText runs the
                // watcher first, then requestData uses the same title.
                if (mRecommendData.size() > 0) {
                    mEt_search.setText(mRecommendData.get(position).getTitle());
                    mEt_search.setSelection(mRecommendData.get(position).getTitle().length());
                    requestData(mEt_search.getText().toString());
                }
            }
        });
    }

    /**
     * 监听输入框中内容的变化
     */
    private void addTextChangeListener() {
        mEt_search.addTextChangedListener(new TextWatcher() {
            private String mInputstring;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Before hot data arrives, nothing here runs, so canSearch stays false and the
                // keyboard action cannot search. Example: typing "ab" gives length 2, sets
                // canSearch and posts 4; clearing the box sets it false and posts 3.
                if (mHotData.size() > 0) {
                    if (TextUtil.isEmpty(s)) {
                        canSearch = false;
                        mHandler.sendEmptyMessage(3);
                    } else {
                        mInputstring = s.toString();
                        if (mInputstring.length() >= 2) {
                            canSearch = true;
                            mHandler.sendEmptyMessage(4);
                        }
                    }
                }
            }
        });

        mEt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the send, done or search actions, or a hardware Enter key-down.
                // Returning false leaves the event unconsumed, so the widget's default handling
                // still runs.
                if ((actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                ) || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())) {
                    // Message 2 reads the box text when it is handled, not when the key was
                    // pressed.
                    if (canSearch) {
                        mHandler.sendEmptyMessage(2);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Records the keyword in history, rebuilds the history chips, then asks the server for results
     * filtered by the subkeys of matching hot entries.
     */
    private void requestData(String keyword) {
        mSearchHistory.put(keyword, keyword);
        mSearchHistoryData.clear();
        // The chip list is rebuilt from the map, so it always mirrors the map. The preference is
        // rewritten with the whole map on each pass, so any single write already holds the full
        // history.
        for (Map.Entry<String, String> entry : mSearchHistory.entrySet()) {
            String mapKey = entry.getKey(); // 标题名称
            SPUtils.putString(mContext, "searchhistory", MapUtils.toJson(mSearchHistory));
            SearchHistoryBean searchHistoryBean = new SearchHistoryBean();
            searchHistoryBean.setTitle(mapKey);
            mSearchHistoryData.add(searchHistoryBean);
        }
        mSearchHistoryAdapter.notifyDataSetChanged();

        String subkey = ""; // 与关键词匹配的热搜 subkey，以 # 分隔
        // An entry matches when its title contains the keyword, equals it ignoring case, or is
        // contained in it. Example: hot entries "game"/g1 and "news"/n2 with keyword "mobile game"
        // give subkey "g1#"; keyword "xyz" matches neither and gives "".
        for (int i = 0; i < mHotData.size(); i++) {
            SearchHotBean bean = mHotData.get(i);
            String hottitle = bean.getTitle(); // 热搜点
            if (hottitle.contains(keyword) || hottitle.equalsIgnoreCase(keyword) || keyword.contains(hottitle)) {
                subkey += bean.getSubkey() + "#";
            }
        }

        // With no match the filter becomes "#", so app_subs is "#all".
        if (TextUtil.isEmpty(subkey)) {
            subkey = "#";
        }

        HashMap<String, Object> params = new HashMap<>();
        // The "all" suffix means a search request never carries an empty app_subs, so its reply
        // always takes the results branch in FinishAction.
        params.put("app_subs", subkey + "all");
        getData(340, params);
    }

    private void initListener() {
        mTv_canle.setOnClickListener(SearchActivity.this);
        mClean_history.setOnClickListener(SearchActivity.this);
        mIv_search_clean.setOnClickListener(SearchActivity.this);
        mLl_clean.setOnClickListener(SearchActivity.this);
    }

    /**
     * Dismisses any dialog still showing before creating a new one, so mDialog refers to the only
     * visible progress dialog; StartAction calls this before each request.
     */
    private void showProgress() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = MyProgressDialog.createDialog(this);
        mDialog.show();
    }

    /**
     * The cancel text closes the screen. The clear icon and its surrounding area do the same
     * reset: empty the box, show the keyboard and post message 3.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_clean_history: // 清除搜索历史
                mHandler.sendEmptyMessage(1);
                break;
            case R.id.iv_clean_input:
                // setText("") also fires afterTextChanged, which sets canSearch to false once hot
                // data is loaded.
                mEt_search.setText("");
                InputMethodUtils.showInputMethod(mContext);
                mHandler.sendEmptyMessage(3);
                break;
            case R.id.ll_clean:
                mEt_search.setText("");
                InputMethodUtils.showInputMethod(mContext);
                mHandler.sendEmptyMessage(3);
                break;
        }
    }

    /**
     * msgType and map are captured by the callback, so FinishAction can check which request it is
     * answering. An UnsupportedEncodingException is only printed, and no further action is taken
     * here.
     */
    private void getData(final int msgType, HashMap<String, Object> map) {
        try {
            NetworkManager.getInstance().sendReq(msgType, map, mContext, new NetDataListener() {
                @Override
                public void StartAction() {
                    showProgress();
                }

                @Override
                public int FinishAction(int responseCode, int errorType, HashMap<String, Object> resultHashMap, HashMap<String, Object> params) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    // A response code of 0 is handled locally: only errorType 1 gets a toast,
                    // about low free space on the SD card; other error types are silent.
                    if (responseCode == 0) {
                        if (errorType == 1) {
                            LogUtils.ShowToast(mContext, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                        }
                    } else {
                        // A null result map ends handling with no UI change.
                        if (resultHashMap == null) return 0;
                        if (responseCode == 200) {

                            // The "result" map must be present here; its app_state value decides
                            // the branch below.
                            HashMap<String, Object> dataobj = (HashMap<String, Object>) resultHashMap.get("result");

                            if (dataobj.containsKey("app_state")) {
                                int state = (int) dataobj.get("app_state");
                                // The progress dialog is dismissed on every reply.
                                if (state == 100) {
                                    if (mDialog != null && mDialog.isShowing()) {
                                        mDialog.dismiss();
                                    }

                                    // Only the search request type 340 updates lists; any other
                                    // type returns without posting a refresh.
                                    if (msgType == 340) {

                                        // The initial load sends "" and every search sends
                                        // something ending in "all", so this test tells the two
                                        // replies apart.
                                        if (TextUtil.isEmpty(map.get("app_subs").toString())) {
                                            // Both lists are cleared before refilling, so a
                                            // repeated load replaces entries instead of appending.
                                            mHotData.clear();
                                            ArrayList<HashMap<String, Object>> titleData = (ArrayList<HashMap<String, Object>>) dataobj.get("app_return_data_title");
                                            for (int i = 0; i < titleData.size(); i++) {
                                                SearchHotBean hotbean = new SearchHotBean();
                                                HashMap<String, Object> stringObjectHashMap = titleData.get(i);
                                                hotbean.setSubkey((String) stringObjectHashMap.get("subkey"));
                                                hotbean.setTitle((String) stringObjectHashMap.get("title"));
                                                mHotData.add(hotbean);
                                            }

                                            mRecommendData.clear();
                                            // The hot adapter displays this recommendation list;
                                            // mHotData is used only for subkey matching and for
                                            // gating input.
                                            ArrayList<HashMap<String, Object>> recommendData = (ArrayList<HashMap<String, Object>>) dataobj.get("app_return_data_recom");
                                            for (int i = 0; i < recommendData.size(); i++) {
                                                HashMap<String, Object> stringObjectHashMap = recommendData.get(i);
                                                RecommendBean bean = new RecommendBean();
                                                bean.setSubkey((String) stringObjectHashMap.get("subkey"));
                                                bean.setTitle((String) stringObjectHashMap.get("title"));
                                                mRecommendData.add(bean);
                                            }
                                        } else {
                                            // Results replace earlier ones. mApp_return_type is
                                            // read by message 0: 0 hides the recommendation note
                                            // and 1 shows it.
                                            mSearchresultData.clear();
                                            mApp_return_type = (int) dataobj.get("app_return_type");
                                            ArrayList<HashMap<String, Object>> searchresult = (ArrayList<HashMap<String, Object>>) dataobj.get("app_return_data");
                                            for (int i = 0; i < searchresult.size(); i++) {
                                                HashMap<String, Object> stringObjectHashMap = searchresult.get(i);
                                                SearchBean searchBean = new SearchBean();
                                                // Each reply item must carry every key read below
                                                // with the expected type, since the casts and int
                                                // unboxing throw otherwise.
                                                searchBean.setPass((Boolean) stringObjectHashMap.get("pass"));
                                                searchBean.setShowState((String) stringObjectHashMap.get("showState"));
                                                searchBean.setAnnalID((int) stringObjectHashMap.get("annalID"));
                                                searchBean.setAttachImgs((ArrayList<String>) stringObjectHashMap.get("attachImgs"));
                                                searchBean.setAttachNum((int) stringObjectHashMap.get("attachNum"));
                                                searchBean.setDownload((String) stringObjectHashMap.get("download"));
                                                searchBean.setdType((int) stringObjectHashMap.get("dType"));
                                                searchBean.setdVerify((int) stringObjectHashMap.get("dVerify"));
                                                searchBean.setGainDes((String) stringObjectHashMap.get("gainDesc"));
                                                searchBean.setID((int) stringObjectHashMap.get("ID"));
                                                searchBean.setImg((String) stringObjectHashMap.get("img"));
                                                searchBean.setKeyword((String) stringObjectHashMap.get("keyword"));
                                                searchBean.setLink((String) stringObjectHashMap.get("link"));
                                                searchBean.setPackages((String) stringObjectHashMap.get("packages"));
                                                searchBean.setPeriods((String) stringObjectHashMap.get("periods"));
                                                searchBean.setSeconds((int) stringObjectHashMap.get("seconds"));
                                                searchBean.setSubtitle((String) stringObjectHashMap.get("subtitle"));
                                                searchBean.setuDate((int) stringObjectHashMap.get("uDate"));
                                                searchBean.setTitle((String) stringObjectHashMap.get("title"));
                                                searchBean.setTotal((int) stringObjectHashMap.get("total"));
                                                searchBean.setUrl((String) stringObjectHashMap.get("url"));
                                                searchBean.setUrlType((int) stringObjectHashMap.get("urlType"));
                                                searchBean.setuType((String) stringObjectHashMap.get("uType"));
                                                searchBean.setState((String) stringObjectHashMap.get("state"));
                                                searchBean.setApkurl((String) stringObjectHashMap.get("apkurl"));
                                                searchBean.setAward((String) stringObjectHashMap.get("award"));
                                                searchBean.setLinkType((int) stringObjectHashMap.get("linkType"));
                                                searchBean.setIdCode((String) stringObjectHashMap.get("idCode"));
                                                searchBean.setIsDownload((int) stringObjectHashMap.get("isDownload"));
                                                searchBean.setAlert((String) stringObjectHashMap.get("alert"));
                                                mSearchresultData.add(searchBean);
                                            }
                                        }
                                        // The UI is refreshed only after all lists are filled,
                                        // through message 0 on the handler's thread.
                                        mHandler.sendEmptyMessage(0);
                                    } else {
                                        return 0;
                                    }
                                } else if (dataobj.containsKey("app_state")) {
                                    SPUtils.putHashMap(mContext, dataobj);
                                    String app_state = dataobj.get("app_state") + "";
                                    int pState = Integer.parseInt(app_state);
                                    String app_description = "" + dataobj.get("app_description");

                                    if (pState == 203 || pState == 205) {
                                        Intent intent = new Intent(mContext, LoginActivity.class);
                                        startActivity(intent);
                                    } else {
                                        LogUtils.ErrorToast(mContext, app_description);
                                    }
                                } else {
                                    if (state == 301) {
                                    }
                                }
                            }

                        } else {
                            // A non-zero code other than 200 only shows the weak-network toast.
                            LogUtils.ShowToast(mContext, "网络不给力, 稍候请重试", Toast.LENGTH_LONG);
                        }
                    }
                    // Every path in this callback returns 0.
                    return 0;
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Back leaves the screen only when the box is empty and no results are shown; otherwise it
     * clears the box, posts 3 and consumes the key. Example: with results showing, the first Back
     * returns to the hot/history panel and the second closes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (TextUtil.isEmpty(mEt_search.getText().toString()) && !mSearch_result_recylerview.isShown()) {
                return super.onKeyDown(keyCode, event);
            } else {
                mEt_search.setText("");
                mHandler.sendEmptyMessage(3);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created with the default constructor during activity construction, so messages are handled
     * on the main thread, where touching views is allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: // 搜索热点 网络返回数据 刷新对应热搜的UI数据
                    // The recommendation chips are refreshed only when there is something to show.
                    if (mRecommendData.size() > 0) {
                        mHotAdapter.notifyDataSetChanged();
                    }

                    // Results are shown only when the list is non-empty and the box still has
                    // text. A reply that arrives after the user cleared the box, or one with no
                    // items, shows the hot/history panel instead.
                    if (mSearchresultData.size() > 0) {
                        mSearchHistoryAdapter.notifyDataSetChanged(); // 刷新搜索历史的UI界面

                        if (!TextUtils.isEmpty(mEt_search.getText().toString())) {
                            mSearch_result_recylerview.setVisibility(View.VISIBLE);
                            mSearchResultAdapter.notifyDataSetChanged();
                            mHotAndHistory.setVisibility(View.GONE);
                            // Return types other than 0 and 1 leave the note's visibility
                            // unchanged.
                            if (mApp_return_type == 0) {
                                mTv_recomed_desc.setVisibility(View.GONE);
                            } else if (mApp_return_type == 1) {
                                mTv_recomed_desc.setVisibility(View.VISIBLE);
                            }

                        } else {
                            mSearch_result_recylerview.setVisibility(View.GONE);
                            mHotAndHistory.setVisibility(View.VISIBLE);
                            mTv_recomed_desc.setVisibility(View.GONE);
                        }
                    } else {
                        mSearch_result_recylerview.setVisibility(View.GONE);
                        mHotAndHistory.setVisibility(View.VISIBLE);
                        mTv_recomed_desc.setVisibility(View.GONE);
                    }
                    break;
                case 1: // 清除历史删除搜索记录，并刷新适配器
                    // Clears the map, the stored preference and the chip list together, so the
                    // history stays gone after a restart; with no history this does nothing.
                    if (mSearchHistoryData.size() > 0) {
                        mSearchHistory.clear();
                        SPUtils.putString(mContext, "searchhistory", "");
                        mSearchHistoryData.clear();
                        mSearchHistoryAdapter.notifyDataSetChanged();
                    }
                    break;
                case 2: // 按输入框中的关键词发起搜索
                    // Searches with whatever the box holds when the message is handled.
                    requestData(mEt_search.getText().toString());
                    break;
                case 3: // 清空搜索结果
                    // Hides the clear icon and the recommendation note, empties the results, and
                    // brings back the hot/history panel.
                    mTv_recomed_desc.setVisibility(View.GONE);
                    mIv_search_clean.setVisibility(View.GONE);
                    mSearchresultData.clear();
                    mSearchResultAdapter.notifyDataSetChanged();
                    mSearch_result_recylerview.setVisibility(View.GONE);
                    mHotAndHistory.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    // Turns the keyboard's action key into search and shows the clear icon once
                    // the input is long enough to search.
                    mEt_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                    mIv_search_clean.setVisibility(View.VISIBLE);
                    mEt_search.setClickable(true);
                    mEt_search.setFocusable(true);
                    mEt_search.setSelected(true);
                    break;
            }
        }
    };
}
