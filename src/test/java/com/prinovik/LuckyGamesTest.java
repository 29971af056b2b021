/*
 * Exercises the five lucky games end to end: round lists, manual bets, saved modes, round details,
 * the my-bets screen and auto betting, all against app.server. A RuleChain sets the system
 * property prinovik.roundSeconds before the AppRunner rule starts and clears it after the rule
 * ends, so rounds last 20 s, which is the length drawn() assumes. Before each test, login() signs
 * the user in and takes a new LZ account holding 1,000,000 ledou. The helpers game, openRound and
 * betScreen open a game's round list, a round row and row 1's 28-number grid. Results are read
 * both from the views and from the server's record of the user through stored().
 */
package com.prinovik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prinovik.lucky.LuckyBubbleActivity;
import com.prinovik.lucky.LuckyDetailActivity;
import com.prinovik.lucky.LuckyHappyActivity;
import com.prinovik.lucky.LuckyManualBettingActivity;
import com.prinovik.lucky.LuckyTEActivity;
import com.prinovik.lucky.LuckyTSActivity;
import com.prinovik.lucky.LuckyThirdActivity;
import com.prinovik.util.SPUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.RuleChain;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The five lucky games' rounds, bets, modes, round details, my bets and auto betting. */
@RunWith(RobolectricTestRunner.class)
public class LuckyGamesTest {

    /**
     * Phone of the signed-in user. stored() reads this phone's record on app.server.
     */
    private static final String PHONE = "13800007001";
    /** The stand-in's round length here: short, yet row 1's round stays open 20 s or more for a slow first screen. */
    private static final int ROUND_MS = 20000;
    private final Context context = RuntimeEnvironment.getApplication();
    public final AppRunner app = new AppRunner();
    /** Rounds of ROUND_MS, so that a round is drawn while a test waits. */
    @Rule
    public final TestRule rules = RuleChain.outerRule(new ExternalResource() {
        @Override
        protected void before() {
            // The property is in seconds: 20000 / 1000 = 20. It is set in before() so it is in
            // place before the inner app rule starts.
            System.setProperty("prinovik.roundSeconds", String.valueOf(ROUND_MS / 1000));
        }

        @Override
        protected void after() {
            // Cleared only after the app rule has ended, so later test classes do not inherit the
            // short rounds.
            System.clearProperty("prinovik.roundSeconds");
        }
    }).around(app);

    /** The login, then a new LZ account from the hall's get step, with 1,000,000 ledou. */
    @Before
    public void login() {
        // The balance arithmetic in the tests starts from the new account's 1,000,000 ledou.
        app.login(PHONE);
        AppRunner.newLzAccount();
    }

