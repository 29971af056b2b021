/*
 * Lists share materials passed in by the caller. initView reads the intent's serializable extra
 * "data" as an ArrayList, gives it to a SpreadMetarilAdapter on the ListView, and then sets the
 * title and the back listener. Nothing is fetched here, so the list shows whatever the starting
 * intent carried.
 */
package com.prinovik.activity;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prinovik.R;
import com.prinovik.adapter.SpreadMetarilAdapter;
import com.prinovik.base.MyApplication;
import com.prinovik.base.NewBaseActivity;

import java.util.ArrayList;

/**
 * 收徒素材列表
 */
public class SpreadSourceMeterilActivity extends NewBaseActivity implements View.OnClickListener {

    /**
     * The adapter gets the application context from MyApplication, not this activity.
     */
    private Context mContext = MyApplication.getContext();
    private LinearLayout mBack;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_spread_source_metaril;
    }

    @Override
    protected void initView() {
             mBack = (LinearLayout) findViewById(R.id.ln_back);
             mListview = (ListView) findViewById(R.id.list_view);
             // getSerializableExtra returns null when the caller set no data extra, and that null
             // is then passed to the adapter.
             mData = (ArrayList) getIntent().getSerializableExtra("data");
             SpreadMetarilAdapter mAdapter = new SpreadMetarilAdapter(mData,mContext);
             mListview.setAdapter(mAdapter);

             TextView tv_title = (TextView) findViewById(R.id.tv_title);
             tv_title.setText("收徒素材");
             initListener();
    }

    @Override
    public void initPresenter() {

    }

    private void initListener() {
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ln_back:
                finish();
                break;
        }
    }

    private ListView mListview;
    private ArrayList mData;
}
