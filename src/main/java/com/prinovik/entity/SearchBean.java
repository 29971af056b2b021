/*
 * Holds one search result's fields with mutable accessors and no behaviour of its own. Unlike
 * NewTaskMissonItem, several values here are numbers: ID, uDate and total are int, and linkType is
 * a boxed Integer, so it alone among the numeric fields can be null. The attachment list is a raw
 * ArrayList kept by reference.
 */
package com.prinovik.entity;

import java.util.ArrayList;

public class SearchBean {
	int ID;
	String idCode;
	String uType;
	String img;
	/**
	 * uDate is an int here, not a string as in NewTaskMissonItem, so a value copied across must be
	 * converted.
	 */
	int uDate;
	String title;
	String periods;
	String packages;
	
	String keyword;
	/**
	 * Raw ArrayList stored as given; elements come back untyped, and the list is shared with the
	 * caller rather than copied.
	 */
	ArrayList attachImgs;
	/**
	 * Stored apart from attachImgs; nothing keeps it equal to the list's size.
	 */
	int attachNum;
	
	String apkurl;
	boolean pass;
	/**
	 * showState is separate from state; the accessors never derive one from the other.
	 */
	String showState;
	String download;
	String subtitle;
	String state;
	int dVerify;
	int annalID;
	int dType;
	
	public int getAnnalID() {
		return annalID;
	}
	/**
	 * Declared among the methods; Java lets accessors refer to fields wherever they appear in the
	 * class body.
	 */
	String alert;
	

	public String getAlert() {
		return alert;
	}
	public void setAlert(String alert) {
		this.alert = alert;
	}

	int seconds;
	int isDownload;
	public void setPass(boolean pass) {
		this.pass = pass;
	}
	public void setShowState(String showState) {
		this.showState = showState;
	}
	public boolean isPass() {
		return pass;
	}
	public String getShowState() {
		return showState;
	}
	public String getImg() {
		return img;
	}
	public int getID() {
		return ID;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getTitle() {
		return title;
	}
	public String getPeriods() {
		return periods;
	}
	
	public String getSubtitle() {
		return subtitle;
	}
	public int getuDate() {
		return uDate;
	}
	String gainDes;
	
	public String getGainDes() {
		return gainDes;
	}
	int total;
	public int getTotal() {
		return total;
	}
	
	String link;
	
	public String getLink() {
		return link;
	}
	
	public int getUrlType() {
		return urlType;
	}
	
	/**
	 * url and link are separate fields; setting one leaves the other unchanged.
	 */
	public String getUrl() {
		return url;
	}
	
	int urlType;
	

	String url;
	public String getPackages() {
		return packages;
	}
	
	public String getDownload() {
		return download;
	}
	

	public int getSeconds() {
		return seconds;
	}
	public String getKeyword() {
		return keyword;
	}
	
	public int getdType() {
		return dType;
	}
	
	public int getdVerify() {
		return dVerify;
	}
	
	public int getAttachNum() {
		return attachNum;
	}
	public ArrayList getAttachImgs() {
		return attachImgs;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	public void setPeriods(String periods) {
		this.periods = periods;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public void setuDate(int uDate) {
		this.uDate = uDate;
	}
	public void setGainDes(String gainDes) {
		this.gainDes = gainDes;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public void setUrlType(int urlType) {
		this.urlType = urlType;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setPackages(String packages) {
		this.packages = packages;
	}
	public void setDownload(String download) {
		this.download = download;
	}
	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setdType(int dType) {
		this.dType = dType;
	}

	public void setdVerify(int dVerify) {
		this.dVerify = dVerify;
	}

	public void setAttachNum(int attachNum) {
		this.attachNum = attachNum;
	}

	public void setAttachImgs(ArrayList attachImgs) {
		this.attachImgs = attachImgs;
	}
	
	public void setAnnalID(int annalID) {
		this.annalID = annalID;
	}
	
	public String getuType() {
		return uType;
	}
	public String getState() {
		return state;
	}
	public String getApkurl() {
		return apkurl;
	}
	public String getAward() {
		return award;
	}
	/**
	 * Returns the boxed field as is, so a caller that unboxes it to int before setLinkType has
	 * been called gets a NullPointerException.
	 */
	public Integer getLinkType() {
		return linkType;
	}
	public String getIdCode() {
		return idCode;
	}
	public int getIsDownload() {
		return isDownload;
	}
	public void setuType(String uType) {
		this.uType = uType;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setApkurl(String apkurl) {
		this.apkurl = apkurl;
	}
	
	String award;
	public void setAward(String award) {
		this.award = award;
	}
	
	/**
	 * Integer rather than int, so an unset linkType reads as null instead of 0.
	 */
	Integer linkType;
	public void setLinkType(Integer linkType) {
		this.linkType = linkType;
	}

	public void setIdCode(String idCode) {
		this.idCode = idCode;
	}
	public void setIsDownload(int isDownload) {
		this.isDownload = isDownload;
	}
}
