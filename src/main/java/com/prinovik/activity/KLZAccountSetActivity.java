/*
 * A settings screen for the bound account with four rows: back, help, login password and trading
 * password. The help row forwards the "kefu" list from the launching intent to KLZHelperActivity
 * unchanged. The two password rows each parse the stored "lz_id" on tap and open their screen only
 * when it is positive; otherwise they show a toast that no account is bound.
 */
package com.prinovik.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinovik.R;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.util.SPUtils;
import com.prinovik.util.ToastUtils;

import java.util.ArrayList;

public class KLZAccountSetActivity extends NewBaseActivity implements View.OnClickListener {

    private LinearLayout mBack;
    private RelativeLayout mHelp;
    private RelativeLayout mLogin_pwd;
    private RelativeLayout mTrading_pwd;
    /**
     * Raw list from the "kefu" extra, kept only to hand on to the help screen; it is null if the
     * extra is absent.
     */
    private ArrayList mArrayListExtra;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_klz;
    }

    @Override
    protected void initView() {
        // Reads the extra before the views are looked up; neither step depends on the other.
        initData();
        mBack = (LinearLayout) findViewById(R.id.ln_back);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("快乐赚账户设置");
        mHelp = (RelativeLayout) findViewById(R.id.rl_klz_account_help);
        mLogin_pwd = (RelativeLayout) findViewById(R.id.rl_klz_login_pwd);
        mTrading_pwd = (RelativeLayout) findViewById(R.id.rl_klz_trading_pwd);
        initListener();

    }

    private void initData() {
        Intent intent = getIntent();
        mArrayListExtra = intent.getParcelableArrayListExtra("kefu");
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mHelp.setOnClickListener(this);
        mLogin_pwd.setOnClickListener(this);
        mTrading_pwd.setOnClickListener(this);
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
            case R.id.rl_klz_account_help:
                /**
                 * 快乐赚客服帮助
                 */
                Intent intent = new Intent(this, KLZHelperActivity.class);
                intent.putParcelableArrayListExtra("kefu", mArrayListExtra);
                startActivity(intent);
                break;
            case R.id.rl_klz_login_pwd:
                /**
                 * 修改快乐赚登录密码
                 * */
                if (Integer.parseInt(SPUtils.getString(mContext, "lz_id")) > 0) {
                    Intent intent1 = new Intent(this, ModificationLZPasswordActivity.class);
                    startActivity(intent1);
                } else {
                    ToastUtils.show(mContext, "您还没有绑定快乐赚账号哦！");
                }
                break;
            case R.id.rl_klz_trading_pwd:
                /**
                 * 更换快乐赚交易密码
                 * */
                if (Integer.parseInt(SPUtils.getString(mContext, "lz_id")) > 0) {
                    Intent intent2 = new Intent(this, KLZTradingActivity.class);
                    startActivity(intent2);
                } else {
                    ToastUtils.show(mContext, "您还没有绑定快乐赚账号哦！");
                }
                break;
        }
    }
}
