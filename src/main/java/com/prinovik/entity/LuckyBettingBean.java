/*
 * Pairs two private Strings, number and ratio, kept as text with no parsing; both stay null until
 * their setters run.
 */
package com.prinovik.entity;

public class LuckyBettingBean {
    private String number;
    private String ratio;

    public void setNumber(String number) {
        this.number = number;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getNumber() {
        return number;
    }

    public String getRatio() {
        return ratio;
    }
}
