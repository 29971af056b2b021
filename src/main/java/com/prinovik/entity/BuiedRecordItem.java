/*
 * Holds three strings, vipName, buyDate and buyState, behind plain getters and setters; buyDate
 * and buyState are kept as text and are not parsed or checked here.
 */
package com.prinovik.entity;

public class BuiedRecordItem {

    private String vipName;
    private String buyDate;
    private String buyState;

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public String getBuyDate() {
        return buyDate;
    }

    public void setBuyDate(String buyDate) {
        this.buyDate = buyDate;
    }

    public String getBuyState() {
        return buyState;
    }

    public void setBuyState(String buyState) {
        this.buyState = buyState;
    }
}
