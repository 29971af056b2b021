/*
 * Binds exchange orders to rows; the order state decides which action control is shown, what
 * status text appears and which child view the base adapter reports clicks for. Title and date
 * text are set on every row. A caller can store an OrderClickInterface through the public setter.
 */
package com.prinovik.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovik.R;
import com.prinovik.entity.ExchangeBean;

import java.util.List;

public class VipExchangeAdapter extends BaseQuickAdapter<ExchangeBean.AppReturnDataBean, BaseViewHolder> {
    public VipExchangeAdapter(@Nullable List<ExchangeBean.AppReturnDataBean> data) {
        super(R.layout.exchange_item_layout,data);
    }
    public interface OrderClickInterface{
        void orderClick(int layoutPosition,int orderType);
    }
    /**
     * Callback that takes a row position and an order type; it is null until a caller sets it.
     */
    public OrderClickInterface mOrderClickInterface;
    public void setOrderClickInterface(OrderClickInterface orderClickInterface){
        mOrderClickInterface = orderClickInterface;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeBean.AppReturnDataBean item) {
        // States 0 and 2 hide both controls, 1 shows only the clickable iv_do icon, and 3 shows a
        // clickable red cancel text; state 0 shows a fixed cancelled label, while the others show
        // the bean's own description. Any other state changes no control, so a recycled row keeps
        // its previous settings.
        switch (item.getOrderState()) {
            case 0:
                // In this helper, setGone with true makes the view visible and with false makes it
                // GONE.
                helper.setGone(R.id.tv_do,false);
                helper.setGone(R.id.iv_do,false);
                helper.setText(R.id.tv_status,"已取消");
                break;
            case 1:
                helper.setGone(R.id.tv_do,false);
                helper.setGone(R.id.iv_do,true);
                helper.addOnClickListener(R.id.iv_do);
                helper.setText(R.id.tv_status,item.getOrderStateDesc());
                break;
            case 2:
                helper.setBackgroundRes(R.id.tv_do,R.drawable.transparent);
                helper.setGone(R.id.tv_do,false);
                helper.setGone(R.id.iv_do,false);
                helper.setText(R.id.tv_status,item.getOrderStateDesc());
                break;
            case 3:
                helper.setText(R.id.tv_do,"取消");
                helper.addOnClickListener(R.id.tv_do);
                helper.setTextColor(R.id.tv_do, Color.parseColor("#F95854"));
                helper.setBackgroundRes(R.id.tv_do,R.drawable.transparent);
                helper.setGone(R.id.tv_do,true);
                helper.setGone(R.id.iv_do,false);
                helper.setText(R.id.tv_status,item.getOrderStateDesc());
                break;
        }
        helper.setText(R.id.tv_title,item.getGiftName());
        helper.setText(R.id.tv_date,item.getDateDesc());

    }
}
