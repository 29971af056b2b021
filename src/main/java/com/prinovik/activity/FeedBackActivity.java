/*
 * Collects a feedback message and a contact string, checks both, and sends them as request type 81
 * through NetworkManager. The network callback reads a nested status map and, on status 100, posts
 * message 0 to mHandler. The handler then shows a thank-you toast and finishes the activity two
 * seconds later. The dialog field is created by startProgressDialog just before the request and
 * dismissed when the response arrives. The activity adds itself to Global.activityList when
 * resumed and removes itself in onDestroy.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.zfancy.widget.MyProgressDialog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class FeedBackActivity extends NewBaseActivity  {
    private LinearLayout mBack;
    private TextView mHelp;
    private Button mSubmit;
    private EditText mFeedBackEt;
    private EditText mFeedNum;

    /**
     * Closing happens in two steps. Message 0 shows the toast and queues message 1 for 2000 ms
     * later, and message 1 finishes the activity, so the toast is visible before the screen
     * closes. Message 0 is only posted after submit has created dialog, so dismiss has an object
     * to act on.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dialog.dismiss();
                    ToastUtils.show(context,"感谢您的反馈，我们将及时处理！");
                    mHandler.sendEmptyMessageDelayed(1, 2000);
                    break;
                case 1:
                    FeedBackActivity.this.finish();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Holds the activity itself, assigned when the instance is constructed. The handler and the
     * network callbacks use it for toasts, dialogs and SPUtils.
     */
    private Context context = this;
    private MyProgressDialog dialog;

    private void setupView() {
        mBack = (LinearLayout) findViewById(R.id.ln_back);
        mSubmit = (Button) findViewById(R.id.btn_do);
        mSubmit.setText("提交");
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mSubmit.setTextColor(Color.parseColor("#0099FF"));
        mTitle.setText("意见反馈");
        mFeedBackEt = (EditText) findViewById(R.id.feedbacket);
        mFeedNum = (EditText) findViewById(R.id.feed_num);
    }

    /**
     * Every space is removed from the message, not just leading and trailing ones, so "a b" is
     * sent as "ab" and a message of only spaces counts as empty. The contact is taken exactly as
     * typed. The message is checked first, so with both fields empty only the message toast
     * appears.
     */
    private void submit() {
        String message = mFeedBackEt.getText().toString().replace(" ", "");
        String contact = mFeedNum.getText().toString();
        if ("".equals(message)) {
            ToastUtils.show(this, "内容不能为空", Toast.LENGTH_SHORT);
        } else if ("".equals(contact)) {
            ToastUtils.show(this, "请输入邮箱或者手机号", Toast.LENGTH_SHORT);
        } else {
            // The stripped message is stored globally before the request is sent, whatever the
            // outcome of the request.
            Global.setFeedbackstr(message);
            startProgressDialog("正在提交...");
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("contact", contact);
            params.put("message", message);
            getData(81, params);
        }
    }

    /**
     * Each call builds a new dialog and overwrites the field. It is cancelable, so the user can
     * dismiss it with back while the request is pending.
     */
    private void startProgressDialog(String msg) {
        dialog = MyProgressDialog.createDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * The back control finishes the activity and then hides the keyboard, using the back view's
     * window token.
     */
    private void setListeners() {
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mBack.getWindowToken(), 0);
            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * msType is final so the anonymous callback can switch on it; only 81 has a success action.
     * Every path of FinishAction returns 0. The callback checks four cases in order: a network
     * code of 0 gives a toast chosen by the business code; a null result gives a toast; a code of
     * 200 goes on to the nested status; any other code gives a toast.
     */
    private void getData(final int msType, HashMap<String, Object> params) {
        try {
            NetworkManager.getInstance().sendReq(msType, params, this,
                    new NetDataListener() {
                        @Override
                        public void StartAction() {
                            Global.showWaitDialog(context, true);
                        }

                        @Override
                        public int FinishAction(int net_state_code,
                                                int biz_state_code,
                                                HashMap<String, Object> result,
                                                HashMap<String, Object> net_extra) {
                            Global.showWaitDialog(context, false);
                            if (dialog != null) dialog.dismiss();
                            if (net_state_code == 0) {
                                if (biz_state_code == 1) {
                                    LogUtils.ShowToast(context, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                                } else {
                                    LogUtils.ShowToast(context, "网络不给力, 请稍候重试!", Toast.LENGTH_LONG);
                                }
                                return 0;
                            }

                            if (result == null) {
                                LogUtils.ShowToast(context, "网络不给力, 请稍候重试", Toast.LENGTH_LONG);
                                return 0;
                            }

                            if (net_state_code == 200) {
                                // The app-level status sits in a second map under the key "result"
                                // inside the response map.
                                HashMap<String, Object> hash = (HashMap<String, Object>) result.get("result");

                                if (hash.containsKey("app_state")) {
                                    // app_state is cast straight to Integer here. A value of 100
                                    // counts as success for request 81.
                                    int ret = ((Integer) hash.get("app_state")).intValue();
                                    if (ret == 100) {
                                        switch (msType) {
                                            case 81:
                                                mHandler.sendEmptyMessage(0);
                                                break;
                                            default:
                                                break;
                                        }
                                    } else if (hash.containsKey("app_state")) {
                                        // For any status other than 100, the whole status map is
                                        // saved through SPUtils before the error is reported. 203
                                        // shows an existing-account toast, 205 closes the screen,
                                        // and any other status shows app_description.
                                        SPUtils.putHashMap(context, hash);
                                        String app_error = hash.get("app_description") + "";
                                        ret = Integer.parseInt(hash.get("app_state") + "");
                                        if (ret == 203) {
                                            LogUtils.ShowToast(context, "该手机已经存在账户,请直接登录", Toast.LENGTH_LONG);
                                        } else if (ret == 205) {
                                            finish();
                                        } else {
                                            LogUtils.ErrorToast(context, app_error);
                                        }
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here the same way as the on-screen back control, except that the
        // keyboard is hidden using the feedback field's window token.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mFeedBackEt.getWindowToken(), 0);
            return true;
        }

        // Only back is consumed, dealt with by the explicit finish above. Other keys reach the
        // default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // The activity is added to the list on resume unless already present. onDestroy removes
        // it, and any exception from that removal is caught.
        if (!Global.activityList.contains(this)) Global.activityList.add(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feedback;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * setupView must run before setListeners, because the listeners are attached to mBack and
     * mSubmit, which setupView assigns.
     */
    @Override
    protected void initView() {
        setupView();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        try {
            // Removing the activity here matches the add in onResume, so the global list does not
            // keep a destroyed activity.
            Global.activityList.remove(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
