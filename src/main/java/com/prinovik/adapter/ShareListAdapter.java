/*
 * Adapts a list of MissonShareItem into share_item rows, reusing inflated rows through a
 * ViewHolder kept in each row's tag. getView loads the item image through the optional
 * ImageLoader. It then picks the labels from the item's type string, turns the stored amount
 * strings into values divided by 100, and picks the state icon from the state string.
 */
package com.prinovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinovik.R;
import com.prinovik.entity.MissonShareItem;

import java.util.List;

public class ShareListAdapter extends BaseAdapter
{

    /**
     * The list is kept by reference and is not copied, so getCount and getView see the caller's
     * list as it is at each call.
     */
    private List<MissonShareItem> data;
    private Context context;

    /**
     * May be null; getView then skips loading the icon, so a recycled row keeps the image it
     * showed before.
     */
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    public ShareListAdapter(List<MissonShareItem> shareList, Context context, DisplayImageOptions options, ImageLoader mImageLoader)
    {
        this.context = context;
        this.data = shareList;
        this.mOptions = options;
        this.mImageLoader = mImageLoader;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so an item's id changes if items before it are added or
        // removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates only when no recycled row is passed in, and caches the seven child views in the
        // holder so that reused rows skip findViewById.
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.share_item, null);
            holder = new ViewHolder();
            holder.iv_state = (ImageView) view.findViewById(R.id.iv_state);
            holder.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_totalAward = (TextView) view.findViewById(R.id.tv_award);
            holder.tv_firstAward = (TextView) view.findViewById(R.id.tv_firstaward);
            holder.tv_restTime = (TextView) view.findViewById(R.id.tv_rest);
            holder.tv_type = (TextView) view.findViewById(R.id.tv_type);

            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        if(null != mImageLoader){
            mImageLoader.displayImage(data.get(i).getImg(), holder.iv_icon, mOptions, null);
        }

        // Type "2" hides the first-award line and shows the subtitle in parentheses. Type "1"
        // shows the first-award amount and the remaining count. Any other type leaves those views
        // as the recycled row had them. A null type throws here.
        String type = data.get(i).getType().toString();

        if(type.equals("2"))
        {
            holder.tv_type.setText("关注奖励:");
            holder.tv_firstAward.setVisibility(View.GONE);

            holder.tv_restTime.setText("(" + data.get(i).getSubtitle() + ")");

        }else if(type.equals("1"))
        {
            String jj = data.get(i).getUnitG();
            float amount = 0;

            // An empty string or "0" gives 0, and any other value is divided by 100, so "250"
            // gives 2.5. A non-numeric string throws NumberFormatException.
            if(!jj.equals("") && !jj.equals("0"))
            {
                amount = (Float.parseFloat(jj) / (float)100);
            }else
            {
                amount = 0;
            }

            holder.tv_type.setText("分享总奖励:");

            holder.tv_firstAward.setVisibility(View.VISIBLE);
            holder.tv_firstAward.setText("好友首次打开奖励" + amount + "元");

            // The remaining count is maxTimes minus totalTimes, so "10" and "3" give 7. Both
            // strings must parse as int.
            holder.tv_restTime.setText("剩余次数:" + (Integer.parseInt(data.get(i).getMaxTimes()) - Integer.parseInt(data.get(i).getTotalTimes
                    ()))  );

        }

        // maxG goes through the same divide-by-100 rule and fills the total award text, so "1500"
        // shows as 15.0 with the currency suffix.
        String jj = data.get(i).getMaxG();
        float amount = 0;


        if(!jj.equals("") && !jj.equals("0"))
        {
            amount = (Float.parseFloat(jj) / (float)100);
        }else
        {
            amount = 0;
        }

        holder.tv_title.setText(data.get(i).getTitle());
        holder.tv_totalAward.setText(amount + "元");

        // State "2" makes the icon INVISIBLE, which keeps its space in the layout, and every other
        // state shows it.
        if(data.get(i).getState().equals("2"))
        {
            holder.iv_state.setVisibility(View.INVISIBLE);
        }else
        {
            holder.iv_state.setVisibility(View.VISIBLE);
        }

        // Only states "3", "1" and "0" set a drawable, so any other visible state keeps the image
        // from the recycled row.
        if(data.get(i).getState().equals("3"))
        {
            holder.iv_state.setImageResource(R.drawable.ic_no_get);
        }else if(data.get(i).getState().equals("1"))
        {
            holder.iv_state.setImageResource(R.drawable.ic_completed);
        }else if(data.get(i).getState().equals("0"))
        {
            holder.iv_state.setImageResource(R.drawable.ic_finished);
        }

        return view;
    }

    private static class ViewHolder{
        private ImageView iv_state;
        private ImageView iv_icon;
        private TextView tv_title;
        private TextView tv_totalAward;
        private TextView tv_firstAward;
        private TextView tv_restTime;
        private TextView tv_type;
    }
}
