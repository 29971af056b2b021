/*
 * Handles ad clicks by either opening the ad's link in an external viewer or downloading its APK
 * through the system DownloadManager, then following that app through download completion,
 * installation and first launch. downloadApk enqueues the file and registers a completion
 * receiver. That receiver registers an install receiver before starting the installer, and the
 * install receiver launches the new app. Each stage is reported to TzAppDownloadReport and, when
 * the application context is MyApplication with a current task page, to that page as well. The
 * fields are overwritten by every new download, while each receiver keeps its own captured values.
 */
package com.prinovik.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.evnovan.tz.ad.TzAppDownloadReport;
import com.evnovan.tz.ad.TzAppManager;
import com.evnovan.tz.listener.TzH5BrowserListener;
import com.prinovik.base.MyApplication;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tmsdk.module.coin.TMSDKContext;

import java.io.File;

public class H5Browser implements TzH5BrowserListener {
    private DownloadManager downloadManager;
    /**
     * Id returned by the most recent enqueue; the completion receiver compares against its own
     * captured copy, not this field.
     */
    private long downloadID;
    /**
     * Assigned before registration, so the null check inside onReceive is always passed once a
     * broadcast can arrive.
     */
    private BroadcastReceiver downloadBroadcastReceiver;
    private BroadcastReceiver installBroadcastReceiver;
    private TzAppManager mAppManager;

    /**
     * 打开http链接，网页显示广告；
     *
     * @param url 广告地址
     */
    @Override
    public void openH5(String url) {
        // The viewer is started from the application context, which has no activity task, so
        // FLAG_ACTIVITY_NEW_TASK is required for startActivity to succeed.
        Log.e("H5Impl", "openH5");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        TMSDKContext.getApplicationContext().startActivity(intent);
        // The current task page is credited right after the viewer is launched, without waiting
        // for the user to return.
        Context appContext = TMSDKContext.getApplicationContext();
        if (appContext instanceof MyApplication) {
            MyApplication myApplication = (MyApplication) appContext;
            if (myApplication.getCurrentTaskPage() != null) {
                myApplication.getCurrentTaskPage().submitTask();
            }
        }


    }

    /**
     * 打开详情页；没有跳转链接时直接下载应用
     *
     * @param adMetaInfo 广告model
     */
    @Override
    public void openAppDetailPage(AdMetaInfo adMetaInfo) {
        // jumpUrl takes priority; only when it is empty and a download URL exists does the click
        // become an APK download.
        String openUrl = adMetaInfo.getAdDisplayModel().jumpUrl;
        if (TextUtils.isEmpty(openUrl) && adMetaInfo.getAdDisplayModel().appDownloadUrl != null) {
            openUrl = adMetaInfo.getAdDisplayModel().appDownloadUrl;
            downloadApk(adMetaInfo, "下载应用", "广告应用");
            return;
        }
        // Neither a jump link nor a download URL is available, so the click is ignored.
        if (TextUtils.isEmpty(openUrl)) {
            return;
        }
        openH5(openUrl);
    }


