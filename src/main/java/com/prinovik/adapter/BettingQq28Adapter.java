/*
 * Binds a list of TwoEightListItem rounds into ListView rows, reusing each row's views through a
 * holder kept in the view's tag. Each row shows the round number and time, then either an undrawn
 * state (countdown or dash, a bet button, the two counts) or a drawn state (the result in a green
 * round badge, with the counts colored by which is larger). Tapping a row reads the stored account
 * with SPUtils: if none is stored, a dialog offers the mobile-binding screen; otherwise it starts
 * the detail screen for drawn rounds or the manual betting screen for undrawn ones, passing the
 * item in a Bundle.
 */
package com.prinovik.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinovik.R;
import com.prinovik.activity.BindMobileSetPsdActivity;
import com.prinovik.entity.TwoEightListItem;
import com.prinovik.lucky.LuckyDetailActivity;
import com.prinovik.lucky.LuckyManualBettingActivity;
import com.prinovik.util.SPUtils;
import com.zfancy.widget.CustomDialog;

import java.util.ArrayList;

public class BettingQq28Adapter extends BaseAdapter {
    /**
     * Read directly by getCount and getView, so a caller that changes this list must call
     * notifyDataSetChanged before the ListView shows the change.
     */
    public ArrayList<TwoEightListItem> list;
    public Context context;

