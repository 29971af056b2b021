/*
 * Shows cash withdrawal options from FastCashBean rows, each with a price label, a new-user badge
 * and a selected look for the row at selectPosition. The price view's original text colours are
 * saved in a view tag on the first bind. Unselected rows can then be restored after a recycled
 * view was coloured for selection.
 */
package com.prinovik.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.content.res.ColorStateList;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovik.R;
import com.prinovik.entity.FastCashBean;

import java.util.List;

public class ExtractNormalListAdapter extends BaseQuickAdapter<FastCashBean, BaseViewHolder> {

    public ExtractNormalListAdapter(@Nullable List<FastCashBean> data) {
        super(R.layout.extract_normal_list_item, data);
    }

    private int selectPosition = -1;

    /**
     * With refresh false the position is only stored, and rows pick it up on their next bind.
     */
    public void setSelectPosition(int position, boolean refresh) {
        selectPosition = position;
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, FastCashBean item) {
        helper.setText(R.id.tv_precie, item.getOriginal() + "元");
        // setGone with true shows the badge. It appears only on the first row, and only when that
        // row's state is 1 and its task type equals "new", ignoring case.
        if (helper.getAdapterPosition() == 0 && item.getState() == 1 && item.getTaskType().equalsIgnoreCase("new")) {
            helper.setGone(R.id.tv_new_user, true);
        } else {
            helper.setGone(R.id.tv_new_user, false);
        }
        TextView tvPrice = helper.getView(R.id.tv_precie);
        // The tag is filled once per view, before any colour is set below, so it holds the
        // layout's own text colours.
        if (tvPrice.getTag(R.id.tv_precie) == null) {
            tvPrice.setTag(R.id.tv_precie, tvPrice.getTextColors());
        }
        if (selectPosition == helper.getLayoutPosition()) {
            helper.setBackgroundRes(R.id.rl_item_bg, R.drawable.cash_normal_select_item_bg);
            // A selected row gets the highlight colour only when its state is 1; any other state
            // gets the second fixed colour.
            if (item.getState() == 1) {
                helper.setTextColor(R.id.tv_precie, Color.parseColor("#f85558"));
            } else {
                helper.setTextColor(R.id.tv_precie, Color.parseColor("#ff535572"));
            }
        } else {
            helper.setBackgroundRes(R.id.rl_item_bg, R.drawable.cash_normal_item_bg);
            tvPrice.setTextColor((ColorStateList) tvPrice.getTag(R.id.tv_precie));
        }

    }
}
