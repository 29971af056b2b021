/*
 * Robolectric tests of the invite screens that check what each screen shows against the user
 * records app.server keeps. Most tests first link an inviter and an apprentice with
 * inviterWithApprentice. It logs the inviter in to learn its id, then logs the apprentice in to
 * enter that id as a code, then logs the inviter in again so the screens that follow act for the
 * inviter. Several assertions expect user ids to follow one another in login order.
 */
package com.prinovik;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.prinovik.activity.AcceptApprenticeStrategyActivity;
import com.prinovik.activity.ActiveRuleActivity;
import com.prinovik.activity.BonusDeatilActivity;
import com.prinovik.activity.EarnMoneyTalentShowActivity;
import com.prinovik.activity.EnlighteningTaskActivity;
import com.prinovik.activity.InviteCodeActivity;
import com.prinovik.activity.ListOfRewardActivity;
import com.prinovik.activity.ListRewardRuleActivity;
import com.prinovik.activity.PupilActivity;
import com.prinovik.activity.RouseApprenticeActivity;
import com.prinovik.activity.ShareActivity;
import com.prinovik.activity.ShareEarnWebviewActivity;
import com.prinovik.activity.SpreadActivity;
import com.prinovik.activity.SpreadDeatilActivity;
import com.prinovik.activity.SpreadFriendStrategyActivity;
import com.prinovik.activity.SpreadSourceMeterilActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.prinovik.AccountTest.list;
import static com.prinovik.AccountTest.rowText;
import static com.prinovik.AccountTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invites: invite screens, apprentices, shared articles, the earning board. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountInviteTest {

    /**
     * This is the Robolectric application, from which the screens are started.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This is an instance field, so JUnit gives each test method its own runner.
     */
    @Rule
    public final AppRunner app = new AppRunner();

    private int login(String mobile) {
        return AccountTest.login(app, mobile);
    }

    /** The apprentice enters the inviter's code on its screen; the inviter is logged in again. Returns the inviter's id. */
    private int inviterWithApprentice(String inviter, String apprentice) {
        // The inviter logs in first so that its id is known before the apprentice becomes the
        // current user.
        int id = login(inviter);
        login(apprentice);
        AppRunner.meTab(); // its reply keeps the seconds left to enter a code
        // The code screen opens as the apprentice, who is now the current user.
        Activity code = AppRunner.start(new Intent(context, InviteCodeActivity.class));
        // Ids are typed zero-padded to eight digits, so id 42 becomes 00000042.
        AccountTest.type(code, R.id.et_input, String.format("%08d", id));
        AppRunner.tap(code.findViewById(R.id.btn_sure));
        // The confirmation dialog has to be accepted before the code is sent.
        AppRunner.tap(AppRunner.dialogWith(R.id.btn_dialog_sure).findViewById(R.id.btn_dialog_sure));
        // equals(id) boxes id to an Integer, so the stored value must be an Integer with that
        // value; a Long would never match.
        assertTrue(AppRunner.waitFor(() -> app.server.userData(apprentice).get("inviterId").equals(id)));
        // Logging the inviter back in makes the calling test act as the inviter.
        login(inviter);
        return id;
    }

    private static String decodeQr(View poster) throws Exception {
        // The QR view must hold a BitmapDrawable, or the cast throws.
        Bitmap b = ((BitmapDrawable) ((ImageView) poster.findViewById(R.id.iv_qr)).getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        // Copies the pixels row by row with a stride equal to the width, so a 300x300 bitmap fills
        // 90000 ints.
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // ZXing binarises the luminance and decodes the code. It throws when no code is found,
        // which the caller in the pupil test treats as not ready yet.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    private static String listRow(ListView l, int row, int id) {
        // A ListView with headers wraps its adapter so that positions count the headers: with one
        // header, row 0 is position 1. A fresh row view is built from the adapter, so the list
        // need not be laid out.
        View v = l.getAdapter().getView(row + l.getHeaderViewsCount(), null, l);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Taps row 0's claim label on the apprentice task screen and waits for the toast. That screen sends 89 in
     * onCreate and again in onResume, and each reply sets a new adapter: a row swapped out before its posted click
     * runs loses the tap, so the new row 0 is tapped again.
     */
    private static boolean claimFirstRow(Activity task, String toast) {
        // A one-element array is used because the lambda can only capture effectively final
        // variables but must remember the last tapped label.
        View[] tapped = {null};
        return AppRunner.waitFor(() -> {
            // The label is tapped again only when nothing has been tapped yet or the tapped row
            // has left the window, so a row that is still attached is not tapped twice.
            if (tapped[0] == null || !tapped[0].isAttachedToWindow()) {
                AppRunner.tap(tapped[0] = list(task, R.id.recycler_list_view).getChildAt(0).findViewById(R.id.tv_lingqu));
            }
            // The wait succeeds once the expected toast has been shown.
            return ShadowToast.showedToast(toast);
        });
    }

    @Test
    public void inviteFriendsShowsMyFiguresCopiesMyLinkDrawsThePosterQrAndOpensItsPages() throws Exception {
        // Links one apprentice to me, so the figures below count one.
        int me = inviterWithApprentice("13800000521", "13800000522");
        Activity screen = AppRunner.start(new Intent(context, SpreadActivity.class));
        // The apprentice count appears once the screen's data has loaded.
        assertTrue(AppRunner.waitFor(() -> text(screen, R.id.tv_spread_num).equals("1")));
        assertEquals("10", text(screen, R.id.tv_spread_tc));
        assertEquals("0.00", text(screen, R.id.tv_total));
        AppRunner.tap(screen.findViewById(R.id.spread_btn));
        // Choosing the link from the share menu copies it and shows a toast.
        AppRunner.tap(AppRunner.dialogWith(R.id.tv_lianjie).findViewById(R.id.tv_lianjie));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link ends with my plain id, not the zero-padded code.
        assertEquals("http://www.invite.example/appshare?u=" + me, clip.getText().toString());
        AppRunner.tap(screen.findViewById(R.id.spread_btn));
        AppRunner.tap(AppRunner.dialogWith(R.id.tv_wx_circle).findViewById(R.id.tv_wx_circle)); // Moments: the share completes (WeChat's get no toast)
        assertFalse(ShadowToast.showedToast("分享失败!"));

        AppRunner.tap(screen.findViewById(R.id.spread_btn));
        AppRunner.tap(AppRunner.dialogWith(R.id.tv_erweima).findViewById(R.id.tv_erweima));
        // Choosing the QR entry starts the poster screen.
        Activity poster = AppRunner.next();
        assertTrue(poster instanceof ShareActivity);
        java.util.List<Fragment> posters = ((AppCompatActivity) poster).getSupportFragmentManager().getFragments();
        // The poster screen holds two poster fragments, and each is checked for my id and its QR
        // text.
        assertEquals(2, posters.size());
        for (Fragment f : posters) {
            assertEquals(String.valueOf(me), ((TextView) f.getView().findViewById(R.id.tv_invite_code)).getText().toString());
            assertEquals("url", decodeQr(f.getView())); // the posters encode the fixed text the code gives them
        }

        // Each entry row opens its own screen. They are checked in turn while the invite screen
        // stays open.
        AppRunner.tap(screen.findViewById(R.id.rl_spread_detail));
        Activity detail = AppRunner.next();
        assertTrue(detail instanceof SpreadDeatilActivity);
        ListView pupils = detail.findViewById(R.id.list);
        // Header and footer views are subtracted because the wrapped adapter counts them, and
        // exactly one apprentice row must remain.
        assertTrue(AppRunner.waitFor(() -> pupils.getAdapter().getCount() - pupils.getHeaderViewsCount() - pupils.getFooterViewsCount() == 1));
        // The apprentice logged in right after me, so its id is expected to be mine plus one.
        assertEquals("用户" + (me + 1), listRow(pupils, 0, R.id.tv_id));

        AppRunner.tap(screen.findViewById(R.id.rl_spread_source_materil));
        Activity material = AppRunner.next();
        assertTrue(material instanceof SpreadSourceMeterilActivity);
        ListView texts = material.findViewById(R.id.list_view);
        // This list has no header, so the adapter count is the number of texts.
        assertEquals(2, texts.getAdapter().getCount());
        assertTrue(AccountTest.allText(texts.getAdapter().getView(0, null, texts)).contains("我在用这个应用做任务赚零花钱"));

        AppRunner.tap(screen.findViewById(R.id.rl_spread_strategy));
        Activity guide = AppRunner.next();
        assertTrue(guide instanceof SpreadFriendStrategyActivity);
        assertEquals("邀请攻略", text(guide, R.id.tv_title));
    }

    @Test
    public void apprenticeScreensShowWhatTheStandInComputedFromItsUsers() throws Exception {
        int me = inviterWithApprentice("13800000523", "13800000524");
        // The static pages are checked only by their title or a view they must contain.
        assertEquals("收徒攻略", text(AppRunner.start(new Intent(context, AcceptApprenticeStrategyActivity.class)), R.id.tv_title));
        assertTrue(AppRunner.start(new Intent(context, RouseApprenticeActivity.class)).findViewById(R.id.tv_one) != null);
        Activity bonus = AppRunner.start(new Intent(context, BonusDeatilActivity.class));
        // There are no bonuses yet, so the empty-state view must show.
        assertTrue(AppRunner.waitFor(() -> bonus.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE));

        Activity pupil = AppRunner.start(new Intent(context, PupilActivity.class));
        String link = "http://www.invite.example/appshare?u=" + me;
        // Each pass taps the QR label again and decodes the newest dialog. A decode that throws
        // counts as not ready yet.
        assertTrue(AppRunner.waitFor(() -> { // the QR dialog shows the link once 89 has answered
            AppRunner.tap(pupil.findViewById(R.id.tv_qr));
            try {
                return link.equals(decodeQr(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
            } catch (Exception e) {
                return false;
            }
        }));

        AppRunner.tap(pupil.findViewById(R.id.ll_shoutu_task));
        Activity task = AppRunner.next();
        assertTrue(task instanceof EnlighteningTaskActivity);
        // The counter text reports the one apprentice linked above.
        assertTrue(AppRunner.waitFor(() -> text(task, R.id.tv_youxiao).equals("我的有效徒弟数1人")));
        RecyclerView steps = list(task, R.id.recycler_list_view);
        // Row 0 is the one-apprentice step, which has been reached. Row 1 has not been reached
        // yet.
        assertEquals("邀请1名徒弟", rowText(steps, 0, R.id.tv_tudi));
        assertEquals("未达标", rowText(steps, 1, R.id.tv_lingqu));
        assertTrue(claimFirstRow(task, "领取成功，1.00元已存入余额"));
        // After the claim, the reloaded list must show row 0 as claimed.
        assertTrue(AppRunner.waitFor(() -> rowText(list(task, R.id.recycler_list_view), 0, R.id.tv_lingqu).equals("已领取")));
        AppRunner.tap(task.findViewById(R.id.btn_do));
        assertTrue(AppRunner.next() instanceof ActiveRuleActivity);

        AppRunner.tap(pupil.findViewById(R.id.ll_shoutu));
        Activity rank = AppRunner.next();
        assertTrue(rank instanceof ListOfRewardActivity);
        assertTrue(AppRunner.waitFor(() -> text(rank, R.id.tv_my_paiming).equals("第1名")));
        RecyclerView board = list(rank, R.id.list_verticle);
        assertEquals(1, board.getAdapter().getItemCount());
        assertEquals("用户" + me, rowText(board, 0, R.id.tv_nickname));
        AppRunner.tap(rank.findViewById(R.id.btn_do));
        assertTrue(AppRunner.next() instanceof ListRewardRuleActivity);
    }

    @Test
    public void aSharedArticleLoadsIsSharedAndPaysOnce() {
        login("13800000525");
        Activity screen = AppRunner.start(new Intent(context, ShareEarnWebviewActivity.class).putExtra("id", 2).putExtra("is_share", 1));
        WebView page = screen.findViewById(R.id.wv_webview);
        // The page content arrives as a data URL. The part after the comma is base64, decoded here
        // with flag 0, which is Base64.DEFAULT.
        assertTrue(AppRunner.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null));
        String html = new String(android.util.Base64.decode(shadowOf(page).getLastLoadedUrl().split(",")[1], 0));
        assertTrue(html.contains("周末带孩子去郊外的三条路线"));
        View share = screen.findViewById(R.id.tv_share); // shown once 212 accepted the share id that 211 gave
        assertTrue(AppRunner.waitFor(() -> share.getVisibility() == View.VISIBLE));
        // The share goes through a choice in a popup, and success shows a toast.
        AppRunner.tap(share);
        AppRunner.tap(AppRunner.popupWith(R.id.tv_wx).findViewById(R.id.tv_wx));
        assertTrue(ShadowToast.showedToast("分享成功!"));
        // The stored list of shared article ids must hold only this article, so its toString is
        // [2].
        assertTrue(AppRunner.waitFor(() -> app.server.userData("13800000525").get("shared").toString().equals("[2]")));
        // The cast requires the balance to be stored as a Long. Any positive amount passes.
        assertTrue((long) app.server.userData("13800000525").get("balance") > 0); // the article's reward
    }

    @Test
    public void theWeeklyTalentBoardRanksTheUsersByTheirEarnings() {
        // Three users log in before the inviter, so their ids are expected to be first, first+1
        // and first+2.
        int first = login("13800000526");
        login("13800000527");
        login("13800000528");
        int me = inviterWithApprentice("13800000529", "13800000530");
        Activity task = AppRunner.start(new Intent(context, EnlighteningTaskActivity.class)); // a milestone reward: 1.00 yuan more
        assertTrue(AppRunner.waitFor(() -> ((RecyclerView) task.findViewById(R.id.recycler_list_view)).getAdapter() != null));
        assertTrue(claimFirstRow(task, "领取成功，1.00元已存入余额"));

        Activity board = AppRunner.start(new Intent(context, EarnMoneyTalentShowActivity.class));
        // The inviter must be first with 3.88 and the earliest login second with 2.88. The
        // difference is the 1.00 claimed above.
        assertTrue(AppRunner.waitFor(() -> text(board, R.id.first_talent_nickname).equals("用户" + me)));
        assertEquals("￥3.88元", text(board, R.id.first_talent_earn));
        assertEquals("100元", text(board, R.id.first_talent_reward));
        assertEquals("用户" + first, text(board, R.id.second_talent_nickname));
        assertEquals("￥2.88元", text(board, R.id.second_talent_earn));
        // Places below the top two go into the list, which must start with the third login and
        // hold two rows.
        assertEquals("用户" + (first + 2), listRow(board.findViewById(R.id.talent_list_show), 0, R.id.talent_item_nickname));
        assertEquals(2, ((ListView) board.findViewById(R.id.talent_list_show)).getAdapter().getCount());
        assertEquals("￥3.88元", text(board, R.id.my_talent_earn));
        assertEquals("100元", text(board, R.id.my_talent_reward));
    }
}
