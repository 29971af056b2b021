/*
 * A help screen showing two support contacts taken from the "kefu" list extra. initView finds the
 * views first, then initData fills the QQ labels and stores each entry's URL. Tapping either
 * service row opens that URL with ACTION_VIEW, and the back row finishes.
 */
package com.prinovik.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinovik.R;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class KLZHelperActivity extends NewBaseActivity implements View.OnClickListener {

    private LinearLayout mLl_klz_service;
    private LinearLayout mLl_ppz_service;
    private LinearLayout mBack;
    private TextView mTv_ppz_qq;
    private TextView mTv_klz_qq;
    private String mKlz_url;
    private String mPpz_url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_klz_helper_layout;
    }

    @Override
    protected void initView() {
        mLl_klz_service = (LinearLayout) findViewById(R.id.ll_klz_service);
        mLl_ppz_service = (LinearLayout) findViewById(R.id.ll_ppz_service);
        mBack = (LinearLayout) findViewById(R.id.ln_back);
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("快乐赚帐号帮助");
        mTv_ppz_qq = (TextView) findViewById(R.id.tv_ppz_qq);
        mTv_klz_qq = (TextView) findViewById(R.id.tv_klz_qq);
        initData();
        initListener();
    }

    private void initData() {
        Intent intent = getIntent();
        // The list must hold at least two maps, each with "qq" and "url": index 0 feeds the ppz
        // row and index 1 the klz row. A missing key shows as "QQ:null".
        ArrayList arrayListExtra = intent.getParcelableArrayListExtra("kefu");
        HashMap<String, String> mPpz_map = (HashMap<String, String>) arrayListExtra.get(0);
        String mPpz_qq = mPpz_map.get("qq");
        mPpz_url = mPpz_map.get("url");
        HashMap<String, String> mKlz_map = (HashMap<String, String>) arrayListExtra.get(1);
        String mKlz_qq = mKlz_map.get("qq");
        mKlz_url = mKlz_map.get("url");
        // Logs both maps under the "kefu" tag, separated by "///".
        LogUtil.dTag("kefu", mPpz_map + "///" + mKlz_map);
        mTv_ppz_qq.setText("QQ:" + mPpz_qq);
        mTv_klz_qq.setText("QQ:" + mKlz_qq);
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        // The QQ labels get this listener too, but onClick only acts on the back row and the two
        // service rows.
        mTv_ppz_qq.setOnClickListener(this);
        mTv_klz_qq.setOnClickListener(this);
        mLl_klz_service.setOnClickListener(this);
        mLl_ppz_service.setOnClickListener(this);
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
            case R.id.ll_klz_service://快乐赚客服
                // ACTION_VIEW with a parsed URI lets the system pick an app that can open that
                // URL.
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(mKlz_url));
                startActivity(intent1);
                break;
            case R.id.ll_ppz_service://泡泡赚客服
                Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(mPpz_url));
                startActivity(intent2);
                break;
        }
    }
}
