/*
 * Polls a condition while idling the main looper, so callbacks that Glide posts there can run
 * before a test reads their result.
 */
package com.galnera.abstractwallpaper.colorbackgrounds.pure.solidcolors.wallpapers.wallpapers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Waits, in short bounded steps, for work that Glide hands back on the main looper. */
final class Waits {
    static void until(Callable<Boolean> condition) throws Exception {
        // Tries up to 200 times at 25 ms, about five seconds in all, and stops as soon as the
        // condition holds.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more after the loop, so a timeout fails the test instead
        // of passing silently.
        assertTrue("timed out", condition.call());
    }
}
