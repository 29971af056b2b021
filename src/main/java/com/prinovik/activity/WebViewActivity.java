/*
 * Shows a web page in a pull-to-refresh WebView and, depending on the urlType extra, adds a bottom
 * bar either for sharing the page or for downloading, installing and launching an app. For the
 * download case, a DownloadManager request writes an APK into a fixed external-storage folder. A
 * ContentObserver calls updateView, which posts byte counts and status to MyHandler so the
 * progress bar and button change on the handler's thread. A completion broadcast receiver then
 * flips the button and starts the install. Server calls go through getData, whose reply callback
 * may change state, post toast messages to the handler or send the user to login.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.R;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.service.TimeService;
import com.prinovik.util.DownloadManagerPro;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zfancy.widget.PullToRefreshWebView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("JavascriptInterface")
public class WebViewActivity extends BaseActivity {
	private static final String TAG = WebViewActivity.class.getSimpleName();

	/**
	 * All of these are copied from the launching Intent in initData, and which ones get set
	 * depends on urlType; outside the matching branch they stay null (apkPackage, for example, is
	 * assigned only for type 3).
	 */
	private String url, title, apkUrl, state, apkPackage, share_state, ID, way,
			img, sharelink;

	private CompleteReceiver mCompleteReceiver; // 下载完成时触发的广播
	private Button btn_down;
	private DownloadManager downloadManager;
	private DownloadManagerPro downloadManagerPro;
	private DownloadChangeObserver downloadObserver;
	private ProgressBar downloadProgress;
	private PullToRefreshWebView mPullRefreshWebView;
	private WebView wv;
	/**
	 * Kept so anonymous listeners and callbacks below can reach the activity as a Context without
	 * qualifying this.
	 */
	private Context context = this;
	/**
	 * True when apkPackage is installed; download() then launches the app instead of starting a
	 * download.
	 */
	boolean isPlayed = false;
	/**
	 * The folder is also written as the literal "/paopao" in download(), and CompleteReceiver
	 * rebuilds the install path from this name, so all three must agree.
	 */
	private String DOWNLOAD_FOLDER_NAME = "paopao";
	public String apkurl = "";
	public String downloadfilename = "";
	/**
	 * Id of the latest enqueued request, 0 until download() runs; CompleteReceiver ignores
	 * completion broadcasts carrying any other id.
	 */
	private long downloadId = 0;
	/**
	 * Required experience time in seconds from the Intent; 0 disables both the timing service
	 * start and the check in onResume.
	 */
	int time = 0;
	private int urlType = 0;// 1：不显示底部栏，3：应用下载，4：分享页

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		title = getIntent().getStringExtra("title");
		setTitleContent(true, false, title);
		getLeftButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// initData must run before initView: it reads the url that initView loads and sets the
		// urlType that chooses the WebView client.
		initData();
		initView();
	}

	private void initData() {
		downloadObserver = new DownloadChangeObserver();
		mCompleteReceiver = new CompleteReceiver();
		// 注册广播监听系统的下载完成事件。
		registerReceiver(mCompleteReceiver, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		// Created here on the main thread during onCreate; updateView and the getData callback
		// post to it so view changes happen on this thread.
		handler = new MyHandler();
		url = getIntent().getStringExtra("url");
		btn_down = (Button) findViewById(R.id.btn_download);

		// getInt returns 0 when the extra is missing, which matches none of the branches, so the
		// bottom bar keeps whatever visibility the layout gives it.
		urlType = getIntent().getExtras().getInt("urlType");
		if (urlType == 1) {// 一般类型不显示底部栏
			findViewById(R.id.rl_bottom).setVisibility(View.GONE);
		} else if (urlType == 4) {
			share_state = getIntent().getStringExtra("state");
			way = getIntent().getStringExtra("way");
			img = getIntent().getStringExtra("img");
			ID = getIntent().getStringExtra("shareId");
			sharelink = getIntent().getStringExtra("sharelink");
			// Appended unconditionally, so a url such as "...?id=5" becomes "...?id=5&t=1"; a url
			// without a query string gets "&t=1" as is.
			url += "&t=1";
			// A share url containing "public" hides both bars, so the share button is not shown.
			if (url.contains("public")) {
				findViewById(R.id.rl_bottom).setVisibility(View.GONE);
				findViewById(R.id.bottom).setVisibility(View.GONE);
			} else {
				findViewById(R.id.rl_bottom).setVisibility(View.VISIBLE);
				findViewById(R.id.bottom).setVisibility(View.VISIBLE);
			}
			findViewById(R.id.bottomLayout).setVisibility(View.GONE);
		} else if (urlType == 3) {
			apkurl = getIntent().getExtras().getString("apkurl");
			state = getIntent().getExtras().getString("state");
			downloadUrl = getIntent().getExtras().getString("download");
			ID = getIntent().getExtras().getString("ID");
			apkPackage = getIntent().getExtras().getString("packages");
			// State "3" shows the download label even if the package is already installed; any
			// other state decides by checking the installed packages.
			if (state.equals("3")) {
				isPlayed = false;
				btn_down.setText("下载安装");
			} else {
				boolean isInstalled = isAppInstalled(context, apkPackage);
				if (!isInstalled) {
					isPlayed = false;
					btn_down.setText("下载安装");
				} else {
					btn_down.setText("立即体验");
					isPlayed = true;
				}
			}

			time = getIntent().getExtras().getInt("time");
			LogUtils.LOG1(0, "需要体验时间为：" + time + "秒");
			// An empty package name hides the download bar; since apkPackage is dereferenced here,
			// this branch expects the "packages" extra to be present.
			if (apkPackage.equals("")) {// 没有包名时不显示下方按钮
				findViewById(R.id.rl_bottom).setVisibility(View.GONE);
				findViewById(R.id.bottomLayout).setVisibility(View.GONE);
			} else {
				findViewById(R.id.bottomLayout).setVisibility(View.VISIBLE);
			}
			findViewById(R.id.bottom).setVisibility(View.GONE);
			// The required time is stored under the package name as key, and TimeService receives
			// the package name to work with it.
			if (time > 0) {// 大于0时启动计时服务
				SPUtils.putInt(context, apkPackage, time);
				Intent it = new Intent(this, TimeService.class);
				it.putExtra("package", apkPackage);
				startService(it);
			}
		}
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Recomputed on every resume, so an app installed while the user was away turns the button
		// into the launch label when they come back.
		boolean isInstalled = isAppInstalled(context, apkPackage);
		if (!isInstalled) {
			isPlayed = false;
			btn_down.setText("下载安装");
		} else {
			btn_down.setText("立即体验");
			isPlayed = true;
		}
		// Registered only while the activity is in the foreground; onPause unregisters it, so
		// progress updates stop while it is hidden.
		getContentResolver().registerContentObserver(
				DownloadManagerPro.CONTENT_URI, true, downloadObserver);

		// The value is read under the package name with "+" appended. Example: with time 30 and a
		// stored 36, 36 - 30 = 6 >= 5, so request 142 is sent with the app id.
		int timelong = SPUtils.getInt(context, apkPackage + "+");
		if (time != 0) {
			if (timelong - time >= 5) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("app_appID", ID);
				getData(142, map);
			}
		}
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		getContentResolver().unregisterContentObserver(downloadObserver);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		WebSettings ws;
		mPullRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refresh_webview);
		wv = mPullRefreshWebView.getRefreshableView();
		// A missing url loads an empty string rather than passing null to the WebView.
		wv.loadUrl(url == null ? "" : url);
		// Type 1 pages get only a chrome client and no WebViewClient, so link handling stays at
		// the WebView default; the other types keep every navigation inside this view.
		if (urlType == 1)
			wv.setWebChromeClient(new WebChromeClient());
		else
			wv.setWebViewClient(new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Loading the link here and returning true keeps it in the same WebView and
					// its back history.
					view.loadUrl(url);
					return true;
				}
			});
		ws = wv.getSettings();
		ws.setJavaScriptEnabled(true);

		downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		// The wrapper is what updateView and CompleteReceiver use to query bytes and status by
		// download id.
		downloadManagerPro = new DownloadManagerPro(downloadManager);

		downloadProgress = (ProgressBar) findViewById(R.id.download_progress);

	}

	@SuppressLint("InflateParams")
	private void showPopLayout() {
		View v = LayoutInflater.from(this).inflate(R.layout.popview, null);
		v.setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.umeng_socialize_fade_in));
		TextView tv_QQspace = (TextView) v.findViewById(R.id.tv_QQspace);
		TextView tv_wx = (TextView) v.findViewById(R.id.tv_wx);
		TextView tv_wx_circle = (TextView) v.findViewById(R.id.tv_wx_circle);
		// Way "1" offers the moments and chat targets and hides the zone target; any other value
		// leaves only the zone target visible.
		if (way.equals("1")) {
			tv_QQspace.setVisibility(View.GONE);
			tv_wx_circle.setVisibility(View.VISIBLE);
		} else {
			tv_QQspace.setVisibility(View.VISIBLE);
			tv_wx_circle.setVisibility(View.GONE);
			tv_wx.setVisibility(View.GONE);
		}
		popupWindow = new PopupWindow(v, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable together with outside-touchable lets a tap outside the popup
		// dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Anchored to the share bar's window and placed at the bottom centre of the screen.
		popupWindow.showAtLocation((View) findViewById(R.id.bottom),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private PopupWindow popupWindow;

	/**
	 * Routes clicks by view id: the popup's top area closes it, the three share targets share the
	 * page, btn_share opens the popup, and btn_download launches or downloads.
	 */
	public void myClick(View v) {
		switch (v.getId()) {
		case R.id.pop_top:
			popupWindow.dismiss();
			break;
		case R.id.tv_wx_circle:
			UMImage image_xin = new UMImage(context, img);
			image_xin.setTitle(title);
			popupWindow.dismiss();
			// With share state "3", the share is reported first through request 131 with the share
			// id; the reply for 131 triggers no further action.
			if (share_state.equals("3")) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("app_shareID", ID);
				getData(131, map);
			}

			LogUtils.LOG1(0, "点击了朋友圈分享");
			// Shares the title as text and title, the img url as image and sharelink as the
			// target; the result arrives in umShareListener.
			new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).withText(title).withMedia(image_xin).withTitle(title).withTargetUrl(sharelink).share();
			break;
		case R.id.tv_QQspace:
			UMImage image = new UMImage(context, img);
			image.setTitle(title);
			popupWindow.dismiss();
			if (share_state.equals("3")) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("app_shareID", ID);
				getData(131, map);
			}
			LogUtils.LOG1(0, "点击了QQ空间分享");
			new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).withText(title).withMedia(image).withTitle(title).withTargetUrl(sharelink).share();
			break;
		case R.id.tv_wx:
			UMImage image_wx = new UMImage(context, img);
			image_wx.setTitle(title);
			popupWindow.dismiss();
			if (share_state.equals("3")) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("app_shareID", ID);
				getData(131, map);
			}
			LogUtils.LOG1(0, "点击了微信分享");
			new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).withText(title).withMedia(image_wx).withTitle(title).withTargetUrl(sharelink).share();
			break;
		case R.id.btn_share:
			showPopLayout();
			break;
		case R.id.btn_download:
			// Launching directly requires state other than "3" and an installed package;
			// everything else goes through downloadApk, which decides by the button label.
			if (!state.equals("3") && isAppInstalled(context, apkPackage)) {// 判断是否是已经安装
				try {
					PackageManager packageManager = getPackageManager();
					Intent intent = packageManager
							.getLaunchIntentForPackage(apkPackage);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
					// getLaunchIntentForPackage can return null for a package without a launcher
					// entry, which makes startActivity throw; that case opens a web page in the
					// browser instead.
					Intent viewIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://www.app-home.example/"));
					startActivity(viewIntent);
				}
				return;
			} else {
				downloadApk();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Sends request msType with map through NetworkManager; a wait dialog is shown at start and
	 * hidden when FinishAction runs, before any outcome is handled.
	 */
	private void getData(int msType, HashMap<String, Object> map) {
		try {
			NetworkManager.getInstance().sendReq(msType, map, context,
					new NetDataListener() {

						@Override
						public void StartAction() {
							Global.showWaitDialog(context, true);
						}

						@Override
						public int FinishAction(int statusCode, int errorType,
								HashMap<String, Object> response,
								HashMap<String, Object> queryData) {
							Global.showWaitDialog(context, false);
							// Status 0 means no HTTP reply: errorType 1 is reported as low SD card
							// space, anything else as a network problem.
							if (statusCode == 0) {
								if (errorType == 1) {
									LogUtils.ShowToast(context, "sd卡剩余空间不足，请及时清理",
											Toast.LENGTH_LONG);
								} else {
									LogUtils.ShowToast(context, "网络不给力, 请稍候重试!",
											Toast.LENGTH_LONG);
								}
							} else if (response == null) {
								LogUtils.ShowToast(context, "网络不给力, 请稍候重试",
										Toast.LENGTH_LONG);
							} else if (statusCode == 200) {// 请求成功
								// On HTTP 200 only the "result" sub-map is inspected, and only
								// when it carries app_state.
								@SuppressWarnings("unchecked")
								HashMap<String, Object> resultMap = (HashMap<String, Object>) response
										.get("result");
								// For app_state 100, request 141 posts message 2 and request 142
								// posts message 20, each with the app_description text.
								if (resultMap.containsKey("app_state")) {
									if (((Integer) resultMap.get("app_state")) == 100) {
										if (msType == 141) {
											String desc = resultMap
													.get("app_description")
													+ "";
											Message msg = new Message();
											msg.what = 2;
											msg.obj = desc;
											handler.sendMessage(msg);
											// Changing state away from "3" means a later
											// btn_download click on an installed app launches it
											// directly instead of going through downloadApk.
											state = "2";
										} else if (msType == 142) {
											String desc = resultMap
													.get("app_description")
													+ "";
											Message msg = new Message();
											msg.what = 20;
											msg.obj = desc;
											handler.sendMessage(msg);

										} else if (msType == 131) {// 分享点击
										}

									} else if (((Integer) resultMap.get("app_state")) == 402) {
										// For app_state 402 only request 141 reacts, posting its
										// description as message 2 like a success.
										if (msType == 141) {
											String desc = resultMap
													.get("app_description")
													+ "";
											Message msg = new Message();
											msg.what = 2;
											msg.obj = desc;
											handler.sendMessage(msg);
										}
									}

									else {// 其他情况
										if (resultMap.containsKey("app_state")) {
											// Any other app_state: the whole result map is saved
											// first, then 203 and 205 clear stored data and go to
											// login, and other codes show the description as an
											// error.
											SPUtils.putHashMap(context, resultMap);
											int code = Integer.parseInt(resultMap
													.get("app_state") + "");
											String desc = resultMap
													.get("app_description")
													+ "";
											if (code == 203 || code == 205) {// 203、205：清除数据并重新登录
												SPUtils.clearData(context);
												WebViewActivity.this.finish();
												startActivity(new Intent(
														context,
														LoginActivity.class));
											} else {
												LogUtils.ErrorToast(context, desc);
											}
										}
									}
								}

							} else {
								LogUtils.ShowToast(context, "网络不给力, 稍候请重试",
										Toast.LENGTH_LONG);
							}
							// The callback always returns 0 whatever the outcome.
							return 0;
						}
					});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private String downloadUrl;

	@SuppressLint("NewApi")
	private void downloadApk() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("app_appID", ID);
		// The button label decides: the download label runs download(), and any other label (the
		// launch label) reports to the server through request 141.
		if ("下载安装".equals(btn_down.getText().toString())) {// 如果文本显示为下载按钮
			download();
		} else {
			getData(141, map);
		}
	}

	private void download() {
		// An installed package is launched; if launching throws, a web page opens in the browser
		// instead.
		if (isPlayed) {// 已安装则启动
			try {
				PackageManager packageManager = getPackageManager();
				Intent intent = packageManager
						.getLaunchIntentForPackage(apkPackage);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				Intent viewIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://weixin.qq.com/"));
				startActivity(viewIntent);
			}
		} else {
			// The file is named after the package, e.g. "com.example.app" gives
			// "com.example.app.apk".
			downloadfilename = apkPackage + ".apk";
			File folder = new File(Environment.getExternalStorageDirectory(), DOWNLOAD_FOLDER_NAME);
			// Creates the download folder if it is missing or if a plain file stands in its place.
			if (!folder.exists() || !folder.isDirectory()) {
				folder.mkdirs();
			}
			// start downloading
			if (!apkurl.equals("null") && !"".equals(apkurl)) {
				LogUtils.LOG1(0, "apkurl=" + apkurl + ",downloadfilename-->"
						+ downloadfilename);
				DownloadManager.Request request = new DownloadManager.Request(
						Uri.parse(apkurl));
				File f = new File(Environment.getExternalStorageDirectory()
						+ "/paopao", downloadfilename);
				// An older file with the same name is removed first so the new download lands at
				// the exact path CompleteReceiver later rebuilds for installing.
				if (f.exists()) {
					f.delete();
				}
				request.setDestinationInExternalPublicDir(
						DOWNLOAD_FOLDER_NAME,
						downloadfilename);
				request.setTitle(apkPackage);
				request.setDescription("下载中");
				request.setVisibleInDownloadsUi(false);
				request.setMimeType("application/vnd.android.package-archive");
				// enqueue returns the id that the observer and CompleteReceiver use to match this
				// download.
				downloadId = downloadManager.enqueue(request);
				// The id is also persisted under the key "downloadId" in shared preferences.
				SPUtils.putLong(context, "downloadId", downloadId);
				// Posts the first progress reading at once instead of waiting for the observer.
				updateView();
			} else {
				LogUtils.ShowToast(context, "暂无可下载链接", Toast.LENGTH_SHORT);
			}
		}
	}

	class DownloadChangeObserver extends ContentObserver {

		public DownloadChangeObserver() {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			// Every change under the downloads content URI re-reads the current download's
			// progress and status.
			updateView();
		}
	}

	class CompleteReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// -1 is used when the broadcast carries no id.
			long completeDownloadId = intent.getLongExtra(
					DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			if (completeDownloadId == downloadId) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("app_appID", ID);
				getData(141, map);
				// Any flag other than 1 shows the launch label.
				updateView(3);
				// The install starts only when the system reports success; a failed download only
				// updates the button and report.
				if (downloadManagerPro.getStatusById(downloadId) == DownloadManager.STATUS_SUCCESSFUL) {
					String apkFilePath = new StringBuilder(Environment
							.getExternalStorageDirectory().getAbsolutePath())
							.append(File.separator).append(DOWNLOAD_FOLDER_NAME)
							.append(File.separator).append(downloadfilename)
							.toString();
					NotificationManager nm = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);
					// Clears all notifications this app posted before starting the installer.
					nm.cancelAll();
					install(context, apkFilePath);
				}
			}

		}
	}

	@SuppressLint("HandlerLeak")
	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				/** 注意，要想对进度条进行操作，需要在handler中进行，简单的说，就是在这里面的操作，进度条才会动 */
				int status = (Integer) msg.obj;
				// Pending, running or paused downloads replace the button with the progress bar;
				// the break skips the terminal handling below.
				if (isDownloading(status)) {
					downloadProgress.setVisibility(View.VISIBLE);
					downloadProgress.setProgress(0);
					btn_down.setVisibility(View.GONE);
					// A negative total means the size is unknown, so the bar switches to
					// indeterminate instead of receiving a negative max.
					if (msg.arg2 < 0) {
						downloadProgress.setIndeterminate(true);
					} else {
						downloadProgress.setIndeterminate(false);
						downloadProgress.setMax(msg.arg2);
						downloadProgress.setProgress(msg.arg1);
					}
					break;
				}
				// A terminal state hides the bar and restores the download label; only failure and
				// success show a toast.
				downloadProgress.setVisibility(View.GONE);
				downloadProgress.setProgress(0);
				updateView(1);
				// 下载失败
				if (status == DownloadManager.STATUS_FAILED) {
					LogUtils.ShowToast(context, "下载失败", Toast.LENGTH_SHORT);
					break;
				} else if (status == DownloadManager.STATUS_SUCCESSFUL) {
					LogUtils.ShowToast(context, "下载成功", Toast.LENGTH_SHORT);
				}
				break;
			case 2:// 用来传下载完成的描述信息
				// A description equal to "数据成功" is replaced by a fixed completion message; any
				// other description is shown as is.
				if (msg.obj.equals("数据成功")) {
					ToastUtils.show(context, "完成任务！");
				} else {
					ToastUtils.show(context, msg.obj + "");
				}
				break;
			case 20:
				// Message 20 carries the description from a successful request 142.
				LogUtils.ShowToast(context, msg.obj + "", Toast.LENGTH_SHORT);
				break;
			}
		}
	}

	private MyHandler handler;

	private void updateView() {
		// The three values are read as bytes so far, total bytes and status, in that order, and
		// mapped to arg1, arg2 and obj of message 0.
		int[] bytesAndStatus = downloadManagerPro.getBytesAndStatus(downloadId);
		handler.sendMessage(handler.obtainMessage(0, bytesAndStatus[0],
				bytesAndStatus[1], bytesAndStatus[2]));
	}

	/** flag=1：显示“下载安装”，其他：显示“立即体验” */
	private void updateView(int flag) {
		if (flag == 1) {
			downloadProgress.setVisibility(View.GONE);
			btn_down.setVisibility(View.VISIBLE);
			btn_down.setText("下载安装");
		} else {
			downloadProgress.setVisibility(View.GONE);
			btn_down.setVisibility(View.VISIBLE);
			btn_down.setText("立即体验");
		}
	}

	/** 判断状态是否为正在下载 */
	public static boolean isDownloading(int downloadManagerStatus) {
		// Pending, running and paused count as in progress; successful and failed are terminal.
		return downloadManagerStatus == DownloadManager.STATUS_RUNNING
				|| downloadManagerStatus == DownloadManager.STATUS_PAUSED
				|| downloadManagerStatus == DownloadManager.STATUS_PENDING;
	}

	/** 安装程序 */
	public void install(Context context, String filePath) {

		// 文件已经下载到了sd卡，这时候去安装
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		File file = new File(filePath);
		// The installer starts only for an existing regular file with non-zero length; otherwise
		// nothing happens and nothing is reported.
		if (file != null && file.length() > 0 && file.exists() && file.isFile()) {
			// 为intent设置数据和类型
			intent.setDataAndType(Uri.parse("file://" + filePath),
					"application/vnd.android.package-archive");
			// NEW_TASK is needed because the context may be a receiver's context rather than an
			// Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}

	}

	@Override
	protected void onDestroy() {
		// Removing the download also deletes its file, partial or complete, so leaving the
		// activity drops any download it started.
		downloadManager.remove(downloadId);
		unregisterReceiver(mCompleteReceiver);
		super.onDestroy();
	}

	// 设置回退
	// 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first walks the WebView history and only finishes the activity when there is no
			// page to return to.
			if (wv.canGoBack()) {
				wv.goBack();// goBack()表示返回WebView的上一页面
				return true;
			} else {
				finish();
			}
		}
		// After finish() the key is still handed to the superclass.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 判断应用是否安装
	 * 
	 * @param packageName
	 *            应用包名
	 */
	public boolean isAppInstalled(Context context, String packageName) {

		// 获取packagemanager
		final PackageManager packageManager = context.getPackageManager();
		// Every installed package name is collected and the name is looked up in that list; a name
		// not in the list gives false.
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		List<String> pName = new ArrayList<String>();
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}
		return pName.contains(packageName);
	}

	/**
	 * Reports the outcome of each share started from this activity as a short toast.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(context, "分享成功!", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(context, "分享失败!", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Shares the fixed text "多平台分享" to whichever platform is picked on a share board.
	 */
	private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

		@Override
		public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
			new ShareAction(WebViewActivity.this)
					.setPlatform(share_media)
					.setCallback(umShareListener)
					.withText("多平台分享")
					.share();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The share library finishes share flows that return through an activity result, so the
		// result has to be forwarded to it here.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

}
