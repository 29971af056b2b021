/*
 * Builds the rows of a manual stake-entry list, where each row shows a number, its standard rate
 * and an editable stake field. Stakes are kept in mHashMap, keyed by the row position as a string.
 * After most edits the whole map is pushed to the optional ManualBettingInterface. The x2 and x10
 * buttons instead hand the row position, the field and the computed amount to the interface's
 * three-argument setData. The host must call setIsLucky with a non-null mode before the list
 * draws, because getView calls equalsIgnoreCase on it. Each getView call inflates a new row and
 * attaches listeners that capture that row's position and holder.
 */
package com.prinovik.adapter;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinovik.R;
import com.prinovik.entity.ManualBattingItem;
import com.prinovik.interfaces.TextChangeListner;
import com.prinovik.lucky.LuckyManualEditModeActivity;

import java.util.LinkedHashMap;
import java.util.List;

public class ManualBettingStandardAdapter extends BaseAdapter {
    private final static String TAG = ManualBettingStandardAdapter.class.getSimpleName();
    private List<ManualBattingItem> list;
    private Context context;
    boolean isSettingListner = false;
    /**
     * Stake per row, keyed "0" to "27" and pre-filled with 0 by the constructor. Later puts
     * replace existing keys, so a LinkedHashMap keeps iteration in slot order. Positions from 28
     * up would be appended at the end. The whole map is handed to the interface after an edit.
     */
    public LinkedHashMap<String, Integer> mHashMap = new LinkedHashMap<>();
    private TextChangeListner listner;
    /**
     * Mode string matched case-insensitively in getView against "islucky", "isfast", "jndluck",
     * "sfluck" and "paopao". Any other value leaves the row's text fields unset.
     */
    String isLucky;
    /**
     * May stay null: every call site checks it first, so edits then only change the row and the
     * map.
     */
    public ManualBettingInterface mManualBettingInterface;

    public ManualBettingStandardAdapter(List<ManualBattingItem> list, Context context) {
        this.context = context;
        this.list = list;
        // Seeds 28 zero entries so the map has a key for every slot before any input, for example
        // "0" through "27".
        for (int i = 0; i < 28; i++) {
            mHashMap.put(i + "", 0);
        }
    }

