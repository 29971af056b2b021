/*
 * Holds two strings, title and subkey, behind plain getters and setters; both start null.
 */
package com.prinovik.entity;

public class FastTitleBean {

    String title;
    String subkey;

    public String getSubkey() {
        return subkey;
    }

    public String getTitle() {
        return title;
    }

    public void setSubkey(String subkey) {
        this.subkey = subkey;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
