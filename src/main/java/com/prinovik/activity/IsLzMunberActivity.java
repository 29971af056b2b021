/*
 * When the stored "lz_id" preference parses to zero or less, the screen shows a binding dialog
 * that cannot be cancelled. In it the user either binds an existing account through
 * ModifyLZUserActivity or asks the server for a new one. A new-account request goes through
 * getData with message type -1. Its network callback saves the returned account, id and password
 * to preferences and posts a message to mHandler, so the popup, toasts, navigation and finish all
 * run in handleMessage. The popup's button saves an image of the popup to the gallery, then opens
 * NumberGameActivity or MallActivity depending on the "type" extra.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.R;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.CameraUtils;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.MyUtil;
import com.prinovik.util.SPUtils;
import com.prinovik.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

@SuppressLint("HandlerLeak")
public class IsLzMunberActivity extends NewBaseActivity {
    /**
     * Filled from the server response in getData before message 2 is posted, then read by
     * showOrderLz to fill the popup.
     */
    private String mLzShowPwd;
    private String mLzShowID;
    /**
     * The binding dialog, kept in a field so the button listeners and onActivityResult can dismiss
     * it.
     */
    private AlertDialog mAlert;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    showOrderLz();
                    break;
                case 3:
                    String description2 = (String) msg.obj;
                    ToastUtils.show(context, description2);
                    finish();
                    break;
                case 4:
                    String url = (String) msg.obj;
                    Intent intent = new Intent();
                    intent.setClass(context, WebViewNewActivity.class);
                    intent.putExtra("tag", 2);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    finish();
                    break;
            }
            super.handleMessage(msg);
        }


    };
    private Context context = this;
    /**
     * Expected to be "jc" or "db". It picks the dialog text and where the popup button leads. Any
     * other value sets no text and leaves the popup button without navigation.
     */
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_is_lz_munber;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Read once here, before onResume can call showBandLz, which uses it.
        type = intent.getStringExtra("type");
    }

    @Override
    public void initPresenter() {

    }


    private void showBandLz() {
        // The dialog is sized to 80% of the display width and 60% of its height; a 1080x1920
        // display gives 864x1152 pixels.
        Display d = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int widthd = d.getWidth();
        int heightd = d.getHeight();
        View BandUser = getLayoutInflater().inflate(
                R.layout.bind_lz_user, null);
        mAlert = new AlertDialog.Builder(context, R.style.Redbag_theme).create();
        // Back and outside touches cannot close the dialog, so it only goes away through the
        // cancel button (which also finishes the activity) or the ok button.
        mAlert.setCanceledOnTouchOutside(false);
        mAlert.setCancelable(false);
        mAlert.show();
        mAlert.getWindow().setLayout((int) (widthd * 0.8), (int) (heightd * 0.6));
        mAlert.getWindow().setContentView(
                BandUser);
        // Dims the activity window to half alpha. Only the popup's button in showOrderLz sets it
        // back to 1.
        MyUtil.backgroundAlpha(this, 0.5f);

        final RadioButton mBindOldAccount = (RadioButton) BandUser.findViewById(R.id.bind_old_account);
        final RadioButton mGetNewAccount = (RadioButton) BandUser.findViewById(R.id.get_new_account);
        TextView tvContent = (TextView) BandUser.findViewById(R.id.lz_content);

        if (type.equals("jc")) {
            tvContent.setText("绑定快乐赚帐号，就能玩竞猜。\n绑定后不可修改哦！");
        } else if (type.equals("db")) {
            tvContent.setText("绑定快乐赚帐号，就能玩兑吧。\n绑定后不可修改哦！");
        }
        TextView mBindCancle = (TextView) BandUser.findViewById(R.id.bind_cancle);
        mBindCancle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mAlert.dismiss();
                finish();
            }
        });
        TextView mBindOk = (TextView) BandUser.findViewById(R.id.bind_ok);
        mBindOk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // If neither radio button is checked, the tap does nothing and the dialog stays
                // open.
                if (mBindOldAccount.isChecked()) {
                    // Binding an existing account passes the same type on and closes the dialog;
                    // the activity itself stays on the back stack.
                    Intent intent = new Intent(IsLzMunberActivity.this, ModifyLZUserActivity.class);
                    intent.putExtra("type", type);
                    startActivity(intent);
                    mAlert.dismiss();
                } else if (mGetNewAccount.isChecked()) {
                    // The stored sign and rDate are sent under the keys "app_my_sign" and
                    // "app_ppz_rDate", with message type -1, which marks the new-account branch in
                    // getData.
                    String sign = SPUtils.getString(getApplicationContext(), "app_my_sign");
                    int rDate = SPUtils.getInt(context, "app_my_rDate");
                    mAlert.dismiss();
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("app_my_sign", sign);
                    map.put("app_ppz_rDate", rDate);
                    getData(-1, map);
                }
            }
        });
    }


    /**
     * Shows a centred, wrap-content popup with the account id and password issued by the server;
     * it is reached only through handler message 2.
     */
    private void showOrderLz() {
        View v = View.inflate(context, R.layout.get_lz_user, null);
        final PopupWindow pop = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setFocusable(false);
        pop.setOutsideTouchable(false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        MyUtil.backgroundAlpha(this, 0.5f);
        TextView showLZUser = (TextView) v.findViewById(R.id.show_lz_user);
        TextView showLZPass = (TextView) v.findViewById(R.id.show_lz_pass);
        TextView cutOffFrequency = (TextView) v.findViewById(R.id.cut_off_frequency);

        // Prefixing "" turns a null field into the text "null" instead of throwing.
        showLZUser.setText("" + mLzShowID);
        showLZPass.setText("" + mLzShowPwd);
        cutOffFrequency.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getRootView returns the root of the popup's own view hierarchy, so the saved
                // bitmap is the popup showing the id and password.
                View view = v.getRootView();
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache();
                Bitmap bitmap = view.getDrawingCache();
                CameraUtils.saveImageToGallery(context, bitmap);
                ToastUtils.show(context, "截图成功");
                MyUtil.backgroundAlpha(IsLzMunberActivity.this, 1f);
                // For a type other than "jc" or "db", the popup closes but the activity does not
                // navigate or finish.
                if (type.equals("jc")) {
                    startActivity(new Intent(context,
                            NumberGameActivity.class));
                    finish();
                } else if (type.equals("db")) {
                    startActivity(new Intent(context, MallActivity.class));
                    finish();
                }
                pop.dismiss();
            }
        });
    }

    /**
     * Sends one request through NetworkManager.sendReqForLz. The listener shows the wait dialog in
     * StartAction and hides it at the top of FinishAction, so every exit path hides it.
     * FinishAction always returns 0.
     */
    private void getData(int msgType, HashMap<String, Object> params) {
        try {
            NetworkManager.getInstance().sendReqForLz(msgType, params, this, new NetDataListener() {
                @Override
                public void StartAction() {
                    Global.showWaitDialog(context, true);
                }

                @Override
                public int FinishAction(int statusCode,
                                        int errorCode,
                                        HashMap<String, Object> response,
                                        HashMap<String, Object> data) {
                    Global.showWaitDialog(context, false);
                    // Status 0 means no HTTP response arrived; errorCode 1 selects the
                    // storage-space message, and any other code selects the network message.
                    if (statusCode == 0) {
                        if (errorCode == 1) {
                            ToastUtils.show(getApplicationContext(), "sd卡剩余空间不足，请及时清理", Toast.LENGTH_SHORT);
                        } else {
                            ToastUtils.show(getApplicationContext(), "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
                        }
                        return 0;
                    }

                    if (response == null) {
                        ToastUtils.show(getApplicationContext(), "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
                        return 0;
                    }

                    if (statusCode == 200) {
                        // A 200 response must carry a "result" map. Its "app_state" is cast with
                        // (int), so it has to be an Integer.
                        HashMap<String, Object> result = (HashMap<String, Object>) response.get("result");
                        int stateCode = (int) result.get("app_state");
                        // State 100 is success. 109 shows the description in a long toast and
                        // keeps the screen open. Any other state goes through message 3, which
                        // toasts the description and finishes.
                        if (stateCode == 100) {
                            if (msgType == -1) {
                                String mDescriptionShow = "" + result.get("app_description");
                                mLzShowID = "" + result.get("app_lz_id");
                                // The popup shows the value under "lzShowPwd", while the value
                                // saved under "lz_password" comes from "lzPwd".
                                mLzShowPwd = "" + result.get("lzShowPwd");
                                SPUtils.putString(context, "lz_account", "" + result.get("app_lz_account"));
                                SPUtils.putString(context, "lz_id", "" + result.get("app_lz_id"));
                                SPUtils.putString(context, "lz_password", "" + result.get("lzPwd"));
                                Message message = Message.obtain();
                                message.obj = mDescriptionShow;
                                message.what = 2;
                                mHandler.sendMessage(message);
                            }
                            // Type 61 turns a success into a web page load of "app_duiba_url" via
                            // message 4; this class itself only calls getData with -1.
                            if (msgType == 61) {
                                String url = "" + result.get("app_duiba_url");
                                Message message = new Message();
                                message.what = 4;
                                message.obj = url;
                                mHandler.sendMessage(message);
                            }
                        } else if (stateCode == 109) {
                            LogUtils.ShowToast(context, "" + result.get("app_description"), Toast.LENGTH_LONG);
                        } else {
                            String mDescription2 = "" + result.get("app_description");
                            Message message = Message.obtain();
                            message.obj = mDescription2;
                            message.what = 3;
                            mHandler.sendMessage(message);
                        }
                    } else {
                        LogUtils.ShowToast(context, "网络不给力, 稍候请重试", Toast.LENGTH_LONG);
                    }
                    return 0;
                }
            });
        } catch (UnsupportedEncodingException e) {
            // If sendReqForLz throws this, the trace is printed, the user sees nothing, and any
            // dialog already shown stays as it is.
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 1 and RESULT_OK closes the binding dialog if one was created.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (mAlert != null) {
                mAlert.dismiss();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen while still unbound builds a fresh
        // dialog. For example, "0" or "-1" shows it, and "123" skips it.
        if (Integer.parseInt(SPUtils.getString(context, "lz_id")) <= 0) {
            showBandLz();
        }
    }


}
