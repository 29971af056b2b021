/*
 * Shows a paged list of commission records with pull-to-refresh and load-more. Each page is
 * requested with message 172 and an app_pager number. A reply with state 100 supplies that page's
 * records and the total record count. Page 1 replaces the list while later pages append to it, and
 * the handler then recomputes the page count and the empty hint and stops the list's loading
 * indicators. lastIndex holds the last page received, and onLoadMore asks for the following page
 * only while lastIndex is below totalIndex.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.R;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.zfancy.widget.pulllistview.XListView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 提成明细界面
 *
 */
public class BonusDeatilActivity extends NewBaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	
	private LinearLayout mBack;
	private Context mContext = this;
	private XListView mListview;
	private RelativeLayout mNodata;
	/**
	 * Backing list for the adapter, holding one map per record; it is cleared only when page 1
	 * arrives.
	 */
	private ArrayList mArrayList;
	private ArrayList<HashMap<String, Object>> mCashList;
	/**
	 * Number of pages, derived in setData from mApp_return_number at 10 records per page.
	 */
	private int totalIndex ;
	/**
	 * Total record count reported by the server, not the size of the current page.
	 */
	private int mApp_return_number;
	private ArrayList mApp_return_data;
	private BonusDetailAdapter mAdapter = new BonusDetailAdapter();
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler () {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				setData();
				onLoad();
				break;
			case 10:
				onLoad();
				break;

			}
		}
	};
	/** 当前页码 **/
	private int lastIndex = 1;
	boolean isRefresh = true;
	/** 无数据时显示提示，并计算总页数 */
	private void setData() {
		// The empty hint is shown or hidden here.
		if (mArrayList.size()==0) {
			mNodata.setVisibility(View.VISIBLE);
		} else {
			mNodata.setVisibility(View.GONE);
		}
		// Rounds the total up to whole pages of 10: 7 gives 1, 20 gives 2, and 23 gives 23/10+1 =
		// 3. A total of 0 takes the second branch and gives 0, so load-more never fetches.
		if (mApp_return_number >0 && mApp_return_number < 10) {
			totalIndex = 1;
		}else if (mApp_return_number%10 == 0) {
			totalIndex = mApp_return_number/10;
		}else if (mApp_return_number%10 != 0) {
			totalIndex = mApp_return_number/10 + 1;
		}
		
	}
	
	private void getData(int msgId ,HashMap<String, Object> sendMap){
		
		try {
			NetworkManager.getInstance().sendReq(msgId, sendMap, mContext,
					new NetDataListener() {
			
						@Override
						public void StartAction() {
							Global.showWaitDialog(mContext, true);
						}
			
						@Override
						public int FinishAction(int result, int ErrCode,
								HashMap<String, Object> returnMap,
								HashMap<String, Object> extraData) {
							Global.showWaitDialog(mContext, false);
							// Sent before the result is checked, so the list indicators stop even
							// when the request fails.
							mHandler.sendEmptyMessage(10);
							if (result == 0) {
								if (ErrCode == 1) {
									LogUtils.ShowToast(mContext, "sd卡剩余空间不足，请及时清理",
											Toast.LENGTH_LONG);
								} else {
									LogUtils.ShowToast(mContext, "网络不给力, 请稍候重试!",
											Toast.LENGTH_LONG);
								}
								return 0;
							}
							if (returnMap == null) {
								LogUtils.ShowToast(mContext, "网络不给力, 请稍候重试",
										Toast.LENGTH_LONG);
								return 0;
							} else if (result == 200) {
								@SuppressWarnings("unchecked")
								HashMap<String, Object> returnMap_result = (HashMap<String, Object>) returnMap.get("result");
			
								if (returnMap_result.containsKey("app_state")) {
									if ((int) returnMap_result.get("app_state") == 100 && msgId == 172) {
										
										// Taken from the request rather than the reply, so
										// lastIndex becomes the page that was just returned.
										lastIndex = (int) sendMap.get("app_pager");
										// Both the first load and a refresh request page 1, so
										// this clears stale rows before appending.
										if (lastIndex == 1) {
											mArrayList.clear();
										}
										
										mCashList =  (ArrayList<HashMap<String, Object>>) returnMap_result
												.get("app_return_data");
										mApp_return_number = (int) returnMap_result
												.get("app_return_number");
										
										mArrayList.addAll(mCashList);
										mAdapter.notifyDataSetChanged();
										
										// Queued after the list is updated so setData sees the new
										// size and total.
										Message msg = Message.obtain();
										msg.what = 0;
										mHandler.sendMessage(msg);
										
									}
								}
							}else {
								LogUtils.ShowToast(mContext, "网络不给力, 稍候请重试", Toast.LENGTH_LONG);
							}
							return 0;
						}
					});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private void initListener() {
		mBack.setOnClickListener(this);
	}

	@Override
	protected void initView() {
		
		TextView tv_title = (TextView)findViewById(R.id.tv_title);
		tv_title.setText("提成明细");
		mNodata = (RelativeLayout) findViewById(R.id.ll_no_data);
		mBack = (LinearLayout) findViewById(R.id.ln_back);
		mListview = (XListView)findViewById(R.id.list);
		initListener();
		// Created before the first request so the callback has a list to clear and append to.
		mArrayList = new ArrayList();
		HashMap<String, Object> sendMap = new HashMap<>();
		sendMap.put("app_pager",1);
		getData(172, sendMap);
		
		mListview.setPullLoadEnable(true);
		mListview.setPullRefreshEnable(true);
		mListview.setXListViewListener(this);
		mListview.setAdapter(mAdapter);
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		// After a 2000 ms delay, page 1 is fetched again, which also resets lastIndex through the
		// reply.
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				lastIndex = 1;
			HashMap<String, Object> sendMap = new HashMap<>();
				sendMap.put("app_pager",lastIndex);
			getData(172, sendMap);
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		// With no pages left, the message is handled directly rather than queued, so onLoad stops
		// the indicator at once.
		if(lastIndex < totalIndex){
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
				HashMap<String, Object> sendMap = new HashMap<>();
					// The next page is requested; lastIndex advances only once that page arrives.
					sendMap.put("app_pager",lastIndex + 1);
				getData(172, sendMap);
				}
			}, 2000);
		} else {
			Message msg = new Message();
			msg.what = 10;
			mHandler.handleMessage(msg);
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		mListview.stopRefresh();
		mListview.stopLoadMore();
		// The "=" joins the date and time parts, so splitting on it keeps only the "HH点mm分ss秒"
		// time at index 1 for the refresh label.
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy年MM月dd日=HH点mm分ss秒");
		Date time = new Date(System.currentTimeMillis());
		String date = format.format(time);
		String[] times = date.split("=");
		mListview.setRefreshTime(times[1]);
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
	public void initPresenter(){

	}

	class BonusDetailAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			// Returns 0 while the list has not yet been created.
			return mArrayList == null ? 0 : mArrayList.size();
		}
		
		@Override
		public Object getItem(int position) {
			return mArrayList.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.bonus_detail_item, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_id = (TextView) convertView
						.findViewById(R.id.tv_id);
				viewHolder.tv_spread_time = (TextView) convertView
						.findViewById(R.id.tv_spread_time);
				viewHolder.tv_extract = (TextView) convertView
						.findViewById(R.id.tv_extract);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			// Each row is a map from the server page with userNick, createDate and gain keys.
			HashMap<String, Object> userMap = (HashMap<String, Object>)mArrayList.get(position);
			
			viewHolder.tv_id.setText(userMap.get("userNick")+"");
			viewHolder.tv_spread_time.setText(userMap.get("createDate")+"");
			// gain is an integer in hundredths; 1250 becomes 12.5 and is shown as "12.5", while 0
			// is shown as "0.00".
			float gain = (int)userMap.get("gain");
			float amount = gain/100;
			if (gain == 0) {
				viewHolder.tv_extract.setText("0.00");
			}else {
				viewHolder.tv_extract.setText(amount+"");
			}
			
			return convertView;
		}

		private class ViewHolder {
			private TextView tv_id, tv_spread_time, tv_extract;

		}
	}
	@Override
	protected int getLayoutId() {
		return R.layout.activity_bounds_detail;
	}

}
