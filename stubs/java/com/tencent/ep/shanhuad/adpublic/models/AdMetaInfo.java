// Stand-in for the Tencent ShanHu ad SDK (not served): a served ad's texts and display model; no ad is ever served here.
package com.tencent.ep.shanhuad.adpublic.models;

import com.tencent.qqpim.discovery.AdDisplayModel;

public class AdMetaInfo {
    public String title;
    public String desc;
    private AdDisplayModel displayModel;

    public AdDisplayModel getAdDisplayModel() {
        return displayModel;
    }
}
