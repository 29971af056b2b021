/*
 * Static Android helpers that read device and app facts and send signed reports over HTTP. The
 * facts include identifiers, package metadata, screen size and the foreground app from usage
 * events. The reporting methods (upload, upload_FortuneBag, upload_sdkerror, fetchConfig,
 * submitAdEvent, submitAdEventForVedio) each fill a map with much the same device fields. Each
 * then signs the map by sorting its keys and MD5-hashing a key=value string that ends with the app
 * secret, and posts it asynchronously through AsyncBepHttpClient. An exception in a public
 * reporting method goes to upload_error, which sends the stack trace through upload_sdkerror.
 * State is shared through TzConstant static fields: ConfigInit fills appKey, appSecret and
 * subChannel from manifest meta-data before the first signed report, and a successful fetchConfig
 * response later overwrites channel and the SH values.
 */
package com.evnovan.tz.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.evnovan.tz.ad.TzConstant;
import com.evnovan.tz.library.AsyncBepHttpClient;
import com.evnovan.tz.library.TextProcessor;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tmsdk.module.coin.TMSDKContext;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state; every method is static and reads or writes shared values only through
 * TzConstant, PreUtils and Android system services.
 */
public class ToolUtil {
    /**
     * Picks a device identifier by API level: Q and later delegate to DeviceIdUtil, O and later
     * read getImei(), and older releases read getDeviceId(). A missing TelephonyManager gives "",
     * and any exception thrown on the way is swallowed and also gives "", so callers get a
     * non-null String whenever this method is the source.
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceUniqueId(Context context) {
        try {
            // The Q check comes first, so on Q and later the telephony branch below never runs.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                return DeviceIdUtil.getDeviceId(context);
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei;
            if (tm == null) {
                imei = "";
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    imei = tm.getImei();
                } else {
                    imei = tm.getDeviceId();
                }
            }
            return imei;
        } catch (Exception e) {
        }
        return "";
    }


    /**
     * Reads the identifier for SIM slot 0. On O and later it calls getImei(int) by reflection; on
     * older releases it uses getDeviceId(), which takes no slot. Any failure, including a null
     * TelephonyManager or a missing method, falls back to DeviceIdUtil, so the result is not
     * always an IMEI.
     */
    @SuppressLint("MissingPermission")
    public static String getImei1(Context context) {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Class<?> aClass = tm.getClass();
                // Looks up the public overload that takes a slot index; invoking it with 0 asks
                // for the first slot.
                Method method = aClass.getMethod("getImei", int.class);
                imei = (String) method.invoke(tm, 0);
                Log.e("SDKLOG", "imei1: " + imei);
            } else {
                imei = tm.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("SDKLOG", "getImei1: " + e.getMessage());
            imei = DeviceIdUtil.getDeviceId(context);
            Log.e("SDKLOG", "exception imei1: " + imei);

        }
        return imei;
    }

    /**
     * Same as getImei1 but for slot index 1. Below O both methods call getDeviceId(), so they
     * return the same value there. On failure the fallback is again DeviceIdUtil, so both methods
     * can return the same non-IMEI value.
     */
    @SuppressLint("MissingPermission")
    public static String getImei2(Context context) {
        String imei2 = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Class<?> aClass = tm.getClass();
                Method method = aClass.getMethod("getImei", int.class);
                imei2 = (String) method.invoke(tm, 1);
                Log.e("SDKLOG", "imei2: " + imei2);
            } else {
                imei2 = tm.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("SDKLOG", "getImei2: " + e.getMessage());
            imei2 = DeviceIdUtil.getDeviceId(context);
            Log.e("SDKLOG", "exception imei2: " + imei2);
        }
        return imei2;
    }


    /**
     * Gets the package name by a round trip through PackageManager for the context's own package.
     * Returns null on any failure, and the report builders put that null straight into their
     * parameter maps.
     */
    public static String getPackageName(Context mContext) {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the MD5 of the string's bytes (platform default charset) as lowercase hex.
     * BigInteger.toString(16) drops leading zero nibbles, so a digest whose first byte is 0x0f
     * gives 31 digits starting with "f"; the padding loop adds the missing "0" to reach 32.
     */
    public static String getMD5(String val) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(val.getBytes());
        } catch (NoSuchAlgorithmException e) {
        }
        byte[] m = md5.digest();
        StringBuilder stringBuilder = new StringBuilder(new BigInteger(1, m).toString(16));
        // left-pad to 32 hex digits
        while (stringBuilder.length() < 32) {
            stringBuilder.insert(0, "0");
        }
        return stringBuilder.toString();
    }

    /**
     * Returns true only when getPackageInfo yields a result. NameNotFoundException, or any other
     * Throwable, leaves the variable null, so the answer is false.
     */
    public static boolean isPkgInstalled(Context context, String packageName) {
        PackageInfo packageArchiveInfo = null;
        try {
            PackageManager pm = context.getPackageManager();
            packageArchiveInfo = pm.getPackageInfo(packageName, 0);
        } catch (Throwable e) {

        }
        return packageArchiveInfo != null;
    }

    /**
     * Starts from the fixed placeholder address, which is returned unchanged for a null context or
     * a null WifiManager. Otherwise it returns the Wi-Fi connection's MAC address.
     */
    @SuppressLint("MissingPermission")
    public static String getMacDefault(Context context) {
        String mac = "02:00:00:00:00:00";
        if (context == null) {
            return mac;
        }

        try {
            try {
                WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifi == null) {
                    return mac;
                }

                WifiInfo info = null;
                try {
                    info = wifi.getConnectionInfo();
                } catch (Exception e) {
                }

                if (info == null) {
                    return null;
                }

                mac = info.getMacAddress();
                // The empty check also guards against a null address. Locale.ENGLISH keeps the
                // upper-casing of hex letters independent of the device locale's case rules.
                if (!TextUtils.isEmpty(mac)) {
                    mac = mac.toUpperCase(Locale.ENGLISH);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mac;
    }


    /**
     * Core lookup used by the other overloads and most package helpers. It returns null when the
     * package is not found, and callers that null-check propagate that as null or -1.
     */
    public static final PackageInfo getPackageInfo(Context context, String pkgName, int flag) {
        PackageInfo packageinfo = null;

        try {
            PackageManager pm = context.getPackageManager();
            packageinfo = pm.getPackageInfo(pkgName, flag);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return packageinfo;
    }

    /**
     * Uses the caller's own package with flag 0.
     */
    public static final PackageInfo getPackageInfo(Context context) {
        return getPackageInfo(context, context.getPackageName(), 0);
    }

    public static final PackageInfo getPackageInfo(Context context, String pkgName) {
        return getPackageInfo(context, pkgName, 0);
    }

    /**
     * Returns null when the package lookup fails instead of throwing.
     */
    public static ApplicationInfo getApplicationInfo(Context context, String pkgName) {
        PackageInfo packageInfo = getPackageInfo(context, pkgName);
        return packageInfo != null ? packageInfo.applicationInfo : null;
    }

    /**
     * Returns the size in bytes of the APK at sourceDir, or -1 when the package is unknown.
     * File.length() reports 0 for a path that does not exist or cannot be read, so 0 and -1 mean
     * different things.
     */
    public static final long getPackageSizeInBytes(Context context, String pkgName) {
        ApplicationInfo appInfo = getApplicationInfo(context, pkgName);
        if (appInfo == null) {
            return -1L;
        } else {
            File file = new File(appInfo.sourceDir);
            return file.length();
        }
    }

    /**
     * Reads from the caller's own package info.
     */
    public static final int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    public static final String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * firstInstallTime is milliseconds since the epoch, wrapped as a Date; returns null when the
     * package is not found.
     */
    public static final Date getFirstInstallTime(Context context, String pkgName) {
        PackageInfo packageInfo = getPackageInfo(context, pkgName);
        return packageInfo != null ? new Date(packageInfo.firstInstallTime) : null;
    }

    /**
     * Same as getFirstInstallTime, using lastUpdateTime.
     */
    public static final Date getLastUpdateTime(Context context, String pkgName) {
        PackageInfo packageInfo = getPackageInfo(context, pkgName);
        return packageInfo != null ? new Date(packageInfo.lastUpdateTime) : null;
    }

    /**
     * Produces 32 lowercase hex digits, two per digest byte; a byte whose hex form has one digit
     * gets a leading "0". Example: byte 0x05 gives "5", which becomes "05"; byte -16 masks to 240
     * and gives "f0". Returns "" if MD5 is unavailable. Every report signature and getSignMd5Str
     * go through this method.
     */
    public static String encryptionMD5(byte[] buffer) {
        StringBuffer md5StrBuff = new StringBuffer();
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            messagedigest.reset();
            messagedigest.update(buffer);
            byte[] byteArray = messagedigest.digest();
            for (int i = 0; i < byteArray.length; i++) {
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
                } else {
                    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5StrBuff.toString();
    }

    /**
     * Hashes the caller's own signing certificate with encryptionMD5. Returns "" when the package
     * lookup fails.
     */
    public static String getSignMd5Str(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] sign_str = packageInfo.signatures;
            // Only the first certificate in the array is hashed.
            byte[] certificate = sign_str[0].toByteArray();
            String sign_s = encryptionMD5(certificate);
            return sign_s;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * The report builders join this release string, the model and the brand into one combined
     * device field.
     */
    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return android.os.Build.MODEL;
    }

    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * Width in pixels from the default display's metrics; returns 0 if the lookup throws.
     */
    public static int getScreenWidth(Context context) {
        int screenWidth = 0;
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);

            screenWidth = dm.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenWidth;
    }


    /**
     * Height in pixels, obtained the same way as getScreenWidth; returns 0 on failure.
     */
    public static int getScreenHeight(Context context) {

        int screenHeight = 0;
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);

            screenHeight = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenHeight;
    }

    /**
     * Builds a JSON text holding the own package name, the signing-certificate MD5 and the APK
     * size (-1 if unknown). The ad event reports send this whole text as one parameter, so it
     * enters their signature string as JSON. Returns "" only on JSONException.
     */
    public static String getCps(Context context) {
        String PackageName = getPackageName(context);
        String sign = getSignMd5Str(context);
        long PkgSize = getPackageSizeInBytes(context, PackageName);
        JSONObject js = new JSONObject();
        try {
            js.put("e1cf77eca667e598e11b54bfcb73ae87", PackageName);
            js.put("6d13912d597f60a576e7e8b694eab8ac", sign);
            js.put("97f7772bac75b142622f1acce231f7fb", PkgSize);
            return js.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the caller's launcher icon as a Bitmap, or null when the app info cannot be read or
     * anything throws.
     */
    public static Bitmap getAppIcon(Context context) {
        try {
            PackageManager pm = null;
            ApplicationInfo applicationInfo = null;

            {
                try {
                    pm = context.getApplicationContext().getPackageManager();
                    applicationInfo = pm.getApplicationInfo(context.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    applicationInfo = null;
                }
            }

            if (applicationInfo != null) {
                Drawable d = pm.getApplicationIcon(applicationInfo);
                if (d != null) {
                    // A BitmapDrawable already wraps a bitmap, so that bitmap is returned directly
                    // without copying.
                    if (d instanceof BitmapDrawable) {
                        BitmapDrawable bd = (BitmapDrawable) d;
                        return bd.getBitmap();
                    } else {
                        // Other drawable types, such as vector or adaptive icons, are drawn onto a
                        // new ARGB_8888 bitmap at their intrinsic size. setBounds is needed
                        // because draw() paints into the drawable's bounds. If the intrinsic size
                        // is not positive, createBitmap throws IllegalArgumentException, which the
                        // outer catch turns into null.
                        Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(),
                                Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        d.draw(canvas);
                        return bitmap;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the app's user-visible label for pkgName, or "" when the package is not found.
     */
    public static String getAppName(Context mContext, String pkgName) {

        PackageManager pm = mContext.getPackageManager();
        String name = "";
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, 0);
            name = appInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Below Lollipop it reads the top task from ActivityManager. Otherwise it scans usage events
     * from the last 60,000 ms and keeps the package of the last MOVE_TO_FOREGROUND event. The
     * result stays "" when no such event falls in that window or when anything throws.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static String getTopPkgName(Context mContext) {
        String packageName = "";
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
                if ((runningTasks == null) || runningTasks.isEmpty()) {
                    return packageName;
                }
                ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(0);
                packageName = runningTaskInfo.topActivity.getPackageName();
            } else {
                long time = System.currentTimeMillis();
                UsageStatsManager mUsageStatsManager = (UsageStatsManager) mContext.getSystemService(Context.USAGE_STATS_SERVICE);
                // One Event instance is reused; each getNextEvent call overwrites its fields, so
                // after the loop only the last matching event's package is kept.
                UsageEvents.Event event = new android.app.usage.UsageEvents.Event();
                String topActivity = "";
                // With time = 1,000,000 the window is 940,000 to 1,000,000 ms.
                UsageEvents ues = mUsageStatsManager.queryEvents(time - 1000 * 60, time);
                while (ues.hasNextEvent()) {
                    ues.getNextEvent(event);
                    if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                        topActivity = event.getPackageName();
                    }
                }
                if (!TextUtils.isEmpty(topActivity)) {
                    packageName = topActivity;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * Returns a two-element array of package and class name for the foreground activity, using the
     * same two paths as getTopPkgName. Either element stays "" when nothing is found or on an
     * exception.
     */
    public static String[] getTopActivityInfo(Context mContext) {
        String[] activityInfos = new String[]{"", ""};
        String packageName = "";
        String className = "";

        try {
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
                if (runningTasks == null || runningTasks.isEmpty()) {
                    return activityInfos;
                }

                packageName = runningTasks.get(0).topActivity.getPackageName();
                className = runningTasks.get(0).topActivity.getClassName();
                activityInfos[0] = packageName;
                activityInfos[1] = className;
            } else {
                long time = System.currentTimeMillis();
                UsageStatsManager mUsageStatsManager = (UsageStatsManager) mContext.getSystemService(Context.USAGE_STATS_SERVICE);
                UsageEvents.Event event = new UsageEvents.Event();
                String topActivity = "";
                String topClassName = "";

                UsageEvents ues = mUsageStatsManager.queryEvents(time - 1000 * 60, time);
                while (ues.hasNextEvent()) {
                    ues.getNextEvent(event);
                    // The same filter getTopPkgName uses.
                    if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                        // Package and class are read from the same event, so the returned pair
                        // always belongs to one foreground event.
                        topActivity = event.getPackageName();
                        topClassName = event.getClassName();
                    }
                }

                if (!TextUtils.isEmpty(topActivity)) {
                    packageName = topActivity;
                }
                if (!TextUtils.isEmpty(topClassName)) {
                    className = topClassName;
                }

                activityInfos[0] = packageName;
                activityInfos[1] = className;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activityInfos;
    }


    /**
     * Starts the system installer for the APK file at sPath through a file URI and the
     * package-archive MIME type. FLAG_ACTIVITY_NEW_TASK lets it start from a non-activity context.
     * Returns true once startActivity returns without throwing, not when installation finishes;
     * any Throwable gives false.
     */
    public static boolean installApkByPath(Context context, String sPath) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(sPath)), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            return true;
        } catch (Throwable e) {

        }

        return false;
    }

    /**
     * Returns false for a null or empty name without asking PackageManager.
     * GET_UNINSTALLED_PACKAGES also matches apps that were uninstalled but kept their data, so
     * this can answer true where isPkgInstalled answers false.
     */
    public static boolean isPkgExist(Context mContext, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        } else {
            try {
                ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
                return appInfo != null;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }

    /**
     * Returns true when at least one activity resolves the usage-access settings intent with
     * MATCH_DEFAULT_ONLY, so a caller can check before opening that screen.
     */
    public static boolean isInetentAvailable(Context context) {
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        List infos = packageManager.queryIntentActivities(new Intent("android.settings.USAGE_ACCESS_SETTINGS"), PackageManager.MATCH_DEFAULT_ONLY);
        return infos.size() > 0 ? true : false;
    }


    /**
     * Infers usage-access permission by querying usage stats from epoch 0 to now with
     * INTERVAL_BEST and treating a non-empty list as granted. Before Lollipop, or with no
     * UsageStatsManager, the answer is false. A device with no recorded usage also reads as not
     * granted.
     */
    public static boolean checkAppUsagePermission(Context mContext) {
        boolean isGranted = false;
        long now = System.currentTimeMillis();
        UsageStatsManager mUsageStatsManager = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mUsageStatsManager = (UsageStatsManager) mContext.getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);
        } else {
            return false;
        }

        if (mUsageStatsManager == null) {
            return false;
        }

        List<UsageStats> stats = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, now);
        }

        if (stats != null && stats.size() > 0) {
            isGranted = true;
        } else {
            isGranted = false;
        }

        return isGranted;
    }


    /**
     * Finds the current process name by matching this process's pid in the running-process list,
     * and returns null when no entry matches. An exception, such as a null process list, is
     * reported with code "0X0102" through upload_error.
     */
    public static String getCurProcessName(Context mContext) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Exception e) {
            upload_error(mContext, e, "0X0102");
        }

        return null;
    }


    /**
     * Sends an event report with the event name, a type id, a type value and the shared device
     * fields. The map is signed and posted to the info-upload endpoint; the response is only
     * logged. Any exception while building or posting is reported with code "0X1001".
     */
    public static void upload(Context mContext, String event_name, String typeId, String typeValue) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("e0f1d0ccf0e679d38c23985b37fb8738", event_name);
            params.put("6ec0305b771a1415e0d2bc2452a86ba8", typeId);
            params.put("ed68ad213d88b71ccff6fa8b1fadeea5", typeValue);
            params.put("4d8c48441b20c91553af4d2da9ee60bf", TzConstant.sdkVersion);
            params.put("591c64af04126b5d3822dfab80e95b65", TzConstant.appKey);
            params.put("71c3e67cbd2e5152023047a9ac5a72d6", TzConstant.channel);
            params.put("e73ee67228be2d0fac075a35f08fd6a5", getDeviceUniqueId(mContext));
            params.put("e993fcfa0e425de7255f538a322701e3", getPackageName(mContext));
            params.put("632b0e14a5a6c00397bde487eb7e461c", String.valueOf(System.currentTimeMillis()));
            params.put("d9eb7335b0027c67711b3b8620e8adcb", getShanHu_Guid());
            params.put("a3459112993e318cbe0c8682ddfde7e0", getSystemModel() + "gdt" + getSystemVersion() + "gdt" + getDeviceBrand());
            // Height comes first, so a 1080-wide, 2340-tall screen is sent as "2340X1080".
            params.put("a30fea1ac8fcd77c5f2502a19d39160d", getScreenHeight(mContext) + "X" + getScreenWidth(mContext));
            // Sorting by String.compareTo (UTF-16 code-unit order) gives a key order that does not
            // depend on HashMap iteration, so the same parameters always produce the same
            // signature text.
            List<Map.Entry<String, String>> entries = new ArrayList<Map.Entry<String, String>>(params.entrySet());
            Collections.sort(entries, new Comparator<Map.Entry<String, String>>() {
                public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                    return (o1.getKey()).compareTo(o2.getKey());
                }
            });

            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> item : entries) {
                String key = item.getKey();
                String val = item.getValue();
                // Each pair is written as key=value&. A null value, such as a null package name,
                // is appended as the text "null" by StringBuilder.
                sb.append(key).append("=").append(val).append("&");
            }
            // Example: keys a=1 and b=2 with secret S give "a=1&b=2&secret={S}", whose
            // encryptionMD5 becomes the signature.
            sb.append("secret={").append(TzConstant.appSecret).append("}");
            String signText = sb.toString();
            String sign = encryptionMD5(signText.getBytes());
            // The signature entry is added after hashing, so it is sent but is not part of its own
            // input.
            params.put("6c1e802b6ea7aa7cbfe1d623c978cd38", sign);
            String uploadAPI = "https://api.report-service.example/report/infoupload.php";
            AsyncBepHttpClient asyncBepHttpClient = new AsyncBepHttpClient(uploadAPI);
            // The post is asynchronous; this method returns before either callback runs, and both
            // callbacks only log.
            asyncBepHttpClient.post(params, new TextProcessor() {

                @Override
                public void onSuccess(String responseText) {
                    TzLogUtil.log("uploadAPI onSuccess: " + responseText);
                }

                @Override
                public void onFailure(String failInfo) {
                    TzLogUtil.log("uploadAPI onFailure: " + failInfo);
                }
            });

        } catch (Exception e) {
            upload_error(mContext, e, "0X1001");
        }

    }



    //接口调用失败信息上报
    public static void upload_error(Context mContext, Exception e, String errorCode) {
        // Does nothing for a null exception or a null context. It collects the full stack trace as
        // text and appends the exception message to the code; for example "0X1001" with message
        // "timeout" becomes "0X1001:timeout". Its own exceptions are printed, never rethrown.
        if (e == null) return;
        try {
            if (null == mContext) return;
            StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer));
            String stacktrace_str = writer.toString();
            String err_msg = e.getMessage();
            if (null != err_msg) {
                errorCode = errorCode + ":" + err_msg;
            }
            // upload_sdkerror handles its own failures by printing them and never calls
            // upload_error, so a failed error report cannot start another one.
            upload_sdkerror(mContext, errorCode, stacktrace_str);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Returns the GUID from TMSDKContext, or "" if that call throws, so the reports always get a
     * String here.
     */
    private static String getShanHu_Guid() {
        String guid = "";
        try {
            guid = TMSDKContext.getGUID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return guid;
    }

    /**
     * Sends an error report to the SDK-error endpoint. The payload is the shared device fields
     * without the event fields and channel, plus the error name, the stack trace and subChannel,
     * and the timestamp is stored under a different key than in upload. The map is signed the same
     * way as in upload.
     */
    private static void upload_sdkerror(Context context, String err_name, String stacktrace_str) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            long now = System.currentTimeMillis();
            params.put("4d8c48441b20c91553af4d2da9ee60bf", TzConstant.sdkVersion);
            params.put("591c64af04126b5d3822dfab80e95b65", TzConstant.appKey);
            params.put("e993fcfa0e425de7255f538a322701e3", getPackageName(context));
            params.put("e73ee67228be2d0fac075a35f08fd6a5", getDeviceUniqueId(context));
            params.put("d9eb7335b0027c67711b3b8620e8adcb", getShanHu_Guid());
            params.put("a30fea1ac8fcd77c5f2502a19d39160d", getScreenHeight(context) + "X" + getScreenWidth(context));
            params.put("a3459112993e318cbe0c8682ddfde7e0", getSystemModel() + "gdt" + getSystemVersion() + "gdt" + getDeviceBrand());
            params.put("6f84017043bff040990f80cef75ee53c", String.valueOf(now));
            params.put("f5e7c7b00c166790427d98129e0b8175", err_name);
            params.put("a86a7fbd9434c1e9e944244e25177988", stacktrace_str);
            params.put("84c4b27aad32f258c511f33e4757f377", TzConstant.subChannel);

            List<Map.Entry<String, String>> entries = new ArrayList<Map.Entry<String, String>>(params.entrySet());
            Collections.sort(entries, new Comparator<Map.Entry<String, String>>() {
                public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                    return (o1.getKey()).compareTo(o2.getKey());
                }
            });

            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> item : entries) {
                String key = item.getKey();
                String val = item.getValue();
                sb.append(key).append("=").append(val).append("&");
            }
            sb.append("secret={").append(TzConstant.appSecret).append("}");
            String signText = sb.toString();
            String sign = encryptionMD5(signText.getBytes());
            params.put("6c1e802b6ea7aa7cbfe1d623c978cd38", sign);

            String uploadAPI = "https://api.report-service.example/report/up_sdkerror.php";
            AsyncBepHttpClient asyncBepHttpClient = new AsyncBepHttpClient(uploadAPI);
            asyncBepHttpClient.post(params, new TextProcessor() {

                @Override
                public void onSuccess(String responseText) {
                    TzLogUtil.log("upsdkError onSuccess: " + responseText);
                }

                @Override
                public void onFailure(String failInfo) {
                    TzLogUtil.log("upsdkError onFailure: " + failInfo);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    /**
     * Same as upload, plus typeId2 under one extra key. It posts to the same info-upload endpoint,
     * and its exceptions are reported with code "0X1002".
     */
    public static void upload_FortuneBag(Context mContext, String event_name, String typeId, String typeId2, String typeValue) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("e0f1d0ccf0e679d38c23985b37fb8738", event_name);
            params.put("6ec0305b771a1415e0d2bc2452a86ba8", typeId);
            params.put("ed68ad213d88b71ccff6fa8b1fadeea5", typeValue);
            params.put("3384a33160fb20a6442ea82a1caff0f1", typeId2);
            params.put("4d8c48441b20c91553af4d2da9ee60bf", TzConstant.sdkVersion);
            params.put("591c64af04126b5d3822dfab80e95b65", TzConstant.appKey);
            params.put("71c3e67cbd2e5152023047a9ac5a72d6", TzConstant.channel);
            params.put("e73ee67228be2d0fac075a35f08fd6a5", getDeviceUniqueId(mContext));
            params.put("e993fcfa0e425de7255f538a322701e3", getPackageName(mContext));
            params.put("632b0e14a5a6c00397bde487eb7e461c", String.valueOf(System.currentTimeMillis()));
            params.put("d9eb7335b0027c67711b3b8620e8adcb", getShanHu_Guid());
            params.put("a3459112993e318cbe0c8682ddfde7e0", getSystemModel() + "gdt" + getSystemVersion() + "gdt" + getDeviceBrand());
            params.put("a30fea1ac8fcd77c5f2502a19d39160d", getScreenHeight(mContext) + "X" + getScreenWidth(mContext));
            List<Map.Entry<String, String>> entries = new ArrayList<Map.Entry<String, String>>(params.entrySet());
            Collections.sort(entries, new Comparator<Map.Entry<String, String>>() {
                public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                    return (o1.getKey()).compareTo(o2.getKey());
                }
            });

            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> item : entries) {
                String key = item.getKey();
                String val = item.getValue();
                sb.append(key).append("=").append(val).append("&");
            }
            sb.append("secret={").append(TzConstant.appSecret).append("}");
            String signText = sb.toString();
            String sign = encryptionMD5(signText.getBytes());
            params.put("6c1e802b6ea7aa7cbfe1d623c978cd38", sign);
            String uploadAPI = "https://api.report-service.example/report/infoupload.php";
            AsyncBepHttpClient asyncBepHttpClient = new AsyncBepHttpClient(uploadAPI);
            asyncBepHttpClient.post(params, new TextProcessor() {

                @Override
                public void onSuccess(String responseText) {
                    TzLogUtil.log("uploadAPI onSuccess: " + responseText);
                }

                @Override
                public void onFailure(String failInfo) {
                    TzLogUtil.log("uploadAPI onFailure: " + failInfo);
                }
            });

        } catch (Exception e) {
            upload_error(mContext, e, "0X1002");
        }

    }

    /**
     * Posts the signed device fields to the init endpoint. On a response whose code is 200 it
     * saves the reward numbers and task description in PreUtils. It also copies the "upstream.sh"
     * credentials into TzConstant and PreUtils, replacing TzConstant.channel with that entry's
     * package_name, so reports built after the callback carry the new channel.
     */
    public static boolean fetchConfig(Context mContext) {
        // A one-element array lets the anonymous callback write a result, since a captured local
        // must be effectively final.
        final boolean[] flag = {false};
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("4d8c48441b20c91553af4d2da9ee60bf", TzConstant.sdkVersion);
            params.put("591c64af04126b5d3822dfab80e95b65", TzConstant.appKey);
            params.put("71c3e67cbd2e5152023047a9ac5a72d6", TzConstant.channel);

            params.put("e73ee67228be2d0fac075a35f08fd6a5", getDeviceUniqueId(mContext));
            params.put("e993fcfa0e425de7255f538a322701e3", getPackageName(mContext));
            params.put("632b0e14a5a6c00397bde487eb7e461c", String.valueOf(System.currentTimeMillis()));
            params.put("d9eb7335b0027c67711b3b8620e8adcb", getShanHu_Guid());
            params.put("a3459112993e318cbe0c8682ddfde7e0", getSystemModel() + "gdt" + getSystemVersion() + "gdt" + getDeviceBrand());
            params.put("a30fea1ac8fcd77c5f2502a19d39160d", getScreenHeight(mContext) + "X" + getScreenWidth(mContext));

            List<Map.Entry<String, String>> entries = new ArrayList<Map.Entry<String, String>>(params.entrySet());
            Collections.sort(entries, new Comparator<Map.Entry<String, String>>() {
                public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                    return (o1.getKey()).compareTo(o2.getKey());
                }
            });

            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> item : entries) {
                String key = item.getKey();
                String val = item.getValue();
                sb.append(key).append("=").append(val).append("&");
            }
            sb.append("secret={").append(TzConstant.appSecret).append("}");
            String signText = sb.toString();
            String sign = encryptionMD5(signText.getBytes());
            params.put("6c1e802b6ea7aa7cbfe1d623c978cd38", sign);

            String host = "https://api.report-service.example/report/init.php";
            //实例化AsyncBepHttpClient对象
            AsyncBepHttpClient asyncBepHttpClient = new AsyncBepHttpClient(host);
            asyncBepHttpClient.post(params, new TextProcessor() {
                @Override
                public void onFailure(String failInfo) {
                    flag[0] = false;
                }

                @Override
                public void onSuccess(String responseText) {
                    TzLogUtil.log("fetchConfig onSuccess: " + responseText);
                    try {
                        JSONObject jsonObject = new JSONObject(responseText);
                        // The getInt, getString and getJSONObject calls throw JSONException on a
                        // missing key, and the writes happen in order. If "upstream" is absent,
                        // for example, TaskCoinNum, CoralAdNum and TaskDesc are already saved but
                        // the SH values are not.
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data != null) {
                                String taskDesc = data.getString("TaskDesc");
                                JSONObject awardGold = data.getJSONObject("award_gold");

                                int taskRewardNumber = awardGold.getInt("TaskRewardNumber");
                                int coralAdNumber = awardGold.getInt("CoralAdNumber");
                                PreUtils.putInt("TaskCoinNum", taskRewardNumber);
                                PreUtils.putInt("CoralAdNum", coralAdNumber);
                                PreUtils.putString("TaskDesc", taskDesc);

                                JSONObject upstream = data.getJSONObject("upstream");
                                if (upstream != null) {
                                    JSONObject shObject = upstream.getJSONObject("sh");
                                    String appId = shObject.getString("app_id");
                                    String appSecret = shObject.getString("app_secret");
                                    String pkgName = shObject.getString("package_name");
                                    // These static writes affect every later signed request in the
                                    // process. The PreUtils copies below keep the same values in
                                    // preferences.
                                    TzConstant.SH_APP_ID = appId;
                                    TzConstant.SH_APP_SECRET = appSecret;
                                    TzConstant.channel = pkgName;
                                    PreUtils.putString("sh_appid", appId);
                                    PreUtils.putString("sh_secret", appSecret);
                                    PreUtils.putString("sh_pkaName", pkgName);
                                    PreUtils.putString("sh_loginkey", shObject.getString("login_key"));
                                }
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Sits outside the try, so it runs after any success callback, including when
                    // code is not 200 or parsing failed; only onFailure sets false.
                    flag[0] = true;
                }
            });
        } catch (Exception e) {
            upload_error(mContext, e, "0X1003");
        }
        return flag[0];
    }

    /**
     * Reports one ad event. The title comes from metaInfo.title, or from desc when title is null.
     * The ad name comes from the display model's packageName, or from the title when that is
     * empty. Example: title null, desc "Sale", no display model gives title "Sale" and ad name
     * "Sale". A null metaInfo leaves both null, and they enter the signature text as "null".
     */
    public static void submitAdEvent(Context context, AdMetaInfo metaInfo, String adType, String typeId, String posId) {
        // Copies captured by the anonymous callback for its log lines.
        final String type = typeId;
        final String fromAdType = adType;
        try {
            Map<String, String> params = new HashMap<String, String>();
            int random = getRandom();
            long now = System.currentTimeMillis();
            String title = null;
            String ad_name = null;
            if (metaInfo != null) {
                if(metaInfo.getAdDisplayModel()!=null){
                    ad_name = metaInfo.getAdDisplayModel().packageName;

                }
                if(metaInfo.title!=null){
                    title = metaInfo.title;
                }
                if (title == null)
                    title = metaInfo.desc;

            }
            if (TextUtils.isEmpty(ad_name)) { //防止为空时，
                ad_name = title; //该字段如果没有可以 上传广告标题
            }

            params.put("591c64af04126b5d3822dfab80e95b65", TzConstant.appKey);
            params.put("047e29182625ead889ad0ad649711fa9", TzConstant.adSource);
            params.put("d9eb7335b0027c67711b3b8620e8adcb", getShanHu_Guid());
            params.put("6e6e97e326a49f9f97e5c4f66f7f4fe1", posId);
            params.put("4d8c48441b20c91553af4d2da9ee60bf", TzConstant.sdkVersion);
            params.put("89c1b9566dcf1fd91df67b988bf01800", title);
            params.put("6ec0305b771a1415e0d2bc2452a86ba8", adType);
            params.put("99bc4f2d1517398e893ccf05a0b32d7f", ad_name);
            params.put("e993fcfa0e425de7255f538a322701e3", getPackageName(context));
            params.put("e73ee67228be2d0fac075a35f08fd6a5", getDeviceUniqueId(context));
            params.put("71c3e67cbd2e5152023047a9ac5a72d6", TzConstant.channel);
            params.put("6f84017043bff040990f80cef75ee53c", String.valueOf(now));
            // A random number from 0 to 9999 and the current time go into every submission, so
            // repeated identical events still produce different signature text.
            params.put("822050d9ae3c47f54bee71b85fce1487", String.valueOf(random));
            params.put("9e75f4c37c37b503f641faeee98a05d7", typeId);
            params.put("84c4b27aad32f258c511f33e4757f377", TzConstant.subChannel);
            // The whole getCps JSON text is one parameter value, signed like any other string.
            params.put("12dd8ab14825e210e0e47da8d75291ef", getCps(context));
            params.put("a3459112993e318cbe0c8682ddfde7e0", getSystemModel() + "gdt" + getSystemVersion() + "gdt" + getDeviceBrand());
            params.put("a30fea1ac8fcd77c5f2502a19d39160d", getScreenHeight(context) + "X" + getScreenWidth(context));
            List<Map.Entry<String, String>> entries = new ArrayList<Map.Entry<String, String>>(params.entrySet());
            Collections.sort(entries, new Comparator<Map.Entry<String, String>>() {
                public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                    return (o1.getKey()).compareTo(o2.getKey());
                }
            });
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> item : entries) {
                String key = item.getKey();
                String val = item.getValue();
                sb.append(key).append("=").append(val).append("&");
            }
            sb.append("secret={").append(TzConstant.appSecret).append("}");
            String signText = sb.toString();
            String sign = encryptionMD5(signText.getBytes());
            params.put("6c1e802b6ea7aa7cbfe1d623c978cd38", sign);
            // Results are only logged; exceptions are reported with code "0X0318".
            String host = "https://api.report-service.example/report/submit.php";
            AsyncBepHttpClient asyncBepHttpClient = new AsyncBepHttpClient(host);
            asyncBepHttpClient.post(params, new TextProcessor() {
                @Override
                public void onFailure(String failInfo) {
                    TzLogUtil.log(fromAdType + " onAdType " + type + " failInfo=" + failInfo);
                }

                @Override
                public void onSuccess(String responseText) {
                    TzLogUtil.log(fromAdType + " onAdType " + type + " responseText =" + responseText);
                }
            });
        } catch (Exception e) {
            upload_error(context, e, "0X0318");
        }
    }

    //视频激励专用打点
    public static void submitAdEventForVedio(Context context, String packageName, String title, String adType, String typeId, String posId) {
        final String type = typeId;
        final String fromAdType = adType;
        try {
            Map<String, String> params = new HashMap<String, String>();
            int random = getRandom();
            long now = System.currentTimeMillis();
            // packageName is used as ad_name unless empty, and then title is used. This method and
            // submitAdEvent share error code "0X0318".
            String ad_name = TextUtils.isEmpty(packageName) ? title : packageName;
            params.put("591c64af04126b5d3822dfab80e95b65", TzConstant.appKey);
            params.put("047e29182625ead889ad0ad649711fa9", TzConstant.adSource);
            params.put("d9eb7335b0027c67711b3b8620e8adcb", getShanHu_Guid());
            params.put("6e6e97e326a49f9f97e5c4f66f7f4fe1", posId);
            params.put("4d8c48441b20c91553af4d2da9ee60bf", TzConstant.sdkVersion);
            params.put("89c1b9566dcf1fd91df67b988bf01800", title);
            params.put("6ec0305b771a1415e0d2bc2452a86ba8", adType);
            params.put("99bc4f2d1517398e893ccf05a0b32d7f", ad_name);
            params.put("e993fcfa0e425de7255f538a322701e3", getPackageName(context));
            params.put("e73ee67228be2d0fac075a35f08fd6a5", getDeviceUniqueId(context));
            params.put("71c3e67cbd2e5152023047a9ac5a72d6", TzConstant.channel);
            params.put("6f84017043bff040990f80cef75ee53c", String.valueOf(now));
            params.put("822050d9ae3c47f54bee71b85fce1487", String.valueOf(random));
            params.put("9e75f4c37c37b503f641faeee98a05d7", typeId);
            params.put("84c4b27aad32f258c511f33e4757f377", TzConstant.subChannel);
            params.put("12dd8ab14825e210e0e47da8d75291ef", getCps(context));
            params.put("a3459112993e318cbe0c8682ddfde7e0", getSystemModel() + "gdt" + getSystemVersion() + "gdt" + getDeviceBrand());
            params.put("a30fea1ac8fcd77c5f2502a19d39160d", getScreenHeight(context) + "X" + getScreenWidth(context));
            List<Map.Entry<String, String>> entries = new ArrayList<Map.Entry<String, String>>(params.entrySet());
            Collections.sort(entries, new Comparator<Map.Entry<String, String>>() {
                public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                    return (o1.getKey()).compareTo(o2.getKey());
                }
            });
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> item : entries) {
                String key = item.getKey();
                String val = item.getValue();
                sb.append(key).append("=").append(val).append("&");
            }
            sb.append("secret={").append(TzConstant.appSecret).append("}");
            String signText = sb.toString();
            String sign = encryptionMD5(signText.getBytes());
            params.put("6c1e802b6ea7aa7cbfe1d623c978cd38", sign);
            String host = "https://api.report-service.example/report/submit.php";
            AsyncBepHttpClient asyncBepHttpClient = new AsyncBepHttpClient(host);
            asyncBepHttpClient.post(params, new TextProcessor() {
                @Override
                public void onFailure(String failInfo) {
                    TzLogUtil.log(fromAdType + " onAdType " + type + " failInfo=" + failInfo);
                }

                @Override
                public void onSuccess(String responseText) {
                    TzLogUtil.log(fromAdType + " onAdType " + type + " responseText =" + responseText);
                }
            });
        } catch (Exception e) {
            upload_error(context, e, "0X0318");
        }
    }

    /**
     * Reads TZ_APPKEY, TZ_SECRET and TZ_CHANNEL from the app's manifest meta-data into TzConstant,
     * then starts fetchConfig and an event upload named eventName. The constants must be set first
     * because both requests include appKey and are signed with appSecret. A missing meta-data
     * bundle throws NullPointerException; that path sends "ConfigInitError" and an error report
     * and returns false.
     */
    public static boolean ConfigInit(Context context, String eventName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            String pkg = context.getPackageName();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(pkg, PackageManager.GET_META_DATA);
            String appkey = appInfo.metaData.getString("TZ_APPKEY");
            String secret = appInfo.metaData.getString("TZ_SECRET");
            String channel = appInfo.metaData.getString("TZ_CHANNEL");
            TzConstant.appKey = appkey;
            TzConstant.appSecret = secret;
            TzConstant.subChannel = channel;
            // The result is ignored, and both posts are asynchronous, so true means the requests
            // were issued, not answered.
            fetchConfig(context);
            upload(context, eventName, "", "");
            return true;
        } catch (Exception e) {
            upload(context, "ConfigInitError", "", "");
            upload_error(context, e, "0X0103");
        }
        return false;
    }

    /**
     * Returns true when the path names an existing file or directory. A null path makes the File
     * constructor throw NullPointerException, which is caught and gives false.
     */
    public static boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if(!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }


    /**
     * Math.random() is in [0, 1), so the cast gives 0 to 9999; for example 0.12345 gives 1234.
     */
    public static int getRandom(){
        return (int) (Math.random() * 10000);
    }

}
