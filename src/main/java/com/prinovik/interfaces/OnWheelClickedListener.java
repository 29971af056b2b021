package com.prinovik.interfaces;

import com.zfancy.widget.WheelView;

/**
 * Passes the wheel and the clicked index, so listeners can be shared.
 */
public interface OnWheelClickedListener {
	/**
	 * Callback method to be invoked when an item in this view has been clicked
	 * 
	 * @param itemIndex
	 *            the item index
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