    /**
     * 文件下载
     *
     * @param adMetaInfo 信息
     */
    public void downloadApk(AdMetaInfo adMetaInfo, String title, String desc) {
        Log.e("DDD", "应用广告开始下载上报");
        // The start is reported before the request is built, so a failure inside the try block
        // below leaves a start report with no finish.
        TzAppDownloadReport.adDownloadStart(adMetaInfo);
        Context appContext = TMSDKContext.getApplicationContext();
        if (appContext instanceof MyApplication) {
            MyApplication myApplication = (MyApplication) appContext;
            if (myApplication.getCurrentTaskPage() != null) {
                myApplication.getCurrentTaskPage().submitStartDownload(adMetaInfo);
            }
        }

        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(adMetaInfo.getAdDisplayModel().appDownloadUrl));
            request.setTitle("下载应用");
            request.setDescription("广告应用");
            // Media scanning and the completion notification are only requested on API 11 and
            // above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            }
            //下载文件名
            String name = System.currentTimeMillis() + "_" + CommonUtil.getMD5(adMetaInfo.getAdDisplayModel().appDownloadUrl) + ".apk";
            // The completion receiver rebuilds this same public Downloads path from the name to
            // report where the APK landed.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
            downloadManager = (DownloadManager) TMSDKContext.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);

            downloadID = downloadManager.enqueue(request);
            // The receiver is registered after enqueue so it can capture the returned id.
            listenerDownLoad(downloadID, adMetaInfo, name);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * 显示 toast
     *
     * @param msg 提示消息
     */
    private void showToast(String msg) {
        Toast.makeText(TMSDKContext.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 监听下载事件
     *
     * @param downloadID 下载id
     */
    private void listenerDownLoad(final long downloadID, AdMetaInfo adMetaInfo, String name) {
        try {
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            downloadBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (downloadBroadcastReceiver != null) {
                        Bundle bundle = intent.getExtras();
                        // DOWNLOAD_COMPLETE may arrive for other downloads, so only the broadcast
                        // carrying the captured id is handled.
                        long downloadId = bundle.getLong(DownloadManager.EXTRA_DOWNLOAD_ID);
                        if (downloadId == downloadID) {
                            // Unregistering inside the handler makes the receiver act on a single
                            // completion only.
                            TMSDKContext.getApplicationContext().unregisterReceiver(this);
                            // Path is external storage root, the Downloads directory, then the
                            // generated file name, matching the destination set on the request.
                            StringBuilder stringBuilder = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath());
                            stringBuilder.append(File.separator).append(Environment.DIRECTORY_DOWNLOADS);
                            stringBuilder.append(File.separator).append(name);
                            String apkPath = stringBuilder.toString();
                            Log.e("DDD", "应用广告下载成功上报");
                            TzAppDownloadReport.adDownloadFinish(adMetaInfo, apkPath);
                            Context appContext = TMSDKContext.getApplicationContext();
                            if (appContext instanceof MyApplication) {
                                MyApplication myApplication = (MyApplication) appContext;
                                if (myApplication.getCurrentTaskPage() != null) {
                                    myApplication.getCurrentTaskPage().submitDownloadFinish(adMetaInfo);
                                }
                            }
                            // The install receiver is registered before the installer is launched
                            // so the PACKAGE_ADDED broadcast cannot arrive unobserved.
                            listenerInstall(adMetaInfo);
                            // The URI comes from DownloadManager and may be a content URI;
                            // installApk resolves it back to a file path.
                            Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
                            installApk(uri, context);
                        }
                    }
                }
            };
            TMSDKContext.getApplicationContext().registerReceiver(downloadBroadcastReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 安装apk
     */
    private void installApk(Uri contentUri, Context context) {
        // A null URI, an unresolved path or a missing file each end the install attempt silently.
        if (contentUri == null) {
            return ;
        }
        String apkPath = getRealFilePath(context, contentUri);
        if (apkPath == null) {
            return;
        }
        File apkfile = new File(apkPath);
        if (!apkfile.exists()) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android N, file URIs cannot be handed to another app, so the APK is shared through
        // a FileProvider with read permission granted. The authority is the package name plus
        // ".TzFileProvider" and must match a declared provider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Uri contentUris = FileProvider.getUriForFile(context, getPackageName(context) + ".TzFileProvider", apkfile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUris, "application/vnd.android.package-archive");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Below Android N a plain file URI is accepted by the package installer.
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        }
        try {
            // Failures to start the installer are only logged.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns a URI into a filesystem path. A missing or file scheme uses the URI path directly, and
     * a content scheme reads the _data column of the first row. Any other scheme, an empty cursor
     * or a missing column yields null.
     */
    private String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 监听安装完毕
     */
    private void listenerInstall(AdMetaInfo adMetaInfo) {
        IntentFilter intentFilter = new IntentFilter();
        // Both added and replaced are watched, so reinstalling an app that was already present
        // also counts as installed.
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_REPLACED");
        // The package data scheme is required; without it these package broadcasts would not match
        // the filter.
        intentFilter.addDataScheme("package");
        installBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Uri data = intent.getData();
                // For a "package:com.example.app" URI the scheme-specific part is the bare package
                // name, which is compared with the ad's package.
                String addedPackage = data != null ? data.getSchemeSpecificPart() : null;
                // Installs of unrelated packages are ignored and the receiver stays registered for
                // the expected one.
                if (addedPackage == null || !addedPackage.equals(adMetaInfo.getAdDisplayModel().packageName)) {
                    return;
                }
                // Unregistering here limits install reporting to one report per download.
                TMSDKContext.getApplicationContext().unregisterReceiver(this);
                Log.e("DDD", "应用广告安装成功上报");
                TzAppDownloadReport.adInstalled(adMetaInfo);
                Context appContext = TMSDKContext.getApplicationContext();
                if (appContext instanceof MyApplication) {
                    MyApplication myApplication = (MyApplication) appContext;
                    if (myApplication.getCurrentTaskPage() != null) {
                        myApplication.getCurrentTaskPage().submitInstall(adMetaInfo);
                    }
                }
                startAdApp(adMetaInfo);
            }
        };
        TMSDKContext.getApplicationContext().registerReceiver(installBroadcastReceiver, intentFilter);
    }

    private void startAdApp(AdMetaInfo adMetaInfo) {
        try {
            Log.e("DDD", "应用广告打开成功上报");
            // Activation is reported before the launch attempt, so it is recorded even if the app
            // cannot be opened.
            TzAppDownloadReport.adActive(adMetaInfo);
            Context appContext = TMSDKContext.getApplicationContext();
            if (appContext instanceof MyApplication) {
                MyApplication myApplication = (MyApplication) appContext;
                if (myApplication.getCurrentTaskPage() != null) {
                    myApplication.getCurrentTaskPage().submitActive(adMetaInfo);
                }
            }
            // getLaunchIntentForPackage returns null for a package without a launcher activity;
            // the resulting exception from startActivity is swallowed by the catch below.
            Intent launcher = TMSDKContext.getApplicationContext().getPackageManager().getLaunchIntentForPackage(adMetaInfo.getAdDisplayModel().packageName);
            TMSDKContext.getApplicationContext().startActivity(launcher);
            if (appContext instanceof MyApplication) {
                MyApplication myApplication = (MyApplication) appContext;
                if (myApplication.getCurrentTaskPage() != null) {
                    // Video tasks are not completed here, only on other paths, so only non-video
                    // task pages get submitTask after the app opens.
                    if (!myApplication.getCurrentTaskPage().getTaskType().equals("video")) {
                        //非视频任务则提交任务
                        myApplication.getCurrentTaskPage().submitTask();
                    }
                }
            }
        } catch (Throwable e) {
            //忽略上报或打开应用时的异常
        }
    }

    /**
     * Returns the app's own package name as reported by PackageManager, used to build the
     * FileProvider authority. It returns null if the lookup throws.
     */
    private String getPackageName(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return packageInfo.packageName;
    }
}
