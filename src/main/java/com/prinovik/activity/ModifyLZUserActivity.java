/*
 * Binds an external account: the user enters an account name, a password and an image captcha,
 * confirms in a dialog, and request 0x00a0 is sent through NetworkManager. The captcha image is
 * loaded into btn_code by myHandler's message 10, which fetches it by the session id saved in
 * SPUtils with Glide caching turned off. A worker thread clears Glide's disk cache first and then
 * posts that message. The network callback in getData turns server replies into handler messages:
 * what 0 stores the returned account fields, sets the activity result and moves on to another
 * screen, while what 1 shows the server text and reloads the captcha. mDestroyed and onDestroy
 * keep queued messages from touching a finished activity.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.prinovik.R;
import com.prinovik.base.MainActivity;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.fragment.PersonalPage;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * 快乐赚账号绑定页面
 */
public class ModifyLZUserActivity extends NewBaseActivity implements View.OnClickListener{

    private EditText et_lz_num;
    private EditText et_lz_pwd;
    private EditText et_code;
    private Button btn_commit;
    /**
     * Last form values read in myClick; the dialog's continue listener reads these fields later,
     * so it sends what was validated when the dialog opened.
     */
    private String lznum;
    private String lzpwd;
    private String code;
    private ImageView btn_code;
    /**
     * Filled from the bind reply just before handler message 0 is sent, which puts it into the
     * result intent.
     */
    private String app_lz_id;
    /**
     * A new dialog is created on each valid submit; handler case 0 dismisses it if it is still
     * showing.
     */
    private AlertDialog mAlertDialog;
    private Context context = this;
    private TextView mPaopaoNumber;
    /**
     * Intent extra "type"; case 0 compares it with "db" to pick the next screen.
     */
    private String mType;
    /**
     * Set in onDestroy so handleMessage ignores messages that arrive after teardown, including
     * ones posted later by worker threads.
     */
    private boolean mDestroyed;

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("\u5feb\u4e50\u8d5a\u8d26\u53f7\u7ed1\u5b9a");
        ((LinearLayout) findViewById(R.id.ln_back)).setOnClickListener(this);
        et_code = (EditText) findViewById(R.id.et_code);
        mType = getIntent().getStringExtra("type");
        et_lz_num = (EditText)findViewById(R.id.et_lz_num);
        et_lz_pwd = (EditText)findViewById(R.id.et_lz_pwd);
        btn_code = (ImageView)findViewById(R.id.btn_getverify);
        btn_commit = (Button)findViewById(R.id.btn_commit);
        // Switches the submit button's background to btn_r once the captcha field is non-empty;
        // this watcher sets no other background.
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!et_code.getText().toString().isEmpty()){
                    btn_commit.setBackgroundResource(R.drawable.btn_r);
                }
            }
        });
        SPUtils.getString(context,"app_session_id");
        // clearDiskCache must not run on the main thread in Glide, so it runs here. Message 10 is
        // posted only after the clear, so the captcha is loaded once the clear is done.
        new Thread(new Runnable() {
            @Override
            public void run(){
                Glide.get(context).clearDiskCache();
                myHandler.sendEmptyMessage(10);
            }
        }).start();
        // Tapping the captcha image loads a new one. Glide requires clearMemory on the main thread
        // and clearDiskCache off it, so the two are split before message 10 reloads.
        btn_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                Glide.get(context).clearMemory();
                new Thread(new Runnable() {
                    @Override
                    public void run(){
                        Glide.get(context).clearDiskCache();
                        myHandler.sendEmptyMessage(10);
                    }
                }).start();
            }
        });
    };

    @Override
    protected int getLayoutId() {
        return R.layout.modify_lz_number;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.ln_back){
            finish();
        }
    }

    /**
     * The handler is built during construction on the main thread, so worker threads and the
     * network callback post here to touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (mDestroyed) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // Appending "" turns a null description into the text "null" rather than
                    // throwing.
                    String str_zhtx = msg.obj + "";
                    LogUtils.ShowToast(context, str_zhtx, Toast.LENGTH_SHORT);
                    //账户已被绑定! 告诉个人主页使用
                    Intent intent = new Intent(context, PersonalPage.class);
                    // app_lz_id was assigned in getData just before this message was sent.
                    intent.putExtra("app_lz_id",app_lz_id);
                    // The result is set before finish so the activity that started this one for a
                    // result receives app_lz_id.
                    setResult(RESULT_OK, intent);
                    // Any type other than "db" leads to NumberGameActivity.
                    if(mType.equals("db")){
                        startActivity(new Intent(ModifyLZUserActivity.this,MainActivity.class));
                    }else{
                        startActivity(new Intent(ModifyLZUserActivity.this,NumberGameActivity.class));
                    }
                    if (mAlertDialog != null && mAlertDialog.isShowing()) {
                        mAlertDialog.dismiss();
                    }
                    finish();
                    break;
                case 1:
                    String str_zhtx2 = msg.obj + "";
                    LogUtils.ShowToast(context, str_zhtx2, Toast.LENGTH_SHORT);
                    // A rejected bind reloads the captcha so the user enters a fresh one.
                    myHandler.sendEmptyMessage(10);
                    break;
                case 10:
                    // 重新加载验证码图片，不使用缓存
                    RequestOptions options= new RequestOptions().skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE);
                    // skipMemoryCache plus DiskCacheStrategy.NONE (built just above) make Glide
                    // fetch the image from the server each time instead of showing a cached
                    // captcha.
                    Glide.with(context)
                            .load(Global.getMainUrl()+"cap/index/id/"+ SPUtils.getString(context,"app_session_id"))
                            .apply(options)
                            .into(btn_code);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 根据msgid和参数发送请求,并且在收到服务器的应答后进行结果处理
     */
    private void getData(int msgid, HashMap<String, Object> msgbody) {

        try {
            // StartAction shows the wait dialog and FinishAction hides it before handling the
            // reply.
            NetworkManager.getInstance().sendReq(msgid, msgbody, this, new NetDataListener() {
                @Override
                public int FinishAction(int statusCode,int errorCode, HashMap<String, Object> response,HashMap<String, Object> params) {
                    Global.showWaitDialog(context,false);
                    // statusCode 0 is handled as a local failure and no reply is parsed; errorCode
                    // 1 selects one toast text, any other code a second one.
                    if (statusCode == 0) {
                        if(errorCode==1){
                            LogUtils.ShowToast(context,"sd\u5361\u5269\u4f59\u7a7a\u95f4\u4e0d\u8db3\uff0c\u8bf7\u53ca\u65f6\u6e05\u7406",Toast.LENGTH_LONG);
                        }else{
                            LogUtils.ShowToast(context,"\u7f51\u7edc\u4e0d\u7ed9\u529b, \u8bf7\u7a0d\u5019\u91cd\u8bd5!",Toast.LENGTH_LONG);
                        }
                        return 0;
                    }
                    if (response == null) {
                        LogUtils.ShowToast(context,"\u7f51\u7edc\u4e0d\u7ed9\u529b, \u8bf7\u7a0d\u5019\u91cd\u8bd5",Toast.LENGTH_LONG);
                        return 0;
                    }
                    // Only status 200 is parsed; its "result" map carries app_state and
                    // app_description.
                    if (statusCode == 200) {
                        HashMap<String,Object> result = (HashMap<String, Object>) response.get("result");
                        if(result.containsKey("app_state")) {
                            // app_state 100 takes the storing path, but it is acted on only for
                            // request 0x00a0.
                            if (((Integer) result.get("app_state")).intValue() == 100) {
                                if (msgid == 0x00a0) {//绑定快乐赚
                                    // The whole result map is saved, then the three account fields
                                    // are saved again under lz_ keys; "" + value stores "null" for
                                    // a missing key.
                                    SPUtils.putHashMap(context,result);
                                    app_lz_id = "" + result.get("app_lz_id");
                                    SPUtils.putString(context,"lz_account", "" + result.get("app_lz_account"));
                                    SPUtils.putString(context,"lz_password", "" + result.get("app_lz_password"));
                                    SPUtils.putString(context,"lz_id", "" + result.get("app_lz_id"));
                                    String str = "" + result.get("app_description");
                                    // Message what 0 hands the description to myHandler, which
                                    // finishes this screen.
                                    Message msg = new Message();
                                    msg.what = 0;
                                    msg.obj = str;
                                    myHandler.sendMessage(msg);
                                }
                            }else if (((Integer) result.get("app_state")).intValue() == 0xd7) {
                                String str = "" + result.get("app_description");
                                Message msg = Message.obtain();
                                msg.obj = str;
                                msg.what = 1;
                                myHandler.sendMessage(msg);
                            }else if (((Integer) result.get("app_state")).intValue() == 212) {
                                String str = "" + result.get("app_description");
                                Message msg = Message.obtain();
                                msg.obj = str;
                                msg.what = 1;
                                myHandler.sendMessage(msg);
                            }else if (((Integer) result.get("app_state")).intValue() == 0xd0) {
                                String str = "" + result.get("app_description");
                                Message msg = Message.obtain();
                                msg.obj = str;
                                msg.what = 1;
                                myHandler.sendMessage(msg);
                            }else if (((Integer) result.get("app_state")).intValue() == 0xcb) {
                                String str = "" + result.get("app_description");
                                Message msg = Message.obtain();
                                msg.obj = str;
                                msg.what = 1;
                                myHandler.sendMessage(msg);
                            }else if (((Integer) result.get("app_state")).intValue() == 0xdb) {
                                String str = "" + result.get("app_description");
                                Message msg = Message.obtain();
                                msg.obj = str;
                                msg.what = 1;
                                myHandler.sendMessage(msg);
                            }
                        }else {//当此参数没有app_state字段时
                            String str = "" + result.get("app_description");
                            Message msg = Message.obtain();
                            msg.obj = str;
                            msg.what = 1;
                            myHandler.sendMessage(msg);
                        }
                    } else {
                        // Any other non-zero status shows a network toast.
                        LogUtils.ShowToast(context,"\u7f51\u7edc\u4e0d\u7ed9\u529b, \u7a0d\u5019\u8bf7\u91cd\u8bd5",Toast.LENGTH_LONG);
                    }
                    return 0;
                }
                @Override
                public void StartAction() {
                    Global.showWaitDialog(context,true);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击事件
     * @param v view对象
     */
    public void myClick(View v) {
        // Fields are checked in the order account, password, captcha; the first empty one gets
        // focus and stops the submit.
        if (v.getId() == R.id.btn_commit) {
            // When the intent extra isLz is "yes" the account field is not read, so lznum keeps
            // its earlier value.
            if(getIntent().getStringExtra("isLz") == null || !getIntent().getStringExtra("isLz").equals("yes")){
                lznum = et_lz_num.getText().toString();
                if (lznum.equals("")) {
                    LogUtils.ShowToast(context,"\u8bf7\u8f93\u5165\u5feb\u4e50\u8d5a\u8d26\u6237",Toast.LENGTH_LONG);
                    et_lz_num.requestFocus();
                    return;
                }
            }

            lzpwd = et_lz_pwd.getText().toString();
            if (lzpwd.equals("")) {
                LogUtils.ShowToast(context,"\u8bf7\u8f93\u5165\u5feb\u4e50\u8d5a\u5bc6\u7801",Toast.LENGTH_LONG);
                et_lz_pwd.requestFocus();
                return;
            }
            code = et_code.getText().toString();
            if (code.equals("")) {
                et_code.requestFocus();
                LogUtils.ShowToast(context,"\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801",Toast.LENGTH_LONG);
                return;
            }
            // The keyboard is hidden before the dialog appears.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            // The screen size sizes the dialog to 85% width and 40% height; for example, a
            // 1080×1920 display gives 918×768.
            Display display = getWindowManager().getDefaultDisplay();
            int x = display.getWidth();
            int y = display.getHeight();
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.bind_lz_account_dialog_layout,null);
            TextView makesure = (TextView) view.findViewById(R.id.tv_makesure);
            TextView continue_pay = (TextView) view.findViewById(R.id.tv_continue);
            TextView lz_num = (TextView) view.findViewById(R.id.tv_desc);
            // The dialog shows the entered account id so the user can confirm it.
            lz_num.setText("ID:" + lznum);
             /* 创建AlertDialog  设置style */
            mAlertDialog = new AlertDialog.Builder(this, R.style.Redbag_theme).create();
            // Outside taps cannot close it; the tv_makesure view does.
            mAlertDialog.setCanceledOnTouchOutside(false);
            mAlertDialog.show();
            // The window is sized and given its content after show(), once the dialog has built
            // its own window content.
            Window dialogWindow = mAlertDialog.getWindow();
            dialogWindow.setLayout((int) (0.85 * x), (int) (0.4 * y)); // 设置窗口大小
            dialogWindow.setContentView(view);
            // The tv_continue view sends the bind request with the values captured in myClick,
            // then clears Glide's caches so the next captcha load is not served from cache.
            continue_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String,Object> lzuser = new HashMap<String, Object>();
                    lzuser.put("lz_account",lznum);
                    lzuser.put("lz_password",lzpwd);
                    lzuser.put("captcha",code);
                    getData(0x00a0,lzuser);
                    Glide.get(context).clearMemory();
                    new Thread(new Runnable() {
                        @Override
                        public void run(){
                            Glide.get(context).clearDiskCache();
                        }
                    }).start();
                }
            });
            makesure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialog.dismiss();
                    mAlertDialog.cancel();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The flag and message removal run before super.onDestroy;
        // removeCallbacksAndMessages(null) drops every pending message for this handler.
        mDestroyed = true;
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
