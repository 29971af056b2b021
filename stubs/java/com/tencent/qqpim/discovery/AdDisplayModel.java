// Stand-in for the Tencent ad display model used by the ShanHu ad SDK (not served): the package, texts and links of a served ad; none is served here.
package com.tencent.qqpim.discovery;

public class AdDisplayModel {
    public String packageName;
    public String text2;
    public String jumpUrl;
    public String appDownloadUrl;
}
