/*
 * Holds five top-level ints and a description string, plus a list of AppReturnDataBean rows,
 * behind plain getters and setters. Values are only stored and returned; the list is kept as the
 * same reference that was passed in, so edits to it show through getApp_return_data. Nothing ties
 * the outer app_return_orderState to the orderState of any row.
 */
package com.prinovik.entity;

import java.util.List;

public class ExchangeBean {

    private int app_state;
    private String app_description;
    private int app_return_pages;
    private int app_return_number;
    private int app_return_giftSource;
    private int app_return_orderState;
    /**
     * Null until setApp_return_data runs; readers iterating it must handle that case.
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

    public int getApp_return_giftSource() {
        return app_return_giftSource;
    }

    public void setApp_return_giftSource(int app_return_giftSource) {
        this.app_return_giftSource = app_return_giftSource;
    }

    public int getApp_return_orderState() {
        return app_return_orderState;
    }

    public void setApp_return_orderState(int app_return_orderState) {
        this.app_return_orderState = app_return_orderState;
    }

    public List<AppReturnDataBean> getApp_return_data() {
        return app_return_data;
    }

    public void setApp_return_data(List<AppReturnDataBean> app_return_data) {
        this.app_return_data = app_return_data;
    }

    /**
     * Static nested, so a row holds no reference to an ExchangeBean and can be created on its own
     * with new ExchangeBean.AppReturnDataBean().
     */
    public static class AppReturnDataBean {

        private int orderState;
        private String giftName;
        private String dateDesc;
        /**
         * orderStateDesc is a separate string: setOrderState does not update it, so the two can
         * disagree unless the caller sets both.
         */
        private String orderStateDesc;
        /**
         * orderID is an int and stays 0 on a row where setOrderID has not run.
         */
        private int orderID;

        public int getOrderID() {
            return orderID;
        }

        public void setOrderID(int orderID) {
            this.orderID = orderID;
        }

        public String getDateDesc() {
            return dateDesc;
        }

        public void setDateDesc(String dateDesc) {
            this.dateDesc = dateDesc;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public int getOrderState() {
            return orderState;
        }

        public void setOrderState(int orderState) {
            this.orderState = orderState;
        }

        public String getOrderStateDesc() {
            return orderStateDesc;
        }

        public void setOrderStateDesc(String orderStateDesc) {
            this.orderStateDesc = orderStateDesc;
        }
    }
}
