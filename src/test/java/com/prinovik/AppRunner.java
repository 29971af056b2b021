package com.prinovik;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.prinovik.activity.LoginActivity;
import com.prinovik.activity.WelcomeActivity;
import com.prinovik.server.StandInServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens under Robolectric the way Android would start them, against the
 * backend stand-in, which the app finds through the "prinovik.server" setting. A test holds it
 * as a JUnit rule, so the stand-in runs for each test.
 */
public class AppRunner extends ExternalResource {

    public StandInServer server;

    @Override
    protected void before() {
        server = new StandInServer().start();
        System.setProperty("prinovik.server", server.url());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until done holds, for 15 s at most. */
    public static boolean waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** The launcher activity, resolved from the manifest, started as Android starts it. */
    public static Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0);
        return start(intent.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
    }

    /** Starts the activity that the intent names. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Waits for the app to start another of its activities and starts the newest, the one that
     * would be on top; null when none comes. A permission request is answered by the system's own
     * screen, not by one of the app's.
     */
    public static Activity next() {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return started[0] == null ? null : start(started[0]);
    }

    /**
     * Waits for the app to start an activity of that class and starts it; one that an earlier
     * screen started, even late, is passed over. Null when none comes.
     */
    public static Activity next(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0] == null ? null : start(found[0]);
    }

    /** A finger's tap: a view that is not clickable takes no click. */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in on the login screen with the SMS code that the stand-in sent; returns the next screen. */
    public Activity login(String mobile) {
        Activity screen = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) screen.findViewById(R.id.et_account)).setText(mobile);
        tap(screen.findViewById(R.id.btn_getverify));
        waitFor(() -> server.captchaFor(mobile) != null);
        ((EditText) screen.findViewById(R.id.et_psd)).setText(server.captchaFor(mobile));
        tap(screen.findViewById(R.id.btn_login));
        return next(WelcomeActivity.class);
    }

    /**
     * Takes a new LZ account where a number game finds none (StartTaskUtils.numberGame, which the hall's entries call),
     * as a user does: 领取新账号 on the bind dialog, then the popup's screenshot button; returns the number-game screen.
     */
    public static Activity newLzAccount() {
        // the start screen's reply (163) has stored the registration date that the new account's request sends
        waitFor(() -> com.prinovik.util.SPUtils.getInt(RuntimeEnvironment.getApplication(), "app_my_rDate") > 0);
        com.prinovik.util.StartTaskUtils.numberGame(RuntimeEnvironment.getApplication(), "jc");
        next(com.prinovik.activity.IsLzMunberActivity.class);
        View dialog = dialogWith(R.id.get_new_account); // the bind dialog, shown once the screen has its reply
        ((android.widget.RadioButton) dialog.findViewById(R.id.get_new_account)).setChecked(true);
        tap(dialog.findViewById(R.id.bind_ok));
        tap(popupWith(R.id.cut_off_frequency).findViewById(R.id.cut_off_frequency));
        return next(com.prinovik.activity.NumberGameActivity.class);
    }

    /** Waits for a showing dialog that holds the view id; returns the newest such dialog's view, or null when none comes. */
    public static View dialogWith(int id) {
        View[] found = new View[1];
        waitFor(() -> {
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null) found[0] = d.getWindow().getDecorView();
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits for the newest popup to show, holding the view id; returns its content view, or null when none comes. */
    public static View popupWith(int id) {
        android.widget.PopupWindow[] p = new android.widget.PopupWindow[1];
        return waitFor(() -> (p[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && p[0].isShowing() && p[0].getContentView().findViewById(id) != null) ? p[0].getContentView() : null;
    }

    /** Opens the main screen's "me" tab as a user does; returns the main screen once the tab shows its reply (365). */
    public static Activity meTab() {
        Activity main = start(new Intent(RuntimeEnvironment.getApplication(), com.prinovik.base.MainActivity.class));
        tap(main.findViewById(R.id.tab_personal));
        waitFor(() -> main.findViewById(R.id.tv_recent_desc) != null
                && ((android.widget.TextView) main.findViewById(R.id.tv_recent_desc)).getText().length() > 0);
        return main;
    }

    /** Starts the service that the intent names, as Android does (created, then given the intent). */
    public static android.app.Service startService(Intent intent) {
        try {
            Class<? extends android.app.Service> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(android.app.Service.class);
            return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Plays the system's DownloadManager for the downloads it holds that are not finished: each is
     * fetched from its address into its destination and marked halfway (done false) or finished
     * (done true); the download observers are told, and on finishing the completion is broadcast.
     */
    public static void downloads(boolean done) {
        android.app.DownloadManager dm = (android.app.DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        for (long id = 0, seen = 0; seen < shadowOf(dm).getRequestCount(); id++) {
            if (shadowOf(dm).getRequest(id) == null) continue;
            seen++;
            org.robolectric.shadows.ShadowDownloadManager.ShadowRequest r = shadowOf(shadowOf(dm).getRequest(id));
            if (r.getStatus() == android.app.DownloadManager.STATUS_SUCCESSFUL) continue;
            java.io.File file = new java.io.File(r.getDestination().getPath());
            try (java.io.InputStream in = new java.net.URL(r.getUri().toString()).openStream()) {
                file.getParentFile().mkdirs();
                java.nio.file.Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            r.setTotalSize(file.length());
            r.setBytesSoFar(done ? file.length() : file.length() / 2);
            r.setStatus(done ? android.app.DownloadManager.STATUS_SUCCESSFUL : android.app.DownloadManager.STATUS_RUNNING);
            RuntimeEnvironment.getApplication().getContentResolver()
                    .notifyChange(android.net.Uri.parse("content://downloads/my_downloads/" + id), null);
            if (done) RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The system's DownloadManager.Request for this app (target 28, so legacy storage): the public
     * directory of any name is that name in the external storage, made when missing, and the file
     * goes into it, under a new name (name-1.apk) when one of that name is there already. Robolectric's own shadow takes only the standard names at sdk 29 and above and
     * keeps public directories apart from the external storage.
     */
    @Implements(android.app.DownloadManager.Request.class)
    public static class LegacyStorageRequest extends org.robolectric.shadows.ShadowDownloadManager.ShadowRequest {
        @RealObject
        private android.app.DownloadManager.Request request;

        @Implementation
        @Override
        protected android.app.DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            java.io.File dir = new java.io.File(android.os.Environment.getExternalStorageDirectory(), dirType);
            dir.mkdirs();
            String name = subPath;
            for (int i = 1; new java.io.File(dir, name).exists(); i++) name = subPath.replaceFirst("(\\.[^.]*)?$", "-" + i + "$1");
            setDestinationFromBase(dir, name);
            return request;
        }
    }
}
