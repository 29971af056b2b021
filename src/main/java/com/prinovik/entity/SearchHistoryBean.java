/*
 * Wraps a single title string that stays null until set.
 */
package com.prinovik.entity;

public class SearchHistoryBean {

	String title;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
}
