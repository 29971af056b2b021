/*
 * Robolectric tests that drive single screens through the AppRunner rule, each under its own phone
 * number so that accounts never share state. Each test logs in, starts or taps into a screen, and
 * waits on view state through AppRunner.waitFor. Two tests also check the records the rule's
 * server keeps per phone number. The inviter test depends on order: the apprentice enters the code
 * and signs in, and only then does the inviter log back in to read the commission.
 */
package com.prinovik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prinovik.activity.AcceptApprenticeStrategyActivity;
import com.prinovik.activity.AccountDetailActivity;
import com.prinovik.activity.BillBoardActivity;
import com.prinovik.activity.InviteCodeActivity;
import com.prinovik.activity.PublishActivity;
import com.prinovik.activity.SignActivity;
import com.prinovik.activity.SpreadActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Layouts: screens whose layouts threw, hid their lists or misread their words. */
@RunWith(RobolectricTestRunner.class)
public class Layouts1Test {

    /**
     * The Robolectric application context, used only to build the Intents that start each screen.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance per method, so each test gets its own AppRunner and so its
     * own app.server records.
     */
    @Rule
    public final AppRunner app = new AppRunner();

    /**
     * Casts the found view, so an id that is not a TextView throws ClassCastException and a
     * missing id throws NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Signs the logged-in account in once: it waits for the monthly counter to read zero days,
     * taps the button, then waits for one day. The account must not have signed this month, which
     * is why each caller uses a fresh number.
     */
    private static void signIn() {
        Activity sign = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), SignActivity.class));
        assertTrue(AppRunner.waitFor(() -> "当月已签到0天".equals(text(sign.getWindow().getDecorView(), R.id.tv_signed))));
        AppRunner.tap(sign.findViewById(R.id.btn_do));
        assertTrue(AppRunner.waitFor(() -> "当月已签到1天".equals(text(sign.getWindow().getDecorView(), R.id.tv_signed))));
    }

    @Test
    public void theInviterSeesTheCommissionOfHisApprenticesSignIn() {
        // The inviter's id is kept from the first login; the second login makes the apprentice the
        // current user.
        int me = AccountTest.login(app, "13800001401");
        AccountTest.login(app, "13800001402");
        // Later parts of the test rely on this tab's reply, as the existing note says.
        AppRunner.meTab(); // its reply keeps the seconds left to enter a code
        Activity code = AppRunner.start(new Intent(context, InviteCodeActivity.class));
        assertTrue(code.findViewById(R.id.btn_sure).isShown());
        // Pads the id to eight digits, so an id of 42 is typed as "00000042".
        AccountTest.type(code, R.id.et_input, String.format("%08d", me));
        // Submitting opens a confirmation dialog, which the next line confirms.
        AppRunner.tap(code.findViewById(R.id.btn_sure));
        AppRunner.tap(AppRunner.dialogWith(R.id.btn_dialog_sure).findViewById(R.id.btn_dialog_sure));
        // Boxing me lets equals compare it with the Integer in the server's map; a Long stored
        // there would never match.
        assertTrue(AppRunner.waitFor(() -> Integer.valueOf(me).equals(app.server.userData("13800001402").get("inviterId"))));
        signIn();

        // Switches back to the inviter, whose bonus list should now hold the apprentice's
        // commission.
        AccountTest.login(app, "13800001401");
        AppRunner.tap(AppRunner.start(new Intent(context, SpreadActivity.class)).findViewById(R.id.rl_extract_detail));
        Activity bonus = AppRunner.next();
        ListView list = bonus.findViewById(R.id.list);
        // A data row exists only when the count exceeds headers plus footers; with one header and
        // one footer the count must reach 3.
        assertTrue(AppRunner.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()));
        // The first data row sits at the position right after the headers.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("0.01", text(row, R.id.tv_extract));
    }

    @Test
    public void aPullOnTheAccountDetailShowsTheNewSignInEntry() {
        AccountTest.login(app, "13800001403");
        Activity detail = AppRunner.start(new Intent(context, AccountDetailActivity.class));
        RecyclerView list = detail.findViewById(R.id.list);
        assertTrue(AppRunner.waitFor(() -> detail.findViewById(R.id.tv_nodata).getVisibility() == View.GONE)); // the sign-up entry
        // The entry count is taken after the first load, so the pull below must add exactly one
        // row.
        int before = list.getAdapter().getItemCount();
        signIn();

        View ptr = detail.findViewById(R.id.ptr);
        // Each event reuses now for down and event time. y goes from 10 to 300, a 290 px downward
        // drag at x 10 that pulls the refresh header.
        long now = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(now, now, e[0], 10, e[1], 0));
        }
        assertTrue(AppRunner.waitFor(() -> list.getAdapter().getItemCount() == before + 1));
    }

    @Test
    public void theStrategyQuestionsAndTheBoardsDaysAnswerTaps() {
        AccountTest.login(app, "13800001405");
        Activity strategy = AppRunner.start(new Intent(context, AcceptApprenticeStrategyActivity.class));
        // Tapping the question header expands its answer, checked at once because no reply is
        // awaited.
        AppRunner.tap(strategy.findViewById(R.id.how_spread_fa));
        assertEquals(View.VISIBLE, strategy.findViewById(R.id.how_spread).getVisibility());
        Activity board = AppRunner.start(new Intent(context, BillBoardActivity.class));
        ViewPager days = board.findViewById(R.id.viewpager);
        assertTrue(AppRunner.waitFor(() -> days.getAdapter() != null)); // the board's reply (330) made its two pages
        AppRunner.tap(board.findViewById(R.id.tv_yestoday));
        // The yesterday label selects page index 1 of the board's two pages.
        assertEquals(1, days.getCurrentItem());
    }

    @Test
    public void aPostWithoutATopicIsRefused() {
        app.login("13800001404");
        // ArrayList and HashMap are both Serializable, which lets the list go through putExtra as
        // "topic_list".
        ArrayList<HashMap<String, String>> topics = new ArrayList<>();
        for (String name : new String[]{"全部", "赚钱心得", "提现晒单", "游戏攻略", "新手求助", "闲聊"}) {
            HashMap<String, String> topic = new HashMap<>();
            topic.put("name", name);
            topics.add(topic);
        }
        Activity publish = AppRunner.start(new Intent(context, PublishActivity.class).putExtra("topic_list", topics));
        ((EditText) publish.findViewById(R.id.et_title)).setText("第一次提现");
        ((EditText) publish.findViewById(R.id.et_content)).setText("签到七天就到账了");
        // Title and content are filled but no topic is chosen, so publishing must stop at the
        // toast.
        AppRunner.tap(publish.findViewById(R.id.tv_publish));
        assertTrue(AppRunner.waitFor(() -> ShadowToast.showedToast("请选择话题")));
        // The server's post list for this user stays empty, so no request went through.
        assertTrue(((List<?>) app.server.userData("13800001404").get("posts")).isEmpty());
    }
}
