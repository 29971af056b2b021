/*
 * Shows a two-page leaderboard titled 战神榜, one page for today and one for yesterday, plus the
 * current user's rank and record for the selected day. initView sends request 330 once. The
 * network callback fills the two bean lists and the two user maps, then posts message 1 so the
 * handler fills the header and builds the ViewPager pages. The tab labels and the pages are kept
 * in step: a tap calls setCurrentItem, and onPageSelected restyles the tabs and switches the
 * header between setTodayData and setYestodayData. State codes 211 and 213 go through the handler
 * to the login screen.
 */
package com.prinovik.activity;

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
import com.prinovik.adapter.BillBoardViewpagerAdapter;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.entity.BillBoardBeanToday;
import com.prinovik.entity.BillBoardBeanYestoday;
import com.prinovik.fragment.BillBoardTodayFragment;
import com.prinovik.fragment.BillBoardYestodayFragment;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Listens to its own tab views and to its ViewPager. Page index 0 is today and 1 is yesterday,
 * matching the order in which setFragment adds the fragments.
 */
public class BillBoardActivity extends NewBaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener{
    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_board;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Kept as a field so the anonymous handler and the network listener can reach the activity as
     * a Context.
     */
    private Context context = this;
    private LinearLayout mBack;
    private TextView mTitle;
    private ViewPager mViewpager;
    private TextView mTv_today;
    private TextView mTv_yestoday;
    /**
     * Raw list of BillBoardBeanToday rows. getData appends to it, so initView creates it empty
     * before sending the request.
     */
    private ArrayList mTodayData;
    private ArrayList<HashMap<String, Object>> mApp_data_today;
    /**
     * Today's entry for the current user, read by setTodayData for the keys issue (an Integer
     * rank, 0 when unranked) and cattle (a String).
     */
    private HashMap mApp_data_today_user;
    /**
     * Same shape as mApp_data_today_user but for yesterday; only setYestodayData reads it.
     */
    private HashMap mApp_data_yester_user;
    private TextView mCattle;
    private TextView mRank;
    private TextView mTv_today_yestoday;
    private ArrayList mYestodayData;
    private ArrayList<HashMap<String, Object>> mApp_data_yester;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    setTodayData();
                    setFragment();
                    break;
                case 6:
                    ToastUtils.show(context, "" + msg.obj);
                    startActivity(new Intent(context, LoginActivity.class));
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    protected void initView() {


        // Both lists must exist before getData runs, because the callback appends beans to them.
        mTodayData = new ArrayList();
        mYestodayData = new ArrayList();
        // Request code 330 takes no parameters; its parsed result comes back through handler
        // message 1.
        getData(330, null);

        mBack = (LinearLayout) findViewById(R.id.ln_back);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("战神榜");
        mTv_today = ((TextView) findViewById(R.id.tv_today));
        mTv_yestoday = ((TextView) findViewById(R.id.tv_yestoday));
        mCattle = ((TextView) findViewById(R.id.tv_cattle));
        mRank = ((TextView) findViewById(R.id.tv_rank));
        mTv_today_yestoday = ((TextView) findViewById(R.id.tv_today_yestoday));

        //设置VP与Frag
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        // Page changes call onPageSelected, which keeps the tab styling and the header in step
        // with swipes as well as taps.
        mViewpager.addOnPageChangeListener(this);


        initListener();




    }



    /**
     * Builds both pages from the parsed lists, today at index 0 and yesterday at index 1. The
     * handler calls it only after getData has filled the lists.
     */
    private void setFragment() {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        BillBoardTodayFragment billBoardTodayFragment = BillBoardTodayFragment.newInstance(mTodayData);
        Bundle bundle = new Bundle();
        // The bundle holds the list under the key data; putParcelableArrayList needs each element
        // to be Parcelable.
        bundle.putParcelableArrayList("data",mTodayData);
        billBoardTodayFragment.setArguments(bundle);
        BillBoardYestodayFragment billBoardYestodayFragment = BillBoardYestodayFragment.newInstance(mYestodayData);
        Bundle bundle1 = new Bundle();
        bundle1.putParcelableArrayList("data",mYestodayData);
        billBoardYestodayFragment.setArguments(bundle1);
        fragments.add(billBoardTodayFragment);
        fragments.add(billBoardYestodayFragment);
        BillBoardViewpagerAdapter billBoardViewpagerAdapter = new BillBoardViewpagerAdapter(getSupportFragmentManager(),fragments);
        mViewpager.setAdapter(billBoardViewpagerAdapter);
    }



