/*
 * Lets the user appeal by verifying a new mobile number with an SMS captcha. Typing eleven
 * characters enables the captcha button and six characters in the code field enable commit.
 * myClick sends request 101 (captcha) or 104 (appeal) through getData, whose listener turns a
 * successful reply into handler message 10 or 0. Message 10 stores the send time in preferences
 * and restarts the 90-second TimeCount, which locks and relabels the captcha button. initData
 * reads that stored time so a running cooldown resumes when the activity is created again, and
 * message 0 shows a dialog that closes the activity.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.prinovik.R;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.zfancy.widget.CustomDialog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class OnLineComplainActivity extends BaseActivity
{
	/**
	 * Same object as this, kept so the anonymous listeners and handler can reach the activity as a
	 * Context.
	 */
	private Context context = this;
	private EditText et_code, et_mobile;
	private Button btn_code, mCommit;
	/**
	 * The current cooldown timer; each new cooldown gets a new instance and the old one is
	 * cancelled first.
	 */
	private TimeCount count = null;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_mobile);
		setTitleContent(true, false, "申诉");
		getLeftButton().setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				OnLineComplainActivity.this.finish();
			}
		});
		initData();
		// initView must run before initEvent, which dereferences et_mobile and et_code assigned
		// there.
		initView();
		initEvent();
	}

	private void initEvent()
	{
		this.et_mobile.addTextChangedListener(new TextWatcher()
		{
			public void afterTextChanged(Editable s)
			{
				// Any other length, including deleting one digit from a complete number, makes the
				// button unclickable and gray again.
				if (s.length() == 11)
				{
					OnLineComplainActivity.this.btn_code.setClickable(true);
					OnLineComplainActivity.this.btn_code.setBackgroundResource(R.drawable.round_corner_green);
					return;
				}
				OnLineComplainActivity.this.btn_code.setClickable(false);
				OnLineComplainActivity.this.btn_code.setBackgroundResource(R.drawable.round_corner_gray);
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}
		});
		this.et_code.addTextChangedListener(new TextWatcher()
		{
			public void afterTextChanged(Editable s)
			{
				// Same gating for commit: only exactly six characters make it clickable.
				if (s.length() == 6)
				{
					OnLineComplainActivity.this.mCommit.setClickable(true);
					OnLineComplainActivity.this.mCommit.setBackgroundResource(R.drawable.round_corner_green);
					return;
				}
				OnLineComplainActivity.this.mCommit.setClickable(false);
				OnLineComplainActivity.this.mCommit.setBackgroundResource(R.drawable.round_corner_gray);
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}
		});
	}

	private void initData()
	{
		// Resume a captcha cooldown of 90 seconds that was still running
		long timeIn = SPUtils.getLongPreferences(this, "get_code_time_in");
		// A stored 0, either never set or reset by onFinish, makes diff the whole current time,
		// far above 90000, so nothing resumes.
		long diff = System.currentTimeMillis() - timeIn;
		if ((diff > 0L) && (diff < 90000L))
		{
			// Example: a captcha sent 30,000 ms ago gives a 60,000 ms timer, so the button resumes
			// counting from about 60 seconds.
			this.count = new TimeCount(90000L - diff, 1000L);
			this.count.start();
			return;
		}
		// This timer is not started here; message 10 replaces it with a fresh one after a captcha
		// send succeeds.
		this.count = new TimeCount(90000L, 1000L);
	}

	private void initView()
	{
		this.et_mobile = ((EditText) findViewById(R.id.et_mobile));
		this.et_code = ((EditText) findViewById(R.id.et_code));
		this.btn_code = ((Button) findViewById(R.id.btn_getverify));
		this.mCommit = ((Button) findViewById(R.id.btn_commit));
		this.et_mobile.setHint("输入新的手机");
		this.mCommit.setText("申诉");
	}

	/**
	 * Sends one request and handles its reply on the listener; the wait dialog is shown on start
	 * and hidden first on finish, and FinishAction returns 0 on every path. An
	 * UnsupportedEncodingException from sendReq is only printed, so the user sees no message.
	 */
	private void getData(int requestType, HashMap<String, Object> SendParams)
	{
		try
		{
			NetworkManager.getInstance().sendReq(requestType, SendParams, this, new NetDataListener()
			{
				public void StartAction()
				{
					Global.showWaitDialog(OnLineComplainActivity.this, true);
				}

				public int FinishAction(int statusCode, int errorCode, HashMap<String, Object> parseData, HashMap<String, Object> requestItem)
				{
					Global.showWaitDialog(OnLineComplainActivity.this, false);
					// statusCode 0 is a failed request; errorCode 1 is reported to the user
					// as low storage.
					if (statusCode == 0)
					{
						if (errorCode == 1)
						{
							LogUtils.ShowToast(OnLineComplainActivity.this, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
							return 0;
						}
						LogUtils.ShowToast(OnLineComplainActivity.this, "网络不给力, 请稍候重试!", Toast.LENGTH_LONG);
						return 0;
					}
					if (parseData == null)
					{
						LogUtils.ShowToast(OnLineComplainActivity.this, "网络不给力, 请稍候重试", Toast.LENGTH_LONG);
						return 0;
					}
					HashMap result;
					// Only statusCode 200 is parsed; app_state 100 marks success.
					if (statusCode == 200)
					{
						// Assumes a "result" map is present; without it containsKey would throw.
						result = (HashMap) parseData.get("result");
						if (result.containsKey("app_state"))
						{
							// app_state is cast to Integer, so another number type would throw
							// here.
							if (((Integer) result.get("app_state")).intValue() == 100)
							{
								Object desp = result.get("app_description");
								// The server's description is toasted for every successful request
								// type before branching on requestType.
								LogUtils.ShowToast(OnLineComplainActivity.this.context, desp.toString(), Toast.LENGTH_LONG);
								Message msg;
								if (requestType == 104)
								{
									String info = result.get("app_description") + "";
									msg = new Message();
									msg.what = 0;
									msg.obj = info;
									OnLineComplainActivity.this.myHandler.sendMessage(msg);
									return 0;
								}
								if (requestType == 101)
								{
									// The server's seconds value is only logged; the cooldown
									// length stays at 90 seconds.
									String seconds = result.get("app_captcha_seconds") + "";
									LogUtils.LOG1(0, "发送绑定，重绑验证码成功+" + seconds);
									msg = new Message();
									msg.what = 10;
									OnLineComplainActivity.this.myHandler.sendMessage(msg);
									return 0;
								}
							}
							else if (result.containsKey("app_state"))
							{
								SPUtils.putHashMap(OnLineComplainActivity.this.context, result);
								String errorMsg = result.get("app_description") + "";
								LogUtils.ErrorToast(OnLineComplainActivity.this.context, errorMsg);
								return 0;
							}
						}
						// Success for a request type other than 101 or 104, or a result without
						// app_state, ends here without feedback.
						return 0;
					}
					// Any status other than 0 and 200.
					LogUtils.ShowToast(OnLineComplainActivity.this.context, "网络不给力, 稍候请重试", Toast.LENGTH_LONG);
					return 0;
				}
			});
			return;
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
	}

	public void onResume()
	{
		super.onResume();
	}

	public void onPause()
	{
		super.onPause();
	}

	protected void onDestroy()
	{
		// Cancelling stops later ticks from touching the views of a destroyed activity.
		if (this.count != null)
		{
			this.count.cancel();
		}
		super.onDestroy();
	}

	@SuppressLint({ "HandlerLeak" })
	private Handler myHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				// Records the send time for initData, then cancels the previous timer, which may
				// be the unstarted one from initData, before starting a fresh 90-second one.
				case 10:
					LogUtils.ShowToast(OnLineComplainActivity.this.context, "短信已发送，请注意查收", Toast.LENGTH_SHORT);
					long timeIn = System.currentTimeMillis();
					SPUtils.putLong(OnLineComplainActivity.this.context, "get_code_time_in", timeIn);
					OnLineComplainActivity.this.count.cancel();
					OnLineComplainActivity.this.count = new TimeCount(90000L, 1000L);
					OnLineComplainActivity.this.count.start();
					break;
				// Last case, so no break is needed; the dialog's only button dismisses it and
				// finishes the activity.
				case 0:
					CustomDialog.Builder builder = new CustomDialog.Builder(OnLineComplainActivity.this.context);
					builder.setMessage("工作人员将在24小时内与您联系");
					builder.setNegativeButton("确定", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
							OnLineComplainActivity.this.finish();
						}
					});
					builder.create().show();
			}
		}
	};

	/**
	 * Chooses the request by the clicked view's id; the mobile text is sent exactly as typed,
	 * without trimming.
	 */
	public void myClick(View v)
	{
		String untrimMobile = this.et_mobile.getText().toString();
		switch (v.getId())
		{
			case R.id.btn_getverify:
				// The captcha request is not length-checked here; only the watcher's clickability
				// limits it to eleven characters.
				HashMap<String, Object> SendParams = new HashMap();
				SendParams.put("app_captcha_stype", "confirmMobile");
				SendParams.put("app_captcha_destination", untrimMobile);
				getData(101, SendParams);
				break;
			case R.id.btn_commit:
				String pinCode = this.et_code.getText().toString();
				// Only an empty code is rejected here; other lengths are left to the watcher on
				// et_code.
				if ("".equals(pinCode))
				{
					this.et_code.requestFocus();
					LogUtils.ShowToast(this.context, "请输入验证码", Toast.LENGTH_LONG);
					return;
				}
				SendParams = new HashMap();
				SendParams.put("app_target_mobile", untrimMobile);
				SendParams.put("app_captcha", pinCode);
				getData(104, SendParams);
		}
	}

	/**
	 * Counts down in 1000 ms steps, keeping the captcha button locked until it finishes.
	 */
	private class TimeCount extends CountDownTimer
	{
		public TimeCount(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		public void onFinish()
		{
			OnLineComplainActivity.this.btn_code.setText("重发验证码");
			OnLineComplainActivity.this.btn_code.setClickable(true);
			OnLineComplainActivity.this.btn_code.setTextColor(OnLineComplainActivity.this.getResources().getColor(R.color.white));
			// Resetting the stored time to 0 stops initData from resuming a finished cooldown.
			SPUtils.putLong(OnLineComplainActivity.this.context, "get_code_time_in", 0L);
		}

		public void onTick(long millisUntilFinished)
		{
			OnLineComplainActivity.this.btn_code.setClickable(false);
			OnLineComplainActivity.this.btn_code.setTextColor(OnLineComplainActivity.this.getResources().getColor(R.color.white));
			// Example: 45,300 ms left gives 45300 / 1000 = 45 in the label, since integer division
			// drops the remainder.
			OnLineComplainActivity.this.btn_code.setText(millisUntilFinished / 1000L + "秒后重发");
		}
	}
}
