/*
 * Exercises MainActivity's drawer items, the home and bookmark page switches, the remove-ads entry
 * and banner, and the back button's path through the exit dialog. Each test starts from a one-book
 * sheet, so the home page has settled before anything is tapped. Drawer items are fired through
 * the menu rather than tapped. drawerOpen() draws frames so the slide animation can actually
 * finish. Intents are popped one per action, so each check sees only that action's start.
 */
package com.dordalor.thepowerofnow;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.dordalor.thepowerofnow.activity.MainActivity;
import com.dordalor.thepowerofnow.utils.SharedPrefsManager;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The drawer, the remove-ads purchase and the exit dialog. */
public class DrawerTest extends AppTestBase {
    /**
     * The app's store page link. Share text ends with it, and both rate-us and the exit dialog's
     * neutral button open it.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.dordalor.thepowerofnow";
    /**
     * Replaced when a test calls startApp again.
     */
    MainActivity main;

    @Before
    public void start() throws Exception {
        serve(HEADER + row("", "Alpha", "A1", "Stories"));
        main = startApp();
    }

    private void select(int id) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Runs the item's selection as a tap on the drawer entry would, without opening the
        // drawer.
        nav.getMenu().performIdentifierAction(id, 0);
        // Idling lets any dialog or intent the item posts appear before the test checks.
        shadowOf(getMainLooper()).idle();
    }

    /** Lets the drawer's slide finish: it advances as frames are drawn. */
    private boolean drawerOpen() {
        // A 1x1 bitmap is enough because drawing only drives the animation and nothing is
        // inspected.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // 50 steps of 20 ms give about one second of animation time.
        for (int i = 0; i < 50; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            main.getWindow().getDecorView().draw(canvas);
        }
        return ((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START);
    }

    private void tap(int id) {
        click(main.getWindow().getDecorView(), id);
    }

    @Test
    public void drawerItemsAndPageControls() {
        tap(R.id.menuIcon);
        // The menu icon toggles the drawer: the first tap opens it and the second closes it.
        assertTrue(drawerOpen());
        tap(R.id.menuIcon);
        assertFalse(drawerOpen());

        select(R.id.nav_share);
        Intent intent = nextStarted(main);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        // Only the end of the share text is checked, since any message may come before the link.
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
        select(R.id.nav_privacy);
        // Privacy opens its page with ACTION_VIEW. The address is not checked.
        assertEquals(Intent.ACTION_VIEW, nextStarted(main).getAction());
        select(R.id.nav_rateUs);
        assertEquals(STORE, nextStarted(main).getDataString());
        select(R.id.nav_moreApps);
        assertEquals("https://bookshop.example/shop/", nextStarted(main).getDataString());

        select(R.id.nav_contact);
        // The contact dialog is added under the tag ContactDialog. button1 is its positive, email
        // button.
        DialogFragment contact = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ContactDialog");
        click(contact.getDialog().getWindow().getDecorView(), android.R.id.button1);
        intent = nextStarted(main);
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        // The mailto address is the contact_email resource.
        assertEquals("mailto:" + main.getString(R.string.contact_email), intent.getDataString());

        ViewPager pager = main.findViewById(R.id.viewPager);
        tap(R.id.bookmarkLayout);
        // The bookmark tab selects page 1 and the home tab page 0.
        assertEquals(1, pager.getCurrentItem());
        tap(R.id.homeLayout);
        assertEquals(0, pager.getCurrentItem());

        select(R.id.nav_home);
        // Home relaunches: it starts a new MainActivity and finishes the current one.
        assertEquals(MainActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitItemFinishes() {
        select(R.id.nav_exit);
        assertTrue(main.isFinishing());
    }

    @Test
    public void removeAdsLeavesTheUserUnpaidWithoutAStore() {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // A user who has not paid sees the remove-ads drawer item.
        assertTrue(nav.getMenu().findItem(R.id.nav_removeAds).isVisible());

        tap(R.id.removeAdsContainer);
        // With no store connection in tests, tapping the banner only shows the wait toast.
        assertEquals("Please Wait...", ShadowToast.getTextOfLatestToast());
        select(R.id.nav_removeAds);
        // No purchase completes, so both flags keep their non-premium values and nothing is
        // started.
        assertFalse(SharedPrefsManager.getIsPremiumUser(main));
        assertTrue(SharedPrefsManager.getShowAds(main));
        assertNull(nextStarted(main));

        tap(R.id.imgClose);
        // The close icon hides the banner.
        assertEquals(View.GONE, main.findViewById(R.id.removeAdsContainer).getVisibility());

        // What a purchase stores: a new MainActivity then offers no remove-ads entry or banner.
        SharedPrefsManager.setIsPremiumUser(main, true);
        SharedPrefsManager.setShowAds(main, false);
        // startApp replaces main and mainController with a new activity, which reads the two flags
        // when it is created.
        main = startApp();
        nav = main.findViewById(R.id.nav_view);
        // findItem returns null, so the item is removed from the menu, not only hidden.
        assertNull(nav.getMenu().findItem(R.id.nav_removeAds));
        assertEquals(View.GONE, main.findViewById(R.id.removeAdsContainer).getVisibility());
    }

    @Test
    public void backClosesTheDrawerThenAsksBeforeExiting() {
        tap(R.id.menuIcon);
        assertTrue(drawerOpen());
        // With the drawer open, back closes it instead of asking to exit.
        main.onBackPressed();
        assertFalse(drawerOpen());

        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // button2, the negative button, dismisses the dialog and keeps the activity.
        click(dialog.getWindow().getDecorView(), android.R.id.button2);
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // button3, the neutral button, opens the store page.
        click(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), android.R.id.button3);
        assertEquals(STORE, nextStarted(main).getDataString());

        main.onBackPressed();
        // button1, the positive button, finishes the activity.
        click(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), android.R.id.button1);
        assertTrue(main.isFinishing());
    }
}
