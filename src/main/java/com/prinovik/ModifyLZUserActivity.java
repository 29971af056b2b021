/*
 * Binds an lz account to the signed-in user: the screen collects account, password and an image
 * captcha, asks for confirmation in a dialog, then sends request type 160 through NetworkManager.
 * The captcha image is loaded by Glide from a URL that ends with the stored session id; before
 * each reload the memory and disk caches are cleared, and the worker thread then posts message 10
 * to the main-thread handler. FinishAction turns server replies into handler messages: state 100
 * stores the returned lz fields and posts 0, which returns the id to the caller with RESULT_OK and
 * finishes, while the listed error states post 1, which toasts and reloads the captcha.
 */
package com.prinovik;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prinovik.fragment.PersonalPage;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.umeng.analytics.MobclickAgent;
import com.zfancy.widget.CustomDialog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * 用户绑定快乐赚账号
 */
public class ModifyLZUserActivity extends BaseActivity {

	private Context context = this;
	private TimeCount count;
	/**
	 * Captured when the commit button passes validation and read later inside the dialog's confirm
	 * listener.
	 */
	private String lznum, lzpwd, code;
	private EditText et_code, et_lz_num, et_lz_pwd;
	private ImageView btn_code;
	private Button btn_commit;
	private TextView mLzNum,mGoRig;
	private TextView mPaopaoNumber;
	/**
	 * Set from the state-100 reply before message 0 is posted, so the result intent built in case
	 * 0 carries it.
	 */
	private String app_lz_id;
	/**
	 * Set in onDestroy; case 10 checks it because a cache-clearing thread can post after the
	 * activity has ended.
	 */
	private boolean destroyed;
	
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Reloads the captcha image. DiskCacheStrategy.ALL caches it under the same URL, which
			// is why every refresh first clears the disk cache.
			case 10:
				if (destroyed) {
					break;
				}
				Glide.with(context)
				.load("https://api.appserver.example/cap/index/id/"+SPUtils.getString(context, "app_sessionid"))
				.diskCacheStrategy(DiskCacheStrategy.ALL).into(btn_code);
				break;
			// Error reply: shows the server description, then queues message 10 so a new captcha
			// image replaces the one just submitted.
			case 1:
				LogUtils.ShowToast(context,msg.obj + "", 0);
				myHandler.sendEmptyMessage(10);
				break;
			case 0:
				String suc = msg.obj + "";
				LogUtils.ShowToast(context,suc, 0);
				Intent intent=new Intent(context,PersonalPage.class);
				intent.putExtra("app_lz_id", app_lz_id);
				setResult(RESULT_OK, intent);
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_lz_number);
		setTitleContent(true, false, "快乐赚账号绑定");
		getLeftButton().setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});
		initView();
		initData();
	}

	/**
	 * Resumes the captcha cooldown from the stored request time in milliseconds. Example: a
	 * request 30000 ms ago gives get_out 30000, so a 60000 ms timer starts. When the stored value
	 * is 0, get_out equals the current time, far above 90000, so a full 90000 ms timer is created
	 * but not started.
	 */
	private void initData() {
		long in = SPUtils.getLongPreferences(this, "get_code_time_in");
		long get_out = System.currentTimeMillis() - in;// 上次验证码获取到现在的时间
		// The lower bound skips a stored time that lies in the future.
		if (get_out > 0 && get_out < 90000) {
			count = new TimeCount(90000 - get_out, 1000);
			count.start();
		} else {
			count = new TimeCount(90000, 1000);
		}
	}
	

	private void initView() {

		et_code = (EditText) findViewById(R.id.et_code);
		et_lz_num = (EditText) findViewById(R.id.et_lz_num);
		et_lz_pwd = (EditText) findViewById(R.id.et_lz_pwd);
		btn_code = (ImageView) findViewById(R.id.btn_getverify);
		btn_commit = (Button) findViewById(R.id.btn_commit);
		mLzNum=(TextView) findViewById(R.id.tv_lz_num);
		mGoRig=(TextView) findViewById(R.id.go_register);
		
		mGoRig.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the registration page in whatever app handles ACTION_VIEW for the URL.
				String url="http://www.partner-site.example/reg.html";
				Intent intent=new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
				
			}
		});
		
		String pc = SPUtils.getString(context, "app_sessionid");
		// Cancels the view's pending load and empties Glide's memory cache on the main thread.
		// Glide requires clearDiskCache to run off the main thread, so a worker does it and then
		// posts 10, so the new load starts only after the disk cache is empty.
		Glide.clear(btn_code);
		Glide.get(context).clearMemory();
		new Thread(new Runnable() {
			public void run() {
				Glide.get(context).clearDiskCache();
				myHandler.sendEmptyMessage(10);
			}
		}).start();
		btn_code.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Glide.clear(btn_code);
				Glide.get(context).clearMemory();
				new Thread(new Runnable() {
					public void run() {
						Glide.get(context).clearDiskCache();
						myHandler.sendEmptyMessage(10);
					}
				}).start();
			}
		});
		// With a non-empty stored lz_id and an isLz extra of "yes", the stored id is shown as text
		// and the account field is hidden; myClick then reads the id from the text view.
		if(!SPUtils.getString(context, "lz_id").equals("")&&(getIntent().getStringExtra("isLz")!=null&&getIntent().getStringExtra("isLz").equals("yes"))){
			mLzNum.setText(SPUtils.getString(context, "lz_id"));
			et_lz_num.setVisibility(View.GONE);
			
			
		}
		
		
	}

	/**
	 * Sends request msType with the given parameters; the listener shows a wait dialog on start
	 * and hides it before handling the reply.
	 */
	private void getData(int msType, HashMap<String, Object> map) {
		try {
			NetworkManager.getInstance().sendReq(msType, map, this,
					new NetDataListener() {
						@Override
						public void StartAction() {
							Global.showWaitDialog(context, true);
						}

						@Override
						public int FinishAction(int nR, int nState,
								HashMap<String, Object> strRes,
								HashMap<String, Object> queryData) {
							Global.showWaitDialog(context, false);
							// nR 0 means no usable response; nState 1 selects the storage-space
							// toast instead of the network one.
							if (nR == 0) {
								if (nState == 1) {
									LogUtils.ShowToast(context,
											"sd卡剩余空间不足，请及时清理",
											1);
								} else {
									LogUtils.ShowToast(context,
											"网络不给力, 请稍候重试!",
											1);
								}
							} else {// 得到服务器返回结果后进行处理
								if (strRes == null) {
									LogUtils.ShowToast(context,
											"网络不给力, 请稍候重试",
											1);
								} else if (nR == 200) {// json解析正常
									@SuppressWarnings("unchecked")
									HashMap<String, Object> tmpMap = (HashMap<String, Object>) strRes.get("result");
									if (tmpMap.containsKey("app_state")) {
										// State 100 is acted on only for request type 160, the
										// only type this screen sends.
										if ((Integer) tmpMap.get("app_state") == 100) {
											if (msType == 160) {
												// Copies the whole result map into preferences, then
												// also stores the account, password and id under
												// their own keys.
												SPUtils.putHashMap(context, tmpMap);
												app_lz_id=tmpMap.get("app_lz_id")+"";
												SPUtils.putString(getApplicationContext(),"lz_account",tmpMap.get("app_lz_account")+"");
												SPUtils.putString(getApplicationContext(),"lz_password",tmpMap.get("app_lz_password")+"");
												SPUtils.putString(context,"lz_id",tmpMap.get("app_lz_id")+"");
												String desc = tmpMap.get("app_description") + "";
												Message msg = new Message();
												msg.what = 0;
												msg.obj = desc;
												myHandler.sendMessage(msg);
											}
										} 
										else if((Integer) tmpMap.get("app_state") == 215){
											String desc = tmpMap.get("app_description") + "";
											Message msg = Message.obtain();
											msg.obj = desc;
											msg.what=1;
											myHandler.sendMessage(msg);
										}
										else if((Integer) tmpMap.get("app_state") == 212){
											String desc = tmpMap.get("app_description") + "";
											Message msg = Message.obtain();
											msg.obj = desc;
											msg.what=1;
											myHandler.sendMessage(msg);
										}
										else if((Integer) tmpMap.get("app_state") == 208){
											String desc = tmpMap.get("app_description") + "";
											Message msg=Message.obtain();
											msg.obj=desc;
											msg.what=1;
											myHandler.sendMessage(msg);
										}
										else if((Integer) tmpMap.get("app_state") == 203){
											String desc = tmpMap.get("app_description") + "";
											Message msg=Message.obtain();
											msg.obj=desc;
											msg.what=1;
											myHandler.sendMessage(msg);
										}
										else if((Integer) tmpMap.get("app_state") == 219){
										String desc = tmpMap.get("app_description") + "";
										Message msg = Message.obtain();
										msg.obj = desc;
										msg.what=1;
										myHandler.sendMessage(msg);
										}
									}else{
										// With no app_state key the description still goes to
										// message 1; a missing description concatenates to the
										// text "null".
										String desc = tmpMap.get("app_description") + "";
										Message msg = Message.obtain();
										msg.obj = desc;
										msg.what=1;
										myHandler.sendMessage(msg);
									}
								} else {
									LogUtils.ShowToast(context,
											"网络不给力, 稍候请重试",
											1);
								}
							}
							return 0;
						}

					});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Handles only the commit button. Fields are checked in order account, password, captcha; the
	 * first empty one gets focus and a toast, and nothing is sent.
	 */
	public void myClick(View v) {
	if(v.getId() == R.id.btn_commit){
		// With isLz "yes" the account comes from the text view and is not checked for emptiness.
		if(getIntent().getStringExtra("isLz")!=null&&getIntent().getStringExtra("isLz").equals("yes")){
			lznum=mLzNum.getText().toString();
		}else{
			lznum = et_lz_num.getText().toString();
			if (lznum.equals("")) {
				LogUtils.ShowToast(context,"请输入快乐赚账户", 1);
				et_lz_num.requestFocus();
				return;
			}
		}
			lzpwd = et_lz_pwd.getText().toString();
			if (lzpwd.equals("")) {
				LogUtils.ShowToast(context,"请输入快乐赚密码", 1);
				et_lz_pwd.requestFocus();
			} else {
				code = et_code.getText().toString();
				if (code.equals("")) {
					et_code.requestFocus();
					LogUtils.ShowToast(context,"请输入验证码", 1);
				} else {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
			        if (imm != null) {  
			            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);  
			        }
					CustomDialog.Builder builder = new CustomDialog.Builder(context);
					builder.setMessage("绑定快乐赚账户\nID：" + lznum);
					// The button labelled cancel only dismisses; the one labelled confirm sends
					// the request.
					builder.setPositiveButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									dialog.dismiss();
								}
							});
					builder.setNegativeButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									HashMap<String, Object> map = new HashMap<String, Object>();
									map.put("lz_account", lznum);
									map.put("lz_password", lzpwd);
									map.put("captcha", code);
									getData(160, map);
									// Clears the cached captcha just submitted without reloading
									// it; a new image appears through message 1 on an error reply.
									Glide.clear(btn_code);
									Glide.get(context).clearMemory();
									new Thread(new Runnable() {
										public void run() {
											Glide.get(context).clearDiskCache();
										}
									}).start();
									dialog.dismiss();
								}
							});
					builder.create().show();
				}
	
			}
		}
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// The flag is set before queued messages are removed, so a message posted later by a
		// worker thread is ignored.
		destroyed = true;
		myHandler.removeCallbacksAndMessages(null);
		if (count != null) {
			count.cancel();
		}
		super.onDestroy();
	}
	
	/*获取验证码按钮倒计时显示*/
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Re-enables captcha clicks and resets the stored time to 0, so the next initData does not
		 * start a timer.
		 */
		public void onFinish() {
			btn_code.setClickable(true);
			SPUtils.putLong(context, "get_code_time_in", 0L);
		}

		/**
		 * Keeps the captcha image unclickable on each tick until the countdown ends.
		 */
		public void onTick(long millisUntilFinished) {
			btn_code.setClickable(false);
		}
	}
}
