/*
 * Moves an amount between the user's current balance and a safe-box balance. The current balance
 * comes from the launch intent extra "ledou", and the safe-box balance comes from stored
 * preferences under "app_lz_userE" ("app_lz_userD" holds the current one). The two tabs set
 * takeOut, which decides whether confirm sends a deposit (type 1) or a password-protected
 * withdrawal (type 2) through getData with request 329. A successful reply writes both new
 * balances to preferences and posts message 1 to MyHandler, which re-reads them into the two
 * labels.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.prinovik.util.NumericalFormatUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/*保险箱*/
public class SafeBoxActivity extends NewBaseActivity implements View.OnClickListener {

    private LinearLayout llBack;
    private TextView tvCurLedou;//当前乐豆数
    private TextView tvSafeboxLedou;//保险箱乐豆数
    private TextView tvPut;//存入
    private TextView tvTakeout;//取出
    private EditText etInput;//输入存入取出数量
    private TextView tvAllin;//全部
    private EditText etPwd;//交易密码
    private TextView tvForgotPwd;//忘记密码
    private TextView mSure;
    private LinearLayout mLl_putin;
    private LinearLayout mLl_takeout;
    private TextView mTv_putin_line;
    private TextView mTv_takeout_line;
    private RelativeLayout mRl_pwd_area;
    /**
     * Current balance as a decimal string, set from the launch intent and later replaced by the
     * stored "app_lz_userD" value in MyHandler case 1; the all button parses it with
     * Long.parseLong, so it must stay digits-only.
     */
    private String mLedou;

    @Override
    protected int getLayoutId() {
        // Layout inflated by the base activity before initView runs.
        return R.layout.activity_safe_box;
    }

    /**
     * Left empty; this screen calls NetworkManager directly instead of through a presenter.
     */
    @Override
    public void initPresenter() {

    }

