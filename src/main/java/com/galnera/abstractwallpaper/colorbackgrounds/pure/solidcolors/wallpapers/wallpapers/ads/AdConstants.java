/*
 * Holds the ad network setting that AndromoActivity.FeatureFlags reads; it is a mutable static, so
 * a change applies to every later check.
 */
package com.galnera.abstractwallpaper.colorbackgrounds.pure.solidcolors.wallpapers.wallpapers.ads;

public final class AdConstants {
    /**
     * The ad network; 0 is none.
     */
    public static int adType = 0;
}
