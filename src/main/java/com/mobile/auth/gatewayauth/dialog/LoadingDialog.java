/*
 * Loading dialog whose creation, showing and dismissing are native. The Java side only picks the
 * theme and keeps the context.
 */
package com.mobile.auth.gatewayauth.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.mobile.auth.gatewayauth.utils.ResUtils;

public class LoadingDialog extends Dialog {

    private Context context;
    private ImageView imageView;
    private Animation rotateAnimation;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    public LoadingDialog(@NonNull Context context) {
        // Looks up the style resource authsdk_loading_dialog through ResUtils by name and type,
        // then delegates to the two-argument constructor with that id.
        this(context, ResUtils.getResId(context, "authsdk_loading_dialog", "style"));
    }

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    private native void a();

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    public native void show();

    @Override
    public native void dismiss();

}
