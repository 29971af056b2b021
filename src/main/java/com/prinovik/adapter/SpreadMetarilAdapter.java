/*
 * Lists promotion materials, each a HashMap holding a content string and a link string, and lets
 * the user copy one through the row's tv_copy view. getView reuses rows through a tagged
 * ViewHolder and writes both strings into their text views. When tv_copy is tapped, it puts the
 * content followed by the link on the system clipboard.
 */
package com.prinovik.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinovik.R;
import com.prinovik.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SpreadMetarilAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private ArrayList mData;
    private Context mContext;

    public SpreadMetarilAdapter(ArrayList mData, Context mContext) {
        mInflater = LayoutInflater.from(mContext);
        this.mData = mData;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setMetarilInterface(MetarilInterface metarilInterface) {
        this.mMetarilInterface = metarilInterface;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View convertView1 = convertView;
        // The row's map is read before the view is prepared; an element that is not a HashMap
        // throws ClassCastException here.
        HashMap dateBean = (HashMap) mData.get(position);
        //1.节省资源，性能提高（加载item布局少且慢）
        //2.防止ListItem数据错乱
        if (convertView1 == null) {
            holder = new ViewHolder();
            convertView1 = mInflater.inflate(R.layout.metaril_item, null);
            holder.tv_content = convertView1.findViewById(R.id.tv_content);
            holder.tv_link = convertView1.findViewById(R.id.tv_link);
            holder.tv_copy = convertView1.findViewById(R.id.tv_copy);
            convertView1.setTag(holder);
        } else {
            holder = (ViewHolder) convertView1.getTag();
        }
        final String content = (String) dateBean.get("content");
        final String link = (String) dateBean.get("link");
        // Concatenating with an empty string turns a null value into the text "null" instead of
        // leaving the view blank.
        holder.tv_content.setText("" + content);
        holder.tv_link.setText("" + link);
        // A new listener is set on every bind and captures this row's strings, so a recycled view
        // copies its current row and not the one it showed before.
        holder.tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The two strings are joined with no separator, so content "Join" and link "abc"
                // are copied as "Joinabc".
                cm.setText(content + link);
                ToastUtils.show(mContext, "复制成功");
            }
        });
        return convertView1;
    }

    public static class ViewHolder {
        private TextView tv_content;
        private TextView tv_link;
        private TextView tv_copy;
    }

    public MetarilInterface mMetarilInterface;

    public interface MetarilInterface {
        public void click(int viewId, int pos, int num);
    }
}
