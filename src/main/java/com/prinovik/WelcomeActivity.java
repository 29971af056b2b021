/*
 * Launch screen that sets up the WeChat API, the ad and offer SDKs and the Umeng hooks, and saves
 * a registration code read from a bundled properties file. When the "isregister" preference is
 * set, it also sends requests 162 and 163 through NetworkManager. Their callback writes login or
 * version fields into SPUtils preferences, which is the state shared with the rest of the app. On
 * resume it routes the user: without "isinstalled" it goes straight to StartViewActivity;
 * otherwise, after one second, it opens LoginActivity or MainActivity based on "ishaveloginded".
 * onPause removes that pending runnable, so leaving the screen early cancels the move.
 */
package com.prinovik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bb.dd.BeiduoPlatform;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.paopaozhu.DevInit;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import net.midi.wall.sdk.AdWall;

import xa.qwe.xz.AdManager;
import xa.qwe.xz.os.OffersManager;

public class WelcomeActivity extends Activity {

	/**
	 * Created and registered in initWX during onCreate; nothing else in this class reads it.
	 */
	private IWXAPI api;
	private String DIANLE_APP_ID = "YOUR_DIANLE_APP_ID";
	private LinearLayout ln_bg;
	public static final String ENCODING = "UTF-8";
	/**
	 * Its callback handles no message types and returns false. The Handler only carries the
	 * delayed routing runnable posted in onResume, which onPause removes.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			}
			return false;
		}
	});

	/**
	 * ln_bg is hidden here and shown again in onResume only on the delayed-routing path, so the
	 * layout stays hidden when the screen jumps straight to StartViewActivity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		initWX();
		ln_bg = (LinearLayout) findViewById(R.id.ln_bg);
		ln_bg.setVisibility(View.GONE);
		ImageView bg_iv = (ImageView) findViewById(R.id.iv);
		bg_iv.setImageResource(R.drawable.welcome_bg);
		// Both requests go out only when "isregister" is true. Their results arrive in the getData
		// callback and are stored in preferences, not in fields.
		if (SPUtils.getBoolean(getApplicationContext(), "isregister")) {
			getData(162, null);
			getData(163, null);
		}
		SPUtils.putBoolean(getApplicationContext(), "app_first_in_update", true);
		// getProperty returns null when the key or resource is absent, and "10" is then stored
		// instead; the value always ends up in "app_regcode".
		String code = getProperty("code");
		if (code == null) {
			code = "10";
		}
		SPUtils.putString(this, "app_regcode", code);
		DevInit.initGoogleContext(this, DIANLE_APP_ID);
		DevInit.initGoogleContext(this, DIANLE_APP_ID, "paopaozhuan");
		AdWall.init(this, "YOUR_MIDI_APP_ID", "YOUR_MIDI_APP_SECRET");
		AdWall.setUserActivity(this, getPackageName() + ".MiddiActivity");

		initBeiduo();
		initYoumi();
	}

	/**
	 * Sends the request through the NetworkManager singleton; the wait dialog is shown in
	 * StartAction and hidden first in FinishAction. Preferences are written only when nR is 200,
	 * strRes is non-null and result.app_state is 100. Apart from the storage toast for nR 0 with
	 * nState 1, every other outcome is ignored. An UnsupportedEncodingException from sendReq is
	 * only printed.
	 */
	private void getData(int msType, HashMap<String, Object> map) {
		try {
			NetworkManager.getInstance().sendReq(msType, map, this, new NetDataListener() {

				@Override
				public void StartAction() {
					Global.showWaitDialog(getApplicationContext(), true);
				}

				@Override
				public int FinishAction(int nR, int nState, HashMap<String, Object> strRes, HashMap<String, Object> queryData) {
					Global.showWaitDialog(getApplicationContext(), false);
					if (nR == 0) {
						if (nState == 1) {
							LogUtils.ShowToast(getApplicationContext(), "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
						}
					} else {
						if (strRes != null) {
							if (nR == 200) {
								HashMap<String, Object> tmpMap = (HashMap<String, Object>) strRes.get("result");
								if (tmpMap.containsKey("app_state")) {
									if ((Integer) tmpMap.get("app_state") == 100) {
										// Type 162 stores four login fields as strings. A missing
										// key is stored as the text "null" because of the + ""
										// concatenation.
										if (msType == 162) {
											SPUtils.putString(getApplicationContext(), "lz_account",
													tmpMap.get("app_lz_account") + "");
											SPUtils.putString(getApplicationContext(), "lz_password",
													tmpMap.get("app_lz_password") + "");
											SPUtils.putString(getApplicationContext(), "lz_id", tmpMap.get("app_lz_id")
													+ "");
											SPUtils.putString(getApplicationContext(), "app_sessionid",
													tmpMap.get("app_sessionid") + "");

										} else if (msType == 163) {
											// Type 163 reads the nested app_version map.
											// versionOrder and isForce are parsed from their
											// string form, so a non-numeric value throws
											// NumberFormatException inside the callback.
											Map<String, Object> app_version = (Map<String, Object>) tmpMap
													.get("app_version");
											SPUtils.putString(getApplicationContext(), "Versionmessage",
													app_version.get("message") + "");
											SPUtils.putInt(getApplicationContext(), "Versionname",
													Integer.parseInt(app_version.get("versionOrder") + ""));
											SPUtils.putInt(getApplicationContext(), "isForce",
													Integer.parseInt(app_version.get("isForce") + ""));
											Log.e("~~~~",
													"FinishAction: "
															+ Integer.parseInt(app_version.get("isForce") + ""));
										}
									}
									if ((Integer) tmpMap.get("app_state") == 213) {
									}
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

	// 有米初始化
	private void initYoumi() {
		OffersManager.getInstance(this).onAppLaunch();
		AdManager.getInstance(this).init("YOUR_YOUMI_APP_ID", "YOUR_YOUMI_APP_SECRET", false, true);
	}

	// 贝多初始化
	private void initBeiduo() {
		BeiduoPlatform.setAppId(this, "YOUR_BEIDUO_APP_ID", "YOUR_BEIDUO_APP_SECRET");
	}

	/**
	 * The third argument true asks the factory to check the app signature; the same id is then
	 * registered with the handle.
	 */
	private void initWX() {
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		api.registerApp("YOUR_WX_APP_ID");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		final boolean isInstalled = SPUtils.getBoolean(this, "isinstalled");
		// Without "isinstalled", the screen finishes at once and opens StartViewActivity. It skips
		// the delay and leaves ln_bg hidden.
		if (!isInstalled) {
			finish();
			startActivity(new Intent(this, StartViewActivity.class));
		} else {
			ln_bg.setVisibility(View.VISIBLE);
			// After 1000 ms, opens LoginActivity when "ishaveloginded" is false and MainActivity
			// otherwise. It then finishes, so this screen does not stay on the back stack.
			handler.postDelayed(new Runnable() {
				public void run() {
					boolean ishavelogined = SPUtils.getBoolean(WelcomeActivity.this, "ishaveloginded");
					if (!ishavelogined) {
						WelcomeActivity.this.startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));

					} else {
						Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
						WelcomeActivity.this.startActivity(intent);
					}
					WelcomeActivity.this.finish();
				}
			}, 1000L);
		}
	}

	/**
	 * Shared by every getProperty call. Each load adds to the same object, so keys from earlier
	 * loads remain.
	 */
	private Properties props = new Properties();

	/**
	 * Reads name from /META-INF/code.properties on the class path. If the resource is missing, the
	 * empty props returns null for any name; an IOException while loading returns "空" instead.
	 */
	private String getProperty(String name) {
		String file = "/META-INF/code.properties";
		URL fileURL = this.getClass().getResource(file);
		if (fileURL != null) {
			try {
				InputStream in = this.getClass().getResourceAsStream(file);
				try {
					props.load(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				return "空";
			}
		}
		return props.getProperty(name);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removing all callbacks cancels the delayed routing runnable, so pausing within the first
		// second stops the automatic move to login or main.
		handler.removeCallbacksAndMessages(null);
		MobclickAgent.onPause(this);
	}
}
