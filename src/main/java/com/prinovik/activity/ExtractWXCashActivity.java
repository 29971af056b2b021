/*
 * Shows the code passed in as "app_code" and the name of a WeChat public account, copies that name
 * to the clipboard on a button tap, then opens WeChat. Views are looked up in initView, listeners
 * attached in initEvent and the extras "app_code", "app_wechat" and "app_wechat_appid" read in
 * initData, in that order since the later steps use the views. A tap on bind_wx copies the name,
 * shows a toast and sends message 0 to handler one second later, which launches WeChat's launcher
 * screen and closes this one, or shows a not-installed toast.
 */
package com.prinovik.activity;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ExtractWXCashActivity extends AppCompatActivity implements View.OnClickListener {

    //两个按钮
    private Button mDo;
    private Button mBindWx;

    private String mWechat_public_number;//微信公众号
    private String mWechat_public_number_appid;//微信appid

    //控件
    //返回
    private LinearLayout mBack;
    //显示标题
    private TextView mTitle;
    //微信号
    private TextView mBindWxNumber;

    private Context context=this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_wxcash);
        initView();
        initEvent();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**数据初始化*/
    private void initData() {
        Intent intent=getIntent();
        String app_code = intent.getStringExtra("app_code");//微信号
        mWechat_public_number = intent.getStringExtra("app_wechat");
        mWechat_public_number_appid = intent.getStringExtra("app_wechat_appid");
        mTitle.setText("绑定微信公众号");
        // btn_do is hidden, and onClick acts only on the back and copy buttons, ignoring any other
        // id.
        mDo.setVisibility(View.GONE);
        mBindWxNumber.setText(app_code);
        mBindWx.setText("点击即可复制微信公众号："+mWechat_public_number);
    }

    /**事件初始化*/
    private void initEvent() {
        mBack.setOnClickListener(this);
        mBindWx.setOnClickListener(this);
    }



    //控件初始化
    private void initView() {
        mBack = (LinearLayout) findViewById(R.id.ln_back);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mDo = (Button) findViewById(R.id.btn_do);
        mBindWx = (Button) findViewById(R.id.bind_wx);
        mBindWxNumber = (TextView) findViewById(R.id.bind_wx_munber);
    }

    //打开微信，未安装则提示
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    IWXAPI api = WXAPIFactory.createWXAPI(context, mWechat_public_number_appid, false);
                    boolean wxInstalled = api.isWXAppInstalled();
                    if (wxInstalled) {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(cmp);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(context, "微信未安装", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ln_back:
                finish();
                break;
            case R.id.bind_wx:
                //首先获取系统剪切板服务
                ClipboardManager cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(mWechat_public_number);
                Toast.makeText(context, "账号已复制，正在打开微信", Toast.LENGTH_SHORT).show();
                // The message is delayed by 1000 ms, so the copied-account toast appears before
                // WeChat is opened.
                handler.sendEmptyMessageDelayed(0,1000);
                break;

            default:
                break;
        }
    }

}
