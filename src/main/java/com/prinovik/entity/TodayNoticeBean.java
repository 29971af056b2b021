/*
 * Carries one notice item as a mutable bag of fields that other code fills through setters and
 * reads through getters; no method computes or checks anything. Fields are package-private, so
 * classes in com.prinovik.entity can also read and write them directly, bypassing the accessors.
 * Accessor names keep the field's own case after get/set (getuDate, getdType, getID), so JavaBeans
 * decapitalization yields exactly the field names uDate, dType and ID. TomorrowNoticeBean declares
 * the same fields and accessors, but the two share no supertype, so neither can stand in for the
 * other.
 */
package com.prinovik.entity;

import java.util.ArrayList;

public class TodayNoticeBean {
    /**
     * ID, urlType, annalID, uDate, seconds, total, attachNum, dType, dVerify and isDownload are
     * primitive ints, so an unset value reads as 0, never null; for dVerify that 0 is the
     * unreviewed state.
     */
    int ID;
    String title;//标题
    String periods;//期数 价格
    String subtitle;//副标题
    String img;//图标
    String keyword;//关键字
    String link;//link
    int urlType;//urlType
    String url;//推广地址
    /**
     * Left at its default 0, annalID already selects the no-call case, so only a nonzero
     * setAnnalID turns the lookup on.
     */
    int annalID;//redis以及接龙同类id,0则不调
    /**
     * Raw ArrayList, so element types are unchecked: whatever the filler puts in comes back as
     * Object and must be cast by the reader.
     */
    ArrayList attachImgs;//详情页面轮播图
    int uDate;//序列
    int seconds;//秒
    int total;//总数
    int attachNum;//附带数
    String packages;//包名
    String download;
    int dType;//类别
    int dVerify;//审核：0 未审核 1 已审核
    String gainDes;//权益描述
    String uType;//状态类型，停用或者是开启 on/of


    /**
     * Setters store the value as given, with no range or null check. If setPass is never called,
     * pass stays at its default false, which per the field's note means the item is shown.
     */
    public void setPass(boolean pass) {
        this.pass = pass;
    }

    public void setShowState(String showState) {
        this.showState = showState;
    }

    // 前端临时状态
    boolean pass;//是否通过 true就是不显示，反之显示
    String showState;//显示有两个值COMET-接龙退还weekly_Gift-周福利

    String state;

    String apkurl;

    String award;//挂接福利

    /**
     * Integer rather than int, so it stays null until set and getLinkType returns null; unboxing
     * that result into an int throws NullPointerException.
     */
    Integer linkType;//用于前端切换

    String idCode;//跳页用

    int isDownload;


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
     * Returns the stored list itself, not a copy, so changes made through the returned list, or to
     * a list passed into setAttachImgs, show up in this bean.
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
