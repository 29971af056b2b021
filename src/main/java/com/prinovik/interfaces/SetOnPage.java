package com.prinovik.interfaces;

/**
 * Implemented by code that needs to be told a page index.
 */
public interface SetOnPage {

	/**
	 *  页数回调
	 * @param index
	 */
	public void setOnPage(int index);

}
