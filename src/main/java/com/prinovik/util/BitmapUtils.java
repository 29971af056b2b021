package com.prinovik.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Decoding and JPEG compression of pictures for upload and sharing.
 */
public class BitmapUtils {

	/** Longest side a decoded picture keeps in getimage. */
	private static final int MAX_SIDE = 1280;

	public static Bitmap decodeFile(File file) {
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	/**
	 * Decodes the picture at path scaled down to at most MAX_SIDE pixels a side, then compressed
	 * to at most maxKb kilobytes; null when the file cannot be decoded.
	 */
	public static Bitmap getimage(String path, int maxKb) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		return bitmap == null ? null : compressImage(bitmap, maxKb);
	}

	/** The picture JPEG-compressed to at most maxKb kilobytes (or the lowest quality tried). */
	public static Bitmap compressImage(Bitmap image, int maxKb) {
		byte[] bytes = jpeg(image, maxKb);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/** The picture as JPEG bytes of at most 100 kilobytes (or the lowest quality tried). */
	public static byte[] compressBitmap(Bitmap image) {
		return jpeg(image, 100);
	}

	private static byte[] jpeg(Bitmap image, int maxKb) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, out);
		while (out.size() / 1024 > maxKb && quality > 10) {
			out.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		return out.toByteArray();
	}
}
