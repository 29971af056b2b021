/*
 * Drives older screens end to end under Robolectric with native graphics, against the server the
 * AppRunner rule exposes as app.server: the fun-games list with its poke and collect screens, the
 * forgotten-password form, an offer-wall detail opened from UnionEarnPage, and the ball view. Each
 * test logs in through the rule, then taps or sends requests. It waits with AppRunner.waitFor for
 * toasts or stored preferences, then checks balances and passwords read back from the server
 * through RestArea. The static helpers tapAround, frames and painted let a test find a tappable
 * spot in a custom view and confirm the view draws, without knowing its layout.
 */
package com.prinovik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prinovik.activity.BallActivity;
import com.prinovik.fragment.UnionEarnPage;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.server.RestArea;
import com.prinovik.util.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older root screens: fun games, forgotten password, offer-wall detail, the ball view. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderPartsTest {

    /**
     * The application context, used for intents, preferences and the network manager's requests.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    @Rule
    public final AppRunner app = new AppRunner();

    private static String toast() {
        // String.valueOf turns a missing toast into the text "null", so callers can use startsWith
        // or equals without a null check.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** A finger tapping across the view, a step apart, until the view takes a tap and done holds. */
    private static boolean tapAround(View v, BooleanSupplier done) {
        // Probes the centre of each 8-pixel cell, starting at 4. A 100x100 view gets y and x
        // values 4, 12, … 92, so at most 12x12 = 144 taps. A zero-size view gets none.
        for (int y = 4; y < v.getHeight(); y += 8) {
            for (int x = 4; x < v.getWidth(); x += 8) {
                long t = SystemClock.uptimeMillis();
                // Only the DOWN event's result counts as taken. The UP is sent either way, so each
                // probe is a full press and release.
                boolean taken = v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
                // done is checked only after a consumed DOWN, so a supplier of () -> true stops at
                // the first tap the view takes. A real condition keeps probing until it holds.
                if (taken && done.getAsBoolean()) return true;
            }
        }
        // Every cell was tried without done holding.
        return false;
    }

    /** Draws the view's next frames; the last one's picture. */
    private static Bitmap frames(View v, int n) {
        // One ARGB_8888 bitmap is reused. Each pass clears it to 0 first, so the returned picture
        // holds only the last of the n draws. Earlier draws only let the view move on.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < n; i++) {
            b.eraseColor(0);
            v.draw(new Canvas(b));
        }
        return b;
    }

    private static int painted(Bitmap b) {
        int n = 0;
        // Counts pixels whose value is not 0, meaning not fully transparent. Since frames clears
        // to 0 before drawing, a positive count means the view drew something.
        for (int y = 0; y < b.getHeight(); y++) for (int x = 0; x < b.getWidth(); x++) if (b.getPixel(x, y) != 0) n++;
        return n;
    }

    /** The logged-in user enters an inviter's code, as the invite screen sends it (324). */
    private void becomePupilOf(String inviterId) throws Exception {
        // A one-element array, so the anonymous listener can set the flag that waitFor polls.
        boolean[] done = {false};
        HashMap<String, Object> map = new HashMap<>();
        // The code is sent as an int, so inviterId must parse as one; otherwise parseInt throws
        // NumberFormatException.
        map.put("app_recomcode", Integer.parseInt(inviterId));
        NetworkManager.getInstance().sendReq(324, map, context, new NetDataListener() {
            public void StartAction() {
            }

            // Any answer, success or error, ends the wait. The test only needs the request to
            // finish before the next login replaces the session.
            public int FinishAction(int nR, int nState, HashMap<String, Object> r, HashMap<String, Object> q) {
                done[0] = true;
                return 0;
            }
        });
        assertTrue(AppRunner.waitFor(() -> done[0]));
    }

    @Test
    public void theGameListComesFromTheServerAndPokingAndCollectingPay() throws Exception {
        // The inviter logs in first so its stored app_my_ID can be read. Three other numbers then
        // log in and each binds to that id, leaving the inviter with three invitees.
        app.login("13800001100");
        String inviter = SPUtils.getString(context, "app_my_ID");
        for (int i = 1; i <= 3; i++) {
            app.login("1380000110" + i);
            becomePupilOf(inviter);
        }
        // Logging back in as the inviter makes the game screens load that account's counts.
        app.login("13800001100");
        Activity games = AppRunner.start(new Intent(context, FunnyGamesActivity.class));
        // The game list stores its counts in preferences: 5 remaining pokes in totalT, and
        // totalCount equal to the 3 invitees bound above.
        assertTrue(AppRunner.waitFor(() -> SPUtils.getInt(context, "totalT") == 5));
        assertEquals(3, SPUtils.getInt(context, "totalCount"));

        AppRunner.tap(games.findViewById(R.id.ln_one));
        Activity poke = AppRunner.next();
        assertTrue(poke instanceof BubbleActivity);
        assertEquals("剩余次数:5", ((TextView) poke.findViewById(R.id.tv_times)).getText().toString());
        View bubbles = poke.findViewById(R.id.bb);
        // Drawing 150 frames first lets the bubbles appear before the picture is sampled.
        assertTrue(painted(frames(bubbles, 150)) > 0);
        // Balance in cents before the poke, compared below with the amount the prize toast names.
        long before = RestArea.cents(app.server, "13800001100");
        assertTrue(tapAround(bubbles, () -> true));
        assertTrue(AppRunner.waitFor(() -> toast().startsWith("恭喜您获得")));
        assertTrue(AppRunner.waitFor(() -> "剩余次数:4".equals(((TextView) poke.findViewById(R.id.tv_times)).getText().toString())));
        // Strips every character but digits and dots from the toast, then converts yuan to cents
        // with rounding. A toast naming 0.35 gives 35.
        long won = Math.round(Double.parseDouble(toast().replaceAll("[^0-9.]", "")) * 100);
        assertEquals(before + won, RestArea.cents(app.server, "13800001100"));

        AppRunner.tap(games.findViewById(R.id.ln_two));
        Activity collect = AppRunner.next();
        // Three invitees give three bubbles to collect.
        assertEquals("3个", ((TextView) collect.findViewById(R.id.tv_count)).getText().toString());
        AppRunner.tap(collect.findViewById(R.id.btn_get));
        assertTrue(AppRunner.waitFor(() -> toast().equals("领取成功，获得1.00元红包")));
        assertEquals("0个", ((TextView) collect.findViewById(R.id.tv_left)).getText().toString());
        // Collecting adds exactly 100 cents, the 1.00 the toast names, on top of the poke's win.
        assertEquals(before + won + 100, RestArea.cents(app.server, "13800001100"));
        // A second collect with none left is asserted without waiting, so the refusal toast must
        // already be showing when the tap returns.
        AppRunner.tap(collect.findViewById(R.id.btn_get));
        assertEquals("您的泡泡数不足哦", toast());
    }

    /**
     * Requests a code for mobile and waits until the server has issued one. It then enters either
     * that code or a six-digit code that cannot match it: 111111 when the real code starts with 0,
     * otherwise 000000.
     */
    private Activity forget(String mobile, boolean rightCode) {
        Activity screen = AppRunner.start(new Intent(context, ForgetPsdActivity.class));
        ((EditText) screen.findViewById(R.id.et_mobile)).setText(mobile);
        AppRunner.tap(screen.findViewById(R.id.btn_getverify));
        assertTrue(AppRunner.waitFor(() -> app.server.captchaFor(mobile) != null));
        String code = app.server.captchaFor(mobile);
        ((EditText) screen.findViewById(R.id.et_code)).setText(rightCode ? code : code.startsWith("0") ? "111111" : "000000");
        ((EditText) screen.findViewById(R.id.et_psd1)).setText("newpass88");
        ((EditText) screen.findViewById(R.id.et_psd2)).setText("newpass88");
        // Both password fields hold the same value, so only the code decides the outcome.
        AppRunner.tap(screen.findViewById(R.id.btn_commit));
        return screen;
    }

    @Test
    public void aWrongCodeSetsNoPasswordAndTheSentCodeSetsANewOne() {
        app.login("13800001200");
        Activity wrong = forget("13800001200", false);
        assertTrue(AppRunner.waitFor(() -> ShadowToast.showedToast("验证码错误"))); // the code-sent toast may come after it
        // A refused code leaves the screen open, and the server still holds no password for this
        // number.
        assertFalse(wrong.isFinishing());
        assertNull(RestArea.password(app.server, "13800001200"));
        // A fresh screen requests another code, and the server's latest one for the number is
        // entered.
        Activity screen = forget("13800001200", true);
        assertTrue(AppRunner.waitFor(() -> ShadowToast.showedToast("密码重置成功，请使用新密码登录")));
        assertTrue(screen.isFinishing());
        assertEquals("newpass88", RestArea.password(app.server, "13800001200"));
    }

    @Test
    public void anOfferWallOpensFromTheListAndItsVisitsAreCounted() {
        app.login("13800001300");
        // A bare FragmentActivity hosts the page. commitNow attaches it synchronously, so getView
        // is non-null on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UnionEarnPage page = new UnionEarnPage();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ListView list = page.getView().findViewById(R.id.list);
        assertTrue(AppRunner.waitFor(() -> list.getAdapter().getCount() == 7)); // 5 walls, header, footer
        // Position 1 is the first wall, right after the header row.
        shadowOf(list).performItemClick(1);
        Activity detail = AppRunner.next();
        assertEquals("任务墙一", ((TextView) detail.findViewById(R.id.tv_titles)).getText().toString());
        View start = detail.findViewById(R.id.btn_start);
        // The start button is not clickable until the detail has loaded, so the tap waits for it.
        assertTrue(AppRunner.waitFor(start::isClickable));
        AppRunner.tap(start);
        // The tap shows this toast instead of opening a wall. The test checks it right away,
        // without a wait.
        assertEquals("Offer wall not available", toast());

        Intent again = detail.getIntent();
        // Reopening the same intent twice more makes visits two and three, and the button still
        // becomes clickable each time.
        for (int i = 2; i <= 3; i++) assertTrue(AppRunner.waitFor(AppRunner.start(again).findViewById(R.id.btn_start)::isClickable));
        // A fourth visit reaches the daily limit. The used-up toast appears and the start button
        // stays unclickable.
        Activity full = AppRunner.start(again);
        assertTrue(AppRunner.waitFor(() -> toast().startsWith("今日该渠道次数已用完")));
        assertFalse(full.findViewById(R.id.btn_start).isClickable());
    }

    @Test
    public void theBallsBounceAndATapReportsItsTask() {
        Activity screen = AppRunner.start(new Intent(context, BallActivity.class));
        View balls = screen.findViewById(R.id.bubble);
        // A single first frame is compared with the picture after 60 more draws. A difference
        // shows the balls move between draws.
        Bitmap first = frames(balls, 1), later = frames(balls, 60);
        assertTrue(painted(first) > 0);
        assertFalse(first.sameAs(later));
        // Keeps probing until a tap lands on a ball and its toast appears.
        assertTrue(tapAround(balls, () -> toast().startsWith("点击了")));
        // The toast ends with the tapped ball's index, a single digit from 0 to 7.
        assertTrue(toast().matches("点击了[0-7]"));
    }
}
