/*
 * Lists saved betting modes, each row showing the mode name, its insert value and two spinners,
 * one for the win model and one for the lose model. Both spinners share one ArrayAdapter over the
 * caller's label list, while a parallel list of ID maps lets each spinner start on the entry
 * matching the row's winID and loseID. Selections are forwarded to the hosting LuckyAutoActivity
 * through getSelectItem, and setAuto locks every spinner while it is on.
 */
package com.prinovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.prinovik.R;
import com.prinovik.entity.BettingModelItem;
import com.prinovik.lucky.LuckyAutoActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AutoBettingAdapter extends BaseAdapter {
	private static final String TAG = AutoBettingAdapter.class.getSimpleName();
	private List<BettingModelItem> data ;
	private Context context;
	private boolean isAuto;
	private List<String> spDataItem = new ArrayList<String>();
	private List<Map<String,Object>> dataItem = new ArrayList<Map<String,Object>>();
	private List<String> itemdata = new ArrayList<String>();
	/**
	 * Scratch copies of the current row's IDs, overwritten on every getView call and read only
	 * later in the same call.
	 */
	private String loseID = "";
	private String winID = "";

	public AutoBettingAdapter(List<BettingModelItem> data,Context context,List<String> spDataItem,List<Map<String,Object>> dataItem,List<String> itemdata){
		this.context = context;
		this.data = data;
		this.spDataItem = spDataItem;
		this.dataItem = dataItem;
		this.itemdata = itemdata;

	}

	/**
	 * Takes effect only on the next bind, so callers need notifyDataSetChanged for visible rows to
	 * lock or unlock.
	 */
	public void setAuto(boolean isAuto) {
		this.isAuto = isAuto;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView==null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.auto_betting_mode_item, null);
			holder = new ViewHolder();
			holder.ln_father = (LinearLayout) convertView.findViewById(R.id.ln_parents);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_modify = (TextView) convertView.findViewById(R.id.tv_modify);
			holder.sp_winmode = (Spinner) convertView.findViewById(R.id.sp_winmodel);
			holder.sp_losemode = (Spinner) convertView.findViewById(R.id.sp_losemodel);
			holder.line = (TextView) convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the last row hides its divider; the else restores it because a recycled view may
		// have been the last row before.
		if (position==data.size()-1) {
			holder.line.setVisibility(View.GONE);
		} else {
			holder.line.setVisibility(View.VISIBLE);
		}
		// A new ArrayAdapter is made on each bind and shared by both spinners, so they always list
		// the same spDataItem labels.
		ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line,spDataItem);
		adapter.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
		holder.sp_winmode.setAdapter(adapter);
		holder.sp_winmode.setTag(position);
		holder.sp_losemode.setAdapter(adapter);
		holder.sp_losemode.setTag(position);
		winID = data.get(position).getWinID()+"";
		loseID = data.get(position).getLoseID()+"";
		// In auto mode the listeners are removed as well as the spinners disabled, so the
		// selection restored below cannot report back; otherwise fresh listeners capture this
		// bind's position.
		if (isAuto) {
			holder.sp_losemode.setClickable(false);
			holder.sp_losemode.setFocusable(false);
			holder.sp_losemode.setEnabled(false);
			holder.sp_losemode.setFocusableInTouchMode(false);
			holder.sp_winmode.setClickable(false);
			holder.sp_winmode.setFocusable(false);
			holder.sp_winmode.setEnabled(false);
			holder.sp_winmode.setFocusableInTouchMode(false);
			holder.sp_losemode.setOnItemSelectedListener(null);
			holder.sp_winmode.setOnItemSelectedListener(null);
		}else {
			holder.sp_losemode.setClickable(true);
			holder.sp_losemode.setFocusable(true);
			holder.sp_losemode.setEnabled(true);
			holder.sp_losemode.setFocusableInTouchMode(true);
			holder.sp_winmode.setClickable(true);
			holder.sp_winmode.setFocusable(true);
			holder.sp_winmode.setEnabled(true);
			holder.sp_winmode.setFocusableInTouchMode(true);
			holder.sp_winmode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parentView, View itemView,
						int index, long id) {
					// The spinner index is reused as an index into itemdata, so itemdata must be
					// ordered like spDataItem. The context must be a LuckyAutoActivity or the cast
					// throws.
					String winItem = itemdata.get(index);
					((LuckyAutoActivity)(context)).getSelectItem("WinModel",position,winItem,index);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parentView) {

				}
			});
			holder.sp_losemode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parentView, View itemView,
						int index, long id) {
					String loseItem = itemdata.get(index);
					((LuckyAutoActivity)(context)).getSelectItem("LoseModel",position,loseItem,index);

				}

				@Override
				public void onNothingSelected(AdapterView<?> parentView) {

				}
			});
		}
		// Select the spinner entries whose ID matches the item's win/lose IDs
		for (int i = 0; i < dataItem.size(); i++) {
			// IDs are compared as strings, so an Integer 7 and "7" both match. With IDs [3, 7, 9]
			// and winID "7", the win spinner selects index 1, which is why dataItem must line up
			// with spDataItem.
			if((dataItem.get(i).get("ID")+"").equals(loseID)){
				holder.sp_losemode.setSelection(i);
			}
			if((dataItem.get(i).get("ID")+"").equals(winID)){
				holder.sp_winmode.setSelection(i);
			}
		}
        holder.tv_name.setText(data.get(position).getModeName());
        holder.tv_name.setTag(position);
		holder.tv_modify.setText(data.get(position).getInsertD());
        holder.tv_modify.setTag(position);
		return convertView;
	}

	private static class ViewHolder{
		private LinearLayout ln_father;
		private TextView tv_name,tv_modify;
		private TextView line;
		private Spinner sp_winmode,sp_losemode;

	}

	/**
	 * Has the same parameters as the getSelectItem call made on LuckyAutoActivity: type is
	 * "WinModel" or "LoseModel", followed by the row position, the itemdata string and the spinner
	 * index.
	 */
	public interface GetSelectItem{
		void getSelectItem(String type,int position,String mode,int modeIndex);
	}

}
