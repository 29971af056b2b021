/*
 * Holds one list entry as package-private fields with direct getters and setters; nothing is
 * checked or converted, and an unset field reads 0 or null.
 */
package com.prinovik.entity;

import java.util.HashMap;

public class HomeHotListBean {
    String img;
    String comment;
    String title;
    int types;
    String type;
    int rates;
    String link;
    /**
     * Raw HashMap, so keys and values come back as Object; getData returns this same map, not a
     * copy, so changes through it affect the bean.
     */
    HashMap data;

    public String getImg(){
        return img;
    }
    public String getTitle(){
        return title;
    }

    public void setImg(String img) {
        this.img = img;
    }
    public void setTitle(String title) {
        this.title = title;
    }


    public String getComment(){
        return comment;
    }
    public int getTypes(){
        return types;
    }
    public String getType(){
        return type;
    }
    public int getRates(){
        return rates;
    }
    public String getLink(){
        return link;
    }
    public HashMap getData(){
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
