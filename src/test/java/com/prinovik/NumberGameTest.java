/*
 * Drives the LZ account's hall and its services against app.server: binding an account by picture
 * code, balances and game links, the daily video ledou, phone and password settings, the safe box,
 * welfare cards, lebi exchange, the ledger, the gift mall and its orders, results and the
 * leaderboard. Most tests start from hall(), which logs PHONE in and takes a new LZ account
 * holding 1,000,000 ledou and 1,000,000 lebi. Each check covers both the screen and the server
 * record read through stored(). toast() resets the toasts after every wait so the same text can be
 * awaited again. Codes the server issued are read back with captchaFor, keyed by phone or by
 * session id.
 */
package com.prinovik;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prinovik.activity.BillBoardActivity;
import com.prinovik.activity.MallExchangeRecordActivity;
import com.prinovik.activity.MallActivity;
import com.prinovik.activity.MallAddressAndDataActivity;
import com.prinovik.activity.MallExchangeCancleActivity;
import com.prinovik.activity.MallExchangeCheckActivity;
import com.prinovik.activity.MallExchangeFalseActivity;
import com.prinovik.activity.MallExchangeResultActivity;
import com.prinovik.activity.MallExchangeVertuleActivity;
import com.prinovik.activity.MallExchangeWaitActivity;
import com.prinovik.activity.ModifyLZUserActivity;
import com.prinovik.activity.NumberGameActivity;
import com.prinovik.activity.ResultActivity;
import com.prinovik.activity.SettingsActivity;
import com.prinovik.lucky.LuckyTEActivity;
import com.prinovik.lucky.LuckyHappyActivity;
import com.prinovik.lucky.LuckyTSActivity;
import com.prinovik.lucky.LuckyThirdActivity;
import com.prinovik.util.SPUtils;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The LZ account, the hall, ledou, safe box, welfare card, exchange, ledger, gift mall, orders, results, leaderboard. */
@RunWith(RobolectricTestRunner.class)
public class NumberGameTest {

    /**
     * Phone of the main user. stored() reads this phone's record on app.server.
     */
    private static final String PHONE = "13800007101";
    private final Context context = RuntimeEnvironment.getApplication();
    @Rule
    public final AppRunner app = new AppRunner();

    /**
     * Starts the screen with a bare intent that carries no extras.
     */
    private Activity open(Class<?> screen) {
        return AppRunner.start(new Intent(context, screen));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private Object stored(String key) {
        return app.server.userData(PHONE).get(key);
    }

    /**
     * Clears the toasts after each check, so two 兑换成功 in a row are each awaited afresh.
     */
    private boolean toast(String text) {
        boolean ok = AppRunner.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        return ok;
    }

    /**
     * The last picture-code image seen. bind waits for a different drawable so it types the code
     * that belongs to the new picture.
     */
    private android.graphics.drawable.Drawable shown;

    /** Binds the LZ account on the bind screen with the picture code the stand-in served (printed) for the session, or a wrong one. */
    private void bind(Activity a, String id, String pwd, boolean rightCode, String says) {
        type(a, R.id.et_lz_num, id);
        type(a, R.id.et_lz_pwd, pwd);
        // Picture codes are keyed by the app's session id, not by a phone.
        String session = SPUtils.getString(context, "app_session_id");
        ImageView picture = a.findViewById(R.id.btn_getverify);
        // Waits both for a new image and for the server to hold its code.
        assertTrue(AppRunner.waitFor(() -> picture.getDrawable() != null && picture.getDrawable() != shown && app.server.captchaFor(session) != null));
        shown = picture.getDrawable(); // a new picture is shown for each try
        type(a, R.id.et_code, rightCode ? app.server.captchaFor(session) : "abcd");
        AppRunner.tap(a.findViewById(R.id.btn_commit));
        // Committing asks for confirmation in a dialog, and tv_continue goes ahead.
        AppRunner.tap(AppRunner.dialogWith(R.id.tv_continue).findViewById(R.id.tv_continue));
        // says is also the assertion message, so a failure names the toast that was expected.
        assertTrue(says, toast(says));
    }

    @Test
    public void aNewUserTakesANewLzAccountAndAnotherBindsItWithThePictureCodeOnceTheFirstHasLoggedOut() {
        app.login(PHONE);
        assertEquals("0", SPUtils.getString(context, "lz_id")); // no LZ account yet
        // The new account's id and password in the preferences must match the server record.
        assertTrue(AppRunner.newLzAccount() instanceof NumberGameActivity);
        String id = SPUtils.getString(context, "lz_id"), pwd = SPUtils.getString(context, "lz_password");
        assertEquals(id, stored("lzId"));
        assertEquals(pwd, stored("lzPwd"));
        // The first user logs out, and the second user then binds the first user's LZ account.
        AppRunner.tap(open(SettingsActivity.class).findViewById(R.id.tv_exit_login));
        assertTrue(toast("已退出登录"));

        app.login("13800007102");
        // A user without an LZ account gets a dialog offering a new or an existing account.
        com.prinovik.util.StartTaskUtils.numberGame(context, "jc");
        AppRunner.next();
        View dialog = AppRunner.dialogWith(R.id.bind_ok);
        ((RadioButton) dialog.findViewById(R.id.bind_old_account)).setChecked(true);
        AppRunner.tap(dialog.findViewById(R.id.bind_ok));
        Activity a = AppRunner.next();
        assertTrue(a instanceof ModifyLZUserActivity);
        // Tries in order: wrong picture code, then right code with a wrong password, then both
        // right. Each try needs a new picture, which bind waits for.
        bind(a, id, pwd, false, "图片验证码错误");
        bind(a, id, pwd + "x", true, "快乐赚账号或密码错误");
        bind(a, id, pwd, true, "绑定成功");
        assertEquals(id, SPUtils.getString(context, "lz_id"));
        assertEquals(id, app.server.userData("13800007102").get("lzId"));
        // After a successful binding the app goes on to the hall.
        assertTrue(AppRunner.next() instanceof NumberGameActivity);
    }

    /** Taps the view until done holds (a screen still loading answers a tap with a hint). */
    private static boolean tapUntil(View v, java.util.function.BooleanSupplier done) {
        return AppRunner.waitFor(() -> {
            // Taps again on each try and then checks the condition.
            AppRunner.tap(v);
            return done.getAsBoolean();
        });
    }

    /**
     * The award dialog's amount view, or null while no alert dialog is shown.
     */
    private static View award() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : d.getWindow().getDecorView().findViewById(R.id.tv_award_ad);
    }

