package com.prinovik.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.evnovan.tz.util.DeviceIdUtil;
import com.prinovik.base.MyApplication;
import com.zfancy.widget.MyProgressDialog;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Server addresses, cipher keys, device information, storage paths and the shared wait dialog.
 */
public class Global {

	private static String dbPath;
	private static String logpath;
	private static String desPath;
	private static String zippath;
	private static String iconPath;
	/** The last feedback text sent. */
	private static String feedbackstr;

	/** Screens that register themselves while open (added on resume, removed on destroy). */
	public static final List<Activity> activityList = new ArrayList<>();

	/** The one wait dialog shown by showWaitDialog. */
	private static MyProgressDialog waitDialog;

	// ---------------------------------------------------------------- server

	/**
	 * The server address, with a trailing slash (callers append paths to it). It is read from the
	 * "prinovik.server" system property on every call, so it can be changed at run time.
	 */
	public static String getMainUrl() {
		return System.getProperty("prinovik.server", "http://127.0.0.1:8080") + "/";
	}

	public static String getLoginUrl() {
		return getMainUrl() + "login";
	}

	public static String getLzRegUrl() {
		return getMainUrl() + "lzReg";
	}

	public static String getExchangeLzUrl() {
		return getMainUrl() + "exchangeLz";
	}

	public static String getTwoeightUrl() {
		return getMainUrl() + "twoeight";
	}

	public static String getQuicknessUrl() {
		return getMainUrl() + "quickness";
	}

	public static String getUserUrl() {
		return getMainUrl() + "user";
	}

	public static String getTianTianLingDou() {
		return getMainUrl() + "tianTianLingDou";
	}

	public static String getAppUrl() {
		return getMainUrl() + "app";
	}

	public static String getExchangeUrl() {
		return getMainUrl() + "exchange";
	}

	public static String getJmUrl() {
		return getMainUrl() + "jm";
	}

	public static String getFindUrl() {
		return getMainUrl() + "find";
	}

	public static String getGiftUrl() {
		return getMainUrl() + "gift";
	}

	public static String getExchangesUrl() {
		return getMainUrl() + "exchanges";
	}

	public static String getSigninUrl() {
		return getMainUrl() + "signin";
	}

	public static String getIndexUrl() {
		return getMainUrl() + "index";
	}

	public static String getWallUrl() {
		return getMainUrl() + "wall";
	}

	public static String getPpzUrl() {
		return getMainUrl() + "ppz";
	}

	public static String getObtainLzAccount() {
		return getMainUrl() + "obtainLzAccount";
	}

	public static String getActivitiesUrl() {
		return getMainUrl() + "activities";
	}

	public static String getOneUrl() {
		return getMainUrl() + "one";
	}

	public static String getTaskUrl() {
		return getMainUrl() + "task";
	}

	public static String getShareEarnUrl() {
		return getMainUrl() + "shareEarn";
	}

	public static String getOrderListUrl() {
		return getMainUrl() + "orderList";
	}

	public static String getWelfareUrl() {
		return getMainUrl() + "welfare";
	}

	public static String getQq28Url() {
		return getMainUrl() + "qq28";
	}

	public static String getWallGameAward() {
		return getMainUrl() + "wallGameAward";
	}

	public static String getBillBoardUrl() {
		return getMainUrl() + "billBoard";
	}

	public static String getNumberGameUrl() {
		return getMainUrl() + "numberGame";
	}

	public static String getVideoUrl() {
		return getMainUrl() + "video";
	}

	public static String getHappyUrl() {
		return getMainUrl() + "happy";
	}

	public static String getThirdUrl() {
		return getMainUrl() + "third";
	}

	public static String getBubbleUrl() {
		return getMainUrl() + "bubble";
	}

	public static String getVipUrl() {
		return getMainUrl() + "vip";
	}

	/** The reply text as a map; the same as Manager.JsonToMap. */
	public static HashMap<String, Object> JsonToMap(String json) {
		return Manager.JsonToMap(json);
	}

	// ---------------------------------------------------------------- keys

	/** Key for Cryption (ordinary requests). */
	public static String getSecretKey() {
		return "Pv7kQ2mZr9Tx4LcA";
	}

	/** Key for LZCryption (LZ requests). */
	public static String getSecretforlzKey() {
		return "Lz3Hn8Wd5Ye1Bq6J";
	}

