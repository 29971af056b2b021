/*
 * A plain holder of six strings for one message: form, date, content, img, link and type. Each
 * getter returns what its setter stored, unchanged. There are no defaults, parsing or validation,
 * so any field may be null and date is not checked as a date.
 */
package com.prinovik.entity;

public class MessageItem {
    private String form;
    private String date;
    private String content;
    private String img;
    private String link;
    private String type;

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
