/*
 * Shows the user's red-packet cards in three tabs, with counts for usable, expired and used.
 * initView opens a progress dialog and sends request 96 with no parameters. On state 100 the
 * reply's able, expire and used maps are stored in fields, and a what-0 message makes setData
 * build the tab labels and attach three fragments to the ViewPager. The other states save the
 * reply and either show a toast, finish the screen, or send the user to LoginActivity.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidkun.xtablayout.XTabLayout;
import com.prinovik.R;
import com.prinovik.adapter.RedCardViewPageAdapter;
import com.prinovik.base.MyApplication;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.fragment.RedCardPoundFragment1;
import com.prinovik.fragment.RedCardPoundFragment2;
import com.prinovik.fragment.RedCardPoundFragment3;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.ToastUtils;
import com.zfancy.widget.MyProgressDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class RedCardPoundActivity extends NewBaseActivity implements View.OnClickListener {

    /**
     * Created and shown in showProgress; FinishAction dismisses it after each request.
     */
    private MyProgressDialog mDialog;
    private XTabLayout mTab;
    private ViewPager mViewpager;
    private LinearLayout mBack;

    /**
     * This is the application context, not the activity, and it is used for toasts, the wait
     * dialog and starting activities.
     */
    private Context mContext = MyApplication.getContext();
    private Button mUse_strcuter;
    /**
     * mAble, mExpire and mUsed hold the raw maps from request 96; each is read for its "number"
     * key and stays null until a reply with state 100.
     */
    private HashMap mAble;
    private HashMap mExpire;
    private HashMap mUsed;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_redcard;
    }

    @Override
    public void initPresenter() {

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    setData();
                    break;
                case 6:
                    ToastUtils.show(mContext, msg.obj + "");
                    startActivity(new Intent(mContext, LoginActivity.class));
                    break;
            }
        }
    };

    /**
     * Builds labels from each map's count, so an able "number" of 3 gives "可使用(3)"; a missing key
     * gives "可使用(null)". Labels and fragments share indexes: 0 is usable, 1 is expired and 2 is
     * used.
     */
    private void setData() {
        ArrayList<String> mList = new ArrayList<>();
        mList.add("可使用(" + mAble.get("number") + ")");
        mList.add("已失效(" + mExpire.get("number") + ")");
        mList.add("已使用(" + mUsed.get("number") + ")");

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new RedCardPoundFragment1());
        fragments.add(new RedCardPoundFragment2());
        fragments.add(new RedCardPoundFragment3());

        mViewpager.setAdapter(new RedCardViewPageAdapter(getSupportFragmentManager(), mList, fragments));
        mTab.setxTabDisplayNum(3);
        // Runs after setAdapter, so the tabs are built from the adapter that was just set.
        mTab.setupWithViewPager(mViewpager);
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mUse_strcuter.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The progress dialog is dismissed when the request finishes.
        showProgress();

        //初始化数据
        getData(96, null);
        // The views are looked up after the request is sent; setData, which uses them, runs later
        // from the handler.
        mUse_strcuter = (Button) findViewById(R.id.btn_do);
        mUse_strcuter.setText("使用说明");
        mUse_strcuter.setTextColor(Color.parseColor("#0099FF"));

        mBack = (LinearLayout) findViewById(R.id.ln_back);
        TextView tv = (TextView) findViewById(R.id.tv_title);
        tv.setText("红包卡券");
        mTab = (XTabLayout) findViewById(R.id.xTablayout);

        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        initListener();
    }

    private void showProgress() {
        mDialog = MyProgressDialog.createDialog(this);
        mDialog.show();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    /**
     * 开始请求各项数据
     *
     * @param msgtype,要执行的操作
     */
    private void getData(final int msgtype, HashMap<String, Object> valuePairs) {
        try {
            // Uses sendReq with the application context, and the wait dialog is hidden when
            // FinishAction begins.
            NetworkManager.getInstance().sendReq(msgtype, valuePairs,
                    mContext, new NetDataListener() {
                        @Override
                        public void StartAction() {
                            Global.showWaitDialog(mContext, true);
                        }

                        @Override
                        public int FinishAction(int iSuccessFlag, int nFailReason,
                                                HashMap<String, Object> response, HashMap<String, Object> inputData) {
                            Global.showWaitDialog(mContext, false);
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.dismiss();
                            }

                            // 请求失败
                            if (iSuccessFlag == 0) {
                                // Only reason 1 shows a toast; other failures and a null response
                                // return silently, with the progress dialog already closed.
                                if (nFailReason == 1) {
                                    LogUtils.ShowToast(mContext, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                                }
                                return 0;
                            }

                            if (response == null) {
                                return 0;
                            }

                            // 请求成功，处理数据
                            int state = 0;
                            String description = null;

                            if (iSuccessFlag == 200) {
                                HashMap<String, Object> ret = (HashMap<String, Object>) response.get("result");

                                if (ret.containsKey("app_state")) {
                                    state = (int) ret.get("app_state");
                                    if (state == 100) { // 有效返回
                                        if (mDialog != null && mDialog.isShowing()) {
                                            mDialog.dismiss();
                                        }

                                        if (msgtype == 96) {
                                            // The three counts live under "app_return_data" as
                                            // maps keyed "able", "expire" and "used".
                                            HashMap<String, Object> returnData = (HashMap<String, Object>) ret.get("app_return_data");
                                            mAble = (HashMap) returnData.get("able");
                                            mExpire = (HashMap) returnData.get("expire");
                                            mUsed = (HashMap) returnData.get("used");
                                            // Message.obtain takes a pooled message; the fields
                                            // are assigned before it is sent, so setData sees
                                            // them.
                                            Message msg = Message.obtain();
                                            msg.what = 0;
                                            mHandler.sendMessage(msg);
                                        }
                                    } else if (ret.containsKey("app_state")) {
                                        // Any state other than 100 saves the whole result map to
                                        // preferences first.
                                        SPUtils.putHashMap(mContext, ret);

                                        description = ret.get("app_description") + "";
                                        String id = ret.get("app_state") + "";
                                        // Parses the string form of app_state, which gives the
                                        // same value as state.
                                        int id1 = Integer.parseInt(id);
                                        // 203 shows the description, 205 closes the screen, 211 or
                                        // 213 goes to login through what 6, and any other state
                                        // shows nothing.
                                        if (id1 == 203) {
                                            LogUtils.ShowToast(mContext, description, Toast.LENGTH_LONG);
                                        } else if (id1 == 205) {
                                            finish();
                                        } else if (id1 == 211 || id1 == 213) {
                                            Message msg = Message.obtain();
                                            msg.obj = description;
                                            msg.what = 6;
                                            mHandler.sendMessage(msg);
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


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ln_back:
                finish();
                break;


            case R.id.btn_do:
                // Opens the usage-instructions screen; the back row instead closes this one.
                startActivity(new Intent(RedCardPoundActivity.this,RedCardStructerActivity.class));
                break;

            default:
                break;
        }

    }
}
