/*
 * Lets the user convert their lebi balance into one of six fixed ledou amounts, protected by a
 * trading password. initView reads the balances and the exchange ratio from the launching Intent
 * and wires up the views. Myclick keeps the six checkboxes mutually exclusive and styles the
 * chosen one. The confirm button's onClick turns the checked box into an amount, checks the
 * password and balance, and calls getData with request type 50. The network callback saves
 * returned values through SPUtils and passes results to mHandler as Messages, which update the
 * view, show toasts and close the screen.
 */
package com.prinovik.lucky;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.R;
import com.prinovik.activity.KLZTradingActivity;
import com.prinovik.activity.LoginActivity;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.SPUtils;
import com.prinovik.util.TextUtil;
import com.prinovik.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * Screen for the exchange; it handles its own clicks for the forgot-password link and the confirm
 * button through onClick below.
 */
public class LuckyExchangeActivity extends NewBaseActivity implements View.OnClickListener {
    /**
     * Each LinearLayout is the background container for the checkbox with the same index; Myclick
     * swaps its drawable between the normal and pressed look.
     */
    private LinearLayout mLeDouOne;
    private LinearLayout mLeDouTwo;
    private LinearLayout mLeDouThree;
    private LinearLayout mLeDouFour;
    private LinearLayout mLeDouFive;
    private LinearLayout mLeDouSix;
    /**
     * The six amount choices; onClick reads them in order 1 to 6 and maps them to 3, 5, 10, 20,
     * 100 and 500.
     */
    private CheckBox mLeDou1;
    private CheckBox mLeDou2;
    private CheckBox mLeDou3;
    private CheckBox mLeDou4;
    private CheckBox mLeDou5;
    private CheckBox mLeDou6;
    private FrameLayout mFl1;
    private FrameLayout mFl2;
    private FrameLayout mFl3;
    private FrameLayout mFl4;
    private FrameLayout mFl5;
    private FrameLayout mFl6;
    private LinearLayout mBack;
    private TextView mTitle;
    private TextView tv_lebi;
    private TextView tv_ledou;
    /**
     * Trading password input; its length must be 6 to 16 characters for the confirm button to
     * proceed.
     */
    private EditText mLzPwd;
    private TextView mTv_forgot;
    private Button mBtn_ok;
    /**
     * Single reused Toast so a new message replaces the one on screen instead of queuing behind
     * it.
     */
    private Toast mToast;
    /**
     * Ledou and lebi balances as strings from the launching Intent; mLebi is also parsed as an int
     * during the balance check in onClick.
     */
    private String mLedou;
    private String mLebi;
    /**
     * Latest app_my_userG value returned by a successful exchange, also saved under app_lz_userG.
     */
    private String mApp_my_userG;
    /**
     * Exchange ratio from the Intent; it defaults to 0 when the extra is absent.
     */
    private int mLedoubili;

    /**
     * Activity reference used for SharedPreferences writes, toasts and inflating the popup from
     * inner classes.
     */
    private Context context = this;
    private static final String TAG = LuckyExchangeActivity.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.lucky_exchange_layout;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // The extras must be set by whoever starts this screen; a missing string extra leaves the
        // field null.
        mLedou = getIntent().getStringExtra("ledou");
        mLebi = getIntent().getStringExtra("lebi");
        mLedoubili = getIntent().getIntExtra("ledoubili", 0);

        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("兑换乐豆");
        TextView mtv_exchange_scale = (TextView) findViewById(R.id.tv_exchange_scale);
        // The ratio label puts 10 on the left and the Intent value on the right; for example
        // ledoubili 8 reads 10:8, and a missing extra reads 10:0.
        mtv_exchange_scale.setText("当前兑换比例10:" + mLedoubili);


