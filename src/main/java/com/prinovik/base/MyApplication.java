package com.prinovik.base;

import android.app.Application;
import android.content.Context;

import com.evnovan.tz.ad.TzTmsdk;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.prinovik.config.TTAdManagerHolder;
import com.prinovik.interfaces.BaseTaskView;
import com.prinovik.util.H5Browser;
import com.prinovik.util.Manager;

/**
 * The app's Application: keeps the application context for the static helpers and starts the
 * SDKs and the saved settings once per process.
 */
public class MyApplication extends Application {

    private static Context context;
    /** The page whose ad task the ad SDK callbacks report to. */
    private BaseTaskView currentTaskPage;

    public static Context getContext() {
        return context;
    }

    public BaseTaskView getCurrentTaskPage() {
        return currentTaskPage;
    }

    public void setCurrentTaskPage(BaseTaskView page) {
        currentTaskPage = page;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        TTAdManagerHolder.init(this);
        Manager.getManager().LoadConfig(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        TzTmsdk.init(this, new H5Browser());
    }
}
