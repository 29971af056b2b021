/*
 * Builds the rows of a manual betting list, where each row shows a number, its rate and an
 * editable stake. Taps and keyboard actions on a row write stakes into mHashMap and report them
 * through ManualBettingInterface. mHashMap holds one entry per row position, with keys "0" to "27"
 * all starting at 0, and LinkedHashMap keeps that order when the whole map is handed to the
 * listener. isLucky must be set with setIsLucky before rows are drawn, because getView calls a
 * method on it; it only chooses the row icon. The halve, double and ten-times buttons also call
 * getLedou on the host context, which is cast to LuckyManualBettingActivity.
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
import com.prinovik.lucky.LuckyManualBettingActivity;

import java.util.LinkedHashMap;
import java.util.List;

public class ManualBettingAdapter extends BaseAdapter {
	private static final String TAG = "ManualBettingAdapter";
	private List<ManualBattingItem> list;
	private Context context;
	private TextChangeListner listner;
	/**
	 * Becomes true once onTextChangeListener has stored a listener.
	 */
	boolean isSettingListner = false;
	String isLucky;
	/**
	 * Stake per row, keyed by the row position as a string rather than by the row's displayed
	 * number.
	 */
	public LinkedHashMap<String,Integer> mHashMap = new LinkedHashMap<String,Integer>();
	public ManualBettingInterface mManualBettingInterface;
	public ManualBettingAdapter(List<ManualBattingItem> list, Context context) {
		this.context = context;
		this.list = list;
		// Seeds keys "0" to "27" with 0 so every row has an entry before any stake is entered, and
		// iteration follows position order.
		for(int i = 0;i<28;i++){
			mHashMap.put(""+i, 0);
		}
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void onTextChangeListener(TextChangeListner listner){
		isSettingListner = true;
		this.listner = listner;
	}

	public void setIsLucky(String isLucky) {
		this.isLucky = isLucky;
	}

	public void setManualBettingInterface(ManualBettingInterface manualBettingInterface) {
		mManualBettingInterface = manualBettingInterface;
	}

	/**
	 * Inflates a fresh row on every call instead of reusing convertView, so each row gets its own
	 * holder and listeners bound to this position.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(context).inflate(R.layout.betting_model_item,null);
		final ViewHolder holder = new ViewHolder();
		holder.ln_father = (LinearLayout)convertView.findViewById(R.id.ln_parents);
		holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
		holder.rl_num_area = (RelativeLayout)convertView.findViewById(R.id.rl_num_area);
		holder.et_ledou = (EditText) convertView.findViewById(R.id.et_ledou);
		holder.tv_ledou = (TextView) convertView.findViewById(R.id.tv_ledou);
		holder.btn_of = (TextView) convertView.findViewById(R.id.btn_of);
		holder.btn_two = (TextView) convertView.findViewById(R.id.btn_two);
		holder.btn_ten = (TextView) convertView.findViewById(R.id.btn_ten);
		holder.mImage = (ImageView) convertView.findViewById(R.id.img_icon);

		convertView.setTag(holder);
		// The five recognised values fill the row the same way and differ only in the icon;
		// "sfluck" and "paopao" share one. Any other value leaves the row's texts as inflated.
		if(isLucky.equalsIgnoreCase("islucky")){
			holder.tv_number.setText(list.get(position).getNumber());
			holder.tv_number.setTag(position);
			holder.tv_ledou.setText(list.get(position).getStandardRate());
			holder.tv_ledou.setTag(position);
			String ledou = list.get(position).getLedou();
			if(ledou != null){
				// A stored stake of "0" is shown as an empty field, and an empty field is what the
				// number-area tap treats as not yet staked.
				if(ledou.equals("0")){
					holder.et_ledou.setText("");
				}else{
					holder.et_ledou.setText(ledou);
				}
			}else{
				holder.et_ledou.setText("");
			}

			holder.et_ledou.setTag(position);
			holder.mImage.setImageResource(R.drawable.lv);
		}else if(isLucky.equalsIgnoreCase("isfast")){
			holder.tv_number.setText(list.get(position).getNumber());
			holder.tv_number.setTag(position);
			holder.tv_ledou.setText(list.get(position).getStandardRate());
			holder.tv_ledou.setTag(position);
			String ledou = list.get(position).getLedou();
			if(ledou != null){
				if(ledou.equals("0")){
					holder.et_ledou.setText("");
				}else{
					holder.et_ledou.setText(ledou);
				}
			}else{
				holder.et_ledou.setText("");
			}
			holder.et_ledou.setTag(position);
			holder.mImage.setImageResource(R.drawable.hong);
		}else if(isLucky.equalsIgnoreCase("jndluck")){
			holder.tv_number.setText(list.get(position).getNumber());
			holder.tv_number.setTag(position);
			holder.tv_ledou.setText(list.get(position).getStandardRate());
			holder.tv_ledou.setTag(position);
			String ledou = list.get(position).getLedou();
			if(ledou != null){
				if(ledou.equals("0")){
					holder.et_ledou.setText("");
				}else{
					holder.et_ledou.setText(ledou);
				}
			}else{
				holder.et_ledou.setText("");
			}
			holder.et_ledou.setTag(position);
			holder.mImage.setImageResource(R.drawable.pink);
		}else if(isLucky.equalsIgnoreCase("sfluck")){
			holder.tv_number.setText(list.get(position).getNumber());
			holder.tv_number.setTag(position);
			holder.tv_ledou.setText(list.get(position).getStandardRate());
			holder.tv_ledou.setTag(position);
			String ledou = list.get(position).getLedou();
			if(ledou != null){
				if(ledou.equals("0")){
					holder.et_ledou.setText("");
				}else{
					holder.et_ledou.setText(ledou);
				}
			}else{
				holder.et_ledou.setText("");
			}
			holder.et_ledou.setTag(position);
			holder.mImage.setImageResource(R.drawable.blue);
		}else if(isLucky.equalsIgnoreCase("paopao")){
			holder.tv_number.setText(list.get(position).getNumber());
			holder.tv_number.setTag(position);
			holder.tv_ledou.setText(list.get(position).getStandardRate());
			holder.tv_ledou.setTag(position);
			String ledou = list.get(position).getLedou();
			if(ledou != null){
				if(ledou.equals("0")){
					holder.et_ledou.setText("");
				}else{
					holder.et_ledou.setText(ledou);
				}
			}else{
				holder.et_ledou.setText("");
			}
			holder.et_ledou.setTag(position);
			holder.mImage.setImageResource(R.drawable.blue);			
		}

		// Commits a typed stake when the keyboard sends Next or Enter. Text that is not a whole
		// number is ignored; otherwise the value goes into both mHashMap and the row item, and the
		// whole map is reported.
		holder.et_ledou.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// an empty field has no amount to store
				if ((actionId == EditorInfo.IME_ACTION_NEXT || (event !=null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
						&& !holder.et_ledou.getText().toString().trim().isEmpty())   {
					int stake;
					try {
						stake = Integer.parseInt(holder.et_ledou.getText().toString());
					} catch (NumberFormatException e) {
						return false;
					}
					mHashMap.put(position+"", stake);
					list.get(position).setLedou(holder.et_ledou.getText().toString());
					if (mManualBettingInterface !=null) {
						mManualBettingInterface.setData(mHashMap);
					}
					holder.et_ledou.setTag(position);
				}
				// Returning false lets the editor still perform its default action, such as moving
				// focus to the next field.
				return false;
			}
		});
		holder.btn_of.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String s_ledou = holder.et_ledou.getText().toString().trim();
				if(!s_ledou.equals("")){
					// Halves the stake rounding down, e.g. 7 gives floor(3.5) = 3, and records it
					// in mHashMap before reporting the single row.
					int ledou = (int) Math.floor(Integer.parseInt(s_ledou)*0.5);
					mHashMap.put(position+"", ledou);
					if (mManualBettingInterface !=null) {
						mManualBettingInterface.setData(position,holder.et_ledou,ledou);
					}
					((LuckyManualBettingActivity)context).getLedou();

				}
			}
		});

		holder.btn_ten.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String s_ledou = holder.et_ledou.getText().toString().trim();
				if(!s_ledou.equals("")){
					// Multiplies the stake by ten, e.g. 4 gives 40; the result is passed only to
					// the interface, and mHashMap is left as it was.
					int ledou =   (int) Math.floor(Integer.parseInt(s_ledou)*10);
					if (mManualBettingInterface !=null) {
						mManualBettingInterface.setData(position,holder.et_ledou,ledou);
					}
					((LuckyManualBettingActivity)context).getLedou();
				}
			}
		});


		holder.btn_two.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String s_ledou = holder.et_ledou.getText().toString().trim();
				if(!s_ledou.equals("")){
					// Doubles the stake, e.g. 6 gives 12, and reports it to the interface together
					// with the row's field; mHashMap is not written here.
					int ledou =   (int) Math.floor(Integer.parseInt(s_ledou)*2);
					if (mManualBettingInterface !=null) {
						mManualBettingInterface.setData(position,holder.et_ledou,ledou);
					}
					((LuckyManualBettingActivity)context).getLedou();
				}
			}
		});

		// Toggles a default stake. An empty field is filled from the table below according to the
		// row's displayed number, while a filled field is cleared and its entry reset to 0. The
		// whole map is reported either way.
		holder.rl_num_area.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The displayed number must parse as an integer; it chooses the stake, while
				// position chooses the map key.
				int number = Integer.parseInt(list.get(position).getNumber());
				Log.i(TAG,"onClick: " +number);
				if (holder.et_ledou.getText().toString().trim().isEmpty()) {
					// The table rises from 1 at number 0 to 75 at numbers 13 and 14 and falls back
					// symmetrically, so numbers n and 27 - n get equal stakes, e.g. 5 and 22 both
					// give 21. A number outside 0 to 27 matches no case, so the field stays empty
					// and the map is reported unchanged.
					switch (number) {
						case 0:
							holder.et_ledou.setText("1");
							mHashMap.put(position+"", 1);
							break;
						case 1:
							mHashMap.put(position+"", 3);
							holder.et_ledou.setText("3");
							break;
						case 2:
							mHashMap.put(position+"", 6);
							holder.et_ledou.setText("6");
							break;
						case 3:
							mHashMap.put(position+"", 10);
							holder.et_ledou.setText("10");
							break;
						case 4:
							mHashMap.put(position+"", 15);
							holder.et_ledou.setText("15");
							break;
						case 5:
							mHashMap.put(position+"", 21);
							holder.et_ledou.setText("21");
							break;
						case 6:
							mHashMap.put(position+"", 28);
							holder.et_ledou.setText("28");
							break;
						case 7:
							mHashMap.put(position+"", 36);
							holder.et_ledou.setText("36");
							break;
						case 8:
							mHashMap.put(position+"", 45);
							holder.et_ledou.setText("45");
							break;
						case 9:
							mHashMap.put(position+"", 55);
							holder.et_ledou.setText("55");
							break;
						case 10:
							mHashMap.put(position+"", 63);
							holder.et_ledou.setText("63");
							break;
						case 11:
							mHashMap.put(position+"", 69);
							holder.et_ledou.setText("69");
							break;
						case 12:
							mHashMap.put(position+"", 73);
							holder.et_ledou.setText("73");
							break;
						case 13:
							mHashMap.put(position+"", 75);
							holder.et_ledou.setText("75");
							break;
						case 14:
							mHashMap.put(position + "", 75);
							holder.et_ledou.setText("75");
							break;
						case 15:
							mHashMap.put(position + "", 73);
							holder.et_ledou.setText("73");
							break;
						case 16:
							mHashMap.put(position + "", 69);
							holder.et_ledou.setText("69");
							break;
						case 17:
							mHashMap.put(position + "", 63);
							holder.et_ledou.setText("63");
							break;
						case 18:
							mHashMap.put(position + "", 55);
							holder.et_ledou.setText("55");
							break;
						case 19:
							mHashMap.put(position + "", 45);
							holder.et_ledou.setText("45");
							break;
						case 20:
							mHashMap.put(position + "", 36);
							holder.et_ledou.setText("36");
							break;
						case 21:
							mHashMap.put(position + "", 28);
							holder.et_ledou.setText("28");
							break;
						case 22:
							mHashMap.put(position + "", 21);
							holder.et_ledou.setText("21");
							break;
						case 23:
							mHashMap.put(position + "", 15);
							holder.et_ledou.setText("15");
							break;
						case 24:
							mHashMap.put(position + "", 10);
							holder.et_ledou.setText("10");
							break;
						case 25:
							mHashMap.put(position + "", 6);
							holder.et_ledou.setText("6");
							break;
						case 26:
							holder.et_ledou.setText("3");
							mHashMap.put(position + "", 3);
							break;
						case 27:
							holder.et_ledou.setText("1");
							mHashMap.put(position + "", 1);
							break;
					}
				}else{
					holder.et_ledou.setText("");
					mHashMap.put(position+"", 0);
				}
				if (mManualBettingInterface !=null) {
					mManualBettingInterface.setData(mHashMap);
				}
			}
		});

		return convertView;
	}

	/**
	 * Caches the row's child views so the listeners set up in getView can read and write the stake
	 * field.
	 */
	private static class ViewHolder{

		private TextView tv_number ;
		private TextView tv_ledou ;
		private EditText et_ledou ;
		private TextView btn_of ;
		private TextView btn_two ;
		private TextView btn_ten ;
		private LinearLayout ln_father;
		private ImageView mImage;
		private RelativeLayout rl_num_area;

	};

	/**
	 * Implemented by the host to receive stakes. The three-argument form carries one row's new
	 * amount and its field from the halve, double and ten-times buttons. The map form carries the
	 * full position-to-stake map after a stake is typed, toggled or cleared.
	 */
	public interface ManualBettingInterface {
		void setData(int position,EditText mEditText, int ledou);
		void setData(LinkedHashMap<String,Integer> linkedHashMap);
	}

	/**
	 * Declares a getLedou callback, though the row buttons call getLedou directly on the activity
	 * rather than through this type.
	 */
	public interface GetLedou{
		void getLedou();
	}

}
