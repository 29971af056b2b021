/*
 * Renders a list of betting records, each showing the period, time, draw result, and the amount
 * won against the amount staked. Rows are recycled through a ViewHolder kept as the view tag. When
 * a row is first inflated, the holder records the result field's original text size and colors, so
 * rows that showed the pending state can be restored. setIsLucky must be called with "islucky" or
 * "isfast" before drawing. The two modes differ only in the background drawable behind the result;
 * any other mode leaves recycled rows showing their previous content.
 */
package com.prinovik.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinovik.R;
import com.prinovik.entity.MyBettingItem;

import java.util.List;

public class MyBettingAdapter extends BaseAdapter {
    private List<MyBettingItem> data;
    private Context context;
    /**
     * Compared with case-sensitive equals in getView, and must be non-null before the list draws.
     */
    String isLucky;

    public MyBettingAdapter(List<MyBettingItem> data, Context context) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows instead of failing.
        if (data != null) return data.size();
        else return 0;

    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setIsLucky(String isLucky) {
        this.isLucky = isLucky;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        View view = convertView;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.my_betting_item, null);

            holder = new ViewHolder();
            holder.ln_father = (LinearLayout) view.findViewById(R.id.ln_parents);
            holder.tv_qi = (TextView) view.findViewById(R.id.tv_Qi);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_luckNo = (TextView) view.findViewById(R.id.tv_number);
            holder.tv_wind = (TextView) view.findViewById(R.id.tv_winD);
            holder.tv_losed = (TextView) view.findViewById(R.id.tv_loseD);
            holder.iv_round = (ImageView) view.findViewById(R.id.iv_round);
            // Saved once, before any binding changes the view. getTextSize returns pixels and
            // getTextColors returns the full color state list, so both can be put back exactly on
            // a recycled row.
            holder.luckNoSize = holder.tv_luckNo.getTextSize();
            holder.luckNoColors = holder.tv_luckNo.getTextColors();
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();

        }


        // Both branches run the same binding; only the drawable set at the end differs.
        if (isLucky.equals("islucky")) {
            if (data != null && data.size() > 0) {
                if (data.get(position) != null) {
                    holder.tv_qi.setText(data.get(position).getLuckNo());
                    // A result that is null or the literal text "null" counts as not yet drawn.
                    // The ball is hidden and the pending label is shown in 12sp gray.
                    if (data.get(position).getluckNum() == null || data.get(position).getluckNum().equals("null")) {
                        holder.iv_round.setVisibility(View.INVISIBLE);
                        holder.tv_luckNo.setText("未开奖");
                        holder.tv_luckNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        holder.tv_luckNo.setTextColor(context.getResources().getColor(R.color.gray));
                    } else {
                        holder.tv_luckNo.setText(data.get(position).getluckNum());
                        // The saved size is in pixels, so it is restored with COMPLEX_UNIT_PX.
                        // Using SP here would scale it a second time on devices with a font scale
                        // other than 1.
                        holder.tv_luckNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.luckNoSize);
                        holder.tv_luckNo.setTextColor(holder.luckNoColors);
                        holder.iv_round.setVisibility(View.VISIBLE);
                    }
                    holder.tv_time.setText(data.get(position).getcDate());
                    // winD and insertD must be integer strings. When the amount won is at least
                    // the amount staked, both figures are red; otherwise both are green. For
                    // example, 100 won on 100 staked is red, and 50 won on 100 staked is green.
                    int wind = Integer.parseInt(data.get(position).getwinD());
                    int loser = Integer.parseInt(data.get(position).getInsertD());
                    if (wind >= loser) {
                        holder.tv_wind.setTextColor(Color.RED);
                        holder.tv_losed.setTextColor(Color.RED);
                    } else {
                        holder.tv_wind.setTextColor(Color.rgb(0, 128, 52));
                        holder.tv_losed.setTextColor(Color.rgb(0, 128, 52));
                    }

                    holder.tv_wind.setText(data.get(position).getwinD());
                    holder.tv_losed.setText(data.get(position).getInsertD());
                    // Set on every bind so a recycled row always gets this mode's ball background.
                    holder.iv_round.setImageResource(R.drawable.icon_roundbg_green);

                }
            }

        } else if (isLucky.equals("isfast")) {
            if (data != null && data.size() > 0) {
                if (data.get(position) != null) {
                    holder.tv_qi.setText(data.get(position).getLuckNo());
                    if (data.get(position).getluckNum() == null || data.get(position).getluckNum().equals("null")) {
                        holder.iv_round.setVisibility(View.INVISIBLE);
                        holder.tv_luckNo.setText("未开奖");
                        holder.tv_luckNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        holder.tv_luckNo.setTextColor(context.getResources().getColor(R.color.gray));
                    } else {
                        holder.tv_luckNo.setText(data.get(position).getluckNum());
                        holder.tv_luckNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.luckNoSize);
                        holder.tv_luckNo.setTextColor(holder.luckNoColors);
                        holder.iv_round.setVisibility(View.VISIBLE);
                    }
                    holder.tv_time.setText(data.get(position).getcDate());
                    int wind = Integer.parseInt(data.get(position).getwinD());
                    int loser = Integer.parseInt(data.get(position).getInsertD());
                    if (wind >= loser) {
                        holder.tv_wind.setTextColor(Color.RED);
                        holder.tv_losed.setTextColor(Color.RED);
                    } else {
                        holder.tv_wind.setTextColor(Color.rgb(0, 128, 52));
                        holder.tv_losed.setTextColor(Color.rgb(0, 128, 52));
                    }

                    holder.tv_wind.setText(data.get(position).getwinD());
                    holder.tv_losed.setText(data.get(position).getInsertD());
                    // The isfast mode uses the plain round background in place of the green one.
                    holder.iv_round.setImageResource(R.drawable.icon_roundbg);

                }
            }


        }


        return view;
    }

    /**
     * Besides the row views, the holder stores the result field's layout-defined size and colors
     * for restoring after the pending state.
     */
    class ViewHolder {
        LinearLayout ln_father;
        TextView tv_qi;
        TextView tv_time;
        TextView tv_luckNo;
        TextView tv_wind;
        TextView tv_losed;
        ImageView iv_round;
        float luckNoSize;
        ColorStateList luckNoColors;
    }
}