    public BettingQq28Adapter(ArrayList<TwoEightListItem> list, Context context) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids follow position and are not stable when items
        // are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        final TwoEightListItem data = list.get(position);
        if (view == null) {

            // Inflated with a null parent, so layout_* attributes on the item's root element are
            // not applied.
            view = LayoutInflater.from(context).inflate(R.layout.luckte_qq28_item, null);
            holder = new ViewHolder();
            holder.ln_father = (LinearLayout) view.findViewById(R.id.ln_father);
            holder.tvQi = (TextView) view.findViewById(R.id.tv_Qi);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_deadline = (TextView) view.findViewById(R.id.tv_deadline);
            holder.tv_flag = (TextView) view.findViewById(R.id.tv_flag);
            holder.tv_quiznum1 = (TextView) view.findViewById(R.id.quiz_num1);
            holder.tv_quiznum2 = (TextView) view.findViewById(R.id.quiz_num2);
            // The layout's own count colors are captured once per inflated row, so an undrawn
            // round can restore them after a recycled row was painted green, red or gray for a
            // drawn round.
            holder.quizColor1 = holder.tv_quiznum1.getTextColors();
            holder.quizColor2 = holder.tv_quiznum2.getTextColors();
            holder.iv_round = (ImageView) view.findViewById(R.id.iv_round);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tvQi.setText(data.getLuckNO() + "期");
        holder.tv_time.setText(data.getcDate());
        // An empty luck number marks a round that has not been drawn yet; getLuckNum must not
        // return null here, or equals throws.
        if (data.getLuckNum().equals("")) {
            // The row may be recycled from a drawn round, so the badge background and count colors
            // go back to the layout defaults before the undrawn styling is applied.
            holder.tv_deadline.setBackgroundResource(R.color.touming);
            holder.tv_quiznum1.setTextColor(holder.quizColor1);
            holder.tv_quiznum2.setTextColor(holder.quizColor2);
            // The first two positions never show a countdown: they show a dash and the bet button,
            // and their counts turn gray when the participant count is the string "0".
            if (position < 2) {
                holder.tv_deadline.setText("—");
                holder.tv_deadline.setTextColor(Color.GRAY);
                holder.tv_flag.setText("投注");
                holder.tv_flag.setBackgroundResource(R.drawable.touzhu);
                holder.tv_flag.setTextColor(Color.WHITE);
                //参与人数为0时显示为灰色
                if (data.getInsertD().equals("0")) {
                    holder.tv_quiznum1.setTextColor(Color.GRAY);
                    holder.tv_quiznum2.setTextColor(Color.GRAY);
                }
            } else {
                // From position 2 on, the seconds string picks the state: "0" means betting has
                // closed and the draw is running; any other value is shown as a countdown, so "15"
                // becomes "15秒" with the bet button.
                if (data.getSeconds().equals("0")) {
                    holder.tv_deadline.setText("截止");
                    holder.tv_flag.setText("开奖中");
                    holder.tv_flag.setBackgroundResource(R.drawable.touzhu_opening);
                    holder.tv_flag.setTextColor(Color.WHITE);
                } else {
                    holder.tv_deadline.setText(data.getSeconds() + "秒");
                    holder.tv_flag.setText("投注");
                    holder.tv_flag.setBackgroundResource(R.drawable.touzhu);
                    holder.tv_flag.setTextColor(Color.WHITE);
                }
                holder.tv_deadline.setTextColor(context.getResources().getColor(R.color.title_color));
            }
            holder.tv_quiznum1.setText(data.getWinD());
            holder.tv_quiznum2.setText(data.getInsertD());
            // Undoes what a drawn row sets on the same views: the badge image is hidden, the
            // deadline text is no longer bold and the flag loses any compound drawables.
            holder.iv_round.setVisibility(View.GONE);
            holder.tv_deadline.getPaint().setFakeBoldText(false);
            holder.tv_flag.setCompoundDrawables(null, null, null, null);
        } else if (!data.getLuckNum().equals("")) {
            holder.iv_round.setImageResource(R.drawable.icon_roundbg_green);
            holder.tv_deadline.setText(data.getLuckNum());
            holder.tv_deadline.setTextColor(context.getResources().getColor(R.color.white));
            holder.tv_deadline.setGravity(Gravity.CENTER);
            holder.tv_deadline.getPaint().setFakeBoldText(true);
            holder.iv_round.setVisibility(View.VISIBLE);
            holder.tv_flag.setText("已开奖");
            holder.tv_flag.setTextColor(Color.GRAY);
            holder.tv_flag.setBackgroundColor(Color.WHITE);
            holder.tv_flag.setCompoundDrawables(null, null, null, null);
            holder.tv_quiznum1.setText(data.getWinD());
            holder.tv_quiznum2.setText(data.getInsertD());

            // Colors compare the two counts as integers: insertD greater than winD gives green,
            // smaller gives red, and equal values or an insertD of "0" give gray. Example: winD
            // "3", insertD "5" is green; winD "5", insertD "3" is red. Both strings must parse as
            // ints, or a NumberFormatException is thrown.
            if (Integer.parseInt(data.getInsertD()) > Integer.parseInt(data.getWinD()) && !data.getInsertD().equals("0")) {
                holder.tv_quiznum1.setTextColor(Color.rgb(0, 128, 52));
                holder.tv_quiznum2.setTextColor(Color.rgb(0, 128, 52));
            } else if (Integer.parseInt(data.getInsertD()) < Integer.parseInt(data.getWinD()) && !data.getInsertD().equals("0")) {
                holder.tv_quiznum1.setTextColor(Color.rgb(255, 0, 0));
                holder.tv_quiznum2.setTextColor(Color.rgb(255, 0, 0));
            } else {
                holder.tv_quiznum1.setTextColor(Color.GRAY);
                holder.tv_quiznum2.setTextColor(Color.GRAY);
            }
        }
        // A new listener is set on every bind and captures this position's item, so a recycled row
        // always opens the round it currently shows.
        holder.ln_father.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //验证没有绑定手机号要强制绑定
                String mobile = SPUtils.getString(context, "user_account");
                // An empty stored account or the value "0" counts as no bound mobile number, and
                // betting or viewing is blocked behind the binding dialog.
                if (mobile.equals("") || mobile.equals("0")) {
                    hintDialog();
                } else {//已经绑定了
                    Bundle bundle = new Bundle();
                    // The whole item goes in as a Parcelable, along with the round number and the
                    // fixed "isqq" flag that the target screens receive.
                    bundle.putParcelable("item", data);
                    bundle.putString("luckNo", data.getLuckNO());
                    bundle.putString("isLucky", "isqq");
                    Intent intent;
                    // The target is chosen when the row is tapped, from the same empty-luck-number
                    // test used for drawing the row.
                    if (!data.getLuckNum().equals("")) {//已开奖点进去看详情
                        intent = new Intent(context, LuckyDetailActivity.class);
                    } else {//未开奖，点进去直接跳到投注页面
                        intent = new Intent(context, LuckyManualBettingActivity.class);
                    }
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
        return view;
    }

    private static class ViewHolder {
        private LinearLayout ln_father;
        private TextView tvQi;
        private TextView tv_time;
        private TextView tv_deadline;
        private TextView tv_flag;
        private TextView line;
        private TextView tv_quiznum1;
        private TextView tv_quiznum2;
        private ImageView iv_round;
        private ColorStateList quizColor1;
        private ColorStateList quizColor2;
    }

    /**
     * Builds the binding prompt: the positive slot carries the cancel label and only dismisses,
     * while the negative slot carries the bind label, dismisses and starts
     * BindMobileSetPsdActivity with the adapter's context.
     */
    private void hintDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage("投注之前，请先绑定你的手机号哦！");
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("去绑定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                context.startActivity(new Intent(context, BindMobileSetPsdActivity.class));
            }
        });
        builder.create().show();
    }
}
