/*
 * Feeds MessageItem rows into a ListView BaseAdapter, inflating message_item only for new views
 * and caching its four child views in a ViewHolder kept in the view's tag. Each bind fills the
 * sender, date and content, and shows or hides the picture by message type. It also attaches two
 * listeners: tapping the picture of a type 2 message can open its link in WebViewActivity, and a
 * long press copies the content to the clipboard.
 */
package com.prinovik.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prinovik.R;
import com.prinovik.activity.WebViewActivity;
import com.prinovik.entity.MessageItem;
import com.prinovik.util.CenterCropRoundCornerTransform;
import com.prinovik.util.ToastUtils;

import java.util.List;

public class MyMessageAdapter extends BaseAdapter {
    private Context context;
    private List<MessageItem> mData;
    public MyMessageAdapter(Context context,List<MessageItem> mData){
        this.context=context;
        this.mData=mData;
    }
    @Override
    public int getCount() {
        // A null list counts as empty; getItem and getView index the list directly, so they run
        // only when the count is positive.
        return mData!=null?mData.size():0;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Only a new view is inflated and searched with findViewById; a recycled view brings its
        // holder back through the tag.
        if (convertView == null) {
            convertView=View.inflate(context, R.layout.message_item, null);
            holder=new ViewHolder();
            holder.mForm=(TextView)convertView.findViewById(R.id.tv_from);
            holder.mDate=(TextView)convertView.findViewById(R.id.tv_date);
            holder.mContent=(TextView)convertView.findViewById(R.id.tv_content);
            holder.perImg=(ImageView)convertView.findViewById(R.id.img_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.mForm.setText(mData.get(position).getForm());
        holder.mDate.setText(mData.get(position).getDate());
        holder.mContent.setText(mData.get(position).getContent());
        // Type "1" messages get no picture. Any other type shows a placeholder drawable until
        // Glide replaces it with the rounded image. getType must not be null here.
        if (mData.get(position).getType().equals("1")) {
            holder.perImg.setVisibility(View.GONE);
        } else {
            holder.perImg.setVisibility(View.VISIBLE);
            holder.perImg.setImageResource(R.drawable.icon_roundbg);
            RequestOptions mOptions = RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(12));
            Glide.with(context).load(mData.get(position).getImg())
                    .apply(mOptions).into(holder.perImg);
        }
        // Listeners are reattached on every bind, so they capture this row's position rather than
        // the position a recycled view showed before.
        holder.perImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty link ends the tap. Otherwise only a type 2 link without the checked
                // marker string opens WebViewActivity, with the sender as the title and urlType 1.
                if (mData.get(position).getLink().equals(""))return;
                if (Integer.parseInt(mData.get(position).getType()) == 2 && !mData.get(position).getLink().contains("paopao://dl")) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title",mData.get(position).getForm());
                    intent.putExtra("url", mData.get(position).getLink());
                    intent.putExtra("urlType", 1);
                    context.startActivity(intent);
                }
            }
        });
        holder.mContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cmb = (ClipboardManager)context.getSystemService(context.CLIPBOARD_SERVICE);
                cmb.setText(holder.mContent.getText().toString().trim());
                ToastUtils.show(context,"复制成功！");
                // Returning false leaves the long press unconsumed, so the view's default
                // long-press handling still runs.
                return false;
            }
        });
        return convertView;
    }
    private static class ViewHolder {
        private TextView mForm;
        private TextView mDate;
        private TextView mContent;
        private ImageView perImg;
    }
}
