/*
 * Holds eleven ints and two strings behind plain getters and setters. Nothing checks ranges or
 * relations between fields, so negative values, a projectDayLimit above projectDayMax, or a zero
 * projectIntervalTime are all stored as given. A fresh instance has every int at 0 and both
 * strings null, so a reader cannot tell an unset value from a stored 0.
 */
package com.prinovik.entity;

public class BubbleBean {

    int projectTaskID;
    int projectID;
    /**
     * detailsID is a String while projectID and projectTaskID are ints, so code matching these
     * identifiers must convert between the two forms.
     */
    String detailsID;
    String projectName;
    int projectDayLimit;
    int projectDayMax;
    int projectIntervalTime;
    /**
     * The award and quicken fields are independent ints; setting a seconds value does not change
     * its matching times or value field.
     */
    int projectAwardSeconds;
    int projectAwardTimes;
    int projectAwardValue;
    int projectQuickenSeconds;
    int projectQuickenTimes;
    /**
     * videoFrom is an int that the setter stores unchanged; no set of allowed values is enforced
     * here.
     */
    int videoFrom;


    public int getProjectID() {
        return projectID;
    }

    public int getProjectTaskID() {
        return projectTaskID;
    }

    public int getVideoFrom() {
        return videoFrom;
    }

    public String getDetailsID() {
        return detailsID;
    }

    public String getProjectName() {
        return projectName;
    }

    public int getProjectDayLimit() {
        return projectDayLimit;
    }

    public int getProjectDayMax() {
        return projectDayMax;
    }

    public int getProjectIntervalTime() {
        return projectIntervalTime;
    }

    public int getProjectAwardSeconds() {
        return projectAwardSeconds;
    }

    public int getProjectAwardTimes() {
        return projectAwardTimes;
    }

    public int getProjectAwardValue() {
        return projectAwardValue;
    }

    public int getProjectQuickenSeconds() {
        return projectQuickenSeconds;
    }

    public int getProjectQuickenTimes() {
        return projectQuickenTimes;
    }

    public void setProjectID(int projectID) {
        this.projectID = projectID;
    }

    public void setProjectTaskID(int projectTaskID) {
        this.projectTaskID = projectTaskID;
    }

    public void setVideoFrom(int videoFrom) {
        this.videoFrom = videoFrom;
    }

    public void setDetailsID(String detailsID) {
        this.detailsID = detailsID;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectDayLimit(int projectDayLimit) {
        this.projectDayLimit = projectDayLimit;
    }

    public void setProjectDayMax(int projectDayMax) {
        this.projectDayMax = projectDayMax;
    }

    public void setProjectIntervalTime(int projectIntervalTime) {
        this.projectIntervalTime = projectIntervalTime;
    }

    public void setProjectAwardSeconds(int projectAwardSeconds) {
        this.projectAwardSeconds = projectAwardSeconds;
    }

    public void setProjectAwardTimes(int projectAwardTimes) {
        this.projectAwardTimes = projectAwardTimes;
    }

    public void setProjectAwardValue(int projectAwardValue) {
        this.projectAwardValue = projectAwardValue;
    }

    public void setProjectQuickenSeconds(int projectQuickenSeconds) {
        this.projectQuickenSeconds = projectQuickenSeconds;
    }

    public void setProjectQuickenTimes(int projectQuickenTimes) {
        this.projectQuickenTimes = projectQuickenTimes;
    }
}
