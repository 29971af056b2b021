/*
 * Changes the account phone number in two requests: type 101 asks the server to text a captcha to
 * the new number, and type 105 submits the captcha with the old and new numbers. Both go through
 * getData, whose FinishAction turns a state-100 reply into a handler message: 10 for a sent
 * captcha, which records the time and starts the 90-second resend countdown, and 0 for a completed
 * change, which toasts and closes the screen. The countdown carries over between visits because
 * initData computes the remaining time from the recorded timestamp.
 */
package com.prinovik;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * 修改手机号码
 */
public class ModifyMobileActivity extends BaseActivity {

	private Context context = this;
    private EditText et_code, et_oldmobile, et_newmobile;
    private Button btn_code;
	/**
	 * Always assigned in initData during onCreate, so it exists before message 10 calls start.
	 */
	private TimeCount count;
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The timestamp is saved before the countdown starts; a later initData reads it to
			// resume the remaining time.
			case 10: //获取 验证码成功
				LogUtils.ShowToast(context, "短信已发送，请注意查收", 0);
				SPUtils.putLong(context, "get_code_time_in", System.currentTimeMillis());
				count.start();
				break;
			case 0:
				String suc = msg.obj+"";
			    LogUtils.ShowToast(context, suc, 0);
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
		setContentView(R.layout.modify_mobile);
		setTitleContent(true, false, "修改手机"); 
		getLeftButton().setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});
		initData();
		initView();
		
	}
	
	/**
	 * Example: a captcha requested 20000 ms ago gives get_out 20000, so a 70000 ms countdown
	 * starts at once. A stored 0 makes get_out the current time, so a full 90000 ms timer is only
	 * prepared, to be started by message 10.
	 */
	private void initData() {
		long in = SPUtils.getLongPreferences(this, "get_code_time_in");
		long get_out = System.currentTimeMillis() - in;//上次验证码获取到现在的时间
		if(get_out > 0 && get_out < 90000){
			count = new TimeCount(90000-get_out, 1000);
			count.start();
		}else{
			count = new TimeCount(90000, 1000);
		}
	}
	

	private void initView() {
        et_code=(EditText) findViewById(R.id.et_code);
        et_oldmobile=(EditText) findViewById(R.id.et_oldMobile);
        et_newmobile=(EditText) findViewById(R.id.et_newMobile);
        btn_code=(Button) findViewById(R.id.btn_getverify);
        
	}
	
	private void getData(int msType, HashMap<String, Object> map){
		try {
			NetworkManager.getInstance().sendReq(msType, map, this, 
				    new NetDataListener(){
						@Override
						public void StartAction() {
			                Global.showWaitDialog(context, true);
						}
						@Override
						public int FinishAction(int nR, int nState, 
								HashMap<String, Object> strRes, HashMap<String, Object> queryData) {
							// nR 0 means no usable response; otherwise only nR 200 with a non-null
							// map is parsed.
							Global.showWaitDialog(context, false);
							if(nR == 0){
								if(nState == 1){
									LogUtils.ShowToast(context, "sd卡剩余空间不足，请及时清理", 1);
								}else{
									LogUtils.ShowToast(context, "网络不给力, 请稍候重试!", 1);
								}
							}else{//得到服务器返回结果后进行处理
								if(strRes == null){
									LogUtils.ShowToast(context, "网络不给力, 请稍候重试", 1);
								}else if(nR == 200){//json解析正常
							      @SuppressWarnings("unchecked")
								  HashMap<String, Object> tmpMap = (HashMap<String, Object>)strRes.get("result");
                               	  if(tmpMap.containsKey("app_state")){
								      if((Integer)tmpMap.get("app_state") == 100){
								    	   if(msType == 105){
									    	  SPUtils.putHashMap(context, tmpMap);
									    	  // The new number is read from the request map, not
									    	  // from the reply, and stored as the account name.
									    	  SPUtils.putString(context, "useraccount", map.get("app_mobile_new")+"");
									    	  String desc = tmpMap.get("app_description")+"";
									    	  Message msg = new Message();
									    	  msg.what = 0;
									    	  msg.obj = desc;
									    	  myHandler.sendMessage(msg);
									       }else if(msType == 101){//获取验证码倒计时
									    	  // The server's seconds value is only logged; the
									    	  // countdown length stays fixed in initData.
									    	  String time = tmpMap.get("app_captcha_seconds")+"";
									    	  LogUtils.LOG1(0, "发送绑定，重绑验证码成功+"+time); 
									    	  Message msg = new Message();
									    	  msg.what = 10;
									    	  myHandler.sendMessage(msg);
									       }
								      }else if(tmpMap.containsKey("app_state")){
									      SPUtils.putHashMap(context, tmpMap);
									      String desc = tmpMap.get("app_description")+"";
									      int code = Integer.parseInt(tmpMap.get("app_state")+"");
									      LogUtils.ErrorToast(context, desc);
								      }
								   }
							    }else{
								   LogUtils.ShowToast(context, "网络不给力, 稍候请重试", 1);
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
	 * Both numbers must be non-empty before either button does anything; the captcha is sent to
	 * the new number.
	 */
	public void myClick(View v) {
		String mobile = et_oldmobile.getText().toString();
		String newmobile=et_newmobile.getText().toString();

	if (mobile.equals("")) {
			LogUtils.ShowToast(context, "请输入旧的手机号码", 1);
			et_oldmobile.requestFocus();
	}
	else if (newmobile.equals("")) {
			LogUtils.ShowToast(context, "请输入新的手机号码", 1);
			et_newmobile.requestFocus();
	}else if(v.getId() == R.id.btn_getverify){
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("app_captcha_stype", "remobile");
		map.put("app_captcha_destination", newmobile);
		getData(101, map);
	}else if(v.getId() == R.id.btn_commit){
			String code = et_code.getText().toString();
			 if(code.equals("")){
				et_code.requestFocus();
			    LogUtils.ShowToast(context, "请输入验证码", 1);
			 }else{
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("app_captcha", code);
				map.put("app_mobile_old", mobile);
				map.put("app_mobile_new", newmobile);
				getData(105, map);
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
	
	/*获取验证码按钮倒计时显示*/
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Restores the button's label, colour and clickability, and resets the stored time to 0,
		 * so the next initData starts no timer.
		 */
		public void onFinish() {
			btn_code.setText("重发验证码");
			btn_code.setClickable(true);
			btn_code.setTextColor(getResources().getColor(R.color.white));
			SPUtils.putLong(context, "get_code_time_in", 0L);
		}

		/**
		 * The label uses integer seconds: 45300 ms left shows "45秒后重发".
		 */
		public void onTick(long millisUntilFinished) {
			btn_code.setClickable(false);
			btn_code.setTextColor(getResources().getColor(R.color.gray));
			btn_code.setText(millisUntilFinished / 1000 + "秒后重发");
		}
	}

}
