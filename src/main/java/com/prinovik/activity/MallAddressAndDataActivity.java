/*
 * Shows an order confirmation for one gift and sends its exchange request. initView reads the gift
 * map and the recipient name, address and phone from the launching intent, saves those three
 * through SPUtils under the mall_user_* keys, fills the views and wires the clicks. Tapping commit
 * with all three filled posts message 2, and its handler opens a password dialog. Confirming that
 * dialog puts the recipient, gift ID and password into mMap and sends request type 97 through
 * NetworkManager. The network callback reports back only through mHandler, which shows the
 * server's app_description and, when app_state is 100, opens MallExchangeRecordActivity.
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
import com.prinovik.base.MyApplication;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class MallAddressAndDataActivity extends NewBaseActivity implements View.OnClickListener {

    private Context mContext = MyApplication.getContext();
    private LinearLayout mBack;
    private TextView mUser_name;
    private TextView mUser_phone;
    private TextView mUser_address;
    private ImageView mGoods_pic;
    private TextView mGoods_count;
    private String mApp_my_userD;
    private TextView mLedou_num;
    private EditText mInput;
    private String mInPutContent;
    private RelativeLayout mAddress;
    private TextView mGoods_name;
    private TextView mCommit;
    /**
     * Gift map from the "data" extra; giftID, giftName, giftMImage and giftChgD are read from it,
     * and it is passed on whole to MallAddressActivity.
     */
    private HashMap mData;
    private String mUser_name_save;
    private String mUser_address_save;
    private String mUser_phone_save;
    private String mExchangedID;
    /**
     * Request body for the exchange call; created once in initView and refilled with the same five
     * keys on each confirm, so a later submit overwrites the earlier values.
     */
    private HashMap mMap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_address_sure;
    }

    @Override
    protected void initView() {
        mAddress = (RelativeLayout) findViewById(R.id.rl_address);
        mBack = (LinearLayout) findViewById(R.id.ln_back);
        //初始化标题
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("确认订单");
        mUser_name = (TextView) findViewById(R.id.tv_nickname);
        mUser_phone = (TextView) findViewById(R.id.tv_phone_num);
        mUser_address = (TextView) findViewById(R.id.tv_address);
        mGoods_pic = (ImageView) findViewById(R.id.iv_picture);
        mGoods_count = (TextView) findViewById(R.id.tv_good_num);
        mLedou_num = (TextView) findViewById(R.id.tv_ledou);
        mGoods_name = (TextView) findViewById(R.id.good_name);
        mCommit = (TextView) findViewById(R.id.tv_commit);
        //接收参数
        mData = (HashMap) getIntent().getSerializableExtra("data");
        mUser_name_save = getIntent().getStringExtra("user_name");
        mUser_address_save = getIntent().getStringExtra("user_address");
        mUser_phone_save = getIntent().getStringExtra("user_phone");

        mExchangedID = (String) mData.get("giftID");
        //获取我的泡币
        mApp_my_userD = SPUtils.getString(mContext, "app_my_userD");
        //将地址信息保存到本地
        SPUtils.putString(mContext,"mall_user_address",mUser_address_save);
        SPUtils.putString(mContext,"mall_user_name",mUser_name_save);
        SPUtils.putString(mContext,"mall_user_phone",mUser_phone_save);

        mMap = new HashMap<>();
        //初始化数据
        initData();
        //监听
        changeListener();
    }

    @Override
    public void initPresenter() {

    }

    private void initData() {
        mUser_name.setText(mUser_name_save);
        // Concatenating with "" turns a missing extra into the text "null" rather than passing
        // null to setText.
        mUser_address.setText("" + mUser_address_save);
        mUser_phone.setText("" + mUser_phone_save);
        String mName = (String) mData.get("giftName");
        Object mPic = mData.get("giftMImage");
        mGoods_name.setText("" + mName);
        mGoods_count.setText("数量：1");
        Glide.with(mContext).load(mPic).into(mGoods_pic);
        // giftChgD must be stored as a String, or this cast throws ClassCastException.
        mLedou_num.setText("" + (String) mData.get("giftChgD"));
    }
    private void changeListener() {
        mCommit.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mAddress.setOnClickListener(this);
    }

    /**
     * Built with the looper of the thread that creates the activity, so messages posted from the
     * network callback run their toasts and startActivity on that thread. Codes: 0 shows a toast,
     * 1 shows a toast and opens the exchange record, 2 opens the password dialog, 3 asks for
     * complete data. Returning false lets the Handler's own handleMessage run afterwards, and that
     * does nothing here.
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
                case 2:
                    lzPwd();
                    break;
                case 3:
                    ToastUtils.show(mContext, "请填写完整资料");
                    break;
            }
            return false;
        }
    });

    private void mallDetails() {
        Intent intent = new Intent(mContext, MallDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("data", mData);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit://兑换按钮的点击事件
                // Expects all three recipient extras to be non-null. Only when each one is
                // non-empty does it post message 2 for the password dialog; otherwise it posts 3.
                // Both paths go through mHandler, so the dialog opens on a later pass of the
                // looper and not inside this click.
                if (!mUser_name_save.isEmpty() && !mUser_address_save.isEmpty() && !mUser_phone_save.isEmpty()) {
                    //如果资料完整，用户填写lz密码
                    Message mMessage = Message.obtain();
                    mMessage.what = 2;
                    mHandler.sendMessage(mMessage);
                } else {
                    Message mMessage = Message.obtain();
                    mMessage.what = 3;
                    mHandler.sendMessage(mMessage);
                }
                break;
            case R.id.ln_back:
                finish();
                break;
            case R.id.rl_address:
                Intent intent = new Intent(this, MallAddressActivity.class);
                intent.putExtra("data", mData);
                startActivity(intent);
                break;
        }
    }

    /**
     * Sends one request and turns the reply into handler messages. Status 0 with error 1 shows the
     * storage toast. Status 200 with an app_state in the result posts message 1 when app_state is
     * 100 and the type is 97, and message 0 with app_description for any other app_state. Any
     * other status, a null data map or a result without app_state posts nothing, and the listener
     * always returns 0.
     */
    private void getData(int MsgType, HashMap<String, Object> data) {
        try {
            NetworkManager.getInstance().sendReqForLz(MsgType, data, mContext, new NetDataListener() {

                @Override
                public void StartAction() {

                }

                @Override
                public int FinishAction(int nStatusCode, int nErrorCode, HashMap<String, Object> data, HashMap<String, Object> reqHeadInfo) {
                    if (nStatusCode == 0) {// 失败
                        if (nErrorCode == 1) {
                            LogUtils.ShowToast(mContext, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                        }

                    } else {
                        if (data == null) {
                            return 0;
                        }
                        if (nStatusCode == 200) {
                            HashMap map = (HashMap) data.get("result");
                            if (map.containsKey("app_state")) {
                                // app_state must arrive as an Integer; the (int) cast unboxes it
                                // and throws for any other type.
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
     * width and height are the display size in pixels and are used to size the dialog window to
     * 80% by 40% of it. For example, 1080x1920 gives 864x768.
     */
    private void lzPwd() {
        // 屏幕宽度（像素）
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        // 屏幕高度（像素）
        int height = display.getHeight();
        View rootView = getLayoutInflater().inflate(R.layout.input_commit, null);
        mInput = (EditText) rootView.findViewById(R.id.et_input);
        // Keeps mInPutContent equal to the field's text after every edit. The confirm handler
        // checks the live text but sends this copy.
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
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own layout has no text editor. Clearing
        // it after show() lets the soft keyboard open for et_input.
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
                // Only non-emptiness is checked, so a single character is enough to send the
                // request.
                if (inputPwd.length()>0) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(rootView.getWindowToken(),0);//强制隐藏键盘
                    alert.dismiss();
                    mMap.put("app_exchange_phone",mUser_phone_save);
                    mMap.put("app_exchange_address",mUser_address_save);
                    mMap.put("app_exchange_name",mUser_name_save);
                    mMap.put("app_exchange_giftID",mExchangedID);
                    mMap.put("app_exchange_safety",mInPutContent);
                    // Request type 97 carries the recipient, the gift ID and the password, and its
                    // outcome comes back as handler message 0 or 1.
                    getData(97,mMap);//兑换
                } else {
                    ToastUtils.show(mContext,"请正确输入");
                }
            }
        });
        alert.getWindow().setLayout((int) (0.80 * width), (int) (0.40 * height));
        // Set after show(), because showing an AlertDialog installs its own layout, which would
        // replace a content view set earlier.
        alert.getWindow().setContentView(rootView);
    }

}
