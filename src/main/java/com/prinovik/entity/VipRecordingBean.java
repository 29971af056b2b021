/*
 * Holds a dates string, an icon string, an Integer days count and a name that can only be set. The
 * icon accessors follow the field name as getiVipKBGIcon and setiVipKBGIcon. days may be null, so
 * check it before unboxing.
 */
package com.prinovik.entity;

public class VipRecordingBean {
    private String name;
    private String dates;
    private String iVipKBGIcon;
    private Integer days;

    public void setName(String name) {
        this.name = name;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getiVipKBGIcon() {
        return iVipKBGIcon;
    }

    public void setiVipKBGIcon(String iVipKBGIcon) {
        this.iVipKBGIcon = iVipKBGIcon;
    }

    public Integer getDays() {
        return days;
    }

    public void setDays(Integer days) {
        this.days = days;
    }
}
