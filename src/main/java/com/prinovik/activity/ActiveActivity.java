/*
 * Shows the user's current level summary. On view setup it sends request type 98 through
 * NetworkManager, and the callback copies the current level, the next level and three per-tier
 * info maps into fields. The callback then posts message 0 to mHandler, whose setData pushes those
 * fields into the progress bars, the wave view and the text views. Other server states are saved
 * through SPUtils and may show a toast, close the screen or, through message 6, send the user to
 * LoginActivity. The rule icon and the two list rows only open other screens.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.R;
import com.prinovik.View.ovilwave.DynamicWave;
import com.prinovik.View.progressbar.CircleProgress;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ActiveActivity extends NewBaseActivity implements View.OnClickListener {

    /**
     * Held so the anonymous listener and handler can use the activity as a Context.
     */
    private Context mContext = this;
    private LinearLayout mBack;
    private ImageView mRule;
    private CircleProgress mBar1, mBar2;
    private DynamicWave mWave;
    private TextView mActive_cj, mActive_zj, mActive_gj, mEarn_cj, mEarn_zj, mEarn_gj,
            mSpread_cj, mSpread_zj, mSpread_gj, mTotal1, mLevel, mStatus, mDesc;
    private LinearLayout mSpread_list, mEarn_list;
    /**
     * Filled from the response's now and next maps in FinishAction, so they stay zero until a type
     * 98 reply succeeds; setData reads them.
     */
    private int mMax, mTotal, mRevenue, mFriends, mDays, mDays1;
    private String mName, mName1;
    /**
     * Raw maps from entries 0, 1 and 2 of app_return_data_info; setData reads their resume, task
     * and master keys for the _cj, _zj and _gj text views.
     */
    private HashMap mLevel_cj_map, mLevel_zj_map, mLevel_gj_map;

    /**
     * Built while the activity is constructed on the main thread, so both messages are handled
     * there and may touch views; FinishAction posts here rather than updating views itself.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    setData();
                    break;
                // Message 6 carries the server description in obj; the toast is shown and
                // LoginActivity opened, but finish is not called, so this screen stays on the back
                // stack.
                case 6:
                    ToastUtils.show(mContext, msg.obj + "");
                    startActivity(new Intent(mContext, LoginActivity.class));
                    break;
            }
        }
    };

    /**
     * 初始化监听器
     */
    private void initListener() {
        // Must run after initView has looked up these views, otherwise these calls hit null
        // fields.
        mBack.setOnClickListener(this);
        mRule.setOnClickListener(this);
        mSpread_list.setOnClickListener(this);
        mEarn_list.setOnClickListener(this);
    }


    @Override
    protected void initView() {
        //获取数据
        getData(98, null);
        mSpread_list = (LinearLayout) findViewById(R.id.ll_spread);
        mEarn_list = (LinearLayout) findViewById(R.id.ll_earnMoney);
        mTotal1 = (TextView) findViewById(R.id.tv_total);
        mLevel = (TextView) findViewById(R.id.tv_level);
        mStatus = (TextView) findViewById(R.id.tv_status);
        mDesc = (TextView) findViewById(R.id.tv_desc);
        mBack = (LinearLayout) findViewById(R.id.ll_back);
        mWave = (DynamicWave) findViewById(R.id.wave);
        mRule = (ImageView) findViewById(R.id.iv_rule);
        mBar1 = (CircleProgress) findViewById(R.id.circle_progress_bar1);
        mBar2 = (CircleProgress) findViewById(R.id.circle_progress_bar2);
        mActive_cj = (TextView) findViewById(R.id.tv_cj_active);
        mActive_zj = (TextView) findViewById(R.id.tv_active_zj);
        mActive_gj = (TextView) findViewById(R.id.tv_active_gj);
        mEarn_cj = (TextView) findViewById(R.id.tv_earn_cj);
        mEarn_zj = (TextView) findViewById(R.id.tv_earn_zj);
        mEarn_gj = (TextView) findViewById(R.id.tv_earn_gj);
        mSpread_cj = (TextView) findViewById(R.id.tv_spread_cj);
        mSpread_zj = (TextView) findViewById(R.id.tv_spread_zj);
        mSpread_gj = (TextView) findViewById(R.id.tv_spread_gj);
        initListener();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.actives_activity;
    }

    /**
     * 获取
     */
    private void getData(final int type, final HashMap<String, Object> params) {
        try {
            NetworkManager.getInstance().sendReq(type, params, mContext, new NetDataListener() {
                @Override
                public void StartAction() {
                    // The wait dialog shown here is hidden first thing in FinishAction, whatever
                    // the reply.
                    Global.showWaitDialog(mContext, true);
                }


                @Override
                public int FinishAction(int iAppErrorCode, int iAppId, HashMap<String, Object> rspParams, HashMap<String, Object> contextV) {
                    Global.showWaitDialog(mContext, false);
                    // Error code 0 ends handling at once; when the app id is 1 it warns that SD
                    // card space is low, otherwise it returns without feedback.
                    if (iAppErrorCode == 0) {
                        if (iAppId == 1) {
                            LogUtils.ShowToast(mContext, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                        }
                        return 0;
                    }

                    if (rspParams == null) {
                        return 0;
                    }
                    // Only code 200 is examined further; result must be a map, and app_state 100
                    // marks success.
                    if (iAppErrorCode == 200) {
                        HashMap<String, Object> map = (HashMap<String, Object>) rspParams.get("result");
                        if (map.containsKey("app_state")) {
                            // The cast unboxes an Integer, so app_state must be stored as one; a
                            // Long or String value would throw ClassCastException here.
                            if ((int) map.get("app_state") == 100) {
                                switch (type) {
                                    case 98:
                                        // app_return_data must hold now and next maps; each
                                        // numeric field is unboxed the same way, so a missing or
                                        // null value throws before the handler is told.
                                        HashMap<String, Object> sub = (HashMap<String, Object>) map.get("app_return_data");
                                        HashMap<String, Object> now = (HashMap<String, Object>) sub.get("now");
                                        mTotal = (int) now.get("total");
                                        mName = (String) now.get("name");
                                        mDays = (int) now.get("days");

                                        HashMap<String, Object> next = (HashMap<String, Object>) sub.get("next");
                                        mRevenue = (int) next.get("revenue");
                                        mFriends = (int) next.get("friends");
                                        mName1 = (String) next.get("name");
                                        mDays1 = (int) next.get("days");
                                        mMax = (int) next.get("max");

                                        // The info list needs at least three entries, or get(2)
                                        // throws IndexOutOfBoundsException and setData is never
                                        // triggered.
                                        ArrayList<Map<String, Object>> arrayList = (ArrayList<Map<String, Object>>) map.get("app_return_data_info");
                                        mLevel_cj_map = (HashMap) arrayList.get(0);
                                        mLevel_zj_map = (HashMap) arrayList.get(1);
                                        mLevel_gj_map = (HashMap) arrayList.get(2);

                                        Message message = Message.obtain();
                                        message.what = 0;
                                        mHandler.sendMessage(message);
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                if (map.containsKey("app_state")) {
                                    // Any state other than 100 is first stored with
                                    // SPUtils.putHashMap; then 203 shows the description, 205
                                    // closes this screen, 211 and 213 go to login, and any other
                                    // state does nothing more.
                                    SPUtils.putHashMap(mContext, map);
                                    String desc = map.get("app_description") + "";
                                    int app_state = Integer.parseInt(map.get("app_state") + "");
                                    if (app_state == 203) {
                                        LogUtils.ShowToast(mContext, desc, Toast.LENGTH_LONG);
                                    } else if (app_state == 205) {
                                        finish();
                                    } else if (app_state == 211 || app_state == 213) {
                                        Message message = Message.obtain();
                                        message.what = 6;
                                        message.obj = desc;
                                        mHandler.sendMessage(message);
                                    }
                                }
                            }
                        }
                    }
                    // Every path returns 0, whatever the outcome.
                    return 0;

                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen; the rule icon, spread row and earn row each open another
        // activity without closing this one.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_rule:
                startActivity(new Intent(this, ActiveRuleActivity.class));
                break;
            case R.id.ll_spread:
                startActivity(new Intent(this, SpreadActivity.class));
                break;
            case R.id.ll_earnMoney:
                startActivity(new Intent(this, AccountDetailActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 显示数据
     */
    private void setData() {
        // Both bars share mMax as their upper bound, and each bar's value is set before its
        // maximum.
        mLevel.setText(mName);
        mBar1.setValue(mRevenue);
        mBar2.setValue(mFriends);
        mBar1.setMaxValue(mMax);
        mBar2.setMaxValue(mMax);
        // mTotal picks the startWave argument by band: 0–200 gives 50, up to 400 gives 80, up to
        // 600 gives 150, up to 800 gives 250, 801–899 gives 350 and exactly 900 gives 400; for
        // example 450 gives 150, while a negative total or one above 900 starts no wave.
        if (mTotal >= 0 && mTotal <= 200) {
            mWave.startWave(50);
        } else if (200 < mTotal && mTotal <= 400) {
            mWave.startWave(80);
        } else if (400 < mTotal && mTotal <= 600) {
            mWave.startWave(150);
        } else if (600 < mTotal && mTotal <= 800) {
            mWave.startWave(250);
        } else if (mTotal > 800 && mTotal < 900) {
            mWave.startWave(350);
        } else if (mTotal == 900) {
            mWave.startWave(400);
        }
        mStatus.setText(mName1);
        // The next level's days are shown as a bare number; mTotal is shown the same way on the
        // next line.
        mDesc.setText(mDays1 + "");
        mTotal1.setText(mTotal + "");
        // Values must be Strings or the casts throw; a missing key yields null, which TextView
        // shows as empty text.
        mActive_cj.setText((String) mLevel_cj_map.get("resume"));
        mActive_zj.setText((String) mLevel_zj_map.get("resume"));
        mActive_gj.setText((String) mLevel_gj_map.get("resume"));
        mEarn_cj.setText((String) mLevel_cj_map.get("task"));
        mEarn_zj.setText((String) mLevel_zj_map.get("task"));
        mEarn_gj.setText((String) mLevel_gj_map.get("task"));
        mSpread_cj.setText((String) mLevel_cj_map.get("master"));
        mSpread_zj.setText((String) mLevel_zj_map.get("master"));
        mSpread_gj.setText((String) mLevel_gj_map.get("master"));
    }

}
