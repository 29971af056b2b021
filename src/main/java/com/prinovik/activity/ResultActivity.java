/*
 * Displays the latest result and a per-second countdown for two number draws, fetched as request
 * types 51 and 71. initView sends both requests. getData's listener picks the first list entry
 * whose result field is set, stores its number and the previous entry's issue number in fields,
 * and posts the remaining seconds to MyHandler. MyHandler runs each countdown by bouncing between
 * message pairs 1/2 and 3/4, scheduling a one-second Timer on each tick. At zero it requests that
 * draw again after five seconds, so the loop repeats while the page lives. Other server states
 * lead to a toast, closing the page, the login page or a blocking dialog.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.R;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.lucky.LuckyTEActivity;
import com.prinovik.lucky.LuckyTSActivity;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.ToastUtils;
import com.zfancy.widget.MyProgressDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 开奖结果页面
 */

public class ResultActivity extends NewBaseActivity implements View.OnClickListener {
    private TextView mTv_no_lucky, mTitle;
    private TextView mTv_seconds_lucky;
    private TextView mTv_res_num_lucky;
    private Timer timer;
    private TextView mTv_fast_seconds;
    private TextView mTv_fast_num;
    private TextView mTv_fast_no_current;
    private RelativeLayout mRl_lucky_28, mRl_fast_28, mRl_lucky_qq28;
    private LinearLayout mWelfare_card, mBack;
    /**
     * Captured in a field initializer so the anonymous listeners and MyHandler can use the
     * activity as a Context.
     */
    private Context context = this;
    /**
     * Each countdown tick puts a fresh one-shot Timer here (mTimer2 for the other draw), so these
     * fields hold only the latest one, which onDestroy cancels.
     */
    private Timer mTimer1;
    private Timer mTimer2;
    private MyProgressDialog mDialog;
    private TextView mLucky_qq_28_result;
    private TextView mLucky_qq_28_num;
    private TextView mLucky_qq_28_time;
    private AlertDialog mAlert;
    /**
     * Set by getData's callback for request 308 and shown by setData_lucky_qq28.
     */
    private String mLuckNO_qq28;
    private String mLuckNum_qq28;
    /**
     * Set by getData's callback for request 71 before message 3 is posted, then written to the
     * labels by setData_fast on every tick of that countdown.
     */
    private String mFast_luckNO;
    private String mFast_luckNum;
    /**
     * Set by getData's callback for request 51 before message 1 is posted, then written to the
     * labels by setData_lucky on every tick.
     */
    private String mLuckNO;
    private String mLuckNum_res;

