/*
 * Builds one viewer page from its arguments. The photo comes from BitmapCache, or is loaded by
 * ThumbnailLoader on a miss. The title and caption show or hide as the captionsVisible argument
 * says. The photo view's tag marks it as still waiting for its path, so a load that finishes after
 * the view has moved on is not shown.
 */
package com.galnera.abstractwallpaper.colorbackgrounds.pure.solidcolors.wallpapers.wallpapers;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, its title and its caption.
 */
public class PhotoViewerFragment extends Fragment {
    /**
     * Set only by newInstance; a page the system recreates loses it, which is why onCreateView
     * falls back to the shared instance.
     */
    private BitmapCache bitmapCache;
    /**
     * Null until onCreateView; setCaptionVisibility uses this to tell whether there is a view to
     * change.
     */
    private TextView titleView;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionsVisible, BitmapCache bitmapCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle arguments = new Bundle();
        arguments.putString("path", path);
        arguments.putString("title", title);
        arguments.putString("caption", caption);
        arguments.putBoolean("captionsVisible", captionsVisible);
        // Everything the page needs to redraw goes into the arguments, which survive recreation,
        // unlike the fields.
        fragment.setArguments(arguments);
        fragment.bitmapCache = bitmapCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        if (bitmapCache == null) {
            bitmapCache = BitmapCache.getInstance(getActivity());
        }

        String path = arguments.getString("path");
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        // The tag must be set before loadDrawable, because the loader compares it with the path
        // when its decode finishes.
        photo.setTag(path);
        BitmapDrawable drawable = bitmapCache.loadDrawable(path, new ThumbnailLoader(photo, path));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // Cleared on a cache hit so the view no longer counts as waiting for a load.
            photo.setTag(null);
        }
        // A long press on the photo opens the activity's context menu.
        getActivity().registerForContextMenu(photo);

        titleView = (TextView) view.findViewById(R.id.title);
        titleView.setText(arguments.getString("title"));
        captionView = (TextView) view.findViewById(R.id.caption);
        captionView.setText(arguments.getString("caption"));
        // No fade on first display, so the page appears already in its saved state.
        setCaptionVisibility(arguments.getBoolean("captionsVisible"), false);
        return view;
    }

    /**
     * Shows or hides the title and caption, fading when animate is set. The state is kept in the
     * arguments, so a page made again from saved state keeps it.
     */
    public void setCaptionVisibility(boolean visible, boolean animate) {
        // Stored first, so the state is kept even when there is no view yet to change;
        // onCreateView applies it later.
        getArguments().putBoolean("captionsVisible", visible);
        if (titleView == null) {
            return;
        }
        for (View view : new View[]{titleView, captionView}) {
            if (animate) {
                // Fades in from transparent when shown and out to transparent when hidden, over
                // 300 ms; visibility is set right away, without waiting for the fade.
                AlphaAnimation fade = visible ? new AlphaAnimation(0, 1) : new AlphaAnimation(1, 0);
                fade.setDuration(300);
                view.startAnimation(fade);
            }
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
