/*
 * Collects a feedback message and a contact value, and sends them as request type 81. Submission
 * checks both fields and shows a progress dialog before the request goes out. A successful reply
 * posts message 0 to mHandler, which shows a thank-you toast and posts message 1, closing the
 * screen 2000 ms later. Error replies show a toast, or close the screen for one server code. The
 * activity adds itself to Global.activityList on each resume and removes itself on destroy.
 */
package com.prinovik;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.ToastUtils;
import com.zfancy.widget.MyProgressDialog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class FeedBackActivity extends Activity {

	private EditText mFeedBackEt;
	private EditText mFeedNum;
	private TextView mFeedBackTv;
	private Button mBack;// 返回键
	private Button mSubmit;// 提交按钮
	private MyProgressDialog dialog;
	private int restcount = 200;
	/**
	 * Message 0 dismisses the dialog created in startProgressDialog; it is sent only after submit
	 * has created it.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				dialog.dismiss();
				ToastUtils.show(context, "感谢您的反馈，我们将及时处理！");
				mHandler.sendEmptyMessageDelayed(1, 2000);
				break;

			case 1:
				finish();
				break;

			default:
				break;
			}
		};
	};
	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		setupView();
		setListeners();
	}

	private void setupView() {
		this.mBack = (Button) this.findViewById(R.id.back);
		this.mSubmit = (Button) this.findViewById(R.id.submit);
		this.mFeedBackEt = (EditText) this.findViewById(R.id.feedbacket);
		this.mFeedNum = (EditText) this.findViewById(R.id.feed_num);
		// The hint is 12 dip tall; the second AbsoluteSizeSpan argument makes the size
		// density-independent.
		SpannableString ss = new SpannableString(" 请填写你的邮箱或者手机号");
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
		ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mFeedNum.setHint(ss);
	}

	private void submit() {
		// 检测sd卡
		Global.checkSDCard(this);
		// All spaces are stripped from the message, so whitespace-only input counts as empty. The
		// contact field is used exactly as typed.
		String feednum = this.mFeedBackEt.getText().toString().replace(" ", "");
		String repwd = this.mFeedNum.getText().toString();
		// The message is checked before the contact, so when both are empty only the first error
		// toast appears.
		if ("".equals(feednum)) {
			ToastUtils.show(this, "内容不能为空", Toast.LENGTH_SHORT);
		} else if ("".equals(repwd)) {
			ToastUtils.show(this, "请输入邮箱或者手机号", Toast.LENGTH_SHORT);
		} else {
			Global.setFeedbackstr(feednum);
			startProgressDialog("正在提交...");
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("contact", repwd);
			params.put("message", feednum);
			getData(81, params);
		}
	}

	private void startProgressDialog(String Message) {
		// Each submit creates a new dialog and replaces the field's reference to the old one.
		dialog = MyProgressDialog.createDialog(context);
		dialog.setMessage(Message);
		dialog.setCancelable(true);
		dialog.show();
	}

	private void setListeners() {
		this.mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		this.mSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});

	}

	private void getData(int msType, HashMap<String, Object> params) {
		try {

			NetworkManager.getInstance().sendReq(msType, params, FeedBackActivity.this,
					new NetDataListener() {
						@Override
						public void StartAction() {
							Global.showWaitDialog(context, true);
						}

						@SuppressWarnings("unchecked")
						@Override
						public int FinishAction(int first, int second, HashMap<String, Object> result, HashMap<String, Object> stamp) {
							Global.showWaitDialog(context, false);
							// Null when this listener runs without submit having opened the
							// dialog.
							if (dialog != null) {
								dialog.dismiss();
							}

							// A first value of 0 signals a local failure; a second value of 1
							// selects the storage-space message.
							if (first == 0) {
								if (second == 1) {
									LogUtils.ShowToast(context, "sd卡剩余空间不足，请及时清理", 1);
								} else {
									LogUtils.ShowToast(context, "网络不给力, 请稍候重试!", 1);
								}
							} else if (result == null) {
								LogUtils.ShowToast(context, "网络不给力, 请稍候重试", 1);
							} else if (first == 200) {

								HashMap<String, Object> temp = (HashMap<String, Object>) result.get("result");
								if (temp.containsKey("app_state")) {
									int state = (Integer) temp.get("app_state");
									if (state == 100) {

										// Only the type 81 request leads to the success message.
										if (msType == 81) {
											mHandler.sendEmptyMessage(0);
										}

									} else {

										if (temp.containsKey("app_state")) {
											SPUtils.putHashMap(context, temp);
											String app_description = ""
													+ temp.get("app_description");
											int errorcode = Integer.parseInt(""
													+ temp.get("app_state"));
											// Code 203 shows a fixed toast, and code 205 closes
											// the screen without a message. Any other code shows
											// the server's app_description.
											if (errorcode == 203) {
												LogUtils.ShowToast(context,
														"该手机已经存在账户,请直接登录",
														1);
											} else if (errorcode == 205) {
												FeedBackActivity.this.finish();
											} else {
												LogUtils.ErrorToast(context,
														app_description);
											}
										}

									}
								}
							} else {
								LogUtils.ShowToast(context, "网络不给力, 稍候请重试", 1);
							}
							return 0;
						}
					});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns true and skips the default handling; other keys pass on. Back removes this
		// activity from Global.activityList at once, before finish.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			onDestroy();
			this.finish();
			break;

		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	protected void onResume() {
		// The activity is added on every resume, not only on the first one.
		Global.activityList.add(this);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The removal is wrapped so that an exception from the list cannot stop super.onDestroy
		// from running.
		try {
			Global.activityList.remove(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
}
