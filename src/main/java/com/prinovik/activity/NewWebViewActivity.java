/*
 * Shows the page named by the url extra in a pull-to-refresh WebView with JavaScript on, with the
 * title extra as the screen title. Back steps through the page history before leaving, and screens
 * opened from an ad return to MainActivity on exit. A DownloadManager wrapper and the download
 * progress view are set up while the bottom bar is hidden, and activity results are passed on to
 * UMShareAPI.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.prinovik.R;
import com.prinovik.base.MainActivity;
import com.prinovik.util.DownloadManagerPro;
import com.umeng.socialize.UMShareAPI;
import com.zfancy.widget.PullToRefreshWebView;

@SuppressLint("JavascriptInterface")
public class NewWebViewActivity extends BaseActivity {
	private final static String TAG = NewWebViewActivity.class.getSimpleName();
	private ProgressBar downloadProgress;
	private Context context = this;
	private Button btn_down;

	private String title;
	private String url;

	private DownloadManagerPro downloadManagerPro;

	private DownloadManager downloadManager;

	private long downloadId = 0;

	private int urlType = 0;

	// 是不是广告跳转
	private String mIsAd;
	//下拉刷新
	private PullToRefreshWebView mPullRefreshWebView;

	private WebView wv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		title = getIntent().getStringExtra("title");
		mIsAd = getIntent().getStringExtra("isAd");
		setTitleContent(true, false, title);
		getLeftButton().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// initData must run first, because initView loads url, which initData reads.
		initData();
		initView();
	}

	private void initData() {
		url = getIntent().getStringExtra("url");
		btn_down = (Button) findViewById(R.id.btn_download);
		// getInt gives 0 when the extras lack urlType.
		urlType = getIntent().getExtras().getInt("urlType");

		//隐藏底部
		findViewById(R.id.rl_bottom).setVisibility(View.GONE);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void initView() {

		mPullRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refresh_webview);
		wv = mPullRefreshWebView.getRefreshableView();
        // A missing url extra loads an empty address. The load starts before the chrome client and
        // the JavaScript setting below are applied.
        wv.loadUrl(url == null ? "" : url);
        wv.setWebChromeClient(new WebChromeClient());
		WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);

		downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		downloadManagerPro = new DownloadManagerPro(downloadManager);
		downloadProgress = (ProgressBar) findViewById(R.id.download_progress);
	}


	@Override
	protected void onDestroy() {
		// Removes the download whose id is in downloadId, which is 0 if no id was recorded.
		downloadManager.remove(downloadId);
		super.onDestroy();
	}

	@SuppressWarnings("static-access")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When isAd is "yes", a back press that leaves this screen opens MainActivity. Presses
			// that only step back in the WebView history do not.
			if (mIsAd!=null && mIsAd.equals("yes") && !wv.canGoBack()) {
				startActivity(new Intent(context, MainActivity.class));
			}
			// Inside the page history the key is used up here. On the first page the activity
			// finishes and the key still goes to super.
			if (wv.canGoBack()) {
				wv.goBack();
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes results on, so UMShareAPI receives the results of flows it started from this
		// activity.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}


}
