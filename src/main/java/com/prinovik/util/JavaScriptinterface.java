/*
 * Bridge object handed to a web page: the page calls spreadWX with a JSON string, which is parsed
 * into share fields before showPopLayout downloads the thumbnail and builds a bottom popup on the
 * UI thread. Each button in the popup dismisses it and shares a link through the Umeng share SDK
 * to one platform, and umShareListener reports the outcome by toast. The fields title, sharelink,
 * message, image and popWindowShare are written by each showPopLayout call and read later by the
 * click listeners, so a second call replaces what an already open popup would share.
 */
package com.prinovik.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JavaScriptinterface {
	/**
	 * context feeds preferences, the share image and toasts; mActivity supplies the UI thread,
	 * layout inflation and the share actions.
	 */
	private Context context;
	private Activity mActivity;

	public JavaScriptinterface(Context context, Activity mActivity) {
		this.context = context;
		this.mActivity = mActivity;
	}

	@JavascriptInterface
	public void spreadWX(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			// Expected input looks like
			// {"img":"...","link":"...","message":"...","title":"...","channal":["wechat","qq"]};
			// a missing key throws JSONException, which is printed and no popup appears.
			String img = (String) jsonObject.get("img");
			String link = (String) jsonObject.get("link");
			String message = (String) jsonObject.get("message");
			String title = (String) jsonObject.get("title");
			JSONArray array = jsonObject.getJSONArray("channal");

			showPopLayout(title, message, link, img, array);
		} catch (JSONException e) {

			e.printStackTrace();

		}
	}

	private PopupWindow popWindowShare;
	private String title;
	private String sharelink;
	private String message;
	private UMImage image;
	private UMWeb web;

	@SuppressLint("InflateParams")
	private void showPopLayout(String title, String message, String link,
			String img, JSONArray array) {
		this.title = title;
		this.message = message;
		// The stored "app_my_ID" value is appended to the link as is, so link "a?id=" with stored
		// "42" gives "a?id=42".
		this.sharelink = link + SPUtils.getString(context, "app_my_ID");

		// The image is downloaded on the calling thread before the popup is built, so this call
		// blocks until the fetch ends. An address that gives no picture shares without one.
		Bitmap bitmap = returnBitmap(img);
		image = new UMImage(context,
				bitmap == null ? null : BitmapUtils.compressImage(bitmap, 10));
		// The image carries the share title as well as the thumbnail.
		image.setTitle(this.title);

		// Bridge calls arrive on the web view's own thread; the popup is built on the UI thread.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				View view = LayoutInflater.from(mActivity).inflate(
						R.layout.share_pop_for_wx, null);
				view.setAnimation(AnimationUtils.loadAnimation(mActivity,
						R.anim.umeng_socialize_fade_in));

				popWindowShare = new PopupWindow(view, LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				// Focusable plus outside-touchable with a background drawable lets a touch outside
				// the window or the back key dismiss it.
				popWindowShare.setFocusable(true);
				popWindowShare.setOutsideTouchable(true);
				popWindowShare.setBackgroundDrawable(new BitmapDrawable());
				// Anchoring to the decor view with BOTTOM | CENTER_HORIZONTAL pins the full-width
				// popup to the bottom edge of the screen.
				popWindowShare.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

				// Tapping the pop_top area only closes the popup without sharing.
				LinearLayout layout = (LinearLayout) view.findViewById(R.id.pop_top);
				layout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						popWindowShare.dismiss();
					}
				});
				TextView tv_wx = (TextView) view.findViewById(R.id.tv_wx);
				tv_wx.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						popWindowShare.dismiss();
						// Each click builds a fresh UMWeb from the fields as they are at click
						// time; the description is set to the title too.
						web = new UMWeb(sharelink);
						web.setTitle(JavaScriptinterface.this.title);//标题
						web.setThumb(image);  //缩略图
						web.setDescription(JavaScriptinterface.this.title);//描述
						new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN)
								.setCallback(umShareListener).withMedia(web).share();
					}
				});
				TextView tv_wx_circle = (TextView) view.findViewById(R.id.tv_wx_circle);
				tv_wx_circle.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						popWindowShare.dismiss();
						web = new UMWeb(sharelink);
						web.setTitle(JavaScriptinterface.this.title);//标题
						web.setThumb(image);  //缩略图
						web.setDescription(JavaScriptinterface.this.title);//描述
						new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
								.setCallback(umShareListener).withMedia(web).share();

					}
				});
				TextView tv_qq = (TextView) view.findViewById(R.id.tv_qq);
				tv_qq.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						popWindowShare.dismiss();

						web = new UMWeb(sharelink);
						web.setTitle(JavaScriptinterface.this.title);//标题
						web.setThumb(image);  //缩略图
						web.setDescription(JavaScriptinterface.this.title);//描述
						new ShareAction(mActivity).setPlatform(SHARE_MEDIA.QQ)
								.setCallback(umShareListener).withMedia(web).share();

					}
				});

				TextView tv_qzone = (TextView) view.findViewById(R.id.tv_qzone);

				tv_qzone.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						popWindowShare.dismiss();

						web = new UMWeb(sharelink);
						web.setTitle(JavaScriptinterface.this.title);//标题
						web.setThumb(image);  //缩略图
						web.setDescription(JavaScriptinterface.this.title);//描述
						new ShareAction(mActivity).setPlatform(SHARE_MEDIA.QZONE)
								.setCallback(umShareListener).withMedia(web).share();
				
					}
				});
				TextView tv_sina = (TextView) view.findViewById(R.id.tv_sina);

				tv_sina.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						popWindowShare.dismiss();

						web = new UMWeb(sharelink);
						web.setTitle(JavaScriptinterface.this.title);//标题
						web.setThumb(image);  //缩略图
						web.setDescription(JavaScriptinterface.this.title);//描述
						new ShareAction(mActivity).setPlatform(SHARE_MEDIA.SINA)
								.setCallback(umShareListener).withMedia(web).share();
					}
				});
				// 设置显示的渠道
				for (int i = 0; i < array.length(); i++) {
					try {
						if (array.get(i).equals("wechat")) {
							tv_wx.setVisibility(View.VISIBLE);
						} else if (array.get(i).equals("circle")) {
							tv_wx_circle.setVisibility(View.VISIBLE);
						} else if (array.get(i).equals("qq")) {
							tv_qq.setVisibility(View.VISIBLE);
						} else if (array.get(i).equals("qqzone")) {
							tv_qzone.setVisibility(View.VISIBLE);
						} else if (array.get(i).equals("sina")) {
							tv_sina.setVisibility(View.VISIBLE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Shared by every platform button; onStart does nothing, and the other three callbacks each
	 * show a short toast for success, failure or cancel.
	 */
	private UMShareListener umShareListener = new UMShareListener() {

		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}

		@Override
		public void onResult(SHARE_MEDIA share_media) {
			Toast.makeText(context, "分享成功!", Toast.LENGTH_SHORT).show();

		}

		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {

			Toast.makeText(context, "分享失败!", Toast.LENGTH_SHORT).show();

		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {

			Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();

		}
	};


	// 由url获取bitmap
	private Bitmap returnBitmap(String url) {
		// Returns null for a malformed URL, when the connection or read throws IOException, or
		// when decodeStream cannot turn the bytes into an image.
		URL fileUrl = null;
		Bitmap bitmap = null;

		try {
			fileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) fileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
