/*
 * Runs the gift mall screen: a banner of promotion images above a three-column grid of gifts.
 * initView binds the views and sends request type 95. A successful reply stores the gift list, the
 * banner entries, the delivery info map and a user value, then posts handler message 0, which
 * builds the grid and fills the banner. Tapping a gift opens a detail screen with the delivery
 * info attached, and tapping a banner entry opens a link, a game or an in-app web page depending
 * on its type. Failure states 203, 205, 211 and 213 lead to the login screen.
 */
package com.prinovik.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.R;
import com.prinovik.View.Banner;
import com.prinovik.View.banner.bannerinterface.BannerViewHolder;
import com.prinovik.View.banner.bannerinterface.HolderCreator;
import com.prinovik.View.banner.bannerinterface.OnBannerListener;
import com.prinovik.adapter.MallAdapter;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.holder.CustomViewMallHolder;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MallActivity extends NewBaseActivity implements View.OnClickListener, OnBannerListener {

    private Context mContext = this;
    /**
     * User value from the type-95 reply. It is also persisted under the key app_lz_userD.
     */
    private String mApp_my_userD;
    /**
     * Map read for its phone, name and address keys when a gift is opened.
     */
    private HashMap mApp_gif_info;
    private RelativeLayout mBack;
    /**
     * Banner entries, each read for its img, type, link and title keys.
     */
    private ArrayList mApp_gift_area;
    /**
     * Banner image values, taken in the same order as mApp_gift_area so that the positions match.
     */
    private ArrayList mList;
    private TextView mRule;
    private ScrollView mScroll_view;
    private Banner mBanner;
    private ArrayList mArrayList;

    public static List<?> images = new ArrayList<>();
    private RecyclerView mRecyclerview;
    /**
     * Gift items shown in the grid, taken from the reply's app_gift_data.
     */
    private ArrayList mApp_return_data;

    /**
     * Message 0 builds the grid and banner from the stored reply. Message 5 shows msg.obj as a
     * toast and opens the login screen. Returning false lets the Handler's own handleMessage run
     * as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    // setData runs before initData. The grid needs mApp_return_data and the banner
                    // needs mApp_gift_area, and both are set by the type-95 reply.
                    setData();
                    initData();

                    break;
                case 5:
                    ToastUtils.show(mContext,msg.obj+"");

                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    break;
            }
            return false;
        }
    });

    /**
     * Creates a new MallAdapter over the gift list on each call and routes item taps to
     * mallDetails.
     */
    private void setData() {

        MallAdapter adapter = new MallAdapter(mApp_return_data, mContext);
        mRecyclerview.setAdapter(adapter);
        adapter.setMallItemClickListener(new MallAdapter.MallItemClickListener() {
            @Override
            public void click(HashMap data) {
                mallDetails(data);
            }
        });

    }


    /**
     * Passes the whole info map plus the tapped gift. Phone, name and address are also sent as
     * separate strings, and a missing value becomes the text "null" through concatenation.
     */
    private void mallDetails(HashMap data) {
        Intent intent = new Intent(mContext, MallDetailActivity.class);
        intent.putExtra("app_gif_info",mApp_gif_info);
        intent.putExtra("data",data);
        if(mApp_gif_info != null) {
            intent.putExtra("phone", mApp_gif_info.get("phone") + "");
            intent.putExtra("name", mApp_gif_info.get("name") + "");
            intent.putExtra("address", mApp_gif_info.get("address") + "");
        }
        startActivity(intent);
    }

    private void initListener() {
        mBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mScroll_view = (ScrollView) findViewById(R.id.scrollview);
        mBanner = (Banner) findViewById(R.id.banner);
        mBanner.setOnBannerListener(this);
        mRule = (TextView) findViewById(R.id.btn_do);
        mRule.setText("兑换记录");
        mRule.setTextColor(Color.parseColor("#0099ff"));
        mRule.setOnClickListener(this);
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // The grid has three columns, and the orientation call makes it scroll vertically.
        GridLayoutManager manager = new GridLayoutManager(mContext,3);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(manager);

        mBack = (RelativeLayout) findViewById(R.id.ll_back);
        // Requests the mall data as soon as the views are bound. The results come back through
        // FinishAction and message 0.
        getData(95,null);
        mList = new ArrayList();  //用于装载广告条数据
        initListener();
    }


    @Override
    public void initPresenter() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay is tied to onStart and onStop, so the banner rotates only while the screen is
        // visible.
        mBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        mBanner.stopAutoPlay();
    }

    /**
     * Appends each banner entry's img value to mList in order, so banner position i maps back to
     * mApp_gift_area entry i in onBannerClick. It then starts autoplay with a 3000 ms delay.
     */
    private void initData() {
        for (int i = 0; i < mApp_gift_area.size(); i++) {
            HashMap item = (HashMap) mApp_gift_area.get(i);
            mList.add(item.get("img"));
        }
        //设置图片集合
        mBanner.setAutoPlay(true)
                .setPages(mList, new HolderCreator<BannerViewHolder>() {
                    @Override
                    public BannerViewHolder createViewHolder() {
                        return new CustomViewMallHolder();
                    }
                })
                .setDelayTime(3000)
                .start();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is hidden through the back area's window token after finish has
                // been requested.
                manager.hideSoftInputFromWindow(mBack.getWindowToken(), 0); //强制隐藏键盘
                break;
            case R.id.btn_do:
                startActivity(new Intent(this,MallExchangeRecordActivity.class));
                break;
        }
    }

    private void getData(final int msType, HashMap<String, Object> map) {
        try {
            NetworkManager.getInstance().sendReqForLz(msType, map, mContext, new NetDataListener() {
                @Override
                public void StartAction() {

                }

                @Override
                public int FinishAction(int state, int errorCode, HashMap<String, Object> retMap, HashMap<String, Object> headMap) {
                    if (state == 0) {

                        if (errorCode == 1) {
                            LogUtils.ShowToast(mContext, "sd卡剩余空间不足，请及时清理",Toast.LENGTH_LONG);
                        }
                    } else {
                        // A reply with a non-zero state but no map ends the callback with nothing
                        // shown.
                        if (retMap == null)
                            return 0;
                        switch (state) {

                            case 200:

                                HashMap app_return_info = (HashMap) retMap.get("result");
                                if (app_return_info.containsKey("app_state")) {
                                    int app_state = (int) app_return_info.get("app_state"); /*返回状态位*/
                                    // A value of 100 means success. Type 95 stores the reply and
                                    // posts message 0, while type 97 only reads its description
                                    // into a local.
                                    if (app_state == 100) {

                                        switch (msType) {
                                            case 95:
                                                mApp_return_data = (ArrayList) app_return_info.get("app_gift_data");
                                                mApp_gift_area = (ArrayList) app_return_info.get("app_gift_area");
                                                mApp_gif_info = (HashMap) app_return_info.get("app_gif_info");
                                                mApp_my_userD = (String) app_return_info.get("app_my_userD");
                                                // Persists the user value under the key
                                                // app_lz_userD.
                                                SPUtils.putString(mContext,"app_lz_userD",mApp_my_userD);
                                                Message message = Message.obtain();
                                                message.what = 0;
                                                mHandler.sendMessage(message);
                                                break;
                                            case 97:
                                                String app_description = (String) app_return_info.get("app_description"); /*返回描述*/
                                                break;
                                        }
                                    } else {
                                        if (app_return_info.containsKey("app_state")) {
                                            // When a reply fails with an app_state, the whole
                                            // result map is first saved through
                                            // SPUtils.putHashMap.
                                            SPUtils.putHashMap(mContext,app_return_info);
                                            String app_description = app_return_info.get("app_description") + "";
                                            int state1 = Integer.parseInt(app_return_info.get("app_state") + "");
                                            switch (state1){
                                                // States 203 and 205 show the description first. The
                                                // code then reads the imei, the user ID, the value
                                                // stored under that ID, and a counter whose key is
                                                // the ID plus "app_dietasche_times"; for example, ID
                                                // 42 gives 42app_dietasche_times. It clears
                                                // ishaveloginded, sets isregister, writes those read
                                                // values back, and opens the login screen.
                                                case 203:
                                                case 205:
                                                    LogUtils.ErrorToast(mContext, app_description);
                                                    String app_imei = SPUtils.getString(mContext,"app_imei");
                                                    String app_my_ID = SPUtils.getString(mContext, "app_my_ID");
                                                    String string = SPUtils.getString(mContext, app_my_ID);
                                                    String app_dietasche_times = app_my_ID + "app_dietasche_times";
                                                    int anInt = SPUtils.getInt(mContext,app_dietasche_times);
                                                    SPUtils.putBoolean(mContext,"ishaveloginded",false);
                                                    SPUtils.putBoolean(mContext,"isregister",true);
                                                    SPUtils.putString(mContext,"app_imei",app_imei);
                                                    SPUtils.putString(mContext,SPUtils.getString(mContext, "app_my_ID"),string);
                                                    SPUtils.putInt(mContext,SPUtils.getString(mContext, "app_my_ID")
                                                            + "app_dietasche_times",anInt);
                                                    Intent intent = new Intent(mContext, LoginActivity.class);
                                                    startActivity(intent);
                                                    break;
                                                // States 211 and 213 go through message 5, which
                                                // shows the description and opens the login screen.
                                                case 211:
                                                case 213:
                                                    Message message = Message.obtain();
                                                    message.obj = app_description;
                                                    message.what = 5;
                                                    mHandler.sendMessage(message);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }
                                }
                                break;
                            default:
                                break;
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
    public void onBannerClick(int position, View view) {
        // position indexes mApp_gift_area directly, in the same order initData used for the
        // images. A type of outside opens the link with ACTION_VIEW, ingame or all opens
        // NumberGameActivity, and inside opens H5Activity with the title and url. Any other type
        // does nothing.
        HashMap map = (HashMap) mApp_gift_area.get(position);
        String type = (String) map.get("type");
        if(type.equals("outside")){
            Uri uri = Uri.parse((String) map.get("link"));
            Intent intent = new Intent( Intent.ACTION_VIEW,uri);
            startActivity(intent);
        }else if(type.equals("ingame") || type.equals("all")){
            startActivity(new Intent(this,NumberGameActivity.class));
        }else if(type.equals("inside")){
            Intent intent = new Intent(MallActivity.this, H5Activity.class);
            intent.putExtra("title", (String) map.get("title"));
            intent.putExtra("url", (String) map.get("link"));
            startActivity(intent);
        }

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
    protected int getLayoutId() {
        return R.layout.mall_activity;
    }


}
