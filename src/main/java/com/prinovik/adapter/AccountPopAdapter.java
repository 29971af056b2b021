/*
 * Shows a list of checkbox rows that behaves as single choice, with the checked state kept outside
 * the views in the caller's position-to-Boolean map. Each bind reads the row's state from that
 * map. Checking a box rewrites the map so only that position is true, reports it through the
 * registered OnClickListener, and refreshes the list so every row redraws from the map.
 */
package com.prinovik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.prinovik.R;

import java.util.HashMap;
import java.util.List;

public class AccountPopAdapter extends BaseAdapter {
    private Context context;
    private List<String> mData;
    /**
     * Must hold an entry for every position from 0 up to the list size, because getView unboxes
     * the value and the selection loop walks keys by count.
     */
    private HashMap<Integer ,Boolean> isSelectTy ;
    private OnClickListener clickListener;
    private String contentStr;

    public AccountPopAdapter(Context context, List<String> data,HashMap<Integer ,Boolean> isSelectTy,String contentStr) {
        this.context = context;
        this.mData = data;
        this.isSelectTy = isSelectTy;
        this.contentStr = contentStr;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.account_pop_item, null);
            holder = new ViewHolder();
            holder.isChecked = (CheckBox) convertView.findViewById(R.id.is_checked);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Detaching the old listener first stops setChecked on a recycled view from firing a
        // selection for the row it showed before.
        holder.isChecked.setOnCheckedChangeListener(null);
        holder.isChecked.setChecked(isSelectTy.get(position));
        holder.isChecked.setText(mData.get(position));
        holder.isChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking leaves the map unchanged, so the refresh checks the box again: a
                // selection can be moved but not cleared. setClickListener must be called before
                // any box is checked, because the callback is invoked directly.
                if (buttonView.isChecked() ){
                    for(int i=0;i<isSelectTy.size();i++){
                        if(i!=position){
                            isSelectTy.put(i, false);
                        }else{
                            isSelectTy.put(position, true);
                            clickListener.onClickListener(position,mData);
                        }
                    }
                }
                notifyDataSetChanged();
            }
        });

        holder.isChecked.setText(mData.get(position));
        return convertView;
    }

    private static class ViewHolder {
        private CheckBox isChecked;

    }

    public interface OnClickListener{
        void onClickListener(int position,List<String> data);
    }
    public void setClickListener(OnClickListener clickListener){
        this.clickListener = clickListener;
    }
    public void notifyDataSetChanged(String contentStr) {
        this.contentStr = contentStr;
        super.notifyDataSetChanged();
    }


}
