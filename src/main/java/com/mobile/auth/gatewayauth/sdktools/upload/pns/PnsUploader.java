/*
 * Uploader for lists of PnsUploadRecord. Its only override, the channel-name method, is native, so
 * its behaviour comes from the loaded library.
 */
package com.mobile.auth.gatewayauth.sdktools.upload.pns;

import com.mobile.auth.record.PnsUploadRecord;

public class PnsUploader extends BaseUploader<PnsUploadRecord> {

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    @Override
    protected native boolean a(String channelName);

}
