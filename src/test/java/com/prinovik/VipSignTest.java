/*
 * Robolectric tests that drive the VIP purchase, member-record, daily sign-in, post publishing and
 * splash-ad screens, and check both what the screens show and what app.server has stored for the
 * logged-in user. Each test logs a mobile number in through the AppRunner rule, starts a screen
 * from an Intent, taps views and waits for asynchronous loads with AppRunner.waitFor before it
 * asserts. Server-side effects are read back through stored(), and some tests stop the server
 * part-way to exercise failure paths. The pick helper and MediaRows feed a chosen file path back
 * to the publish screen as if the gallery had returned it.
 */
package com.prinovik;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prinovik.activity.AdvertisementActivity;
import com.prinovik.activity.BuiedVipRecord;
import com.prinovik.activity.H5Activity;
import com.prinovik.activity.PayMemberCost;
import com.prinovik.activity.PublishActivity;
import com.prinovik.activity.SignActivity;
import com.prinovik.activity.VipActivity;
import com.prinovik.activity.VipRecordActivity;
import com.prinovik.activity.WebViewActivity;
import com.prinovik.base.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buy VIP (unpaid), my VIP, the older VIP payment and record, sign-in, publish, splash ad. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class VipSignTest {

    /**
     * Mobile number used by member(); it is also read back in
     * theOlderVipPaymentEndsUnpaidAndTheOlderRecordListsTheGrants, so the grants made in member()
     * must belong to this number.
     */
    private static final String MEMBER = "13900000009";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Provides login, the server whose stored user data the tests inspect, and the screen-driving
     * helpers; as a JUnit rule it is set up around each test method.
     */
    @Rule
    public final AppRunner app = new AppRunner();

    /**
     * Logs in before the screen starts, so the activity's first requests already carry that user.
     */
    private Activity open(String mobile, Class<?> screen, String... extras) {
        app.login(mobile);
        return screen(screen, extras);
    }

    /** A member's screen: the stand-in grants a week card 40 days ago and a month card 5 days ago, as an operator would. */
    private Activity member(Class<?> screen, String... extras) {
        app.login(MEMBER);
        app.server.grantVip(MEMBER, 1, 40);
        app.server.grantVip(MEMBER, 2, 5);
        return screen(screen, extras);
    }

    private Activity screen(Class<?> screen, String... extras) {
        Intent intent = new Intent(context, screen);
        // Extras come in key/value pairs: ("type", "2", "money", "19.90") puts type=2 and
        // money=19.90, and a trailing key without a value is skipped because the loop needs i + 1
        // in range.
        for (int i = 0; i + 1 < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return AppRunner.start(intent);
    }

    /**
     * Reads the text of a TextView inside a row or dialog view; a view with that id that is not a
     * TextView fails with ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The list's row at position, scrolled into view as a finger would. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppRunner.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Called anew after each step, so every assertion sees the user's data as the server holds it
     * at that moment.
     */
    private Map<String, Object> stored(String mobile) {
        return app.server.userData(mobile);
    }

    @Test
    public void buyingVipMakesAnUnpaidOrderAndGrantsNoVip() {
        Activity vip = open("13800000101", VipActivity.class);
        RecyclerView plans = vip.findViewById(R.id.recycler_view);
        // The plan list fills asynchronously; the three plans must be in the adapter before row 1
        // is read.
        assertTrue(AppRunner.waitFor(() -> plans.getAdapter().getItemCount() == 3));
        assertEquals("19.90元", text(row(plans, 1), R.id.tv_price));
        AppRunner.tap(row(plans, 1).findViewById(R.id.tv_incharge));
        View pay = AppRunner.dialogWith(R.id.tv_vip_name);
        assertEquals("月卡会员", text(pay, R.id.tv_vip_name));
        // Three taps on plus leave the count at 3, so the totals are 3 × 30 = 90 days and 3 ×
        // 19.90 = 59.70 yuan.
        for (int i = 0; i < 3; i++) AppRunner.tap(pay.findViewById(R.id.tv_plus)); // the limit is 3
        assertEquals("3", text(pay, R.id.tv_rate));
        assertEquals("90天", text(pay, R.id.tv_count_time));
        assertEquals("59.70元", text(pay, R.id.tv_need_pay));
        AppRunner.tap(pay.findViewById(R.id.tv_ali_pay));
        assertTrue(AppRunner.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        List<Map<String, Object>> orders = (List<Map<String, Object>>) stored("13800000101").get("vipOrders");
        assertEquals(1, orders.size());
        // The order is stored in fen: 59.70 yuan becomes 5970.
        assertEquals(5970, orders.get(0).get("amount"));
        assertEquals("unpaid", orders.get(0).get("state"));

        // A second purchase through the other payment button: the toast reports the client check,
        // yet the order below still counts 2, so the order is created before that check.
        AppRunner.tap(row(plans, 0).findViewById(R.id.tv_incharge));
        AppRunner.tap(AppRunner.dialogWith(R.id.tv_wx_pay).findViewById(R.id.tv_wx_pay));
        assertTrue(AppRunner.waitFor(() -> "您还未安装微信客户端！".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(2, ((List<?>) stored("13800000101").get("vipOrders")).size());
        // Neither unpaid order grants anything, so the grant list stays empty.
        assertTrue(((List<?>) stored("13800000101").get("vipGrants")).isEmpty());
    }

    @Test
    public void myVipShowsTheCurrentVipAndHistoryElseTheNoVipView() {
        Activity mine = open("13800000102", VipRecordActivity.class);
        // A user without grants gets both empty views: the one for the current VIP and the one for
        // the history.
        assertTrue(AppRunner.waitFor(() -> mine.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_no_rced_data).getVisibility());
        AppRunner.tap(mine.findViewById(R.id.tv_go_vip));
        assertTrue(AppRunner.next() instanceof VipActivity);

        Activity member = member(VipRecordActivity.class);
        RecyclerView now = member.findViewById(R.id.rv_list), all = member.findViewById(R.id.rv_record_list);
        // The member has one active card (the month card) and two history rows (both grants).
        assertTrue(AppRunner.waitFor(() -> now.getChildCount() == 1 && all.getChildCount() == 2));
        // The month card is 30 days long and was granted 5 days ago, so 30 − 5 = 25 days remain;
        // the week card granted 40 days ago is expired and only appears in the history.
        assertEquals("25天", text(now.getChildAt(0), R.id.tv_deadline));
        assertEquals("月卡会员", text(all.getChildAt(0), R.id.tv_title));
        assertEquals("(7天)", text(all.getChildAt(1), R.id.tv_day));
        assertEquals(View.GONE, member.findViewById(R.id.ll_no_data).getVisibility());
    }

    @Test
    public void theOlderVipPaymentEndsUnpaidAndTheOlderRecordListsTheGrants() {
        // Extras reach the older payment screen as strings: type 2 and money 19.90 match the month
        // card.
        Activity pay = member(PayMemberCost.class, "type", "2", "money", "19.90");
        AppRunner.tap(pay.findViewById(R.id.ll_pay_zfb));
        AppRunner.tap(pay.findViewById(R.id.btn_submit_pay));
        assertEquals("支付失败", text(AppRunner.popupWith(R.id.tv_pay_result), R.id.tv_pay_result));
        List<Map<String, Object>> orders = (List<Map<String, Object>>) stored(MEMBER).get("vipOrders");
        // 19.90 yuan is stored as 1990 fen; the grants count stays at the two made by member(), so
        // this unpaid order adds none.
        assertEquals(1990, orders.get(0).get("amount"));
        assertEquals(2, ((List<?>) stored(MEMBER).get("vipGrants")).size());

        Activity record = AppRunner.start(new Intent(context, BuiedVipRecord.class));
        ListView list = record.findViewById(R.id.list);
        // The adapter count includes header and footer views, so exactly two data rows means count
        // = 2 + headers + footers.
        assertTrue(AppRunner.waitFor(() -> list.getAdapter().getCount() == 2 + list.getHeaderViewsCount() + list.getFooterViewsCount()));
        // The first data row sits right after the headers, at position getHeaderViewsCount().
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("月卡会员 30天", text(row, R.id.vip_name));
        assertEquals("已支付", text(row, R.id.buy_state));
    }

    @Test
    public void signingInAddsTheAwardOnceADayAndAFriendsRedPacketOpensOnce() {
        Activity sign = open("13800000104", SignActivity.class);
        // Balance before any sign-in, in the same unit as the award: 0.1 shown on screen adds 10
        // here.
        long before = (Long) stored("13800000104").get("balance");
        assertTrue(AppRunner.waitFor(() -> "当月已签到0天".equals(text(sign, R.id.tv_signed))));
        AppRunner.tap(sign.findViewById(R.id.btn_do));
        assertTrue(AppRunner.waitFor(() -> "当月已签到1天".equals(text(sign, R.id.tv_signed))));
        assertEquals("0.1", text(AppRunner.dialogWith(R.id.tv_earn), R.id.tv_earn));
        GridView days = sign.findViewById(R.id.sign_gv);
        Calendar now = Calendar.getInstance();
        assertTrue(AppRunner.waitFor(() -> { // the calendar as reloaded from the stand-in: today has the tick
            // Cells before day 1 are padding; for a 31-day month with 35 cells, padding is 4 and
            // the 10th is at index 4 + 10 − 1 = 13.
            int padding = days.getAdapter().getCount() - now.getActualMaximum(Calendar.DAY_OF_MONTH);
            ImageView mark = days.getAdapter().getView(padding + now.get(Calendar.DAY_OF_MONTH) - 1, null, days)
                    .findViewById(R.id.tv_icon);
            return mark.getDrawable() != null && shadowOf(mark.getDrawable()).getCreatedFromResId() == R.drawable.icon_gou;
        }));
        // A second sign-in the same day is refused by toast and the balance grows only by the
        // first award.
        AppRunner.tap(sign.findViewById(R.id.btn_do));
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 10, (long) (Long) stored("13800000104").get("balance"));

        RecyclerView friends = sign.findViewById(R.id.recycler_view);
        AppRunner.tap(row(friends, 0).findViewById(R.id.tv_rb));
        // The friend's red packet shows 0.66, adding 66 to the balance: 10 + 66 = 76 over the
        // starting value.
        assertTrue(AppRunner.waitFor(() -> "0.66".equals(text(sign, R.id.tv_friend_money))));
        assertEquals(before + 76, (long) (Long) stored("13800000104").get("balance"));
        // A fresh screen reloads the friend list, so the refusal below comes from stored state and
        // not from the first screen's memory.
        Activity again = AppRunner.start(new Intent(context, SignActivity.class));
        RecyclerView list = again.findViewById(R.id.recycler_view);
        assertTrue(AppRunner.waitFor(() -> list.getAdapter() != null));
        AppRunner.tap(row(list, 0).findViewById(R.id.tv_rb));
        assertEquals("以领奖", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 76, (long) (Long) stored("13800000104").get("balance"));
        // The rule link opens a screen whose title is checked through AppRunner.next().
        AppRunner.tap(again.findViewById(R.id.tv_rule));
        assertEquals("奖励说明", text(AppRunner.next(), R.id.tv_title));

        // with no answer on today's sign-in, a tap on sign asks the server
        app.server.stop();
        // No assertion follows: this part passes as long as the tap with the server stopped does
        // not throw.
        Activity offline = AppRunner.start(new Intent(context, SignActivity.class));
        AppRunner.tap(offline.findViewById(R.id.btn_do));
    }

    /**
     * The publish screen takes its topics from the topic_list extra; their order decides each
     * topic's index, with the one at index 2 behind the popup's tv_2.
     */
    private Activity publishScreen(String mobile) {
        app.login(mobile);
        ArrayList<HashMap<String, String>> topics = new ArrayList<>();
        for (String name : new String[]{"全部", "赚钱心得", "提现晒单", "游戏攻略", "新手求助", "闲聊"}) {
            HashMap<String, String> topic = new HashMap<>();
            topic.put("name", name);
            topics.add(topic);
        }
        // ArrayList and HashMap are Serializable, so the list can travel as one Intent extra.
        return AppRunner.start(new Intent(context, PublishActivity.class).putExtra("topic_list", topics));
    }

    @Test
    public void aPostWithTitleContentTopicAndPictureIsStored() throws Exception {
        Activity publish = publishScreen("13800000105");
        ((EditText) publish.findViewById(R.id.et_title)).setText("第一次提现");
        ((EditText) publish.findViewById(R.id.et_content)).setText("签到七天就到账了");
        AppRunner.tap(publish.findViewById(R.id.tv_topic));
        AppRunner.tap(AppRunner.popupWith(R.id.tv_2).findViewById(R.id.tv_2));
        assertEquals("#提现晒单#", text(publish, R.id.tv_topic));

        // a picture of another kind is refused, as the first pick and after one that is shown
        String gif = new File(context.getCacheDir(), "moving.gif").getPath();
        pick(publish, gif);
        assertEquals("选择图片文件不正确", ShadowToast.getTextOfLatestToast());
        // A real 1200×1200 PNG is written so the screen can decode and show it.
        File picture = new File(context.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(1200, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pick(publish, picture.getPath());
        assertEquals(View.VISIBLE, publish.findViewById(R.id.iv_cancle_one).getVisibility());
        pick(publish, gif);
        // Picking the gif after the PNG must leave the shown PNG's bitmap usable.
        assertFalse(((BitmapDrawable) ((ImageView) publish.findViewById(R.id.iv_icon_one)).getDrawable()).getBitmap().isRecycled());

        AppRunner.tap(publish.findViewById(R.id.tv_publish));
        assertTrue(AppRunner.waitFor(publish::isFinishing));
        assertEquals("发布成功，审核通过后展示", ShadowToast.getTextOfLatestToast());
        Map<String, Object> post = ((List<Map<String, Object>>) stored("13800000105").get("posts")).get(0);
        assertEquals("第一次提现", post.get("title"));
        assertEquals("签到七天就到账了", post.get("content"));
        // The topic chosen through tv_2 is index 2 in the topic list, and that index is stored as
        // the post's type.
        assertEquals(2, post.get("type"));
        // The uploaded picture's size is recorded per picture; the first must be non-empty.
        assertTrue((Integer) ((List<?>) post.get("pictureBytes")).get(0) > 0);
    }

    @Test
    public void anEmptyTitleIsRefusedByTheScreenAndAPostThatFailsCanBeSentAgain() {
        Activity publish = publishScreen("13800000106");
        ((EditText) publish.findViewById(R.id.et_content)).setText("没有标题");
        AppRunner.tap(publish.findViewById(R.id.tv_publish));
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        // The missing title is caught on the screen, so nothing reaches the server.
        assertTrue(((List<?>) stored("13800000106").get("posts")).isEmpty());

        ((EditText) publish.findViewById(R.id.et_title)).setText("有标题");
        AppRunner.tap(publish.findViewById(R.id.tv_topic));
        AppRunner.tap(AppRunner.popupWith(R.id.tv_2).findViewById(R.id.tv_2));
        // Stopping the server makes the publish request fail.
        app.server.stop();
        AppRunner.tap(publish.findViewById(R.id.tv_publish));
        // After the failure the publish button is clickable again, so the user can send the post
        // once more.
        assertTrue(AppRunner.waitFor(publish.findViewById(R.id.tv_publish)::isClickable));
    }

    /**
     * An empty image extra leaves no picture to load; the link and title are what the tap tests
     * check.
     */
    private static Activity splash(String type) {
        return AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), AdvertisementActivity.class)
                .putExtra("image", "").putExtra("link", "http://ad.example/page").putExtra("type", type)
                .putExtra("title", "活动"));
    }

    @Test
    public void theSplashAdCountsDownToTheMainScreen() {
        Activity ad = splash("1");
        // The countdown reaching one second left is followed by the switch to the main screen and
        // the ad finishing.
        assertTrue(AppRunner.waitFor(() -> "跳过1s".equals(text(ad, R.id.lost_time))));
        assertTrue(AppRunner.next() instanceof MainActivity);
        assertTrue(ad.isFinishing());
    }

    @Test
    public void aTapOnTheAdOpensTheTaskPageTheBrowserOrTheH5PageByType() {
        AppRunner.tap(splash("1").findViewById(R.id.advertisement_bg));
        // Type 1 opens WebViewActivity with the link as url and urlType 1.
        Intent task = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("http://ad.example/page", task.getStringExtra("url"));
        assertEquals(1, task.getIntExtra("urlType", 0));

        AppRunner.tap(splash("2").findViewById(R.id.advertisement_bg));
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the newest first
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://ad.example/page", browser.getDataString());
        // Type 2 also starts the main screen; it is the next entry after the browser intent has
        // been taken.
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Type 5 opens H5Activity and passes the ad's title on.
        AppRunner.tap(splash("5").findViewById(R.id.advertisement_bg));
        Intent h5 = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        assertEquals("活动", h5.getStringExtra("title"));
    }

    /** The media store's answer to the picture picked in the album: one row with its file path. */
    /** Picks the file at path in the album screen that the publish screen opens. */
    private static void pick(Activity publish, String path) {
        // One row with the DATA column holding the picked path, which the screen reads to find the
        // file.
        MatrixCursor row = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        row.addRow(new Object[]{path});
        ShadowContentResolver.registerProviderInternal("media", new MediaRows(row));
        AppRunner.tap(publish.findViewById(R.id.iv_select_img));
        // Takes the ACTION_PICK request the screen made and answers it with RESULT_OK and a media
        // URI, as the gallery would.
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
    }

    /**
     * Each query, whatever its arguments, returns the one cursor given at construction; the other
     * operations change nothing.
     */
    private static final class MediaRows extends ContentProvider {
        private final MatrixCursor rows;

        MediaRows(MatrixCursor rows) {
            this.rows = rows;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return rows;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as a PNG image, whatever path its cursor row holds.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
