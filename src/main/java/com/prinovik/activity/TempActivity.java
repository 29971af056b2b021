/*
 * Shows a pull-to-refresh list of task offers fetched from the server, and sends item taps to a
 * web page or to MainActivity with extras. onCreate builds the list view, creates mData, sends
 * request type 215 through NetworkManager, and then builds the image options. The response
 * callback turns each returned map into a TempBean.AppReturnDataBean, installs a new TempAdapter
 * over mData, and sends mHandler a message that toasts the server description and redraws the
 * list. Pulling to refresh does not fetch again: it only makes mHandler stop the indicators and
 * stamp the time after two seconds.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.prinovik.R;
import com.prinovik.adapter.TempAdapter;
import com.prinovik.base.MainActivity;
import com.prinovik.entity.TempBean;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.LogUtils;
import com.zfancy.widget.pulllistview.XListView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class TempActivity extends AppCompatActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener, View.OnClickListener {
    private Context context = this;
    private XListView mList_view;
    /**
     * Raw maps from the latest 215 response. onItemClick reads from it by list position.
     */
    private ArrayList<HashMap<String, Object>> mList;
    /**
     * The beans built from mList. This same list object is handed to every TempAdapter and is
     * cleared and refilled in place on each response.
     */
    private ArrayList mData;
    private TempBean.AppReturnDataBean mDataBean;
    private TempAdapter mTempAdapter;

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    /**
     * what 11 ends the refresh and load indicators and stamps the time. what 0 toasts msg.obj and
     * redraws the list, notifying mTempAdapter only once it exists.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 11:
                    onLoad();
                    break;
                case 0:
                    // Concatenating with an empty string turns a null description into the text
                    // "null" instead of throwing.
                    String str = msg.obj + "";
                    LogUtils.ShowToast(context, str, Toast.LENGTH_LONG);
                    mList_view.requestLayout();
                    if (mTempAdapter != null) {
                        mTempAdapter.notifyDataSetChanged();
                    }
                    break;

            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.temp);
        initview();
        // The response callback clears mData, so it has to exist before getData sends the request.
        mData = new ArrayList();
        // 215 selects the task-list request, and null means no extra parameters.
        getData(215, null);
        initData();
    }

    private void initData() {
        // TempAdapter uses these options for item images. The placeholder icon shows while
        // loading, on failure and for empty URIs. Images are cached in memory and on disk and
        // drawn with 20-pixel rounded corners.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_temp)
                .showImageOnLoading(R.drawable.icon_temp)
                .showImageOnFail(R.drawable.icon_temp).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
    }

    //初始化控件
    private void initview() {
        mList_view = (XListView) findViewById(R.id.list_view);
        LinearLayout mBack = (LinearLayout) findViewById(R.id.ln_back);
        mBack.setOnClickListener(this);
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("快乐大礼送上,助你一“泡”冲天");
        // Both pull gestures are on and are reported to this activity's onRefresh and onLoadMore.
        mList_view.setPullLoadEnable(true);
        mList_view.setPullRefreshEnable(true);
        mList_view.setXListViewListener(this);
        mList_view.setOnItemClickListener(this);
    }

    /**
     * msType picks the request and is also matched inside the callback, so each request type gets
     * its own response branch.
     */
    private void getData(int msType, HashMap<String, Object> param) {
        try {
            NetworkManager.getInstance().sendReq(msType, param, TempActivity.this, new NetDataListener() {
                @Override
                public void StartAction() {

                }

                @Override
                public int FinishAction(int nActionID, int subCode, HashMap<String, Object> rspBody, HashMap<String, Object> pRequestData) {
                    // nActionID 0 with subCode 1 only shows the low-storage toast. Only nActionID
                    // 200 reads rspBody.
                    if (nActionID == 0) {
                        switch (subCode) {
                            case 1:
                                LogUtils.ShowToast(context, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                                break;
                        }
                    } else if (nActionID == 200) {
                        if (rspBody != null) {
                            // rspBody must hold a result map, and app_state, app_return_data and
                            // app_description are all read from it.
                            HashMap result1 = (HashMap) rspBody.get("result");
                            int i;
                            if (result1.containsKey("app_state")) {
                                // 节点app_state存在，获取其值
                                i = (int) result1.get("app_state");
                                switch (i) {
                                    // 处理100：返回数据rspBody格式
                                    case 100:
                                        switch (msType) {
                                            case 215:
                                                mList = (ArrayList<HashMap<String, Object>>) result1.get("app_return_data");
                                                // mData is cleared even when the new list is empty,
                                                // but a new adapter is made only for at least one
                                                // item. An empty response therefore leaves the old
                                                // adapter, and the 0 message then redraws it as an
                                                // empty list.
                                                mData.clear();
                                                if (mList != null && mList.size() > 0) {
                                                    TempBean t = new TempBean();
                                                    for (int j = 0; j < mList.size(); j++) {
                                                        mDataBean = new TempBean.AppReturnDataBean();
                                                        mDataBean.setImg((String) mList.get(j).get("img"));
                                                        mDataBean.setAward((String) mList.get(j).get("award"));
                                                        mDataBean.setTitle((String) mList.get(j).get("title"));
                                                        // step and state are cast to Integer, so they must
                                                        // arrive as numbers. limit is converted with + "",
                                                        // which accepts any type and turns null into "null".
                                                        mDataBean.setStep((Integer) mList.get(j).get("step"));
                                                        mDataBean.setName((String) mList.get(j).get("name"));
                                                        mDataBean.setState((Integer) mList.get(j).get("state"));
                                                        mDataBean.setLink((String) mList.get(j).get("link"));
                                                        mDataBean.setLimit(mList.get(j).get("limit") + "");
                                                        mDataBean.setDesc((String) mList.get(j).get("desc"));
                                                        mData.add(mDataBean);
                                                    }
                                                    t.setApp_return_data(mData);
                                                    mTempAdapter = new TempAdapter(mData, context, imageLoader, options);
                                                    // A new adapter is built for each non-empty response
                                                    // instead of notifying the old one.
                                                    mList_view.setAdapter(mTempAdapter);
                                                }
                                                String msg = result1.get("app_description") + "";
                                                // The toast and the redraw go through mHandler,
                                                // which was created on the main thread with the
                                                // activity, so they run on the main looper whatever
                                                // thread calls FinishAction.
                                                Message m = Message.obtain();
                                                m.what = 0;
                                                m.obj = msg;
                                                mHandler.sendMessage(m);

                                                break;

                                        }
                                        break;
                                }
                            }

                        }
                    }
                    return 0;
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    boolean isShouldRefresh = false;
    boolean isRefresh = true;

    @Override
    public void onRefresh() {
        isRefresh = true;
        isShouldRefresh = true;
        if (isShouldRefresh) {
            // No request is sent here. After 2000 ms the runnable only triggers the 11 case, which
            // ends the indicators and updates the refresh time.
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 11;
                    // handleMessage is called directly rather than through sendMessage, so case 11
                    // runs inside this runnable, which postDelayed already runs on the handler's
                    // thread.
                    mHandler.handleMessage(msg);
                }
            }, 2000);
            isShouldRefresh = false;
        }
    }

    @Override
    public void onLoadMore() {

    }

    @SuppressLint("SimpleDateFormat")
    private void onLoad() {
        mList_view.stopRefresh();
        mList_view.stopLoadMore();
        // The = in the pattern separates the date from the time, so split puts the date in dq[0]
        // and the hour, minute and second text in dq[1]. Only dq[1] becomes the refresh label.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy年MM月dd日=HH点mm分ss秒");
        String date = simpleDateFormat.format(new Date(System.currentTimeMillis()));// 当前系统时间
        String[] dq = date.split("=");
        mList_view.setRefreshTime(dq[1]);

    }

    /**
     * item的点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are matched as fixed numbers. Positions 1 to 3 open a web page. Position 4
        // opens MainActivity with task 3. Positions 5 and 6 open it with task 2 and
        // indicaterfragment 2, and positions 7 and 8 with task 2 and indicaterfragment 1. Any
        // other position does nothing.
        switch (position) {
            case 1:
            case 2:
            case 3:
                Log.i("activity", "乐赚");
                String str = (String) mList.get(position).get("link");
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // The VIEW action with a fixed web address hands the page to whatever app handles
                // such links, such as a browser.
                Uri content_url = Uri.parse("http://www.lezhuan.com/activities/ypct/");
                intent.setData(content_url);
                startActivity(intent);
                break;
            case 4:
                Log.i("activity", "提现3");
                Intent intent1 = new Intent(context, MainActivity.class);
                intent1.putExtra("task","3");
                startActivity(intent1);
                break;
            case 5:
                Log.i("activity", "快速赚钱5");
                Intent intent2 = new Intent(context, MainActivity.class);
                intent2.putExtra("task","2");
                intent2.putExtra("indicaterfragment",2);
                startActivity(intent2);
                break;
            case 6:
                Log.i("activity", "快速赚钱5");
                Intent intent4 = new Intent(context, MainActivity.class);
                intent4.putExtra("task","2");
                intent4.putExtra("indicaterfragment",2);
                startActivity(intent4);
                break;
            case 7:
                Log.i("activity", "下载赚钱任务6");
                Intent intent5 = new Intent(context, MainActivity.class);
                intent5.putExtra("task","2");
                intent5.putExtra("indicaterfragment",1);
                startActivity(intent5);
                break;
            case 8:
                Log.i("activity", "下载赚钱任务7");
                Intent intent6 = new Intent(context, MainActivity.class);
                intent6.putExtra("task","2");
                intent6.putExtra("indicaterfragment",1);
                startActivity(intent6);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The back row only finishes this screen.
            case R.id.ln_back:
                finish();
                break;
        }
    }
}
