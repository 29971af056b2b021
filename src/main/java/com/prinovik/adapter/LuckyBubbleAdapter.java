/*
 * Adapts a list of TwoEightListItem rounds to rows of a ListView. getView recycles each row
 * through a ViewHolder kept as the view's tag, then styles it by getLuckState: "2" is an open
 * round with a countdown and a join button, "1" is drawn, "0" is cancelled, and any other value is
 * shown like a drawn round. Tapping a row checks the mobile number read once in the constructor.
 * With no number it shows a binding dialog; otherwise it opens the detail screen or the betting
 * screen. The string passed to setType changes the countdown rule and is forwarded to both
 * screens, so rows built before setType see null.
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
import com.prinovik.util.TextUtil;
import com.prinovik.util.ToastUtils;
import com.zfancy.widget.CustomDialog;

import java.util.ArrayList;

public class LuckyBubbleAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference and read by getCount, getItem and getView, so edits
     * to it show only after the list view redraws.
     */
    public ArrayList<TwoEightListItem> list;
    public Context context;
    /**
     * When this is "paopao", an open round without getDoing shows a dash instead of a countdown.
     * It is also sent as the "isLucky" extra.
     */
    String type;
 /**
  * Read once here, so a number bound later is not seen by this adapter instance until a new one is
  * built.
  */
 private final String mMobile;

    public LuckyBubbleAdapter(ArrayList<TwoEightListItem> list, Context context) {
        this.context = context;
        this.list = list;
        mMobile = SPUtils.getString(context, "app_my_mobile");
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final TwoEightListItem data = list.get(position);
        // Inflates only when there is no recycled row. Otherwise it reuses the views found earlier
        // and must reset every attribute that another state may have changed.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent ignores the layout_ attributes of the item's root.
            convertView = LayoutInflater.from(context).inflate(R.layout.luck_bubble_item, null);
            holder.ln_father = (LinearLayout) convertView.findViewById(R.id.ln_father);
            holder.ll_item_bg = (LinearLayout) convertView.findViewById(R.id.ll_item_bg);
            holder.tvQi = (TextView) convertView.findViewById(R.id.tv_Qi);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_deadline = (TextView) convertView.findViewById(R.id.tv_deadline);
            holder.tv_flag = (TextView) convertView.findViewById(R.id.tv_flag);
            holder.tv_quiznum1 = (TextView) convertView.findViewById(R.id.quiz_num1);
            // Takes the layout's own colors from the freshly inflated view, so that a recycled row
            // can be restored to them.
            holder.quizNumColors = holder.tv_quiznum1.getTextColors();
            holder.quiz_num2 = (TextView) convertView.findViewById(R.id.quiz_num2);
            holder.iv_round = (ImageView) convertView.findViewById(R.id.iv_round);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvQi.setText(data.getLuckNO() + "期");
        holder.tv_time.setText(data.getcDate());
        // Undoes the gray that an earlier binding of this recycled view may have applied to the
        // join count.
        holder.tv_quiznum1.setTextColor(holder.quizNumColors);

        // Stripes rows by position: even rows are light_gray and odd rows white, e.g. position 0
        // is gray and position 1 is white.
        if (position % 2 == 0) {
            holder.ll_item_bg.setBackgroundResource(R.color.light_gray);
        } else {
            holder.ll_item_bg.setBackgroundResource(R.color.white);
        }

        // Open round. The bubble game counts down only where getDoing is non-empty, the other games
        // on every open round; getSeconds must then parse as an integer, or parseInt throws.
        if (data.getLuckState().equalsIgnoreCase("2")) {
            // Clears any background left on the deadline view by another state.
            holder.tv_deadline.setBackgroundResource(R.color.touming);
            if (!TextUtil.isEmpty(data.getDoing()) || !"paopao".equals(type)) {
                // More than 90 seconds left gives a gray countdown. At 90 or below the
                // countdown takes the title color.
                if (Integer.parseInt(data.getSeconds()) > 90) {
                    // Example: seconds "120" shows "120秒" in gray, and the join button gets its
                    // drawable and white text.
                    holder.tv_deadline.setText(data.getSeconds() + "秒");
                    holder.tv_deadline.setTextColor(Color.GRAY);
                    holder.tv_flag.setText("参与");
                    holder.tv_flag.setBackgroundResource(R.drawable.touzhu);
                    holder.tv_flag.setTextColor(Color.WHITE);
                    // A join count of "0" is grayed; any other count keeps the colors restored
                    // above.
                    if (data.getInsertD().equalsIgnoreCase("0")) {
                        holder.tv_quiznum1.setTextColor(context.getResources().getColor(R.color.app_gray));
                        holder.tv_quiznum1.setText("参:0");
                    } else {
                        holder.tv_quiznum1.setText("参:" + data.getInsertD());
                    }
                } else {
                    holder.tv_deadline.setText(data.getSeconds() + "秒");
                    if (data.getInsertD().equals("0")) {
                        holder.tv_quiznum1.setTextColor(context.getResources().getColor(R.color.app_gray));
                        holder.tv_quiznum1.setText("参:0");
                    } else {
                        holder.tv_quiznum1.setText("参:" + data.getInsertD());
                    }
                    // Example: seconds "45" shows "45秒" in the title color, and the button stays
                    // active in the else branch below.
                    holder.tv_deadline.setTextColor(context.getResources().getColor(R.color.title_color));
                    // Zero or negative seconds show the closed label and drop the button
                    // background.
                    if (Integer.parseInt(data.getSeconds()) <= 0) {
                        // Example: seconds "0" or "-3" shows the closed label, and the button
                        // reads "开奖中" in gray.
                        holder.tv_deadline.setText("截止");
                        holder.tv_flag.setText("开奖中");
                        holder.tv_flag.setBackgroundResource(R.drawable.transparent);
                        holder.tv_flag.setTextColor(context.getResources().getColor(R.color.betting_item_gray));
                    } else {
                        holder.tv_deadline.setText(data.getSeconds() + "秒");
                        holder.tv_flag.setText("参与");
                        holder.tv_flag.setBackgroundResource(R.drawable.touzhu);
                        holder.tv_flag.setTextColor(Color.WHITE);
                    }
                }
            } else {
                // This branch never parses getSeconds, so here the bubble game tolerates a
                // non-numeric value.
                holder.tv_deadline.setText("—"); //倒计时
                holder.tv_deadline.setTextColor(Color.GRAY);
                holder.tv_flag.setText("参与"); //下注- 注单取消
                holder.tv_flag.setBackgroundResource(R.drawable.touzhu); //右侧的下注按钮
                holder.tv_flag.setTextColor(Color.WHITE);
                if (data.getInsertD().equalsIgnoreCase("0")) {
                    holder.tv_quiznum1.setTextColor(Color.GRAY);
                    holder.tv_quiznum1.setText("参:0");
                } else {
                    holder.tv_quiznum1.setText("参:" + data.getInsertD());
                }
            }

            //隐藏开奖号码 同期参与数列  已结束隐藏
            holder.quiz_num2.setVisibility(View.GONE);
            // Open rounds show no result ball and no win count. The drawn and cancelled states
            // turn them on, so a recycled row must hide them again.
            holder.iv_round.setVisibility(View.GONE);
            // The drawn and cancelled states make the deadline text bold; this resets that on
            // reuse.
            holder.tv_deadline.getPaint().setFakeBoldText(false);
            holder.tv_flag.setCompoundDrawables(null, null, null, null);

        } else if (data.getLuckState().equalsIgnoreCase("1")) {
            // Drawn round: the drawn number goes into the deadline view, shown in white over the
            // blue ball image.
            holder.quiz_num2.setVisibility(View.VISIBLE);
            holder.iv_round.setImageResource(R.drawable.blue);
            holder.tv_deadline.setText(data.getLuckNum());
            holder.tv_deadline.setTextColor(context.getResources().getColor(R.color.white));
            holder.tv_deadline.setGravity(Gravity.CENTER);
            holder.tv_deadline.getPaint().setFakeBoldText(true);
            holder.iv_round.setVisibility(View.VISIBLE);
            holder.tv_flag.setText("已结束"); //下注- 注单取消
            holder.tv_flag.setTextColor(context.getResources().getColor(R.color.betting_item_gray));
            holder.tv_flag.setBackgroundColor(Color.TRANSPARENT);
            holder.tv_flag.setCompoundDrawables(null, null, null, null);
            holder.tv_quiznum1.setText("参:" + data.getInsertD());
            holder.quiz_num2.setText("奖:" + data.getWinD());
            //开是 参与数和开奖数的颜色
            if (Long.parseLong(data.getInsertD()) > Long.parseLong(data.getWinD()) && !data.getInsertD().equals("0")) {
                // Win count color: green when fewer wins than joins, red when more, gray when
                // equal or when the join count is "0". Example: join 10 and win 4 gives green;
                // join 3 and win 8 gives red. Both values are parsed as long here, so each must be
                // a numeric string or a NumberFormatException is thrown.
                holder.quiz_num2.setTextColor(Color.rgb(0, 128, 52));
            } else if (Long.parseLong(data.getInsertD()) < Long.parseLong(data.getWinD()) && !data.getInsertD().equals("0")) {
                holder.quiz_num2.setTextColor(Color.rgb(255, 0, 0));
            } else {
                holder.quiz_num2.setTextColor(Color.GRAY);
            }

        } else if (data.getLuckState().equalsIgnoreCase("0")) {
            // Cancelled round: the ball shows "？" and the button reads "已取消". The color rule below
            // is the same, but it parses with int.
            holder.quiz_num2.setVisibility(View.VISIBLE);
            holder.iv_round.setImageResource(R.drawable.blue);
            holder.tv_deadline.setText("？");
            holder.tv_deadline.setTextColor(context.getResources().getColor(R.color.white));
            holder.tv_deadline.setGravity(Gravity.CENTER);
            holder.tv_deadline.getPaint().setFakeBoldText(true);
            holder.iv_round.setVisibility(View.VISIBLE);
            holder.tv_flag.setText("已取消"); //下注- 注单取消
            holder.tv_flag.setTextColor(context.getResources().getColor(R.color.betting_item_gray));
            holder.tv_flag.setBackgroundColor(Color.TRANSPARENT);
            holder.tv_flag.setCompoundDrawables(null, null, null, null);
            holder.tv_quiznum1.setText("参:" + data.getInsertD());//参与数
            holder.quiz_num2.setText("奖:" + data.getWinD());//开奖数
            //取消 参与数和开奖数的颜色
            if (Integer.parseInt(data.getInsertD()) > Integer.parseInt(data.getWinD()) && !data.getInsertD().equals("0")) {
                holder.quiz_num2.setTextColor(Color.rgb(0, 128, 52));
            } else if (Integer.parseInt(data.getInsertD()) < Integer.parseInt(data.getWinD()) && !data.getInsertD().equals("0")) {
                holder.quiz_num2.setTextColor(Color.rgb(255, 0, 0));
            } else {
                holder.quiz_num2.setTextColor(Color.GRAY);
            }
        } else {

            // Any unrecognised state is rendered exactly like a drawn round.
            holder.quiz_num2.setVisibility(View.VISIBLE);
            holder.iv_round.setImageResource(R.drawable.blue);
            holder.tv_deadline.setText(data.getLuckNum());
            holder.tv_deadline.setTextColor(context.getResources().getColor(R.color.white));
            holder.tv_deadline.setGravity(Gravity.CENTER);
            holder.tv_deadline.getPaint().setFakeBoldText(true);
            holder.iv_round.setVisibility(View.VISIBLE);
            holder.tv_flag.setText("已结束"); //下注- 注单取消
            holder.tv_flag.setTextColor(context.getResources().getColor(R.color.betting_item_gray));
            holder.tv_flag.setBackgroundColor(Color.TRANSPARENT);
            holder.tv_flag.setCompoundDrawables(null, null, null, null);
            holder.tv_quiznum1.setText("参:" + data.getInsertD()); //参与数
            holder.quiz_num2.setText("奖:" + data.getWinD()); //开奖数
            //其他状态 参与数和开奖数的颜色
            if (Integer.parseInt(data.getInsertD()) > Integer.parseInt(data.getWinD()) && !data.getInsertD().equals("0")) {
                holder.quiz_num2.setTextColor(Color.rgb(0, 128, 52));
            } else if (Integer.parseInt(data.getInsertD()) < Integer.parseInt(data.getWinD()) && !data.getInsertD().equals("0")) {
                holder.quiz_num2.setTextColor(Color.rgb(255, 0, 0));
            } else {
                holder.quiz_num2.setTextColor(Color.GRAY);
            }
        }

        // Set on every bind, so a recycled row replaces the old listener and captures this
        // position's data.
        holder.ln_father.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stored mobile number, the only outcome is the binding dialog; no screen
                // is opened.
                if (TextUtil.isEmpty(mMobile)) {
                    hintDialog();
                } else {
                    Intent intent;
                    Bundle bundle = new Bundle();
                    // Both target screens get the parcelable item plus its round number and join
                    // count as strings.
                    bundle.putParcelable("item", data);
                    bundle.putString("luckNo", data.getLuckNO());
                    bundle.putString("insertD", data.getInsertD());
                    // A non-empty drawn number means the round has a result, so the row goes to
                    // the detail screen regardless of state.
                    if (!data.getLuckNum().equals("")) {
                        intent = new Intent(context, LuckyDetailActivity.class);
                        bundle.putString("isLucky", type);
                        intent.putExtras(bundle);
                    } else {
                        // Only the exact string "0" blocks betting with a toast. Any other seconds
                        // value, negative ones included, opens the betting screen.
                        if (data.getSeconds().equalsIgnoreCase("0")) {
                            ToastUtils.show(context, "当前期数已截止");
                            return;
                        } else {
                            bundle.putString("isLucky", type);
                            bundle.putString("insertD", data.getInsertD());
                            intent = new Intent(context, LuckyManualBettingActivity.class);
                            intent.putExtras(bundle);

                        }
                    }

                    // The adapter's context starts the activity, so it has to be able to launch
                    // activities.
                    context.startActivity(intent);
                }

            }
        });

        return convertView;
    }

    /**
     * Stored as the row view's tag, so findViewById runs only when a row is first inflated.
     */
    private static class ViewHolder {
        private LinearLayout ln_father;
        private LinearLayout ll_item_bg;
        private TextView tvQi;
        private TextView tv_time;
        private TextView tv_deadline;
        private TextView tv_flag;
        private TextView line;
        private TextView tv_quiznum1;
        /**
         * The join count's original colors, used to undo gray tinting on reuse.
         */
        private ColorStateList quizNumColors;
        private TextView quiz_num2;
        private ImageView iv_round;
    }

    /**
     * Builds and shows a CustomDialog asking the user to bind a phone number before betting.
     */
    private void hintDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage("投注之前，请先绑定你的手机号哦！");

        // The positive slot holds "取消" (cancel) and only dismisses.
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The negative slot dismisses and then opens BindMobileSetPsdActivity.
        builder.setNegativeButton("去绑定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                context.startActivity(new Intent(context, BindMobileSetPsdActivity.class));
            }
        });
        builder.create().show();
    }

}
