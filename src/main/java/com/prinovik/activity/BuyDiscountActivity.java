/*
 * Shows a rebate screen with an auto-playing image banner and a dialog for submitting an order
 * number. initView requests the banner data (type 305) and wires the clicks. The network callback
 * stores the returned list and posts a message to mHandler, whose handling builds the banner pages
 * in initData. The dialog sends the typed number as a type 302 request, and a successful reply
 * posts a message that shows a success toast. Banner clicks read the same stored list by position,
 * and onStart/onStop start and stop the auto-play.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.R;
import com.prinovik.View.Banner;
import com.prinovik.View.banner.bannerinterface.BannerViewHolder;
import com.prinovik.View.banner.bannerinterface.HolderCreator;
import com.prinovik.View.banner.bannerinterface.OnBannerListener;
import com.prinovik.base.MyApplication;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.holder.CustomViewHolder3;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.LogUtils;
import com.prinovik.util.StartTaskUtils;
import com.prinovik.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 *购物全返
 */
public class BuyDiscountActivity extends NewBaseActivity implements View.OnClickListener,OnBannerListener{

    private LinearLayout mBack;
    private TextView mTitle,mCommit;
    /**
     * Application-wide context rather than this activity; it is used for requests, toasts and the
     * launches made from banner clicks.
     */
    private Context mContext = MyApplication.getContext();
    private Button mRule;
    private Banner mBanner;
    /**
     * mApp_return_data_area1 holds the banner items from the 305 reply, maps read for "img",
     * "types" and "data"; mApp_return_data_area holds the list from the 302 reply.
     */
    private ArrayList mApp_return_data_area1,mApp_return_data_area;
    /**
     * Image values taken from mApp_return_data_area1 in the same order, so a banner position is
     * also an index into that list.
     */
    private ArrayList mList;
    private EditText mInput;
    private TextView mOrder_list;
    /**
     * Latest text of the order-number field, kept current by the dialog's TextWatcher and sent as
     * app_orderNO.
     */
    private String mInPutContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_discount;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Runs only from mHandler message 1, after the 305 reply has set mApp_return_data_area1; it
     * appends each item's "img" string to mList and starts the banner with a 3000 ms page delay.
     */
    private void initData() {
        for (int i = 0; i <mApp_return_data_area1.size() ; i++) {
             String img = (String) ((HashMap)mApp_return_data_area1.get(i)).get("img");
            mList.add(img);
        }
        mBanner.setAutoPlay(true)
                .setPages(mList, new HolderCreator<BannerViewHolder>() {
                    @Override
                    public BannerViewHolder createViewHolder() {
                        return new CustomViewHolder3();
                    }
                })
                .setDelayTime(3000)
                .start();
    }
    private void initListener() {
        mBack.setOnClickListener(this);
        mCommit.setOnClickListener(this);
        mRule.setOnClickListener(this);
        mOrder_list.setOnClickListener(this);
        mBanner.setOnBannerListener(this);
    }

