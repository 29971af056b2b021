/*
 * Holds three private Strings set and read only through their accessors; each starts null and
 * nothing here converts or checks them.
 */
package com.prinovik.entity;

public class LeDouDetailBean {
    private String Date;
    private String Desc;
    private String Ledou;

    public void setDate(String date) {
        Date = date;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public void setLedou(String ledou) {
        Ledou = ledou;
    }

    public String getDate() {
        return Date;
    }

    public String getDesc() {
        return Desc;
    }

    public String getLedou() {
        return Ledou;
    }
}
