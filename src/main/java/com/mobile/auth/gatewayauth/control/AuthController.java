/*
 * Builds the upload side of reporting. The public constructor makes two uploaders, gives each its
 * own ResultHandler, and passes the primary one to a Sender and the backup one to a Reporter.
 * Every other operation is a native method, backed by the library loaded in the static block. The
 * static instance field is volatile, so a write from one thread is seen by others.
 */
package com.mobile.auth.gatewayauth.control;

import android.content.Context;

import com.mobile.auth.Reporter;
import com.mobile.auth.Sender;
import com.mobile.auth.gatewayauth.model.ConfigRule;
import com.mobile.auth.gatewayauth.model.UploadRB;
import com.mobile.auth.gatewayauth.sdktools.upload.pns.BaseUploader;
import com.mobile.auth.gatewayauth.sdktools.upload.pns.PnsBackupUploader;
import com.mobile.auth.gatewayauth.sdktools.upload.pns.PnsUploader;
import com.mobile.auth.gatewayauth.sdktools.upload.pns.ResultHandler;

public class AuthController {

    private volatile static AuthController instance = null;

    private Sender sender;
    private Reporter reporter;

    private BaseUploader pnsUploader;
    private BaseUploader pnsBackupUploader;

    private boolean initialized = false;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    /**
     * Does nothing, so an instance made this way leaves the sender, the reporter and both
     * uploaders null.
     */
    private AuthController() {

    }

    public AuthController(Context context) {
        pnsUploader = new PnsUploader();
        // Each uploader gets its handler before it is handed on, so Sender and Reporter only ever
        // receive uploaders that already have one.
        pnsUploader.a(new ResultHandler());

        pnsBackupUploader = new PnsBackupUploader();
        pnsBackupUploader.a(new ResultHandler());

        sender = new Sender(context, pnsUploader);
        reporter = new Reporter(context, pnsBackupUploader);

        reporter.setMode(1);
    }

    public native static void a(Context context);

    public native static AuthController a();

    public native void b();

    public native void c();

    public native void d();

    public native void a(long sampleRate, long bufferSize, int format);

    public native void e();

    public native void a(ConfigRule mConfigRule);

    public native void a(UploadRB bodyRB);

    public native void a(String... eventName);

    public native void b(String... eventName);

    public native void c(String... eventName);

    public native void a(String event, int number);

    private native String d(String... eventName);
}
