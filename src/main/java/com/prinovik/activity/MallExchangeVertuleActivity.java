/*
 * Shows the details of an exchanged virtual-card order and fetches its card number and password.
 * initView fills three description lines from the serializable extra "data" and sends request type
 * 306 with the intent's "id". The network listener stores a successful result in mNo and mPwd,
 * then posts message 0. The handler turns message 0 into setData and message 1 into a toast of the
 * server's description. The two copy buttons put the stored number or password on the system
 * clipboard.
 */
package com.prinovik.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.R;
import com.prinovik.base.MyApplication;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.LogUtils;
import com.prinovik.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class MallExchangeVertuleActivity extends NewBaseActivity implements View.OnClickListener {

    /**
     * The application context, not this activity, serves toasts and the network call, so it stays
     * valid after the activity finishes.
     */
    private Context mContext = MyApplication.getContext();
    private LinearLayout mBack;
    private TextView mDesc1, mDesc2, mDesc3, mDesc4, mDesc5, mDesc6;
    /**
     * Holds the intent's "data" map; only the keys giftName, giftPay and giftDate are read.
     */
    private HashMap mData;
    private TextView mDesc7;
    private TextView mCardNum1, mCardNum2, mCopy1, mCopy2;
    /**
     * mNo and mPwd are written inside the network listener before message 0 is posted, then read
     * by setData and by the copy clicks.
     */
    private String mNo;
    private String mPwd;
    /**
     * Created during construction on the main thread, so it runs on the main looper; the network
     * listener hands UI work across through it. Returning false lets Handler.handleMessage run
     * after the callback, which is a no-op by default.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    setData();
                    break;
                case 1:
                    ToastUtils.show(mContext,msg.obj+"");
                    break;
            }
            return false;
        }
    });
    private void initListener() {
        mBack.setOnClickListener(this);
        mCopy1.setOnClickListener(this);
        mCopy2.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("订单详情");
        mBack = (LinearLayout) findViewById(R.id.ln_back);
        mDesc1 = (TextView) findViewById(R.id.tv_desc1);
        mDesc2 = (TextView) findViewById(R.id.tv_desc2);
        mDesc3 = (TextView) findViewById(R.id.tv_desc3);

        mCardNum1 = (TextView) findViewById(R.id.tv_crad_num1);
        mCardNum2 = (TextView) findViewById(R.id.tv_crad_num2);
        mCopy1 = (TextView) findViewById(R.id.tv_copy1);
        mCopy2 = (TextView) findViewById(R.id.tv_copy2);


        // The extra must be present, because mData is dereferenced below without a null check.
        mData = (HashMap) getIntent().getSerializableExtra("data");
        // A missing "id" extra defaults to 0 and is still sent.
        int id = getIntent().getIntExtra("id", 0);
        HashMap param = new HashMap();
        param.put("app_operate_exchangedID", id);
        param.put("app_operate_action","card");
        // The request is only sent here; the card fields are filled later, when the listener posts
        // message 0.
        getData(306, param);


        // String concatenation turns an absent key's null value into the text "null" rather than
        // throwing.
        mDesc1.setText("兑换物品：" + mData.get("giftName") + "");
        mDesc2.setText("支付金额：" + mData.get("giftPay") + "");
        mDesc3.setText("下单时间：" + mData.get("giftDate") + "");

        initListener();

    }

    /**
     * Called only from the handler's case 0, so it runs on the main thread after mNo and mPwd have
     * been stored.
     */
    private void setData() {
        mCardNum1.setText("卡号：" + mNo);
        mCardNum2.setText("卡密：" + mPwd);
    }

    private void getData(final int msType, HashMap<String, Object> param) {

        try {
            NetworkManager.getInstance().sendReqForLz(msType, param, mContext, new NetDataListener() {
                @Override
                public void StartAction() {
                }

                @Override
                public int FinishAction(int statusCode, int errorcode, HashMap<String, Object> data, HashMap<String, Object> m_data) {
                    // statusCode 0 is a network failure. Only errorcode 1 gets a toast; other
                    // codes fail silently.
                    if (statusCode == 0) {
                        /* 网络异常 */
                        switch (errorcode) {
                            case 1:
                                LogUtils.ShowToast(mContext, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                                break;
                        }
                        return 0;
                    }
                    if (data == null)
                        return 0;
                    // Only statusCode 200 is read. app_state 100 means success; any other state
                    // sends app_description to the toast branch. A result without app_state does
                    // nothing.
                    if (statusCode == 200) {
                        // A 200 response must carry a "result" map, because res is dereferenced
                        // without a check.
                        HashMap res = (HashMap) data.get("result");
                        if (res.containsKey("app_state")) {
                            // The cast unboxes app_state, so the value must be an Integer; a Long
                            // or String would throw ClassCastException.
                            if ((int) res.get("app_state") == 100) {
                                if (msType == 306) {// 兑换卡密和卡号
                                    // The success payload must contain app_gift_data with String
                                    // values under "no" and "pwd".
                                    HashMap map = (HashMap) res.get("app_gift_data");
                                    mNo = (String) map.get("no");
                                    mPwd = (String) map.get("pwd");
                                    // Message.obtain reuses a pooled message instead of allocating
                                    // a new one.
                                    Message message = Message.obtain();
                                    message.what = 0;
                                    mHandler.sendMessage(message);
                                }
                            } else {   // 兑换失败
                                String des = (String) res.get("app_description");
                                Message message = Message.obtain();
                                message.obj = des;
                                message.what = 1;
                                mHandler.sendMessage(message);
                            }
                        }
                    }
                    return 0;
                }
            });
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, no request is sent and the card lines keep their layout text.
            e.printStackTrace();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ex_resul_vertule;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ln_back:
                finish();
                break;
            case R.id.tv_copy1:
                // Uses the text-only setText of android.content.ClipboardManager to replace the
                // clipboard contents.
                ClipboardManager cmb1 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb1.setText(mNo + "");
                ToastUtils.show(mContext, "复制成功");
                break;
            case R.id.tv_copy2:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(mPwd + "");
                ToastUtils.show(mContext, "复制成功");
                break;
        }
    }
}
