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

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDerate() {
        return derate;
    }

    public void setDerate(String derate) {
        this.derate = derate;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOverTime() {
        return overTime;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }
}
