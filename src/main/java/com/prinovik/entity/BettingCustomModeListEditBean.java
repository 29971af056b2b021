/*
 * Carries a single title string that can be read and written through a getter and a setter.
 */
package com.prinovik.entity;

public class BettingCustomModeListEditBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
