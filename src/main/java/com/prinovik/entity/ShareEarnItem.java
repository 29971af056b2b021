/*
 * Data sits only in the nested AppDataBean: title, img and two ints, unit_price and user_is_share,
 * read through getters. The ints are zero when never assigned.
 */
package com.prinovik.entity;

public class ShareEarnItem {
    public static class AppDataBean {
        private String title;
        private String img;
        private int unit_price;
        private int user_is_share;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public int getUnit_price() {
            return unit_price;
        }

        public int getUser_is_share() {
            return user_is_share;
        }
    }
}