	// ---------------------------------------------------------------- device

	/** The app's versionCode, or 0 when it cannot be read. */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/** Maker, model and product, e.g. "Xiaomi_MI 8_dipper". */
	public static String getDeviceAndProduct() {
		return Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.PRODUCT;
	}

	/** The ANDROID_ID; "" when there is none. */
	public static String getDeviceId() {
		return DeviceIdUtil.getDeviceId(MyApplication.getContext());
	}

	/** The IMEI when it can be read, otherwise the ANDROID_ID. */
	public static String getImei() {
		String imei = PhoneUtils.getIMEI();
		return TextUtils.isEmpty(imei) ? getDeviceId() : imei;
	}

	/** The first non-loopback IPv4 address of the device, or "" when there is none. */
	public static String getIPAddress(Context context) {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			// no interfaces
		}
		return "";
	}

	/** The first non-loopback IPv4 address of the device, or "" when there is none. */
	public static String getLocalIpAddress() {
		return getIPAddress(null);
	}

	/** True when the device has a connected network. */
	public static boolean isConnect(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** The Wi-Fi MAC address as "aa:bb:cc:dd:ee:ff", or "" when it is unknown. */
	public static String getMacAddress() {
		try {
			NetworkInterface ni = NetworkInterface.getByName("wlan0");
			byte[] mac = ni == null ? null : ni.getHardwareAddress();
			if (mac == null || mac.length == 0) {
				return "";
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : mac) {
				if (sb.length() > 0) {
					sb.append(':');
				}
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (SocketException e) {
			return "";
		}
	}

	// ---------------------------------------------------------------- storage

	/**
	 * Sets the storage paths to folders in the app's private files directory. Manager.initSD
	 * replaces them with external storage paths when the SD card can be used.
	 */
	public static void initBasicInfo(Context context) {
		String base = context.getFilesDir().getAbsolutePath() + "/";
		dbPath = base;
		logpath = base + "xiangquan.log";
		desPath = base + "res/";
		zippath = base + "res/zip/";
		iconPath = base + "image/";
	}

	/** True when external storage is mounted read-write. */
	public static boolean CanSdCardUsed() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static void setDbPath(String path) {
		dbPath = path;
	}

	public static void setLogpath(String path) {
		logpath = path;
	}

	public static void setDesPath(String path) {
		desPath = path;
	}

	public static String getDesPath() {
		return desPath;
	}

	public static void setZippath(String path) {
		zippath = path;
	}

	public static String getZippath() {
		return zippath;
	}

	public static void setIconPath(String path) {
		iconPath = path;
	}

	public static String getIconPath() {
		return iconPath;
	}

	// ---------------------------------------------------------------- text

	/**
	 * A count for display: above 100 million as "1.23亿", above 100 thousand as "25.00万",
	 * otherwise (and text that is no number) unchanged.
	 */
	public static String getFormatValueStr(String value) {
		double d;
		try {
			d = Double.parseDouble(value);
		} catch (NumberFormatException | NullPointerException e) {
			return value;
		}
		DecimalFormat df = new DecimalFormat("0.00");
		if (d > 100000000) {
			return df.format(d / 100000000) + "亿";
		} else if (d > 100000) {
			return df.format(d / 10000) + "万";
		}
		return value;
	}

	public static void setFeedbackstr(String text) {
		feedbackstr = text;
	}

	/** Debug log. */
	public static void Log(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}

	// ---------------------------------------------------------------- wait dialog

	/**
	 * show true shows one wait dialog on context (replacing any earlier one); false dismisses it.
	 * Nothing is shown on an activity that is finishing, and a dialog whose window is already gone
	 * is dropped quietly.
	 */
	public static void showWaitDialog(Context context, boolean show) {
		if (waitDialog != null) {
			try {
				if (waitDialog.isShowing()) {
					waitDialog.dismiss();
				}
			} catch (IllegalArgumentException e) {
				// the dialog's activity window is already gone
			}
			waitDialog = null;
		}
		if (show) {
			if (context instanceof Activity && ((Activity) context).isFinishing()) {
				return;
			}
			waitDialog = MyProgressDialog.createDialog(context);
			waitDialog.show();
		}
	}
}
