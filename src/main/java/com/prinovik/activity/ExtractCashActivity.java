/*
 * Runs a withdrawal screen with two lists: a three-column grid of regular amounts and a horizontal
 * row of fast-withdrawal tasks. Each onResume sends request type 120 and rebuilds both lists from
 * the reply. Network results reach the views through myHandler messages 0, 5 and 7. The confirm
 * button sends request 123 for the chosen grid amount. The fast button either sends request 123
 * for the chosen task or plays a reward video, whose completion sends request 335. The balance
 * `money`, the selection indices, the fast-task fields (mState, mTaskID, canFastExt, canVideo,
 * mTaskType) and the shared onClickTime throttle tie the handlers together. The SPUtils keys
 * "auth" and "bind_alipay" decide whether the user is sent to ZFBBindAccountActivity first.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.prinovik.R;
import com.prinovik.View.vpage.SpaceRvItemDecoration;
import com.prinovik.adapter.ExtractListAdapter;
import com.prinovik.adapter.ExtractNormalListAdapter;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.config.TTAdManagerHolder;
import com.prinovik.entity.CashItem;
import com.prinovik.entity.FastCashBean;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtil;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.TextUtil;
import com.prinovik.util.ToastUtils;
import com.zfancy.widget.CustomDialog;
import com.zfancy.widget.MyProgressDialog;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExtractCashActivity extends NewBaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Confirm button for a regular withdrawal; it is made unclickable and grayed on press, and
     * message 0 or a new grid tap makes it usable again.
     */
    private TextView mSure;
    private Context context = this;
    /**
     * Starts from the "times" intent extra, or 0 when absent, and is overwritten by
     * "app_exchange_times" from every request-120 reply.
     */
    private int times;
    /**
     * Index of the last tapped grid item, or -1 before any tap; its money1 string is the amount
     * sent by the confirm button.
     */
    private int sPosition = -1;
    /**
     * Set only when the tapped grid amount does not exceed the balance; the confirm button refuses
     * to submit while it is still -1.
     */
    private int chouceId = -1;
    private TextView tv_account;
    private TextView tv_name;
    /**
     * Stored account and name, read by setdata and shown in the showPopLayout message; setdata
     * leaves name with its last character masked when bound.
     */
    private String account;
    private String name;
    private TextView mTv_fast;
    private TextView mTv_total_money;
    private TextView mTv_bind_nickname;
    /**
     * Balance in whole units, derived by setdata from the stored hundredths value and compared
     * against grid amounts and fast-task amounts.
     */
    private float money = 0.00f;
    private RecyclerView mRv_normal_cash;
    private LinearLayout mLl_back;
    private TextView mTv_earn;

    private static final String TAG = "ExtractCashActivity";
    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mttRewardVideoAd;
    private RelativeLayout mAlipay;
    private TextView mTv_select_pat;
    private MyProgressDialog mMyProgressDialog;
    private String mOrderInfo;
    private String mAuth_code;
    public static final String PID = "YOUR_ALIPAY_PID";
    public static final String TARGET_ID = "";
    private AlertDialog mAlert;
    private TextView mTobind_alipay_info;
    /**
     * Bound account id and account text from the latest request-120 reply; message 5 uses their
     * emptiness to choose which bind prompt, if any, to show.
     */
    private String mApp_exchange_accountID;
    private String mApp_exchange_account;
    private TextView mTv_cash_record;

    /**
     * Applies network results to the views. 0 reports a withdrawal result, 5 refreshes both lists
     * and prompts for binding, and 7 confirms a video check-in.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {

                //接口数据
                case 0:
                    // Shows the server description, opens the withdrawal record screen, and clears
                    // clickTimes so the confirm button can submit again.
                    LogUtils.ShowToast(context, msg.obj + "", Toast.LENGTH_SHORT);
                    Intent intent = new Intent(context, ExtractRecordActivity.class);
                    context.startActivity(intent);
                    clickTimes = 0;
                    mSure.setClickable(true);
                    mSure.setBackgroundResource(R.drawable.normal_cash_btn_bg);
                    break;
                case 5:
                    // An empty account id with a non-empty account opens the bind dialog, and both
                    // empty sends the user to the bind screen. A non-empty id prompts nothing.
                    if (TextUtils.isEmpty(mApp_exchange_accountID) && (!TextUtil.isEmpty(mApp_exchange_account))) {
                        // Because request 120 runs on every resume, an earlier bind dialog may
                        // still be open; it is closed first so only one stays on screen.
                        if (mAlert != null) {
                            mAlert.cancel();
                            mAlert.dismiss();
                        }
                        showBindDialog();
                    } else if (TextUtils.isEmpty(mApp_exchange_accountID) && TextUtil.isEmpty(mApp_exchange_account)) {
                        ToastUtils.show(mContext, "首次提现需绑定支付宝");
                        authAndCommitInfo();
                    }
                    if (mList.size() > 0) {
                        mExtractListAdapter.notifyDataSetChanged();
                    }

                    // The fast section is shown only when the reply produced fast tasks.
                    // mArrayList is cleared before each refill, so a reply without tasks hides all
                    // four views.
                    if (mArrayList.size() > 0) {
                        mFast_ext.setVisibility(View.VISIBLE);
                        mRv_normal_cash.setVisibility(View.VISIBLE);
                        mTv_fast_ext_desc.setVisibility(View.VISIBLE);
                        mTv_fast.setVisibility(View.VISIBLE);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mTv_fast.setVisibility(View.GONE);
                        mFast_ext.setVisibility(View.GONE);
                        mRv_normal_cash.setVisibility(View.GONE);
                        mTv_fast_ext_desc.setVisibility(View.GONE);
                    }
                    mExtractListAdapter.notifyDataSetChanged();
                    break;

                case 7:
                    ToastUtils.show(context, "签到成功");
                    break;

            }
        }

    };
    /**
     * Original amount of the selected fast task, parsed from its string form in onItemClick;
     * fastExtract compares it with money and submits it.
     */
    private float extractOriginal = 0.0f;
    /**
     * Filled only from a state-301 reply to request 120, one entry per "app_moneyTrans" item, with
     * index k holding that item's original and actual strings.
     */
    private String[] actual, originals;
    private int[] arr_money;
    /**
     * Regular withdrawal options backing the grid adapter; cleared and refilled in place on each
     * successful request-120 reply.
     */
    private List<CashItem> mList;
    private ExtractListAdapter mExtractListAdapter;
    private RecyclerView mGvCash;
    private String[] mListMoney1;
    private String[] mListMoney2;

    @Override
    protected int getLayoutId() {
        return R.layout.extract_cash;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Single-submission gate for the confirm button: 0 allows one request 123, after which it is 1
     * until a grid tap or message 0 sets it back to 0.
     */
    private int clickTimes = 0;


    private void initEvent() {
        // Defaults to 0 when the launching intent carries no "times" extra.
        times = getIntent().getIntExtra("times", 0);
    }

    @Override
    protected void initView() {
        // Created and shown before any request; the first FinishAction call dismisses it, whatever
        // the result.
        mMyProgressDialog = MyProgressDialog.createDialog(context);
        // Stays visible until the first response arrives.
        mMyProgressDialog.show();
        // Configures the MTG reward-video handler before the views are looked up.
        initMTGAdlist();

        mSure = (TextView) this.findViewById(R.id.tv_makeSure);
        mLl_back = (LinearLayout) this.findViewById(R.id.ll_back);

        mAlipay = (RelativeLayout) this.findViewById(R.id.alipay);
        mAlipay.setOnClickListener(this);
        mTv_cash_record = (TextView) this.findViewById(R.id.tv_cash_record);
        mTv_cash_record.setOnClickListener(this);
        mFast_ext = (TextView) this.findViewById(R.id.tv_fast_sure);
        mFast_ext.setOnClickListener(this);
        mRv_normal_cash = (RecyclerView) this.findViewById(R.id.rv_normal_cash);
        // The same list instance is handed to the adapter below and later cleared and refilled in
        // place rather than replaced, so notifyDataSetChanged reflects new content.
        mArrayList = new ArrayList<FastCashBean>();

        mTv_fast_ext_desc = (TextView) this.findViewById(R.id.tv_fast_ext_desc);

        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRv_normal_cash.setLayoutManager(manager);
        mRv_normal_cash.addItemDecoration(new SpaceRvItemDecoration(10));
        mAdapter = new ExtractNormalListAdapter(mArrayList);
        mRv_normal_cash.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(this);

        mTv_earn = (TextView) this.findViewById(R.id.tv_earn);
        mTv_earn.setOnClickListener(this);

        tv_account = (TextView) this.findViewById(R.id.tv_account);
        tv_name = (TextView) this.findViewById(R.id.tv_name);
        mGvCash = (RecyclerView) this.findViewById(R.id.gv_cash);
        mTv_select_pat = (TextView) this.findViewById(R.id.tv_select_pay);
        // The payment option starts selected, because the grid click handler refuses any amount
        // while it is unselected.
        mTv_select_pat.setSelected(true);
        mTv_select_pat.setOnClickListener(this);
        mTv_total_money = (TextView) this.findViewById(R.id.tv_total_money);
        mTv_bind_nickname = (TextView) this.findViewById(R.id.tv_bind_nickname);
        // setdata writes into mTv_total_money and mTv_bind_nickname, so it must run after both
        // lookups above.
        setdata();

        mTv_fast = (TextView) this.findViewById(R.id.tv_fast);

        mList = new ArrayList<CashItem>();

        mExtractListAdapter = new ExtractListAdapter(mList);

        // Three columns of regular amounts, scrolling vertically.
        GridLayoutManager manager1 = new GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false);
        mGvCash.setLayoutManager(manager1);

        mGvCash.addItemDecoration(new SpaceRvItemDecoration(10));

        mGvCash.setAdapter(mExtractListAdapter);

        initEvent();
        mSure.setOnClickListener(this);
        mLl_back.setOnClickListener(this);
        // Grid taps record the position, highlight it, and accept it for confirmation only when
        // the balance covers the amount.
        mExtractListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
             @Override
             public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                 // Changing the amount reopens the single-submission gate, so a new confirm press
                 // can submit.
                 clickTimes = 0;
                 mSure.setClickable(true);

                 if (mTv_select_pat.isSelected()) {
                     //设置positon
                     sPosition = position;
                     // 选中效果
                     mExtractListAdapter.selected(position);
                     mExtractListAdapter.notifyDataSetChanged();
                     if (position >= 0) {
                         view.setSelected(true);


                         // money1 holds the item's "original" string and must parse as a whole
                         // number. For example, a balance of 12.34 accepts "10" and rejects "20"
                         // with a toast.
                         if (money < Integer.parseInt(mList.get(position).getMoney1())) {
                             ToastUtils.show(context, "余额不足");
                         } else {
                             if (sPosition >= 0) {
                                 // chouceId changes only on an affordable tap; after an
                                 // unaffordable tap it keeps its earlier value.
                                 chouceId = position;
                                 mSure.setBackgroundResource(R.drawable.normal_cash_btn_bg);
                             } else {
                                 LogUtils.ShowToast(context, "请选择金额", Toast.LENGTH_SHORT);
                             }
                         }
                     }
                 } else {
                     ToastUtils.show(context, "请选择支付方式");
                 }


             }
         });

        // mTTAdNative must exist before lookAdlist calls loadAd, so it is created at the end of
        // initView.
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
    }

    /**
     * Reads the account, name, binding flag and balance from preferences. When bound, the name's
     * last character is masked, so "ABC" becomes "AB*".
     */
    private void setdata() {

        account = SPUtils.getString(context, "app_exchange_account");
        name = SPUtils.getString(context, "app_exchange_name");
        if (!SPUtils.getBoolean(context, "bind_alipay")) {
            mTv_bind_nickname.setText("(未绑定)");
        } else {
            StringBuilder builder = new StringBuilder(name);
            name = builder.substring(0, builder.length() - 1) + "*";
            mTv_bind_nickname.setText("(" + name + ")");
        }

        DecimalFormat format = new DecimalFormat("0.00");

        // "app_my_userG" is an integer in hundredths. For example, "1234" divides by 100f to
        // 12.34, and money becomes 12.34.
        BigDecimal mAlipayUser_moneyG = BigDecimal.valueOf(Integer.parseInt(SPUtils.getString(mContext, "app_my_userG")) / 100f);

        // The "0.00" pattern always shows two decimals, so a stored "500" displays as "5.00".
        String s = format.format(mAlipayUser_moneyG);
        money = mAlipayUser_moneyG.floatValue();

        mTv_total_money.setText(s);
    }

    /**
     * Builds the bind prompt at 80% of the display width and 50% of its height. Its link,
     * tv_dialog_tobind_alipay, is handled by onClick.
     */
    private void showBindDialog() {


        WindowManager mWindowManager = getWindowManager();
        Display mDisplay = mWindowManager.getDefaultDisplay();
        final int W = mDisplay.getWidth();
        final int H = mDisplay.getHeight();


        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_alipay_bind, null);

        mAlert = new AlertDialog.Builder(context, R.style.Redbag_theme).create();
        mAlert.setCanceledOnTouchOutside(false);
        mAlert.setCancelable(true);
        mAlert.show();
        // The window size is set after show(), once the dialog window exists.
        mAlert.getWindow().setLayout((int) (W * 0.8), (int) (H * 0.5));
        mTobind_alipay_info = (TextView) layout.findViewById(R.id.tv_dialog_tobind_alipay);

        // The inflated layout replaces the dialog's content after it is shown, and its link is
        // then wired to this activity's onClick.
        mAlert.setContentView(layout);
        mTobind_alipay_info.setOnClickListener(this);


    }


    /**
     * Sends a request of type reqType with the given parameters; 120 loads options, 123 submits a
     * withdrawal and 335 reports a video check-in. FinishAction dismisses both wait dialogs, then
     * branches on retCode, then app_state, then reqType, and hands UI work to myHandler. It
     * returns 0 on every path.
     */
    private void getData(final int reqType, final HashMap<String, Object> recordMap) {
        try {
            NetworkManager
                    .getInstance()
                    .sendReq(reqType, recordMap, this, new NetDataListener() {
                        @Override
                        public void StartAction() {
                            Global.showWaitDialog(context, true);
                        }

                        @SuppressWarnings("unchecked")
                        @Override
                        public int FinishAction(int retCode, int innerCode,
                                                HashMap<String, Object> retMap,
                                                HashMap<String, Object> outerMap) {
                            Global.showWaitDialog(context, false);
                            mMyProgressDialog.dismiss();
                            // A retCode of 0 is a local failure: innerCode 1 shows a low-storage
                            // toast, and any other value shows a network toast.
                            if (retCode == 0) {
                                if (innerCode == 1) {
                                    LogUtils.ShowToast(context, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                                } else {
                                    LogUtils.ShowToast(context, "网络不给力, 请稍候重试!", Toast.LENGTH_LONG);
                                }
                                return 0;
                            }

                            if (retMap == null) {
                                LogUtils.ShowToast(context, "网络不给力, 请稍候重试", Toast.LENGTH_LONG);
                                return 0;
                            }

                            switch (retCode) {
                                case 200:
                                    // The progress dialog from initView and the confirm button is
                                    // also dismissed here.
                                    mMyProgressDialog.dismiss();
                                    // The payload sits under "result"; app_state 100 means
                                    // success, 301 is the not-bound variant of request 120, and
                                    // other states are errors.
                                    HashMap<String, Object> result = (HashMap<String, Object>) retMap.get("result");
                                    if (result.containsKey("app_state")) {
                                        if (((Integer) result.get("app_state")) == 100) {
                                            // A successful withdrawal passes the server
                                            // description to message 0, which toasts it and opens
                                            // the record screen.
                                            if (reqType == 123) {
                                                String description = result.get("app_description") + "";
                                                Message message = new Message();
                                                message.what = 0;
                                                message.obj = description;
                                                myHandler.sendMessage(message);
                                            } else if (reqType == 120) {
                                                //是否绑定了支付宝  exchangeType
                                                // 先把响应的数据设为空
                                                mArrayList.clear();
                                                mList.clear();


                                                // "auth" is the key the confirm and fast buttons
                                                // test to decide whether the user must bind first.
                                                mApp_exchange_accountID = (String) result.get("app_exchange_accountID");
                                                mApp_exchange_account = (String) result.get("app_exchange_account");

                                                SPUtils.putString(mContext, "collection_account", mApp_exchange_account);
                                                SPUtils.putString(mContext, "auth", mApp_exchange_accountID);
                                                // The binding flag is stored as true for state 100
                                                // and false for state 301; setdata and the
                                                // payment-option clicks read it.
                                                SPUtils.putBoolean(mContext, "bind_alipay", true);
                                                SPUtils.putString(mContext, "app_exchange_name", (String) result.get("app_exchange_name"));
                                                SPUtils.putHashMap(mContext, result);
                                                String exchangeType = result.get("app_exchange_type") + "";

                                                // Converting through a string parses
                                                // "app_exchange_times" whether the server sends a
                                                // number or text.
                                                times = Integer.parseInt(result.get("app_exchange_times") + "");

                                                mApp_moneyNum = (int) result.get("app_moneyNum");


                                                ArrayList<HashMap<String, Object>> propList = (ArrayList<HashMap<String, Object>>) result.get("app_moneyTrans");

                                                // Each "app_moneyTrans" entry becomes one grid item:
                                                // its original goes to money1, the submitted amount,
                                                // and its actual goes to money2.
                                                for (int k = 0; k < propList.size(); k++) {
                                                    CashItem item = new CashItem();
                                                    item.setMoney1((String) propList.get(k).get("original"));
                                                    item.setMoney2((String) propList.get(k).get("actual"));
                                                    mList.add(item);
                                                }

                                                // 快速提现
                                                if (((int) result.get("app_fastNum")) > 0) {
                                                    ArrayList<HashMap<String, Object>> mapTrans = (ArrayList<HashMap<String, Object>>) result.get("app_fastTrans");
                                                    LogUtil.dTag("data", mapTrans);
                                                    for (int i = 0; i < mapTrans.size(); i++) {
                                                        HashMap<String, Object> map = mapTrans.get(i);

                                                        FastCashBean bean = new FastCashBean();
                                                        // Every numeric field is cast straight to int, so
                                                        // each map value must already be an Integer.
                                                        bean.setAskFrom((int) map.get("taskFrom"));
                                                        bean.setActual((String) map.get("actual"));
                                                        bean.setDemand((int) map.get("demand"));
                                                        bean.setDesc((String) map.get("desc"));
                                                        bean.setOriginal((String) map.get("original"));
                                                        bean.setSpeed((int) map.get("speed"));
                                                        bean.setState((int) map.get("state"));
                                                        bean.setTaskID((int) map.get("taskID"));
                                                        bean.setTaskType((String) map.get("taskType"));
                                                        bean.setToday((int) map.get("today"));
                                                        mArrayList.add(bean);
                                                    }


                                                }

                                                // Only exchange type "1" leads to message 5, which
                                                // refreshes the lists and prompts for binding.
                                                if (exchangeType.equals("1")) {

                                                    Message message = new Message();
                                                    message.what = 5;
                                                    myHandler.sendMessage(message);
                                                } else if (exchangeType.equals("4")) {
                                                    final String realName = result.get("app_exchange_name") + "";
                                                    Message message = new Message();
                                                    message.what = 6;
                                                    message.obj = realName;
                                                    myHandler.sendMessage(message);
                                                }
                                            } else if (reqType == 335) {
                                                // Marks today's check-in as done, so a fast-button
                                                // tap does not start another video.
                                                todayHadSign = true;
                                                String description = (String) result.get("app_description");


                                                int usedTimes = (int) result.get("app_return_usedTimes");
                                                int maxTimes = (int) result.get("app_return_maxTimes");
                                                int awardType = (int) result.get("app_return_awardType");
                                                int awardValue = (int) result.get("app_return_awardValue");
                                                int videoSecond = (int) result.get("app_return_videoSecond");
                                                // Message 7 shows the check-in success toast.
                                                myHandler.sendEmptyMessage(7);
                                            }

                                        } else if (((Integer) result.get("app_state")) == 301) {

                                            // The not-bound reply stores the same account fields
                                            // with the flag false. It fills the originals and
                                            // actual arrays instead of mList, then posts the same
                                            // messages.
                                            if (reqType == 120) {
                                                mApp_exchange_accountID = (String) result.get("app_exchange_accountID");
                                                mApp_exchange_account = (String) result.get("app_exchange_account");
                                                SPUtils.putString(mContext, "collection_account", mApp_exchange_account);
                                                SPUtils.putString(mContext, "auth", mApp_exchange_accountID);
                                                SPUtils.putBoolean(mContext, "bind_alipay", false);
                                                SPUtils.putHashMap(mContext, result);
                                                String exchangeType = result.get("app_exchange_type") + "";

                                                times = Integer.parseInt(result.get("app_exchange_times") + "");

                                                mApp_moneyNum = (int) result.get("app_moneyNum");
                                                // 获取名字
                                                SPUtils.putString(mContext, "app_exchange_name", (String) result.get("app_exchange_name"));

                                                ArrayList<HashMap<String, Object>> originalList = (ArrayList<HashMap<String, Object>>) result.get("app_moneyTrans");
                                                if (originalList != null) {
                                                    originals = new String[originalList.size()];
                                                    actual = new String[originalList.size()];

                                                    for (int k = 0; k < originalList.size(); k++) {
                                                        originals[k] = (String) originalList.get(k).get("original");
                                                        actual[k] = (String) originalList.get(k).get("actual");
                                                    }
                                                }
                                                if (exchangeType.equals("1")) {
                                                    Message message = new Message();
                                                    message.what = 5;
                                                    myHandler.sendMessage(message);
                                                } else if (exchangeType.equals("4")) {
                                                    final String realName = result.get("app_exchange_name") + "";
                                                    Message message = new Message();
                                                    message.what = 6;
                                                    message.obj = realName;
                                                    myHandler.sendMessage(message);
                                                }
                                            }
                                        } else if (result.containsKey("app_state")) {
                                            // Any other app_state: the result is stored, and 203
                                            // or 205 clears all preferences, closes this screen
                                            // and opens the login screen; other states show the
                                            // server description as an error toast.
                                            SPUtils.putHashMap(context, result);
                                            String description = result.get("app_description") + "";
                                            int stateCode = Integer.parseInt(result.get("app_state") + "");
                                            if (stateCode == 203 || stateCode == 205) {
                                                SPUtils.clearData(context);
                                                finish();
                                                startActivity(new Intent(context, LoginActivity.class));
                                            } else {
                                                LogUtils.ErrorToast(context, description);
                                            }

                                        }
                                    }
                                    break;
                                // Any HTTP-level code other than 200 only shows a retry toast.
                                default:
                                    LogUtils.ShowToast(context, "网络不给力, 稍候请重试", Toast.LENGTH_LONG);
                                    break;
                            }
                            return 0;
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the bind screen; when the user comes back, onResume sends request 120 again, so the
     * binding state is refreshed.
     */
    private void authAndCommitInfo() {
        Intent intent = new Intent(this, ZFBBindAccountActivity.class);
        startActivity(intent);
    }

    /**
     * Resets the fast button label and the fast-list highlight, reloads options and binding with
     * request 120, and re-reads the balance and name from preferences.
     */
    @Override
    public void onResume() {
        super.onResume();
        mFast_ext.setText("立即提现");
        mAdapter.setSelectPosition(-1, true);
        // 获取快速提现内容, 绑定支付宝信息
        HashMap<String, Object> bindMap = new HashMap<>();
        bindMap.put("app_exchange_type", "1");
        getData(120, bindMap);
        setdata();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Shows the stored account and masked name in a confirmation dialog; both buttons only dismiss
     * it.
     */
    @SuppressWarnings("deprecation")
    private void showPopLayout(int DiamondCoin) {


        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("提现需要1-2个工作日 \n\n请确认账户" + account + "(" + name + ")");
        builder.setPositiveButton("取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        builder.create().show();

    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Routes taps on the back row, payment row, confirm button, bind link, payment option, guide
     * link, record link and fast button.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.ll_back:
                finish();
                break;
            // Selecting the payment row checks the option, and without a stored binding it opens
            // the bind screen.
            case R.id.alipay:
                mTv_select_pat.setSelected(true);
                mTv_select_pat.setBackgroundResource(R.drawable.cash_gou);

                if (!SPUtils.getBoolean(context, "bind_alipay")) {
                    // 绑定支付宝信息跳转
                    authAndCommitInfo();
                }
                break;
            // The button is disabled first. Without an "auth" value the bind screen opens.
            // Otherwise a chosen amount, an open clickTimes gate and the 5-second throttle must
            // all hold before request 123 is sent.
            case R.id.tv_makeSure:

                mSure.setClickable(false);
                mSure.setBackgroundResource(R.drawable.normal_cash_btn_bg_gray);
                if (!TextUtils.isEmpty(SPUtils.getString(context, "auth"))) {

                    if (chouceId >= 0) {
                        if (clickTimes == 0) {
                            clickTimes++;
                            long currentTime = System.currentTimeMillis();
                            // onClickTime is shared with the fast button. A confirm at t=0 blocks
                            // another confirm until t>5 s and blocks the fast button until t>10 s.
                            if (currentTime - onClickTime > 5000) {
                                onClickTime = System.currentTimeMillis();

                                HashMap<String, Object> cashMap = new HashMap<>();

                                cashMap.put("app_exchange_money", mList.get(sPosition).getMoney1());
                                cashMap.put("app_exchange_type", "1");
                                // Source id 0 marks a regular withdrawal, while fastExtract sends
                                // the task id in this field.
                                cashMap.put("app_source_id", 0);

                                // 提现请求
                                mMyProgressDialog.show();
                                getData(123, cashMap);
                            }
                        }
                    } else {
                        ToastUtils.show(context, "请选择提现金额");
                    }

                } else {
                    authAndCommitInfo();
                }

                break;

            // Link inside the bind dialog: closes the dialog and opens the bind screen.
            case R.id.tv_dialog_tobind_alipay:

                mAlert.cancel();
                mAlert.dismiss();
                authAndCommitInfo();
                break;
            // Picks the drawable from the option's current selection state, then opens the bind
            // screen if the user is not yet bound.
            case R.id.tv_select_pay:
                if (mTv_select_pat.isSelected()){
                    mTv_select_pat.setBackgroundResource(R.drawable.cash_gou);
                }else {
                    mTv_select_pat.setBackgroundResource(R.drawable.cash_alipay_select_bg);
                }
                if (!SPUtils.getBoolean(context, "bind_alipay")) {
                    // 绑定支付宝信息跳转
                    authAndCommitInfo();
                }
                break;
            // Opens the in-app web page whose address is stored under "en_url".
            case R.id.tv_earn:
                //金币赚钱攻略
                Intent intent2 = new Intent(mContext, WebViewNewActivity.class);
                String en_url = SPUtils.getString(mContext, "en_url");
                intent2.putExtra("url", en_url);
                startActivity(intent2);
                break;

            case R.id.tv_cash_record:

                Intent intent1 = new Intent(mContext, ExtractRecordActivity.class);
                String url = SPUtils.getString(mContext, "en_url");
                intent1.putExtra("url", url);
                startActivity(intent1);

                break;
            // Throttled to one action per 10 s through onClickTime. A withdrawable task (mState 1
            // with canFastExt) is submitted; otherwise a video task not yet checked in today loads
            // an ad.
            case R.id.tv_fast_sure:
                long currentTime = System.currentTimeMillis();
                if (currentTime - onClickTime > 10000) {
                    onClickTime = System.currentTimeMillis();
                    if (TextUtils.isEmpty(SPUtils.getString(context, "auth"))) {
                        // 起到跳转绑定支付宝页面功能
                        authAndCommitInfo();
                    } else {
                        LogUtil.dTag("mstate", mState);
                        if (canFastExt && mState == 1) {
                            fastExtract();
                        } else {
                            // 观看视频做任务
                            if (canVideo && mTaskType.equalsIgnoreCase("video") && !todayHadSign) {

                                lookAdlist();

                            }

                        }
                    }
                }
                break;
        }
    }


    /**
     * Only a videoType of 0, taken from the selected task's taskFrom, loads a video from the TT
     * SDK; other values do nothing.
     */
    private void lookAdlist() {
        if (videoType == 0) {
            loadAd("YOUR_TT_REWARD_CODE_ID", TTAdConstant.VERTICAL);
        }
    }

    /**
     * True after a check-in reply, a completed video, or a task whose today field is 1; it stops
     * further video loads.
     */
    private boolean todayHadSign;
    private int videoType = 0;


    /**
     * Checks the balance against the task amount, for example 0.5 against "1" gives a toast. It
     * then sends request 123 with the task id as source and clears canFastExt and mState, so a
     * second press does nothing until a task is tapped again.
     */
    private void fastExtract() {
        if (money < extractOriginal) {
            ToastUtils.show(context, "账户余额不足");
        } else {
            if (canFastExt) {

                if (mState == 1) {
                    HashMap<String, Object> moneyMap = new HashMap<>();
                    moneyMap.put("app_exchange_money", extractOriginal);
                    moneyMap.put("app_exchange_type", "1");
                    moneyMap.put("app_source_id", mTaskID);
                    getData(123, moneyMap);

                    canFastExt = false;
                    mState = 0;

                }

            }
        }
    }

    //判断边上的立即提现是否能用变量
    private boolean canFastExt;
    //同上
    private boolean canVideo;
    // 快速提现的类型
    private String mTaskType;
    /**
     * Adapter and list for the fast tasks; mArrayList is shared with request 120, which clears and
     * refills it.
     */
    private ExtractNormalListAdapter mAdapter;
    private ArrayList<FastCashBean> mArrayList;
    private TextView mTv_fast_ext_desc;
    private TextView mFast_ext;
    private int mApp_moneyNum;
    private int fast_ext_id;

    /**
     * Copies the tapped task's description, amount, state and id into the shared fields; the later
     * switch on mTaskType then sets canFastExt, canVideo and the button label.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        mAdapter.setSelectPosition(position, true);
        fast_ext_id = position;

        setFastExtractDesc(mArrayList.get(position).getDesc());
        // The original string must parse as a float; for example "0.3" gives 0.3.
        extractOriginal = Float.parseFloat(mArrayList.get(position).getOriginal());
        mState = mArrayList.get(position).getState();
        mTaskID = mArrayList.get(position).getTaskID();

        if (mState == 1) {
            canFastExt = true;
            mFast_ext.setText("立即提现");
        }
        mTaskType = mArrayList.get(position).getTaskType();

        // 快速领取
        int taskFrom = mArrayList.get(position).getAskFrom();
        switch (mTaskType) {
            case "new":
                if (mState == 1) {
                    canFastExt = true;
                    mFast_ext.setText("立即提现");
                }

                break;
            case "video":

                // For video tasks, taskFrom selects the ad source used by lookAdlist.
                videoType = taskFrom;
                if (mTaskType.equalsIgnoreCase("video")) {
                    // 如果是视频要判断够不够次数
                    int mSpeed = mArrayList.get(position).getSpeed();
                    int mDemand = mArrayList.get(position).getDemand();
                    // Progress counts as complete only when speed equals demand exactly; for
                    // example speed 2 with demand 3 leaves canFastExt false.
                    if (mSpeed == mDemand) {
                        canFastExt = true;
                    } else {
                        canFastExt = false;
                    }
                }


                // State overrides the progress check: state 1 allows withdrawal, state 2 switches
                // to check-in mode, and any other state shows the withdrawn label. For example,
                // speed 3 with demand 3 in state 2 ends with canFastExt false.
                if (mState == 1) {
                    canFastExt = true;
                    mFast_ext.setText("立即提现");
                } else if (mState == 2) {
                    canFastExt = false;
                    int today = mArrayList.get(position).getToday();
                    // today 1 means the check-in is already done and disables video; any other
                    // value enables video check-in.
                    if (today == 1) {
                        // 已签到
                        mFast_ext.setText("已签到");
                        canVideo = false;
                        todayHadSign = true;
                    } else {
                        // 视频签到
                        mFast_ext.setText("视频签到");
                        canVideo = true;
                        todayHadSign = false;
                    }
                } else {
                    // 已提现
                    canFastExt = false;
                    mFast_ext.setText("已提现");
                }

                break;
            case "app":
                break;
            default:
                break;
        }

    }


    /**
     * Set once a TT reward video finishes playing.
     */
    private boolean isComplete;
    private void setFastExtractDesc(String desc) {

        mTv_fast_ext_desc.setText(desc);
    }

    /**
     * Timestamp of the last accepted confirm or fast press, shared by the 5-second and 10-second
     * throttles.
     */
    private long onClickTime = 0;

    /**
     * State of the selected fast task: 1 enables fast withdrawal, 2 means video check-in mode, and
     * other values show the withdrawn label.
     */
    private int mState;
    private int mTaskID;

    /**
     * Requests a TT reward video for the given code id and orientation, tagged with the stored
     * user id and a reward of 3. The load callback stores the ad and attaches its listeners, and
     * the cached callback plays it.
     */
    private void loadAd(String codeId, int orientation) {
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)   //广告位id
                .setSupportDeepLink(true)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setExpressViewAcceptedSize(500, 500)
                .setUserID(SPUtils.getString(mContext, "app_my_ID"))//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(orientation)
                .build();
        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Any load error shows the daily-limit toast, whatever the code.
                ToastUtils.show(context, "今日视频次数已达上限，每日24时刷新\n");
            }

            //请求广告素材缓存完成的回调，通常是视频广告的缓存
            @Override
            public void onRewardVideoCached() {
                // The ad is played once and the reference is cleared, so it cannot be shown again;
                // a cached callback without a stored ad shows a toast instead.
                if (mttRewardVideoAd != null) {
                    mttRewardVideoAd.showRewardVideoAd(ExtractCashActivity.this);
                    mttRewardVideoAd = null;
                } else {
                    ToastUtils.show(context, "请先加载广告");
                }
            }

            //请求广告完成回调
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Stores the loaded ad so onRewardVideoCached can play it.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        myHandler.sendEmptyMessageDelayed(20, 15000);

                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                    }


                    // Updates the label and todayHadSign before the server replies, then reports
                    // the check-in for the selected task with request 335.
                    @Override
                    public void onVideoComplete() {
                        // 第一次看完视频更改头部的状态
                        isComplete = true;
                        mFast_ext.setText("已签到");
                        todayHadSign = true;

                        // 任务完成在去获取新的状态
                        HashMap<String, Object> bindMap = new HashMap<>();
                        bindMap.put("app_videoID", mTaskID);

                        getData(335, bindMap);
                    }

                    @Override
                    public void onVideoError() {
                        ToastUtils.show(context, "今日视频次数已达上限，每日24时刷新");
                    }


                    // Keeps the SDK's reward verification result.
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        //奖励校验回调
                        isRewardVerify = rewardVerify;


                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });

                //设置下载的监听
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    // mHasShowDownloadActive becomes true on the first active-download callback
                    // and is reset when the download goes idle.
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
            }
        });

    }

    private boolean mIsExpress = false; //是否请求模板广告
    private boolean mHasShowDownloadActive = false;
    private boolean isRewardVerify;

    /**
     * Back finishes the screen and consumes the key; any other key returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击了返回按钮
            finish();
            return true;
        }
        return false;
    }
    /**
     * Created with the activity object, using a fixed unit id; initMTGAdlist and setMtg configure
     * it during initView.
     */
    private MTGRewardVideoHandler mMTGRewardVideoHandler = new MTGRewardVideoHandler(context, "YOUR_MTG_UNIT_ID");

    /**
     * Sets muted playback, calls load only when isReady reports true, then installs the listener.
     */
    private void initMTGAdlist() {

        mMTGRewardVideoHandler.playVideoMute(1);
        if(mMTGRewardVideoHandler.isReady()){
            mMTGRewardVideoHandler.load();
        }
        setMtg();
    }

    /**
     * A loaded video is shown at once, and a completed one toasts the SDK string and reports the
     * check-in with request 335 for mTaskID, as the TT path does.
     */
    private void setMtg() {
        mMTGRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onLoadSuccess(String s) {

            }

            @Override
            public void onVideoLoadSuccess(String s) {
                mMTGRewardVideoHandler.show("1");
            }

            @Override
            public void onVideoLoadFail(String s) {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onShowFail(String s) {

            }

            @Override
            public void onVideoAdClicked(String s) {

            }

            @Override
            public void onVideoComplete(String s) {
                //激励视频播放完成回调
                ToastUtils.show(context, s);
                HashMap<String, Object> bindMap = new HashMap<>();
                bindMap.put("app_videoID", mTaskID);

                getData(335, bindMap);
            }

            @Override
            public void onEndcardShow(String s) {

            }

            @Override
            public void onAdClose(boolean b, String s, float v) {

            }
        });
    }

    private void setValue() {
    }

}
