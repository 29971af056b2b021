// Stand-in for the Tencent ShanHu ad SDK (not served): a card ad; there is no ad network, so load answers onAdError(-1, "no ad").
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.content.Context;

import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.models.AdID;

import java.util.List;

public class ADCard {
    public void load(Context context, AdInfoListener listener, List<AdID> adIds) {
        listener.onAdError(new ADError(-1, "no ad"));
    }
}
