package com.prinovik.entity;

//注册时候接收的数据
public class UserInfo {
    /**
     * Package-private fields with no accessors. Outside com.prinovik.entity they can only be reached
     * by reflection.
     */
    String app_my_userL;
    String app_my_userD;
    String app_my_userE;
    String app_my_userG;
    String app_my_userLRelief;
    String app_my_userLDou;
    String app_my_userLD;
    String app_my_mobile;
    String app_my_userLName;
    String app_my_isMobile;
    String app_my_mail;
    String app_my_birthYear;
    String app_my_birthMonth;
    String app_my_gender;
    String app_my_nick;
    String app_my_betLimit;
}
