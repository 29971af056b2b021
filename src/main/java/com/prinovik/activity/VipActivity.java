/*
 * Shows a refreshable list of membership plans, lets the user pick a quantity in a purchase
 * dialog, and passes the resulting order to the WeChat or Alipay SDK. initView sets up the WeChat
 * API, the views and the adapter, then requests the plan list with request 382. Tapping a plan
 * opens payVipDialog, and choosing a pay method sends request 383 with the plan ID, the method and
 * the quantity. getData parses each reply and posts codes to mHandler, which refreshes the
 * adapter, shows messages or starts payment on the main thread. The fields rates, mVipId and
 * mAlertDialog are shared by the dialog, its click handlers and onClick.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.prinovik.R;
import com.prinovik.adapter.VipAdapter;
import com.prinovik.alipay.OrderInfoUtil2_0;
import com.prinovik.alipay.PayResult;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.entity.VipBean;
import com.prinovik.entity.VipPrivateBean;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtil;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own click listener for the back bar, the record link, the notice bar and the
 * two pay buttons inside the purchase dialog, and onClick tells them apart by view ID.
 */
public class VipActivity extends NewBaseActivity implements View.OnClickListener {

    private RecyclerView mRecycler_view;
    private LinearLayout mLl_back;
    private Context mContext = this;
    private TextView mTv_my_vip;
    private VipAdapter mAdapter;
    /**
     * Raw list shared with the adapter; getData clears and refills it in place, and a later
     * notifyDataSetChanged makes the adapter show the change.
     */
    private ArrayList mData;
    private LinearLayout mLl_knows;
    /**
     * Holds whichever dialog was shown last, the notice or the purchase dialog; the pay cases in
     * onClick cancel it, so they rely on the purchase dialog being the most recent one.
     */
    private AlertDialog mAlertDialog;
    /**
     * Handler codes: 1 carries the Alipay result map back from the pay thread, while 3 and 4 start
     * Alipay and WeChat payment once getData has stored the order fields.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private TextView mTv_count_time;
    private TextView mTv_need_pay;
    private SmartRefreshLayout mPtr;
    /**
     * Set by payVipDialog and read by onClick when it builds the order map, so an order always
     * refers to the plan whose dialog was opened last.
     */
    private int mVipId;
    /**
     * Order string from the 383 reply for Alipay; payV2 passes it to PayTask.
     */
    private String mContent;
    private TextView mTv_rate;
    private boolean isChecked;
    /**
     * Purchase quantity, reset to 1 each time the purchase dialog opens and kept by the dialog's
     * buttons between 1 and vipSingleLimit when that limit is positive.
     */
    private int rates = 1;
    private static final int ORDER_INFO = 3;
    private static final int WECHAT_ORDER_INFO = 4;
    /**
     * These WeChat order fields are filled by getData from the 383 reply and read by WxPay;
     * handler code 4 is posted only after all of them are set.
     */
    private int mWechatTime;
    private String mNonce_str;
    private String mSign;
    private String mMch_id;
    private String mWechat_id;
    IWXAPI api;
    public static final String RSA2_PRIVATE = "YOUR_RSA2_PRIVATE_KEY";
    public static final String RSA_PRIVATE = "";
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map that PayTask.payV2 returned on the thread started in
                    // payV2.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.show(mContext, "支付成功");
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtils.show(mContext, "支付失败");
                    }
                    break;
                }
                // Both order codes are posted only after getData has stored the reply fields, so
                // payV2 and WxPay read values from the current order.
                case ORDER_INFO:
                    payV2();
                    break;
                case WECHAT_ORDER_INFO:
                    WxPay();
                    break;
                // Code 0 follows each change to mData in getData; codes 5 and 6 carry the server's
                // description text for the states handled in getData's error branch, and code 5
                // also opens the login screen.
                case 0:
                    mAdapter.notifyDataSetChanged();
                    break;
                case 5:
                    ToastUtils.show(mContext, msg.obj + "");
                    startActivity(new Intent(mContext, LoginActivity.class));
                    break;
                case 6:
                    ToastUtils.show(mContext, msg.obj + "");
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // The WeChat API is created and registered before any payment request, because WxPay sends
        // through this instance.
        api = WXAPIFactory.createWXAPI(VipActivity.this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Order matters here: initAdapter uses mRecycler_view found by initview, and getData needs
        // mData, which initAdapter creates.
        initview();
        initAdapter();
        // 382: 获取会员列表
        getData(382, null);
        initListener();
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecycler_view.setLayoutManager(layoutManager);
        mData = new ArrayList();
        mAdapter = new VipAdapter(mContext, mData);
        mRecycler_view.setAdapter(mAdapter);
        // Each card's open action hands its plan bean to the purchase dialog.
        mAdapter.setOpenVipClickListener(new VipAdapter.openVipClickListener() {
            @Override
            public void open(VipBean.AppReturnDataBean appReturnDataBean) {
                payVipDialog(appReturnDataBean);
            }
        });
    }

    private void initview() {
        mRecycler_view = ((RecyclerView) findViewById(R.id.recycler_view));
        mLl_back = ((LinearLayout) findViewById(R.id.ll_back));
        mTv_my_vip = ((TextView) findViewById(R.id.tv_my_vip));
        mLl_knows = ((LinearLayout) findViewById(R.id.ll_knows));
        mPtr = ((SmartRefreshLayout) findViewById(R.id.ptr));
        // Only pull-to-refresh is enabled, and each pull reloads the whole plan list with request
        // 382; finishRefresh(1000) closes the indicator after a 1000 ms delay whether or not the
        // reply has arrived.
        mPtr.setEnableRefresh(true);
        mPtr.setEnableLoadMore(false);
        mPtr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                mPtr.finishRefresh(1000);
                getData(382, null);

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vip_act_layout;
    }

    private void initListener() {
        mLl_back.setOnClickListener(this);
        mTv_my_vip.setOnClickListener(this);
        mLl_knows.setOnClickListener(this);
    }

    /**
     * 需要你知道的对话框
     */
    private void needYouKnowDialog() {
        // The display size is in pixels and the dialog takes 85% of the width and 60% of the
        // height, e.g. a 1080×1920 screen gives 918×1152.
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();  //屏幕宽
        int height = display.getHeight(); //屏幕长
        View rootView = getLayoutInflater().inflate(R.layout.re_dialog_nyk_layout, null);
        mAlertDialog = new AlertDialog.Builder(this, R.style.lead_theme).create();
        mAlertDialog.setCancelable(true);
        mAlertDialog.setCanceledOnTouchOutside(true);
        // Size and content are set on the window after show(), once the dialog has built its
        // window; setContentView there replaces the dialog's default content with rootView.
        mAlertDialog.show();
        Window window = mAlertDialog.getWindow();
        int v_width = (int) (0.85 * width);
        int v_height = (int) (0.6 * height);
        //1.设置dialog的宽高
        window.setLayout(v_width, v_height);
        window.setContentView(rootView);
        rootView.findViewById(R.id.tv_close).setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mAlertDialog.cancel();
                        mAlertDialog.dismiss();

                    }
                });
    }

    /**
     * 支付充值会员
     */
    private void payVipDialog(VipBean.AppReturnDataBean appReturnDataBean) {
        //初始化购买条数为1

        rates = 1;
        // rates and mVipId are reset before any button in this dialog can be tapped, so an order
        // from it carries this plan's ID and starts at quantity 1.
        mVipId = appReturnDataBean.getVipID();
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();  //屏幕宽
        int height = display.getHeight(); //屏幕长
        View rootView = getLayoutInflater().inflate(R.layout.re_dialog_pay_layout, null);
        mAlertDialog = new AlertDialog.Builder(this, R.style.pay_theme).create();
        // vipWorth is in hundredths of a yuan; it is cast to double before dividing so 1999
        // becomes 19.99 rather than 19, and the pattern 0.00 keeps two decimals, e.g. 1500 gives
        // "15.00".
        int vipWorth = appReturnDataBean.getVipWorth();
        int vipDays = appReturnDataBean.getVipDays();
        //保留两位小数
        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        String myPrice = decimalFormat.format((double) vipWorth / 100);

        ImageView iv_icon = rootView.findViewById(R.id.iv_icon);
        Glide.with(mContext).load(appReturnDataBean.getiVipIcon()).into(iv_icon);
        TextView tv_vip_name = rootView.findViewById(R.id.tv_vip_name);
        tv_vip_name.setText(appReturnDataBean.getVipName() + "");
        TextView tv_price = rootView.findViewById(R.id.tv_price);
        tv_price.setText(myPrice + "元/");
        TextView tv_day = rootView.findViewById(R.id.tv_day);
        tv_day.setText(vipDays + "天");

        mTv_count_time = rootView.findViewById(R.id.tv_count_time);
        mTv_count_time.setText(vipDays + "天");
        mTv_need_pay = rootView.findViewById(R.id.tv_need_pay);
        mTv_need_pay.setText(myPrice + "元");
        //减
        TextView tv_less = rootView.findViewById(R.id.tv_less);
        //加
        TextView tv_plus = rootView.findViewById(R.id.tv_plus);
        TextView tv_wx_pay = rootView.findViewById(R.id.tv_wx_pay);
        tv_wx_pay.setOnClickListener(this);
        TextView tv_ali_pay = rootView.findViewById(R.id.tv_ali_pay);
        // A limit of zero or less means the quantity buttons below apply no upper cap.
        int vipSingleLimit = appReturnDataBean.getVipSingleLimit();
        ArrayList vipPayMethod = appReturnDataBean.getVipPayMethod();
        // Visibility depends only on the list size and, for a single entry, on its "ID": two
        // entries show both buttons, one entry with ID 1 shows WeChat only, and any other single
        // ID shows Alipay only. An empty list, or one with more than two entries, leaves the
        // layout's defaults.
        for (int i = 0; i < vipPayMethod.size(); i++) {
            HashMap<String, Integer> o = (HashMap<String, Integer>) vipPayMethod.get(i);
            if (vipPayMethod.size() == 2) {
                tv_wx_pay.setVisibility(View.VISIBLE);
                tv_ali_pay.setVisibility(View.VISIBLE);
            } else if (vipPayMethod.size() == 1) {
                if (o.get("ID") == 1) {
                    tv_wx_pay.setVisibility(View.VISIBLE);
                    tv_ali_pay.setVisibility(View.GONE);
                } else {
                    tv_wx_pay.setVisibility(View.GONE);
                    tv_ali_pay.setVisibility(View.VISIBLE);

                }

            }

        }

        tv_plus.setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The count is incremented, then clamped to the range 1..limit. With a
                        // limit of 5 and a count of 5, the count goes to 6 and back to 5, so the
                        // display stays at 5.
                        rates = rates + 1;
                        if (rates <= 1) {
                            rates = 1;
                        }
                        if (vipSingleLimit > 0) {
                            if (rates >= vipSingleLimit) {
                                rates = vipSingleLimit;
                            }
                        }

                        mTv_rate.setText(rates + "");
                        //计算要付的价格
                        mTv_count_time.setText(vipDays * rates + "天");
                        // The total is the unit price times the count, e.g. 19.99 × 3
                        // = 59.97 元. The days line alongside reads 30 × 3 = 90 天.
                        mTv_need_pay.setText(decimalFormat.format
                                (((double) vipWorth / 100) * rates) + "元");

                    }
                });
        tv_less.setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The count is decremented and clamped the same way, so at 1 it goes to 0
                        // and back to 1. The upper clamp only matters if the count was somehow
                        // above the limit.
                        rates = rates - 1;
                        if (rates <= 1) {
                            rates = 1;
                        }
                        if (vipSingleLimit > 0) {
                            if (rates >= vipSingleLimit) {
                                rates = vipSingleLimit;
                            }
                        }
                        mTv_rate.setText(rates + "");
                        //计算要付的价格
                        mTv_count_time.setText(vipDays * rates + "天");
                        mTv_need_pay.setText(decimalFormat.format
                                (((double) vipWorth / 100) * rates) + "元");

                    }
                });

        tv_ali_pay.setOnClickListener(this);
        // mTv_rate is looked up after the listeners are attached but before the dialog is shown,
        // so it is set by the time any click reaches them.
        mTv_rate = rootView.findViewById(R.id.tv_rate);
        mAlertDialog.setCancelable(true);
        mAlertDialog.setCanceledOnTouchOutside(true);
        mAlertDialog.show();
        Window window = mAlertDialog.getWindow();
        //1.设置dialog的宽高
        window.setLayout(width, height);
        window.setContentView(rootView);


    }

    /**
     * 保证购买数量不小于1并刷新显示
     */
    private void refreshRate() {
        // Only the lower bound is applied here; vipSingleLimit is not checked.
        if (rates <= 1) {
            rates = 1;
        }
        mTv_rate.setText(rates + "");
    }

    /**
     * @Desc 调用微信支付
     */
    private void WxPay() {
        // If WeChat is not installed, a toast is shown and the method returns before any request
        // is built.
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(VipActivity.this,"您还未安装微信客户端！");
            return;
        }
        // All of the request's order fields come from the 383 reply stored by getData;
        // packageValue is the fixed "Sign=WXPay", and the int timestamp is sent as a string.
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = mMch_id; //partnerid
        request. prepayId = mWechat_id; //prepayid
        request.packageValue = "Sign=WXPay";
        request.nonceStr = mNonce_str; //noncestr
        request.timeStamp= mWechatTime+""; //timestamp
        request.sign = mSign;
        api.sendReq(request);
        LogUtil.dTag("resp","YOUR_WECHAT_APP_ID",mMch_id,mWechat_id,mNonce_str,mWechatTime,mSign);
    }

    /**
     * 支付宝支付业务
     *
     */

    public void payV2() {
        // A warning is shown and the method returns without paying when the app ID string is empty
        // or both key strings are; confirming the warning finishes the activity.
        if (TextUtils.isEmpty("YOUR_ALIPAY_APPID") || (TextUtils.isEmpty(RSA2_PRIVATE) && TextUtils.isEmpty(RSA_PRIVATE))) {
            new AlertDialog.Builder(this).setTitle("警告").setMessage("需要配置APPID | RSA_PRIVATE")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialoginterface, int i) {

                            finish();
                        }
                    }).show();
            return;
        }

        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap("YOUR_ALIPAY_ORDER_APP_ID", RSA2_PRIVATE.length() > 0);
        String orderParam = OrderInfoUtil2_0.buildOrderParam(params);

        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. It is given
        // mContent, the order string from the server, and its result map comes back to mHandler as
        // code 1.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(VipActivity.this);
                Map<String, String> result = alipay.payV2(mContent, true);
                Log.e("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    @Override
    public void onClick(View view) {
        // A fresh map is made for every click, but only the two pay cases fill and send it.
        HashMap<String, Object> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_wx_pay:
                // The purchase dialog is closed before the order is sent; the map carries the pay
                // method (1 for WeChat), the plan ID and the chosen quantity.
                mAlertDialog.cancel();
                mAlertDialog.dismiss();
                //这里写的是根据微信支付做交易,支付宝是"2"
                map.put("app_vipPayMethod", 1);
                map.put("app_vipID", mVipId);
                map.put("app_vipNumber", rates);
                // 383: 下单购买会员
                getData(383, map);
                break;
            case R.id.tv_ali_pay:
                mAlertDialog.cancel();
                mAlertDialog.dismiss();
                //支付宝支付为"2"
                map.put("app_vipPayMethod", 2);
                map.put("app_vipID", mVipId);
                map.put("app_vipNumber", rates);
                getData(383, map);
                break;
            case R.id.tv_my_vip:
                $startActivity(VipRecordActivity.class, false);
                break;
            case R.id.ll_knows:
                needYouKnowDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Sends request type with endata as its parameters (null for the plan list). The listener
     * shows a wait dialog when the request starts and hides it when the request finishes, then
     * branches on the reply. FinishAction returns 0 on every path.
     */
    private void getData(final int type, final HashMap<String, Object> endata) {

        try {
            NetworkManager.getInstance().sendReq(type, endata, mContext,
                    new NetDataListener() {
                        @Override
                        public void StartAction() {
                            Global.showWaitDialog(mContext, true);
                        }

                        @Override
                        public int FinishAction(int msgResult, final int resultSub, final HashMap<String, Object> retdata, HashMap<String, Object> param) {
                            Global.showWaitDialog(mContext, false);
                            // A msgResult of 0 ends handling here; a resultSub of 1 also shows a
                            // low-storage toast.
                            if (msgResult == 0) {

                                if (resultSub == 1) {
                                    ToastUtils.show(mContext, "sd卡剩余空间不足，请及时清理", Toast
                                            .LENGTH_SHORT);

                                }

                                return 0;
                            }
                            // A reply without data gets a network toast and nothing else.
                            if (retdata == null) {
                                ToastUtils.show(mContext, "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
                                return 0;
                            }
                            // Only msgResult 200 is parsed; any other code falls through to return
                            // 0 without a message.
                            if (msgResult == 200) {
                                HashMap<String, Object> res_map = (HashMap<String, Object>) retdata.get("result");
                                int State = (Integer) res_map.get("app_state");

                                //此时处理消息里面可以回调过来的字段消息
                                if (State == 100) {
                                    if (type == 382) {
                                        //成功通知
                                        mData.clear();
                                        mHandler.sendEmptyMessage(0);
                                        //获取到是iVipIcon是普通的icon
                                        //获取到iVipBGIcon是会员的背景icon
                                        ArrayList array = (ArrayList) res_map.get("app_return_data");
                                        for (int i = 0; i < array.size(); i++) {
                                            HashMap<String, Object> o = (HashMap<String, Object>) array.get(i);
                                            VipBean.AppReturnDataBean beans = new VipBean.AppReturnDataBean();
                                            ArrayList vipSkillList = (ArrayList) o.get("vipSkillList");
                                            for (int i1 = 0; i1 < vipSkillList.size(); i1++) {
                                                VipPrivateBean bean = new VipPrivateBean();
                                                HashMap<String, Object> o1 = (HashMap<String, Object>) vipSkillList.get(i1);
                                                bean.setSkillID((Integer) o1.get("skillID"));
                                                bean.setISkillIcon((String) o1.get("iSkillIcon"));
                                                bean.setISkillType((String) o1.get("iSkillType"));
                                                bean.setSkillResume((String) o1.get("skillResume"));

                                            }
                                            beans.setVipID((Integer) o.get("vipID"));
                                            beans.setVipName((String) o.get("vipName"));
                                            beans.setVipDays((Integer) o.get("vipDays"));
                                            beans.setVipResumeOne((String) o.get("vipResumeOne"));
                                            beans.setVipResumeTwo((String) o.get("vipResumeTwo"));
                                            //vipSingleLimit 是一次最多
                                            beans.setVipSingleLimit((Integer) o.get("vipSingleLimit"));

                                            beans.setVipWorth((Integer) o.get("vipWorth"));
                                            beans.setVipPayMethod((ArrayList) o.get("vipPayMethod"));
                                            // The bean keeps the raw vipSkillList maps from the
                                            // reply.
                                            beans.setVipSkillList(vipSkillList);
                                            beans.setiVipIcon((String) o.get("iVipIcon"));
                                            beans.setiVipBGIcon((String) o.get("iVipBGIcon"));
                                            // After the clear, index i always equals the current
                                            // size, so add(i, beans) appends the plans in reply
                                            // order.
                                            mData.add(i, beans);
                                            mHandler.sendEmptyMessage(0);
                                        }
                                    } else if (type == 383) {
                                        //支付接口
                                        HashMap<String, Object> o = (HashMap<String, Object>) res_map.get("app_return_data");

                                        // endata is the map built in onClick, so its pay method
                                        // decides which reply fields are read; only 1 and 2 are
                                        // handled.
                                        if ((Integer) endata.get("app_vipPayMethod") == 1) {
                                            //微信支付

                                            mWechat_id = (String) o.get("prepayid");
                                            mNonce_str = (String) o.get("noncestr");
                                            mMch_id = (String) o.get("partnerid");
                                            mSign = (String) o.get("sign");
                                            // The timestamp arrives as an Integer and is stored as
                                            // an int; WxPay turns it into a string.
                                            mWechatTime = (Integer) o.get("timestamp");
                                            Message message = Message.obtain();
                                            message.what = WECHAT_ORDER_INFO;
                                            mHandler.sendMessage(message);
                                        } else if ((Integer) endata.get("app_vipPayMethod") == 2) {
                                            //支付宝
                                            mContent = (String) o.get("content");
                                            Message message = Message.obtain();
                                            // mContent is also put on the message, but payV2 reads
                                            // the field rather than msg.obj.
                                            message.obj = mContent;
                                            message.what = ORDER_INFO;
                                            mHandler.sendMessage(message);
                                        }

                                    } else if (type == 384) {
                                        HashMap<String, Object> o = (HashMap<String, Object>) res_map.get("app_return_data");
                                        HashMap<String, Object> app_return_top = (HashMap<String, Object>) res_map.get("app_return_top");


                                    }

                                } else {
                                    // For any other state, the whole result map is saved through
                                    // SPUtils.putHashMap and the description becomes the message
                                    // text. The state is parsed from its string form.
                                    if (res_map.containsKey("app_state")) {
                                        SPUtils.putHashMap(mContext, res_map);
                                        String des = res_map.get("app_description") + "";
                                        int state = Integer.parseInt(res_map.get("app_state") + "");
                                        switch (state) {
                                            // States 203 and 205 clear the login flag, set
                                            // isregister and open the login screen directly. 211
                                            // and 213 go through handler code 5 (toast, then
                                            // login), and all others through code 6 (toast only).
                                            case 203:
                                            case 205:
                                                //提示后退出登录并跳转登录页
                                                LogUtils.ErrorToast(mContext, des);
                                                SPUtils.putBoolean(mContext, "ishaveloginded", false);
                                                SPUtils.putBoolean(mContext, "isregister", true);
                                                startActivity(new Intent(mContext, LoginActivity.class));
                                                break;
                                            case 211:
                                            case 213:
                                                Message message = Message.obtain();
                                                message.obj = des;
                                                message.what = 5;
                                                mHandler.sendMessage(message);
                                                break;
                                            default:
                                                //其他状态只做提示
                                                Message message1 = Message.obtain();
                                                message1.obj = des;
                                                message1.what = 6;
                                                mHandler.sendMessage(message1);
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
}
