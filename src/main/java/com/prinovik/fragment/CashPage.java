/*
 * Fragment for the cash-withdrawal page. On each resume it shows the stored balance divided by
 * 100, then sends request 120. Its listener stores the returned result map through SPUtils and
 * posts message 0 to myHandler, which recomputes isBindZFB from the stored exchange account and
 * name. Other app_state codes can lead to the login screen or an error toast. Clicking rl_name
 * checks the stored mobile first and then the stored account and name, and opens the bind popup,
 * the account-binding activity or the withdrawal activity. onAttach sets context, which the
 * handler, the requests and the popup all use.
 */
package com.prinovik.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.activity.BindMobileSetPsdActivity;
import com.prinovik.activity.ExtractCashActivity;
import com.prinovik.LoginActivity;
import com.prinovik.R;
import com.prinovik.activity.ZFBBindAccountActivity;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class CashPage extends Fragment {

    private View mainView;
    private Context context;
    /**
     * Written only by handler message 0. It is true when both the stored exchange account and the
     * stored name are non-empty.
     */
    private boolean isBindZFB = false;
    private boolean flag=false;

    private TextView tv_money;

    private PopupWindow popupWindow;

    /**
     * Created with no Looper argument, so messages run on the looper of the thread that built the
     * fragment. Message 0 re-reads the stored binding, and message 1 opens the login screen and
     * finishes the host activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String account = SPUtils.getString(context,
                            "app_exchange_account");
                    String name = SPUtils.getString(context,
                            "app_exchange_name");
                    if ("".equals(account) || "".equals(name)) {
                        isBindZFB = false;
                    } else {
                        isBindZFB = true;
                    }
                    break;
                case 1:
                    // The response can arrive after the fragment is detached. This check keeps
                    // startActivity and getActivity().finish() from running without an activity.
                    if (getActivity() == null) break;
                    startActivity(new Intent(context, LoginActivity.class));
                    onDestroy();
                    getActivity().finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.cash_page, null);

        initView();
        initEvent();
        return mainView;
    }

    /**
     * 初始化控件
     */
    private void initView()
    {
        // The shared title bar's back link and action button are hidden on this page, and only the
        // title is set.
        LinearLayout back = (LinearLayout) mainView.findViewById(R.id.ln_back);
        Button dowhat = (Button) mainView.findViewById(R.id.btn_do);
        TextView tv = (TextView) mainView.findViewById(R.id.tv_title);
        tv_money = (TextView) mainView.findViewById(R.id.tv_money);

        back.setVisibility(View.INVISIBLE);
        dowhat.setVisibility(View.INVISIBLE);
        tv.setText("提现");

    }

    /**
     * 初始化传输数据
     */
    private void getData(int msType, HashMap<String, Object> map) {
        // msType selects the request. onResume passes an empty map.
        try {
            // sendReq may throw UnsupportedEncodingException, which is only printed. StartAction
            // shows the wait dialog, and FinishAction hides it before it handles the result.
            NetworkManager.getInstance().sendReq(msType, map, context,
                    new NetDataListener() {

                        @Override
                        public void StartAction() {
                            Global.showWaitDialog(getActivity(), true);
                        }

                        @Override
                        public int FinishAction(int resultCode, int errorType,
                                                HashMap<String, Object> data,
                                                HashMap<String, Object> queryData) {
                            Global.showWaitDialog(getActivity(), false);
                            // A resultCode of 0 means no HTTP response. errorType 1 is reported as
                            // low SD card space, and anything else as a network problem.
                            if (resultCode == 0) {
                                if (errorType == 1) {
                                    LogUtils.ShowToast(context, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                                } else {
                                    LogUtils
                                            .ShowToast(context, "网络不给力, 请稍候重试!", Toast.LENGTH_LONG);
                                }
                            } else {
                                if (data == null) {
                                    LogUtils.ShowToast(context, "网络不给力, 请稍候重试", Toast.LENGTH_LONG);
                                } else {
                                    // Any code other than 200, with data present, shows the
                                    // server-error toast. For 200 the "result" entry is cast to a
                                    // map, and only a map that contains app_state is acted on.
                                    if (resultCode == 200) { // 请求OK
                                        HashMap<String, Object> tmpMap = (HashMap<String, Object>) data.get("result");
                                        if (tmpMap.containsKey("app_state")) {

                                            /**
                                             * 处理公共字段，保存，通知，状态等
                                             */
                                            if ((Integer) tmpMap.get("app_state") == 100){
                                                // Only request 120 stores a state-100 result and
                                                // triggers the binding check. A state-100 reply to
                                                // any other msType changes nothing here.
                                                if(msType == 120){

                                                    SPUtils.putHashMap(context, tmpMap);

                                                    Message msg = new Message();
                                                    msg.what = 0;
                                                    myHandler.sendMessage(msg);
                                                }
                                            }
                                            else if ((Integer) tmpMap.get("app_state") == 301) {
                                                // 301 needs no handling on this page
                                            } else if ((Integer) tmpMap.get("app_state") == 213) {
                                                // State 213 is handed to the handler as message 1,
                                                // so the login redirect runs in handleMessage with
                                                // its own null check.
                                                myHandler.sendEmptyMessage(1);
                                            } else {
                                                // Any other state is stored first. Then 203 or 205
                                                // clears all stored data and restarts at login, and
                                                // any other code shows app_description as an error
                                                // toast.
                                                SPUtils.putHashMap(context,
                                                        tmpMap);
                                                String desc = ""
                                                        + tmpMap.get("app_description");
                                                // The state is parsed from its string form, so an
                                                // Integer 203 becomes "203" and then 203.
                                                int code = Integer.parseInt(""
                                                        + tmpMap.get("app_state"));
                                                if (code == 203 || code == 205) {
                                                    Activity activity = getActivity();
                                                    SPUtils.clearData(context);
                                                    if (activity != null) {
                                                        activity.finish();
                                                        activity.startActivity(new Intent(activity,LoginActivity.class));
                                                    }
                                                } else {
                                                    LogUtils.ErrorToast(context, desc);
                                                }
                                            }
                                        }
                                    } else {
                                        LogUtils
                                                .ShowToast(context, "不好意思，服务器出了点问题！", Toast.LENGTH_LONG);
                                    }
                                }
                            }
                            // Always returns 0, whatever the outcome.
                            return 0;
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听事件
     */
    private void initEvent()
    {
        mainView.findViewById(R.id.rl_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order. An empty mobile or "0" opens the bind-mobile popup. A
                // missing exchange account or name opens ZFBBindAccountActivity. Otherwise
                // ExtractCashActivity opens.
                String mobile = SPUtils.getString(getActivity(), "app_my_mobile");

                String zfbAccount = SPUtils.getString(getActivity(), "app_exchange_account");
                String zfbName = SPUtils.getString(getActivity(), "app_exchange_name");

                if(mobile.equals("") || mobile.equals("0"))
                {

                    showPopLayout(v);

                }else if(zfbAccount.equals("") || zfbName.equals(""))
                {
                    context.startActivity(new Intent(context, ZFBBindAccountActivity.class));
                }else
                {
                    context.startActivity(new Intent(context, ExtractCashActivity.class));
                }

            }
        });

    }

    /**
     * 初始化context
     */
    @Override
    public void onAttach(Activity activity) {

        // context stays null until attach, so the handler, the requests and the popup depend on
        // the fragment being attached.
        context = activity;

        super.onAttach(activity);
    }


    /**
     * Builds a new PopupWindow on each call and replaces the field, then shows it full width at
     * the bottom of the anchor's window. btn_no is hidden, tapping pop_top dismisses the popup,
     * and btn_go opens BindMobileSetPsdActivity and then dismisses it.
     */
    private void showPopLayout(View anchor)
    {
        View popView = LayoutInflater.from(context).inflate(R.layout.dialog_no_bind, null);

        Animation animation= AnimationUtils.loadAnimation(context, R.anim.umeng_socialize_fade_in);


        popView.setAnimation(animation);

        popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // PopupWindow needs a background drawable for outside touches and the back key to dismiss
        // it on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        popView.findViewById(R.id.btn_no).setVisibility(View.GONE);

        popView.findViewById(R.id.pop_top).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popView.findViewById(R.id.btn_go).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), BindMobileSetPsdActivity.class));
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Pairs with onPageEnd in onPause, so the analytics page time covers the resumed span.
        MobclickAgent.onPageStart("MainScreen");
        String storedBalance = SPUtils.getString(getActivity(), "app_my_userG");
        float propty = 0;
        // The stored balance is divided by 100, so "1234" shows as 12.34. An empty value or "0"
        // shows 0.0.
        if(!storedBalance.equals("") && !storedBalance.equals("0"))
        {
            propty = (Float.parseFloat(storedBalance) / (float)100);
        }else
        {
            propty = 0;
        }


        tv_money.setText("" + propty);
        // Requests 120 on every resume, which refreshes the stored binding state each time the
        // page comes back.
        getData(120, new HashMap<String, Object>());

    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("MainScreen");
    }
}