    /**
     * Must run before initListener or any use of the view fields; otherwise those fields are still
     * null.
     */
    private void findViews() {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        tvCurLedou = (TextView) findViewById(R.id.tv_cur_ledou);
        tvSafeboxLedou = (TextView) findViewById(R.id.tv_safebox_ledou);
        tvPut = (TextView) findViewById(R.id.tv_put);
        tvTakeout = (TextView) findViewById(R.id.tv_takeout);
        etInput = (EditText) findViewById(R.id.et_input);
        tvAllin = (TextView) findViewById(R.id.tv_allin);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        tvForgotPwd = (TextView) findViewById(R.id.tv_forgot_pwd);
        mSure = (TextView) findViewById(R.id.tv_sure);
        mLl_putin = (LinearLayout) findViewById(R.id.ll_putin);
        mLl_takeout = (LinearLayout) findViewById(R.id.ll_takeout);
        mTv_putin_line = (TextView) findViewById(R.id.tv_putin_line);
        mTv_takeout_line = (TextView) findViewById(R.id.tv_takeout_line);
        mRl_pwd_area = (RelativeLayout) findViewById(R.id.rl_pwd_area);
    }
    /**
     * False selects deposit, which is also the state on launch; only the two tab clicks change it,
     * and the all button and confirm read it.
     */
    private boolean takeOut;
    @Override
    protected void initView() {
        findViews();
        SPUtils.getString(mContext, "app_lz_userD");
        SPUtils.getString(mContext, "app_lz_userE");
        // The launching intent must put "ledou" as a numeric string, because Long.parseLong
        // rejects null or non-numeric text and the activity would fail while building its view.
        mLedou = getIntent().getStringExtra("ledou");
        tvCurLedou.setText(NumericalFormatUtils.parseLong(Long.parseLong(mLedou)));
        // The safe-box figure comes from stored preferences rather than the intent, so the key
        // must already hold a numeric string.
        tvSafeboxLedou.setText(NumericalFormatUtils.parseLong(Long.parseLong(SPUtils.getString(mContext, "app_lz_userE"))));
        initListener();
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // At 16 characters the keyboard is hidden, since that is the longest password the
                // watcher accepts.
                if (s.toString().length() == 16) {
                    hideSoftInput(etPwd.getWindowToken());
                }
                // Lengths from 0 to 16 keep confirm clickable; anything longer disables it and
                // warns the user until the text is shortened.
                if (s.toString().length() >= 0 && s.toString().length() <= 16) {
                    mSure.setClickable(true);
                } else {
                    mSure.setClickable(false);
                    ToastUtils.show(mContext, "交易密码不规范");
                }
            }
        });
    }

    private void initListener() {
        llBack.setOnClickListener(this);
        tvAllin.setOnClickListener(this);
        tvForgotPwd.setOnClickListener(this);
        mSure.setOnClickListener(this);
        mLl_putin.setOnClickListener(this);
        mLl_takeout.setOnClickListener(this);
    }


    private Long mApp_my_userD;
    private Long mApp_my_userE;

    /**
     * Receives messages posted from the network callback: 1 for a completed transfer, 6 to send
     * the user to login, 7 to show a server error text. Returning false hands the message on to
     * the Handler's own handleMessage.
     */
    @SuppressLint("HandlerLeak")
    private Handler MyHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ToastUtils.show(mContext, msg.obj + "");
                    // getData writes both balances before posting this message, so re-reading them
                    // here shows the server's figures; updating mLedou keeps the deposit-side all
                    // button in step.
                    mLedou = SPUtils.getString(mContext, "app_lz_userD");
                    tvCurLedou.setText(NumericalFormatUtils.parseLong(Long.parseLong(SPUtils.getString(mContext, "app_lz_userD"))));
                    tvSafeboxLedou.setText(NumericalFormatUtils.parseLong(Long.parseLong(SPUtils.getString(mContext, "app_lz_userE"))));
                    break;
                case 6:
                    ToastUtils.show(mContext, msg.obj + "");
                    startActivity(new Intent(mContext, LoginActivity.class));
                    break;
                case 7:
                    ToastUtils.show(mContext, msg.obj + "");
                    break;
                default:
                    break;
            }
            return false;
        }
    }) {
    };

    private void refreshInputCur() {
        if (!takeOut) {
            String curLz = NumericalFormatUtils.parseLong(Long.parseLong(SPUtils.getString(mContext, "app_lz_userD")) - Long.parseLong(etInput.getText().toString()) * 10000);
            tvCurLedou.setText(curLz);
            String boxLz = NumericalFormatUtils.parseLong(Long.parseLong(SPUtils.getString(mContext, "app_lz_userE")) + Long.parseLong(etInput.getText().toString()) * 10000);
            tvSafeboxLedou.setText(boxLz);
            SPUtils.putString(mContext, "app_lz_userD", curLz);
            SPUtils.putString(mContext, "app_lz_userE", boxLz);
        } else {
            String curLz = NumericalFormatUtils.parseLong(Long.parseLong(SPUtils.getString(mContext, "app_lz_userD")) + Long.parseLong(etInput.getText().toString()) * 10000);
            tvCurLedou.setText(curLz);
            String boxLz = NumericalFormatUtils.parseLong(Long.parseLong(SPUtils.getString(mContext, "app_lz_userE")) - Long.parseLong(etInput.getText().toString()) * 10000);
            tvSafeboxLedou.setText(boxLz);
            SPUtils.putString(mContext, "app_lz_userD", curLz);
            SPUtils.putString(mContext, "app_lz_userE", boxLz);
        }
    }

    /**
     * Sends the request through NetworkManager with a listener. StartAction shows the wait dialog,
     * and FinishAction closes it before checking the response, so the dialog is dismissed on every
     * path that reaches FinishAction.
     */
    private void getData(final int requestType, HashMap<String, Object> reqMap) {
        //获取网络数据
        try {
            NetworkManager.getInstance().sendReqForLz(requestType, reqMap, this, new NetDataListener() {
                @Override
                public void StartAction() {
                    // 显示进度条
                    Global.showWaitDialog(mContext, true);
                }

                @Override
                public int FinishAction(int responseCode, int type, HashMap<String, Object> result, HashMap<String, Object> para) {
                    // 关闭进度条
                    Global.showWaitDialog(mContext, false);
                    // Code 0 means no usable response; type 1 in that case is reported as low
                    // storage, and nothing else is processed.
                    if (responseCode == 0) {
                        if (type == 1) {
                            ToastUtils.show(getApplicationContext(), "sd卡剩余空间不足，请及时清理", Toast.LENGTH_SHORT);
                        }
                        return 0;
                    }
                    if (result == null) {
                        ToastUtils.show(getApplicationContext(), "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
                        return 0;
                    }
                    // Only 200 carries a body. The nested "result" map must contain an integer
                    // "app_state", because the cast and unboxing need a non-null Integer.
                    if (responseCode == 200) {
                        // 获取返回状态
                        HashMap<String, Object> resultHashMap = (HashMap<String, Object>) result.get("result");
                        int app_state = (Integer) resultHashMap.get("app_state");

                        // State 100 is success. Only request 329 is handled here: the new balances
                        // are stored first and the message is posted afterwards, so the handler
                        // reads fresh values.
                        if (app_state == 100) {
                            // 获取操作说明
                            if (requestType == 329) {//保险箱存取
                                String app_description = "" + resultHashMap.get("app_description");
                                SPUtils.putString(mContext, "app_lz_userD", "" + resultHashMap.get("app_my_userD"));
                                SPUtils.putString(mContext, "app_lz_userE", "" + resultHashMap.get("app_my_userE"));
                                Message message = Message.obtain();
                                message.obj = app_description;
                                message.what = 1;
                                MyHandler.sendMessage(message);
                            }
                        } else {
                            // On a non-success state, the whole result map is stored through
                            // SPUtils.putHashMap, and the description is shown through message 7.
                            if (resultHashMap.containsKey("app_state")) {
                                SPUtils.putHashMap(mContext, resultHashMap);
                                // 记录用户操作的错误描述
                                String app_description = "" + resultHashMap.get("app_description");
                                Message message = Message.obtain();
                                message.obj = app_description;
                                message.what = 7;
                                MyHandler.sendMessage(message);
                            }
                        }


                    } else {
                        // Any other response code only shows a network warning, and the balances
                        // stay as they were.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back://返回
                finish();
                break;
            // The deposit tab hides the password area because the password is sent only with
            // withdrawals.
            case R.id.ll_putin://存入
                tvPut.setTextColor(getResources().getColor(R.color.app_red));
                mTv_putin_line.setVisibility(View.VISIBLE);
                mTv_takeout_line.setVisibility(View.INVISIBLE);
                tvTakeout.setTextColor(getResources().getColor(R.color.app_gray));
                mRl_pwd_area.setVisibility(View.GONE);
                takeOut = false;
                break;
            // The withdraw tab shows the password area, and confirm will then require a non-empty
            // password.
            case R.id.ll_takeout://取出
                mRl_pwd_area.setVisibility(View.VISIBLE);
                tvPut.setTextColor(getResources().getColor(R.color.app_gray));
                mTv_putin_line.setVisibility(View.INVISIBLE);
                mTv_takeout_line.setVisibility(View.VISIBLE);
                tvTakeout.setTextColor(getResources().getColor(R.color.app_red));
                takeOut = true;
                break;
            // Fills the input with the balance divided by 10000 using integer division, for
            // example 125000 becomes "12". Balances below 10000 leave the input unchanged.
            case R.id.tv_allin://全部
                if (takeOut) {
                    if (Long.parseLong(SPUtils.getString(mContext, "app_lz_userE")) >= 10000) {
                        etInput.setText(Long.parseLong(SPUtils.getString(mContext, "app_lz_userE")) / 10000 + "");
                    }
                } else {
                    // The deposit side uses the balance passed at launch, updated after each reply. The withdraw side uses
                    // the stored safe-box balance, which is refreshed after each reply.
                    if (Long.parseLong(mLedou) >= 10000) {
                        etInput.setText(Long.parseLong(mLedou) / 10000 + "");
                    }
                }

                break;
            case R.id.tv_forgot_pwd://忘记密码
                startActivity(new Intent(this, KLZTradingActivity.class));
                break;
            // Builds the request from the raw input text. app_coffer_type is 1 for deposit, and 2
            // for withdrawal plus app_coffer_safety with the password. Request type 329 matches
            // the success branch in getData.
            case R.id.tv_sure://确定
                String input = etInput.getText().toString();
                String pwd = etPwd.getText().toString();
                // Only emptiness is checked here; the text goes to the server as typed.
                if (input.length() == 0) {
                    ToastUtils.show(mContext, "请输入乐豆数量");
                    return;
                }
                HashMap<String, Object> m = new HashMap<String, Object>();
                m.put("app_coffer_values", input);
                if (takeOut) {
                    if (pwd.length() == 0) {
                        ToastUtils.show(mContext, "请输入交易密码");
                        return;
                    }
                    m.put("app_coffer_safety", pwd);
                    m.put("app_coffer_type", 2);
                } else {//存入
                    m.put("app_coffer_type", 1);
                }
                getData(329, m);
                break;
        }
    }
}
