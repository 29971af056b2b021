package com.prinovik.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public class KeyboardUtils {

	/** Hides the soft keyboard of the activity's focused view (or of its window when none). */
	public static void hideSoftInput(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = activity.getCurrentFocus();
		if (view == null) {
			view = activity.getWindow().getDecorView();
		}
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/** True when the keyboard covers more than a quarter of the activity's window. */
	public static boolean isSoftInputVisible(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		Rect visible = new Rect();
		decor.getWindowVisibleDisplayFrame(visible);
		return decor.getHeight() - visible.bottom > decor.getHeight() / 4;
	}
}
