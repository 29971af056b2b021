/*
 * Lets the user spread stakes over 28 numbered rows for one draw term and then submit them. Intent
 * extras give the term, the game type and the amount already placed. initView wires the views and
 * sends two requests through getData or getPaoData; their callbacks parse the reply into fields
 * and the data list, then post codes to mHandler, which updates the views on the main thread.
 * Stakes are held in two places kept in step: the ManualBattingItem rows in data, and
 * adapter.mHashMap keyed by row index as a string. setEditTextValue scales the stakes and checks
 * them against the stored bet limit and balance, a Timer counts down the seconds left, and
 * submitting sends mHashMap as JSON.
 */
package com.prinovik.lucky;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.BarHide;
import com.prinovik.R;
import com.prinovik.activity.LoginActivity;
import com.prinovik.adapter.BettingCustomModeBettingListAdapter;
import com.prinovik.adapter.LuckyBettingModeListAdapter;
import com.prinovik.adapter.ManualBettingAdapter;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.entity.BettingCustomModeListBean;
import com.prinovik.entity.ManualBattingItem;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Betting28ArrayConstant;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtil;
import com.prinovik.util.Manager;
import com.prinovik.util.MapUtils;
import com.prinovik.util.NumericalFormatUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.TextUtil;
import com.prinovik.util.ToastUtils;
import com.zfancy.widget.EditDialog;
import com.zfancy.widget.ListeningScrollView;
import com.zfancy.widget.MyProgressDialog;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Acts as its own click listener for the tabs, the sheet toggle and the submit button. Also acts
 * as the root layout's change listener, which watches for the soft keyboard, and as the adapter's
 * GetLedou callback, which only posts code 3. Buttons in the layout are handled by Myclick, keyed
 * on view id.
 */
public class LuckyManualBettingActivity extends NewBaseActivity implements ManualBettingAdapter.GetLedou, View.OnLayoutChangeListener, ListeningScrollView.ScrollYListener, View.OnClickListener {

    private static final String TAG = LuckyManualBettingActivity.class.getSimpleName();
    private ListView list;
    private String term;
    private TextView tv_mybetting;
    private TextView tv_ledou;
    private TextView tv_deadline;
    private ManualBettingAdapter adapter;
    private List<ManualBattingItem> data;
    private ImageView mBack;
    private TextView mSet;
    private EditDialog dialog;
    private String userLName;
    private String str_lastterm;
    private String str_lasttotal;
    private String str_tobetting;
    private String str_tototal;
    private String str_mybetting;
    private String str_deadline;
    private String mType;
    private String mInsertD;
    /**
     * Sum of the app_subtractD values from successful submit replies for the four getData game
     * types; it only grows.
     */
    private long totalBettingLedou = 0;
    private Context context = this;
    /**
     * Second half of the getEdittextValue pair: the summed stake of the rows read from the list's
     * child views.
     */
    private Long seconds;
    private boolean isPress = true;
    /**
     * Integer sum of the visible EditText values, rebuilt by handler cases 6 and 7.
     */
    private int total = 0;
    /**
     * Multiplier that setEditTextValue1 applies to the snapshot in first; it starts at 1,
     * subtractTimes lowers it, and setZero sets it back to 1.
     */
    private int times = 1;
    /**
     * subtractTimes takes a new snapshot only while this is 1, and then increments it. So later
     * calls reuse the first snapshot until an empty snapshot sets it back to 1.
     */
    private int flag = 1;
    /**
     * Gates the keyboard-hidden branch of onLayoutChange; while false, hiding the keyboard does
     * not rescale anything.
     */
    private boolean editFlag = false;
    /**
     * Snapshot of per-row stakes read from the EditTexts, used as the base that times multiplies.
     */
    private Integer[] first;
    private View activityRootView;
    /**
     * Height of the default display, read once in initView; keyHeight is a third of it and is the
     * minimum layout jump treated as a keyboard showing or hiding.
     */
    private int screenHeight = 0;
    private int keyHeight = 0;
    private Timer timer;
    private String str_ledou;
    /**
     * Selection flag per row index for the fast-mode grid. hasSelected and hadSelected fill all 28
     * entries, while setValueToET rebuilds it from a preset.
     */
    private LinkedHashMap<Integer, Boolean> mStandardModeItemSelectedStateHashMap;
    private LuckyBettingModeListAdapter mAdapter;
    private TextView mTv_fast;
    private TextView mTv_standard;
    private TextView mTotalall;
    private LinearLayout mLl_standardmode;
    /**
     * Raw custom-mode rows from the last mode-list reply. The custom grid's position k above zero
     * maps to mList.get(k - 1), because initBettingAdapter puts an extra entry at position 0.
     */
    private ArrayList<HashMap<String, Object>> mList;
    /**
     * Read from the same "insertD" extra as mInsertD. It is subtracted from the stored bet limit
     * to get the room left for this term.
     */
    private String mInsertLimit;
    private ScheduledExecutorService mScheduledExecutorService;
    /**
     * Rows of the previous bet, each holding an "insertD" string. lastPut copies them into the
     * stake rows by position.
     */
    private ArrayList<HashMap<String, Object>> mApp28Last;
    private TextView mTv_deadlne_text;
    private LinearLayout mAdvanceShow;
    private TextView mTv_deadline_seconds;
    private TextView mTitle;
    private TextView mTv_stm_mode;
    private TextView mTv_stm_mode_line;
    private TextView mTv_custom_mode;
    private TextView mTv_custom_line;
    private LinearLayout mLl_area_standard;
    private LinearLayout mLl_nested;
    private TextView mTv_nested;
    private BottomSheetBehavior mBehavior;
    private LinearLayout mLl_selected_mode;
    private RecyclerView mRv_betting_list;
    private LinearLayout mLl_all_mode;
    private BettingCustomModeBettingListAdapter mBettingCustomModeBettingListAdapter;
    private RecyclerView mRecycler_view;
    private LinearLayout mFunction;
    private TextView mTv_cur_ledou_des;
    /**
     * Plain list of custom-mode names, handed to the edit-mode screen both as "name" and as
     * "listName".
     */
    private ArrayList modelNamearray;
    /**
     * One map per custom mode, holding ID, modelID, modelName, the N0-N27 value and modelArr.
     * modelArr is a JSON object keyed "0" to "27".
     */
    private List<Map<String, Object>> modelData;
    /**
     * Row index to stake, rebuilt on every getEdittextValue call.
     */
    private HashMap<String, Object> postMap;
    /**
     * Titles for the custom-mode grid. Each mode-list reply clears and refills it, and
     * initBettingAdapter then inserts the add-mode entry at index 0.
     */
    private ArrayList<BettingCustomModeListBean> modelNameArr;
    /**
     * Time at which the load requests were sent. Handler case 1 logs the elapsed milliseconds
     * against it.
     */
    private long mCurrentTimeMillis;
    private MyProgressDialog mMyProgressDialog;
    /**
     * A single Toast reused by showToast, so a new message replaces the text of the one on screen
     * instead of queueing another toast.
     */
    private Toast mToast;

    /**
     * Built on the main thread while the activity is constructed, so it runs there. Network
     * callbacks and the countdown Timer only post codes to it, and every view change happens here.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 0 only shows the reply description, for request types 57 and 77.
                case 0:
                    showToast(getApplicationContext(), msg.obj + "", Toast.LENGTH_SHORT);
                    break;
                // Code 1 follows a loaded term, or a reply whose state is neither 100, 107 nor 500
                // and above. It refreshes both adapters, which share the data list, and then runs
                // setData to bind the header and start the countdown.
                case 1:
                    adapter.notifyDataSetChanged();
                    mAdapter.notifyDataSetChanged();
                    setData();
                    LogUtil.dTag("request", "加载耗时" + (System.currentTimeMillis() - mCurrentTimeMillis));
                    break;
                // Code 2 follows a successful submit. The callback has already stored the new
                // balance in SPUtils, so it is shown before the screen closes.
                case 2:
                    String lz_userD = SPUtils.getString(context, "app_lz_userD");
                    tv_ledou.setText(Global.getFormatValueStr(lz_userD));
                    showToast(LuckyManualBettingActivity.this, msg.obj + "", Toast.LENGTH_SHORT);
                    finish();
                    break;
                case 3:
                case 5:
                    break;
                // Code 6 reapplies times to the snapshot, then adds up the EditTexts of the list's
                // current child views. It shows that sum as the bet, and shows mInsertD plus
                // mshowTotal as the term total. A blank field counts as 0.
                case 6:
                    setEditTextValue1(times, first);
                    total = 0;
                    for (int i = 0; i < list.getChildCount(); i++) {
                        LinearLayout item = (LinearLayout) list.getChildAt(i);
                        EditText ledou = item.findViewById(R.id.et_ledou);
                        String text = ledou.getText().toString();
                        if (text.equals("")) {
                            text = "0";
                        }
                        total += Integer.parseInt(text);
                    }
                    tv_mybetting.setText("投注:" + NumericalFormatUtils.parseLong(Math.round(total)));
                    long totallTotal1 = Long.parseLong(mInsertD) + Math.round(mshowTotal);
                    mTotalall.setText("" + NumericalFormatUtils.parseLong(totallTotal1));
                    break;
                // Code 7 repeats the sum but shows mInsertD plus total. It then takes a fresh
                // snapshot into first and seconds.
                case 7:
                    total = 0;
                    for (int i = 0; i < list.getChildCount(); i++) {
                        LinearLayout item = (LinearLayout) list.getChildAt(i);
                        EditText ledou = item.findViewById(R.id.et_ledou);
                        String text = ledou.getText().toString();
                        if (text.equals("")) {
                            text = "0";
                        }
                        total += Integer.parseInt(text);
                    }
                    tv_mybetting.setText("投注:" + NumericalFormatUtils.parseLong(Math.round(total)));
                    long totallTotal2 = Long.parseLong(mInsertD) + Math.round(total);
                    mTotalall.setText("" + NumericalFormatUtils.parseLong(totallTotal2));
                    first = getEdittextValue().first;
                    seconds = getEdittextValue().second;
                    break;
                // Code 10 is a countdown tick. When the remaining seconds are blank or at most 0
                // it shows the drawing state and hides the seconds labels, otherwise it shows the
                // number.
                case 10:
                    if (str_deadline.equals("") || Integer.parseInt(str_deadline) <= 0) {
                        tv_deadline.setText("开奖中");
                        mTv_deadline_seconds.setVisibility(View.GONE);
                        mTv_deadlne_text.setVisibility(View.GONE);
                    } else {
                        tv_deadline.setText(str_deadline);
                    }
                    break;
                // Code 11 means betting has closed. It shows a progress dialog and posts code 20
                // after 5000 ms, which closes the screen. For example, at 0 seconds the user sees
                // the dialog for about five seconds before the activity finishes.
                case 11:
                    tv_deadline.setText("开奖中");
                    mTv_deadline_seconds.setVisibility(View.GONE);
                    mTv_deadlne_text.setVisibility(View.GONE);
                    showProgress();
                    mHandler.sendEmptyMessageDelayed(20, 5000);
                    break;
                case 20:
                    if (mMyProgressDialog != null) {
                        mMyProgressDialog.dismiss();
                    }
                    finish();
                    break;
                // Code 4 is posted for reply states 501 and above 500. It shows the description
                // and closes the screen.
                case 4:
                    showToast(LuckyManualBettingActivity.this.mContext, msg.obj + "", Toast.LENGTH_SHORT);
                    finish();
                    break;
                // Code 30 means the custom-mode lists have been rebuilt. initBettingAdapter
                // creates a new grid adapter each time.
                case 30:
                    initBettingAdapter();
                    mBettingCustomModeBettingListAdapter.notifyDataSetChanged();
                    break;
                // Code 31 reports that a stake change would pass the bet limit; code 32 reports
                // that it would pass the balance. Both read their values again from SPUtils.
                case 31:
                    long betLimit = Long.parseLong(SPUtils.getString(context, "app_my_betLimit"));
                    ToastUtils.show(context, "投注超额,上限额度" + betLimit + "!");
                    break;
                case 32:
                    ToastUtils.show(context, "当前余额不足！");
                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };
    /**
     * Running sum of the current stakes in showHand, which uses it as the divisor for the
     * proportional split. Myclick sets it back to 0 before each all-in.
     */
    private double showHandTotal = 0;
    /**
     * Sum of the stakes written by showHand.
     */
    private double mshowTotal;
    /**
     * Running stake total that setEditTextValue, restoreStakes, the adapter callback and
     * getValueForet rebuild. Most Myclick branches set it to 0 first.
     */
    private double mJoinTotal = 0;
    private double mTotal = 0;