    @Override
    protected int getLayoutId() {
        return R.layout.result_activity;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Built in a field initializer, so it binds to the looper of the thread that constructs the
     * activity, the main thread, and all view updates in the switch run there; the Timer threads
     * only post messages to it. Returning false lets Handler's own handleMessage run afterwards,
     * and the empty subclass body adds nothing there.
     */
    @SuppressLint("HandlerLeak")
    private Handler MyHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The count arrives as a String, from getData or from case 2, and is parsed
                    // here; at zero no further tick is scheduled, and message 9 is posted after
                    // 5000 ms to fetch the next round.
                    final String time = (String) msg.obj;
                    int time1 = Integer.parseInt(time);
                    if (time1 == 0) {
                        Message changdu = Message.obtain();
                        changdu.what = 9;
                        MyHandler.sendMessageDelayed(changdu, 5000);
                    } else {
                        mTv_seconds_lucky.setText("倒计时:" + time1 + "s");
                        // A daemon Timer fires once after 1000 ms and hands the same count to case
                        // 2, which does the decrement. For example, "3" shows 3s, one second later
                        // 2s, and so on down to 0.
                        mTimer1 = new Timer(true);
                        mTimer1.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                Message msg = Message.obtain();
                                msg.what = 2;
                                msg.obj = time1;
                                MyHandler.sendMessage(msg);
                            }
                        }, 1000);
                    }
                    // Runs on every tick, including at zero, so the last-result and issue labels
                    // are rewritten from the fields each second.
                    setData_lucky();//上期开奖数据和期号
                    break;

                case 2:
                    // Decrements, then turns the value back into a String so that case 1 can parse
                    // it again, which closes the loop.
                    Integer no = (Integer) msg.obj;
                    no--;
                    mTv_seconds_lucky.setText("倒计时:" + no + "s");
                    Message changdu = Message.obtain();
                    changdu.what = 1;
                    changdu.obj = no + "";
                    MyHandler.sendMessage(changdu);
                    break;
                case 3:
                    final String time3 = (String) msg.obj;
                    // Same cycle for the second draw: 3 schedules 4 after a second, 4 decrements
                    // and posts 3, and zero posts 10 after 5000 ms.
                    int time_fast = Integer.parseInt(time3);
                    if (time_fast == 0) {
                        Message change = Message.obtain();
                        change.what = 10;
                        MyHandler.sendMessageDelayed(change, 5000);
                    } else {
                        mTv_fast_seconds.setText("倒计时:" + time_fast + "s");
                        mTimer2 = new Timer(true);
                        mTimer2.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                Message msg = Message.obtain();
                                msg.what = 4;
                                msg.obj = time_fast;
                                MyHandler.sendMessage(msg);
                            }
                        }, 1000);
                    }
                    setData_fast();//上期开奖数据和期号
                    break;

                case 4:
                    Integer no1 = (Integer) msg.obj;
                    no1--;
                    mTv_fast_seconds.setText("倒计时:" + no1 + "s");
                    Message chang = Message.obtain();
                    chang.what = 3;
                    chang.obj = no1 + "";
                    MyHandler.sendMessage(chang);
                    break;
                case 6:
                    // Reached for states 211 and 213. It shows the server's description and then
                    // opens LoginActivity while this page stays open.
                    ToastUtils.show(context, msg.obj + "");
                    startActivity(new Intent(context, LoginActivity.class));
                    break;
                case 7:
                    // Reached for any state other than 100, 203, 205, 211 and 213.
                    messageDialog();
                    break;
                case 9:
                    // Sends the same request as initView does. Its response starts the countdown
                    // again through message 1.
                    HashMap<String, Object> lucky = new HashMap<>();
                    lucky.put("app_pager", 1);
                    getData(51, lucky);
                    break;
                case 10:
                    HashMap<String, Object> fast = new HashMap<>();
                    fast.put("app_pager", 1);
                    getData(71, fast);
                    break;


                default:
                    break;
            }
            return false;
        }
    }) {
    };


    private void setData_lucky() {
        mTv_res_num_lucky.setText("上期开奖:" + mLuckNum_res);
        mTv_no_lucky.setText(mLuckNO + "期");
    }

    private void setData_fast() {
        mTv_fast_num.setText("上期开奖:" + mFast_luckNum);
        mTv_fast_no_current.setText(mFast_luckNO + "期");
    }

    private void setData_lucky_qq28() {
        mLucky_qq_28_result.setText("上期开奖:" + mLuckNum_qq28);
        mLucky_qq_28_num.setText(mLuckNO_qq28 + "期");
    }

    private void showDialog() {
        mDialog = MyProgressDialog.createDialog(context);
        mDialog.setCancelable(true);
        mDialog.setMessage("正在加载...");
        mDialog.show();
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
    protected void onDestroy() {
        super.onDestroy();
        // stop the countdown loop so it does not keep running after the page is gone
        MyHandler.removeCallbacksAndMessages(null);
        // The pending messages are removed above, so cancelling the latest Timer drops the one
        // tick that could still be scheduled.
        if (mTimer1 != null) {
            mTimer1.cancel();
            mTimer1 = null;
        }
        if (mTimer2 != null) {
            mTimer2.cancel();
            mTimer2 = null;
        }
    }

    @Override
    protected void initView() {
        // Both draws are requested before the views are looked up. Their labels are written only
        // when MyHandler processes the posted messages, which happens after the current
        // main-thread work has returned.
        HashMap<String, Object> lucky = new HashMap<>();
        lucky.put("app_pager", 1);
        getData(51, lucky);
        HashMap<String, Object> fast = new HashMap<>();
        fast.put("app_pager", 1);
        getData(71, fast);
        SPUtils.getString(context, "app_my_mobile");
        mWelfare_card = (LinearLayout) findViewById(R.id.ll_welfare_card);
        mBack = (LinearLayout) findViewById(R.id.ln_back);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("数字游戏");

        mRl_lucky_qq28 = (RelativeLayout) findViewById(R.id.rl_lucky_qq28);
        mLucky_qq_28_result = (TextView) findViewById(R.id.tv_lucky_reult_qq28);
        mLucky_qq_28_num = (TextView) findViewById(R.id.tv_lucky_num_qq28);
        mLucky_qq_28_time = (TextView) findViewById(R.id.tv_lucky_couttime_qq28);

        mRl_lucky_28 = (RelativeLayout) findViewById(R.id.rl_lucky_28);//28
        mTv_no_lucky = (TextView) findViewById(R.id.tv_lucky_num);
        mTv_seconds_lucky = (TextView) findViewById(R.id.tv_lucky_couttime);
        mTv_res_num_lucky = (TextView) findViewById(R.id.tv_lucky_reult);

        mRl_fast_28 = (RelativeLayout) findViewById(R.id.rl_fast_28);
        mTv_fast_num = (TextView) findViewById(R.id.tv_jisu_reult);
        mTv_fast_no_current = (TextView) findViewById(R.id.tv_jisu_num);
        mTv_fast_seconds = (TextView) findViewById(R.id.tv_jisu_couttime);

        initListener();
    }

    /**
     * The activity itself listens to these five views, and onClick tells them apart by view id.
     */
    private void initListener() {
        mBack.setOnClickListener(this);
        mRl_lucky_28.setOnClickListener(this);//进入详情页面
        mRl_fast_28.setOnClickListener(this);
        mRl_lucky_qq28.setOnClickListener(this);
        mWelfare_card.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The lucky and fast rows open their own detail activities. An id not listed here reaches
        // default and does nothing.
        switch (v.getId()) {
            case R.id.ll_welfare_card:
                startActivity(new Intent(this, WelfareActivity.class));
                break;
            case R.id.ln_back:
                finish();
                break;

            case R.id.rl_lucky_28:
                startActivity(new Intent(this, LuckyTEActivity.class));
                break;
            case R.id.rl_fast_28:
                startActivity(new Intent(this, LuckyTSActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Inflates lz_service into a dialog that neither back nor an outside touch can dismiss. Its
     * tv_finish view closes this activity, so that is the only way out.
     */
    private void messageDialog() {//弹出Message窗口
        Display display = getWindowManager().getDefaultDisplay(); // 初始化显示设备
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();

        View view = getLayoutInflater().inflate(R.layout.lz_service, null);
        mAlert = new AlertDialog.Builder(context, R.style.Redbag_theme).create();
        Window window = null;
        mAlert.setCanceledOnTouchOutside(false);
        mAlert.setCancelable(false);
        mAlert.show();
        // Sized after show() to 80% by 60% of the display; a 1080x1920 display, for example, gives
        // 864x1152. setContentView then replaces the alert's content with the inflated layout.
        mAlert.getWindow().setLayout((int) (0.8 * screenWidth), (int) (0.6 * screenHeight));
        window = mAlert.getWindow();
        window.setContentView(view);

        TextView finish = (TextView) view.findViewById(R.id.tv_finish);

        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sends one request of the given type through the NetworkManager singleton. The listener
     * captures MsgType, which decides which fields FinishAction fills and which countdown it
     * starts. An UnsupportedEncodingException is only printed, and then no countdown starts for
     * that draw.
     */
    private void getData(int MsgType, HashMap<String, Object> params) {
        NetworkManager mm = NetworkManager.getInstance();
        try {
            mm.sendReqForLz(MsgType, params, this, new NetDataListener() {
                @Override
                public void StartAction() {
                    Global.showWaitDialog(context, true);
                }

                @Override
                public int FinishAction(int error, final int isSDCard, HashMap<String, Object> out, HashMap<String, Object> outHashMap) {
                    Global.showWaitDialog(context, false);
                    // Error 0 returns at once. It only reports the low-storage flag and reads no
                    // data.
                    if (error == 0) {
                        if (isSDCard == 1) {
                            ToastUtils.show(getApplicationContext(), "sd卡剩余空间不足，请及时清理", Toast.LENGTH_SHORT);
                        }
                        return 0;
                    }

                    if (out == null) {
                        ToastUtils.show(getApplicationContext(), "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
                        return 0;
                    }

                    // Only error 200 is parsed. Any other nonzero code with a non-null out shows
                    // the retry toast below.
                    if (error == 200) {
                        HashMap<String, Object> result = (HashMap<String, Object>) out.get("result");
                        int state = (int) result.get("app_state");
                        // State 100 carries the draw list under app_28_data for each of the three
                        // request types handled here.
                        if (state == 100) {
                            switch (MsgType) {
                                case 51:
                                    ArrayList<HashMap<String, Object>> data_lucky = (ArrayList<HashMap<String, Object>>) result.get("app_28_data");

                                    if (null == data_lucky) {
                                        return 0;
                                    }
                                    // Finds the first entry with a luckNum, which gives the last
                                    // result, while the entry just before it gives the issue
                                    // number and the countdown seconds. For example, [{luckNO "X",
                                    // seconds 30}, {luckNum "7"}] gives issue X, result 7 and a 30
                                    // s countdown. If that entry is at index 0, or no entry has
                                    // luckNum, nothing is set or posted.
                                    for(int i=0;i<data_lucky.size();i++){
                                        if(data_lucky.get(i).get("luckNum")!=null){
                                            if (i == 0) break;
                                            mLuckNO = (String) data_lucky.get(i-1).get("luckNO");
                                            // Converted with toString because the countdown
                                            // messages carry the count as a String, which case 1
                                            // parses.
                                            String time_lucky = data_lucky.get(i-1).get("seconds").toString();
                                            mLuckNum_res = (String) data_lucky.get(i).get("luckNum");
                                            Message msg = new Message();
                                            msg.obj = time_lucky;
                                            msg.what = 1;
                                            MyHandler.sendMessage(msg);
                                            break;
                                        }
                                    }
                                    break;

                                case 71:
                                    ArrayList<HashMap<String, Object>> data_fast = (ArrayList<HashMap<String, Object>>) result.get("app_28_data");

                                    if (null == data_fast) {
                                        return 0;
                                    }
                                    // Same selection as for request 51, using the fastNum and
                                    // fastNO keys, and it starts the second countdown through
                                    // message 3.
                                    for(int i=0;i<data_fast.size();i++){
                                        if(data_fast.get(i).get("fastNum")!=null){
                                            if (i == 0) break;
                                            mFast_luckNO = (String) data_fast.get(i-1).get("fastNO");
                                            String time_fast = data_fast.get(i-1).get("seconds").toString();
                                            mFast_luckNum = (String) data_fast.get(i).get("fastNum");
                                            Message msg = new Message();
                                            msg.obj = time_fast;
                                            msg.what = 3;
                                            MyHandler.sendMessage(msg);
                                            break;
                                        }
                                    }
                                    break;

                                case 308:
                                    Log.i("sss", result.toString());
                                    ArrayList<HashMap<String, Object>> data_lucky_qq28 = (ArrayList<HashMap<String, Object>>) result.get("app_28_data");
                                    if (null == data_lucky_qq28) {
                                        return 0;
                                    }
                                    // Same selection for request 308 with the luckNum and luckNO
                                    // keys, posted as message 8.
                                    for(int i=0;i<data_lucky_qq28.size();i++){
                                        if(data_lucky_qq28.get(i).get("luckNum")!=null){
                                            if (i == 0) break;
                                            mLuckNO_qq28 = (String) data_lucky_qq28.get(i-1).get("luckNO");
                                            String time_qq28 = data_lucky_qq28.get(i-1).get("seconds").toString();
                                            mLuckNum_qq28 = (String) data_lucky_qq28.get(i).get("luckNum");
                                            Message msg_qq28 = new Message();
                                            msg_qq28.obj = time_qq28;
                                            msg_qq28.what = 8;
                                            MyHandler.sendMessage(msg_qq28);
                                            break;
                                        }
                                    }
                                    break;
                            }
                        } else if (result.containsKey("app_state")) {
                            // For any state other than 100, the result map is stored through
                            // SPUtils first. The state is then parsed again from its text form for
                            // the branches below.
                            SPUtils.putHashMap(context, result);
                            String msg = result.get("app_description") + "";
                            int state_result = Integer.parseInt(result.get("app_state") + "");
                            // 203 only shows a toast; 205 closes the page; 211 and 213 go through
                            // message 6 to the login page; every other code opens the blocking
                            // dialog through message 7.
                            if (state_result == 203) {
                                LogUtils.ShowToast(context, msg, Toast.LENGTH_LONG);
                            } else if (state_result == 205) {
                                finish();
                            } else if (state_result == 211 || state_result == 213) {
                                Message message = Message.obtain();
                                message.obj = msg;
                                message.what = 6;
                                MyHandler.sendMessage(message);
                            } else {
                                Message message = Message.obtain();
                                message.obj = msg;
                                message.what = 7;
                                MyHandler.sendMessage(message);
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


    /**
     * Splits a count of seconds into three zero-padded fields. For example, 3725 gives hours=1,
     * minutes=(3725-3600)/60=2 and seconds=5, so the result is "01:02:05". Values of 100 or
     * more in the first field are not padded or cut.
     */
    public static String timeParse(long duration) {
        String time = "";
        long hours = duration / 3600;
        long minutes = (duration - hours * 3600) / 60;
        // duration % 60 equals the remainder left after the whole hours and minutes are taken out,
        // because 3600 is a multiple of 60.
        long seconds = duration % 60;
        if (hours < 10) {
            time += "0";
        }
        time += hours + ":";
        if (minutes < 10) {
            time += "0";
        }
        time += minutes + ":";
        if (seconds < 10) {
            time += "0";
        }
        time += seconds;
        return time;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the page here, and the event is still passed on to super.onKeyDown.
        if (keyCode == event.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
