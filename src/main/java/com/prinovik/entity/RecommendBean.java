/*
 * Pairs a subkey string with a title string through plain accessors; both stay null until set.
 */
package com.prinovik.entity;

public class RecommendBean {
	String subkey;
	String title;
	
	public String getSubkey() {
		return subkey;
	}
	public String getTitle() {
		return title;
	}
	public void setSubkey(String subkey) {
		this.subkey = subkey;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	

}
