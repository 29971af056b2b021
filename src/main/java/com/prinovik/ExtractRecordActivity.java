/*
 * Shows the user's withdrawal records as a paged, pull-to-refresh list. Pages are fetched with
 * request type 124 and an "app_pager" page number. The response listener stores the rows in
 * mlistItems, and myHandler then rewrites each row for display. Those rows are what the
 * SimpleAdapter shows. lastIndex, totalIndex, num and isRefresh are shared between the refresh and
 * load-more callbacks and the response listener, which rolls lastIndex back when a load-more
 * request fails.
 */
package com.prinovik;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SimpleAdapter;

import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.umeng.analytics.MobclickAgent;
import com.zfancy.widget.pulllistview.XListView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ExtractRecordActivity extends BaseActivity implements
		XListView.IXListViewListener {

	/**
	 * Built over mlistItems itself, so changes to that list show after notifyDataSetChanged.
	 */
	private SimpleAdapter adapter;
	private XListView listView;
	protected ArrayList<Map<String, Object>> mlistItems;

	private String[] states = { "已取消", "已支付", "待支付", "审核中" };
	private Context context = ExtractRecordActivity.this;
	/**
	 * Reused by the handler loop as the row currently being rewritten.
	 */
	private HashMap<String, Object> map = null;
	private String num;
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 0 means fresh rows were stored and need formatting; message 10 only stops
			// the list's loading indicators.
			switch (msg.what) {
			case 0:
				if (mlistItems.size() == 0) {
					findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.tv_nodata).setVisibility(View.GONE);
					// Every row is rewritten on each pass, including rows formatted earlier, so
					// each rewrite must give the same result when run twice.
					for (int i = 0; i < mlistItems.size(); i++) {
						map = (HashMap<String, Object>) mlistItems.get(i);
						String account = "" + map.get("eAccount");
						String money = "" + map.get("eMoney");
						String state = "" + map.get("state");
						String eMoney = "" + map.get("eMoney");
						// Keeps the currency suffix from doubling on already formatted rows: "50"
						// becomes "50元", while "50元" stays as it is.
						if (eMoney.substring(eMoney.length() - 1)
								.equals("元")) {
							map.put("eMoney", money);
						} else {
							map.put("eMoney", money + "元");
						}

						// Maps the numeric state code 0..3 to its label; any other code leaves
						// "eDescription" unset.
						if (state.equals("0")) {
							map.put("eDescription", "已取消");
						} else if (state.equals("1")) {
							map.put("eDescription", "已支付");
						} else if (state.equals("2")) {
							map.put("eDescription", "待支付");
						} else if (state.equals("3")) {
							map.put("eDescription", "审核中");
						}
						mlistItems.set(i, map);
						if (account.contains("@")) {
							String s[] = account.split("@");
							if (s[0].length() < 4) {
								account = s[0] + "@" + s[1];
							} else {
								account = s[0].substring(0, 3) + "***" + "@"
										+ s[1];
							}
						} else {
							account = account.substring(0, 3) + "****"
									+ account.substring(7);
						}
						map.remove("eAccount");
						map.put("eAccount", account);
					}
					adapter.notifyDataSetChanged();
				}
				onLoad();
				break;
			case 10:
				onLoad();
				break;

			default:
				break;
			}

		}
	};

	/**
	 * lastIndex is the 1-based page last requested; totalIndex caps load-more and is overwritten
	 * from "app_return_number".
	 */
	private int lastIndex = 1;
	private int totalIndex = 10;
	/**
	 * True for a pull-refresh or the first load, false for load-more; it decides whether a failure
	 * undoes the page increment.
	 */
	boolean isRefresh = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.extract_record);
		// initData must run before initView because the adapter is built over the list that
		// initData creates.
		initData();
		initView();
	}

	private void getData(int msType, HashMap<String, Object> map) {
		try {
			NetworkManager.getInstance().sendReq(msType, map, this,
					new NetDataListener() {
						@Override
						public void StartAction() {
							Global.showWaitDialog(context, true);
						}

						@SuppressWarnings("unchecked")
						@Override
						public int FinishAction(int first, int second,
								HashMap<String, Object> result,
								HashMap<String, Object> stamp) {
							Global.showWaitDialog(context, false);

							if (first == 0) {
								// Undoes the lastIndex++ done by onLoadMore, so the next attempt
								// asks for the same page again.
								if (!isRefresh) {
									lastIndex--;
								}
								if (second == 1) {
									LogUtils.ShowToast(context, "sd卡剩余空间不足，请及时清理",
											1);
								} else {
									LogUtils.ShowToast(context, "网络不给力, 请稍候重试!", 1);
								}
							} else if (result == null) {
								if (!isRefresh) {
									lastIndex--;
								}
								LogUtils.ShowToast(context, "网络不给力, 请稍候重试", 1);
							} else if (first == 200) {
								HashMap<String, Object> temp = (HashMap<String, Object>) result
										.get("result");
								if (temp.containsKey("app_state")) {
									int state = (Integer) temp.get("app_state");
									if (state == 100) {
										if (msType == 124) {
											totalIndex = (Integer) temp
													.get("app_return_number");
											ArrayList<HashMap<String, Object>> app_return_data = (ArrayList<HashMap<String, Object>>) temp
													.get("app_return_data");
											// Page 1 replaces the list, while later pages append
											// to it.
											if (lastIndex == 1) {
												mlistItems.clear();
											}
											if (app_return_data != null) {
												mlistItems.addAll(app_return_data);
											}
											SPUtils.putHashMap(context, temp);
											String app_description = ""
													+ temp.get("app_description");
											num = "" + temp.get("app_return_number");
											Message msg = new Message();
											msg.what = 0;
											msg.obj = app_description;
											// Formatting happens in myHandler's handleMessage, on
											// the looper the handler was created on.
											myHandler.sendMessage(msg);
										}
									} else {
										if (!isRefresh) {
											lastIndex--;
										}
										if (temp.containsKey("app_state")) {
											SPUtils.putHashMap(context, temp);
											String app_description = ""
													+ temp.get("app_description");
											Integer.parseInt(""
													+ temp.get("app_state"));
											LogUtils.ErrorToast(ExtractRecordActivity.this,
													app_description);
										}
									}
								}
							} else {
								if (!isRefresh) {
									lastIndex--;
								}
								LogUtils.ShowToast(context, "网络不给力, 稍候请重试", 1);
							}
							return 0;
						}
					});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private void initData() {
		mlistItems = new ArrayList<Map<String, Object>>();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("app_pager", "1");
		// First page is requested while the activity is being created, before the list view
		// exists.
		getData(124, params);
	}

	private void initView() {
		this.setTitleContent(true, false, "提现记录");
		getLeftButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (XListView) this.findViewById(R.id.list);
		adapter = new SimpleAdapter(this, mlistItems,
				R.layout.extract_record_item, new String[] { "eAccount",
						"eDate", "eDescription", "eMoney" }, new int[] {
						R.id.tv_account, R.id.tv_date, R.id.tv_state,
						R.id.tv_money });
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		// Waits 2000 ms, then resets to page 1.
		myHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				lastIndex = 1;
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("app_pager", lastIndex);
				getData(124, params);
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		// num stays null until a successful response arrives; until then, or once the list holds
		// num rows, only the indicators stop.
		if (num != null && Integer.parseInt(num) > mlistItems.size()) {
			// With lastIndex 3 and totalIndex 5, page 4 is requested after 2000 ms.
			if (lastIndex < totalIndex) {
				myHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						HashMap<String, Object> params = new HashMap<String, Object>();
						lastIndex++;
						params.put("app_pager", lastIndex);
						getData(124, params);
					}
				}, 2000);
			} else {
				Message msg = new Message();
				msg.what = 10;
				myHandler.handleMessage(msg);
			}
		} else {
			onLoad();
		}

	}

	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// Uses '=' as a separator so that split keeps only the time part, for example "14点05分09秒".
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日=HH点mm分ss秒");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate).split("=")[1];
		listView.setRefreshTime(str);
	}

}
