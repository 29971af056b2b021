/*
 * Carries a notice item with the same 29 fields, types and accessor names as TodayNoticeBean,
 * declared in a different order. Values are only stored and returned, never validated or derived.
 * The two classes share no supertype or interface, so a field added to one is absent from the
 * other, and code handling both must name each type. Package-private fields can also be read and
 * written directly by other classes in com.prinovik.entity.
 */
package com.prinovik.entity;

import java.util.ArrayList;

public class TomorrowNoticeBean {
    int ID;
    String title;//标题
    String periods;//期数 价格
    String img;//图标
    String keyword;//关键字
    String link;//link
    int urlType;//urlType
    String url;
    /**
     * annalID defaults to 0, which per its note is the value that skips the call, so nothing is
     * looked up until a nonzero id is set.
     */
    int annalID;//redis接龙id,0则不调
    /**
     * Raw ArrayList: elements come back as Object, and getAttachImgs returns this same list, not a
     * copy.
     */
    ArrayList attachImgs;//轮播图
    int uDate;//序列
    int seconds;//秒
    String idCode;
    String packages;//包名
    String apkurl;//安卓链接
    String download;
    /**
     * total, attachNum, dType, dVerify and the other int fields read 0 until set; dVerify at 0 is
     * the unreviewed state.
     */
    int total;//总数
    int attachNum;//附带数
    int dType;//类别
    int dVerify;//审核：0 未审核 1 已审核
    String gainDes;//权益描述
    String uType;//状态类型，停用或者是开启 on/of
    String subtitle;//副标题
    String showState;//显示有两个值COMET-接龙退还weekly_Gift-周福利
    /**
     * pass defaults to false, which per its note means the item is displayed; only setPass(true)
     * hides it.
     */
    boolean pass;//是否通过 true就是不显示，反之显示
    String award;
    String state;
    /**
     * Integer, so getLinkType returns null until set, and unboxing that null into an int throws
     * NullPointerException.
     */
    Integer linkType;
    int isDownload;


    /**
     * Setters store the value as given, with no range or null check; dVerify, for instance,
     * accepts values other than 0 and 1.
     */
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
