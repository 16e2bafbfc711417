/*
 * Robolectric tests build the Gallery226550_Content activity from an intent with an optional
 * "index_position" extra, then check its pager pages, options menu, context menu and the intents
 * or files those menus produce. The open helper fills the shared controller and viewer fields, so
 * every test must call it before page, captionVisibility or contextItem, which all read viewer. A
 * page's view is reached through the pager adapter's fragment references. The context menu is
 * built from the current page's photo view, as a long press would build it.
 */
package com.galnera.abstractwallpaper.colorbackgrounds.pure.solidcolors.wallpapers.wallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Folder where set-as-wallpaper copies are expected; one test finds wallpaper.jpg after the
     * first copy and wallpaper1.jpg after the second, so a later copy gets a numbered name instead
     * of replacing the first.
     */
    private final File wallpapers = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Colorful Abstract wallpaper");
    private ActivityController<Gallery226550_Content> controller;
    private Gallery226550_Content viewer;

    private void open(Intent intent) {
        // setup drives the activity through create, start and resume, so the pager's fragments and
        // their views exist before page reads them.
        controller = Robolectric.buildActivity(Gallery226550_Content.class, intent).setup();
        viewer = controller.get();
    }

    private View page(int position) {
        // Works only for positions whose fragment the pager has already built (0 to 2 in these
        // tests); any other position fails with an exception instead of returning null.
        return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    private int captionVisibility(int position) {
        // Title and caption must always share one visibility, so each caption check here also
        // covers the title.
        assertEquals(page(position).findViewById(R.id.title).getVisibility(), page(position).findViewById(R.id.caption).getVisibility());
        return page(position).findViewById(R.id.caption).getVisibility();
    }

    private MenuItem contextItem(int index) {
        ContextMenuBuilder menu = new ContextMenuBuilder(viewer);
        // The menu is filled with what the current page's photo offers; below, item 1 acts as
        // share and item 0 as set-as-wallpaper.
        page(viewer.photoPager.getCurrentItem()).findViewById(R.id.photo).createContextMenu(menu);
        return menu.getItem(index);
    }

    @Test
    public void opensOnThePageNamedWithItsPhotoTitleAndCaption() throws Exception {
        open(new Intent(app, Gallery226550_Content.class).putExtra("index_position", 2));
        assertEquals(2, viewer.photoPager.getCurrentItem());
        assertEquals(R.style.DetailOverrides_PinnedNoImage, viewer.getThemeResId());
        assertEquals("Blue", ((TextView) page(2).findViewById(R.id.title)).getText().toString());
        assertEquals("Solid blue", ((TextView) page(2).findViewById(R.id.caption)).getText().toString());
        final ImageView photo = page(2).findViewById(R.id.photo);
        // The photo is loaded asynchronously, so the main looper is pumped until a drawable
        // arrives.
        Waits.until(() -> photo.getDrawable() != null);
        // The page shows the exact drawable that BitmapCache returns for the asset path, not a
        // separate decode.
        assertEquals(BitmapCache.getInstance(app).loadDrawable("Gallery226550/gallery_0/blue.jpg", null), photo.getDrawable());
        assertTrue(((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() > 0);
    }

    @Test
    public void withoutAPositionItOpensOnTheFirstPage() {
        open(new Intent(app, Gallery226550_Content.class));
        assertEquals(0, viewer.photoPager.getCurrentItem());
        assertEquals("Red", ((TextView) page(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void captionsItemHidesAndShowsCaptionsAcrossRecreation() {
        open(new Intent(app, Gallery226550_Content.class).putExtra("index_position", 1));
        // One click hides captions on all three built pages, off-screen neighbours included.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        for (int position = 0; position < 3; position++) {
            assertEquals(View.GONE, captionVisibility(position));
        }

        // Hidden captions survive recreation, and a second click shows them again.
        viewer = controller.recreate().get();
        assertEquals(View.GONE, captionVisibility(viewer.photoPager.getCurrentItem()));
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, captionVisibility(viewer.photoPager.getCurrentItem()));
    }

    @Test
    public void shareSendsACopyThroughTheFileProvider() throws Exception {
        open(new Intent(app, Gallery226550_Content.class).putExtra("index_position", 1));
        shadowOf(viewer).clickMenuItem(R.id.share);
        viewer.onContextItemSelected(contextItem(1));
        // The menu share and the context share each start one chooser, so both are checked in the
        // same way.
        for (Intent chooser : new Intent[]{shadowOf(app).getNextStartedActivity(), shadowOf(app).getNextStartedActivity()}) {
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/*", send.getType());
            assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
            assertEquals(app.getPackageName() + ".provider", stream.getAuthority());
            assertTrue(stream.getLastPathSegment().matches("\\d+\\.jpg"));
            // The provider's stream holds the same bytes as the bundled photo asset.
            assertArrayEquals(GalleryTest.asset(GalleryTest.PHOTO), GalleryTest.read(app.getContentResolver().openInputStream(stream)));
        }
    }

    @Test
    public void setAsWallpaperAsksForStorageThenOffersACopyOfTheCurrentPage() throws Exception {
        open(new Intent(app, Gallery226550_Content.class).putExtra("index_position", 1));
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        // Discards the activity started while the permission was still pending, so the next call
        // reads the attach chooser.
        shadowOf(app).getNextStartedActivity();

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A result of 0 is PERMISSION_GRANTED, which lets the pending set-as-wallpaper action go
        // ahead under request code 2.
        viewer.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        File copy = new File(wallpapers, "wallpaper.jpg");
        assertArrayEquals(GalleryTest.asset(GalleryTest.PHOTO), Files.readAllBytes(copy.toPath()));
        Intent attach = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The attach URI is the first content-resolver insert URI with row id 1 appended.
        assertEquals(shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri() + "/1", attach.getDataString());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
                attach.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));

        viewer.onContextItemSelected(contextItem(0));
        assertTrue(new File(wallpapers, "wallpaper1.jpg").exists());
    }

    @Test
    public void withoutAChooserTheWallpaperIsSetFromTheAssetAndToastedOnce() {
        open(new Intent(app, Gallery226550_Content.class));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With checkActivities on, starting an activity that nothing resolves throws, so no
        // chooser can open and the wallpaper has to be set straight from the asset.
        shadowOf(app).checkActivities(true);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        GalleryTest.assertWallpaperSetAndToastedForThatChangeOnly();
    }

    @Test
    public void swipingRefreshesTheCaptionsOfThePagesOnScreen() {
        open(new Intent(app, Gallery226550_Content.class));
        shadowOf(viewer).clickMenuItem(R.id.captions);
        PhotoViewerFragment second = (PhotoViewerFragment) viewer.pagerAdapter.fragmentRefs.get(1).get();
        // Makes page 1 show captions out of step with the hidden setting, so the next assertion
        // proves that paging reapplies it.
        second.setCaptionVisibility(true, false);
        viewer.photoPager.currentView = page(0);
        viewer.photoPager.setCurrentItem(1, false);
        // Changing page clears the pager's remembered current view.
        assertNull(viewer.photoPager.currentView);
        assertEquals(View.GONE, captionVisibility(1));

        PhotoViewerFragment third = (PhotoViewerFragment) viewer.pagerAdapter.fragmentRefs.get(2).get();
        third.setCaptionVisibility(true, false);
        // An offset of 0.5 from page 1 puts page 2 partly on screen, so its caption visibility is
        // refreshed too.
        viewer.onPageScrolled(1, 0.5f, 100);
        assertEquals(View.GONE, captionVisibility(2));
        viewer.onPageScrolled(2, 0f, 0); // the page after the last is left alone
    }
}
