/*
 * Shows a paged, pull-to-refresh list of account detail records. initData sends the first page
 * request, initView binds the shared mlistItems list to the adapter, and the list's refresh and
 * load-more callbacks send further requests after a two-second delay. Each response callback
 * updates lastIndex, totalIndex and mlistItems, then sends message 0 (data changed) or 10 (stop
 * loading with no new data) to myHandler, which updates the empty-data hint and calls onLoad to
 * end the list's spinners. A failed load-more request rolls lastIndex back so the same page is
 * asked for again next time.
 */
package com.prinovik;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.prinovik.adapter.AccountDetailAdapter;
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

public class AccountDetailActivity extends BaseActivity implements
		XListView.IXListViewListener {

	private Context context = this;
	private XListView listView;
	private AccountDetailAdapter adapter;

	// 列表数据
	protected ArrayList<HashMap<String, Object>> mlistItems;
	/**
	 * Message 0 shows or hides the empty-data hint by list size and refreshes the adapter; message
	 * 10 only stops the spinners. Both end in onLoad.
	 */
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (mlistItems.size() == 0) {
					// 当无数据时
					findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
					adapter.notifyDataSetChanged();
				} else {
					findViewById(R.id.tv_nodata).setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
				}
				onLoad();
				break;
			case 10:
				// 当没有更多数据时
				onLoad();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_detail);
		setTitleContent(true, false, "账户明细");
		getLeftButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AccountDetailActivity.this.finish();
			}
		});

		// initData must run before initView: it creates mlistItems, and the adapter is built
		// around that same list, which the response later fills.
		initData();
		initView();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		mlistItems = new ArrayList<HashMap<String, Object>>();

		HashMap<String, Object> map = new HashMap<String, Object>();
		// Pages start at 1; lastIndex already holds 1 here because field initializers run before
		// onCreate.
		map.put("app_pager", lastIndex);
		getData(109, map);
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		listView = (XListView) findViewById(R.id.list);
		adapter = new AccountDetailAdapter(mlistItems, AccountDetailActivity.this);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
	}

	public void myClick(View v) {
		
	}

	/**
	 * lastIndex is the last page requested, totalIndex is the page count from the server (10 until
	 * the first reply), and isRefresh tells the response callback whether a failure should undo a
	 * load-more page increment.
	 */
	private int lastIndex = 1;
	private int totalIndex = 10;
	boolean isRefresh = true;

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
		// After two seconds the request goes back to page 1; because lastIndex is then 1, the
		// response clears mlistItems before adding.
		myHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				lastIndex = 1;
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("app_pager", lastIndex);
				getData(109, map);

			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		// Example: with lastIndex 3 and totalIndex 5, page 4 is requested inside the delayed task;
		// with lastIndex 5, message 10 just stops the footer spinner.
		if (lastIndex < totalIndex) {
			myHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("app_pager", ++lastIndex);
					getData(109, map);
				}
			}, 2000);
		} else {
			Message msg = new Message();
			msg.what = 10;
			myHandler.handleMessage(msg);
		}
	}

	/**
	 * 刷新结束后调用
	 */
	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日=HH点mm分ss秒");
		Date curDate = new Date(System.currentTimeMillis());
		// The pattern puts '=' between date and time, so split keeps only the time part, such as
		// 14点05分09秒.
		String refreshTime = formatter.format(curDate).split("=")[1];
		listView.setRefreshTime(refreshTime);
	}

	/**
	 * 网络请求及返回
	 */
	private void getData(final int msType, HashMap<String, Object> map) {
		try {
			NetworkManager.getInstance().sendReq(msType, map, this,
					new NetDataListener() {

						@Override
						public int FinishAction(int nR, int nState,
								HashMap<String, Object> strRes,
								HashMap<String, Object> queryData) {
							Global.showWaitDialog(context, false);
							// nR 0 means the connection failed; nState 1 is reported as low SD
							// card space.
							if (0 == nR) {
								// 网络连接失败时
								if (!isRefresh) {
									// Undo the ++lastIndex from onLoadMore so the next pull asks
									// for the same page again.
									lastIndex--;
								}
								if (nState == 1) {// sd内存不足
									LogUtils.ShowToast(context,
											"sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
								} else {
									LogUtils.ShowToast(context,
											"网络不给力, 请稍候重试!",
											Toast.LENGTH_LONG);
								}
								myHandler.sendEmptyMessage(10);
							} else {
								if (null == strRes) {
									if (!isRefresh) {
										lastIndex--;
									}
									LogUtils.ShowToast(context,
											"网络不给力, 请稍候重试",
											Toast.LENGTH_LONG);
									myHandler.sendEmptyMessage(10);
									return 0;
								}
								// Any status other than 200 is treated as a failure, with the same
								// rollback and message 10.
								if (nR != 200) {
									if (!isRefresh) {
										lastIndex--;
									}
									LogUtils.ShowToast(context,
											"网络不给力, 稍候请重试",
											Toast.LENGTH_LONG);
									myHandler.sendEmptyMessage(10);
									return 0;
								}
								HashMap<String, Object> tmpMap = (HashMap<String, Object>) strRes
										.get("result");
								if (tmpMap.containsKey("app_state")) {
									// app_state 100 marks success; app_return_number becomes
									// totalIndex, which caps onLoadMore.
									if (((Integer) tmpMap.get("app_state")) == 100) {
										if (msType == 109) {
											totalIndex = Integer
													.valueOf((Integer) tmpMap
															.get("app_return_number"));
											ArrayList<HashMap<String, Object>> applist = (ArrayList<HashMap<String, Object>>) tmpMap
													.get("app_return_data");
											// Page 1 replaces the list; later pages are appended
											// to it.
											if (lastIndex == 1) {
												mlistItems.clear();
											}
											if (applist != null) {
												mlistItems.addAll(applist);
											}
											SPUtils.putHashMap(context, tmpMap);
											String desc = tmpMap.get(
													"app_description") + "";
											Message msg = new Message();
											msg.what = 0;
											msg.obj = desc;
											myHandler.sendMessage(msg);
										}
									} else {
										// For any state other than 100, the reply is still stored
										// and its app_description is shown as an error toast.
										if (tmpMap.containsKey("app_state")) {
											SPUtils.putHashMap(context, tmpMap);
											String desc = tmpMap
													.get("app_description")
													+ "";
											LogUtils.ErrorToast(context, desc);
										}
									}
								}
							}
							return 0;
						}

						@Override
						public void StartAction() {
							// Shows the wait dialog, which FinishAction hides first whatever the
							// outcome.
							Global.showWaitDialog(context, true);
						}
					});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
