/*
 * Keeps the running Application in a static so code without a Context can reach resources;
 * getInstance returns null until onCreate has run.
 */
package com.galnera.abstractwallpaper.colorbackgrounds.pure.solidcolors.wallpapers.wallpapers;

import android.app.Application;

/**
 * The application. It keeps its instance so that code without a context, such as
 * FileAssetProvider's error messages, can reach the resources.
 */
public class AndromoApplication extends Application {
    private static AndromoApplication instance;

    public static AndromoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
