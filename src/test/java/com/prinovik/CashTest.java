/*
 * Exercises the app's money screens against the server that AppRunner starts for each test, and
 * checks both what the screens show and what the server stored for the test's user. Each test
 * signs in first. It then either starts a screen directly by intent or reaches it through taps,
 * drives it with taps on views found by id or text, and waits on the main looper for replies and
 * toasts. The balance is kept in hundredths of a yuan and starts at 1388 for this user, so each
 * tier taken or card activated shows up as a difference from 1388.
 */
package com.prinovik;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import com.prinovik.fragment.AccountDetailFragment;
import com.prinovik.fragment.BubbleDetailFragment;
import com.prinovik.fragment.RedCardPoundFragment1;
import com.prinovik.fragment.RedCardPoundFragment2;
import com.prinovik.fragment.RedCardPoundFragment3;
import java.time.Duration;
import android.widget.TextView;

import com.prinovik.activity.AccountDetailAct;
import com.prinovik.activity.BubbleDetailActivity;
import com.prinovik.activity.BuyDiscountActivity;
import com.prinovik.activity.BuyOrderListActivity;
import com.prinovik.activity.CashMoneyActivity;
import com.prinovik.activity.DiscountRuleActivity;
import com.prinovik.activity.ExchangeCenterActivity;
import com.prinovik.activity.ExtractCashActivity;
import com.prinovik.activity.ExtractCashForWxActivity;
import com.prinovik.activity.ExtractRecordActivity;
import com.prinovik.activity.ExtractWXCashActivity;
import com.prinovik.activity.ModifyZFBActivity;
import com.prinovik.activity.RedCardPoundActivity;
import com.prinovik.activity.RedCardStructerActivity;
import com.prinovik.activity.ZFBBindAccountActivity;
import com.prinovik.util.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cash-out to Alipay and WeChat, records, ledgers, red-packet cards, shopping rebate, prize orders. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CashTest {

    /**
     * The one account every test signs in with; the server keys the user data that stored() reads
     * by this number.
     */
    private static final String PHONE = "13800000061";
    /**
     * The cash tiers in yuan, in the order the tier grids show them, so index 0 is 1 yuan, index 1
     * is 5 and index 2 is 10.
     */
    private static final String[] TIERS = {"1", "5", "10", "30", "50", "100"};
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * AppRunner starts a fresh server before each test and stops it after, so every test begins
     * from the same stored balance and empty withdrawal list.
     */
    @Rule
    public final AppRunner app = new AppRunner();

    /** Logs in; the balance in hundredths is what the main screen's 113 would have stored. */
    private void login() {
        // app.login returns the welcome screen, which goes on to start the main screen by itself.
        app.login(PHONE);
        AppRunner.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Dropping the pending main-screen intent keeps the next AppRunner.next() from starting it
        // instead of the screen a test is waiting for.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the main screen, which these tests do not use
        // The string form of the balance in hundredths, for example "1388".
        SPUtils.putString(context, "app_my_userG", String.valueOf(stored("balance")));
    }

    /**
     * Reads the live server-side record for PHONE, so assertions see what the server changed
     * rather than what a screen shows.
     */
    private Object stored(String key) {
        return app.server.userData(PHONE).get(key);
    }

    /**
     * The cast cannot be checked at runtime; callers must only pass keys whose stored value is a
     * list of row maps.
     */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> rows(String key) {
        return (List<Map<String, Object>>) stored(key);
    }

    /** The visible texts under a view, joined by "|". */
    private static String texts(View v) {
        // Both INVISIBLE and GONE views count as hidden, and so do all their children.
        if (v.getVisibility() != View.VISIBLE) return "";
        // A TextView's own text ends the walk for that branch, and EditTexts are included because
        // they are TextViews.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        // Children are visited depth first in child order, so the joined string follows layout
        // order, for example "签到奖励|".
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /**
     * Takes the newest dialog Robolectric has seen, so a dialog must have been shown before this
     * is called.
     */
    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the visible view under root whose text is the given one. */
    private static boolean tapText(View root, String text) {
        // Hidden subtrees are skipped, so hidden text cannot be tapped.
        if (root.getVisibility() != View.VISIBLE) return false;
        // contentEquals compares the CharSequence itself, which also covers styled text.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            AppRunner.tap(root);
            return true;
        }
        // Depth first, and the search stops at the first match, so only one view is tapped even
        // when several carry the text.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
            if (tapText(((ViewGroup) root).getChildAt(i), text)) return true;
        return false;
    }

    private static void waitToast(String text) {
        // waitFor idles the main looper for up to 15 seconds; the expected text doubles as the
        // failure message.
        assertTrue(text, AppRunner.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Binds (or changes) the Alipay account on the account-change screen. */
    private void changeAlipay(String account, String name) {
        Activity modify = AppRunner.start(new Intent(context, ModifyZFBActivity.class));
        ((EditText) modify.findViewById(R.id.et_account)).setText(account);
        ((EditText) modify.findViewById(R.id.et_name)).setText(name);
        // The screen closes itself only after the server accepts the change, so waiting for
        // isFinishing waits for that reply.
        AppRunner.tap(modify.findViewById(R.id.btn_commit));
        assertTrue(AppRunner.waitFor(modify::isFinishing));
        assertEquals("支付宝账户修改成功", ShadowToast.getTextOfLatestToast());
    }

    /** The Alipay cash screen, reached from the chooser as the user does. */
    private Activity alipayScreen() {
        Activity chooser = AppRunner.start(new Intent(context, CashMoneyActivity.class));
        TextView total = chooser.findViewById(R.id.tv_total_money);
        // The total is the stored hundredths shown with two decimals, for example 1388 gives
        // "13.88".
        assertTrue(AppRunner.waitFor(() -> total.getText().toString().equals(String.format("%.2f", (Long) stored("balance") / 100.0))));
        // the tap opens nothing until the chooser has the tiers (120): the user taps again
        AppRunner.waitFor(() -> {
            // The tap is repeated on every poll until an activity start is pending; the result of
            // waitFor is not checked here because next() and the type assertion that follow catch
            // a failure.
            AppRunner.tap(chooser.findViewById(R.id.alipay));
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        // Returns null when no start is pending, and the assertion below then reports "null".
        Activity cash = AppRunner.next();
        assertTrue(String.valueOf(cash), cash instanceof ExtractCashActivity);
        return cash;
    }

    private static void tapTier(Activity cash, int index) {
        RecyclerView grid = cash.findViewById(R.id.gv_cash);
        // Items are tapped only after all six tiers are bound, because getChildAt(index) would be
        // null before then.
        assertTrue(AppRunner.waitFor(() -> grid.getChildCount() == TIERS.length));
        AppRunner.tap(grid.getChildAt(index));
    }

    @Test
    public void aFirstWithdrawalFromTheMeTabBindsAlipayThroughItsSignInAndTakesTheTierOffTheBalance() {
        app.login(PHONE);
        // The welcome screen from app.login goes on to the main screen, which is picked up here.
        Activity main = AppRunner.next();
        AppRunner.tap(main.findViewById(R.id.tab_personal));
        assertTrue(AppRunner.waitFor(() -> main.findViewById(R.id.tv_tx) != null));
        AppRunner.tap(main.findViewById(R.id.tv_tx)); // 提现
        Activity cash = AppRunner.next();
        // The cash screen opens first and then starts the bind screen by itself, because no Alipay
        // account is bound yet.
        assertTrue(cash instanceof ExtractCashActivity);
        Activity bind = AppRunner.next();
        assertTrue(bind instanceof ZFBBindAccountActivity);
        assertEquals("首次提现需绑定支付宝", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.et_ture_name)).setText("张三");
        ((EditText) bind.findViewById(R.id.et_id_card)).setText("11010519491231002X");
        AppRunner.tap(bind.findViewById(R.id.btn_commit));
        waitToast("支付宝绑定成功"); // Alipay's sign-in completed: its auth code is the bound account
        assertTrue(bind.isFinishing());
        assertEquals(stored("zfbAccount"), SPUtils.getString(context, "app_exchange_account"));
        // Resuming by hand brings the cash screen to the foreground again, since the test runs no
        // back stack that would do it.
        new Instrumentation().callActivityOnResume(cash); // the bind screen closed: back on the cash screen
        // Index 2 is the 10-yuan tier: 1388 - 1000 leaves 388 hundredths.
        tapTier(cash, 2);
        AppRunner.tap(cash.findViewById(R.id.tv_makeSure));
        Activity records = AppRunner.next();
        assertTrue(records instanceof ExtractRecordActivity);
        assertEquals("提现申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(388L, stored("balance"));
        ListView list = records.findViewById(R.id.list);
        // rowsOf counts data rows only; child 0 of the list is a header, so child 1 is the first
        // record.
        assertTrue(AppRunner.waitFor(() -> rowsOf(list).getCount() == 1));
        assertTrue(texts(list.getChildAt(1)).contains("|审核中|10.00元|"));
    }

    @Test
    public void aTierAboveTheBalanceIsRefusedByTheScreenAndThenByTheServer() {
        login();
        changeAlipay("13912345678", "张三");
        Activity cash = alipayScreen();
        tapTier(cash, 2);
        // 30 yuan is 3000 hundredths, more than 1388, so the screen's toast is expected and the
        // submission that follows must be refused by the server.
        tapTier(cash, 3); // 30 > 13.88: the screen says so, but keeps the 10 as "chosen" and the 30 as the amount
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        AppRunner.tap(cash.findViewById(R.id.tv_makeSure));
        waitToast("账户余额不足，无法提现");
        // The refused request must leave the balance and the withdrawal list as they were.
        assertEquals(1388L, stored("balance"));
        assertTrue(rows("withdrawals").isEmpty());
    }

    @Test
    public void aWeChatWithdrawalIsRecordedAndTheBindCodeScreenSaysWeChatIsMissing() {
        login();
        // The WeChat cash screen takes its tiers from the "original" and "actual" extras, given
        // here as TIERS for both.
        Activity wx = AppRunner.start(new Intent(context, ExtractCashForWxActivity.class).putExtra("name", "用户")
                .putExtra("times", 1).putExtra("original", TIERS).putExtra("actual", TIERS));
        AdapterView<?> grid = wx.findViewById(R.id.gv_cash);
        // Position 1 is the 5-yuan tier: 1388 - 500 leaves 888.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertTrue(tapText(dialog(), "确定"));
        Activity records = AppRunner.next();
        assertTrue(records instanceof ExtractRecordActivity);
        assertEquals(888L, stored("balance"));
        View list = records.findViewById(R.id.list);
        assertTrue(AppRunner.waitFor(() -> texts(list).contains("|审核中|5.00元|")));
        assertEquals("4", rows("withdrawals").get(0).get("eType"));
        Activity code = AppRunner.start(new Intent(context, ExtractWXCashActivity.class)
                .putExtra("app_code", "123456").putExtra("app_wechat", "公众号").putExtra("app_wechat_appid", "wx1"));
        assertEquals("123456", ((TextView) code.findViewById(R.id.bind_wx_munber)).getText().toString());
        AppRunner.tap(code.findViewById(R.id.bind_wx));
        // Advancing the looper clock one second runs the posted work the button schedules before
        // the toast appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitToast("微信未安装");
    }

    /** One WeChat withdrawal of the tier at index on the WeChat cash screen; returns the records screen it opens. */
    private Activity wxWithdraw(int index) {
        Activity wx = AppRunner.start(new Intent(context, ExtractCashForWxActivity.class).putExtra("name", "用户")
                .putExtra("times", 1).putExtra("original", TIERS).putExtra("actual", TIERS));
        AdapterView<?> grid = wx.findViewById(R.id.gv_cash);
        // The same value serves as both position and id, matching the index passed in.
        grid.performItemClick(grid.getChildAt(index), index, index);
        assertTrue(tapText(dialog(), "确定"));
        Activity records = AppRunner.next();
        assertTrue(records instanceof ExtractRecordActivity);
        return records;
    }

    private static ListAdapter rowsOf(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void theRecordsPageAndOnlyARowUnderReviewCanBeCancelled() {
        login();
        Activity records = null;
        // Eleven 1-yuan withdrawals take 1100 from 1388, which leaves 288, and fill one full page
        // of ten plus one row on the next.
        for (int i = 0; i < 11; i++) records = wxWithdraw(0);
        ListView list = records.findViewById(R.id.list);
        assertTrue(AppRunner.waitFor(() -> rowsOf(list).getCount() == 10));
        assertTrue(tapText(list, "查看更多"));
        // Two seconds on the looper clock let the delayed load of page two run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(AppRunner.waitFor(() -> rowsOf(list).getCount() == 11));
        assertEquals(288L, stored("balance"));
        View first = list.getChildAt(1);
        assertTrue(texts(first).contains("审核中"));
        // The first data row is the newest and is still under review, so its cancel button is
        // shown.
        AppRunner.tap(first.findViewById(R.id.off_extrat));
        waitToast("已取消提现，金额已退回余额");
        assertTrue(AppRunner.waitFor(() -> rowsOf(list).getCount() == 10)); // page 1 again, not added to the 11
        // The refund of 100 brings 288 back to 388, and the server marks the row's state "2".
        assertEquals(388L, stored("balance"));
        assertEquals("2", rows("withdrawals").get(0).get("state"));
        ListView again = AppRunner.start(new Intent(context, ExtractRecordActivity.class)).findViewById(R.id.list);
        // A freshly started screen reloads page one, so the cancelled row now shows as cancelled
        // in first place.
        assertTrue(AppRunner.waitFor(() -> again.getChildCount() > 2 && texts(again.getChildAt(1)).contains("|已取消|")));
        assertEquals(View.GONE, again.getChildAt(1).findViewById(R.id.is_audit).getVisibility()); // no cancel for it
        assertEquals(View.VISIBLE, again.getChildAt(2).findViewById(R.id.is_audit).getVisibility());
    }

    @Test
    public void aChangedAlipayAccountIsStoredAndUsedByTheNextWithdrawal() {
        login();
        // The first change fills the name field that the second opening of the screen is expected
        // to show.
        changeAlipay("13900000000", "张三");
        Activity modify = AppRunner.start(new Intent(context, ModifyZFBActivity.class));
        assertEquals("张三", ((EditText) modify.findViewById(R.id.et_name)).getText().toString());
        changeAlipay("13912345678", "李四");
        assertEquals("13912345678", stored("zfbAccount"));
        assertEquals("李四", stored("zfbName"));
        Activity cash = alipayScreen();
        // The bound name is masked to its first character: "李四" shows as "(李*)".
        assertTrue(AppRunner.waitFor(() -> "(李*)".contentEquals(((TextView) cash.findViewById(R.id.tv_bind_nickname)).getText())));
        tapTier(cash, 2);
        AppRunner.tap(cash.findViewById(R.id.tv_makeSure));
        ListView list = AppRunner.next().findViewById(R.id.list);
        assertTrue(AppRunner.waitFor(() -> rowsOf(list).getCount() == 1));
        // The account is masked to its first three and last four digits: "13912345678" shows as
        // "139****5678".
        assertTrue(texts(list.getChildAt(1)).startsWith("139****5678|"));
        assertEquals("13912345678", rows("withdrawals").get(0).get("eAccount"));
    }

    private static View fragmentView(Activity a, Class<?> type) {
        // Returns the view of the first attached fragment of the type and fails the test when none
        // is attached.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void theLedgersListTheEntriesOfTheirCurrency() {
        login();
        Activity detail = AppRunner.start(new Intent(context, AccountDetailAct.class).putExtra("detail", "bubble"));
        // The "bubble" extra selects the second page, index 1.
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.viewpager)).getCurrentItem());
        View money = fragmentView(detail, AccountDetailFragment.class), bubbles = fragmentView(detail, BubbleDetailFragment.class);
        // The result is not checked here; the assertTrue below repeats the condition and prints
        // both texts when it fails.
        AppRunner.waitFor(() -> texts(money).contains("签到奖励|") && texts(bubbles).contains("收集泡泡|"));
        assertTrue(texts(money) + "//" + texts(bubbles), texts(money).contains("签到奖励|") && texts(bubbles).contains("收集泡泡|"));
        assertFalse(texts(money).contains("收集泡泡"));
        assertFalse(texts(bubbles).contains("签到奖励"));
        Activity bubbleScreen = AppRunner.start(new Intent(context, BubbleDetailActivity.class));
        View list = bubbleScreen.findViewById(R.id.list);
        assertTrue(AppRunner.waitFor(() -> texts(list).contains("兑换: 保温水杯|")));
        assertFalse(texts(list).contains("新人红包"));
    }

    @Test
    public void anActivatedCardMovesFromUsableToUsed() {
        login();
        Activity cards = AppRunner.start(new Intent(context, RedCardPoundActivity.class));
        View tabs = cards.findViewById(R.id.xTablayout);
        // The tab titles carry counts: three usable, one expired, one used.
        assertTrue(AppRunner.waitFor(() -> texts(tabs).equals("可使用(3)|已失效(1)|已使用(1)|")));
        View expired = fragmentView(cards, RedCardPoundFragment2.class);
        assertTrue(AppRunner.waitFor(() -> texts(expired).contains("周末红包卡|")));
        ListView usable = fragmentView(cards, RedCardPoundFragment1.class).findViewById(R.id.list_view);
        assertTrue(AppRunner.waitFor(() -> usable.getChildCount() > 1 && texts(usable.getChildAt(1)).contains("新人红包卡|")));
        AppRunner.tap(usable.getChildAt(1).findViewById(R.id.ll_use_card));
        waitToast("激活成功，1.00元已存入余额");
        // Activation credits 100 hundredths: 1388 + 100 = 1488.
        assertEquals(1488L, stored("balance"));
        assertTrue(AppRunner.waitFor(() -> !texts(usable).contains("新人红包卡")));
        cards = AppRunner.start(new Intent(context, RedCardPoundActivity.class));
        View tabs2 = cards.findViewById(R.id.xTablayout);
        // The activated card moves from usable to used, so the counts become 2, 1 and 2.
        assertTrue(AppRunner.waitFor(() -> texts(tabs2).equals("可使用(2)|已失效(1)|已使用(2)|")));
        View usable2 = fragmentView(cards, RedCardPoundFragment1.class), expired2 = fragmentView(cards, RedCardPoundFragment2.class);
        assertTrue(AppRunner.waitFor(() -> texts(usable2).contains("签到红包卡|") && texts(expired2).contains("周末红包卡|")));
        assertFalse(texts(usable2).contains("新人红包卡"));
        ((ViewPager) cards.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Idling lets the page change take effect before the third page's fragment view is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        View used = fragmentView(cards, RedCardPoundFragment3.class);
        assertTrue(AppRunner.waitFor(() -> texts(used).contains("新人红包卡|")));
        AppRunner.tap(cards.findViewById(R.id.btn_do));
        Activity rules = AppRunner.next();
        assertTrue(rules instanceof RedCardStructerActivity);
        assertTrue(texts(rules.findViewById(R.id.tv_rule)).startsWith("红包卡激活后"));
    }

    @Test
    public void aRebateOrderNumberIsSubmittedAndListedButAnEmptyOneIsRefused() {
        login();
        Activity rebate = AppRunner.start(new Intent(context, BuyDiscountActivity.class));
        ViewGroup banner = rebate.findViewById(R.id.banner);
        // The banner's first child is taken as its ViewPager; one page means one banner entry came
        // back from the server.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        assertTrue(AppRunner.waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 1));
        AppRunner.tap(rebate.findViewById(R.id.tv_commit_order));
        View box = AppRunner.dialogWith(R.id.tv_tijiao);
        AppRunner.tap(box.findViewById(R.id.tv_tijiao));
        waitToast("请填写订单号");
        // The server already holds one rebate row for this user, so an unchanged count shows the
        // empty order number was never stored.
        assertEquals(1, rows("rebates").size());
        ((EditText) box.findViewById(R.id.et_input)).setText("TB20261216001");
        AppRunner.tap(box.findViewById(R.id.tv_tijiao));
        waitToast("提交成功");
        // The new order is at index 0, so the server keeps the newest rebate first.
        assertEquals("TB20261216001", rows("rebates").get(0).get("orderNO"));
        AppRunner.tap(rebate.findViewById(R.id.tv_my_order_list));
        Activity orders = AppRunner.next();
        assertTrue(orders instanceof BuyOrderListActivity);
        View list = orders.findViewById(R.id.list_view);
        assertTrue(AppRunner.waitFor(() -> texts(list).contains("TB20261216001")));
        // The rebate screen is still alive after the order list was started, so its rules button
        // can still be tapped.
        AppRunner.tap(rebate.findViewById(R.id.btn_do));
        Activity rules = AppRunner.next();
        assertTrue(rules instanceof DiscountRuleActivity);
        assertTrue(texts(rules.findViewById(R.id.tv_rule)).startsWith("网购下单后"));
    }

    private static void pick(Activity a, int opener, int choice) {
        // The filter choice lives in a popup that the opener shows; popupWith waits until that
        // popup is showing.
        AppRunner.tap(a.findViewById(opener));
        AppRunner.tap(AppRunner.popupWith(choice).findViewById(choice));
    }

    @Test
    public void prizeOrdersAreFilteredCancelledAndShowTheirCard() {
        login();
        Activity center = AppRunner.start(new Intent(context, ExchangeCenterActivity.class));
        RecyclerView list = center.findViewById(R.id.rv_list);
        // Two prize orders are listed before any filter is applied.
        assertTrue(AppRunner.waitFor(() -> list.getChildCount() == 2));
        // each pick waits for its own list: the screen would show a slower earlier answer last
        pick(center, R.id.rl_status, R.id.tv_no);
        assertTrue(AppRunner.waitFor(() -> list.getChildCount() == 1 && texts(list).contains("保温水杯|")));
        AppRunner.tap(list.getChildAt(0).findViewById(R.id.tv_do));
        AppRunner.tap(AppRunner.dialogWith(R.id.tv_sure).findViewById(R.id.tv_sure));
        waitToast("订单已取消");
        assertTrue(AppRunner.waitFor(() -> list.getChildCount() == 0));
        // Cancelling sets orderState 0 on the first prize row.
        assertEquals(0, rows("prizes").get(0).get("orderState"));
        pick(center, R.id.rl_status, R.id.tv_cancle);
        assertTrue(AppRunner.waitFor(() -> list.getChildCount() == 1 && texts(list).contains("保温水杯|")));
        pick(center, R.id.rl_type, R.id.tv_p_c);
        assertTrue(AppRunner.waitFor(() -> list.getChildCount() == 0));
        pick(center, R.id.rl_status, R.id.tv_had);
        assertTrue(AppRunner.waitFor(() -> list.getChildCount() == 1 && texts(list).contains("10元话费卡|")));
        AppRunner.tap(list.getChildAt(0).findViewById(R.id.iv_do));
        // The card number and password shown in the dialog must come from the "_head" and "_body"
        // fields of the second prize row.
        Map<String, Object> card = rows("prizes").get(1);
        assertTrue(AppRunner.waitFor(() -> texts(AppRunner.dialogWith(R.id.tv_card_num)).contains("卡号：" + card.get("_head") + "|卡密：" + card.get("_body") + "|")));
    }
}
