/*
 * Shows a paged, pull-to-refresh list of "急速3星" rounds with live countdowns, the user's balance
 * and links to related screens. initView requests the mode list (type 76), and onResume requests
 * page 1 of the rounds (type 71). getData's FinishAction parses each successful result, caches
 * values in SPUtils, fills the shared data list and posts code 10 to mHandler. Code 10 refreshes
 * the list and starts a one-second Timer whose ticks (code 100) make setNewData count every round
 * down. When a round reaches zero, a reload is scheduled. isRefresh, lastIndex and totalIndex
 * decide whether a response replaces or appends rows and how far load-more may page.
 */
package com.prinovik.lucky;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.prinovik.R;
import com.prinovik.activity.BillBoardActivity;
import com.prinovik.activity.LoginActivity;
import com.prinovik.activity.ModifyLZUserActivity;
import com.prinovik.activity.SafeBoxActivity;
import com.prinovik.activity.WebViewActivity;
import com.prinovik.adapter.LuckyBubbleAdapter;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.entity.TwoEightListItem;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtil;
import com.prinovik.util.LogUtils;
import com.prinovik.util.MyUtil;
import com.prinovik.util.SPUtils;
import com.prinovik.util.ToastUtils;
import com.zfancy.widget.MyProgressDialog;
import com.zfancy.widget.pulllistview.XListView;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;

public class LuckyTSActivity extends NewBaseActivity implements XListView.IXListViewListener, View.OnClickListener {
	private static final String TAG = LuckyTEActivity.class.getSimpleName();
	private PopupWindow window;
	/**
	 * Backs the adapter. It is only changed in place (clear/add/addAll), so the adapter always
	 * holds this same instance.
	 */
	private ArrayList<TwoEightListItem> data = new ArrayList<TwoEightListItem>();
	private Context context = this;
	/**
	 * Set when a countdown reaches zero or on pull-to-refresh, and cleared as soon as the delayed
	 * reload is posted.
	 */
	boolean isShouldRefresh = false;
	/**
	 * True until the first code-10 message; it limits the promotion popup to the first list load.
	 */
	boolean isFisrt = true;
	/**
	 * True means the next type-71 result replaces data; false, set by onLoadMore, means the result
	 * is appended.
	 */
	boolean isRefresh = true;
	private ScheduledExecutorService mScheduledExecutorService, mScheduledExecutorServices;
	private View mTv_chart;
	private TextView tv_ledou,mTv_lhb;
	private Button mTv_gamerules;
	private LuckyBubbleAdapter adapter;
	private XListView lists;
	private Timer timer;
	private MyProgressDialog dialog;
	/**
	 * Raw balance strings from the last successful type-71 result; they stay null until one
	 * arrives.
	 */
	private String userG, userD;
	private int mApp_my_userLDou;
	private PopupWindow popupWindow;
	private String image, link, title, type;

