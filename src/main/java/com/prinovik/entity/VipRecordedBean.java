/*
 * Holds a name, a dates string and a days count. days is a boxed Integer, so it may be null and
 * must be checked before unboxing.
 */
package com.prinovik.entity;

public class VipRecordedBean {
    private String name;
    private String dates;
    private Integer days;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public Integer getDays() {
        return days;
    }

    public void setDays(Integer days) {
        this.days = days;
    }
}