    @Override
    protected void initView() {
        // The request goes out before mList and the views are assigned. This works because its
        // result reaches initData only through a queued handler message, which the main thread
        // handles after initView returns.
        getData(305,null);
        mList = new ArrayList();
        mRule = (Button) findViewById(R.id.btn_do);
        mRule.setText("返利说明");
        mRule.setTextColor(Color.parseColor("#0099FF"));
        mBanner = (Banner) findViewById(R.id.banner);
        mBack = (LinearLayout) findViewById(R.id.ln_back);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("购物返利");
        mCommit = (TextView) findViewById(R.id.tv_commit_order);
        mOrder_list = (TextView) findViewById(R.id.tv_my_order_list);
        initListener();
    }
    /**
     *
     *
     * @param msType        消息类型
     * @param sendData       传入参数
     */
    private void getData(int msType, HashMap<String, Object> sendData) {
        try {
            NetworkManager.getInstance().sendReq(msType, sendData, mContext, new NetDataListener() {
                @Override
                public void StartAction() {
                }

                @Override
                public int FinishAction(int resultCode, int isFull, HashMap<String, Object> result, HashMap<String, Object> head) {
                    if (resultCode == 0) {
                        if (isFull == 1) {
                            LogUtils.ShowToast(mContext, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                        }
                    } else {
                        if (result == null) {
                            return 0;
                        }
                        if (resultCode == 200) {
                            HashMap<String, Object> map = (HashMap) result.get("result");
                            if (map.containsKey("app_state")) {
                                int app_state = (int) map.get("app_state");
                                if (app_state == 100) {
                                    if (msType == 302) {
                                        String app_description =  (String)map.get("app_description");
                                        mApp_return_data_area = (ArrayList) map.get("app_return_data_area");
                                        // The reply is handed to mHandler rather than acted on
                                        // here, so the toast is shown from the handler's thread.
                                        Message message = Message.obtain();
                                        message.what = 0;
                                        mHandler.sendMessage(message);
                                    } else if (msType == 305) {
                                        //轮播图
                                        mApp_return_data_area1 = (ArrayList) map.get("app_return_data_area");
                                        Message message = Message.obtain();
                                        message.what = 1;
                                        mHandler.sendMessage(message);
                                    }
                                }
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
     * Runs on the thread that created the activity, the main thread, so the UI work that follows
     * network replies goes through here. what 0 follows a successful submit, 1 follows banner
     * data, and 11 means the order number was empty.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                        ToastUtils.show(mContext,"提交成功");
                    break;
                case 1:
                    initData();
                    break;
                case 11:
                    ToastUtils.show(mContext,"请填写订单号");
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ln_back:
                finish();
                ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mBack.getWindowToken(), 0);
                break;
            case R.id.btn_do:
                startActivity(new Intent(this,DiscountRuleActivity.class));
                break;
            case R.id.tv_commit_order:
                commitDialog();
                break;
            case R.id.tv_my_order_list:
                startActivity(new Intent(this,BuyOrderListActivity.class));
                break;
        }
    }

    //开始轮播
    @Override
    public void onStart() {
        super.onStart();
        // Resumes page turning when the screen becomes visible; onStop pauses it so the banner
        // does not keep cycling while hidden.
        mBanner.startAutoPlay();
    }
    //停止轮播
    @Override
    public void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    private void commitDialog() {
        //获取屏幕宽高
        Display display = getWindowManager().getDefaultDisplay();
        final int width = display.getWidth();
        final int height = display.getHeight();
        View  dialogView =  getLayoutInflater().inflate(R.layout.commit, null);
        mInput = (EditText) dialogView.findViewById(R.id.et_input);
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mInPutContent = mInput.getText().toString();
            }
        });
        final TextView sure = (TextView) dialogView.findViewById(R.id.tv_tijiao);
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.Redbag_theme);
        final AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(true);
        alert.show();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for the EditText, which is
        // placed straight into the dialog window rather than given to the builder.
        alert.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //提交dialog
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input sends nothing, keeps the dialog open and posts message 11 for a
                // prompt toast. Otherwise the request goes out with app_orderSource 1, the
                // keyboard is hidden, and the dialog closes without waiting for the reply.
                if (mInput.getText().toString().length() > 0) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("app_orderSource", 1);
                        map.put("app_orderNO", mInPutContent);
                        getData(302, map);
                        ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(sure.getWindowToken(), 0);
                        alert.dismiss();
                } else {
                    ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(sure.getWindowToken(), 0);
                    //没输入订单号提示
                    Message message = Message.obtain();
                    message.what = 11;
                    mHandler.sendMessage(message);
                }
            }
        });
        // Sizes the window to 80% of the screen width and 40% of its height, so on a 1080×1920
        // display the dialog is 864×768; the content view is then set on that window.
        alert.getWindow().setLayout((int) (width * 0.8), (int) (height * 0.4));
        alert.getWindow().setContentView(dialogView);
    }

    @Override
    public void onBannerClick(int position, View view) {
        // position comes from the banner and indexes the list that filled mList, so the two stay
        // aligned. Types 0 and 1 pass the whole item map, types 3 and 5 pass its nested "data"
        // map, and any other value is ignored.
        if (mApp_return_data_area1.size() > 0) {
            HashMap<String,Object> map = (HashMap<String, Object>) mApp_return_data_area1.get(position);
            int types = (int) map.get("types");
            switch (types){
                //外链H5跳转
                case 0:
                    StartTaskUtils.outLink(map,mContext);
                    break;
                //站内跳转
                case 1:
                    StartTaskUtils.inSideLink(map,mContext);
                    break;
                //快速赚钱任务
                case 3:
                    StartTaskUtils.startFastEarnTask((HashMap<String, Object>) map.get("data"),mContext);
                    break;
                case 5:
                    StartTaskUtils.startUnionTask((HashMap<String, Object>) map.get("data"),mContext);
                    break;
            }
        }

    }
}
