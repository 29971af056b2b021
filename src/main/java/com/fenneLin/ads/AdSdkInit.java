/*
 * Sets up shared ad state once per process. init settles the app id and reward id against values
 * kept in SharedPrefs and reads the package version and label. It then starts background work for
 * the WebView user agent, Startup, the cache directory sweep and ad SDK detection. Results go into
 * public static fields that other code reads, and some of them fill in later from those background
 * tasks. init must run before getContext, getPrefs or getCachePath return useful values.
 */
package com.fenneLin.ads;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import com.fenneLin.prefs.SharedPrefs;
import com.fenneLin.codec.StringEncoder;
import com.fenneLin.utils.DebugUtils;
import com.fenneLin.utils.Startup;
import com.fenneLin.utils.StringUtils;

import java.io.File;

public class AdSdkInit {
	public static String userAgent;
	public static boolean fromApplication;
	public static String packageName = "";
	public static String appVersion;
	public static String appId = null;
	public static String rewardAppId = null;
	public static String localCity;
	public static String adSdkNames = "";
	public static boolean adEnabled = false;
	public static String appLabel = "";
	private static Context appContext;
	private static boolean initialized = false;
	private static volatile String cacheDir;

	public static void init(Context context,String app_Id,String rewardApp_Id, boolean checkFromApp) {
		// A second call returns at once, so arguments passed after the first completed init are
		// ignored. The flag is set only at the end, after commit.
		if (initialized)
			return;
		appContext = context.getApplicationContext();
		// When checkFromApp is false the stack check is skipped and the caller is taken to be the
		// Application.
		fromApplication = checkFromApp ? isCalledFromApplication() : true;

		userAgent = SharedPrefs.getString("user_agent", "");
		localCity = SharedPrefs.getString("local_city", "");
		// An empty app id falls back to the stored last_appid, and a non-empty one is saved for
		// later runs.
		if(StringUtils.isEmpty(app_Id))
		{
			app_Id = SharedPrefs.getString("last_appid", null);
		}
		else
		{
			SharedPrefs.putString("last_appid", app_Id);
		}
		appId = app_Id;
		String oldrevardapp = SharedPrefs.getString("last_reward_appid", null);
		if(StringUtils.isEmpty(rewardApp_Id))
			rewardApp_Id = oldrevardapp;
		if(StringUtils.isEmpty(rewardApp_Id))
			rewardApp_Id = "8098";
		// The comparison ignores case, so "abc" after "ABC" keeps the stored data. On a first run
		// the stored id is null, so the test is true and prefs are wiped. The clear also removes
		// the last_appid written above, which is why it is put back. userAgent and localCity were
		// read earlier, so those fields keep their old values.
		if(!rewardApp_Id.equalsIgnoreCase(oldrevardapp))
		{
			SharedPrefs.clear(new String[0]);
			SharedPrefs.reset();
			SharedPrefs.putString("last_reward_appid", rewardApp_Id);
			if(StringUtils.isNotEmpty(app_Id))
				SharedPrefs.putString("last_appid", app_Id);
		}
		rewardAppId = rewardApp_Id;
		// appVersion is static, so the package lookup runs only while it is still empty. A failed
		// lookup sets the fixed fallback version, and appLabel stays empty when the lookup fails
		// or the app has no label resource.
		if(StringUtils.isEmpty(appVersion))
		{
			try
			{
				packageName = appContext.getPackageName();
				PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
				appVersion = packageInfo.versionName;
				if(packageInfo.applicationInfo.labelRes>0)
					appLabel = appContext.getResources().getString(packageInfo.applicationInfo.labelRes);
			}
			catch (Exception e) {
				appVersion = "4.3";
			}
		}
		loadUserAgent();
		initUtils();
		createCacheDir();
		detectAdSdks();
		// This check runs after any clear, so a changed reward id also restarts the install time
		// at the current clock.
		if(SharedPrefs.getLong("app_install_time", 0L)==0)
			SharedPrefs.putLong("app_install_time", System.currentTimeMillis());
		SharedPrefs.commit();
		initialized = true;
		Log.i("xxxxxxxxxxxxxxx", "Ym sdk current version is 4.0-1.9; release time = 2020-08-20 15:00:00; debug = "+DebugUtils.isDebug());
	}

