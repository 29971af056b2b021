// Stand-in for the Tencent ShanHu ad SDK (not served): the app's handler for ad pages and app-detail pages, given to ShanHuAD.init.
package com.tencent.ep.shanhuad.adpublic;

import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

public interface H5BrowserListener {
    void openH5(String url);

    void openAppDetailPage(AdMetaInfo adMetaInfo);
}
