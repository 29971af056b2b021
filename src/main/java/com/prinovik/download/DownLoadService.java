/*
 * Handles an app update download from start to install. onCreate registers a completion receiver.
 * onStartCommand checks the URL and whether the system download manager is enabled, then queues
 * the file into the app's external downloads folder. The receiver handles only this service's
 * download: it opens the package installer on success or shows a toast otherwise, then stops the
 * service. onDestroy unregisters the receiver.
 */
package com.prinovik.download;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.prinovik.util.DownloadManagerPro;
import com.prinovik.util.ToastUtils;

import java.io.File;

/**
 * Downloads the app update from the "downloadurl" extra with the system download manager, whose
 * notification shows the progress, then opens the installer and stops.
 */
public class DownLoadService extends Service {

    private static final String APK_NAME = "update.apk";
    private DownloadManager downloadManager;
    /**
     * -1 means nothing has been queued yet; the receiver compares incoming ids against this value.
     */
    private long downloadId = -1;

    private final BroadcastReceiver completeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The completion broadcast can come for other downloads too, so only the id this
            // service queued is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // The broadcast alone does not tell whether the download succeeded, so the status is
            // checked before starting the installer.
            if (new DownloadManagerPro(downloadManager).getStatusById(downloadId) == DownloadManager.STATUS_SUCCESSFUL) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(downloadManager.getUriForDownloadedFile(downloadId),
                        "application/vnd.android.package-archive");
                // NEW_TASK is required to start an activity from a service, and the read grant
                // lets the installer open the downloaded file's URI.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(install);
            } else {
                ToastUtils.show(context, "下载失败");
            }
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra("downloadurl");
        DownLoadUtils utils = DownLoadUtils.getInstance(this);
        if (TextUtils.isEmpty(url)) {
            stopSelf();
        } else if (!utils.canDownload()) {
            utils.skipToDownloadManager();
            stopSelf();
        } else if (downloadId == -1) {
            // Deletes any update.apk left from an earlier run before downloading again to that
            // name.
            new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APK_NAME).delete();
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType("application/vnd.android.package-archive");
            request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, APK_NAME);
            downloadId = downloadManager.enqueue(request);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(completeReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