	/**
	 * Walks the folder depth-first and deletes only plain files; directories, even empty ones,
	 * remain.
	 */
	private static void deleteExpiredFiles(File folder) {
		try {
			if (folder.exists()) {
				File[] files = folder.listFiles();
				if (files != null) {
					for (File file : files) {
						if (file.isDirectory()) {
							deleteExpiredFiles(file);
						} else {
							// The 30L keeps the math in long: 30*24*3600000 is 2,592,000,000 ms,
							// which is past the int maximum of 2,147,483,647.
							if (System.currentTimeMillis() - file.lastModified() > 30L * 24 * 3600000) {
								file.delete();
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * cacheDir is assigned during init, before createCacheDir starts its thread.
	 */
	public static String getCachePath(String key) {
		return cacheDir + StringEncoder.encode(key);
	}

	private static void detectAdSdks() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Class.forName throws when a class is absent, so an SDK is listed only if its
				// class loads. With the last two present the result is "gdtsdk,snssdk" once the
				// trailing comma is dropped. With none present, adSdkNames stays empty.
				StringBuilder sb = new StringBuilder();
				try {
					Class<?> clazz = Class.forName("com.sigmob.windad.WindAds");
					if (clazz != null)
						sb.append("sigmobsdk").append(',');
				} catch (Throwable e) {
					e.printStackTrace();
				}
				try {
					Class<?> clazz = Class.forName("com.qq.e.ads.rewardvideo.RewardVideoAD");
					if (clazz != null)
						sb.append("gdtsdk").append(',');
				} catch (Throwable e) {
					e.printStackTrace();
				}
				try {
					Class<?> clazz = Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
					if (clazz != null)
						sb.append("snssdk").append(',');
				} catch (Throwable e) {
					e.printStackTrace();
				}
				if (sb.length() > 0) {
					sb.deleteCharAt(sb.length() - 1);
					adSdkNames = sb.toString();
				}
			}
		}).start();
	}

	private static void createCacheDir() {
		cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.ibkcache/";
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The child "a" makes getParentFile return the cache directory itself, which
					// is created and then swept of files older than 30 days.
					File file = new File(cacheDir + "a");
					file.getParentFile().mkdirs();
					deleteExpiredFiles(file.getParentFile());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	public static Context getContext() {
		return appContext;
	}

	/**
	 * Returns null until init has stored a context.
	 */
	public static SharedPreferences getPrefs() {
		Context context = appContext;
		if (context == null)
			return null;
		return context.getSharedPreferences("ibkad_config", Context.MODE_PRIVATE);
	}

	private static void loadUserAgent() {
		if (StringUtils.isEmpty(userAgent) && getContext() != null) {
			// WebView has to be built on the main thread, so the lookup is posted to the main
			// looper with a 2000 ms delay. The condition is checked again at run time because
			// userAgent may have been set in between. Any failure leaves userAgent empty.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						if (StringUtils.isEmpty(userAgent) && getContext() != null) {
							WebView webView = new WebView(getContext());
							String tempUserAgent = webView.getSettings().getUserAgentString();
							webView.destroy();
							if (StringUtils.isNotEmpty(tempUserAgent)) {
								SharedPrefs.putString("user_agent", tempUserAgent);
								userAgent = tempUserAgent;
							}
						}
					} catch (Throwable t) {
					}
				}
			}, 2000);
		}
	}

	/**
	 * Finds the frame just after YmConfig.init/initNovel/initAds, or else just after the first
	 * com.fenneLin.utils frame. From there it checks each caller in turn and returns true for an
	 * Application or Thread subclass, or a name containing "application". Returns false when the
	 * stack runs out, and true if the walk itself throws.
	 */
	private static boolean isCalledFromApplication() {
		try {
			StackTraceElement[] stack = Thread.currentThread().getStackTrace();
			int index = 0;
			// start after the YmConfig init call
			while (index < stack.length) {
				String className = stack[index].getClassName();
				String methodName = stack[index].getMethodName();
				index++;
				if (className.equalsIgnoreCase("com.fenneLin.views.YmConfig") && (methodName.equalsIgnoreCase("init") || methodName.equalsIgnoreCase("initNovel") || methodName.equalsIgnoreCase("initAds"))) {
					break;
				}
			}
			// not from YmConfig, start after the first class in package com.fenneLin.utils
			if (index == stack.length) {
				for (index = 0; index < stack.length; ) {
					String className = stack[index].getClassName();
					index++;
					if (className.contains("com.fenneLin.utils")) {
						break;
					}
				}
			}
			if (index >= stack.length)
				return false;
			String className = stack[index].getClassName();
			// Cutting at '$' maps an inner or anonymous class such as com.x.MyApp$1 to
			// com.x.MyApp, so its outer class is tested.
			int subClassFlag = className.indexOf('$');
			if (subClassFlag != -1)
				className = className.substring(0, subClassFlag);
			try {
				Class<?> clazz = Class.forName(className);
				if (Application.class.isAssignableFrom(clazz))
					return true;
				if (Thread.class.isAssignableFrom(clazz))
					return true;
				if (className.contains("application"))
					return true;
				if (className.contains("Application"))
					return true;
			} catch (Throwable t) {
				// class not loadable, go on with the next frame
			}
			// Applies the same tests as above to each remaining frame, skipping any frame whose
			// class can't be loaded.
			while (true) {
				index++;
				if (index >= stack.length)
					return false;
				className = stack[index].getClassName();
				subClassFlag = className.indexOf('$');
				if (subClassFlag != -1)
					className = className.substring(0, subClassFlag);
				try {
					Class<?> clazz = Class.forName(className);
					if (Application.class.isAssignableFrom(clazz))
						return true;
					if (Thread.class.isAssignableFrom(clazz))
						return true;
					if (className.contains("application"))
						return true;
					if(className.contains("Application"))
						return true;
				} catch (Throwable t) {
					// class not loadable, go on with the next frame
				}
			}
		}
		catch (Exception e) {
			Log.i("xxxxxxxxxxxxxxx", "app check fail", e);
		}
		return true;
	}

	private static void initUtils() {
		// Startup.init runs on its own thread, so init returns before it finishes.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Startup.init();
			}
		}).start();
	}
}
