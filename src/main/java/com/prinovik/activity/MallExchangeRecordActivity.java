/*
 * Lists the user's exchange records page by page. Each load sends request type 303 with the page
 * number in "app_pager". A successful reply either replaces mData (refresh) or appends to it (load
 * more), stores the reported limit, and posts message 0 so mHandler stops the list spinners and
 * rebinds the adapter. Pull gestures on the XListView call onRefresh and onLoadMore, which both
 * wait 2 seconds before requesting. Tapping a row opens a detail page chosen by the record's
 * exchangedState and giftVirtual.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.R;
import com.prinovik.adapter.MallExchangeRecordAdapter;
import com.prinovik.base.MyApplication;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.LogUtils;
import com.zfancy.widget.pulllistview.XListView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * @ClassName: MallExchangeRecordActivity
 * @Description: 兑换记录
 */
public class MallExchangeRecordActivity extends NewBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private Context mContext = MyApplication.getContext();
	private LinearLayout mBack;
	private RelativeLayout mRl_record;

	/** 列表 */
	private XListView mListview;
	
	/**列表所有数据*/
	private ArrayList mData;
	
	private ArrayList mApp_gift_data;
	/**
	 * Holds app_gift_number from the last reply; it is compared against the page counter, so it
	 * serves as the last page number.
	 */
	private int mApp_gift_number;
	
	/** 列表适配器 */
	private MallExchangeRecordAdapter mAdapter;
	
	@Override
	protected int getLayoutId() {
		return R.layout.mall_exchange_record_activity;
	}

	@Override
	public void initPresenter() {

	}

	/**
	 * Built on the thread that creates the activity, so messages sent from the request callback
	 * are handled there. Message 0 means new data arrived; message 10 only ends the spinners when
	 * no pages remain.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				onLoad();
				setData();
				break;
			case 10:
				onLoad();
				break;

			default:
				break;
			}

			return false;
		}
	});

	/**
	 * Page currently loaded, starting at 1. It is bumped before a load-more request and stepped
	 * back when that request fails.
	 */
	private int lastIndex = 1;
	/**
	 * Copied at construction, when mApp_gift_number is still 0. Until the first reply arrives,
	 * onLoadMore tests 1 < 0, which is false, so it only stops loading.
	 */
	private int totalIndex = mApp_gift_number;

	/**
	 * True for a refresh and false for load more; the reply handler uses it to choose between
	 * clearing and appending.
	 */
	boolean isRefresh = true;

	private void setData() {

		if (mData.size() == 0) {
			mRl_record.setVisibility(View.VISIBLE);
		} else {
			mRl_record.setVisibility(View.GONE);
		}
		// A new adapter resets the scroll, so the first visible position is saved and restored to
		// keep the user's place.
		int firstPosition = mListview.getFirstVisiblePosition();
		mAdapter = new MallExchangeRecordAdapter(mContext, mData);
		mListview.setAdapter(mAdapter);
		mListview.setSelection(firstPosition);

	}

	private void initListener() {
		mBack.setOnClickListener(this);
		mListview.setOnItemClickListener(this);;
	}

	@Override
	protected void initView() {
		mData = new ArrayList<HashMap<String,Object>>();
		
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("app_pager", 1);
		// The first page is requested before the views below are looked up. The reply reaches
		// setData only through a mHandler message, which is handled after initView returns.
		getData(303,hashMap);
		
		mRl_record = (RelativeLayout) findViewById(R.id.rl_record);

		mListview = (XListView) findViewById(R.id.record_list);
		mListview.setPullLoadEnable(true);
		mListview.setPullRefreshEnable(true);
		mListview.setXListViewListener(this);

		mBack = (LinearLayout) findViewById(R.id.ln_back);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("兑换记录");
		initListener();
	}

	private void getData(int msType, HashMap<String, Object> hm) {
		try {
			NetworkManager.getInstance().sendReqForLz(msType, hm, mContext,
					new NetDataListener() {
						@Override
						public void StartAction() {

						}

						@Override
						public int FinishAction(int resCode, int sdcard,
								HashMap<String, Object> args,
								HashMap<String, Object> infos) {
							if (resCode == 0) {
								// A failed load-more undoes the page increment, so the same page
								// is requested next time.
								if (isRefresh == false) {
									lastIndex--;
								}
								if (sdcard == 1) {
									LogUtils.ShowToast(mContext, "sd卡剩余空间不足，请及时清理",
											Toast.LENGTH_LONG);
								}
								return 0;
							} else if (args == null) {
								if (isRefresh == false) {
									lastIndex--;
								}
								return 0;
							}

							if (resCode == 200) {
								@SuppressWarnings("unchecked")
								HashMap<String, Object> map = (HashMap<String, Object>) args
										.get("result");
								if (map.containsKey("app_state")) {
									int app_state = (Integer) map
											.get("app_state");
									if (app_state == 100) {
										if (msType == 303) {

											mApp_gift_data = (ArrayList) map.get("app_gift_data");
											// 刷新时先清掉旧数据，避免重复
											if (isRefresh) {
												mData.clear();
											}
											mData.addAll(mApp_gift_data);
											mApp_gift_number = (Integer) map.get("app_gift_number");
											// Example: app_gift_number 3 with lastIndex 1 lets two
											// more load-more calls fetch pages 2 and 3; the next
											// call finds 3 < 3 false.
											totalIndex = mApp_gift_number;

											Message msg1 = Message.obtain();
											msg1.what = 0;
											mHandler.sendMessage(msg1);

										}
									}
								}
							}
							return 0;
						}
					});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ln_back:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// 列表第一行是下拉刷新头部，所以下标减一
		HashMap<String, Object> hashMap = (HashMap<String, Object>) mData.get(position-1);
		// "-" opens the refused page and "1" the waiting page. "2" opens the result page for
		// giftVirtual 0, or the virtual page with exchangedID for giftVirtual 1. "0" or "4" opens
		// the check page, and any other state opens nothing.
		String giftState = (String) hashMap.get("exchangedState");
		int type = (Integer) hashMap.get("giftVirtual");

		if (giftState.equals("-")) {
			Intent intent = new Intent(MallExchangeRecordActivity.this,
					MallExchangeFalseActivity.class);
			intent.putExtra("data", hashMap);
			startActivity(intent);
		} else if (giftState.equals("1")) {
			Intent intent = new Intent(MallExchangeRecordActivity.this,MallExchangeWaitActivity.class);
			intent.putExtra("data", hashMap);
			startActivity(intent);
		} else if (giftState.equals("2")) {
			if (type == 1) {
				Intent intent = new Intent(MallExchangeRecordActivity.this,MallExchangeVertuleActivity.class);
				int exchangedId = (Integer) hashMap.get("exchangedID");
				intent.putExtra("id", exchangedId);
				intent.putExtra("data", hashMap);
				startActivity(intent);
			} else if (type == 0) {
				Intent intent = new Intent(MallExchangeRecordActivity.this,MallExchangeResultActivity.class);
				intent.putExtra("data", hashMap);
				startActivity(intent);
			}
		} else if (giftState.equals("0")|| giftState.equals("4")) {
			Intent intent = new Intent(MallExchangeRecordActivity.this,MallExchangeCheckActivity.class);
			intent.putExtra("data", hashMap);
			startActivity(intent);
		}

	}

	@Override
	public void onRefresh() {

		isRefresh = true;
		// The request is delayed 2000 ms, and the page counter resets to 1 only when the runnable
		// runs.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				lastIndex = 1;
				HashMap<String, Object> hashMap = new HashMap<String, Object>();
				hashMap.put("app_pager", lastIndex);
				getData(303,hashMap);
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		// When no page remains, the else branch handles message 10 at once through
		// dispatchMessage, on this thread, to stop the spinners.
		if (lastIndex < totalIndex) {
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					HashMap<String, Object> hashMap = new HashMap<String, Object>();
					// The pre-increment makes the request ask for the next page; for example,
					// lastIndex 1 sends app_pager 2.
					hashMap.put("app_pager", ++lastIndex);
					getData(303,hashMap);
				}
			}, 2000);

		} else {
			Message msg = new Message();
			msg.what = 10;
			mHandler.dispatchMessage(msg);
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		mListview.stopRefresh();
		mListview.stopLoadMore();

		SimpleDateFormat dateTime = new SimpleDateFormat(
				"yyyy年MM月dd日=HH点mm分ss秒");
		String dateStrTime = dateTime.format(new Date(System
				.currentTimeMillis()));
		// The "=" in the pattern separates date from time, and only the time part, such as
		// "14点05分09秒", becomes the refresh label.
		String[] strings = dateStrTime.split("=");
		String currenTime = strings[1];
		mListview.setRefreshTime(currenTime);
	}
}
