/*
 * Shows the game menu with two image tiles, and on open fetches remaining play counts with request
 * type 117 and no parameters. The reply's two nested maps are parsed into integers and cached in
 * SharedPreferences under "totalT", "usedT", "totalCount", "usedCount" and "numbers". Error states
 * are handled as in the other screens: the result map is saved, then a toast is shown or the
 * screen is closed. Tapping a tile starts BubbleActivity or CollectBubbleActivity.
 */
package com.prinovik;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.umeng.analytics.MobclickAgent;
import com.zfancy.widget.ResizableImageView;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class FunnyGamesActivity extends BaseActivity {

	private Context context = this;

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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.funny_game);
		setTitleContent(true, false, "趣味游戏");
		getLeftButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		initPic();
		// Runs after setContentView and initPic, so the wait dialog and toasts from the reply have
		// a laid-out screen to appear over.
		getData(117, null);// 剩余次数接口
	}

	private void initPic() {
		Resources res = getResources();
		// Decodes both drawables into bitmaps and hands them to ResizableImageView instead of
		// setting them through the layout.
		Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.game_one);
		Bitmap bmp2 = BitmapFactory.decodeResource(res, R.drawable.game_two);
		ResizableImageView image = (ResizableImageView) findViewById(R.id.iv_one);
		image.setImageBitmap(bmp);
		ResizableImageView image2 = (ResizableImageView) findViewById(R.id.iv_two);
		image2.setImageBitmap(bmp2);
	}

	private void getData(int MSType, HashMap<String, Object> maps) {
		try {
			NetworkManager.getInstance().sendReq(MSType, maps, this,
					new NetDataListener() {
						public void StartAction() { // 开始工作
							Global.showWaitDialog(context, true);
						}

						public int FinishAction(int nR, int nState,
								HashMap<String, Object> strRes,
								HashMap<String, Object> queryData) {
							// nR 0 means the request failed; nState 1 selects the storage-full
							// message, any other state the network message.
							Global.showWaitDialog(context, false);
							if (nR == 0) {
								if (nState == 1) {
									LogUtils.ShowToast(context,
											"sd卡剩余空间不足，请及时清理",
											Toast.LENGTH_LONG);
								} else {// 网络不给力
									LogUtils.ShowToast(context,
											"网络不给力, 请稍候重试!",
											Toast.LENGTH_LONG);
								}
							} else {// 请求数据成功了
								if (strRes == null) {// 解析数据失败
									LogUtils.ShowToast(context, "网络不给力, 请稍候重试",
											Toast.LENGTH_LONG);
								} else {
									// 解析数据正常
									if (nR == 200) {// 200的情况
										HashMap<String, Object> tmpMap = (HashMap<String, Object>) strRes
												.get("result");
										// A result without app_state is skipped with no message.
										if (!tmpMap.containsKey("app_state")) {
										} else {
											if (((Integer) tmpMap
													.get("app_state")) == 100) {
												// Only type 117 is parsed; a success reply for any
												// other type is ignored here.
												if (MSType == 117) {// 剩余次数接口
													HashMap<String, Object> obj = (HashMap<String, Object>) tmpMap
															.get("app_return_data_jab");
													// An empty string counts as 0 and anything else is
													// parsed from its string form. Example: "" gives 0,
													// while 5 becomes "5" and then 5.
													int totalT = Integer.parseInt(obj.get(
															"totalT").equals("") ? "0"
															: obj.get("totalT")
																	+ "");// 泡泡接口跟吹泡总次数
													int usedT = Integer.parseInt(obj.get(
															"usedT").equals("") ? "0"
															: obj.get("usedT")
																	+ "");// 泡泡接口跟吹泡已用次数
													// Both counters from app_return_data_jab are cached
													// so that other screens can read them from
													// preferences.
													SPUtils.putInt(context,
															"usedT", usedT);
													SPUtils.putInt(context,
															"totalT", totalT);

													HashMap<String, Object> obj2 = (HashMap<String, Object>) tmpMap
															.get("app_return_data_collect");
													int totalC = Integer.parseInt(obj2.get(
															"totalCount").equals("") ? "0"
															: obj2.get("totalCount")
																	+ "");// 收集泡泡接口总次数
													int usedC = Integer.parseInt(obj2.get(
															"usedCount").equals("") ? "0"
															: obj2.get("usedCount")
																	+ "");// 收集泡泡接口已用次数
													// numbers is stored as its string form, with no
													// parsing.
													String pp = obj2.get("numbers")
															+ "";
													SPUtils.putInt(context,
															"totalCount", totalC);
													SPUtils.putInt(context,
															"usedCount", usedC);
													SPUtils.putString(
															context, "numbers",
															pp);
												}
											} else {// 数据返回错误
												// Saves the result map. Code 203 shows a fixed
												// account-exists toast, 205 closes this screen, and
												// any other code shows the server's description.
												if (tmpMap.containsKey("app_state")) {
													SPUtils.putHashMap(context,
															tmpMap);
													int code = Integer
															.parseInt(tmpMap
																	.get("app_state")
																	+ "");
													String desc = tmpMap
															.get("app_description")
															+ "";
													if (code == 203) {
														LogUtils.ShowToast(
																context,
																"该手机已经存在账户,请用手机号直接登录",
																Toast.LENGTH_LONG);
													} else if (code == 205) {
														finish();
													} else {
														LogUtils.ErrorToast(
																context, desc);
													}
												}
											}
										}
									} else {
										LogUtils.ShowToast(context,
												"网络不给力, 稍候请重试",
												Toast.LENGTH_LONG);
									}
								}
							}
							return 0;// 数据处理正常
						}
					});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public void myClick(View v) {
		switch (v.getId()) {
		// Each tile opens its game as a new activity; this menu stays on the back stack.
		case R.id.ln_one:// 泡泡总动员
			startActivity(new Intent(this, BubbleActivity.class));
			break;
		case R.id.ln_two:// 收集泡泡
			startActivity(new Intent(this, CollectBubbleActivity.class));
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// For what 0, shows the message's object as a short toast.
			switch (msg.what) {
			case 0:
				String desc = msg.obj + "";
				LogUtils.ShowToast(context, desc, Toast.LENGTH_SHORT);
				break;
			}
		}
	};
}
