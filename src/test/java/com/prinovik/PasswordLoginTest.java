/*
 * Exercises the account-and-password login screen against the AppRunner rule's test server. Each
 * test first logs in by phone through the rule, then opens LoginActivity. When a password is
 * wanted, the test sets it on the forgotten-password screen with the code the server issued. Tests
 * then type credentials and follow the chain of activities with AppRunner.next. They check toasts
 * and the stored token, and, after the device's ANDROID_ID changes, the extra code check on
 * VerifyLoginActivity.
 */
package com.prinovik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.prinovik.activity.WelcomeActivity;
import com.prinovik.base.MainActivity;
import com.prinovik.util.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account login (root LoginActivity) as the cash and fast-earn pages open it. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

    /**
     * The application context, used to build intents and read stored preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    @Rule
    public final AppRunner app = new AppRunner();

    /**
     * Assumes id names an EditText on screen; any other view type fails with ClassCastException.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** A user with a phone login opens the account login; with a password, set by 忘记密码 and the printed code. */
    private Activity loginScreen(String mobile, String password) {
        // The phone login comes first, so the account exists on the server before the password
        // login is tried.
        app.login(mobile);
        Activity login = AppRunner.start(new Intent(context, LoginActivity.class));
        // With a null password, the screen is returned untouched and the account has no password
        // set.
        if (password == null) return login;
        AppRunner.tap(login.findViewById(R.id.tv_getpsd));
        Activity forget = AppRunner.next(ForgetPsdActivity.class);
        type(forget, R.id.et_mobile, mobile);
        AppRunner.tap(forget.findViewById(R.id.btn_getverify));
        assertTrue(AppRunner.waitFor(() -> app.server.captchaFor(mobile) != null));
        type(forget, R.id.et_code, app.server.captchaFor(mobile));
        type(forget, R.id.et_psd1, password);
        type(forget, R.id.et_psd2, password);
        AppRunner.tap(forget.findViewById(R.id.btn_commit));
        // Waiting for the form to finish means the server stores the new password before the
        // caller types it.
        assertTrue(AppRunner.waitFor(forget::isFinishing));
        return login;
    }

    private static void logIn(Activity login, String account, String password) {
        type(login, R.id.et_account, account);
        type(login, R.id.et_psd, password);
        AppRunner.tap(login.findViewById(R.id.btn_login));
    }

    /** The login's own welcome screen goes on to the main screen, with the token of this login. */
    private void reachesTheMainScreen(String mobile) {
        // The stored token must equal the one the server reports for this number, so the password
        // login wrote its own token.
        assertTrue(AppRunner.next(WelcomeActivity.class) != null);
        assertEquals(app.server.userData(mobile).get("token"), SPUtils.getString(context, "token"));
        assertTrue(AppRunner.next(MainActivity.class) != null);
    }

    @Test
    public void theForgottenPasswordIsSetByTheSentCodeAndLogsIn() {
        Activity login = loginScreen("13800001600", "newpass16");
        logIn(login, "13800001600", "newpass16");
        reachesTheMainScreen("13800001600");
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() {
        // No password was ever set for this number, so any password typed is wrong.
        Activity login = loginScreen("13800001601", null);
        // Saved to show that a refused login leaves the earlier phone-login token in place.
        String token = SPUtils.getString(context, "token");
        logIn(login, "13800001601", "notmine16");
        assertTrue(AppRunner.waitFor(() -> ShadowToast.showedToast("账号或密码错误")));
        assertFalse(login.isFinishing());
        assertEquals(token, SPUtils.getString(context, "token"));
    }

    @Test
    public void aLoginOnAnotherPhoneGoesOnWithTheSentCode() {
        Activity login = loginScreen("13800001602", "newpass16");
        // Changing ANDROID_ID after the password was set makes the login come from a different
        // device. That brings up the popup leading to code verification.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "another-phone");
        logIn(login, "13800001602", "newpass16");
        AppRunner.tap(AppRunner.popupWith(R.id.btn_go).findViewById(R.id.btn_go));
        Activity verify = AppRunner.next(VerifyLoginActivity.class);
        TextView send = verify.findViewById(R.id.btn_getverify);
        for (int s = 0; s < 90 && !"重发验证码".contentEquals(send.getText()); s++) { // the resend wait that 忘记密码's code began
            // Advances the main looper one second at a time, for at most 90 seconds, until the
            // button shows the resend label and can be tapped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        AppRunner.tap(send);
        assertTrue(AppRunner.waitFor(() -> app.server.captchaFor("13800001602") != null));
        String code = app.server.captchaFor("13800001602");
        // Same trick as in the forgotten-password test: a code that cannot match, checked before
        // the real one.
        type(verify, R.id.et_code, code.startsWith("0") ? "111111" : "000000");
        AppRunner.tap(verify.findViewById(R.id.btn_login));
        assertTrue(AppRunner.waitFor(() -> ShadowToast.showedToast("验证码错误")));
        // The real code is retried on the same screen, so a refused code must leave the screen
        // usable.
        type(verify, R.id.et_code, code);
        AppRunner.tap(verify.findViewById(R.id.btn_login));
        reachesTheMainScreen("13800001602");
    }
}
