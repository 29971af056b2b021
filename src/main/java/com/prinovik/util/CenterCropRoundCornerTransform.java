/*
 * Glide bitmap transformation that centre-crops the picture to the requested size and then rounds
 * its corners. Its equality, hash and disk cache key are all built from the pixel radius, so Glide
 * treats transforms with the same radius as the same cache variant.
 */
package com.prinovik.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide transformation: crops the picture to fill the target (centre crop), then rounds its
 * corners by the given radius in dp.
 */
public class CenterCropRoundCornerTransform extends BitmapTransformation {

	private static final String ID = "com.prinovik.util.CenterCropRoundCornerTransform";
	private final int radius;

	public CenterCropRoundCornerTransform(int radiusDp) {
		// Converts dp to pixels with the system density; for example, 8 dp at density 3 gives 24
		// px.
		radius = Math.round(radiusDp * Resources.getSystem().getDisplayMetrics().density);
	}

	@Override
	protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
		// Cropping first means the corners are rounded on the final-size picture.
		Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
		return TransformationUtils.roundedCorners(pool, cropped, radius);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CenterCropRoundCornerTransform && ((CenterCropRoundCornerTransform) o).radius == radius;
	}

	@Override
	public int hashCode() {
		return ID.hashCode() * 31 + radius;
	}

	@Override
	public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
		messageDigest.update((ID + radius).getBytes(CHARSET));
	}
}
