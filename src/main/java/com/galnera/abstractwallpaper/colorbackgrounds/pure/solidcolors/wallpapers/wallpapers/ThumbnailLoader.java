/*
 * Holds one view and one path. start issues a single Glide request, whose callback on the main
 * thread fills the cache for the path and, if the view is still waiting for that path, shows the
 * result.
 */
package com.galnera.abstractwallpaper.colorbackgrounds.pure.solidcolors.wallpapers.wallpapers;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

/**
 * Decodes an asset photo through Glide, sized to the view's layout size where it has one, and
 * puts it into BitmapCache. The view shows it only while its tag still names the path.
 */
public class ThumbnailLoader {
    private final ImageView view;
    private final String path;

    public ThumbnailLoader(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    void start() {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only positive sizes count. MATCH_PARENT (-1) and WRAP_CONTENT (-2) fall back to the full
        // size, so an 80 by 80 grid thumbnail decodes at 80 by 80, while a full-screen page
        // decodes at the image's own size.
        int width = params != null && params.width > 0 ? params.width : Target.SIZE_ORIGINAL;
        int height = params != null && params.height > 0 ? params.height : Target.SIZE_ORIGINAL;
        // The application context ties the request to the app rather than to the screen's
        // lifecycle.
        Glide.with(view.getContext().getApplicationContext())
                .load("file:///android_asset/" + path)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(width, height) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        BitmapDrawable drawable = new BitmapDrawable(view.getResources(), bitmap);
                        // The cache is filled even if the view has moved on, so the next request
                        // for this path hits.
                        BitmapCache.getInstance(view.getContext()).put(path, drawable);
                        // A view now tagged with another path, or already filled (tag null), keeps
                        // what it shows.
                        if (path.equals(view.getTag())) {
                            view.setImageDrawable(drawable);
                            view.setTag(null);
                        }
                    }
                });
    }
}
