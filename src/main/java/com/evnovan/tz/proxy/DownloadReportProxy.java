/*
 * Turns each download stage of an ad's app into one debug line through TzLogUtil, so nothing
 * appears unless that log is switched on. Every public method only picks the event text and passes
 * the ad info to report.
 */
package com.evnovan.tz.proxy;

import com.evnovan.tz.util.TzLogUtil;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

/**
 * Records the download progress of an ad's app (start, finish, install, first start).
 */
public class DownloadReportProxy {

    public static void reportStartDownload(AdMetaInfo adMetaInfo) {
        report("start download", adMetaInfo);
    }

    /**
     * The APK path becomes part of the event text, not a separate field.
     */
    public static void reportDownloadFinish(AdMetaInfo adMetaInfo, String apkPath) {
        report("download finish " + apkPath, adMetaInfo);
    }

    public static void reporttinstalled(AdMetaInfo adMetaInfo) {
        report("installed", adMetaInfo);
    }

    public static void reportrtActive(AdMetaInfo adMetaInfo) {
        report("active", adMetaInfo);
    }

    /**
     * Null ad info logs the title as "null" instead of throwing, e.g. "DownloadReport installed:
     * null".
     */
    private static void report(String event, AdMetaInfo adMetaInfo) {
        TzLogUtil.log("DownloadReport " + event + ": " + (adMetaInfo != null ? adMetaInfo.title : null));
    }
}
