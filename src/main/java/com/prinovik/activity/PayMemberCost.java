/*
 * Lets the user pick one of two payment rows, asks the server for an order string, then hands that
 * string to the Alipay SDK and shows the outcome in a popup. Control runs from the submit click to
 * getData (request type 174), whose reply callback stores the order in mOrderInfo and posts
 * ORDER_INFO to mHandler. The handler calls payV2, which runs PayTask on a worker thread and posts
 * the SDK result back as SDK_PAY_FLAG. Because mHandler is the only path back to the UI, every
 * step that changes views happens on the main thread.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.prinovik.R;
import com.prinovik.alipay.OrderInfoUtil2_0;
import com.prinovik.alipay.PayResult;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.MyUtil;
import com.prinovik.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * @描述 ：支付
 */
public class PayMemberCost extends BaseActivity implements View.OnClickListener{


    private static final String TAG = "PayMemberCost";
    private TextView mTitle;
    private LinearLayout mBack;
    private Button mDo;
    private Button mSubmitPay;
    /** 支付宝支付业务：入参app_id */
    public static final String APPID = "YOUR_ALIPAY_APP_ID";
    /** 支付宝账户登录授权业务：入参pid值 */
    public static final String PID = "";
    /** 支付宝账户登录授权业务：入参target_id值 */
    public static final String TARGET_ID = "";
    /** 商户私钥，pkcs8格式 */
    /** 如下私钥，RSA2_PRIVATE 或者 RSA_PRIVATE 只需要填入一个 */
    /** 如果商户两个都设置了，优先使用 RSA2_PRIVATE */

    /** RSA2. */
    public static final String RSA2_PRIVATE = "YOUR_RSA2_PRIVATE_KEY";

    /** RSA. */
    public static final String RSA_PRIVATE = "";

    /**
     * Message.what codes read by mHandler: 1 carries the SDK result map from the payment thread, 3
     * means mOrderInfo has just been filled from the server reply, and a what of 0 carries a
     * server error description for a toast.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private static final int ORDER_INFO = 3 ;
    private RadioButton mRbPayZFB;
    private RadioButton mRbPayWX;
    private LinearLayout mLlPayZFB;
    private LinearLayout mLlPayWX;
    /**
     * Order string from the server's app_return_data, written in getData's callback before
     * ORDER_INFO is posted and later read on the payment thread, so payV2 depends on that reply
     * arriving first.
     */
    private String mOrderInfo;
    private String mVipType;
    /**
     * Captured at construction so the anonymous listeners and the handler can show dialogs, toasts
     * and popups against this activity.
     */
    private Context context = this ;
    private String mMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initEvent and initData, because both dereference the view
        // fields that would still be null otherwise.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_member_cost);
        initView() ;
        initEvent() ;
        initData() ;
        initZFB() ;
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    private void initZFB() {
        // Sent as vipType in both the first submit and the retry from the failure popup;
        // getStringExtra yields null when the extra is absent.
        mVipType = getIntent().getStringExtra("type");
    }



    private void initData() {
        mMoney = getIntent().getStringExtra("money");
        // Hides the shared header's action button and back area, leaving only the title on this
        // screen.
        mDo.setVisibility(View.GONE);
        mBack.setVisibility(View.GONE);
        mTitle.setText("请选择付款方式");
        mTitle.setTextSize(18);
    }

