/*
 * Pairs two money strings, money1 and money2, each with a getter and setter; nothing here parses
 * or checks them.
 */
package com.prinovik.entity;

public class CashItem {
    private String money1;
    private String money2;

    public String getMoney1() {
        return money1;
    }

    public void setMoney1(String money1) {
        this.money1 = money1;
    }

    public String getMoney2() {
        return money2;
    }

    public void setMoney2(String money2) {
        this.money2 = money2;
    }
}
