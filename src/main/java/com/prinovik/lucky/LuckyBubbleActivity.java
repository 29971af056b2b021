/*
 * Shows the list of rounds for the "paopao" game and keeps it current. Page 1 of the history comes
 * from request 371 on every resume, pull-to-refresh and countdown expiry. Load-more appends later
 * pages, and request 372 fills the mode names used by the auto-bet flow. Network replies arrive in
 * getData's listener, which posts codes to mHandler so list and popup work runs on the main
 * thread. After each successful history reply, a one-second Timer posts code 100, and setNewData
 * counts every row's seconds down. When a row reaches zero, page 1 is fetched again six seconds
 * later.
 */
package com.prinovik.lucky;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.prinovik.R;
import com.prinovik.activity.LoginActivity;
import com.prinovik.activity.ModifyLZUserActivity;
import com.prinovik.activity.SafeBoxActivity;
import com.prinovik.activity.WebViewActivity;
import com.prinovik.adapter.LuckyBubbleAdapter;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.entity.TwoEightListItem;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.MyUtil;
import com.prinovik.util.SPUtils;
import com.prinovik.util.TextUtil;
import com.prinovik.util.ToastUtils;
import com.zfancy.widget.MyProgressDialog;
import com.zfancy.widget.pulllistview.XListView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Serves as the pull/load listener of the XListView and as a click listener. Layout buttons also
 * route through Myclick by view id.
 */
public class LuckyBubbleActivity extends NewBaseActivity implements XListView.IXListViewListener, View.OnClickListener {
    private static final String TAG = LuckyTEActivity.class.getSimpleName();
    /**
     * Shared by the adapter and setNewData. It must only be changed on the main thread, which the
     * handler dispatch ensures.
     */
    private ArrayList<TwoEightListItem> data = new ArrayList<TwoEightListItem>();
    private XListView lists;
    private LuckyBubbleAdapter adapter;
    private MyProgressDialog dialog;
    private Context context = this;
    private Timer timer;
    /**
     * Set by setNewData when a countdown reaches zero, and cleared once the delayed refetch is
     * scheduled, so that one expiry schedules one refetch.
     */
    boolean isShouldRefresh = false;
    /**
     * True until the first code 10 is handled. It limits the promotion popup to the first
     * successful history load.
     */
    boolean isFisrt = true;
    private String userD;
    private String userG;
    private TextView tv_ledou;
    private int mApp_my_userLDou;
    private Button mTv_gamerules;
    private String type;
    private ArrayList<String> modelNameArr;
    /**
     * True only when request 372 reported a positive count but an empty list. It makes the
     * auto-bet button show showHintDialog instead of opening the auto screen.
     */
    private boolean isNullModel = false;
    private String image;
    private String link;
    private String title;
    private PopupWindow popupWindow;
    private boolean isSup = false;
    private PopupWindow window;
    private View mTv_chart;
    private TextView mManySelect;
    /**
     * Last history page requested. It is reset to 1 by every page-1 load and raised by onLoadMore.
     */
    private int lastIndex = 1;
    /**
     * Upper bound for load-more, taken from app_return_number in each successful 371 reply. It
     * starts at 10 before any reply.
     */
    private int totalIndex = 10;
    /**
     * Decides whether a 371 reply replaces data (true) or appends to it (false, set only by
     * onLoadMore).
     */
    boolean isRefresh = true;
    private AlertDialog mAlertDialog;
    /**
     * Checked in handler code 10 so that a history reply arriving after onDestroy does not restart
     * the timer or touch the list.
     */
    private boolean mDestroyed = false;

    @Override
    protected int getLayoutId() {
        return R.layout.luckbubble_layout;
    }

    @Override
    public void initPresenter() {

    }

    private ScheduledExecutorService mScheduledExecutorService;
    private ScheduledExecutorService mScheduledExecutorServices;

