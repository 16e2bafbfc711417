/*
 * Defines the playback states by name; Paused is the only one, and it is the state DashboardTest's
 * fake broadcast reports.
 */
package com.galnera.abstractwallpaper.colorbackgrounds.pure.solidcolors.wallpapers.wallpapers;

public class AudioPlayer {
    public enum PlaybackState {
        Paused
    }
}
