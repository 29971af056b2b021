/*
 * Shows a list of betting rounds, each with its own countdown, along with the user's ledou balance
 * and shortcuts to related screens. initView reads the promo extras and requests the mode list
 * (type 346). onResume requests page 1 of rounds (type 347). The getData callback parses each
 * reply into the shared data list and SPUtils, then posts message 10 to mHandler. Message 10
 * refreshes the view and restarts a one-second Timer whose ticks count rows down through
 * setNewData, and rounds that reach zero schedule another page-1 fetch. Pull-to-refresh and
 * load-more drive the same 347 request through isRefresh and lastIndex.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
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

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Implements the XListView listener for pull-to-refresh and load-more, and View.OnClickListener
 * for the safe box and billboard links; Myclick switches on the other button ids.
 */
public class LuckyThirdActivity extends NewBaseActivity implements XListView.IXListViewListener,View.OnClickListener {

    private static final String TAG = LuckyTEActivity.class.getSimpleName();

    //  初始化控件
    private TextView mTv_lhb;
    private Button mTv_gamerules;//玩法介绍
    private View mTv_chart;//走势
    private Context context = this;
    private TextView tv_ledou;
    private XListView lists;
    private LuckyBubbleAdapter adapter;
    boolean isShouldRefresh = false;
    private ArrayList<String> modelNameArr;
    /**
     * Cleared by the first message 10, so the promo popup shows at most once per activity
     * instance.
     */
    boolean isFisrt = true;
    /**
     * Rows shown by the adapter, which holds this same list, so it is cleared and refilled in
     * place rather than replaced.
     */
    private ArrayList<TwoEightListItem> data = new ArrayList<TwoEightListItem>();
    /**
     * Daemon timer (new Timer(true)) replaced on each message 10 and cancelled in onDestroy.
     */
    private Timer timer;
    private ScheduledExecutorService mScheduledExecutorService;
    private MyProgressDialog dialog;
    private ScheduledExecutorService mScheduledExecutorServices;
    private PopupWindow window;
    /**
     * Balance strings from the last 347 reply with state 100; null until one arrives, and passed
     * to the safe box and exchange screens.
     */
    private String userD;
    private String userG;
    /**
     * Taken from every 200 reply's app_my_userLDou and sent to the exchange screen as the
     * "ledoubili" extra.
     */
    private int mApp_my_userLDou;
    private String type;
    private String link;
    private String image;
    private PopupWindow popupWindow;
    private String title;
    private AlertDialog mAlertDialog;
    private TextView mManySelect;
    private boolean isNullModel = false;//刚开始进来，加载好之后执行，决定是否弹出提示对话框
    private boolean isSup = false;
    /**
     * lastIndex is the last page requested; totalIndex is the page count from app_28_number and
     * stays 10 until the first 347 reply replaces it.
     */
    private int lastIndex = 1;
    private int totalIndex = 10;
    /**
     * True makes the next 347 success clear data before adding rows (page 1); load-more sets it
     * false so new rows are appended.
     */
    boolean isRefresh = true;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 10 comes from a successful 347 reply; msg.obj holds the seconds of row
                // index 2, or 0 for a shorter list.
                case 10:
                    final Integer time = (Integer) msg.obj;
                    // The promo popup opens on the first such message while a title extra was
                    // passed in.
                    if (title != null && isFisrt) {
                        showGeneralize();
                    }
                    tv_ledou.setText(Global.getFormatValueStr(userD));
                    lists.stopLoadMore();
                    adapter.notifyDataSetChanged();
                    isFisrt = false;

                    // Cancelling the old timer first keeps a single tick running; otherwise each
                    // refresh would add a timer and rows would drop several seconds per second.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    timer = new Timer(true);

