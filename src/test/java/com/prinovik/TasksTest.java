/*
 * Robolectric tests for the task screens and web pages outside the main tabs: search, task pages
 * and their downloads, share tasks, proof uploads, notices, joined tasks, in-app web pages, offer
 * walls, and the download and try-out services. Most tests log in with their own number through
 * loginAndOpen, start one screen, act on it through AppRunner, and then check the screen, toasts,
 * shared preferences, files under external storage, or the server's record for that number.
 * Started activities and services are read from the Robolectric application queue in order, so
 * loginAndOpen clears that queue first. Lists are forced through measure and layout before their
 * rows are read.
 */
package com.prinovik;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.app.usage.UsageStatsManager;
import android.content.ClipboardManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prinovik.activity.H5Activity;
import com.prinovik.activity.InviteCodeActivity;
import com.prinovik.activity.MyJoinTaskActivity;
import com.prinovik.activity.NewWebViewActivity;
import com.prinovik.activity.NoticeActivity;
import com.prinovik.activity.SearchActivity;
import com.prinovik.activity.SpreadEarnActivity;
import com.prinovik.activity.StartTaskActivity;
import com.prinovik.activity.TempActivity;
import com.prinovik.activity.UpLoadPictureActivity;
import com.prinovik.activity.WebViewActivity;
import com.prinovik.activity.WebViewNewActivity;
import com.prinovik.adapter.NoticeViewpagerAdapter;
import com.prinovik.base.MainActivity;
import com.prinovik.service.DownAPKService;
import com.prinovik.fragment.ShareEarnPage;
import com.prinovik.service.TryPlayService;
import com.prinovik.util.SPUtils;
import com.prinovik.util.StartTaskUtils;
import com.zfancy.widget.PullToRefreshWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import java.util.Collections;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tasks and web pages. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    /**
     * The application context; preferences, services and files are read through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    @Rule
    public final AppRunner app = new AppRunner();

    private Activity loginAndOpen(String mobile, Intent intent) {
        app.login(mobile);
        // Clears the activity queue so later getNextStartedActivity calls see only what this
        // screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return AppRunner.start(intent);
    }

    private static RecyclerView list(Activity a, int id) {
        RecyclerView l = a.findViewById(id);
        // measure(0, 0) passes an unspecified mode in both directions, and the 4000-pixel-tall
        // layout gives every row of these short lists a child view.
        l.measure(0, 0);
        l.layout(0, 0, 1080, 4000);
        return l;
    }

    private static String rowText(RecyclerView l, int row, int id) {
        // Reads from a laid-out child, so the row must already be bound; otherwise getChildAt
        // returns null.
        return ((TextView) l.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean toast(String s) {
        // Polls until the toast has shown at any point, not only as the latest one.
        return AppRunner.waitFor(() -> ShadowToast.showedToast(s));
    }

    private static void search(Activity screen, String word) {
        EditText et = screen.findViewById(R.id.et_search);
        et.setText(word);
        // Sends the keyboard's done action, which is what starts the search on this screen.
        et.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void searchShowsHotWordsFindsAWordsTasksAndOpensOne() {
        Activity screen = loginAndOpen("13800000801", new Intent(context, SearchActivity.class));
        // The hot words are bound once the list has two rows; the first word is then used as the
        // search.
        assertTrue(AppRunner.waitFor(() -> list(screen, R.id.hot_recyclerview).getChildCount() == 2));
        assertEquals("游戏", rowText(list(screen, R.id.hot_recyclerview), 0, R.id.tv_title));
        search(screen, "游戏");
        RecyclerView result = list(screen, R.id.search_result_recyclerview);
        // The search finds exactly two tasks, in this order, with the award shown as "+1.5元".
        assertTrue(AppRunner.waitFor(() -> list(screen, R.id.search_result_recyclerview).getChildCount() == 2));
        assertEquals("欢乐消消乐", rowText(result, 0, R.id.tv_title));
        assertEquals("跑酷大冒险", rowText(result, 1, R.id.tv_title));
        assertEquals("+1.5元", rowText(result, 0, R.id.tv_award));
        // While results show, the hot-and-history block and the recommendation notice are both
        // hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_hot_history).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_recom_desc).getVisibility());
        AppRunner.tap(result.getChildAt(0));
        Activity page = AppRunner.next();
        assertTrue(page instanceof WebViewActivity);
        assertEquals("欢乐消消乐", page.getIntent().getStringExtra("title"));
        // The page that opens is a WebViewActivity titled with the task, and its share button is
        // not shown.
        assertFalse(page.findViewById(R.id.btn_share).isShown()); // a task page hides its share bar
        // a word of no hot title finds the recommended tasks, said so; history keeps both words
        search(screen, "新闻");
        assertTrue(AppRunner.waitFor(() -> screen.findViewById(R.id.tv_recom_desc).getVisibility() == View.VISIBLE));
        assertEquals("没有找到相关任务，为您推荐以下任务", text(screen, R.id.tv_recom_desc));
        assertEquals("欢乐消消乐", rowText(list(screen, R.id.search_result_recyclerview), 0, R.id.tv_title));
        // Search history is kept in preferences as one string holding both words searched.
        assertTrue(SPUtils.getString(context, "searchhistory").contains("游戏"));
        assertTrue(SPUtils.getString(context, "searchhistory").contains("新闻"));
    }

    @Test
    public void anEmptySearchIsRefusedByTheScreen() {
        Activity screen = loginAndOpen("13800000802", new Intent(context, SearchActivity.class));
        assertTrue(AppRunner.waitFor(() -> list(screen, R.id.hot_recyclerview).getChildCount() == 2));
        // A first search that finds results makes the later return to the hot words visible as a
        // change.
        search(screen, "游戏");
        assertTrue(AppRunner.waitFor(() -> list(screen, R.id.search_result_recyclerview).getChildCount() == 2));
        search(screen, "");
        // An empty search goes back to the hot words and history and hides the result list.
        assertTrue(AppRunner.waitFor(() -> screen.findViewById(R.id.ll_hot_history).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, screen.findViewById(R.id.search_result_recyclerview).getVisibility());
        // The stored history must not hold an empty quoted entry, so the empty word was not saved.
        assertFalse(SPUtils.getString(context, "searchhistory").contains("\"\""));
    }

    /** Finds the word's tasks on the search screen and taps the row: the task's page. */
    private Activity openTask(String mobile, String word, int row) {
        Activity screen = loginAndOpen(mobile, new Intent(context, SearchActivity.class));
        // Waits for any hot word first, so the screen has loaded before the search is typed.
        AppRunner.waitFor(() -> list(screen, R.id.hot_recyclerview).getChildCount() > 0);
        search(screen, word);
        // Waits until the result list has more rows than the index, so the row exists to tap.
        AppRunner.waitFor(() -> list(screen, R.id.search_result_recyclerview).getChildCount() > row);
        AppRunner.tap(list(screen, R.id.search_result_recyclerview).getChildAt(row));
        return AppRunner.next();
    }

    @Test
    public void theTaskPageDownloadsTheApkReportsTheTaskJoinedAndCountsTheAppsTime() {
        Activity page = openTask("13800000803", "游戏", 0);
        assertEquals("欢乐消消乐", text(page, R.id.tv_title));
        WebView web = ((PullToRefreshWebView) page.findViewById(R.id.pull_refresh_webview)).getRefreshableView();
        // The page's web view loads the task's page from the server URL with id 1001.
        assertEquals(app.server.url() + "/files/task.html?id=1001", shadowOf(web).getLastLoadedUrl());
        // the time service counts the seconds the task's app is in front
        Intent timer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The timer service started for the page is given the task's package name.
        assertEquals("com.example.xiaoxiao", timer.getStringExtra("package"));
        ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
        front.baseActivity = new ComponentName("com.example.xiaoxiao", "com.example.xiaoxiao.MainActivity");
        // Makes the task's package appear as the front task, so the service counts its seconds.
        shadowOf(context.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(front));
        AppRunner.startService(timer);
        // The count is kept in preferences under the package name followed by "+"; two seconds or
        // more shows the counting runs.
        assertTrue(AppRunner.waitFor(() -> SPUtils.getInt(context, "com.example.xiaoxiao+") >= 2));
        Button down = page.findViewById(R.id.btn_download);
        assertEquals("下载安装", down.getText().toString());
        AppRunner.tap(down);
        // Leaves the download pending: the progress bar shows and the button hides until it ends.
        AppRunner.downloads(false);
        ProgressBar bar = page.findViewById(R.id.download_progress);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, down.getVisibility());
        // Completing the download shows the task-done and download-success toasts.
        AppRunner.downloads(true);
        assertTrue(toast("完成任务！"));
        assertTrue(ShadowToast.showedToast("下载成功"));
        File apk = new File(Environment.getExternalStorageDirectory(), "paopao/com.example.xiaoxiao.apk");
        // The file is saved under paopao on external storage, named after the package, and must
        // not be empty.
        assertTrue(apk.length() > 0);
        // An install screen is started with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());
        // Downloading joins the task: the server's joined list holds 1001.
        assertEquals(Collections.singletonList(1001), app.server.userData("13800000803").get("joined"));
    }

    @Test
    public void theShareListOpensAShareTaskWhoseShareIsRecordedAndCompletes() {
        app.login("13800000804");
        // A bare FragmentActivity hosts the share list, so it can be tested outside the screen
        // that would normally hold it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareEarnPage list = new ShareEarnPage(); // the older earn tab's share list (130)
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        ListView rows = list.getView().findViewById(R.id.list);
        assertTrue(AppRunner.waitFor(() -> rows.getAdapter().getCount() == 4)); // 2 share tasks, header, footer
        // Position 0 is the list's header, so position 1 is the first share task.
        shadowOf(rows).performItemClick(1);
        Activity page = AppRunner.next();
        assertEquals("分享欢乐消消乐", page.getIntent().getStringExtra("title"));
        AppRunner.tap(page.findViewById(R.id.btn_share));
        // The share sheet is a popup, found by its WeChat entry; the QQ Space entry is hidden.
        View sheet = AppRunner.popupWith(R.id.tv_wx);
        assertEquals(View.GONE, sheet.findViewById(R.id.tv_QQspace).getVisibility());
        AppRunner.tap(sheet.findViewById(R.id.tv_wx));
        assertTrue(toast("分享成功!"));
        // The recorded share is for share task 701.
        assertTrue(AppRunner.waitFor(() -> app.server.userData("13800000804").get("shares").equals(Collections.singletonList(701))));
    }

    /** The proof screen as the task page would open it, for task 1002 (two pictures). */
    private Intent proofScreen() {
        // State "1", attachNum 2 and two sample image URLs describe task 1002, which needs two
        // pictures and a text answer of at most fifty characters.
        return new Intent(context, UpLoadPictureActivity.class).putExtra("state", "1").putExtra("app_appID", "1002")
                .putExtra("attachNum", 2).putExtra("annalID", 0).putExtra("award", "2.00").putExtra("title", "记账本注册")
                .putExtra("keyword", "请输入注册的手机号").putExtra("gaindesc", "2元").putExtra("periods", "第3期")
                .putStringArrayListExtra("attachImgs", new ArrayList<>(Arrays.asList(app.server.url() + "/files/task.png",
                        app.server.url() + "/files/task.png")));
    }

    /** Taps a picture slot and answers the gallery pick with a new screenshot, added to the gallery. */
    private void pick(Activity screen, int slot, int n) throws IOException {
        AppRunner.tap(screen.findViewById(slot));
        // The slot tap starts a pick for a result; the intent must be ACTION_PICK.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "shot" + n + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Inserts a gallery row first, so MediaStore assigns the file path the screen will read
        // through the returned Uri.
        Uri row = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File shot;
        try (Cursor c = context.getContentResolver().query(row, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            shot = new File(c.getString(0));
        }
        // The directories are created first because ImageIO cannot write into a folder that does
        // not exist.
        shot.getParentFile().mkdirs();
        // Writes a black 1080 by 1920 PNG, so the file holds a real decodable image.
        ImageIO.write(new BufferedImage(1080, 1920, BufferedImage.TYPE_INT_RGB), "png", shot);
        // Answers the pick with the gallery row's Uri, the way the system picker would.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(row));
    }

    /** The user allows what the screen asked for last, in the system's permission dialog. */
    private static void allow(Activity screen) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // Grants the permissions in the shadow application too, so later permission checks also
        // pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every requested permission
        // is reported as granted.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
    }

    @Test
    public void aProofTextAndTwoGalleryPicturesAreUploadedAndTheScreenCloses() throws IOException {
        Activity screen = loginAndOpen("13800000805", proofScreen());
        assertEquals("记账本注册第3期", text(screen, R.id.tv_descript));
        assertEquals("请输入注册的手机号", ((EditText) screen.findViewById(R.id.et_hint)).getHint().toString());
        // The first slot tap only asks for storage permission; the pick itself comes from the next
        // tap, inside pick().
        AppRunner.tap(screen.findViewById(R.id.iv_uploadone));
        allow(screen);
        pick(screen, R.id.iv_uploadone, 1);
        pick(screen, R.id.iv_uploadtwo, 2);
        // The second slot's remove icon shows once its picture is in place.
        assertTrue(AppRunner.waitFor(() -> screen.findViewById(R.id.iv_cancle_two).getVisibility() == View.VISIBLE));
        ((EditText) screen.findViewById(R.id.et_hint)).setText("13912345678");
        // The first upload tap asks for a permission; only the second tap, after it is granted,
        // submits.
        AppRunner.tap(screen.findViewById(R.id.tv_upload));
        allow(screen);
        AppRunner.tap(screen.findViewById(R.id.tv_upload));
        // A successful upload finishes the screen.
        assertTrue(AppRunner.waitFor(screen::isFinishing));
        assertTrue(toast("资料已经提交耐心等待审核"));
        Map<String, Object> stored = app.server.userData("13800000805");
        assertEquals(Collections.singletonList(1002), stored.get("joined"));
        Map<?, ?> proof = (Map<?, ?>) ((List<?>) stored.get("proofs")).get(0);
        assertEquals("13912345678", proof.get("idCode"));
        // The stored proof holds the typed text as idCode and two uploaded pictures.
        assertEquals(2, ((List<?>) proof.get("picBytes")).size());
        // The saved first-slot picture is cleared from preferences after the upload.
        assertEquals("", SPUtils.getString(context, "uploadone"));
        Activity mine = AppRunner.start(new Intent(context, MyJoinTaskActivity.class));
        assertTrue(AppRunner.waitFor(() -> list(mine, R.id.xlistview).getChildCount() == 1));
        // The joined task then appears in the joined list with the under-review status.
        assertEquals("审核中", rowText(list(mine, R.id.xlistview), 0, R.id.tv_status));
    }

    @Test
    public void aProofTextOverFiftyCharactersOrWithoutItsPicturesIsRefusedByTheScreen() {
        Activity screen = loginAndOpen("13800000806", proofScreen());
        ((EditText) screen.findViewById(R.id.et_hint)).setText(new String(new char[51]).replace('\0', '字'));
        assertTrue(toast("内容过长"));
        ((EditText) screen.findViewById(R.id.et_hint)).setText("13912345678");
        AppRunner.tap(screen.findViewById(R.id.tv_upload));
        allow(screen);
        AppRunner.tap(screen.findViewById(R.id.tv_upload));
        // With text but no pictures, the upload is refused with this toast and the screen stays
        // open.
        assertTrue(toast("资料未完整"));
        assertFalse(screen.isFinishing());
        // Nothing reaches the server: its proofs list for this number stays empty.
        assertTrue(((List<?>) app.server.userData("13800000806").get("proofs")).isEmpty());
    }

    @Test
    public void eachNoticeTabListsTheTasksOfItsDay() {
        FragmentActivity screen = (FragmentActivity) loginAndOpen("13800000807", new Intent(context, NoticeActivity.class));
        // Expected titles per notice tab, in row order: two tasks on the first day and one on each
        // of the others.
        String[][] days = {{"欢乐消消乐", "记账本注册"}, {"天气预报"}, {"跑酷大冒险"}};
        NoticeViewpagerAdapter tabs = (NoticeViewpagerAdapter) ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter();
        assertEquals(3, tabs.getCount());
        for (int d = 0; d < 3; d++) {
            View tab = tabs.getItem(d).getView();
            // Copied into a local so the lambda can use it; each tab must hold exactly that many
            // rows.
            int n = days[d].length;
            assertTrue(AppRunner.waitFor(() -> listIn(tab).getChildCount() == n));
            for (int r = 0; r < n; r++) assertEquals(days[d][r], rowText(listIn(tab), r, R.id.tv_title));
        }
        // The first day's tasks are open to play, while the second day's are marked as coming
        // soon.
        assertEquals("立即试玩", rowText(listIn(tabs.getItem(0).getView()), 0, R.id.tv_status));
        assertEquals("即将上线", rowText(listIn(tabs.getItem(1).getView()), 0, R.id.tv_status));
    }

    private static RecyclerView listIn(View tab) {
        // Same forced layout as list(), but searched inside a tab's own view.
        RecyclerView l = tab.findViewById(R.id.recycler_view);
        l.measure(0, 0);
        l.layout(0, 0, 1080, 4000);
        return l;
    }

    @Test
    public void myJoinedTasksListTheTaskJoinedOnItsPageAndReopenIt() {
        Activity page = openTask("13800000808", "游戏", 0);
        AppRunner.tap(page.findViewById(R.id.btn_download));
        AppRunner.downloads(true);
        // The task page downloads and joins the task, as in the download test, before the joined
        // list is opened.
        assertTrue(toast("完成任务！"));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity mine = AppRunner.start(new Intent(context, MyJoinTaskActivity.class));
        assertTrue(AppRunner.waitFor(() -> list(mine, R.id.xlistview).getChildCount() == 1));
        assertEquals("欢乐消消乐", rowText(list(mine, R.id.xlistview), 0, R.id.tv_title));
        // The joined row shows the joined-and-download status text.
        assertEquals("已参加，请下载试玩", rowText(list(mine, R.id.xlistview), 0, R.id.tv_desc));
        AppRunner.tap(list(mine, R.id.xlistview).getChildAt(0));
        Activity again = AppRunner.next();
        // Tapping the row reopens the same task page.
        assertTrue(again instanceof WebViewActivity);
        assertEquals("欢乐消消乐", text(again, R.id.tv_title));
    }

    @Test
    public void theInAppPageLoadsItsUrlAndItsPagesShareSheetGivesAQrCodeAndTheLink() throws Exception {
        app.login("13800000809");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The in-app link helper must open H5Activity with the given title and URL.
        StartTaskUtils.inSideLink("邀请活动", "http://www.promo.example/invite", context);
        Activity page = AppRunner.next();
        assertTrue(page instanceof H5Activity);
        assertEquals("邀请活动", text(page, R.id.tv_title));
        WebView web = page.findViewById(R.id.wb_jm);
        assertEquals("http://www.promo.example/invite", shadowOf(web).getLastLoadedUrl());
        // The page script's bridge object is registered under the name "android".
        Object js = shadowOf(web).getJavascriptInterface("android");
        // The bridge method is reached by reflection and made accessible before it is invoked.
        java.lang.reflect.Method sheet = js.getClass().getDeclaredMethod("showPopLayout", String.class);
        sheet.setAccessible(true);
        // the page's script asks for the share sheet, on the web view's bridge thread, then for a
        // QR code of its link
        Thread bridge = new Thread(() -> {
            try {
                sheet.invoke(js, "http://www.invite.example/appshare?u=1");
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        bridge.start();
        // join makes sure the bridge call has finished before the test looks for the sheet it
        // asked for.
        bridge.join();
        AppRunner.tap(AppRunner.dialogWith(R.id.tv_erweima).findViewById(R.id.tv_erweima));
        View qr = AppRunner.dialogWith(R.id.my_code);
        // The QR dialog prints the user's own ID, read from preferences, as the invite code.
        assertEquals("邀请码：" + SPUtils.getString(context, "app_my_ID"), ((TextView) qr.findViewById(R.id.my_code)).getText().toString());
        // The QR picture is a 200-pixel-wide bitmap.
        assertEquals(200, ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qr_code_pic)).getDrawable()).getBitmap().getWidth());
        AppRunner.tap(qr.findViewById(R.id.qr_copy));
        assertTrue(toast("图片保存成功"));
        // Saving the QR code writes one file into DCIM on external storage.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "DCIM").list().length);
        // A second bridge call, this time on the test thread, reopens the sheet for the copy-link
        // entry.
        sheet.invoke(js, "http://www.invite.example/appshare?u=1");
        AppRunner.tap(AppRunner.dialogWith(R.id.tv_lianjie).findViewById(R.id.tv_lianjie));
        // Copy link puts the shared URL on the clipboard unchanged.
        assertEquals("http://www.invite.example/appshare?u=1", context.getSystemService(ClipboardManager.class).getText().toString());
        // a link to another site opens in the browser, not beside the page's bridge
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Returning true means the web view does not load the link itself; the link is handed to
        // an ACTION_VIEW intent instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.elsewhere.example/"));
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.elsewhere.example/", browser.getDataString());
    }

    @Test
    public void eachOfferWallIdOpensItsScreenOrItsSdk() {
        app.login("13800000810");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Each of these wall ids opens H5Activity with the entry's title and location.
        for (int id : new int[]{31, 32, 35, 40}) {
            HashMap<String, Object> wall = new HashMap<>();
            wall.put("ID", id);
            wall.put("title", "任务墙" + id);
            wall.put("location", "http://www.wall.example/" + id);
            StartTaskUtils.startUnionTask(wall, context);
            Activity screen = AppRunner.next();
            assertTrue(screen instanceof H5Activity);
            assertEquals("任务墙" + id, text(screen, R.id.tv_title));
            assertEquals("http://www.wall.example/" + id, shadowOf((WebView) screen.findViewById(R.id.wb_jm)).getLastLoadedUrl());
        }
        HashMap<String, Object> games = new HashMap<>();
        games.put("ID", 36);
        StartTaskUtils.startUnionTask(games, context);
        // Id 36 shows this toast instead of opening a screen.
        assertEquals("Game box not available", ShadowToast.getTextOfLatestToast());
        // the planet wall needs the device's OAID first (Android 10 on); this device offers none
        ShadowToast.reset();
        games.put("ID", 37);
        StartTaskUtils.startUnionTask(games, context);
        // Id 37 starts nothing and shows no toast.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void theDownloadServiceFetchesEachApkAndReportsItOnce() throws IOException {
        app.login("13800000811");
        // The balance is read before the downloads, so the two rewards can be checked as a sum.
        long before = (Long) app.server.userData("13800000811").get("balance");
        File older = new File(Environment.getExternalStorageDirectory(), "paopao/com.example.tianqi.apk");
        older.getParentFile().mkdirs();
        // A one-byte file with the same name already exists, so the new download must be saved
        // under a "-1" name.
        java.nio.file.Files.write(older.toPath(), new byte[]{1}); // an earlier download of the same app
        android.app.Service service = AppRunner.startService(new Intent(context, DownAPKService.class).putExtra("apkPackage", "com.example.tianqi")
                .putExtra("apkurl", app.server.url() + "/files/task.apk").putExtra("app_appID", "1003"));
        android.app.DownloadManager dm = context.getSystemService(android.app.DownloadManager.class);
        // Each start of the service queues one DownloadManager request.
        assertTrue(AppRunner.waitFor(() -> shadowOf(dm).getRequestCount() == 1));
        // a second app's download starts before the first ends
        service.onStartCommand(new Intent(context, DownAPKService.class).putExtra("apkPackage", "com.example.xiaoxiaole")
                .putExtra("apkurl", app.server.url() + "/files/task.apk").putExtra("app_appID", "1001"), 0, 2);
        assertTrue(AppRunner.waitFor(() -> shadowOf(dm).getRequestCount() == 2));
        // another download on the phone finishes first
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // A download the service did not request completes first; its broadcast must start no
        // install screen.
        long other = dm.enqueue(new android.app.DownloadManager.Request(Uri.parse(app.server.url() + "/files/update.apk")));
        shadowOf(shadowOf(dm).getRequest(other)).setStatus(android.app.DownloadManager.STATUS_SUCCESSFUL);
        context.sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, other));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Completing the pending downloads finishes both of the service's requests.
        AppRunner.downloads(true);
        assertTrue(toast("下载成功"));
        // The new file is larger than one byte, so it is not the older one-byte file.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "paopao/com.example.tianqi-1.apk").length() > 1);
        // Installs start in this order, with content Uris under the app's provider authority: the
        // second app first, then the renamed first file.
        assertEquals("content://com.prinovik/external/paopao/com.example.xiaoxiaole.apk", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().toString());
        assertEquals("content://com.prinovik/external/paopao/com.example.tianqi-1.apk", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().toString());
        // The server records both downloads, 1003 and 1001.
        assertTrue(AppRunner.waitFor(() -> ((java.util.List<?>) app.server.userData("13800000811").get("downloads")).containsAll(java.util.Arrays.asList(1003, 1001))));
        // Each reported download pays its task's reward once: 80 + 150 = 230 over the starting
        // balance.
        assertEquals(before + 80 + 150, app.server.userData("13800000811").get("balance"));
        // A download flag of 1 is saved in preferences.
        assertEquals(1, SPUtils.getInt(context, "isDownLoad_app"));
    }

    @Test
    public void theTryOutServiceReportsOnceTheTryOutTimeIsReached() {
        // the earn tab's quick list keeps its tasks' try-out time
        loginAndOpen("13800000812", new Intent(context, MainActivity.class).putExtra("task", 1).putExtra("indicaterfragment", 1));
        // Opening the quick list saves a try-out time in seconds; the wait needs a value above
        // zero.
        assertTrue(AppRunner.waitFor(() -> SPUtils.getInt(context, "seconds") > 0));
        long before = (Long) app.server.userData("13800000812").get("balance");
        // Usage stats give the package 65000 ms, that is 65 seconds in front, over an interval
        // covering any query time.
        shadowOf(context.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.anroid.mylockscreen")
                        .setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE / 2).setTotalTimeInForeground(65000).build());
        AppRunner.startService(new Intent(context, TryPlayService.class));
        // Reaching the try-out time reports task 1221 once.
        assertTrue(AppRunner.waitFor(() -> app.server.userData("13800000812").get("tryouts").equals(Collections.singletonList(1221))));
        // The try-out pays 50 to the balance.
        assertEquals(before + 50, app.server.userData("13800000812").get("balance"));
        // The package is saved under its own name in preferences.
        assertEquals("com.anroid.mylockscreen", SPUtils.getString(context, "com.anroid.mylockscreen"));
    }

    /** A pull-to-refresh list's own rows, without its header and footer. */
    private static ListAdapter wrapped(ListView l) {
        // Unwraps the HeaderViewListAdapter, so counts and views leave out the header and footer
        // rows.
        return ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void theOlderInviteAndPromoScreensShowTheStandInsDataAndThePlainPagesOpen() {
        app.login("13800000814");
        // The ID is zero-padded to eight digits: for example, "42" becomes "00000042".
        String code = String.format("%08d", Integer.parseInt(SPUtils.getString(context, "app_my_ID")));
        app.login("13800000813"); // enters 814's code on the inviter's-code screen
        AppRunner.meTab();
        Activity invite = AppRunner.start(new Intent(context, InviteCodeActivity.class));
        ((EditText) invite.findViewById(R.id.et_input)).setText(code);
        AppRunner.tap(invite.findViewById(R.id.btn_sure));
        // The confirm dialog must be accepted before the binding is sent.
        AppRunner.tap(AppRunner.dialogWith(R.id.btn_dialog_sure).findViewById(R.id.btn_dialog_sure));
        // The bind result panel shows once the code is accepted.
        assertTrue(AppRunner.waitFor(() -> invite.findViewById(R.id.ll_bind_result).getVisibility() == View.VISIBLE));
        Activity spread = loginAndOpen("13800000814", new Intent(context, SpreadEarnActivity.class));
        // After 813 binds to 814, 814's screen shows "1/0".
        assertTrue(AppRunner.waitFor(() -> "1/0".equals(text(spread, R.id.tv_sons))));
        assertEquals("收徒赚钱", text(spread, R.id.tv_title));
        // 814's list holds one row, the bound invitee.
        assertEquals(1, wrapped(spread.findViewById(R.id.list)).getCount());
        Activity promos = AppRunner.start(new Intent(context, TempActivity.class));
        ListView rows = promos.findViewById(R.id.list_view);
        // The promo list holds four rows once its adapter is set; a null adapter is checked first
        // so the wait does not throw.
        assertTrue(AppRunner.waitFor(() -> rows.getAdapter() != null && wrapped(rows).getCount() == 4));
        View first = wrapped(rows).getView(0, null, rows);
        assertEquals("参加任务:", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        // The first row's step and limit are shown in separate views: "[0/" and "3]".
        assertEquals("[0/", ((TextView) first.findViewById(R.id.step)).getText().toString());
        assertEquals("3]", ((TextView) first.findViewById(R.id.limit)).getText().toString());
        Intent plain = new Intent(context, NewWebViewActivity.class).putExtra("title", "说明").putExtra("url", "http://www.help.example/a").putExtra("urlType", 1);
        Activity page = AppRunner.start(plain);
        // NewWebViewActivity loads the URL from the url extra into its pull-to-refresh web view.
        assertEquals("http://www.help.example/a", shadowOf(((PullToRefreshWebView) page.findViewById(R.id.pull_refresh_webview)).getRefreshableView()).getLastLoadedUrl());
        // The same extras sent to WebViewNewActivity show the title and load the URL into its own
        // web view.
        Activity other = AppRunner.start(new Intent(plain).setClass(context, WebViewNewActivity.class));
        assertEquals("说明", text(other, R.id.tv_title));
        assertEquals("http://www.help.example/a", shadowOf((WebView) other.findViewById(R.id.wb)).getLastLoadedUrl());
        // The publish-task screen opens with this title.
        assertEquals("发布任务", text(AppRunner.start(new Intent(context, StartTaskActivity.class)), R.id.tv_title));
    }
}
