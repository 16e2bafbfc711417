/*
 * Glide module that makes Glide prefer full ARGB_8888 decoding for images, giving more memory per
 * bitmap for better color quality; it registers no extra components.
 */
package com.galnera.abstractwallpaper.colorbackgrounds.pure.solidcolors.wallpapers.wallpapers;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.module.GlideModule
{
	@Override
	public final void applyOptions(Context context, GlideBuilder builder)
	{
		builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
	}

	@Override
	public final void registerComponents(Context context, Glide glide)
	{
	}
}
