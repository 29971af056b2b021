/*
 * Returns an icon and a title string through getters; this class never assigns them.
 */
package com.prinovik.entity;

public class UnionBean {
    private String icon;
    private String title;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
