/*
 * Holds one list row as three strings: icon, title and desc. Each setter stores its value
 * unchanged, including null, and the matching getter returns it.
 */
package com.prinovik.entity;

public class PersonListBean {
    private String icon;
    private String title;
    private String desc;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
