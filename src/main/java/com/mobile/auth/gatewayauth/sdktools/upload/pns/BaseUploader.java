/*
 * Abstract base for uploaders of one UploadRecord subtype. It keeps an UploadConfig in a protected
 * field that subclasses can read, and each subclass supplies the abstract method that takes a
 * channel name. The method taking an UploadConfig and the one taking the record list are native.
 */
package com.mobile.auth.gatewayauth.sdktools.upload.pns;

import com.mobile.auth.gatewayauth.UploadConfig;
import com.mobile.auth.record.UploadRecord;
import com.mobile.auth.upload.Uploader;

import java.util.List;

public abstract class BaseUploader<T extends UploadRecord> implements Uploader<T> {

    protected UploadConfig config;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    public native void a(UploadConfig config);

    protected abstract boolean a(String channelName);

    @Override
    public native boolean a(List<T> models);

}
