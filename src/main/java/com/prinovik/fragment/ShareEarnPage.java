/*
 * Shows a pull-to-refresh list of share tasks fetched with request type 130, and opens a web view
 * carrying the chosen task's share fields. One list is built in onCreate and handed to the
 * adapter, and getData refills it in place and redraws it through myHandler message 0. After each
 * reply, setAfterNet toggles the refresh label and stops the list indicators. Requests run on
 * every onResume, on pull-to-refresh and from the refresh label, each with a null parameter map.
 * Server states 203 and 205 clear stored data and go to login; other error states show the
 * server's description.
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
import com.prinovik.activity.WebViewActivity;
import com.prinovik.adapter.ShareListAdapter;
import com.prinovik.entity.MissonShareItem;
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

public class ShareEarnPage extends Fragment implements XListView.IXListViewListener {

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected Context context;
	private ShareListAdapter adapter;// 适配器
	protected List<MissonShareItem> mlistItems;// 分享任务数据源
	protected View mMainView;

	private TextView tv_refresh;
	private DisplayImageOptions options;

	/**
	 * Only message 0 is handled: it tells the adapter the list changed.
	 */
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				adapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		}
	};
	private XListView listView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Application context kept for requests, toasts, the adapter and intents; it is null until
		// onAttach runs.
		context = activity.getApplicationContext();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before onCreateView, which passes the list and options to the adapter.
		InitData();
	}

	/**
	 * 获取分享任务数据
	 */

	private void getData(int msType, final HashMap<String, Object> map) {
		// The map is handed to sendReq as given and is null in every call here. An
		// UnsupportedEncodingException from sendReq is only printed.
		try {

			NetworkManager.getInstance().sendReq(msType, map, context, new NetDataListener() {
				public void StartAction() {
					Global.showWaitDialog(context, true);
				};

				public int FinishAction(int resultCode, int state, HashMap<String, Object> response,
						HashMap<String, Object> queryData) {

					Global.showWaitDialog(context, false);
					// A resultCode of 0 takes the failure path. State 1 gets the storage-space
					// toast and other states get the network toast, and then the label and
					// indicators are reset.
					if (0 == resultCode) {
						if (1 == state) {
							LogUtils.ShowToast(context, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
						} else {
							LogUtils.ShowToast(context, "网络不给力, 请稍候重试!", Toast.LENGTH_LONG);
						}
						setAfterNet();
					} else {
						if (null == response) {
							LogUtils.ShowToast(context, "网络不给力, 请稍候重试", Toast.LENGTH_LONG);
							setAfterNet();
						} else {
							if (200 == resultCode) {
								// The payload sits under "result". A missing app_state skips
								// straight to setAfterNet, and a non-Integer app_state throws at
								// the cast.
								HashMap<String, Object> tmpMap = (HashMap<String, Object>) response.get("result");
								if (!tmpMap.containsKey("app_state")) {

								} else {
									if (100 == (Integer) tmpMap.get("app_state")) {// 正确
																					// 返回100
										switch (msType) {
										case 130:
											ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) tmpMap
													.get("app_return_data");
											// Cleared even when app_return_data is missing or
											// empty, leaving an empty list so setAfterNet shows
											// the refresh label.
											mlistItems.clear();
											if (list != null && list.size() > 0) {
												for (int i = 0; i < list.size(); i++) {
													MissonShareItem item = new MissonShareItem();
													// Every field is stored as text built with "" +, so
													// a missing key becomes "null". No field is parsed
													// as a number, so a missing key cannot throw here.
													item.setImg("" + list.get(i).get("img"));
													item.setType("" + list.get(i).get("type"));
													item.setID("" + list.get(i).get("ID"));
													item.setSubtitle("" + list.get(i).get("subtitle"));
													item.setTitle("" + list.get(i).get("title"));
													item.setLink("" + list.get(i).get("link"));
													item.setMaxG("" + list.get(i).get("maxG"));
													item.setMaxTimes("" + list.get(i).get("maxTimes"));
													item.setState("" + list.get(i).get("state"));
													item.setTotalTimes("" + list.get(i).get("totalTimes"));
													item.setUnitG("" + list.get(i).get("unitG"));
													item.setSharelink("" + list.get(i).get("sharelink"));
													item.setWay("" + list.get(i).get("way"));
													mlistItems.add(item);
												}
											}
											String desc = "" + tmpMap.get("app_description");
											// The redraw goes through myHandler. desc is attached
											// as obj but is not read by case 0.
											Message msg = new Message();
											msg.what = 0;
											msg.obj = desc;
											myHandler.sendMessage(msg);
											break;
										default:
											break;
										}
									} else {
										if (tmpMap.containsKey("app_state")) {
											// The non-100 reply is saved through
											// SPUtils.putHashMap before its state is checked.
											SPUtils.putHashMap(context, tmpMap);
											int code = Integer.parseInt("" + tmpMap.get("app_state"));
											String desc = "" + tmpMap.get("app_description");
											// States 203 and 205 clear stored data, finish the
											// host activity and open login; any other state shows
											// app_description as an error toast.
											if (code == 203 || code == 205) {
												SPUtils.clearData(context);
												getActivity().finish();
												startActivity(new Intent(context, LoginActivity.class));
											} else {
												LogUtils.ErrorToast(context, desc);
											}
										} else {
											if (213 == (Integer) tmpMap.get("app_state")) {
											}
										}

									}

								}
							} else {
								LogUtils.ShowToast(context, "网络不给力, 稍候请重试", Toast.LENGTH_LONG);
							}
							// Runs for every non-null response, including non-200 codes, after any
							// list update.
							setAfterNet();
						}
					}
					return 0;
				};
			});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Example: with five share tasks the label is hidden and unclickable, and with none it is
	 * shown so a tap refetches. It finishes by stopping the pull indicators through onLoad.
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

	// 初始化数据
	private void InitData() {
		this.mlistItems = new ArrayList<MissonShareItem>();

		// icon_temp covers empty URIs, loading and failures. Images are cached in memory and on
		// disk, stretched to fill exactly and drawn with corners rounded by 20.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.icon_temp)
				.showImageOnLoading(R.drawable.icon_temp).showImageOnFail(R.drawable.icon_temp).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(20))
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.share_earn_fragment, container, false);
		this.tv_refresh = (TextView) mMainView.findViewById(R.id.tv_refresh);

		listView = (XListView) mMainView.findViewById(R.id.list);
		adapter = new ShareListAdapter(mlistItems, context, options, imageLoader);

		listView.setAdapter(adapter);
		// Both pulls are enabled, but onLoadMore only stops the indicators, so pulling up fetches
		// nothing new.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, WebViewActivity.class);
				// position - 1 maps list position 1 to mlistItems index 0.
				intent.putExtra("title", "" + mlistItems.get(position - 1).getTitle());
				intent.putExtra("url", "" + mlistItems.get(position - 1).getLink());
				// urlType is 4 for this list. Unlike title and url, the extras that follow are
				// passed as the getters return them, without the "" + prefix.
				intent.putExtra("urlType", 4);
				intent.putExtra("shareId", mlistItems.get(position - 1).getID());
				intent.putExtra("sharelink", mlistItems.get(position - 1).getSharelink());
				intent.putExtra("img", mlistItems.get(position - 1).getImg());
				intent.putExtra("way", mlistItems.get(position - 1).getWay());
				intent.putExtra("state", mlistItems.get(position - 1).getState());
				// Opens the web view only when Global.isConnect reports a connection; otherwise a
				// network toast is shown.
				if (Global.isConnect(context)) {
					startActivity(intent);
				} else {
					LogUtils.ShowToast(context, "网络异常，请检查后重试！", Toast.LENGTH_SHORT);
				}
			}
		});

		tv_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Same request as onRefresh and onResume, with a null parameter map.
				getData(130, null);

			}
		});

		return mMainView;
	}

	@Override
	public void onRefresh() {
		// 刷新
		getData(130, null);
	}

	@Override
	public void onLoadMore() {
		// 加载更多
		onLoad();
	}

	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日=HH点mm分ss秒");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		// Splitting at '=' keeps only the time: at 09:30:00 the label reads 09点30分00秒.
		String refreshTime = formatter.format(curDate).split("=")[1];
		listView.setRefreshTime(refreshTime);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refetches on every resume. The analytics page name matches the one FastEarnPage uses and
		// is closed by onPageEnd in onPause.
		getData(130, null);
		MobclickAgent.onPageStart("EarnSonPage");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("EarnSonPage");
	}

}
