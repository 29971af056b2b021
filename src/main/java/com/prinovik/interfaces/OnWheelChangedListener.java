package com.prinovik.interfaces;

import com.zfancy.widget.WheelView;

/**
 * Passes the wheel itself so one listener can serve several wheels.
 */
public interface OnWheelChangedListener {
	/**
	 * 
	 * Callback method to indicate that wheel's value is changed.
	 * 
	 * @param oldValue
	 *            old value
	 * @param newValue
	 *            new value
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
