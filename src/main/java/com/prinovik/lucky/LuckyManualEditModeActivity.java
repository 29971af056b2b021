/*
 * Lets the user build, edit and save a named betting pattern, one amount per number, under a fixed
 * bet limit. initView reads the intent extras, wires the views, then asks the server for the
 * number list with getData or getPaoData, depending on mType. Responses fill `data` with one
 * ManualBattingItem per number and post numbered messages to mHandler, which refreshes both
 * adapters. The amounts live in two places that are kept in step. adapter.mHashMap holds Integer
 * amounts under the keys "0", "1", and so on, and `data` shows the same amounts as strings.
 * mJoinTotal is the running sum, checked against the "app_my_betLimit" preference. Preset,
 * multiplier and tap handlers rewrite both copies, and btn_set sends mHashMap as JSON.
 */
package com.prinovik.lucky;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.BarHide;
import com.prinovik.R;
import com.prinovik.activity.LoginActivity;
import com.prinovik.adapter.BettingCustomModeListAdapter;
import com.prinovik.adapter.LuckyBettingEditModeListAdapter;
import com.prinovik.adapter.ManualBettingAdapter;
import com.prinovik.adapter.ManualBettingStandardAdapter;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.entity.BettingCustomModeListEditBean;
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

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 描述: 28编辑模式activity
 **/
public class LuckyManualEditModeActivity extends NewBaseActivity implements ManualBettingAdapter.GetLedou, View.OnLayoutChangeListener, ListeningScrollView.ScrollYListener, View.OnClickListener {
    private static final String TAG = LuckyManualEditModeActivity.class.getSimpleName();
    private EditDialog dialog;
    private EditText et_name;
    private TextView tv_lastterm, tv_deadline, tv_mybetting;
    /**
     * title comes from the "title" extra and chooses between creating and modifying a pattern.
     * mType comes from the "isLucky" extra and chooses the request codes and the item colours.
     */
    private String title, mType;
    private long totalBettingLedou = 0;
    /**
     * One item per number, in server order. Index i here must match key "i" in adapter.mHashMap,
     * because every handler walks both by the same index.
     */
    private ArrayList<ManualBattingItem> data;
    private Context context = this;
    private TextView mSet;
    private boolean isPress = true;
    /**
     * Filled only from the response to request 72.
     */
    private String userLName;
    /**
     * total is recomputed by handler messages 6 and 7 from the visible row fields. times is the
     * multiplier applied to stored amounts in hasData and the row-edit callback. In the code shown
     * it is only ever set to 1.
     */
    private int total = 0, times = 1,
            flag = 1;
    /**
     * Cancelled and cleared in onDestroy when it is non-null.
     */
    private Timer timer;

    private LinearLayout mAdvanceShow;
    private ListView list;
    /**
     * Base amounts read from the row fields by getEdittextValue. setEditTextValue1 scales them by
     * times after the keyboard closes.
     */
    private Integer[] first;
    /**
     * Sum of the same row values read into first.
     */
    private Long seconds;
    /**
     * onLayoutChange rescales rows on keyboard close only while this is true.
     */
    private boolean editFlag = false;
    /**
     * Standard-odds list adapter. Its public mHashMap is the amount map that setEditTextValue, the
     * presets and btn_set all read and write.
     */
    private ManualBettingStandardAdapter adapter;
    /**
     * Seven-column quick-pick grid that shows the same `data` list. It must be refreshed together
     * with `adapter`.
     */
    private LuckyBettingEditModeListAdapter mAdapter;
    /**
     * Reused by showToast so that a new message replaces the one on screen instead of queueing
     * behind it.
     */
    private Toast mToast;
    private TextView mTitle;
    private ImageView mBack;
    private TextView mTv_fast;
    private TextView mTv_standard;
    private RecyclerView mRecycler_view;
    private TextView mTv_nested;
    private LinearLayout mLl_nested;
    /**
     * Created empty in initData. When it has entries, entry i seeds item i's amount as responses
     * are parsed, so it must then be at least as long as the server list.
     */
    private List<String> dataNumber;
    /**
     * Rebuilt on responses 56 and 76 with the ID, modelID and modelName of each saved pattern.
     */
    private List<Map<String, Object>> dataName;
    /**
     * Names already in use, read only when the title is "编辑模式". They are removed from the preset
     * names to choose a default name.
     */
    private ArrayList<String> name;
    /**
     * Existing pattern names. On submit, a name that matches one of these is rejected unless the
     * title is "修改模式".
     */
    private ArrayList<String> mListName;
    /**
     * JSON from the "modelarr" extra, parsed into mHashMap in initData.
     */
    private String mModelArr;
    /**
     * The pattern being modified. Message 2 copies it into the rows once the server list has
     * arrived.
     */
    private HashMap<Integer, Integer> mHashMap;
    /**
     * Rows of the last number-list response. A tap in the custom-pattern grid also indexes into
     * this list.
     */
    private ArrayList<HashMap<String, Object>> mList;
    /**
     * Previous-round rows, each carrying an "insertD" amount, applied by lastPut.
     */
    private ArrayList<HashMap<String, Object>> mApp28Last;
    private LinearLayout mLl_standardmode;
    private View activityRootView;
    private BottomSheetBehavior mBehavior;
    /**
     * Selected flag per grid position. The fast-grid tap handler compares against it, and presets,
     * reverse and showHand overwrite it.
     */
    private LinkedHashMap<Integer, Boolean> mStandardModeItemSelectedStateHashMap;
    private int screenHeight = 0;//屏幕高度
    /**
     * For example, a 1920-pixel screen gives a threshold of 640 pixels in initView.
     */
    private int keyHeight = 0; //软件盘弹起后所占高度阀值

    private RecyclerView mRv_betting_list;
    private LinearLayout mLl_selected_mode;
    private LinearLayout mLl_all_mode;
    private LinearLayout mLl_area_standard;
    private TextView mTv_stm_mode;
    private TextView mTv_stm_mode_line;
    private TextView mTv_custom_mode;
    private TextView mTv_custom_line;
    /**
     * Filled on responses 56 and 76 and shown by initBettingAdapter.
     */
    private ArrayList<BettingCustomModeListEditBean> modelNameArr;//模式内容list
    private LinearLayout mFunction;
    private Button mTv_selete_model;

