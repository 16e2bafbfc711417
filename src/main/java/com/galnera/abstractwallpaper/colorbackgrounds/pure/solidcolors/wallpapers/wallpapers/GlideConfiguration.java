package com.galnera.abstractwallpaper.colorbackgrounds.pure.solidcolors.wallpapers.wallpapers;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Makes Glide decode with 32-bit ARGB, at 4 bytes per pixel, for full colour precision.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a
{
	@Override
	public final void a(f_2 builder)
	{
		builder.g = DecodeFormat.PREFER_ARGB_8888;
	}
}
