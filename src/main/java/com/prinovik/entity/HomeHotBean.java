/*
 * Carries one record as plain mutable state: each field has a getter and a setter that read or
 * store it directly, with no validation, conversion or derived values. Fields can be filled in any
 * order and read back exactly as set, null and negative numbers included.
 */
package com.prinovik.entity;

import java.util.ArrayList;

/**
 * Plain data holder with package-private fields, so other classes in com.prinovik.entity can read
 * and write them directly without the accessors. Unset int fields read 0 and unset references read
 * null.
 */
public class HomeHotBean {
    String img;
    /**
     * An int here, while MissonItem keeps ID as a String, so moving a record between the two
     * classes needs a conversion; a value never set reads 0, which cannot be told apart from a
     * real 0.
     */
    int ID;
    String title;
    String periods;
    String subtitle;
    /**
     * Stored as an int, unlike the String uDate in MissonItem; nothing here parses or formats it.
     */
    int uDate;
    String gainDes;
    int total;
    String link;
    /**
     * An int here but a String in MissonItem, and no code here limits which values are allowed.
     */
    int urlType;
    String url;
    String packages;
    String download;
    int seconds;
    String keyword;
    int dType;
    int dVerify;
    int annalID;
    int attachNum;
    /**
     * Two independent ints declared together; each has its own getter and setter and neither is
     * computed from the other.
     */
    int invalidTime,invalidSeconds;
    /**
     * Raw ArrayList, so the compiler checks no element type and a caller reading an element gets
     * Object and must cast it.
     */
    ArrayList attachImgs;
    String uType;
    String alert;
    String idCode;
    String state,showState,ifrom;
    boolean pass;
    /**
     * Boxed Integer rather than int, so unlike the other numeric fields it starts as null and can
     * be set back to null.
     */
    Integer linkType;
    String apkurl;
    String award;
    /**
     * Held as an int, not a boolean, so any int the caller sets is kept as is.
     */
    int isDownload;


    public void setIfrom(String ifrom) {
        this.ifrom = ifrom;
    }
    public String getIfrom() {
        return ifrom;
    }


    public String getAlert() {
        return alert;
    }
    public void setInvalidTime(int invalidTime) {
        this.invalidTime = invalidTime;
    }
    public int getInvalidTime() {
        return invalidTime;
    }
    public void setInvalidSeconds(int invalidSeconds) {
        this.invalidSeconds = invalidSeconds;
    }
    public int getInvalidSeconds() {
        return invalidSeconds;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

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

    public String getImg(){
        return img;
    }
    public int getID(){
        return ID;
    }

    public void setImg(String img) {
        this.img = img;
    }
    public void setID(int ID) {
        this.ID = ID;
    }
    public String getTitle(){
        return title;
    }
    public String getPeriods(){
        return periods;
    }
    public String getSubtitle(){
        return subtitle;
    }
    public int getuDate(){
        return uDate;
    }
    public String getGainDes(){
        return gainDes;
    }
    public int getTotal(){
        return total;
    }
    public String getLink(){
        return link;
    }
    public int getUrlType(){
        return urlType;
    }
    public String getUrl(){
        return url;
    }
    public String getPackages(){
        return packages;
    }
    public String getDownload(){
        return download;
    }
    public int getSeconds(){
        return seconds;
    }
    public String getKeyword(){
        return keyword;
    }
    public int getdType(){
        return dType;
    }
    public int getdVerify(){
        return dVerify;
    }
    public int getAttachNum(){
        return attachNum;
    }
    /**
     * Returns the stored list itself, not a copy, so changes a caller makes show up in this bean
     * and in anyone else holding the same list.
     */
    public ArrayList getAttachImgs(){
        return attachImgs;
    }
    public int getAnnalID(){
        return annalID;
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
    /**
     * Keeps the reference passed in; attachNum is set on its own and is not derived from this
     * list's size.
     */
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
     * Returns null while nothing has been set; assigning the result to an int unboxes it and
     * throws NullPointerException in that case.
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

    public void setAward(String award) {
        this.award = award;
    }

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
