/*
 * Keeps one item's data as package-private mutable fields, each with a getter and setter that
 * store or return it directly, with no checks, parsing or links between fields. Most values, ID,
 * urlType and total included, are Strings, while counters and flags such as seconds, dType and
 * linkType are ints that read 0 when unset. Several fields share names with HomeHotBean but not
 * types, so filling one from the other needs explicit conversion.
 */
package com.prinovik.entity;

import java.util.ArrayList;

/**
 * 任务item数据
 */

public class MissonItem {
    /**
     * Raw ArrayList, so elements come back as Object and callers cast them; getHdata hands out
     * this same list, not a copy.
     */
    ArrayList hdata;
    /**
     * All twelve are Strings, including ID, urlType and total, which HomeHotBean stores as ints;
     * numeric use needs parsing by the caller, who must handle null and non-numeric text.
     */
    String img, ID, title, idCode, idName,subtitle, award, urlType,maxTimes,totalTimes,gainG,total;
    String state,showState;
    /**
     * Defaults to false, so an item whose pass was never set reads the same as one set to false.
     */
    boolean pass;
    String alert, location,aimg;
    String packages, download, desc, gainDesc, link, apkurl, apkPackageName,replace;
    String hdescription,hred,hredreplace;
    /**
     * Plain ints: an unset value reads 0, indistinguishable from a real 0.
     */
    int seconds, attachNum,invalidTime,invalidSeconds;
    ArrayList attachImgs;
    /**
     * linkType is an int here but an Integer in HomeHotBean; passing a null Integer to setLinkType
     * unboxes it and throws NullPointerException.
     */
    int dType, dVerify, annalID,dDate,countdown,linkType,isDownload;
    /**
     * uDate is a String here but an int in HomeHotBean; periods, ifrom and uType are Strings in
     * both classes.
     */
    String nextStep,playStep,dVerifyDesc,myG,uDate,uType,periods,ifrom;
    String keyword;
/**
 * awardG is the numeric one of the pair; awardGDesc is separate text, and nothing keeps the two in
 * step.
 */
int awardG;
String awardGDesc;
    public void setIfrom(String ifrom) {
        this.ifrom = ifrom;
    }
    public String getIfrom() {
        return ifrom;
    }
    public void setAwardG(int awardG) {
        this.awardG = awardG;
    }
    public void setAwardGDesc(String awardGDesc) {
        this.awardGDesc = awardGDesc;
    }
    public int getAwardG() {
        return awardG;
    }
    public String getAwardGDesc() {
        return awardGDesc;
    }
    public void setInvalidSeconds(int invalidSeconds) {
        this.invalidSeconds = invalidSeconds;
    }
    /**
     * Written on one line but, like the other setters, it only stores the value.
     */
    public void setInvalidTime(int invalidTime) { this.invalidTime = invalidTime;    }
    public int getInvalidTime() { return invalidTime;    }
    public int getInvalidSeconds() {
        return invalidSeconds;
    }

    public String getdVerifyDesc() {
        return dVerifyDesc;
    }
    public int getIsDownload() {
        return isDownload;
    }
    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }
    public void setdVerifyDesc(String dVerifyDesc) {
        this.dVerifyDesc = dVerifyDesc;
    }

    /**
     * Returns the stored list reference; changes through it alter this item and any other holder
     * of that list.
     */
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

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
    public String getKeyword() {
        return keyword;
    }

    public int getAnnalID() {
        return annalID;
    }
    public void setAnnalID(int annalID) {
        this.annalID = annalID;
    }

    public void setdVerify(int dVerify) {
        this.dVerify = dVerify;
    }
    public void setAttachNum(int attachNum) {
        this.attachNum = attachNum;
    }
    /**
     * Stores the caller's list itself; attachNum is set separately and is not derived from this
     * list's size.
     */
    public void setAttachImgs(ArrayList attachImgs) {
        this.attachImgs = attachImgs;
    }
    public int getAttachNum() {
        return attachNum;
    }
    public ArrayList getAttachImgs() {
        return attachImgs;
    }
    public int getdVerify() {
        return dVerify;
    }

    public int getdType() {
        return dType;
    }
    public void setdType(int dType) {
        this.dType = dType;
    }

    public String getApkPackageName() {
        return apkPackageName;
    }
    public void setApkPackageName(String apkPackageName) {
        this.apkPackageName = apkPackageName;
    }

    public String getReplace() {
        return replace;
    }
    public void setReplace(String replace) {
        this.replace = replace;
    }

    public String getuDate() {
        return uDate;
    }
    public void setuDate(String uDate) {
        this.uDate = uDate;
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

    public int getSeconds() {
        return seconds;
    }
    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public String getDownload() {
        return download;
    }
    public void setDownload(String download) {
        this.download = download;
    }

    public String getPackages() {
        return packages;
    }
    public void setPackages(String packages) {
        this.packages = packages;
    }

    /**
     * Returns the text exactly as set; no mapping to a number happens here.
     */
    public String getUrlType() {
        return urlType;
    }
    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getAward() { return award;    }
    public void setAward(String award) {
        this.award = award;
    }

    public String getID() { return ID;    }
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }


    public String getSubtitle() {return subtitle;    }
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }


    /**
     * maxTimes and totalTimes are text, so comparing them as numbers needs parsing first; a plain
     * string comparison orders "10" before "9".
     */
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

    public String getTotal() { return total; }
    public void setTotal(String total) {
        this.total = total;
    }
    public String getAlert() { return alert; }
    public void setAlert(String alert) {
        this.alert = alert;
    }
    /**
     * The only boolean accessor, so it uses the is prefix instead of get.
     */
    public boolean isPass() { return pass; }
    public void setPass(boolean pass) {
        this.pass = pass;
    }
    public String getLocation() { return location; }
    public void setLocation(String location) {
        this.location = location;
    }
    /**
     * Three getters on one line for the h-prefixed Strings; their setters follow below and store
     * values unchanged.
     */
    public String getHdescription() { return hdescription; }
    public String getHred() { return hred; }
    public String getHredreplace() { return hredreplace; }
    public void setHdescription(String hdescription) {
        this.hdescription = hdescription;
    }
    public void setHred(String hred) {
        this.hred = hred;
    }
    public void setHredreplace(String hredreplace) {
        this.hredreplace = hredreplace;
    }
    /**
     * dDate and countdown are ints starting at 0; nothing here counts down or derives one from the
     * other.
     */
    public void setdDate(int dDate) {
        this.dDate = dDate;
    }
    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public int getdDate() {
        return dDate;
    }
    public int getCountdown() {
        return countdown;
    }

    public String getPeriods() {
        return periods;
    }
    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public String getShowState() {
        return showState;
    }
    public void setShowState(String showState) {
        this.showState = showState;
    }
}