    /**
     * Network callbacks post numbered messages here. The handler is created with the activity, so
     * the view work it does runs on that thread's looper.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 0 shows its text in the shared toast.
                case 0:
                    showToast(context, msg.obj + "", Toast.LENGTH_SHORT);
                    break;
                // Message 1 shows the server description, then closes the screen two seconds later
                // through message 100. It follows saves and unexpected states alike.
                case 1:
                    ToastUtils.show(context, msg.obj.toString());
                    mHandler.sendEmptyMessageDelayed(100, 2000);
                    break;
                // Message 2 arrives after a response has appended the items to `data`, so the
                // passed-in pattern can be copied onto rows that now exist.
                case 2:
                    // Only a modify session ("修改模式") loads the pattern from the intent. A new
                    // pattern starts from the server's amounts.
                    if ("修改模式".equalsIgnoreCase(title)) {
                        setFixDataToMap(mHashMap);
                    }
                    // Both views share `data`, so both must be told when it changes.
                    adapter.notifyDataSetChanged();
                    mAdapter.notifyDataSetChanged();
                    break;
                // Messages 3 and 5 do nothing beyond super. They are sent by getLedou, the
                // showhand and clear buttons, and setZero.
                case 3:
                case 5:
                    break;
                // Message 4 follows app_state 500 and above: it shows the description and closes
                // the screen.
                case 4:
                    showToast(getApplicationContext(), msg.obj + "", Toast.LENGTH_SHORT);
                    finish();
                    break;
                // Message 6 follows a keyboard close: it rescales the stored base amounts, then
                // shows the sum of the visible row fields.
                case 6:
                    setEditTextValue1(times, first);
                    total = 0;
                    // getChildCount covers only the rows the ListView has laid out, so only those
                    // rows are summed. An empty field counts as 0.
                    for (int i = 0; i < list.getChildCount(); i++) {
                        LinearLayout linearLayout = (LinearLayout) list.getChildAt(i);
                        EditText et_ledou = (EditText) linearLayout.findViewById(R.id.et_ledou);
                        String text;
                        text = et_ledou.getText().toString();
                        if (text.equals("")) {
                            text = "0";
                        }
                        int stake = Integer.parseInt(text);
                        total = total + stake;
                    }
                    tv_mybetting.setText(NumericalFormatUtils.parseLong(total) + "");
                    break;
                // Message 7 sums the visible fields, then snapshots every row into first and
                // seconds.
                case 7:
                    total = 0;
                    for (int i = 0; i < list.getChildCount(); i++) {
                        LinearLayout linearLayout = (LinearLayout) list.getChildAt(i);
                        EditText et_ledou = (EditText) linearLayout.findViewById(R.id.et_ledou);
                        String text;
                        text = et_ledou.getText().toString();
                        if (text.equals("")) {
                            text = "0";
                        }
                        int stake = Integer.parseInt(text);
                        total = total + stake;
                    }
                    tv_mybetting.setText(NumericalFormatUtils.parseLong(total) + "");
                    // getEdittextValue is called twice here, and each call rebuilds postMap from
                    // the row fields.
                    first = getEdittextValue().first;
                    seconds = getEdittextValue().second;
                    break;
                // Message 10 follows the pattern-list response and builds the custom-pattern grid
                // from modelNameArr.
                case 10:
                    initBettingAdapter();
                    break;
                // Message 100 is posted with a delay by message 1 and closes the screen.
                case 100:
                    finish();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private HashMap<String, Object> postMap;

    @Override
    public void initPresenter() {

    }

    //显示弹出窗口
    private void PopupwindowShow(String text) {
        // The popup shows one line of text, and tapping that text closes it. The window is dimmed
        // to half alpha while the popup is open.
        final View view = View.inflate(this, R.layout.delete_model_pop, null);
        final PopupWindow window = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView deleteView = (TextView) view.findViewById(R.id.delete_model);
        deleteView.setText(text);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        //设置窗口背景透明度
        backgroundAlpha(0.5f);
        // Setting a background drawable with outside touch enabled lets a tap outside the popup
        // dismiss it.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
        window.showAsDropDown(view);
        // Whatever way the popup closes, the dimming set before it opened is undone here.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Sends request code `what` through sendReqForLz. The reply is routed by app_state and by the
     * same code into handler messages, and no view is touched directly except for the toasts and
     * the login redirect.
     */
    private void getData(HashMap<String, Object> params, int what) {
        try {
            // The callback below runs once per reply. Its return value of 0 is the same on every
            // path.
            NetworkManager.getInstance().sendReqForLz(what, params, this, new NetDataListener() {
                @Override
                public void StartAction() {
                }

                @Override
                public int FinishAction(int statusCode, int errorType, HashMap<String, Object> response,
                                        HashMap<String, Object> localParams) {
                    // A statusCode of 0 is ignored without any message. Null data, or any code other
                    // than 200, shows the retry toast.
                    if (statusCode == 0) {
                        return 0;
                    }
                    if (response == null) {
                        showToast(getApplicationContext(), "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
                    } else {
                        if (statusCode == 200) {
                            // The payload is read from "result", and each branch below tests its
                            // "app_state".
                            HashMap<String, Object> jsonMap = (HashMap<String, Object>) response.get("result");
                            // State 107 sends the user to LoginActivity and closes this screen.
                            if (jsonMap.containsKey("app_state") && ((Integer) jsonMap.get("app_state")) == 107) {
                                showToast(getApplicationContext(), "网络超时, 强制退出", Toast.LENGTH_SHORT);
                                Intent intent = new Intent(LuckyManualEditModeActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else if (jsonMap.containsKey("app_state") && ((Integer) jsonMap.get("app_state")) == 100) {
                                // Codes 52, 355, 356 and 379 return the number list in
                                // "app_28_data". Each row gives NO, rate and standardRate, and the
                                // tag records the row index.
                                if (what == 52 || what == 355 || what == 356 || what == 379) {
                                    mList = (ArrayList<HashMap<String, Object>>) jsonMap.get("app_28_data");
                                    mApp28Last = (ArrayList<HashMap<String, Object>>) jsonMap.get("app_28_last");
                                    // With no list, the method returns before message 2, so
                                    // neither adapter is refreshed.
                                    if (mList == null) {
                                        return 0;
                                    }
                                    // Items are appended to `data`, so the list grows by one item
                                    // per row of each reply handled here.
                                    for (int index = 0; index < mList.size(); index++) {
                                        ManualBattingItem manualBattingItem = new ManualBattingItem();
                                        manualBattingItem.setNumber(mList.get(index).get("NO") + "");
                                        manualBattingItem.setRate(mList.get(index).get("rate") + "");
                                        manualBattingItem.setStandardRate(mList.get(index).get("standardRate") + "");
                                        manualBattingItem.setTag(index + "");
                                        // dataNumber seeds each row's amount only when it has
                                        // entries. Otherwise the item keeps whatever
                                        // ManualBattingItem starts with.
                                        if (dataNumber.size() > 0) {
                                            manualBattingItem.setLedou(dataNumber.get(index));
                                        }
                                        data.add(manualBattingItem);
                                    }
                                    String app_description = jsonMap.get("app_description") + "";
                                    // Posted only after every item is added, so message 2 sees the
                                    // full list.
                                    Message message = new Message();
                                    message.what = 2;
                                    message.obj = app_description;
                                    mHandler.sendMessage(message);
                                } else if (what == 72) {
                                    userLName = (String) jsonMap.get("app_my_userLName");
                                    ArrayList<HashMap<String, Object>> oddsList = (ArrayList<HashMap<String, Object>>) jsonMap.get("app_28_data");   //房间赔率
                                    mApp28Last = (ArrayList<HashMap<String, Object>>) jsonMap.get("app_28_last");    //上期投注
                                    if (oddsList == null) {
                                        return 0;
                                    }
                                    for (int index = 0; index < oddsList.size(); index++) {
                                        ManualBattingItem manualBattingItem = new ManualBattingItem();
                                        manualBattingItem.setNumber(oddsList.get(index).get("NO") + "");
                                        manualBattingItem.setRate(oddsList.get(index).get("rate") + "");
                                        manualBattingItem.setStandardRate(oddsList.get(index).get("standardRate") + "");
                                        manualBattingItem.setTag(index + "");
                                        if (dataNumber.size() > 0) {
                                            manualBattingItem.setLedou(dataNumber.get(index));
                                        }
                                        data.add(manualBattingItem);
                                    }
                                    String app_description = jsonMap.get("app_description") + "";
                                    Message message = new Message();
                                    message.what = 2;
                                    message.obj = app_description;
                                    mHandler.sendMessage(message);
                                } else if (what == 57 || what == 77 || what == 360 || what == 359) {
                                    String app_description = jsonMap.get("app_description") + "";
                                    Message message = new Message();
                                    message.what = 1;
                                    message.obj = app_description;
                                    mHandler.sendMessage(message);
                                } else if (what == 56 || what == 76) {
                                    ArrayList<HashMap<String, Object>> modelList = (ArrayList<HashMap<String, Object>>) jsonMap.get("app_28_data");
                                    if (modelList == null) {
                                        return 0;
                                    }
                                    dataName.clear();
                                    for (int index = 0; index < modelList.size(); index++) {
                                        BettingCustomModeListEditBean modeBean = new BettingCustomModeListEditBean();
                                        modeBean.setTitle(modelList.get(index).get("modelName").toString());
                                        modelNameArr.add(modeBean);
                                        // 集合
                                        Map<String, Object> map = new HashMap<String, Object>();
                                        map.put("ID", modelList.get(index).get("ID") + "");
                                        map.put("modelID", modelList.get(index).get("modelID") + "");
                                        map.put("modelName", modelList.get(index).get("modelName") + "");
                                        dataName.add(map);
                                    }
                                    String app_description = jsonMap.get("app_description") + "";
                                    Message message = new Message();
                                    message.what = 10;
                                    message.obj = app_description;
                                    mHandler.sendMessage(message);
                                }

                            } else if (jsonMap.containsKey("app_state") && ((Integer) jsonMap.get("app_state")) == 501) {
                                String app_description = jsonMap.get("app_description") + "";
                                Message message = new Message();
                                message.what = 4;
                                message.obj = app_description;
                                mHandler.sendMessage(message);
                            } else if (jsonMap.containsKey("app_state") && ((Integer) jsonMap.get("app_state")) >= 500) {
                                String app_description = jsonMap.get("app_description") + "";
                                Message message = new Message();
                                message.what = 4;
                                message.obj = app_description;
                                mHandler.sendMessage(message);
                            } else {
                                String app_description = jsonMap.get("app_description") + "";
                                Message message = new Message();
                                message.what = 1;
                                message.obj = app_description;
                                mHandler.sendMessage(message);
                            }
                        } else {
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
     * 泡泡房请求
     *
     * @param params
     * @param what
     */
    private void getPaoData(HashMap<String, Object> params, int what) {
        // Same routing as getData but through sendReq, with a wait dialog between StartAction and
        // FinishAction. Only codes 379 (list) and 375 (save) are parsed.
        try {
            NetworkManager.getInstance().sendReq(what, params, this, new NetDataListener() {
                @Override
                public void StartAction() {
                    Global.showWaitDialog(context, true);
                }

                @Override
                public int FinishAction(int statusCode, int errorType, HashMap<String, Object> response,
                                        HashMap<String, Object> localParams) {
                    // Hidden before any check, so every reply, including status 0, removes the
                    // dialog.
                    Global.showWaitDialog(context, false);
                    if (statusCode == 0) {
                        return 0;
                    }
                    if (response == null) {
                        showToast(getApplicationContext(), "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
                    } else {
                        if (statusCode == 200) {
                            HashMap<String, Object> jsonMap = (HashMap<String, Object>) response.get("result");
                            if (jsonMap.containsKey("app_state") && ((Integer) jsonMap.get("app_state")) == 107) {
                                showToast(getApplicationContext(), "网络超时, 强制退出", Toast.LENGTH_SHORT);
                                Intent intent = new Intent(LuckyManualEditModeActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else if (jsonMap.containsKey("app_state") && ((Integer) jsonMap.get("app_state")) == 100) {
                                if (what == 379) {
                                    // This service names its fields "app_return_data" and
                                    // "app_return_last", and each row's number is under "num"
                                    // rather than "NO".
                                    mList = (ArrayList<HashMap<String, Object>>) jsonMap.get("app_return_data");
                                    mApp28Last = (ArrayList<HashMap<String, Object>>) jsonMap.get("app_return_last");
                                    if (mList == null) {
                                        return 0;
                                    }
                                    for (int index = 0; index < mList.size(); index++) {
                                        ManualBattingItem manualBattingItem = new ManualBattingItem();
                                        manualBattingItem.setNumber(mList.get(index).get("num") + "");
                                        manualBattingItem.setRate(mList.get(index).get("rate") + "");
                                        manualBattingItem.setStandardRate(mList.get(index).get("standardRate") + "");
                                        manualBattingItem.setTag(index + "");
                                        if (dataNumber.size() > 0) {
                                            manualBattingItem.setLedou(dataNumber.get(index));
                                        }
                                        data.add(manualBattingItem);
                                    }
                                    String app_description = jsonMap.get("app_description") + "";
                                    Message message = new Message();
                                    message.what = 2;
                                    message.obj = app_description;
                                    mHandler.sendMessage(message);
                                } else if (what == 375) {
                                    String app_description = jsonMap.get("app_description") + "";
                                    Message message = new Message();
                                    message.what = 1;
                                    message.obj = app_description;
                                    mHandler.sendMessage(message);
                                }

                            } else if (jsonMap.containsKey("app_state") && ((Integer) jsonMap.get("app_state")) == 501) {
                                String app_description = jsonMap.get("app_description") + "";
                                Message message = new Message();
                                message.what = 4;
                                message.obj = app_description;
                                mHandler.sendMessage(message);
                            } else if (jsonMap.containsKey("app_state") && ((Integer) jsonMap.get("app_state")) >= 500) {
                                String app_description = jsonMap.get("app_description") + "";
                                Message message = new Message();
                                message.what = 4;
                                message.obj = app_description;
                                mHandler.sendMessage(message);
                            } else {
                                String app_description = jsonMap.get("app_description") + "";
                                Message message = new Message();
                                message.what = 1;
                                message.obj = app_description;
                                mHandler.sendMessage(message);
                            }
                        } else {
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
    protected void initView() {
        // Must exist before initFastModeAdapter and the list adapter are built from it below.
        data = new ArrayList<>();
        // Reads mType and title, which the lines below use. Calling it later would leave title
        // null at the "编辑模式" check.
        initData();
        if (isImmersionBarEnabled()) {
            mImmersionBar
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)  //状态栏字体是否为深色（title为白色，字体应该为黑色）
                    .hideBar(BarHide.FLAG_SHOW_BAR)
                    .autoNavigationBarDarkModeEnable(true, 0.2f) //autoNavigationBarDarkModeEnable一起使用,实现当虚拟按键支持颜色变化时自动修改虚拟按键字体颜色为黑色。
                    .init();
        }
        tv_lastterm = findViewById(R.id.tv_lastterm);
        tv_mybetting = findViewById(R.id.tv_mybetting);
        tv_deadline = findViewById(R.id.tv_deadline);
        mAdvanceShow = (LinearLayout) findViewById(R.id.advanced_show);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("编辑模式");
        et_name = (EditText) findViewById(R.id.et_name);
        // The "name" extra pre-fills the field. A missing extra becomes an empty name, which
        // btn_set rejects.
        et_name.setText(getIntent().getStringExtra("name") == null ? "" : getIntent().getStringExtra("name"));
        // For a new pattern, the default name is the first preset name not yet in use. For
        // example, with presets [A, B, C] and existing names [A], the field gets B.
        if (title.equals("编辑模式")) {
            ArrayList<String> tempList = Betting28ArrayConstant.getEditModelArr();
            for (int i = 0; i < name.size(); i++) {
                for (int j = 0; j < tempList.size(); j++) {
                    if (name.get(i).equals(tempList.get(j))) {
                        tempList.remove(j);
                    }
                }
            }
            et_name.setText(tempList.get(0));
        }
        // Created before initFastModeAdapter, whose hasSelected fills it with 28 false flags.
        mStandardModeItemSelectedStateHashMap = new LinkedHashMap<>();
        mTv_selete_model = (Button) findViewById(R.id.tv_selete_model);//选择模式
        activityRootView = findViewById(R.id.root_layout);
        // 标准赔率模式布局
        mLl_standardmode = (LinearLayout) findViewById(R.id.ll_standardmode);
        mTv_fast = (TextView) findViewById(R.id.tv_fast);
        mTv_standard = (TextView) findViewById(R.id.tv_standard);
        mRecycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        // 所有模式布局
        mLl_selected_mode = (LinearLayout) findViewById(R.id.ll_selected_mode);
        LinearLayout llStmMode = (LinearLayout) findViewById(R.id.ll_stm_mode);
        mTv_stm_mode = (TextView) findViewById(R.id.tv_stm_mode);
        mTv_stm_mode_line = (TextView) findViewById(R.id.tv_stm_mode_line);
        LinearLayout llCustomMode = (LinearLayout) findViewById(R.id.ll_custom_mode);
        mTv_custom_mode = (TextView) findViewById(R.id.tv_custom_mode);
        mTv_custom_line = (TextView) findViewById(R.id.tv_custom_line);
        llStmMode.setOnClickListener(this);
        llCustomMode.setOnClickListener(this);
        mLl_area_standard = (LinearLayout) findViewById(R.id.ll_area_standard);
        mRv_betting_list = (RecyclerView) findViewById(R.id.rv_betting_list);
        mLl_all_mode = (LinearLayout) findViewById(R.id.ll_all_mode);
        mTv_nested = (TextView) findViewById(R.id.tv_nested);
        mLl_nested = (LinearLayout) findViewById(R.id.ll_nested);
        mLl_nested.setOnClickListener(this);
        // The display height is read once, and keyboard detection in onLayoutChange reuses the
        // derived threshold.
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();//获取屏幕高度
        keyHeight = screenHeight / 3;//阀值设置为屏幕高度的1/3
        mBack = (ImageView) findViewById(R.id.iv_back);
        // Closes the screen and also hides the keyboard bound to the back button's window.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LuckyManualEditModeActivity.this.finish();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mBack.getWindowToken(), 0);
            }
        });
        mFunction = (LinearLayout) findViewById(R.id.ll_function);
        mSet = (TextView) findViewById(R.id.btn_set);
        mSet.setOnClickListener(this);
        mTv_fast.setOnClickListener(this);
        mTv_standard.setOnClickListener(this);
        mTv_selete_model.setOnClickListener(this);
        mSet.setTextColor(Color.WHITE);
        list = (ListView) findViewById(R.id.list);
        // The sheet opens expanded and cannot be hidden. Its callback swaps the panels shown for
        // each resting state.
        mBehavior = BottomSheetBehavior.from((NestedScrollView) findViewById(R.id.nestedScrollView));
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        mBehavior.setHideable(false);
        mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                LogUtil.dTag("nest", newState);

                // Collapsed keeps only the all-modes area. The advanced tools, the mode tabs and
                // the custom grid are hidden.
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
        // The grid is built before `adapter` exists. Its tap listener reads `adapter` only later,
        // when a tap happens.
        initFastModeAdapter();
        // setIsLucky receives mType so the list can style itself per game type.
        adapter = new ManualBettingStandardAdapter(data, this);
        adapter.setIsLucky(mType);
        list.setAdapter(adapter);
        // Callback from the list rows. The first setData applies one edited row under the limit,
        // and the second recomputes everything at factor 1.
        adapter.setManualBettingInterface(new ManualBettingStandardAdapter.ManualBettingInterface() {
            @Override
            public void setData(int position, EditText editText, int value) {
                // A copy is kept first so the whole map can be restored if the new total breaks
                // the limit.
                LinkedHashMap<String, Integer> linkedHashMap = adapter.mHashMap;
                LinkedHashMap<String, Integer> linkedHashMap2 = new LinkedHashMap<>();
                linkedHashMap2.putAll(linkedHashMap);//赋值linkhashmap1到linkhashmap2中
                // The values are read in the map's insertion order. numbers[i] matches position i
                // only while keys were inserted as "0", "1", and so on, which setDataToMap keeps
                // by clearing before refilling.
                List<Integer> values = new ArrayList<>(linkedHashMap.size());
                for (Map.Entry<String, Integer> entry : linkedHashMap.entrySet()) {

                    values.add(entry.getValue());
                }
                final Integer[] numbers = new Integer[values.size()];
                for (int i = 0; i < values.size(); i++) {

                    numbers[i] = values.get(i);
                }
                mJoinTotal = 0;
                for (int index = 0; index < numbers.length; index++) {
                    // The edited row takes the typed value, and every other row is its stored
                    // amount times `times`. For example, with [5, 0, 3], an edit of position 1 to
                    // 4 and times 1, the rows become [5, 4, 3] and the total is 12.
                    int value2 = index == position ? value : (int) Math.floor(numbers[index] * times);
                    ManualBattingItem temp = data.get(index);
                    temp.setLedou(value2 + "");
                    data.set(index, temp);
                    adapter.mHashMap.put(index + "", value2);
                    mJoinTotal = mJoinTotal + value2;

                }

                // The limit is the stored "app_my_betLimit" preference string, parsed as a long.
                long limit = Long.parseLong(SPUtils.getString(context, "app_my_betLimit"));
                // Over the limit, the snapshot is restored and the edited row gets its old amount
                // back. Message 31 has no case in mHandler, so only super sees it.
                if (mJoinTotal > limit) {
                    adapter.mHashMap.clear();
                    adapter.mHashMap.putAll(linkedHashMap2);
                    data.get(position).setLedou(numbers[position] + "");
                    // Swaps the rejected value back out of the total. For example, old 8, new 20
                    // and the other rows summing 92 give 112, then 112 − 20 + 8 = 100.
                    mJoinTotal = mJoinTotal - value + numbers[position];
                    mHandler.sendEmptyMessage(31);
                    return;
                } else {
                    // Within the limit, the value is committed to map, item and field, and both
                    // views are refreshed.
                    adapter.mHashMap.put(position + "", value );
                    data.get(position).setLedou(value + "");
                    editText.setText(value + "");
                    adapter.notifyDataSetChanged();
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void setData(LinkedHashMap hashmao) {
                mJoinTotal = 0;
                setEditTextValue(1);
            }
        });
        // The first request depends on mType. islucky, jndluck and sfluck send the stored
        // "app_28_luckno", isfast sends "app_28_fastno", and paopao sends fixed game parameters.
        // Any other type sends nothing, so `data` stays empty.
        if (mType.equals("islucky")) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("app_luckNO", SPUtils.getString(context, "app_28_luckno"));
            getData(params, 52);
        } else if (mType.equals("isfast")) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("app_fastNO", SPUtils.getString(context, "app_28_fastno"));
            getData(params, 72);
        } else if (mType.equals("jndluck")) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("app_luckNO", SPUtils.getString(context, "app_28_luckno"));
            getData(params, 355);
        } else if (mType.equals("sfluck")) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("app_luckNO", SPUtils.getString(context, "app_28_luckno"));
            getData(params, 356);
        } else if (mType.equalsIgnoreCase("paopao")) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("app_gamesNO", "0");
            params.put("app_gamesKey", "fast");
            getPaoData(params, 379);
        }
    }

    /**
     * Shows saved pattern names in three columns. A tap passes the row of mList at the tapped
     * position to setDataToMap.
     */
    private void initBettingAdapter() {
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        mRv_betting_list.setLayoutManager(layoutManager);
        BettingCustomModeListAdapter customModeAdapter = new BettingCustomModeListAdapter(modelNameArr);
        mRv_betting_list.setAdapter(customModeAdapter);
        customModeAdapter.setLuckyBettingeditItemClickListener(new BettingCustomModeListAdapter.LuckyBettingeditItemClickListener() {
            @Override
            public void setItemClicked(View view, int position) {

                setDataToMap(mList.get(position));
            }
        });
    }

    /**
     * Replaces the whole pattern with the values under "N0", "N1", and so on, which must be
     * integer strings. The map is cleared first so the keys are re-inserted in position order.
     */
    private void setDataToMap(HashMap<String, Object> map) {
        adapter.mHashMap.clear();
        // The loop bound assumes three entries besides the N keys. For example, a map with N0..N27
        // plus three other fields has size 31, so i runs from 0 to 27.
        for (int i = 0; i < map.size() - 3; i++) {
            adapter.mHashMap.put(i + "", Integer.parseInt((String) map.get("N" + i)));
            ManualBattingItem manualBattingItem = data.get(i);
            manualBattingItem.setLedou((String) map.get("N" + i));
            data.set(i, manualBattingItem);
            adapter.notifyDataSetChanged();
            mAdapter.notifyDataSetChanged();
        }
        setEditTextValue(1);
    }

    /**
     * Copies a stored pattern by position into the map and the rows, then marks positions with a
     * positive amount as selected. The selection map is cleared first, so zero positions get no
     * entry.
     */
    private void setFixDataToMap(HashMap<Integer, Integer> map) {
        mStandardModeItemSelectedStateHashMap.clear();
        for (int i = 0; i < map.size(); i++) {
            adapter.mHashMap.put(i + "", Integer.parseInt(map.get(i + "").toString()));
            data.get(i).setLedou(map.get(i + "") + "");
            data.set(i, data.get(i));
            // Only positive amounts are marked, so a 0 at position 4 leaves key 4 absent from the
            // selection map.
            if (Integer.parseInt(map.get(i + "").toString()) > 0) {
                mStandardModeItemSelectedStateHashMap.put(i, true);
            }
        }
        setEditTextValue(1);
    }

    /**
     * hasSelected runs first so every position has a false flag before the grid can report a tap.
     */
    private void initFastModeAdapter() {
        hasSelected();
        // Seven columns, which lays 28 numbers out as four rows.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 7, GridLayoutManager.VERTICAL, false);
        mRecycler_view.setLayoutManager(layoutManager);
        mAdapter = new LuckyBettingEditModeListAdapter(data, mType);
        mRecycler_view.setAdapter(mAdapter);
        /*
            设置ITEM监听
         */
        mAdapter.setLuckyBettingItemClickListener(new LuckyBettingEditModeListAdapter.LuckyBettingItemClickListener() {
            @Override
            public void setViewBackGround(View view, int position, boolean isSelected) {
                // If the stored flag equals the isSelected the grid reports, the tap clears the
                // position to 0 with a grey background. Otherwise the tap marks it, colours it by
                // mType and writes the position's preset amount through itemLedou.
                if (mStandardModeItemSelectedStateHashMap.get(position) == isSelected) {
                    view.setBackgroundResource(R.drawable.hui);
                    setSelectState(position, false);
                    adapter.mHashMap.put(position + "", 0);
                } else {
                    // Each game type has its own colour, and sfluck and paopao share blue. An
                    // unknown type leaves the background unchanged but still selects the position.
                    if (mType.equalsIgnoreCase("islucky")) {
                        view.setBackgroundResource(R.drawable.lv);
                    } else if (mType.equalsIgnoreCase("isfast")) {
                        view.setBackgroundResource(R.drawable.hong);
                    } else if (mType.equalsIgnoreCase("jndluck")) {
                        view.setBackgroundResource(R.drawable.pink);
                    } else if (mType.equalsIgnoreCase("sfluck")) {
                        view.setBackgroundResource(R.drawable.blue);
                    } else if (mType.equalsIgnoreCase("paopao")) {
                        view.setBackgroundResource(R.drawable.blue);
                    }
                    setSelectState(position, true);
                    itemLedou(position);
                }
                // Recomputes the total and re-checks the limit at factor 1 after the tap has
                // changed one entry.
                mJoinTotal = 0;
                setEditTextValue(1);
            }

        });
    }

    /**
     * 设置每个item值
     *
     * @param position
     */
    private Integer itemLedou(int position) {
        // Writes a fixed amount for positions 0 to 27. The amounts rise to 75 at positions 13 and
        // 14 and mirror back down, so position 5 and position 22 both get 21. Other positions
        // change nothing. Every path returns null.
        switch (position) {
            case 0:
                adapter.mHashMap.put(position + "", 1);
                return null;
            case 1:
                adapter.mHashMap.put(position + "", 3);
                return null;
            case 2:
                adapter.mHashMap.put(position + "", 6);
                return null;
            case 3:
                adapter.mHashMap.put(position + "", 10);
                return null;
            case 4:
                adapter.mHashMap.put(position + "", 15);
                return null;
            case 5:
                adapter.mHashMap.put(position + "", 21);
                return null;
            case 6:
                adapter.mHashMap.put(position + "", 28);
                return null;
            case 7:
                adapter.mHashMap.put(position + "", 36);
                return null;
            case 8:
                adapter.mHashMap.put(position + "", 45);
                return null;
            case 9:
                adapter.mHashMap.put(position + "", 55);
                return null;
            case 10:
                adapter.mHashMap.put(position + "", 63);
                return null;
            case 11:
                adapter.mHashMap.put(position + "", 69);
                return null;
            case 12:
                adapter.mHashMap.put(position + "", 73);
                return null;
            case 13:
                adapter.mHashMap.put(position + "", 75);
                return null;
            case 14:
                adapter.mHashMap.put(position + "", 75);
                return null;
            case 15:
                adapter.mHashMap.put(position + "", 73);
                return null;
            case 16:
                adapter.mHashMap.put(position + "", 69);
                return null;
            case 17:
                adapter.mHashMap.put(position + "", 63);
                return null;
            case 18:
                adapter.mHashMap.put(position + "", 55);
                return null;
            case 19:
                adapter.mHashMap.put(position + "", 45);
                return null;
            case 20:
                adapter.mHashMap.put(position + "", 36);
                return null;
            case 21:
                adapter.mHashMap.put(position + "", 28);
                return null;
            case 22:
                adapter.mHashMap.put(position + "", 21);
                return null;
            case 23:
                adapter.mHashMap.put(position + "", 15);
                return null;
            case 24:
                adapter.mHashMap.put(position + "", 10);
                return null;
            case 25:
                adapter.mHashMap.put(position + "", 6);
                return null;
            case 26:
                adapter.mHashMap.put(position + "", 3);
                return null;
            case 27:
                adapter.mHashMap.put(position + "", 1);
                return null;
        }
        return null;
    }

    /**
     * Marks all 28 positions unselected, whatever the size of `data`.
     */
    private void hasSelected() {
        for (int i = 0; i < 28; i++) {
            mStandardModeItemSelectedStateHashMap.put(i, false);
        }
    }

    /**
     * Marks all 28 positions selected. showhand uses it after spreading the limit over every row.
     */
    private void hadSelected() {
        for (int i = 0; i < 28; i++) {
            mStandardModeItemSelectedStateHashMap.put(i, true);
        }
    }

    /**
     * A single flag update. It does not change any amount.
     */
    private void setSelectState(int position, boolean isSelected) {
        mStandardModeItemSelectedStateHashMap.put(position, isSelected);
    }

    /**
     * Every extra except "name" is read here. title must be present because it is compared at
     * once, and `name` is only read for "编辑模式".
     */
    private void initData() {
        mType = getIntent().getStringExtra("isLucky");
        title = getIntent().getExtras().getString("title");
        mListName = getIntent().getStringArrayListExtra("listName");
        dataNumber = new ArrayList<>();
        if (title.equals("编辑模式")) {
            name = getIntent().getStringArrayListExtra("name");
        }
        mModelArr = getIntent().getStringExtra("modelarr");
        // mModelArr is the "modelarr" extra, and Manager.integerJsonToMap turns it into the map
        // that message 2 applies.
        mHashMap = Manager.integerJsonToMap(mModelArr);
        dataName = new ArrayList<>();
        modelNameArr = new ArrayList<>();
    }

    /**
     * Handles the action buttons by view id. Each preset button zeroes mJoinTotal, writes preset
     * `mode` into the rows with setValueToET, and then writes it into the map and total with
     * getValueForet. That order matters, because getValueForet adds to mJoinTotal rather than
     * resetting it.
     */
    public void Myclick(View view) {
        switch (view.getId()) {
            case R.id.ln_back:
                this.finish();
                break;
            // Both sums that showHand adds into are reset first. Spreading is refused once the
            // current total is at or over the limit.
            case R.id.showhand:
                mshowTotal = 0;
                showHandTotal = 0;
                if (joinLimited()) {
                    return;
                }
                showHand();
                hadSelected();
                mHandler.sendEmptyMessage(3);
                break;
            case R.id.clear:
                // clearET blanks every row and zeroes the map before the scaling below writes "0"
                // into each row.
                clearET();
                mJoinTotal = 0;
                // Every amount is scaled by 0, so all stored amounts end at 0, and times stays 1.
                // The limit check then trivially passes.
                times = 1;
                setEditTextValue(0);
                // Every position is marked unselected, and the label is set to "0" directly.
                hasSelected();
                tv_mybetting.setText("0");
                mHandler.sendEmptyMessage(3);
                break;
            // hasData adds to the current mJoinTotal without resetting it first. reverse then
            // restarts the total at 0.
            case R.id.reverse:
                if (hasData()) {
                    reverse();
                } else {
                    ToastUtils.show(context, "当前未选择模式");
                }

                break;
            // Repeats the previous round only when its rows arrived with the number list.
            case R.id.last_put:
                mJoinTotal = 0;
                if (mApp28Last != null && mApp28Last.size() > 0) {
                    lastPut();
                }
                break;
            // The "all" preset is index 0, which reverse also uses as its fill amounts.
            case R.id.all:
                mJoinTotal = 0;
                setValueToET(0);
                getValueForet(0);
                break;
            case R.id.single:
                mJoinTotal = 0;
                setValueToET(1);
                getValueForet(1);
                break;
            case R.id.doubles:
                mJoinTotal = 0;
                setValueToET(5);
                getValueForet(5);
                break;
            case R.id.bigsingle:
                mJoinTotal = 0;
                setValueToET(2);
                getValueForet(2);
                break;
            case R.id.smallsingle:
                mJoinTotal = 0;
                setValueToET(3);
                getValueForet(3);
                break;
            case R.id.singleside:
                mJoinTotal = 0;
                setValueToET(4);
                getValueForet(4);
                break;
            case R.id.bigdouble:
                mJoinTotal = 0;
                setValueToET(6);
                getValueForet(6);
                break;
            case R.id.smalldouble:
                mJoinTotal = 0;
                setValueToET(7);
                getValueForet(7);
                break;
            case R.id.doublesides:
                mJoinTotal = 0;
                setValueToET(8);
                getValueForet(8);
                break;
            case R.id.big:
                mJoinTotal = 0;
                setValueToET(9);
                getValueForet(9);
                break;
            case R.id.small:
                mJoinTotal = 0;
                setValueToET(10);
                getValueForet(10);
                break;
            case R.id.middle:
                mJoinTotal = 0;
                setValueToET(11);
                getValueForet(11);
                break;
            case R.id.sides:
                mJoinTotal = 0;
                setValueToET(12);
                getValueForet(12);
                break;
            case R.id.bigside:
                mJoinTotal = 0;
                setValueToET(13);
                getValueForet(13);
                break;
            case R.id.smallside:
                mJoinTotal = 0;
                setValueToET(14);
                getValueForet(14);
                break;
            case R.id.zero_tail:
                mJoinTotal = 0;
                setValueToET(15);
                getValueForet(15);
                break;
            case R.id.one_tail:
                mJoinTotal = 0;
                setValueToET(16);
                getValueForet(16);
                break;
            case R.id.two_tail:
                mJoinTotal = 0;
                setValueToET(17);
                getValueForet(17);
                break;
            case R.id.three_tail:
                mJoinTotal = 0;
                setValueToET(18);
                getValueForet(18);
                break;
            case R.id.four_tail:
                mJoinTotal = 0;
                setValueToET(19);
                getValueForet(19);
                break;
            case R.id.small_tail:
                mJoinTotal = 0;
                setValueToET(20);
                getValueForet(20);
                break;
            case R.id.five_tail:
                mJoinTotal = 0;
                setValueToET(21);
                getValueForet(21);
                break;
            case R.id.six_tail:
                mJoinTotal = 0;
                setValueToET(22);
                getValueForet(22);
                break;
            case R.id.seven_tail:
                mJoinTotal = 0;
                setValueToET(23);
                getValueForet(23);
                break;
            case R.id.eight_tail:
                mJoinTotal = 0;
                setValueToET(24);
                getValueForet(24);
                break;
            case R.id.nine_tail:
                mJoinTotal = 0;
                setValueToET(25);
                getValueForet(25);
                break;
            case R.id.big_tail:
                mJoinTotal = 0;
                setValueToET(26);
                getValueForet(26);
                break;
            case R.id.three_surplus_zero:
                mJoinTotal = 0;
                setValueToET(27);
                getValueForet(27);
                break;
            case R.id.three_surplus_one:
                mJoinTotal = 0;
                setValueToET(28);
                getValueForet(28);
                break;
            case R.id.three_surplus_two:
                mJoinTotal = 0;
                setValueToET(29);
                getValueForet(29);
                break;
            case R.id.four_surplus_zero:
                mJoinTotal = 0;
                setValueToET(30);
                getValueForet(30);
                break;
            case R.id.four_surplus_one:
                mJoinTotal = 0;
                setValueToET(31);
                getValueForet(31);
                break;
            case R.id.four_surplus_two:
                mJoinTotal = 0;
                setValueToET(32);
                getValueForet(32);
                break;
            case R.id.four_surplus_three:
                mJoinTotal = 0;
                setValueToET(33);
                getValueForet(33);
                break;
            case R.id.five_surplus_zero:
                mJoinTotal = 0;
                setValueToET(34);
                getValueForet(34);
                break;
            case R.id.five_surplus_one:
                mJoinTotal = 0;
                setValueToET(35);
                getValueForet(35);
                break;
            case R.id.five_surplus_two:
                mJoinTotal = 0;
                setValueToET(36);
                getValueForet(36);
                break;
            case R.id.five_surplus_three:
                mJoinTotal = 0;
                setValueToET(37);
                getValueForet(37);
                break;
            case R.id.five_surplus_four:
                mJoinTotal = 0;
                setValueToET(38);
                getValueForet(38);
                break;
            case R.id.btn_signle_mid:
                mJoinTotal = 0;
                setValueToET(39);
                getValueForet(39);
                break;
            case R.id.btn_double_mid:
                mJoinTotal = 0;
                setValueToET(40);
                getValueForet(40);
                break;
            // The growing multipliers (2, 10, 5, 1.2, 1.5) are refused at or over the limit. Below
            // the limit, setEditTextValue still rolls back a result that ends over it. For
            // example, 60 × 2 = 120 with a limit of 100 leaves the rows at 60.
            case R.id.twotimes:
                if (joinLimited()) {
                    return;
                }
                mJoinTotal = 0;
                setEditTextValue(2);
                adapter.notifyDataSetChanged();
                break;
            case R.id.tentimes:
                if (joinLimited()) {
                    return;
                }
                mJoinTotal = 0;
                setEditTextValue(10);
                adapter.notifyDataSetChanged();
                break;
            case R.id.fivetimes:
                if (joinLimited()) {
                    return;
                }
                mJoinTotal = 0;
                setEditTextValue(5);
                adapter.notifyDataSetChanged();
                break;
            case R.id.opone_point_two_times:
                if (joinLimited()) {
                    return;
                }
                mJoinTotal = 0;
                setEditTextValue(1.2);
                adapter.notifyDataSetChanged();
                break;
            case R.id.onepfivetimes:
                if (joinLimited()) {
                    return;
                }
                mJoinTotal = 0;
                setEditTextValue(1.5);
                adapter.notifyDataSetChanged();
                break;
            // The shrinking multipliers cannot raise the total, so they skip the joinLimited
            // check.
            case R.id.opeighttimes:
                mJoinTotal = 0;
                setEditTextValue(0.8);
                adapter.notifyDataSetChanged();
                break;
            case R.id.opfivetimes:
                mJoinTotal = 0;
                setEditTextValue(0.5);
                adapter.notifyDataSetChanged();
                break;
            // Opens LuckyExchangeActivity over this screen without passing any data.
            case R.id.tv_exchange:
                Intent intent = new Intent(this, LuckyExchangeActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Adds each stored amount times `times`, floored, to mJoinTotal. It reports whether the result
     * is positive. For example, [0, 3, 0] with times 1 adds 3 and returns true.
     */
    private boolean hasData() {
        LinkedHashMap<String, Integer> linkedHashMap = adapter.mHashMap;
        List<Integer> values = new ArrayList<>(linkedHashMap.size());
        for (Map.Entry<String, Integer> entry : linkedHashMap.entrySet()) {
            values.add(entry.getValue());
        }
        final Integer[] numbers = new Integer[values.size()];
        for (int i = 0; i < values.size(); i++) {
            numbers[i] = values.get(i);
        }
        for (int index = 0; index < numbers.length; index++) {
            int value = (int) Math.floor(numbers[index] * times);
            mJoinTotal = mJoinTotal + value;
        }
        // The result depends on the earlier value of mJoinTotal, because the sum is added to it.
        return mJoinTotal > 0;
    }

    /**
     * Copies the previous round's "insertD" amounts, which must be integer strings, into the rows
     * and the map at the same index. `data` must have at least as many items as mApp28Last.
     */
    private void lastPut() {
        LogUtil.dTag("lastdata", "大小：" + mApp28Last.size() + "：" + mApp28Last);
        for (int i = 0; i < mApp28Last.size(); i++) {
            ManualBattingItem manualBattingItem = data.get(i);
            manualBattingItem.setTag("" + i);
            manualBattingItem.setLedou(mApp28Last.get(i).get("insertD").toString());
            adapter.mHashMap.put(i + "", Integer.parseInt((String) mApp28Last.get(i).get("insertD")));
            data.set(i, manualBattingItem);
            LogUtil.dTag("lastdata2", "data集合数据情况：" + data.get(i).getLedou());
        }
        // Recomputes the total and applies the limit. If the previous round exceeds today's limit,
        // the map is rolled back to these same copied values.
        setEditTextValue(1);
    }

    /**
     * Snapshots the row fields into first and seconds and resets times to 1. Message 5 does
     * nothing in the handler.
     */
    private void setZero() {
        first = getEdittextValue().first;
        seconds = getEdittextValue().second;
        times = 1;
        mHandler.sendEmptyMessage(5);
    }

    /**
     * 设置模式
     *
     * @param map
     */
    void setLastMode(HashMap<String, Object> map) {
        // Writes the map's values under the keys "0", "1", and so on into the rows only. mHashMap
        // is untouched, so a later submit still sends the old amounts. An empty map changes
        // nothing.
        if (map.size() == 0) return;
        for (int i = 0; i < map.size(); i++) {
            ManualBattingItem manualBattingItem = data.get(i);
            manualBattingItem.setLedou(map.get(i + "") + "");
            data.set(i, manualBattingItem);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 反投
     */
    private void reverse() {
        // Swaps chosen and unchosen numbers. A row reading "0" gets preset 0's amount for that
        // position, and any other row gets 0. For example, a preset amount of 6 turns a "0" row
        // into 6 and a "10" row into 0.
        mJoinTotal = 0;
        for (int i = 0; i < data.size(); i++) {
            ManualBattingItem manualBattingItem = data.get(i);
            int[] mArray;
            mArray = Betting28ArrayConstant.getArray(0);
            // The test is on the row text, so only an exact "0" counts as empty.
            if (data.get(i).getLedou().equalsIgnoreCase("0")) {
                manualBattingItem.setLedou(mArray[i] + "");
            } else {
                manualBattingItem.setLedou("0");
            }

            data.set(i, manualBattingItem);
            adapter.mHashMap.put(i + "", Integer.parseInt(data.get(i).getLedou()));
        }
        // Totals the reversed pattern and applies the limit, rolling back if it exceeds it.
        setEditTextValue(1);
    }

    /**
     * Running sum of the current pattern. btn_set compares it with the limit, and joinLimited uses
     * it to block growth.
     */
    private long mJoinTotal = 0;
    private double mTotal = 0;
    private long resLedou = 0;
    /**
     * Sum of the base amounts that showHand divides by. The showhand button resets it before each
     * call.
     */
    private double showHandTotal = 0;
    /**
     * Sum of the spread amounts. It is reset with showHandTotal.
     */
    private double mshowTotal;


    /**
     * Spreads the bet limit over the rows in proportion to their current amounts, flooring each
     * share. For example, a limit of 100 with base [1, 3] gives 25 and 75, for a total of 100.
     * With a limit of 0 or below, nothing changes.
     */
    private void showHand() {
        int limit = Integer.parseInt(SPUtils.getString(context, "app_my_betLimit"));         //下注上限
        Long.parseLong(SPUtils.getString(context, "app_lz_userD"));              //自身柠檬条数

        LinkedHashMap<String, Integer> linkedHashMap = adapter.mHashMap;
        List<Integer> values = new ArrayList<>(linkedHashMap.size());
        for (Map.Entry<String, Integer> entry : linkedHashMap.entrySet()) {
            values.add(entry.getValue());
        }
        final Integer[] numbers = new Integer[values.size()];
        for (int i = 0; i < values.size(); i++) {
            numbers[i] = values.get(i);
            // Integer amounts are summed into a double so that the division below is not integer
            // division.
            showHandTotal = showHandTotal + numbers[i];//计算总基数
        }
        if (limit > 0) {
            for (int index = 0; index < data.size(); index++) {
                setSelectState(index, true);
                ManualBattingItem manualBattingItem = data.get(index);
                // With every base amount 0, the ratio is NaN, and Java casts NaN to int as 0, so
                // all rows become 0.
                int value = (int) Math.floor(limit * (numbers[index] / showHandTotal));
                manualBattingItem.setLedou(value + "");
                data.set(index, manualBattingItem);
                adapter.mHashMap.put(index + "", value);
                mshowTotal = mshowTotal + value;
            }
            // Flooring can leave the spread total below the limit. The label rounds the double
            // sum, and mJoinTotal truncates it.
            mJoinTotal = (long) mshowTotal;
            tv_mybetting.setText(NumericalFormatUtils.parseLong(Math.round(mshowTotal)) + "");
            adapter.notifyDataSetChanged();
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Multiplies every stored amount by factor and writes the result to the rows and the map. The
     * new total is then checked against the limit, and on overflow the previous amounts are
     * restored. Factor 1 therefore only re-totals and re-checks.
     */
    private void setEditTextValue(double factor) {
        mJoinTotal = 0;
        // The copy taken here is what the rollback restores, so it must be taken before the loop
        // overwrites the map.
        LinkedHashMap<String, Integer> linkedHashMap1 = adapter.mHashMap;
        LinkedHashMap<String, Integer> linkedHashMap2 = new LinkedHashMap<>();
        linkedHashMap2.putAll(linkedHashMap1);//赋值linkhashmap1到linkhashmap2中
        List<Integer> values = new ArrayList<>(linkedHashMap1.size());
        for (Map.Entry<String, Integer> entry : linkedHashMap1.entrySet()) {

            values.add(entry.getValue());
        }

        final Integer[] numbers = new Integer[values.size()];
        for (int i = 0; i < values.size(); i++) {

            numbers[i] = values.get(i);
        }
        for (int index = 0; index < numbers.length; index++) {
            // Each amount is scaled and floored on its own. For example, 7 × 1.5 = 10.5 becomes
            // 10, and 3 × 0.5 = 1.5 becomes 1. The sum can therefore fall short of the unrounded
            // total × factor.
            int value = (int) Math.floor(numbers[index] * factor);
            ManualBattingItem manualBattingItem = data.get(index);
            manualBattingItem.setLedou(value + "");
            data.set(index, manualBattingItem);
            mJoinTotal = mJoinTotal + value;
            adapter.mHashMap.put(index + "", value);

        }
        long limit = Long.parseLong(SPUtils.getString(context, "app_my_betLimit"));         //下注上限
        Long.parseLong(SPUtils.getString(context, "app_lz_userD"));              //自身柠檬条数
        // For example, with [40, 30], factor 2 and a limit of 100, the new total is 140. The map
        // and rows go back to 40 and 30, and mJoinTotal becomes 70.
        if (mJoinTotal > limit) {
            adapter.mHashMap.clear();
            adapter.mHashMap.putAll(linkedHashMap2);
            mJoinTotal = 0;
            // The rollback leaves tv_mybetting as it was.
            for (int index = 0; index < numbers.length; index++) {
                data.get(index).setLedou(numbers[index] + "");
                mJoinTotal = mJoinTotal + numbers[index];
            }
            adapter.notifyDataSetChanged();
            mAdapter.notifyDataSetChanged();
            return;
        } else {
            // Only an accepted result updates the label.
            adapter.notifyDataSetChanged();
            tv_mybetting.setText(NumericalFormatUtils.parseLong(mJoinTotal) + "");
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Returns true when the total is over the limit, with a toast, or exactly at it, without one.
     * A total of 0 or less returns false. For example, with a limit of 100: 120 gives a toast and
     * true, 100 gives true, and 0 gives false.
     */
    private boolean joinLimited() {
        int limit = Integer.parseInt(SPUtils.getString(context, "app_my_betLimit"));
        if (mJoinTotal > 0) {
            if (mJoinTotal > limit) {
                ToastUtils.show(context, "投注超额,上限额度" + limit + "!");
                return true;
            } else return mJoinTotal == limit;
        }

        return false;
    }

    /**
     * Scales the given base amounts into the rows only. The map and mJoinTotal are left unchanged.
     * baseAmounts must not be longer than `data`.
     */
    private void setEditTextValue1(double factor, Integer[] baseAmounts) {

        for (int index = 0; index < baseAmounts.length; index++) {
            int value = (int) Math.floor(baseAmounts[index] * factor);
            Global.Log("1", "VALUE=" + value);
            ManualBattingItem manualBattingItem = data.get(index);
            manualBattingItem.setLedou(value + "");
            data.set(index, manualBattingItem);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Blanks every row's text and zeroes its map entry. The later setEditTextValue(0) call turns
     * the blanks into "0".
     */
    private void clearET() {
        for (int i = 0; i < data.size(); i++) {
            adapter.mHashMap.put(i + "", 0);
            ManualBattingItem manualBattingItem = data.get(i);
            manualBattingItem.setLedou("");
            data.set(i, manualBattingItem);
        }
        adapter.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Writes preset `mode` into the rows and sets a selected flag for each position by whether its
     * amount is positive. The map is filled afterwards by getValueForet. The preset array must
     * have at least as many entries as `data`.
     */
    private void setValueToET(int mode) {
        mStandardModeItemSelectedStateHashMap.clear();
        int[] mArray;
        mArray = Betting28ArrayConstant
                .getArray(mode);
        for (int index = 0; index < data.size(); index++) {
            ManualBattingItem manualBattingItem = data.get(index);
            manualBattingItem.setLedou(mArray[index] + "");
            if (mArray[index] > 0) {
                mStandardModeItemSelectedStateHashMap.put(index, true);
            } else {
                mStandardModeItemSelectedStateHashMap.put(index, false);
            }
            data.set(index, manualBattingItem);
        }
        adapter.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * This copies the preset into adapter.mHashMap and shows its sum. mJoinTotal keeps that sum,
     * which the method also returns.
     */
    private int getValueForet(int mode) {
        int[] mArray;
        mArray = Betting28ArrayConstant.getArray(mode);
        // The loop runs over the preset's length, so any map keys beyond it keep their old values.
        for (int i = 0; i < mArray.length; i++) {
            mJoinTotal = mJoinTotal + mArray[i];
            adapter.mHashMap.put(i + "", mArray[i]);
        }
        tv_mybetting.setText(NumericalFormatUtils.parseLong(mJoinTotal) + "");
        LogUtil.dTag("getvalue", adapter.mHashMap.toString());
        return (int) mJoinTotal;
    }


    /**
     * Reads each row's amount back from the list fields, with an empty field as 0. It returns the
     * values in a 28-slot array with their sum and rebuilds postMap under the keys "0", "1", and
     * so on.
     */
    private Pair<Integer[], Long> getEdittextValue() {
        // Sized for 28 numbers, so `data` must not hold more.
        Integer[] integers = new Integer[28];
        long total = 0;
        postMap = new HashMap<>();
        for (int i = 0; i < data.size(); i++) {
            LinearLayout linearLayout = (LinearLayout) list.getChildAt(i);
            EditText et_ledou = (EditText) linearLayout.findViewById(R.id.et_ledou);
            String text;
            text = et_ledou.getText().toString();
            // A blank field is read as 0, so an empty row adds nothing to the sum.
            if (text.equals("")) {
                text = "0";
            }
            int stake = Integer.parseInt(text);
            LogUtil.dTag("edit", text + "值" + stake);
            integers[i] = stake;
            total = total + stake;
            postMap.put(String.valueOf(i), stake);
        }
        return new Pair<>(integers, total);
    }

    @Override
    protected void onResume() {
        // The activity is added to the global list once, however many times it resumes, and
        // removed in onDestroy.
        if (!Global.activityList.contains(this)) Global.activityList.add(this);
        // Keyboard show and hide are detected through the root layout's height changes in
        // onLayoutChange.
        activityRootView.addOnLayoutChangeListener(this);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            Global.activityList.remove(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The timer is stopped and released only if one was set.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onScrollChanged(int scrollY) {

    }

    /**
     * 显示Toast
     *
     * @param msg
     */
    public void showToast(Context context, String msg, int duration) {
        // The first context passed creates the toast. Later calls only change its text and
        // duration, so rapid messages replace one another.
        if (mToast == null) {
            mToast = Toast.makeText(context, msg, duration);
        } else {
            mToast.setText(msg);
            mToast.setDuration(duration);
        }
        mToast.show();
    }

    @Override
    public void getLedou() {
        // Message 3 has no handling in mHandler beyond super.
        mHandler.sendEmptyMessage(3);
    }

    /**
     * Changes the whole window's alpha. 0.5 dims the screen while the popup is shown, and 1
     * restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * A zero bottom, as on the first layout, is ignored. A rise of the root's bottom by more than
     * keyHeight is only logged. A drop back by more than keyHeight is taken as the keyboard
     * closing. For example, with keyHeight 600, the bottom moving from 1000 to 1800 counts as
     * closing.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        //现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软键盘弹起
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            Log.i(TAG, "onLayoutChange: ***");
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            // Rescales the base snapshot first, then message 6 repeats the rescale and shows the
            // visible rows' sum.
            if (editFlag) {
                setEditTextValue1(times, first);
                mHandler.sendEmptyMessage(6);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lucky_editmode_betting_layout_copy;
    }

    // 点击监听
    @Override
    public void onClick(View v) {
        // Handles the tabs, the sheet toggle and the submit button. The standard and custom tabs
        // swap colours, underline and panel visibility, and fast and standard swap between the
        // grid and the list.
        switch (v.getId()) {
            case R.id.ll_stm_mode: // 标准模式
                mTv_stm_mode.setTextColor(getResources().getColor(R.color.app_red));
                mTv_stm_mode_line.setBackgroundResource(R.drawable.line_editmode_bottom);
                mTv_custom_mode.setTextColor(getResources().getColor(R.color.app_gray));
                mTv_custom_line.setBackgroundResource(R.drawable.transparent);
                mLl_area_standard.setVisibility(View.VISIBLE);
                mRv_betting_list.setVisibility(View.GONE);
                mLl_all_mode.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_custom_mode: // 自定义模式
                mTv_custom_mode.setTextColor(getResources().getColor(R.color.app_red));
                mTv_custom_line.setBackgroundResource(R.drawable.line_editmode_bottom_two);
                mTv_stm_mode.setTextColor(getResources().getColor(R.color.app_gray));
                mTv_stm_mode_line.setBackgroundResource(R.drawable.transparent);
                mLl_area_standard.setVisibility(View.GONE);
                mLl_all_mode.setVisibility(View.GONE);
                mRv_betting_list.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_fast: // 快速模式
                mTv_fast.setBackgroundResource(R.drawable.betting_detail_btn_select_bg_left);
                mTv_fast.setTextColor(getResources().getColor(R.color.white));
                mTv_standard.setTextColor(getResources().getColor(R.color.app_red));
                mTv_standard.setBackgroundResource(R.drawable.betting_detail_btn_select_bg_white_right);
                mLl_standardmode.setVisibility(View.GONE);
                mRecycler_view.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_standard: // 标准赔率模式
                mTv_fast.setBackgroundResource(R.drawable.betting_detail_btn_select_bg_white_left);
                mTv_fast.setTextColor(getResources().getColor(R.color.app_red));
                mTv_standard.setTextColor(getResources().getColor(R.color.white));
                mTv_standard.setBackgroundResource(R.drawable.betting_detail_btn_select_bg_right);
                mRecycler_view.setVisibility(View.GONE);
                mLl_standardmode.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_nested: //展开折叠按钮监听
                // Only a fully expanded or fully collapsed sheet toggles. A sheet in any other
                // state ignores the tap.
                if (mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    LogUtil.dTag("join", "收缩");
                } else if (mBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    LogUtil.dTag("join", "展开");
                }
                break;
            // Checks run in this order: empty name, duplicate name, then total over the limit. The
            // first failure shows a toast and stops.
            case R.id.btn_set: //提交
                int limit = Integer.parseInt(SPUtils.getString(context, "app_my_betLimit"));
                if (TextUtil.isEmpty(et_name.getText())) {
                    ToastUtils.show(context, "模式名称不能为空!");
                    return;
                }
                // A modify session may keep a name that is already in the list. Any other session
                // must use a new name.
                for (int i = 0; i < mListName.size(); i++) {
                    if (mListName.get(i).equals(et_name.getText().toString()) && !title.equalsIgnoreCase("修改模式")) {
                        ToastUtils.show(context, "模式名称已存在");
                        return;
                    }
                }
                // Only the running total is checked here. joinLimited also blocks a total exactly
                // at the limit, but this check accepts it.
                if (mJoinTotal > limit) {
                    LogUtil.dTag("total", mJoinTotal + "limit" + limit);

                    ToastUtils.show(context, "对不起，总参与额不能超过" + limit + "!");
                    return;
                }
                HashMap<String, Object> params = new HashMap<>();
                // With no "ID" extra, app_ID is sent as null and app_modelID falls back to a
                // stored add-pattern id. With an ID, app_modelID is sent empty.
                String id = getIntent().getStringExtra("ID");
                if (mType.equalsIgnoreCase("islucky")) {
                    params.put("app_ID", id);
                    params.put("app_modelName", et_name.getText().toString());
                    params.put("app_modelNum", MapUtils.MaptoJson(adapter.mHashMap));
                    params.put("app_modelID", id == null ? SPUtils.getString(context, "app_add_mode_ID") : "");
                    getData(params, 57);
                } else if (mType.equalsIgnoreCase("isfast")) {
                    params.put("app_ID", id);
                    params.put("app_modelName", et_name.getText().toString());
                    params.put("app_modelNum", MapUtils.MaptoJson(adapter.mHashMap));
                    // isfast reads its fallback id from its own preference key,
                    // "app_add_ts_mode_ID".
                    params.put("app_modelID", id == null ? SPUtils.getString(context, "app_add_ts_mode_ID") : "");
                    getData(params, 77);
                } else if (mType.equalsIgnoreCase("jndluck")) {
                    params.put("app_ID", id);
                    params.put("app_modelName", et_name.getText().toString());
                    params.put("app_modelNum", MapUtils.MaptoJson(adapter.mHashMap));
                    params.put("app_modelID", id == null ? SPUtils.getString(context, "app_add_mode_ID") : "");
                    getData(params, 359);
                } else if (mType.equalsIgnoreCase("sfluck")) {
                    params.put("app_ID", id);
                    params.put("app_modelName", et_name.getText().toString());
                    params.put("app_modelNum", MapUtils.MaptoJson(adapter.mHashMap));
                    params.put("app_modelID", id == null ? SPUtils.getString(context, "app_add_mode_ID") : "");
                    getData(params, 360);
                } else if (mType.equalsIgnoreCase("paopao")) {
                    // For paopao, a new pattern ("编辑模式") sends model id 0 and an edit sends the ID
                    // extra. The fixed key "fast" matches the one sent with the list request.
                    if (title.equalsIgnoreCase("编辑模式")) {
                        params.put("app_modelID", 0);
                    } else {
                        params.put("app_modelID", id);
                    }
                    params.put("app_modelName", et_name.getText().toString());
                    params.put("app_modelNum", MapUtils.MaptoJson(adapter.mHashMap));
                    params.put("app_gamesKey", "fast");
                    getPaoData(params, 375);
                }
                break;
            default:
                break;
        }
    }
}