    public interface GetLedou {
        void getLedou();
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    public void onTextChangeListener(TextChangeListner listner) {
        isSettingListner = true;
        this.listner = listner;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setIsLucky(String isLucky) {
        this.isLucky = isLucky;
    }

    public void setManualBettingInterface(ManualBettingInterface manualBettingInterface) {
        mManualBettingInterface = manualBettingInterface;
    }

    /**
     * Ignores the recycled view and inflates a fresh row every time. Listeners are therefore never
     * left bound to an old position, at the cost of one inflation per row drawn.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View v = LayoutInflater.from(context).inflate(R.layout.betting_model_item, null);
        final ViewHolder holder = new ViewHolder();
        holder.ln_father = (LinearLayout) v.findViewById(R.id.ln_parents);
        holder.tv_number = (TextView) v.findViewById(R.id.tv_number);
        holder.rl_num_area = (RelativeLayout) v.findViewById(R.id.rl_num_area);
        holder.et_ledou = (EditText) v.findViewById(R.id.et_ledou);
        holder.tv_ledou = (TextView) v.findViewById(R.id.tv_ledou);
        holder.btn_of = (TextView) v.findViewById(R.id.btn_of);
        holder.btn_two = (TextView) v.findViewById(R.id.btn_two);
        holder.btn_ten = (TextView) v.findViewById(R.id.btn_ten);
        holder.mImage = (ImageView) v.findViewById(R.id.img_icon);


        v.setTag(holder);
        // The five mode branches fill the row the same way and differ only in the icon: lv, hong,
        // pink, then blue for both sfluck and paopao.
        if (isLucky.equalsIgnoreCase("islucky")) {
            holder.tv_number.setText(list.get(position).getNumber());
            holder.tv_number.setTag(position);
            holder.tv_ledou.setText(list.get(position).getStandardRate());
            holder.tv_ledou.setTag(position);
            String beans = list.get(position).getLedou();
            if (beans != null) {
                // A stored stake of "0" or null shows as an empty field, so a row with stake "0"
                // looks the same as one never touched. For example, "0" shows as "" and "15" shows
                // as "15".
                if (beans.equals("0")) {
                    holder.et_ledou.setText("");
                } else {
                    holder.et_ledou.setText(beans);
                }
            } else {
                holder.et_ledou.setText("");
            }
            holder.et_ledou.setTag(position);
            holder.mImage.setImageResource(R.drawable.lv);
        } else if (isLucky.equalsIgnoreCase("isfast")) {
            holder.tv_number.setText(list.get(position).getNumber());
            holder.tv_number.setTag(position);
            holder.tv_ledou.setText(list.get(position).getStandardRate());
            holder.tv_ledou.setTag(position);
            String beans = list.get(position).getLedou();
            if (beans != null) {
                if (beans.equals("0")) {
                    holder.et_ledou.setText("");
                } else {
                    holder.et_ledou.setText(beans);
                }
            } else {
                holder.et_ledou.setText("");
            }
            holder.et_ledou.setTag(position);
            holder.mImage.setImageResource(R.drawable.hong);
        } else if (isLucky.equalsIgnoreCase("jndluck")) {
            holder.tv_number.setText(list.get(position).getNumber());
            holder.tv_number.setTag(position);
            holder.tv_ledou.setText(list.get(position).getStandardRate());
            holder.tv_ledou.setTag(position);
            String beans = list.get(position).getLedou();
            if (beans != null) {
                if (beans.equals("0")) {
                    holder.et_ledou.setText("");
                } else {
                    holder.et_ledou.setText(beans);
                }
            } else {
                holder.et_ledou.setText("");
            }
            holder.et_ledou.setTag(position);
            holder.mImage.setImageResource(R.drawable.pink);
        } else if (isLucky.equalsIgnoreCase("sfluck")) {
            holder.tv_number.setText(list.get(position).getNumber());
            holder.tv_number.setTag(position);
            holder.tv_ledou.setText(list.get(position).getStandardRate());
            holder.tv_ledou.setTag(position);
            String beans = list.get(position).getLedou();
            if (beans != null) {
                if (beans.equals("0")) {
                    holder.et_ledou.setText("");
                } else {
                    holder.et_ledou.setText(beans);
                }
            } else {
                holder.et_ledou.setText("");
            }
            holder.et_ledou.setTag(position);
            holder.mImage.setImageResource(R.drawable.blue);
        } else if (isLucky.equalsIgnoreCase("paopao")) {
            holder.tv_number.setText(list.get(position).getNumber());
            holder.tv_number.setTag(position);
            holder.tv_ledou.setText(list.get(position).getStandardRate());
            holder.tv_ledou.setTag(position);
            String beans = list.get(position).getLedou();
            if (beans != null) {
                if (beans.equals("0")) {
                    holder.et_ledou.setText("");
                } else {
                    holder.et_ledou.setText(beans);
                }
            } else {
                holder.et_ledou.setText("");
            }
            holder.et_ledou.setTag(position);
            holder.mImage.setImageResource(R.drawable.blue);
        }


        // Commits the typed stake when the keyboard sends Next or the Enter key is pressed.
        // Returning false leaves the event unconsumed, so the default keyboard handling still
        // runs.
        holder.et_ledou.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for plain keyboard actions, so the key code is read only when an
                // event exists.
                if (actionId == EditorInfo.IME_ACTION_NEXT || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String text = holder.et_ledou.getText().toString();
                    // Empty text counts as 0. Text that Integer.parseInt rejects, such as letters
                    // or a value past int range, is not committed. The list item
                    // stores the raw text.
                    int stake;
                    try {
                        stake = text.isEmpty() ? 0 : Integer.parseInt(text);
                    } catch (NumberFormatException e) {
                        return false;
                    }
                    // The map gets the parsed number while the list item keeps the raw text, which
                    // is what getView shows on the next redraw. For example, typing "007" stores 7
                    // in the map and "007" in the item.
                    mHashMap.put(position + "", stake);
                    list.get(position).setLedou(text);


                    if (mManualBettingInterface != null) {
                        mManualBettingInterface.setData(mHashMap);
                    }
                    holder.et_ledou.setTag(position);
                }
                return false;
            }
        });

        // Halves the current stake and rounds down, writing the result to the field and the map
        // but not to the list item. For example, "15" gives 7.5, which becomes 7. An empty field
        // does nothing.
        holder.btn_of.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = holder.et_ledou.getText().toString().trim();
                if (!s.equals("")) {

                    int number = Integer.parseInt(s);
                    double ledou = number * 0.5;
                    holder.et_ledou.setText("" + (int) Math.floor(ledou));
                    mHashMap.put("" + position, (int) Math.floor(ledou));
                    if (mManualBettingInterface != null) {
                        mManualBettingInterface.setData(mHashMap);
                    }

                }
            }
        });
        // Computes ten times the stake but does not write it itself. The interface decides what to
        // do with the position, the field and the amount; for example, "12" gives 120. Because of
        // the cast below, the adapter's context must be a LuckyManualEditModeActivity whenever
        // this button is pressed with a non-empty field.
        holder.btn_ten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = holder.et_ledou.getText().toString().trim();
                if (!s.equals("")) {
                    int number = Integer.parseInt(s);
                    // The product is int arithmetic, so Math.floor leaves the value unchanged.
                    int ledou = (int) Math.floor(number * 10);
                    if (mManualBettingInterface != null) {
                        mManualBettingInterface.setData(position, holder.et_ledou, ledou);
                    }
                    ((LuckyManualEditModeActivity) context).getLedou();
                }
            }
        });
        // Same as the x10 button, but with twice the stake (for example, "7" gives 14) and no call
        // back into the activity.
        holder.btn_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = holder.et_ledou.getText().toString().trim();
                if (!s.equals("")) {
                    int number = Integer.parseInt(s);
                    int ledou = (int) Math.floor(number * 2);
                    if (mManualBettingInterface != null) {
                        mManualBettingInterface.setData(position, holder.et_ledou, ledou);
                    }
                }
            }
        });
        // The row's number comes from the list item, not from the position, and picks the preset
        // amount. Neither branch updates the list item's stored text.
        holder.rl_num_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num = Integer.parseInt(list.get(position).getNumber());
                Log.i(TAG, "onClick: " + num);

                // Toggle: clear the stake, or fill in the standard stake for this number
                if (!holder.et_ledou.getText().toString().trim().isEmpty()) {
                    holder.et_ledou.setText("");
                    mHashMap.put("" + position, 0);
                } else {

                    // The preset table is symmetric: number n and number 27 − n get the same
                    // amount. It rises from 1 at 0 to a peak of 75 at 13 and 14, then falls back
                    // to 1 at 27; for example, 9 and 18 both give 55. A number outside 0 to 27
                    // matches no case, so the field stays empty and the map is unchanged.
                    switch (num) {
                        case 0:
                            holder.et_ledou.setText("1");
                            mHashMap.put("" + position, 1);
                            break;
                        case 1:
                            mHashMap.put("" + position, 3);
                            holder.et_ledou.setText("3");
                            break;
                        case 2:
                            mHashMap.put("" + position, 6);
                            holder.et_ledou.setText("6");
                            break;
                        case 3:
                            mHashMap.put("" + position, 10);
                            holder.et_ledou.setText("10");
                            break;
                        case 4:
                            mHashMap.put("" + position, 15);
                            holder.et_ledou.setText("15");
                            break;
                        case 5:
                            mHashMap.put("" + position, 21);
                            holder.et_ledou.setText("21");
                            break;
                        case 6:
                            mHashMap.put("" + position, 28);
                            holder.et_ledou.setText("28");
                            break;
                        case 7:
                            mHashMap.put("" + position, 36);
                            holder.et_ledou.setText("36");
                            break;
                        case 8:
                            mHashMap.put("" + position, 45);
                            holder.et_ledou.setText("45");
                            break;
                        case 9:
                            mHashMap.put("" + position, 54 + 1);
                            holder.et_ledou.setText("" + (54 + 1));
                            break;
                        case 10:
                            mHashMap.put("" + position, 62 + 1);
                            holder.et_ledou.setText("" + (62 + 1));
                            break;
                        case 11:
                            mHashMap.put("" + position, 68 + 1);
                            holder.et_ledou.setText("" + (68 + 1));
                            break;
                        case 12:
                            mHashMap.put("" + position, 72 + 1);
                            holder.et_ledou.setText("" + (72 + 1));
                            break;
                        case 13:
                            mHashMap.put("" + position, 74 + 1);
                            holder.et_ledou.setText("" + (74 + 1));
                            break;
                        case 14:
                            mHashMap.put("" + position, 74 + 1);
                            holder.et_ledou.setText("" + (74 + 1));
                            break;
                        case 15:
                            mHashMap.put("" + position, 72 + 1);
                            holder.et_ledou.setText("" + (72 + 1));
                            break;
                        case 16:
                            mHashMap.put("" + position, 68 + 1);
                            holder.et_ledou.setText("" + (68 + 1));
                            break;
                        case 17:
                            mHashMap.put("" + position, 62 + 1);
                            holder.et_ledou.setText("" + (62 + 1));
                            break;
                        case 18:
                            mHashMap.put("" + position, 54 + 1);
                            holder.et_ledou.setText("" + (54 + 1));
                            break;
                        case 19:
                            mHashMap.put("" + position, 44 + 1);
                            holder.et_ledou.setText("" + (44 + 1));
                            break;
                        case 20:
                            mHashMap.put("" + position, 35 + 1);
                            holder.et_ledou.setText("" + (35 + 1));
                            break;
                        case 21:
                            mHashMap.put("" + position, 27 + 1);
                            holder.et_ledou.setText("" + (27 + 1));
                            break;
                        case 22:
                            mHashMap.put("" + position, 20 + 1);
                            holder.et_ledou.setText("" + (20 + 1));
                            break;
                        case 23:
                            mHashMap.put("" + position, 14 + 1);
                            holder.et_ledou.setText("" + (14 + 1));
                            break;
                        case 24:
                            mHashMap.put("" + position, 9 + 1);
                            holder.et_ledou.setText("" + (9 + 1));
                            break;
                        case 25:
                            mHashMap.put("" + position, 5 + 1);
                            holder.et_ledou.setText("" + (5 + 1));
                            break;
                        case 26:
                            mHashMap.put("" + position, 2 + 1);
                            holder.et_ledou.setText("" + (2 + 1));
                            break;
                        case 27:
                            mHashMap.put("" + position, 0 + 1);
                            holder.et_ledou.setText("" + (0 + 1));
                            break;
                    }
                }
                // Runs after either branch, so the map is pushed even when the number matched no
                // preset.
                if (mManualBettingInterface != null) {
                    mManualBettingInterface.setData(mHashMap);
                }
                return;
            }
        });

        return v;
    }


    /**
     * Callback for stake changes. The three-argument form carries a row position, its field and an
     * amount computed by the x2 and x10 buttons. The map form carries the full position-to-stake
     * map after the other edits.
     */
    public interface ManualBettingInterface {
        void setData(int positon, EditText editText, int ledou);

        void setData(LinkedHashMap linkedHashMap);
    }

    /**
     * getView creates a new holder for each row and wires the listeners through it. It is also
     * stored as the row's tag.
     */
    private static class ViewHolder {
        private LinearLayout ln_father;
        private TextView tv_number;
        private RelativeLayout rl_num_area;
        private EditText et_ledou;
        private TextView tv_ledou;
        private TextView btn_of;
        private TextView btn_two;
        private TextView btn_ten;
        private ImageView mImage;

    }
}
