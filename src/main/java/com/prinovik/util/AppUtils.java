package com.prinovik.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.prinovik.base.MyApplication;

/**
 * App version and exit helpers.
 */
public class AppUtils {

	/** The versionName from the manifest, or "" when it cannot be read. */
	public static String getAppVersionName() {
		try {
			Context context = MyApplication.getContext();
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName == null ? "" : info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** The versionCode from the manifest, or 0 when it cannot be read. */
	public static int getAppVersionCode() {
		return Global.getVersionCode(MyApplication.getContext());
	}

	/** True when the package is installed on the device. */
	public static boolean isAppInstalled(String packageName) {
		try {
			MyApplication.getContext().getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Leaves the app by bringing the home screen to the front. The process is not killed.
	 */
	public static void exitApp() {
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MyApplication.getContext().startActivity(home);
	}
}
