/*
 * Shows cash amount choices from CashItem rows. The row whose layout position equals tempPosition
 * gets the pressed background and the highlight text colour, and every other row gets the cash_non
 * background and the second text colour.
 */
package com.prinovik.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovik.R;
import com.prinovik.entity.CashItem;

import java.util.List;

public class ExtractListAdapter extends BaseQuickAdapter<CashItem, BaseViewHolder> {

    public ExtractListAdapter(@Nullable List<CashItem> data){
         super(R.layout.cash_item,data);

    }
    private int selectPosition = -1;
    /**
     * Read by convert to pick the highlighted row. At -1 it matches no row, so nothing is
     * highlighted until selected runs.
     */
    private int tempPosition = -1;
    /**
     * refresh data, change some background and textcolor
     * @param position selected item's position
     * @param refresh  do or not change background and textcolor
     */
    public void setSelectPosition(int position, boolean refresh){
        selectPosition = position;
        if(refresh){
            notifyDataSetChanged();
        }
    }
    /**
     * Only records the position, and rows change their look on their next bind. A caller wanting
     * the change at once must also trigger a refresh, for example setSelectPosition with refresh
     * true.
     */
    public void selected(int position){
        tempPosition=position;
    }

    @Override
    protected void convert(BaseViewHolder helper, CashItem item) {

        if (tempPosition==helper.getLayoutPosition()){
            helper.setBackgroundRes(R.id.ll, R.drawable.cash_press);
            helper.setTextColor(R.id.money1, Color.parseColor("#f85558"));
            helper.setTextColor(R.id.money2,Color.parseColor("#f85558"));
            helper.setTextColor(R.id.tv_yuan,Color.parseColor("#f85558"));
        }else{
            // This branch sets the background twice; the later cash_non call is the one that
            // stays.
            helper.setBackgroundRes(R.id.ll, R.drawable.cash_press);
            helper.setTextColor(R.id.money1,Color.parseColor("#535572"));
            helper.setTextColor(R.id.money2,Color.parseColor("#535572"));
            helper.setTextColor(R.id.tv_yuan,Color.parseColor("#535572"));
            helper.setBackgroundRes(R.id.ll, R.drawable.cash_non);
        }




        helper.setText(R.id.money1,item.getMoney1());

        helper.setText(R.id.money2,item.getMoney2());





    }
}
