/*
 * Holds one list entry of five strings: title, desc, layout_bg, keyword and link. Each has a
 * setter that stores the value unchanged. All but layout_bg can be read back through a getter, and
 * none of the values is checked or defaulted.
 */
package com.prinovik.entity;

public class NumberListBean {
    private String title;
    private String desc;
    private String layout_bg;
    private String keyword;
    private String link;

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

    public void setLayout_bg(String layout_bg) {
        this.layout_bg = layout_bg;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
