/*
 * Shows a pull-to-refresh list of task items fetched over the network, and opens a detail screen
 * for a tapped item. onAttach stores the application context, and onCreate builds the empty item
 * list and the image options. onCreateView then hands both to the adapter, so that order is
 * required. Each onResume, pull refresh or tap on the refresh label calls getData with request
 * type 150. Its callback refills mlistItems in place, stores page-wide texts and posts message 0
 * so the handler redraws the list; setAfterNet then shows the refresh label only for an empty list
 * and ends the pull animation.
 */
package com.prinovik.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.prinovik.activity.LoginActivity;
import com.prinovik.R;
import com.prinovik.UnionDetailActivity;
import com.prinovik.adapter.UnionEarnListAdapter;
import com.prinovik.entity.MissonItem;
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
import java.util.List;

public class UnionEarnPage extends Fragment implements
		XListView.IXListViewListener {
	private XListView listView;
	private UnionEarnListAdapter adapter;
	/**
	 * Created once in initData and handed to the adapter; getData clears and refills this same
	 * list object rather than replacing it.
	 */
	protected List<MissonItem> mlistItems;
	private TextView tv_refresh;
	protected Context context;

	private DisplayImageOptions options;
	/* 实例化ImageLoader */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Page-wide texts from the last successful reply, passed unchanged to every detail screen
	 * opened from this page.
	 */
	private String introduction;
	private String redDesc;

	/**
	 * Bound to the looper of the thread that creates the fragment, so the adapter refresh posted
	 * from the network callback runs there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 拿到网络返回的结果
			case 0:
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Called after every reply, success or failure. With no items the refresh label becomes the
	 * clickable way to retry, otherwise it is hidden; either way onLoad stops the pull animation.
	 */
	private void setAfterNet() {
		if (mlistItems.size() > 0) {
			tv_refresh.setClickable(false);
			tv_refresh.setVisibility(View.GONE);
		} else {
			tv_refresh.setClickable(true);
			tv_refresh.setVisibility(View.VISIBLE);
		}
		onLoad();

	}

	// 初始化UI
	protected View mMainView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.union_earn_fragment, container,
				false);
		tv_refresh = (TextView) mMainView.findViewById(R.id.tv_refresh);

		listView = (XListView) mMainView.findViewById(R.id.list);
		// Relies on onCreate having already run initData, since mlistItems and options are built
		// there.
		adapter = new UnionEarnListAdapter(mlistItems, context, options,
				imageLoader);
		listView.setAdapter(adapter);
		// Only pull-down refresh is enabled; onLoadMore just ends the loading state.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list position is one higher than the item index, so position 1 maps to
				// mlistItems.get(0). Only a positive ID opens the detail screen; an ID of 0 or
				// less does nothing.
				String sId = mlistItems.get(position - 1).getID() + "";
				int id_i = Integer.parseInt(sId);
				if (id_i > 0) {
					startActivity(new Intent(context, UnionDetailActivity.class)
							.putExtra("title",mlistItems.get(position - 1).getTitle() + "")
							.putExtra("id", sId)
							.putExtra("award",mlistItems.get(position - 1).getAward() + "")
							.putExtra("icon", mlistItems.get(position - 1).getImg() + "")
							.putExtra("introduction", introduction)
							.putExtra("reddesc", redDesc)
							);
					
				}
			}
		});
		tv_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same request as a pull refresh, used as the retry path when the list came back
				// empty.
				getData(150, null);
			}
		});

		return mMainView;
	}

	/**
	 * The reply is sorted in this order: no reply, no data, non-200 status, then the app_state in
	 * the result map. A state of 100 parses type 150, 203 or 205 clears stored data and goes to
	 * login, and any other state shows its description as an error toast.
	 */
	private void getData(int msType, HashMap<String, Object> map) {
		try {
			NetworkManager.getInstance().sendReq(msType, map, context,
					new NetDataListener() {

						@Override
						public void StartAction() {
							Global.showWaitDialog(context, true);
						}

						public int FinishAction(int resultCode, int errorType,
								HashMap<String, Object> data,
								HashMap<String, Object> queryData) {
							Global.showWaitDialog(context, false);
							// A zero resultCode means no usable reply arrived; errorType 1 is reported
							// as low storage space.
							if (resultCode == 0) {
								if (errorType == 1) {
									LogUtils.ShowToast(context,
											"sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
								} else {
									LogUtils.ShowToast(context, "网络不给力, 请稍候重试!",
											Toast.LENGTH_LONG);
								}
								setAfterNet();
							} else if (data == null) {
								LogUtils.ShowToast(context, "网络不给力, 请稍候重试",
										Toast.LENGTH_LONG);
								setAfterNet();
							} else {

								// A 200 reply still needs a "result" map holding app_state.
								// Without that key the list is left unchanged, but setAfterNet
								// still runs.
								if (resultCode == 200) {
									HashMap<String, Object> tmpMap = (HashMap<String, Object>) data
											.get("result");
									if (tmpMap.containsKey("app_state")) {
										if ((Integer) tmpMap.get("app_state") == 100) {
											switch (msType) {
											case 150:
												ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) tmpMap
														.get("app_return_data");

												// Cleared before parsing, so a success reply with a
												// null or empty app_return_data leaves the list
												// empty and the refresh label visible.
												mlistItems.clear();
												if (list != null) {
													int count = list.size();
													if (count > 0) {
														for (int i = 0; i < count; ++i) {
															MissonItem item = new MissonItem();
															// Each field is turned into text with + "", so a
															// missing key becomes the string "null" rather than
															// null.
															item.setImg(list
																	.get(i)
																	.get("img")
																	+ "");
															item.setID(list.get(i).get("ID")
																	+ "");
															item.setSubtitle(list
																	.get(i)
																	.get("subtitle")
																	+ "");
															item.setTitle(list
																	.get(i)
																	.get("title")
																	+ "");
															item.setAward(list
																	.get(i)
																	.get("award")
																	+ "");
															item.setDesc(list.get(i).get("app_return_description")+"");
															item.setApkurl(list.get(i).get("app_return_red")+"");
															mlistItems
																	.add(item);
														}
													}
												}
												// Read from the top level of the result map, not
												// from the items, and shared by every entry.
												introduction = tmpMap.get("app_return_description")
														+ "";
												redDesc = tmpMap
														.get("app_return_red")
														+ "";

												String desc = tmpMap.get("app_description") + "";
												// Posted rather than calling the adapter directly,
												// so the redraw runs on the handler's thread.
												Message msg = Message.obtain();
												msg.what = 0;
												msg.obj = desc;
												myHandler.sendMessage(msg);
												
												
												
												break;
											}
										} else if (tmpMap.containsKey("app_state")) {
											// The whole result map is stored through SPUtils
											// before the state code is acted on.
											SPUtils.putHashMap(context, tmpMap);
											int code = Integer.parseInt(tmpMap
													.get("app_state") + "");
											String desc = tmpMap
													.get("app_description") + "";
											// 203 or 205 wipes stored data and swaps the current
											// screen for LoginActivity. Without an attached
											// activity, the application context needs
											// FLAG_ACTIVITY_NEW_TASK to start it.
											if (code == 203
													|| code == 205) {

												SPUtils.clearData(context);

												Activity activity = getActivity();
												if (activity != null) {
													activity.finish();
													startActivity(new Intent(
															context,
															LoginActivity.class));
												} else {
													context.startActivity(new Intent(
															context,
															LoginActivity.class)
															.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
												}
											} else {
												LogUtils.ErrorToast(context,
														desc);
											}

										} else {
											if ((Integer) tmpMap.get("app_state") == 213) {
											}
										}
									}
								} else {
									LogUtils.ShowToast(context, "网络不给力, 稍候请重试",
											Toast.LENGTH_LONG);
								}
								// Runs for every reply that carried data, including non-200
								// statuses and error state codes.
								setAfterNet();
							}
							return 0;
						}
					});
		} catch (UnsupportedEncodingException e) {
			// An encoding error from sendReq is only printed; the list and refresh label stay as
			// they were.
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the application context, not the activity, and uses it for toasts, dialogs, the
	 * adapter and intents.
	 */
	public void onAttach(android.app.Activity activity) {
		super.onAttach(activity);
		// 初始化Android上下文
		context = activity.getApplicationContext();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();

	}

	private void initData() {

		mlistItems = new ArrayList<MissonItem>();
		// The placeholder icon is shown for an empty URI, while loading and on failure. Images are
		// cached in memory and on disk and drawn with corners rounded by 20.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_temp)
				.showImageOnLoading(R.drawable.icon_temp)
				.showImageOnFail(R.drawable.icon_temp).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20))
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	}

	public void onRefresh() {
		getData(150, null);
	}

	/**
	 * Load more is disabled in onCreateView, so this only resets the list footer state.
	 */
	public void onLoadMore() {
		onLoad();
	}

	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// The "=" splits the date from the time, so time[1] is only the clock part, for example
		// "14点05分09秒".
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日=HH点mm分ss秒");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		String[] time = str.split("=");
		listView.setRefreshTime(time[1]);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads every time the page becomes visible, so returning from a detail screen refreshes
		// the list.
		getData(150, null);
		// Paired with onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("EarnSonPage"); // 统计页面
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("EarnSonPage");
	}
}