    @SuppressWarnings("deprecation")
    private void initListener() {
        mTv_yestoday.setOnClickListener(this);
        mTv_today.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // A tab tap only restyles the tabs and sets the page. The header text changes when
        // setCurrentItem makes ViewPager call onPageSelected, which it does when the page actually
        // changes.
        switch (v.getId()) {
            case R.id.ln_back:
                finish();
                break;
            case R.id.tv_yestoday:
                mTv_yestoday.setTextColor(getResources().getColor(R.color.white));
                mTv_today.setTextColor(getResources().getColor(R.color.app_red));
                mTv_yestoday.setBackgroundResource(R.drawable.betting_detail_btn_select_bg_right);
                mTv_today.setBackgroundResource(R.drawable.betting_detail_btn_select_bg_white_left);
                mViewpager.setCurrentItem(1);
                break;
            case R.id.tv_today:
                mTv_today.setBackgroundResource(R.drawable.betting_detail_btn_select_bg_left);
                mTv_today.setTextColor(getResources().getColor(R.color.white));
                mTv_yestoday.setTextColor(getResources().getColor(R.color.app_red));
                mTv_yestoday.setBackgroundResource(R.drawable.betting_detail_btn_select_bg_white_right);
                mViewpager.setCurrentItem(0);
                break;
        }
    }


    //页面变换的回调
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageSelected(int position) {
        // Repeats the tab styling from onClick so a swipe looks the same as a tap, then switches
        // the header to the chosen day.
        if (position == 0) {
            mTv_today.setBackgroundResource(R.drawable.betting_detail_btn_select_bg_left);
            mTv_today.setTextColor(getResources().getColor(R.color.white));
            mTv_yestoday.setTextColor(getResources().getColor(R.color.app_red));
            mTv_yestoday.setBackgroundResource(R.drawable.betting_detail_btn_select_bg_white_right);
            setTodayData();
        } else if (position == 1) {
            mTv_yestoday.setTextColor(getResources().getColor(R.color.white));
            mTv_today.setTextColor(getResources().getColor(R.color.app_red));
            mTv_yestoday.setBackgroundResource(R.drawable.betting_detail_btn_select_bg_right);
            mTv_today.setBackgroundResource(R.drawable.betting_detail_btn_select_bg_white_left);
            setYestodayData();
        }
    }



    @Override
    public void onPageScrollStateChanged(int state) {

    }



    /**
     * Fills the header for today. cattle goes straight into mCattle. issue is the rank: 0 shows
     * 暂未入榜 (not yet ranked), and any other value shows as a number, so issue 7 shows 7. The (int)
     * cast needs issue to be a boxed Integer.
     */
    private void setTodayData() {
        mTv_today_yestoday.setText("今日战绩");
        int issue = (int) mApp_data_today_user.get("issue");
        String cattle = (String) mApp_data_today_user.get("cattle");
        mCattle.setText(cattle);
        if (issue == 0) {
            mRank.setText("暂未入榜");
        } else {
            mRank.setText(""+issue);
        }
    }

    /**
     * Same rules as setTodayData, but for the yesterday map.
     */
    private void setYestodayData() {
        mTv_today_yestoday.setText("昨日战绩");
        int issue = (int) mApp_data_yester_user.get("issue");
        String cattle = (String) mApp_data_yester_user.get("cattle");
        mCattle.setText(cattle);
        if (issue == 0) {
            mRank.setText("暂未入榜");
        } else {
            mRank.setText(""+issue);
        }
    }


