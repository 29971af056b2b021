// Stand-in for the Pangle ad SDK's TTAdDislike (the SDK is not served): the callback of the "not interested" choice on an express ad.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
