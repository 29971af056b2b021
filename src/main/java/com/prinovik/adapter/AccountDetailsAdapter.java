/*
 * Binds each account detail record to a row showing its description, date and signed amount,
 * colouring zero and positive amounts red and negative ones green.
 */
package com.prinovik.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovik.R;
import com.prinovik.base.MyApplication;
import com.prinovik.entity.AccountDetailBean;

import java.util.List;

/**
 * 明细
 */
public class AccountDetailsAdapter extends BaseQuickAdapter<AccountDetailBean, BaseViewHolder> {
    public AccountDetailsAdapter(@Nullable List<AccountDetailBean> data) {
        super(R.layout.account_detail_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountDetailBean item) {
        float money = 0.0f;
        // EGold is a string in hundredths: "1250" parses to 12.5 and shows as "+12.5元", "-300"
        // gives -3.0 shown in green, and "0" skips parsing and shows "+0.0元". A non-numeric string
        // makes parseFloat throw.
        if (!item.getEGold().equalsIgnoreCase("0")) {
            money =Float.parseFloat(item.getEGold())/100f;
        }
        helper.setText(R.id.tv_title, item.getEDesc());
        helper.setText(R.id.tv_time, item.getEDate());
        helper.setText(R.id.tv_money,money>=0?"+"+money+"元":money+"元");
        if (money >= 0) {
            helper.setTextColor(R.id.tv_money, MyApplication.getContext().getResources().getColor(R.color.app_red));
        } else {
            helper.setTextColor(R.id.tv_money, MyApplication.getContext().getResources().getColor(R.color.app_green));
        }
    }
}
