/*
 * Models a response with a numeric state, a description and a data payload, plus nested bean
 * classes for a VIP level, its skills and its payment methods. The nested classes are static and
 * are not tied to the outer fields by type: app_return_data is a raw HashMap, and vipPayMethod and
 * vipSkillList are raw ArrayLists. Whatever fills these containers decides what they hold, and a
 * reader that casts an element to AppReturnDataBean, VipSkillListBean or VipPayMethodBean gets a
 * ClassCastException if it is something else. All members are plain stored values with no checks.
 */
package com.prinovik.entity;

import java.util.ArrayList;
import java.util.HashMap;

public class VipBean {

    /**
     * app_state is an int, so an unset or missing value reads as 0.
     */
    private int app_state;
    private String app_description;
    /**
     * Raw HashMap: keys and values are Object, and getApp_return_data returns this same map, not a
     * copy.
     */
    private HashMap app_return_data;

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

    public HashMap getApp_return_data() {
        return app_return_data;
    }

    public void setApp_return_data(HashMap app_return_data) {
        this.app_return_data = app_return_data;
    }

    /**
     * Static, so it can be created without a VipBean instance and keeps no link to an outer
     * response.
     */
    public static class AppReturnDataBean {

        private String iVipIcon;
        private String iVipBGIcon;
        private int vipID;
        private String vipName;
        private String vipResumeOne;
        private String vipResumeTwo;
        /**
         * vipWorth, vipDays and vipSingleLimit are ints that read 0 until set; no setter rejects
         * negative values.
         */
        private int vipWorth;
        private int vipDays;
        private int vipSingleLimit;
        private ArrayList vipPayMethod;
        private ArrayList vipSkillList;
        /**
         * select starts false and changes only through setSelect; nothing else in the class reads
         * or writes it.
         */
        private boolean select;

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * The accessors for iVipIcon and iVipBGIcon keep the lowercase i after get/set, unlike
         * VipSkillListBean's getISkillIcon, which uses a capital I.
         */
        public void setiVipIcon(String iVipIcon) {
            this.iVipIcon = iVipIcon;
        }

        public void setiVipBGIcon(String iVipBGIcon) {
            this.iVipBGIcon = iVipBGIcon;
        }

        public String getiVipIcon() {
            return iVipIcon;
        }

        public String getiVipBGIcon() {
            return iVipBGIcon;
        }

        public int getVipID() {
            return vipID;
        }

        public void setVipID(int vipID) {
            this.vipID = vipID;
        }

        public String getVipName() {
            return vipName;
        }

        public void setVipName(String vipName) {
            this.vipName = vipName;
        }

        public String getVipResumeOne() {
            return vipResumeOne;
        }

        public void setVipResumeOne(String vipResumeOne) {
            this.vipResumeOne = vipResumeOne;
        }

        public String getVipResumeTwo() {
            return vipResumeTwo;
        }

        public void setVipResumeTwo(String vipResumeTwo) {
            this.vipResumeTwo = vipResumeTwo;
        }

        public int getVipWorth() {
            return vipWorth;
        }

        public void setVipWorth(int vipWorth) {
            this.vipWorth = vipWorth;
        }

        public int getVipDays() {
            return vipDays;
        }

        public void setVipDays(int vipDays) {
            this.vipDays = vipDays;
        }

        public int getVipSingleLimit() {
            return vipSingleLimit;
        }

        public void setVipSingleLimit(int vipSingleLimit) {
            this.vipSingleLimit = vipSingleLimit;
        }

        public ArrayList getVipPayMethod() {
            return vipPayMethod;
        }

        public void setVipPayMethod(ArrayList vipPayMethod) {
            this.vipPayMethod = vipPayMethod;
        }

        public ArrayList getVipSkillList() {
            return vipSkillList;
        }

        public void setVipSkillList(ArrayList vipSkillList) {
            this.vipSkillList = vipSkillList;
        }

        public static class VipSkillListBean {

            /**
             * skillID is a String here, while VipPrivateBean, which has the same four fields,
             * types it as int.
             */
            private String skillID;
            private String iSkillIcon;
            private String iSkillType;
            private String skillResume;

            public String getSkillID() {
                return skillID;
            }

            public void setSkillID(String skillID) {
                this.skillID = skillID;
            }

            public String getISkillType() {
                return iSkillType;
            }

            public void setISkillType(String iSkillType) {
                this.iSkillType = iSkillType;
            }

            public String getISkillIcon() {
                return iSkillIcon;
            }

            public void setISkillIcon(String iSkillIcon) {
                this.iSkillIcon = iSkillIcon;
            }

            public String getSkillResume() {
                return skillResume;
            }

            public void setSkillResume(String skillResume) {
                this.skillResume = skillResume;
            }
        }

        public static class VipPayMethodBean {

            /**
             * ID and name are both Strings with no default value, so an unset pair reads as null.
             */
            private String ID;
            private String name;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
