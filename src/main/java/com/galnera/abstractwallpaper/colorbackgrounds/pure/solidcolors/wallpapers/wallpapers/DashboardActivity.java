/*
 * Runs a dashboard screen on top of AndromoRecyclerActivity. During creation it either hides the
 * action bar or finds where this activity's class sits in getActivityClasses(), and then starts ad
 * loading. Subclasses control both steps through two abstract flags. The options menu adds a share
 * action that starts a share intent; any other item goes first to IndexResolver.handleMenuItem and
 * then to the superclass. onDestroy strips the background image of its drawables.
 */
package com.galnera.abstractwallpaper.colorbackgrounds.pure.solidcolors.wallpapers.wallpapers;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends AndromoRecyclerActivity {
    /**
     * When true, the action bar is hidden and the class-index lookup is skipped entirely, so
     * matchedIndex stays -1.
     */
    protected abstract boolean shouldHideActionBar();

    /**
     * Released in onDestroy so the view no longer holds its drawables after the activity ends.
     */
    private ImageView backgroundImage;
    /**
     * Position of this activity's class in getActivityClasses(), or -1 when there is no match; the
     * guard in onCreate skips the lookup once it is set.
     */
    int matchedIndex = -1;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else {
            if( matchedIndex == -1) {
                // Find this activity's position among the listed activity class names
                String[] activityClasses = getActivityClasses();
                boolean matched = false;

                String className = this.getClass().getName();
                // Entries are matched as names relative to the package name; with package "com.x",
                // the entry "HomeActivity" matches the class "com.x.HomeActivity".
                String prefix = this.getPackageName() + ".";

                // The first matching entry wins, so a later duplicate never changes the index.
                for( int i = 0; i < activityClasses.length; i++ ) {
                    if( className.equals( prefix + activityClasses[i] ) ) {
                        matchedIndex = i;
                        matched = true;
                        break;
                    }
                }
                if( false == matched ) {
                    matchedIndex = -1;
                }
            }
        }

        // The content ad loads only when the subclass opts in; the general ad load below runs
        // either way.
        if( shouldShowContentAd() ){
            findViewById(R.id.contentAdLayout);
            AdLoader.loadContentAd();
        }

        AdLoader.loadAd();
    }

    protected abstract boolean shouldShowContentAd();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        if (menuInflater != null)
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);

        // The share item is added in code after the XML menu is inflated and is always shown in
        // the bar with a share icon.
        final MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (shareItem != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.share) {
            startActivity(FeatureGate.createShareIntent(this));
            return true;
        }
        // Short-circuit order: the superclass sees the item only when IndexResolver reports that
        // it did not handle it.
        return IndexResolver.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing both drawables and the field keeps the image view from holding images after the
        // activity is destroyed.
        if(backgroundImage != null) {
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);
            backgroundImage = null;
        }
    }




}
