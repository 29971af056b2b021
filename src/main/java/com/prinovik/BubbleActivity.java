/*
 * Bubble-poking game screen, where remaining plays are preference "totalT" minus "usedT". Each
 * bubble click from BubbleLayout reaches onClick, which sends request 115 only if isClicked is
 * unset. When the reply has app_state 100, the listener increments usedT and posts message 0; the
 * handler reruns initView to refresh the count and visibility, then shows the server's
 * description. Failure branches clear isClicked so a later click can retry. Bubble size is picked
 * from the screen's pixel area.
 */
package com.prinovik;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.prinovik.interfaces.NetDataListener;
import com.prinovik.interfaces.OnBubbleClickListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.umeng.analytics.MobclickAgent;
import com.zfancy.widget.BubbleLayout;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * 戳泡泡游戏界面
 * 
 */
public class BubbleActivity extends BaseActivity implements OnBubbleClickListener{

	private BubbleLayout bb;
	private TextView tv_time;//剩余次数
	private Context context=this;

	/**
	 * Set by onClick and cleared by failures or by initView while plays remain. After the last
	 * play is used it stays true, so further bubble clicks send nothing.
	 */
	boolean isClicked=false;
	
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {

        public void handleMessage(Message msg) {
        	switch(msg.what){
				case 0:
					initView();
					String desc=""+msg.obj;
					LogUtils.ShowToast(context, desc, 0);
				break;
        	}
        }
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.games_one);
		setTitleContent(true, false, "戳泡泡");
		getLeftButton().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Example: 1280×720 = 921,600 pixels is not below the first bound and is below 1920×1080 =
		// 2,073,600, so size 1. 960×540 gives 0, and 1920×1080 gives 2.
		int mySize;
		WindowManager wm=this.getWindowManager();
		int widths=wm.getDefaultDisplay().getWidth();
		int heights=wm.getDefaultDisplay().getHeight();
		if(widths*heights<1280*720){//分辨率
			 mySize=0;
		}else if(widths*heights>=1920*1080){
			 mySize=2;
		}else{
			 mySize=1;
		}
		bb=(BubbleLayout) findViewById(R.id.bb);
		bb.setSize(mySize);
		bb.setOnBubbleClickListener(this);
		tv_time=(TextView) findViewById(R.id.tv_times);
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	private void initView(){
		// With no plays left, the bubbles are hidden and the labels greyed. The shown count can be
		// zero or negative if usedT exceeds totalT.
		int times=SPUtils.getInt(context, "usedT");
		int total=SPUtils.getInt(context, "totalT");
		if(total-times>0){
			bb.setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.tv_ss)).setTextColor(getResources().getColor(R.color.buble_text));
			tv_time.setTextColor(getResources().getColor(R.color.buble_text));
		}else{
			((TextView)findViewById(R.id.tv_ss)).setTextColor(getResources().getColor(R.color.gray));
			tv_time.setTextColor(getResources().getColor(R.color.gray));
			bb.setVisibility(View.GONE);
		}
		tv_time.setText("剩余次数:"+(total-times));
		// Re-arms the click guard after a counted play, but only while plays remain.
		if(total-times>0){
			isClicked=false;
		}
	}
	private void getData(int msType,HashMap<String,Object> map){
		try {
			NetworkManager.getInstance().sendReq(msType, map, this, new NetDataListener() {
				@Override
				public void StartAction() {
					Global.showWaitDialog(BubbleActivity.this, true);
				}
				@Override
				public int FinishAction(int nR, int nState, HashMap<String, Object> strRes,
						HashMap<String, Object> queryData) {
					Global.showWaitDialog(BubbleActivity.this, false);
					if(nR==0){
						isClicked=false;
						if (nState == 1) {
				    		LogUtils.ShowToast(BubbleActivity.this,"sd卡剩余空间不足，请及时清理",1);
						}else {
							LogUtils.ShowToast(BubbleActivity.this,"网络不给力, 请稍候重试!",1);
						}
					}
					else if(strRes==null){
						isClicked=false;
						LogUtils.ShowToast(BubbleActivity.this,  "网络不给力, 请稍候重试",1);
					}else if (nR == 200) {
						HashMap<String, Object> tmpMap=(HashMap<String, Object>) strRes.get("result");
						if (tmpMap.containsKey("app_state")) {
							String desc=""+tmpMap.get("app_description");
							if(((Integer) tmpMap.get("app_state")).intValue()==100)
							{
								if(msType==115)
								{
									int times=SPUtils.getInt(context, "usedT");
									// The play count is advanced only in local preferences, from
									// the value read at reply time.
									SPUtils.putInt(context, "usedT", times+1);
									Message msg=new Message();
									msg.what=0;
									msg.obj=desc;
									myHandler.sendMessage(msg);	
								}
							}
							else if(tmpMap.containsKey("app_state"))
							{
								isClicked=false;
								SPUtils.putHashMap(context, tmpMap);
								// The state is parsed from its string form. 501 and 203 show
								// toasts, 205 closes the screen, and any other state shows an
								// error toast.
								int code = Integer.parseInt(""+tmpMap.get("app_state"));
								if(code==501){
									LogUtils.ShowToast(context, desc, 0);
								}else if(code==203){//手机已经注册过
									LogUtils.ShowToast(context, "该手机已经存在账户,请用手机号直接登录", 1);
								}else if(code==205){
									finish();
								}else{
									LogUtils.ErrorToast(context, desc);
								}
							}
						}
					} else {
						isClicked=false;
						LogUtils.ShowToast(context, "网络不给力, 稍候请重试", 1);
					}
					return 0;
				}
			});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	/**
	 * The start button only shows or hides the bubbles from the stored counts and sends no
	 * request. The rules case does nothing.
	 */
	public void myClick(View v){
		int times=SPUtils.getInt(context, "usedT");
		int total=SPUtils.getInt(context, "totalT");
		switch (v.getId()) {
		case R.id.ln_start:
			if(total-times>0)
			{
				LogUtils.ShowToast(context, "泡泡马上就到！", 0);
				bb.setVisibility(View.VISIBLE);
			}else{
				LogUtils.ShowToast(context, "你已经没有机会啦！赶紧做任务获得游戏机会吧！", 0);
				bb.setVisibility(View.GONE);
			}
			break;
		case R.id.ln_rules://游戏规则
			break;
		default:
			break;
		}
	}


	@Override
	public void onClick() {
		if(!isClicked){
			isClicked=true;
			getData(115, null);
		}
	}

}
