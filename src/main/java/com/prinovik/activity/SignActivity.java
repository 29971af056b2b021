/*
 * Shows a monthly sign-in calendar with the user's sign-in rewards and friend red packets, and
 * lets the user sign in, open red packets and share an invite link. Each server exchange goes
 * through getData: type 206 loads the calendar and chest data, 106 signs in for today and 99 opens
 * one friend red packet. Each successful response stores its values in fields and then posts a
 * message to handler, whose handleMessage updates the views. tmpeData is the list shown by the
 * grid; it is refilled from mSignData1 (current month) or mSignData2 (previous month) before every
 * DAY_INFO message. After a sign-in succeeds, 206 is requested again so the calendar reloads from
 * the server.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.R;
import com.prinovik.adapter.SignAdapter;
import com.prinovik.adapter.SignFriendListAdapter;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zfancy.widget.MyProgressDialog;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class SignActivity extends NewBaseActivity implements View.OnClickListener {
    private static final String TAG = "SignActivity";
    /**
     * What codes handled by handleMessage; the literals 5 (red packet opened) and 6 (send to
     * login) are used alongside these three.
     */
    private static final int TODAY_SIGN = 1;
    private static final int DAY_INFO = 2;
    private static final int SIGN_CHESTS = 3;
    private Context context = this;

    /**
     * Recounted by dayInfo from the positive entries of tmpeData, and raised by one locally on a
     * successful sign-in until the next 206 reload recounts it.
     */
    private int hasSigned = 0; //当月已签到天数
    /**
     * Sum of this month's positive day values, in hundredths of the displayed amount; the views
     * divide it by 100.
     */
    private float sign_award_money;
    private TextView mRule1;
    private LinearLayout mBack;
    private TextView mTitle;
    private Button mBtn;
    private TextView mNowDate;
    private ImageView mLastMonth;
    private ImageView mNextMonth;
    private SignAdapter signAdapter;
    private GridView mSignGv;
    /**
     * Backing list of the calendar grid: leading -1 cells added by dayInfo, followed by one value
     * per day of the displayed month.
     */
    private ArrayList<Integer> tmpeData;
    /**
     * Day values of month "1" from the 206 response, in day order; shown by default and by the
     * next-month arrow.
     */
    private ArrayList<Integer> mSignData1;
    /**
     * Day values of month "2" from the 206 response; shown by the previous-month arrow.
     */
    private ArrayList<Integer> mSignData2;
    private TextView mSign_days;
    private TextView mSign_award;
    private RecyclerView mFriendList_view;
    private LinearLayout mLl_layout;
    private SignFriendListAdapter mSignFriendListAdapter;
    /**
     * Today's sign-in award from the 106 response, in hundredths; also saved to SPUtils as a
     * string.
     */
    private int mAward;
    /**
     * Award from the last opened red packet (99 response), in hundredths.
     */
    private int mApp_my_award;
    private String mVipAward;
    /**
     * Chest data from the 206 response; dayInfo and message 5 read its "friends", "redpacketMax"
     * and "friendsG" entries as int.
     */
    private HashMap mApp_return_data_chest;
    private HashMap<String, Integer> map2;
    private HashMap<String, Integer> map1;
    /**
     * Per-day map of month "1" passed to SignAdapter, keyed by day number as a string.
     */
    private HashMap<String, HashMap<String, Integer>> mSignMap1;
    private PopupWindow popWindowShare;
    private Boolean todaySignin;
    private TextView mFriend_num;
    private ArrayList mApp_return_data_redpacket;
    private TextView mSign_friend_money;
    private UMWeb web;
    private TextView mTotal_desc;
    private MyProgressDialog mMyProgressDialog;
    private ImageView mRule;
    private String sharelink;
    private int states = 0;

    /**
     * The handler is built while the activity is constructed, so its messages are queued and
     * handled on the UI thread after the posting code returns.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @SuppressLint("SetTextI18n")
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case TODAY_SIGN:
                    //今日签到
                    mBtn.setBackgroundResource(R.drawable.btn_yqd);
                    // Both values are in hundredths. With mAward 150 and sign_award_money 300 the
                    // text is 1.50 + 3.00 = "4.50".
                    if (sign_award_money == 0 && mAward == 0) {
                        mSign_award.setText("0.0");
                    } else {
                        DecimalFormat df = new DecimalFormat("0.00");
                        float awardYuan = (float) mAward / 100;
                        String totalText = df.format(BigDecimal.valueOf(awardYuan + sign_award_money / 100));
                        mSign_award.setText(totalText + "");
                    }
                    // This local count is replaced when the 206 reload below reaches dayInfo,
                    // which recounts the signed days.
                    hasSigned = hasSigned + 1;
                    mSign_days.setText("当月已签到" + hasSigned + "天");
                    //显示签到成功弹窗
                    showSign();
                    todaySignin = true;
                    // Sign-in always applies to the current month, so the view goes back to it:
                    // isLast is cleared, initData resets the header and 206 reloads the calendar.
                    isLast = false;
                    initData();
                    getData(206, null);
                    break;
                case DAY_INFO:
                    dayInfo();
                    break;
                // Red packet opened (99 response). With mApp_my_award 88 and friendsG 200 the text
                // is 0.88 + 2.00 = "2.88"; the invite dialog follows, using the link from that
                // response.
                case 5:
                    DecimalFormat df1 = new DecimalFormat("0.00");
                    float myAwardYuan = (float) mApp_my_award / 100;
                    int friendsGold = (int) mApp_return_data_chest.get("friendsG");
                    float friendsGoldYuan = (float) friendsGold / 100;
                    float totalYuan = myAwardYuan + friendsGoldYuan;
                    String totalText = df1.format(BigDecimal.valueOf(totalYuan));
                    mSign_friend_money.setText(totalText + "");
                    states = 1;
                    spreadFriend(sharelink);
                    break;
                // Sent for app_state 211 or 213: shows the server's description and opens the
                // login screen.
                case 6:
                    ToastUtils.show(context, msg.obj+"");
                    startActivity(new Intent(context, LoginActivity.class));
                    break;
            }
            return false;
        }
    });
    /**
     * Read by dayInfo to pick which month's first weekday sets the grid padding; the month arrows
     * set it after posting DAY_INFO, and because the message is handled later on the same thread,
     * dayInfo sees the new value.
     */
    private boolean isLast = false;//是否上个月
    /**
     * Only reports the share outcome with a toast; onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(context, "分享成功!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(context, "分享失败!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 日签到信息
     */
    private void dayInfo() {
        // Rebuilds the grid adapter and totals from tmpeData, which must already hold the month's
        // day values and no padding; it is cleared and refilled before each DAY_INFO.
        if (todaySignin) {
            mBtn.setBackgroundResource(R.drawable.btn_yqd);
        } else {
            mBtn.setBackgroundResource(R.drawable.btn_qd);
        }
        signAdapter = new SignAdapter(context, tmpeData, todaySignin, mSignMap1);
        mSignGv.setAdapter(signAdapter);
        // Totals restart at zero so repeated calls do not add up; only entries above zero count,
        // so padding cells (-1) and days with value 0 are skipped.
        hasSigned = 0;
        sign_award_money = 0;
        for (int i = 0; i < tmpeData.size(); i++) {
            if (tmpeData.get(i) > 0) {
                hasSigned++;
                sign_award_money += tmpeData.get(i);
            }
        }

        mSign_days.setText("当月已签到" + hasSigned + "天");
        if(sign_award_money == 0){
            mSign_award.setText("0.0");
        }else {
            // Shown without fixed decimals: 250 becomes "2.5".
            mSign_award.setText("" + sign_award_money / 100);
        }

        // These casts need mApp_return_data_chest from a 206 response; DAY_INFO is only posted
        // after that response has been stored, or by the month arrows.
        int friends = (int) mApp_return_data_chest.get("friends");
        int redpacketMax = (int) mApp_return_data_chest.get("redpacketMax");
        int friendsGold = (int) mApp_return_data_chest.get("friendsG");
        mSign_friend_money.setText(friendsGold / 100.0F + "");
        mTotal_desc.setText("当前好友数"+friends + "好友，最多可领");
        mFriend_num.setText(redpacketMax+"个");
        // The friend list adapter is replaced only when the response has red packets; an empty
        // list leaves the previous adapter in place.
        if (mApp_return_data_redpacket.size() > 0) {
            setFriendListData(mApp_return_data_redpacket);
        }
        //获取本月一号星期几
        if (isLast) {
            // This uses the same padding rule as the branch below, applied to the weekday of the
            // first day of the previous month.
            Calendar cad = Calendar.getInstance();
            // The day is set to 1 before going back a month, so the result is the first of the
            // previous month and the current day number plays no part.
            cad.set(Calendar.DATE, 1);
            cad.add(Calendar.MONTH, -1);
            Date firstDay = cad.getTime();
            // "E" formats the weekday name in the default locale; the checks below add one -1 cell
            // per weekday before the first day, with Sunday taking none and Saturday six. A name
            // containing none of these characters adds no padding.
            SimpleDateFormat sdf1 = new SimpleDateFormat("E");

            String weekday = sdf1.format(firstDay);
            if (weekday.contains("日")) {

            } else if (weekday.contains("一")) {
                for (int i = 0; i < 1; i++) {
                    tmpeData.add(i, -1);
                }
            } else if (weekday.contains("二")) {
                for (int i = 0; i < 2; i++) {
                    tmpeData.add(i, -1);
                }
            } else if (weekday.contains("三")) {
                for (int i = 0; i < 3; i++) {
                    tmpeData.add(i, -1);
                }
            } else if (weekday.contains("四")) {
                for (int i = 0; i < 4; i++) {
                    tmpeData.add(i, -1);
                }
            } else if (weekday.contains("五")) {
                for (int i = 0; i < 5; i++) {
                    tmpeData.add(i, -1);
                }
            } else if (weekday.contains("六")) {
                for (int i = 0; i < 6; i++) {
                    tmpeData.add(i, -1);
                }
            }
        } else {
            // Same padding rule, using the first day of the current month.
            Calendar cad = Calendar.getInstance();
            cad.set(Calendar.DATE, 1);
            Date firstDay = cad.getTime();
            SimpleDateFormat sdf1 = new SimpleDateFormat("E");
            String weekday = sdf1.format(firstDay);
            if (weekday.contains("日")) {

            } else if (weekday.contains("一")) {
                for (int i = 0; i < 1; i++) {
                    tmpeData.add(i, -1);
                }
            } else if (weekday.contains("二")) {
                for (int i = 0; i < 2; i++) {
                    tmpeData.add(i, -1);
                }
            } else if (weekday.contains("三")) {
                for (int i = 0; i < 3; i++) {
                    tmpeData.add(i, -1);
                }
            } else if (weekday.contains("四")) {
                for (int i = 0; i < 4; i++) {
                    tmpeData.add(i, -1);
                }
            } else if (weekday.contains("五")) {
                for (int i = 0; i < 5; i++) {
                    tmpeData.add(i, -1);
                }
            } else if (weekday.contains("六")) {
                for (int i = 0; i < 6; i++) {
                    tmpeData.add(i, -1);
                }
            }
        }
        // The padding is inserted into the list the new adapter already holds, so this refresh
        // makes the grid show the shifted days.
        signAdapter.notifyDataSetChanged();

    }

    /**
     * Replaces the friend red packet adapter; a row click requests type 99 only when the adapter
     * reports awardgold 2, and that row view is made unclickable first so it cannot send the
     * request a second time.
     */
    private void setFriendListData(ArrayList redpackets) {
        mSignFriendListAdapter = new SignFriendListAdapter(context, redpackets);
        mFriendList_view.setAdapter(mSignFriendListAdapter);
        mSignFriendListAdapter.setSpreadClick(new SignFriendListAdapter.SpreadClickListener() {
            @Override
            public void spreadClick(View v, int redpacketID, int awardgold, int position) {
                if (awardgold == 2) {
                    v.setClickable(false);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("app_redpacket_ID", redpacketID);
                    getData(99, map);
                }
            }

        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The share popup views are wired separately in showPopLayout, since they exist only while
     * that popup is shown.
     */
    private void initEvent() {
        mBack.setOnClickListener(this);
        mBtn.setOnClickListener(this);
        mLastMonth.setOnClickListener(this);
        mNextMonth.setOnClickListener(this);
        mRule1.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The dialog is dismissed by getData's callback whatever its status code.
        mMyProgressDialog = MyProgressDialog.createDialog(context);
        mMyProgressDialog.show();
        // The 206 request is sent before the rest of this method runs, and its callback uses
        // mLl_layout, tmpeData, mSignData1 and mSignData2, which are assigned below.
        getData(206, null);
        mLl_layout = (LinearLayout) findViewById(R.id.ll_layout);
        mRule1 = (TextView) findViewById(R.id.tv_rule);
        mTotal_desc = (TextView) findViewById(R.id.tv_total_desc);
        mFriend_num = (TextView) findViewById(R.id.tv_friend_num);
        tmpeData = new ArrayList<>();
        mSignData1 = new ArrayList<>();
        mSignData2 = new ArrayList<>();
        mBack = (LinearLayout) findViewById(R.id.ln_back);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mBtn = (Button) findViewById(R.id.btn_do);
        mNowDate = (TextView) findViewById(R.id.now_date);
        mLastMonth = (ImageView) findViewById(R.id.last_month);
        mNextMonth = (ImageView) findViewById(R.id.next_month);
        mSignGv = (GridView) findViewById(R.id.sign_gv);
        mSign_days = (TextView) findViewById(R.id.tv_signed);
        mSign_award = (TextView) findViewById(R.id.tv_signed_money);
        mSign_friend_money = (TextView) findViewById(R.id.tv_friend_money);
        mFriendList_view = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mFriendList_view.setLayoutManager(layoutManager);
        initData();
        initEvent();
    }

    /**
     * Sets the title and shows the current month as "yyyy-MM"; called again after a sign-in to
     * leave the previous-month view.
     */
    @SuppressLint("SimpleDateFormat")
    private void initData() {
        //顶部栏
        mTitle.setText("签到有礼");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);

        mNowDate.setText(str);
    }


    /**
     * Handles the activity's own buttons and the share popup's buttons, which showPopLayout
     * registers with this listener.
     */
    @Override
    public void onClick(View view) {
        // The thumbnail is built on every click but used only by the four share cases.
        UMImage image = new UMImage(context, R.drawable.share_icon);
        image.setTitle("手机赚钱时代开启，注册即得5元，一起来体验吧！");
        switch (view.getId()) {
            // The pop_top and share cases are reachable only after showPopLayout has assigned
            // popWindowShare.
            case R.id.pop_top:
                popWindowShare.dismiss();
                break;
            case R.id.last_month:
                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM");
                Date curDate1 = new Date(System.currentTimeMillis());// 获取当前时间
                String yearMonth = formatter1.format(curDate1);
                // substring(5) of "yyyy-MM" is the month, so lastMonth holds the previous month: "07"
                // gives 6, shown as "06".
                int lastMonth = Integer.parseInt(yearMonth.substring(5));
                lastMonth = lastMonth - 1;
                int month = Integer.parseInt(yearMonth.substring(5));
                // For January the year is the current year minus one, and the month is set to 12.
                if (month == 1) {
                    int lastYear = Integer.parseInt(yearMonth.substring(0, 4));
                    lastYear = lastYear - 1;
                    // The year comes from the first four characters of the "yyyy-MM" text.
                    mNowDate.setText(lastYear + "-12");
                } else if (lastMonth > 0 && lastMonth < 10) {
                    mNowDate.setText(yearMonth.substring(0, 5) + "0" + lastMonth);
                } else {
                    // Reached for months 10 and 11 only: a current month of "11" gives 10 and the
                    // header "yyyy-10".
                    mNowDate.setText(yearMonth.substring(0, 5) + lastMonth);
                }

                // The grid now shows the stored previous-month values; no request is sent.
                tmpeData.clear();

                tmpeData.addAll(mSignData2);
                handler.sendEmptyMessage(DAY_INFO);

                isLast = true;
                break;
            case R.id.next_month:

                // Only acts when the previous month is shown; the current month is the latest one
                // that can be viewed.
                if (isLast) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
                    Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                    String str = formatter.format(curDate);
                    mNowDate.setText(str);

                    tmpeData.clear();
                    tmpeData.addAll(mSignData1);
                    handler.sendEmptyMessage(DAY_INFO);
                }

                isLast = false;
                break;
            case R.id.ln_back:
                finish();
                break;
            case R.id.btn_do:
                // todaySignin is a Boolean set only by the 206 response; until that response has
                // arrived it is null, and the sign-in request goes to the server, which decides.
                if (Boolean.TRUE.equals(todaySignin)) {
                    ToastUtils.show(context, "今日已签到");
                } else {
                    getData(106, null);
                }
                break;
            // Each share case closes the popup and shares sharelink, taken from the last 99
            // response, with the same title, thumbnail and description; only the target platform
            // differs.
            case R.id.tv_wx:
                //WX
                popWindowShare.dismiss();
                web = new UMWeb(sharelink);
                web.setTitle("手机赚钱时代开启，注册即得5元，一起来体验吧！");//标题
                web.setThumb(image);  //缩略图
                web.setDescription("手机赚钱时代开启，注册即得5元，一起来体验吧！");//描述
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .withMedia(web)
                        .share();
                break;
            case R.id.tv_wx_circle:
                //朋友圈
                popWindowShare.dismiss();
                web = new UMWeb(sharelink);
                web.setTitle("手机赚钱时代开启，注册即得5元，一起来体验吧！");//标题
                web.setThumb(image);  //缩略图
                web.setDescription("手机赚钱时代开启，注册即得5元，一起来体验吧！");//描述
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .withMedia(web)
                        .share();
                break;
            case R.id.tv_qq:
                //QQ
                popWindowShare.dismiss();
                web = new UMWeb(sharelink);
                web.setTitle("手机赚钱时代开启，注册即得5元，一起来体验吧！");//标题
                web.setThumb(image);  //缩略图
                web.setDescription("手机赚钱时代开启，注册即得5元，一起来体验吧！");//描述
                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener)
                        .withMedia(web)
                        .share();
                break;
            // Despite the view id, this case shares to QZONE.
            case R.id.tv_sina:

                //QQ空间
                popWindowShare.dismiss();
                web = new UMWeb(sharelink);
                web.setTitle("手机赚钱时代开启，注册即得5元，一起来体验吧！");//标题
                web.setThumb(image);  //缩略图
                web.setDescription("手机赚钱时代开启，注册即得5元，一起来体验吧！");//描述
                new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener)
                        .withMedia(web)
                        .share();
                break;
            // Opens the rules screen.
            case R.id.tv_rule:
                startActivity(new Intent(context, SignsAwardActivity.class));
                break;
        }
    }

    /**
     * 签到成功弹窗
     */
    private void showSign() {
        // The dialog is sized from the display: on a 1080 by 1920 screen it is 756 by 960 pixels.
        Display display = getWindowManager().getDefaultDisplay();
        int displayWidth = display.getWidth();
        int displayHeight = display.getHeight();
        View popview = getLayoutInflater().inflate(R.layout.sign_pop, null);

        TextView signPopBack = (TextView) popview.findViewById(R.id.tv_iknow);
        TextView signJoinVip = (TextView) popview.findViewById(R.id.tv_join_vip);
        TextView signEarnMoney = (TextView) popview.findViewById(R.id.tv_earn);
        // mAward is in hundredths, so 150 shows as "1.5".
        signEarnMoney.setText("" + (float) (mAward) / 100);

        // The content view is set after show(), once the dialog has built its own layout, so the
        // inflated sign_pop view replaces it.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.Redbag_theme).create();
        // 不可以用"返回键"取消
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setLayout((int) (displayWidth * 0.7), (int) (displayHeight * 0.5));
        dialog.getWindow().setContentView(popview);

        signPopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        signJoinVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent vip = new Intent(context, VipActivity.class);
                startActivity(vip);
                dialog.dismiss();
            }
        });

    }

    /**
     * Shows the opened red packet amount with a button that closes this dialog and opens the share
     * popup for the given link.
     */
    private void spreadFriend(String link) {
        Display display = getWindowManager().getDefaultDisplay();
        int displayWidth = display.getWidth();
        int displayHeight = display.getHeight();
        View popview = getLayoutInflater().inflate(R.layout.sign_treasure_box_pop, null);
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.Redbag_theme).create();
        // 不可以用"返回键"取消
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setLayout((int) (displayWidth * 0.7), (int) (displayHeight * 0.5));
        dialog.getWindow().setContentView(popview);
        TextView tvAward = (TextView) popview.findViewById(R.id.tv_award);
        // mApp_my_award is in hundredths: 88 shows as "0.88元".
        tvAward.setText((float) mApp_my_award / 100 + "元");
        TextView spread = (TextView) popview.findViewById(R.id.tv_spread);
        spread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopLayout(link);
                dialog.dismiss();
            }
        });


    }

    /**
     * 显示弹出框
     */
    @SuppressLint("InflateParams")
    private void showPopLayout(String link) {
        //填充菜单视图
        View popupWindow_view = LayoutInflater.from(SignActivity.this).inflate(R.layout.sign_share_pop, null);
        //设置动画效果
        popupWindow_view.setAnimation(AnimationUtils.loadAnimation(SignActivity.this, R.anim.umeng_socialize_fade_in));
        // Kept in a field so onClick can dismiss it from the share and pop_top cases.
        popWindowShare = new PopupWindow(popupWindow_view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //利用onTouch来实现点击外部或者返回键PopupWindow消失
        popWindowShare.setFocusable(true);
        popWindowShare.setOutsideTouchable(true);
        // A background drawable is set so the focusable, outside-touchable popup closes on outside
        // touches and the back key.
        popWindowShare.setBackgroundDrawable(new BitmapDrawable());
        popWindowShare.showAtLocation(popupWindow_view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        LinearLayout pop_top = (LinearLayout) popupWindow_view.findViewById(R.id.pop_top);
        // The top area and the four share buttons call back into this activity's onClick.
        pop_top.setOnClickListener(this);
        TextView pop_friend = (TextView) popupWindow_view.findViewById(R.id.tv_wx);
        TextView pop_friend_circle = (TextView) popupWindow_view.findViewById(R.id.tv_wx_circle);
        TextView pop_qq = (TextView) popupWindow_view.findViewById(R.id.tv_qq);
        TextView pop_sina = (TextView) popupWindow_view.findViewById(R.id.tv_sina);
        pop_friend.setOnClickListener(this);
        pop_friend_circle.setOnClickListener(this);
        pop_qq.setOnClickListener(this);
        pop_sina.setOnClickListener(this);
    }

    /**
     * Sends a request of the given type with optional parameters and handles the reply in the
     * callback; a successful reply only stores values in fields and posts messages, and view
     * updates from it run through handleMessage.
     */
    private void getData(int msgType, HashMap<String, Object> map) {
        try {
            NetworkManager networkManager = NetworkManager.getInstance();
            networkManager.sendReq(msgType, map, context, new NetDataListener() {
                @Override
                public int FinishAction(int statusCode, int errorType, HashMap<String, Object> resultdata, HashMap<String, Object> requestData) {

                    mMyProgressDialog.dismiss();
                    // Responses with any other statusCode are ignored apart from the dismissal
                    // above.
                    if (statusCode == 200) {// 200代表没有返回数据异常
                        // The payload sits under "result", and its "app_state" decides the branch:
                        // 100 is success, and other states are handled further down.
                        HashMap<String, Object> dsEntity = (HashMap<String, Object>) resultdata.get("result");
                        if (dsEntity.containsKey("app_state")) {
                            int state = (int) dsEntity.get("app_state");
                            if (state == 100) {
                                // Any successful response reveals the main layout.
                                mLl_layout.setVisibility(View.VISIBLE);
                                if (msgType == 106) {
                                    //签到
                                    mAward = (int) dsEntity.get("app_my_award");
                                    SPUtils.putString(context, "app_my_award", mAward + "");
                                    mVipAward = dsEntity.get("app_my_vip_award") + "";
                                    SPUtils.putString(context, "app_my_vip_award", mVipAward);
                                    handler.sendEmptyMessage(TODAY_SIGN);
                                } else if (msgType == 206) {
                                    //签到信息
                                    mApp_return_data_chest = (HashMap) dsEntity.get("app_return_data_chest");
                                    // todaySignin is boxed and read by dayInfo as a boolean, so it
                                    // must be present in this response.
                                    mApp_return_data_redpacket = (ArrayList) dsEntity.get("app_return_data_redpacket");
                                    todaySignin = (Boolean) dsEntity.get("app_return_today_signin");
                                    HashMap<String, HashMap<String, HashMap<String, Integer>>> monthData
                                            = (HashMap<String, HashMap<String, HashMap<String, Integer>>>) dsEntity.get("app_return_data");
                                    tmpeData.clear();
                                    mSignData1.clear();
                                    mSignData2.clear();

                                    // Month "1" is the current month and "2" the previous one. Day
                                    // maps are keyed "1" to size, so the loops require day keys
                                    // with no gaps; each day's "signin" value becomes one list
                                    // entry in day order.
                                    HashMap<String, HashMap<String, Integer>> signMap2 = monthData.get("2");
                                    mSignMap1 = monthData.get("1");
                                    for (int i = 1; i <= mSignMap1.size(); i++) {
                                        Integer s = mSignMap1.get(i + "").get("signin");
                                        mSignData1.add(s);
                                    }
                                    for (int i = 1; i <= signMap2.size(); i++) {
                                        Integer s = signMap2.get(i + "").get("signin");
                                        mSignData2.add(s);
                                    }
                                    // The current month is shown by default after every reload,
                                    // which matches isLast being cleared before a sign-in reload.
                                    tmpeData.addAll(mSignData1);
                                    handler.sendEmptyMessage(DAY_INFO);

                                } else if (msgType == 99) {
                                    // The description is sent with message 5 but handled only
                                    // through the fields set here; message 5 reads mApp_my_award
                                    // and sharelink.
                                    String app_description = (String) dsEntity.get("app_description");
                                    mApp_my_award = (int) dsEntity.get("app_my_award");
                                    sharelink = (String) dsEntity.get("app_my_link");
                                    Message message = Message.obtain();
                                    message.what = 5;
                                    message.obj = app_description;
                                    handler.sendMessage(message);
                                }

                            } else if (dsEntity.containsKey("app_state")) {
                                // Runs for any app_state other than 100; the whole payload is
                                // saved to SPUtils before the state is handled.
                                SPUtils.putHashMap(context, dsEntity);
                                String app_description = dsEntity.get("app_description") + "";
                                int app_state = Integer.parseInt("" + dsEntity.get("app_state"));
                                // Only states 203, 205, 211 and 213 act; any other state changes
                                // nothing on screen.
                                if (app_state == 203) {
                                    LogUtils.ShowToast(context, app_description, Toast.LENGTH_LONG);
                                } else if (app_state == 205) {
                                    finish();
                                } else if (app_state == 211 || app_state == 213) {
                                    Message message = Message.obtain();
                                    message.obj = app_description;
                                    message.what = 6;
                                    handler.sendMessage(message);
                                }
                            }
                        }
                    }
                    // The return value is always 0 whatever the response.
                    return 0;
                }

                @Override
                public void StartAction() {

                }
            });
        } catch (UnsupportedEncodingException e) {
            // The encoding failure is only printed; no request is sent and the progress dialog
            // stays open.
            e.printStackTrace();
        }
    }

    /**
     * Supplies the layout that the base activity inflates.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_sing;
    }

    @Override
    public void initPresenter() {

    }
}
