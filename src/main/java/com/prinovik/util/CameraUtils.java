package com.prinovik.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saving pictures to files and to the gallery.
 */
public class CameraUtils {

	/** Writes the picture to file as JPEG; false when it cannot be written. */
	public static boolean saveBitmap(File file, Bitmap bitmap) {
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Saves the picture into the shared Pictures folder and tells the media scanner, so the
	 * gallery lists it. Returns false when it cannot be written.
	 */
	public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		if (!saveBitmap(file, bitmap)) {
			return false;
		}
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		return true;
	}
}
