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

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getUnit_price() {
            return unit_price;
        }

        public void setUnit_price(int unit_price) {
            this.unit_price = unit_price;
        }

        public int getUser_is_share() {
            return user_is_share;
        }

        public void setUser_is_share(int user_is_share) {
            this.user_is_share = user_is_share;
        }
    }
}
