/*
 * Runs a round-list screen: replies fetched through NetworkManager are parsed into
 * TwoEightListItem rows held in data and shown by LuckyBubbleAdapter in an XListView. Each network
 * callback hands its outcome to mHandler as a numbered message, so list redraws, balance updates,
 * award popups and the login redirect all run in the handler's switch. Every successful msType 51
 * parse sends code 10, which restarts a one-second Timer whose code 100 ticks count each row's
 * seconds down; when one reaches zero, a page-1 reload is scheduled ten seconds later. Paging uses
 * lastIndex and totalIndex, and isRefresh decides whether a loaded page replaces or extends data.
 */
package com.prinovik.lucky;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.R;
import com.prinovik.activity.BillBoardActivity;
import com.prinovik.activity.LoginActivity;
import com.prinovik.activity.SafeBoxActivity;
import com.prinovik.adapter.LuckyBubbleAdapter;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.entity.TwoEightListItem;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.ToastUtils;
import com.zfancy.widget.MyProgressDialog;
import com.zfancy.widget.pulllistview.XListView;
import com.zfancy.widget.pulllistview.XListView.IXListViewListener;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class LuckyTEActivity extends NewBaseActivity implements IXListViewListener, OnClickListener {
    private static final String TAG = "LuckyTEActivity";
    /**
     * Set from app_my_userLDou on every 200 reply and passed to LuckyExchangeActivity as the
     * ledoubili extra.
     */
    protected int mApp_my_userLDou;
    private XListView lists;// 列表
    /**
     * Rows shown by the adapter; filled by msType 51 replies and rewritten once a second by
     * setNewData.
     */
    private ArrayList<TwoEightListItem> data = new ArrayList<TwoEightListItem>();
    private Timer mTimer1;
    private LuckyBubbleAdapter adapter;
    /**
     * Tick source created in code 10; any earlier one is cancelled first, and onDestroy cancels
     * it.
     */
    private Timer timer;
    /**
     * Balance strings from the latest msType 51 reply; null until one arrives, and passed on to
     * the exchange and safe box screens.
     */
    private String userD;
    private String userG;
    private TextView tv_ledou;

    private PopupWindow window;
    private Context context = LuckyTEActivity.this;
    /**
     * Set when a countdown reaches zero in setNewData and cleared once the delayed reload is
     * posted, so one tick posts at most one reload.
     */
    boolean isShouldRefresh = false;
    boolean isFisrt = true;
    private TextView mMCharts;
    private TextView mManySelect;

    private AlertDialog mAlertDialog;

    private ArrayList<String> modelNameArr;

    /**
     * True when the last msType 56 reply had an empty app_28_data list; the auto-bet button then
     * shows a hint dialog instead of opening LuckyAutoActivity.
     */
    private boolean isNullModel = false;

    /**
     * Highest page loaded so far, starting at 1; every full reload resets it and onLoadMore
     * advances it.
     */
    private int lastIndex = 1;

    /**
     * Page count from app_28_number; 10 until the first list reply arrives.
     */
    private int totalIndex = 10;

    /**
     * When true, the next msType 51 success clears data before adding rows; onLoadMore sets it
     * false so pages append.
     */
    boolean isRefresh = true;

    private boolean isSup = false;

    /**
     * Set in onDestroy so a code 10 handled afterwards does not start a new timer.
     */
    private boolean destroyed = false;

    /**
     * Shows a full-screen focusable popup with the awarded amount; its button adds the award to
     * the balance stored under app_lz_userD and shows the sum in tv_ledou, e.g. stored 1200 plus
     * award 50 shows 1250. Both strings must parse as long, or Long.parseLong throws.
     */
    private void showGetLedouMuch(final String ledou) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.draw_ledou, null);
        window = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, true);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // 设置背景
        window.setBackgroundDrawable(new BitmapDrawable());
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
        TextView textView = (TextView) view
                .findViewById(R.id.get_ledou_size);
        textView.setText("恭喜您获得" + ledou + "乐豆");
        TextView btn_get_ledou = (TextView) view.findViewById(R.id.btn_get_ledou);
        btn_get_ledou.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                long balance = Long.parseLong(SPUtils.getString(context,
                        "app_lz_userD"));
                long award = Long.parseLong(ledou);
                balance += award;
                tv_ledou.setText(balance + "");
                window.dismiss();
            }
        });
    }
    private MyProgressDialog dialog;
    /**
     * Shows the loading dialog and starts the delayed page-1 reload through onRefresh; code 10
     * dismisses this dialog once a list reply has been applied.
     */
    private void showDialog() {
        dialog = MyProgressDialog.createDialog(context);
        dialog.setMessage("努力加载中");
        dialog.setCancelable(true);
        dialog.show();
        onRefresh();
    }
    // handler
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // 更新乐豆
                    updateLedou();
                    break;
                // Code 3 requests msType 83; its reply is posted back as code 4, which does
                // nothing here.
                case 3:
                    // 获取剩余乐豆
                    getData(83, null);
                    break;
                // Code 2 comes from an msType 84 success with the award amount as obj; after
                // showing the popup it queues code 3 to fetch the remaining amount.
                case 2:
                    String ledou = (String) msg.obj;
                    showGetLedouMuch(ledou);
                    mHandler.sendEmptyMessage(3);
                    // 领取乐豆
                    break;
                case 4:
                    break;
                // Code 10 follows each successful msType 51 parse: it also requests msType 56 to
                // refresh the mode names, shows userD formatted, stops the footer, notifies the
                // adapter and restarts the tick timer.
                case 10:
                    // 刷新界面
                    getData(56, null);
                    tv_ledou.setText(Global.getFormatValueStr(userD));
                    lists.stopLoadMore();
                    isFisrt = false;
                    adapter.notifyDataSetChanged();
                    // Cancelling first keeps a single timer running even when several loads finish
                    // in a row.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (destroyed) {
                        break;
                    }
                    // Daemon timer with its first tick after 1 s and then one every 1 s; each tick
                    // posts code 100 so setNewData runs in the handler, not on the timer thread.
                    timer = new Timer(true);
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Message m = new Message();
                            m.what = 100;
                            mHandler.sendMessage(m);
                        }
                    }, 1000, 1000);
                   dialog.dismiss();

                    break;
                case 100:
                    // 更新元数据
                    setNewData();
                    break;
                case 5:
                    break;
                // Code 6 is sent for app_state 211 or 213: the description is toasted and
                // LoginActivity opened, without finishing this screen.
                case 6:
                    String description = (String) msg.obj;
                    ToastUtils.show(context, "" + description);
                    startActivity(new Intent(context, LoginActivity.class));
                    break;

                // Code 11 stops the pull header and footer through onLoad.
                case 11:
                    onLoad();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Binds views and wires listeners; showDialog posts its reload with a 2 s delay, so that
     * reload runs after the rest of this method has set the adapter.
     */
    @Override
    protected void initView() {
        mMCharts = findViewById(R.id.tv_charts);

        mTv_lhb = (TextView) findViewById(R.id.tv_lhb);
        mTv_safe_box = (TextView) findViewById(R.id.tv_safe_box);
        modelNameArr = new ArrayList<>();
        mTv_lhb.setOnClickListener(this);
        mTv_safe_box.setOnClickListener(this);
        findViewById(R.id.ln_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("幸运28");
        tv_ledou = (TextView) findViewById(R.id.tv_ledou);
        lists = (XListView) findViewById(R.id.list_paiqi);
        showDialog();
        adapter = new LuckyBubbleAdapter(data, LuckyTEActivity.this);
        adapter.setType("islucky");
        lists.setAdapter(adapter);
        // Both pull directions are enabled; the list calls back onRefresh and onLoadMore through
        // the listener set below.
        lists.setPullLoadEnable(true);
        lists.setPullRefreshEnable(true);
        lists.setXListViewListener(this);
    }

    private TextView mTv_lhb;

    private TextView mTv_safe_box;

    /**
     * Called once a second from code 100: decrements every positive seconds value by one and
     * rebuilds data from the same item objects. Example: seconds "1" becomes "0" and sets
     * isShouldRefresh, while "0" stays "0" and triggers nothing, so the reload fires only on the
     * tick where a countdown reaches zero. Every seconds string must parse as int; parsed rows
     * default it to "0" when absent.
     */
    private void setNewData() {

        ArrayList<TwoEightListItem> tmpData = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            TwoEightListItem tmpItem = data.get(i);
            if (Integer.parseInt(tmpItem.getSeconds()) > 0) {
                int seconds = Integer.parseInt(tmpItem.getSeconds()) - 1;
                tmpItem.setSeconds(seconds < 0 ? "0" : (seconds + ""));
                if(seconds==0) {
                    isShouldRefresh = true;
                }
            }
            tmpData.add(tmpItem);
        }
        data.clear();
        data.addAll(tmpData);
        // 判断是否要刷新数据
        if (isShouldRefresh) { //延迟10s刷新数据
            // 获取新数据
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isRefresh = true;
                    lastIndex = 1;
                    // 发送请求
                    HashMap<String, Object> hashMap = new HashMap<String, Object>();
                    hashMap.put("app_pager", 1);

                    getData(51, hashMap);
                }
            }, 10*1000);
            //修改即将更新标识
            isShouldRefresh = false;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends request msType with optional parameters and parses the reply in FinishAction; results
     * land in fields, in SPUtils storage and in mHandler messages. A wait dialog is shown at the
     * start and hidden on finish. An UnsupportedEncodingException from sendReqForLz is only
     * printed.
     */
    private void getData(final int msType, HashMap<String, Object> param) {
        try {
            NetworkManager.getInstance().sendReqForLz(msType, param, this,
                    new NetDataListener() {

                        @Override
                        public void StartAction() {
                            Global.showWaitDialog(context, true);
                        }

                        @Override
                        public int FinishAction(int statusCode, int errorType,
                                                HashMap<String, Object> response,
                                                HashMap<String, Object> params) {
                            Global.showWaitDialog(context, false);
                            String app_description = null;
                            // statusCode 0 never reaches the parsing below. Only errorType 1 gets a
                            // message.
                            if (statusCode == 0) {
                                if (errorType == 1) {
                                    // sd卡剩余空间不足弹窗提醒
                                    ToastUtils.show(getApplicationContext(),
                                            "sd卡剩余空间不足，请及时清理", Toast.LENGTH_SHORT);
                                }
                                return 0;
                            }

                            if (response == null) {
                                ToastUtils.show(getApplicationContext(),
                                        "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
                                return 0;
                            }
                            // For 200, result must hold app_my_userLDou as an Integer; a missing
                            // key or another type throws while unboxing.
                            if (statusCode == 200) {
                                HashMap<String, Object> result = (HashMap<String, Object>) response
                                        .get("result");
                                mApp_my_userLDou = (int) result
                                        .get("app_my_userLDou");
                                // State 107 toasts the description, opens LoginActivity and
                                // finishes; any other state stores the whole result through
                                // SPUtils, then toasts for 203, finishes for 205, or posts code 6
                                // for 211 and 213.
                                if (result.containsKey("app_state")) {
                                    int status = ((int) result.get("app_state"));
                                    if (status == 107) {
                                        app_description = "" + result.get(
                                                "app_description");
                                        ToastUtils.show(getApplicationContext(),
                                                app_description,
                                                Toast.LENGTH_SHORT);
                                        Intent i = new Intent(
                                                LuckyTEActivity.this,
                                                LoginActivity.class);
                                        startActivity(i);
                                        finish();
                                    } else if (result.containsKey("app_state")) {
                                        // 存留hash数据
                                        SPUtils.putHashMap(context, result);
                                        app_description = "" + result.get(
                                                "app_description");
                                        int state = Integer
                                                .parseInt(""
                                                        + result.get("app_state"));
                                        if (state == 203) {
                                            LogUtils.ShowToast(context,
                                                    app_description, Toast.LENGTH_LONG);
                                        } else if (state == 205) {
                                            finish();
                                        } else if (state == 211
                                                || state == 213) {
                                            Message msg = Message.obtain();
                                            msg.obj = app_description;
                                            msg.what = 6;
                                            mHandler.sendMessage(msg);
                                        }

                                    }

                                }
                                // These checks cast app_state again, so msTypes 51, 56 and 84 need
                                // it present as an Integer when they reach their check; msType 83
                                // is handled whatever the state.
                                if (msType == 51 && ((int) result.get("app_state")) == 100) {
                                    //设置一共的页码数量
                                    totalIndex = (int) result.get("app_28_number");
                                    // A pull refresh, resume or countdown reload clears old rows;
                                    // a load-more page is appended.
                                    if (isRefresh) {
                                        data.clear();
                                    }
                                    SPUtils.putString(context,
                                            "app_my_betLimit", result.get("app_my_betLimit").toString());
                                    SPUtils.putString(context,
                                            "app_28_limitD",
                                            result.get("app_28_limitD") + "");
                                    SPUtils.putString(context,
                                            "app_28_jstate",
                                            result.get("app_28_jstate") + "");
                                    SPUtils.putString(context,
                                            "app_28_jmsg",
                                            result.get("app_28_jmsg") + "");
                                    // Balances are saved as strings so updateLedou, setValue and
                                    // the award popup can read them back from SPUtils.
                                    userD = result.get("app_my_userD") + "";
                                    SPUtils.putString(context,
                                            "app_lz_userD", userD);
                                    userG = result.get("app_my_userG") + "";
                                    SPUtils.putString(context,
                                            "app_lz_userG", userG);
                                    ArrayList<HashMap<String, Object>> listData = (ArrayList<HashMap<String, Object>>) result
                                            .get("app_28_data");
                                    // Without app_28_data the callback returns before code 10, so
                                    // the list is not redrawn and the timer is not restarted.
                                    if (listData == null) {
                                        return 0;
                                    }
                                    for (int index = 0; index < listData.size(); index++) {
                                        TwoEightListItem item = new TwoEightListItem();
                                        item.setcDate("" + listData.get(index).get("cDate"));
                                        item.setInsertD("" + listData.get(index).get("insertD"));
                                        item.setLuckNO("" + listData.get(index).get("luckNO"));
                                        // 获取到期号
                                        if (index == 3) {
                                            SPUtils.putString(context,
                                                    "app_28_luckno",
                                                    "" + listData.get(index).get("luckNO"));
                                        }
                                        item.setLuckState(""
                                                + listData.get(index).get("luckState"));
                                        // Missing seconds become "0" so setNewData can parse every
                                        // row, and missing luckNum becomes an empty string; the
                                        // other fields use "" + value, which gives the text null
                                        // for an absent key.
                                        item.setSeconds(listData.get(index)
                                                .get("seconds") == null ? "0"
                                                : "" + listData.get(index).get("seconds"));
                                        item.setWinD("" + listData.get(index).get("winD"));
                                        item.setLuckNum(listData.get(index)
                                                .get("luckNum") == null ? ""
                                                : "" + listData.get(index).get("luckNum"));
                                        data.add(item);
                                    }
                                    final Message msg = new Message();
                                    msg.what = 10;
                                    mHandler.sendMessage(msg);
                                } else if (msType == 56 && ((int) result.get("app_state")) == 100) {
                                    ArrayList<HashMap<String, Object>> listData = (ArrayList<HashMap<String, Object>>) result
                                            .get("app_28_data");

                                    // An empty mode list sets isNullModel, so the auto-bet button
                                    // shows the hint dialog.
                                    if (listData.size() == 0) {
                                        isNullModel = true;
                                    } else {
                                        isNullModel = false;
                                    }

                                    // modelNameArr is rebuilt on each msType 56 reply and passed
                                    // to LuckyCustomModeActivity as the name extra.
                                    modelNameArr.clear();

                                    for (int i = 0; i < listData.size(); i++) {
                                        modelNameArr.add(listData.get(i).get("modelName") + "");
                                    }
                                } else if (msType == 83) { //剩余乐豆
                                    // msType 83 does not check app_state; the remaining amount is
                                    // posted as code 4.
                                    String surplusLedou = result.get("app_surplus")+ "";
                                    Message msg = Message.obtain();
                                    if (surplusLedou != null) {
                                        msg.obj = surplusLedou;
                                        msg.what = 4;
                                        mHandler.sendMessage(msg);
                                    }
                                } else if (msType == 84 && ((int) result.get("app_state")) == 100) {
                                    // The award is posted as code 2, which shows the popup and
                                    // then queries the remaining amount.
                                    String getLedou = result.get("app_award") + "";
                                    Message msg = Message.obtain();
                                    msg.obj = getLedou;
                                    msg.what = 2;
                                    mHandler.sendMessage(msg);
                                }
                            } else {
                                // Any status other than 0 and 200 only shows a toast.
                                LogUtils.ShowToast(context, "网络不给力, 稍候请重试", Toast.LENGTH_LONG);
                            }
                            return 0;
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    // 更新乐豆
    private void updateLedou() {
        // Shows the stored balance as stored, whereas setValue formats it through Global.
        tv_ledou.setText(SPUtils.getString(context, "app_lz_userD"));
    }

    /**
     * Routes by view id to the mode editor, charts, my bets, auto-bet or exchange screens. The
     * charts and my-bets intents use the key IsLucky, while the others use isLucky.
     */
    public void Myclick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_bianji:
                // 编辑模式
                intent = new Intent(LuckyTEActivity.this,
                        LuckyCustomModeActivity.class);
                intent.putExtra("isLucky", "islucky");
                intent.putExtra("title", "编辑模式");
                intent.putStringArrayListExtra("name", modelNameArr);
                startActivity(intent);
                break;
            case R.id.tv_charts:
                // 图表
                intent = new Intent(LuckyTEActivity.this,
                        LuckChartsActivity.class);
                intent.putExtra("IsLucky", "islucky");
                startActivity(intent);
                break;
            case R.id.tv_mytouzhu:
                // 我的投注
                intent = new Intent(LuckyTEActivity.this,
                        LuckyMyBettingActivity.class);
                intent.putExtra("IsLucky", "islucky");
                startActivity(intent);
                break;
            case R.id.tv_autotouzhu:
                // 自动投注
                if(isNullModel) {
                    showHintDialog();
                } else {
                    intent = new Intent(LuckyTEActivity.this,
                            LuckyAutoActivity.class);
                    intent.putExtra("isLucky", "islucky");
                    startActivity(intent);
                }
                break;

            case R.id.tv_exchange:
                Intent exchangeIntent = new Intent(LuckyTEActivity.this,
                        LuckyExchangeActivity.class);
                // Passes balances from the last list reply, which are null before one arrives,
                // plus the rate from mApp_my_userLDou.
                exchangeIntent.putExtra("lebi", userG);
                exchangeIntent.putExtra("ledou", userD);
                exchangeIntent.putExtra("ledoubili", mApp_my_userLDou);
                startActivity(exchangeIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a dialog sized to 85% of the display width and 25% of its height, e.g. 1080x1920
     * gives 918x480; the size and content are set on the window after show().
     */
    private void showHintDialog() {
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        View alertDialogView = getLayoutInflater().inflate(
                R.layout.hint_joinmode, null);
        TextView tv_cancle = (TextView) alertDialogView.findViewById(R.id.tv_cancle);
        TextView tv_setting = (TextView) alertDialogView.findViewById(R.id.tv_setting);
        mAlertDialog = new AlertDialog.Builder(LuckyTEActivity.this,R.style.Redbag_theme).create();
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
        Window mWindow = mAlertDialog.getWindow();
        mWindow.setLayout((int) (width * 0.85), (int) (height * 0.25));
        mWindow.setContentView(alertDialogView);
        // 关闭对话框
        tv_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                mAlertDialog.cancel();
            }
        });
        // The setting button opens the same mode editor as tv_bianji, with the same extras.
        tv_setting.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                mAlertDialog.cancel();
                Intent intent = new Intent(LuckyTEActivity.this,
                        LuckyCustomModeActivity.class);
                intent.putExtra("isLucky", "islucky");
                intent.putExtra("title", "编辑模式");
                intent.putStringArrayListExtra("name", modelNameArr);
                startActivity(intent);
            }
        });
    }

    private void showGetLedouPop() {
        // A successful msType 84 reply leads through code 2 to the award popup.
        getData(84, null);
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Sets the window's alpha, where 1 is opaque and 0 is fully transparent.
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    private void setValue() {
        // Shows the stored balance formatted by Global; onResume calls this before fresh data
        // arrives.
        tv_ledou.setText(Global.getFormatValueStr(SPUtils.getString(context, "app_lz_userD")));
    }

    /**
     * Pull-to-refresh: after 2 s it reloads page 1. lastIndex is reset to 1 here.
     */
    @Override
    public void onRefresh() {
        // isShouldRefresh is set just before it is tested, so the delayed reload is always posted
        // and the flag is then cleared.
        isRefresh = true;
        lastIndex = 1;
        isShouldRefresh = true;
        if (isShouldRefresh) { //延迟2s刷新数据
            // 获取新数据
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 发送请求
                    HashMap<String, Object> hashMap = new HashMap<String, Object>();
                    hashMap.put("app_pager", 1);
                    // Code 11 is handled by calling handleMessage directly, right after the
                    // request is sent, so the pull header stops before the reply is parsed.
                    getData(51,
                            hashMap);

                    Message m = new Message();
                    m.what = 11;
                    mHandler.handleMessage(m);
                }
            }, 2000);
            //修改即将更新标识
            isShouldRefresh = false;
        }
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        if (lastIndex < totalIndex) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> hashMap = new HashMap<String, Object>();
                    final int pager = lastIndex + 1;
                    hashMap.put("app_pager", pager);
                    // lastIndex advances when the request is sent, not when it succeeds, so the
                    // next pull asks for the page after this one whatever the reply.
                    lastIndex++;
                    getData(51,
                            hashMap);
                }
            }, 2000);
        } else {
            Message m = new Message();
            m.what = 11;
            mHandler.handleMessage(m);
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void onLoad() {
        lists.stopRefresh();
        lists.stopLoadMore();
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy年MM月dd日=HH点mm分ss秒");
        Date date = new Date(System.currentTimeMillis());
        String time = format.format(date).split("=")[1];
        lists.setRefreshTime(time);
    }

    @Override
    protected void onResume() {
        setValue();
        isRefresh = true;
        lastIndex = 1;
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("app_pager", 1);

        getData(51,
                hashMap);
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // destroyed is set before the timer is cancelled, so a code 10 still queued in mHandler
        // cannot start a new timer afterwards.
        destroyed = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public void initPresenter() {

    }

    /**
     * 时间格式化
     *
     * @param time 要转化的时间，单位为秒
     * @return 转化完成后的时间
     */
    public static String timeParse(long time) {
        String timeString = "";
        long hours, minutes;
        hours = time / 3600;
        minutes = (time - hours * 3600) / 60;
        time = time % 60;
        if (hours < 10) {
            timeString = "" + "0";
        }
        timeString += hours + ":";
        if (minutes < 10) {
            timeString += "0";
        }
        timeString += minutes + ":";
        if (time < 10) {
            timeString += "0";
        }
        timeString += time;
        return timeString;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_lhb:
                startActivity(new Intent(LuckyTEActivity.this, BillBoardActivity.class));
                break;
            case R.id.tv_safe_box:
                Intent intent = new Intent(LuckyTEActivity.this, SafeBoxActivity.class);
                intent.putExtra("ledou",userD);
                intent.putExtra("lebi",userG);
                startActivity(intent);
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.luckte_layout;
    }

}
