/*
 * Keeps a title and a subkey string for one entry, each with a plain getter and setter that do no
 * checks.
 */
package com.prinovik.entity;

public class SearchHotBean {
    private String title;
    private String subkey;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubkey() {
        return subkey;
    }

    public void setSubkey(String subkey) {
        this.subkey = subkey;
    }
}
