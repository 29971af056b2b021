/*
 * Backs a ListView of betting rows, each showing a ManualBattingItem's number, its rate and an
 * editable amount. Three buttons per row halve, double or multiply by ten the amount typed in that
 * row. After each change they call getLedou on the hosting LuckyManualBettingActivity, so the
 * context passed in must be that activity. Every edit of a row's amount also notifies the
 * TextChangeListner once onTextChangeListener has been called. isLucky only chooses which round
 * background icon the rows use.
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
import com.prinovik.lucky.LuckyManualBettingActivity;

import java.util.List;

/*28手动投注的Adapter*/
public class Qq28ManualBettingAdapter extends BaseAdapter {
    /**
     * Declares a getLedou callback; the button handlers below call getLedou on the activity
     * directly instead of through this interface.
     */
    public interface GetLedou{
        void getLedou();

    }
    private Context context;
    private List<ManualBattingItem> list;
    private static final String TAG = "Qq28ManualBettingAdapter";

    private TextChangeListner listner;
    /**
     * Guards listner, so afterTextChanged skips the callback until onTextChangeListener has been
     * called.
     */
    boolean isSettingListner = false;

    //是否是乐斗
    boolean isLucky = true;


    public Qq28ManualBettingAdapter(List<ManualBattingItem> list, Context context) {
        this.context = context;
        this.list = list;

    }



    @Override
    public int getCount() {
        // The list is read directly, so it must not be null.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public void onTextChangeListener(TextChangeListner listner){
        isSettingListner = true;
        this.listner = listner;
    }


    public void setIsLucky(boolean isLucky){
        this.isLucky = isLucky;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.qq28_betting_model_item, null);
            holder = new ViewHolder();
            holder.ln_father = (LinearLayout) convertView.findViewById(R.id.ln_parents);
            holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            holder.et_ledou = (EditText) convertView.findViewById(R.id.et_ledou);
            holder.tv_ledou = (TextView) convertView.findViewById(R.id.tv_ledou);
            holder.btn_of = (Button) convertView.findViewById(R.id.btn_of);
            holder.btn_two = (Button) convertView.findViewById(R.id.btn_two);
            holder.btn_ten = (Button) convertView.findViewById(R.id.btn_ten);
            holder.mImage = (ImageView) convertView.findViewById(R.id.img_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches bind the same text, amount and tags; they differ only in the icon
        // drawable, green when isLucky is true.
        if(isLucky){
            holder.tv_number.setText(list.get(position).getNumber());
            holder.tv_number.setTag(position);
            holder.tv_ledou.setText(list.get(position).getRate());
            holder.tv_ledou.setTag(position);

            String lecoin = list.get(position).getLedou();
            // A missing amount or a stored "0" both show as an empty field, so a zero bet reads as
            // no entry.
            if (lecoin != null){
                if(lecoin.equals("0")){
                    holder.et_ledou.setText("");
                }else{
                    holder.et_ledou.setText(lecoin);
                }
            }else{
                holder.et_ledou.setText("");
            }
            holder.et_ledou.setTag(position);
            holder.mImage.setImageResource(R.drawable.icon_roundbg_green);

        }else{
            holder.tv_number.setText(list.get(position).getNumber());
            holder.tv_number.setTag(position);
            holder.tv_ledou.setText(list.get(position).getRate());
            holder.tv_ledou.setTag(position);

            String lecoin = list.get(position).getLedou();
            if (lecoin != null){
                if(lecoin.equals("0")){
                    holder.et_ledou.setText("");
                }else{
                    holder.et_ledou.setText(lecoin);
                }
            }else{
                holder.et_ledou.setText("");
            }
            holder.et_ledou.setTag(position);
            holder.mImage.setImageResource(R.drawable.icon_roundbg);

        }

        // 在item中添加按钮控件
        holder.btn_of.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field leaves the button inert. Otherwise the value is halved and
                // rounded down: 7 becomes 3. Text that is not an integer makes parseInt throw
                // NumberFormatException.
                String ledou = holder.et_ledou.getText().toString().trim();
                if(!ledou.equals("")) {
                    int number = Integer.parseInt(ledou);
                    // setText fires this row's TextWatcher first, so listner.onChanged runs before
                    // the activity's getLedou.
                    holder.et_ledou.setText(""+(int)Math.floor(number*0.5));
                    ((LuckyManualBettingActivity)context).getLedou();
                }
            }
        });

        holder.btn_ten.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ledou = holder.et_ledou.getText().toString().trim();
                if (!ledou.equals("")) {
                    int number = Integer.parseInt(ledou);
                    // The multiplication is in int, so floor changes nothing: 12 becomes 120.
                    // Values above 214748364 overflow and wrap.
                    holder.et_ledou.setText("" + (int) Math.floor(number * 10));
                    ((LuckyManualBettingActivity)context).getLedou();
                }
            }
        });

        holder.btn_two.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ledou = holder.et_ledou.getText().toString().trim();
                if(!ledou.equals("")) {
                    int number = Integer.parseInt(ledou);
                    // Doubles the amount in int arithmetic: 15 becomes 30.
                    holder.et_ledou.setText(""+(int)Math.floor(number*2));
                    ((LuckyManualBettingActivity)context).getLedou();
                }
            }
        });


        // Rows are recycled, so the watcher attached for an earlier position is removed first;
        // otherwise one EditText would gather a watcher for every bind.
        if (holder.watcher != null) holder.et_ledou.removeTextChangedListener(holder.watcher);
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(isSettingListner)
                    listner.onChanged();
            }
        };
        holder.et_ledou.addTextChangedListener(holder.watcher);

        return convertView;
    }

    /**
     * Caches a row's views, plus the watcher currently attached to its EditText so that it can be
     * detached on the next bind.
     */
    private static class ViewHolder {
        private TextView tv_number;
        private EditText et_ledou;
        private TextView tv_ledou;
        private Button btn_of;
        private Button btn_ten;
        private Button btn_two;
        private LinearLayout ln_father;
        private ImageView mImage;
        private TextWatcher watcher;
    }

}
