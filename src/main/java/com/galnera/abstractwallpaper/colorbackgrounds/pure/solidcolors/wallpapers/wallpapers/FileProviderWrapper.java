/*
 * Subclass of the support FileProvider with no added behavior.
 */
package com.galnera.abstractwallpaper.colorbackgrounds.pure.solidcolors.wallpapers.wallpapers;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
