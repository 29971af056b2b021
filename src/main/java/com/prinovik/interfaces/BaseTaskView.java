/*
 * Contract for a task screen that reports ad events and then submits the task. The ad events are
 * show, click, download start and finish, install and activation.
 */
package com.prinovik.interfaces;

import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

public interface BaseTaskView {

    String CARD_TYPE = "card";
    String VIDEO_TYPE = "video";
    String APP_TYPE = "app";

    void submitShow(AdMetaInfo adMetaInfo);

    void submitClick(AdMetaInfo adMetaInfo);

    void submitInstall(AdMetaInfo adMetaInfo);

    void submitStartDownload(AdMetaInfo adMetaInfo);

    void submitActive(AdMetaInfo adMetaInfo);

    void submitDownloadFinish(AdMetaInfo adMetaInfo);

    void submitTask();

    String getTaskType();

}
