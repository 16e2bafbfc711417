/*
 * Runs the dashboard under Robolectric and checks what each tap, menu item and broadcast starts,
 * reading started intents from the application shadow in order. launch builds Dashboard from the
 * manifest's launcher intent. optionsMenu fills a standalone menu through onCreateOptionsMenu.
 * nextStarted pops the next started intent, or null when none is left. The store test turns on
 * activity checking so unresolved intents throw, which lets it step through the market, web and
 * toast outcomes.
 */
package com.galnera.abstractwallpaper.colorbackgrounds.pure.solidcolors.wallpapers.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The web store page for this package; the share text must contain it, and the store fallback
     * must open it.
     */
    private final String storeLink = "http://play.google.com/store/apps/details?id=" + app.getPackageName();

    private Dashboard launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolving from the manifest makes the test fail with a null ResolveInfo if the package
        // declares no launcher activity.
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(app, info.activityInfo.name);
        // setup() runs create, start, resume and visible, so the list is laid out before the tests
        // read its children.
        return (Dashboard) Robolectric.buildActivity(Dashboard.class, launcher).setup().get();
    }

    private MenuBuilder optionsMenu(Dashboard dashboard) {
        MenuBuilder menu = new MenuBuilder(dashboard);
        // The menu is built outside any window, so tests pass its items straight to
        // onOptionsItemSelected.
        dashboard.onCreateOptionsMenu(menu);
        return menu;
    }

    private Intent nextStarted() {
        // Each call removes the intent it returns, so consecutive calls see consecutive launches.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void startsAtTheDashboardListingItsEntries() {
        RecyclerView list = launch().findViewById(R.id.recycler);
        String[] titles = app.getResources().getStringArray(R.array.activity_000_titles);
        // Compares child views, so this holds only while every row fits on the default screen;
        // RecyclerView lays out only visible rows.
        assertEquals(app.getResources().getStringArray(R.array.activity_000_classes).length, list.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) list.getChildAt(i)).getText().toString());
        }
    }

    @Test
    public void photosEntryAndItsMenuItemOpenTheGrid() {
        Dashboard dashboard = launch();
        ComponentName grid = new ComponentName(app, Gallery226550.class);
        ((RecyclerView) dashboard.findViewById(R.id.recycler)).getChildAt(0).performClick();
        assertEquals(grid, nextStarted().getComponent());

        MenuItem item = optionsMenu(dashboard).getItem(0);
        assertEquals(R.id.entries, item.getGroupId());
        // A true result shows the entries-group item was handled rather than left to the
        // framework.
        assertTrue(dashboard.onOptionsItemSelected(item));
        assertEquals(grid, nextStarted().getComponent());
    }

    @Test
    public void shareItemSharesTheStoreLink() {
        Dashboard dashboard = launch();
        // The options menu must contain R.id.share, or findItem returns null.
        assertTrue(dashboard.onOptionsItemSelected(optionsMenu(dashboard).findItem(R.id.share)));
        Intent chooser = nextStarted();
        // The chooser carries the send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(storeLink));
    }

    @Test
    public void storeEntryOpensTheMarketThenTheWebThenToasts() {
        Dashboard dashboard = launch();
        RecyclerView list = dashboard.findViewById(R.id.recycler);
        list.getChildAt(1).performClick();
        // Without activity checking every start succeeds, so the first attempt, the market-scheme
        // URI, is the one recorded.
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getDataString());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // From here, starting an unresolvable intent throws ActivityNotFoundException, so the
        // market URI fails and only the web URI, with its fake browser, resolves.
        shadowOf(app).checkActivities(true);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        list.getChildAt(1).performClick();
        assertEquals(storeLink, nextStarted().getDataString());

        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(web, "browser");
        // With the browser removed, both URIs fail, nothing is started, and the failure toast is
        // shown.
        list.getChildAt(1).performClick();
        assertNull(nextStarted());
        assertEquals(app.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void audioReceiverKeepsTheItemOfOnePauseOnly() {
        final AudioItem[] carried = {new AudioItem()};
        AudioItem first = carried[0];
        // The action and both extra names are empty (hidden), so one intent answers for both extras.
        Intent paused = new Intent("") {
            @Override
            public String getStringExtra(String name) {
                return AudioPlayer.PlaybackState.Paused.name();
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T extends Parcelable> T getParcelableExtra(String name) {
                return (T) carried[0];
            }
        };
        // The receiver takes an item only while this flag is set.
        InterstitialHelperBase.awaitingAudio = true;
        new InterstitialHelperBase.AudioServiceReceiver().onReceive(app, paused);
        // First pause: the item is kept and the flag is cleared.
        assertSame(first, InterstitialHelperBase.pendingAudioItem);
        assertFalse(InterstitialHelperBase.awaitingAudio);

        carried[0] = new AudioItem();
        new InterstitialHelperBase.AudioServiceReceiver().onReceive(app, paused);
        // Second pause with a new item: the flag is now false, so the first item stays.
        assertSame(first, InterstitialHelperBase.pendingAudioItem);
    }

    @Test
    public void indexResolverFindsEntriesAndClaimsOnlyEntryItems() {
        // Dashboard is not among its own entries, so the result is -1.
        assertEquals(-1, IndexResolver.resolveIndex(launch()));
        Gallery226550 grid = Robolectric.buildActivity(Gallery226550.class).setup().get();
        // The grid is entry 0 of its own list.
        assertEquals(0, IndexResolver.resolveIndex(grid));

        Dashboard dashboard = launch();
        MenuBuilder menu = optionsMenu(dashboard);
        // An item outside the entries group is declined, and nothing is started.
        assertFalse(IndexResolver.handleMenuItem(dashboard, menu.findItem(R.id.share)));
        assertNull(nextStarted());
    }
}
