/*
 * Robolectric tests that reach the main screen's tabs through a login and a launch, then check a
 * dialog, a two-column grid and the invite poster's save and share. main() and page() together
 * find a tab's fragment view after its tab is tapped. Results are read from view geometry, from
 * toasts and from the pictures folder.
 */
package com.prinovik;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prinovik.activity.ShareActivity;
import com.prinovik.activity.SpreadActivity;
import com.prinovik.base.MainActivity;
import com.prinovik.fragment.NewDiscoverPage;
import com.prinovik.fragment.PersonalPage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Layouts a phone can use, on the screens that inflate them. */
@RunWith(RobolectricTestRunner.class)
public class Layouts3Test {

    @Rule
    public final AppRunner app = new AppRunner();

    /** Logs in, then starts the app from its launcher; the main screen it reaches. */
    private Activity main() {
        // The order is fixed: log in, consume the screen that follows, launch, then take the next
        // screen, which must be MainActivity.
        app.login("13800000300");
        AppRunner.next();
        AppRunner.launch();
        Activity main = AppRunner.next();
        assertTrue(main instanceof MainActivity);
        return main;
    }

    /** The view of the main screen's page of the given type. */
    private static View page(Activity main, Class<? extends Fragment> type) {
        // A one-element array lets the lambda record a result; when several fragments match, the
        // last one wins.
        View[] found = new View[1];
        // The waitFor result is not checked, so a page that never shows returns null.
        AppRunner.waitFor(() -> {
            for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found[0] = f.getView();
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void meTabsOnlineServiceListsTheServicesAndARowAsksForQq() {
        Activity main = main();
        AppRunner.tap(main.findViewById(R.id.tab_personal));
        View me = page(main, PersonalPage.class);
        // The description text being non-empty shows that the personal page has bound its data.
        assertTrue(AppRunner.waitFor(() -> ((TextView) me.findViewById(R.id.tv_recent_desc)).getText().length() > 0));
        AppRunner.tap(me.findViewById(R.id.ll_service));
        View dialog = AppRunner.dialogWith(R.id.tv_service_one);
        assertEquals("客服小泡", ((TextView) dialog.findViewById(R.id.tv_service_one)).getText().toString());
        AppRunner.tap(dialog.findViewById(R.id.ll_service_one));
        // The row taps into QQ, and with no QQ installed it must show the install toast.
        assertTrue(ShadowToast.showedToast("请先安装手机QQ，再联系客服"));
    }

    @Test
    public void discoversGridLaysOutItsRowsInTwoColumnsInsideItsPullToRefresh() {
        Activity main = main();
        AppRunner.tap(main.findViewById(R.id.tab_discover));
        View page = page(main, NewDiscoverPage.class);
        RecyclerView grid = page.findViewById(R.id.recyclerview);
        // Exactly four grid cells must be laid out.
        assertTrue(AppRunner.waitFor(() -> grid.getChildCount() == 4));
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        // The second cell starts at or after the right edge of the first and shares its top, so
        // both share one row.
        assertTrue(grid.getChildAt(1).getLeft() > grid.getChildAt(0).getRight() - 1);
        // Finding the grid through ptr proves that ptr contains it.
        assertTrue(page.findViewById(R.id.ptr).findViewById(R.id.recyclerview) == grid);
    }

    @Test
    public void invitePosterSavesToTheGalleryAndSharesToQq() {
        app.login("13800000301");
        Activity screen = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), SpreadActivity.class));
        AppRunner.tap(screen.findViewById(R.id.spread_btn));
        // The dialog's QR code option opens the poster screen.
        AppRunner.tap(AppRunner.dialogWith(R.id.tv_erweima).findViewById(R.id.tv_erweima));
        Activity poster = AppRunner.next();
        assertTrue(poster instanceof ShareActivity);
        AppRunner.tap(poster.findViewById(R.id.tv_save_galery));
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // Exactly one non-empty file must be in the public pictures folder after saving.
        assertTrue(saved != null && saved.length == 1 && saved[0].length() > 0);
        AppRunner.tap(poster.findViewById(R.id.tv_qq));
        assertTrue(ShadowToast.showedToast("分享成功!"));
    }
}
