/*
 * Shows the user's VIP membership records in two vertical lists, current entries on top and past
 * entries below, loaded by one network request while the view is built. initView creates both
 * adapters over two shared lists and then calls getData. The network callback parses the response
 * maps into beans, appends them to those lists and posts message 0 to mHandler. The handler
 * refreshes both adapters and then lets notifyLayout swap each list for its empty-state panel. The
 * back button closes the screen, and the go-VIP text opens VipActivity.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.R;
import com.prinovik.adapter.VipRecordedAdapter;
import com.prinovik.adapter.VipRecordingAdapter;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.entity.VipRecordedBean;
import com.prinovik.entity.VipRecordingBean;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class VipRecordActivity extends NewBaseActivity implements View.OnClickListener {

    private LinearLayout mBack,mLl_no_rc_ing_data,mLl_norced_data;
    private RecyclerView mRv_list_recording,mRv_record_list;

    /**
     * Holds VipRecordedBean items from app_return_data, shown in mRv_record_list; the adapter is
     * built over this same list object, so the list is appended to in place rather than replaced.
     */
    private ArrayList mRecordedData;
    /**
     * Holds VipRecordingBean items from app_return_top, shown in mRv_list_recording; like
     * mRecordedData, the adapter uses this same list object.
     */
    private ArrayList mRecordingData;
    private VipRecordedAdapter mVipRecordedAdapter;
    private VipRecordingAdapter mVipRecordingAdapter;
    private TextView mTv_go_vip;

    /**
     * The Handler is created with the activity on the main thread, so the UI refresh posted from
     * the network callback runs there. Only message 0 is acted on: adapters are notified first,
     * then visibility is switched from the list contents.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0){
                mVipRecordedAdapter.notifyDataSetChanged();
                mVipRecordingAdapter.notifyDataSetChanged();
                notifyLayout();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.vip_record_act_layout;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        mBack = (LinearLayout) findViewById(R.id.ln_back);
        TextView mRecordTitle = (TextView) findViewById(R.id.tv_title);
        mRecordTitle.setText("我的会员");

        mLl_no_rc_ing_data = (LinearLayout) findViewById(R.id.ll_no_data);
        mLl_norced_data = (LinearLayout) findViewById(R.id.ll_no_rced_data);
        mTv_go_vip = (TextView) findViewById(R.id.tv_go_vip);

        // Each RecyclerView gets its own LinearLayoutManager, because one manager instance cannot
        // be attached to two RecyclerViews.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRv_list_recording = (RecyclerView) findViewById(R.id.rv_list);
        mRv_list_recording.setLayoutManager(mLayoutManager);

        mRv_record_list = (RecyclerView) findViewById(R.id.rv_record_list);
        mRv_record_list.setLayoutManager(mLayoutManager1);

        mRecordedData = new ArrayList();
        mRecordingData = new ArrayList();

        mVipRecordedAdapter = new VipRecordedAdapter(mRecordedData);
        mVipRecordingAdapter = new VipRecordingAdapter(mRecordingData);

        // Only page 1 is requested here; no later pages are loaded by this screen.
        HashMap<String, Object> data = new HashMap<>();
        data.put("app_pager", 1);

        getData(384, data);
        mRv_list_recording.setAdapter(mVipRecordingAdapter);
        mRv_record_list.setAdapter(mVipRecordedAdapter);
        initlistener();
    }
    private void initlistener() {
        mTv_go_vip.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ln_back:
                finish();
                break;
            case R.id.tv_go_vip:
                $startActivity(VipActivity.class, true);
                break;
            default:
                break;
        }
    }

    /**
     * Each list is checked independently; for example, 2 past records and 0 current ones show the
     * past list plus the "no current data" panel.
     */
    private void notifyLayout() {
        if (mRecordedData.isEmpty()) {
            mRv_record_list.setVisibility(View.GONE);
            mLl_norced_data.setVisibility(View.VISIBLE);
        } else {
            mRv_record_list.setVisibility(View.VISIBLE);
            mLl_norced_data.setVisibility(View.GONE);
        }
        if (mRecordingData.isEmpty()) {
            mRv_list_recording.setVisibility(View.GONE);
            mLl_no_rc_ing_data.setVisibility(View.VISIBLE);
        } else {
            mRv_list_recording.setVisibility(View.VISIBLE);
            mLl_no_rc_ing_data.setVisibility(View.GONE);
        }
    }
    /**
     * msType both selects the request sent and, in FinishAction, which parsing branch runs.
     * StartAction shows the wait dialog and FinishAction hides it before any other handling.
     */
    private void getData(final int msType,
                         HashMap<String, Object> data) {
        try {
        NetworkManager.getInstance().sendReq(msType, data, mContext, new NetDataListener() {

            @Override
            public void StartAction() {
                Global.showWaitDialog(mContext, true);
            }

            @Override
            public int FinishAction(int status, int type,
                                    HashMap<String, Object> data,
                                    HashMap<String, Object> param) {
                Global.showWaitDialog(mContext, false);

                // A status of 0 ends handling; type 1 in that case shows a low-storage toast.
                // Every path returns 0.
                if (status == 0) {

                    if (type == 1) {
                        ToastUtils.show(mContext, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_SHORT);
                    }
                    return 0;
                } else {
                    // A nonzero status with no data shows a "network poor, retry later" toast.
                    if (data == null) {
                        ToastUtils.show(mContext, "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
                        return 0;
                    }

                    // Only status 200 is parsed; other statuses just close the dialog.
                    if (status == 200) {
                        HashMap<String, Object> result = (HashMap<String, Object>) data.get("result");

                        int error = (Integer) result.get("app_state");
                        // Parsing needs both app_state 100 and this request type.
                        if (error == 100 && msType == 384) {//vip 会员记录


                            // Each app_return_data entry is a map with dates, days and name,
                            // copied into a VipRecordedBean.
                            ArrayList<Object> data2 = (ArrayList<Object>) result.get("app_return_data");
                            for (int i = 0; i < data2.size(); i++) {
                                VipRecordedBean mBean = new VipRecordedBean();
                                HashMap<String, Object> item = (HashMap<String, Object>) data2.get(i);
                                mBean.setDates((String) item.get("dates"));
                                mBean.setDays((Integer) item.get("days"));
                                mBean.setName((String) item.get("name"));
                                mRecordedData.add(mBean);
                            }

                            // Entries of app_return_top carry the same fields plus iVipKBGIcon.
                            ArrayList<Object> data3 = (ArrayList<Object>) result.get("app_return_top");
                            for (int i = 0; i < data3.size(); i++) {
                                VipRecordingBean mBean = new VipRecordingBean();
                                HashMap<String, Object> item = (HashMap<String, Object>) data3.get(i);
                                mBean.setDates((String) item.get("dates"));
                                mBean.setDays((Integer) item.get("days"));
                                mBean.setName((String) item.get("name"));
                                mBean.setiVipKBGIcon((String) item.get("iVipKBGIcon"));
                                mRecordingData.add(mBean);
                            }
                            // The adapters are notified only after both lists are filled.
                            mHandler.sendEmptyMessage(0);
                        }
                    }
                }

                return 0;
            }
        });
        }catch (UnsupportedEncodingException e) {
        // The exception is only printed; no message is shown and no retry is made.
        e.printStackTrace();
    }
    }
}
