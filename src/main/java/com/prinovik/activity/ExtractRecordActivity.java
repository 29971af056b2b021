/*
 * Lists the user's withdrawal records page by page in a pull-to-refresh list and lets a record be
 * deleted. initData sends request type 124 for page 1, FinishAction turns each entry of
 * app_return_data into an ExtratRecordItem appended to mlistItems, and myHandler then refreshes
 * the adapter, toggles the empty view and stops the list's spinners. onRefresh and onLoadMore
 * reissue type 124 after a 2-second delay with lastIndex as the page number, and the failure paths
 * roll lastIndex back during a load-more so the same page is retried. A delete sends type 86 and
 * then reloads page 1.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.R;
import com.prinovik.adapter.ExtratRecordAdapter;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.entity.ExtratRecordItem;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.ToastUtils;
import com.zfancy.widget.pulllistview.XListView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ExtractRecordActivity extends NewBaseActivity implements
        XListView.IXListViewListener, ExtratRecordAdapter.ItemOnClickListener {

    // 控件
    private XListView listView;
    private LinearLayout mBack;

	/**
	 * Context class
	 */
    private Context context = this;

	/**
	 * custom class
	 */
    private ExtratRecordItem recordItem = null;
    /**
     * Built over mlistItems, so it shows whatever the network callback has put into that list once
     * myHandler calls notifyDataSetChanged.
     */
    private ExtratRecordAdapter adapter;
    protected ArrayList<ExtratRecordItem> mlistItems;

    /**
     * what 0 follows a successful page load: it shows tv_nodata only when the list is empty,
     * notifies the adapter, resets the stored unread-withdrawal counter to "0" and stops the
     * spinners. what 10 only stops the spinners and then falls into the empty default.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (mlistItems.size() == 0) {
                        findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    } else {
                        findViewById(R.id.tv_nodata).setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                    SPUtils.putString(context, "app_my_unread_cash", "0");
                    onLoad();
                    break;
                case 10:
                    onLoad();
                default:
                    break;
            }
        }
    };
    /**
     * Text of app_return_number from the last page reply, null until one arrives; onLoadMore
     * compares it with the number of loaded items.
     */
    private String num;
    /**
     * 1-based page last requested; onLoadMore increments it before sending and the failure paths
     * decrement it again.
     */
    private int lastIndex = 1;
    /**
     * Page limit, replaced by app_return_number on each successful page reply; 10 holds only until
     * then.
     */
    private int totalIndex = 10;
    /**
     * True for a first-page, pull-down or post-delete load, false for load-more; the failure paths
     * read it to decide whether to undo the page increment.
     */
    boolean isRefresh = true;

    // 获取数据
    private void getData(int msType, HashMap<String, Object> map) {
        try {
            NetworkManager.getInstance().sendReq(msType, map, this,
                    new NetDataListener() {

                        @Override
                        public void StartAction() {
                            Global.showWaitDialog(ExtractRecordActivity.this, true);

                        }

                        @Override
                        public int FinishAction(int errorNo, int state,
                                                HashMap<String, Object> map_retuan,
                                                HashMap<String, Object> requestMap) {
                            Global.showWaitDialog(ExtractRecordActivity.this, false);

                            // Local failure before any reply (state 1 means low storage). During
                            // load-more lastIndex is lowered again, so a failed request for page 3
                            // leaves it at 2 and the next pull asks for page 3 once more.
                            if (errorNo == 0) {
                                if (!isRefresh) {
                                    lastIndex--;
                                }
                                if (state == 1) {
                                    LogUtils.ShowToast(context, "sd卡剩余空间不足，请及时清理",
                                            Toast.LENGTH_LONG);
                                } else {
                                    LogUtils.ShowToast(context, "网络不给力, 请稍候重试!", Toast.LENGTH_LONG);
                                }
                                return 0;
                            }
                            if (map_retuan == null) {
                                if (!isRefresh) {
                                    lastIndex--;
                                }
                                LogUtils.ShowToast(context, "网络不给力, 请稍候重试", Toast.LENGTH_LONG);
                                return 0;
                            }
                            if (errorNo == 200) {// 正常请求
                                // result is taken as a map and app_state cast to Integer, so an
                                // app_state of another type throws here.
                                HashMap<String, Object> result = (HashMap<String, Object>) map_retuan
                                        .get("result");
                                if (result.containsKey("app_state")) {
                                    int appState = (Integer) result.get("app_state");
                                    if (appState == 100) {
                                        switch (msType) {
                                            case 86:// 删除红包
                                                // A successful delete stores the integer's text
                                                // under app_my_userG, the key
                                                // ExtractCashForWxActivity divides by 100 to show
                                                // the balance; the value must arrive as an Integer
                                                // for this cast.
                                                SPUtils.putString(mContext,
                                                        "app_my_userG",
                                                        "" + ((Integer) result.get("app_my_userG")).intValue());
                                                ToastUtils.show(context, result
                                                        .get("app_description") + "");
                                                break;
                                            case 124:// 提现记录
                                                // 最大页数totalIndex
                                                totalIndex = (Integer) result
                                                        .get("app_return_number");

                                                // app_return_number becomes both totalIndex
                                                // (compared with the page number) and num (compared
                                                // with the item count). When lastIndex is 1 the list
                                                // is cleared first, so page 1 replaces the contents
                                                // while later pages append; a missing
                                                // app_return_data adds nothing but still refreshes
                                                // the view.
                                                ArrayList<HashMap<String, Object>> arr_data = (ArrayList<HashMap<String, Object>>) result
                                                        .get("app_return_data");

                                                // 如果是第一页就清空
                                                if (lastIndex == 1) {
                                                    mlistItems.clear();
                                                }
                                                if (arr_data != null) {
                                                    for (int i = 0; i < arr_data
                                                            .size(); i++) {
                                                        ExtratRecordItem item = new ExtratRecordItem();
                                                        item.seteAccount(arr_data
                                                                .get(i)
                                                                .get("eAccount")
                                                                + "");
                                                        item.setExchangeId(arr_data
                                                                .get(i)
                                                                .get("exchangeId")
                                                                + "");
                                                        item.seteDate(arr_data
                                                                .get(i).get(
                                                                        "eDate")
                                                                + "");
                                                        item.seteMoney(arr_data
                                                                .get(i).get(
                                                                        "eMoney")
                                                                + "");
                                                        // iState is cast to String, unlike the other fields,
                                                        // which are turned into text with + ""; a missing
                                                        // value becomes the text "null" for those, while
                                                        // iState stays null.
                                                        item.setiState((String) arr_data.get(i).get(
                                                                ("iState")));
                                                        // Expected date and description are filled only for
                                                        // entries whose state reads "3"; other entries keep
                                                        // the item's defaults for them.
                                                        if (("" + arr_data.get(i).get("state")).equals("3")) {
                                                            item.setExpectDate(arr_data
                                                                    .get(i).get(
                                                                            "expectDate")
                                                                    + "");
                                                            item.setExpectDesc(arr_data
                                                                    .get(i).get(
                                                                            "expectDesc")
                                                                    + "");
                                                        }
                                                        item.seteType(arr_data
                                                                .get(i).get(
                                                                        "eType")
                                                                + "");
                                                        mlistItems.add(item);
                                                    }

                                                }
                                                // The result is saved to preferences, then message 0
                                                // is posted so the adapter refresh runs on the main
                                                // thread after the list has been changed.
                                                SPUtils.putHashMap(context,
                                                        result);
                                                String description = result
                                                        .get("app_description")
                                                        + "";

                                                num = result
                                                        .get("app_return_number")
                                                        + "";
                                                Message msg = new Message();
                                                msg.what = 0;
                                                msg.obj = description;
                                                myHandler.sendMessage(msg);

                                                break;
                                            default:
                                                break;
                                        }
                                    } else {
                                        // A non-100 app_state undoes a load-more increment, saves
                                        // the result and shows the server's description.
                                        if (!isRefresh) {
                                            lastIndex--;
                                        }
                                        if (result.containsKey("app_state")) {
                                            SPUtils.putHashMap(context, result);
                                            String info = result
                                                    .get("app_description") + "";
                                            Integer.parseInt(result
                                                    .get("app_state") + "");
                                            LogUtils.ErrorToast(context, info);

                                        }
                                    }

                                } else {
                                    return 0;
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

    /**
     * 初始化数据
     */
    private void initData() {
        // The list is created here, before initView builds the adapter over it, so both share this
        // instance; page 1 is requested with the page number as a string.
        mlistItems = new ArrayList<ExtratRecordItem>();
        // 发请求获取数据
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("app_pager", "1");
        getData(124, map);
    }

    @Override
    protected void initView() {
        // Must come first because the adapter below is constructed with mlistItems, which initData
        // creates.
        initData();
        ((TextView) findViewById(R.id.tv_title)).setText("提现记录");
        mBack = (LinearLayout) findViewById(R.id.ln_back);
        listView = (XListView) findViewById(R.id.list);
        adapter = new ExtratRecordAdapter(context, mlistItems);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        adapter.setmItemOnClickListener(this);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExtractRecordActivity.this.finish();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }




    @Override
    public void onRefresh() {
        isRefresh = true;
        // After 2 seconds lastIndex resets to 1 and page 1 is requested; because lastIndex is 1,
        // the reply replaces the list instead of appending.
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lastIndex = 1;
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("app_pager", lastIndex);
                getData(124, map);
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // Loads more only when the reported total exceeds the loaded items and the page limit is
        // not reached: num "25" with 10 items and lastIndex 1 posts a request for page 2 after 2
        // seconds. At the limit, message 10 is handled directly, not queued, to stop the spinner;
        // with nothing more, onLoad does the same. A non-numeric num throws in parseInt.
        if (num != null && Integer.parseInt(num) > mlistItems.size()) {
            if (lastIndex < totalIndex) {
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("app_pager", ++lastIndex);
                        getData(124, map);
                    }
                }, 2000);
            } else {
                Message msg = new Message();
                msg.what = 10;
                myHandler.handleMessage(msg);

            }
        } else {
            onLoad();
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        String hMs = new SimpleDateFormat("yyyy年MM月dd日=HH点mm分ss秒")
                .format(new Date(System.currentTimeMillis())).split("=")[1];
        listView.setRefreshTime(hMs);
    }

    @Override
    public void itemOnClickListener(View v, int position) {
        //删除
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Sends the entry's exchangeId as request type 86; the page-1 reload below goes out
        // straight after, without waiting for the delete reply, and resets lastIndex and isRefresh
        // so its reply replaces the list.
        map.put("app_exchange_id", mlistItems.get(position)
                .getExchangeId());
        getData(86, map);
        // 刷新
        lastIndex = 1;
        isRefresh = true;
        HashMap<String, Object> map1 = new HashMap<String, Object>();
        map1.put("app_pager", "1");
        getData(124, map1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.extract_record;
    }

    @Override
    public void initPresenter() {

    }
}
