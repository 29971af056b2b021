/*
 * Holds a single image string, set and read through plain accessors.
 */
package com.prinovik.entity;

public class VipIconBean {
    String img;

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }
}
