/*
 * Edits the delivery details for a mall exchange. initView reads the gift map from the intent,
 * fills the name, phone and address fields from earlier saved values, and registers this class as
 * the watcher of all three fields. Every text change copies all three fields into the string
 * fields. Tapping the change button saves those strings to preferences and opens
 * MallAddressAndDataActivity with the gift map and the current field texts.
 */
package com.prinovik.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinovik.R;
import com.prinovik.base.MyApplication;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.util.SPUtils;

import java.util.HashMap;

/**
 * 编辑地址页面
 */

public class MallAddressActivity extends NewBaseActivity implements TextWatcher, View.OnClickListener {

    private EditText mEt_lzpassword;
    private EditText mEt_phone;
    private EditText mEt_name;
    private EditText mEt_address;
    private String mAddress;
    private String mPhone;
    private String mName;
    private HashMap mData;
    private String mApp_my_userD;
    private String mSave_user_address;
    private String mSave_user_name;
    private String mSave_user_phone;
    private HashMap mApp_gif_info;
    /**
     * This is the application context, which is why the intent started in mallDetails needs the
     * new-task flag.
     */
    private Context mContext = MyApplication.getContext();

    private LinearLayout mBack;
    private TextView mExchange;

    private String mLzpwd;

    @Override
    protected void initView() {

        mBack = (LinearLayout) findViewById(R.id.ln_back);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("填写地址");

        mEt_phone = (EditText) this.findViewById(R.id.et_phone);
        mEt_name = (EditText) findViewById(R.id.et_name);
        mEt_address = (EditText) findViewById(R.id.et_address);
        mExchange = (TextView) findViewById(R.id.tv_change);

        // Gift map from the previous screen, forwarded unchanged in mallDetails.
        mData = (HashMap) getIntent().getSerializableExtra("data");

        mApp_my_userD = SPUtils.getString(mContext, "app_my_userD");

        mSave_user_address = SPUtils.getString(mContext,"mall_user_address");
        // Saved values of length 0 or 1 are not restored. For example, a one-character name leaves
        // the name field as the layout set it.
        if(mSave_user_address.length() > 1){
            mAddress = mSave_user_address;
            mEt_address.setText(mSave_user_address);
        }

        mSave_user_name = SPUtils.getString(mContext,"mall_user_name");
        if(mSave_user_name.length() > 1){
            mName = mSave_user_name;
            mEt_name.setText(mSave_user_name);
        }

        mSave_user_phone = SPUtils.getString(mContext,"mall_user_phone");
        if(mSave_user_phone.length() > 1){
            mPhone = mSave_user_phone;
            mEt_phone.setText(mSave_user_phone);
        }


        changeListener();
    }

    private void changeListener() {
        mBack.setOnClickListener(this);
        mExchange.setOnClickListener(this);
        mEt_phone.addTextChangedListener(this);
        mEt_name.addTextChangedListener(this);
        mEt_address.addTextChangedListener(this);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }


    @Override
    public void afterTextChanged(Editable s) {
        mAddress = mEt_address.getText().toString();
        mName = mEt_name.getText().toString();
        mPhone = mEt_phone.getText().toString();
    }


    private void mallDetails() {

        // The saved values come from the string fields, while the extras below read each field's
        // current text directly.
        SPUtils.putString(mContext, "mall_user_address", mAddress);
        SPUtils.putString(mContext, "mall_user_name", mName);
        SPUtils.putString(mContext, "mall_user_phone", mPhone);
        SPUtils.putString(mContext, "lz_password", mLzpwd);

        Intent intent = new Intent(mContext, MallAddressAndDataActivity.class);
        // Starting an activity from a non-activity context such as the application context
        // requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("data", mData);
        intent.putExtra("user_name",mEt_name.getText().toString());
        intent.putExtra("user_address",mEt_address.getText().toString());
        intent.putExtra("user_phone",mEt_phone.getText().toString());
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mall_exchange_address;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onClick(View v) {
        // The back area closes this screen, and the change button saves the details and moves on
        // to the next screen.
        switch (v.getId()){
            case R.id.ln_back:
                finish();
                break;
            case R.id.tv_change:
                mallDetails();
                break;
        }
    }
}
