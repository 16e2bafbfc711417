/*
 * Lets a cell report which photo position was tapped.
 */
package com.galnera.abstractwallpaper.colorbackgrounds.pure.solidcolors.wallpapers.wallpapers;

public interface PhotoClickListener {
    void openPhotoDetail(int position);
}
