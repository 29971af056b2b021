/*
 * Models a response made of a status int, a description, two counts and a list of nested
 * AppReturnDataBean entries, each entry holding several strings and one state int. Outer and
 * nested classes are plain getter and setter holders with no logic. Nothing here ties the two
 * counts to the list's size, so they can disagree with it.
 */
package com.prinovik.entity;

import java.util.List;

public class LuckyBubbleBean {

    private int app_state;
    private String app_description;
    private int app_return_pages;
    private int app_return_number;
    /**
     * Null until setApp_return_data runs; the getter returns this same list, so edits through it
     * change the bean.
     */
    private List<AppReturnDataBean> app_return_data;

    public int getApp_state() {
        return app_state;
    }

    public void setApp_state(int app_state) {
        this.app_state = app_state;
    }

    public String getApp_description() {
        return app_description;
    }

    public void setApp_description(String app_description) {
        this.app_description = app_description;
    }

    public int getApp_return_pages() {
        return app_return_pages;
    }

    public void setApp_return_pages(int app_return_pages) {
        this.app_return_pages = app_return_pages;
    }

    public int getApp_return_number() {
        return app_return_number;
    }

    public void setApp_return_number(int app_return_number) {
        this.app_return_number = app_return_number;
    }

    public List<AppReturnDataBean> getApp_return_data() {
        return app_return_data;
    }

    public void setApp_return_data(List<AppReturnDataBean> app_return_data) {
        this.app_return_data = app_return_data;
    }

    /**
     * Static nested class, so entries can be created without an outer LuckyBubbleBean instance and
     * share no state with one.
     */
    public static class AppReturnDataBean {

        private String issueNO;
        /**
         * The field is cDate but its accessors are named getCDate and setCDate, with a capital C.
         */
        private String cDate;
        private String issueNum;
        /**
         * The only int in the entry, so it reads 0 when unset while every other entry field reads
         * null.
         */
        private int issueState;
        /**
         * Kept as a String here, while HomeHotBean and MissonItem store seconds as an int.
         */
        private String seconds;
        private String insertD;
        private String winD;

        public String getIssueNO() {
            return issueNO;
        }

        public void setIssueNO(String issueNO) {
            this.issueNO = issueNO;
        }

        public String getCDate() {
            return cDate;
        }

        public void setCDate(String cDate) {
            this.cDate = cDate;
        }

        public String getIssueNum() {
            return issueNum;
        }

        public void setIssueNum(String issueNum) {
            this.issueNum = issueNum;
        }

        public int getIssueState() {
            return issueState;
        }

        public void setIssueState(int issueState) {
            this.issueState = issueState;
        }

        public String getSeconds() {
            return seconds;
        }

        public void setSeconds(String seconds) {
            this.seconds = seconds;
        }

        public String getInsertD() {
            return insertD;
        }

        public void setInsertD(String insertD) {
            this.insertD = insertD;
        }

        public String getWinD() {
            return winD;
        }

        public void setWinD(String winD) {
            this.winD = winD;
        }
    }
}
