/*
 * Lists purchase records fetched page by page with request type 177 into an XListView, with
 * pull-to-refresh and load-more. onCreate sets the layout and calls initView, which requests page
 * 1 and registers this activity as the list's listener. Refresh and load-more post their requests
 * to mHandler with a two-second delay. getData's callback appends parsed rows to mListItems and
 * signals mHandler, which refreshes the adapter, toggles the empty-state text and stops the list
 * indicators in onLoad; a failed load-more reply rolls lastIndex back.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinovik.R;
import com.prinovik.adapter.BuiedRecordAdapter;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.entity.BuiedRecordItem;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.zfancy.widget.pulllistview.XListView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BuiedVipRecord extends NewBaseActivity implements XListView.IXListViewListener {
    private XListView mRecordList;
    private BuiedRecordAdapter mAdapter;
    /**
     * Shared with the adapter and filled only by getData's callback.
     */
    private List<BuiedRecordItem> mListItems;
    private TextView mNoBuy;
    private Context context=this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buied_vip_record);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buied_vip_record;
    }

    @Override
    public void initPresenter() {

    }


    @Override
    protected void initView() {
        LinearLayout linearLayout=(LinearLayout)findViewById(R.id.ln_back);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title=(TextView)findViewById(R.id.tv_title);
        title.setText("购买记录");
        // Created before the first request so the callback has a list to fill.
        mListItems=new ArrayList<>();

        HashMap<String,Object> hashMap=new HashMap<>();
        hashMap.put("app_pager",1);
        getData(177,hashMap);

        mNoBuy = (TextView) findViewById(R.id.no_buy);
        // The listener reuses the map built for the first request, whatever page the list has
        // reached.
        mNoBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty-state text requests page 1 again.
                getData(177,hashMap);
            }
        });
        mRecordList=(XListView)findViewById(R.id.list);
        mAdapter=new BuiedRecordAdapter(context,mListItems);
        mRecordList.setAdapter(mAdapter);
        mRecordList.setPullLoadEnable(true);
        mRecordList.setPullRefreshEnable(true);
        mRecordList.setXListViewListener(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Current page, starting at 1.
     */
    private int lastIndex = 1;
    /**
     * Fixed limit of 10 pages; nothing in this class changes it.
     */
    private int totalIndex = 10;
    /**
     * True for refreshes; when false, a failed reply rolls lastIndex back.
     */
    boolean isRefresh=true;
    @Override
    public void onRefresh() {
        isRefresh = true;
        // The page reset happens inside the delayed runnable, so lastIndex keeps its old value
        // during the two-second wait.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lastIndex= 1;
                HashMap<String, Object> args = new HashMap<String, Object>();
                args.put("app_pager", lastIndex);
                getData(177,args);
            }
        },
        2000);
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // With the limit of 10, pages 2 through 10 can be requested; after that the else branch
        // only stops the indicators.
        if (lastIndex< totalIndex){
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> args = new HashMap<String, Object>();
                    lastIndex++;
                    args.put("app_pager", lastIndex);
                    getData(177,args);
                }
            },2000);
        }else{
            // dispatchMessage runs at once on the calling thread, so the indicators stop right
            // away and no request is sent.
            Message message =new Message();
            message.what=10;
            // the callback only runs through dispatch, not Handler.handleMessage
            mHandler.dispatchMessage(message);
        }
    }
    /**
     * Returning false lets Handler.handleMessage run after the callback; that method is not
     * overridden here.
     */
    private Handler mHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    mAdapter.notifyDataSetChanged();
                    // The empty view is shown here when the list is empty and hidden otherwise.
                    if (mListItems.size() == 0) {
                        mNoBuy.setVisibility(View.VISIBLE);
                    } else {
                        mNoBuy.setVisibility(View.GONE);
                    }
                    onLoad();
                    break;
                case 10:
                    onLoad();
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    /**
     * Stops both indicators and shows the part of the formatted date after "=" as the refresh
     * time, which is the time of day; at 14:05:09 that is 14点05分09秒.
     */
    @SuppressLint("SimpleDateFormat")
    private void onLoad() {
        mRecordList.stopRefresh();
        mRecordList.stopLoadMore();
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy年MM月dd日=HH点mm分ss秒");
        String nowTime = sdf.format(date);
        String[] split = nowTime.split("=");
        String time = split[1];
        mRecordList.setRefreshTime(time);
    }
    private void getData(final int msType, HashMap<String, Object> args) {
        try {
            NetworkManager.getInstance().sendReq(msType, args, context, new NetDataListener() {
                @Override
                public void StartAction() {
                    // The wait dialog opens when the request starts and is closed first thing in
                    // FinishAction.
                    Global.showWaitDialog(context, true);
                }

                @Override
                public int FinishAction(int net, int erroType, HashMap<String, Object> result, HashMap<String, Object> args) {
                    Global.showWaitDialog(context, false);

                    // Set only when a 177 reply with state 100 was parsed; every other outcome
                    // goes through the rollback below.
                    boolean loaded = false;
                    if (net == 200) {
                        HashMap<String, Object> hash = (HashMap<String, Object>) result.get("result");
                        if (hash.containsKey("app_state")) {
                            int app_state = (Integer) hash.get("app_state");
                            if (app_state == 100){
                                if (msType==177){
                                    ArrayList<HashMap<String,Object>> arrayList = (ArrayList<HashMap<String, Object>>) hash.get("app_return_data");
                                    // A null list past page 1 means no further page exists, so the
                                    // advance is undone even though the reply succeeded.
                                    if (arrayList==null){
                                        if (lastIndex>1){
                                            lastIndex--;
                                        }
                                    }else if (lastIndex==1){
                                        mListItems.clear();
                                    }
                                    if (arrayList != null) {
                                        for (int i = 0; i < arrayList.size(); i++) {
                                            HashMap<String,Object> hashMap=arrayList.get(i);
                                            BuiedRecordItem item=new BuiedRecordItem();
                                            // String concatenation turns a missing field into the
                                            // text "null" instead of throwing.
                                            item.setBuyDate(""+hashMap.get("cDateFormat"));
                                            item.setVipName(""+hashMap.get("desc"));
                                            // Every returned row gets the same fixed state text.
                                            item.setBuyState("已支付");
                                            mListItems.add(item);
                                        }
                                    }
                                    mHandler.sendEmptyMessage(1);
                                    loaded = true;
                                }
                            }
                        }
                    }
                    if (!loaded) {
                        // Only a load-more advance is undone, and page 1 is never decremented;
                        // message 10 then stops the indicators without notifying the adapter.
                        if (!isRefresh && lastIndex > 1) {
                            lastIndex--;
                        }
                        mHandler.sendEmptyMessage(10);
                    }
                    return 0;
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
