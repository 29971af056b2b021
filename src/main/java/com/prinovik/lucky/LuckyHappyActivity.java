/*
 * Runs a screen of timed rounds: it loads a paged round list (request type 348) and the user's
 * saved mode names (type 345) through NetworkManager and shows the rounds in a pull-to-refresh
 * XListView. Every network reply comes back through getData's FinishAction, which parses the
 * result map and fills the shared data list, the paging fields and stored SPUtils values. For list
 * replies it also posts message 10 to mHandler, which restarts a one-second Timer. Each tick
 * either counts all rows down through setNewData or, once the third row's seconds are zero,
 * triggers another page-one reload. onRefresh, onLoadMore, onResume and the countdown all feed the
 * same getData path, so isRefresh and lastIndex must be set before each 348 request.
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
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.prinovik.R;
import com.prinovik.activity.BillBoardActivity;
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
import com.prinovik.util.LogUtil;
import com.prinovik.util.LogUtils;
import com.prinovik.util.MyUtil;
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
import java.util.concurrent.ScheduledExecutorService;

public class LuckyHappyActivity extends NewBaseActivity implements IXListViewListener, OnClickListener {


    private static final String TAG = LuckyTEActivity.class.getSimpleName();
    private TextView tv_ledou;

    /**
     * Rows backing the adapter. A 348 reply replaces them when isRefresh is true and appends to
     * them when it is false. setNewData also rebuilds the list on every countdown tick.
     */
    private ArrayList<TwoEightListItem> data = new ArrayList<TwoEightListItem>();
    /**
     * Created in showDialog from initView and dismissed by FinishAction and message 10. It must be
     * non-null by the time either of those runs.
     */
    private MyProgressDialog dialog;
    private LuckyBubbleAdapter adapter;
    private Context context = this;
    private XListView lists;
    boolean isShouldRefresh = false;
    /**
     * Stays true until the first message 10 is handled. The promotional popup can therefore appear
     * at most once per activity instance.
     */
    boolean isFisrt = true;
    /**
     * Raw strings from the latest 348 reply. They stay null until one arrives, and are passed on
     * to the exchange and safe-box screens.
     */
    private String userD;
    private String userG;
    private Timer timer;
    private AlertDialog mAlertDialog;
    /**
     * Filled from the 345 reply and handed to the custom-mode screen from the hint dialog.
     */
    private ArrayList<String> modelNameArr;
    /**
     * True when the 345 reply held no modes. In that case the auto-betting button shows the hint
     * dialog instead of opening the auto screen.
     */
    private boolean isNullModel = false;
    private PopupWindow popupWindow;
    private boolean isSup = false;
    private TextView mTv_lhb;
    /**
     * Page last requested, starting at 1. onLoadMore requests further pages only while it is below
     * totalIndex. For example, with totalIndex 3 it asks for pages 2 and 3, then only stops the
     * footer.
     */
    private int lastIndex = 1;
    /**
     * Page count taken from app_28_number in each successful 348 reply.
     */
    private int totalIndex = 10;
    /**
     * Read when a 348 reply arrives. True clears data first (refresh), false appends the page
     * (load more).
     */
    boolean isRefresh = true;
    /**
     * Updated from every status-200 reply and passed to the exchange screen as "ledoubili".
     */
    private int mApp_my_userLDou;
    private TextView mManySelect;
    private ScheduledExecutorService mScheduledExecutorService;
    /**
     * These four fields are copied from the launching intent in initData and drive the promotional
     * popup in showGeneralize.
     */
    private String image;
    private String link;
    private String title;
    private String type;
    private Button mTv_gamerules;
    private View mTv_chart;
    private ScheduledExecutorService mScheduledExecutorServices;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 4:
                case 5:
                case 6:
                case 7:

                    break;
                case 1:
                    updateLedou();

                    break;
                case 3:
                    // Concatenating with "" turns a null obj into the text "null" instead of
                    // throwing.
                    String award = "" + msg.obj;
                    showGetLedouMuch(award);
                    mHandler.sendEmptyMessage(4);
                    break;
                case 10:
                    // The third row's seconds are captured once here. Every tick of the new timer
                    // re-sends this same value, so the zero-or-countdown choice in case 100 stays
                    // fixed until the next type 10 message replaces the timer.
                    final Integer time = (Integer) msg.obj;
                    // Shows the popup only on the first list load and only if the launching intent
                    // carried a title.
                    if (title!=null && isFisrt){
                        showGeneralize();
                    }

                    tv_ledou.setText(Global.getFormatValueStr(userD));
                    lists.stopLoadMore();
                    adapter.notifyDataSetChanged();
                    isFisrt = false;
                    // Cancels the previous timer so only one ticker exists. Without this, each
                    // reload would add another timer and rows would count down several times per
                    // second.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    // A daemon Timer runs its task on its own thread. The task therefore only
                    // posts message 100, leaving the data and adapter changes to this handler's
                    // thread.
                    timer = new Timer(true);
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.what = 100;
                            msg.obj = time;
                            mHandler.sendMessage(msg);
                        }
                    }, 1000, 1000);
                    dialog.dismiss();
                    break;
                case 11:
                    onLoad();
                    break;
                case 12:
                    String info = "" + msg.obj;
                    ToastUtils.show(context, info);
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);

                    break;
                case 13:
                    // Same page-one reload as onResume: reset paging and mark the next reply as a
                    // replacement.
                    isRefresh = true;
                    lastIndex = 1;
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("app_pager", 1);
                    getData(348, hashMap);
                    LogUtil.dTag("contime", "最新数据");
                    break;
                case 100:
                    // If the captured value is 0, every tick queues another reload one second
                    // later. This repeats until a reply sends message 10 with a nonzero third-row
                    // value, which replaces the timer. Otherwise each tick counts all rows down by
                    // one.
                    int seconds = Integer.parseInt(String.valueOf(msg.obj));
                    if (seconds == 0) {
                        mHandler.sendEmptyMessageDelayed(13, 1000);
                    } else {
                        setNewData();
                    }
                    break;
                case 2:
                    String mess = "" + msg.obj;
                    ToastUtils.show(context, mess);
                    Intent statIntent = new Intent(context, ModifyLZUserActivity.class);
                    // The target screen receives isLz "yes", and this screen closes.
                    statIntent.putExtra("isLz", "yes");
                    startActivity(statIntent);
                    finish();
                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };
    private PopupWindow window;

    /**
     * Full-screen popup announcing an award. On confirm it adds the award to the stored
     * app_lz_userD and shows the sum; for example, stored "1200" plus award "50" shows 1250. The
     * stored value itself is not rewritten. Both strings go through Long.parseLong, so non-numeric
     * text throws NumberFormatException.
     */
    private void showGetLedouMuch(final String award) {
        View view = LayoutInflater.from(context).inflate(R.layout.draw_ledou, null);
        window = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // A background drawable is set so that outside touches can dismiss the popup, as
        // PopupWindow requires on older platform versions.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
        TextView tv_get_size = (TextView) view.findViewById(R.id.get_ledou_size);
        tv_get_size.setText("恭喜您获得" + award + "乐豆");
        TextView btn_continue = (TextView) view.findViewById(R.id.btn_get_ledou);
        btn_continue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                long alreadyLedou = Long.parseLong(SPUtils.getString(context, "app_lz_userD"));
                long lAward = Long.parseLong(award);
                long now = alreadyLedou + lAward;
                tv_ledou.setText("" + now);
                window.dismiss();
            }
        });

    }

    private void showGetLedouPop() {

    }

    /**
     * Any extra not supplied is null. A null title keeps the promotional popup from showing.
     */
    private void initData() {
        image = getIntent().getStringExtra("image");
        link = getIntent().getStringExtra("link");
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
    }

    private void showDialog() {
        dialog = MyProgressDialog.createDialog(context);
        dialog.setMessage("努力加载中");
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Promotional popup. It dims the activity to half opacity, restores it on any dismissal, loads
     * the image extra with Glide, and opens the link when the image is tapped.
     */
    private void showGeneralize() {
        //初始化
        View view = LayoutInflater.from(this.context).inflate(R.layout.sign_popview, null);
        Animation animation = AnimationUtils.loadAnimation(context,R.anim.umeng_socialize_fade_in);
        view.setAnimation(animation);
        //设置popupwindow宽高
        popupWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);

        popupWindow.setOutsideTouchable(true);
        //设置背景图
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        MyUtil.backgroundAlpha(LuckyHappyActivity.this, 0.5f);
        //设置显示位置
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        ImageView mActivity_bed = (ImageView) view.findViewById(R.id.activity_bed);
        ImageView mClose = (ImageView) view.findViewById(R.id.close);
        Glide.with(context).load(image).into(mActivity_bed);


        mActivity_bed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Requires link to be non-null and type to be numeric, or the tap throws. Type 1
                // opens the in-app web view, type 2 hands the link to the system, and any other
                // type only dismisses.
                if (!link.equals("")) {
                    if (Integer.parseInt(type) == 1) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("url", link);
                        intent.putExtra("urlType", Integer.parseInt(type));
                        context.startActivity(intent);
                    } else if (Integer.parseInt(type) == 2) {
                        // An implicit ACTION_VIEW intent, so the system picks which app handles
                        // the URI.
                        Intent in = new Intent();
                        in.setAction("android.intent.action.VIEW");
                        Uri uri = Uri.parse(link);
                        in.setData(uri);
                        startActivity(in);
                    }

                }
            }

        });
        mClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // This runs for every way of closing the popup (image tap, close button or outside touch),
        // so the dimming never stays.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //让activity背景变为不透明
                MyUtil.backgroundAlpha(LuckyHappyActivity.this, 1f);
            }
        });
    }

    @Override
    protected void initView() {
        initData();
        getData(345, null);
        showDialog();
        findViewById(R.id.ln_back).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("快乐3星");
        mTv_lhb = (TextView) findViewById(R.id.tv_lhb);
        TextView tv_safe_box = (TextView) findViewById(R.id.tv_safe_box);
        tv_safe_box.setOnClickListener(this);
        mTv_lhb.setOnClickListener(this);
        mTv_gamerules = (Button) findViewById(R.id.btn_do);
        modelNameArr = new ArrayList<>();
        mTv_chart = findViewById(R.id.tv_charts);

        tv_ledou = (TextView) findViewById(R.id.tv_ledou);
        lists = (XListView) findViewById(R.id.list_paiqi);
        adapter = new LuckyBubbleAdapter(data, this);
        adapter.setType("jndluck");
        lists.setAdapter(adapter);
        // Enables both pull gestures, which call onRefresh and onLoadMore below.
        lists.setPullLoadEnable(true);
        lists.setPullRefreshEnable(true);
        lists.setXListViewListener(this);
    }


    /**
     * Counts each row with positive seconds down by one, in place. Rows already at 0 are left
     * alone. A row that reaches 0 on this tick schedules a page-one reload 35 seconds later; for
     * example, "3" becomes "2", "1", "0" over three ticks, and the reload follows 35 s after the
     * third. The seconds text must be numeric; missing values were defaulted to "0" when parsed.
     */
    private void setNewData(){
        ArrayList<TwoEightListItem> mData = new ArrayList<>();
        for (int i=0;i<data.size();i++){
            TwoEightListItem mTwoEightListItem = data.get(i);
            if (Integer.parseInt(mTwoEightListItem.getSeconds())>0){
                int seconds =Integer.parseInt(mTwoEightListItem.getSeconds())-1;
                mTwoEightListItem.setSeconds(""+(seconds<0?0:seconds));
                if (seconds==0){
                    isShouldRefresh = true;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isRefresh = true;
                            lastIndex = 1;
                            HashMap<String,Object> mHashMap = new HashMap<>();
                            mHashMap.put("app_pager",1);
                            getData(348,mHashMap);
                        }
                    },35000);
                }

            }
            mData.add(mTwoEightListItem);
        }
        data.clear();
        data.addAll(mData);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends request msType with the given parameters. Every outcome is handled in FinishAction on
     * the listener. If sendReqForLz throws UnsupportedEncodingException, the trace is printed and
     * no callback follows.
     */
    private void getData(final int msType, HashMap<String, Object> hashMaps) {
        try {
            NetworkManager.getInstance().sendReqForLz(msType, hashMaps, this, new NetDataListener() {

                @Override
                public void StartAction() {
                    Global.showWaitDialog(context, true);

                }

                @Override
                public int FinishAction(int statusCode, int errorType,
                                        HashMap<String, Object> response, HashMap<String, Object> params) {
                    Global.showWaitDialog(context, false);
                    // A statusCode of 0 ends here. errorType 1 shows a low-storage toast and leaves
                    // the loading dialog open; any other value closes it.
                    if (statusCode == 0) {
                        if (errorType==1) {
                            ToastUtils.show(getApplicationContext(),"sd卡剩余空间不足，请及时清理",Toast.LENGTH_SHORT);
                        } else {
                            dialog.dismiss();
                        }
                        return 0;
                    }
                    //业务返回信息为空
                    if (response == null) {
                        ToastUtils.show(getApplicationContext(),"网络不给力, 请稍候重试",Toast.LENGTH_SHORT);
                        return 0;
                    }
                    // Non-zero statuses other than 200 end silently at the final return.
                    if (statusCode == 200) {
                        dialog.dismiss();
                        // Each status-200 body is expected to hold a "result" map with an integer
                        // app_my_userLDou. The cast unboxes it.
                        HashMap<String, Object> mHashMaps = (HashMap<String, Object>) response.get("result");
                        mApp_my_userLDou = (int) mHashMaps.get("app_my_userLDou");
                        // State 107 sends the user to login and closes this screen before any
                        // other handling.
                        if (mHashMaps.containsKey("app_state") && (int) mHashMaps.get("app_state") == 107) {
                            String discription = "" + mHashMaps.get("app_description");
                            ToastUtils.show(getApplicationContext(),discription,Toast.LENGTH_SHORT);
                            Intent intent = new Intent(LuckyHappyActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                            return 0;
                        }
                        // Stores the whole result map. 203 shows a long toast, 205 closes the
                        // screen, and 211 or 213 go through message 12 to the login screen without
                        // finishing. Processing of this reply then continues.
                        if (mHashMaps.containsKey("app_state")) {
                            SPUtils.putHashMap(context, mHashMaps);
                            String discri = "" + mHashMaps.get("app_description");
                            int statId = Integer.parseInt("" + mHashMaps.get("app_state"));
                            if (statId == 203) {
                                LogUtils.ShowToast(context, discri, Toast.LENGTH_LONG);
                            } else if (statId == 205) {
                                finish();
                            } else if (statId == 211
                                    || statId == 213) {
                                Message msg = Message.obtain();
                                msg.obj = discri;
                                msg.what = 12;
                                mHandler.sendMessage(msg);
                            }
                        }
                        // State 300 toasts the description and closes the screen, skipping the
                        // list handling.
                        if (mHashMaps.containsKey("app_state") && (int) mHashMaps.get("app_state") == 300) {
                            String discription = "" + mHashMaps.get("app_description");
                            ToastUtils.show(getApplicationContext(),discription,Toast.LENGTH_SHORT);
                            finish();
                            return 0;
                        }
                        // A successful list reply: update paging, save limits and balances,
                        // rebuild or extend data, then post message 10.
                        if (msType == 348 && (int) mHashMaps.get("app_state") == 100) {
                            totalIndex = (int) mHashMaps.get("app_28_number");
                                SPUtils.putString(context, "app_my_betLimit", mHashMaps.get("app_my_betLimit").toString());
                                SPUtils.putString(context, "app_28_limitD", "" + mHashMaps.get("app_28_limitD"));
                                SPUtils.putString(context, "app_28_jstate", "" + mHashMaps.get("app_28_jstate"));
                                SPUtils.putString(context, "app_28_jmsg", "" + mHashMaps.get("app_28_jmsg"));
                                userD = "" + mHashMaps.get("app_my_userD");
                                SPUtils.putString(context, "app_lz_userD", userD);
                                userG = "" + mHashMaps.get("app_my_userG");
                                SPUtils.putString(context, "app_lz_userG", userG);
                                // Without app_28_data, processing stops before message 10, so the
                                // timer and loading indicator are left unchanged.
                                ArrayList<HashMap<String, Object>> news = (ArrayList<HashMap<String, Object>>) mHashMaps.get("app_28_data");
                                if (news == null) {
                                    return 0;
                                }
                                if (isRefresh) {
                                    data.clear();
                                }
                                for (int i = 0; i < news.size(); i++) {
                                    TwoEightListItem item = new TwoEightListItem();
                                    item.setcDate("" + news.get(i).get("cDate"));
                                    item.setInsertD("" + news.get(i).get("insertD"));
                                    item.setLuckNO("" + news.get(i).get("luckNO"));
                                    // Saves the fourth row's luckNO of whichever page just
                                    // arrived, so a load-more page overwrites the value saved from
                                    // page one.
                                    if (i == 3) {
                                        SPUtils.putString(context, "app_28_luckno", "" + news.get(i).get("luckNO"));
                                    }
                                    item.setLuckState("" + news.get(i).get("luckState"));
                                    // Missing seconds become "0" so the countdown parse succeeds,
                                    // and missing luckNum becomes "". Other missing fields become
                                    // the text "null".
                                    item.setSeconds(news.get(i).get("seconds") == null ? "0" : "" + news.get(i).get("seconds"));
                                    item.setWinD("" + news.get(i).get("winD"));
                                    item.setLuckNum(news.get(i).get("luckNum") == null ? "" : "" + news.get(i).get("luckNum"));
                                    data.add(item);
                                }
                                // The list's third row supplies the countdown that drives the
                                // handler's timer, also after a load-more appends older rounds.
                                Message msg = Message.obtain();
                                // With two or fewer rows, 0 is sent, and the handler treats that
                                // as a reason to keep reloading.
                                msg.obj = data.size() > 2 ? Integer.valueOf(data.get(2).getSeconds()) : 0;
                                msg.what = 10;
                                mHandler.sendMessage(msg);
                            } else if (msType == 345 && (int) mHashMaps.get("app_state") == 100) {
                                ArrayList<HashMap<String, Object>> news = (ArrayList<HashMap<String, Object>>) mHashMaps.get("app_28_data");
                                if (news.size() == 0) {
                                    isNullModel = true;

                                } else {
                                    isNullModel = false;
                                }
                                modelNameArr.clear();
                                for (int i = 0; i < news.size(); i++) {
                                    modelNameArr.add("" + news.get(i).get("modelName"));
                                }
                            } else if (msType == 348 && (int) mHashMaps.get("app_state") == 106) {
                                String discription = "" + mHashMaps.get("app_description");
                                Message mMessage = Message.obtain();
                                mMessage.obj = discription;
                                mMessage.what = 2;
                                mHandler.sendMessage(mMessage);
                            } else if (msType == 83 && (int) mHashMaps.get("app_state") == 100) {
                                String money = "" + mHashMaps.get("app_surplus");
                                Message mMessage = Message.obtain();
                                mMessage.obj = money;
                                mMessage.what = 5;
                                mHandler.sendMessage(mMessage);
                            } else if (msType == 84 && (int) mHashMaps.get("app_state") == 100) {
                                String award = "" + mHashMaps.get("app_award");
                                Message mMessage = Message.obtain();
                                mMessage.obj = award;
                                mMessage.what = 3;
                                mHandler.sendMessage(mMessage);
                            }

                            return 0;
                        }
                        return 0;
                    }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the stored amount unformatted, unlike setValue.
     */
    private void updateLedou() {
        String ledou = SPUtils.getString(context, "app_lz_userD");

        tv_ledou.setText(ledou);
    }

    /**
     * Dispatches by view id. Each target screen receives the string "jndluck", under the key
     * spelled in that branch. The exchange screen gets the raw balance strings and the ratio from
     * the latest reply.
     */
    public void Myclick(View view) {
        switch (view.getId()) {
            case R.id.tv_charts:
                Intent intent = new Intent(LuckyHappyActivity.this, LuckChartsActivity.class);
                intent.putExtra("IsLucky", "jndluck");
                startActivity(intent);
                break;
            case R.id.tv_mytouzhu:
                Intent mmytouzhu = new Intent(LuckyHappyActivity.this, LuckyMyBettingActivity.class);
                mmytouzhu.putExtra("IsLucky", "jndluck");
                startActivity(mmytouzhu);
                break;
            case R.id.tv_bianji:
                Intent eintent = new Intent(LuckyHappyActivity.this, LuckyCustomModeActivity.class);
                eintent.putExtra("isLucky", "jndluck");
                startActivity(eintent);
                break;
            case R.id.tv_exchange:
                Intent exintent = new Intent(this, LuckyExchangeActivity.class);
                exintent.putExtra("lebi", userG);
                exintent.putExtra("ledou", userD);
                exintent.putExtra("ledoubili", mApp_my_userLDou);
                startActivity(exintent);
                break;
            case R.id.tv_autotouzhu:
                // With no saved modes, prompts the user to create one instead of opening auto
                // betting.
                if (isNullModel) {
                    showHintDialog();
                } else {
                    Intent aintent = new Intent(LuckyHappyActivity.this, LuckyAutoActivity.class);
                    aintent.putExtra("isLucky", "jndluck");
                    startActivity(aintent);
                }
                break;
            case R.id.btn_do:
                Intent mIntent = new Intent(this, LuckyGameRulesActivity.class);
                // Launches the rules screen with flag 1.
                mIntent.putExtra("flag", 1);
                startActivity(mIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Hint dialog sized from the display; for example, a 1080×1920 screen gives 918×480. Its
     * content view is set after show(), and it cannot be cancelled by touching outside.
     */
    private void showHintDialog() {
        Display display = getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHight = display.getHeight();
        View mInflate = getLayoutInflater().inflate(R.layout.hint_joinmode, null);
        TextView tv_cancle = (TextView) mInflate.findViewById(R.id.tv_cancle);
        TextView tv_setting = (TextView) mInflate.findViewById(R.id.tv_setting);
        mAlertDialog = new AlertDialog.Builder(LuckyHappyActivity.this, R.style.Redbag_theme).create();
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
        Window window = mAlertDialog.getWindow();
        window.setLayout((int) (0.85 * screenWidth), (int) (0.25 * screenHight));
        window.setContentView(mInflate);
        tv_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                mAlertDialog.cancel();
            }
        });
        tv_setting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                mAlertDialog.cancel();
                // Opens the mode editor with the current mode names so it can show them.
                Intent intent = new Intent(context, LuckyCustomModeActivity.class);
                intent.putExtra("isLucky", "jndluck");
                intent.putExtra("title", "编辑模式");
                intent.putStringArrayListExtra("name", modelNameArr);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows the stored balance, formatted, until a fresh reply arrives.
     */
    private void setValue() {
        tv_ledou.setText(Global.getFormatValueStr(SPUtils.getString(context, "app_lz_userD")));

    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        lastIndex = 1;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("app_pager", 1);
                getData(348, hashMap);
                Message msg = new Message();
                msg.what = 11;
                mHandler.handleMessage(msg);
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // Set before the delay so the coming reply appends. lastIndex is only incremented when the
        // runnable runs, two seconds later.
        isRefresh = false;
        if (lastIndex < totalIndex) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("app_pager", ++lastIndex);
                    getData(348, hashMap);
                }
            }, 2000);
        } else {
            // Every page already loaded, so only the footer is stopped.
            Message msg = new Message();
            msg.what = 11;
            mHandler.handleMessage(msg);
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void onLoad() {
        lists.stopRefresh();
        lists.stopLoadMore();
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy年MM月dd日=HH点mm分ss秒");
        String date = dateFormat.format(new java.util.Date(System.currentTimeMillis()));
        String[] split = date.split("=");
        lists.setRefreshTime(split[1]);
    }

    @Override
    protected void onResume() {
        setValue();
        isRefresh = true;
        lastIndex = 1;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("app_pager", 1);
        getData(348, hashMap);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the ticker and clears all pending messages and runnables, including the 35-second
        // and 2-second reloads, so none run after destroy.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * Formats a count of seconds as HH:MM:SS, zero-padding each part to two digits. For example,
     * 3725 gives hours 1, minutes (3725-3600)/60 = 2 and seconds 5, so "01:02:05". Hours above 99
     * print in full, so 360000 gives "100:00:00".
     */
    public static String timeParse(long duration) {
        String time = "";
        long hours = duration / 3600;
        long minutes = (duration - hours * 3600) / 60;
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
    protected int getLayoutId() {
        return R.layout.luckte_layout;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_safe_box:
                Intent mIntent = new Intent(LuckyHappyActivity.this, SafeBoxActivity.class);
                mIntent.putExtra("ledou", userD);
                mIntent.putExtra("lebi", userG);
                startActivity(mIntent);
                break;
            case R.id.tv_lhb:
                Intent intent = new Intent(LuckyHappyActivity.this, BillBoardActivity.class);
                startActivity(intent);
                break;
        }
    }
}
