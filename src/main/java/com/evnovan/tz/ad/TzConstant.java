/*
 * Holds shared settings as public statics: fixed service addresses, plus app, channel and
 * ad-source values that other classes read and can overwrite at runtime, as TzCardManager does
 * with channel.
 */
package com.evnovan.tz.ad;

public class TzConstant {


    public static final String TZ_INTER_API = "https://api.adsdk.example";
    public static final String TM_SHOPPING =  "https://gmall.m.qq.com/homepage?";

    public static String appKey = "";
    public static String appSecret = "";
    public static String adSource = "sh";
    public static String channel = "";
    public static String subChannel = "";

    public static String SH_APP_ID = "";   //闪航广告开发者注册的appId
    public static String SH_APP_SECRET = ""; //闪航广告开发者注册的appSecret

    public static String sdkVersion = "20200423.2004";

}