    /** The screen the app started last, by its class name, without starting it. */
    private String started() {
        // Takes the next started intent from the shadow application without running that screen.
        // Returns an empty string when nothing was started.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i == null ? "" : i.getComponent().getClassName();
    }

    private Activity hall() {
        app.login(PHONE);
        Activity a = AppRunner.newLzAccount();
        // The hall is ready once the ledou is shown and the game list has rows.
        assertTrue(AppRunner.waitFor(() -> text(a, R.id.tv_ledou).length() > 0 && ((RecyclerView) a.findViewById(R.id.rv_list)).getAdapter().getItemCount() > 0));
        return a;
    }

    private static View row(Activity a, int list, int pos) {
        RecyclerView rv = a.findViewById(list);
        // Measures with unspecified specs and lays out at 1000 x 3000 px so the rows have views.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    @Test
    public void theHallShowsTheLzProfileBalancesGiftsAndGames() {
        Activity a = hall();
        assertEquals("1000000", text(a, R.id.tv_ledou));
        assertEquals("1000000", text(a, R.id.tv_lebi));
        assertEquals("ID:" + stored("lzId"), text(a, R.id.tv_lz_id));
        // The hall lists four gifts and four games.
        assertEquals(4, ((RecyclerView) a.findViewById(R.id.rv_list_view)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) a.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        assertEquals(stored("nick"), text(a, R.id.tv_nickname));
        Class<?>[] games = {LuckyTEActivity.class, LuckyTSActivity.class, LuckyHappyActivity.class, LuckyThirdActivity.class};
        // The game rows start TE, TS, Happy and Third, in that order.
        for (int k = 0; k < 4; k++) {
            AppRunner.tap(row(a, R.id.rv_list, k));
            assertEquals(games[k].getName(), started());
        }
    }

    @Test
    public void aWatchedVideoAddsTheDailyLedouUntilTheServerSaysTheDayIsUsedUp() {
        // Three hall screens. Screens a and b each claim one award, and c then meets the daily
        // limit.
        Activity a = hall(), b = open(NumberGameActivity.class), c = open(NumberGameActivity.class);
        Activity[] screens = {a, b};
        for (int k = 0; k < 2; k++) {
            // Taps until the award dialog shows, because a screen still loading answers the tap
            // with a hint.
            assertTrue(tapUntil(screens[k].findViewById(R.id.ll_ledou_everyday), () -> award() != null));
            assertEquals("20000", ((TextView) award()).getText().toString());
            // The remaining count goes from 1 to 0.
            assertEquals("今日剩余可领" + (1 - k) + "次", text(award().getRootView(), R.id.tv_times));
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
            // Dismissing and resetting makes award() return null until a new dialog appears.
            ShadowAlertDialog.reset();
        }
        // 1,000,000 + 2 x 20,000 = 1,040,000.
        assertEquals(1040000L, stored("ledou"));
        // The third claim is refused by the server, and the balance stays the same.
        assertTrue(tapUntil(c.findViewById(R.id.ll_ledou_everyday), () -> "今日领取次数已用完，明天再来吧".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1040000L, stored("ledou"));
    }

    /** Asks for a code with the button, then types the code the stand-in printed for the phone. */
    private String code(Activity a, int button, String phone) {
        AppRunner.tap(a.findViewById(button));
        assertTrue(AppRunner.waitFor(() -> app.server.captchaFor(phone) != null));
        return app.server.captchaFor(phone);
    }

    @Test
    public void theLzPhoneAndBothPasswordsAreSetByTheCodeTheServerSent() {
        Activity h = hall();
        AppRunner.tap(h.findViewById(R.id.ll_account_set));
        Activity set = AppRunner.next();
        AppRunner.tap(set.findViewById(R.id.rl_klz_account_help));
        // The account-help entry opens a screen that shows the QQ contact.
        assertEquals("QQ:800100200", text(AppRunner.next(), R.id.tv_ppz_qq));
        AppRunner.tap(set.findViewById(R.id.rl_klz_trading_pwd));
        // With no phone bound yet, the trading-password entry leads to a screen whose tv_modify
        // opens phone binding.
        AppRunner.tap(AppRunner.next().findViewById(R.id.tv_modify));
        Activity bind = AppRunner.next();
        String p1 = "13900007101", p2 = "13900007102";
        type(bind, R.id.et_mobile, p1);
        String c = code(bind, R.id.btn_getverify, p1);
        // Picks a code that differs from the sent one, as the login test does.
        type(bind, R.id.et_code, c.equals("000000") ? "111111" : "000000");
        AppRunner.tap(bind.findViewById(R.id.btn_commit));
        assertTrue(toast("验证码错误"));
        type(bind, R.id.et_code, c);
        AppRunner.tap(bind.findViewById(R.id.btn_commit));
        assertTrue(toast("手机号绑定成功"));
        assertEquals(p1, stored("lzPhone"));

        // Now that a phone is bound, the same entry opens the trading-password screen directly.
        AppRunner.tap(set.findViewById(R.id.rl_klz_trading_pwd));
        Activity trading = AppRunner.next();
        type(trading, R.id.et_pwd, "safe123");
        // The code is sent to the bound phone p1.
        type(trading, R.id.et_vertication, code(trading, R.id.tv_vertifaction_code, p1));
        AppRunner.tap(trading.findViewById(R.id.tv_sure));
        assertTrue(toast("交易密码设置成功"));
        assertEquals("safe123", stored("safety"));

        AppRunner.tap(set.findViewById(R.id.rl_klz_login_pwd));
        Activity login = AppRunner.next();
        type(login, R.id.input_pw, "login123");
        type(login, R.id.input_yzm, code(login, R.id.btn_getverify, p1));
        AppRunner.tap(login.findViewById(R.id.sure));
        assertTrue(toast("登录密码设置成功"));
        assertEquals("login123", stored("lzPwd"));

        // modify_phone opens the change-phone screen, and its code is sent to the old phone p1.
        AppRunner.tap(login.findViewById(R.id.modify_phone));
        Activity rebind = AppRunner.next();
        type(rebind, R.id.et_oldmobile, p1);
        type(rebind, R.id.et_mobile, p2);
        type(rebind, R.id.et_code, code(rebind, R.id.btn_getverify, p1));
        AppRunner.tap(rebind.findViewById(R.id.btn_commit));
        assertTrue(toast("手机号更换成功"));
        assertEquals(p2, stored("lzPhone"));
    }

    private void sure(Activity a, int button, String says) {
        AppRunner.tap(a.findViewById(button));
        assertTrue(says, toast(says));
    }

    @Test
    public void ledouMovesInAndOutOfTheSafeBoxWithinTheBalancesAndByTheTradingPassword() {
        AppRunner.tap(hall().findViewById(R.id.ll_safe_box));
        Activity box = AppRunner.next();
        // The box counts in units of 10,000. 101 means 1,010,000, which is above the 1,000,000
        // balance.
        type(box, R.id.et_input, "101");
        sure(box, R.id.tv_sure, "乐豆余额不足");
        type(box, R.id.et_input, "30");
        // 30 units = 300,000 deposited, which leaves 700,000.
        sure(box, R.id.tv_sure, "存入成功");
        assertEquals("700000", text(box, R.id.tv_cur_ledou));
        assertEquals("300000", text(box, R.id.tv_safebox_ledou));
        AppRunner.tap(box.findViewById(R.id.tv_allin));
        // 70 units x 10,000 = 700,000.
        assertEquals("70", text(box, R.id.et_input)); // all of the balance left after the deposit
        // Switches the box to taking ledou out.
        AppRunner.tap(box.findViewById(R.id.ll_takeout));
        type(box, R.id.et_input, "10");
        // The first take-out attempt uses a wrong trading password.
        type(box, R.id.et_pwd, "wrong1");
        sure(box, R.id.tv_sure, "交易密码错误");
        type(box, R.id.et_pwd, (String) stored("safety"));
        type(box, R.id.et_input, "31");
        // 31 units is more than the 30 units held in the box.
        sure(box, R.id.tv_sure, "保险箱乐豆不足");
        type(box, R.id.et_input, "10");
        sure(box, R.id.tv_sure, "取出成功");
        // 700,000 + 100,000 = 800,000, and the box keeps 200,000.
        assertEquals("800000", text(box, R.id.tv_cur_ledou));
        assertEquals(200000L, stored("safe"));
    }

    @Test
    public void anIssuedWelfareCardIsRedeemedOnceAndAnUnknownOneIsRefused() {
        AppRunner.tap(hall().findViewById(R.id.ll_bridge_card));
        Activity w = AppRunner.next();
        // The number with a dash is accepted. The same number without the dash is then refused as
        // already used.
        type(w, R.id.et_cardNum, "FL2023-0001");
        sure(w, R.id.tv_use, "使用成功，获得50000乐豆");
        assertEquals(1050000L, stored("ledou"));
        type(w, R.id.et_cardNum, "FL20230001");
        sure(w, R.id.tv_use, "该福利卡已被使用");
        type(w, R.id.et_cardNum, "FL20239999");
        // A number that was never issued.
        sure(w, R.id.tv_use, "福利卡卡号不存在");
        assertEquals(1050000L, stored("ledou"));
    }

    @Test
    public void lebiBecomesLedouAtTheHallsRateAndMoreLebiThanThereIsIsRefused() {
        AppRunner.tap(hall().findViewById(R.id.ll_exchange_ledou));
        Activity x = AppRunner.next();
        assertEquals("当前兑换比例10:12", text(x, R.id.tv_exchange_scale));
        type(x, R.id.et_lz_pwd, (String) stored("safety"));
        // Option ledou6 needs more lebi than the 1,000,000 held, so a popup refuses it.
        AppRunner.tap(x.findViewById(R.id.ledou6));
        AppRunner.tap(x.findViewById(R.id.btn_ok));
        assertEquals("乐币不足，请重新选择", ((TextView) AppRunner.popupWith(R.id.delete_model).findViewById(R.id.delete_model)).getText().toString());
        // The options act as a single choice: checking ledou5 unchecks ledou6.
        AppRunner.tap(x.findViewById(R.id.ledou5));
        assertTrue(!((android.widget.CheckBox) x.findViewById(R.id.ledou6)).isChecked());
        sure(x, R.id.btn_ok, "兑换成功");
        // Option ledou5 uses all 1,000,000 lebi and gives 1,200,000 ledou at 10:12, for a total of
        // 1,000,000 + 1,200,000 = 2,200,000.
        assertEquals(0L, stored("lebi"));
        assertEquals(2200000L, stored("ledou"));
    }

    @Test
    public void theLedgerShowsEachLedouChangeNewestFirst() {
        Activity h = hall();
        AppRunner.tap(h.findViewById(R.id.ll_bridge_card));
        Activity w = AppRunner.next();
        type(w, R.id.et_cardNum, "FL20230002");
        sure(w, R.id.tv_use, "使用成功，获得50000乐豆");
        AppRunner.tap(h.findViewById(R.id.ll_safe_box));
        Activity box = AppRunner.next();
        // 10 units = 100,000 into the box.
        type(box, R.id.et_input, "10");
        sure(box, R.id.tv_sure, "存入成功");
        AppRunner.tap(h.findViewById(R.id.btn_do));
        Activity l = AppRunner.next();
        assertTrue(AppRunner.waitFor(() -> ((RecyclerView) l.findViewById(R.id.rc_list_view)).getAdapter().getItemCount() == 3));
        // Newest first: the deposit, then the card, then the new account's grant.
        String[][] rows = {{"存入保险箱", "-100000"}, {"福利卡FL20230002", "+50000"}, {"新账号赠送乐豆", "+1000000"}};
        for (int k = 0; k < 3; k++) {
            assertEquals(rows[k][0], text(row(l, R.id.rc_list_view, k), R.id.tv_desc));
            assertEquals(rows[k][1], text(row(l, R.id.rc_list_view, k), R.id.tv_ledou_change));
        }
    }

    /** Types the trading password into the latest dialog and confirms it. */
    private void password(String says) {
        // The trading-password dialog is found by its input view.
        View d = AppRunner.dialogWith(R.id.et_input);
        ((EditText) d.findViewById(R.id.et_input)).setText((String) stored("safety"));
        AppRunner.tap(d.findViewById(R.id.tv_sure));
        assertTrue(says, toast(says));
    }

    private Activity gift(Activity mall, int pos) {
        // The view six in a gift row opens that gift's screen.
        AppRunner.tap(row(mall, R.id.recyclerview, pos).findViewById(R.id.six));
        return AppRunner.next();
    }

    @Test
    public void aVirtualAndAPhysicalGiftAreRedeemedForLedouAndTooLittleLedouIsRefused() {
        AppRunner.tap(hall().findViewById(R.id.tv_more));
        Activity mall = AppRunner.next();
        assertTrue(AppRunner.waitFor(() -> ((RecyclerView) mall.findViewById(R.id.recyclerview)).getAdapter() != null));
        assertEquals(4, ((RecyclerView) mall.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        Activity d = gift(mall, 3);
        // Gift 3 costs more than the 1,000,000 held.
        sure(d, R.id.immediately_change, "当前乐豆不足哦！");
        d = gift(mall, 0);
        assertEquals("话费充值卡10元", text(d, R.id.tv_name));
        // Both info screens close themselves on tv_out_click.
        for (int id : new int[]{R.id.rl_detail, R.id.rl_exchange_rule}) {
            AppRunner.tap(d.findViewById(id));
            Activity pop = AppRunner.next();
            AppRunner.tap(pop.findViewById(R.id.tv_out_click));
            assertTrue(pop.isFinishing());
        }
        AppRunner.tap(d.findViewById(R.id.immediately_change));
        password("兑换成功");
        // A virtual gift goes on to the exchange record.
        assertEquals(MallExchangeRecordActivity.class.getName(), started());
        // The 10-yuan card costs 200,000: 1,000,000 - 200,000 = 800,000.
        assertEquals(800000L, stored("ledou"));
        // Gift 2 is physical, so an address screen comes first.
        AppRunner.tap(gift(mall, 2).findViewById(R.id.immediately_change));
        Activity addr = AppRunner.next();
        type(addr, R.id.et_name, "王五");
        type(addr, R.id.et_phone, "13900007103");
        type(addr, R.id.et_address, "北京市海淀区一号");
        AppRunner.tap(addr.findViewById(R.id.tv_change));
        Activity confirm = AppRunner.next();
        assertEquals("北京市海淀区一号", text(confirm, R.id.tv_address));
        AppRunner.tap(confirm.findViewById(R.id.tv_commit));
        password("兑换成功");
        // The physical gift costs 100,000: 800,000 - 100,000 = 700,000.
        assertEquals(700000L, stored("ledou"));
        // get(0) is the newest order, the one just placed.
        assertEquals("北京市海淀区一号", ((java.util.List<java.util.Map<String, Object>>) stored("orders")).get(0).get("address"));
    }

    /** A physical order of the cup for this phone, confirmed on the order screen as its callers start it. */
    private void order(String phone) {
        // Gift data as the mall passes it. The cup costs 100,000.
        HashMap<String, Object> cup = new HashMap<>();
        cup.put("giftID", "3");
        cup.put("giftName", "保温水杯");
        cup.put("giftMImage", "");
        cup.put("giftChgD", "100000");
        Activity a = AppRunner.start(new Intent(context, MallAddressAndDataActivity.class).putExtra("data", cup)
                .putExtra("user_name", "王五").putExtra("user_address", "北京市海淀区一号").putExtra("user_phone", phone));
        AppRunner.tap(a.findViewById(R.id.tv_commit));
        password("兑换成功");
    }

    @SuppressWarnings("unchecked")
    @Test
    public void eachGiftOrderOpensTheScreenOfItsStateAndAVirtualOneShowsItsCard() {
        app.login(PHONE);
        AppRunner.newLzAccount();
        Activity mall = open(MallActivity.class);
        assertTrue(AppRunner.waitFor(() -> ((RecyclerView) mall.findViewById(R.id.recyclerview)).getAdapter() != null));
        // First a virtual order, which becomes the oldest of the five.
        AppRunner.tap(gift(mall, 0).findViewById(R.id.immediately_change));
        password("兑换成功");
        for (String phone : new String[]{"13900007104", "13900007105", "12345", "13900007106"}) order(phone);
        List<Map<String, Object>> orders = (List<Map<String, Object>>) stored("orders");
        int[] age = {0, 25, 25, 45};
        // Backdates the four cup orders by 0, 25, 25 and 45 s. With the short phone 12345 at index
        // 1, each row then opens the state screen listed below.
        for (int k = 0; k < 4; k++) orders.get(k).put("at", (int) (System.currentTimeMillis() / 1000) - age[k]);
        Activity rec = open(MallExchangeRecordActivity.class);
        ListView list = rec.findViewById(R.id.record_list);
        assertTrue(AppRunner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 5));
        Class<?>[] screens = {MallExchangeCheckActivity.class, MallExchangeFalseActivity.class, MallExchangeWaitActivity.class,
                MallExchangeResultActivity.class, MallExchangeVertuleActivity.class};
        for (int k = 0; k < 5; k++) {
            // Position k + 1, because the list's first position is not an order.
            list.performItemClick(null, k + 1, 0);
            Activity o = AppRunner.next();
            assertEquals(screens[k], o.getClass());
            if (k < 3) assertEquals("商品名称：保温水杯", text(o, R.id.tv_desc1));
            if (k == 3) assertEquals("物流商家：示例快递", text(o, R.id.tv_desc2));
            // The virtual order's screen shows the card number that the server gave the order.
            if (k == 4) assertTrue(AppRunner.waitFor(() -> text(o, R.id.tv_crad_num1).equals("卡号：" + orders.get(4).get("no"))));
        }
        assertEquals(500000L, stored("ledou"));
        // The cancel screen opened with no extras still shows its title.
        assertEquals("订单详情", text(open(MallExchangeCancleActivity.class), R.id.tv_title));
    }

    @Test
    public void theResultsShowTheRunningRoundsAndTheLastDrawAndTheBoardBothDays() {
        app.login(PHONE);
        AppRunner.newLzAccount();
        Activity r = open(ResultActivity.class);
        // Waits until both running round numbers are shown.
        assertTrue(AppRunner.waitFor(() -> text(r, R.id.tv_lucky_num).endsWith("期") && text(r, R.id.tv_jisu_num).endsWith("期")));
        assertTrue(text(r, R.id.tv_lucky_num).matches("\\d+期") && text(r, R.id.tv_jisu_num).matches("\\d+期"));
        assertTrue(text(r, R.id.tv_lucky_reult).matches("上期开奖:\\d+"));
        // The fast game's countdown is shown in seconds.
        assertTrue(text(r, R.id.tv_jisu_couttime).matches("倒计时:\\d+s"));
        AppRunner.tap(r.findViewById(R.id.rl_lucky_28));
        assertEquals(LuckyTEActivity.class.getName(), started());
        Activity b = open(BillBoardActivity.class);
        assertTrue(AppRunner.waitFor(() -> "今日战绩".equals(text(b, R.id.tv_today_yestoday))));
        // The user is not ranked yet.
        assertEquals("暂未入榜", text(b, R.id.tv_rank));
        // The yesterday tab switches the header and moves the pager to page 1.
        AppRunner.tap(b.findViewById(R.id.tv_yestoday));
        assertEquals("昨日战绩", text(b, R.id.tv_today_yestoday));
        assertEquals("0", text(b, R.id.tv_cattle));
        assertEquals(1, ((ViewPager) b.findViewById(R.id.viewpager)).getCurrentItem());
    }
}