                    // The task runs on the Timer thread, so it only posts message 100 back to
                    // mHandler; the captured time never changes for this timer, so every tick
                    // takes the same branch in case 100.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.what = 100;
                            msg.obj = time;
                            mHandler.sendMessage(msg);
                        }
                        // 延迟 1000ms，循环间隔1000ms
                    }, 1000, 1000);
                    dialog.dismiss();
                    break;
                case 100:
                    int time1 = Integer.parseInt(String.valueOf(msg.obj));
                    // 根据时间来刷新信息//刷的是投注列表排期的信息
                    if (time1 == 0) {
                        mHandler.sendEmptyMessageDelayed(13, 1000);
                    } else {
                        setNewData();
                    }
                    break;
                // Stops the list's refresh and load-more animations and stamps the refresh time.
                case 11:
                    onLoad();
                    break;
                // Sent for app_state 211 or 213; shows the server text and opens the login screen
                // without closing this one.
                case 12:
                    ToastUtils.show(context,""+msg.obj);
                    startActivity(new Intent(context,LoginActivity.class));
                    break;
                case 13:
                    // Resets paging so the reply replaces the list with page 1.
                    HashMap<String, Object> maps = new HashMap<String, Object>();
                    maps.put("app_pager",1);
                    isRefresh = true;
                    lastIndex = 1;
                    getData(347, maps);//检测开奖结果
                    break;
                case 1:
                    updateLedou();
                    break;
                // Sent for a 347 reply with app_state 106; shows the text, opens
                // ModifyLZUserActivity with isLz=yes and closes this screen.
                case 2:
                    ToastUtils.show(context, ""+msg.obj);
                    Intent intent = new Intent(context, ModifyLZUserActivity.class);
                    intent.putExtra("isLz","yes");
                    startActivity(intent);
                    finish();
                    break;
                // Sent for an 84 reply with state 100; msg.obj is the app_award value shown in the
                // award popup.
                case 3:
                    showGetLedouMuch("" + msg.obj);
                    mHandler.sendEmptyMessage(4);
                    break;
                // Messages 4 through 7 take no action; 5 carries the app_surplus value of an 83
                // reply.
                case 4:
                    break;
                case 5:
                    break;
                case 6:
                    break;
                case 7:

                    break;
            }
            super.handleMessage(msg);
        };
    };


    /**
     * Full-screen, focusable popup that announces an award of ledou. A background drawable is set so
     * that outside touches can dismiss it.
     */
    private void showGetLedouMuch(String ledou){
        View view = LayoutInflater.from(context).inflate(R.layout.draw_ledou, null);
        window = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.showAtLocation(view, Gravity.CENTER,0,0);
        TextView textView = (TextView) view.findViewById(R.id.get_ledou_size);
        textView.setText("恭喜您获得"+ledou+"乐豆");
        TextView btnGetLedou = (TextView) view.findViewById(R.id.btn_get_ledou);
        btnGetLedou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 获取sp里的乐豆与拿到的乐豆相加
                long get_ledou_size = Long.parseLong(SPUtils.getString(context, "app_lz_userD"));
                long gained = Long.parseLong(ledou);
                long userD = (get_ledou_size + gained);
                tv_ledou.setText(""+userD);
                window.dismiss();

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.luckte_layout;
    }

    @Override
    public void initPresenter() {

    }
    /**
     * Extras for the promo popup; any may be null, and a null title keeps case 10 from opening the
     * popup.
     */
    private void initData() {
        Intent intent = getIntent();
        image = intent.getStringExtra("image");
        link = intent.getStringExtra("link");
        title = intent.getStringExtra("title");
        type = intent.getStringExtra("type");
    }

    /**
     * Loading dialog, closed by a 200 reply, by a network failure other than netStatus 1, or by
     * message 10.
     */
    private void showDialog() {
        dialog = MyProgressDialog.createDialog(context);
        dialog.setMessage("努力加载中");
        dialog.setCancelable(true);
        dialog.show();
    }
    /**
     * Dims the activity to 0.5 alpha while the promo popup shows; the dismiss listener restores
     * 1.0 however it closes (image tap, close button or outside touch); Glide loads the image
     * extra into it.
     */
    private void showGeneralize() {
        View view = LayoutInflater.from(context).inflate(R.layout.sign_popview, null);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.umeng_socialize_fade_in);
        view.setAnimation(animation);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        MyUtil.backgroundAlpha(LuckyThirdActivity.this, 0.5f);
        popupWindow.showAtLocation(view, Gravity.CENTER,0,0);
        ImageView imageView = (ImageView) view.findViewById(R.id.activity_bed);
        ImageView closeView = (ImageView) view.findViewById(R.id.close);
        Glide.with(context).load(image).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // type must be a numeric string: 1 opens the link in WebViewActivity, 2 hands it
                // to the system as a VIEW intent, and any other value only dismisses.
                if(!link.equals("")) {
                    if (Integer.parseInt(type) == 1) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("url", link);
                        intent.putExtra("urlType", Integer.parseInt(type));
                        context.startActivity(intent);
                    } else if (Integer.parseInt(type) == 2) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(link);
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                MyUtil.backgroundAlpha(LuckyThirdActivity.this, 1.0f);
            }
        });



    }

    @Override
    protected void initView() {
        // Requests type 346 with a null parameter map to get the user's mode names, then shows the
        // loading dialog; page-1 rounds are requested in onResume.
        initData();

        HashMap<String, Object> map = null;
        getData(346, map);
        showDialog();
        findViewById(R.id.ln_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("三方3星");
        mTv_lhb = (TextView) findViewById(R.id.tv_lhb);
        TextView tv_safe_box = (TextView) findViewById(R.id.tv_safe_box);
        tv_safe_box.setOnClickListener(this);
        mTv_lhb.setOnClickListener(this);
        mTv_gamerules = (Button) findViewById(R.id.btn_do);
        modelNameArr = new ArrayList<>();
        mTv_chart = findViewById(R.id.tv_charts);
        tv_ledou = (TextView) findViewById(R.id.tv_ledou);

        lists = (XListView) findViewById(R.id.list_paiqi);

        // The adapter shares the data list, so changes to data followed by notifyDataSetChanged
        // reach the screen.
        adapter = new LuckyBubbleAdapter(data, LuckyThirdActivity.this);
        adapter.setType("sfluck");
        lists.setAdapter(adapter);
        lists.setPullLoadEnable(true);
        lists.setPullRefreshEnable(true);
        lists.setXListViewListener(this);
    }


    /**
     * Called once per tick. Each row with positive seconds drops by one ("5" becomes "4"), and
     * rows at zero stay there. A row that reaches zero on this tick schedules a page-1 reload
     * 150000 ms (2 min 30 s) later. Every row's seconds must parse as int.
     */
    private void setNewData() {
        ArrayList<TwoEightListItem> listitem = new ArrayList<TwoEightListItem>();
        for (int i = 0; i < data.size(); i++) {
            TwoEightListItem item = data.get(i);
            if(Integer.parseInt(item.getSeconds()) >0) {
                int seconds = Integer.parseInt((item.getSeconds())) - 1;
                item.setSeconds((seconds < 0 ? 0 : seconds)+"");
                if(seconds==0)
                {
                    //加载下一期
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isRefresh = true;
                            lastIndex = 1;
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("app_pager",1);
                            getData(347, map);//检测开奖结果
                        }
                    },2*60*1000+30*1000);

                }
            }
            listitem.add(item);
        }
        // The same item objects go back in their original order before the adapter is notified.
        data.clear();
        data.addAll(listitem);
        adapter.notifyDataSetChanged();
    }



    /**
     * Sends request msType with optional params through NetworkManager. FinishAction serves every
     * request type, checking in order for a transport failure, an empty result, the app_state
     * codes of the result map, and then per-type handling.
     */
    private void getData(final int msType, HashMap<String, Object> para){

        try {
            NetworkManager.getInstance().sendReqForLz(msType, para,
                    LuckyThirdActivity.this, new NetDataListener() {
                        @Override
                        public void StartAction() {
                            Global.showWaitDialog(context, true);
                        }

                        private String cDate;
                        private String luckNO;
                        private String luckState;
                        private String seconds;
                        private String winD;
                        private String insertD;

                        @SuppressWarnings("unchecked")
                        @Override
                        public int FinishAction(int statuCode, int netStatus,
                                                HashMap<String, Object> ret,
                                                HashMap<String, Object> para) {
                            Global.showWaitDialog(context, false);

                            // statuCode 0 is a transport failure: netStatus 1 gets a storage toast
                            // and any other value only closes the loading dialog.
                            if (statuCode == 0) {
                                // 网络处理失败, 包括超时, 解析的时候json出错外,以外的错误
                                if (netStatus == 1) {
                                    // 代表sd卡剩余空间不足
                                    ToastUtils.show(getApplicationContext(),
                                            "sd卡剩余空间不足，请及时清理", Toast.LENGTH_SHORT);
                                } else {
                                    dialog.dismiss();
                                }
                                return 0;
                            }
                            if (ret == null) {
                                ToastUtils.show(getApplicationContext(), "网络不给力, 请稍候重试",
                                        Toast.LENGTH_SHORT);
                                return 0;
                            }

                            if (statuCode == 200) {
                                // 关闭加载
                                dialog.dismiss();
                                HashMap<String, Object> dataM = (HashMap<String, Object>) ret
                                        .get("result");
                                // Read for every 200 reply whatever its type, so the result map
                                // must carry app_my_userLDou as an int.
                                mApp_my_userLDou = (int) dataM.get("app_my_userLDou");
                                // State 107 shows the text, sends the user to login and closes
                                // this screen.
                                if (dataM.containsKey("app_state")
                                        && (Integer) dataM.get("app_state") == 107) {

                                    String description = dataM.get("app_description") + "";
                                    ToastUtils.show(getApplicationContext(),
                                            description, Toast.LENGTH_SHORT);

                                    Intent intent = new Intent(
                                            LuckyThirdActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    finish();

                                } else if (dataM.containsKey("app_state")) {
                                    SPUtils.putHashMap(context, dataM);
                                    String description = dataM.get("app_description") + "";
                                    int appState = Integer.parseInt(dataM.get("app_state")+"");
                                    if(appState==203){
                                        LogUtils.ShowToast(context, description, Toast.LENGTH_LONG);
                                    }else if(appState==205){
                                        finish();
                                    }else if(appState==211||appState==213){
                                        Message msg = Message.obtain();
                                        msg.obj=description;
                                        msg.what=12;
                                        mHandler.sendMessage(msg);
                                    }


                                }


                                // State 300 also closes the screen; it is checked apart from the
                                // chain above, after the map has been stored.
                                if (dataM.containsKey("app_state")
                                        && (Integer) dataM.get("app_state") == 300) {
                                    String description = dataM.get("app_description") + "";
                                    ToastUtils.show(getApplicationContext(),
                                            description, Toast.LENGTH_SHORT);
                                    finish();
                                }
                                // A 347 reply with state 100 stores limits and balances in
                                // SPUtils, then fills data.
                                if (msType == 347
                                        && (Integer) dataM.get("app_state") == 100) {// 投注信息
                                    totalIndex = (Integer) dataM.get("app_28_number");
                                    SPUtils.putString(context, "app_my_betLimit", dataM.get("app_my_betLimit").toString());
                                    SPUtils.putString(context, "app_28_limitD", dataM.get("app_28_limitD")+"");
                                    SPUtils.putString(context, "app_28_jstate", dataM.get("app_28_jstate")+"");
                                    SPUtils.putString(context, "app_28_jmsg", dataM.get("app_28_jmsg")+"");
                                    userD = dataM.get("app_my_userD")+"";
                                    SPUtils.putString(context,"app_lz_userD",userD);
                                    userG = dataM.get("app_my_userG")+"";
                                    SPUtils.putString(context, "app_lz_userG", userG);
                                    LogUtil.dTag("tslucky",dataM);

                                    ArrayList<HashMap<String, Object>> tempDataModels = (ArrayList<HashMap<String, Object>>) dataM
                                            .get("app_28_data");
                                    // A missing app_28_data returns before message 10, so the
                                    // timer is not restarted and the earlier rows stay.
                                    if (tempDataModels == null) {
                                        return 0;// 代表无投注信息
                                    }
                                    // Page 1 replaces the rows; load-more pages append to them.
                                    if(isRefresh) {
                                        data.clear();
                                    }

                                    for (int i = 0; i < tempDataModels.size(); i++) {
                                        TwoEightListItem item = new TwoEightListItem();
                                        cDate = tempDataModels.get(i).get("cDate")+"";
                                        insertD = tempDataModels.get(i).get("insertD")+"";
                                        luckNO = tempDataModels.get(i).get("luckNO")+"";
                                        // The luckNO at index 3 of each page received is saved as
                                        // app_28_luckno, so a load-more page overwrites the page-1
                                        // value.
                                        if(i==3)
                                        {
                                            SPUtils.putString(context, "app_28_luckno", tempDataModels.get(i).get("luckNO")+"");
                                        }
                                        luckState = tempDataModels.get(i).get("luckState")+"";
                                        // Missing seconds become "0" so setNewData can parse them,
                                        // and a missing luckNum becomes an empty string; other
                                        // missing fields become the text "null" through string
                                        // concatenation.
                                        seconds = tempDataModels.get(i).get("seconds")==null?"0":tempDataModels.get(i).get("seconds")+"";
                                        winD = tempDataModels.get(i).get("winD")+"";
                                        item.setcDate(cDate);
                                        item.setInsertD(insertD);
                                        item.setLuckNO(luckNO);
                                        item.setLuckState(luckState);
                                        item.setSeconds(seconds);
                                        item.setWinD(winD);
                                        item.setLuckNum(tempDataModels.get(i).get("luckNum")==null?"":tempDataModels.get(i).get("luckNum")+"");
                                        data.add(item);


                                    }


                                    Message msg = Message.obtain();
                                    // Reads the list's row 2, also after a load-more appends
                                    // older rounds. A shorter list counts as 0.
                                    msg.obj = data.size() > 2 ? Integer.valueOf(data.get(2).getSeconds()) : 0;
                                    msg.what = 10;
                                    mHandler.sendMessage(msg);
                                }else if(msType == 346 && (Integer) dataM.get("app_state") == 100){
                                    ArrayList<HashMap<String, Object>> yxqlist = (ArrayList<HashMap<String, Object>>) dataM
                                            .get("app_28_data");
                                    if(yxqlist.size()==0){
                                        isNullModel=true;
                                    }else {
                                        isNullModel=false;
                                    }
                                    modelNameArr.clear();
                                    for (int i = 0; i < yxqlist.size(); i++) {
                                        modelNameArr.add(yxqlist.get(i).get("modelName")+"");
                                    }
                                }else if (msType == 347

                                        && (Integer) dataM.get("app_state") == 106) {// 模式无投注信息
                                    String ss = dataM.get("app_description")+"";
                                    Message msg = Message.obtain();
                                    msg.obj = ss;
                                    msg.what = 2;
                                    mHandler.sendMessage(msg);
                                }else if (msType == 83
                                        && (Integer) dataM.get("app_state") == 100) {
                                    String ss = dataM.get("app_surplus")+"";
                                    Message msg = Message.obtain();
                                    msg.obj = ss;
                                    msg.what = 5;
                                    mHandler.sendMessage(msg);
                                }else if( msType == 84
                                        && (Integer) dataM.get("app_state") == 100) {
                                    String ss = dataM.get("app_award")+"";
                                    Message msg = Message.obtain();
                                    msg.obj = ss;
                                    msg.what = 3;
                                    mHandler.sendMessage(msg);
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
     * Shows the raw stored balance without formatting, unlike setValue; triggered by message 1.
     */
    private void updateLedou(){
        tv_ledou.setText(SPUtils.getString(context, "app_lz_userD"));
    }



    /**
     * Switches on the id of the tapped view; the screens it opens get the game tag "sfluck", and
     * the exchange also gets the current balances and mApp_my_userLDou.
     */
    public void Myclick(View v) {
        Intent intent=null;
        switch (v.getId()) {
            case R.id.btn_do:// 游戏说明
                intent = new Intent(this, LuckyGameRulesActivity.class);
                intent.putExtra("flag", 1);
                startActivity(intent);
                break;
            case R.id.tv_charts:// 开奖历史
                intent = new Intent(this, LuckChartsActivity.class);
                intent.putExtra("IsLucky", "sfluck");
                startActivity(intent);
                break;
            case R.id.tv_exchange:// 兑换
                intent = new Intent(this, LuckyExchangeActivity.class);
                intent.putExtra("lebi",userG);
                intent.putExtra("ledou",userD);
                intent.putExtra("ledoubili",mApp_my_userLDou);
                startActivity(intent);
                break;
            case R.id.tv_autotouzhu://自动投注
                // With no modes from the 346 reply, the user is offered the mode editor instead of
                // auto-betting.
                if(isNullModel){
                    showHintDialog();
                }else {
                    intent = new Intent(this, LuckyAutoActivity.class);
                    intent.putExtra("isLucky","sfluck");
                    startActivity(intent);
                }
                break;
            case R.id.tv_mytouzhu://我的投注
                intent = new Intent(this, LuckyMyBettingActivity.class);
                intent.putExtra("IsLucky","sfluck");
                startActivity(intent);
                break;
            case R.id.tv_bianji://编辑模式
                intent = new Intent(this, LuckyCustomModeActivity.class);
                intent.putExtra("isLucky","sfluck");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void showGetLedouPop() {

    }

    /**
     * Sizes the dialog to 85% of screen width and 25% of height, so a 1080x1920 display gives
     * 918x480. Layout and content are set after show(), replacing what the AlertDialog builds when
     * it shows.
     */
    private void showHintDialog() {
        // 得到屏幕宽度 和高度 给view设置宽高
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        int width = defaultDisplay.getWidth();
        int height = defaultDisplay.getHeight();
        View view = getLayoutInflater().inflate(
                R.layout.hint_joinmode, null);
        TextView cancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView setting = (TextView) view.findViewById(R.id.tv_setting);

        mAlertDialog = new AlertDialog.Builder(this,
                R.style.Redbag_theme).create();
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
        Window window = mAlertDialog.getWindow();
        window.setLayout((int) (0.85 * width), (int) (0.25 * height));
        window.setContentView(view);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                mAlertDialog.cancel();
            }
        });
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                mAlertDialog.cancel();
                // Passes modelNameArr so the mode editor opens with the names from the 346 reply.
                Intent intent = new Intent(context, LuckyCustomModeActivity.class);
                intent.putExtra("isLucky","sfluck");
                intent.putExtra("title","编辑模式");
                intent.putStringArrayListExtra("name",modelNameArr);
                startActivity(intent);

            }
        });


    }
    private void setValue() {
        // Formats the stored balance with Global.getFormatValueStr; onResume calls it so a value
        // shows before fresh data arrives.
        tv_ledou.setText(Global.getFormatValueStr(SPUtils.getString(context, "app_lz_userD")));
    }

    @Override
    public void onRefresh() {
        isRefresh=true;
        lastIndex = 1;
        isShouldRefresh = true;
        if (isShouldRefresh) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("app_pager", 1);
                    getData(347, map);
                    Message message = new Message();
                    message.what = 11;
                    mHandler.handleMessage(message);
                }
            }, 2000);
            isShouldRefresh = false;
        }
    }

    @Override
    public void onLoadMore() {
        isRefresh=false;
        if (lastIndex < totalIndex) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("app_pager", ++lastIndex);
                    getData(347, map);

                }
            }, 2000);
        }else {
            Message message = new Message();
            message.what = 11;
            mHandler.handleMessage(message);
        }

    }



    /**
     * stop refresh and update time
     */
    @SuppressLint("SimpleDateFormat")
    private void onLoad() {
        lists.stopRefresh();
        lists.stopLoadMore();
        // The pattern puts "=" between date and time so the split yields the time part, e.g.
        // "14点05分09秒", for the refresh label.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日=HH点mm分ss秒");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        String[] split = str.split("=");
        lists.setRefreshTime(split[1]);
    }

    @Override
    protected void onResume() {
        setValue();
        isRefresh = true;
        lastIndex = 1;
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("app_pager", 1);
        getData(347, map);
        super.onResume();
    }


    /**
     * Turns seconds into zero-padded hours:minutes:seconds. For 3725, minute is 62, hour 1 and
     * second 5, then minute becomes 2, giving "01:02:05"; hours of 100 or more just get wider.
     */
    public static String timeParse(long duration) {
        String time = "" ;
        long minute = duration / 60 ;
        long hour = minute / 60 ;
        long second = duration % 60 ;
        minute %= 60 ;


        if(hour < 10){
            time += "0";
        }
        time += hour + ":";
        if(minute < 10){
            time += "0";
        }
        time += minute + ":" ;
        if(second < 10){
            time += "0";
        }
        time += second;
        return time ;
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        // Stops the tick timer and removes every queued message and delayed runnable, including
        // the 150 s reloads from setNewData and the 2 s paging tasks, so none of them run after
        // destruction.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_safe_box:
                Intent intent = new Intent(this, SafeBoxActivity.class);
                intent.putExtra("ledou", userD);
                intent.putExtra("lebi", userG);
                startActivity(intent);
                break;
            case R.id.tv_lhb:
                startActivity(new Intent(this, BillBoardActivity.class));
                break;
        }
    }
}
