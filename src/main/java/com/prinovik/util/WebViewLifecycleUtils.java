package com.prinovik.util;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Passes a screen's lifecycle to its WebView: pause and resume its pages and timers, and free it
 * when the screen goes.
 */
public class WebViewLifecycleUtils {

	public static void onResume(WebView webView) {
		if (webView != null) {
			webView.onResume();
			webView.resumeTimers();
		}
	}

	public static void onPause(WebView webView) {
		if (webView != null) {
			webView.onPause();
			webView.pauseTimers();
		}
	}

	public static void onDestroy(WebView webView) {
		if (webView != null) {
			if (webView.getParent() instanceof ViewGroup) {
				((ViewGroup) webView.getParent()).removeView(webView);
			}
			webView.stopLoading();
			webView.removeAllViews();
			webView.destroy();
		}
	}
}
