/*
 * Stand-in for the ad network, which is not part of this project: every call shows no ad.
 */
package com.galnera.abstractwallpaper.colorbackgrounds.pure.solidcolors.wallpapers.wallpapers;

final class AdLoader {
    private AdLoader() {
    }

    static void load() {
    }

    static void loadAd() {
    }

    static void loadContentAd() {
    }
}
