package com.prinovik.util;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size and clearing of the app's caches (internal and external cache folders).
 */
public class DataCleanManagerUtils {

	/** The caches' total size as text, e.g. "0K", "512K", "1.25M". */
	public static String getTotalCacheSize(Context context) {
		long size = size(context.getCacheDir()) + size(context.getExternalCacheDir());
		DecimalFormat df = new DecimalFormat("0.##");
		if (size < 1024 * 1024) {
			return (size / 1024) + "K";
		} else if (size < 1024L * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + "M";
		}
		return df.format(size / (1024.0 * 1024 * 1024)) + "G";
	}

	/** Deletes everything inside the cache folders. */
	public static void clearAllCache(Context context) {
		clear(context.getCacheDir());
		clear(context.getExternalCacheDir());
	}

	private static long size(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += size(child);
			}
		}
		return size;
	}

	private static void clear(File dir) {
		File[] children = dir == null ? null : dir.listFiles();
		if (children != null) {
			for (File child : children) {
				clear(child);
				child.delete();
			}
		}
	}
}
