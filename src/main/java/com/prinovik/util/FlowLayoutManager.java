/*
 * Places every adapter item in one pass and scrolls the result vertically. onLayoutChildren builds
 * rows left to right and records the total content height. It then clamps the saved scroll offset
 * to that height and shifts the children by it. scrollVerticallyBy reads the same contentHeight
 * and scrollY, so a layout pass must run first for scrolling to have a range; before one, the
 * range is 0 and no scroll happens.
 */
package com.prinovik.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays items out left to right, wrapping to a new row when an item does not fit, like words in
 * a paragraph (search tags). All items are laid out at once; the list scrolls vertically.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

	/**
	 * How far the content is scrolled up in pixels, kept between 0 and contentHeight minus the
	 * view height.
	 */
	private int scrollY;
	private int contentHeight;

	@Override
	public RecyclerView.LayoutParams generateDefaultLayoutParams() {
		return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public boolean isAutoMeasureEnabled() {
		return true;
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		detachAndScrapAttachedViews(recycler);
		int left = getPaddingLeft();
		int right = getWidth() - getPaddingRight();
		int x = left;
		int y = getPaddingTop();
		int rowHeight = 0;
		for (int i = 0; i < state.getItemCount(); i++) {
			View child = recycler.getViewForPosition(i);
			addView(child);
			measureChildWithMargins(child, 0, 0);
			int w = getDecoratedMeasuredWidth(child);
			int h = getDecoratedMeasuredHeight(child);
			RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
			int fullW = w + lp.leftMargin + lp.rightMargin;
			// Wrap only when the item overflows and the row already holds something; e.g. right
			// 300, x 250, fullW 80 gives 330 > 300, so a new row starts, while an item wider than
			// the whole row still gets a row of its own instead of endless empty rows.
			if (x + fullW > right && x > left) {
				x = left;
				y += rowHeight;
				rowHeight = 0;
			}
			layoutDecorated(child, x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + w,
					y + lp.topMargin + h);
			x += fullW;
			rowHeight = Math.max(rowHeight, h + lp.topMargin + lp.bottomMargin);
		}
		contentHeight = y + rowHeight + getPaddingBottom();
		// Re-clamps after the data changes; e.g. content 500 high in an 800-high view gives max(0,
		// min(scrollY, -300)) = 0.
		scrollY = Math.max(0, Math.min(scrollY, contentHeight - getHeight()));
		// Children were placed at unscrolled positions, so they are shifted up by the kept offset.
		offsetChildrenVertical(-scrollY);
	}

	@Override
	public boolean canScrollVertically() {
		return true;
	}

	@Override
	public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
		int max = Math.max(0, contentHeight - getHeight());
		// Travel is cut at both ends; e.g. max 200, scrollY 150, dy 100 gives 50, and returning
		// the real distance tells RecyclerView the edge was hit.
		int travel = Math.max(-scrollY, Math.min(dy, max - scrollY));
		scrollY += travel;
		offsetChildrenVertical(-travel);
		return travel;
	}
}
