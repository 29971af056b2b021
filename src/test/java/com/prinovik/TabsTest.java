/*
 * Robolectric tests that drive the app's main screen from a logged-in launch through its five tabs
 * and the newcomer task list, checking both what the screen shows and what the rule's server
 * records for the account. Every test starts with main(), which logs in, launches from the
 * launcher and returns the MainActivity it reaches. The test then taps views through AppRunner and
 * polls with AppRunner.waitFor until the asynchronous answers arrive. The helpers find a tab's
 * fragment view by type, force a list to lay out so its rows exist as child views, and read text
 * from the newest dialog. Money and bubble counts are read back from app.server.userData, so a
 * change in the server's reward rules shows up here as a changed number.
 */
package com.prinovik;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prinovik.View.LuckyView;
import com.prinovik.activity.AccountDetailAct;
import com.prinovik.activity.ActiveActivity;
import com.prinovik.activity.ExtractCashActivity;
import com.prinovik.activity.FeedBackActivity;
import com.prinovik.activity.H5Activity;
import com.prinovik.activity.MyJoinTaskActivity;
import com.prinovik.activity.MyMessageActivity;
import com.prinovik.activity.NewTaskActivity;
import com.prinovik.activity.NoticeActivity;
import com.prinovik.activity.PersonDataActivity;
import com.prinovik.activity.RedCardPoundActivity;
import com.prinovik.activity.SearchActivity;
import com.prinovik.activity.SettingsActivity;
import com.prinovik.activity.SpreadActivity;
import com.prinovik.activity.WebViewActivity;
import com.prinovik.adapter.EarnMoneyPage3Adapter;
import com.prinovik.base.MainActivity;
import com.prinovik.fragment.EarnPage;
import com.prinovik.fragment.NewDiscoverPage;
import com.prinovik.fragment.PersonalPage;
import com.prinovik.fragment.RecreatationFragment;
import com.prinovik.service.TimeService;
import com.prinovik.util.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The five tabs of the main screen and the newcomer tasks, from the launcher after a login. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TabsTest {

    /**
     * Every test here logs in with this one number and reads the same record back through
     * userData, so all expected amounts are deltas from a value read during the test.
     */
    private static final String MOBILE = "13800000010";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The rule instance carries the login and the server, while the static AppRunner calls (next,
     * tap, waitFor, dialogWith) act on whatever screens and dialogs are currently showing.
     */
    @Rule
    public final AppRunner app = new AppRunner();

    /** Logs in, then starts the app from its launcher; the main screen it reaches. */
    private Activity main() {
        app.login(MOBILE);
        // Takes the screen the login leaves behind off the queue, so the next one read is the
        // launcher's start rather than the login flow.
        AppRunner.next();
        AppRunner.launch();
        Activity main = AppRunner.next();
        // Fails here when the launch lands anywhere else, such as a login or guide screen, so
        // every test built on main() starts from the tabs.
        assertTrue(main instanceof MainActivity);
        return main;
    }

    private long bubbles() {
        // The value is cast to Number before longValue so the read works whether the server stored
        // it as an Integer or a Long.
        return ((Number) app.server.userData(MOBILE).get("bubbles")).longValue();
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView, and
        // NullPointerException if the id is absent under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheBalancesAndACollectedBubbleAddsItsReward() throws InterruptedException {
        View home = main().getWindow().getDecorView();
        // The balance text ends with this suffix only once the home data has arrived, so it serves
        // as the signal that the page is filled.
        assertTrue(AppRunner.waitFor(() -> text(home, R.id.tv_money).endsWith("元")));
        long before = bubbles();
        // The home page's bubble counter must show exactly the server's stored count, written as a
        // plain number.
        assertEquals(String.valueOf(before), text(home, R.id.tv_pop));
        assertTrue(rows(home, R.id.hottask_recyclerview).contains("欢乐消消乐"));
        // Reading rows first lays the list out, so its child count is the number of rows actually
        // bound: two hot tasks here.
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.hottask_recyclerview)).getChildCount());
        // Called only for its layout side effect, so the banner list has bound children before
        // getChildAt(0) is clicked below.
        rows(home, R.id.ad_recycler_view);
        RecyclerView banners = home.findViewById(R.id.ad_recycler_view);
        assertEquals(2, banners.getAdapter().getItemCount());
        // The quick-earn reward starts at +50 and steps to +60 after one claim, as the assertion
        // after the claim checks.
        assertEquals("+50", text(home, R.id.tv_fast_num));
        AppRunner.tap(home.findViewById(R.id.ll_fast_earn));
        // Claims the plain reward from the dialog the quick-earn tap opens.
        AppRunner.tap(AppRunner.dialogWith(R.id.tv_receive).findViewById(R.id.tv_receive));
        assertTrue(AppRunner.waitFor(() -> "+50".equals(dialogText(R.id.tv_bubble_count)))); // the claim's result
        // The server adds exactly the shown reward: before + 50.
        assertEquals(before + 50, bubbles());
        assertEquals("+60", text(home, R.id.tv_fast_num));
        assertEquals(String.valueOf(before + 50), text(home, R.id.tv_pop));
        Thread.sleep(1100); // the page takes one tap a second
        AppRunner.tap(home.findViewById(R.id.ll_fast_earn));
        // The video button in the same dialog pays five times the current reward: 60 * 5 = 300,
        // checked against the dialog and then the server.
        AppRunner.tap(AppRunner.dialogWith(R.id.ll_video_receive).findViewById(R.id.ll_video_receive));
        assertTrue(AppRunner.waitFor(() -> "+300".equals(dialogText(R.id.tv_bubble_count))));
        // Running total: before + 50 from the first claim plus 300 from the video claim.
        assertEquals(before + 50 + 60 * 5, bubbles());
        banners.getChildAt(0).performClick(); // "益智专区": the earn tab's puzzle list
        // The banner must switch the bottom bar to the earn tab and its inner pager to page index
        // 2.
        assertTrue(AppRunner.waitFor(() -> ((RadioButton) home.findViewById(R.id.tab_earn)).isChecked()));
        assertTrue(AppRunner.waitFor(() -> ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem() == 2));
    }

    @Test
    public void theWheelLandsOnTheDrawnSlotAndAVideoAddsASpin() throws InterruptedException {
        View home = main().getWindow().getDecorView();
        // A new account starts with one spin, shown on the home card.
        assertTrue(AppRunner.waitFor(() -> text(home, R.id.tv_lucky_times).equals("1次")));
        long before = bubbles();
        AppRunner.tap(home.findViewById(R.id.ll_rate));
        // The wheel dialog is found by its pan view, and both the pan and the dialog's text are
        // read from that root.
        View wheel = AppRunner.dialogWith(R.id.rotatePan);
        LuckyView pan = wheel.findViewById(R.id.rotatePan);
        assertEquals("剩余次数:1次", text(wheel, R.id.tv_turn_times));
        press(pan, 1, 1); // a finger beside the start button first
        press(pan);
        // The counter dropping to zero shows the spin was accepted and started, before the
        // animation ends.
        assertTrue(AppRunner.waitFor(() -> text(wheel, R.id.tv_turn_times).equals("剩余次数:0次")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // the wheel turns for 5 s
        Map<String, Object> stored = app.server.userData(MOBILE);
        // The slot the wheel stops on must match the slot the server drew and stored, so the
        // animation follows the server's result and not a local draw.
        assertEquals(stored.get("wheelSlot"), pan.getLuckNum());
        String award = dialogText(R.id.tv_award);
        // Only a bubble award is checked against the server; for example, "+20" requires bubbles()
        // - before == 20, while a cash prize or any non-"+" award is skipped.
        if (award.startsWith("+") && !award.contains("现金")) assertEquals("+" + (bubbles() - before), award);
        // The home card follows the dialog and shows no spins left.
        assertEquals("0次", text(home, R.id.tv_lucky_times));
        Thread.sleep(2100); // the wheel takes one start in 2 s
        press(pan);
        // With no spins left, pressing start shows this toast instead of spinning.
        assertEquals("点击加号领取抽奖次数", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100);
        AppRunner.tap(wheel.findViewById(R.id.ll_p_t)); // a video for one more spin
        assertTrue(AppRunner.waitFor(() -> text(home, R.id.tv_lucky_times).equals("1次")));
        // After the video, the dialog reports one added spin and the home card is back at one.
        assertEquals("抽奖机会+1", dialogText(R.id.tv_award));
        // The server counts the granted spins; exactly one here.
        assertEquals(1, app.server.userData(MOBILE).get("spinsAdded"));
    }

    @Test
    public void theUpdateDialogDownloadsTheStandInsApk() {
        // The update is published before main() so the check at startup finds it: version code 2,
        // shown as "1.1".
        app.server.publishUpdate(2, "1.1");
        main();
        View page = AppRunner.dialogWith(R.id.tv_up);
        // The version is shown in brackets in one view and inside a sentence in another.
        assertEquals("[1.1]", text(page, R.id.tv_version));
        assertEquals("发现新版本1.1", text(page, R.id.tv));
        AppRunner.tap(page.findViewById(R.id.tv_up));
        ProgressBar bar = page.findViewById(R.id.progressbar);
        // The download must reach 100 percent and the dialog must detach from its window; both
        // conditions are polled together.
        assertTrue(AppRunner.waitFor(() -> bar.getProgress() == 100 && !page.isAttachedToWindow()));
        // the stand-in's file is a placeholder, not this app signed as installed: nothing installs
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theVideoBubblePlaysTheTzVideoAndItsEndSubmitsTheTask() throws InterruptedException {
        View home = main().getWindow().getDecorView();
        assertTrue(AppRunner.waitFor(() -> text(home, R.id.tv_video_num).equals("+80")));
        long before = bubbles();
        // Two video plays are allowed per day; left counts down 2, 1 and must match the remaining
        // count the offer dialog prints.
        for (int left = 2; left > 0; left--) {
            AppRunner.tap(home.findViewById(R.id.ll_video));
            View offer = AppRunner.dialogWith(R.id.tv_video_times);
            assertEquals("每天0点重置视频次数（剩余" + left + "次）", text(offer, R.id.tv_video_times));
            AppRunner.tap(offer.findViewById(R.id.ll_video_paopao));
            // The first play pays +80 and the second +90.
            String award = left == 2 ? "+80" : "+90";
            assertTrue(AppRunner.waitFor(() -> award.equals(dialogText(R.id.tv_bubble_count)))); // the task's result
            // Running total after each play: before + 80, then before + 80 + 90 = before + 170.
            long expected = before + (left == 2 ? 80 : 80 + 90);
            assertEquals(expected, bubbles());
            assertEquals(String.valueOf(expected), text(home, R.id.tv_pop));
            // Every play shows this toast when it starts; showedToast searches all toasts, not
            // only the latest.
            assertTrue(ShadowToast.showedToast("开始播放，请勿中途关闭"));
            // As in the bubble test, lets one second pass before the next tap on the same home
            // page.
            Thread.sleep(1100);
        }
        AppRunner.tap(home.findViewById(R.id.ll_video));
        AppRunner.tap(AppRunner.dialogWith(R.id.ll_video_paopao).findViewById(R.id.ll_video_paopao));
        // The third try, after both plays are used, is refused with this toast.
        assertEquals("今日次数已用完", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void earnListsPageThroughTheirTasksAndOpenTheirScreens() {
        Activity main = main();
        // Switches to the earn tab and waits for its first list to hold its first page of three
        // tasks.
        View newest = newest(main);
        // The award column prints the amount with a plus sign and the currency unit, for example
        // "+1.5元".
        assertTrue(rows(newest, R.id.earn_rv_list).contains("+1.5元")); // the award column
        assertEquals(View.VISIBLE, page(main, EarnPage.class).findViewById(R.id.tv_more).getVisibility());
        ((SmartRefreshLayout) newest.findViewById(R.id.ptr)).autoLoadMore(); // the next page
        // After loading more, the list holds five tasks: the three of the first page and two from
        // the next.
        assertTrue(AppRunner.waitFor(() -> count(newest, R.id.earn_rv_list) == 5));
        // Lays the list out so its first row exists as a child view to click.
        rows(newest, R.id.earn_rv_list);
        ((RecyclerView) newest.findViewById(R.id.earn_rv_list)).getChildAt(0).performClick();
        Activity task = AppRunner.next();
        assertTrue(task instanceof WebViewActivity);
        assertEquals("欢乐消消乐", task.getIntent().getStringExtra("title"));
        // The task page is given a URL built from the server's base URL and the task id 1001.
        assertEquals(app.server.url() + "/files/task.html?id=1001", task.getIntent().getStringExtra("url"));
        int[] links = {R.id.ll_search_area, R.id.ll_notice, R.id.tv_myjoin, R.id.tv_more};
        Class<?>[] screens = {SearchActivity.class, NoticeActivity.class, MyJoinTaskActivity.class, H5Activity.class};
        // links and screens are parallel arrays: tapping links[i] must start screens[i], and each
        // getNextStartedActivity takes one intent off the queue in order.
        for (int i = 0; i < links.length; i++) {
            AppRunner.tap(page(main, EarnPage.class).findViewById(links[i]));
            assertEquals(screens[i].getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
        // A second MainActivity started with these extras must open on the earn tab's page 1
        // instead of the default page.
        Activity second = AppRunner.start(new Intent(context, MainActivity.class).putExtra("task", 1).putExtra("indicaterfragment", 1));
        assertTrue(AppRunner.waitFor(() -> ((ViewPager) second.findViewById(R.id.viewpager)).getCurrentItem() == 1));
        // The list at index 1, the quick list, holds three tasks.
        View fastest = list(second, 1);
        assertTrue(AppRunner.waitFor(() -> count(fastest, R.id.earn_rv_list) == 3));
        assertTrue(rows(fastest, R.id.earn_rv_list).contains("欢乐消消乐"));
    }

    @Test
    public void anEarnTabTaskIsJoinedTriedOutAndItsReopeningPaysTheTryOutOnce() {
        Activity main = main();
        View newest = newest(main);
        rows(newest, R.id.earn_rv_list);
        ((RecyclerView) newest.findViewById(R.id.earn_rv_list)).getChildAt(0).performClick();
        Activity page = AppRunner.next();
        AppRunner.tap(page.findViewById(R.id.btn_download)); // 下载安装: the task's APK, and the task joined
        // Completes the pending downloads, which lets the page report the task as joined.
        AppRunner.downloads(true);
        // The server's joined list must hold only task 1001.
        assertTrue(AppRunner.waitFor(() -> app.server.userData(MOBILE).get("joined").equals(Collections.singletonList(1001))));
        Intent timer;
        // Takes started services off the queue until the timer service's intent, skipping any
        // other services started earlier.
        do timer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!timer.getComponent().getClassName().equals(TimeService.class.getName()));
        // Makes the task's package appear as the front task, so the timer counts its seconds.
        ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo(); // the task's app in front
        front.baseActivity = new ComponentName("com.example.xiaoxiao", "com.example.xiaoxiao.MainActivity");
        shadowOf(context.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(front));
        // startService returns the running instance, so its tick method can be called directly
        // below.
        TimeService counter = (TimeService) AppRunner.startService(timer);
        // the service's one-second ticks, played at once, up to the task's time (30) and 5 more
        while (SPUtils.getInt(context, "com.example.xiaoxiao+") < 35) counter.getData();
        ((RecyclerView) newest.findViewById(R.id.earn_rv_list)).getChildAt(0).performClick(); // reopened
        // Takes the reopened task page off the queue.
        AppRunner.next();
        // Reopening after the try-out time has passed pays the try-out; the server's tryouts list
        // holds 1001 once.
        assertTrue(AppRunner.waitFor(() -> ShadowToast.showedToast("试玩奖励已到账")));
        assertEquals(Collections.singletonList(1001), app.server.userData(MOBILE).get("tryouts"));
    }

    /** The view of the main screen's page of the given type. */
    private static View page(Activity main, Class<? extends Fragment> type) {
        // A one-element array holds the match because the lambda cannot assign a local variable.
        Fragment[] found = new Fragment[1];
        AppRunner.waitFor(() -> {
            for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
                // Scans every fragment on each poll and keeps the last one of the type that
                // already has a view, so a fragment still being created is not returned.
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return found[0].getView();
    }

    /** The earn tab's newest list, opened from the main screen, with its first page (3 tasks). */
    private static View newest(Activity main) {
        AppRunner.tap(main.findViewById(R.id.tab_earn));
        View newest = list(main, 0);
        // The first page of the newest list has three tasks; waiting for that count means its
        // request has been answered.
        assertTrue(AppRunner.waitFor(() -> count(newest, R.id.earn_rv_list) == 3));
        return newest;
    }

    /** The view of the earn tab's list i. */
    private static View list(Activity main, int i) {
        Fragment[] found = new Fragment[1];
        AppRunner.waitFor(() -> {
            for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
                // Waits until the earn page holds more than i child fragments before asking its
                // pager adapter for item i, and until that fragment has a view.
                if (f instanceof EarnPage && f.getChildFragmentManager().getFragments().size() > i) {
                    found[0] = ((EarnMoneyPage3Adapter) ((ViewPager) f.getView().findViewById(R.id.viewpager)).getAdapter()).getItem(i);
                }
            }
            return found[0] != null && found[0].getView() != null;
        });
        return found[0].getView();
    }

    /** The rows of the list id under root (-1 before it has an adapter). */
    private static int count(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // Returns -1 while there is no adapter, so a wait for a row count neither throws nor
        // matches before the list is bound.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void theHallShowsGamesAndVipIconsRefusesWagesWithoutVipAndPaysPlayTime() {
        Activity main = main();
        AppRunner.tap(main.findViewById(R.id.tab_recreation));
        View hall = page(main, RecreatationFragment.class);
        // The game hall list is bound once it holds three games.
        assertTrue(AppRunner.waitFor(() -> count(hall, R.id.rv_list) == 3));
        assertTrue(rows(hall, R.id.rv_list).contains("消消乐"));
        // The VIP icon list also holds three entries.
        assertEquals(3, count(hall, R.id.rv_vip_list));
        AppRunner.tap(hall.findViewById(R.id.tv_gift));
        // An account without VIP is refused the daily wage with this toast.
        assertTrue(AppRunner.waitFor(() -> "您还不是VIP会员，开通VIP后每日可领工资".equals(ShadowToast.getTextOfLatestToast())));
        long before = balance();
        ((RecyclerView) hall.findViewById(R.id.rv_list)).getChildAt(1).performClick(); // a minute of 消消乐
        // A minute of play adds 50 to the stored balance, which the dialog shows as "0.50": the
        // balance is kept in hundredths, as the 100.0 division in the profile test shows.
        assertTrue(AppRunner.waitFor(() -> balance() == before + 50));
        assertTrue(AppRunner.waitFor(() -> "0.50".equals(dialogText(R.id.tv_award))));
        AppRunner.tap(hall.findViewById(R.id.ll_more));
        // The more link opens a screen with this URL as its url extra.
        assertEquals("http://www.example.com/more", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void meShowsTheLastLoginEarningsUnreadNoticeAndVipAndTheHallPaysAVipItsWagesOnce() {
        main();
        // A second login lets the profile show the time of the previous one instead of the
        // first-login greeting.
        app.login(MOBILE); // the second login
        // Grants the account VIP with arguments 3 and 0 before the profile loads, so the profile
        // and the hall see it.
        app.server.grantVip(MOBILE, 3, 0);
        Activity feedback = AppRunner.start(new Intent(context, FeedBackActivity.class));
        ((EditText) feedback.findViewById(R.id.feedbacket)).setText("希望增加夜间模式");
        ((EditText) feedback.findViewById(R.id.feed_num)).setText(MOBILE);
        AppRunner.tap(feedback.findViewById(R.id.btn_do));
        // Sending feedback must end with this thanks toast.
        assertTrue(AppRunner.waitFor(() -> ShadowToast.showedToast("感谢您的反馈，我们将及时处理！")));
        Activity main = AppRunner.meTab();
        View me = page(main, PersonalPage.class);
        // After the second login, the last-login line starts with this prefix followed by the
        // time.
        assertTrue(text(me, R.id.tv_recent_desc).startsWith("上次登录 "));
        assertEquals("13.88", text(me, R.id.tv_total_earn)); // the starting credits
        // The message badge is shown.
        assertEquals(View.VISIBLE, me.findViewById(R.id.tv_message).getVisibility());
        assertTrue(AppRunner.waitFor(() -> "6".equals(com.prinovik.util.SPUtils.getString(context, "app_my_vip")))); // the year card
        AppRunner.tap(main.findViewById(R.id.tab_recreation));
        View hall = page(main, RecreatationFragment.class);
        long before = bubbles();
        // With VIP, the first wage tap pays 500 bubbles.
        AppRunner.tap(hall.findViewById(R.id.tv_gift));
        assertTrue(AppRunner.waitFor(() -> ShadowToast.showedToast("已领取今日工资500泡泡")));
        AppRunner.tap(hall.findViewById(R.id.tv_gift));
        // A second tap on the same day is refused with this toast, and the server's count rose by
        // 500 only once.
        assertTrue(AppRunner.waitFor(() -> ShadowToast.showedToast("今日工资已领取")));
        assertEquals(before + 500, bubbles());
    }

    /** The text of the view id in the newest showing dialog that has one, once one shows; "" when none comes. */
    private static String dialogText(int id) {
        // dialogWith waits for a dialog holding the id; when none comes, this returns an empty
        // string, so comparisons fail instead of throwing.
        View root = AppRunner.dialogWith(id);
        return root == null ? "" : text(root, id);
    }

    private long balance() {
        // Read as Number for the same reason as bubbles(); the stored balance is in hundredths of
        // the currency unit.
        return ((Number) app.server.userData(MOBILE).get("balance")).longValue();
    }

    @Test
    public void discoverShowsTheBannerAndGridAndItsItemsOpenTheirPages() {
        Activity main = main();
        AppRunner.tap(main.findViewById(R.id.tab_discover));
        View page = page(main, NewDiscoverPage.class);
        // The discover grid is bound once it holds four items.
        assertTrue(AppRunner.waitFor(() -> count(page, R.id.recyclerview) == 4));
        // The banner's first child is the ViewPager holding the banner pages; here it has a single
        // page.
        ViewPager banner = (ViewPager) ((ViewGroup) page.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(1, banner.getAdapter().getCount());
        assertTrue(rows(page, R.id.recyclerview).contains("每日签到"));
        RecyclerView grid = page.findViewById(R.id.recyclerview);
        // The click goes to the item's image view rather than the row, and must open H5Activity
        // with the sign-in URL as its url extra.
        grid.getChildAt(0).findViewById(R.id.iv_img).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://www.example.com/sign", opened.getStringExtra("url"));
        grid.getChildAt(1).findViewById(R.id.iv_img).performClick(); // the reader
        assertEquals("Reader not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void meShowsTheProfileOpensEachPartAndCopiesTheId() {
        Activity main = main();
        AppRunner.tap(main.findViewById(R.id.tab_personal));
        Map<String, Object> user = app.server.userData(MOBILE);
        View me = page(main, PersonalPage.class);
        assertTrue(AppRunner.waitFor(() -> text(me, R.id.tv_recent_desc).equals("欢迎新朋友，首次登录"))); // 365 answered
        // The nickname must match the server record exactly.
        assertEquals(user.get("nick"), text(me, R.id.tv_nickname));
        assertEquals("ID/邀请码: " + user.get("id"), text(me, R.id.tv_lz_account));
        // The balance is stored in hundredths and shown with two decimals: for example, 1388 gives
        // "13.88".
        assertEquals(String.format("%.2f", ((Number) user.get("balance")).longValue() / 100.0), text(me, R.id.tv_total_money));
        int[] entries = {R.id.iv_setting, R.id.iv_message, R.id.ll_hbkq, R.id.ll_hyz, R.id.ll_feedback, R.id.ll_person_data,
                R.id.tv_tx, R.id.tv_account_detail, R.id.ll_my_join, R.id.ll_share};
        Class<?>[] screens = {SettingsActivity.class, MyMessageActivity.class, RedCardPoundActivity.class, ActiveActivity.class,
                FeedBackActivity.class, PersonDataActivity.class, ExtractCashActivity.class, AccountDetailAct.class,
                MyJoinTaskActivity.class, SpreadActivity.class};
        // entries and screens are parallel arrays: tapping entries[i] must start screens[i], read
        // from the queue in order.
        for (int i = 0; i < entries.length; i++) {
            AppRunner.tap(me.findViewById(entries[i]));
            assertEquals(screens[i].getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
        AppRunner.tap(me.findViewById(R.id.tv_copy_id));
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the account id on the clipboard as plain text.
        assertEquals(String.valueOf(user.get("id")), clip.getText().toString());
    }

    @Test
    public void newcomerTasksRouteByTheirMarksAndTheGuideAndQuestionGetRewarded() {
        View home = main().getWindow().getDecorView();
        // The red dot is tapped before the newcomer bag.
        AppRunner.tap(home.findViewById(R.id.tv_redline));
        AppRunner.tap(home.findViewById(R.id.tv_newbee_task_bag_show));
        Activity tasks = AppRunner.next();
        assertTrue(tasks instanceof NewTaskActivity);
        ListView list = tasks.findViewById(R.id.task_content_list);
        // The newcomer list holds six tasks.
        assertTrue(AppRunner.waitFor(() -> list.getAdapter().getCount() == 6));
        assertEquals("4、完成一个快赚任务", row(list, 3, R.id.tv_desc));
        list.performItemClick(null, 3, 3); // wall: the earn tab's second list
        Intent wall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), wall.getComponent().getClassName());
        // The offer-wall task routes to MainActivity with indicaterfragment 1, the earn tab's
        // second list.
        assertEquals(1, wall.getIntExtra("indicaterfragment", 0));
        list.performItemClick(null, 0, 0); // info: the profile
        assertEquals(PersonDataActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 1, 1); // know: five guide pages, each closed with its "next"
        // Reads every window view through the hidden mViews field of WindowManagerGlobal, because
        // the guide pages are separate windows.
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        // Walks from the newest window to the oldest and clicks each "next" found, closing the
        // guide pages one after another.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View next = windows.get(i).findViewById(R.id.next_to);
            if (next != null) next.performClick();
        }
        // Closing the whole guide marks row 1 as done.
        assertTrue(AppRunner.waitFor(() -> "已完成".equals(row(list, 1, R.id.tv_do))));
        list.performItemClick(null, 2, 2); // official: the group's pass phrase
        View question = AppRunner.dialogWith(R.id.et_input);
        ((EditText) question.findViewById(R.id.et_input)).setText("不知道");
        AppRunner.tap(question.findViewById(R.id.tv_sure));
        // A wrong pass phrase is refused with this toast, and row 2 stays undone.
        assertTrue(AppRunner.waitFor(() -> "口令错误，请在官方群查看口令".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("去完成", row(list, 2, R.id.tv_do));
        long before = balance();
        list.performItemClick(null, 2, 2);
        question = AppRunner.dialogWith(R.id.et_input);
        ((EditText) question.findViewById(R.id.et_input)).setText("泡泡");
        AppRunner.tap(question.findViewById(R.id.tv_sure));
        assertTrue(AppRunner.waitFor(() -> "已完成".equals(row(list, 2, R.id.tv_do))));
        // The right phrase marks row 2 as done and adds 30 to the stored balance, which is 0.30 in
        // hundredths.
        assertEquals(before + 30, balance());
    }

    private static String row(ListView list, int i, int id) {
        // Builds row i afresh from the adapter with no view to reuse, so its text can be read even
        // when the list has not laid that row out.
        return text(list.getAdapter().getView(i, null, list), id);
    }

    /** A finger on the wheel's centre cell, its start button. */
    private static void press(View pan) {
        // Presses the centre of the pan's measured size; the test's first press uses the point (1,
        // 1) instead, beside the start button.
        press(pan, pan.getWidth() / 2f, pan.getHeight() / 2f);
    }

    private static void press(View pan, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point with the same timestamp form a tap on that point.
        pan.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        pan.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // The condition is true at once, so this call only serves for what AppRunner.waitFor does
        // before it checks.
        AppRunner.waitFor(() -> true);
    }

    /** The rows of a list, laid out on a page of its own (the plain layouts leave lists little room). */
    private static String rows(View root, int id) {
        View list = root.findViewById(id);
        // Measures the list at exactly 1080 by 1920 pixels, so it binds as many rows as fit on a
        // full page.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Returns the text of every visible TextView under the list, one per line, so the rows can
        // be searched with contains.
        return visible(list);
    }

    /** The text of the shown views under root. */
    private static String visible(View root) {
        StringBuilder b = new StringBuilder();
        // Any TextView subclass counts, buttons and edit fields included; a view that is not
        // VISIBLE adds nothing.
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE) b.append(((TextView) root).getText()).append('\n');
        // A hidden group skips its whole subtree, even children that are marked visible
        // themselves.
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) b.append(visible(((ViewGroup) root).getChildAt(i)));
        }
        return b.toString();
    }
}
