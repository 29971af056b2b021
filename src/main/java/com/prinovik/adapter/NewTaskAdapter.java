/*
 * Binds NewTaskItem entries to recycled new_task_item rows. Each row shows the item's description
 * and reward text as given. Its third text is one of two fixed labels chosen by isAward, so every
 * row always shows one of those two.
 */
package com.prinovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinovik.R;
import com.prinovik.entity.NewTaskItem;

import java.util.ArrayList;

/**
 * Newcomer tasks: the numbered description, the reward text and whether the reward was taken.
 */
public class NewTaskAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<NewTaskItem> data;

    /**
     * The list is kept by reference, not copied; getCount and getView read it on each call.
     */
    public NewTaskAdapter(Context context, ArrayList<NewTaskItem> data) {
        this.context = context;
        this.data = data;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.new_task_item, parent, false);
        }
        // isAward true picks the first label, false the second; the row's other two texts come
        // straight from the item.
        NewTaskItem item = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_desc)).setText(item.getDesc());
        ((TextView) convertView.findViewById(R.id.tv_award)).setText(item.getAwardDesc());
        ((TextView) convertView.findViewById(R.id.tv_do)).setText(item.isAward() ? "已完成" : "去完成");
        return convertView;
    }
}
