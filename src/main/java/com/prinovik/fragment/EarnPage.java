/*
 * Hosts four task-list fragments in a ViewPager tied to an XTabLayout, under a header whose
 * scrolling text, rule icon, notice area, search area, joined-tasks label and optional "more"
 * label open other screens. Once views are bound, request 140 is sent; a successful reply stores a
 * title list and a strategy link, then posts to mHandler, which feeds the titles to the scrolling
 * text view. The selected tab index is kept in the "extra" preference, saved on hide and restored
 * on show or resume. initData and initListener need views already bound by initView(View).
 */
package com.prinovik.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidkun.xtablayout.XTabLayout;
import com.prinovik.R;
import com.prinovik.View.CustomScrollTextView.ScollTextView;
import com.prinovik.activity.H5Activity;
import com.prinovik.activity.WebViewNewActivity;
import com.prinovik.activity.LoginActivity;
import com.prinovik.activity.MyJoinTaskActivity;
import com.prinovik.activity.NoticeActivity;
import com.prinovik.activity.SearchActivity;
import com.prinovik.adapter.EarnMoneyPage3Adapter;
import com.prinovik.base.BaseFragment;
import com.prinovik.base.MainActivity;
import com.prinovik.base.MyApplication;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.TextUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class EarnPage extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener, MainActivity.CenterFragmnetSelect {
    private LinearLayout mLl_motice;
    private ArrayList mFragmentList;
    private XTabLayout mXtablayout;
    private EarnMoneyPage3Adapter mEarnMoneyPage3Adapter;
    private FragmentManager mChildFragmentManagers;
    private ViewPager mViewpager;
    private ScollTextView mTv_adlist;
    /**
     * Starts as the application context and is replaced by the host activity in onAttach, so
     * intents and preference calls made after attach use the activity.
     */
    private Context mContext = MyApplication.getContext();
    /**
     * Tab index read from and written to the "extra" preference.
     */
    private int mExtra = 0;
    private ImageView mIv_notice;
    private TextView mTv_notice;
    private TextView mHadjoin;
    private LinearLayout mLl_search_area;
    private ImageView mIv_rule;
    private TextView mTv_more;
    /**
     * Read from the more_data_boolean preference; only the value 1 shows the "more" label.
     */
    private int mIsData;
    private String mLink;
    /**
     * Decides in onClick which extras the "more" label passes to H5Activity.
     */
    private int mMore_data_id;
    private ArrayList mApp_return_title;
    private String mApp_return_strategy_link;
    /**
     * Message 0 means request 140 succeeded and mApp_return_title is set; other message values are
     * ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    setScrollData();
                    break;
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }


    /**
     * Reads preferences, builds the pager and attaches click listeners; mTv_more, mViewpager and
     * every listener target must already be bound by initView(View), as these calls dereference
     * them.
     */
    @Override
    protected void initView() {
        initData();
        initListener();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @SuppressLint("NewApi")
    private void initData() {
        // These three preference values are read once per setup; later changes are not seen until
        // the view is set up again.
        mIsData = SPUtils.getInt(mContext, "more_data_boolean");
        mMore_data_id = SPUtils.getInt(mContext, "more_data_id");
        mLink = SPUtils.getString(mContext, "more_data_link");

        mFragmentList = new ArrayList();
        ArrayList<String> titlelist = new ArrayList<>();

        // Fragments and titles are paired by index, so both lists must keep the same order and the
        // same length of four.
        mFragmentList.add(new EarnTheNewFragment());
        mFragmentList.add(new EarnTheFastestFragment());
        mFragmentList.add(new EarnThePuzzleFragment());
        mFragmentList.add(new EarnThePhoneGameFragment());
        //装载title
        titlelist.add("最新");
        titlelist.add("快赚");
        titlelist.add("益智");
        titlelist.add("手游");
        if (mIsData == 1) {
            mTv_more.setVisibility(View.VISIBLE);
        } else {
            mTv_more.setVisibility(View.GONE);
        }
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        mChildFragmentManagers = getChildFragmentManager();
        mEarnMoneyPage3Adapter = new EarnMoneyPage3Adapter(mChildFragmentManagers, titlelist, mFragmentList);
        mViewpager.setAdapter(mEarnMoneyPage3Adapter);
        // A limit equal to the page count keeps all four child fragments alive instead of
        // recreating them on swipe.
        mViewpager.setOffscreenPageLimit(mFragmentList.size());
        // Builds the tabs from the pager adapter and keeps tab selection and page in step.
        mXtablayout.setupWithViewPager(mViewpager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initListener() {
        mViewpager.addOnPageChangeListener(this);
        mHadjoin.setOnClickListener(this);
        mTv_more.setOnClickListener(this);
        mLl_search_area.setOnClickListener(this);
        mIv_rule.setOnClickListener(this);
        mLl_motice.setOnClickListener(this);
        mTv_adlist.setOnClickListener(this);
    }


    @Override
    public void initView(View view) {
        mHadjoin = (TextView) view.findViewById(R.id.tv_myjoin);
        mViewpager = (ViewPager) view.findViewById(R.id.viewpager);
        mXtablayout = (XTabLayout) view.findViewById(R.id.xTablayout);
        mTv_more = (TextView) view.findViewById(R.id.tv_more);
        mIv_notice = (ImageView) view.findViewById(R.id.iv_notice);
        mTv_notice = (TextView) view.findViewById(R.id.tv_notice);
        mIv_rule = (ImageView) view.findViewById(R.id.iv_rule);
        mLl_search_area = (LinearLayout) view.findViewById(R.id.ll_search_area);
        mTv_adlist = (ScollTextView) view.findViewById(R.id.tv_ads);
        mLl_motice = (LinearLayout) view.findViewById(R.id.ll_notice);
        mTv_adlist.setTextColor(view.getResources().getColor(R.color.gray_c5));
        // Requests page 1 of type 140 with app_appType 0 as soon as views are bound; the reply
        // supplies the scrolling titles and the rule link.
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("app_pager", 1);
        param.put("app_appType", 0);
        getData(140, param);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.earn_money_page3;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the tab index saved when the fragment was last hidden.
        mExtra = SPUtils.getInt(mContext, "extra");
        if (mViewpager != null) {
            mViewpager.setCurrentItem(mExtra);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mExtra = SPUtils.getInt(mContext, "extra");
            if (mViewpager != null) {
                mViewpager.setCurrentItem(mExtra);
            }
        } else {
            // Saving on hide and restoring on show keeps the tab across switches: hidden on tab 2
            // stores 2, and the next show selects tab 2.
            if (mViewpager != null) {
                SPUtils.putInt(mContext, "extra", mViewpager.getCurrentItem());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_rule:
                // Opens the rule page only after request 140 has supplied a non-empty strategy
                // link.
                if (!TextUtil.isEmpty(mApp_return_strategy_link)) {
                    Intent intent = new Intent(mContext, WebViewNewActivity.class);
                    intent.putExtra("url", mApp_return_strategy_link);
                    startActivity(intent);
                }
                break;
            case R.id.ll_search_area:
            // The search area and the scrolling text open the same search screen.
            case R.id.tv_ads:
                Intent searchintent = new Intent(mContext, SearchActivity.class);
                searchintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(searchintent);
                break;
            case R.id.ll_notice:
                startActivity(new Intent(mContext, NoticeActivity.class));
                break;
            case R.id.tv_myjoin:
                startActivity(new Intent(mContext, MyJoinTaskActivity.class));
                break;
            case R.id.tv_more:
                // Id 31 needs API level 21 (Android 5.0) or later and sends no "id" extra. Id 32
                // and any other id send the id along with the same title and link.
                if (mMore_data_id == 31) {
                    if (Build.VERSION.SDK_INT < 21) {
                        Toast.makeText(mContext, "不支持低版本，仅支持android 5.0或以上版本!", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(mContext, H5Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("title", "更多");
                        intent.putExtra("url", mLink);
                        mContext.startActivity(intent);
                    }
                } else if (mMore_data_id == 32) {
                    Intent intent = new Intent(mContext, H5Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", mMore_data_id);
                    intent.putExtra("title", "更多");
                    intent.putExtra("url", mLink);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, H5Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", mMore_data_id);
                    intent.putExtra("title", "更多");
                    intent.putExtra("url", mLink);
                    mContext.startActivity(intent);
                }

                break;
        }
    }


    private void setScrollData() {
        mTv_adlist.setData(mApp_return_title);
    }


    /**
     * Sends request msgType through NetworkManager. StartAction shows the shared wait dialog and
     * FinishAction hides it first, so every reply closes it whatever the outcome.
     */
    private void getData(final int msgType, final HashMap<String, Object> param) {
        try {
            NetworkManager.getInstance().sendReq(msgType, param, mContext, new NetDataListener() {
                @Override
                public void StartAction() {
                    Global.showWaitDialog(getActivity(), true);
                }

                @Override
                public int FinishAction(int httpCode, int errorCode,
                                        HashMap<String, Object> finishParams, HashMap<String, Object> map) {
                    Global.showWaitDialog(getActivity(), false);
                    if (httpCode == 0) {
                        // With httpCode 0, error code 1 adds a storage warning before the general
                        // failure toast, so two toasts show in that case.
                        if (errorCode == 1) {
                            LogUtils.ShowToast(getActivity(), "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                        }
                        LogUtils.ShowToast(getActivity(), "网络初始化失败", Toast.LENGTH_LONG);
                        return 0;
                    }
                    // A null finishParams returns without any toast.
                    if (finishParams == null) {
                        return 0;
                    }
                    if (httpCode == 200) {
                        HashMap<String, Object> params = (HashMap<String, Object>) finishParams.get("result");
                        if (params.containsKey("app_state")) {
                            //状态的获取
                            int state = ((Integer) params.get("app_state"));
                            if (state == 100) {
                                //获取数据
                                switch (msgType) {
                                    case 140:
                                        // Both values stay in fields: the titles for setScrollData
                                        // and the link for the rule icon click.
                                        mApp_return_title = (ArrayList) params.get("app_return_title");
                                        mApp_return_strategy_link = (String) params.get("app_return_strategy_link");
                                        String description = "" + params.get("app_description");
                                        Message msg = new Message();
                                        msg.what = 0;
                                        msg.obj = description;
                                        // The view update is posted to mHandler rather than done
                                        // inside the callback.
                                        mHandler.sendMessage(msg);
                                        break;
                                }
                            } else {
                                if (params.containsKey("app_state")) {
                                    SPUtils.putHashMap(mContext, params);
                                    int error = Integer.parseInt("" + params.get("app_state"));
                                    String description = "" + params.get("app_description");
                                    // The params are already stored in preferences at this point.
                                    // 203 and 205 clear the stored token and open LoginActivity;
                                    // any other state shows its description as an error toast.
                                    switch (error) {
                                        case 203:
                                        case 205:
                                            SPUtils.putString(mContext, "token", "");
                                            startActivity(new Intent(mContext, LoginActivity.class));
                                            break;
                                        default:
                                            LogUtils.ErrorToast(mContext, description);
                                            break;
                                    }
                                } else {
                                    if ((Integer) params.get("app_state") == 213) {
                                        mHandler.sendEmptyMessage(1);
                                    }
                                }
                            }
                        }
                    } else {
                        LogUtils.ShowToast(mContext, "网络不给力, 稍候请重试", Toast.LENGTH_LONG);
                    }
                    return 0;
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mExtra = state;
    }

    @Override
    public void select(int index) {
    }
}
