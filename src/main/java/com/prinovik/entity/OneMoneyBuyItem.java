/*
 * Exposes five strings through getters only: type, content, derate, time and overTime. This class
 * never assigns any of them.
 */
package com.prinovik.entity;

public class OneMoneyBuyItem {
    private String type;
    private String content;
    private String derate;
    private String time;
    private String overTime;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getDerate() {
        return derate;
    }

    public String getTime() {
        return time;
    }

    public String getOverTime() {
        return overTime;
    }
}
