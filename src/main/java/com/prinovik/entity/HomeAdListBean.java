/*
 * Holds seven values plus a raw HashMap, behind plain getters and setters with no checks.
 */
package com.prinovik.entity;

import java.util.HashMap;

public class HomeAdListBean {

    String img;
    String title;
    String comment;
    /**
     * types is an int and type a String; they are separate fields and setting one never changes
     * the other.
     */
    int types;
    String type;
    int rates;
    String link;
    /**
     * Raw HashMap, so keys and values are untyped; setData keeps the caller's map reference, so
     * later changes to that map show through getData.
     */
    HashMap data;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getComment() {
        return comment;
    }

    public int getTypes() {
        return types;
    }

    public String getType() {
        return type;
    }

    public int getRates() {
        return rates;
    }

    public String getLink() {
        return link;
    }

    public HashMap getData() {
        return data;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setTypes(int types) {
        this.types = types;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRates(int rates) {
        this.rates = rates;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setData(HashMap data) {
        this.data = data;
    }
}
