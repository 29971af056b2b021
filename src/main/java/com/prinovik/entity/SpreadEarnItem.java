/*
 * Holds five private string values with a plain getter and setter for each, adding no parsing,
 * validation or defaults.
 */
package com.prinovik.entity;

public class SpreadEarnItem {
	private String nickName;
	/**
	 * spreadTimes, spreadTotal and spreadAddition are strings, so any sum or count comparison
	 * needs parsing by the caller first.
	 */
	private String spreadTimes;
	private String spreadTotal;
	private String spreadAddition;
	private String recomLevel;
	
	
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getSpreadTimes() {
		return spreadTimes;
	}
	public void setSpreadTimes(String spreadTimes) {
		this.spreadTimes = spreadTimes;
	}
	public String getSpreadTotal() {
		return spreadTotal;
	}
	public void setSpreadTotal(String spreadTotal) {
		this.spreadTotal = spreadTotal;
	}
	public String getSpreadAddition() {
		return spreadAddition;
	}
	public void setSpreadAddition(String spreadAddition) {
		this.spreadAddition = spreadAddition;
	}
	public String getRecomLevel() {
		return recomLevel;
	}
	public void setRecomLevel(String recomLevel) {
		this.recomLevel = recomLevel;
	}
	
	

}
