/*
 * Drives the login screen under Robolectric against app.server, the AppRunner rule's server, and
 * checks what each login path leaves in the SPUtils preferences. Each test opens a new
 * LoginActivity through loginScreen. The first test asks for an SMS code and sends a code that
 * cannot match it, then logs in through app.login and follows the welcome screen to the main one.
 * The other two check that an emptied phone field disables the code button, and that the WeChat
 * entry reports a missing client without setting the WeChat flag.
 */
package com.prinovik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.prinovik.activity.LoginActivity;
import com.prinovik.activity.WelcomeActivity;
import com.prinovik.base.MainActivity;
import com.prinovik.util.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log in by phone and SMS code, and log in with WeChat. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Application context, used both to build intents and to read what the app stored in
     * preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    @Rule
    public final AppRunner app = new AppRunner();

    /**
     * A new login screen for each test, so no typed input carries over between tests.
     */
    private Activity loginScreen() {
        return AppRunner.start(new Intent(context, LoginActivity.class));
    }

    @Test
    public void aWrongCodeIsRefusedAndTheSentCodeLogsInAndOpensTheMainScreen() {
        Activity screen = loginScreen();
        ((EditText) screen.findViewById(R.id.et_account)).setText("13800000002");
        AppRunner.tap(screen.findViewById(R.id.btn_getverify));
        // Sending the code is asynchronous, so the code can be read from app.server only after the
        // request has reached it.
        assertTrue(AppRunner.waitFor(() -> app.server.captchaFor("13800000002") != null));
        // Picks a six-digit code that differs from the sent one. A sent code that starts with 0
        // cannot be "111111", and any other code cannot be "000000".
        String wrong = app.server.captchaFor("13800000002").startsWith("0") ? "111111" : "000000";
        ((EditText) screen.findViewById(R.id.et_psd)).setText(wrong);
        AppRunner.tap(screen.findViewById(R.id.btn_login));
        assertTrue(AppRunner.waitFor(() -> ShadowToast.showedToast("验证码错误"))); // the code-sent toast may come after it
        // The refused code must not have stored a token.
        assertEquals("", SPUtils.getString(context, "token"));
        // The right code then logs in through app.login, which lands on the welcome screen.
        assertTrue(app.login("13800000002") instanceof WelcomeActivity);
        assertFalse(SPUtils.getString(context, "token").isEmpty());
        assertEquals("13800000002", SPUtils.getString(context, "user_account"));
        assertFalse(SPUtils.getString(context, "app_my_ID").isEmpty());
        assertTrue(SPUtils.getBoolean(context, "isregister"));
        // The welcome screen moves on to the main screen by itself.
        assertTrue(AppRunner.next() instanceof MainActivity);
    }

    @Test
    public void anEmptyPhoneNumberIsRefusedByTheScreen() {
        Activity screen = loginScreen();
        EditText phone = screen.findViewById(R.id.et_account);
        // Typing one digit and then clearing it moves the field from non-empty to empty. The
        // screen therefore reacts to a field that was emptied, not to one that was never touched.
        phone.setText("1");
        phone.setText("");
        AppRunner.tap(screen.findViewById(R.id.btn_getverify));
        assertFalse(screen.findViewById(R.id.btn_getverify).isClickable());
        // No code request went out for the empty number and no toast was shown, so the disabled
        // button is the only refusal.
        assertNull(app.server.captchaFor(""));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void weChatNotInstalledIsSaid() {
        Activity screen = loginScreen();
        // The Robolectric device has no WeChat app installed, so the one-key entry answers with a
        // toast.
        AppRunner.tap(screen.findViewById(R.id.tv_onekey));
        assertEquals("用户未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(SPUtils.getBoolean(context, "wechat_login"));
    }
}