    /**
     * Sends the request code through NetworkManager. The listener shows a wait dialog when the
     * request starts, hides it when it finishes, and then handles the reply. An
     * UnsupportedEncodingException from sendReqForLz is only printed.
     */
    private void getData(int code, HashMap<String, Object> interparams) {

        try {
            NetworkManager.getInstance().sendReqForLz(code, interparams, this, new NetDataListener() {

                // 异步加载开始前显示waitingdialog
                @Override
                public void StartAction() {
                    Global.showWaitDialog(context, true);

                }

                // 异步加载开始后取消waitingDialog
                @Override
                public int FinishAction(int type, int sdstatus, HashMap<String, Object> resultsResult, HashMap<String, Object> header) {
                    Global.showWaitDialog(context, false);

                    // Type 0 is a failed call. Only sdstatus 1 gets its own low-storage toast; any
                    // other failure returns without a message.
                    if (type == 0) {
                        if (sdstatus == 1) {
                            ToastUtils.show(getApplicationContext(), "sd卡剩余空间不足，请及时清理", Toast.LENGTH_SHORT);
                        }
                        return 0;
                    }
                    // A null body means there is no usable reply. Otherwise only type 200 is
                    // parsed, and any other type shows a network toast.
                    if (resultsResult == null) {
                        ToastUtils.show(getApplicationContext(), "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
                        return 0;
                    } else if (type == 200) {
                        HashMap result = (HashMap) resultsResult.get("result");
                        // Replies without app_state are ignored.
                        if (!result.containsKey("app_state")) {
                            return 0;
                        } else {
                            // Stores the whole result map through SPUtils before any field is
                            // read.
                            SPUtils.putHashMap(context, result);
                            String appDescription = "" + result.get("app_description");
                            if (code == 330) {
                                mApp_data_today = (ArrayList<HashMap<String, Object>>) result.get("app_data_today");
                                mApp_data_today_user = (HashMap) result.get("app_data_today_user");
                                mApp_data_yester_user = (HashMap) result.get("app_data_yester_user");
                                // Each row becomes a bean. A missing nick becomes an empty string,
                                // while issue, award and cattle are converted with toString, so
                                // they must be present.
                                for (int i = 0; i < mApp_data_today.size(); i++) {
                                    BillBoardBeanToday mBean = new BillBoardBeanToday();
                                    mBean.setNickName(mApp_data_today.get(i).get("nick")==null?"":mApp_data_today.get(i).get("nick").toString());
                                    mBean.setNumber(mApp_data_today.get(i).get("issue").toString());
                                    mBean.setOwn(mApp_data_today.get(i).get("award").toString());
                                    mBean.setRecord(mApp_data_today.get(i).get("cattle").toString());
                                    // Appends to the list, so each reply to this request adds more
                                    // rows to it.
                                    mTodayData.add(mBean);
                                }

                                mApp_data_yester = (ArrayList<HashMap<String, Object>>) result.get("app_data_yester");
                                for (int i = 0; i < mApp_data_yester.size(); i++) {
                                    BillBoardBeanYestoday mBean = new BillBoardBeanYestoday();
                                    mBean.setNickName(mApp_data_yester.get(i).get("nick") == null ? "" : mApp_data_yester.get(i).get("nick").toString());
                                    mBean.setNumber(mApp_data_yester.get(i).get("issue").toString());
                                    mBean.setOwn(mApp_data_yester.get(i).get("award").toString());
                                    mBean.setRecord(mApp_data_yester.get(i).get("cattle").toString());
                                    mYestodayData.add(mBean);
                                }

                                // Posting message 1 moves the header and page setup into the
                                // handler, after both lists are filled.
                                Message msg = Message.obtain();
                                msg.obj = appDescription;
                                msg.what = 1;
                                mHandler.sendMessage(msg);
                            }
                            // message state 其余state码
                            int app_state = Integer.parseInt("" + result.get("app_state"));
                            // app_state is parsed from its string form, so both numeric and text
                            // values work. 203 shows the description, 205 closes the screen, and
                            // 211 or 213 sends the user to login through message 6. Other values
                            // do nothing more here, and these checks also run after the 330
                            // branch.
                            if (app_state == 203) {
                                LogUtils.ShowToast(context, appDescription, Toast.LENGTH_LONG);
                            } else if (app_state == 205) {
                                finish();
                            } else if (app_state == 211
                                    || app_state == 213) {
                                Message msg = Message.obtain();
                                msg.obj = appDescription;
                                msg.what = 6;
                                mHandler.sendMessage(msg);
                            }
                        }
                    } else {
                        LogUtils.ShowToast(context, "网络不给力, 稍候请重试", Toast.LENGTH_LONG);
                    }
                    return 0;
                }
            });

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
