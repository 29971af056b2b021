/*
 * Robolectric tests that open the lucky games and the earn, mall and bet screens and check that
 * their lists fill and that their links reach the right screens. The game helper waits for a
 * game's round list before any tap, because the links and rows used later depend on it. Most tests
 * log in with one phone number and call AppRunner.newLzAccount before they touch a game. The earn
 * test drives a real pull by dispatching synthetic swipes through swipeUp until a second page
 * arrives.
 */
package com.prinovik;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prinovik.activity.MallActivity;
import com.prinovik.activity.SafeBoxActivity;
import com.prinovik.adapter.EarnMoneyPage3Adapter;
import com.prinovik.fragment.EarnPage;
import com.prinovik.lucky.LuckChartsActivity;
import com.prinovik.lucky.LuckyAutoActivity;
import com.prinovik.lucky.LuckyBubbleActivity;
import com.prinovik.lucky.LuckyCustomModeActivity;
import com.prinovik.lucky.LuckyExchangeActivity;
import com.prinovik.lucky.LuckyGameRulesActivity;
import com.prinovik.lucky.LuckyHappyActivity;
import com.prinovik.lucky.LuckyManualBettingActivity;
import com.prinovik.lucky.LuckyMyBettingActivity;
import com.prinovik.lucky.LuckyTEActivity;
import com.prinovik.lucky.LuckyTSActivity;
import com.prinovik.lucky.LuckyThirdActivity;
import com.prinovik.util.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Layouts: the screens' links, lists and pulls at the default phone size. */
@RunWith(RobolectricTestRunner.class)
public class Layouts2Test {

    /**
     * One phone number is shared by every test here; each test logs in again under its own rule.
     */
    private static final String PHONE = "13800007201";
    @Rule
    public final AppRunner app = new AppRunner();

    /** A lucky game's screen once its round list has come. */
    private Activity game(Class<?> g) {
        Activity a = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), g));
        ListView list = a.findViewById(R.id.list_paiqi);
        // More than two rows are required, because theBettingGridLaysOutItsRows taps the row at
        // index 1 after the headers.
        assertTrue(AppRunner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2));
        return a;
    }

    @Test
    public void eachLuckyGameOpensItsChartsWithRows() {
        app.login(PHONE);
        AppRunner.newLzAccount();
        // Five game screens are checked in turn; each opens its charts from its own fresh game
        // screen.
        for (Class<?> g : new Class<?>[]{LuckyTEActivity.class, LuckyTSActivity.class, LuckyHappyActivity.class, LuckyThirdActivity.class, LuckyBubbleActivity.class}) {
            AppRunner.tap(game(g).findViewById(R.id.tv_charts));
            Activity charts = AppRunner.next();
            assertTrue(charts instanceof LuckChartsActivity);
            ListView list = charts.findViewById(R.id.list_charts);
            // The game's class name is the failure message, so a failing loop pass names its game.
            assertTrue(g.getSimpleName(), AppRunner.waitFor(() -> list.getChildCount() > 0));
            // The first chart row's number must end with "期", which shows that it was bound from
            // data.
            assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_no)).getText().toString().endsWith("期"));
        }
    }

    @Test
    public void everyLinkOfTheBubbleGameOpensItsScreen() {
        app.login(PHONE);
        // the game hall, where a user comes from, stores the safe box's balance
        AppRunner.newLzAccount();
        // Waits until the stored balance under "app_lz_userE" is non-empty, so the safe box link
        // has a value to show.
        assertTrue(AppRunner.waitFor(() -> !SPUtils.getString(RuntimeEnvironment.getApplication(), "app_lz_userE").isEmpty()));
        Activity a = game(LuckyBubbleActivity.class);
        // links and screens are parallel arrays of seven: tapping links[i] must open screens[i].
        int[] links = {R.id.btn_do, R.id.tv_charts, R.id.tv_bianji, R.id.tv_exchange, R.id.tv_mytouzhu, R.id.tv_safe_box, R.id.tv_autotouzhu};
        Class<?>[] screens = {LuckyGameRulesActivity.class, LuckChartsActivity.class, LuckyCustomModeActivity.class,
                LuckyExchangeActivity.class, LuckyMyBettingActivity.class, SafeBoxActivity.class, LuckyAutoActivity.class};
        for (int i = 0; i < links.length; i++) {
            // Every tap is made on the same game screen a, and each screen opened is taken off
            // with next.
            AppRunner.tap(a.findViewById(links[i]));
            assertEquals(screens[i], AppRunner.next().getClass());
        }
    }

    @Test
    public void theBettingGridLaysOutItsRows() {
        app.login(PHONE);
        AppRunner.newLzAccount();
        ListView rounds = game(LuckyTEActivity.class).findViewById(R.id.list_paiqi);
        // Taps the second data row, skipping the headers, to open the manual betting screen.
        AppRunner.tap(rounds.getChildAt(1 + rounds.getHeaderViewsCount()).findViewById(R.id.ln_father));
        Activity bet = AppRunner.next();
        assertTrue(bet instanceof LuckyManualBettingActivity);
        ListView grid = bet.findViewById(R.id.list);
        // The grid must hold 28 entries and have laid out at least one child.
        assertTrue(AppRunner.waitFor(() -> grid.getAdapter().getCount() == 28 && grid.getChildCount() > 0));
    }

    @Test
    public void theMallLaysOutItsGifts() {
        app.login(PHONE);
        AppRunner.newLzAccount();
        RecyclerView gifts = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), MallActivity.class)).findViewById(R.id.recyclerview);
        assertTrue(AppRunner.waitFor(() -> gifts.getChildCount() > 0));
    }

    @Test
    public void aFingerPullsTheNextPageOfAnEarnList() {
        app.login(PHONE);
        // Consumes the screen that login left, then launches the app and takes the main screen
        // that follows.
        AppRunner.next();
        AppRunner.launch();
        Activity main = AppRunner.next();
        AppRunner.tap(main.findViewById(R.id.tab_earn));
        // A one-element array, because the lambda can only capture effectively final locals.
        Fragment[] newest = new Fragment[1];
        assertTrue(AppRunner.waitFor(() -> {
            for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments())
                if (f instanceof EarnPage && f.getView() != null && !f.getChildFragmentManager().getFragments().isEmpty())
                    newest[0] = ((EarnMoneyPage3Adapter) ((ViewPager) f.getView().findViewById(R.id.viewpager)).getAdapter()).getItem(0);
            return newest[0] != null && newest[0].getView() != null;
        }));
        RecyclerView list = newest[0].getView().findViewById(R.id.earn_rv_list);
        // The first page holds exactly 3 items; the pull below must raise the count to 5.
        assertTrue(AppRunner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        View ptr = newest[0].getView().findViewById(R.id.ptr);
        // swipes up until the list's end is reached and the pull asks for the next page
        assertTrue(AppRunner.waitFor(() -> {
            swipeUp(ptr);
            // Each poll swipes once more, so the condition holds only after the next page has
            // loaded.
            return list.getAdapter().getItemCount() == 5;
        }));
    }

    /**
     * Drags up the middle of v from 80% to 20% of its height in five moves 10 ms apart, then lifts
     * at 60 ms. For a height of 1000 the moves pass y 680, 560, 440, 320 and 200.
     */
    private static void swipeUp(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, from = v.getHeight() * 0.8f, to = v.getHeight() * 0.2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 5; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, to, 0));
    }
}