        mBack = (LinearLayout) findViewById(R.id.ln_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_lebi = (TextView) findViewById(R.id.tv_lebi);
        // Both balances are shown through Global.getFormatValueStr rather than as raw Intent
        // strings.
        tv_lebi.setText(Global.getFormatValueStr(mLebi));

        mTv_forgot = (TextView) findViewById(R.id.tv_forgot);
        mTv_forgot.setOnClickListener(this);
        tv_ledou = (TextView) findViewById(R.id.tv_ledou);
        tv_ledou.setText(Global.getFormatValueStr(mLedou));


        mLeDouOne = (LinearLayout) findViewById(R.id.et_ledou1);
        mLeDouTwo = (LinearLayout) findViewById(R.id.et_ledou2);
        mLeDouThree = (LinearLayout) findViewById(R.id.et_ledou3);
        mLeDouFour = (LinearLayout) findViewById(R.id.et_ledou4);
        mLeDouFive = (LinearLayout) findViewById(R.id.et_ledou5);
        mLeDouSix = (LinearLayout) findViewById(R.id.et_ledou6);

        mLeDou1 = (CheckBox) findViewById(R.id.ledou1);
        mLeDou2 = (CheckBox) findViewById(R.id.ledou2);
        mLeDou3 = (CheckBox) findViewById(R.id.ledou3);
        mLeDou4 = (CheckBox) findViewById(R.id.ledou4);
        mLeDou5 = (CheckBox) findViewById(R.id.ledou5);
        mLeDou6 = (CheckBox) findViewById(R.id.ledou6);
        mLzPwd = (EditText) findViewById(R.id.et_lz_pwd);
        mBtn_ok = (Button) findViewById(R.id.btn_ok);
        mBtn_ok.setOnClickListener(this);
        mFl1 = (FrameLayout) findViewById(R.id.fl1);
        mFl2 = (FrameLayout) findViewById(R.id.fl2);
        mFl3 = (FrameLayout) findViewById(R.id.fl3);
        mFl4 = (FrameLayout) findViewById(R.id.fl4);
        mFl5 = (FrameLayout) findViewById(R.id.fl5);
        mFl6 = (FrameLayout) findViewById(R.id.fl6);
        // Turns confirm-button clickability on or off as the password length changes, so a clearly
        // wrong length cannot submit.
        mLzPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // When the text becomes empty, this guard skips both branches, so the button keeps
                // whatever clickability it had last.
                if (!TextUtil.isEmpty(editable.toString())) {
                    // Lengths 6 to 16 inclusive enable the button; for example 5 or 17 characters
                    // disable it. onClick checks the same range again before sending.
                    if (editable.toString().length() >= 6 && editable.toString().length() <= 16) {
                        mBtn_ok.setClickable(true);

                    } else {

                        mBtn_ok.setClickable(false);

                    }

                }
            }
        });

    }


    /**
     * Click handler switched on the view id. Each checkbox case makes the six boxes behave like a
     * radio group: checking one clears and restyles the other five, and unchecking it only
     * restyles itself.
     */
    public void Myclick(View view) {

        switch (view.getId()) {
            case R.id.ledou1:
                // The checkbox has already toggled by the time this runs, so isChecked reports the
                // new state.
                if (mLeDou1.isChecked()) {
                    mLeDouTwo.setBackgroundResource(R.drawable.exchangeledou_nornal);
                    mLeDou2.setTextColor(getResources().getColor(R.color.app_gray));
                    mLeDou2.setChecked(false);
                    mLeDouThree.setBackgroundResource(R.drawable.exchangeledou_nornal);
                    mLeDou3.setTextColor(getResources().getColor(R.color.app_gray));
                    mLeDou3.setChecked(false);
                    mLeDouFour.setBackgroundResource(R.drawable.exchangeledou_nornal);
                    mLeDou4.setTextColor(getResources().getColor(R.color.app_gray));
                    mLeDou4.setChecked(false);
                    mLeDouFive.setBackgroundResource(R.drawable.exchangeledou_nornal);
                    mLeDou5.setTextColor(getResources().getColor(R.color.app_gray));
                    mLeDou5.setChecked(false);
                    mLeDouSix.setBackgroundResource(R.drawable.exchangeledou_nornal);
                    mLeDou6.setTextColor(getResources().getColor(R.color.app_gray));
                    // Calling setChecked(false) in code does not fire click handlers, so clearing
                    // the others does not re-enter this method.
                    mLeDou6.setChecked(false);


                    // The selected box gets the pressed background and red text after the others
                    // are reset, so it is always the only highlighted one.
                    mLeDouOne.setBackgroundResource(R.drawable.exchangeledou_pressed1);
                    mLeDou1.setTextColor(getResources().getColor(R.color.app_red));

                } else {

                    // Unchecking the current box leaves all six unchecked; onClick then reports
                    // that no amount was chosen.
                    mLeDouOne.setBackgroundResource(R.drawable.exchangeledou_nornal);
                    mLeDou1.setTextColor(getResources().getColor(R.color.app_gray));

                }


                break;
            case R.id.ledou2:
                if (mLeDou2.isChecked()) {
                    mLeDouOne.setBackgroundResource(R.drawable.exchangeledou_nornal);
                    mLeDou1.setTextColor(getResources().getColor(R.color.app_gray));
                    mLeDou1.setChecked(false);
                    mLeDouThree.setBackgroundResource(R.drawable.exchangeledou_nornal);
                    mLeDou3.setTextColor(getResources().getColor(R.color.app_gray));
                    mLeDou3.setChecked(false);
                    mLeDouFour.setBackgroundResource(R.drawable.exchangeledou_nornal);
                    mLeDou4.setTextColor(getResources().getColor(R.color.app_gray));
                    mLeDou4.setChecked(false);
                    mLeDouFive.setBackgroundResource(R.drawable.exchangeledou_nornal);
                    mLeDou5.setTextColor(getResources().getColor(R.color.app_gray));
                    mLeDou5.setChecked(false);
                    mLeDouSix.setBackgroundResource(R.drawable.exchangeledou_nornal);
                    mLeDou6.setTextColor(getResources().getColor(R.color.app_gray));
                    mLeDou6.setChecked(false);

                    mLeDouTwo.setBackgroundResource(R.drawable.exchangeledou_pressed1);
                    mLeDou2.setTextColor(getResources().getColor(R.color.app_red));


                } else {
                    mLeDouTwo.setBackgroundResource(R.drawable.exchangeledou_nornal);
                    mLeDou2.setTextColor(getResources().getColor(R.color.app_gray));


                }
                break;
            case R.id.ledou3:
                if (mLeDou3.isChecked()) {

                    mLeDouOne.setBackgroundResource(R.drawable.exchangeledou_nornal);
                    mLeDou1.setTextColor(getResources().getColor(R.color.app_gray));
                    mLeDou1.setChecked(false);
                    mLeDouTwo.setBackgroundResource(R.drawable.exchangeledou_nornal);
                    mLeDou2.setTextColor(getResources().getColor(R.color.app_gray));
                    mLeDou2.setChecked(false);

                    mLeDouFour.setBackgroundResource(R.drawable.exchangeledou_nornal);
                    mLeDou4.setTextColor(getResources().getColor(R.color.app_gray));
                    mLeDou4.setChecked(false);
                    mLeDouFive.setBackgroundResource(R.drawable.exchangeledou_nornal);
                    mLeDou5.setTextColor(getResources().getColor(R.color.app_gray));
                    mLeDou5.setChecked(false);
                    mLeDouSix.setBackgroundResource(R.drawable.exchangeledou_nornal);
                    mLeDou6.setTextColor(getResources().getColor(R.color.app_gray));
                    mLeDou6.setChecked(false);

                    mLeDouThree.setBackgroundResource(R.drawable.exchangeledou_pressed1);
                    mLeDou3.setTextColor(getResources().getColor(R.color.app_red));

                } else {

                    mLeDouThree.setBackgroundResource(R.drawable.exchangeledou_nornal);
                    mLeDou3.setTextColor(getResources().getColor(R.color.app_gray));

                }
                break;
            case R.id.ledou4:
                if (mLeDou4.isChecked()) {
                    mLeDouOne.setBackgroundResource(R.drawable.exchangeledou_nornal);
                    mLeDou1.setTextColor(Color.rgb(99, 97, 96));
                    mLeDou1.setChecked(false);
                    mLeDouTwo.setBackgroundResource(R.drawable.exchangeledou_nornal);
                    mLeDou2.setTextColor(getResources().getColor(R.color.app_gray));
                    mLeDou2.setChecked(false);


                    mLeDouThree.setBackgroundResource(R.drawable.exchangeledou_nornal);
                    mLeDou3.setTextColor(getResources().getColor(R.color.app_gray));
                    mLeDou3.setChecked(false);
                    mLeDouFive.setBackgroundResource(R.drawable.exchangeledou_nornal);
                    mLeDou5.setTextColor(getResources().getColor(R.color.app_gray));
                    mLeDou5.setChecked(false);
                    mLeDouSix.setBackgroundResource(R.drawable.exchangeledou_nornal);
                    mLeDou6.setTextColor(getResources().getColor(R.color.app_gray));
                    mLeDou6.setChecked(false);

                    mLeDouFour.setBackgroundResource(R.drawable.exchangeledou_pressed1);
                    mLeDou4.setTextColor(getResources().getColor(R.color.app_red));

                } else {
                    mLeDouFour.setBackgroundResource(R.drawable.exchangeledou_nornal);
                    mLeDou4.setTextColor(getResources().getColor(R.color.app_gray));
                }
                break;
            case R.id.ledou5:
                if (mLeDou5.isChecked()) {

                    mLeDouOne.setBackgroundResource(R.drawable.exchangeledou_nornal);
                    mLeDou1.setTextColor(getResources().getColor(R.color.app_gray));
                    mLeDou1.setChecked(false);

                    mLeDouTwo.setBackgroundResource(R.drawable.exchangeledou_nornal);
                    mLeDou2.setTextColor(getResources().getColor(R.color.app_gray));
                    mLeDou2.setChecked(false);

                    mLeDouThree.setBackgroundResource(R.drawable.exchangeledou_nornal);
                    mLeDou3.setTextColor(getResources().getColor(R.color.app_gray));
                    mLeDou3.setChecked(false);


                    mLeDouFour.setBackgroundResource(R.drawable.exchangeledou_nornal);
                    mLeDou4.setTextColor(getResources().getColor(R.color.app_gray));
                    mLeDou4.setChecked(false);


                    mLeDouSix.setBackgroundResource(R.drawable.exchangeledou_nornal);
                    mLeDou6.setTextColor(getResources().getColor(R.color.app_gray));
                    mLeDou6.setChecked(false);


                    mLeDouFive.setBackgroundResource(R.drawable.exchangeledou_pressed1);
                    mLeDou5.setTextColor(getResources().getColor(R.color.app_red));


                } else {
                    mLeDouFive.setBackgroundResource(R.drawable.exchangeledou_nornal);
                    mLeDou5.setTextColor(getResources().getColor(R.color.app_gray));
                }
                break;
            case R.id.ledou6:
                if (mLeDou6.isChecked()) {
                    mLeDouOne.setBackgroundResource(R.drawable.exchangeledou_nornal);
                    mLeDou1.setTextColor(getResources().getColor(R.color.app_gray));
                    mLeDou1.setChecked(false);


                    mLeDouTwo.setBackgroundResource(R.drawable.exchangeledou_nornal);
                    mLeDou2.setTextColor(getResources().getColor(R.color.app_gray));
                    mLeDou2.setChecked(false);
                    mLeDouThree.setBackgroundResource(R.drawable.exchangeledou_nornal);
                    mLeDou3.setTextColor(getResources().getColor(R.color.app_gray));
                    mLeDou3.setChecked(false);

                    mLeDouFour.setBackgroundResource(R.drawable.exchangeledou_nornal);
                    mLeDou4.setTextColor(getResources().getColor(R.color.app_gray));
                    mLeDou4.setChecked(false);
                    mLeDouFive.setBackgroundResource(R.drawable.exchangeledou_nornal);
                    mLeDou5.setTextColor(getResources().getColor(R.color.app_gray));
                    mLeDou5.setChecked(false);

                    mLeDouSix.setBackgroundResource(R.drawable.exchangeledou_pressed1);
                    mLeDou6.setTextColor(getResources().getColor(R.color.app_red));

                    // In this case the break sits inside each branch rather than after the if,
                    // with the same effect as the other cases.
                    break;
                } else {
                    mLeDouSix.setBackgroundResource(R.drawable.exchangeledou_nornal);
                    mLeDou6.setTextColor(getResources().getColor(R.color.app_gray));

                    break;
                }
            // For the exchange view, hides the soft keyboard tied to the window. Control then
            // falls into default, which only breaks.
            case R.id.exchange:
                InputMethodManager manager = ((InputMethodManager) this
                        .getSystemService(Context.INPUT_METHOD_SERVICE));
                if (manager != null)
                    manager.hideSoftInputFromWindow(
                            this.getWindow().getDecorView()
                                    .getWindowToken(), 0);
            default:
                break;
        }
    }


    /**
     * Creates the Toast on the first call and reuses it later by changing its text and duration,
     * so rapid errors replace each other.
     */
    public void showToast(Context context, String text, int duration) {
        if (mToast == null) {
            mToast = Toast.makeText(context, text, duration);
        } else {
            mToast.setText(text);
            mToast.setDuration(duration);
        }
        mToast.show();
    }


    /**
     * Sends a request of type msType with params through NetworkManager.sendReqForLz. The listener
     * turns the reply into toasts, saved preferences, or a Message for mHandler. Only type 50 can
     * reach the success branch.
     */
    private void getData(int msType, HashMap<String, Object> params) {
        try {
            // The listener's FinishAction receives the HTTP-like status, an error type, the parsed
            // response map and the original params. Its return value is always 0.
            NetworkManager.getInstance().sendReqForLz(msType, params, this, new NetDataListener() {
                @SuppressLint("NewApi")
                public int FinishAction(int statusCode, int errorType, HashMap<String, Object> response, HashMap<String, Object> params) {
                    // A statusCode of 0 means the request failed before any reply. errorType == 1
                    // selects the low-storage message instead of the network one.
                    if (statusCode == 0) {
                        if (errorType == 1) {
                            showToast(getApplicationContext(), "sd卡剩余空间不足，请及时清理", Toast.LENGTH_SHORT);
                        } else {
                            showToast(getApplicationContext(), "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
                        }
                        return 0;
                    }
                    // A missing response body is reported like a network failure and stops here
                    // before any map access.
                    if (response == null) {
                        showToast(getApplicationContext(), "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
                        return 0;
                    }
                    // For a 200 reply, the payload is read from the result entry of the response
                    // map as a nested HashMap.
                    if (statusCode == 200) {
                        HashMap<String, Object> result = (HashMap<String, Object>) response.get("result");
                        // app_state 107 means the session is no longer valid: the user is sent to
                        // LoginActivity and this screen closes.
                        if (result.containsKey("app_state") && ((Integer) result.get("app_state")).intValue() == 107) {
                            showToast(getApplicationContext(), "网络超时, 强制退出", Toast.LENGTH_SHORT);
                            Intent i = new Intent(LuckyExchangeActivity.this, LoginActivity.class);
                            startActivity(i);
                            finish();
                        } else if (result.containsKey("app_state") && ((Integer) result.get("app_state")).intValue() == 100 && msType == 50) {
                            if (result.containsKey("app_my_userD")) {
                                // app_my_userD is stored only when it is present, under the
                                // app_lz_userD key.
                                SPUtils.putString(context, "app_lz_userD", "" + result.get("app_my_userD"));
                            }
                            // String concatenation turns a missing app_my_userG into the text
                            // null, which is then stored and shown.
                            mApp_my_userG = "" + result.get("app_my_userG");
                            SPUtils.putString(context, "app_lz_userG", mApp_my_userG);
                            Log.e(TAG, "FinishAction: " + mApp_my_userG);
                            // Success is handed to mHandler with what 1 and the new value, which
                            // handleMessage shows as the lebi balance before closing.
                            Message message = new Message();
                            message.what = 1;
                            message.obj = mApp_my_userG;
                            mHandler.sendMessage(message);
                        } else {
                            // Any other state passes the server description to mHandler with what
                            // 10 so it can be shown or replaced by a fixed message.
                            String app_description = "" + result.get("app_description");
                            Message message = new Message();
                            message.what = 10;
                            message.obj = app_description;
                            mHandler.sendMessage(message);
                        }
                    } else {
                        showToast(getApplicationContext(), "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
                    }
                    return 0;
                }

                @Override
                public void StartAction() {
                }
            });
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Receives the outcome Messages from getData's callback and does the view updates, toasts and
     * finishing.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The what codes: 1 is a successful exchange carrying the new lebi value, 10 is a
            // server description to display, and 100 closes the screen.
            switch (msg.what) {
                case 1:
                    // The balance label is updated and then the activity finishes, so the new
                    // value is visible only until the screen closes.
                    tv_lebi.setText(Global.getFormatValueStr(msg.obj + ""));
                    ToastUtils.show(context, "兑换成功", Toast.LENGTH_LONG);
                    finish();
                    break;
                case 10:
                    // Two specific server descriptions are both replaced by the same
                    // login-password-error toast. Any other description is shown unchanged.
                    if ((msg.obj).equals("亲，您还没有输入交易密码！")) {
                        showToast(getApplicationContext(), "快乐赚登录密码错误！", Toast.LENGTH_SHORT);
                    } else if ((msg.obj).equals("亲，您输入登录密码错误！")) {
                        showToast(getApplicationContext(), "快乐赚登录密码错误！", Toast.LENGTH_SHORT);
                    } else {
                        showToast(getApplicationContext(), "" + msg.obj, Toast.LENGTH_SHORT);
                    }
                    break;
                // Code 100 calls onDestroy directly and then finish.
                case 100:
                    onDestroy();
                    finish();
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Shows modelcontent in a centered focusable popup and dims the activity window while it is
     * open. Tapping the text or outside the popup dismisses it, and the dismiss listener restores
     * full opacity.
     */
    private void PopupwindowShow(String modelcontent) {
        View contentView = View.inflate(context, R.layout.delete_model_pop,
                null);
        // Passing true as the focusable flag lets the popup take key and touch focus ahead of the
        // activity.
        final PopupWindow deleteModelPop = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView iv_deleteModel = (TextView) contentView
                .findViewById(R.id.delete_model);
        iv_deleteModel.setText(modelcontent);

        iv_deleteModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteModelPop.dismiss();

            }
        });

        // Dims the window to half opacity; the dismiss listener below sets it back to 1.
        backgroundAlpha(0.5f);
        // A non-null background together with setOutsideTouchable lets a tap outside the popup
        // dismiss it.
        deleteModelPop.setBackgroundDrawable(new BitmapDrawable());
        deleteModelPop.setOutsideTouchable(true);
        deleteModelPop.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        // The same popup is shown twice: first centered over the window, then anchored below its
        // own content view.
        deleteModelPop.showAsDropDown(contentView);
        // The listener is set after showing, so any dismissal restores the window alpha to 1.
        deleteModelPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Sets the activity window's alpha attribute; 0.5 dims the screen behind a popup and 1
     * restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }


    /**
     * Handles the forgot-password link and the confirm button; the back button has its own
     * listener in initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens KLZTradingActivity without closing this screen, so returning goes back to the
            // exchange form.
            case R.id.tv_forgot:
                //忘记密码
                startActivity(new Intent(LuckyExchangeActivity.this, KLZTradingActivity.class));
                break;
            case R.id.btn_ok:
                // Empty string means no amount is chosen. The chain below picks the first checked
                // box, and Myclick's exclusivity means there is at most one.
                String mExchange = "";
                if (mLeDou1.isChecked()) {
                    mExchange = "3";
                } else if (mLeDou2.isChecked()) {
                    mExchange = "5";
                } else if (mLeDou3.isChecked()) {
                    mExchange = "10";
                } else if (mLeDou4.isChecked()) {
                    mExchange = "20";
                } else if (mLeDou5.isChecked()) {
                    mExchange = "100";
                } else if (mLeDou6.isChecked()) {
                    mExchange = "500";

                }

                // Checks run in order: an amount must be chosen, then a password must be present,
                // then its length, then the balance. Each failure shows a message and sends
                // nothing.
                if (mExchange.equals("")) {

                    ToastUtils.show(LuckyExchangeActivity.this, "请选择要兑换的乐豆数额！");
                } else {

                    // This empty check comes before the length check so an empty field gets its
                    // own message.
                    if (TextUtil.isEmpty(mLzPwd.getText().toString())) {
                        ToastUtils.show(context, "交易密码不能为空！");
                        return;
                    }
                    // Same 6 to 16 inclusive range as the TextWatcher, checked here because the
                    // button can stay clickable after the field is cleared.
                    if (mLzPwd.getText().toString().length() < 6 || mLzPwd.getText().toString().length() > 16) {
                        ToastUtils.show(context, "交易密码不规范！");
                        return;
                    }

                    // The chosen amount is multiplied by 10000 and compared with the lebi balance.
                    // For example, choosing 10 needs 100000, so a balance of 80000 shows the popup
                    // and sends nothing.
                    if (Integer.parseInt(mExchange) * 10000 > Integer.parseInt(mLebi)) {
                        PopupwindowShow("乐币不足，请重新选择");
                        return;
                    }


                    // Hides the soft keyboard before sending so the result toasts are not covered.
                    InputMethodManager manager = ((InputMethodManager) this
                            .getSystemService(Context.INPUT_METHOD_SERVICE));
                    if (manager != null)
                        manager.hideSoftInputFromWindow(
                                this.getWindow().getDecorView()
                                        .getWindowToken(), 0);
                    // Request body: app_exchangeG is the amount as a string and app_safety is the
                    // trimmed password.
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("app_exchangeG", mExchange);
                    params.put("app_safety", mLzPwd.getText().toString().trim());
                    // Type 50 must match the msType check in getData's callback for the success
                    // branch to run.
                    getData(50, params);
                }

                break;
            default:
                break;
        }
    }
}
