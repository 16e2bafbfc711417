/*
 * Collects build switches and store helpers. The three flags all return false. Two functions turn
 * a store sub-link such as "details?id=pkg" into a store reference. A view helper falls back from
 * one URI to a second and then to a toast. The last method builds the share chooser for the app's
 * store page.
 */
package com.galnera.abstractwallpaper.colorbackgrounds.pure.solidcolors.wallpapers.wallpapers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * This build's switches and store helpers. It is a Google Play build with every feature on.
 */
final class FeatureGate {
    private FeatureGate() {
    }

    static boolean isFeatureEnabled() {
        return false;
    }

    static boolean isAmazonBuild() {
        return false;
    }

    static boolean isAlternateBuild() {
        return false;
    }

    static String resolveAmazonId(String subLink) {
        // "details?id=com.a" becomes "android?p=com.a"; any sub-link that does not start with that
        // prefix gives the empty string.
        return subLink.startsWith("details?id=") ? "android?p=" + subLink.substring("details?id=".length()) : "";
    }

    static String resolveMarketId(Context context, String subLink) {
        // The context is not used; "details?id=com.a" becomes the market-scheme URI for com.a.
        return "market://" + subLink;
    }

    /**
     * Views uri, or alternativeUri when no app takes the first; a toast when none takes either.
     */
    static void openUri(Context context, String uri, String alternativeUri) {
        // Each startActivity throws ActivityNotFoundException when nothing can view its URI, and
        // that exception moves control to the next step; DashboardTest drives all three outcomes.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(alternativeUri)));
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        }
    }

    static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the app name, a space, and the store page address for this package.
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
                + " http://play.google.com/store/apps/details?id=" + context.getPackageName());
        // Wrapped in a chooser titled share_using, so the user always picks the target app.
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }
}
