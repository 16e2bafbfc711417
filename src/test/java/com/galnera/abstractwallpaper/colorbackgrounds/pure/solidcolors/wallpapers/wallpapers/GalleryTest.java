/*
 * Drives the photo grid under Robolectric: thumbnails, the viewer launch, the context-menu share
 * and set-as-wallpaper paths, the asset provider and the column rule. Each test calls open() to
 * build a fresh grid. The context menu is always built on cell 1, whose asset is PHOTO; item 0
 * sets it as wallpaper and item 1 shares it. The helpers read assets and streams whole so provider
 * output can be compared byte for byte.
 */
package com.galnera.abstractwallpaper.colorbackgrounds.pure.solidcolors.wallpapers.wallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * The asset behind grid cell 1, the cell every context-menu test uses.
     */
    static final String PHOTO = "Gallery226550/gallery_0/green.jpg";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Where set-as-wallpaper copies land: a folder under the public Pictures directory.
     */
    private final File wallpapers = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Colorful Abstract wallpaper");

    private Gallery226550 grid;
    private RecyclerView cells;

    /**
     * Call this again after any setQualifiers change, since the grid's layout is computed when the
     * activity is set up.
     */
    private void open() {
        grid = Robolectric.buildActivity(Gallery226550.class).setup().get();
        cells = grid.findViewById(R.id.recycler);
    }

    private MenuItem contextItem(int index) {
        ContextMenuBuilder menu = new ContextMenuBuilder(grid);
        // Always cell 1, so PHOTO is the photo every context action acts on.
        cells.getChildAt(1).createContextMenu(menu);
        assertEquals(grid.getString(R.string.photo_context_menu_title), menu.getHeaderTitle().toString());
        return menu.getItem(index);
    }

    static byte[] asset(String path) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            // available() is taken as the whole asset length; the assert makes a short read fail
            // instead of returning partial bytes.
            byte[] bytes = new byte[in.available()];
            assertEquals(bytes.length, in.read(bytes));
            return bytes;
        }
    }

    static byte[] read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads until -1, since a provider stream may return fewer bytes per read than
            // requested.
            for (int n; (n = stream.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Test
    public void gridShowsEachThumbnailDecodedThroughGlideAndCached() throws Exception {
        open();
        String[] files = app.getResources().getStringArray(R.array.Gallery226550_photo_index_files);
        GridLayoutManager layout = (GridLayoutManager) cells.getLayoutManager();
        // One cell per entry of the photo index array.
        assertEquals(files.length, cells.getAdapter().getItemCount());
        assertEquals(4, layout.getSpanCount()); // 320 px wide: 106 px fits 3 times with room over, so 4 columns of 80
        assertTrue(cells.getItemDecorationAt(0) instanceof GridSpacingDecoration);

        // Grid cell 1 at the default 320 px width, which the column rule makes 80 by 80.
        final ImageView thumbnail = cells.getChildAt(1).findViewById(R.id.thumbnail);
        assertEquals(80, thumbnail.getLayoutParams().width);
        assertEquals(80, thumbnail.getLayoutParams().height);
        // The drawable arrives later from ThumbnailLoader's Glide target, not during binding, so
        // the test waits for it.
        Waits.until(() -> thumbnail.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
        assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
        // A null tag shows the loader found the view still waiting and filled it.
        assertNull(thumbnail.getTag());

        RecyclerView.ViewHolder holder = cells.getChildViewHolder(cells.getChildAt(1));
        thumbnail.setImageDrawable(null);
        // Rebinding after the image is cleared must hit BitmapCache and set the very same bitmap
        // at once, with no new load.
        cells.getAdapter().onBindViewHolder(holder, 1);
        assertSame(bitmap, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap());
        assertNull(thumbnail.getTag());
    }

    @Test
    public void tapOpensTheViewerAtThatPosition() {
        open();
        cells.getChildAt(2).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, Gallery226550_Content.class), started.getComponent());
        // The tapped position travels as the index_position extra.
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void shareOffersTheAssetThatTheProviderServes() throws Exception {
        open();
        grid.onContextItemSelected(contextItem(1));
        // The context action starts a chooser, and the send intent is its EXTRA_INTENT.
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The stream URI is the provider's authority, the package plus
        // ".provider.FileAssetProvider", followed by the asset path.
        assertEquals("content://" + app.getPackageName() + ".provider.FileAssetProvider/" + PHOTO, stream.toString());

        ContentResolver resolver = app.getContentResolver();
        assertEquals("image/jpeg", resolver.getType(stream));
        // Both the plain open and the typed open must serve the asset's exact bytes.
        assertArrayEquals(asset(PHOTO), read(resolver.openAssetFileDescriptor(stream, "r").createInputStream()));
        assertArrayEquals(asset(PHOTO), read(resolver.openTypedAssetFileDescriptor(stream, "image/*", null).createInputStream()));
        try (Cursor row = resolver.query(stream, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            // Columns 0 and 3 both give the file name, column 2 gives the MIME type, and SIZE
            // gives the asset length.
            assertEquals("green.jpg", row.getString(0));
            assertEquals(asset(PHOTO).length, row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", row.getString(2));
            assertEquals("green.jpg", row.getString(3));
        }
    }

    @Test
    public void providerReportsAMissingAsset() {
        Uri missing = Uri.parse("content://" + app.getPackageName() + ".provider.FileAssetProvider/Gallery226550/none.jpg");
        ContentResolver resolver = app.getContentResolver();
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The message is unable_to_open_file formatted with the requested URI.
            assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
        try (Cursor row = resolver.query(missing, null, null, null, null)) {
            // A missing asset still gets a row with its file name, but with no SIZE column.
            assertTrue(row.moveToFirst());
            assertEquals(-1, row.getColumnIndex(OpenableColumns.SIZE));
            assertEquals("none.jpg", row.getString(0));
        }
    }

    @Test
    public void setAsWallpaperAsksForStorageThenCopiesAndOffersTheCopy() throws Exception {
        open();
        grid.onContextItemSelected(contextItem(0));
        // The first attempt asks for storage with request code 2, and Robolectric records the
        // request as a started activity.
        assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Replaying the grant as a result with code 2 and result 0 (PERMISSION_GRANTED) resumes
        // the copy.
        grid.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        File copy = new File(wallpapers, "wallpaper.jpg");
        // The asset is copied to wallpaper.jpg in the folder and registered with MediaStore by its
        // absolute path.
        assertArrayEquals(asset(PHOTO), Files.readAllBytes(copy.toPath()));
        assertEquals(copy.getAbsolutePath(), shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues().get(MediaStore.Images.Media.DATA));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The attach intent grants read and write access on its URI so the receiving app can open
        // it.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
                attach.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));

        // The permission is now held, so the copy happens at once; wallpaper.jpg already exists,
        // so this copy becomes wallpaper1.jpg.
        grid.onContextItemSelected(contextItem(0));
        assertTrue(new File(wallpapers, "wallpaper1.jpg").exists());
    }

    @Test
    public void withoutAChooserTheWallpaperIsSetFromTheAssetAndToastedOnce() {
        open();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With checking on, the chooser finds no handler, which sends control down the path that
        // sets the wallpaper from the asset.
        shadowOf(app).checkActivities(true);
        grid.onContextItemSelected(contextItem(0));
        assertWallpaperSetAndToastedForThatChangeOnly();
    }

    static void assertWallpaperSetAndToastedForThatChangeOnly() {
        Application app = RuntimeEnvironment.getApplication();
        // A bitmap must have been set as the system wallpaper.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Idling the main looper delivers the broadcast to the registered receiver.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // The second change gets no toast, because the receiver answers only the change it was
        // waiting for.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void gridLetsGoOfItsAdapterWhenItLeavesTheWindow() {
        open();
        ((ViewGroup) cells.getParent()).removeView(cells);
        // Detaching the list from its parent must clear its adapter.
        assertNull(cells.getAdapter());
    }

    @Test
    public void columnRuleFillsTheWidthExactly() {
        // Qualifiers must be set before open(). At the default density a dp is one pixel here, so
        // the list is 1000 px wide.
        RuntimeEnvironment.setQualifiers("w1000dp-h1920dp");
        open();
        assertEquals(4, ((GridLayoutManager) cells.getLayoutManager()).getSpanCount());
        // 4 × 250 = 1000, so the columns fill the width with no pixel left over.
        assertEquals(250, cells.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width);

        RuntimeEnvironment.setQualifiers("w1080dp-h1920dp");
        open();
        assertEquals(3, ((GridLayoutManager) cells.getLayoutManager()).getSpanCount());
        // 3 × 360 = 1080, again exactly the width.
        assertEquals(360, cells.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width);
    }
}