    /**
     * 获取乐豆弹窗
     */
    private void showGetLedouMuch(final String msg) {

        // Full-screen focusable popup announcing the award in msg. Its button adds msg to the
        // stored app_lz_userD value for display only.
        View view = LayoutInflater.from(context).inflate(R.layout.draw_ledou, null);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.showAtLocation(view, Gravity.CENTER, 0, 0);

        //弹窗设置调整
        TextView mTv_GetLedouSize = (TextView) view.findViewById(R.id.get_ledou_size);
        mTv_GetLedouSize.setText("恭喜您获得" + msg + "乐豆");

        TextView mTv_GetLedou = (TextView) view.findViewById(R.id.btn_get_ledou);
        mTv_GetLedou.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values must be numeric strings, or Long.parseLong throws. For example,
                // stored "1000" plus msg "250" displays "1250". The stored preference itself is
                // not rewritten here.
                String mOldledou = SPUtils.getString(context, "app_lz_userD");
                long mOld = Long.parseLong(mOldledou);
                long mAdded = Long.parseLong(msg);
                String newledou = (mOld + mAdded) + "";
                tv_ledou.setText(newledou + "");

                window.dismiss();
            }
        });
    }

    /**
     * Runs on the main thread. Every network and timer path funnels through it by message code, so
     * UI changes never happen on a worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Timer tick, once per second, from the Timer scheduled in case 10.
                case 100:
                    setNewData();
                    break;
                case 1:
                    updateLedou();
                    break;
                // Posted when request 71 returns state 106. It shows the description, opens the
                // profile edit screen with isLz "yes", and closes this screen.
                case 2:
                    ToastUtils.show(context, msg.obj + "");
                    Intent intent = new Intent(context, ModifyLZUserActivity.class);
                    intent.putExtra("isLz", "yes");
                    startActivity(intent);
                    finish();

                    break;
                //获取乐豆
                case 3:
                    String size = msg.obj + "";

                    showGetLedouMuch(size);   //服务器返回数据后的弹窗
                    mHandler.sendEmptyMessage(4);
                    break;
                // A reply can still be queued after onDestroy cleared the handler, so this guard
                // stops it from restarting the timer.
                case 10:
                    if (mDestroyed) {
                        break;
                    }
                    //显示广告页
                    if (title != null && isFisrt) {
                        showGeneralize();
                    }
                    // Reached after each successful history reply. It stops load-more, redraws the
                    // list, restarts the countdown and closes the loading dialog. The promotion
                    // popup appears only on the first load, and only when a title extra was passed.
                    lists.stopLoadMore();
                    adapter.notifyDataSetChanged();
                    isFisrt = false;
                    // Cancelling the old timer first keeps a single ticker running. Two timers
                    // would each post code 100 and count seconds down twice as fast.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    // Daemon timer, with the first tick after 1000 ms and then every 1000 ms. The
                    // task only posts a message, because setNewData changes the adapter's list.
                    timer = new Timer(true);
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.what = 100;
                            mHandler.sendMessage(msg);
                        }
                    }, 1000, 1000);
                    // Requires showDialog to have created dialog in initView before any reply
                    // reaches this point.
                    dialog.dismiss();

                    break;
                case 11:
                    onLoad();
                    break;
                // Posted for app_state 211 or 213. It shows the description and opens the login
                // screen without finishing this one.
                case 12:
                    ToastUtils.show(context, msg.obj + "");
                    startActivity(new Intent(context, LoginActivity.class));
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Reads the launch extras once, from initView. image, link and title drive the promotion
     * popup.
     */
    private void initData() {
        image = getIntent().getStringExtra("image");
        link = getIntent().getStringExtra("link");
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        // The extra is overwritten here, so every screen launched with type receives "paopao";
        // the promotion tap reads the extra again.
        type = "paopao";  //泡泡三星
    }

    /**
     * Created once in initView and dismissed by several reply paths in getData and by handler code
     * 10. Cancelable, so back can close it early.
     */
    private void showDialog() {
        dialog = MyProgressDialog.createDialog(context);
        dialog.setMessage("努力加载中");
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Centred wrap-content popup with a fade-in. The window is dimmed to alpha 0.5 while it shows,
     * and the dismiss listener sets it back to 1 however the popup closes.
     */
    private void showGeneralize() {

        View view = LayoutInflater.from(context).inflate(R.layout.sign_popview, null);
        view.setAnimation(AnimationUtils.loadAnimation(context, R.anim.umeng_socialize_fade_in));
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        MyUtil.backgroundAlpha(LuckyBubbleActivity.this, 0.5f);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        ImageView ImAct = (ImageView) view.findViewById(R.id.activity_bed);
        ImageView ImClose = (ImageView) view.findViewById(R.id.close);
        // Loads the image extra into the popup's picture with Glide.
        Glide.with(context).load(image).into(ImAct);
        ImAct.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // An empty link makes the image only close the popup. When the type extra parses
                // to 1 the link opens in the in-app web view, when it parses to 2 it goes to the
                // system VIEW action, and other types open nothing. The field type holds the game
                // key instead.
                if (!link.equals("")) {
                    String linkType = getIntent().getStringExtra("type");
                    // Integer.parseInt throws if the type extra is missing or not a number.
                    if (Integer.parseInt(linkType) == 1) {
                        Intent i = new Intent(context, WebViewActivity.class);
                        i.putExtra("title", title);
                        i.putExtra("url", link);
                        i.putExtra("urlType", Integer.parseInt(linkType));
                        context.startActivity(i);
                    } else if (Integer.parseInt(linkType) == 2) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");

                        Uri content_url = Uri.parse(link);
                        intent.setData(content_url);
                        startActivity(intent);
                    }

                }
            }
        });
        ImClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                MyUtil.backgroundAlpha(LuckyBubbleActivity.this, 1f);
            }
        });
    }

    /**
     * initView runs initData first so the extras are in place, requests the mode names, and then
     * wires the list, adapter and buttons.
     */
    @Override
    protected void initView() {
        initData();

        final HashMap<String, Object> typeArgs = new HashMap<>();
        typeArgs.put("app_gamesKey", "fast");
        // Request 372 fills modelNameArr and isNullModel, which are later read by the auto-bet
        // button and the hint dialog.
        getData(372, typeArgs);//获取模式名字


        // Creates the loading dialog that getData and handler code 10 later dismiss.
        showDialog();
        findViewById(R.id.ln_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView tv = (TextView) findViewById(R.id.tv_title);
        tv.setText("泡泡三星");
        mTv_gamerules = (Button) findViewById(R.id.btn_do);

        modelNameArr = new ArrayList<>();//存储模式名
        mTv_chart = findViewById(R.id.tv_charts);

        tv_ledou = (TextView) findViewById(R.id.tv_ledou);
        lists = (XListView) findViewById(R.id.list_paiqi);
        adapter = new LuckyBubbleAdapter(data, this);
        // The adapter gets the fixed key "paopao" directly rather than the type field, though both
        // hold the same value after initData.
        adapter.setType("paopao"); //泡泡三星
        lists.setAdapter(adapter);
        // Enables both gestures. Pull calls onRefresh and load-more calls onLoadMore.
        lists.setPullLoadEnable(true);
        lists.setPullRefreshEnable(true);
        lists.setXListViewListener(this);
    }

    private void setNewData() {
        ArrayList<TwoEightListItem> tempData = new ArrayList<TwoEightListItem>();
        for (int i = 0; i < data.size(); i++) {
            TwoEightListItem item = data.get(i);
            if (Integer.parseInt(item.getSeconds()) > 0) {
                int times = Integer.parseInt(item.getSeconds()) - 1;
                item.setSeconds(times < 0 ? "" + 0 : "" + times);
                if (times == 0) {
                    isShouldRefresh = true;
                }
            }
            tempData.add(item);
        }
        // Rebuilds data from the same item objects in the same order, so the adapter keeps its
        // reference to this list.
        data.clear();
        data.addAll(tempData);

        // A row reaching zero triggers one page-1 reload after 6000 ms. isRefresh is set true so
        // the reply replaces the list rather than appending.
        if (isShouldRefresh) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isRefresh = true;
                    lastIndex = 1;
                    //获取历史纪录
                    HashMap<String, Object> args = new HashMap<>();
                    args.put("app_pager", 1);
                    args.put("app_gamesKey", "fast");
                    getData(371, args);
                }
            }, 6000);
            isShouldRefresh = false;
        }
        // Redraws every tick, so each visible countdown updates once per second.
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends request msType with typeArgs through NetworkManager. All reply handling happens in
     * FinishAction, branching first on status and app_state, and then on msType for the
     * request-specific payload.
     */
    private void getData(final int msType, HashMap<String, Object> typeArgs) {
        try {
            NetworkManager.getInstance().sendReq(msType, typeArgs, this, new NetDataListener() {
                @Override
                public void StartAction() {
                    Global.showWaitDialog(context, true);
                }

                @Override
                public int FinishAction(final int statusCode, final int errorType,
                                        final HashMap<String, Object> response, HashMap<String, Object> params) {
                    // The wait dialog from StartAction is hidden before anything else, so every
                    // exit path below leaves it closed.
                    Global.showWaitDialog(context, false);
                    // statusCode 0 is the failure path. errorType 1 reports low storage and leaves the
                    // loading dialog open. Any other errorType only dismisses the dialog.
                    if (statusCode == 0) {
                        if (errorType == 1) {
                            ToastUtils.show(getApplicationContext(), "sd卡剩余空间不足，请及时清理", Toast.LENGTH_SHORT);
                        } else {

                            dialog.dismiss();
                        }
                        return 0;
                    }

                    // A non-zero status with no body only shows a toast. Here the loading dialog
                    // stays as it is.
                    if (response == null) {
                        ToastUtils.show(getApplicationContext(), "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
                        return 0;
                    }
                    // Only status 200 is processed further. Any other non-zero status falls
                    // through to return 0.
                    if (statusCode == 200) {

                        dialog.dismiss();
                        // Every branch below reads the "result" map, so a 200 reply is expected to
                        // carry one.
                        HashMap<String, Object> res = (HashMap<String, Object>) (response.get("result"));

                        // State 107 sends the user to login and closes this screen. The checks
                        // further down still run on the same reply.
                        if (res.containsKey("app_state") && (Integer) res.get("app_state") == 107) {
                            String message = res.get("app_description") + "";
                            ToastUtils.show(getApplicationContext(), message, Toast.LENGTH_SHORT);
                            Intent intent = new Intent(LuckyBubbleActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else if (res.containsKey("app_state")) {
                            // Any reply carrying app_state is saved through SPUtils.putHashMap
                            // before the state codes are checked.
                            SPUtils.putHashMap(context, res);
                            String message = res.get("app_description") + "";
                            int state = Integer.parseInt(res.get("app_state") + "");
                            if (state == 203) {
                                LogUtils.ShowToast(context, message, Toast.LENGTH_LONG);
                            } else if (state == 205) {
                                finish();
                            } else if (state == 211 || state == 213) {
                                Message msg = Message.obtain();
                                msg.obj = message;
                                msg.what = 12;
                                mHandler.sendMessage(msg);
                            }
                        }

                        // State 300 is checked separately from the chain above. It shows the
                        // description and closes the screen.
                        if (res.containsKey("app_state") && (Integer) res.get("app_state") == 300) {
                            String message = res.get("app_description") + "";
                            ToastUtils.show(getApplicationContext(), message, Toast.LENGTH_SHORT);

                            finish();
                        }


                        // The request-specific branches cast app_state directly, so every reply
                        // handled from here on must contain it.
                        if (msType == 371) {

                            if ((Integer) res.get("app_state") == 100) {
                                // Saves the balance so that updateLedou, setValue and the award
                                // popup can read it as app_lz_userD.
                                SPUtils.putString(context, "app_lz_userD", (String) res.get("app_my_userD"));
                                userD = (String) res.get("app_my_userD");
                                userG = SPUtils.getString(context, "app_lz_userG");

                                // Becomes the page bound that onLoadMore compares lastIndex
                                // against.
                                totalIndex = (int) res.get("app_return_number");
                                ArrayList<HashMap<String, Object>> arr = (ArrayList<HashMap<String, Object>>) res.get("app_return_data");
                                HashMap<String, Object> info = (HashMap<String, Object>) res.get("app_return_info");
                                // The bet limit is stored before the null check on the row list,
                                // so it is saved even when no rows come back.
                                int limit = (int) info.get("gamesLimit");
                                SPUtils.putString(LuckyBubbleActivity.this.context, "app_my_betLimit", limit + "");
                                // With no rows the method returns before code 10 is posted. The
                                // list is left as it was, and no timer is started for this reply.
                                if (arr == null) {
                                    return 0;
                                }
                                // Refreshes start from an empty list, while load-more pages are
                                // appended after the rows already shown.
                                if (isRefresh) {
                                    data.clear();
                                }
                                for (int i = 0; i < arr.size(); i++) {
                                    TwoEightListItem itm = new TwoEightListItem();
                                    itm.setcDate(arr.get(i).get("cDate") + "");
                                    itm.setInsertD(arr.get(i).get("insertD") + "");
                                    itm.setLuckNO(arr.get(i).get("issueNO") + "");
                                    // Saves the issueNum of the fourth row (index 3) under
                                    // app_28_fastno.
                                    if (i == 3){
                                        SPUtils.putString(LuckyBubbleActivity.this.context,"app_28_fastno",arr.get(i).get("issueNum") + "");
                                    }
                                    // From the third row on, a row that follows one with an empty
                                    // issueNum takes the next row's issueNum as its doing value.
                                    // The last row has no row after it and is skipped here.
                                    if (i > 1 && i + 1 < arr.size() && TextUtil.isEmpty((String) arr.get(i - 1).get("issueNum"))) {
                                        if (!TextUtil.isEmpty((String) arr.get(i + 1).get("issueNum"))) {
                                            itm.setDoing((String) arr.get(i + 1).get("issueNum"));
                                        }
                                    }
                                    itm.setLuckState(arr.get(i).get("issueState") + "");
                                    // A missing seconds value becomes "0" rather than "null", so
                                    // setNewData can parse it and treats that row as finished.
                                    itm.setSeconds(arr.get(i).get("seconds") == null ? "0" : arr.get(i).get("seconds") + "");
                                    itm.setWinD(arr.get(i).get("winD") + "");
                                    // A missing issueNum becomes an empty string rather than
                                    // "null", so the adapter sees no number for rounds not yet
                                    // drawn.
                                    itm.setLuckNum(arr.get(i).get("issueNum") == null ? "" : arr.get(i).get("issueNum") + "");
                                    data.add(itm);
                                }

                                // Code 10 moves the rest of the work onto the main thread: redraw,
                                // restart the countdown timer and close the loading dialog.
                                Message msg = Message.obtain();

                                msg.what = 10;
                                mHandler.sendMessage(msg);
                            }
                        }
                        // 获取模式名字
                        else if (msType == 372) {

                            if ((Integer) res.get("app_state") == 100) {

                                //为true代表模式为空
                                ArrayList<HashMap<String, Object>> models =
                                        (ArrayList<HashMap<String, Object>>) res.get("app_return_data");
                                // A zero count leaves modelNameArr and isNullModel as they were. A
                                // positive count with an empty list marks that no modes exist.
                                int number = (int) res.get("app_return_number");
                                if (number > 0) {

                                    if (models.size() == 0) {
                                        isNullModel = true;
                                    } else {
                                        isNullModel = false;
                                    }
                                    // Replaced rather than appended, so repeated 372 replies do
                                    // not duplicate names.
                                    modelNameArr.clear();

                                    for (int i = 0; i < models.size(); i++) {
                                        modelNameArr.add(models.get(i).get("modelName") + "");
                                    }
                                }
                            }
                        } else if (msType == 71) {
                            // State 106 hands the description to handler code 2.
                            if ((Integer) res.get("app_state") == 106) {
                                String message = res.get("app_description") + "";
                                Message msg = Message.obtain();
                                msg.obj = message;
                                msg.what = 2;
                                mHandler.sendMessage(msg);
                            }
                        } else if (msType == 83) {
                            // On success, app_surplus is posted under code 5.
                            if ((Integer) res.get("app_state") == 100) {

                                String surplus = res.get("app_surplus") + "";
                                Message msg = Message.obtain();
                                msg.obj = surplus;
                                msg.what = 5;
                                mHandler.sendMessage(msg);
                            }
                        } else if (msType == 84) {
                            // On success, app_award goes to handler code 3, which shows the award
                            // popup.
                            if ((Integer) res.get("app_state") == 100) {

                                String ledou = res.get("app_award") + "";
                                Message msg = Message.obtain();
                                msg.obj = ledou;
                                msg.what = 3;
                                mHandler.sendMessage(msg);
                            }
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
     * Shows the stored balance unformatted. setValue shows the same value through
     * Global.getFormatValueStr.
     */
    private void updateLedou() {
        String mApp_LzUserLd = SPUtils.getString(context, "app_lz_userD");
        tv_ledou.setText(mApp_LzUserLd);

    }

    /**
     * Dispatches layout buttons by view id. Most screens receive type, which is "paopao" after
     * initData. The extra key is isLucky for some screens and IsLucky for others.
     */
    public void Myclick(final View view) {
        switch (view.getId()) {
            case R.id.btn_do:
                Intent intent = new Intent(this, LuckyGameRulesActivity.class);
                intent.putExtra("flag", 1);

                startActivity(intent);
                break;

            case R.id.tv_bianji:
                Intent modeIntent = new Intent(this, LuckyCustomModeActivity.class);
                modeIntent.putExtra("isLucky", type);
                startActivity(modeIntent);
                break;
            case R.id.tv_autotouzhu:

                if (isNullModel) {
                    showHintDialog();
                } else {
                    Intent autoIntent = new Intent(this, LuckyAutoActivity.class);
                    autoIntent.putExtra("isLucky", type);
                    startActivity(autoIntent);
                }
                break;
            case R.id.tv_charts:
                Intent chartIntent = new Intent(this, LuckChartsActivity.class);
                chartIntent.putExtra("IsLucky", type);
                startActivity(chartIntent);
                break;
            case R.id.tv_exchange:
                Intent exchangeIntent = new Intent(this, LuckyExchangeActivity.class);
                // userG and userD are only filled by a successful 371 reply. Before that, both
                // extras are null.
                exchangeIntent.putExtra("lebi", userG);
                exchangeIntent.putExtra("ledou", userD);
                exchangeIntent.putExtra("ledoubili", mApp_my_userLDou);

                startActivity(exchangeIntent);

                break;
            case R.id.tv_mytouzhu:
                Intent bettingIntent = new Intent(this, LuckyMyBettingActivity.class);
                bettingIntent.putExtra("IsLucky", type);
                startActivity(bettingIntent);
                break;
            default:
                break;
        }
    }

    /**
     * 提示dialog
     */

    private void showHintDialog() {

        // The dialog is sized after show() to 85% of the display width and 25% of its height. On a
        // 1080×1920 display that gives 918×480.
        Display dis = getWindowManager().getDefaultDisplay();
        int width = dis.getWidth();
        int height = dis.getHeight();

        View view = getLayoutInflater().inflate(R.layout.hint_joinmode, null);
        final TextView mCancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView mOk = (TextView) view.findViewById(R.id.tv_setting);

        mAlertDialog = new AlertDialog.Builder(this, R.style.Redbag_theme).create();
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
        Window window = mAlertDialog.getWindow();
        window.setLayout((int) (width * 0.85), ((int) (height * 0.25)));
        window.setContentView(view);
        mCancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertDialog.dismiss();
                mAlertDialog.cancel();

            }
        });

        mOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertDialog.dismiss();
                mAlertDialog.cancel();
                Intent intent = new Intent(context, LuckyCustomModeActivity.class);
                intent.putExtra("isLucky", type);
                intent.putExtra("title", "编辑模式");
                // The mode-name list from request 372 is passed to the edit screen.
                intent.putStringArrayListExtra("name", modelNameArr);
                startActivity(intent);
            }
        });

    }

    /**
     * Runs on each resume, so the balance shown reflects whatever was last stored, before the new
     * history reply arrives.
     */
    private void setValue() {
        String mApp_LzUserLd = SPUtils.getString(context, "app_lz_userD");
        tv_ledou.setText(Global.getFormatValueStr(mApp_LzUserLd));

    }

    /**
     * Pull-to-refresh waits 2000 ms, requests page 1 in replace mode, and ends the refresh
     * indicator right after sending the request. It does not wait for the reply.
     */
    @Override
    public void onRefresh() {
        isRefresh = true;
        isShouldRefresh = true;
        lastIndex = 1;
        // The flag was set just above, so this branch is always taken here.
        if (isShouldRefresh) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //获取历史纪录
                    HashMap<String, Object> args = new HashMap<>();
                    args.put("app_pager", 1);
                    args.put("app_gamesKey", "fast");
                    getData(371, args);

                    Message msg = new Message();
                    msg.what = 11;
                    // handleMessage is called directly on the main thread rather than queued, so
                    // onLoad runs inside this runnable.
                    mHandler.handleMessage(msg);
                }
            }, 2000);
            isShouldRefresh = false;
        }
    }

    /**
     * load-more switches to append mode. While pages remain it fetches the next page after 2000
     * ms, and otherwise it stops the indicator at once.
     */
    @Override
    public void onLoadMore() {
        isRefresh = false;
        if (lastIndex < totalIndex){
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //获取历史纪录
                    HashMap<String, Object> args = new HashMap<>();
                    // lastIndex is raised when the runnable runs. For example, with lastIndex 1
                    // and totalIndex 10, page 2 is requested and lastIndex becomes 2.
                    args.put("app_pager", ++lastIndex);
                    args.put("app_gamesKey", "fast");
                    getData(371, args);
                }
            }, 2000);
        }else {
            Message msg = new Message();
            msg.what = 11;
            mHandler.handleMessage(msg);
        }

    }
    @SuppressLint("SimpleDateFormat")
	private void onLoad() {
        // Ends both pull and load-more indicators, whichever was active, and stamps the refresh
        // time.
        lists.stopRefresh();
        lists.stopLoadMore();
        // The "=" between date and time lets split keep only the clock part. For example, 09:05:07
        // becomes "09点05分07秒".
        String time = new SimpleDateFormat("yyyy年MM月dd日=HH点mm分ss秒")
                .format(new Date(System.currentTimeMillis()));
        String[] parts = time.split("=");
        lists.setRefreshTime(parts[1]);
    }

    /**
     * Each return to the screen shows the stored balance and reloads page 1 in replace mode. Its
     * reply restarts the countdown timer through code 10.
     */
    @Override
    protected void onResume() {

        setValue();
        isRefresh = true;
        lastIndex = 1;

        final HashMap<String, Object> args = new HashMap<>();
        args.put("app_pager", 1);
        args.put("app_gamesKey", "fast");
        getData(371, args);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * mDestroyed is set before the handler is cleared. A reply posted after
     * removeCallbacksAndMessages is then still ignored by case 10.
     */
    @Override
    protected void onDestroy() {
        mDestroyed = true;
        // Drops queued ticks and any pending delayed refetches from setNewData, onRefresh or
        // onLoadMore.
        mHandler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        super.onDestroy();
    }


    /**
     * 转换时间格式
     */
    public static String timeParse(final long duration) {
        // Splits a count of seconds into h:m:s, padding each part to two digits. For example, 3725
        // gives hour 1, minute (3725−3600)/60 = 2 and second 5, so the result is "01:02:05". Hours
        // of 100 or more show all their digits.
        String time = "";
        long hour = duration / 3600;
        long min = (duration - hour * 3600) / 60;
        long sec = duration % 60;
        if (hour < 10) {
            time += "" + "0";
        }
        time += hour + ":";
        if (min < 10) {
            time += "0";
        }
        time += min + ":";
        if (sec < 10)
            time += "0";

        time += sec;
        return time;
    }

    /**
     * Handles only the safe-box button. It passes the balances from the last successful 371 reply,
     * which are null before the first one.
     */
    @Override
    public void onClick(View v) {
        //按钮点击事件
        switch (v.getId()){
            case R.id.tv_safe_box:
                //打开保险箱
                Intent intent = new Intent(this, SafeBoxActivity.class);
                intent.putExtra("ledou", userD);
                intent.putExtra("lebi", userG);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void showGetLedouPop() {
    }
}
