/*
 * Shows the detail of one numbered round for a single game type: initView reads the round number
 * and game type from the launching intent and sends a typed request through NetworkManager. The
 * callback stores the round summary in the str_ fields and fills the data and datadetail bean
 * lists, then posts message 1 to mHandler. The handler then fills the header views and builds a
 * two-page ViewPager of fragments, page 0 for the detail list and page 1 for the winner list. The
 * tab labels and the pager are kept in step from both directions, by taps in onClick and by swipes
 * in onPageSelected.
 */
package com.prinovik.lucky;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.R;
import com.prinovik.activity.LoginActivity;
import com.prinovik.adapter.LuckyDetailViewpagerAdapter;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.entity.LuckyMyJoinDetailFragmentBean;
import com.prinovik.entity.LuckyMyJoinWinnerFragmentBean;
import com.prinovik.fragment.LuckyMyJoinDetailFragment;
import com.prinovik.fragment.LuckyMyJoinDetailWinnerFragment;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.SPUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own click listener for the two tab labels and its own page listener for the pager,
 * so both inputs end up in the same tab styling code.
 */
public class LuckyDetailActivity extends NewBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

	private static final String TAG = "LuckyDetailActivity";
	private LinearLayout mBack;
	private String luckNo;
	private String mType;
	private ViewPager mViewpager;
	private TextView mTv_join_detail;
	private TextView mTv_winner;
	/**
	 * mList and mApp_28_data are set from the same response key in every branch, so both refer to
	 * the same list object.
	 */
	private ArrayList<HashMap<String, Object>> mList;
	private ArrayList mApp_28_data;
	private ArrayList<HashMap<String, Object>> mApp_28_data_win;
	private String str_qi;
	private String str_time;
	private String str_total;
	/**
	 * Built with + "", so a missing value arrives here as the four-letter string "null" rather
	 * than as a Java null; setData checks for both.
	 */
	private String str_luckynum;
	/**
	 * Holds winD minus insertD from the round summary, already turned back into a String for
	 * display.
	 */
	private String str_yingkui;
	private String mInsertD;

	/**
	 * Filled by the network callbacks and handed to the detail fragment in setFragment; both lists
	 * must be complete before message 1 is sent.
	 */
	private ArrayList<LuckyMyJoinDetailFragmentBean> data = new ArrayList<LuckyMyJoinDetailFragmentBean>();
	private ArrayList<LuckyMyJoinWinnerFragmentBean> datadetail = new ArrayList<LuckyMyJoinWinnerFragmentBean>();
	private Context context = this;
	/**
	 * Reused by showToast so that a new message replaces the text of the toast already on screen
	 * instead of queuing another one.
	 */
	private Toast mToast;

	@Override
	protected int getLayoutId() {
		return R.layout.lucky_detail_layout;
	}

	@Override
	public void initPresenter() {
	}

	class ViewHolder {
		LinearLayout ln_father;
		TextView tv_num;
		TextView tv_mybetting;
		ImageView mImage;
		TextView tv_winD;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Case 1 ignores msg.obj and renders the stored fields; case 10 shows msg.obj, the
			// server description, as a toast.
			switch (msg.what) {
			case 1:
				setData();
				setFragment();
				break;
			case 10:
				showToast(getApplicationContext(), "" + msg.obj, Toast.LENGTH_SHORT);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void initView() {
		// Has to run first, because every branch below reads mType, and initData fills it from the
		// intent extras; a null mType would fail on the first equals call.
		initData();
		mViewpager = (ViewPager) findViewById(R.id.viewpager);
		mViewpager.addOnPageChangeListener(this);
		mTv_join_detail = (TextView) findViewById(R.id.tv_join_detail);
		mTv_winner = (TextView) findViewById(R.id.tv_winner);
		// Each game type picks a request code and the key that carries luckNo: islucky 55, isfast
		// 75 under app_28_fastNO, jndluck 343, sfluck 344, all sent by getData.
		if (mType.equals("islucky")) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("app_28_luckNO", luckNo);
			getData(55, map);
		} else if (mType.equals("isfast")) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("app_28_fastNO", luckNo);
			getData(75, map);
		} else if (mType.equals("jndluck")) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("app_28_luckNO", luckNo);
			getData(343, map);
		} else if (mType.equals("sfluck")) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("app_28_luckNO", luckNo);
			getData(344, map);
		} else if (mType.equalsIgnoreCase("paopao")) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("app_gamesNO", luckNo);
			map.put("app_gamesKey", "fast");
			getPaoData(373, map);
		}

		// The back area finishes the activity directly, with no result returned to the caller.
		mBack = (LinearLayout) findViewById(R.id.ln_back);
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mTv_join_detail.setOnClickListener(this);
		mTv_winner.setOnClickListener(this);
	}

	/**
	 * Called only from message 1, after the callback has filled data and datadetail, so each
	 * fragment gets the finished lists.
	 */
	private void setFragment() {
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		LuckyMyJoinDetailFragment fragmentdetail = LuckyMyJoinDetailFragment.newInstance(mType, data);
		Bundle detailArgs = new Bundle();
		// setArguments replaces any bundle that newInstance set, so the keys "data" and "type"
		// here are the ones the fragments end up with.
		detailArgs.putParcelableArrayList("data", data);
		detailArgs.putString("type", mType);
		fragmentdetail.setArguments(detailArgs);
		LuckyMyJoinDetailWinnerFragment fragmentwinner = LuckyMyJoinDetailWinnerFragment.newInstance(mType, datadetail);
		Bundle winnerArgs = new Bundle();
		winnerArgs.putParcelableArrayList("data", datadetail);
		winnerArgs.putString("type", mType);
		fragmentwinner.setArguments(winnerArgs);
		// Adding order fixes the page indexes: detail is page 0 and winner is page 1, which
		// onClick and onPageSelected both rely on.
		fragments.add(fragmentdetail);
		fragments.add(fragmentwinner);

		LuckyDetailViewpagerAdapter adapter = new LuckyDetailViewpagerAdapter(getSupportFragmentManager(), fragments);
		mViewpager.setAdapter(adapter);
	}

	/**
	 * Writes the round number into the title, the time, the winning number and str_yingkui into
	 * the header views. Only the winning-number badge depends on the type: each type has its own
	 * background drawable, and paopao shares the sfluck one.
	 */
	private void setData() {
		((TextView) findViewById(R.id.tv_title)).setText("第" + str_qi + "期明细");
		((TextView) findViewById(R.id.tv_time)).setText(str_time);
		TextView luckynum = (TextView) findViewById(R.id.tv_luckynum);
		if (mType.equals("islucky")) {
			// Covers both a true null and the "null" text that + "" produces for a missing key;
			// either way the view shows placeholder text in gray and its background is cleared
			// with resource 0.
			if (str_luckynum == null || str_luckynum.equals("null")) {
				luckynum.setText("无");
				luckynum.setTextColor(getResources().getColor(R.color.gray));
				luckynum.setBackgroundResource(0);
			} else {
				luckynum.setText(str_luckynum);
				luckynum.setBackgroundResource(R.drawable.lv);
			}
		} else if (mType.equals("isfast")) {
			if (str_luckynum == null || str_luckynum.equals("null")) {
				luckynum.setText("无");
				luckynum.setTextColor(getResources().getColor(R.color.gray));
				luckynum.setBackgroundResource(0);
			} else {
				luckynum.setText(str_luckynum);
				luckynum.setBackgroundResource(R.drawable.hong);
			}
		} else if (mType.equals("jndluck")) {
			if (str_luckynum == null || str_luckynum.equals("null")) {
				luckynum.setText("无");
				luckynum.setTextColor(getResources().getColor(R.color.gray));
				luckynum.setBackgroundResource(0);
			} else {
				luckynum.setText(str_luckynum);
				luckynum.setBackgroundResource(R.drawable.pink);
			}
		} else if (mType.equals("sfluck")) {
			if (str_luckynum == null || str_luckynum.equals("null")) {
				luckynum.setText("无");
				luckynum.setTextColor(getResources().getColor(R.color.gray));
				luckynum.setBackgroundResource(0);
			} else {
				luckynum.setText(str_luckynum);
				luckynum.setBackgroundResource(R.drawable.blue);
			}
		} else if (mType.equalsIgnoreCase("paopao")) {
			if (str_luckynum == null || str_luckynum.equals("null")) {
				luckynum.setText("无");
				luckynum.setTextColor(getResources().getColor(R.color.gray));
				luckynum.setBackgroundResource(0);
			} else {
				luckynum.setText(str_luckynum);
				luckynum.setBackgroundResource(R.drawable.blue);
			}
		}
		((TextView) findViewById(R.id.tv_yingkui)).setText(str_yingkui);
	}

	/**
	 * Sends the request over sendReqForLz and parses the reply inside the FinishAction callback.
	 * The parsed values reach the screen only when that callback posts message 1 to mHandler.
	 */
	private void getData(int msgType, HashMap<String, Object> map) {
		try {
			NetworkManager.getInstance().sendReqForLz(msgType, map, this, new NetDataListener() {
				@Override
				public void StartAction() {
					// Shows the wait dialog when the request starts.
					Global.showWaitDialog(context, true);
				}

				@Override
				public int FinishAction(int statusCode, int errorType, HashMap<String, Object> result, HashMap<String, Object> params) {
					// A statusCode of 0 is a local failure; errorType 1 selects the storage-space
					// message instead of the network one. Every path returns 0.
					if (statusCode == 0) {
						if (errorType == 1) {
							showToast(getApplicationContext(), "sd卡剩余空间不足，请及时清理", Toast.LENGTH_SHORT);
						} else {
							showToast(getApplicationContext(), "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
						}
						return 0;
					}
					// A reply with a nonzero status and no result map gets the same network toast
					// as a local failure.
					if (result == null) {
						showToast(getApplicationContext(), "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
						return 0;
					}
					if (statusCode == 200) {
						// The payload sits under the key "result"; app_state must be an Integer
						// for the casts below to unbox.
						HashMap<String, Object> hashMap = (HashMap<String, Object>) result.get("result");
						// State 107 shows a toast, opens LoginActivity and closes this screen.
						if (hashMap.containsKey("app_state") && (Integer) hashMap.get("app_state") == 107) {
							showToast(getApplicationContext(), "网络超时, 强制退出", Toast.LENGTH_SHORT);
							Intent intent = new Intent(LuckyDetailActivity.this, LoginActivity.class);
							startActivity(intent);
							finish();
						} else if (hashMap.containsKey("app_state") && (Integer) hashMap.get("app_state") == 100
								&& (msgType == 55 || msgType == 343 || msgType == 344 || msgType == 373)) {
							// Both values are stored as strings through SPUtils, under
							// app_lz_userD and userg, before any round data is parsed; they are
							// written even if parsing stops early below.
							if (hashMap.containsKey("app_my_userD")) {
								SPUtils.putString(context, "app_lz_userD", hashMap.get("app_my_userD") + "");
							}
							if (hashMap.containsKey("app_my_userG")) {
								SPUtils.putString(context, "userg", hashMap.get("app_my_userG") + "");
							}
							HashMap<String, Object> top = (HashMap<String, Object>) hashMap.get("app_28_top");
							// With no summary map the callback returns without posting any
							// message, so the header and pager are never filled.
							if (top == null)
								return 0;
							str_qi = top.get("luckNO") + "";
							str_time = top.get("cDate") + "";
							str_total = top.get("totalD") + "";
							str_luckynum = top.get("luckNum") + "";
							// Both values must be integer strings, or parseInt throws
							// NumberFormatException. For example, winD "500" and insertD "200"
							// give "300", and winD "0" with insertD "150" gives "-150".
							str_yingkui = Integer.parseInt(top.get("winD") + "") - Integer.parseInt(top.get("insertD") + "") + "";

							// Must be a list of maps; a null list ends the callback before any
							// message is posted.
							mList = (ArrayList<HashMap<String, Object>>) hashMap.get("app_28_data");
							mApp_28_data = (ArrayList) hashMap.get("app_28_data");
							if (mList == null)
								return 0;
							// Each row becomes one detail bean, with NO as the name, insertD as
							// the stake and winD as the return.
							for (int i = 0; i < mList.size(); i++) {
								LuckyMyJoinDetailFragmentBean bean = new LuckyMyJoinDetailFragmentBean();
								String NO = mList.get(i).get("NO") + "";
								if (NO == null)
									NO = "";
								bean.setName(NO);
								String insertD = mList.get(i).get("insertD") + "";
								if (insertD == null)
									insertD = "";
								bean.setMyJoin(insertD);
								String winD = mList.get(i).get("winD") + "";
								if (winD == null)
									winD = "";
								bean.setMyOwn(winD);
								data.add(bean);
							}
							// Winner rows use toString on winD, userNick and insertD, so every row
							// must carry all three keys.
							mApp_28_data_win = ((ArrayList<HashMap<String, Object>>) hashMap.get("app_28_data_win"));
							if (mApp_28_data_win.size() >= 1) {
								for (int i = 0; i < mApp_28_data_win.size(); i++) {
									LuckyMyJoinWinnerFragmentBean bean2 = new LuckyMyJoinWinnerFragmentBean();
									bean2.setMyOwn(mApp_28_data_win.get(i).get("winD").toString());
									bean2.setName(mApp_28_data_win.get(i).get("userNick").toString());
									bean2.setMyJoin(mApp_28_data_win.get(i).get("insertD").toString());
									datadetail.add(bean2);
								}
							}
							String mDesc = hashMap.get("app_description") + "";
							// Sent only after both lists are filled, because case 1 builds the
							// fragments from them at once.
							Message msgV = new Message();
							msgV.what = 1;
							msgV.obj = mDesc;
							mHandler.sendMessage(msgV);
						} else if (hashMap.containsKey("app_state") && (Integer) hashMap.get("app_state") == 100
								&& msgType == 75) {
							if (hashMap.containsKey("app_my_userD")) {
								SPUtils.putString(context, "app_lz_userD", hashMap.get("app_my_userD") + "");
							}
							if (hashMap.containsKey("app_my_userG")) {
								SPUtils.putString(context, "userg", hashMap.get("app_my_userG") + "");
							}
							HashMap<String, Object> top = (HashMap<String, Object>) hashMap.get("app_28_top");
							if (top == null)
								return 0;
							// For code 75 the round number and winning number come from fastNO and
							// fastNum; everything else is read as in the branch above.
							str_qi = top.get("fastNO") + "";
							str_time = top.get("cDate") + "";
							str_total = top.get("totalD") + "";
							str_luckynum = top.get("fastNum") + "";
							str_yingkui = Integer.parseInt(top.get("winD") + "") - Integer.parseInt(top.get("insertD") + "") + "";

							mList = (ArrayList<HashMap<String, Object>>) hashMap.get("app_28_data");
							mApp_28_data = (ArrayList) hashMap.get("app_28_data");
							if (mList == null)
								return 0;
							for (int i = 0; i < mList.size(); i++) {
								LuckyMyJoinDetailFragmentBean bean = new LuckyMyJoinDetailFragmentBean();
								String NO = mList.get(i).get("NO") + "";
								if (NO == null)
									NO = "";
								bean.setName(NO);
								String insertD = mList.get(i).get("insertD") + "";
								if (insertD == null)
									insertD = "";
								bean.setMyJoin(insertD);
								String winD = mList.get(i).get("winD") + "";
								if (winD == null)
									winD = "";
								bean.setMyOwn(winD);
								data.add(bean);
							}
							mApp_28_data_win = ((ArrayList<HashMap<String, Object>>) hashMap.get("app_28_data_win"));
							// Has no size check, but an empty list simply adds no winner beans.
							for (int i = 0; i < mApp_28_data_win.size(); i++) {
								LuckyMyJoinWinnerFragmentBean bean2 = new LuckyMyJoinWinnerFragmentBean();
								bean2.setMyOwn(mApp_28_data_win.get(i).get("winD").toString());
								bean2.setName(mApp_28_data_win.get(i).get("userNick").toString());
								bean2.setMyJoin(mApp_28_data_win.get(i).get("insertD").toString());
								datadetail.add(bean2);
							}
							String mDesc = hashMap.get("app_description") + "";
							Message msgV = new Message();
							msgV.what = 1;
							msgV.obj = mDesc;
							mHandler.sendMessage(msgV);
						} else {
							// Any other state, or a state of 100 with an unmatched code, shows
							// app_description as a toast through message 10.
							String mDesc = hashMap.get("app_description") + "";
							Message msgV = new Message();
							msgV.what = 10;
							msgV.obj = mDesc;
							mHandler.sendMessage(msgV);
						}
					} else {
						// A nonzero status other than 200 shows the network toast and leaves the
						// screen empty.
						showToast(getApplicationContext(), "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
					}
					return 0;
				}
			});
		} catch (UnsupportedEncodingException e) {
			// The exception is only printed, so no request is sent and the wait dialog is never
			// shown.
			e.printStackTrace();
		}
	}

	/**
	 * Works like getData, but sends over sendReq and reads the reply under a different set of
	 * response keys.
	 */
	private void getPaoData(int msgType, HashMap<String, Object> map) {
		try {
			// This path uses sendReq rather than sendReqForLz; its failure and 107 handling are
			// the same as in getData.
			NetworkManager.getInstance().sendReq(msgType, map, this, new NetDataListener() {
				@Override
				public void StartAction() {
					Global.showWaitDialog(context, true);
				}

				@Override
				public int FinishAction(int statusCode, int errorType, HashMap<String, Object> result, HashMap<String, Object> params) {
					if (statusCode == 0) {
						if (errorType == 1) {
							showToast(getApplicationContext(), "sd卡剩余空间不足，请及时清理", Toast.LENGTH_SHORT);
						} else {
							showToast(getApplicationContext(), "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
						}
						return 0;
					}

					if (result == null) {
						showToast(getApplicationContext(), "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
						return 0;
					}

					if (statusCode == 200) {
						HashMap<String, Object> hashMap = (HashMap<String, Object>) result.get("result");
						if (hashMap.containsKey("app_state") && (Integer) hashMap.get("app_state") == 107) {
							showToast(getApplicationContext(), "网络超时, 强制退出", Toast.LENGTH_SHORT);
							Intent intent = new Intent(LuckyDetailActivity.this, LoginActivity.class);
							startActivity(intent);
							finish();
						} else if (hashMap.containsKey("app_state") && (Integer) hashMap.get("app_state") == 100
								&& msgType == 373) {
							if (hashMap.containsKey("app_my_userD")) {
								SPUtils.putString(context, "app_lz_userD", hashMap.get("app_my_userD") + "");
							}
							if (hashMap.containsKey("app_my_userG")) {
								SPUtils.putString(context, "userg", hashMap.get("app_my_userG") + "");
							}
							// For code 373 the summary sits under app_return_top, and a missing
							// map ends the callback with nothing posted.
							HashMap<String, Object> top = (HashMap<String, Object>) hashMap.get("app_return_top");
							if (top == null)
								return 0;
							// The round number and winning number come from issueNO and issueNum
							// here, not luckNO and luckNum.
							str_qi = top.get("issueNO") + "";
							str_time = top.get("cDate") + "";
							str_total = top.get("totalD") + "";
							str_luckynum = top.get("issueNum") + "";
							str_yingkui = Integer.parseInt(top.get("winD") + "") - Integer.parseInt(top.get("insertD") + "") + "";

							// Detail rows come from app_return_details, and each row's name is
							// read from num rather than NO.
							mList = (ArrayList<HashMap<String, Object>>) hashMap.get("app_return_details");
							mApp_28_data = (ArrayList) hashMap.get("app_return_details");
							if (mList == null)
								return 0;
							for (int i = 0; i < mList.size(); i++) {
								LuckyMyJoinDetailFragmentBean bean = new LuckyMyJoinDetailFragmentBean();
								String NO = mList.get(i).get("num") + "";
								if (NO == null)
									NO = "";
								bean.setName(NO);
								String insertD = mList.get(i).get("insertD") + "";
								if (insertD == null)
									insertD = "";
								bean.setMyJoin(insertD);
								String winD = mList.get(i).get("winD") + "";
								if (winD == null)
									winD = "";
								bean.setMyOwn(winD);
								data.add(bean);
							}
							// Winner rows come from app_return_data, and each row needs winD,
							// userNick and insertD.
							mApp_28_data_win = ((ArrayList<HashMap<String, Object>>) hashMap.get("app_return_data"));
							if (mApp_28_data_win.size() >= 1) {
								for (int i = 0; i < mApp_28_data_win.size(); i++) {
									LuckyMyJoinWinnerFragmentBean bean2 = new LuckyMyJoinWinnerFragmentBean();
									bean2.setMyOwn(mApp_28_data_win.get(i).get("winD").toString());
									bean2.setName(mApp_28_data_win.get(i).get("userNick").toString());
									bean2.setMyJoin(mApp_28_data_win.get(i).get("insertD").toString());
									datadetail.add(bean2);
								}
							}
							String mDesc = hashMap.get("app_description") + "";
							Message msgV = new Message();
							msgV.what = 1;
							msgV.obj = mDesc;
							mHandler.sendMessage(msgV);
						} else if (hashMap.containsKey("app_state") && (Integer) hashMap.get("app_state") == 100
								&& msgType == 75) {
							if (hashMap.containsKey("app_my_userD")) {
								SPUtils.putString(context, "app_lz_userD", hashMap.get("app_my_userD") + "");
							}
							if (hashMap.containsKey("app_my_userG")) {
								SPUtils.putString(context, "userg", hashMap.get("app_my_userG") + "");
							}
							// Reads the same keys as the code 75 branch of getData: app_28_top,
							// fastNO, fastNum, app_28_data and app_28_data_win.
							HashMap<String, Object> top = (HashMap<String, Object>) hashMap.get("app_28_top");
							if (top == null) {
								return 0;
							}
							str_qi = top.get("fastNO") + "";
							str_time = top.get("cDate") + "";
							str_total = top.get("totalD") + "";
							str_luckynum = top.get("fastNum") + "";
							str_yingkui = Integer.parseInt(top.get("winD") + "") - Integer.parseInt(top.get("insertD") + "") + "";

							mList = (ArrayList<HashMap<String, Object>>) hashMap.get("app_28_data");
							mApp_28_data = (ArrayList) hashMap.get("app_28_data");
							if (mList == null)
								return 0;
							for (int i = 0; i < mList.size(); i++) {
								LuckyMyJoinDetailFragmentBean bean = new LuckyMyJoinDetailFragmentBean();
								String NO = mList.get(i).get("NO") + "";
								if (NO == null)
									NO = "";
								bean.setName(NO);
								String insertD = mList.get(i).get("insertD") + "";
								if (insertD == null)
									insertD = "";
								bean.setMyJoin(insertD);
								String winD = mList.get(i).get("winD") + "";
								if (winD == null)
									winD = "";
								bean.setMyOwn(winD);
								data.add(bean);
							}
							mApp_28_data_win = ((ArrayList<HashMap<String, Object>>) hashMap.get("app_28_data_win"));
							for (int i = 0; i < mApp_28_data_win.size(); i++) {
								LuckyMyJoinWinnerFragmentBean bean2 = new LuckyMyJoinWinnerFragmentBean();
								bean2.setMyOwn(mApp_28_data_win.get(i).get("winD").toString());
								bean2.setName(mApp_28_data_win.get(i).get("userNick").toString());
								bean2.setMyJoin(mApp_28_data_win.get(i).get("insertD").toString());
								datadetail.add(bean2);
							}
							String mDesc = hashMap.get("app_description") + "";
							Message msgV = new Message();
							msgV.what = 1;
							msgV.obj = mDesc;
							mHandler.sendMessage(msgV);
						} else {
							// As in getData, an unmatched state becomes a toast of app_description
							// through message 10.
							String mDesc = hashMap.get("app_description") + "";
							Message msgV = new Message();
							msgV.what = 10;
							msgV.obj = mDesc;
							mHandler.sendMessage(msgV);
						}
					} else {
						showToast(getApplicationContext(), "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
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
		// Each tab swaps the white and red text colours and the left and right selected
		// backgrounds, then moves the pager, and that move in turn calls onPageSelected.
		switch (v.getId()) {
		case R.id.tv_join_detail:
			mTv_join_detail.setBackgroundResource(R.drawable.betting_detail_btn_select_bg_left);
			mTv_join_detail.setTextColor(getResources().getColor(R.color.white));
			mTv_winner.setTextColor(getResources().getColor(R.color.app_red));
			mTv_winner.setBackgroundResource(R.drawable.betting_detail_btn_select_bg_white_right);

			// Index 0 is the detail fragment, as fixed by the adding order in setFragment.
			mViewpager.setCurrentItem(0);
			break;
		case R.id.tv_winner:
			mTv_winner.setTextColor(getResources().getColor(R.color.white));
			mTv_join_detail.setTextColor(getResources().getColor(R.color.app_red));
			mTv_winner.setBackgroundResource(R.drawable.betting_detail_btn_select_bg_right);
			mTv_join_detail.setBackgroundResource(R.drawable.betting_detail_btn_select_bg_white_left);

			mViewpager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Repeats the tab styling from onClick, so a swipe leaves the labels looking the same as a
		// tap would; positions other than 0 and 1 are ignored.
		if (position == 0) {
			mTv_join_detail.setBackgroundResource(R.drawable.betting_detail_btn_select_bg_left);
			mTv_join_detail.setTextColor(getResources().getColor(R.color.white));
			mTv_winner.setTextColor(getResources().getColor(R.color.app_red));
			mTv_winner.setBackgroundResource(R.drawable.betting_detail_btn_select_bg_white_right);
		}else if(position == 1){

			mTv_winner.setTextColor(getResources().getColor(R.color.white));
			mTv_join_detail.setTextColor(getResources().getColor(R.color.app_red));
			mTv_winner.setBackgroundResource(R.drawable.betting_detail_btn_select_bg_right);
			mTv_join_detail.setBackgroundResource(R.drawable.betting_detail_btn_select_bg_white_left);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Assumes the intent has extras; getExtras returns null otherwise, and the first getString
	 * call would then throw.
	 */
	private void initData() {
		Bundle bundle = getIntent().getExtras();
		// The game type is read from the "isLucky" extra, and mInsertD is kept from the "insertD"
		// extra.
		luckNo = bundle.getString("luckNo");
		mType = bundle.getString("isLucky");
		mInsertD = bundle.getString("insertD");
	}

	/**
	 * The first call creates the Toast with the given context, and later calls only change its
	 * text and duration and show it again.
	 */
	public void showToast(Context context, String text, int duration) {
		if (this.mToast == null) {
			this.mToast = Toast.makeText(context, text, duration);
		} else {
			this.mToast.setText(text);
			this.mToast.setDuration(duration);
		}
		this.mToast.show();
	}
}
