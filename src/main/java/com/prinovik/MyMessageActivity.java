/*
 * Shows a paged list of the user's messages fetched with request type 110, with pull-to-refresh
 * and load-more gestures on the list. getData sends a request, and its callback updates
 * mlistItems, lastIndex and totalIndex, then posts a message to myHandler. The handler refreshes
 * the adapter and the empty-state view, then onLoad stops the list's indicators. isRefresh records
 * which gesture started the request, so a failed load-more can roll lastIndex back. initData
 * creates mlistItems before initView hands that same list to the adapter.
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

/**
 * Registered as the list's listener in initView, so pull gestures call onRefresh and onLoadMore.
 */
public class MyMessageActivity extends BaseActivity implements XListView.IXListViewListener {

	private Context context = this;
	private XListView listView;
	/**
	 * The adapter holds this same list instance, so changes to it show only after
	 * notifyDataSetChanged runs in myHandler.
	 */
	protected ArrayList<Map<String, Object>> mlistItems;
	private SimpleAdapter adapter;
	
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (mlistItems.size() == 0) {
					findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
					adapter.notifyDataSetChanged();
				} else {
					findViewById(R.id.tv_nodata).setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
				}
				// Stores "0" under "app_my_sms" each time a page is shown.
				SPUtils.putString(context, "app_my_sms", "0");
				onLoad();
				break;
			case 10:
				onLoad();
				break;
			}
		}
	};
	
	/**
	 * Current 1-based page number, matching the "app_pager" value of 1 that initData sends.
	 */
	private int lastIndex = 1;
	/**
	 * Replaced by "app_return_number" from each successful response. onLoadMore asks for a page
	 * only while lastIndex is below it.
	 */
	private int totalIndex = 10;
	
	/** 下拉刷新还是加载更多的标志 */
	boolean isRefresh = true; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_message);
		// 设置标题内容
		setTitleContent(true, false, "我的消息");
		getLeftButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击返回按钮
				MyMessageActivity.this.finish();
			}
		});
		initData();
		initView();
	}

	private void getData(int msType, HashMap<String, Object> map) {
		try {
			NetworkManager.getInstance().sendReq(msType, map, this, new NetDataListener() {
				
				@Override
				public void StartAction() {
					Global.showWaitDialog(context, true);
				}
				
				@Override
				public int FinishAction(int nR, int nState, HashMap<String, Object> strRes,
						HashMap<String, Object> queryData) {
					Global.showWaitDialog(context, false);
					if (nR == 0) {
						// onLoadMore already incremented lastIndex, so a failed load-more steps it
						// back. For example, 2 goes to 3 for the request, then back to 2, and the
						// next load-more asks for page 3 again.
						if (!isRefresh) {
							lastIndex--;
						}
						if (nState == 1) {
							LogUtils.ShowToast(context, "sd卡剩余空间不足，请及时清理", 1);
						} else {
							LogUtils.ShowToast(context, "网络不给力, 请稍候重试!", 1);
						}
						myHandler.sendEmptyMessage(10);
					} else {
						if (strRes == null) {
							if (!isRefresh) {
								lastIndex--;
							}
							LogUtils.ShowToast(context, "网络不给力, 请稍候重试", 1);
							myHandler.sendEmptyMessage(10);
						} else if (nR == 200) {
							HashMap<String, Object> tmpMap = (HashMap<String, Object>) strRes.get("result");
							// An "app_state" of 100 means success. Any other value is shown as an
							// error and treated like a failed request.
							if (tmpMap.containsKey("app_state")) {
								if (((Integer) tmpMap.get("app_state")) == 100) {
									if (msType == 110) {
										totalIndex = (Integer) tmpMap.get("app_return_number");
										ArrayList<HashMap<String, Object>> data = (ArrayList<HashMap<String, Object>>) tmpMap.get("app_return_data");
										// Page 1, from startup or refresh, replaces the list;
										// later pages append to it.
										if (lastIndex == 1) {
											mlistItems.clear();
										}
										if (data != null) {
											mlistItems.addAll(data);
										}
										SPUtils.putHashMap(context, tmpMap);
										
										String desc = "" + tmpMap.get("app_description");
										Message msg = new Message();
										msg.what = 0;
										msg.obj = desc;
										myHandler.sendMessage(msg);
									}
								} else {
									if (tmpMap.containsKey("app_state")) {
										SPUtils.putHashMap(context, tmpMap);
										
										String desc = "" + tmpMap.get("app_description");
										Integer.parseInt("" + tmpMap.get("app_state"));
										LogUtils.ErrorToast(context, desc);
									}
									if (!isRefresh) {
										lastIndex--;
									}
									myHandler.sendEmptyMessage(10);
								}
							}
						} else {
							if (!isRefresh) {
								lastIndex--;
							}
							LogUtils.ShowToast(context, "网络不给力, 稍候请重试", 1);
							myHandler.sendEmptyMessage(10);
						}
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
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The first request sends the page as the string "1", while refresh and load-more send an
		// Integer.
		map.put("app_pager", "1");
		getData(110, map);
	}

	private void initView() {
		listView = (XListView) findViewById(R.id.list);
		// Binds each item's "smsSubject", "cDate" and "smsContent" values to the three text views
		// of the row layout.
		adapter = new SimpleAdapter(this,
				mlistItems,
				R.layout.message_item,
				new String[] { "smsSubject", "cDate", "smsContent" },
				new int[] { R.id.tv_from, R.id.tv_date, R.id.tv_content });
		listView.setAdapter(adapter);
		
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		// The request runs 2000 ms later. Resetting lastIndex to 1 makes the callback clear the
		// list before adding the new page.
		myHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				lastIndex = 1;
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("app_pager", lastIndex);
				getData(110, map);
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		if (lastIndex < totalIndex) {
			myHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("app_pager", ++lastIndex);
					getData(110, map);
				}
			}, 2000);
		} else {
			Message msg = new Message();
			msg.what = 10;
			// Calls handleMessage directly, not through the queue, so the load-more indicator
			// stops right away when no pages remain.
			myHandler.handleMessage(msg);
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// Uses "=" to split the date from the time, so only the time part is kept: "…=14点05分09秒"
		// gives "14点05分09秒".
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日=HH点mm分ss秒");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate).split("=")[1];
		listView.setRefreshTime(str);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause so the analytics agent can time each visit to this screen.
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