    /** Row pos of a list or grid, laid out on a tall screen. */
    private static View child(View l, int pos) {
        // Measures and lays out the list at 720 x 20000 px so that rows far down, such as row 13
        // or 27 of the grid, are laid out and have views.
        l.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        l.layout(0, 0, 720, 20000);
        // RecyclerView rows are looked up by adapter position. ListView children are indexed by
        // what is laid out, so pos is shifted past the header views and back by the first visible
        // position. For example, one header with first visible position 0 gives child pos + 1.
        return l instanceof RecyclerView ? ((RecyclerView) l).findViewHolderForAdapterPosition(pos).itemView
                : ((ListView) l).getChildAt(pos + ((ListView) l).getHeaderViewsCount() - ((ListView) l).getFirstVisiblePosition());
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Game g's round list, loaded. */
    private static Activity game(Class<?> g) {
        // Uses the application context because this helper is static.
        Activity a = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), g));
        ListView list = a.findViewById(R.id.list_paiqi);
        // The round list arrives asynchronously. At least 10 rows are required because the tests
        // read rows up to 5 and open row 1.
        assertTrue(AppRunner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 10));
        return a;
    }

    /** Taps round row i of game g's list; returns the screen it opens. */
    private static Activity openRound(Class<?> g, int i) {
        // ln_father is the tappable area of a row. next() returns the screen that the tap started.
        AppRunner.tap(child(game(g).findViewById(R.id.list_paiqi), i).findViewById(R.id.ln_father));
        return AppRunner.next();
    }

    /** Opens the betting screen of row 1 (the next round) and waits for its odds. */
    private static Activity betScreen(Class<?> g) {
        // Row 1 is the round still open for bets. Row 0 is one round number higher, as
        // eachGameListsItsRoundsAndTheBalance checks.
        Activity bet = openRound(g, 1);
        assertTrue(bet instanceof LuckyManualBettingActivity);
        ListView grid = bet.findViewById(R.id.list);
        // The odds come in their own reply, so the 28 rows, one for each number 0 to 27, fill in
        // only after the screen has opened.
        assertTrue(AppRunner.waitFor(() -> grid.getAdapter().getCount() == 28));
        return bet;
    }

    private static void tapNumber(Activity bet, int n) {
        AppRunner.tap(child(bet.findViewById(R.id.list), n).findViewById(R.id.rl_num_area));
    }

    /**
     * Compares only the latest toast, so a later toast hides an earlier one. Callers reset
     * ShadowToast where the same text is expected twice.
     */
    private static boolean toast(String text) {
        return AppRunner.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The two tabs of a screen's ViewPager, once both are shown. */
    private static List<android.support.v4.app.Fragment> tabs(Activity a) {
        android.support.v4.app.FragmentManager fm = ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager();
        // Waits until both fragments exist and the second tab has a view, because the pager can
        // create the second tab's view after the first.
        assertTrue(AppRunner.waitFor(() -> fm.getFragments().size() == 2 && fm.getFragments().get(1).getView() != null));
        return fm.getFragments();
    }

    private Object stored(String key) {
        // Reads the user's record straight from app.server, so the checks see what a request
        // changed on the server and not what the app shows.
        return app.server.userData(PHONE).get(key);
    }

    @Test
    public void eachGameListsItsRoundsAndTheBalance() {
        // All five games share the round-list layout checked below.
        Class<?>[] games = {LuckyTEActivity.class, LuckyTSActivity.class, LuckyHappyActivity.class, LuckyThirdActivity.class, LuckyBubbleActivity.class};
        for (Class<?> g : games) {
            Activity a = game(g);
            View list = a.findViewById(R.id.list_paiqi);
            // 1,000,000 ledou is shown in units of 万 (10,000): 100.00万.
            assertEquals("100.00万", text(a, R.id.tv_ledou));
            // Row 0 carries the newest round number, and row 1 is one lower. For example, 501期 in
            // row 0 gives 500期 in row 1.
            int next = Integer.parseInt(text(child(list, 0), R.id.tv_Qi).replace("期", ""));
            assertEquals((next - 1) + "期", text(child(list, 1), R.id.tv_Qi));
            // Row 2 still accepts bets and counts down in seconds. Row 5 has ended and shows a
            // one- or two-digit number in its deadline field.
            assertEquals("参与", text(child(list, 2), R.id.tv_flag));
            assertTrue(text(child(list, 2), R.id.tv_deadline).matches("\\d+秒"));
            assertEquals("已结束", text(child(list, 5), R.id.tv_flag));
            assertTrue(text(child(list, 5), R.id.tv_deadline).matches("\\d{1,2}"));
        }
    }

    @Test
    public void aBetTakesTheLedouAndAnEmptyOrTooLargeBetIsRefused() {
        Activity bet = betScreen(LuckyTEActivity.class);
        // Tapping set with no stake on any number is refused.
        AppRunner.tap(bet.findViewById(R.id.btn_set));
        assertTrue(toast("请输入投注金额"));
        EditText stake = child(bet.findViewById(R.id.list), 13).findViewById(R.id.et_ledou);
        // A stake of 2,000,000 on number 13 is twice the 1,000,000 balance.
        stake.setText("2000000");
        // Sends the editor action, as a keyboard's Next key would, so the row takes the typed
        // stake.
        stake.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_NEXT);
        AppRunner.tap(bet.findViewById(R.id.btn_set));
        assertTrue(toast("对不起，您的余额不足！"));
        // The refused bet leaves the server balance unchanged.
        assertEquals(1_000_000L, stored("ledou"));

        // Opens a new betting screen so the oversized stake from the first screen is gone.
        bet = betScreen(LuckyTEActivity.class);
        // Tapping a number puts its default stake on it: 1 on number 0 and 10 on number 3, as the
        // sum below shows.
        tapNumber(bet, 0);
        tapNumber(bet, 3);
        AppRunner.tap(bet.findViewById(R.id.btn_set));
        assertTrue(toast("投注成功"));
        // 1,000,000 - 1 - 10 = 999,989. The app keeps the same figure as app_lz_userD.
        assertEquals(1_000_000L - 1 - 10, stored("ledou"));
        assertEquals("999989", SPUtils.getString(context, "app_lz_userD"));
        // Each of the other four games gets a bet of 1 on number 0, which costs 4 more.
        for (Class<?> g : new Class<?>[]{LuckyTSActivity.class, LuckyHappyActivity.class, LuckyThirdActivity.class, LuckyBubbleActivity.class}) betOne(g);
        // A round drawn by now has paid what it won (a bet on 0, or 10 on 3, wins 1000).
        long won = ((List<Map<String, Object>>) stored("luckyBets")).stream().mapToLong(b -> Math.max(0, (Long) b.get("win"))).sum();
        // For example, with nothing won yet the balance is 999,989 - 4 = 999,985.
        assertEquals(999989L - 4 + won, stored("ledou"));
    }

    /** On a modes screen, adds a mode of the given numbers (their default stakes) in the mode editor. */
    private static void saveMode(Activity modes, String name, int... numbers) {
        // the modes' reply (372) has come: the list shows its modes, or its prompt while it has none
        assertTrue(AppRunner.waitFor(() -> modes.findViewById(R.id.ln_prompt).getVisibility() == View.VISIBLE
                || ((ListView) modes.findViewById(R.id.list_mode)).getCount() > 0));
        // btn_set on the modes screen opens the mode editor.
        AppRunner.tap(modes.findViewById(R.id.btn_set));
        Activity edit = AppRunner.next();
        // The editor's 28 numbers must be listed before any of them can be tapped.
        assertTrue(AppRunner.waitFor(() -> ((ListView) edit.findViewById(R.id.list)).getAdapter().getCount() == 28));
        ((EditText) edit.findViewById(R.id.et_name)).setText(name);
        for (int n : numbers) tapNumber(edit, n);
        AppRunner.tap(edit.findViewById(R.id.btn_set));
        assertTrue(toast("模式保存成功"));
        // Clears the success toast so a second saveMode call waits for its own toast and does not
        // find this one.
        ShadowToast.reset();
    }

    @Test
    public void aSavedModeIsListedAndBetWith() {
        // tv_bianji opens the game's list of modes.
        AppRunner.tap(game(LuckyHappyActivity.class).findViewById(R.id.tv_bianji));
        Activity modes = AppRunner.next();
        // Waits until the app has stored the id for a new mode before the mode is saved.
        assertTrue(AppRunner.waitFor(() -> !SPUtils.getString(context, "app_add_mode_ID").isEmpty()));
        saveMode(modes, "中间", 13, 14);
        // Starting the modes screen again from the same intent loads the list, which now holds the
        // saved mode.
        ListView list = AppRunner.start(modes.getIntent()).findViewById(R.id.list_mode);
        assertTrue(AppRunner.waitFor(() -> list.getAdapter().getCount() == 1));
        assertEquals("中间", text(child(list, 0), R.id.tv_title));
        list.performItemClick(child(list, 0), 0, 0); // the editor opens with the mode's stakes
        Activity edit = AppRunner.next();
        // Numbers 13 and 14 take a default stake of 75 each: 150 in total.
        assertTrue(AppRunner.waitFor(() -> "150".equals(text(edit, R.id.tv_mybetting))));
        // a row's 10x that takes the mode past the limit (5,000,000) is refused: the row keeps its stake
        EditText stake = child(edit.findViewById(R.id.list), 13).findViewById(R.id.et_ledou);
        // 750,000 times 10 is 7,500,000, which is above the 5,000,000 limit, so the 10x tap must
        // be refused.
        stake.setText("750000");
        stake.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        AppRunner.tap(child(edit.findViewById(R.id.list), 13).findViewById(R.id.btn_ten));
        assertEquals("750000", text(child(edit.findViewById(R.id.list), 13), R.id.et_ledou));

        Activity bet = betScreen(LuckyHappyActivity.class);
        View rv = bet.findViewById(R.id.rv_betting_list);
        // The mode strip lists two entries, and the saved mode is tapped at position 1.
        assertTrue(AppRunner.waitFor(() -> ((RecyclerView) rv).getAdapter() != null && ((RecyclerView) rv).getAdapter().getItemCount() == 2));
        // ll_custom_mode switches the screen to its custom modes before a mode is picked.
        AppRunner.tap(bet.findViewById(R.id.ll_custom_mode));
        AppRunner.tap(child(rv, 1).findViewById(R.id.tv_title));
        AppRunner.tap(bet.findViewById(R.id.btn_set));
        assertTrue(toast("投注成功"));
        // The bet uses the saved mode, 75 on number 13 and 75 on number 14, and not the 750,000
        // tried in the editor, which was never saved.
        assertEquals(1_000_000L - 75 - 75, stored("ledou"));
    }

    @Test
    public void aSavedBubbleModeOpensInTheEditorWithItsStakes() {
        AppRunner.tap(game(LuckyBubbleActivity.class).findViewById(R.id.tv_bianji));
        Activity modes = AppRunner.next();
        // One number, 13, with its default stake of 75, as the editor then shows.
        saveMode(modes, "中间", 13);
        ListView list = AppRunner.start(modes.getIntent()).findViewById(R.id.list_mode);
        assertTrue(AppRunner.waitFor(() -> list.getAdapter().getCount() == 1));
        list.performItemClick(child(list, 0), 0, 0);
        Activity edit = AppRunner.next();
        assertTrue(AppRunner.waitFor(() -> "75".equals(text(edit, R.id.tv_mybetting))));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the replies close the wait dialog
    }

    @Test
    public void aDrawnRoundShowsMyNumbersMyWinAndTheWinners() {
        Activity bet = betScreen(LuckyThirdActivity.class);
        // all puts a stake on every number. Number k gets the count of 0 to 999 whose three digits
        // sum to k, 1000 in total, as the loop below recomputes.
        AppRunner.tap(bet.findViewById(R.id.all));
        AppRunner.tap(bet.findViewById(R.id.btn_set));
        assertTrue(toast("投注成功"));
        // get(0) is this bet, the only one placed in this test.
        Object no = ((List<Map<String, Object>>) stored("luckyBets")).get(0).get("no");
        // Round no ends at (no + 1) * ROUND_MS milliseconds of wall-clock time. For example, round
        // 100 ends at 2,020,000 ms.
        long end = ((Integer) no + 1) * (long) ROUND_MS;
        while (System.currentTimeMillis() < end) AppRunner.waitFor(() -> System.currentTimeMillis() >= end);
        View list = game(LuckyThirdActivity.class).findViewById(R.id.list_paiqi);
        int row = 0;
        while (!text(child(list, row), R.id.tv_Qi).equals(no + "期")) row++;
        Map<String, Object> b = ((List<Map<String, Object>>) stored("luckyBets")).get(0);
        long win = (Long) b.get("win");
        assertEquals("奖:" + win, text(child(list, row), R.id.quiz_num2));
        AppRunner.tap(child(list, row).findViewById(R.id.ln_father));
        Activity d = AppRunner.next();
        assertTrue(d instanceof LuckyDetailActivity);
        assertTrue(AppRunner.waitFor(() -> text(d, R.id.tv_title).equals("第" + no + "期明细")));
        String drawn = text(d, R.id.tv_luckynum);
        assertTrue(drawn.matches("\\d\\+\\d\\+\\d=\\d+"));
        // Profit or loss is the win minus the 1000 staked in total.
        assertEquals("" + (win - 1000), text(d, R.id.tv_yingkui));
        List<android.support.v4.app.Fragment> tabs = tabs(d);
        View mine = tabs.get(0).getView().findViewById(R.id.recycler_view), winners = tabs.get(1).getView().findViewById(R.id.recycler_view);
        assertEquals(28, ((RecyclerView) mine).getAdapter().getItemCount());
        int k = Integer.parseInt(drawn.substring(drawn.indexOf('=') + 1));
        int stake = 0;
        // Counts the three-digit triples whose digits sum to k. For example, k = 1 gives 3 (001,
        // 010, 100) and k = 0 gives 1.
        for (int i = 0; i < 1000; i++) if (i / 100 + i / 10 % 10 + i % 10 == k) stake++;
        // Row k of the user's numbers shows k, the stake on k and the win.
        assertEquals(k + " " + stake + " " + win, text(child(mine, k), R.id.tv_nick_name) + " " + text(child(mine, k), R.id.tv_my_join) + " " + text(child(mine, k), R.id.tv_my_own));
        // The user is the only bettor, so exactly one winner row is listed.
        assertEquals(1, ((RecyclerView) winners).getAdapter().getItemCount());
        assertEquals("1000 " + win, text(child(winners, 0), R.id.tv_my_join) + " " + text(child(winners, 0), R.id.tv_my_own));
    }

    /** Places a bet of 1 ledou on number 0 in game g's next round (row 1); returns the round. */
    private int betOne(Class<?> g) {
        Activity bet = betScreen(g);
        tapNumber(bet, 0);
        // Clears older toasts so an earlier 投注成功 cannot satisfy the wait.
        ShadowToast.reset();
        AppRunner.tap(bet.findViewById(R.id.btn_set));
        assertTrue(toast("投注成功"));
        // luckyBets holds the newest bet first, so get(0) is the bet just placed, as
        // myBetsShowByRoundAndByDayAndRefresh relies on.
        return (Integer) ((List<Map<String, Object>>) stored("luckyBets")).get(0).get("no");
    }

    /** Waits, running the app, until round no of the stand-in is drawn. */
    private static void drawn(int no) {
        // Uses the same end time as the detail test: (no + 1) * ROUND_MS.
        long end = (no + 1) * (long) ROUND_MS;
        while (System.currentTimeMillis() < end) AppRunner.waitFor(() -> System.currentTimeMillis() >= end);
    }

    /**
     * Pulls the fragment's list down (refresh) or up (load more), as its XListView does. A refresh
     * ends when its reply has redrawn the list; a load-more with every page shown ends at once.
     */
    private static void pull(android.support.v4.app.Fragment f, boolean down) {
        // A one-element array so the anonymous observer can set the flag.
        boolean[] redrawn = {false};
        ((ListView) f.getView().findViewById(R.id.list_mybetting)).getAdapter().registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                redrawn[0] = true;
            }
        });
        // Calls the fragment's XListView listener directly, as a pull gesture would.
        if (down) ((com.zfancy.widget.pulllistview.XListView.IXListViewListener) f).onRefresh();
        else ((com.zfancy.widget.pulllistview.XListView.IXListViewListener) f).onLoadMore();
        // Runs 3 s of the main looper's delayed tasks so that the pull's handling completes.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        if (down) assertTrue(AppRunner.waitFor(() -> redrawn[0]));
    }

    @Test
    public void myBetsShowByRoundAndByDayAndRefresh() {
        int first = betOne(LuckyHappyActivity.class);
        // The first bet is drawn before the my-bets screen opens.
        drawn(first);
        AppRunner.tap(game(LuckyHappyActivity.class).findViewById(R.id.tv_mytouzhu));
        Activity my = AppRunner.next();
        List<android.support.v4.app.Fragment> tabs = tabs(my);
        ListView byRound = tabs.get(0).getView().findViewById(R.id.list_mybetting), byDay = tabs.get(1).getView().findViewById(R.id.list_mybetting);
        // The adapter count is 2 more than the number of bets listed, so one bet gives 2 + 1.
        assertTrue(AppRunner.waitFor(() -> byRound.getAdapter().getCount() == 2 + 1));
        Map<String, Object> b = ((List<Map<String, Object>>) stored("luckyBets")).get(0);
        // The row shows the round, the stake of 1 and the win.
        assertEquals(first + " 1 " + b.get("win"), text(child(byRound, 0), R.id.tv_Qi) + " " + text(child(byRound, 0), R.id.tv_loseD) + " " + text(child(byRound, 0), R.id.tv_winD));
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // The by-day row shows today's date and the net result, win - 1.
        assertEquals(today + " " + ((Long) b.get("win") - 1), text(child(byDay, 0), R.id.tv_term) + " " + text(child(byDay, 0), R.id.tv_earn));
        // A win above the 1 staked makes the single round a profit, so the rate is 100%.
        assertEquals((Long) b.get("win") > 1 ? "100%" : "0%", text(my, R.id.tv_profitD)); // the win rate

        // The second bet is placed but not yet drawn.
        int second = betOne(LuckyHappyActivity.class);
        pull(tabs.get(0), true);
        assertTrue(AppRunner.waitFor(() -> byRound.getAdapter().getCount() == 2 + 2));
        assertEquals(second + "", text(child(byRound, 0), R.id.tv_Qi));
        assertEquals("未开奖", text(child(byRound, 0), R.id.tv_number));
        // Load-more pulls on both tabs must add no rows, because every page is already shown.
        pull(tabs.get(0), false);
        pull(tabs.get(1), true);
        pull(tabs.get(1), false);
        assertEquals(2 + 2, byRound.getAdapter().getCount());
        // By-day still has one row, because both bets were placed today.
        assertEquals(2 + 1, byDay.getAdapter().getCount());
        assertEquals(today, text(child(byDay, 0), R.id.tv_term));

        // another game's bets, opened meanwhile, leave this screen's tabs on this game
        AppRunner.tap(game(LuckyTSActivity.class).findViewById(R.id.tv_mytouzhu));
        // Waits for the other game's tabs. Refreshing this screen's by-day tab must then still
        // show this game's row for today.
        tabs(AppRunner.next());
        pull(tabs.get(1), true);
        assertEquals(today, text(child(byDay, 0), R.id.tv_term));

        // the LZ login ends while both tabs refresh, and the user leaves before the answers come
        org.robolectric.android.controller.ActivityController<?> left = org.robolectric.Robolectric.buildActivity(my.getClass(), my.getIntent()).setup();
        List<android.support.v4.app.Fragment> leftTabs = tabs(left.get());
        ListView leftRound = leftTabs.get(0).getView().findViewById(R.id.list_mybetting), leftDay = leftTabs.get(1).getView().findViewById(R.id.list_mybetting);
        assertTrue(AppRunner.waitFor(() -> leftRound.getAdapter().getCount() == 2 + 2 && leftDay.getAdapter().getCount() == 2 + 1));
        // Both stored values are replaced before the refresh, so the requests of both tabs go out
        // with them.
        SPUtils.putString(context, "lz_password", "ended");
        SPUtils.putString(context, "app_session_id", "ended");
        // Counts the toasts so far, so the two new toasts can be told apart from earlier ones.
        int toasts = ShadowToast.shownToastCount();
        for (android.support.v4.app.Fragment tab : leftTabs) ((com.zfancy.widget.pulllistview.XListView.IXListViewListener) tab).onRefresh();
        left.pause().stop().destroy();
        // Each tab still reports its failed request after the screen is gone: two toasts in total.
        assertTrue(AppRunner.waitFor(() -> ShadowToast.shownToastCount() == toasts + 2));
        assertEquals("网络不给力, 强制退出", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void autoBettingIsSavedShownAgainAndSwitchedOff() {
        // The screen shows the hint only once its (empty) mode list has come: tap until it does.
        Activity ts = game(LuckyTSActivity.class);
        // A one-element array so the lambda can keep the dialog it found.
        android.app.Dialog[] hint = new android.app.Dialog[1];
        assertTrue(AppRunner.waitFor(() -> {
            // Tapping inside waitFor repeats the tap until the hint dialog appears.
            AppRunner.tap(ts.findViewById(R.id.tv_autotouzhu));
            hint[0] = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // The hint dialog is recognised by its tv_setting view.
            return hint[0] != null && hint[0].findViewById(R.id.tv_setting) != null;
        }));
        AppRunner.tap(hint[0].findViewById(R.id.tv_setting));
        Activity modes = AppRunner.next();
        // The TS game opens the modes screen with isLucky set to "isfast".
        assertEquals("isfast", modes.getIntent().getStringExtra("isLucky"));
        // TS modes have their own id key, separate from app_add_mode_ID.
        assertTrue(AppRunner.waitFor(() -> !SPUtils.getString(context, "app_add_ts_mode_ID").isEmpty()));
        saveMode(modes, "小", 0);
        // The second mode is saved on a screen started again from the same intent.
        saveMode(AppRunner.start(modes.getIntent()), "大", 27);

        AppRunner.tap(game(LuckyTSActivity.class).findViewById(R.id.tv_autotouzhu));
        Activity auto = AppRunner.next();
        ListView rows = auto.findViewById(R.id.list_mode);
        // Both saved modes, 小 on 0 and 大 on 27, are listed.
        assertTrue(AppRunner.waitFor(() -> rows.getAdapter().getCount() == 2));
        ((android.widget.Spinner) child(rows, 0).findViewById(R.id.sp_winmodel)).setSelection(1);
        // Lays the rows out again after the selection.
        child(rows, 0);
        // A round after the one offered, so that no round of the plan is played while the test looks at it.
        EditText start = auto.findViewById(R.id.et_start_no);
        // Starts one round after the one offered.
        start.setText("" + (Long.parseLong(start.getText().toString()) + 1));
        ((EditText) auto.findViewById(R.id.et_nums)).setText("3");
        ((EditText) auto.findViewById(R.id.et_min)).setText("100");
        ((EditText) auto.findViewById(R.id.et_max)).setText("2000000");
        // The plan covers 3 rounds with stakes between 100 and 2,000,000.
        AppRunner.tap(auto.findViewById(R.id.btn_auto));
        assertTrue(toast("自动投注已开启"));
        // The server keeps auto plans in a map keyed by number, and this plan is under key 1.
        Map<String, Object> plan = ((Map<Integer, Map<String, Object>>) stored("luckyAutos")).get(1);
        assertEquals("1 3 100 2000000", plan.get("modelState") + " " + plan.get("nums") + " " + plan.get("minD") + " " + plan.get("maxD"));
        assertEquals("2", ((Map<String, Object>) plan.get("win")).get("1"));
        assertEquals("1", ((Map<String, Object>) plan.get("loss")).get("1"));

        // Reopening the screen shows the saved plan, and the button now stops it.
        Activity again = AppRunner.start(auto.getIntent());
        assertTrue(AppRunner.waitFor(() -> ((ListView) again.findViewById(R.id.list_mode)).getAdapter().getCount() == 2));
        assertEquals(plan.get("startNO") + " 3 100 2000000 停止自动投注", text(again, R.id.et_start_no) + " " + text(again, R.id.et_nums) + " "
                + text(again, R.id.et_min) + " " + text(again, R.id.et_max) + " " + text(again, R.id.btn_auto));
        AppRunner.tap(again.findViewById(R.id.btn_auto));
        assertTrue(toast("自动投注已关闭"));
        // The same map object now holds 0 for modelState, where it held 1.
        assertEquals(0, plan.get("modelState"));
    }
}
