package com.prinovik.util;

import android.content.Context;

/**
 * Unit conversion.
 */
public class Utils {

	/** dp to whole pixels on the context's screen. */
	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
