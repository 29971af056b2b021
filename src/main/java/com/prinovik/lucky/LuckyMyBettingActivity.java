/*
 * Shows the user's betting history for one game as a summary header plus a two-page ViewPager (by
 * term and by day). The game is chosen by the "IsLucky" intent extra. initView reads the extra,
 * picks an action code and requests page 1 through NetworkManager. getData or getPaoData then
 * parse the reply into the shared header fields and the two lists, and post a what=1 message to
 * mHandler. handleMessage fills the header with setData and rebuilds the pager with setFragment,
 * so views are changed from the handler rather than inside the network callback; onClick and
 * onPageSelected keep the two tab labels in step with the pager page.
 */
package com.prinovik.lucky;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.R;
import com.prinovik.activity.LoginActivity;
import com.prinovik.adapter.LuckyMyjoinViewpagerAdapter;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.entity.MyBettingByDayBean;
import com.prinovik.entity.MyBettingItem;
import com.prinovik.fragment.LuckyMyJoinDayFragment;
import com.prinovik.fragment.LuckyMyJoinTermFragment;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.SPUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements both the click listener and the page listener so that tapping a tab label and swiping
 * the pager run the same tab-styling code.
 */
public class LuckyMyBettingActivity extends NewBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private int mBindAction = 0;
    private Toast mToast;
    private Context context = this;
    /**
     * Header values are built with value + "", so a missing key or a null value arrives here as
     * the text "null", which setData checks for on two of them.
     */
    private String mProfitD, profitT, profitRate, mYesterD, month, lastmonth;
    private TextView mTitle;
    private LinearLayout mBack;
    private ViewPager mViewpager;
    private TextView mTv_join_per_term, mTv_join_per_day;
    /**
     * One MyBettingItem per bet row from the reply; setFragment passes this same list object to
     * the term fragment.
     */
    private ArrayList<MyBettingItem> data;
    private String isLucky;
    /**
     * Per-day profit rows; cleared and rebuilt on every successful reply and passed to the day
     * fragment.
     */
    private ArrayList<MyBettingByDayBean> mArrayList;
    /**
     * Raw per-day maps from the most recent reply, kept only long enough to be copied into
     * mArrayList.
     */
    private ArrayList<HashMap<String, Object>> mApp_per_day_data;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // The header is filled first and the pager rebuilt second; both read the fields
                // and lists that the network callback has just written.
                setData();
                setFragment();
                if (!isRefresh) {
                    setNewData();
                }

            }
            super.handleMessage(msg);
        }
    };

    private void setNewData() {
        ArrayList<MyBettingItem> mTempList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            mTempList.add(data.get(i));
        }
        data.addAll(mTempList);
    }

    /* 请求幸运28 历史定单 */
    private void getData(int action, HashMap<String, Object> mParams) {
        // Sends the request for the games served by sendReqForLz and parses the reply in
        // FinishAction. Every parsed path ends by posting what=1 to mHandler instead of touching
        // views directly. The return value of FinishAction is 0 on every path.
        try {
            NetworkManager.getInstance().sendReqForLz(action, mParams, LuckyMyBettingActivity.this,
                    new NetDataListener() {

                        @Override
                        public void StartAction() {
                        }

                        @Override
                        public int FinishAction(int statusCode, int errorType, HashMap<String, Object> response, HashMap<String, Object> params) {
                            // statusCode == 0 means no reply arrived; errorType == 1 separates the storage-space
                            // case from a network failure.
                            if (statusCode == 0) {
                                if (errorType == 1) {
                                    showToast(getApplicationContext(),
                                            "sd卡剩余空间不足，请及时清理", Toast.LENGTH_SHORT);
                                } else {
                                    showToast(getApplicationContext(),
                                            "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
                                }
                                return 0;
                            }
                            // A nonzero status can still come with no body; that case gets the
                            // same toast as a network failure and nothing is posted.
                            if (response == null) {
                                showToast(getApplicationContext(), "网络不给力, 请稍候重试",
                                        Toast.LENGTH_SHORT);
                                return 0;
                            }
                            // Only status 200 is parsed; any other nonzero status gets the network
                            // toast at the bottom.
                            if (statusCode == 200) {
                                HashMap result = (HashMap) response.get("result");
                                // The cast requires app_state to be an Integer. State 107 sends
                                // the user to LoginActivity, and finish() removes this screen so
                                // Back does not return to it.
                                if (result.containsKey("app_state") && ((int) result.get("app_state") == 107)) {
                                    showToast(getApplicationContext(), "网络超时, 强制退出", Toast.LENGTH_SHORT);
                                    Intent intent = new Intent(LuckyMyBettingActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else if (result.containsKey("app_state") && ((int) result.get("app_state")) == 100
                                        && (action == 54 || action == 364 || action == 363 || action == 374)) {
                                    // State 100 with action 54, 364, 363 or 374 takes this branch.
                                    // Balances present in the reply are saved to preferences under
                                    // app_lz_userD and app_lz_userG before the history is parsed.
                                    if (result.containsKey("app_my_userD")) {
                                        SPUtils.putString(context, "app_lz_userD",
                                                result.get("app_my_userD") + "");
                                    }

                                    if (result.containsKey("app_my_userG")) {
                                        SPUtils.putString(context, "app_lz_userG",
                                                result.get("app_my_userG") + "");
                                    }
                                    HashMap<String, Object> app_28_my = (HashMap<String, Object>) result
                                            .get("app_28_my");
                                    // Without the summary block the method returns early, so no
                                    // message is posted and the screen keeps whatever it showed
                                    // before.
                                    if (app_28_my == null)
                                        return 0;
                                    // Example: if app_28_my has no profitRate key, get returns
                                    // null and profitRate becomes "null", which setData shows as
                                    // 0%.
                                    mProfitD = app_28_my.get("profitD") + "";
                                    profitT = app_28_my.get("profitT") + "";
                                    profitRate = app_28_my.get("profitRate") + "";
                                    mYesterD = app_28_my.get("yesterD") + "";
                                    month = app_28_my.get("month") + "";
                                    lastmonth = app_28_my.get("lastmonth") + "";
                                    ArrayList<HashMap<String, Object>> app_28_data = (ArrayList<HashMap<String, Object>>) result
                                            .get("app_28_data");
                                    if (app_28_data == null)
                                        return 0;
                                    // When isRefresh is set, the old rows are dropped so that data
                                    // holds only this reply's rows rather than piling up across
                                    // requests.
                                    if (isRefresh) {
                                        data.clear();
                                    }
                                    // totalIndex is updated only when the page has rows, so an
                                    // empty page keeps the previous value (2 at start). The cast
                                    // requires app_28_number to be an Integer.
                                    if (app_28_data.size() > 0) {
                                        totalIndex = (int) result.get("app_28_number");
                                    }

                                    // Each server row becomes one MyBettingItem. Here the bet
                                    // number comes from luckNO and luckNum; other branches read
                                    // other keys into the same setters.
                                    for (int k = 0; k < app_28_data.size(); k++) {
                                        MyBettingItem mBetItem = new MyBettingItem();
                                        mBetItem.setcDate(app_28_data.get(k).get("cDate") + "");
                                        mBetItem.setInsertD(app_28_data.get(k).get("insertD") + "");
                                        mBetItem.setLuckNo(app_28_data.get(k).get("luckNO") + "");
                                        mBetItem.setluckNum(app_28_data.get(k).get("luckNum") + "");
                                        mBetItem.setwinD(app_28_data.get(k).get("winD") + "");
                                        data.add(mBetItem);
                                    }
                                    mApp_per_day_data = (ArrayList<HashMap<String, Object>>) result
                                            .get("app_28_data_dates");
                                    // The per-day list is cleared even when app_28_data_dates is
                                    // absent, so a reply without dates leaves the day page empty.
                                    mArrayList.clear();
                                    if (mApp_per_day_data != null) {
                                        for (int l = 0; l < mApp_per_day_data.size(); l++) {
                                            MyBettingByDayBean mBettingByDayBean = new MyBettingByDayBean();
                                            mBettingByDayBean.setEarn(mApp_per_day_data.get(l).get("profitD") + "");
                                            mBettingByDayBean.setTerm(mApp_per_day_data.get(l).get("dates") + "");
                                            mArrayList.add(mBettingByDayBean);
                                        }
                                    }
                                    String mDeescriDesc = result.get(
                                            "app_description") + "";
                                    // The description travels in msg.obj, while what=1 is the only
                                    // value handleMessage checks.
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = mDeescriDesc;
                                    mHandler.sendMessage(msg);
                                    return 0;
                                } else if (result.containsKey("app_state") && ((int) result.get("app_state")) == 100
                                        && action == 74) {
                                    // State 100 with action 74. The parsing matches the branch
                                    // above except that the bet number is read from fastNO and
                                    // fastNum. This branch does not return early but falls through
                                    // to the return 0 at the end.
                                    if (result.containsKey("app_my_userD")) {
                                        SPUtils.putString(context, "app_lz_userD",
                                                result.get("app_my_userD") + "");
                                    }

                                    if (result.containsKey("app_my_userG")) {
                                        SPUtils.putString(context, "app_lz_userG",
                                                result.get("app_my_userG") + "");
                                    }
                                    HashMap<String, Object> app_fast_my = (HashMap<String, Object>) result
                                            .get("app_28_my");
                                    if (app_fast_my == null)
                                        return 0;
                                    mProfitD = app_fast_my.get("profitD") + "";
                                    profitT = app_fast_my.get("profitT") + "";
                                    profitRate = app_fast_my.get("profitRate") + "";
                                    mYesterD = app_fast_my.get("yesterD") + "";
                                    month = app_fast_my.get("month") + "";
                                    lastmonth = app_fast_my.get("lastmonth") + "";
                                    ArrayList<HashMap<String, Object>> app_fast_data = (ArrayList<HashMap<String, Object>>) result
                                            .get("app_28_data");
                                    if (app_fast_data == null)
                                        return 0;
                                    // Here totalIndex is read before the list is cleared, the
                                    // reverse of the order above. Both steps only write separate
                                    // fields, so the order has no effect on the result.
                                    if (app_fast_data.size() > 0) {
                                        totalIndex = (int) result.get("app_28_number");
                                    }
                                    if (isRefresh) {
                                        data.clear();
                                    }
                                    for (int k = 0; k < app_fast_data.size(); k++) {
                                        MyBettingItem mBetItem = new MyBettingItem();
                                        mBetItem.setcDate(app_fast_data.get(k).get("cDate") + "");
                                        mBetItem.setInsertD(app_fast_data.get(k).get("insertD") + "");
                                        mBetItem.setLuckNo(app_fast_data.get(k).get("fastNO") + "");
                                        mBetItem.setluckNum(app_fast_data.get(k).get("fastNum") + "");
                                        mBetItem.setwinD(app_fast_data.get(k).get("winD") + "");
                                        data.add(mBetItem);
                                    }
                                    mApp_per_day_data = (ArrayList<HashMap<String, Object>>) result
                                            .get("app_28_data_dates");
                                    mArrayList.clear();
                                    if (mApp_per_day_data != null) {
                                        for (int l = 0; l < mApp_per_day_data.size(); l++) {
                                            MyBettingByDayBean mBettingByDayBean = new MyBettingByDayBean();
                                            mBettingByDayBean.setTerm(mApp_per_day_data.get(l).get("dates") + "");
                                            mBettingByDayBean.setEarn(mApp_per_day_data.get(l).get("profitD") + "");
                                            mArrayList.add(mBettingByDayBean);
                                        }
                                    }
                                    String mDeescriDesc = result.get(
                                            "app_description") + "";
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = mDeescriDesc;
                                    mHandler.sendMessage(msg);
                                } else {
                                    // Any other state, including a reply with no app_state, still
                                    // posts what=1. The header and pager are then rebuilt from
                                    // whatever the fields and lists held before this reply.
                                    String desc = result.get("app_description") + "";

                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = desc;
                                    mHandler.sendMessage(msg);
                                }
                            } else {
                                // Reached for a nonzero status other than 200.
                                showToast(getApplicationContext(),
                                        "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
                            }
                            return 0;
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            // If the request cannot be encoded, it is never sent: only the stack trace is printed,
            // with no toast and no message to the handler.
            e.printStackTrace();
        }
    }

    /**
     * 跑跑快三
     */
    private void getPaoData(int action, HashMap<String, Object> mParams) {
        // Same flow as getData, but it uses sendReq and reads a reply with different keys. Its
        // fields are mapped onto the same header strings and list types, so setData and
        // setFragment need no changes for this game.
        try {
            NetworkManager.getInstance().sendReq(action, mParams,
                    LuckyMyBettingActivity.this, new NetDataListener() {

                        @Override
                        public void StartAction() {
                        }

                        @Override
                        public int FinishAction(int statusCode, int errorType, HashMap<String, Object> response, HashMap<String, Object> params) {
                            if (statusCode == 0) {
                                if (errorType == 1) {
                                    showToast(getApplicationContext(),
                                            "sd卡剩余空间不足，请及时清理", Toast.LENGTH_SHORT);
                                } else {
                                    showToast(getApplicationContext(),
                                            "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
                                }
                                return 0;
                            }
                            if (response == null) {
                                showToast(getApplicationContext(), "网络不给力, 请稍候重试",
                                        Toast.LENGTH_SHORT);
                                return 0;
                            }
                            if (statusCode == 200) {
                                HashMap result = (HashMap) response.get("result");
                                // As in getData, state 107 forces a return to the login screen and
                                // closes this one.
                                if (result.containsKey("app_state") && ((int) result.get("app_state") == 107)) {
                                    showToast(getApplicationContext(), "网络超时, 强制退出", Toast.LENGTH_SHORT);
                                    Intent intent = new Intent(LuckyMyBettingActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else if (result.containsKey("app_state") && ((int) result.get("app_state")) == 100
                                        && action == 374) {
                                    // Only action 374 with state 100 is parsed here. Balances are
                                    // stored under the same preference keys that getData uses.
                                    if (result.containsKey("app_my_userD")) {
                                        SPUtils.putString(context, "app_lz_userD",
                                                result.get("app_my_userD") + "");
                                    }

                                    if (result.containsKey("app_my_userG")) {
                                        SPUtils.putString(context, "app_lz_userG",
                                                result.get("app_my_userG") + "");
                                    }
                                    HashMap<String, Object> app_return_top = (HashMap<String, Object>) result
                                            .get("app_return_top");
                                    if (app_return_top == null)
                                        return 0;
                                    // The keys are mapped onto the shared header fields: day
                                    // becomes mProfitD, insertTimes becomes profitT, winRate
                                    // becomes profitRate, lastDay becomes mYesterD, and month and
                                    // lastMonth become month and lastmonth.
                                    mProfitD = app_return_top.get("day") + "";
                                    profitT = app_return_top.get("insertTimes") + "";
                                    profitRate = app_return_top.get("winRate") + "";
                                    mYesterD = app_return_top.get("lastDay") + "";
                                    month = app_return_top.get("month") + "";
                                    lastmonth = app_return_top.get("lastMonth") + "";
                                    ArrayList<HashMap<String, Object>> app_return_data = (ArrayList<HashMap<String, Object>>) result
                                            .get("app_return_data");
                                    if (app_return_data == null)
                                        return 0;
                                    // As in getData, a refresh replaces the rows instead of
                                    // appending to them.
                                    if (isRefresh) {
                                        data.clear();
                                    }
                                    if (app_return_data.size() > 0) {
                                        // The page total comes from app_return_pages in this reply
                                        // format, and it is only read when the page has rows. The
                                        // cast requires an Integer value.
                                        totalIndex = (int) result.get("app_return_pages");
                                    }

                                    for (int k = 0; k < app_return_data.size(); k++) {
                                        MyBettingItem mBetItem = new MyBettingItem();
                                        mBetItem.setcDate(app_return_data.get(k).get("cDate") + "");
                                        mBetItem.setInsertD(app_return_data.get(k).get("insertD") + "");
                                        // Bet numbers come from issueNO and issueNum and are
                                        // stored through the same setters as the other games'
                                        // number fields.
                                        mBetItem.setLuckNo(app_return_data.get(k).get("issueNO") + "");
                                        mBetItem.setluckNum(app_return_data.get(k).get("issueNum") + "");
                                        mBetItem.setwinD(app_return_data.get(k).get("winD") + "");
                                        data.add(mBetItem);
                                    }
                                    mApp_per_day_data = (ArrayList<HashMap<String, Object>>) result
                                            .get("app_return_dates");
                                    // The per-day rows come from app_return_dates; the list is
                                    // emptied first, so a missing key leaves the day page empty.
                                    mArrayList.clear();
                                    if (mApp_per_day_data != null) {
                                        for (int l = 0; l < mApp_per_day_data.size(); l++) {
                                            MyBettingByDayBean mBettingByDayBean = new MyBettingByDayBean();
                                            mBettingByDayBean.setEarn(mApp_per_day_data.get(l).get("profitD") + "");
                                            mBettingByDayBean.setTerm(mApp_per_day_data.get(l).get("dates") + "");
                                            mArrayList.add(mBettingByDayBean);
                                        }
                                    }
                                    String mDeescriDesc = result.get(
                                            "app_description") + "";
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = mDeescriDesc;
                                    mHandler.sendMessage(msg);
                                    return 0;
                                } else {
                                    // Any state other than 107, or 100 with action 374, still
                                    // posts what=1 so that the screen is rebuilt from the current
                                    // field values.
                                    String mDeescriDesc = result.get(
                                            "app_description") + "";
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = mDeescriDesc;
                                    mHandler.sendMessage(msg);
                                }
                            } else {
                                showToast(getApplicationContext(),
                                        "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
                            }
                            return 0;
                        }

                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lucky_my_betting_layout;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * totalIndex holds the page count reported by the last non-empty reply; it starts at 2 before
     * any reply arrives.
     */
    private int lastIndex = 1, totalIndex = 2;
    /**
     * While true, each parsed reply clears data before adding its rows, and handleMessage skips
     * setNewData.
     */
    boolean isRefresh = true;

    @Override
    protected void initView() {
        // initData must run first because the request choice below reads isLucky, and the
        // callbacks write into the lists that initData creates.
        initData();
        mTitle = findViewById(R.id.tv_title);
        mTitle.setText("我的参与");
        mBack = findViewById(R.id.ln_back);
        mViewpager = findViewById(R.id.viewpager);
        mViewpager.addOnPageChangeListener(this);
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTv_join_per_term = findViewById(R.id.tv_join_per_term);
        mTv_join_per_day = findViewById(R.id.tv_join_per_day);
        mTv_join_per_day.setOnClickListener(this);
        mTv_join_per_term.setOnClickListener(this);
        // The extra must be present: equalsIgnoreCase is called on isLucky, so a null extra throws
        // here. A value that matches none of the five branches sends no request, and the screen
        // stays at its layout defaults.
        if (isLucky.equalsIgnoreCase("islucky")) {
            HashMap<String, Object> params = new HashMap<>();
            // Every game asks for page 1 through the app_pager parameter.
            params.put("app_pager", 1);
            getData(54, params);
        } else if (isLucky.equalsIgnoreCase("isfast")) {
            HashMap<String, Object> paramskl10 = new HashMap<>();
            paramskl10.put("app_pager", 1);
            getData(74, paramskl10);
        } else if (isLucky.equalsIgnoreCase("jndluck")) {
            HashMap<String, Object> ldparams = new HashMap<>();
            ldparams.put("app_pager", 1);
            getData(364, ldparams);
        } else if (isLucky.equalsIgnoreCase("sfluck")) {
            HashMap<String, Object> paramssf = new HashMap<>();
            paramssf.put("app_pager", 1);
            getData(363, paramssf);
        } else if (isLucky.equalsIgnoreCase("paopao")) {
            HashMap<String, Object> paoParams = new HashMap<>();
            paoParams.put("app_pager", 1);//页码
            paoParams.put("app_gamesKey", "fast");//fast:跑跑快三
            getPaoData(374, paoParams);
        }
    }

    private void setFragment() {
        // Builds new fragments and a new adapter each time a reply is handled, so the pager always
        // shows the lists as they stand after the latest parse.
        ArrayList<Fragment> mFragments = new ArrayList<>();
        Fragment mLuckyDetailByDayFragment = LuckyMyJoinDayFragment.newInstance(isLucky, mArrayList);
        Bundle mBundle = new Bundle();
        // setArguments replaces whatever argument Bundle newInstance may have attached, so these
        // "data" and "type" entries are what the fragment sees. putParcelableArrayList requires
        // MyBettingByDayBean to be Parcelable.
        mBundle.putParcelableArrayList("data", mArrayList);
        mBundle.putString("type", isLucky);
        mLuckyDetailByDayFragment.setArguments(mBundle);
        Fragment mLuckyDetailByTermFragment = LuckyMyJoinTermFragment.newInstance(isLucky, data);
        Bundle mBundle1 = new Bundle();
        mBundle1.putParcelableArrayList("data", data);
        mBundle1.putString("type", isLucky);
        mLuckyDetailByTermFragment.setArguments(mBundle1);
        // The term fragment is added first and the day fragment second. onClick and onPageSelected
        // rely on this order: page 0 is term and page 1 is day.
        mFragments.add(mLuckyDetailByTermFragment);
        mFragments.add(mLuckyDetailByDayFragment);
        // A fresh adapter on the support fragment manager replaces the previous one each time a
        // reply is handled.
        LuckyMyjoinViewpagerAdapter mViewpagerAdapter = new LuckyMyjoinViewpagerAdapter(getSupportFragmentManager(), mFragments);
        mViewpager.setAdapter(mViewpagerAdapter);
    }

    private void setData() {
        // Looks the views up on each call instead of caching them, so it can only run after
        // setContentView has loaded the layout.
        TextView tv_profitD = findViewById(R.id.tv_profitD);
        TextView tv_yesterD = findViewById(R.id.tv_yesterD);
        TextView tv_month_profitD = findViewById(R.id.tv_month_profitD);
        TextView tv_month_yesterD = findViewById(R.id.tv_month_yesterD);
        tv_month_profitD.setText(profitT);
        tv_month_yesterD.setText(month);
        // The "null" check covers values that were missing in the reply. Example: profitRate
        // "12.5" shows as 12.5%, while "null" shows as 0%.
        tv_profitD.setText((profitRate.equals("null") ? "0" : profitRate) + "%");
        tv_yesterD.setText(mProfitD.equals("null") ? "0" : mProfitD);
        // The no-data label is only made visible here; nothing in this method hides it again if a
        // later reply has rows.
        if (data.size() == 0) {
            findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        // Both lists are created once, and the callbacks later clear and refill these same
        // objects, so the fragments receive the same instances each time.
        data = new ArrayList<>();
        mArrayList = new ArrayList<>();
        Intent mIntent = getIntent();
        // Holds the game key that initView matches case-insensitively; it is also passed to both
        // fragments as "type".
        isLucky = mIntent.getStringExtra("IsLucky");
    }

    public void Myclick(View v) {
        switch (v.getId()) {
            case R.id.ln_back:
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟
        MobclickAgent.onResume(this);              // 统计时长
    }


    public void showToast(Context context, String text, int duration) {
        // Reuses one Toast so that a new message replaces the text of the current one. The context
        // argument only matters on the first call, when the Toast is created.
        if (mToast == null) {
            mToast = Toast.makeText(context, text, duration);
        } else {
            mToast.setText(text);
            mToast.setDuration(duration);
        }
        mToast.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_join_per_day:
                // Styles the day label as selected and the term label as unselected, then moves to
                // page 1.
                mTv_join_per_day.setTextColor(getResources().getColor(R.color.white));
                mTv_join_per_day.setBackgroundResource(R.drawable.betting_detail_btn_select_bg_right);
                mTv_join_per_term.setTextColor(getResources().getColor(R.color.app_red));
                mTv_join_per_term.setBackgroundResource(R.drawable.betting_detail_btn_select_bg_white_left);
                // Changing the page also fires onPageSelected, which applies the same styling
                // again; the styling calls are idempotent.
                mViewpager.setCurrentItem(1);
                break;
            case R.id.tv_join_per_term:
                mTv_join_per_term.setBackgroundResource(R.drawable.betting_detail_btn_select_bg_left);
                mTv_join_per_term.setTextColor(getResources().getColor(R.color.white));
                mTv_join_per_day.setTextColor(getResources().getColor(R.color.app_red));
                mTv_join_per_day.setBackgroundResource(R.drawable.betting_detail_btn_select_bg_white_right);
                // Page 0 is the term fragment because setFragment adds it first.
                mViewpager.setCurrentItem(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int index) {
        // Keeps the two labels styled to match the page after a swipe, mirroring onClick: index 0
        // highlights term and index 1 highlights day.
        if (index == 0) {
            mTv_join_per_term.setBackgroundResource(R.drawable.betting_detail_btn_select_bg_left);
            mTv_join_per_term.setTextColor(getResources().getColor(R.color.white));
            mTv_join_per_day.setTextColor(getResources().getColor(R.color.app_red));
            mTv_join_per_day.setBackgroundResource(R.drawable.betting_detail_btn_select_bg_white_right);
        } else if (index == 1) {
            mTv_join_per_day.setTextColor(getResources().getColor(R.color.white));
            mTv_join_per_day.setBackgroundResource(R.drawable.betting_detail_btn_select_bg_right);
            mTv_join_per_term.setTextColor(getResources().getColor(R.color.app_red));
            mTv_join_per_term.setBackgroundResource(R.drawable.betting_detail_btn_select_bg_white_left);
            mViewpager.setCurrentItem(1);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