    private void initEvent() {
        // Every listener is this activity, so all five clicks are routed through the single
        // onClick switch by view id.
        mRbPayZFB.setOnClickListener(this);
        mRbPayWX.setOnClickListener(this);
        mLlPayZFB.setOnClickListener(this);
        mLlPayWX.setOnClickListener(this);
        mSubmitPay.setOnClickListener(this);

    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.tv_title);
        mBack = (LinearLayout) findViewById(R.id.ln_back);
        mDo = (Button) findViewById(R.id.btn_do);
        mLlPayZFB = (LinearLayout) findViewById(R.id.ll_pay_zfb);
        mLlPayWX = (LinearLayout) findViewById(R.id.ll_pay_wx);
        mRbPayZFB = (RadioButton) findViewById(R.id.rb_pay_zfb);
        mRbPayWX = (RadioButton) findViewById(R.id.rb_pay_wx);
        mSubmitPay = (Button) findViewById(R.id.btn_submit_pay);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clicks on the radio buttons themselves fall through with no action; only clicks on
            // the surrounding rows clear the other button, which keeps at most one channel
            // checked.
            case R.id.rb_pay_zfb:
                break;
            case R.id.rb_pay_wx:
                break;
            case R.id.ll_pay_zfb:
                if (mRbPayWX.isChecked()) {
                    mRbPayWX.setChecked(false);
                }
                if (!mRbPayZFB.isChecked()) {
                    mRbPayZFB.setChecked(true);
                }
                break;
            case R.id.ll_pay_wx:
                if (mRbPayZFB.isChecked()) {
                    mRbPayZFB.setChecked(false);
                }
                if (!mRbPayWX.isChecked()) {
                    mRbPayWX.setChecked(true);
                }
                break;
            case R.id.btn_submit_pay:
                // The rb_pay_zfb button is tested first and sends payChannel 1; rb_pay_wx sends 2.
                // With neither checked, nothing is sent. Both use request type 174, so the reply
                // path in getData is the same.
                if (mRbPayZFB.isChecked()) {
                    HashMap<String, Object> map = new HashMap<>() ;
                    map.put("payChannel",1) ;
                    map.put("vipType",mVipType) ;
                    getData(174, map);
                }else if(mRbPayWX.isChecked()){
                    HashMap<String, Object> map = new HashMap<>() ;
                    map.put("payChannel",2) ;
                    map.put("vipType",mVipType) ;
                    getData(174, map);
                }
                break;

        }
    }
    /**
     * Built during field initialisation on the main thread, so handleMessage runs on the main
     * looper and can touch views for messages posted from the payment thread or the network
     * callback.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult;
            String resultStatus;
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();// 同步返回需要验证的信息
                    resultStatus = payResult.getResultStatus();
                    View contentView1 = View.inflate(context,R.layout.alipay_result,null);
                    // The screen behind is dimmed to 0.5 while the popup is shown. The dismiss
                    // listener below restores it to 1, so every close path, button or otherwise,
                    // undoes the dimming.
                    final PopupWindow window= new PopupWindow(contentView1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    window.setFocusable(false);
                    window.setOutsideTouchable(false);
                    window.setBackgroundDrawable(new BitmapDrawable());
                    MyUtil.backgroundAlpha(PayMemberCost.this, (float) 0.5);
                    window.showAtLocation(contentView1, Gravity.CENTER, 0, 0);
                    TextView tv1 = (TextView) contentView1.findViewById(R.id.tv_pay_result);
                    // Only the status string "9000" counts as success. Any other value, including
                    // null, which TextUtils.equals treats as unequal, shows the failure text.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        tv1.setText("支付成功");
                    } else {
                        tv1.setText("支付失败");
                    }
                    TextView btn_success = (TextView) contentView1.findViewById(R.id.btn_pay_success);
                    TextView btn_again = (TextView) contentView1.findViewById(R.id.btn_pay_again);
                    // Branches on the text just set. Success hides the retry button and relabels
                    // the other to close. Failure wires retry to re-send request 174 with
                    // payChannel 1 and the same vipType, then dismiss.
                    if (tv1.getText().equals("支付成功")) {
                        btn_again.setVisibility(View.GONE);
                        btn_success.setText("好");
                    } else if(tv1.getText().equals("支付失败")){
                        btn_again.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HashMap<String, Object> map = new HashMap<>() ;
                                map.put("payChannel",1) ;
                                map.put("vipType",mVipType) ;
                                getData(174, map);
                                window.dismiss();
                            }
                        });
                    }
                    btn_success.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Finishes the activity and then dismisses, which fires the dismiss
                            // listener and resets the background alpha.
                            finish();
                            window.dismiss();
                        }
                    });
                    window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            MyUtil.backgroundAlpha(PayMemberCost.this, 1);
                        }
                    });
                    break;
                case ORDER_INFO:
                    payV2();
                    break ;
                case 0 :
                    ToastUtils.show(context,msg.obj+"",Toast.LENGTH_LONG);
                    break ;
                default:
                    break;
            }
        }
    };


    /**
     * 支付宝支付业务示例
     */
    public void payV2() {
        // With no APPID, or with both keys empty, a dialog is shown whose button finishes the
        // activity, and no payment thread is started.
        if (TextUtils.isEmpty(APPID) || (TextUtils.isEmpty(RSA2_PRIVATE) && TextUtils.isEmpty(RSA_PRIVATE))) {
            new AlertDialog.Builder(this).setTitle("警告").setMessage("需要配置APPID | RSA_PRIVATE")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialoginterface, int i) {
                            finish();
                        }
                    }).show();
            return;
        }
        // rsa2 is true whenever RSA2_PRIVATE has any characters. The same flag picks the key two
        // lines below and the signature type passed to buildOrderParamMap and getSign.
        boolean rsa2 = (RSA2_PRIVATE.length() > 0);
        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(APPID, rsa2);
        String orderParam = OrderInfoUtil2_0.buildOrderParam(params);

        String privateKey = rsa2 ? RSA2_PRIVATE : RSA_PRIVATE;
        String sign = OrderInfoUtil2_0.getSign(params, privateKey, rsa2);
        final String orderInfo = orderParam + "&" + sign;

        // 使用服务器返回的订单信息发起支付
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.payV2 blocks until the payment flow ends, so it runs on its own thread,
                // and its result map travels back through mHandler rather than touching views
                // here.
                PayTask alipay = new PayTask(PayMemberCost.this);
                Map<String, String> result = alipay.payV2(mOrderInfo, true);
                Log.e("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * Sends request msType with map through NetworkManager. The wait dialog opens in StartAction
     * and closes first thing in FinishAction, whatever the outcome.
     */
    private void getData(int msType, HashMap<String,Object> map) {
        try {
            NetworkManager.getInstance().sendReq(msType,map, context, new NetDataListener() {
                @Override
                public void StartAction() {
                    Global.showWaitDialog(context,true);
                }

                @Override
                public int FinishAction(int responseCode,int result_status, HashMap<String, Object> response_hm, HashMap<String, Object> request_hm)  {
                    Global.showWaitDialog(context,false);
                    // Only an HTTP 200 reply is examined. When the result map has no app_state
                    // key, the callback just closes the wait dialog and posts nothing.
                    if(responseCode==200 ){
                        HashMap<String, Object> result_hm = (HashMap<String, Object>) response_hm.get("result");
                        if(result_hm.containsKey("app_state")){
                            // The state is cast straight to Integer, so the reply must carry a
                            // number there. 100 means success; any other value posts what 0 with
                            // app_description for a long toast.
                            int state = (Integer) result_hm.get("app_state");
                            if (state == 100) {
                                if (msType == 174) {
                                    // Concatenating with "" turns a missing app_return_data into
                                    // the text "null". For example, an absent key makes mOrderInfo
                                    // "null", and that text is what the payment thread passes to
                                    // the SDK.
                                    mOrderInfo = "" + result_hm.get("app_return_data") ;
                                    Message message = Message.obtain() ;
                                    message.obj = mOrderInfo ;
                                    message.what = ORDER_INFO ;
                                    mHandler.sendMessage(message);
                                }
                            }else{
                                Message message = Message.obtain() ;
                                message.what = 0 ;
                                message.obj = result_hm.get("app_description");
                                mHandler.sendMessage(message);
                            }
                        }
                    } else{
                        LogUtils.ShowToast(context, "不好意思，服务器出了点问题！",Toast.LENGTH_LONG);
                    }
                    // The callback returns 0 on every branch, so its return value carries no
                    // outcome.
                    return 0;
                }
            });
        } catch (UnsupportedEncodingException e) {
            // An encoding failure from sendReq is only printed; nothing is posted to mHandler and
            // the user gets no message.
            e.printStackTrace();
        }
    }

}
