/*
 * Shows one gallery's photos in a swipeable pager, building one fragment per entry of a
 * string-array resource, and lets the user toggle captions, share the current photo or set it as
 * wallpaper. The wallpaper path runs from a menu item through ensureStoragePermission (or
 * onRequestPermissionsResult) to setWallpaperFromAsset. From there it either goes to
 * attachImageAsWallpaper, which copies the asset into Pictures, resolves a MediaStore Uri and
 * opens a "set as" chooser, or it calls WallpaperManager.setStream directly. Sharing copies the
 * asset into private storage and sends it through a provider Uri. Caption visibility is one shared
 * flag, kept across recreation under "CaptionState" and pushed to live fragments through the
 * adapter's weak references.
 */
package com.galnera.abstractwallpaper.colorbackgrounds.pure.solidcolors.wallpapers.wallpapers;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself as the pager's page-change listener in onCreate, so the three page callbacks
 * below receive the pager's events.
 */
public class Gallery226550_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager photoPager;
    int pendingPosition = -1;
    /**
     * When true, onCreate jumps to the page given by the "index_position" intent extra.
     */
    private boolean scrollToIndexOnStart = true;
    /**
     * Read once when the activity is constructed and never changed afterwards; it gates the
     * wallpaper menu entries and both wallpaper methods.
     */
    private boolean wallpaperEnabled = !FeatureGate.isFeatureEnabled();
    private boolean shareEnabled = true;
    private boolean captionsAvailable = true;
    /**
     * Registered in onCreate and unregistered in onDestroy; it reads awaitingWallpaperResult from
     * this activity.
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperSetReceiver();
    /**
     * Set just before a direct WallpaperManager.setStream call and cleared by the receiver or on
     * failure, so only wallpaper changes started here produce the success toast.
     */
    private boolean awaitingWallpaperResult = false;
    /**
     * Starts from captionsAvailable, then onCreate and onRestoreInstanceState overwrite it with
     * any saved "CaptionState" value.
     */
    private boolean captionsVisible = captionsAvailable;
    /**
     * Obtained in onCreate and handed to every fragment the adapter creates.
     */
    private BitmapCache bitmapCache = null;
    /**
     * Set to 2 by ensureStoragePermission, the same code that onRequestPermissionsResult checks
     * for.
     */
    private int permissionRequestCode;

    /**
     * Static, so all instances of this activity share it; shouldShowAd is its only reader here.
     */
    private static AndromoActivity.FeatureFlags featureFlags = new AndromoActivity.FeatureFlags();

    private Uri saveImageToPictures(int position, boolean forWallpaper) {
        String photoAssetPath = getPhotoAssetPath(position);
        if (photoAssetPath == "") {
            return null;
        }
        Uri imageUri = Uri.parse(photoAssetPath);
        if (imageUri == null) {
            return null;
        }
        String fileName = imageUri.getLastPathSegment();
        // The extension keeps its leading dot, e.g. "blue.png" gives ".png".
        String extension = fileName.substring(fileName.lastIndexOf("."));
        if (forWallpaper) {
            if (fileName == null || "".equals(fileName)) {
                fileName = "wallpaper";
                extension = ".jpg";
            } else {
                extension = fileName.substring(fileName.lastIndexOf("."));
                fileName = "wallpaper";
            }
        } else if (fileName == null || "".equals(fileName)) {
            fileName = "image";
            extension = ".jpg";
        }
        File file = null;
        // From API 8 the platform resolves the public Pictures directory; older builds assemble
        // the same path from the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Colorful Abstract wallpaper");
        } else {
            file = new File(new StringBuilder().append(Environment.getExternalStorageDirectory()).append(File.separator).append("Pictures").append(File.separator).append("Colorful Abstract wallpaper").toString());
        }
        // Creates the subfolder on the first save.
        if (!file.exists()) {
            file.mkdirs();
        }
        String path = file.getAbsolutePath();
        if (path != null) {
            path = uniqueFileName(path, fileName, extension);
        }
        Uri destinationImageUri = path != null ? Uri.parse(path) : null;
        file = destinationImageUri != null ? new File(destinationImageUri.getPath()) : null;
        if (file != null) {
            try {
                Gallery226550_Content.copyAssetToFile(getResources().getAssets().openFd(photoAssetPath), file);
                // The scan broadcast asks the media scanner to index the new file so that it
                // appears in the device's media store.
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", destinationImageUri));
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return destinationImageUri;
    }

    /**
     * Finds the MediaStore image row whose _data column equals the file's absolute path and builds
     * a content Uri from its _id. With no matching row, it inserts a row holding only the path and
     * returns the Uri from the insert, or returns null when the file does not exist. The cursor is
     * closed on both branches.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        Cursor query = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{file.getAbsolutePath()}, null);
        if (query == null || !query.moveToFirst()) {
            if (query != null) {
                query.close();
            }
            if (!file.exists()) {
                return null;
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("_data", file.getAbsolutePath());
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        int id = query.getInt(query.getColumnIndex("_id"));
        query.close();
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
    }

    // Builds a file:// path in the directory, appending a counter to the name until no file exists there.
    private static String uniqueFileName(String directory, String fileName, String fileExtension) {
        int counter = 0;
        String fullPath = fileName + fileExtension;
        File file = new File(directory, fullPath);
        // Example: if wallpaper.jpg exists, it tries wallpaper1.jpg, then wallpaper2.jpg, and
        // returns the first name that is free.
        while (true) {
            if (!file.exists()) {
                return "file://" + directory + File.separator + fullPath;
            }
            counter++;
            // The counter goes between the base name and the extension, not after the extension.
            fullPath = fileName + counter + fileExtension;
            file = new File(directory, fullPath);
        }
    }

    /**
     * Positions outside the adapter's range are ignored, so callers may pass position + 1 past the
     * last page. instantiateItem returns the fragment already held for that position, or creates one.
     */
    private void refreshPhotoFragment(int position, boolean visible, boolean animate) {
        if (position >= 0 && position < this.pagerAdapter.getCount()) {
            PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) this.pagerAdapter.instantiateItem(this.photoPager, position);
            if (photoViewerFragment != null) {
                photoViewerFragment.setCaptionVisibility(visible, animate);
            }
        }
    }

    /**
     * Streams the asset into the file in 8 KB chunks and closes both streams whether the copy
     * succeeds or fails. On failure it rethrows the original throwable, unless closing a stream
     * throws first, in which case that close exception propagates instead.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        InputStream bufferedInputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            bufferedInputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int read = bufferedInputStream.read(buffer);
                // A read of -1 marks the end of the asset stream; every earlier chunk writes
                // exactly the bytes read.
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
        } catch (Throwable th) {
            if (th instanceof IOException) {
                th.printStackTrace();
            }
            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
            throw th;
        }
        try {
            bufferedInputStream.close();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * The same listener receives both the OK and the Cancel clicks, so it must check the button
     * argument itself.
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
    }

    /**
     * Copies the asset into the app's private files directory under a name made of the current
     * time in milliseconds plus the asset's extension. It then wraps the copy in a content Uri
     * from the provider whose authority is the package name plus ".provider". Returns null when
     * sharing is off, when the position has no asset, or on any exception during the copy.
     */
    private Intent createShareIntent(int position) {
        if (!this.shareEnabled) {
            return null;
        }
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        String photoAssetPath = getPhotoAssetPath(position);
        if (photoAssetPath == "") {
            return null;
        }
        String extension = photoAssetPath.substring(photoAssetPath.lastIndexOf("."));
        String fileName = System.currentTimeMillis() + extension;
        File file = new File(getFilesDir(), fileName);
        InputStream input = null;
        FileOutputStream fileOutputStream = null;
        try {
            input = getAssets().open(photoAssetPath);
            byte[] buffer = new byte[1024];
            fileOutputStream = new FileOutputStream(file);
            while (true) {
                int read = input.read(buffer, 0, 1024);
                // A read of zero or fewer bytes ends the copy; both streams are closed before the
                // Uri is built, so the file is complete when it is shared.
                if (read <= 0) {
                    fileOutputStream.close();
                    input.close();
                    Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                    // The read grant lets the receiving app open
                    // the provider Uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    return intent;
                }
                fileOutputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            try {
                if (input != null) {
                    input.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e2) {
            }
            return null;
        }
    }

    /**
     * Wraps the share intent in a system chooser titled with share_using; a null intent gives a
     * null chooser, and callers check for that before starting it.
     */
    private Intent createShareChooser(int position) {
        if (!this.shareEnabled) {
            return null;
        }
        Intent shareIntent = createShareIntent(position);
        return shareIntent != null ? Intent.createChooser(shareIntent, getString(R.string.share_using)) : null;
    }

    /**
     * Maps a pager position to its asset path, e.g. entry "a.jpg" at index 0 gives
     * "Gallery226550/gallery_0/a.jpg". A position outside the array returns "", which every caller
     * treats as "no photo".
     */
    private String getPhotoAssetPath(int position) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery226550_photo_files);
        if (position >= 0 && position < photoFiles.length && photoFiles[position] != "") {
            return "Gallery226550/gallery_0/" + photoFiles[position];
        }
        return "";
    }

    /**
     * On Gingerbread and later, or when the fallback helper reports it is available, the work is
     * handed to attachImageAsWallpaper. Otherwise the asset stream is written straight to the
     * system wallpaper.
     */
    private void setWallpaperFromAsset(int position) {
        if (this.wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || FallbackHelper.isFallbackAvailable()) {
                attachImageAsWallpaper(position);
                return;
            }
            String photoAssetPath = getPhotoAssetPath(position);
            if (photoAssetPath != "") {
                try {
                    // The flag must be raised before setStream, because that call triggers the
                    // WALLPAPER_CHANGED broadcast the receiver is waiting for; it is lowered again
                    // if opening or writing the stream fails.
                    this.awaitingWallpaperResult = true;
                    InputStream input = getResources().getAssets().open(photoAssetPath);
                    try {
                        WallpaperManager.getInstance(this).setStream(input);
                    } finally {
                        input.close();
                    }
                    getString(R.string.Gallery226550_activity_title);
                } catch (IOException e) {
                    this.awaitingWallpaperResult = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Saves a copy of the photo into Pictures and resolves a MediaStore Uri for it, then offers an
     * ATTACH_DATA chooser so that another app can apply it. When no activity can handle the
     * chooser, it opens the fallback picker if one exists, and otherwise sets the wallpaper
     * directly from the asset.
     */
    private void attachImageAsWallpaper(int position) {
        if (this.wallpaperEnabled) {
            InputStream input;
            String photoAssetPath = getPhotoAssetPath(position);
            if (photoAssetPath != "") {
                // Here wallpaperEnabled is already known to be true, so the copy is always saved
                // under the "wallpaper" base name.
                Uri savedImageUri = saveImageToPictures(position, this.wallpaperEnabled);
                if (savedImageUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                Uri mediaUri = findOrInsertMediaUri(this, new File(savedImageUri.getPath()));
                if (mediaUri != null) {
                    Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The read and write grants let whichever app the user picks open the content
                    // Uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // The chooser is started as a new task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getString(R.string.Gallery226550_activity_title);
                    try {
                        startActivity(chooser);
                        return;
                    } catch (ActivityNotFoundException e) {
                        if (FallbackHelper.isPickerAvailable()) {
                            FallbackHelper.openPicker(this);
                            return;
                        }
                        try {
                            if (photoAssetPath != "") {
                                try {
                                    // This direct path follows the same flag protocol as in
                                    // setWallpaperFromAsset, so the receiver can confirm success.
                                    this.awaitingWallpaperResult = true;
                                    input = getResources().getAssets().open(photoAssetPath);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(input);
                                    } finally {
                                        input.close();
                                    }
                                    getString(R.string.Gallery226550_activity_title);
                                } catch (IOException e2) {
                                    this.awaitingWallpaperResult = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException e3) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Saving into public Pictures needs WRITE_EXTERNAL_STORAGE. If the permission is already held,
     * the current page is applied at once. Otherwise it either shows a rationale dialog or
     * requests the permission directly, and the answer arrives in onRequestPermissionsResult under
     * request code 2.
     */
    private void ensureStoragePermission() {
        this.permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                showConfirmDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // Any button but the positive one only dismisses
                        // the dialog.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Uses the field set at the top of this method, so the dialog and the
                            // direct request both use code 2.
                            ActivityCompat.requestPermissions(Gallery226550_Content.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery226550_Content.this.permissionRequestCode);
                        }
                    }
                });
                return;
            }
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
            return;
        }
        setWallpaperFromAsset(this.photoPager.getCurrentItem());
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While scrolling, page position and page position + 1 can both be on screen, so both
        // receive the caption state.
        refreshPhotoFragment(position, this.captionsVisible, false);
        refreshPhotoFragment(position + 1, this.captionsVisible, false);
    }

    @Override
    protected final boolean isContentActivity() {
        return true;
    }

    @Override
    public final void onPageSelected(int position) {
        this.photoPager.currentView = null;
        refreshPhotoFragment(position, this.captionsVisible, false);
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getPageName() {
        return "Photo";
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.Gallery226550_activity_title);
    }

    /**
     * The answer comes entirely from the shared feature flags under the key "none".
     */
    @Override
    protected final boolean shouldShowAd() {
        return featureFlags.isEnabled(this, "none");
    }

    @Override
    protected final void setupContentView() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Swaps each of the two unpinned detail themes for its pinned counterpart; any other theme is
     * returned unchanged.
     */
    @Override
    public final int getThemeResId() {
        int themeResId = super.getThemeResId();
        if (themeResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        return themeResId == R.style.DetailOverrides_UnpinnedNoImage ? R.style.DetailOverrides_PinnedNoImage : themeResId;
    }

    @Override
    public final void loadAds() {
        super.loadAds();
        findViewById(R.id.contentAdLayout);
        AdLoader.load();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Group ids match those added in onCreateContextMenu: 1 is wallpaper (through the permission
     * check) and 3 is share. Group 2 is consumed with no action, and any other group, or a pager
     * reporting -1, goes to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        int currentItem = this.photoPager.getCurrentItem();
        if (currentItem == -1) {
            return super.onContextItemSelected(menuItem);
        }
        switch (menuItem.getGroupId()) {
            case 1:
                if (this.wallpaperEnabled) {
                    ensureStoragePermission();
                    break;
                }
                break;
            case 2:
                break;
            case 3:
                if (this.shareEnabled) {
                    Intent shareChooser = createShareChooser(currentItem);
                    if (shareChooser != null) {
                        startActivity(shareChooser);
                        break;
                    }
                }
                break;
            default:
                return super.onContextItemSelected(menuItem);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setActivityTitle(R.string.Gallery226550_activity_title);
        // A saved state wins, with true as its default; a fresh start uses captionsAvailable.
        this.captionsVisible = bundle != null ? bundle.getBoolean("CaptionState", true) : this.captionsAvailable;
        this.bitmapCache = BitmapCache.getInstance(this);
        // Registration here is paired with unregistering in onDestroy; unregistering a receiver
        // that was never registered would throw.
        registerReceiver(this.wallpaperChangeReceiver, new IntentFilter("android.intent.action.WALLPAPER_CHANGED"));
        this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.photoPager = (PhotoViewPager) findViewById(R.id.pager);
        // The 16 dp page gap scales with density, e.g. 32 px at density 2.0.
        this.photoPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
        // The adapter must be attached before setCurrentItem below, or there would be no pages to
        // move to.
        this.photoPager.setAdapter(this.pagerAdapter);
        this.photoPager.setOnPageChangeListener(this);
        if (this.scrollToIndexOnStart) {
            Bundle extras = getIntent().getExtras();
            // -1 stands for "no start index given", both when there are no extras and when the key
            // is absent.
            int position = extras != null ? extras.getInt("index_position", -1) : -1;
            if (position != -1) {
                // Passing false jumps to the page without a scroll animation.
                this.photoPager.setCurrentItem(position, false);
            }
        }
        findViewById(R.id.contentAdLayout);
        AdLoader.load();
    }

    /**
     * Adds only the entries whose feature is enabled, using group ids 1 and 3, which
     * onContextItemSelected switches on.
     */
    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperEnabled) {
            contextMenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            contextMenu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    /**
     * Removes the captions and wallpaper items from the inflated menu when their features are off,
     * then adds a share item with id R.id.share, which onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem shareItem;
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!this.captionsAvailable) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.shareEnabled) {
            shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        } else {
            shareItem = null;
        }
        if (shareItem != null) {
            // SHOW_AS_ACTION_ALWAYS keeps share in the action bar instead of the
            // overflow menu.
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreate.
        unregisterReceiver(this.wallpaperChangeReceiver);
    }

    /**
     * Toggling captions animates only the current page; every other fragment still held by the
     * adapter is updated without animation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.captions:
                this.captionsVisible = !this.captionsVisible;
                int currentItem = this.photoPager.getCurrentItem();
                refreshPhotoFragment(currentItem, this.captionsVisible, true);
                // Only fragments the adapter still holds are updated; no new pages are created here.
                for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
                    Fragment fragment = null;
                    WeakReference<Fragment> reference = this.pagerAdapter.fragmentRefs.get(i);
                    if (reference != null) {
                        fragment = reference.get();
                    }
                    PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) fragment;
                    // The current page is skipped because it was already refreshed with animation
                    // just above; null entries are fragments that were destroyed or collected.
                    if (!(i == currentItem || photoViewerFragment == null)) {
                        photoViewerFragment.setCaptionVisibility(this.captionsVisible, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                ensureStoragePermission();
                return true;
            case R.id.share:
                Intent shareChooser = createShareChooser(this.photoPager.getCurrentItem());
                if (shareChooser != null) {
                    startActivity(shareChooser);
                }
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only request code 2 is handled here; its single permission's result sits at index 0, and a
     * denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setWallpaperFromAsset(this.photoPager.getCurrentItem());
                return;
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        if (bundle != null) {
            // Uses the same key and default as onCreate, so a restore after recreation keeps the
            // user's last toggle.
            this.captionsVisible = bundle.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle != null) {
            // Written after the superclass call under the "CaptionState" key, which onCreate and
            // onRestoreInstanceState read back.
            bundle.putBoolean("CaptionState", this.captionsVisible);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Shows the success toast only when this activity started a direct wallpaper set, then clears
     * the flag so that later wallpaper changes made elsewhere stay silent.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        private WallpaperSetReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery226550_Content.this.awaitingWallpaperResult) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery226550_Content.this.awaitingWallpaperResult = false;
            }
        }
    }

    /**
     * Creates photo fragments on demand and keeps a position-to-weak-reference map, so the
     * activity can reach live fragments without keeping destroyed ones in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The map entry stays but is cleared, so the caption loop in onOptionsItemSelected
            // gets null for it and skips it.
            WeakReference<Fragment> weakReference = this.fragmentRefs.get(position);
            if (weakReference != null) {
                weakReference.clear();
            }
        }

        @Override
        public final int getCount() {
            // The page count equals the length of the same file array that getPhotoAssetPath
            // reads, so valid positions line up between the two.
            return Gallery226550_Content.this.getResources().getStringArray(R.array.Gallery226550_photo_files).length;
        }

        /**
         * Builds the fragment from three arrays that are read in parallel at the same index, so
         * the title and caption arrays need at least as many entries as the file array. Each new
         * page takes the caption state current at the time it is created.
         */
        @Override
        public final Fragment getItem(int position) {
            Resources resources = Gallery226550_Content.this.getResources();
            if (resources != null) {
                String[] photoFiles = resources.getStringArray(R.array.Gallery226550_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Gallery226550_photo_titles);
                String[] photoCaptions = resources.getStringArray(R.array.Gallery226550_photo_captions);
                if (!(photoFiles == null || photoTitles == null || photoCaptions == null)) {
                    return PhotoViewerFragment.newInstance("Gallery226550/gallery_0/" + photoFiles[position], photoTitles[position], photoCaptions[position], Gallery226550_Content.this.captionsVisible, Gallery226550_Content.this.bitmapCache);
                }
            }
            return null;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the fragment it already holds for this position or creates a
            // new one through getItem; either way, the map is pointed at that fragment.
            Object item = super.instantiateItem(container, position);
            if (item != null) {
                PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) item;
                WeakReference<Fragment> weakReference = this.fragmentRefs.get(position);
                if (weakReference != null) {
                    weakReference.clear();
                }
                this.fragmentRefs.put(position, new WeakReference<>(photoViewerFragment));
            }
            return item;
        }
    }


}
