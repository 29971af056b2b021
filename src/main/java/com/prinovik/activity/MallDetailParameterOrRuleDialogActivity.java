/*
 * Shows a full-screen dialog that closes when the overlay text view is tapped, and keeps the
 * phone, name, address and ID extras from its intent in fields. onCreate sizes the window to the
 * display, builds the views, then reads the extras. The request helper forwards a typed request to
 * NetworkManager. Its callback passes app_description to mHandler only for code 200, app_state 100
 * and request type 97, and mHandler toasts that text and finishes.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.R;
import com.prinovik.base.MyApplication;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.LogUtils;
import com.prinovik.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 *	商城商品详情弹窗--参数规则
 */
public class MallDetailParameterOrRuleDialogActivity extends Activity implements View.OnClickListener{
	
	private Context mContext = MyApplication.getContext();
	
	/**手机*/
	private String mPhone;
	private String mUsername;
	private String mAddress;
	private String mID;
	
	private String mUser_phone;
	private String mUser_name;
	private String mUser_address;
	private String mLzpd;
	private WindowManager.LayoutParams mLayoutParams;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mdpr_activity_dialog);
		Display d = this.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高  
		DisplayMetrics metrics = new DisplayMetrics();
		d.getMetrics(metrics);  //获取屏幕分辨率
		mLayoutParams = this.getWindow().getAttributes();  
		// Width and height equal the display's pixel size, so the overlay view fills the screen
		// and a tap anywhere on it dismisses the dialog.
		mLayoutParams.width = metrics.widthPixels * 1;    // 宽度  
		mLayoutParams.height = metrics.heightPixels * 1;  // 高度  
		this.getWindow().setAttributes(mLayoutParams);
		
		initView();
		getData();
		initListener();
		
	}
	private void getData() {
		// Extras absent from the intent come back as null, so any of these fields may be null.
		Intent intent = getIntent();
		mPhone = intent.getStringExtra("phone");
		mUsername = intent.getStringExtra("name");
		mAddress = intent.getStringExtra("address");
		mID = intent.getStringExtra("ID");
		
	}
	private void initView(){
		// 点击遮罩层取消弹窗
		TextView cancle = (TextView)findViewById(R.id.tv_out_click);
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void getData(int msType,HashMap<String, Object> hm){
		try {
			NetworkManager.getInstance().sendReqForLz(msType,
					hm,this, new NetDataListener() {
						@Override
						public void StartAction() {
						}
						
						@Override
						public int FinishAction(int resCode, int sdcard,
								HashMap<String, Object> args,
								HashMap<String, Object> infos) {
							
							// Code 0 returns early and warns about storage only when sdcard equals
							// 1; a null args map also stops here, before the cast below.
							if(resCode == 0 ){
								if(sdcard==1){
									LogUtils.ShowToast(mContext, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
								}
								return 0;
							}else if(args == null){
								return 0;
							}

							if (resCode == 200){
								@SuppressWarnings("unchecked")
								HashMap<String,Object> map = (HashMap<String, Object>) args.get("result");
								// A missing app_state key skips all handling; when the key is
								// present, its value must be an Integer for the unboxing cast.
								if(map.containsKey("app_state")){
									int app_state = (Integer)map.get("app_state");
									if(app_state == 100){
										if(msType == 97){
											String app_description = (String) map.get("app_description");
											Message msg = Message.obtain();
											msg.what = 0;
											msg.obj = app_description;
											// Posting through mHandler runs the toast and finish
											// on the main thread, where the handler was created
											// with this activity.
											mHandler.sendMessage(msg);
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

	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				String description = (String) msg.obj;
				// Concatenating "" means a null description reaches the toast as the text "null".
				ToastUtils.show(mContext, description+"");
				finish();
				break;
				
			}
		}
	};
	

	private void initListener() {
		
	}
	
	@Override
	public void onClick(View v) {
		v.getId();
	}

}
