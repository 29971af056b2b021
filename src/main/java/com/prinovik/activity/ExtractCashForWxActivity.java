/*
 * Lets the user pick a fixed withdrawal amount from a grid and submit it as a WeChat withdrawal
 * request. onCreate turns the intent's "original" and "actual" string arrays into integer amounts
 * and two label strings per tile, initView fills the grid from those labels, and onResume reloads
 * the balance from stored preferences. A grid tap passes the first-withdrawal and balance checks
 * in onItemClick, then showPopLayout asks for confirmation and getData sends request type 123 with
 * the chosen amount. A success reply is handed to myHandler, which shows the server's description,
 * opens ExtractRecordActivity and closes this screen.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.R;
import com.prinovik.adapter.CashAdapter;
import com.prinovik.entity.CashItem;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.ToastUtils;
import com.zfancy.widget.CustomDialog;
import com.zfancy.widget.MultiLineRadioGroup;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExtractCashForWxActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
    // 定义声明
    private static final String TAG = "ExtractCashForWxActivity";
    private GridView mGvCash;
    private List<CashItem> mList;
    private CashAdapter cashAdapter;
    private PopupWindow popupWindow;
    private Button btn_sure;
    private MultiLineRadioGroup group;

    private Context context = this;
    /**
     * Balance in yuan. setValue sets it to 0 while the stored balance is "" or "0", so then every
     * amount is refused as insufficient.
     */
    private float money = 0;
    /**
     * Index of the last tapped tile, -1 until the first tap; showPopLayout reads arr_money at this
     * index when the request is confirmed, so onItemClick must set it before the dialog appears.
     */
    private int sPosition = -1;
    private String account;
    private String name;
    private TextView tv_account, tv_propty;
    /**
     * Whole-yuan amounts parsed from "original", index-aligned with the grid tiles; used both for
     * the balance check and as the app_exchange_money request value.
     */
    private int[] arr_money;
    private String[] mListMoney1, mListMoney2;
    private String[] original;
    private String[] actual;
    /**
     * Count read from the "times" extra, 0 when absent; while it is below 1, the first tile only
     * shows the first-withdrawal notice instead of starting a request.
     */
    private int times;


    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                String note = msg.obj + "";
                LogUtils.ShowToast(context, note, Toast.LENGTH_SHORT);
                // 跳转到提现记录页
                startActivity(new Intent(context, ExtractRecordActivity.class));
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.extract_wx_cash);
        this.name = this.getIntent().getStringExtra("name");
        this.times = this.getIntent().getIntExtra("times", 0);
        original = this.getIntent().getStringArrayExtra("original");
        actual = this.getIntent().getStringArrayExtra("actual");
        // All three arrays are sized from original and actual is read at the same index, so actual
        // must hold at least as many entries as original. Integer.parseInt throws on any amount
        // that is not a plain integer string; "10" becomes 10 with the label "10元".
        arr_money = new int[original.length];
        mListMoney1 = new String[original.length];
        mListMoney2 = new String[original.length];
        for (int i = 0; i < original.length; i++) {
            arr_money[i] = Integer.parseInt(original[i]);
            mListMoney1[i] = original[i] + "元";
            mListMoney2[i] = "实际到账" + actual[i] + "元";
        }
        // initView reads the label arrays, so they must be filled before it runs.
        initView();
        initEvent();
    }


    private void initEvent() {
        this.setTitleContent(true, false, "申请提现");
        getLeftButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        this.mList = new ArrayList<CashItem>();
        tv_account = (TextView) findViewById(R.id.tv_account);
        tv_propty = (TextView) findViewById(R.id.tv_property);
        mGvCash = (GridView) findViewById(R.id.gv_cash);
        cashAdapter = new CashAdapter(context, mList);
        // Exactly six tiles are built from indices 0 to 5, so the intent arrays need at least six
        // entries; any entries past the sixth are parsed but never shown.
        for (int i = 0; i < 6; i++) {
            CashItem item = new CashItem();
            item.setMoney1(mListMoney1[i]);
            item.setMoney2(mListMoney2[i]);
            mList.add(item);
        }
        mGvCash.setAdapter(cashAdapter);
        mGvCash.setOnItemClickListener(this);
    }


    /***
     * 获取网络数据
     *****/
    private void getData(int msType, HashMap<String, Object> map) {
        // FinishAction sorts the outcome: errorno 0 is a local failure (state 1 means low
        // storage), 200 with app_state 100 is success, 203 or 205 sends the user to login, and any
        // other state shows the server's description. The listener returns 0 on every path.
        try {
            NetworkManager.getInstance().sendReq(msType, map, this,
                    new NetDataListener() {

                        @Override
                        public void StartAction() {
                            Global.showWaitDialog(
                                    ExtractCashForWxActivity.this, true);
                        }

                        @Override
                        public int FinishAction(int errorno, int state,
                                                HashMap<String, Object> retmap,
                                                HashMap<String, Object> map) {
                            Global.showWaitDialog(ExtractCashForWxActivity.this,
                                    false);
                            if (errorno == 0) {
                                if (state == 1) {
                                    LogUtils.ShowToast(context,
                                            "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                                } else {
                                    LogUtils.ShowToast(context,
                                            "网络不给力, 请稍候重试!", Toast.LENGTH_LONG);
                                }
                                return 0;
                            }
                            if (retmap == null) {
                                LogUtils.ShowToast(context, "网络不给力, 请稍候重试", Toast.LENGTH_LONG);
                                return 0;
                            }
                            if (errorno == 200) {// 正常请求
                                // The reply's "result" entry is taken as a map and its app_state
                                // cast to Integer, so a reply whose app_state arrives as another
                                // type throws here.
                                HashMap<String, Object> result = (HashMap<String, Object>) retmap
                                        .get("result");
                                if (result.containsKey("app_state")) {
                                    int appState = (Integer) result.get("app_state");
                                    if (appState == 100) {
                                        switch (msType) {
                                            case 123:// 申请提现
                                                String note = result.get(
                                                        "app_description") + "";
                                                // Success is forwarded to myHandler rather than
                                                // acted on here, so the toast and activity switch
                                                // run from the main thread's message queue.
                                                Message msg = new Message();
                                                msg.what = 0;
                                                msg.obj = note;
                                                myHandler.sendMessage(msg);
                                                break;
                                            default:
                                                break;
                                        }
                                    } else {
                                        if (result.containsKey("app_state")) {
                                            // The whole result map is saved to preferences before
                                            // the state is examined, so whatever values it carries
                                            // are stored even for a non-success state.
                                            SPUtils.putHashMap(context, result);
                                            String info = result
                                                    .get("app_description")
                                                    + "";
                                            int state2 = Integer.parseInt(result
                                                    .get("app_state") + "");
                                            switch (state2) {
                                                // Both codes clear the stored data, close this
                                                // screen and open LoginActivity; returning here
                                                // skips the error toast below.
                                                case 203:// token过期
                                                case 205:
                                                    SPUtils.clearData(context);
                                                    finish();
                                                    startActivity(new Intent(
                                                            context,
                                                            LoginActivity.class));
                                                    return 0;
                                            }
                                            LogUtils.ErrorToast(context, info);

                                        }
                                    }

                                } else {
                                    return 0;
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

    @Override
    public void onResume() {
        super.onResume();
        setValue();
    }

    /**
     * Balance is read from the "app_my_userG" preference and divided by 100 to give yuan, e.g.
     * "1250" gives 12.5; "" or "0" leave it at 0. Running on every onResume picks up a value
     * written by another screen, such as the one ExtractRecordActivity stores after a deletion.
     */
    private void setValue() {
        tv_account.setText(this.name);
        String userG = SPUtils.getString(context, "app_my_userG");
        float balance = 0;
        if (!userG.equals("") && !userG.equals("0")) {
            balance = Float.parseFloat(userG) / 100;
        }
        money = balance;
        tv_propty.setText("账户资产：" + balance + "元");
    }

    // 弹出确认金额的框
    private void showPopLayout() {
        // The builder's positive slot carries the cancel label and only dismisses; the negative
        // slot carries the confirm label and sends the request.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("提现需要1-2个工作日 \n请在微信领取提现红包 \n（24小时有效）");
        builder.setPositiveButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 申请提现，成功跳转到提现记录页
                        dialog.dismiss();
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        // sPosition was set by the tap that opened this dialog; the amount goes as
                        // an int of whole yuan and the exchange type as the fixed string "4", sent
                        // as request type 123.
                        map.put("app_exchange_money", arr_money[sPosition]);
                        map.put("app_exchange_type", "4");
                        getData(123, map);

                    }
                });
        builder.create().show();
    }



    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Index is stored before any check, so showPopLayout can later read the matching amount.
        sPosition = position;
        // A user with no prior withdrawal (times below 1) gets only a notice on the first tile,
        // which submits nothing; every other tile goes to the balance check.
        if (times < 1 && position == 0) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setMessage("首次提现10元起\n第二次就可以提现5元哦");
            builder.setNegativeButton("知道了",
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
            builder.create().show();
        } else {
            // 余额不足弹出提示
            if (position >= 0) {
                // Compares the float yuan balance with the integer amount; a balance of 8.5
                // against a 10-yuan tile shows the insufficient-balance toast and no dialog.
                if (money < arr_money[position]) {
                    ToastUtils.show(context, "余额不足");
                } else {
                    if (sPosition >= 0) {
                        showPopLayout();
                    } else {
                        LogUtils.ShowToast(context, "请选择金额", Toast.LENGTH_SHORT);
                    }
                }
            }
        }
    }

}
