/*
 * Shows the bubble-collecting game screen, reading the collected and spent bubble counts from
 * shared preferences under "totalCount" and "usedCount". Every full group of 3 unspent bubbles can
 * be exchanged through request 116. The invite link can be shared to several social platforms.
 * Clicks arrive in myClick, which sends the exchange request through getData, opens the share or
 * rules popup, or runs a share action. getData's listener turns a successful 116 reply into a
 * message for myHandler, which writes the new used count back and refreshes the remaining label.
 */
package com.prinovik;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zfancy.widget.ResizableImageView;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * 收集泡泡
 */
public class CollectBubbleActivity extends BaseActivity {
	private Context context = CollectBubbleActivity.this;
	/**
	 * popWindowShare is the share popup built by showPopLayout and popupWindow is the rules popup
	 * built by showSignPopLayout; each call replaces the previous window object.
	 */
	private PopupWindow regPopWindow, popupWindow, popWindowShare;
	/**
	 * tv_count shows the total, tv_left the unspent bubbles and mId the user ID; all are bound in
	 * initView, and tv_left is rewritten by the handler after an exchange.
	 */
	private TextView tv_count, tv_left, mId;
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				int total = SPUtils.getInt(context, "totalCount");
				int used = SPUtils.getInt(context, "usedCount");
				// 每次可兑换数量
				int count = (total - used) / 3;
				// Marks whole groups of 3 as spent: with total 8 and used 1, count is 7/3 = 2,
				// used becomes 6+1 = 7, and the label then shows (8-7)%3 = 1.
				used = count * 3 + used;
				// Persisting the new value is what stops the same bubbles being exchanged again,
				// since myClick and initView read the count back from preferences.
				SPUtils.putInt(context, "usedCount", used);
				String msg_extract = "" + msg.obj;
				LogUtils.ShowToast(context, msg_extract, 0);
				tv_left.setText((total - used) % 3 + "个");
				break;

