/*
 * Holds four strings and six ints behind plain getters and setters, with no checks or links
 * between them.
 */
package com.prinovik.entity;

public class FastCashBean {

    /**
     * original and actual are separate strings; nothing here computes one from the other.
     */
    String original;
    String actual;
    String desc;
    int state;
    String taskType;
    int taskID;
    int demand;
    int speed;
    /**
     * taskFrom has no getTaskFrom or setTaskFrom; it is read and written only through getAskFrom
     * and setAskFrom, so code looking for a taskFrom property by accessor name will not find one.
     */
    int taskFrom;

    public void setAskFrom(int taskFrom) {
        this.taskFrom = taskFrom;
    }

    public int getAskFrom() {
        return taskFrom;
    }

    /**
     * today is declared here between methods but is an ordinary int field that starts at 0.
     */
    int today;

    public int getToday() {
        return today;
    }


    public void setToday(int today) {
        this.today = today;
    }

    public String getOriginal() {
        return original;
    }

    public String getActual() {
        return actual;
    }

    public String getDesc() {
        return desc;
    }

    public int getState() {
        return state;
    }

    public String getTaskType() {
        return taskType;
    }

    public int getTaskID() {
        return taskID;
    }

    public int getDemand() {
        return demand;
    }

    public int getSpeed() {
        return speed;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public void setActual(String actual) {
        this.actual = actual;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setTaskID(int taskID) {
        this.taskID = taskID;
    }

    public void setDemand(int demand) {
        this.demand = demand;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
