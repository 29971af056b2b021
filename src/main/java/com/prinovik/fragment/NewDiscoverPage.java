/*
 * Fragment for a discover screen: a pull-to-refresh, two-column grid of items under an image
 * banner, with an optional popup and a first-run guide dialog. Loads start from resume,
 * pull-to-refresh or the reload text, and each sends request type 325 through NetworkManager. The
 * callback stores the item list, banner area list and popup data in fields, then posts a message
 * to mHandler. The handler picks which layout is visible, builds the banner, shows the popup and
 * sets or notifies the adapter. A null server return posts RELOAD, and app states 203 or 205 send
 * the user to LoginActivity.
 */
package com.prinovik.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.prinovik.R;
import com.prinovik.View.Banner;
import com.prinovik.View.banner.bannerinterface.BannerViewHolder;
import com.prinovik.View.banner.bannerinterface.HolderCreator;
import com.prinovik.View.banner.bannerinterface.OnBannerListener;
import com.prinovik.activity.LoginActivity;
import com.prinovik.adapter.NewDiscoverFragmentAdapter;
import com.prinovik.base.BaseFragment;
import com.prinovik.base.MyApplication;
import com.prinovik.holder.CustomViewHolder4;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.StartTaskUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zfancy.widget.MyProgressDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class NewDiscoverPage extends BaseFragment implements OnBannerListener, View.OnClickListener {


    private RecyclerView mRecyclerview;
    private View mView;
    /**
     * Application context, used for Glide, SPUtils, the network call, task launches and the login
     * intent.
     */
    private Context mContext = MyApplication.getContext();
    private ArrayList<HashMap<String, Object>> mApp_return_data;
    private SmartRefreshLayout mPtr;
    private NewDiscoverFragmentAdapter mAdapter;
    private ArrayList<HashMap<String, Object>> mAdapterData;
    private RelativeLayout mNodata_layout;
    private RelativeLayout mReload_layout;
    /**
     * Message code that swaps the grid for the reload view, posted when the server returns
     * nothing.
     */
    private final int RELOAD = 2;
    private TextView mTv_reload;
    private ArrayList mList_data;
    private ArrayList mTitle_list;
    private Banner mBanner;
    private ArrayList<HashMap<String, Object>> mApp_return_data_area;
    /**
     * Replaced only when a response has popup state 1, so otherwise it keeps the value from an
     * earlier load.
     */
    private HashMap mApp_return_data_popup;
    private AlertDialog mLeadDialogDiscover;
    private AlertDialog mAlert;
    private ImageView mImg_bg;
    /**
     * Popup flag from the latest 325 response, where 1 means the popup is shown after the data
     * message is handled.
     */
    private int mData_popup_state;
    private MyProgressDialog mDialog;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // An empty list shows only the no-data view. The recycler and reload view are
                    // hidden, and the banner keeps its previous state.
                    if (mApp_return_data.size() == 0) {
                        mReload_layout.setVisibility(View.GONE);
                        mRecyclerview.setVisibility(View.GONE);
                        mNodata_layout.setVisibility(View.VISIBLE);
                    } else {
                        mReload_layout.setVisibility(View.GONE);
                        mNodata_layout.setVisibility(View.GONE);
                        mRecyclerview.setVisibility(View.VISIBLE);
                        initBannerAndlist();
                    }

                    // Checked on every data message, so with state 1 the popup appears again after
                    // each refresh, including each resume.
                    if (mData_popup_state == 1) {
                        activeDialog(mApp_return_data_popup);
                    }
                    // The adapter is rebuilt whenever a load brings a new list object. Otherwise
                    // it is only notified.
                    if (mAdapter == null || mAdapterData != mApp_return_data) {
                        // Keeps the list reference so the next message can compare identity
                        // against the newest loaded list.
                        mAdapterData = mApp_return_data;
                        mAdapter = new NewDiscoverFragmentAdapter(mApp_return_data, getActivity());
                        mRecyclerview.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case 1:
                    break;
                // Only the recycler and reload views change here, so the no-data view keeps
                // whatever visibility it had.
                case RELOAD:
                    mRecyclerview.setVisibility(View.GONE);
                    mReload_layout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Shows the promotional popup, whose image comes from the map's "img" value. Tapping the image
     * goes through onClick to limitActives with the popup map, and the join button only closes it.
     * It returns at once when the fragment has no activity.
     */
    private void activeDialog(HashMap hashMap) {
        if (getActivity() == null) {
            return;
        }
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        final View layout = getActivity().getLayoutInflater().inflate(R.layout.active_dialog, null);

        mAlert = new AlertDialog.Builder(getContext(), R.style.Redbag_theme).create();
        mAlert.setCanceledOnTouchOutside(true);
        mAlert.setCancelable(true);
        mAlert.show();
        Window window = mAlert.getWindow();
        // The window is sized and given its content after show(), so these replace what the dialog
        // installed when shown. On a 1080x1920 display the window is 864 by 960 pixels.
        window.setLayout((int) (0.8 * screenWidth), (int) (0.5 * screenHeight));
        window.setWindowAnimations(R.style.Redbag_theme);    //添加动画
        window.setContentView(layout);

        mImg_bg = (ImageView) layout.findViewById(R.id.iv_bg);
        Glide.with(mContext).load(hashMap.get("img")).into(mImg_bg);
        mImg_bg.setOnClickListener(this);
        TextView go_join = (TextView) layout.findViewById(R.id.btn_go_join);
        go_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlert.dismiss();
                mAlert.cancel();
            }
        });

    }

    /**
     * Shows the full-screen guide dialog, which back or outside taps cannot close. Only a tap on
     * its layout closes it and stores first_lead_discover, so initView skips it from then on.
     */
    private void leadPageDialogDiscover() {
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        final View layout = getActivity().getLayoutInflater().inflate(R.layout.lead_dialog_discover_layout, null);
        // With "opengray" set, a zero-saturation colour matrix drawn through a hardware layer
        // renders the guide in grayscale.
        if (SPUtils.getBoolean(mContext, "opengray")) {
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            layout.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }

        mLeadDialogDiscover = new AlertDialog.Builder(getContext(), R.style.lead_theme).create();
        mLeadDialogDiscover.setCancelable(false);//是否可以通过回退键取消
        mLeadDialogDiscover.setCanceledOnTouchOutside(false);//是否区域外点击取消

        mLeadDialogDiscover.show();
        Window window = mLeadDialogDiscover.getWindow();
        // Full width and 95 percent of height, for example 1080 by 1824 on a 1080x1920 display.
        window.setLayout((int) (1 * screenWidth), (int) (0.95 * screenHeight));
        window.setContentView(layout);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLeadDialogDiscover.cancel();
                mLeadDialogDiscover.dismiss();
                SPUtils.putBoolean(mContext, "first_lead_discover", true);
            }
        });

    }


    /**
     * Launches the popup's action from its "types" value, which must be an Integer for the
     * unboxing cast. Types 3 and 5 pass the nested "data" map on, and values outside the listed
     * cases do nothing.
     */
    private void limitActives(HashMap hashMap) {
        switch ((Integer) hashMap.get("types")) {
            case 0:
                StartTaskUtils.outLink(hashMap, mContext);
                break;
            case 1:
                StartTaskUtils.inSideLink(hashMap, mContext);
                break;
            case 2:
                StartTaskUtils.numberGame(getActivity(), "jc");
                break;
            case 3:
                StartTaskUtils.startFastEarnTask((HashMap) hashMap.get("data"), mContext);
                break;
            case 5:
                StartTaskUtils.startUnionTask((HashMap) hashMap.get("data"), mContext);
                break;
        }
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        // The guide is shown before the views below are looked up, on every view creation until
        // the flag is stored.
        if (!SPUtils.getBoolean(mContext, "first_lead_discover")) {
            leadPageDialogDiscover();
        }
        mPtr = (SmartRefreshLayout) view.findViewById(R.id.ptr);
        mNodata_layout = (RelativeLayout) view.findViewById(R.id.rl_nodata_layout);
        mReload_layout = (RelativeLayout) view.findViewById(R.id.rl_reload);
        mTv_reload = (TextView) view.findViewById(R.id.tv_reload);
        mList_data = new ArrayList();
        mTitle_list = new ArrayList();

        mBanner = (Banner) view.findViewById(R.id.banner);
        mBanner.setOnBannerListener(this);
        mTv_reload.setOnClickListener(this);
        mRecyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        GridLayoutManager manager = new GridLayoutManager(mContext, 2,
                OrientationHelper.VERTICAL, false);
        mRecyclerview.setLayoutManager(manager);
        //禁用加载更多
        mPtr.setEnableLoadMore(false);
        // finishRefresh(1000) ends the pull animation after one second, whether or not the request
        // has finished.
        mPtr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPtr.finishRefresh(1000);
                refresh();
            }
        });
    }


    /**
     * Request 325 with no parameters, the same call the reload text makes.
     */
    private void refresh() {
        getData(325, null);
    }

    /**
     * Called only for a non-empty item list, so with no items the banner keeps its last state.
     */
    private void initBannerAndlist() {
        // An empty area list hides the banner, and a non-empty one makes it visible again.
        if (mApp_return_data_area.size() > 0) {
            mBanner.setVisibility(View.VISIBLE);
            ArrayList urls = new ArrayList();
            // Image URLs are added in area order, so banner page i maps back to area entry i in
            // onBannerClick.
            for (int i = 0; i < mApp_return_data_area.size(); i++) {
                urls.add(mApp_return_data_area.get(i).get("img"));
            }
            mBanner.setAutoPlay(true)
                    .setPages(urls, new HolderCreator<BannerViewHolder>() {
                        @Override
                        public BannerViewHolder createViewHolder() {
                            return new CustomViewHolder4();
                        }
                    })
                    .setDelayTime(4000)
                    .start();

        } else {
            mBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBannerClick(int position, View view) {
        // The position indexes mApp_return_data_area directly. Unlike limitActives there is no
        // type 2 case, so such a banner does nothing.
        if (mApp_return_data_area.size() > 0) {
            HashMap<String, Object> area = mApp_return_data_area.get(position);
            switch ((Integer) area.get("types")) {
                case 0:
                    StartTaskUtils.outLink(area, mContext);
                    break;
                case 1:
                    StartTaskUtils.inSideLink(area, mContext);
                    break;
                case 3:
                    StartTaskUtils.startFastEarnTask((HashMap) area.get("data"), mContext);
                    break;
                case 5:
                    StartTaskUtils.startUnionTask((HashMap) area.get("data"), mContext);
                    break;
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.newdiscover_fragment;
    }

    @Override
    protected void initView() {

    }


    @Override
    public void onResume() {
        // Reloads on every resume, including the first display, so returning to the fragment
        // always fetches fresh data.
        refresh();
        super.onResume();
    }


    /**
     * StartAction shows the wait dialog and FinishAction hides it before inspecting the result. A
     * netState of 0 only shows a toast and posts no message, so the screen is left unchanged.
     */
    private void getData(final int msType, final HashMap<String, Object> params) {
        try {
            NetworkManager.getInstance().sendReq(msType, params, mContext, new NetDataListener() {

                @Override
                public void StartAction() {
                    Global.showWaitDialog(mContext, true);
                }

                @SuppressWarnings("unchecked")
                @Override
                public int FinishAction(int netState, int errorType,
                                        HashMap<String, Object> serverReturn,
                                        HashMap<String, Object> reqHashMap) {
                    Global.showWaitDialog(mContext, false);
                    HashMap<String, Object> resultMap = null;
                    if (netState == 0) {
                        LogUtils.ShowToast(getActivity(), "网络初始化失败", Toast.LENGTH_LONG);
                    } else {
                        if (serverReturn == null) {
                            Message msg = Message.obtain();
                            msg.what = RELOAD;
                            mHandler.sendMessage(msg);
                        } else {
                            // Only a 200 state is parsed. Any other non-zero state with a non-null
                            // return is dropped without a message.
                            if (netState == 200) {
                                resultMap = (HashMap) serverReturn
                                        .get("result");
                                if (resultMap.containsKey("app_state")) {
                                    // App state 100 means success. Only request 325 is handled,
                                    // and any other msType gets no message.
                                    if ((int) resultMap.get("app_state") == 100) {
                                        if (msType == 325) {
                                            // Popup state is read first so the handler can decide
                                            // whether to show mApp_return_data_popup for this
                                            // load.
                                            mData_popup_state = (int) resultMap.get("app_return_data_popup_state");
                                            if (mData_popup_state == 1) {
                                                mApp_return_data_popup = (HashMap) resultMap.get("app_return_data_popup");
                                            }
                                            mApp_return_data_area = (ArrayList<HashMap<String, Object>>) resultMap.get("app_return_data_area");
                                            // All three fields are assigned before the message is
                                            // sent, because handleMessage reads them together.
                                            mApp_return_data = (ArrayList<HashMap<String, Object>>) resultMap.get("app_return_data");
                                            String app_description = (String) resultMap.get("app_description");
                                            Message msg = Message.obtain();
                                            msg.obj = app_description;
                                            msg.what = 0;
                                            mHandler.sendMessage(msg);
                                        }
                                    } else {
                                        if (resultMap.containsKey("app_state")) {
                                            // Any non-100 state saves the whole result map through
                                            // SPUtils before being handled.
                                            SPUtils.putHashMap(mContext, resultMap);
                                            String app_description = "" + resultMap.get("app_description");
                                            int appState = Integer
                                                    .parseInt(""
                                                            + resultMap
                                                            .get("app_state"));
                                            // States other than 203 and 205 post message 1, which
                                            // the handler ignores, so the description is not
                                            // shown.
                                            if (appState != 203 && appState != 205) {
                                                Message msg = Message.obtain();
                                                msg.obj = app_description;
                                                msg.what = 1;
                                                mHandler.sendMessage(msg);
                                            } else {
                                                // Keep device and per-user data, then send the user to log in again
                                                String imei = SPUtils.getString(mContext, "app_imei");
                                                // The per-user value is stored under a key that is
                                                // itself the saved "app_my_ID" string.
                                                String myId = SPUtils.getString(mContext, SPUtils.getString(mContext, "app_my_ID"));
                                                // The count key is the saved user ID with
                                                // "app_dietasche_times" appended.
                                                int app_dietasche_times = SPUtils.getInt(mContext, SPUtils.getString(mContext, "app_my_ID") + "app_dietasche_times");
                                                // The login flags change, then the IMEI, per-user
                                                // value and count read above are written back under
                                                // the same keys before LoginActivity opens.
                                                SPUtils.putBoolean(mContext, "ishaveloginded", false);
                                                SPUtils.putBoolean(mContext, "isregister", true);
                                                SPUtils.putString(mContext, "app_imei", imei);
                                                SPUtils.putString(mContext, SPUtils.getString(mContext, "app_my_ID"), myId);
                                                SPUtils.putInt(mContext, SPUtils.getString(mContext, "app_my_ID") + "app_dietasche_times", app_dietasche_times);
                                                startActivity(new Intent(mContext, LoginActivity.class));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The callback returns 0 whatever branch ran.
                    return 0;
                }
            });

        } catch (UnsupportedEncodingException e) {
            // An encoding failure is only printed, with no handler message, so the current screen
            // stays as it is.
            e.printStackTrace();
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner auto-play runs only between onStart and onStop, so it pauses while the fragment
        // is not visible.
        mBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bg:
                // Acts on the stored popup map, which is the one shown by the most recent
                // activeDialog.
                limitActives(mApp_return_data_popup);
                break;
            case R.id.tv_reload:
                // Retries the same request as refresh(). A successful reply hides the reload view
                // through message 0.
                getData(325, null);
                break;

        }
    }

}
