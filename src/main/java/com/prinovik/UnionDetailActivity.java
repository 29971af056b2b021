/*
 * Shows the detail page of one offer channel and opens that channel's offer wall. onCreate fills
 * icon, title, award and introduction from Intent extras, then sends request 151 with the "id"
 * extra to get the user's channel id and today's counts. FinishAction passes those values to
 * myHandler, which enables or greys the start button and then initialises several offer SDKs with
 * sdkID. myClick picks the SDK to open by parsing the "id" extra again. initDTN builds the
 * AppConnect instance that onDestroy closes.
 */
package com.prinovik;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dow.android.DOW;
import cn.dow.android.listener.DLoadListener;
import cn.dow.android.listener.DataListener;

import com.bb.dd.BeiduoPlatform;
import com.bb.dd.listener.IGetListener;
import com.sydedor.AdPublisher.AppConfig;
import com.sydedor.AdPublisher.AppConnect;
import com.sydedor.AdPublisher.ReceiveNotifier;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.paopaozhu.DevInit;
import com.umeng.analytics.MobclickAgent;
import com.zy.phone.SDKInit;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import net.midi.wall.sdk.AdWall;

import xa.qwe.xz.os.OffersManager;

public class UnionDetailActivity extends BaseActivity {
    /**
     * Used only as the log tag in the BeiduoPlatform success callback.
     */
    private static final String TAG = UnionDetailActivity.class.getSimpleName();
    /**
     * Filled from "app_return_annalID" in the 151 response and stays empty until then; initDuoM
     * and every branch of myClick pass it to the SDKs as the user id.
     */
    private String sdkID = "";
    private Context context = this;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * Built once in initView and used for the icon load.
     */
    private DisplayImageOptions options;
    /**
     * Assigned by initDTN and replaced in myClick case 6; onDestroy closes whichever instance was
     * set last.
     */
    private AppConnect appConnectInstance;
    /**
     * Passed to SDKInit.initAd only in the channel 13 branch of myClick.
     */
    private String AdpCode = "YOUR_ADP_CODE";
    /**
     * Assigned in initView after getData is called; myHandler can still use it because
     * handleMessage runs only after onCreate has returned.
     */
    private Button btn_start;

    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:// 获取渠道信息成功
                    // The server description is shown only when it lacks the routine success
                    // phrase, so ordinary successes stay quiet.
                    String desc = "" + msg.obj;
                    if (!desc.contains("数据成功")) {
                        LogUtils.ShowToast(context, desc, Toast.LENGTH_SHORT);
                    }
                    LogUtils.LOG1(0, "sdkID = " + sdkID);
                    // 今日次数未达上限时才允许开始
                    if (msg.arg1 < msg.arg2) {
                        btn_start.setClickable(true);
                        btn_start.setBackgroundResource(R.drawable.round_corner_green);
                    } else {
                        btn_start.setClickable(false);
                        btn_start.setBackgroundResource(R.drawable.round_corner_gray);
                    }
                    // Runs after every successful 151 reply, whatever the button state, because
                    // sdkID is only known from this point.
                    initDuoM();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_detail);
        setTitleContent(true, false, "赚钱频道");
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("app_wallID", getIntent().getStringExtra("id"));
        getData(151, map);
        initView();
        initDTN();
    }

    /**
     * 多盟初始化
     */
    private void initDuoM() {
        // Initialises DOW with sdkID and then asks it for points. Both listeners have empty
        // bodies, so nothing on this page depends on their results.
        DOW.getInstance(this).init(sdkID, new DLoadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onLoading() {
            }

            @Override
            public void onFail() {
            }
        });
        DOW.getInstance(this).checkPoints(new DataListener() {

            @Override
            public void onResponse(Object... arg0) {
            }

            @Override
            public void onError(String arg0) {
            }
        });
        // Only the success result is used, and only for a log line.
        BeiduoPlatform.getMoney(new IGetListener() {

            @Override
            public void getSuccess(int arg0, String arg1) {
                Log.e(TAG, "getSuccess: " + arg0 + "~~~~" + arg1);

            }

            @Override
            public void getFailed(int arg0) {

            }
        });
    }

    /**
     * 发送网络请求
     *
     * @param msType 接口名称
     * @param map    参数键值对
     */
    private void getData(final int msType, HashMap<String, Object> map) {
        // sendReq declares UnsupportedEncodingException; it is only printed, so the page stays
        // with the start button disabled.
        try {
            NetworkManager.getInstance().sendReq(msType, map, UnionDetailActivity.this, new NetDataListener() {
                @Override
                public void StartAction() {
                    // The wait dialog opened here is closed as the first step of FinishAction,
                    // before any branch.
                    Global.showWaitDialog(context, true);
                }

                @Override
                public int FinishAction(int nR, int nState, HashMap<String, Object> strRes,
                                        HashMap<String, Object> queryData) {
                    Global.showWaitDialog(context, false);
                    // nR 0 means no response arrived; nState 1 marks low storage space, and any
                    // other value shows the generic network toast.
                    if (nR == 0) { // 网络错误
                        if (nState == 1) { //sd卡不足  说明可能由于sd卡剩余空间不足，数据没有更新
                            LogUtils.ShowToast(context, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                        } else {
                            LogUtils.ShowToast(context, "网络不给力, 请稍候重试!", Toast.LENGTH_LONG);
                        }
                    } else {
                        // A non-zero code with no body is treated like a network failure.
                        if (strRes == null) {
                            LogUtils.ShowToast(context, "网络不给力, 请稍候重试", Toast.LENGTH_LONG);
                        } else if (nR == 200) {// 操作成功
                            Object msg = strRes.get("result");
                            HashMap<String, Object> tmpMap = (HashMap<String, Object>) msg;
                            if (tmpMap.containsKey("app_state")) {
                                // The cast unboxes, so "app_state" must arrive as an Integer here.
                                int flag = (int) tmpMap.get("app_state");
                                if (flag == 100) {
                                    if (msType == 151) {
                                        String desc = tmpMap.get("app_description") + "";
                                        // Each value is joined with "" so a missing key becomes
                                        // the text "null"; Integer.parseInt below throws for that
                                        // text or for any non-numeric count.
                                        sdkID = tmpMap.get("app_return_annalID") + "";
                                        String times = tmpMap.get("app_return_todayTimes") + "";
                                        String totalTimes = tmpMap.get("app_return_maxTimes") + "";
                                        Message msg2 = new Message();
                                        msg2.what = 0;
                                        msg2.arg1 = Integer.parseInt(times);
                                        msg2.arg2 = Integer.parseInt(totalTimes);
                                        msg2.obj = desc;
                                        // Handing off to myHandler keeps view changes out of the
                                        // network callback.
                                        myHandler.sendMessage(msg2);
                                    }

                                } else {
                                    // For any state other than 100, the whole result map is saved
                                    // through SPUtils first. State 203 shows an existing-account
                                    // toast, 205 closes the page, and other states show the server
                                    // description.
                                    if (tmpMap.containsKey("app_state")) {
                                        SPUtils.putHashMap(context, tmpMap);
                                        String desc = tmpMap.get("app_description") + "";
                                        int code = Integer.parseInt(tmpMap.get("app_state") + "");
                                        if (code == 203) {
                                            LogUtils.ShowToast(context, "该手机已经存在账户,请直接登录", Toast.LENGTH_LONG);
                                        } else if (code == 205) {
                                            finish();
                                        } else {
                                            LogUtils.ErrorToast(context, desc);
                                        }
                                    }
                                }
                            }
                        } else {
                            LogUtils.ShowToast(context, "网络不给力, 稍候请重试", Toast.LENGTH_LONG);
                        }
                    }
                    // Every path returns 0.
                    return 0;
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // One placeholder icon covers empty, loading and failed URIs. Images are cached in memory
        // and on disk, drawn with rounded corners of radius 20 and stretched to the view.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_temp)
                .showImageOnLoading(R.drawable.icon_temp)
                .showImageOnFail(R.drawable.icon_temp)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();
        ImageView iv_icon = (ImageView) findViewById(R.id.iv_icon);
        if (mImageLoader != null) {
            mImageLoader.displayImage(getIntent().getStringExtra("icon"), iv_icon, options, null);

        }
        TextView tv_title = (TextView) findViewById(R.id.tv_titles);
        tv_title.setText(getIntent().getStringExtra("title"));

        TextView tv_award = (TextView) findViewById(R.id.tv_award);
        tv_award.setText("+" + getIntent().getStringExtra("award"));
        TextView tv_introduction = (TextView) findViewById(R.id.tv_introduction);
        String reddesc = getIntent().getStringExtra("reddesc");
        String introduction = getIntent().getStringExtra("introduction");//简介

        // The introduction is followed by reddesc inside a red font tag and rendered as HTML. For
        // example, introduction "Install" and reddesc "Open 3 min" show "Install" and then red
        // "Open 3 min". A missing extra is appended as "null".
        StringBuffer sb = new StringBuffer();
        String ss = "<font color=\"#ff0000\">" + reddesc;
        sb.append(introduction);
        sb.append(ss);
        tv_introduction.setText(Html.fromHtml(sb.toString()));
        btn_start = (Button) findViewById(R.id.btn_start);
        // Kept unclickable until the 151 reply compares today's count with the maximum.
        btn_start.setClickable(false);

    }

    public void onResume() {
        super.onResume();
        // onResume and onPause are paired with MobclickAgent so that it can time each visit to the
        // page.
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 按渠道打开对应的积分墙
     *
     * @param v
     */
    public void myClick(View v) {
        if (v.getId() == R.id.btn_start) {
            // Channel ids not listed here do nothing, and a missing or non-numeric "id" extra
            // makes parseInt throw.
            switch (Integer.parseInt(getIntent().getStringExtra("id"))) {
                case 2:
                    // The user id must be set before the wall opens so that rewards can be matched
                    // to sdkID.
                    BeiduoPlatform.setUserId(sdkID);
                    BeiduoPlatform.showOfferWall(context);
                    break;
                case 4:
                    // The custom user id and server callback mode are set before onAppLaunch and
                    // showOffersWall; checkOffersAdConfig runs after the wall is shown.
                    OffersManager.getInstance(UnionDetailActivity.this).setCustomUserId(sdkID);
                    OffersManager.getInstance(this).setUsingServerCallBack(true);
                    OffersManager.getInstance(this).onAppLaunch();
                    //显示推荐墙
                    OffersManager.getInstance(UnionDetailActivity.this)
                            .showOffersWall();
                    //查看积分是否配置正常
                    OffersManager.getInstance(context).checkOffersAdConfig();
                    break;
                case 7:
                    // DOW was already initialised with sdkID in initDuoM, so this branch only
                    // shows it.
                    DOW.getInstance(this).show(this);
                    break;
                case 6:
                    // Replaces the instance made in initDTN and shows offers for sdkID. The
                    // config's notifier rebuilds appConnectInstance when a reward response
                    // arrives.
                    appConnectInstance = AppConnect.getInstance(this);
                    appConnectInstance.ShowAdsOffers(sdkID);
                    final AppConfig config = new AppConfig();
                    config.setAppID("YOUR_SYDEDOR_APP_ID");
                    config.setSecretKey("YOUR_SYDEDOR_SECRET_KEY");
                    config.setCtx(UnionDetailActivity.this);
                    config.setReceiveNotifier(new ReceiveNotifier() {
                        @Override
                        public void GetReceiveResponse(String arg0, float arg1, float arg2, String arg3, String arg4) {
                            config.setClientUserID("testclientUserID");
                            appConnectInstance = AppConnect.getInstance(config);
                        }
                    });
                    break;
                case 5:
                    // Reward and exchange notices go to the activity named by this package plus
                    // ".MiddiActivity".
                    AdWall.setUserActivity(this, this.getPackageName() + ".MiddiActivity"); //设置接收积分和兑换成功通知的Activity
                    AdWall.setUserParam(sdkID); //设置用户自定义参数
                    AdWall.showAppOffers(null);
                    break;
                case 9:
                    // The user id is set before showOffers so that rewards go to sdkID.
                    DevInit.setCurrentUserID(context, sdkID);
                    DevInit.showOffers(this);
                    break;
                case 13:
                    // Both ad set-up and the ad list take sdkID, with AdpCode as the slot code.
                    SDKInit.initAd(this, AdpCode, sdkID);
                    SDKInit.initAdList(UnionDetailActivity.this);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the last AppConnect instance, from initDTN or from case 6, before the activity is
        // torn down.
        if (appConnectInstance != null) appConnectInstance.close();
        super.onDestroy();
    }

    private void initDTN() {
        // Builds the AppConnect config with app id, secret key and this activity. The reward
        // notifier only writes a log line. The resulting instance is kept for onDestroy.
        final AppConfig config = new AppConfig();
        config.setAppID("YOUR_SYDEDOR_APP_ID");
        config.setSecretKey("YOUR_SYDEDOR_SECRET_KEY");

        config.setCtx(UnionDetailActivity.this);

        config.setReceiveNotifier(new ReceiveNotifier() {
            @Override
            public void GetReceiveResponse(String _currencyName, float receiveAmount, float totalAmount, String serverOrderID, String appName) {
                //获取赠送虚拟货币
               LogUtils.LOG2(1,"=====大头鸟获取了积分=====");
            }
        });
        appConnectInstance= AppConnect.getInstance(config);

    }

}
