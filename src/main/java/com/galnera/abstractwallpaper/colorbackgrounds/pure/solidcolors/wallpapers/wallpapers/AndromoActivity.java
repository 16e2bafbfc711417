/*
 * Gives every screen one creation sequence: the theme first, then the subclass's content view,
 * then ads if the subclass asks for them. Subclasses supply their entries, page name, title,
 * layout and ad choice through the abstract hooks. IndexResolver reads getActivityClasses to find
 * and open entries. An ad loads only when both shouldShowAd and isAdEnabled agree.
 */
package com.galnera.abstractwallpaper.colorbackgrounds.pure.solidcolors.wallpapers.wallpapers;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galnera.abstractwallpaper.colorbackgrounds.pure.solidcolors.wallpapers.wallpapers.ads.AdConstants;

/**
 * Base of every screen. It applies the screen's theme, sets its content view and loads its ads.
 */
public abstract class AndromoActivity extends AppCompatActivity {
    public abstract String[] getActivityClasses();

    protected abstract String getPageName();

    protected abstract String getTitleText();

    protected abstract boolean shouldShowAd();

    protected abstract void setupContentView();

    protected boolean isAdEnabled() {
        return true;
    }

    protected boolean isContentActivity() {
        return false;
    }

    // Public, as ContextThemeWrapper's own (hidden) getThemeResId is.
    public int getThemeResId() {
        // Content screens get the detail theme and every other screen gets the app theme; a
        // subclass changes this by overriding isContentActivity.
        return isContentActivity() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate, because the window decor and AppCompat read
        // it there; set later, the screen would keep the manifest theme.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate so the subclass can call setContentView, and so
        // findViewById works for code later in a subclass's onCreate.
        setupContentView();
        if (shouldShowAd()) {
            loadAds();
        }
    }

    public void loadAds() {
        // A second gate: shouldShowAd decides for each screen, while isAdEnabled can turn ads off
        // for a whole subclass even when loadAds is called directly.
        if (isAdEnabled()) {
            AdLoader.loadAd();
        }
    }

    protected void setActivityTitle(int resId) {
        setTitle(resId);
    }

    /**
     * Ad settings by name. With no ad network (AdConstants.adType 0) none is on, and "none" never is.
     */
    public static class FeatureFlags {
        public boolean isEnabled(Context context, String name) {
            // With adType 0, every name is off. With adType 1, "banner" is on and "none" stays
            // off.
            return AdConstants.adType != 0 && !"none".equals(name);
        }
    }
}
