/*
 * Holds one task entry's display and action data as mutable fields with paired accessors, with no
 * logic linking one field to another. Most values, including counts such as total, maxTimes and
 * totalTimes, are kept as strings, so callers parse them themselves. A smaller group is stored as
 * int or boolean and reads 0 or false until set. The two list fields are raw ArrayList references
 * shared with whoever set them.
 */
package com.prinovik.entity;

import java.util.ArrayList;

public class NewTaskMissonItem {
	
	/**
	 * Fields are package-private, so other classes in com.prinovik.entity can read and write them
	 * without the accessors.
	 */
	String myG;
	String idCode;
	String idName;
	String playStep;
	String nextStep;
	String uType;
	
	String img;
	String state;
	String aimg;
	
	/**
	 * Defaults to false for a fresh instance; only setPass changes it.
	 */
	boolean pass;
	
	/**
	 * Kept as text like the other counters, so any arithmetic needs parsing by the caller, and
	 * Integer.parseInt throws on null or non-numeric content.
	 */
	String total;
	String alert;
	String location;
	
	public String getMyG() {
		return myG;
	}
	public void setMyG(String myG) {
		this.myG = myG;
	}


	public String getIdCode() {
		return idCode;
	}
	public void setIdCode(String idCode) {
		this.idCode = idCode;
	}
	public String getIdName() {
		return idName;
	}
	public void setIdName(String idName) {
		this.idName = idName;
	}
	public String getPlayStep() {
		return playStep;
	}
	public void setPlayStep(String playStep) {
		this.playStep = playStep;
	}
	public String getNextStep() {
		return nextStep;
	}
	public void setNextStep(String nextStep) {
		this.nextStep = nextStep;
	}
	public String getuType() {
		return uType;
	}
	public void setuType(String uType) {
		this.uType = uType;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	
	public String getAlert() {
		return alert;
	}
	public void setAlert(String alert) {
		this.alert = alert;
	}
	public boolean isPass() {
		return pass;
	}
	public void setPass(boolean pass) {
		this.pass = pass;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	
	String ID;
	String title;
	String subtitle;
	String maxTimes;
	String totalTimes;
	String gainG;
	String link;
	String apkPackageName;
	String apkurl;
	
	public String getApkPackageName() {
		return apkPackageName;
	}
	public void setApkPackageName(String apkPackageName) {
		this.apkPackageName = apkPackageName;
	}
	public String getApkurl() {
		return apkurl;
	}
	public void setApkurl(String apkurl) {
		this.apkurl = apkurl;
	}
	public String getAimg() {
		return aimg;
	}
	public void setAimg(String aimg) {
		this.aimg = aimg;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	String award;
	
	public String getID() {
		return ID;
	}
	/**
	 * The parameter iD differs from the field ID only in case, so the plain assignment targets the
	 * field without needing this.
	 */
	public void setID(String iD) {
		ID = iD;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getMaxTimes() {
		return maxTimes;
	}
	public void setMaxTimes(String maxTimes) {
		this.maxTimes = maxTimes;
	}
	public String getTotalTimes() {
		return totalTimes;
	}
	public void setTotalTimes(String totalTimes) {
		this.totalTimes = totalTimes;
	}
	public String getGainG() {
		return gainG;
	}
	public void setGainG(String gainG) {
		this.gainG = gainG;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	
	public String getAward() {
		return award;
	}
	public void setAward(String award) {
		this.award = award;
	}
	
	String urlType;
	
	public String getUrlType() {
		return urlType;
	}
	public void setUrlType(String urlType) {
		this.urlType = urlType;
	}
	String packages;
	
	public String getPackages() {
		return packages;
	}
	public void setPackages(String packages) {
		this.packages = packages;
	}
	String download;
	
	public String getDownload() {
		return download;
	}
	public void setDownload(String download) {
		this.download = download;
	}
	/**
	 * Stored as an int, so an unset value reads as 0 rather than null.
	 */
	int seconds;
	
	public int getSeconds() {
		return seconds;
	}
	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}
	String gainDesc;
	String desc;
	
	String replace;
	
	public String getReplace() {
		return replace;
	}
	public void setReplace(String replace) {
		this.replace = replace;
	}
	public String getGainDesc() {
		return gainDesc;
	}
	public void setGainDesc(String gainDesc) {
		this.gainDesc = gainDesc;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}

	String uDate;
	
	public String getuDate() {
		return uDate;
	}
	public void setuDate(String uDate) {
		this.uDate = uDate;
	}
	
	String keyword;

	/**
	 * Raw ArrayList with no element type; whatever objects the caller puts in come back unchecked,
	 * so readers must cast each element.
	 */
	ArrayList attachImgs;

	int dType;
	
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getKeyword() {
		return keyword;
	}

	int annalID;
	
	public int getAnnalID() {
		return annalID;
	}
	public void setAnnalID(int annalID) {
		this.annalID = annalID;
	}


	/**
	 * dVerify and attachNum are declared further down; Java resolves fields anywhere in the class
	 * body, so these setters compile regardless of declaration order.
	 */
	public void setdVerify(int dVerify) {
		this.dVerify = dVerify;
	}

	public void setAttachNum(int attachNum) {
		this.attachNum = attachNum;
	}

	/**
	 * Stores the caller's list itself rather than a copy, so later changes made through either
	 * reference are seen by both.
	 */
	public void setAttachImgs(ArrayList attachImgs) {
		this.attachImgs = attachImgs;
	}

	/**
	 * attachNum is stored independently of attachImgs; nothing here keeps it equal to the list's
	 * size, so a caller setting one must update the other.
	 */
	public int getAttachNum() {
		return attachNum;
	}

	public ArrayList getAttachImgs() {
		return attachImgs;
	}

	int dVerify;
	int attachNum;

	
	public int getdVerify() {
		return dVerify;
	}
	public int getdType() {
		return dType;
	}
	public void setdType(int dType) {
		this.dType = dType;
	}

	/**
	 * An int, not a boolean like pass, so it defaults to 0 and can hold more than two values.
	 */
	int isDownload;
	public int getIsDownload() {
		return isDownload;
	}
	public void setIsDownload(int isDownload) {
		this.isDownload = isDownload;
	}

	/**
	 * Another raw list, handled the same way as attachImgs: stored and returned by reference with
	 * unchecked element types.
	 */
	ArrayList hdata;
	String hred;
	String hredreplace;
	String hdescription;
	String periods;

	/**
	 * Declared int, whereas SearchBean keeps linkType as a nullable Integer; copying a value
	 * between the two must handle null.
	 */
	int linkType;

	public String getPeriods() {
		return periods;
	}

	public void setPeriods(String periods) {
		this.periods = periods;
	}

	public ArrayList getHdata() {
		return hdata;
	}

	public void setHdata(ArrayList hdata) {
		this.hdata = hdata;
	}

	public int getLinkType() {
		return linkType;
	}
	public void setLinkType(int linkType) {
		this.linkType = linkType;
	}

	public String getHdescription(){
		return hdescription;
	}
	public String getHred(){
		return hred;
	}
	public String getHredreplace(){
		return hredreplace;
	}

	public void setHdescription(String hdescription) {

		this.hdescription = hdescription;
	}
	public void setHred(String hred) {
		this.hred = hred;
	}
	public void setHredreplace(String hredreplace) {

		this.hredreplace = hredreplace;
	}
}
