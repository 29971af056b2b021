/*
 * Shows a RecyclerView of text items and highlights one selected row at a time. curposition holds
 * the selected index and starts at 0, so the first row is highlighted before any click.
 * onBindViewHolder compares it with each row's position to choose the white-on-background or gray
 * style. A click reports the item's text to the registered ButtonInterface, then moves the
 * selection and rebinds the old and new rows.
 */
package com.prinovik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinovik.R;

import java.util.ArrayList;

public class PublishAdapter extends RecyclerView.Adapter<PublishAdapter.MyViewHolder> {
    private final LayoutInflater mInflater;
    private Context mContext;
    /**
     * Raw list; each element is shown through string concatenation, so any object works and its
     * toString is what appears.
     */
    private ArrayList mData;
    /**
     * Index of the highlighted row; it changes only inside the click handler.
     */
    private int curposition = 0;

    public PublishAdapter(Context context, ArrayList data) {
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.list_publish_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Appending "" turns any element into text; a null element shows as "null".
        holder.theme.setText(mData.get(position) + "");
        if (curposition == position) {
            holder.mBackground.setVisibility(View.VISIBLE);
            holder.theme.setTextColor(Color.WHITE);
        } else {
            holder.theme.setTextColor(Color.GRAY);
            holder.mBackground.setVisibility(View.INVISIBLE);
        }
        holder.theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection moves only when a ButtonInterface is set; without one, clicks
                // change nothing.
                if (mButtonInterface != null) {
                    mButtonInterface.setOnClick(view, mData.get(position) + "");
                    // Redraw the previously selected item so its highlight is cleared
                    int oldPosition = curposition;
                    curposition = position;
                    notifyItemChanged(oldPosition);
                    notifyItemChanged(curposition);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mData == null ? 0 : mData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView theme;
        private LinearLayout mBackground;

        public MyViewHolder(View itemView) {
            super(itemView);
            theme = (TextView) itemView.findViewById(R.id.tv_theme);
            mBackground = (LinearLayout) itemView.findViewById(R.id.ll_background);
        }
    }

    private ButtonInterface mButtonInterface;
    private int app_return_no;

    /**
     * Must be called before clicks can report items or move the highlight.
     */
    public void setButtonClick(ButtonInterface buttonClick) {
        this.mButtonInterface = buttonClick;
    }

    public interface ButtonInterface {
        void setOnClick(View view, String data);
    }
}
