/*
 * Robolectric tests that drive the account and settings screens as a user would, and check their
 * toasts, stored preferences and the user records app.server keeps. Each test logs in through
 * login, which waits until the login reply has been stored. It then clears the activities and
 * toasts started so far, so later checks see only what the test itself causes. The static helpers
 * that read and type into views and lay out RecyclerViews are also used by AccountInviteTest.
 */
package com.prinovik;

import android.app.Activity;
import android.content.Context;
import android.Manifest;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prinovik.activity.AccountDetailActivity;
import com.prinovik.activity.ActiveActivity;
import com.prinovik.activity.ActiveRuleActivity;
import com.prinovik.activity.BindMobileActivity;
import com.prinovik.activity.BindMobileSetPsdActivity;
import com.prinovik.activity.FeedBackActivity;
import com.prinovik.activity.InviteCodeActivity;
import com.prinovik.activity.ModifyMobileActivity;
import com.prinovik.activity.ModifyPsdActivity;
import com.prinovik.activity.OnLineComplainActivity;
import com.prinovik.activity.MyMessageActivity;
import com.prinovik.activity.LoginActivity;
import com.prinovik.activity.PersonDataActivity;
import com.prinovik.activity.SettingsActivity;
import com.prinovik.activity.StartAuthWechatActivity;
import com.prinovik.activity.ZFBBindAccountActivity;
import com.prinovik.download.DownLoadService;
import com.prinovik.util.SPUtils;
import com.prinovik.util.CameraUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account, settings and invites. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This is an instance field, so each test method gets its own runner.
     */
    @Rule
    public final AppRunner app = new AppRunner();

    /**
     * Returns the record app.server keeps under that phone number. Tests read it to see what a
     * screen sent.
     */
    private Map<String, Object> stored(String mobile) {
        return app.server.userData(mobile);
    }

    /** Logs in through the login screen and waits for its reply to be kept; returns the user's id. */
    static int login(AppRunner app, String mobile) {
        Context context = RuntimeEnvironment.getApplication();
        app.login(mobile);
        // The stored account preference is the sign that the reply has been kept, so the id is
        // read only after it appears.
        assertTrue(AppRunner.waitFor(() -> mobile.equals(SPUtils.getString(context, "user_account"))));
        // Drops the activities and toasts the login produced, so later checks of started
        // activities and toasts see only newer ones.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ShadowToast.reset();
        // Throws NumberFormatException if the stored id is not a number.
        return Integer.parseInt(SPUtils.getString(context, "app_my_ID"));
    }

    private Activity loginAndOpen(String mobile, Class<? extends Activity> screen) {
        login(app, mobile);
        return AppRunner.start(new Intent(context, screen));
    }

    /**
     * Wraps the checked exception so the method fits the stream supplier lambda used for the
     * gallery picture.
     */
    private static InputStream open(File file) {
        try {
            return new FileInputStream(file);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String text(Activity a, int id) {
        // The view must exist and be a TextView, or this throws.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Every text shown in the view tree, one per line. */
    static String allText(View v) {
        // Buttons and EditTexts are TextViews, so their texts count too. Views are walked depth
        // first, in child order.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(allText(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /**
     * Sets the text directly, so no key events are sent.
     */
    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static boolean toast(String s) {
        // Passes if the toast has been shown at any point since the last reset, not only if it is
        // the latest one.
        return AppRunner.waitFor(() -> ShadowToast.showedToast(s));
    }

    @Test
    public void profileNicknameGenderAndGalleryPictureAreSavedAndShownAgain() {
        Activity screen = loginAndOpen("13800000501", PersonDataActivity.class);
        type(screen, R.id.et_nickname, "小明");
        AppRunner.tap(screen.findViewById(R.id.rl_sex_selector));
        // Choosing the female option is stored as gender 2, as checked below.
        AppRunner.tap(AppRunner.dialogWith(R.id.tv_famale).findViewById(R.id.tv_famale));
        screen.findViewById(R.id.user_icon).performClick();
        AppRunner.tap(AppRunner.popupWith(R.id.tv_photoalbum).findViewById(R.id.tv_photoalbum));
        // The picture button must start a pick intent that expects a result.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // the gallery holds a picture and answers with its row
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // A 300x200 solid picture is saved at the path the gallery row will point to.
        picture.eraseColor(0xff3366cc);
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/a.jpg");
        assertTrue(CameraUtils.saveBitmap(file, picture));
        Uri row = Uri.parse("content://gallery.example/images/1");
        RoboCursor cursor = new RoboCursor();
        // The gallery query for that row answers with the file path in the DATA column.
        cursor.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{file.getAbsolutePath()}});
        shadowOf(context.getContentResolver()).setCursor(row, cursor);
        // Reading the file through the app's FileProvider URI returns the saved bytes, so the
        // screen can load the picture.
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(
                FileProvider.getUriForFile(context, "com.prinovik", file), () -> open(file));
        // Delivers the gallery's answer as if the user had picked that row.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(row));
        AppRunner.tap(screen.findViewById(R.id.btn_do));
        assertTrue(toast("资料修改成功"));
        Map<String, Object> user = stored("13800000501");
        assertEquals("小明", user.get("nick"));
        assertEquals(2, user.get("gender"));
        // The picture is sent as a base64 JPEG data URI.
        assertTrue(((String) user.get("sculpture")).startsWith("data:image/jpeg;base64,/9j/"));
        // A freshly opened screen must load the saved profile back.
        Activity again = AppRunner.start(new Intent(context, PersonDataActivity.class));
        assertEquals("小明", text(again, R.id.et_nickname));
        assertEquals("女", text(again, R.id.tv_sex_select));
    }

    static RecyclerView list(Activity a, int id) {
        RecyclerView l = a.findViewById(id);
        // Zero specs are UNSPECIFIED. The layout then sizes the list at 1080x4000 so its rows are
        // created as children, which rowText reads. Without this, getChildAt returns null.
        l.measure(0, 0);
        l.layout(0, 0, 1080, 4000);
        return l;
    }

    static String rowText(RecyclerView l, int row, int id) {
        // The row is a child index, so it is valid only for rows that fit in the laid-out height.
        return ((TextView) l.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void messagesListTheUsersNoticesAndNoneShowsTheEmptyText() {
        Activity screen = loginAndOpen("13800000502", MyMessageActivity.class);
        // A new user has no notices, so the empty text shows and the adapter is empty.
        assertTrue(AppRunner.waitFor(() -> screen.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE));
        assertEquals(0, list(screen, R.id.list).getAdapter().getItemCount());
        Activity feedback = AppRunner.start(new Intent(context, FeedBackActivity.class));
        type(feedback, R.id.feedbacket, "希望增加夜间模式");
        type(feedback, R.id.feed_num, "13800000502");
        AppRunner.tap(feedback.findViewById(R.id.btn_do));
        assertTrue(toast("感谢您的反馈，我们将及时处理！"));
        // Sending feedback adds one notice, which a freshly opened message screen shows.
        Activity again = AppRunner.start(new Intent(context, MyMessageActivity.class));
        assertTrue(AppRunner.waitFor(() -> ((RecyclerView) again.findViewById(R.id.list)).getAdapter().getItemCount() == 1));
        assertEquals(View.GONE, again.findViewById(R.id.tv_nodata).getVisibility());
        RecyclerView rows = list(again, R.id.list);
        assertEquals("意见反馈已收到", rowText(rows, 0, R.id.tv_from));
        assertEquals("感谢您的反馈：希望增加夜间模式", rowText(rows, 0, R.id.tv_content));
    }

    @Test
    public void feedbackIsStoredAndAnEmptyTextIsRefusedByTheScreen() {
        Activity screen = loginAndOpen("13800000503", FeedBackActivity.class);
        // Text made only of spaces is refused with a toast before anything is sent.
        type(screen, R.id.feedbacket, "   ");
        type(screen, R.id.feed_num, "me@example.com");
        AppRunner.tap(screen.findViewById(R.id.btn_do));
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.feedbacket, "提现 到账 很快");
        AppRunner.tap(screen.findViewById(R.id.btn_do));
        assertTrue(toast("感谢您的反馈，我们将及时处理！"));
        Map<?, ?> sent = (Map<?, ?>) ((java.util.List<?>) stored("13800000503").get("feedback")).get(0);
        // Spaces inside the text are removed before it is stored.
        assertEquals("提现到账很快", sent.get("message"));
        assertEquals("me@example.com", sent.get("contact"));
        // After success, the screen finishes by itself within two seconds of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void settingsClearTheCacheDownloadTheUpdateAndLogOut() throws Exception {
        // An update is published before the settings screen opens.
        app.server.publishUpdate(2, "1.1");
        // 3 KiB in the cache shows as 3K, and after cleaning it shows 0K.
        Files.write(new File(context.getCacheDir(), "pic.tmp").toPath(), new byte[3 * 1024]);
        // Permissions are granted up front so the screen's permission checks pass without prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity screen = loginAndOpen("13800000504", SettingsActivity.class);
        assertEquals("3K", text(screen, R.id.tv_clean_cache));
        AppRunner.tap(screen.findViewById(R.id.rl_clean_cache));
        assertEquals("清除成功释放了3K的空间", ShadowToast.getTextOfLatestToast());
        assertEquals("0K", text(screen, R.id.tv_clean_cache));

        AppRunner.tap(screen.findViewById(R.id.rl_check_updata));
        assertEquals("正在下载中", ShadowToast.getTextOfLatestToast());
        // The download runs in DownLoadService, which the test starts by hand with the captured
        // intent.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1);
        // the system's download manager fetches the enqueued file and reports it complete
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The service must enqueue exactly one request, and it must be for the server's update
        // file.
        assertEquals(1, shadowOf(dm).getRequestCount());
        DownloadManager.Request request = shadowOf(dm).getRequest(0);
        assertEquals(app.server.url() + "/files/update.apk", shadowOf(request).getUri().toString());
        File apk = new File(shadowOf(request).getDestination().getPath());
        // The shadow download manager fetches nothing, so the test copies the file to the
        // request's destination itself.
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            Files.copy(in, apk.toPath());
        }
        assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").startsWith("Stand-in update package"));
        // Marking the request successful and broadcasting completion lets the app react. Idling
        // the main looper delivers the broadcast.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        shadowOf(Looper.getMainLooper()).idle();
        // The reaction must be an install activity with the APK MIME type.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());

        AppRunner.tap(screen.findViewById(R.id.tv_exit_login));
        assertTrue(toast("已退出登录"));
        // Logging out empties the token both in preferences and in the stored record, then opens
        // the login screen.
        assertEquals("", SPUtils.getString(context, "token"));
        assertEquals("", stored("13800000504").get("token"));
        assertTrue(AppRunner.next() instanceof LoginActivity);
    }

    /** Asks the screen for an SMS code to the number and returns the code the stand-in printed. */
    private String askCode(Activity screen, String mobile) {
        // A code exists only once the server holds one for the number, so the test waits for it.
        AppRunner.tap(screen.findViewById(R.id.btn_getverify));
        assertTrue(AppRunner.waitFor(() -> app.server.captchaFor(mobile) != null));
        return app.server.captchaFor(mobile);
    }

    @Test
    public void bindAPhoneThenChangeItWithTheCodesTheStandInSent() {
        Activity bind = loginAndOpen("13800000505", BindMobileSetPsdActivity.class);
        type(bind, R.id.et_mobile, "13900000505");
        String code = askCode(bind, "13900000505");
        // Picks a six-digit code that is sure to differ from the real one: if the real code were
        // 042137, 111111 is typed, otherwise 000000.
        type(bind, R.id.et_code, code.startsWith("0") ? "111111" : "000000");
        AppRunner.tap(bind.findViewById(R.id.btn_commit));
        assertTrue(toast("验证码错误"));
        type(bind, R.id.et_code, code);
        AppRunner.tap(bind.findViewById(R.id.btn_commit));
        assertTrue(toast("手机号绑定成功"));
        // Records are kept by phone number, so after binding the user is found under the new
        // number.
        assertEquals("13900000505", stored("13900000505").get("mobile"));

        Activity modify = AppRunner.start(new Intent(context, ModifyMobileActivity.class));
        // The old number shows with its middle four digits masked.
        assertEquals("139****0505", text(modify, R.id.et_oldMobile));
        type(modify, R.id.et_code, askCode(modify, "13900000505"));
        AppRunner.tap(modify.findViewById(R.id.btn_commit));
        assertTrue(toast("验证成功，请绑定新手机号"));
        Activity rebind = AppRunner.next();
        assertTrue(rebind instanceof BindMobileActivity);
        type(rebind, R.id.et_mobile, "13700000505");
        type(rebind, R.id.et_code, askCode(rebind, "13700000505"));
        // The earlier bind toast has the same text, so toasts are cleared; otherwise the next
        // check would pass at once.
        ShadowToast.reset();
        AppRunner.tap(rebind.findViewById(R.id.btn_commit));
        assertTrue(toast("手机号绑定成功"));
        assertEquals("13700000505", stored("13700000505").get("mobile"));
        // Changing the number leaves no record under the old one.
        assertTrue(stored("13900000505").isEmpty());
    }

    @Test
    public void changeThePasswordAndAppealForANewPhone() {
        Activity psd = loginAndOpen("13800000506", ModifyPsdActivity.class);
        type(psd, R.id.et_old, "-");
        type(psd, R.id.et_new, "secret66");
        type(psd, R.id.et_new2, "secret66");
        AppRunner.tap(psd.findViewById(R.id.btn_commit));
        // Success finishes the screen and stores the new password.
        assertTrue(toast("密码修改成功"));
        assertTrue(psd.isFinishing());
        assertEquals("secret66", stored("13800000506").get("pwd"));
        Activity again = AppRunner.start(new Intent(context, ModifyPsdActivity.class));
        type(again, R.id.et_old, "secret00");
        type(again, R.id.et_new, "secret77");
        type(again, R.id.et_new2, "secret77");
        AppRunner.tap(again.findViewById(R.id.btn_commit));
        // A wrong old password is refused, and the stored password is left unchanged.
        assertTrue(toast("原密码错误"));
        assertEquals("secret66", stored("13800000506").get("pwd"));

        Activity appeal = AppRunner.start(new Intent(context, OnLineComplainActivity.class));
        type(appeal, R.id.et_mobile, "13600000506");
        type(appeal, R.id.et_code, askCode(appeal, "13600000506"));
        AppRunner.tap(appeal.findViewById(R.id.btn_commit));
        // The appeal confirmation appears in a dialog, and all of its texts are searched for the
        // promised contact time.
        assertTrue(AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && allText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("工作人员将在24小时内与您联系")));
        assertEquals("13600000506", stored("13600000506").get("mobile"));
    }

    /** Types the code on a fresh inviter's-code screen and confirms it; returns the panel's text. */
    private String enterInviterCode(String code) {
        // Each call opens a new screen, so the result of one code does not carry over to the next.
        Activity screen = AppRunner.start(new Intent(context, InviteCodeActivity.class));
        type(screen, R.id.et_input, code);
        AppRunner.tap(screen.findViewById(R.id.btn_sure));
        AppRunner.tap(AppRunner.dialogWith(R.id.btn_dialog_sure).findViewById(R.id.btn_dialog_sure));
        AppRunner.waitFor(() -> screen.findViewById(R.id.ll_bind_result).getVisibility() == View.VISIBLE);
        return text(screen, R.id.tv_bind_desc_first);
    }

    @Test
    public void anotherUsersInviteCodeMakesMeTheirApprenticeMineOrAnUnknownOneIsRefused() {
        int inviter = login(app, "13800000507");
        // The second login leaves the apprentice as the current user. Its own id, zero-padded, is
        // a code it must not accept.
        String mine = String.format("%08d", login(app, "13800000508"));
        AppRunner.meTab(); // its reply keeps the seconds left to enter a code
        assertEquals("注册超过7天，不可输入邀请码了...", enterInviterCode("00099999"));
        assertEquals("注册超过7天，不可输入邀请码了...", enterInviterCode(mine));
        // Both refusals leave the inviter id at 0.
        assertEquals(0, stored("13800000508").get("inviterId"));
        String code = String.format("%08d", inviter);
        assertEquals("您已经是" + code + "的徒弟啦！", enterInviterCode(code));
        // The accepted code links both ways: the apprentice stores the inviter, and the inviter's
        // pupils list holds the apprentice's id, which is inviter+1 in login order.
        assertEquals(inviter, stored("13800000508").get("inviterId"));
        assertEquals(Collections.singletonList(inviter + 1), stored("13800000507").get("pupils"));
    }

    @Test
    public void myLevelItsRulesAndTheLedgerItOpens() {
        Activity screen = loginAndOpen("13800000509", ActiveActivity.class);
        // The level text is set once the screen's reply has loaded, and the other fields are read
        // after it.
        assertTrue(AppRunner.waitFor(() -> text(screen, R.id.tv_level).equals("初级会员")));
        assertEquals("12", text(screen, R.id.tv_total)); // 1 day (10) + 2.88 yuan earned (2)
        assertEquals("中级会员", text(screen, R.id.tv_status));
        assertEquals("29", text(screen, R.id.tv_desc));
        assertEquals("活跃度300-599", text(screen, R.id.tv_active_zj));
        assertEquals("收徒提成15%", text(screen, R.id.tv_spread_gj));
        AppRunner.tap(screen.findViewById(R.id.iv_rule));
        assertTrue(AppRunner.next() instanceof ActiveRuleActivity);
        AppRunner.tap(screen.findViewById(R.id.ll_earnMoney));
        Activity ledger = AppRunner.next();
        assertTrue(ledger instanceof AccountDetailActivity);
        assertTrue(AppRunner.waitFor(() -> ((RecyclerView) ledger.findViewById(R.id.list)).getAdapter().getItemCount() == 4));
        RecyclerView rows = list(ledger, R.id.list);
        // The first and last of the four ledger rows are checked by title and signed amount.
        assertEquals("购物返利", rowText(rows, 0, R.id.tv_title));
        assertEquals("+1.0元", rowText(rows, 0, R.id.tv_money));
        assertEquals("新人红包", rowText(rows, 3, R.id.tv_title));
        assertEquals("+10.0元", rowText(rows, 3, R.id.tv_money));
    }

    @Test
    public void bindingWeChatSaysItIsNotInstalled() {
        Activity screen = loginAndOpen("13800000510", StartAuthWechatActivity.class);
        AppRunner.tap(screen.findViewById(R.id.tv_auth));
        // The bind tap shows a toast saying the app is missing, and no openID is stored.
        assertEquals("用户未安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals("", stored("13800000510").get("openID"));
    }

    @Test
    public void alipayBindingRefusesABadIdNumberAndBindsAfterAlipaysSignIn() {
        Activity screen = loginAndOpen("13800000511", ZFBBindAccountActivity.class);
        type(screen, R.id.et_ture_name, "张三");
        type(screen, R.id.et_id_card, "110105194912310021"); // wrong check digit
        AppRunner.tap(screen.findViewById(R.id.btn_commit));
        // The bad number is refused without any toast, since login cleared the earlier ones.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_id_card, "11010519491231002X");
        AppRunner.tap(screen.findViewById(R.id.btn_commit));
        assertTrue(toast("支付宝绑定成功")); // Alipay's sign-in completed
        // The launch toast must also have been shown.
        assertTrue(ShadowToast.showedToast("正在拉起支付宝..."));
        assertEquals("张三", stored("13800000511").get("zfbName"));
        // The bound account is also kept in preferences under app_exchange_account.
        assertEquals(stored("13800000511").get("zfbAccount"), SPUtils.getString(context, "app_exchange_account"));
    }
}
