/*
 * Shows mall gifts as RecyclerView cards built from mall_activity_item. Each element of the raw
 * list must be a HashMap holding "giftMImage", "giftChgD" and "giftSName". onBindViewHolder loads
 * the image with Glide and fills the price and name. Taps pass that element's map to an optional
 * MallItemClickListener, which is looked up at click time, so it may be set after binding.
 */
package com.prinovik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prinovik.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MallAdapter extends RecyclerView.Adapter<MallAdapter.MyViewHolder> {
    public MallItemClickListener mMallItemClickListener;
    /**
     * Untyped list of HashMaps, cast element by element during binding and on each click.
     */
    private ArrayList data;
    private Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout mSix;
        private ImageView mIv_6;
        private TextView mTitle;
        private TextView ledou;

        public MyViewHolder(View view) {
            super(view);
            mSix = (LinearLayout) view.findViewById(R.id.six);
            mIv_6 = (ImageView) view.findViewById(R.id.iv_6);
            mTitle = (TextView) view.findViewById(R.id.tv_title6);
            ledou = (TextView) view.findViewById(R.id.ld6);
        }
    }

    /**
     * Created once from the constructor's context and reused for every card.
     */
    private final LayoutInflater mInf;

    public MallAdapter(ArrayList data, Context mContext) {
        this.data = data;
        this.mContext = mContext;
        mInf = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so RecyclerView adds the view itself and
        // the layout params come from the parent.
        View view = mInf.inflate(R.layout.mall_activity_item, parent, false);
        MyViewHolder mholder = new MyViewHolder(view);
        return mholder;
    }

    public void setMallItemClickListener(MallItemClickListener mMallItemClickListener) {
        this.mMallItemClickListener = mMallItemClickListener;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.mSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMallItemClickListener != null) {
                    // Reads the element at the bound position when the tap happens and hands the
                    // whole map to the listener.
                    mMallItemClickListener.click((HashMap) data.get(position));
                }
            }
        });

        HashMap mHashMap = (HashMap) data.get(position);
        // Must be a String or absent, or the cast throws ClassCastException.
        String giftMImage = (String) mHashMap.get("giftMImage");
        String giftSImage = (String) mHashMap.get("giftSImage");
        String giftBImage = (String) mHashMap.get("giftBImage");
        // toString accepts any value type, but a missing key here throws NullPointerException.
        String giftChgD = mHashMap.get("giftChgD").toString();
        String giftSName = mHashMap.get("giftSName").toString();
        Glide.with(mContext).load(giftMImage).into(holder.mIv_6);
        holder.ledou.setText(giftChgD);
        holder.mTitle.setText(giftSName);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cards, so binding is never attempted.
        return data == null ? 0 : data.size();
    }

    /**
     * Callback that receives the tapped gift's map.
     */
    public interface MallItemClickListener {
        void click(HashMap item);
    }
}
