/*
 * Shows one mall gift from the "data" intent extra and starts its exchange. initView reads the
 * saved mall_user_* recipient values and the gift map. initData then fills the views and enables
 * the exchange button only when the balance stored under app_lz_userD is greater than giftChgD.
 * Tapping exchange checks the balance again and calls requestData. For physical gifts (giftVirtual
 * 0) it opens MallAddressAndDataActivity or MallAddressActivity, and for virtual ones (1) it opens
 * a password dialog that sends request type 97 with empty recipient fields. Network results reach
 * mHandler as message 0 (toast) or 1 (toast and open the exchange record).
 */
package com.prinovik.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.prinovik.R;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class MallDetailActivity extends NewBaseActivity implements View.OnClickListener {

    private Context mContext = this;
    private LinearLayout mBack;
    private RelativeLayout mRule;
    private RelativeLayout mDetail;
    private TextView mImm_change;
    private String mApp_my_userD;//泡币
    private ImageView mBigImg;
    private TextView mName;
    private TextView mService;
    private TextView mExchange_num;
    private TextView mLedou;
    /**
     * Gift map from the "data" extra; it supplies the shown fields, giftID and giftVirtual, and is
     * forwarded whole to the address screens.
     */
    private HashMap mData;
    private String mExchangeLeDou;
    private EditText mInput;
    private String mInPutContent;
    private String mID;
    private String mGiftDesscription;
    /**
     * Optional "app_gif_info" extra holding phone, name and address. When it is present,
     * requestData prefers it over the saved recipient.
     */
    private HashMap mApp_gif_info;
    private String mPhone;
    private String mUsername;
    private String mAddress;
    /**
     * Recipient saved by MallAddressAndDataActivity under the mall_user_* keys. It is read once in
     * initView and not refreshed in onResume.
     */
    private String mMy_address;
    private String mMy_name;
    private String mMy_phone;
    private String mMall_user_address;
    private String mMall_user_name;
    private String mMall_user_phone;
    /**
     * Exchange request body, reused for every confirm; the same five keys are overwritten each
     * time.
     */
    private HashMap mMap;

    @Override
    protected int getLayoutId() {
        return R.layout.mall_detail_activity;
    }

    @Override
    protected void initView() {
        mBack = (LinearLayout) findViewById(R.id.ln_back);
        //初始化标题
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("商品详情");
        mImm_change = (TextView) findViewById(R.id.immediately_change);
        mRule = (RelativeLayout) findViewById(R.id.rl_exchange_rule);
        mDetail = (RelativeLayout) findViewById(R.id.rl_detail);
        mBigImg = (ImageView) findViewById(R.id.iv_big);
        mName = (TextView) findViewById(R.id.tv_name);
        mService = (TextView) findViewById(R.id.tv_service);
        mExchange_num = (TextView) findViewById(R.id.exchange_num);
        mLedou = (TextView) findViewById(R.id.tv_ld);
        //将地址信息的本地保存
        mMy_address = SPUtils.getString(mContext, "mall_user_address");
        mMy_name = SPUtils.getString(mContext, "mall_user_name");
        mMy_phone = SPUtils.getString(mContext, "mall_user_phone");
        //接收参数
        mData = (HashMap) getIntent().getSerializableExtra("data");
        //商品描述
        mGiftDesscription = (String) mData.get("giftDesscription");
        //初始化数据
        initData();
        mMap = new HashMap<>();
        //监听
        initListener();
    }

    @Override
    public void initPresenter() {

    }

    private void initListener() {
        mRule.setOnClickListener(this);
        mDetail.setOnClickListener(this);
        mImm_change.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    //初始化数据
    private void initData() {
        //泡币
        mApp_my_userD = SPUtils.getString(mContext, "app_lz_userD");
        //获取邮箱信息
        mApp_gif_info = (HashMap) getIntent().getSerializableExtra("app_gif_info");
        String giftBImage = (String) mData.get("giftBImage");
        String giftService = (String) mData.get("giftService");
        String giftName = (String) mData.get("giftName");
        String giftSName = (String) mData.get("giftSName");
        String giftChgCount = (String) mData.get("giftChgCount");
        String giftDesscription = (String) mData.get("giftDesscription");
        mExchangeLeDou = (String) mData.get("giftChgD");
        //判断是否能兑换
        if (Long.parseLong(mApp_my_userD) > Long.parseLong(mExchangeLeDou)) {
            mImm_change.setBackgroundResource(R.drawable.btn_r);
            mImm_change.setClickable(true);
        } else {
            mImm_change.setBackgroundResource(R.drawable.btn_g);
            mImm_change.setClickable(false);
        }
        mID = (String) mData.get("giftID");//获取礼品的ID
        //获取邮箱资料
        if (mApp_gif_info != null) {
            mPhone = (String) mApp_gif_info.get("phone");
            mUsername = (String) mApp_gif_info.get("name");
            mAddress = (String) mApp_gif_info.get("address");
        }
        Glide.with(mContext).load(giftBImage).into(mBigImg);
        mName.setText(giftName);
        mExchange_num.setText("当前兑换人数：" + giftChgCount);
        mLedou.setText(mExchangeLeDou);
    }

    @Override
    protected void onResume() {
        // Hides any open soft keyboard through the back button's window token each time the screen
        // comes to the front, for example after returning from the password dialog or a child
        // screen.
        super.onResume();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(mBack.getWindowToken(), 0);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();//强制隐藏键盘
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(mBack.getWindowToken(), 0);
    }

    /**
     * 监听
     *
     * @param v v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_exchange_rule:
                //规则和邮箱
                parameterOrRuleDialog();
                break;
            case R.id.ln_back:
                // finish() only schedules the close, so the keyboard can still be hidden through
                // mBack's token on the next line.
                finish();
                //强制隐藏键盘
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(mBack.getWindowToken(), 0);
                break;
            case R.id.rl_detail://参数
                parameter();
                break;
            case R.id.immediately_change:
                // Repeats the initData test because initListener, which runs after initData, calls
                // setOnClickListener, and that makes the button clickable again even when it was
                // greyed out. For example, a balance of 300 against a price of 500 ends here with
                // the shortage toast.
                if (Long.parseLong(mApp_my_userD) > Long.parseLong(mExchangeLeDou)) {
                    //如果泡币>乐豆，可以兑换
                    requestData();
                } else {
                    ToastUtils.show(mContext, "当前乐豆不足哦！");
                }
                break;
        }

    }

    /**
     * 填写lz密码
     */
    private void lzPwd() {
        // 屏幕宽度（像素）
        Display display = getWindowManager().getDefaultDisplay();
        // Sizes the dialog to 80% by 40% of the display in pixels, so 1080x1920 gives 864x768.
        // Only the giftVirtual 1 branch of requestData opens this dialog.
        int width = display.getWidth();
        // 屏幕高度（像素）
        int height = display.getHeight();
        View rootView = getLayoutInflater().inflate(R.layout.input_lzpwd, null);
        mInput = (EditText) rootView.findViewById(R.id.et_input);
        // Keeps mInPutContent in step with the field; the confirm button checks the live text but
        // sends this copy.
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mInPutContent = mInput.getText().toString();//得到用户输入的lz密码
            }
        });
        TextView mCancle, mDone;
        mCancle = (TextView) rootView.findViewById(R.id.tv_cancle);
        mDone = (TextView) rootView.findViewById(R.id.tv_sure);

        //创建提示
        final AlertDialog alert = new AlertDialog.Builder(this, R.style.Redbag_theme).create();
        alert.setCanceledOnTouchOutside(true);
        alert.show();
        // Clearing FLAG_ALT_FOCUSABLE_IM, which AlertDialog sets when its own layout has no text
        // editor, lets the soft keyboard open for et_input.
        alert.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(rootView.getWindowToken(),0);//强制隐藏键盘
            }
        });
        mDone.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                String inputPwd = mInput.getText().toString();
                if (inputPwd.length()>0) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(rootView.getWindowToken(),0);//强制隐藏键盘
                    alert.dismiss();
                    // The recipient keys are sent as empty strings, so the request carries the
                    // same five keys as the one sent from MallAddressAndDataActivity.
                    mMap.put("app_exchange_phone","");
                    mMap.put("app_exchange_address","");
                    mMap.put("app_exchange_name","");
                    mMap.put("app_exchange_giftID",mID);
                    mMap.put("app_exchange_safety",mInPutContent);
                    getData(97,mMap);//兑换
                } else {
                    ToastUtils.show(mContext,"请正确输入");
                }
            }
        });
        alert.getWindow().setLayout((int) (0.80 * width), (int) (0.40 * height));
        // Set after show(), because showing installs the AlertDialog's own layout, which would
        // replace a content view set earlier.
        alert.getWindow().setContentView(rootView);
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // giftVirtual must be an Integer in the map. A value of 0 leads to an address flow, 1 to
        // the password dialog, and any other value does nothing. For 0 the recipient comes first
        // from the app_gif_info extra, then from the saved mall_user_* values if none of them is
        // empty. Otherwise the user is sent to MallAddressActivity to enter one.
        int giftVirtual = (int) mData.get("giftVirtual");
        if (giftVirtual == 0) {
            //实物请求地址资料
            if (mApp_gif_info != null) {
                String phone = (String) mApp_gif_info.get("phone");
                String username = (String) mApp_gif_info.get("name");
                String address = (String) mApp_gif_info.get("address");
                Intent intent = new Intent(this, MallAddressAndDataActivity.class);
                intent.putExtra("data", mData);
                intent.putExtra("user_name", username);
                intent.putExtra("user_address", address);
                intent.putExtra("user_phone", phone);
                startActivity(intent);
            } else {//邮箱不存在
                if (!mMy_address.isEmpty() && !mMy_name.isEmpty() && !mMy_phone.isEmpty()) {
                    Intent intent = new Intent(this, MallAddressAndDataActivity.class);
                    intent.putExtra("data", mData);
                    intent.putExtra("user_name", mMy_name);
                    intent.putExtra("user_address", mMy_address);
                    intent.putExtra("user_phone", mMy_phone);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, MallAddressActivity.class);
                    intent.putExtra("data", mData);
                    startActivity(intent);
                }
            }
        } else if (giftVirtual == 1) {
            //虚拟物品请求
            lzPwd();
        }
    }

    /**
     * 参数弹窗
     */
    private void parameter() {
        Intent intent = new Intent(this, MallDetailParameterDialogActivity.class);
        // Passes the giftDesscription text captured in initView as the "parameter" extra.
        intent.putExtra("parameter", mGiftDesscription);
        startActivity(intent);
    }

    /**
     * 请求网络
     *
     * @param MsgType 请求码
     * @param map     参数
     */
    private void getData(int MsgType, HashMap<String, Object> map) {
        // Handles replies the same way as in MallAddressAndDataActivity. Status 0 with error 1
        // shows the storage toast. Status 200 with app_state 100 on type 97 posts message 1, and
        // any other app_state posts message 0 with app_description. Everything else posts nothing.
        try {
            NetworkManager.getInstance().sendReqForLz(MsgType, map, mContext, new NetDataListener() {

                @Override
                public void StartAction() {

                }

                @Override
                public int FinishAction(int nStatusCode, int nErrorCode, HashMap<String, Object> data, HashMap<String, Object> params) {
                    if (nStatusCode == 0) {// 失败
                        if (nErrorCode == 1) {
                            LogUtils.ShowToast(mContext, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                        }

                    } else {
                        if (data == null) {
                            return 0;
                        }
                        if (nStatusCode == 200) {
                            // This local map hides the method's request parameter; it is the
                            // server's result map and must be present whenever the status is 200.
                            HashMap map = (HashMap) data.get("result");
                            if (map.containsKey("app_state")) {
                                int app_state = (int) map.get("app_state");
                                if (app_state == 100) {
                                    if (MsgType == 97) {
                                        String app_description = (String) map.get("app_description");
                                        map.get("app_gif_info");
                                        Message msg = Message.obtain();
                                        msg.what = 1;
                                        msg.obj = app_description;
                                        mHandler.sendMessage(msg);
                                    }
                                } else {
                                    String app_description = (String) map.get("app_description");
                                    Message msg = Message.obtain();
                                    msg.what = 0;
                                    msg.obj = app_description;
                                    mHandler.sendMessage(msg);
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
     * Created on the thread that builds the activity, so messages from the network callback are
     * handled there. Only codes 0 and 1 are used here; returning false also lets the Handler's own
     * handleMessage run, and that does nothing.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ToastUtils.show(mContext, msg.obj + "");
                    break;
                case 1:
                    ToastUtils.show(mContext, msg.obj + "");
                    startActivity(new Intent(mContext, MallExchangeRecordActivity.class));
                    break;
            }
            return false;
        }
    });

    /**
     * 参数或者兑换规则
     */
    private void parameterOrRuleDialog() {
        // phone, name and address are forwarded only when all three came from app_gif_info. ID is
        // always sent, and it is null if the map had no giftID.
        Intent intent = new Intent(this, MallDetailParameterOrRuleDialogActivity.class);
        if (mPhone != null && mUsername != null && mAddress != null) {
            intent.putExtra("phone", mPhone);
            intent.putExtra("name", mUsername);
            intent.putExtra("address", mAddress);
        }
        intent.putExtra("ID", mID);
        startActivity(intent);
    }
}
