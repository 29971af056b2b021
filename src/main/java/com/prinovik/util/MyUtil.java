package com.prinovik.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window helpers.
 */
public class MyUtil {

	/**
	 * Sets the alpha of the activity's window, to dim the screen behind a popup (e.g. 0.5f) and
	 * to restore it (1f). A null activity (no parent) is left alone.
	 */
	public static void backgroundAlpha(Activity activity, float alpha) {
		if (activity == null) {
			return;
		}
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);
	}
}
