/*
 * Fills rows of the my_betting_item layout from a list of MyBettingItem, one row per entry, for an
 * AdapterView. getView reuses rows through a ViewHolder kept as the view's tag, alternates gray
 * and white backgrounds, then fills the row according to the mode string given to setIsLucky. Each
 * mode shows luckNo, luckNum or 未开奖 when there is none, cDate, and winD colored against insertD.
 * The modes differ in the round image and, for paopao, in how a missing luckNum is detected and
 * how the numbers are parsed. setIsLucky has to be called before the first getView, because
 * getView calls equals on the mode.
 */
package com.prinovik.activity;

import android.content.Context;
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

public class MyBettingTermAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is held by reference, so entries the caller adds later appear once the
     * view is told the data changed.
     */
    private List<MyBettingItem> data;
    /**
     * Mode key from setIsLucky. getView recognizes islucky, isfast, jndluck, sfluck and paopao;
     * with any other value only the row background is set.
     */
    String isLucky;

    /**
     * Arguments come in the order list, then context; the context is used to inflate rows and to
     * resolve colors.
     */
    public MyBettingTermAdapter(List<MyBettingItem> data,Context context) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the view asks for no rows.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids follow the list order rather than the items.
        return position;
    }
    /**
     * A new mode only affects rows as they are next drawn by getView.
     */
    public void setIsLucky(String isLucky){
        this.isLucky=isLucky;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A new row is inflated with no parent and its views are looked up once into a holder
        // stored as the tag. Recycled rows take the holder back from the tag instead.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.my_betting_item, null);
            holder = new ViewHolder();
            holder.ln_father=(LinearLayout) convertView.findViewById(R.id.ln_parents);
            holder.tv_qi=(TextView) convertView.findViewById(R.id.tv_Qi);
            holder.tv_time = (TextView) convertView
                    .findViewById(R.id.tv_time);
            holder.tv_luckNo = (TextView) convertView
                    .findViewById(R.id.tv_number);
            holder.tv_wind=(TextView)convertView.findViewById(R.id.tv_winD);
            holder.tv_losed=(TextView) convertView.findViewById(R.id.tv_loseD);
            holder.iv_round=(ImageView) convertView.findViewById(R.id.iv_round);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Background is set on every call so a recycled row takes its new position's color:
        // positions 0, 2 and 4 are gray, and 1 and 3 are white.
        if(position%2==0) {
            holder.ln_father.setBackgroundResource(R.color.list_item_bg_gray);
        }else{
            holder.ln_father.setBackgroundResource(R.color.white);
        }
        // The islucky, isfast, jndluck and sfluck branches fill the same fields in the same way
        // and differ only in the image set at the end.
        if(isLucky.equals("islucky")){
            // The null and empty checks guard the position lookups below.
            if (data != null && data.size() > 0 && data.get(position) != null) {
                holder.tv_qi.setText(data.get(position).getLuckNo());
                // A null luckNum or the text "null" counts as not drawn. The round image is hidden
                // with INVISIBLE, which keeps its space, and the text becomes 未开奖 in gray at 12sp.
                if (data.get(position).getluckNum()==null||data.get(position).getluckNum().equals("null")) {
                    holder.iv_round.setVisibility(View.INVISIBLE);
                    holder.tv_luckNo.setText("未开奖");
                    holder.tv_luckNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    holder.tv_luckNo.setTextColor(context.getResources().getColor(
                            R.color.gray));
                } else {
                    holder.tv_luckNo.setText(data.get(position).getluckNum());
                    holder.iv_round.setVisibility(View.VISIBLE);
                    holder.tv_luckNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    holder.tv_luckNo.setTextColor(context.getResources().getColor(
                            R.color.white));
                }


                holder.tv_time.setText(data.get(position).getcDate());
                // winD is red (0xFFFF0000) when it is at least insertD, and green rgb(0,128,52)
                // otherwise. For example, winD "30" with insertD "20" is red, and "10" with "20"
                // is green. Both strings go through Integer.parseInt, so they have to be whole
                // numbers within int range.
                if(Integer.parseInt(data.get(position).getwinD())>=Integer.parseInt(data.get(position).getInsertD())){
                    holder.tv_wind.setTextColor(0xFFFF0000);
                    holder.tv_wind.setText(""+data.get(position).getwinD());
                }else{
                    holder.tv_wind.setTextColor(Color.rgb(0,128,52));
                    holder.tv_wind.setText(""+data.get(position).getwinD());
                }

                holder.tv_losed.setText(data.get(position).getInsertD());
                // The islucky mode uses the lv image.
                holder.iv_round.setImageResource(R.drawable.lv);
            }
        }
        else if(isLucky.equals("isfast")){
            if (data != null && data.size() > 0 && data.get(position) != null) {
                holder.tv_qi.setText(data.get(position).getLuckNo());
                if (data.get(position).getluckNum()==null||data.get(position).getluckNum().equals("null")) {
                    holder.iv_round.setVisibility(View.INVISIBLE);
                    holder.tv_luckNo.setText("未开奖");
                    holder.tv_luckNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    holder.tv_luckNo.setTextColor(context.getResources().getColor(
                            R.color.gray));
                } else {
                    holder.tv_luckNo.setText(data.get(position).getluckNum());
                    holder.iv_round.setVisibility(View.VISIBLE);
                    holder.tv_luckNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    holder.tv_luckNo.setTextColor(context.getResources().getColor(
                            R.color.white));
                }

                holder.tv_time.setText(data.get(position).getcDate());
                if(Integer.parseInt(data.get(position).getwinD())>=Integer.parseInt(data.get(position).getInsertD())){
                    holder.tv_wind.setTextColor(0xFFFF0000);
                    holder.tv_wind.setText(""+data.get(position).getwinD());
                }else{
                    holder.tv_wind.setTextColor(Color.rgb(0,128,52));
                    holder.tv_wind.setText(""+data.get(position).getwinD());
                }

                holder.tv_losed.setText(data.get(position).getInsertD());
                // The isfast mode uses the hong image.
                holder.iv_round.setImageResource(R.drawable.hong);
            }

        }
        else if(isLucky.equals("jndluck")){
            if (data != null && data.size() > 0 && data.get(position) != null) {
                holder.tv_qi.setText(data.get(position).getLuckNo());
                if (data.get(position).getluckNum()==null||data.get(position).getluckNum().equals("null")) {
                    holder.iv_round.setVisibility(View.INVISIBLE);
                    holder.tv_luckNo.setText("未开奖");
                    holder.tv_luckNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    holder.tv_luckNo.setTextColor(context.getResources().getColor(
                            R.color.gray));
                } else {
                    holder.tv_luckNo.setText(data.get(position).getluckNum());
                    holder.iv_round.setVisibility(View.VISIBLE);
                    holder.tv_luckNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    holder.tv_luckNo.setTextColor(context.getResources().getColor(
                            R.color.white));
                }

                holder.tv_time.setText(data.get(position).getcDate());
                if(Integer.parseInt(data.get(position).getwinD())>=Integer.parseInt(data.get(position).getInsertD())){
                    holder.tv_wind.setTextColor(0xFFFF0000);
                    holder.tv_wind.setText(""+data.get(position).getwinD());
                }else{
                    holder.tv_wind.setTextColor(Color.rgb(0,128,52));
                    holder.tv_wind.setText(""+data.get(position).getwinD());
                }

                holder.tv_losed.setText(data.get(position).getInsertD());
                holder.iv_round.setImageResource(R.drawable.lv);
            }

        }
        else if(isLucky.equals("sfluck")){
            if (data != null && data.size() > 0 && data.get(position) != null) {
                holder.tv_qi.setText(data.get(position).getLuckNo());
                if (data.get(position).getluckNum()==null||data.get(position).getluckNum().equals("null")) {
                    holder.iv_round.setVisibility(View.INVISIBLE);
                    holder.tv_luckNo.setText("未开奖");
                    holder.tv_luckNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    holder.tv_luckNo.setTextColor(context.getResources().getColor(
                            R.color.gray));
                } else {
                    holder.tv_luckNo.setText(data.get(position).getluckNum());
                    holder.iv_round.setVisibility(View.VISIBLE);
                    holder.tv_luckNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    holder.tv_luckNo.setTextColor(context.getResources().getColor(
                            R.color.white));
                }

                holder.tv_time.setText(data.get(position).getcDate());
                if(Integer.parseInt(data.get(position).getwinD())>=Integer.parseInt(data.get(position).getInsertD())){
                    holder.tv_wind.setTextColor(0xFFFF0000);
                    holder.tv_wind.setText(""+data.get(position).getwinD());
                }else{
                    holder.tv_wind.setTextColor(Color.rgb(0,128,52));
                    holder.tv_wind.setText(""+data.get(position).getwinD());
                }

                holder.tv_losed.setText(data.get(position).getInsertD());
                holder.iv_round.setImageResource(R.drawable.blue);
            }

        }
        else if(isLucky.equals("paopao")){
            if (data != null && data.size() > 0 && data.get(position) != null) {
                holder.tv_qi.setText(data.get(position).getLuckNo());
                // Here the text "null" or an empty string means not drawn. An empty luckNum
                // therefore shows 未开奖, while the other modes would show it as a blank number.
                if (data.get(position).getluckNum().equals("null")||data.get(position).getluckNum().isEmpty()) {
                    holder.iv_round.setVisibility(View.INVISIBLE);
                    holder.tv_luckNo.setText("未开奖");
                    holder.tv_luckNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    holder.tv_luckNo.setTextColor(context.getResources().getColor(
                            R.color.gray));
                } else {
                    holder.tv_luckNo.setText(data.get(position).getluckNum());
                    holder.iv_round.setVisibility(View.VISIBLE);
                    // Every mode restores 15sp white here, so a recycled row that showed 未开奖
                    // does not keep the gray 12sp style.
                    holder.tv_luckNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    holder.tv_luckNo.setTextColor(context.getResources().getColor(
                            R.color.white));
                }

                holder.tv_time.setText(data.get(position).getcDate());
                // Long.parseLong accepts amounts beyond int range, such as "3000000000", which
                // Integer.parseInt in the other modes cannot read.
                if(Long.parseLong(data.get(position).getwinD())>=Long.parseLong(data.get(position).getInsertD())){
                    holder.tv_wind.setTextColor(0xFFFF0000);
                    holder.tv_wind.setText(""+data.get(position).getwinD());
                }else{
                    holder.tv_wind.setTextColor(Color.rgb(0,128,52));
                    holder.tv_wind.setText(""+data.get(position).getwinD());
                }

                holder.tv_losed.setText(data.get(position).getInsertD());
                // paopao shares the blue image with sfluck.
                holder.iv_round.setImageResource(R.drawable.blue);
            }

        }

        // The same view object is returned, whether it was just inflated or recycled.
        return convertView;
    }

    /**
     * Holds the row's child views so that recycled rows skip findViewById; one holder is made per
     * inflated row.
     */
    class ViewHolder {
        /**
         * The ln_parents container whose background alternates by position.
         */
        LinearLayout ln_father;
        TextView tv_qi;
        TextView tv_time;
        TextView tv_luckNo;
        TextView tv_wind;
        TextView tv_losed;
        ImageView iv_round;
    }
}
