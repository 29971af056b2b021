/*
 * Starts the app from its launcher activity through AppRunner.launch and follows where it goes,
 * with the rule's test server answering requests. The tests cover four starting states: a lazily
 * loaded application whose startup reports reach the server, a first run with nothing stored, a
 * stored login token, and a token the server rejects with answer 206. Each state is chosen by what
 * the test writes through SPUtils, or through app.login, before launch.
 */
package com.prinovik;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.prinovik.activity.LoginActivity;
import com.prinovik.activity.StartViewActivity;
import com.prinovik.activity.WelcomeActivity;
import com.prinovik.base.MainActivity;
import com.prinovik.util.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertTrue;

/** The start, from the manifest's launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final AppRunner app = new AppRunner();

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON) // the app starts at the launch, once the stand-in runs
    public void theAdSdksStartReportsGoToTheStandIn() {
        AppRunner.launch();
        // The check passes once the server's recorded reports, as text, include an infoupload.php
        // request.
        assertTrue(AppRunner.waitFor(() -> app.server.reports.toString().contains("infoupload.php")));
    }

    @Test
    public void firstRunShowsTheGuideThenTheLoginScreen() {
        // With nothing stored, the launch shows the welcome screen, then the guide.
        assertTrue(AppRunner.launch() instanceof WelcomeActivity);
        Activity guide = AppRunner.next();
        assertTrue(guide instanceof StartViewActivity);
        ((ViewPager) guide.findViewById(R.id.vp)).setCurrentItem(1);
        View start = guide.findViewById(R.id.btn_start);
        // The wait's result is not asserted, so a button that never shows fails at the tap or the
        // next activity check.
        AppRunner.waitFor(() -> start.getVisibility() == View.VISIBLE);
        AppRunner.tap(start);
        assertTrue(AppRunner.next() instanceof LoginActivity);
    }

    @Test
    public void storedTokenAsksTheVersionAndReachesTheMainScreen() {
        // app.login returns the welcome screen, which then goes on to the main screen.
        assertTrue(app.login("13800000001") instanceof WelcomeActivity);
        assertTrue(AppRunner.next() instanceof MainActivity);
        Context context = RuntimeEnvironment.getApplication();
        // Clearing Version before a second launch means the 1.0 found afterwards was written
        // during that launch.
        SPUtils.putString(context, "Version", "");
        AppRunner.launch();
        assertTrue(AppRunner.next() instanceof MainActivity);
        assertTrue(AppRunner.waitFor(() -> "1.0".equals(SPUtils.getString(context, "Version"))));
    }

    @Test
    public void answer206ClearsTheTokenAndOpensTheLoginScreen() {
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.putString(context, "token", "expired");
        // A token with isregister set skips the guide. The server rejects that token with 206, so
        // the token must be emptied and the login screen opened.
        SPUtils.putBoolean(context, "isregister", true);
        AppRunner.launch();
        assertTrue(AppRunner.waitFor(() -> SPUtils.getString(context, "token").isEmpty()));
        assertTrue(AppRunner.next() instanceof LoginActivity);
    }
}