    /**
     * Runs from handler case 1 after a term reply has filled the string fields. It binds the
     * header views (tv_mybetting is null until this runs), shows the stored balance and sets the
     * last-term badge colour by game type. It then either marks the term closed or starts the
     * countdown.
     */
    private void setData() {
        TextView lastterm = findViewById(R.id.tv_lastterm);
        tv_mybetting = findViewById(R.id.tv_mybetting);
        tv_ledou = findViewById(R.id.tv_ledou);
        tv_deadline = findViewById(R.id.tv_deadline);

        mTv_deadlne_text = findViewById(R.id.tv_deadlne_text);
        mTv_deadline_seconds = findViewById(R.id.tv_deadline_seconds);
        mAdvanceShow = findViewById(R.id.advanced_show);
        String userD = SPUtils.getString(context, "app_lz_userD");

        tv_ledou.setText(Global.getFormatValueStr("" + userD));
        // Keeps only the text after the last '='; for example "term=1234" shows "1234", and text
        // without '=' is shown whole.
        lastterm.setText(str_lastterm.substring(str_lastterm.lastIndexOf("=") + 1));
        if (mType.equals("islucky")) {
            lastterm.setBackgroundResource(R.drawable.lv);
        } else if (mType.equals("isfast")) {
            lastterm.setBackgroundResource(R.drawable.hong);
        } else if (mType.equals("jndluck")) {
            lastterm.setBackgroundResource(R.drawable.pink);
        } else if (mType.equals("sfluck")) {
            lastterm.setBackgroundResource(R.drawable.blue);
        } else if (mType.equals("paopao")) {
            lastterm.setBackgroundResource(R.drawable.blue);
        }
        // The "null" string check is there because the callback builds str_deadline with + "", so
        // a missing "seconds" key becomes the text "null". Any other non-numeric value makes
        // parseInt throw.
        if (str_deadline == null || str_deadline.equals("") || str_deadline.equals("null") || Integer.parseInt(str_deadline) == 0) {
            Message msg = new Message();
            msg.what = 11;
            mHandler.sendMessage(msg);
        } else {
            // Cancels the timer of an earlier setData call, so a second reply does not run two
            // countdowns that each subtract one per second.
            if (timer != null) {
                timer.cancel();
            }
            // A daemon Timer: its first tick comes after 500 ms and then one every 1000 ms, on the
            // timer's own thread. It only rewrites str_deadline and posts a code. For example,
            // starting at "3" the ticks post 10 with "2", 10 with "1", then 11 at "0".
            timer = new Timer(true);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    int i = Integer.parseInt(str_deadline);
                    i -= 1;
                    str_deadline = "" + i;
                    Message msg = new Message();
                    // The timer keeps running past zero. Later ticks post 10 with negative values,
                    // and case 10 shows those as the drawing state.
                    if (i == 0) {
                        msg.what = 11;
                    } else {
                        msg.what = 10;
                    }
                    mHandler.sendMessage(msg);
                }
            }, 500, 1000);
        }
    }

    /**
     * Creates a new progress dialog each time and keeps the latest in mMyProgressDialog, so case
     * 20 can dismiss it.
     */
    private void showProgress() {
        mMyProgressDialog = MyProgressDialog.createDialog(context).setMessage("当前期数已截止");
        mMyProgressDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Sends one request through NetworkManager.sendReqForLz and handles the reply in the listener.
     * A 0 status returns at once, a null body shows a network toast, and a 200 status is routed by
     * app_state and then by msgType. The parsed data goes into fields and the handler is told what
     * to redraw.
     */
    private void getData(HashMap<String, Object> map, int msgType) {
        try {
            NetworkManager.getInstance().sendReqForLz(msgType, map, this, new NetDataListener() {

                @Override
                public void StartAction() {
                    Global.showWaitDialog(LuckyManualBettingActivity.this.mContext, true);
                }

                @Override
                public int FinishAction(int statusCode, int errorType, HashMap<String, Object> retDatas,
                                        HashMap<String, Object> params) {
                    Global.showWaitDialog(LuckyManualBettingActivity.this.mContext, false);
                    // A status of 0 returns without touching the wait dialog state again or
                    // showing anything.
                    if (statusCode == 0) {
                        return 0;
                    } else if (retDatas == null) {
                        // 网络不给力, 请稍候重试
                        showToast(getApplicationContext(), "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
                    } else {
                        if (statusCode == 200) {
                            HashMap<String, Object> result_map = (HashMap<String, Object>) retDatas.get("result");
                            // Reply state 107 shows a toast, opens LoginActivity and closes this
                            // screen. No further parsing happens.
                            if (result_map.containsKey("app_state") && (Integer) result_map.get("app_state") == 107) {

                                // 网络超时, 强制退出
                                showToast(getApplicationContext(), "网络超时, 强制退出", Toast.LENGTH_SHORT);
                                Intent intent = new Intent(LuckyManualBettingActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();

                            } else {
                                if (result_map.containsKey("app_state") && (Integer) result_map.get("app_state") == 100) {
                                    // Initial-load reply for these three request types. It saves
                                    // the balance strings to SPUtils, copies the header values
                                    // from app_28_top, and appends one row per app_28_data entry
                                    // with its NO, rate and standardRate and its index as tag.
                                    // Rows are appended, so the data list is expected to be empty
                                    // before the first reply.
                                    if (msgType == 52 || msgType == 356 || msgType == 355) {
                                        if (result_map.containsKey("app_my_userD")) {
                                            SPUtils.putString(context, "app_lz_userD", result_map.get("app_my_userD") + "");
                                        }
                                        if (result_map.containsKey("app_my_userG"))
                                            SPUtils.putString(context, "app_lz_userG", result_map.get("app_my_userG") + "");
                                        userLName = (String) result_map.get("app_my_userLName");
                                        HashMap<String, Object> top = (HashMap<String, Object>) result_map.get("app_28_top");
                                        // With no app_28_top the callback stops before posting
                                        // code 1, so setData never runs and no countdown starts.
                                        if (top == null) {
                                            return 0;
                                        }
                                        str_lastterm = top.get("lastNum") + "";
                                        str_lasttotal = top.get("lastD") + "";
                                        str_tobetting = top.get("totalCount") + "";
                                        str_tototal = top.get("totalD") + "";
                                        str_mybetting = top.get("myD") + "";
                                        str_deadline = top.get("seconds") + "";

                                        ArrayList<Object> app_28_data = (ArrayList<Object>) result_map.get("app_28_data");
                                        mApp28Last = (ArrayList<HashMap<String, Object>>) result_map.get("app_28_last");
                                        // mApp28Last is assigned before this check, so the
                                        // last-bet rows are kept even when the row list is missing
                                        // and nothing is drawn.
                                        if (app_28_data == null) {
                                            return 0;
                                        }
                                        for (int i = 0; i < app_28_data.size(); i++) {
                                            ManualBattingItem item = new ManualBattingItem();
                                            item.setNumber("" + ((HashMap<String, Object>) app_28_data.get(i)).get("NO"));
                                            item.setRate("" + ((HashMap<String, Object>) app_28_data.get(i)).get("rate"));
                                            item.setStandardRate("" + ((HashMap<String, Object>) app_28_data.get(i)).get("standardRate"));
                                            item.setTag(i + "");
                                            data.add(item);
                                        }
                                        String str_description = "" + result_map.get("app_description");
                                        Message msg = new Message();
                                        msg.what = 1;
                                        msg.obj = str_description;
                                        mHandler.sendMessage(msg);

                                    } else if (msgType == 72) {
                                        if (result_map.containsKey("app_my_userD")) {
                                            SPUtils.putString(context, "app_lz_userD", result_map.get("app_my_userD") + "");
                                        }
                                        if (result_map.containsKey("app_my_userG"))
                                            SPUtils.putString(context, "app_lz_userG", result_map.get("app_my_userG") + "");
                                        userLName = (String) result_map.get("app_my_userLName");
                                        HashMap<String, Object> top = (HashMap<String, Object>) result_map.get("app_28_top");
                                        if (top == null) {
                                            return 0;
                                        }
                                        str_lastterm = top.get("lastNum") + "";
                                        str_lasttotal = top.get("lastD") + "";
                                        str_tobetting = top.get("totalCount") + "";
                                        str_tototal = top.get("totalD") + "";
                                        str_mybetting = top.get("myD") + "";
                                        str_deadline = top.get("seconds") + "";

                                        ArrayList<Object> app_28_data = (ArrayList<Object>) result_map.get("app_28_data");
                                        mApp28Last = (ArrayList<HashMap<String, Object>>) result_map.get("app_28_last");
                                        if (app_28_data == null) {
                                            return 0;
                                        }
                                        for (int i = 0; i < app_28_data.size(); i++) {
                                            ManualBattingItem item = new ManualBattingItem();
                                            item.setNumber("" + ((HashMap<String, Object>) app_28_data.get(i)).get("NO"));
                                            item.setRate("" + ((HashMap<String, Object>) app_28_data.get(i)).get("rate"));
                                            item.setStandardRate("" + ((HashMap<String, Object>) app_28_data.get(i)).get("standardRate"));
                                            item.setTag(i + "");
                                            data.add(item);
                                        }
                                        String str_description = "" + result_map.get("app_description");
                                        Message msg = new Message();
                                        msg.what = 1;
                                        msg.obj = str_description;
                                        mHandler.sendMessage(msg);
                                    } else if (msgType == 313) {
                                        if (result_map.containsKey("app_my_userD")) {
                                            SPUtils.putString(context, "app_lz_userD", result_map.get("app_my_userD") + "");
                                        }
                                        if (result_map.containsKey("app_my_userG"))
                                            SPUtils.putString(context, "app_lz_userG", result_map.get("app_my_userG") + "");
                                        userLName = (String) result_map.get("app_my_userLName");
                                        HashMap<String, Object> top = (HashMap<String, Object>) result_map.get("app_28_top");
                                        if (top == null) {
                                            return 0;
                                        }
                                        str_lastterm = top.get("lastNum") + "";
                                        str_lasttotal = top.get("lastD") + "";
                                        str_tobetting = top.get("totalCount") + "";
                                        str_tototal = top.get("totalD") + "";
                                        str_mybetting = top.get("myD") + "";
                                        str_deadline = top.get("seconds") + "";

                                        ArrayList<Object> app_28_data = (ArrayList<Object>) result_map.get("app_28_data");
                                        ArrayList<Object> app_28_last = (ArrayList<Object>) result_map.get("app_28_last");
                                        if (app_28_data == null) {
                                            return 0;
                                        }
                                        for (int i = 0; i < app_28_data.size(); i++) {
                                            ManualBattingItem item = new ManualBattingItem();
                                            item.setNumber("" + ((HashMap<String, Object>) app_28_data.get(i)).get("NO"));
                                            item.setRate("" + ((HashMap<String, Object>) app_28_data.get(i)).get("rate"));
                                            item.setStandardRate("" + ((HashMap<String, Object>) app_28_data.get(i)).get("standardRate"));
                                            item.setTag(i + "");
                                            data.add(item);
                                        }
                                        String str_description = "" + result_map.get("app_description");
                                        Message msg = new Message();
                                        msg.what = 1;
                                        msg.obj = str_description;
                                        mHandler.sendMessage(msg);
                                    } else if (msgType == 53 || msgType == 73 || msgType == 358 || msgType == 357) {
                                        String my_ledou = result_map.get("app_my_userD") + "";
                                        String subtractD = result_map.get("app_subtractD") + "";
                                        SPUtils.putString(context, "app_lz_userD", my_ledou);
                                        totalBettingLedou += Long.parseLong(subtractD);
                                        String str_description = "" + result_map.get("app_description");
                                        Message msg = new Message();
                                        msg.what = 2;
                                        msg.obj = str_description;
                                        mHandler.sendMessage(msg);
                                    } else if (msgType == 313) {
                                        if (result_map.containsKey("app_my_userD")) {
                                            SPUtils.putString(context, "app_lz_userD", result_map.get("app_my_userD") + "");
                                        }
                                        if (result_map.containsKey("app_my_userG"))
                                            SPUtils.putString(context, "app_lz_userG", result_map.get("app_my_userG") + "");
                                        userLName = (String) result_map.get("app_my_userLName");
                                        HashMap<String, Object> top = (HashMap<String, Object>) result_map.get("app_28_top");
                                        if (top == null) {
                                            return 0;
                                        }
                                        str_lastterm = top.get("lastNum") + "";
                                        str_lasttotal = top.get("lastD") + "";
                                        str_tobetting = top.get("totalCount") + "";
                                        str_tototal = top.get("totalD") + "";
                                        str_mybetting = top.get("myD") + "";
                                        str_deadline = top.get("seconds") + "";

                                        ArrayList<Object> app_28_data = (ArrayList<Object>) result_map.get("app_28_data");
                                        ArrayList<Object> app_28_last = (ArrayList<Object>) result_map.get("app_28_last");
                                        if (app_28_data == null) {
                                            return 0;
                                        }
                                        for (int i = 0; i < app_28_data.size(); i++) {
                                            ManualBattingItem item = new ManualBattingItem();
                                            item.setNumber("" + ((HashMap<String, Object>) app_28_data.get(i)).get("NO"));
                                            item.setRate("" + ((HashMap<String, Object>) app_28_data.get(i)).get("rate"));
                                            item.setStandardRate("" + ((HashMap<String, Object>) app_28_data.get(i)).get("standardRate"));
                                            item.setTag(i + "");
                                            data.add(item);
                                        }
                                        String str_description = "" + result_map.get("app_description");
                                        Message msg = new Message();
                                        msg.what = 1;
                                        msg.obj = str_description;
                                        mHandler.sendMessage(msg);
                                    } else if (msgType == 57 || msgType == 77) {
                                        String str_description = "" + result_map.get("app_description");
                                        Message msg = new Message();
                                        msg.what = 0;
                                        msg.obj = str_description;
                                        mHandler.sendMessage(msg);
                                    } else if (msgType == 76 || msgType == 56 || msgType == 345 || msgType == 346) {
                                        if ((Integer) result_map.get("app_state") == 100) {
                                            mList = (ArrayList<HashMap<String, Object>>) result_map.get("app_28_data");
                                            if (mList == null) {
                                                return 0;
                                            }
                                            modelData.clear();
                                            modelNameArr.clear();
                                            String[] myArray = Betting28ArrayConstant.getMyModelArr();
                                            for (int i = 0; i < mList.size(); i++) {
                                                //布局模式名
                                                BettingCustomModeListBean entity = new BettingCustomModeListBean();
                                                entity.setTitle(mList.get(i).get("modelName").toString());
                                                modelNameArr.add(entity);
                                                modelNamearray.add(mList.get(i).get("modelName").toString());
                                                Map<String, Object> map = new HashMap<String, Object>();
                                                map.put("ID", "" + mList.get(i).get("ID"));
                                                map.put("modelID", "" + mList.get(i).get("modelID"));
                                                map.put("modelName", "" + mList.get(i).get("modelName"));
                                                map.put("N0-N27", "" + mList.get(i).get("N0-N27"));

                                                HashMap<String, Object> arrMap = new HashMap<String, Object>();
                                                // Builds a map keyed "0" to "27" whose values come
                                                // from the mode row under the keys that
                                                // Betting28ArrayConstant.getMyModelArr lists. The
                                                // map is then stored as JSON under modelArr.
                                                for (int index = 0; index < 28; index++) {
                                                    arrMap.put("" + index, "" + mList.get(i).get(myArray[index]));
                                                }
                                                map.put("modelArr", Manager.MapToJson(arrMap));
                                                modelData.add(map);
                                            }
                                            Message msg = new Message();
                                            msg.what = 30;
                                            mHandler.sendMessage(msg);
                                        }
                                    }
                                } else if (result_map.containsKey("app_state") && (Integer) result_map.get("app_state") == 501) {
                                    String str_description = "" + result_map.get("app_description");
                                    Message msg = new Message();
                                    msg.what = 4;
                                    msg.obj = str_description;
                                    mHandler.sendMessage(msg);
                                } else if (result_map.containsKey("app_state") && (Integer) result_map.get("app_state") >= 500) {
                                    String str_description = "" + result_map.get("app_description");
                                    Message msg = new Message();
                                    msg.what = 4;
                                    msg.obj = str_description;
                                    mHandler.sendMessage(msg);
                                } else {
                                    String str_description = "" + result_map.get("app_description");
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = str_description;
                                    mHandler.sendMessage(msg);
                                }
                            }
                        } else {
                            // 网络不给力
                            showToast(getApplicationContext(), "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
                        }
                    }
                    return 0;
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as getData but for the "paopao" type, sent with NetworkManager.sendReq. The reply
     * keys are app_return_top, app_return_data and app_return_last, and each row's number comes
     * from "num".
     */
    private void getPaoData(HashMap<String, Object> map, int msgType) {
        try {
            NetworkManager.getInstance().sendReq(msgType, map, this, new NetDataListener() {

                @Override
                public void StartAction() {
                    Global.showWaitDialog(context, true);
                }

                @Override
                public int FinishAction(int statusCode, int errorType,
                                        HashMap<String, Object> retDatas, HashMap<String, Object> params) {
                    Global.showWaitDialog(context, false);
                    if (statusCode == 0) {
                        return 0;
                    } else if (retDatas == null) {
                        // 网络不给力, 请稍候重试
                        showToast(getApplicationContext(), "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
                    } else {
                        if (statusCode == 200) {
                            HashMap<String, Object> result_map = (HashMap<String, Object>) retDatas.get("result");
                            // Here state 107 only shows a toast; unlike getData it does not open
                            // the login screen or finish.
                            if (result_map.containsKey("app_state") && (Integer) result_map.get("app_state") == 107) {
                                showToast(getApplicationContext(), "网络超时, 强制退出", Toast.LENGTH_SHORT);
                            } else {
                                if (result_map.containsKey("app_state") && (Integer) result_map.get("app_state") == 100) {
                                    // Load reply for request 379. It fills the header fields and
                                    // rows like the getData load branch, but leaves the SPUtils
                                    // balance as it was.
                                    if (msgType == 379) {
                                        userLName = (String) result_map.get("app_my_userLName");
                                        HashMap<String, Object> top = (HashMap<String, Object>) result_map.get("app_return_top");
                                        if (top == null) {
                                            return 0;
                                        }
                                        str_lastterm = top.get("lastNum") + "";
                                        str_lasttotal = top.get("lastD") + "";
                                        str_tobetting = top.get("totalCount") + "";
                                        str_tototal = top.get("totalD") + "";
                                        str_mybetting = top.get("myD") + "";
                                        str_deadline = top.get("seconds") + "";

                                        ArrayList<Object> app_28_data = (ArrayList<Object>) result_map.get("app_return_data");
                                        mApp28Last = (ArrayList<HashMap<String, Object>>) result_map.get("app_return_last");
                                        if (app_28_data == null) {
                                            return 0;
                                        }
                                        for (int i = 0; i < app_28_data.size(); i++) {
                                            ManualBattingItem item = new ManualBattingItem();
                                            item.setNumber("" + ((HashMap<String, Object>) app_28_data.get(i)).get("num"));
                                            item.setRate("" + ((HashMap<String, Object>) app_28_data.get(i)).get("rate"));
                                            item.setStandardRate("" + ((HashMap<String, Object>) app_28_data.get(i)).get("standardRate"));
                                            item.setTag(i + "");
                                            data.add(item);
                                        }
                                        String str_description = "" + result_map.get("app_description");
                                        Message msg = new Message();
                                        msg.what = 1;
                                        msg.obj = str_description;
                                        mHandler.sendMessage(msg);
                                    } else if (msgType == 380) {
                                        String my_ledou = result_map.get("app_my_userD") + "";
                                        SPUtils.putString(context, "app_lz_userD", my_ledou);
                                        String str_description = "" + result_map.get("app_description");
                                        Message msg = new Message();
                                        msg.what = 2;
                                        msg.obj = str_description;
                                        mHandler.sendMessage(msg);
                                    } else if (msgType == 57 || msgType == 77) {
                                        String str_description = "" + result_map.get("app_description");
                                        Message msg = new Message();
                                        msg.what = 0;
                                        msg.obj = str_description;
                                        mHandler.sendMessage(msg);
                                    } else if (msgType == 372) {
                                        if ((Integer) result_map.get("app_state") == 100) {
                                            mList = (ArrayList<HashMap<String, Object>>) result_map.get("app_return_data");
                                            if (mList == null) {
                                                return 0;
                                            }
                                            modelData.clear();
                                            modelNameArr.clear();
                                            String[] myArray = Betting28ArrayConstant.getMyModelArr();
                                            for (int i = 0; i < mList.size(); i++) {
                                                //布局模式名
                                                BettingCustomModeListBean entity = new BettingCustomModeListBean();
                                                entity.setTitle(mList.get(i).get("modelName").toString());
                                                modelNameArr.add(entity);
                                                modelNamearray.add(mList.get(i).get("modelName").toString());
                                                Map<String, Object> map = new HashMap<String, Object>();
                                                map.put("ID", "" + mList.get(i).get("ID"));
                                                map.put("modelID", "" + mList.get(i).get("modelID"));
                                                map.put("modelName", "" + mList.get(i).get("modelName"));
                                                map.put("N0-N27", "" + mList.get(i).get("N0-N27"));

                                                HashMap<String, Object> arrMap = new HashMap<String, Object>();
                                                for (int index = 0; index < 28; index++) {
                                                    arrMap.put("" + index, "" + mList.get(i).get(myArray[index]));
                                                }
                                                map.put("modelArr", Manager.MapToJson(arrMap));
                                                modelData.add(map);
                                            }
                                            Message msg = new Message();
                                            msg.what = 30;
                                            mHandler.sendMessage(msg);
                                        }
                                    }
                                } else if (result_map.containsKey("app_state") && (Integer) result_map.get("app_state") == 501) {
                                    String str_description = "" + result_map.get("app_description");
                                    Message msg = new Message();
                                    msg.what = 4;
                                    msg.obj = str_description;
                                    mHandler.sendMessage(msg);
                                } else if (result_map.containsKey("app_state") && (Integer) result_map.get("app_state") >= 500) {
                                    String str_description = "" + result_map.get("app_description");
                                    Message msg = new Message();
                                    msg.what = 4;
                                    msg.obj = str_description;
                                    mHandler.sendMessage(msg);
                                } else {
                                    String str_description = "" + result_map.get("app_description");
                                    Message msg = new Message();
                                    msg.what = 3;
                                    msg.obj = str_description;
                                    mHandler.sendMessage(msg);
                                }
                            }
                        } else {
                            // 网络不给力
                            showToast(getApplicationContext(), "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
                        }
                    }
                    return 0;
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Entry point for setting up views. initData must run first because mType, mInsertD and term
     * are read below. Then it wires the tabs, the bottom sheet and both stake adapters, and sends
     * the load and mode-list requests for the game type.
     */
    @Override
    protected void initView() {
        initData();
        if (isImmersionBarEnabled()) {
            mImmersionBar.statusBarColor(R.color.white).statusBarDarkFont(true).hideBar(BarHide.FLAG_SHOW_BAR).autoNavigationBarDarkModeEnable(true, 0.2f).init();
        }
        mTv_cur_ledou_des = findViewById(R.id.tv_cur_ledou_des);
        if (mType.equalsIgnoreCase("paopao")) mTv_cur_ledou_des.setText("当前泡泡:");
        mScheduledExecutorService = Executors.newScheduledThreadPool(1);
        mStandardModeItemSelectedStateHashMap = new LinkedHashMap<Integer, Boolean>();
        activityRootView = findViewById(R.id.root_layout);
        mLl_standardmode = findViewById(R.id.ll_standardmode);
        mTotalall = findViewById(R.id.show_scroll);
        // Long.parseLong throws if the "insertD" extra is missing or not a whole number.
        mTotalall.setText(NumericalFormatUtils.parseLong(Long.parseLong(mInsertD)));
        mTv_fast = findViewById(R.id.tv_fast);
        mTv_standard = findViewById(R.id.tv_standard);
        mRecycler_view = findViewById(R.id.recycler_view);
        mLl_selected_mode = findViewById(R.id.ll_selected_mode);
        mLl_all_mode = findViewById(R.id.ll_all_mode);
        LinearLayout llStmMode = findViewById(R.id.ll_stm_mode);
        mTv_stm_mode = findViewById(R.id.tv_stm_mode);
        mTv_stm_mode_line = findViewById(R.id.tv_stm_mode_line);
        LinearLayout llCustomMode = findViewById(R.id.ll_custom_mode);
        mTv_custom_mode = findViewById(R.id.tv_custom_mode);
        mTv_custom_line = findViewById(R.id.tv_custom_line);
        llStmMode.setOnClickListener(this);
        llCustomMode.setOnClickListener(this);
        mLl_area_standard = findViewById(R.id.ll_area_standard);
        mRv_betting_list = findViewById(R.id.rv_betting_list);
        mTv_nested = findViewById(R.id.tv_nested);
        mLl_nested = findViewById(R.id.ll_nested);
        mLl_nested.setOnClickListener(this);
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        // For example, a 1920-pixel display gives a keyHeight of 640, so onLayoutChange only
        // reacts to root layout changes larger than 640 pixels.
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3
        mTitle = findViewById(R.id.tv_title);
        mTitle.setText(term + "期");
        mBack = findViewById(R.id.iv_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen finishes first and then the soft keyboard is hidden, using the back
                // button's window token.
                finish();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mBack.getWindowToken(), 0);
            }
        });
        mFunction = findViewById(R.id.ll_function);
        mSet = findViewById(R.id.btn_set);
        mSet.setOnClickListener(this);
        mTv_fast.setOnClickListener(this);
        mTv_standard.setOnClickListener(this);
        mSet.setTextColor(Color.WHITE);
        list = findViewById(R.id.list);
        // The row list is created before initFastModeAdapter because LuckyBettingModeListAdapter
        // takes this same list. Both adapters draw from one data list, so each change needs both
        // notified.
        data = new ArrayList<ManualBattingItem>();
        initFastModeAdapter();
        adapter = new ManualBettingAdapter(data, this);
        adapter.setIsLucky(mType);
        list.setAdapter(adapter);
        // Called back by ManualBettingAdapter. The one-argument form rescales by 1 to rerun the
        // limit checks. The three-argument form first rescales every stake by times, then either
        // rolls back or accepts the new value introduce at position.
        adapter.setManualBettingInterface(new ManualBettingAdapter.ManualBettingInterface() {
            @Override
            public void setData(LinkedHashMap mapState) {
                setEditTextValue(1);
            }

            @Override
            public void setData(int position, EditText ledou, int introduce) {
                mJoinTotal = 0;
                LinkedHashMap<String, Integer> mHashMap = adapter.mHashMap;
                // Copy of the stakes taken before scaling, so the limit branch can restore them
                // exactly.
                LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
                map.putAll(mHashMap);
                ArrayList<Integer> stakeList = new ArrayList<Integer>(mHashMap.size());

                for (Map.Entry<String, Integer> entry : mHashMap.entrySet()) {
                    stakeList.add(entry.getValue());
                }
                Integer[] mIntegers = new Integer[stakeList.size()];
                for (int i = 0; i < stakeList.size(); i++) {
                    mIntegers[i] = stakeList.get(i);
                }
                for (int i = 0; i < mIntegers.length; i++) {
                    // times is an int, so the product is already whole and the floor only
                    // converts. For example, with times 2 a stake of 15 becomes 30.
                    int ledouValue = (int) Math.floor(mIntegers[i] * times);
                    ManualBattingItem item = data.get(i);
                    item.setLedou(ledouValue + "");
                    data.set(i, item);
                    adapter.mHashMap.put(i + "", ledouValue);
                    mJoinTotal = mJoinTotal + ledouValue;
                }
                LogUtil.dTag("ledou", "setData我的参与" + mJoinTotal);
                long betLimit = Long.parseLong(SPUtils.getString(context, "app_my_betLimit"));
                // The check uses the scaled total before the new value at position is applied. For
                // example, a limit of 1000, 300 already placed and a scaled total of 650 pass,
                // because 650 is below 700.
                if (mJoinTotal >= betLimit - Long.parseLong(mInsertLimit)) {
                    adapter.mHashMap.clear();
                    adapter.mHashMap.putAll(map);
                    adapter.notifyDataSetChanged();
                    mHandler.sendEmptyMessage(31);
                } else {
                    adapter.mHashMap.put("" + position, introduce);
                    data.get(position).setLedou("" + introduce);
                    ledou.setText("" + introduce);
                    adapter.notifyDataSetChanged();
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        // Each game type sends its load request and then its mode-list request. The term goes
        // under app_luckNO, app_fastNO or app_gamesNO depending on the type, and "paopao" also
        // sends the fixed key "fast".
        if (mType.equalsIgnoreCase("islucky")) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("app_luckNO", term);
            getData(map, 52);
            getData(null, 56);
        } else if (mType.equalsIgnoreCase("isfast")) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("app_fastNO", term);
            getData(map, 72);
            getData(null, 76);
        } else if (mType.equalsIgnoreCase("jndluck")) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("app_luckNO", term);
            getData(map, 355);
            getData(null, 345);
        } else if (mType.equalsIgnoreCase("sfluck")) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("app_luckNO", term);
            getData(map, 356);
            getData(null, 346);
        } else if (mType.equalsIgnoreCase("paopao")) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("app_gamesNO", term);
            map.put("app_gamesKey", "fast");
            getPaoData(map, 379);
            HashMap<String, Object> modelListParams = new HashMap<>();
            modelListParams.put("app_gamesKey", "fast");
            getPaoData(modelListParams, 372);
        }
        // Set after the requests are sent, so the elapsed time logged in case 1 covers only the
        // reply wait.
        mCurrentTimeMillis = System.currentTimeMillis();
        LogUtil.dTag("request", mCurrentTimeMillis);
        // The sheet starts collapsed and cannot be hidden. Collapsing hides the advanced panel,
        // the mode tabs and the custom grid. Expanding shows them and resets the tabs to the
        // standard mode.
        mBehavior = BottomSheetBehavior.from((NestedScrollView) findViewById(R.id.betting_nestedScrollView));
        mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        mBehavior.setHideable(false);
        mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                LogUtil.dTag("nest", newState);
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    mAdvanceShow.setVisibility(View.GONE);
                    mLl_selected_mode.setVisibility(View.GONE);
                    mRv_betting_list.setVisibility(View.GONE);
                    mLl_all_mode.setVisibility(View.VISIBLE);
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    mAdvanceShow.setVisibility(View.VISIBLE);
                    mLl_selected_mode.setVisibility(View.VISIBLE);
                    mTv_stm_mode.setTextColor(getResources().getColor(R.color.app_red));
                    mTv_stm_mode_line.setBackgroundResource(R.drawable.line_editmode_bottom);
                    mTv_custom_mode.setTextColor(getResources().getColor(R.color.app_gray));
                    mTv_custom_line.setBackgroundResource(R.drawable.transparent);
                    mLl_area_standard.setVisibility(View.VISIBLE);
                    mRv_betting_list.setVisibility(View.GONE);
                    mLl_all_mode.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                LogUtil.dTag("nest", slideOffset);
            }
        });
    }

    /**
     * Runs on each code 30. It puts the add-mode entry at index 0, so every real mode sits one
     * place after its index in mList. It then builds a three-column grid with a new adapter over
     * modelNameArr.
     */
    private void initBettingAdapter() {
        BettingCustomModeListBean entity = new BettingCustomModeListBean();
        entity.setTitle("添加新模式");
        modelNameArr.add(0, entity);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3,
                GridLayoutManager.VERTICAL, false);
        mRv_betting_list.setLayoutManager(gridLayoutManager);
        mBettingCustomModeBettingListAdapter = new BettingCustomModeBettingListAdapter(modelNameArr);
        mRv_betting_list.setAdapter(mBettingCustomModeBettingListAdapter);
        mBettingCustomModeBettingListAdapter.setLuckyBettingItemClickListener(new BettingCustomModeBettingListAdapter.LuckyBettingCustomItemClickListener() {
            @Override
            public void setItemClicked(View v, int position) {
                // Position 0 opens the edit-mode screen with the current mode names. Any other
                // position loads that mode's stakes through setDataToMap, shifted back by one to
                // index mList.
                if (position == 0) {
                    Intent intent = new Intent(LuckyManualBettingActivity.this, LuckyManualEditModeActivity.class);
                    intent.putExtra("isLucky", mType);
                    intent.putExtra("title", "编辑模式");
                    intent.putStringArrayListExtra("name", modelNamearray);
                    intent.putStringArrayListExtra("listName", modelNamearray);
                    LuckyManualBettingActivity.this.context.startActivity(intent);
                } else {
                    setDataToMap(mList.get(position - 1));
                    LogUtil.dTag("itemclick", modelData.get(position - 1));
                }
            }
        });
    }

    /**
     * Sets up the seven-column fast grid; 28 numbers fill four rows. hasSelected runs first so
     * every index starts unselected. A tap toggles the row: it either zeroes the stake and greys
     * the cell, or colours it by game type and gives it its default stake. Then
     * setEditTextValue(1) rechecks the limits and totals.
     */
    private void initFastModeAdapter() {
        hasSelected();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 7,
                GridLayoutManager.VERTICAL, false);
        mRecycler_view.setLayoutManager(gridLayoutManager);
        mAdapter = new LuckyBettingModeListAdapter(data, mType);
        mRecycler_view.setAdapter(mAdapter);
        mAdapter.setLuckyBettingItemClickListener(new LuckyBettingModeListAdapter.LuckyBettingItemClickListener() {
            @Override
            public void setViewBackGround(View v, int position, boolean isSelected) {
                Boolean selectedState = mStandardModeItemSelectedStateHashMap.get(position);
                // Boolean against boolean compares by value. A row whose stored state matches the
                // adapter's isSelected flag is treated as one to turn off.
                if (selectedState == isSelected) {
                    //加0操作
                    v.setBackgroundResource(R.drawable.hui);
                    setSelectState(position, false);
                    adapter.mHashMap.put("" + position, 0);
                } else {
                    if (mType.equals("islucky")) {
                        v.setBackgroundResource(R.drawable.lv);
                    } else if (mType.equals("isfast")) {
                        v.setBackgroundResource(R.drawable.hong);
                    } else if (mType.equals("jndluck")) {
                        v.setBackgroundResource(R.drawable.pink);
                    } else if (mType.equals("sfluck")) {
                        v.setBackgroundResource(R.drawable.blue);
                    } else if (mType.equals("paopao")) {
                        v.setBackgroundResource(R.drawable.blue);
                    }
                    setSelectState(position, true);
                    itemLedou(position);
                }
                mJoinTotal = 0;
                setEditTextValue(1);
            }
        });
    }

    /**
     * Writes the default stake for one row into mHashMap. The table is symmetric: 1 at rows 0 and
     * 27, rising to 75 at rows 13 and 14. An index outside 0 to 27 writes nothing. The return
     * value is always null.
     */
    private Integer itemLedou(int index) {
        switch (index) {
            case 0:
                adapter.mHashMap.put(index + "", 1);
                break;
            case 1:
                adapter.mHashMap.put(index + "", 3);
                break;
            case 2:
                adapter.mHashMap.put(index + "", 6);
                break;
            case 3:
                adapter.mHashMap.put(index + "", 10);
                break;
            case 4:
                adapter.mHashMap.put(index + "", 15);
                break;
            case 5:
                adapter.mHashMap.put(index + "", 21);
                break;
            case 6:
                adapter.mHashMap.put(index + "", 28);
                break;
            case 7:
                adapter.mHashMap.put(index + "", 36);
                break;
            case 8:
                adapter.mHashMap.put(index + "", 45);
                break;
            case 9:
                adapter.mHashMap.put(index + "", 55);
                break;
            case 10:
                adapter.mHashMap.put(index + "", 63);
                break;
            case 11:
                adapter.mHashMap.put(index + "", 69);
                break;
            case 12:
                adapter.mHashMap.put(index + "", 73);
                break;
            case 13:
                adapter.mHashMap.put(index + "", 75);
                break;
            case 14:
                adapter.mHashMap.put(index + "", 75);
                break;
            case 15:
                adapter.mHashMap.put(index + "", 73);
                break;
            case 16:
                adapter.mHashMap.put(index + "", 69);
                break;
            case 17:
                adapter.mHashMap.put(index + "", 63);
                break;
            case 18:
                adapter.mHashMap.put(index + "", 55);
                break;
            case 19:
                adapter.mHashMap.put(index + "", 45);
                break;
            case 20:
                adapter.mHashMap.put(index + "", 36);
                break;
            case 21:
                adapter.mHashMap.put(index + "", 28);
                break;
            case 22:
                adapter.mHashMap.put(index + "", 21);
                break;
            case 23:
                adapter.mHashMap.put(index + "", 15);
                break;
            case 24:
                adapter.mHashMap.put(index + "", 10);
                break;
            case 25:
                adapter.mHashMap.put(index + "", 6);
                break;
            case 26:
                adapter.mHashMap.put(index + "", 3);
                break;
            case 27:
                adapter.mHashMap.put(index + "", 1);
                break;
        }
        return null;
    }

    /**
     * Marks all 28 grid indexes unselected; hadSelected below marks them all selected.
     */
    private void hasSelected() {
        for (int i = 0; i < 28; i++) {
            mStandardModeItemSelectedStateHashMap.put(i, false);
        }
    }

    private void hadSelected() {
        for (int i = 0; i < 28; i++) {
            mStandardModeItemSelectedStateHashMap.put(i, true);
        }
    }

    private void setSelectState(int index, boolean state) {
        mStandardModeItemSelectedStateHashMap.put(index, state);
    }

    /**
     * Reads the term, game type and amount already placed from the Intent. It creates the mode
     * lists here so the network callbacks can clear and fill them.
     */
    private void initData() {
        term = getIntent().getStringExtra("luckNo");
        mType = getIntent().getStringExtra("isLucky");
        mInsertD = getIntent().getStringExtra("insertD");
        mInsertLimit = getIntent().getStringExtra("insertD");
        modelData = new ArrayList<Map<String, Object>>();
        modelNameArr = new ArrayList<>();
        modelNamearray = new ArrayList();
    }

    /**
     * Handles the layout's buttons by view id. Multipliers, presets, last bet, reverse and all-in
     * each rewrite the rows and mHashMap and then refresh the totals.
     */
    public void Myclick(View view) {
        switch (view.getId()) {
            case R.id.ln_back:
                finish();
                break;
            case R.id.tv_exchange:
                Intent intent = new Intent(this, LuckyExchangeActivity.class);
                startActivity(intent);
                break;
            // Rows are first blanked with stake 0, then setEditTextValue(0) writes floor(0 ×
            // stake), which is "0", into each row. The bet label and term total are reset to their
            // zero state.
            case R.id.clear://清除
                clearET();
                setEditTextValue(0);
                hasSelected();
                tv_mybetting.setText("投注:" + 0);
                mTotalall.setText(NumericalFormatUtils.parseLong(Long.parseLong(mInsertD)));
                mJoinTotal = 0;
                break;
            case R.id.tentimes:
                setEditTextValue(10);
                mJoinTotal = 0;
                adapter.notifyDataSetChanged();
                break;
            case R.id.fivetimes:
                setEditTextValue(5);
                mJoinTotal = 0;
                adapter.notifyDataSetChanged();
                break;
            case R.id.twotimes:
                setEditTextValue(2);
                mJoinTotal = 0;
                adapter.notifyDataSetChanged();
                break;
            case R.id.onepfivetimes:
                // Fractional factors round down per row. For example, 1.5 turns 3 into 4 and 15
                // into 22, and 0.5 turns 1 into 0.
                setEditTextValue(1.5);
                mJoinTotal = 0;
                adapter.notifyDataSetChanged();
                break;
            case R.id.opone_point_two_times:
                setEditTextValue(1.2);
                mJoinTotal = 0;
                adapter.notifyDataSetChanged();
                break;
            case R.id.opeighttimes:
                setEditTextValue(0.8);
                mJoinTotal = 0;
                adapter.notifyDataSetChanged();
                break;
            case R.id.opfivetimes:
                setEditTextValue(0.5);
                mJoinTotal = 0;
                adapter.notifyDataSetChanged();
                break;
            // Runs only when the last reply carried at least one previous-bet row.
            case R.id.last_put://上次投注
                if (mApp28Last != null) {
                    if (mApp28Last.size() > 0) {
                        lastPut();
                    }
                }
                break;
            case R.id.reverse://反选
                if (data.size() > 0) {
                    reverse();
                }
                break;
            // Both totals are reset so showHand sums afresh. joinLimited checks the mJoinTotal
            // left by earlier actions, and a true result leaves the stakes as they are.
            case R.id.showhand://梭哈
                mshowTotal = 0;
                showHandTotal = 0;
                if (joinLimited()) {
                    break;
                }
                showHand();
                hadSelected();
                break;
            // Each preset resets the total, writes Betting28ArrayConstant.getArray(n) into the
            // rows and selection flags, and then writes the same array into mHashMap. No limit or
            // balance check runs here; submit checks both.
            case R.id.single://单
                mJoinTotal = 0;
                setValueToET(1);
                getValueForet(1);
                break;
            case R.id.doubles://双
                mJoinTotal = 0;
                setValueToET(5);
                getValueForet(5);
                break;
            case R.id.big://大
                mJoinTotal = 0;
                setValueToET(9);
                getValueForet(9);
                break;
            case R.id.small://小
                mJoinTotal = 0;
                setValueToET(10);
                getValueForet(10);
                break;
            case R.id.sides://边
                mJoinTotal = 0;
                setValueToET(12);
                getValueForet(12);
                break;
            case R.id.middle://中
                mJoinTotal = 0;
                setValueToET(11);
                getValueForet(11);
                break;
            case R.id.bigdouble://大双
                mJoinTotal = 0;
                setValueToET(6);
                getValueForet(6);
                break;
            case R.id.bigsingle://大单
                mJoinTotal = 0;
                setValueToET(2);
                getValueForet(2);
                break;
            case R.id.smalldouble://小双
                mJoinTotal = 0;
                setValueToET(7);
                getValueForet(7);
                break;
            case R.id.smallsingle://小单
                mJoinTotal = 0;
                setValueToET(3);
                getValueForet(3);
                break;
            case R.id.doublesides://双边
                mJoinTotal = 0;
                setValueToET(8);
                getValueForet(8);
                break;
            case R.id.singleside://单边
                mJoinTotal = 0;
                setValueToET(4);
                getValueForet(4);
                break;
            case R.id.bigside://大边
                mJoinTotal = 0;
                setValueToET(13);
                getValueForet(13);
                break;
            case R.id.smallside://小边
                mJoinTotal = 0;
                setValueToET(14);
                getValueForet(14);
                break;
            case R.id.all://全满
                mJoinTotal = 0;
                setValueToET(0);
                getValueForet(0);
                break;
            case R.id.btn_double_mid:
                mJoinTotal = 0;
                setValueToET(40);
                getValueForet(40);
                break;
            case R.id.btn_signle_mid:
                mJoinTotal = 0;
                setValueToET(39);
                getValueForet(39);
                break;
            case R.id.zero_tail://0尾
                mJoinTotal = 0;
                setValueToET(15);
                getValueForet(15);
                break;
            case R.id.one_tail://1尾
                mJoinTotal = 0;
                setValueToET(16);
                getValueForet(16);
                break;
            case R.id.two_tail://2尾
                mJoinTotal = 0;
                setValueToET(17);
                getValueForet(17);
                break;
            case R.id.three_tail://3尾
                mJoinTotal = 0;
                setValueToET(18);
                getValueForet(18);
                break;
            case R.id.five_tail://5尾
                mJoinTotal = 0;
                setValueToET(21);
                getValueForet(21);
                break;
            case R.id.six_tail://6尾
                mJoinTotal = 0;
                setValueToET(22);
                getValueForet(22);
                break;
            case R.id.four_tail://4尾
                mJoinTotal = 0;
                setValueToET(19);
                getValueForet(19);
                break;
            case R.id.five_surplus_zero://5余0
                mJoinTotal = 0;
                setValueToET(34);
                getValueForet(34);
                break;
            case R.id.seven_tail://7尾
                mJoinTotal = 0;
                setValueToET(23);
                getValueForet(23);
                break;
            case R.id.five_surplus_three://5余3
                mJoinTotal = 0;
                setValueToET(37);
                getValueForet(37);
                break;
            case R.id.five_surplus_two://5余2
                mJoinTotal = 0;
                setValueToET(36);
                getValueForet(36);
                break;
            case R.id.five_surplus_four://5余4
                mJoinTotal = 0;
                setValueToET(38);
                getValueForet(38);
                break;
            case R.id.eight_tail://8尾
                mJoinTotal = 0;
                setValueToET(24);
                getValueForet(24);
                break;
            case R.id.three_surplus_zero://3余0
                mJoinTotal = 0;
                setValueToET(27);
                getValueForet(27);
                break;
            case R.id.three_surplus_two://3余2
                mJoinTotal = 0;
                setValueToET(29);
                getValueForet(29);
                break;
            case R.id.nine_tail://9尾
                mJoinTotal = 0;
                setValueToET(25);
                getValueForet(25);
                break;
            case R.id.three_surplus_one://3余1
                mJoinTotal = 0;
                setValueToET(28);
                getValueForet(28);
                break;
            case R.id.big_tail://大尾
                mJoinTotal = 0;
                setValueToET(26);
                getValueForet(26);
                break;
            case R.id.small_tail://小尾
                mJoinTotal = 0;
                setValueToET(20);
                getValueForet(20);
                break;
            case R.id.four_surplus_zero://4余0
                mJoinTotal = 0;
                setValueToET(30);
                getValueForet(30);
                break;
            case R.id.five_surplus_one://5余1
                mJoinTotal = 0;
                setValueToET(35);
                getValueForet(35);
                break;
            case R.id.four_surplus_two://4余2
                mJoinTotal = 0;
                setValueToET(32);
                getValueForet(32);
                break;
            case R.id.four_surplus_one://4余1
                mJoinTotal = 0;
                setValueToET(31);
                getValueForet(31);
                break;
            case R.id.four_surplus_three://4余3
                mJoinTotal = 0;
                setValueToET(33);
                getValueForet(33);
                break;
        }
    }

    /**
     * Takes a snapshot of the visible stakes on first use, lowers times by one down to a floor of
     * 0, and redraws the rows as snapshot × times. For example, with times 3 and a stake of 10,
     * one call shows 20.
     */
    private void subtractTimes() {
        if (flag == 1) {
            first = getEdittextValue().first;
            seconds = getEdittextValue().second;
        }
        flag++;
        if (first.length == 0) {
            flag = 1;
        }
        if (times != 0) {
            times--;
            setEditTextValue1(times, first);
            mHandler.sendEmptyMessage(3);
        }
    }

    /**
     * Copies each previous-bet "insertD" into the row at the same index and into mHashMap, then
     * rescales by 1 to recheck the limits. It expects at most as many previous rows as data rows,
     * and each insertD to be a numeric String.
     */
    private void lastPut() {
        for (int i = 0; i < mApp28Last.size(); i++) {
            ManualBattingItem item = data.get(i);
            item.setTag(i + "");
            item.setLedou(mApp28Last.get(i).get("insertD").toString());
            adapter.mHashMap.put(i + "", Integer.parseInt((String) mApp28Last.get(i).get("insertD")));
            data.set(i, item);
        }
        LogUtil.dTag("lastdata", "大小：" + adapter.mHashMap);
        setEditTextValue(1);
    }

    /**
     * Refreshes the snapshot and sets the multiplier back to 1, so the next rescale starts from
     * the current values.
     */
    private void setZero() {
        first = getEdittextValue().first;
        seconds = getEdittextValue().second;
        times = 1;
        mHandler.sendEmptyMessage(5);
    }

    /**
     * Fills rows from a map keyed "0", "1" and so on, one row per entry. It does not touch
     * mHashMap or the totals.
     */
    void setLastMode(HashMap<String, Object> data_now) {
        if (data_now.size() != 0) {
            for (int i = 0; i < data_now.size(); i++) {
                ManualBattingItem item = data.get(i);
                item.setLedou("" + data_now.get("" + i));
                data.set(i, item);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rows at "0" get their default stake from getArray(0), and rows with any other value become
     * "0". For example, a row at "0" becomes getArray(0)[i] and a row at "40" becomes "0". A blank
     * row stops the loop at once: rows before it keep their change, and no totals are refreshed.
     */
    private void reverse() {
        for (int i = 0; i < data.size(); i++) {
            LogUtil.dTag("reversdata", "大小：" + data.size() + "data索引：" + i + "乐豆数：" + data.get(i).getLedou());
            if (TextUtil.isEmpty(data.get(i).getLedou())) {
                return;
            }
            ManualBattingItem item = data.get(i);
            int[] mArray = Betting28ArrayConstant.getArray(0);
            if (data.get(i).getLedou().equalsIgnoreCase("0")) {
                item.setLedou("" + mArray[i]);
            } else {
                item.setLedou("0");
            }
            data.set(i, item);
            adapter.mHashMap.put("" + i, Integer.parseInt(data.get(i).getLedou()));
        }
        setEditTextValue(1);
    }

    /**
     * All-in: splits the balance, capped at the bet limit, over the rows in proportion to their
     * current stakes, rounding each share down. For example, stakes 1, 3 and 6 (sum 10) with a
     * balance of 1000 become 100, 300 and 600. With a sum of 0 each share is (int) of NaN, which
     * is 0.
     */
    private void showHand() {
        int betLimit = Integer.parseInt(SPUtils.getString(context, "app_my_betLimit"));
        long userD = Long.parseLong(SPUtils.getString(context, "app_lz_userD"));
        if (userD >= betLimit) {
            userD = betLimit;
        }
        LinkedHashMap<String, Integer> mHashMap = adapter.mHashMap;
        ArrayList<Integer> stakeList = new ArrayList<Integer>(mHashMap.size());

        // Values are taken in mHashMap's iteration order, which is the order keys were first
        // inserted, and used by row index. So row i gets the i-th inserted key's stake.
        for (Map.Entry<String, Integer> entry : mHashMap.entrySet()) {
            stakeList.add(entry.getValue());
        }
        Integer[] mIntegers = new Integer[stakeList.size()];
        for (int i = 0; i < stakeList.size(); i++) {
            mIntegers[i] = stakeList.get(i);
            showHandTotal += mIntegers[i];
        }
        // With a balance of 0 or less the stakes and labels are left unchanged.
        if (userD > 0) {
            double userD2 = userD;
            for (int i = 0; i < data.size(); i++) {
                setSelectState(i, true);
                ManualBattingItem item = data.get(i);
                int mNum = (int) Math.floor((mIntegers[i] / showHandTotal) * userD2);
                item.setLedou("" + mNum);
                data.set(i, item);
                adapter.mHashMap.put(i + "", mNum);
                mshowTotal += mNum;
            }
            mJoinTotal = showHandTotal;
            tv_mybetting.setText("投注:" + NumericalFormatUtils.parseLong(Math.round(mshowTotal)));
            long mShowTotalll = Long.parseLong(mInsertD) + Math.round(mshowTotal);
            mTotalall.setText("" + NumericalFormatUtils.parseLong(mShowTotalll));
            adapter.notifyDataSetChanged();
            mAdapter.notifyDataSetChanged();
        }
    }


    private int doubleToint(double d) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足.
        String formatted = decimalFormat.format(BigDecimal.valueOf(d));
        return Integer.parseInt(formatted);
    }

    /**
     * Scales every stake by factor, rounding down, into both data and mHashMap. For example, factor = 2 with
     * stakes 1, 3, 6 gives 2, 6, 12, a sum of 20. map is a snapshot for rollback.
     */
    private void setEditTextValue(double factor) {
        mJoinTotal = 0;
        // The same ordering rule as showHand holds here. The i-th value in iteration order is
        // written back under key i, so rows and keys line up only while keys were first inserted
        // as "0", "1" and so on.
        LinkedHashMap<String, Integer> mHashMap = adapter.mHashMap;
        LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
        map.putAll(mHashMap);
        ArrayList<Integer> stakeList = new ArrayList<Integer>(mHashMap.size());

        for (Map.Entry<String, Integer> entry : mHashMap.entrySet()) {
            stakeList.add(entry.getValue());
        }
        Integer[] mIntegers = new Integer[stakeList.size()];
        for (int i = 0; i < stakeList.size(); i++) {
            mIntegers[i] = stakeList.get(i);
        }
        for (int i = 0; i < mIntegers.length; i++) {
            int introduce = (int) Math.floor(mIntegers[i] * factor);
            ManualBattingItem item = data.get(i);
            item.setLedou(introduce + "");
            data.set(i, item);
            adapter.mHashMap.put(i + "", introduce);
            mJoinTotal = mJoinTotal + introduce;
        }

        // Both values are stored as strings in SPUtils, and parseLong throws if either is missing
        // or non-numeric.
        long betLimit = Long.parseLong(SPUtils.getString(context, "app_my_betLimit"));
        long userD = Long.parseLong(SPUtils.getString(context, "app_lz_userD"));
        // The first check compares against the limit left after what is already inserted, using
        // >=, and posts 31. The second compares against the balance, using >, and posts 32. Either
        // one restores the snapshot into mHashMap and the rows.
        if (mJoinTotal >= betLimit - Long.parseLong(mInsertLimit)) {
            restoreStakes(map);
            adapter.notifyDataSetChanged();
            mHandler.sendEmptyMessage(31);
        } else {
            adapter.notifyDataSetChanged();
        }
        LogUtil.dTag("ledou", "setEditTextValue同期单次限制额度", mJoinTotal, userD);
        if (mJoinTotal > userD) {
            restoreStakes(map);
            adapter.notifyDataSetChanged();
            mHandler.sendEmptyMessage(32);
        }
        tv_mybetting.setText("投注:" + mJoinTotal);
        tv_mybetting.setText("投注:" + NumericalFormatUtils.parseLong(Math.round(mJoinTotal)));
        // For example, 500 already placed plus a new total of 120 shows 620.
        double mShowTotalll = Double.parseDouble(mInsertD) + mJoinTotal;
        mTotalall.setText(NumericalFormatUtils.parseLong(Math.round(mShowTotalll)) + "");
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Puts the snapshot back into mHashMap and the rows, and recomputes mJoinTotal from it.
     */
    private void restoreStakes(LinkedHashMap<String, Integer> map) {
        adapter.mHashMap.clear();
        adapter.mHashMap.putAll(map);
        mJoinTotal = 0;
        int i = 0;
        for (Integer value : map.values()) {
            ManualBattingItem item = data.get(i);
            item.setLedou(value + "");
            data.set(i, item);
            mJoinTotal = mJoinTotal + value;
            i++;
        }
    }

    /**
     * Guard for all-in. It checks in order: over the limit left for this term, then over the
     * balance, then, with a positive balance, over the full limit. A total exactly equal to the
     * full limit also returns true, but without a toast. For example, with a limit of 1000 and 200
     * placed, a total of 900 shows the limit toast.
     */
    private boolean joinLimited() {
        long userD = Long.parseLong(SPUtils.getString(context, "app_lz_userD"));
        int betLimit = Integer.parseInt(SPUtils.getString(context, "app_my_betLimit"));
        if (mJoinTotal > betLimit - Integer.parseInt(mInsertLimit)) {
            ToastUtils.show(context, "投注超额,上限额度" + betLimit + "!");
            return true;
        } else if (mJoinTotal > userD) {
            ToastUtils.show(context, "当前余额不足！");
            return true;
        } else if (userD > 0) {
            if (mJoinTotal > betLimit) {
                ToastUtils.show(context, "投注超额,上限额度" + betLimit + "!");
                return true;
            } else {
                return mJoinTotal == betLimit;
            }
        } else {
            return false;
        }
    }

    /**
     * Redraws only the rows, as floor(snapshot × factor). mHashMap keeps its previous values.
     */
    private void setEditTextValue1(double factor, Integer[] integers) {
        for (int i = 0; i < integers.length; i++) {
            int introduce = (int) Math.floor(integers[i] * factor);
            Global.Log("1", "VALUE=" + introduce);
            ManualBattingItem item = data.get(i);
            item.setLedou(introduce + "");
            data.set(i, item);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Leaves every row blank and its stake at 0. The totals are not updated here.
     */
    private void clearET() {
        for (int position = 0; position < data.size(); position++) {
            adapter.mHashMap.put(position + "", 0);
            ManualBattingItem item = data.get(position);
            item.setLedou("");
            data.set(position, item);
        }
        adapter.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Writes one preset into the rows and marks an index selected when its preset stake is above
     * 0. The selection map is cleared first, so it ends with one entry per row.
     */
    private void setValueToET(int index) {
        mStandardModeItemSelectedStateHashMap.clear();
        for (int i = 0; i < data.size(); i++) {
            ManualBattingItem item = data.get(i);
            item.setLedou("" + Betting28ArrayConstant.getArray(index)[i]);
            if (Betting28ArrayConstant.getArray(index)[i] > 0) {
                mStandardModeItemSelectedStateHashMap.put(i, true);
            } else {
                mStandardModeItemSelectedStateHashMap.put(i, false);
            }
            data.set(i, item);
        }
        adapter.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Adds the preset into mJoinTotal and mHashMap and shows that sum as the bet. It then sets
     * mJoinTotal back to 0, so the returned value is 0.0. It does nothing before setData has bound
     * tv_mybetting.
     */
    private double getValueForet(int index) {
        if (adapter.mHashMap == null || tv_mybetting == null) {
            return 0.0;
        }

        int[] mArray = Betting28ArrayConstant.getArray(index);
        for (int i = 0; i < mArray.length; i++) {
            mJoinTotal = mJoinTotal + mArray[i];
            adapter.mHashMap.put(i + "", mArray[i]);
        }
        tv_mybetting.setText("投注:" + NumericalFormatUtils.parseLong((long) mJoinTotal));
        LogUtil.dTag("getvalue", adapter.mHashMap.toString());
        mJoinTotal = 0;
        return (double) (int) mJoinTotal;
    }

    /**
     * Sums every value in mHashMap. Submit uses this total, so what is sent is mHashMap, not the
     * EditText text.
     */
    private double getListItemValue() {
        mTotal = 0;
        LinkedHashMap<String, Integer> mHashMap = adapter.mHashMap;
        ArrayList<Integer> list = new ArrayList<Integer>(mHashMap.size());

        for (Map.Entry<String, Integer> entry : mHashMap.entrySet()) {
            list.add(entry.getValue());
        }
        for (int i = 0; i < list.size(); i++) {
            mTotal = mTotal + list.get(i);
        }
        return mTotal;
    }

    /**
     * Reads the EditText in the i-th child view of the list. The list only has child views for
     * rows currently laid out, and the array is fixed at 28 entries.
     */
    private Pair<Integer[], Long> getEdittextValue() {
        Integer[] value = new Integer[28];
        postMap = new HashMap<String, Object>();
        long total = 0;
        for (int i = 0; i < data.size(); i++) {
            LinearLayout item = (LinearLayout) list.getChildAt(i);
            EditText ledou = item.findViewById(R.id.et_ledou);
            String text = ledou.getText().toString();
            if (text.equals("")) {
                text = "0";
            }
            int stake = Integer.parseInt(text);
            LogUtil.dTag("edit", text + "值" + stake);
            value[i] = stake;
            total += stake;
            postMap.put(String.valueOf(i), stake);
        }
        return new Pair<Integer[], Long>(value, total);
    }

    @Override
    protected void onResume() {
        // Adds the activity to Global.activityList once and attaches the keyboard layout listener
        // on each resume.
        if (!Global.activityList.contains(this)) Global.activityList.add(this);
        activityRootView.addOnLayoutChangeListener(this);
        super.onResume();
    }

    /**
     * Cancelling the timer stops ticks from posting to mHandler after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            Global.activityList.remove(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Reuses one Toast. The context only matters on the first call, which creates it.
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

    @Override
    public void getLedou() {
        mHandler.sendEmptyMessage(3);
    }

    /**
     * A drop of more than keyHeight in the root's bottom edge means the keyboard appeared, which
     * is only logged. A rise of more than keyHeight, while editFlag is true, means it closed: the
     * snapshot is rescaled and code 6 redoes the totals. Zero bottoms are ignored, so the first
     * layout pass does nothing.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            Log.i(TAG, "onLayoutChange: ***");
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight) && editFlag) {
            setEditTextValue1(times, first);
            mHandler.sendEmptyMessage(6);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_set://确认投注


                // Submit checks in order: the deadline text is not "0", the stake total is above
                // 0, the balance covers it, what is already placed plus the total stays within the
                // limit, and the total alone is within the limit. For example, a limit of 1000,
                // 300 already placed and a total of 800 gives 1100 and shows the maximum-amount
                // toast.
                if (!str_deadline.equals("0")) {
                    double total = getListItemValue();
                    // Long.parseLong on str_mybetting throws if the term reply had no "myD" value,
                    // because the field then reads "null".
                    LogUtil.dTag("shuzi", total, Long.parseLong(str_mybetting));
                    Long betLimit = Long.valueOf(SPUtils.getString(context, "app_my_betLimit"));
                    String userD = SPUtils.getString(context, "app_lz_userD");
                    if (total <= 0) {
                        ToastUtils.show(context, "请输入投注金额");
                        return;
                    }
                    if (Long.parseLong(userD) >= (total)) {
                        if (betLimit >= (Long.parseLong(str_mybetting) + (total))) {
                            if (total <= betLimit) {
                                if (mType.equals("islucky")) {
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("app_insertNum", MapUtils.MaptoJson(adapter.mHashMap));
                                    map.put("app_luckNO", term);
                                    getData(map, 53);
                                } else if (mType.equals("isfast")) {
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("app_insertNum", MapUtils.MaptoJson(adapter.mHashMap));
                                    map.put("app_fastNO", term);
                                    getData(map, 73);
                                } else if (mType.equals("jndluck")) {
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("app_insertNum", MapUtils.MaptoJson(adapter.mHashMap));
                                    map.put("app_luckNO", term);
                                    getData(map, 358);
                                } else if (mType.equals("sfluck")) {
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("app_insertNum", MapUtils.MaptoJson(adapter.mHashMap));
                                    map.put("app_luckNO", term);
                                    getData(map, 357);
                                } else if (mType.equalsIgnoreCase("paopao")) {
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("app_gamesKey", "fast");
                                    map.put("app_insertNum", MapUtils.MaptoJson(adapter.mHashMap));
                                    map.put("app_gamesNO", term);
                                    getPaoData(map, 380);
                                }
                            } else {
                                ToastUtils.show(context,userLName + "多大投注金额为" + betLimit + "，请重新选择投注金额！");
                            }
                        } else {
                            ToastUtils.show(context, "超出最大投注金额");
                            return;
                        }
                    } else {
                        showToast(this, "对不起，您的余额不足！", Toast.LENGTH_SHORT);
                    }
                } else {

                    showToast(this, "投注已截止", Toast.LENGTH_SHORT);
                }
                break;
            // The standard-mode tab shows the preset area and hides the custom grid; the custom
            // tab does the reverse.
            case R.id.ll_stm_mode:
                mTv_stm_mode.setTextColor(getResources().getColor(R.color.app_red));
                mTv_stm_mode_line.setBackgroundResource(R.drawable.line_editmode_bottom);
                mTv_custom_mode.setTextColor(getResources().getColor(R.color.app_gray));
                mTv_custom_line.setBackgroundResource(R.drawable.transparent);
                mLl_area_standard.setVisibility(View.VISIBLE);
                mRv_betting_list.setVisibility(View.GONE);
                mLl_all_mode.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_custom_mode://自定义模式
                mTv_custom_mode.setTextColor(getResources().getColor(R.color.app_red));
                mTv_custom_line.setBackgroundResource(R.drawable.line_editmode_bottom_two);
                mTv_stm_mode.setTextColor(getResources().getColor(R.color.app_gray));
                mTv_stm_mode_line.setBackgroundResource(R.drawable.transparent);
                mLl_area_standard.setVisibility(View.GONE);
                mLl_all_mode.setVisibility(View.GONE);
                mRv_betting_list.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_nested://展开布局
                // Only the fully expanded and fully collapsed states toggle; a tap while the sheet
                // is dragging or settling does nothing.
                if (mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    LogUtil.dTag("join", "收缩");
                } else if (mBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    LogUtil.dTag("join", "展开");
                }
                break;
            // Switches between the fast grid and the standard preset panel, swapping the two
            // buttons' colours.
            case R.id.tv_fast:
                mTv_fast.setBackgroundResource(R.drawable.betting_detail_btn_select_bg_left);
                mTv_fast.setTextColor(getResources().getColor(R.color.white));
                mTv_standard.setTextColor(getResources().getColor(R.color.app_red));
                mTv_standard.setBackgroundResource(R.drawable.betting_detail_btn_select_bg_white_right);
                mLl_standardmode.setVisibility(View.GONE);
                mRecycler_view.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_standard:
                mTv_fast.setBackgroundResource(R.drawable.betting_detail_btn_select_bg_white_left);
                mTv_fast.setTextColor(getResources().getColor(R.color.app_red));
                mTv_standard.setTextColor(getResources().getColor(R.color.white));
                mTv_standard.setBackgroundResource(R.drawable.betting_detail_btn_select_bg_right);
                mRecycler_view.setVisibility(View.GONE);
                mLl_standardmode.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Loads a custom mode's stakes by reading keys "N0", "N1" and so on, for three fewer entries
     * than the model map holds. Each value must be a numeric String. Clearing mHashMap first makes
     * the keys go back in index order before setEditTextValue(1) rechecks the limits.
     */
    private void setDataToMap(HashMap<String, Object> model) {
        adapter.mHashMap.clear();
        for (int i = 0; i < model.size() - 3; i++) {
            adapter.mHashMap.put(i + "", Integer.parseInt((String) model.get("N" + i)));
            ManualBattingItem item = data.get(i);
            item.setLedou((String) model.get("N" + i));
            data.set(i, item);
            adapter.notifyDataSetChanged();
            mAdapter.notifyDataSetChanged();
        }
        setEditTextValue(1);
    }

    /**
     * Sets the whole window's alpha; 1.0 is fully opaque and lower values dim it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lucky_betting_layout;
    }

    @Override
    public void onScrollChanged(int scrollY) {

    }

}
