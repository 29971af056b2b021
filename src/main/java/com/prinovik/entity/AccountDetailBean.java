/*
 * Holds three strings, eDesc, eDate and eGold, behind plain getters and setters; nothing is parsed
 * or checked, so each getter returns what was last set, or null.
 */
package com.prinovik.entity;

public class AccountDetailBean {
    private String eDesc;
    private String eDate;
    private String eGold;

    public String getEDesc() {
        return eDesc;
    }

    public void setEDesc(String eDesc) {
        this.eDesc = eDesc;
    }

    public String getEDate() {
        return eDate;
    }

    public void setEDate(String eDate) {
        this.eDate = eDate;
    }

    public String getEGold() {
        return eGold;
    }

    public void setEGold(String eGold) {
        this.eGold = eGold;
    }
}
