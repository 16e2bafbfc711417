/*
 * A RecyclerView that drops its adapter each time it is detached from a window, with the base
 * class's constructors for code and XML inflation.
 */
package com.galnera.abstractwallpaper.colorbackgrounds.pure.solidcolors.wallpapers.wallpapers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {

    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * After a reattach the list stays empty until a new adapter is set.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drop the adapter so its views are released with the window
        swapAdapter(null, true);
    }
}
