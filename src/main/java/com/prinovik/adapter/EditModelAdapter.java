/*
 * Fills each row of a manual betting edit list from a ManualBattingItem: a number, a standard
 * rate, an editable ledou amount and three buttons. The buttons halve the amount, double it or
 * multiply it by ten. Each button writes the new value straight into the EditText and then asks
 * the hosting activity to recalculate. Each text change in that field reaches the single
 * registered TextChangeListner through a per-row TextWatcher. The isLucky flag only picks which
 * round icon the rows show.
 */
package com.prinovik.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinovik.R;
import com.prinovik.entity.ManualBattingItem;
import com.prinovik.interfaces.TextChangeListner;
import com.prinovik.lucky.LuckyManualEditModeActivity;

import java.util.List;

public class EditModelAdapter extends BaseAdapter {
    private List<ManualBattingItem> list;
    private Context context;
    private TextChangeListner listner;
    /**
     * Stays false until onTextChangeListener runs, and the row watchers check it, so they never
     * call a listener that was not set.
     */
    boolean isSettingListner = false;
    /**
     * True picks the green round icon and false the plain one; both branches of getView bind the
     * same text and tags.
     */
    boolean isLucky = true;

    public EditModelAdapter(List<ManualBattingItem> list, Context context) {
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
    public long getItemId(int position) { return position; }

    public void setIsLucky(boolean lucky) {
        isLucky = lucky;
    }

    /**
     * Every row watcher reads this one field, so calling this again replaces the listener for all
     * rows, including rows already bound.
     */
    public void onTextChangeListener(TextChangeListner textChangeListner){
        isSettingListner = true;
        listner = textChangeListner;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and view lookup happen only for a new row view. A recycled one reuses the
        // ViewHolder kept in its tag, so every value below must be set on each call to overwrite
        // what the previous position left.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.betting_model_item, null);
            holder = new ViewHolder();
            holder.ln_father = (LinearLayout) convertView.findViewById(R.id.ln_parents);
            holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);// 底号
            holder.et_ledou = (EditText) convertView.findViewById(R.id.et_ledou);//投乐豆
            holder.tv_ledou = (TextView) convertView.findViewById(R.id.tv_ledou);//中奖额
            holder.btn_of = (Button) convertView.findViewById(R.id.btn_of);//1/2
            holder.btn_two = (Button) convertView.findViewById(R.id.btn_two);//2
            holder.btn_ten = (Button) convertView.findViewById(R.id.btn_ten);//10
            holder.iv_round = (ImageView) convertView.findViewById(R.id.img_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (isLucky == true) {
            holder.tv_number.setText(list.get(position).getNumber());
            holder.tv_number.setTag(position);

            holder.tv_ledou.setText(list.get(position).getStandardRate());
            holder.tv_ledou.setTag(position);

            String ledou = list.get(position).getLedou();
            if (ledou != null) {
                // A stored amount of "0" or null shows as an empty field, and the buttons then do
                // nothing for that row until a number is typed.
                if (ledou.equals("0")) {
                    holder.et_ledou.setText("");
                } else {
                    holder.et_ledou.setText(ledou);
                }
            } else {
                holder.et_ledou.setText("");
            }

            // Tags are rewritten on every bind so they match the position this possibly recycled
            // view now shows.
            holder.et_ledou.setTag(position);
            holder.iv_round.setImageResource(R.drawable.icon_roundbg_green);

        } else {
            holder.tv_number.setText(list.get(position).getNumber());
            holder.tv_number.setTag(position);

            holder.tv_ledou.setText(list.get(position).getStandardRate());
            holder.tv_ledou.setTag(position);

            String ledou = list.get(position).getLedou();
            if (ledou != null) {
                if (ledou.equals("0")) {
                    holder.et_ledou.setText("");
                } else {
                    holder.et_ledou.setText(ledou);
                }
            } else {
                holder.et_ledou.setText("");
            }

            holder.et_ledou.setTag(position);
            holder.iv_round.setImageResource(R.drawable.icon_roundbg);
        }

        // Click listeners are replaced on every bind, and each captures this holder, so it reads
        // and writes the EditText of this row view.
        final ViewHolder finalHolder1 = holder;
        holder.btn_of.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str_ledou = finalHolder1.et_ledou.getText().toString().trim();
                if (!str_ledou.equals("")) {
                    int d_ledou = Integer.parseInt(str_ledou);
                    // Halving rounds down: 7 becomes 3.5 and then 3, and 1 becomes 0.
                    int z_ledou = (int)Math.floor(d_ledou * 0.5);
                    // The new amount is written before the next line casts context to
                    // LuckyManualEditModeActivity and calls getLedou. This adapter therefore needs
                    // that activity as its context.
                    finalHolder1.et_ledou.setText("" + z_ledou);
                    ((LuckyManualEditModeActivity)context).getLedou();
                }
            }
        });

        final ViewHolder finalHolder = holder;
        holder.btn_ten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str_ledou = finalHolder.et_ledou.getText().toString().trim();
                if (!str_ledou.equals("")) {
                    int d_ledou = Integer.parseInt(str_ledou);
                    // The product of two ints is already whole, so the floor leaves it unchanged:
                    // 12 becomes 120.
                    int z_ledou = (int)Math.floor(d_ledou * 10);
                    finalHolder.et_ledou.setText("" + z_ledou);
                    ((LuckyManualEditModeActivity)context).getLedou();
                }
            }
        });

        final ViewHolder finalHolder2 = holder;
        holder.btn_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str_ledou = finalHolder2.et_ledou.getText().toString().trim();
                if (!str_ledou.equals("")) {
                    int d_ledou = Integer.parseInt(str_ledou);
                    int z_ledou = (int)Math.floor(d_ledou * 2);
                    finalHolder2.et_ledou.setText("" + z_ledou);
                    ((LuckyManualEditModeActivity)context).getLedou();
                }
            }
        });

        // The watcher added for the position this view showed before is detached first. Without
        // this, each rebind would add another watcher and one edit would call onChanged several
        // times.
        if (holder.watcher != null) {
            holder.et_ledou.removeTextChangedListener(holder.watcher);
        }
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only signals that the amount changed; the new text is not written back to the
                // ManualBattingItem here.
                if (isSettingListner) {
                    listner.onChanged();
                }
            }
        };
        holder.et_ledou.addTextChangedListener(holder.watcher);
        return convertView;
    }

    /**
     * Holds the row views found once at inflation, plus the watcher now attached to et_ledou so
     * the next bind can remove it.
     */
    private static class ViewHolder {
        private LinearLayout ln_father;
        private TextView tv_number;
        private EditText et_ledou;
        private TextView tv_ledou;
        private Button btn_of;
        private Button btn_two;
        private Button btn_ten;
        private ImageView iv_round;
        private TextWatcher watcher;
    }


    public interface GetLedou{
        void getLedou();
    }
}
