/*
 * Loads a task list with server command 89 into a RecyclerView and shows a count read from the
 * reply's step field above it. Each request goes through NetworkManager, and its NetDataListener
 * parses the reply in FinishAction. A list reply builds a new adapter, then posts message 1 to
 * mHandler to set the count and refresh. The adapter's position 2 button sends command 90 and
 * reloads with 89, and the 90 description comes back as a toast through message 2.
 */
package com.prinovik.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.R;
import com.prinovik.adapter.EnlighteningTaskAdapter;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.ToastUtils;
import com.zfancy.widget.MyProgressDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class EnlighteningTaskActivity extends AppCompatActivity implements View.OnClickListener {
	
	private RecyclerView mList_view;
	private Button mRule;
	private TextView mYouxiao;
	private MyProgressDialog mDialog;
	private ArrayList mData;
	private EnlighteningTaskAdapter mAdapter;
	private LinearLayout mBack;
	private int mState, mNumber, mStep, mLimit, mPerson_num;
	private float mMoney;
	private String mDesc;
	private Context mContext = this;
	
	/**
	 * The handler belongs to the thread that creates the activity, so the view updates in replies
	 * run there. Message 1 refreshes the count and list, message 2 toasts msg.obj, and other
	 * values do nothing.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					mYouxiao.setText("我的有效徒弟数" + mPerson_num + "人");
					if (mAdapter != null)
						mAdapter.notifyDataSetChanged();
					break;
				case 2:
					ToastUtils.show(mContext, msg.obj + "");
					break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enlightening_task_activity);
		initView();
		// This dialog closes when a reply arrives or the screen is destroyed. Back can still cancel it because
		// it is cancelable.
		waitingDialog();
		// On first launch onResume runs right after this and sends command 89 again, so two list
		// requests go out.
		getData(89, null);
		initListener();
	}
	
	private void waitingDialog() {
		mDialog = MyProgressDialog.createDialog(mContext);
		mDialog.setMessage("努力加载中");
		mDialog.setCancelable(true);
		mDialog.show();
	}
	
	private void initListener() {
		mRule.setOnClickListener(this);
		mBack.setOnClickListener(this);
	}
	
	private void initView() {
		TextView mTop_title = (TextView) findViewById(R.id.tv_title);
		mTop_title.setText("收徒任务");
		mRule = (Button) findViewById(R.id.btn_do);
		mRule.setText("规则");
		mBack = (LinearLayout) findViewById(R.id.ln_back);
		mYouxiao = (TextView) findViewById(R.id.tv_youxiao);
		mList_view = (RecyclerView) findViewById(R.id.recycler_list_view);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mList_view.setLayoutManager(layoutManager);
	}
	
	/**
	 * Every call here passes a null req. An encoding exception from sendReq is only printed.
	 */
	private void getData(final int cmd, HashMap<String, Object> req) {
		try {
			NetworkManager.getInstance().sendReq(cmd, req, mContext, new NetDataListener() {
				@Override
				public void StartAction() {
					Global.showWaitDialog(mContext, true);
				}
				
				@Override
				public int FinishAction(int iResult, int iDetaiID,
										HashMap<String, Object> resultInfoSet,
										HashMap<String, Object> reqBodyInfoSet) {
					// Every reply closes both the global wait dialog and the onCreate dialog,
					// including replies to command 90.
					Global.showWaitDialog(mContext, false);
					mDialog.dismiss();
					// Result 0 and a null result map both stop here silently, except for the
					// storage toast on detail 1. Only status 200 is parsed, and any other status
					// gets the network toast.
					if (iResult == 0) {
						if (iDetaiID == 1)
							LogUtils.ShowToast(mContext, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
						return 0;
					}
					if (resultInfoSet == null)
						return 0;
					switch (iResult) {
						case 200:
							HashMap result = (HashMap) resultInfoSet.get("result");
							// app_state must be an Integer or the int cast throws. A value of 100
							// means success, and any other value is shown to the user as
							// app_description.
							if (result.containsKey("app_state")) {
								int state = (int) result.get("app_state");
								if (state == 100) {
									if (cmd == 89) {
										HashMap returnData = (HashMap) result.get("app_return_data");
										// Each reload builds a fresh adapter and click listener
										// from step and data instead of updating the old adapter.
										mPerson_num = (int) returnData.get("step");
										mData = (ArrayList) returnData.get("data");
										mAdapter = new EnlighteningTaskAdapter(mContext, mData);
										mList_view.setAdapter(mAdapter);
										mAdapter.notifyDataSetChanged();
										mAdapter.setOnButtonClick(new EnlighteningTaskAdapter.ButtonClickInterface() {
											@Override
											public void onClick(View view, int position, RecyclerView.ViewHolder holder) {
												// Only position 2 reacts. Both requests are sent at
												// once, so the reload does not wait for the command
												// 90 reply.
												if (position == 2) {
													getData(90, null);
													getData(89, null);
												}
											}
										});
										Message msg = Message.obtain();
										msg.what = 1;
										mHandler.sendMessage(msg);
									} else if (cmd == 90) {
										String desc = (String) result.get("app_description");
										Message msg = Message.obtain();
										msg.what = 2;
										msg.obj = desc;
										mHandler.sendMessage(msg);
									}
								} else {
									if (result.containsKey("app_state")) {
										Integer.parseInt(result.get("app_state") + "");
										String stateString = result.get("app_description") + "";
										ToastUtils.show(mContext, stateString);
									}
								}
							}
							break;
						default:
							LogUtils.ShowToast(mContext, "网络不给力, 稍候请重试", Toast.LENGTH_LONG);
							break;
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
		switch(v.getId()) {
			case R.id.ln_back:
				finish();
				break;
			case R.id.btn_do:
				startActivity(new Intent(this, ActiveRuleActivity.class));
				break;	
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads whenever the screen returns, for example from ActiveRuleActivity, so the count
		// and list stay current.
		getData(89, null);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// Closes the loading dialog so it does not outlive the activity window.
		mDialog.dismiss();
		super.onDestroy();
	}
}
