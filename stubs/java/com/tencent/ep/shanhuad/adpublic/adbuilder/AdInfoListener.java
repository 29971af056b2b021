// Stand-in for the Tencent ShanHu ad SDK (not served): the callbacks of a card or download ad request.
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

import java.util.List;

public interface AdInfoListener {
    void onAdLoaded(List<AdMetaInfo> list);

    void onAdError(ADError error);

    void onGDTEventStatusChanged(int state);

    void onAdClick(NativeUnifiedADData adData);

    void onAdShow();
}
