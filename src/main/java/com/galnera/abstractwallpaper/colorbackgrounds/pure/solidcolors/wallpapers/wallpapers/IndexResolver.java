/*
 * Maps between a screen and its entry list. resolveIndex finds where the running class sits in the
 * list, open launches the entry at an index, and handleMenuItem sends option items of the entries
 * group to open. Entries are resolved against the app's package name on every call.
 */
package com.galnera.abstractwallpaper.colorbackgrounds.pure.solidcolors.wallpapers.wallpapers;

import android.content.Intent;
import android.view.MenuItem;

/**
 * Finds and opens the entries of a screen's getActivityClasses(). Entries are class names
 * relative to the package; "Market336162" is the store link.
 */
final class IndexResolver {
    private IndexResolver() {
    }

    static int resolveIndex(AndromoActivity activity) {
        String[] entries = activity.getActivityClasses();
        String className = activity.getClass().getName();
        for (int i = 0; i < entries.length; i++) {
            // With package com.a and entry "Gallery226550", the compared name is
            // "com.a.Gallery226550", which must equal the screen's full class name.
            if (className.equals(activity.getPackageName() + "." + entries[i])) {
                return i;
            }
        }
        // Returns -1 when the screen is not among its own entries, as with Dashboard.
        return -1;
    }

    static void open(AndromoActivity activity, int index) {
        String entry = activity.getActivityClasses()[index];
        if ("Market336162".equals(entry)) {
            // The store entry is checked before any class is launched, since it does not name an
            // activity to start.
            new Market336162().runIntent(activity);
        } else {
            // The component is built from the package plus the entry, so an entry that names no
            // declared activity fails only when it is started.
            ActivityLauncher.launch(activity, new Intent().setClassName(activity, activity.getPackageName() + "." + entry));
        }
    }

    /**
     * Items of the entries group open the entry at their order; any other item is left to the caller.
     */
    static boolean handleMenuItem(AndromoActivity activity, MenuItem item) {
        if (item.getGroupId() != R.id.entries) {
            return false;
        }
        // The item's order is used as the entry index, so menu items must be ordered to match
        // getActivityClasses.
        open(activity, item.getOrder());
        return true;
    }
}
