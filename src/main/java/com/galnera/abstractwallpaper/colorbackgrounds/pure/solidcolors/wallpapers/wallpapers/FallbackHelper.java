/*
 * Answers both availability checks with false, so callers take neither branch, and can start the
 * system wallpaper picker.
 */
package com.galnera.abstractwallpaper.colorbackgrounds.pure.solidcolors.wallpapers.wallpapers;

import android.app.Activity;
import android.content.Intent;

/**
 * What to do when no app takes the "set as" chooser. This build has neither fallback, so the
 * wallpaper is then set straight from the asset.
 */
final class FallbackHelper {
    private FallbackHelper() {
    }

    static boolean isFallbackAvailable() {
        return false;
    }

    static boolean isPickerAvailable() {
        return false;
    }

    static void openPicker(Activity activity) {
        // Starts the system set-wallpaper action with no handler check, so startActivity throws
        // ActivityNotFoundException when no app takes that action.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