			default:
				break;
			}

		}

	};

	/**
	 * Shared by every ShareAction in myClick; each platform outcome only produces a toast.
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.games_two);
		setTitleContent(true, false, "收集泡泡");
		getLeftButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The background is decoded from a resource and set into the resizable view before
		// initView binds the text fields.
		Bitmap bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.game_bg1);// 获得图片
		ResizableImageView image = (ResizableImageView) findViewById(R.id.iv_bg);
		image.setImageBitmap(bmp);

		initView();

	}

	/**
	 * Fills the labels from preferences. Unlike the handler, tv_left here shows every unspent
	 * bubble: with total 8 and used 1 it shows 7.
	 */
	private void initView() {
		int total = SPUtils.getInt(context, "totalCount");
		int used = SPUtils.getInt(context, "usedCount");
		// 有多少人已收集泡泡
		String number = SPUtils.getString(context, "numbers");
		TextView rec = (TextView) findViewById(R.id.tv_rec);
		rec.setText("已有" + number + "人收集了气泡");
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_count.setText(total + "个");
		tv_left = (TextView) findViewById(R.id.tv_left);
		tv_left.setText(total - used + "个");
		mId = (TextView) findViewById(R.id.tv_id);
		mId.setText(SPUtils.getString(context, "app_my_ID"));
	}

	/**
	 * Sends request msType with map (null for 116) through NetworkManager, passing this activity.
	 * The listener shows the wait dialog in StartAction and hides it first in FinishAction, before
	 * any branch. An UnsupportedEncodingException from sendReq is only printed.
	 */
	private void getData(int msType, HashMap<String, Object> map) {
		try {
			NetworkManager.getInstance().sendReq(msType, map, this,
					new NetDataListener() {

						public void StartAction() {
							Global.showWaitDialog(context, true);
						}

						public int FinishAction(int nR, int nState,
								HashMap<String, Object> strRes,
								HashMap<String, Object> queryData) {
							Global.showWaitDialog(context, false);
							// nR 0 means no usable response; nState 1 picks the storage-space
							// toast over the network toast.
							if (nR == 0) { // 断网，请求超时， 服务器未响应
								if (nState == 1)// SDCard Is Null
									LogUtils.ShowToast(context,
											"sd卡剩余空间不足，请及时清理", 1);
								else
									LogUtils.ShowToast(context,
											"网络不给力, 请稍候重试!",
											1);
							} else {
								// A null body is reported before nR is checked for 200, so the
								// cast below is reached only with a body.
								if (strRes == null) {
									LogUtils.ShowToast(context,
											"网络不给力, 请稍候重试",
											1);
								} else if (nR == 200) {
									// The server's payload sits under "result"; its app_state
									// decides success (100) or the error branches.
									@SuppressWarnings("unchecked")
									HashMap<String, Object> tmpMap = (HashMap<String, Object>) strRes
											.get("result");

									// app_state: 100 成功，
									if (tmpMap.containsKey("app_state")) {
										int code = (Integer) tmpMap
												.get("app_state");
										if (code == 100) {
											// Only request 116 triggers the handler; a success for
											// any other type does nothing visible.
											if (msType == 116) {
												String msg = "" + tmpMap.get("app_description");
												Message message = new Message();
												message.what = 0;
												message.obj = msg;
												myHandler
														.sendMessage(message);
											}
										} else {
											if (tmpMap.containsKey("app_state")) {
												// Every non-100 reply map is saved into preferences
												// through putHashMap before its state is acted on.
												SPUtils.putHashMap(context, tmpMap);
												String desc = ""
														+ tmpMap.get("app_description");
												int state = Integer
														.parseInt(""
																+ tmpMap.get("app_state"));
												// 203 gets a fixed "account exists" toast, 205
												// closes the screen, 211 opens the rules popup, and
												// any other state shows the server description as an
												// error toast.
												if (state == 203) {
													LogUtils.ShowToast(
															context,
															"该手机已经存在账户,请用手机号直接登录",
															1);
												} else if (state == 205) {
													finish();
												}else if(state == 211) {
													showSignPopLayout();
												}else {
													LogUtils.ErrorToast(
															context, desc);
												}
											}

										}

									}

								} else {
									LogUtils.ShowToast(context,
											"网络不给力, 稍候请重试",
											1);
								}
							}
							// The return value is 0 on every path.
							return 0;
						}

					});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles clicks by view id. The title, invite link (ending in the stored user ID) and share
	 * image are built on every click, even for ids that do not share.
	 */
	public void myClick(View v) {
		String title = "手机赚钱时代开启，注册即送5元，一起来体验吧！";
		String sharelink = "http://www.share-download.example/dl.php?u="
				+ SPUtils.getString(context, "app_my_ID");
		UMImage image = new UMImage(context, R.drawable.share_icon);
		image.setTitle(title);
		switch (v.getId()) {
		case R.id.btn_get:
			int total = SPUtils.getInt(context, "totalCount");
			int used = SPUtils.getInt(context, "usedCount");
			// Uses the same division as the handler: total 5 and used 0 give 1, so the request is
			// sent; total 2 gives 0 and only the toast appears.
			int count = (total - used) / 3;
			if (count >= 1) {
				getData(116, null);
			}else {
				LogUtils.ShowToast(context, "您的泡泡数不足哦", 0);
			}
			
			break;

		case R.id.btn_collect:
			showPopLayout();
			break;
		case R.id.tv_rules:
			showSignPopLayout();
			break;
		case R.id.tv_wx_circle:
			// These ids belong to the share popup, so popWindowShare must already have been
			// created by showPopLayout; it is closed before the share starts.
			popWindowShare.dismiss();
			// Every share case sends the same text, title, image and link and differs only in the
			// target platform; outcomes reach umShareListener.
			new ShareAction(this)
					.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
					.setCallback(umShareListener)
					.withText(title)
					.withMedia(
							image)
					.withTitle(
							title)
					.withTargetUrl(
							sharelink).share();
			break;
		case R.id.tv_wx:
			popWindowShare.dismiss();
			new ShareAction(this)
					.setPlatform(SHARE_MEDIA.WEIXIN)
					.setCallback(umShareListener)
					.withText(title)
					.withMedia(
							image)
					.withTitle(
							title)
					.withTargetUrl(
							sharelink).share();
			break;
		case R.id.tv_qq:
			popWindowShare.dismiss();
			new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
					.setCallback(umShareListener)
					.withText(title)
					.withMedia(
							image)
					.withTitle(
							title)
					.withTargetUrl(
							sharelink).share();
			break;
		case R.id.tv_qzone:
			popWindowShare.dismiss();
			new ShareAction(this)
					.setPlatform(SHARE_MEDIA.QZONE)
					.setCallback(umShareListener)
					.withText(title)
					.withMedia(
							image)
					.withTitle(
							title)
					.withTargetUrl(
							sharelink).share();
			break;

		case R.id.tv_sina:
			popWindowShare.dismiss();
			new ShareAction(this)
					.setPlatform(SHARE_MEDIA.SINA)
					.setCallback(umShareListener)
					.withText(title)
					.withMedia(
							image)
					.withTitle(
							title)
					.withTargetUrl(
							sharelink).share();
			break;
		case R.id.tv_tencentwb:
			popWindowShare.dismiss();
			new ShareAction(this)
					.setPlatform(SHARE_MEDIA.TENCENT)
					.setCallback(umShareListener)
					.withText(title)
					.withMedia(
							image)
					.withTitle(
							title)
					.withTargetUrl(
							sharelink).share();
			break;

		default:
			break;
		}
	}

	/** 弹出分享窗口 */
	@SuppressLint("InflateParams")
	private void showPopLayout() {
		// Inflates the share layout with a fade-in and shows it full width at the bottom of the
		// window. The anchor only supplies the window token. Being focusable and outside-touchable
		// with a non-null background lets outside taps and Back dismiss it.
		View v = LayoutInflater.from(CollectBubbleActivity.this).inflate(
				R.layout.share_pop, null);
		v.setAnimation(AnimationUtils.loadAnimation(CollectBubbleActivity.this,
				R.anim.umeng_socialize_fade_in));
		popWindowShare = new PopupWindow(v, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popWindowShare.setFocusable(true);
		popWindowShare.setOutsideTouchable(true);
		popWindowShare.setBackgroundDrawable(new BitmapDrawable());
		popWindowShare.showAtLocation((View) findViewById(R.id.btn_collect),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// Tapping the top area of the popup closes it.
		v.findViewById(R.id.pop_top).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popWindowShare.dismiss();
			}
		});

	}

	/** 弹出游戏规则窗口 */
	@SuppressLint("InflateParams")
	private void showSignPopLayout() {
		// Builds the rules popup the same way as the share popup and fills its title and rule
		// text. It is also opened when the server answers with state 211.
		View v = LayoutInflater.from(CollectBubbleActivity.this).inflate(
				R.layout.dialog_extract, null);
		v.setAnimation(AnimationUtils.loadAnimation(CollectBubbleActivity.this,
				R.anim.umeng_socialize_fade_in));
		popupWindow = new PopupWindow(v, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		TextView tv1 = (TextView) v.findViewById(R.id.tv1);
		tv1.setText("游戏规则");
		TextView tv2 = (TextView) v.findViewById(R.id.tv2);
		tv2.setText(
				"点击收集泡泡，将邀请链接发送给好友，好友安装注册成为你的下线，你将获得1个泡泡，收集满3个泡泡即可获得红包奖励！可重复领取，无上限！所获奖励将直接计入泡泡赚余额。");
		popupWindow.showAtLocation((View) findViewById(R.id.tv_rules),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		v.findViewById(R.id.pop_top).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards activity results to the share library so it can finish platform logins and
		// shares and call umShareListener.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause so the analytics agent can track time spent on this screen.
		MobclickAgent.onResume(this);
		
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Share-board callback that shares a fixed text to whichever platform was picked, reporting
	 * through umShareListener.
	 */
	private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

		@Override
		public void onclick(SnsPlatform snsPlatform,
				SHARE_MEDIA share_media) {

			new ShareAction(CollectBubbleActivity.this).setPlatform(share_media)
					.setCallback(umShareListener)
					.withText("多平台分享").share();
		}
	};
}
