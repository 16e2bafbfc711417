/*
 * Serves files bundled in the app's assets through a content provider, using the URI path without
 * its leading slash as the asset name. Both open methods return a descriptor from
 * AssetManager.openFd and turn an IOException into a FileNotFoundException with a localized
 * message. query reports the display name, the size when it is known, a fixed JPEG type, and the
 * last path segment as the data value. onCreate must run first to set assetManager; writes change
 * nothing.
 */
package com.galnera.abstractwallpaper.colorbackgrounds.pure.solidcolors.wallpapers.wallpapers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    /**
     * Set in onCreate; every open and query reads assets through it.
     */
    private AssetManager assetManager;

    /**
     * Formats a string resource from the application instance, with the URI as its argument.
     */
    private static String buildErrorMessage(Uri uri) {
        return AndromoApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // The leading slash is dropped: the URI path "/images/a.jpg" becomes the asset name
        // "images/a.jpg".
        String path = uri.getPath().substring(1);

        if (path != null) {
            try {
                // openFd only works for assets stored uncompressed; any other asset throws
                // IOException, which is reported as a missing file.
                return assetManager.openFd(path);
            } catch (IOException e) {
                throw new FileNotFoundException(buildErrorMessage(uri));
            }
        }

        throw new FileNotFoundException(buildErrorMessage(uri));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getPath().substring(1);
        // The length stays 0 when the asset cannot be opened, and that selects the column set
        // without a size.
        long length = 0;

        if (path != null) {
            try {
                AssetFileDescriptor descriptor = assetManager.openFd(path);
                if (descriptor != null) {
                    length = descriptor.getLength();
                    // The descriptor is opened only to read its length, so it is closed at once.
                    descriptor.close();
                }
            } catch (IOException e) {
                // Do nothing
            }
        }

        // The size column is left out when the asset length is unknown
        MatrixCursor cursor = length == 0
                ? new MatrixCursor(new String[]{
                OpenableColumns.DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATA})
                : new MatrixCursor(new String[]{
                OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATA});
        // The row values line up with the chosen columns; for a 2048-byte asset "images/a.jpg" the
        // row is {"a.jpg", 2048, "image/jpeg", "a.jpg"}.
        cursor.addRow(length == 0
                ? new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()}
                : new Object[]{uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()});
        return cursor;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Maps the path the same way as openAssetFile; mimeTypeFilter and opts are ignored.
        String path = uri.getPath().substring(1);

        if (path != null) {
            try {
                return assetManager.openFd(path);
            } catch (IOException e) {
                throw new FileNotFoundException(buildErrorMessage(uri));
            }
        }

        throw new FileNotFoundException(buildErrorMessage(uri));
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is reported as JPEG, whatever the asset holds.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes are not supported: insert returns null, and delete and update report zero rows
        // changed.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
