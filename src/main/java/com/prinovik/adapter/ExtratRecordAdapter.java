/*
 * Lists withdrawal records in a ListView, showing for each ExtratRecordItem a masked or full
 * account, a date, a status, an amount and a payout-type icon. A row whose status equals the
 * under-review text also shows a panel with the expected arrival text and a cancel control.
 * Tapping cancel updates that row's views and passes the position to the ItemOnClickListener set
 * through setmItemOnClickListener.
 */
package com.prinovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinovik.R;
import com.prinovik.entity.ExtratRecordItem;

import java.util.List;

public class ExtratRecordAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<ExtratRecordItem> mData;
    private Context context;
    /**
     * Must be set before any cancel tap, since the cancel click calls it with no null check.
     */
    private ItemOnClickListener mItemOnClickListener;

    public ExtratRecordAdapter(Context context,List<ExtratRecordItem> data){
        this.context=context;
        this.mData=data;
        this.mInflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData!=null? mData.size() :0;
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A new row view is inflated on every call. When convertView is given, the else branch
        // switches to it and the freshly inflated view is dropped.
        View itemView = mInflater.inflate(R.layout.extract_record_item, null);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            viewHolder.mAccount = (TextView) itemView.findViewById(R.id.tv_account);
            viewHolder.mDate = (TextView) itemView.findViewById(R.id.tv_date);
            viewHolder.mState = (TextView) itemView.findViewById(R.id.tv_state);
            viewHolder.mMoney = (TextView) itemView.findViewById(R.id.tv_money);
            viewHolder.perImg = (ImageView) itemView.findViewById(R.id.ic);
            viewHolder.mWhenAccount = (TextView) itemView.findViewById(R.id.when_account);
            viewHolder.mOffExtrat=(TextView) itemView.findViewById(R.id.off_extrat);
            viewHolder.mIsAudit=(LinearLayout) itemView.findViewById(R.id.is_audit);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }
       //电话号码
        String account=mData.get(position).geteAccount();
        // Only an 11-character account is masked, keeping the first three and last four
        // characters: "12345678901" becomes "123****8901". Other lengths show in full.
        if(account.length()==11){
            String maskedAccount = account.substring(0, 3)+"****";
            maskedAccount+=account.substring(7);
            viewHolder.mAccount.setText(maskedAccount);
        }else{
            viewHolder.mAccount.setText(mData.get(position).geteAccount());
        }
        //时间
        viewHolder.mDate.setText(mData.get(position).geteDate());
        //提现状态
        viewHolder.mState.setText(mData.get(position).getiState());
        //是否审核
        viewHolder.mIsAudit.setVisibility(View.GONE);
        // The panel is hidden on every bind just above, so a recycled view from an under-review
        // row does not keep it. Only an exact match of this status text turns it back on.
        if(mData.get(position).getiState().equals("审核中")){
            viewHolder.mIsAudit.setVisibility(View.VISIBLE);
            viewHolder.mWhenAccount.setText(mData.get(position).getExpectDesc());
            final ViewHolder finalViewHolder = viewHolder;
            // The cancel changes only the views, and mData keeps the old status. A later rebind of
            // this position shows the old status again unless the listener changes the data.
            viewHolder.mOffExtrat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finalViewHolder.mIsAudit.setVisibility(View.GONE);
                    finalViewHolder.mState.setText("已取消");
                    mItemOnClickListener.itemOnClickListener(view,position);
                }
            });
        }

        //提现金额
        viewHolder.mMoney.setText(mData.get(position).geteMoney()+"元");
        //提款图标
        if(mData.get(position).geteType().equals("1")){//支付宝
            // Only types "1" and "4" set an icon. Other types show no icon.
            viewHolder.perImg.setImageResource(R.drawable.icon_zfb);
        }else if(mData.get(position).geteType().equals("4")){//微信
            viewHolder.perImg.setImageResource(R.drawable.icon_weixin);
        }else{
            // Clearing is needed because a recycled view may still hold an icon from a row of
            // another type.
            viewHolder.perImg.setImageDrawable(null);
        }
        return itemView;
    }

    private static class ViewHolder {
        private TextView mWhenAccount;
        private ImageView perImg;
        private TextView mState;
        private TextView mMoney;
        private TextView mDate;
        private TextView mAccount;
        private TextView mOffExtrat;
        private LinearLayout mIsAudit;
    }

    /**
     * 定义接口
     */
    public interface ItemOnClickListener {
        void itemOnClickListener(View view, int position);
    }

    public void setmItemOnClickListener(ItemOnClickListener itemOnClickListener){
        this.mItemOnClickListener=itemOnClickListener;
    }
}
