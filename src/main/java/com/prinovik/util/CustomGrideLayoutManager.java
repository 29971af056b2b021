package com.prinovik.util;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A GridLayoutManager for lists whose data is changed in place while a layout is pending: a
 * layout that meets the stale item count is skipped instead of crashing, and the next one catches up.
 */
public class CustomGrideLayoutManager extends GridLayoutManager {

	public CustomGrideLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
		super(context, spanCount, orientation, reverseLayout);
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		try {
			super.onLayoutChildren(recycler, state);
		} catch (IndexOutOfBoundsException e) {
			LogUtil.dTag("CustomGrideLayoutManager", e);
		}
	}
}
