/*
 * Shows the user's cash balance and sends withdrawal taps to the right follow-up screen. initView
 * sends two server requests: code 113 for the balance, and code 120 with exchange type "1" for the
 * withdrawal account. getData's callback reads each reply by app_state and msType, stores fields
 * and preferences, and posts messages to myHandler. myHandler turns message codes into screen
 * changes or text updates; for instance, code 6 refreshes the balance and code 4 opens the WeChat
 * withdrawal form. The Alipay click reads times, original, actual and mApp_moneyNum, which only a
 * 120 reply with state 100 or 301 fills in.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.R;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.ToastUtils;
import com.zfancy.widget.CustomDialog;
import com.zfancy.widget.MyProgressDialog;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class CashMoneyActivity extends NewBaseActivity implements View.OnClickListener{

    /**
     * The activity itself is the Context for dialogs, toasts, preferences and intents.
     */
    private Context mContext = this ;
    private LinearLayout mBack;
    private RelativeLayout mAlipay,mWechat;
    private TextView mRecord,mTotal_money;
    private String mApp_exchange_account;//账号
    private String mApp_exchange_accountID;
    private String mWechat_public_number;
    private String mWechat_public_number_appid;
    /**
     * Balance in hundredths of a unit, set from a 113 reply; handler case 6 divides it by 100 for
     * display.
     */
    private int mApp_my_userG;
    /**
     * Count of withdrawal amounts from a 120 reply; while it stays 0, an Alipay click with a bound
     * mobile opens nothing.
     */
    private int mApp_moneyNum=0;
    private MyProgressDialog mMyProgressDialog;
    private int times;//可提现次数
    /**
     * Parallel to actual: index i of each holds the original and actual strings of the i-th entry
     * of app_moneyTrans, so both arrays are created together with the same length.
     */
    private String [] original;
    private String [] actual;

    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler(){
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 1:
                    ToastUtils.show(mContext,""+msg.obj);
                    startActivity(new Intent(mContext,LoginActivity.class));
                    break;
                case 2:
                    String app_code = (String) msg.obj;
                    // The public account name and appid come from fields that the 302 branch sets
                    // just before posting this message.
                    Intent intent1=new Intent(mContext, ExtractWXCashActivity.class);
                    intent1.putExtra("app_wechat",mWechat_public_number);
                    intent1.putExtra("app_wechat_appid",mWechat_public_number_appid);
                    intent1.putExtra("app_code",app_code);
                    startActivity(intent1);
                    break;
                case 3:
                    ToastUtils.show(mContext, (String) msg.obj,Toast.LENGTH_LONG);
                    break;
                case 4:
                    String real_name = (String) msg.obj;
                    Intent intent2=new Intent(mContext,ExtractCashForWxActivity.class);
                    intent2.putExtra("name",real_name);
                    intent2.putExtra("times",times);
                    intent2.putExtra("original",original);
                    intent2.putExtra("actual",actual);
                    mContext.startActivity(intent2);
                    break;
                case 5:
                    Intent intent3 = new Intent(mContext, ZFBBindAccountActivity.class);
                    intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent3);
                    break;
                case 6:
                    // Example: mApp_my_userG 12345 gives 123.45f, whose binary value formats with
                    // two decimals as "123.45"; a value of 5 gives "0.05".
                    DecimalFormat df = new DecimalFormat("0.00");
                    BigDecimal balance = new BigDecimal((float)mApp_my_userG/100);
                    String finalAmount = df.format(balance);
                    mTotal_money.setText(""+finalAmount);
                    break;
            }
        }
    };

    /**
     * 提现界面的数据展示
     */
    private void initData() {
        DecimalFormat df = new DecimalFormat("0.00");
        // Shows the stored app_my_userG at once, and handler case 6 overwrites it when a 113 reply
        // arrives; the stored string must parse as an integer or parseInt throws.
        BigDecimal balance = BigDecimal.valueOf((float)Integer.parseInt(SPUtils.getString(mContext, "app_my_userG"))/100);
        String finalAmount = df.format(balance);
        mTotal_money.setText(finalAmount);
    }

    private void initListener() {
        mRecord.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mAlipay.setOnClickListener(this);
        mWechat.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The dialog opened here is closed by the first response, whatever its status.
        mMyProgressDialog = MyProgressDialog.createDialog(mContext);
        mMyProgressDialog.show();
        // Request 113 carries no parameters; its successful reply supplies app_my_userG.
        getData(113,null);
        HashMap<String,Object>map=new HashMap<>();
        map.put("app_exchange_type","1");
        // Request 120 asks for exchange type "1"; its reply fills the withdrawal account, the
        // times limit and the amount lists.
        getData(120,map);
        //提现列表
        mAlipay = findViewById(R.id.alipay);
        mWechat = findViewById(R.id.wechat);
        mBack= (LinearLayout) findViewById(R.id.ll_back);
        mRecord= (TextView) findViewById(R.id.tv_cash_record);
        mTotal_money= (TextView) findViewById(R.id.tv_total_money);
        initData();
        initListener();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    /**
     * 提示先绑定手机号
     */
    private void showPopLayout() {
        // Asks the user to bind a mobile before withdrawing; the positive button, labelled cancel,
        // only closes the dialog, and the negative one opens BindMobileSetPsdActivity.
        CustomDialog.Builder builder=new CustomDialog.Builder(mContext);
        builder.setMessage("您还未绑定手机号码，为了您的资金安全，请先绑定手机！");
        builder.setPositiveButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("去绑定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivity(new Intent(mContext,BindMobileSetPsdActivity.class));
                    }
                });
        builder.create().show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.ll_back:				//点击了“返回”
                finish();
                break;
            case R.id.tv_cash_record://点击了提现记录
                Intent intent = new Intent(this,ExtractRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.alipay://点击了支付宝提现
                // The progress dialog is shown and closed within this same click, around the
                // mobile check and the launch.
                mMyProgressDialog.show();
                String app_my_mobile = SPUtils.getString(mContext,"app_my_mobile");
                // An empty stored mobile or "0" counts as unbound.
                if(app_my_mobile.equals("")||app_my_mobile.equals("0")){
                    showPopLayout();
                }else {
                    Intent intent1 = new Intent(mContext,ExtractCashActivity.class);
                    // Launching depends on a 120 reply having set mApp_moneyNum above zero;
                    // otherwise the click does nothing visible.
                    if (mApp_moneyNum>0){
                        intent1.putExtra("times",times);
                        intent1.putExtra("original",original);
                        intent1.putExtra("app_moneyNum",mApp_moneyNum);
                        intent1.putExtra("actual",actual);
                        startActivity(intent1);
                    }
                }
                mMyProgressDialog.dismiss();

                break;
            case R.id.wechat:
                ToastUtils.show(mContext, "微信提现维护中...",Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Sends request msType with optional parameters through NetworkManager; the listener shows a
     * wait dialog on start, and on finish closes it and mMyProgressDialog before parsing. Every
     * path of FinishAction returns 0.
     */
    private void getData(final int msType, HashMap<String, Object> hashMap) {
        try {
            NetworkManager.getInstance().sendReq(msType, hashMap, mContext, new NetDataListener() {
                @Override
                public void StartAction() {
                    Global.showWaitDialog(mContext, true);
                }


                @Override
                public int FinishAction(int what, int msgStatus, HashMap<String, Object> respondsResult, HashMap<String, Object> sendParamIn) {
                    Global.showWaitDialog(mContext, false);
                    mMyProgressDialog.dismiss();
                    //下面为通用的处理回调返回
                    if (what == 0) {
                        if (msgStatus == 1) {
                            LogUtils.ShowToast(mContext, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                            return 0;
                        }
                        LogUtils.ShowToast(mContext, "网络不给力, 请稍候重试!", Toast.LENGTH_LONG);
                        return 0;
                    }
                    if (respondsResult == null) {
                        LogUtils.ShowToast(mContext, "网络不给力, 请稍候重试", Toast.LENGTH_LONG);
                        return 0;
                    }

                    // Only what 200 is parsed; any other value shows the server-problem toast.
                    if (what == 200) {
                        HashMap<String, Object> result = (HashMap<String, Object>) respondsResult.get("result");
                        mMyProgressDialog.dismiss();
                        // Replies without app_state are dropped silently.
                        if (!result.containsKey("app_state")) {
                            return 0;
                        }
                        // The (int) casts unbox app_state, so the map must hold it as an Integer.
                        if ((int) result.get("app_state") == 100) {
                            // State 100 on request 120 means the account is bound, so its id and
                            // name are saved to preferences with bind_alipay true, along with the
                            // whole result map.
                            if (msType == 120) {
                                mApp_exchange_accountID = (String) result.get("app_exchange_accountID");
                                mApp_exchange_account = (String) result.get("app_exchange_account");
                                SPUtils.putString(mContext,"collection_account",mApp_exchange_account);
                                SPUtils.putBoolean(mContext,"bind_alipay",true);
                                SPUtils.putString(mContext,"auth",mApp_exchange_accountID);
                                SPUtils.putHashMap(mContext,result);
                                String app_exchange_type = result.get("app_exchange_type")+"";
                                // Going through the string form lets app_exchange_times parse
                                // whether it arrives as a number or as a numeric string.
                                times = Integer.parseInt(result.get("app_exchange_times")+"");
                                mApp_moneyNum = (int) result.get("app_moneyNum");
                                ArrayList<HashMap<String, Object>> app_moneyTrans = (ArrayList<HashMap<String, Object>>) result.get("app_moneyTrans");
                                // Without app_moneyTrans, the arrays keep the values from any
                                // earlier reply, or stay null.
                                if (app_moneyTrans!=null) {
                                    original = new String[app_moneyTrans.size()];
                                    actual = new String[app_moneyTrans.size()];
                                    for (int i = 0; i < app_moneyTrans.size(); i++) {
                                        original[i] = (String) app_moneyTrans.get(i).get("original");
                                        actual[i] = (String) app_moneyTrans.get(i).get("actual");
                                    }
                                }
                                // Type "4" posts the real name for handler case 4; type "1" posts
                                // message 0.
                                if (app_exchange_type.equals("1")){
                                    Message msg=new Message();
                                    msg.what=0;
                                    myHandler.sendMessage(msg);
                                }else if (app_exchange_type.equals("4")){
                                    String real_name = result.get("app_exchange_name") + "";
                                    Message msg = new Message();
                                    msg.what = 4;
                                    msg.obj = real_name;
                                    myHandler.sendMessage(msg);
                                }
                            }else if (msType == 113) {
                                mApp_my_userG = (int) result.get("app_my_userG");
                                Message msg = new Message();
                                msg.what = 6;
                                myHandler.sendMessage(msg);
                            }
                        }else if ((int) result.get("app_state") == 301) {//未绑定
                            if (msType == 120) {
                                SPUtils.putBoolean(mContext,"bind_alipay",false);
                                SPUtils.putHashMap(mContext,result);
                                String app_exchange_type = result.get("app_exchange_type")+"";
                                times = Integer.parseInt(result.get("app_exchange_times")+"");
                                mApp_moneyNum = (int) result.get("app_moneyNum");
                                ArrayList<HashMap<String, Object>> app_moneyTrans = (ArrayList<HashMap<String, Object>>) result.get("app_moneyTrans");
                                if (app_moneyTrans!=null) {
                                    original = new String[app_moneyTrans.size()];
                                    actual = new String[app_moneyTrans.size()];
                                    for (int i = 0; i < app_moneyTrans.size(); i++) {
                                        original[i] = (String) app_moneyTrans.get(i).get("original");
                                        actual[i] = (String) app_moneyTrans.get(i).get("actual");
                                    }
                                }
                                if (app_exchange_type.equals("1")){
                                    Message msg=new Message();
                                    msg.what=0;
                                    myHandler.sendMessage(msg);
                                }else if (app_exchange_type.equals("4")){
                                    String real_name = result.get("app_exchange_name") + "";
                                    Message msg = new Message();
                                    msg.what = 4;
                                    msg.obj = real_name;
                                    myHandler.sendMessage(msg);
                                }
                            }
                        } else if((int) result.get("app_state") == 302){
                            String app_code = result.get("app_code")+"";
                            mWechat_public_number = (String) result.get("app_wechat");
                            mWechat_public_number_appid=(String)result.get("app_wechat_appid");
                            Message msg = Message.obtain();
                            msg.what = 2;
                            msg.obj = app_code;
                            myHandler.sendMessage(msg);
                        }else if((int)result.get("app_state") == 303){
                            Message msg =Message.obtain();
                            msg.what = 3;
                            String app_description = result.get("app_description")+"";
                            msg.obj = app_description;
                            myHandler.sendMessage(msg);
                        } else  if (((int) result.get("app_state") == 213)) {
                            String app_description = result.get("app_description") + "";
                            Message msg = Message.obtain();
                            msg.obj = app_description;
                            msg.what = 1;
                            myHandler.sendMessage(msg);
                        } else {
                            String description = result.get("app_description") + "";
                            String state = result.get("app_state")+"";
                            int stateCode = Integer.parseInt(state);
                            // States 203 and 205 wipe all preferences, then restore app_imei and
                            // the entry stored under the user's ID as key. For example, if
                            // app_my_ID held "42", the value under key "42" survives but app_my_ID
                            // itself does not. Login flags are then reset before login opens.
                            if (stateCode == 203 || stateCode == 205) {
                                String old_regist_imei = SPUtils.getString(mContext, "app_imei");
                                String old_my_ID = SPUtils.getString(mContext, "app_my_ID");
                                String old_login_userid = SPUtils.getString(mContext, old_my_ID);
                                SPUtils.clearData(mContext);
                                SPUtils.putBoolean(mContext, "ishaveloginded", false);
                                SPUtils.putBoolean(mContext, "isregister", true);
                                SPUtils.putString(mContext, "app_imei", old_regist_imei);
                                SPUtils.putString(mContext, old_my_ID, old_login_userid);
                                startActivity(new Intent(mContext,LoginActivity.class));
                            } else {
                                LogUtils.ErrorToast(mContext, description);
                            }
                            return 0;
                        }
                    }else{
                        LogUtils.ShowToast(mContext, "不好意思，服务器出了点问题！",Toast.LENGTH_LONG);
                    }
                    return 0;
                }


            });
        } catch (UnsupportedEncodingException e) {
            // If sendReq throws UnsupportedEncodingException, the stack trace is printed and no
            // callback runs.
            e.printStackTrace();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.cash_activity;
    }

    @Override
    public void initPresenter() {

    }
}
