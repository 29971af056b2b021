// Stand-in for the Tencent ShanHu ad SDK (not served): the position of an ad request.
package com.tencent.ep.shanhuad.adpublic.models;

public class AdID {
    public AdID(int positionId, String extra, int width, int height) {
    }
}
