/*
 * Carries one notice record as a mutable bag of values that callers fill through setters and read
 * back through getters, with no logic linking the fields. Strings start as null, the ints start at
 * 0 and the boolean at false, so an unset int cannot be told apart from a stored 0. linkType is
 * the one boxed Integer and attachImgs the one collection, and both are held by reference exactly
 * as passed.
 */
package com.prinovik.entity;

import java.util.ArrayList;

/**
 * Fields are package-private, so other classes in com.prinovik.entity can read and write them
 * without the accessors.
 */
public class AcquiredNoticeBean {

    String showState;
    String img;
    int ID;
    String title;
    String periods;
    String subtitle;
    String state;
    int uDate;
    String gainDes;
    String download;
    int total;
    String link;
    /**
     * Boxed rather than int, so it can hold null; it stays null until setLinkType runs, and
     * unboxing it into an int then throws NullPointerException.
     */
    Integer linkType;
    String uType;
    /**
     * An int, not a boolean: the setter stores any value, so callers must not assume it is only 0
     * or 1.
     */
    int isDownload;
    String idCode;
    int urlType;
    String url;
    String packages;
    String apkurl;
    String award;
    int seconds;
    String keyword;
    int dType;
    int attachNum;
    int annalID;
    int dVerify;
    /**
     * Read through isPass rather than a get-prefixed accessor, as usual for a boolean; it defaults
     * to false.
     */
    boolean pass;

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


    /**
     * A raw ArrayList, so element types are not checked at compile time and readers must cast each
     * element.
     */
    ArrayList attachImgs;

    public String getImg() {
        return img;
    }

    public int getID() {
        return ID;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setID(int ID) {
        this.ID = ID;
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

    public String getGainDes() {
        return gainDes;
    }

    public int getTotal() {
        return total;
    }

    public String getLink() {
        return link;
    }

    public int getUrlType() {
        return urlType;
    }

    public String getUrl() {
        return url;
    }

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

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by every other
     * holder of this bean; returns null until setAttachImgs runs.
     */
    public ArrayList getAttachImgs() {
        return attachImgs;
    }

    public int getAnnalID() {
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
     * Keeps the caller's list reference rather than a copy; later edits to that list show through
     * getAttachImgs.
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

    /**
     * Accepts null, so a missing link type can be stored apart from 0.
     */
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
