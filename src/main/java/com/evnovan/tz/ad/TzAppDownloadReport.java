/*
 * Static helpers that pass each stage of an ad-driven app download (start, finish with the APK
 * path, install, activation) for one AdMetaInfo straight to DownloadReportProxy. They keep no
 * state and add no checks of their own.
 */
package com.evnovan.tz.ad;

import com.evnovan.tz.proxy.DownloadReportProxy;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

/**
 * 应用相关信息上报
 */
public class TzAppDownloadReport {
    /**
     * 广点通下载开始事件上报
     */
    public static void adDownloadStart(AdMetaInfo adMetaInfo) {
        DownloadReportProxy.reportStartDownload(adMetaInfo);
    }

    /**
     * 广点通下载完成事件上报
     */
    public static void adDownloadFinish(AdMetaInfo adMetaInfo, String apkPath) {
        DownloadReportProxy.reportDownloadFinish(adMetaInfo, apkPath);
    }

    /**
     * 应用安装完成
     */
    public static void adInstalled(AdMetaInfo adMetaInfo) {
        DownloadReportProxy.reporttinstalled(adMetaInfo);
    }

    /**
     * 应用激活上报
     */
    public static void adActive(AdMetaInfo adMetaInfo) {
        DownloadReportProxy.reportrtActive(adMetaInfo);
    }
}
