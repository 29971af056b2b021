/*
 * Displays a web page whose address and title come from the launching intent's "url" and "title"
 * extras, in a WebView with JavaScript and zoom enabled. Its WebViewClient loads each followed
 * link in the same WebView. Its chrome client shows the wait dialog until loading progress reaches
 * 100. The back key steps back through the WebView history and closes the activity once no earlier
 * page is left.
 */
package com.prinovik.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinovik.R;
import com.prinovik.util.Global;

public class WebViewNewActivity extends BaseActivity {
    private WebView webView;

    /**
     * Keeps a reference to this activity for the wait dialog calls made from the chrome client.
     */
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lucky_rule_layout);

        String title = getIntent().getStringExtra("title");
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText(title);
        LinearLayout mBack = (LinearLayout) findViewById(R.id.ln_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String url = getIntent().getStringExtra("url");

        webView = (WebView) findViewById(R.id.wb);
        // A missing extra becomes an empty string so loadUrl is never passed null.
        if (url == null) {
            url = "";
        }
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("~~~~", "shouldOverrideUrlLoading: " + url);
                // 载入新的url；
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The dialog is hidden only at 100; any lower progress value shows it again.
                if (newProgress == 100) {
                    Global.showWaitDialog(context, false);
                } else {
                    Global.showWaitDialog(context, true);
                }
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);// 显示放大缩小
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);// setUseWideViewPort方法设置webview推荐使用的窗口，使html界面自适应屏幕
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no history the activity is finished, and the event still goes on to the superclass
        // handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                // 返回上一页面
                webView.goBack();
                return true;
            } else {
                finish();
            }

        }
        return super.onKeyDown(keyCode, event);
    }
}
