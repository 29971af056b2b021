/*
 * Wraps a list of AppReturnDataBean entries, each holding seven strings and two Integer fields for
 * one item. The list is stored as given without a copy, so later changes to the caller's list show
 * through this bean. Inside each entry, the setters store values unchanged and do no validation.
 */
package com.prinovik.entity;

import java.util.List;

public class TempBean {
    private List<AppReturnDataBean> app_return_data;

    public void setApp_return_data(List<AppReturnDataBean> app_return_data) {
        this.app_return_data = app_return_data;
    }

    public static class AppReturnDataBean {
        private String img;
        private String award;
        private String title;
        private String name;
        private String link;
        private String limit;
        private String desc;
        /**
         * step and state are boxed Integer values, so they can be null. Unboxing a null getStep()
         * into an int throws NullPointerException, so callers must check it first.
         */
        private Integer step;
        private Integer state;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getAward() {
            return award;
        }

        public void setAward(String award) {
            this.award = award;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getLimit() {
            return limit;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public Integer getStep() {
            return step;
        }

        public void setStep(Integer step) {
            this.step = step;
        }

        public void setState(Integer state) {
            this.state = state;
        }
    }
}
