/*
 * Lists maps in recycled item_layout_bcml rows, one row per map, showing only the "modelName"
 * value as the title. The text is built with "" +, so a map without that key shows "null". mtype
 * starts null and is set only through setMtype.
 */
package com.prinovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinovik.R;

import java.util.List;
import java.util.Map;

/**
 * Lists the saved betting modes by their "modelName". mtype is the game the modes belong to.
 */
public class ModelAdaoter extends BaseAdapter {
    private Context context;
    private List<Map<String, Object>> data;
    private String mtype;

    /**
     * The list is kept by reference; changes to it show once the list view asks for rows again.
     */
    public ModelAdaoter(Context context, List<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Only stores the value; it neither refreshes the list nor changes any row.
     */
    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole map, so callers can read keys other than modelName.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_bcml, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText("" + data.get(position).get("modelName"));
        return convertView;
    }
}
