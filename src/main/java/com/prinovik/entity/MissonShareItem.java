/*
 * Holds one share-task entry as thirteen strings covering identity, display text, links and
 * limits. Each field has a getter and setter that store and return the value as given, with no
 * defaults or checks. The field named ID keeps its upper-case name, so its accessors are getID and
 * setID.
 */
package com.prinovik.entity;

public class MissonShareItem {
    private String ID;
    private String type;
    private String img;
    private String title;
    private String subtitle;
    private String link;
    private String sharelink;
    private String way;
    private String state;
    /**
     * maxG, maxTimes, totalTimes and unitG are all kept as strings, so a caller that compares or
     * adds them must parse them itself and handle null or non-numeric text. No relation between
     * them, such as totalTimes not exceeding maxTimes, is enforced here.
     */
    private String maxG;
    private String maxTimes;
    private String totalTimes;
    private String unitG;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSharelink() {
        return sharelink;
    }

    public void setSharelink(String sharelink) {
        this.sharelink = sharelink;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMaxG() {
        return maxG;
    }

    public void setMaxG(String maxG) {
        this.maxG = maxG;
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

    public String getUnitG() {
        return unitG;
    }

    public void setUnitG(String unitG) {
        this.unitG = unitG;
    }
}
