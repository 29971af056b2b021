/*
 * Downloads an APK, named after the package in the start intent, into a "paopao" folder on
 * external storage through DownloadManager, and opens the system installer once it is there.
 * onStartCommand reads the intent extras and checks that the derived file name stays inside that
 * folder. It then either opens a file already saved (when isDownload is 1) or registers the
 * completion receiver once and enqueues the download on a new thread. Each enqueued id is kept in
 * mDownloads with its app ID, and the receiver acts only on those ids. On success it opens the
 * file, reports the app ID to the server, sets a preference flag and stops the service once no
 * download is left.
 */
package com.prinovik.service;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.SPUtils;
import com.prinovik.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownAPKService extends Service {

	/**
	 * Used both for the existence check and as DownloadManager's destination directory, so both
	 * point into the same folder.
	 */
	private String DOWNLOAD_FOLDER_NAME = "paopao";
	private String APK_url = "";// apk下载地址
	private String apkPackage = "";// 包名
	private String app_appID;// 应用ID

	private String name;


	/**
	 * Read from the "isDownload" extra, defaulting to 0; only 1 lets an already saved file be
	 * opened instead of downloaded again.
	 */
	private int mIsDownload;
	/** Registered once, at the first download, and unregistered when the service stops. */
	private DownloadCompleteReceiver cr;
	/** This service's unfinished downloads: the id that DownloadManager gave each, with its app's ID. */
	private final Map<Long, String> mDownloads = Collections.synchronizedMap(new HashMap<Long, String>());


	@Override
	public void onCreate() {
		super.onCreate();

	}

	/* 获取包名 判断是否收到包名 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A restarted service may be handed a null intent; then nothing is read and no download
		// starts.
		if (intent != null) {
			apkPackage = intent.getStringExtra("apkPackage");
			APK_url = intent.getStringExtra("apkurl");
			app_appID = intent.getStringExtra("app_appID");
			mIsDownload = intent.getIntExtra("isDownload", 0);
			// For example, apkPackage "com.example.app" gives "com.example.app.apk", and a missing
			// extra gives "null.apk" by string concatenation.
			name = apkPackage + ".apk";
			// A package value such as "../x" would give "../x.apk", which resolves outside the
			// folder, so nothing is opened or downloaded.
			if(APK_url!=null && isInDownloadFolder(name)){
				if (mIsDownload==1) {
					String apkPath= Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + DOWNLOAD_FOLDER_NAME + File.separator + name;
					File file = new File(apkPath);
					if(file.exists()){
						//已下载文件，直接打开
						openFile(file,mContext);
					}else{
						//传入广播参数
						IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
						// The receiver is registered at most once per service instance, however
						// many starts arrive; onDestroy unregisters it.
						if (cr == null) {
							cr = new DownAPKService.DownloadCompleteReceiver();
							registerReceiver(cr, filter);
						}
						// 开启下载线程
						new Thread(new DownloadRunable(APK_url)).start();
					}

				}else{
					//传入广播参数
					IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
					if (cr == null) {
						cr = new DownAPKService.DownloadCompleteReceiver();
						registerReceiver(cr, filter);
					}
					// 开启下载线程
					new Thread(new DownloadRunable(APK_url)).start();
				}


			}


		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Canonical paths resolve ".." and links before the prefix test; the appended separator keeps
	 * a sibling folder such as "paopao2" from passing.
	 */
	private boolean isInDownloadFolder(String fileName) {
		File base = new File(Environment.getExternalStorageDirectory(), DOWNLOAD_FOLDER_NAME);
		try {
			String basePath = base.getCanonicalPath() + File.separator;
			return new File(base, fileName).getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			// If the path can't be resolved, the name is treated as outside the folder and the
			// start is ignored.
			return false;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler myhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message falls to the default case and is ignored.
			switch (msg.what) {

				default:
					break;
			}
		}
	};
	private Context mContext = this;

	/**
	 * 下载线程
	 *
	 */
	class DownloadRunable implements Runnable {
		private String mDownloadUrl;
		// Taken when the download is started, before a later start changes the service's fields.
		private final String mName = name, mAppID = app_appID;

		public DownloadRunable(String downloadUrl) {
			mDownloadUrl = downloadUrl;
		}

		@Override
		public void run() {
			startDownload();
		}

		private void startDownload() {
			// The public directory is made if missing so DownloadManager has a place to write the
			// file.
			File file = Environment.getExternalStoragePublicDirectory(DOWNLOAD_FOLDER_NAME);//下载到自定义的文件路径
			//判断文件夹是否存在，不存在则创建
			if (!file.exists()||!file.isDirectory()) {
				file.mkdirs();
			}
			DownloadManager mDownloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Request req = new DownloadManager.Request(Uri.parse(mDownloadUrl.trim()));
			req.setMimeType("application/vnd.android.package-archive");
			req.setDestinationInExternalPublicDir(DOWNLOAD_FOLDER_NAME, mName);
			req.setVisibleInDownloadsUi(true);//在系统下载管理界面中显示
			// enqueue returns the download's id; this put runs on the worker thread while the
			// receiver reads the map on the main thread, hence the synchronized map.
			mDownloads.put(mDownloadManager.enqueue(req), mAppID);
		}
	}

	class DownloadCompleteReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Defaults to -1 when the broadcast carries no id.
			long completeDownLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			// Other apps' downloads finish too; only this service's own is checked.
			if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction()) && mDownloads.containsKey(completeDownLoadId)) {

				checkStatus(context, completeDownLoadId);
			}
		}

		/**
		 * Looks up the download's row; only a successful download is acted on, so paused, pending,
		 * running or failed ones leave their id in mDownloads.
		 */
		private void checkStatus(Context context, Long downloadId) {
			DownloadManager manager = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(downloadId);
			Cursor c = manager.query(query);
			if (c.moveToFirst()) {
				int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
				switch (status) {

					case DownloadManager.STATUS_PAUSED:
					case DownloadManager.STATUS_PENDING:
					case DownloadManager.STATUS_RUNNING:

						break;
					case DownloadManager.STATUS_SUCCESSFUL:

						// 打开安装包
						Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();
						// DownloadManager renames the file when one of that name is there already.
						String apkPath = Uri.parse(c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath();
						// The local URI is a file URI, so its path is the file actually written.
						openFile(new File(apkPath), context);

						// Removed before the emptiness check below so this download no longer
						// counts as unfinished.
						String appID = mDownloads.remove(downloadId);
						if (!appID.isEmpty()){
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("app_appID", appID);
							//下载成功后调用，发送app_appID到服务器
							getData(204,map,context);
						}
						// Stored under "isDownLoad_app" after every successful download, whether
						// or not an app ID was sent.
						SPUtils.putInt(context,"isDownLoad_app",1);
						// A download started meanwhile keeps the service, and its receiver, running.
						if (mDownloads.isEmpty()) {
							stopSelf();
						}
						break;
					case DownloadManager.STATUS_FAILED:

				}
			}
			// The cursor is closed whatever the status, including when no row was found.
			c.close();

		}

		/**
		 * 检测某个包名对应的apk是否已经在安装在当前手机中
		 */
		public boolean isAppInstalled(Context context, String appPackageName) {
			// Collects every installed package name, then tests membership in that list.
			final PackageManager packageManager = context.getPackageManager();
			List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
			List<String> pName = new ArrayList<String>();
			if (pinfo != null) {
				for (int i = 0; i < pinfo.size(); i++) {
					pName.add(pinfo.get(i).packageName);
				}
			}
			return pName.contains(appPackageName);
		}

		/**
		 * 安装apk
		 */
		public void installApk(Context context, File mFile) {
			Intent installIntent = new Intent(Intent.ACTION_VIEW);
			Uri uri=null;
			// From Android N on, the file is shared as a content URI from FileProvider, whose
			// authority "com.prinovik" must match a configured provider or getUriForFile throws.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				uri = FileProvider.getUriForFile(context, "com.prinovik",
						mFile);
				installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
			}else {
				installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				uri=Uri.fromFile(mFile);
			}
			installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
			context.startActivity(installIntent);
		}
	}


	@Override
	public void onDestroy() {
		// Null when the service stops without ever having started a download.
		if (cr != null) {
			unregisterReceiver(cr);
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}


	//打开apk程序代码
	public void openFile(File file,Context context) {
		// Android N and later forbid exposing file URIs to other apps, so a FileProvider content
		// URI with a read grant is used there; older versions take a file URI with a type from the
		// extension.
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			//参数1:上下文, 参数2:Provider主机地址 和配置文件中保持一致,参数3:共享的文件
			Uri apkUri = FileProvider.getUriForFile(context, "com.prinovik", file);
			//添加这一句表示对目标应用临时授权该Uri所代表的文件
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
		} else {
			intent.setDataAndType(Uri.fromFile(file), getMIMEType(file));
		}
		try {
			// When no activity can handle the intent, a toast is shown instead of crashing.
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "没有找到打开此类文件的程序", Toast.LENGTH_SHORT).show();
		}

	}

	//设置intentFilter 的所属类型
	public String getMIMEType(File f) {

		// For "App.APK" the text after the last dot, "apk", is looked up; a name with no dot gives
		// index -1 + 1 = 0, so the whole name is used, and an unknown extension yields null.
		String type = "";
		String fName = f.getName();
		/* 取得扩展名 */
		String end = fName
				.substring(fName.lastIndexOf(".") + 1, fName.length())
				.toLowerCase();
		type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
		return type;
	}


	/**
	 * Sends a request of type msType with the given map; status 0 shows a toast that the download
	 * reward failed, and otherwise the "app_state" inside "result" is read, every path returning
	 * 0.
	 */
	private void getData(final int msType, final HashMap<String, Object> map, final Context context) {
		try {

			NetworkManager.getInstance().sendReq(msType, map, context,new NetDataListener() {

				@Override
				public int FinishAction(int statusCode, int errorType,
										HashMap<String, Object> response, HashMap<String, Object> params) {

					if (statusCode == 0) {
						ToastUtils.show(context, "下载奖励到账失败，请联系客服！");
						return 0;
					}

					if (null == response) {

						return 0;

					}
					if (statusCode == 200) {
						HashMap<String, Object> hashmap = (HashMap<String, Object>) response.get("result");
						if (hashmap.containsKey("app_state")) {
							int state = (int) hashmap.get("app_state");
							if (state == 100) {
								if(204==msType){
									return 0;
								}
							} else {
								// 服务器返回的错误描述
								String msg = hashmap.get("app_description") + "";
							}
						}
					}
					return 0;
				}

				@Override
				public void StartAction() {

				}
			});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}



}
