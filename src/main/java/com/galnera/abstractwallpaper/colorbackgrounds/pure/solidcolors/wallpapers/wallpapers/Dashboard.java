/*
 * Fills in DashboardActivity's hooks for the first screen: entries from activity_000_classes, the
 * app name as title and dashboard_main as layout, with neither the page ad nor the content ad.
 */
package com.galnera.abstractwallpaper.colorbackgrounds.pure.solidcolors.wallpapers.wallpapers;

/**
 * The launcher screen: the entries of activity_000_classes, with the action bar shown.
 */
public class Dashboard extends DashboardActivity {
    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected boolean shouldShowContentAd() {
        return false;
    }

    @Override
    public String[] getActivityClasses() {
        // Read from resources on every call, so each caller, such as IndexResolver, gets a new
        // array.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getPageName() {
        return "Dashboard";
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.app_name);
    }

    @Override
    protected boolean shouldShowAd() {
        return false;
    }

    @Override
    protected void setupContentView() {
        setContentView(R.layout.dashboard_main);
    }
}
