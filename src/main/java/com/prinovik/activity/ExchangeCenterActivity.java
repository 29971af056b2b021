/*
 * Lists the user's prize orders and filters them by type and delivery state, all through one
 * server call flow. Each request goes through getData, and its reply callback posts to mHandler,
 * which does the view work: 385 (list) triggers message 0, 386 (cancel) triggers message 1, and
 * 387 (card details) triggers message 2. Filter choices come from two popups and are stored in
 * mType and mStatus, and every list request, including the reload after a cancel, sends both
 * filters with page 1. Tapping a row either opens a cancel dialog or fetches card details, which
 * appear in a dialog that can copy them.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinovik.R;
import com.prinovik.adapter.VipExchangeAdapter;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.entity.ExchangeBean;
import com.prinovik.entity.ExchangeInfoBean;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.TextUtil;
import com.prinovik.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class ExchangeCenterActivity extends NewBaseActivity implements View.OnClickListener {
	
	private LinearLayout mBack;
	private TextView mTv_type, mTv_status;
	private RelativeLayout mRl_type, mRl_status;
	private RecyclerView mRv_list;
	private LinearLayout mIv_empty;
	/**
	 * The same list object is handed to mAdapter, so list replies clear and refill it in place
	 * rather than replacing it.
	 */
	private ArrayList<ExchangeBean.AppReturnDataBean> mData;
	private PopupWindow mShowTypeWindow;
	private PopupWindow mShowstatusWindow;
	private VipExchangeAdapter mAdapter;
	private AlertDialog mAlertDialog;
	/**
	 * Holds the latest command 387 return data for the info dialog. putAll overwrites matching
	 * keys on each reply but never removes older ones.
	 */
	private HashMap mInfomap;
	private String mGiftName;//礼包名字
	private Context mContext = this;
	/**
	 * These are the current filters, sent with every list request. -1 means no filter, and both
	 * start there so the first load shows everything.
	 */
	private int mType = -1;
	private int mStatus = -1;
	
	@Override
	protected int getLayoutId() {
		return R.layout.exchange_layout;
	}
	
	@Override
	protected void initView() {
		TextView mTv_title = (TextView) findViewById(R.id.tv_title);
		mTv_title.setText("我的奖品");
		mBack = (LinearLayout) findViewById(R.id.ln_back);
		mTv_type = (TextView) findViewById(R.id.tv_type);
		mTv_status = (TextView) findViewById(R.id.tv_status);
		mRl_type = (RelativeLayout) findViewById(R.id.rl_type);
		mRl_status = (RelativeLayout) findViewById(R.id.rl_status);
		mRv_list = (RecyclerView) findViewById(R.id.rv_list);
		mIv_empty = (LinearLayout) findViewById(R.id.ll_empty);
		mInfomap = new HashMap();
		mData = new ArrayList<>();
		LinearLayoutManager ll = new LinearLayoutManager(mContext);
		mRv_list.setLayoutManager(ll);
		mAdapter = new VipExchangeAdapter(mData);
		mRv_list.setAdapter(mAdapter);
		//默认请求
		HashMap<String, Object> req = new HashMap<>();
		req.put("app_giftSource", mType);//默认类型ID(默认为-1表示所有礼物类型)
		req.put("app_orderState", mStatus);//默认状态(-1=全部|0=已取消|1=已发货|3=未发货)
		req.put("app_pager", 1);
		// The first load is sent while the view is built, before any filter is picked.
		getData(385, req);
		initListener();
		// Child clicks act on the row's order state. A shipped row (1) fetches card details with
		// command 387, an unshipped row (3) asks to cancel, and any other state, such as cancelled
		// (0), is ignored.
		mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				ExchangeBean.AppReturnDataBean bean = mData.get(position);
				int orderState = bean.getOrderState();
				int orderID = bean.getOrderID();
				if (orderState == 1) {//已发货
					HashMap req = new HashMap();
					req.put("app_orderID", orderID);
					getData(387, req);
					// Kept so the info dialog opened by the 387 reply can use it as its title.
					mGiftName = bean.getGiftName();
				} else if (orderState == 3) {//未发货
					cancleExchangeDialog(orderID);
				}
			}
		});
	}
	
	private void initListener() {
		mBack.setOnClickListener(this);
		mRl_status.setOnClickListener(this);
		mRl_type.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ln_back:
				finish();
				break;
			case R.id.rl_status:
				showStatusPopWindow();
				break;
			case R.id.rl_type:
				showTypePopWindow();
				break;
			// The popup rows register this activity as their click listener, so their ids land
			// here too. Each choice stores the new value, closes its popup and reloads the list
			// with both filters.
			case R.id.tv_all:
				mTv_type.setText("全部奖品");
				mType = -1;
				mShowTypeWindow.dismiss();
				selectType(mType, mStatus);
				break;
			case R.id.tv_p_c:
				mTv_type.setText("话费卡");
				mType = 1;
				mShowTypeWindow.dismiss();
				selectType(mType, mStatus);
				break;
			case R.id.tv_other:
				mTv_type.setText("其他");
				mType = 3;
				mShowTypeWindow.dismiss();
				selectType(mType, mStatus);
				break;
			case R.id.tv_no:
				mTv_status.setText("未发货");
				mStatus = 3;
				mShowstatusWindow.dismiss();
				selectType(mType, mStatus);
				break;
			case R.id.tv_had:
				mTv_status.setText("已发货");
				mStatus = 1;
				mShowstatusWindow.dismiss();
				selectType(mType, mStatus);
				break;
			case R.id.tv_cancle:
				mTv_status.setText("已取消");
				mStatus = 0;
				mShowstatusWindow.dismiss();
				selectType(mType, mStatus);
				break;
			default:
				break;
		}
	}
	
	/**
	 * The parameters shadow the fields of the same names, and callers pass the fields in. The page
	 * is always reset to 1.
	 */
	private void selectType(int mType, int mStatus) {
		HashMap<String, Object> req = new HashMap<>();
		req.put("app_giftSource", mType);
		req.put("app_orderState", mStatus);
		req.put("app_pager", 1);
		getData(385, req);
	}
	
	/**
	 * 类型popwindow
	 */
	private void showTypePopWindow() {
		// A new window is built on every tap, replacing the old reference. Being focusable and
		// outside-touchable lets a tap outside close it.
		View contentView = View.inflate(mContext, R.layout.ex_type_pop_layout, null);
		mShowTypeWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mShowTypeWindow.setFocusable(true);
		mShowTypeWindow.setOutsideTouchable(true);
		// Drops below the type row, shifted 10 px right and 30 px down.
		mShowTypeWindow.showAsDropDown(mRl_type, 10, 30, Gravity.CENTER);
		TextView mTv_all = (TextView) contentView.findViewById(R.id.tv_all);
		TextView mTv_p_c = (TextView) contentView.findViewById(R.id.tv_p_c);
		TextView mTv_other = (TextView) contentView.findViewById(R.id.tv_other);
		mTv_all.setOnClickListener(this);
		mTv_p_c.setOnClickListener(this);
		mTv_other.setOnClickListener(this);
	}
	
	/**
	 * 状态popwindow
	 */
	private void showStatusPopWindow() {
		View contentView = View.inflate(mContext, R.layout.ex_status_pop_layout, null);
		mShowstatusWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mShowstatusWindow.setFocusable(true);
		mShowstatusWindow.setOutsideTouchable(true);
		mShowstatusWindow.showAsDropDown(mRl_status, 10, 30, Gravity.CENTER_VERTICAL);
		TextView mTv_no = (TextView) contentView.findViewById(R.id.tv_no);
		TextView mTv_had = (TextView) contentView.findViewById(R.id.tv_had);
		TextView mTv_cancle = (TextView) contentView.findViewById(R.id.tv_cancle);
		mTv_no.setOnClickListener(this);
		mTv_had.setOnClickListener(this);
		mTv_cancle.setOnClickListener(this);
	}
	
	private void getData(final int cmd, HashMap<String, Object> req) {
		try {
			NetworkManager.getInstance().sendReq(cmd, req, mContext, new NetDataListener() {
				@Override
				public void StartAction() {
					Global.showWaitDialog(mContext, true);
				}
				
				@Override
				public int FinishAction(int code, int result, HashMap<String, Object> resultInfoSet,
										HashMap<String, Object> hashMap1) {
					Global.showWaitDialog(mContext, false);
					// Code 0 stops here, with a toast only when the detail is 1. A missing result
					// map gets the network toast. A code other than 200, or an app_state other
					// than 100, ends without posting anything.
					if (code == 0) {
						if (result == 1)
							ToastUtils.show(mContext, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_SHORT);
						return 0;
					}
					if (resultInfoSet == null) {
						ToastUtils.show(mContext, "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
						return 0;
					}
					switch (code) {
						case 200:
							HashMap hashMap = (HashMap) resultInfoSet.get("result");
							// app_state must be an Integer or the unboxing cast throws.
							int appState = (int) hashMap.get("app_state");
							if (appState == 100) {
								if (cmd == 385) {//礼品列表
									// Clearing first means a reply with an empty array leaves no
									// rows, and the handler then shows the empty view. Every entry
									// must carry integer orderID and orderState values.
									mData.clear();
									ArrayList list = (ArrayList) hashMap.get("app_return_data");
									for (int i = 0; i < list.size(); i++) {
										ExchangeBean.AppReturnDataBean bean = new ExchangeBean.AppReturnDataBean();
										HashMap map = (HashMap) list.get(i);
										String dateDesc = (String) map.get("dateDesc");
										String giftName = (String) map.get("giftName");
										int orderID = (int) map.get("orderID");
										String orderStateDesc = (String) map.get("orderStateDesc");
										int orderState = (int) map.get("orderState");
										bean.setDateDesc(dateDesc);
										bean.setGiftName(giftName);
										bean.setOrderID(orderID);
										bean.setOrderStateDesc(orderStateDesc);
										bean.setOrderState(orderState);
										mData.add(bean);
									}
									mHandler.sendEmptyMessage(0);
								} else if (cmd == 386) {
									String desc = (String) hashMap.get("app_description");
									Message msg = Message.obtain();
									msg.what = 1;
									msg.obj = desc;
									mHandler.sendMessage(msg);
								} else if (cmd == 387) {
									//礼包信息
									HashMap map = (HashMap) hashMap.get("app_return_data");
									ExchangeInfoBean.AppReturnDataBean bean = new ExchangeInfoBean.AppReturnDataBean();
									String body = (String) map.get("body");
									String head = (String) map.get("head");
									int virtual = (int) map.get("virtual");
									bean.setBody(body);
									bean.setHead(head);
									bean.setVirtual(virtual);
									// Only this shared map reaches the dialog, since message 2
									// carries no object.
									mInfomap.putAll(map);
									Message msg = Message.obtain();
									msg.what = 2;
									mHandler.sendMessage(msg);
								}
							}
							break;
						default:
							break;
					}
					return 0;
				}
			});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 取消兑换
	 */
	private void cancleExchangeDialog(final int orderId) {
		// Sizes the dialog to 70% of the display width and 40% of its height. On a 1080 by 1920
		// screen that is 756 by 768 pixels.
		Display defaultDisplay = getWindowManager().getDefaultDisplay();
		int width = defaultDisplay.getWidth();
		int height = defaultDisplay.getHeight();
		View view = getLayoutInflater().inflate(R.layout.exchange_cancle_layout, null);
		// Both dialogs reuse mAlertDialog, so the close buttons act on whichever dialog was opened
		// last.
		mAlertDialog = new AlertDialog.Builder(this, R.style.lead_theme).create();
		mAlertDialog.setCancelable(true);
		mAlertDialog.setCanceledOnTouchOutside(true);
		mAlertDialog.show();
		Window window = mAlertDialog.getWindow();
		window.setLayout((int) (width * 0.7), (int) (height * 0.4));
		window.setContentView(view);
		View iv_close = view.findViewById(R.id.iv_close);
		View tv_sure = view.findViewById(R.id.tv_sure);
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mAlertDialog.cancel();
				mAlertDialog.dismiss();
			}
		});
		// Confirming sends command 386 for the captured order id. Its reply shows the description
		// and reloads the list with the current filters.
		tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				HashMap req = new HashMap();
				req.put("app_orderID", orderId);
				getData(386, req);
				mAlertDialog.cancel();
				mAlertDialog.dismiss();
			}
		});
	}
	
	/**
	 * 礼包信息
	 */
	private void exchangeInfoDialog(final HashMap hashMap) {
		Display defaultDisplay = getWindowManager().getDefaultDisplay();
		int width = defaultDisplay.getWidth();
		int height = defaultDisplay.getHeight();
		View view = getLayoutInflater().inflate(R.layout.exchange_info_layout, null);
		mAlertDialog = new AlertDialog.Builder(this, R.style.lead_theme).create();
		mAlertDialog.setCancelable(true);
		mAlertDialog.setCanceledOnTouchOutside(true);
		mAlertDialog.show();
		Window window = mAlertDialog.getWindow();
		window.setLayout((int) (width * 0.7), (int) (height * 0.4));
		window.setContentView(view);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		// Without a stored gift name, the layout's own title text stays.
		if (!TextUtil.isEmpty(mGiftName))
			tv_title.setText(mGiftName);
		TextView tv_card_num = (TextView) view.findViewById(R.id.tv_card_num);
		tv_card_num.setText("卡号：" + hashMap.get("head"));
		TextView tv_card_secret = (TextView) view.findViewById(R.id.tv_card_secret);
		tv_card_secret.setText("卡密：" + hashMap.get("body"));
		View iv_close = view.findViewById(R.id.iv_close);
		View tv_copy = view.findViewById(R.id.tv_copy);
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mAlertDialog.cancel();
				mAlertDialog.dismiss();
			}
		});
		tv_copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Copies the card number and secret as two lines, the same text the dialog shows.
				ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setText("卡号：" + hashMap.get("head") + "\n" + "卡密：" + hashMap.get("body"));
				ToastUtils.show(mContext, "复制成功");
				mAlertDialog.cancel();
				mAlertDialog.dismiss();
			}
		});
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// The empty view appears only when the refreshed list has no rows.
				case 0://list刷新
					if (mData.size() == 0)
						mIv_empty.setVisibility(View.VISIBLE);
					else
						mIv_empty.setVisibility(View.GONE);
					mAdapter.notifyDataSetChanged();
					break;
				// After a cancel, the list is fetched again with the current filters and page 1,
				// so the order shows its new state.
				case 1://取消订单 刷新
					ToastUtils.show(mContext, msg.obj.toString());
					HashMap<String, Object> req1 = new HashMap<>();
					req1.put("app_giftSource", mType);//默认礼盒类型ID(默认为-1表示所有礼物类型)
					req1.put("app_orderState", mStatus);//默认状态(-1=全部|0=已取消|1=已发货|3=未发货)
					req1.put("app_pager", 1);
					getData(385, req1);
					break;
				case 2://弹出礼包信息
					// The shared mInfomap supplies head and body for the card lines.
					exchangeInfoDialog(mInfomap);
					break;
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	public void initPresenter() {
	
	}
}