	/**
	 * Full-screen popup announcing an award. Its button adds the award to the balance cached under
	 * "app_lz_userD" and shows the sum. For example, a stored "1200" and an award "300" display
	 * "1500". Either string failing to parse as a long throws NumberFormatException.
	 */
	private void showGetLedouMuch(final String ledou) {
		View view = LayoutInflater.from(context).inflate(R.layout.draw_ledou, null);
		window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		// 设置弹出窗体可点击
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		// A background drawable is set so that touches outside the popup and the back key can
		// dismiss it.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.showAtLocation(view, Gravity.CENTER, 0, 0);
		TextView tv_ledou_size = (TextView) view.findViewById(R.id.get_ledou_size);
		tv_ledou_size.setText("恭喜您获得" + ledou + "乐豆");
		TextView tv = (TextView) view.findViewById(R.id.btn_get_ledou);
		tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				long balance = Long.parseLong(SPUtils.getString(context, "app_lz_userD"));
				long award = Long.parseLong(ledou);
				// Only the label changes; the cached preference keeps its old value.
				tv_ledou.setText("" + (balance + award));
				window.dismiss();
			}
		});
	}

	/**
	 * Promotion extras from the launching intent. Any of them may be null; a null title means
	 * showGeneralize is never called.
	 */
	private void initData() {
		Intent i = getIntent();
		image = i.getStringExtra("image");
		link = i.getStringExtra("link");
		title = i.getStringExtra("title");
		type = i.getStringExtra("type");
	}

	/**
	 * The dialog is dismissed by code 10, or in FinishAction on HTTP_OK or on a status-0 failure
	 * that is not errorType 1.
	 */
	private void showDialog() {
		dialog = MyProgressDialog.createDialog(context);
		dialog.setMessage("努力加载中");
		dialog.setCancelable(true);
		dialog.show();
	}

	/**
	 * Dims the activity to half alpha and shows the promotion image loaded by Glide from the image
	 * extra. The dismiss listener restores full alpha, so each way of closing (image, close
	 * button, outside touch) undims the screen.
	 */
	private void showGeneralize() {
		View views = LayoutInflater.from(this.context).inflate(R.layout.sign_popview, null);
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.umeng_socialize_fade_in);
		views.setAnimation(animation);
		popupWindow = new PopupWindow(views, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		MyUtil.backgroundAlpha(LuckyTSActivity.this, 0.5f);
		popupWindow.showAtLocation(views, Gravity.CENTER, 0, 0);
		ImageView iv = (ImageView) views.findViewById(R.id.activity_bed);
		ImageView close = (ImageView) views.findViewById(R.id.close);
		Glide.with(context).load(image).into(iv);
		iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				// An empty link only closes the popup. Type 1 opens the link in WebViewActivity,
				// type 2 hands it to an external VIEW intent, and any other type does nothing. A
				// null link, or a type that is not numeric, throws here.
				if (!(link.equals(""))) {

					if (Integer.parseInt(type) == 1) {
						Intent intent = new Intent(context, WebViewActivity.class);
						intent.putExtra("title", title);
						intent.putExtra("url", link);
						intent.putExtra("urlType", Integer.parseInt(type));
						context.startActivity(intent);
					} else if (Integer.parseInt(type) == 2) {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri content_url = Uri.parse(link);
						intent.setData(content_url);
						startActivity(intent);
					}
				}

			}
		});
		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		/**
		 * 弹窗消失半透明消失
		 */
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				MyUtil.backgroundAlpha(LuckyTSActivity.this, 1f);
			}
		});
	}

	private TextView mManySelect;
	/**
	 * Model names from the last type-76 result, passed to the custom-mode screen from
	 * showHintDialog.
	 */
	private ArrayList<String> modelNameArr;
	/**
	 * True when type 76 returned no models; it makes the auto-bet button show showHintDialog
	 * instead of opening LuckyAutoActivity.
	 */
	private boolean isNullModel=false;

	@Override
	protected int getLayoutId() {
		return R.layout.luckte_layout;
	}

	@Override
	protected void initView() {
		// initData runs first so that title is set before any code-10 message checks it.
		initData();
		getData(76, null);
		showDialog();
		findViewById(R.id.ln_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		((TextView) findViewById(R.id.tv_title)).setText("急速3星");
		mTv_lhb = ((TextView) findViewById(R.id.tv_lhb));
		TextView tv_safe_box= ((TextView) findViewById(R.id.tv_safe_box));
		tv_safe_box.setOnClickListener(this);
		mTv_lhb.setOnClickListener(this);
		mTv_gamerules = (Button) findViewById(R.id.btn_do);
		modelNameArr = new ArrayList<String>();
		mTv_chart = findViewById(R.id.tv_charts);
		tv_ledou = (TextView) findViewById(R.id.tv_ledou);
		lists = (XListView) findViewById(R.id.list_paiqi);
		// The adapter receives the same data list that FinishAction and setNewData mutate.
		adapter = new LuckyBubbleAdapter(data, this);
		adapter.setType("isfast");
		lists.setAdapter(adapter);
		lists.setPullLoadEnable(true);
		lists.setPullRefreshEnable(true);
		lists.setXListViewListener(this);
	}
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1:
					updateLedou();
					break;
				case 2:
					// Concatenation turns a null obj into the text "null" rather than throwing.
					String description = msg.obj + "";
					ToastUtils.show(context, description + "");
					Intent intent = new Intent(context, ModifyLZUserActivity.class);
					intent.putExtra("isLz", "yes");
					startActivity(intent);
					finish();
					break;
				case 3:
					String arard = "" + msg.obj;
					showGetLedouMuch(arard);
					mHandler.sendEmptyMessage(4);
					break;
				case 4:
					break;
				case 5:
					break;
				case 6:
					break;
				case 7:

					break;
				case 10:
					// The promotion popup is shown once, only when the launching intent carried a title.
					if (title != null && isFisrt) {
						showGeneralize();
					}
					tv_ledou.setText(Global.getFormatValueStr(userD));
					lists.stopLoadMore();
					adapter.notifyDataSetChanged();

					isFisrt = false;
					// Cancelling the previous timer leaves one ticking timer per activity. Stacked
					// timers would each post code 100 and make the countdowns run several seconds
					// per second.
					if (timer != null) {
						timer.cancel();
						timer = null;
					}
					// A daemon timer thread; its ticks only post messages, so setNewData still
					// runs through mHandler.
					timer = new Timer(true);
					TimerTask task = new TimerTask() {
						public void run() {
							android.os.Message msg = new android.os.Message();
							msg.what = 100;
							mHandler.sendMessage(msg);
						}
					};
					timer.schedule(task, 1000, 1000); // 延时1000ms后执行，1000ms执行一次
					dialog.dismiss();
					break;
				case 100:
					setNewData();
					break;
				case 11://停止刷新
					onLoad();
					break;
				case 12:
					ToastUtils.show(context, msg.obj + "");
					startActivity(new Intent(context, LoginActivity.class));
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * 设置时间
	 */
	private void setNewData() {
		// Each tick lowers every positive seconds value by one. For example, "3" becomes "2", "1"
		// and then "0". Reaching zero schedules a page-1 reload 10 seconds later. Items already at
		// "0" stay unchanged and do not trigger again. The same item objects are re-added in their
		// original order.
		ArrayList<TwoEightListItem> list = new ArrayList<TwoEightListItem>();
		for (int i = 0; i < data.size(); i++) {
			TwoEightListItem item = data.get(i);
			String seconds = item.getSeconds();
			// Seconds must be numeric; FinishAction stores "0" for a missing value so this parse
			// does not fail.
			if (Integer.parseInt(seconds) > 0) {
				int remaining = Integer.parseInt(item.getSeconds());
				remaining = remaining - 1;
				if (remaining < 0) {
					remaining = 0;
				}
				item.setSeconds(remaining + "");
				if (remaining == 0) {
					isShouldRefresh = true;
				}
			}
			list.add(item);
		}
		data.clear();
		data.addAll(list);
		if (isShouldRefresh) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					isRefresh=true;
					// Paging restarts from page 1 because the reload replaces the list (isRefresh
					// is true).
					lastIndex = 1;
					HashMap<String, Object> hashMap = new HashMap<String, Object>();
					hashMap.put("app_pager", 1);
					getData(71, hashMap);
				}
			}, 10 * 1000);

			// Because the flag is cleared right away, a different item reaching zero on a later
			// tick posts a further reload.
			isShouldRefresh = false;
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Sends request msType with optional parameters (null for type 76). Status 0 means no HTTP
	 * exchange; errorType 1 there shows a storage-space toast. A null response shows a network
	 * toast. Only HTTP_OK is parsed, and every other status is ignored. Each path returns 0.
	 */
	private void getData(int msType, HashMap<String, Object> map) {
		try {
			NetworkManager.getInstance().sendReqForLz(msType, map, this, new NetDataListener() {
				@Override
				public void StartAction() {
					Global.showWaitDialog(context, true);
				}

				@Override
				public int FinishAction(int statusCode, int errorType, HashMap<String, Object> response,
										HashMap<String, Object> params) {
					Global.showWaitDialog(context, false);
					if (statusCode == 0) {
						if (errorType == 1) {
							ToastUtils.show(getApplicationContext(), "sd卡剩余空间不足，请及时清理", Toast.LENGTH_SHORT);
						} else {
							dialog.dismiss();
						}
						return 0;
					}
					if (response == null) {
						ToastUtils.show(getApplicationContext(), "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
						return 0;
					}
					switch (statusCode) {
						case HttpURLConnection.HTTP_OK:
							dialog.dismiss();
							HashMap<String, Object> hashMap = (HashMap<String, Object>) response.get("result");
							// Every HTTP_OK result must carry an integer app_my_userLDou, or the
							// cast or unboxing throws.
							mApp_my_userLDou = (int) hashMap.get("app_my_userLDou");
							// State 107 sends the user to login and closes this screen. For any
							// other state, the whole result is saved to preferences, and 203, 205,
							// 211 and 213 get their own handling.
							if (hashMap.containsKey("app_state") && (int) hashMap.get("app_state") == 107) {
								String app_description = hashMap.get("app_description") + "";
								ToastUtils.show(getApplicationContext(), app_description + "", Toast.LENGTH_SHORT);
								Intent intent = new Intent(LuckyTSActivity.this, LoginActivity.class);
								startActivity(intent);
								finish();
							} else {
								if (hashMap.containsKey("app_state")) {
									SPUtils.putHashMap(context, hashMap);
									String app_description = hashMap.get("app_description") + "";
									int app_state = Integer.parseInt(hashMap.get("app_state") + "");
									if (app_state == 203) {
										LogUtils.ShowToast(context, app_description, Toast.LENGTH_LONG);
									} else if (app_state == 205) {
										finish();
									} else if (app_state == 211) {
										android.os.Message msg = android.os.Message.obtain();
										msg.obj = app_description;
										msg.what = 12;
										mHandler.sendMessage(msg);
									} else if (app_state == 213) {
										android.os.Message msg = android.os.Message.obtain();
										msg.obj = app_description;
										msg.what = 12;
										mHandler.sendMessage(msg);
									}
								}
								
							}
							// Checked separately from the block above, so state 300 also closes
							// the screen with its description.
							if (hashMap.containsKey("app_state") && (int) hashMap.get("app_state") == 300) {
								String app_description = hashMap.get("app_description") + "";
								ToastUtils.show(getApplicationContext(), app_description + "", Toast.LENGTH_SHORT);
								finish();
							}
							/****
							 * 急速3星实例
							 */
							if (msType == 71 && (int) hashMap.get("app_state") == 100) {
								// The page count from the server bounds onLoadMore; until the
								// first success it stays at 10.
								totalIndex = (int) hashMap.get("app_28_number");
								SPUtils.putString(context, "app_my_betLimit",
										hashMap.get("app_my_betLimit").toString());
								SPUtils.putString(context, "app_28_limitD", hashMap.get("app_28_limitD") + "");
								SPUtils.putString(context, "app_28_jstate", hashMap.get("app_28_jstate") + "");
								SPUtils.putString(context, "app_28_jmsg", hashMap.get("app_28_jmsg") + "");
								userD = hashMap.get("app_my_userD") + "";
								SPUtils.putString(context, "app_lz_userD", userD);
								userG = hashMap.get("app_my_userG") + "";
								SPUtils.putString(context, "app_lz_userG", userG);
								LogUtil.dTag("tslucky",hashMap);
 								ArrayList<HashMap<String, Object>> arrayList = (ArrayList<HashMap<String, Object>>) hashMap
										.get("app_28_data");
								// With no rows, break leaves the switch without posting code 10,
								// so no timer is started for this response.
								if (arrayList == null) {
									break;
								}
								// On refresh the old rows are dropped; on load-more, new rows are
								// appended after them.
								if(isRefresh){
									data.clear();
								}
								for (int i = 0; i < arrayList.size(); i++) {
									TwoEightListItem item = new TwoEightListItem();
									item.setcDate(arrayList.get(i).get("cDate") + "");
									item.setInsertD(arrayList.get(i).get("insertD") + "");
									item.setLuckNO(arrayList.get(i).get("fastNO") + "");
									// Only the fourth row (index 3) has its fastNO cached. With
									// fewer than four rows, the earlier cached value stays.
									if (i == 3) {
										SPUtils.putString(context, "app_28_fastno", arrayList.get(i).get("fastNO") + "");
									}
									item.setLuckState(arrayList.get(i).get("fastState") + "");
									// Missing seconds become "0" and a missing fastNum becomes an
									// empty string. Other missing fields become the text "null".
									item.setSeconds(arrayList.get(i).get("seconds") == null ? "0" : arrayList.get(i).get("seconds") + "");
									item.setWinD(arrayList.get(i).get("winD") + "");
									item.setLuckNum(arrayList.get(i).get("fastNum")==null?"":(arrayList.get(i).get("fastNum")+""));
									data.add(item);
								}
								android.os.Message msg = android.os.Message.obtain();
								msg.what = 10;
								mHandler.sendMessage(msg);
							} // 急速3星 投注模式实例
							else if (msType == 76 && (int) hashMap.get("app_state") == 100) {
								ArrayList<HashMap<String, Object>> arrayList = (ArrayList<HashMap<String, Object>>) hashMap
										.get("app_28_data");
								// An empty model list sets isNullModel, which redirects the
								// auto-bet button to the hint dialog.
								if(arrayList.size()==0){
									isNullModel=true;
								}else{
									isNullModel=false;
								}
								modelNameArr.clear();
								for (int i = 0; i < arrayList.size(); i++) {
									String name = arrayList.get(i).get("modelName") + "";
									modelNameArr.add(name);
								}
							}
							else if (msType == 71 && (int) hashMap.get("app_state") == 106) {
								String app_description = hashMap.get("app_description") + "";
								android.os.Message msg = android.os.Message.obtain();
								msg.obj = app_description;
								msg.what = 2;
								mHandler.sendMessage(msg);
							}
							else if (msType == 83 && (int) hashMap.get("app_state") == 100) {
								String app_surplus = hashMap.get("app_surplus") + "";
								android.os.Message msg = android.os.Message.obtain();
								msg.obj = app_surplus;
								msg.what = 5;
								mHandler.sendMessage(msg);
							}
							else if (msType == 84 && (int) hashMap.get("app_state") == 100) {
								String app_award = hashMap.get("app_award") + "";
								android.os.Message msg = android.os.Message.obtain();
								msg.obj = app_award;
								msg.what = 3;
								mHandler.sendMessage(msg);
							}
							break;
						default:

					}
					return 0;
				}

			});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private void updateLedou() {
		// Shows the cached balance unformatted; setValue shows the same value through
		// Global.getFormatValueStr.
		String laizi = SPUtils.getString(context, "app_lz_userD");
		tv_ledou.setText(laizi);
	}

	private boolean isSup = false;
	/**
	 * Last page requested. It is reset to 1 by refresh paths and incremented only when a load-more
	 * request is actually sent.
	 */
	private int lastIndex = 1;
	private int totalIndex = 10;
	private AlertDialog mAlertDialog;
	/**
	 * Routes clicks by view id to the rules, auto-bet, custom-mode, charts, exchange and my-bets
	 * screens. Most targets get "isfast" so they open in this game's mode.
	 */
	public void Myclick(View v) {
		switch (v.getId()) {
		case R.id.btn_do: {
			Intent intent = new Intent(this, LuckyGameRulesActivity.class);
			intent.putExtra("flag", 1);
			startActivity(intent);
		}
			break;
		case R.id.tv_autotouzhu: {
			if(isNullModel){
				showHintDialog();
			}else {
				Intent intent = new Intent(this, LuckyAutoActivity.class);
				intent.putExtra("isLucky", "isfast");
				startActivity(intent);
			}
		}
		break;
		case R.id.tv_bianji: {
			Intent intent = new Intent(this, LuckyCustomModeActivity.class);
			intent.putExtra("isLucky", "isfast");
			startActivity(intent);
		}
			break;
		case R.id.tv_charts: {
			Intent intent = new Intent(this, LuckChartsActivity.class);
			intent.putExtra("IsLucky", "isfast");
			startActivity(intent);
		}
			break;
		case R.id.tv_exchange: {
			Intent intent = new Intent(this, LuckyExchangeActivity.class);
			intent.putExtra("lebi", userG);
			intent.putExtra("ledou", userD);
			// Passed as an int extra, taken from the most recent HTTP_OK result of any request
			// type.
			intent.putExtra("ledoubili",mApp_my_userLDou);
			startActivity(intent);
		}
			break;
		case R.id.tv_mytouzhu: {
			Intent intent = new Intent(this, LuckyMyBettingActivity.class);
			intent.putExtra("IsLucky", "isfast");
			startActivity(intent);
		}
		default:
			break;
		}
	}

	/**
	 * Sizes the hint dialog from the display: on a 1080×1920 screen it becomes 918×480 (85% by
	 * 25%).
	 */
	private void showHintDialog(){
		Display display = LuckyTSActivity.this.getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		//inflate一个我们自定义的布局文件——注意不是Builder的view方法，而是LayoutInflater的inflate方法
		View view = getLayoutInflater().inflate(R.layout.hint_joinmode, null);
		final TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
		final TextView tv_setting = (TextView) view.findViewById(R.id.tv_setting);

		mAlertDialog = new AlertDialog.Builder(LuckyTSActivity.this,R.style.Redbag_theme).create();
		mAlertDialog.setCanceledOnTouchOutside(false);
		mAlertDialog.show();
		// Layout and content are applied after show(), because the AlertDialog builds its own
		// content when first shown and would otherwise replace this view.
		Window dialogWindow = mAlertDialog.getWindow();
		dialogWindow.setLayout((int)(width * 0.85), (int) (height * 0.25));
		dialogWindow.setContentView(view);

		tv_cancle.setOnClickListener(new OnClickListener() {//cancle
			@Override
			public void onClick(View view) {
				mAlertDialog.dismiss();
				mAlertDialog.cancel();
			}
		});

		tv_setting.setOnClickListener(new OnClickListener() {//setting
			@Override
			public void onClick(View view) {
				mAlertDialog.dismiss();
				mAlertDialog.cancel();
				//编辑模式
				Intent intent = new Intent(context, LuckyCustomModeActivity.class);
				intent.putExtra("isLucky", "isfast");
				intent.putExtra("title", "编辑模式");
				// Passes the names from the last type-76 result so the custom-mode screen can show
				// the existing models.
				intent.putStringArrayListExtra("name",modelNameArr);
				startActivity(intent);
			}
		});

	}
	private void setValue() {
		String ledou = SPUtils.getString(context, "app_lz_userD");
		tv_ledou.setText(Global.getFormatValueStr(ledou));
	}

	@Override
	public void onRefresh() {
		isRefresh=true;
		lastIndex = 1;
		isShouldRefresh=true;
		if (isShouldRefresh) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					HashMap<String, Object> hashMap = new HashMap<String, Object>();
					hashMap.put("app_pager", 1);
					getData(71, hashMap);
					android.os.Message msg = new android.os.Message();
					msg.what = 11;
					mHandler.handleMessage(msg);
				}
			}, 2 * 1000);

			isShouldRefresh = false;
		}
	}
	@Override
	public void onLoadMore() {
		isRefresh=false;
		if (lastIndex < totalIndex) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					HashMap<String, Object> hashMap = new HashMap<String, Object>();
					// The page number is incremented when the request is sent, not when it is
					// posted.
					hashMap.put("app_pager", ++lastIndex);
					getData(71, hashMap);
					LogUtil.dTag("tslucky",hashMap);
				}
			}, 2 * 1000);

		}else {
			android.os.Message msg = new android.os.Message();
			msg.what = 11;
			mHandler.handleMessage(msg);
		}
	}
	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		lists.stopRefresh();
		lists.stopLoadMore();
		// The "=" in the pattern lets the split separate the date from the time; only the time
		// part, such as "14点05分09秒", is shown.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日=HH点mm分ss秒");
		String date = dateFormat.format(new Date(System.currentTimeMillis()));
		String[] split = date.split("=");
		lists.setRefreshTime(split[1]);
	}
	@Override
	protected void onResume() {
		setValue();
		isRefresh = true;
		lastIndex = 1;
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("app_pager", 1);
		getData(71, hashMap);
		super.onResume(); 
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// 停止计时器
		mHandler.removeCallbacksAndMessages(null);
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	/**
	 * 秒转时分秒
	 * 
	 * @param secondTime
	 * @return String
	 */
	public static String timeParse(long secondTime) {
		// Example: 3725 gives hours 1, minutes 62 - 60 = 2, seconds 5, so
		// "01:02:05". Hours of 100 or more print with more than two digits.
		String hours = secondTime / 3600 + "";
		long totalMinutes = secondTime / 60;
		long minutes = totalMinutes - Long.parseLong(hours) * 60;
		long seconds = secondTime % 60;
		String time = "";
		if (Long.parseLong(hours) < 10) {
			time = time + "0";
		}
		time = time + hours + ":";
		if (minutes < 10) {
			time = time + "0";
		}
		time = time + minutes + ":";
		if (seconds < 10) {
			time = time + "0";
		}
		time = time + seconds;
		return time;
	}

	@Override
	public void initPresenter() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_lhb:
				startActivity(new Intent(this, BillBoardActivity.class));
				break;
			case R.id.tv_safe_box:
				Intent intent=new Intent(this, SafeBoxActivity.class);
				intent.putExtra("ledou",userD);
				intent.putExtra("lebi",userG);
				startActivity(intent);
				break;
		}
	}

	private void showGetLedouPop() {
	}
}
