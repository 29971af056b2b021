/*
 * Shows the user's referral earnings: counts of first- and second-level invitees, the award for
 * each level, a grid of downline users, a share menu and two help pages. On each resume, setValue
 * first shows values saved by an earlier reply through SPUtils, then getData requests type 111.
 * The network callback saves the new counts, refills mlistItems, sets url1/url2 and posts message
 * 0 to myHandler. The handler dismisses the progress dialog, redraws through setValue and prefixes
 * the IDs. The share entries in myClick dismiss popWindowShare, so they rely on showPopLayout
 * having run first.
 */
package com.prinovik;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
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
import com.zfancy.widget.MyProgressDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SpreadEarnActivity extends BaseActivity {
	/**
	 * Share menu popup, built anew on each showPopLayout call and null until the first one; every
	 * share branch of myClick dismisses it.
	 */
	private PopupWindow popWindowShare;
	/**
	 * Explanation popup from showSignPopLayout; its own pop_top listener dismisses it.
	 */
	private PopupWindow popupWindow;

	/** 分享结果监听 **/
	private UMShareListener umShareListener = new UMShareListener() {
		// Each callback of this listener only shows a toast through the context field, which is
		// read when the callback runs, not when the listener is built.
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(SpreadEarnActivity.this.context, "分享成功!", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(SpreadEarnActivity.this.context, "分享失败!", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(SpreadEarnActivity.this.context, "分享取消", Toast.LENGTH_SHORT).show();
		}
	};
	/** 自定义按钮点击监听 **/
	private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

		// Shares only the fixed text to the chosen platform and reports the outcome through
		// umShareListener.
		@Override
		public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
			new ShareAction(SpreadEarnActivity.this).setPlatform(share_media).setCallback(umShareListener)
					.withText("多平台分享").share();
		}
	};

	private TextView tv_property, tv_id;
	private TextView tv_firstSon, tv_secondSon, tv_firstAward, tv_secondAward;
	/**
	 * Backs the grid adapter; each row is a map with keys userID and cDate. A type-111 success
	 * clears and refills it, and the handler then rewrites userID with an "ID:" prefix.
	 */
	protected ArrayList<Map<String, Object>> mlistItems = new ArrayList<Map<String, Object>>();
	private SimpleAdapter adapter;

	/**
	 * Always this activity, used for toasts, preferences and intents.
	 */
	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spread_earn);
		setTitleContent(true, false, "推广赚钱");
		getLeftButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// Must run before any reply is handled, since the handler uses the adapter and the text
		// views set up here.
		initView();
		// The dialog is dismissed only by handler message 0 or by a 203/205 state; it is
		// cancelable, so the user can also close it.
		showDialog();
	}

	private MyProgressDialog mdialog;

	private void showDialog() {
		mdialog = MyProgressDialog.createDialog(context);
		mdialog.setMessage("努力加载中");
		mdialog.setCancelable(true);
		mdialog.show();
	}

	/**
	 * Both stay empty until a type-111 success; rl_how opens url1 and rl_why opens url2.
	 */
	private String url1 = "", url2 = "";

	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				mdialog.dismiss();
				setValue();
				// Concatenating with "" turns a null obj into the text "null" instead of failing.
				String desc = msg.obj + "";
				// The server's description is shown as a toast unless it contains the success
				// phrase.
				if (!desc.contains("数据成功")) {
					LogUtils.ShowToast(context, desc, 0);
				}
				if (mlistItems.size() > 0) {
					findViewById(R.id.tv_nodata).setVisibility(View.GONE);
					// 给集合ID头部加上 ID:
					for (int i = 0; i < mlistItems.size(); i++) {
						// Each message rewrites every row, so userID 1024 becomes "ID:1024"; the
						// callback clears the list before refilling, so one message per fresh list
						// adds the prefix once.
						HashMap<String, Object> map = (HashMap<String, Object>) mlistItems.get(i);
						String id = map.get("userID") + "";
						map.remove("userID");
						map.put("userID", "ID:" + id);
						mlistItems.set(i, map);
					}

					// The adapter holds this same list object, so a notify is enough to redraw the
					// grid.
					adapter.notifyDataSetChanged();
				} else {
					findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Sends a request of type msType with parameters req1 and parses the reply in the callback;
	 * only type 111 changes the screen.
	 */
	private void getData(int msType, HashMap<String, Object> req1) {
		try {
			NetworkManager.getInstance().sendReq(msType, req1, this, new NetDataListener() {
				public void StartAction() {
					// The global wait dialog is shown here and hidden as the first step of
					// FinishAction.
					Global.showWaitDialog(context, true);
				}

				@SuppressWarnings("unchecked")
				public int FinishAction(int nR, int nState, HashMap<String, Object> strRes,
						HashMap<String, Object> queryData) {
					Global.showWaitDialog(context, false);

					// nR 0 means no reply: nState 1 is reported as low storage, any other state as
					// a network error.
					if (nR == 0) {
						if (nState == 1) {
							LogUtils.ShowToast(context, "sd卡剩余空间不足，请及时清理", 1);
						} else {
							LogUtils.ShowToast(context, "网络不给力, 请稍候重试!", 1);
						}
					} else {
						if (strRes == null) {
							LogUtils.ShowToast(context, "网络不给力, 请稍候重试", 1);
							return 0;
						}
						// Only 200 is parsed; the payload is the map under "result".
						switch (nR) {
						case 200: {
							HashMap<String, Object> tmpMap = (HashMap<String, Object>) strRes.get("result");
							// A reply without app_state is dropped with no message.
							if (tmpMap.containsKey("app_state") == false) {
								return 0;
							}

							// app_state must be an Integer here; 100 means success.
							int code = ((Integer) tmpMap.get("app_state")).intValue();

							if (code == 100) {
								switch (msType) {
								case 111: {
									mlistItems.clear();
									// Counts and award amounts are saved as strings so setValue
									// can read them; a missing key is saved as "null".
									SPUtils.putString(context, "app_my_firstCount", tmpMap.get("app_my_firstCount") + "");
									SPUtils.putString(context, "app_my_firstG", tmpMap.get("app_my_firstG") + "");
									SPUtils.putString(context, "app_my_secondCount",
											tmpMap.get("app_my_secondCount") + "");
									SPUtils.putString(context, "app_my_secondG", tmpMap.get("app_my_secondG") + "");
									ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) tmpMap
											.get("app_return_data");
									mlistItems.addAll(list);

									// url赋值
									ArrayList<HashMap<String, Object>> list2 = (ArrayList<HashMap<String, Object>>) tmpMap
											.get("app_return_data_ques");
									// Expects at least two entries: the first link is for how to
									// get more friends (url1), the second for why to promote
									// (url2).
									url1 = list2.get(0).get("link") + "";
									url2 = list2.get(1).get("link") + "";

									// 提示文案handler发送
									String desc = tmpMap.get("app_description") + "";
									// The UI update is handed to myHandler instead of being done
									// in this callback.
									Message msg = new Message();
									msg.what = 0;
									msg.obj = desc;
									myHandler.sendMessage(msg);

								}
									break;
								}

							} else {
								if (tmpMap.containsKey("app_state")) {
									// On a non-100 state the whole result map is saved through
									// SPUtils before the state is inspected.
									SPUtils.putHashMap(context, tmpMap);
									int jsoncode = Integer.parseInt(tmpMap.get("app_state") + "");
									String jsondesc = tmpMap.get("app_description") + "";

									switch (jsoncode) {
									// States 203 and 205 clear the saved data, close this screen
									// and open LoginActivity.
									case 203:
									case 205: {
										mdialog.dismiss();
										SPUtils.clearData(context);
										finish();
										startActivity(new Intent(context, LoginActivity.class));
									}
										break;
									default: {
										// Any other state shows the server description as an error
										// toast.
										LogUtils.ErrorToast(context, jsondesc);
									}
										break;
									}
								}

							}
						}
							break;
						default: {
							// Any status other than 0 or 200 is reported as a network error.
							LogUtils.ShowToast(context, "网络不给力, 稍候请重试", 1);
						}
							break;
						}
					}
					// Returns 0 on every path.
					return 0;
				}
			});
		} catch (UnsupportedEncodingException e1) {
			// An encoding failure from sendReq is only printed, so no request is sent and the
			// progress dialog stays up.
			e1.printStackTrace();
		}

	}

	private void initView() {
		GridView gridView = (GridView) findViewById(R.id.gd);

		// Maps the row key userID to tv_id and cDate to tv_time inside each downline_item cell.
		adapter = new SimpleAdapter(SpreadEarnActivity.this, mlistItems, R.layout.downline_item,
				new String[] { "userID", "cDate" }, new int[] { R.id.tv_id, R.id.tv_time });

		gridView.setAdapter(adapter);

		tv_property = (TextView) findViewById(R.id.tv_property);
		// This tv_id comes from the activity layout and is a separate view from the per-row tv_id.
		tv_id = (TextView) findViewById(R.id.tv_id);
		tv_firstSon = (TextView) findViewById(R.id.tv_firstSon);
		tv_secondSon = (TextView) findViewById(R.id.tv_secondSon);
		tv_firstAward = (TextView) findViewById(R.id.tv_firstAward);
		tv_secondAward = (TextView) findViewById(R.id.tv_secondAward);
	}

	/**
	 * 按钮点击事件
	 * 
	 * @param v
	 */
	public void myClick(View v) {
		String title = "手机赚钱时代开启，注册即送5元，一起来体验吧！";
		// Built on every click from the stored app_my_ID, so the link carries the current user's
		// ID.
		String sharelink = "http://www.share-app.example/dl.php?u=" + SPUtils.getString(context, "app_my_ID");

		UMImage image = new UMImage(context, R.drawable.share_icon); // 分享图标
		image.setTitle(title);

		// Routes by the clicked view's id; ids not listed here do nothing.
		switch (v.getId()) {
		case R.id.pop_top: {
			popWindowShare.dismiss();
		}
			break;

		case R.id.tv_wx_circle: {
			popWindowShare.dismiss();

			new ShareAction(SpreadEarnActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
					.withText(title).withMedia(image).withTitle(title).withTargetUrl(sharelink).share();

		}
			break;

		case R.id.tv_wx: {
			popWindowShare.dismiss();

			new ShareAction(SpreadEarnActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
					.withText(title).withMedia(image).withTitle(title).withTargetUrl(sharelink).share();

		}
			break;

		case R.id.tv_qq: {
			popWindowShare.dismiss();

			new ShareAction(SpreadEarnActivity.this).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener)
					.withText(title).withMedia(image).withTitle(title).withTargetUrl(sharelink).share();

		}
			break;

		case R.id.tv_qzone: {
			popWindowShare.dismiss();

			new ShareAction(SpreadEarnActivity.this).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener)
					.withText(title).withMedia(image).withTitle(title).withTargetUrl(sharelink).share();

		}
			break;

		case R.id.tv_sina: {
			popWindowShare.dismiss();

			// Unlike the other platforms, the Sina share sets no title.
			new ShareAction(SpreadEarnActivity.this).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener)
					.withText(title).withMedia(image).withTargetUrl(sharelink).share();

		}
			break;

		case R.id.tv_tencentwb: {
			popWindowShare.dismiss();

			new ShareAction(SpreadEarnActivity.this).setPlatform(SHARE_MEDIA.TENCENT).setCallback(umShareListener)
					.withText(title).withMedia(image).withTitle(title).withTargetUrl(sharelink).share();

		}
			break;

		case R.id.tv_question: {
			showSignPopLayout(v);
		}
			break;

		case R.id.btn_share: {
			showPopLayout();
		}
			break;

		case R.id.rl_why: {
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("title", "推广的好处").putExtra("url", url2).putExtra("urlType", 1);
			// Opens the page only when Global.isConnect reports a connection; otherwise it shows a
			// toast.
			if (Global.isConnect(context)) {
				context.startActivity(intent);
			} else {
				LogUtils.ShowToast(context, "网络异常，请检查后重试！", 0);
			}
		}
			break;

		case R.id.rl_how: {
			Intent it = new Intent(context, WebViewActivity.class);
			it.putExtra("title", "如何获取更多好友").putExtra("urlType", 1).putExtra("url", url1);
			if (Global.isConnect(context)) {
				context.startActivity(it);
			} else {
				LogUtils.ShowToast(context, "网络异常，请检查后重试！", 0);
			}
		}
			break;

		}
	}

	/*
	 * 邀请码、分成文案说明
	 */
	@SuppressLint("InflateParams")
	private void showSignPopLayout(View v) {
		@SuppressWarnings("deprecation")
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_extract, null);
		Animation a = AnimationUtils.loadAnimation(SpreadEarnActivity.this, R.anim.umeng_socialize_fade_in); // 加载动画资源
		view.setAnimation(a); // 给View设置动画效果
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A non-null background is what lets setOutsideTouchable dismiss the popup on older
		// Android versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Anchored at the bottom center of the window that holds v.
		popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置PopupWindow显示的位置
		view.findViewById(R.id.pop_top).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
			}
		});
	}

	@SuppressLint("InflateParams")
	private void showPopLayout() {
		@SuppressWarnings("deprecation")
		View view = LayoutInflater.from(this).inflate(R.layout.share_pop, null);
		Animation a = AnimationUtils.loadAnimation(SpreadEarnActivity.this, R.anim.umeng_socialize_fade_in); // 加载动画资源
		view.setAnimation(a); // 给View设置动画效果

		// Each call builds a new popup and replaces the field, so later dismiss calls reach only
		// the latest one.
		popWindowShare = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popWindowShare.setFocusable(true);
		popWindowShare.setOutsideTouchable(true);

		popWindowShare.setBackgroundDrawable(new BitmapDrawable());
		// Anchored through btn_share, so the share button must exist in the activity layout.
		popWindowShare.showAtLocation(findViewById(R.id.btn_share), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置PopupWindow显示在底部

	}

	private void setValue() {
		// Reads only from SPUtils, so it can run before any reply to show values from the last
		// session.
		tv_id.setText("我的邀请ID：" + SPUtils.getString(context, "app_my_ID"));
		tv_firstSon.setText(SPUtils.getString(context, "app_my_firstCount"));
		tv_secondSon.setText(SPUtils.getString(context, "app_my_secondCount"));

		String ff = SPUtils.getString(context, "app_my_firstG");
		float fpropty = 0;
		// An empty or "0" value leaves the award at 0; any other value that is not a number makes
		// parseFloat throw NumberFormatException.
		if (!ff.equals("") && !ff.equals("0")) {
			// Stored amounts are divided by 100, so "250" is shown as 2.5.
			fpropty = Float.parseFloat(ff) / 100;
		}
		tv_firstAward.setText("" + fpropty);

		String se = SPUtils.getString(context, "app_my_secondG");
		float spropty = 0;
		if (!se.equals("") && !se.equals("0")) {
			spropty = Float.parseFloat(se) / 100;
		}
		tv_secondAward.setText("" + spropty);

		// The two floats are added before the string is joined, so 2.5 and 1.25 give "3.75元".
		tv_property.setText(fpropty + spropty + "元");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { // 分享数据必须执行
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to the share SDK, which needs it to finish a share that returned
		// through another app.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// setValue reads whatever an earlier response saved through SPUtils. getData then asks for
		// fresh values, and those are saved and shown once the reply arrives.
		setValue();
		// Requests fresh data on every resume, so returning to the screen reloads the list.
		getData(111, null);

		// Hides the soft keyboard only when some view has focus, since the window token comes from
		// that view.
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the onResume call so the analytics library can measure the time spent on
		// this page.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
