/*
 * Shows a ranking screen with a horizontal strip of issues, a vertical list of ranking rows for
 * one issue, and the user's own rank text. onCreate shows a loading dialog, binds the views, sends
 * request type 92 and queues handler message 2. The network callback stores every issue entry,
 * picks one entry, and posts message 1 to redraw the rows and labels. It also posts message 2
 * while the strip has no adapter. Tapping an issue in the strip records its position, raises a tap
 * counter and sends the request again, so later replies read the tapped entry instead of the
 * latest one.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.R;
import com.prinovik.adapter.ListOfRewardAdapter;
import com.prinovik.adapter.ListOfRewardVerticleAdapter;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.LogUtils;
import com.zfancy.widget.MyProgressDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 排行榜界面
 */
public class ListOfRewardActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Adapter for the issue strip. It stays null until message 2 runs with data, and that null
     * check keeps the strip setup to a single run even when message 2 arrives twice.
     */
    private ListOfRewardAdapter mAdapter;
    private Context mContext = this;
    private ListOfRewardVerticleAdapter mVerticleAdapter;
    private RecyclerView mRecycler_list;
    /**
     * Set from the chosen entry's issueNO key. Issue numbers start at 1, so the strip scrolls to
     * mIssue-1.
     */
    private int mIssue;/*排行榜展示第几期的 数据*/
    private Button mRule;
    private RecyclerView mList_verticle;
    private TextView mTv_num;
    /**
     * Adapter position of the last tapped issue. The reply handler reads it only once times is
     * above zero.
     */
    private int selectedPosition;
    /**
     * The chosen entry's "my" value, shown as the user's own rank text by message 1.
     */
    private String mPaiming1;
    private TextView mPaiming;
    private LinearLayout mBack;
    /**
     * Latest issue number from the reply. While times is 0 it selects entry issueNO-1, so issue 5
     * reads list index 4.
     */
    private int mApp_return_issueNO;
    /**
     * One map per issue, each read for its data, my and issueNO keys. The same list is handed to
     * the strip adapter.
     */
    private ArrayList mApp_return_data;
    private MyProgressDialog mDialog;
    /**
     * Ranking rows of the chosen issue. A new vertical adapter is built over this list each time
     * message 1 runs.
     */
    private ArrayList mData;
    private ArrayList mMap1;

    /**
     * Message 2 builds the issue list once, 1.5 s after start or on a later first response. Message 1 refreshes the ranking
     * list and the labels after each successful type-92 response.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 2:
                    // If the response has not arrived within 1.5 s, mApp_return_data is still null
                    // and the response posts message 2 again. Message 1 still fills the ranking list.
                    if(mApp_return_data != null && mAdapter == null){
                        mAdapter = new ListOfRewardAdapter(mContext,mApp_return_data,mApp_return_issueNO);
                        mRecycler_list.setAdapter(mAdapter);
                        // 设置默认item到可见状态
                        RecyclerView.LayoutManager layoutManager = mRecycler_list.getLayoutManager();
                        // Brings the shown issue into view. Issue numbers start at 1 and adapter
                        // positions start at 0.
                        layoutManager.scrollToPosition(mIssue-1);
                        mAdapter.setButtonClick(new ListOfRewardAdapter.ButtonInterface() {
                            @Override
                            public void setOnClick(View view, int position) {
                                // Rebinds every strip item right away, before the repeated request
                                // returns.
                                mAdapter.notifyDataSetChanged();
                                // Any nonzero count makes the next reply read entry
                                // selectedPosition instead of the latest issue.
                                times = times + 1;
                                selectedPosition = position;
                                getData(92,null);
                            }
                        });

                        // This is the same vertical setup that message 1 does, over the same
                        // mData.
                        mVerticleAdapter = new ListOfRewardVerticleAdapter(mContext,mData);
                        mList_verticle.setAdapter(mVerticleAdapter);
                        mVerticleAdapter.notifyDataSetChanged();

                    }
                    break;
                case 1:
                    mVerticleAdapter = new ListOfRewardVerticleAdapter(mContext,mData);
                    mList_verticle.setAdapter(mVerticleAdapter);
                    mVerticleAdapter.notifyDataSetChanged();

                    // Concatenating with an empty string turns a null rank value into the text
                    // "null" instead of throwing.
                    mPaiming.setText(""+mPaiming1);
                    // The label is built from the shown issue number. For example, issue 3 gives
                    // 第3期.
                    mTv_num.setText("第"+mIssue+"期");
                    break;
            }
        }
    };
    /**
     * Number of strip taps. A value of 0 means the first load, which shows the latest issue.
     */
    private int times = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pupil_task);
        showWaiting();  //中央展示正在加载
        initView();
        getData(92,null);  //联网拉取榜单数据
        // Sent whether or not the request has finished. A reply arriving after this delay
        // posts message 2 itself.
        Message message = Message.obtain();
        message.what = 2;  //延时发送消息
        mHandler.sendMessageDelayed(message,1500);
        initListener();
    }

    /**
     * The dialog can be cancelled by the user. In code it is dismissed only when a state-200 reply
     * arrives.
     */
    private void showWaiting() {
        mDialog = MyProgressDialog.createDialog(mContext);
        mDialog.setMessage("努力加载中");
        mDialog.setCancelable(true);
        mDialog.show();

    }

    private void initListener() {
        mRule.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    private void initView() {
        mTv_num = (TextView) findViewById(R.id.tv_num);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("榜单奖励");
        mRule = (Button) findViewById(R.id.btn_do);
        mRule.setText("规则");
        mBack = (LinearLayout) findViewById(R.id.ln_back);
        mPaiming = (TextView) findViewById(R.id.tv_my_paiming);
        mRecycler_list = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler_list.setLayoutManager(manager);

        mList_verticle = (RecyclerView) findViewById(R.id.list_verticle);
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        mList_verticle.setLayoutManager(manager1);

    }


    /**
     * Sends request msType with an optional parameter map and handles the reply in FinishAction.
     * Both callers send type 92, and only the type-92 branch changes any fields.
     */
    private void getData(final int msType,HashMap<String, Object> map) {
        try {
            NetworkManager.getInstance().sendReq(msType, map, mContext, new NetDataListener() {
                @Override
                public void StartAction() {

                }

                @Override
                public int FinishAction(int state, int errorCode, HashMap<String, Object> retMap, HashMap<String, Object> headMap) {
                    // State 0 only reports low storage, and only for errorCode 1. The dialog stays
                    // up in this case.
                    if (state == 0) {
                        if (errorCode == 1) {
                            LogUtils.ShowToast(mContext, "sd卡剩余空间不足，请及时清理",Toast.LENGTH_LONG);
                        }
                    } else {
                        // A non-zero state with no reply map ends the callback with no message
                        // posted and the dialog still open.
                        if (retMap == null)
                            return 0;
                        switch (state) {
                            case 200:
                                mDialog.dismiss();
                                HashMap app_return_info = (HashMap) retMap.get("result");
                                // A result with no app_state key is ignored once the dialog has
                                // been closed.
                                if (app_return_info.containsKey("app_state")) {
                                    int app_state = (int) app_return_info.get("app_state"); /*返回状态位*/
                                    // A value of 100 means success. Any other app_state shows the
                                    // server's app_description as a toast.
                                    if (app_state == 100) {
                                        switch (msType){
                                            case 92:
                                                mApp_return_issueNO = (int) app_return_info.get("app_return_issueNO");
                                                mApp_return_data = (ArrayList) app_return_info.get("app_return_data");
                                                if(times == 0){
                                                    HashMap map = (HashMap) mApp_return_data.get(mApp_return_issueNO - 1);
                                                    mData = (ArrayList) map.get("data");
                                                    mPaiming1 = (String) map.get("my");
                                                    mIssue = (int) map.get("issueNO");
                                                }else {
                                                    HashMap map = (HashMap) mApp_return_data.get(selectedPosition);
                                                    mData = (ArrayList) map.get("data");
                                                    mPaiming1 = (String) map.get("my");
                                                    mIssue = (int) map.get("issueNO");
                                                }
                                                // Message 1 is queued first, so the rows and labels
                                                // refresh before any strip setup queued just below.
                                                Message mesage = Message.obtain();
                                                mesage.what = 1;
                                                mHandler.sendMessage(mesage);
                                                // Covers replies that arrive after the 1.5 s delayed
                                                // message. Once the strip adapter exists, this send
                                                // is skipped.
                                                if (mAdapter == null) mHandler.sendEmptyMessage(2);
                                                break;
                                        }
                                    } else {
                                        if (app_return_info.containsKey("app_state")) {
                                            int state1 = Integer.parseInt(app_return_info.get("app_state") + "");
                                            String description = app_return_info.get("app_description") + "";
                                            LogUtils.ShowToast(mContext, description, Toast.LENGTH_LONG);
                                        }
                                    }
                                }
                                break;

                            default:
                                //返回状态错误
                                LogUtils.ShowToast(mContext, "网络不给力, 稍候请重试",Toast.LENGTH_LONG);
                                break;
                        }
                    }


                    return 0;
                }

            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The rule button opens the rules screen, and the back area closes this one.
        switch (v.getId()){
            case R.id.btn_do:
                Intent intent = new Intent(this,ListRewardRuleActivity.class);
                startActivity(intent);
                break;
            case R.id.ln_back:
                finish();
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
}
