package com.prinovik.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
* Wheel view adapter.
*/
public interface WheelViewAdapter {
	
	/** 
	 * 获取总条目
	 *
	 * @return the items count
	 */
	public int getItemsCount();
	
	/**
	 * 获取每一条的view
	 * @param index 条目位置
	 * @param cachedView 预准备的view
	 * @param parent 父级ViewGroup
	 * @return 每条数据的view
	 */
	public View getItem(int index, View cachedView, ViewGroup parent);
	
	/**
	 * 当允许循环的时候，获取没有条目的view
	 * @param cachedView view准备的
	 * @param parent 父ViewGroup
	 * @return 当前view为空-空布局
	 */
	public View getEmptyItem(View cachedView, ViewGroup parent);
	
	/**
	 * Registers an observer that is called when changing the data set of the adapter.
	 *
	 * @param observer the observer
	 */
	public void registerDataSetObserver(DataSetObserver observer);
	
	/**
	 * Unregisters an observer that is called when changing the data set of the adapter.
	 *
	 * @param observer the observer
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
