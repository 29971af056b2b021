/*
 * Builds, encrypts and posts each app request through one shared AsyncHttpClient, then hands the
 * decrypted reply to a NetDataListener. A caller passes an integer action and a map of inputs to
 * sendReq or sendReqForLz. getResData merges device, session and login fields with that action's
 * own fields under a single "userinfo" key, and getUrl maps the same action number to an endpoint.
 * The two senders differ in the cipher and key used in both directions and in the login fields
 * they add. They share the static client, its 30-second timeout and any header added to it. Each
 * request calls StartAction first and then one FinishAction from whichever callback fires, and a
 * failure whose throwable has a message also cancels the other requests tied to the same Context.
 */
package com.prinovik.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.util.AppUtils;
import com.prinovik.util.Cryption;
import com.prinovik.util.Global;
import com.prinovik.util.LZCryption;
import com.prinovik.util.Manager;
import com.prinovik.util.PhoneUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.TextUtil;
import com.prinovik.util.UnicodeTool;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.ByteArrayEntity;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Keeps the lazily created singleton and the process-wide client as static state. Instance methods
 * have no fields of their own, so every instance, singleton or not, posts through the same client
 * and reads the same stored preferences.
 */
public class NetworkManager {

    /**
     * 单例对象，volatile 配合双重检查，保证其他线程看到的是初始化完成的实例
     */
    private static volatile NetworkManager netWorkManager_instance = null ;

    private static final String TAG = "NetworkManager";

    /**
     * 全局共用的网络请求客户端
     */
    private static volatile AsyncHttpClient mClient=null;
    /**
     * 这里简单的封装App统一管理网络请求，
     * @return 共用的 AsyncHttpClient
     */
    public static AsyncHttpClient getAsyncHttpClient(){
        // The first check runs without the lock, so callers skip locking once the client exists.
        // The volatile field keeps a thread from reading a reference to a client that is not fully
        // built between this read and the locked write.
        if(mClient==null)
        {
            synchronized (NetworkManager.class)
            {
                // The second check, under the class lock, stops two threads that both saw null
                // from each creating a client. With two clients, the timeout and the Cookie header
                // would be set on one object while requests went out on the other.
                if(mClient==null)
                {
                    // Only creates the client. The timeout is applied by the constructor, so a
                    // client fetched before any NetworkManager exists keeps the library's default
                    // timeout.
                    mClient = new AsyncHttpClient();
                }
            }
        }
        return mClient;
    }
    /**
     * Cancels every request started with this Context, and passes true so requests already running
     * are interrupted as well. Both senders call it after a failure whose throwable has a message,
     * which ends the sibling requests from the same screen.
     */
    public static void cancelNet(Context context) {
        // This only acts once getInstance has set the singleton field. A NetworkManager made with
        // new alone leaves that field null, so cancelNet then does nothing even while the client
        // has requests.
        if (netWorkManager_instance != null) {
            if (mClient != null) {
                // The client was created before the singleton, by its constructor, so this inner
                // check only matters if getAsyncHttpClient had never run.
                mClient.cancelRequests(context, true);
            }
        }
    }

    /**
     * 获取单例
     * @return NetworkManager 实例
     */
   public static NetworkManager getInstance(){
       // Uses the same double-checked creation as getAsyncHttpClient. The first call also runs the
       // constructor, which is what applies the client timeout.
       if (netWorkManager_instance == null) {
           synchronized (NetworkManager.class) {
               if (netWorkManager_instance == null) {
                   netWorkManager_instance = new NetworkManager();
               }
           }
       }
       return netWorkManager_instance;
    }

    /**
     * The constructor is public, so each construction, not just the singleton's, calls setTimeout
     * again on the one shared client. The value is in milliseconds.
     */
    public NetworkManager(){
        // 默认超时时间30s
        getAsyncHttpClient().setTimeout(30000);
    }
	/**
	 * 获取加密所需的 HashMap
	 *
	 * @param action
	 *            功能专用标识(确保独一无二)
	 * @param hmData
	 *            传入参数组
	 * @return 以 "userinfo" 为键的请求参数
	 */
	@SuppressLint("MissingPermission")
	private HashMap<String, Object> getResData(int action, HashMap<String, Object> hmData, Context context, String type) {
		// The outer map ends up holding only the "userinfo" entry added at the end. The JSON sent
		// is therefore one object nested under that key, for example
		// {"userinfo":{"app_action":"home",...}}.
		HashMap<String, Object> rst = new HashMap<>();
		HashMap<String, Object> hmUserInfo = new HashMap<>();
		hmUserInfo.clear();
		// 默认公共参数
		// 版本号
		hmUserInfo.put("app_version", AppUtils.getAppVersionName());
		// 设备名
        if (!TextUtils.isEmpty(Global.getDeviceAndProduct())) {
            // The device name is only sent when it is non-empty. Global.getDeviceAndProduct is
            // called twice, once for the test and once for the value.
            hmUserInfo.put("mobile_device", Global.getDeviceAndProduct());
        }
		// Android Q 及以上优先上报 oaid，之前的版本上报 MEID/IMEI
		if (Build.VERSION.SDK_INT >= 29) {
			// On API level 29 and above, a non-empty value saved under "android_q_oaid" is sent as
			// mobile_imei. When that preference is empty, Global.getDeviceId fills the same key.
			// mobile_meid and the joint code are not sent on these versions.
			if (TextUtil.isEmpty(SPUtils.getString(context, "android_q_oaid"))) {
				hmUserInfo.put("mobile_imei",Global.getDeviceId());
			} else {
				hmUserInfo.put("mobile_imei",SPUtils.getString(context, "android_q_oaid"));
			}
		} else {
			// Below API 29, three identifiers go out: the MEID, the device ID under mobile_imei,
			// and the joint code built on the next line.
			hmUserInfo.put("mobile_meid", PhoneUtils.getMEID());
			hmUserInfo.put("mobile_imei",PhoneUtils.getDeviceId());
			// The joint code is the MEID, the first IMEI slot and the second IMEI slot, separated
			// by slashes, for example "m/a/b". String concatenation turns a null from any getter
			// into the text "null", so a missing second slot gives "m/a/null".
			hmUserInfo.put("mobile_device_code_joint",PhoneUtils.getMEID()+"/"+PhoneUtils.getIMEI(0)+"/"+PhoneUtils.getIMEI(1));

		}
		// 本机IP
		if (!TextUtil.isEmpty(Global.getIPAddress(context))) {
			// IP and MAC are each added only when their getter returns non-empty text, so the
			// server may receive neither key.
			hmUserInfo.put("ip", Global.getIPAddress(context));
		}
		
		// MAC物理地址
		if (!TextUtil.isEmpty(Global.getMacAddress())) {
			hmUserInfo.put("mobile_mac", Global.getMacAddress());
		}
		// 用户手机版本
		hmUserInfo.put("mobile_version", "android " + android.os.Build.VERSION.RELEASE);
		// 设备标识（iphone或android）
		hmUserInfo.put("app_device", "and");
		// 定位标识
		hmUserInfo.put("app_place", "");
		// getResData is private, and only sendReqForLz passes "lz". That type swaps the login
		// fields to a fixed app_account literal plus the password stored under "lz_password",
		// instead of the stored mobile and token that sendReq sends with type "".
		if("lz".equals(type)){
			hmUserInfo.put("app_account", "ppz");
			hmUserInfo.put("app_pwd", SPUtils.getString(context, "lz_password"));

		}else{
			hmUserInfo.put("entry_mobile", SPUtils.getString(context, "app_my_mobile"));
			hmUserInfo.put("entry_token", SPUtils.getString(context, "token"));
		}

		// The session id is written before the switch, so any case that writes app_sessionid
		// replaces it. Action -1 relies on this to send an empty session.
		hmUserInfo.put("app_sessionid", SPUtils.getString(context, "app_session_id"));
		// 业务参数开始

		switch (action) {
		// Each case writes app_action and its own inputs. Values built with ""+ are always
		// strings, with the text "null" when the key is absent. The others pass hmData's object
		// through as is, so a missing key stores null. Cases that read hmData need a non-null map,
		// because only action 113 checks for null. An action with no case adds no app_action and
		// sends only the common fields. Actions -2 and 112 build the same body, but getUrl sends
		// them to different endpoints.
		case -2:
			hmUserInfo.put("app_action", "logout");
			break;
		// This registration variant blanks app_sessionid over the stored one and sets app_auto_reg
		// to the literal "1". app_ppz_id comes from the preference "app_my_ID", not from hmData.
		case -1:
			hmUserInfo.put("app_action", "reg");
			hmUserInfo.put("app_ppz_rDate", hmData.get("app_ppz_rDate"));
			hmUserInfo.put("app_sessionid", "");
			hmUserInfo.put("app_auto_reg", "1");
			hmUserInfo.put("app_my_sign", hmData.get("app_my_sign"));
			hmUserInfo.put("app_ppz_id", SPUtils.getString(context, "app_my_ID"));
			break;

		case 50:
			hmUserInfo.put("app_action", "exchangeLD");
			// ""+ turns any input into text, so a numeric 100 is sent as "100" and an absent key
			// as "null".
			hmUserInfo.put("app_exchangeG", ""+hmData.get("app_exchangeG"));
			hmUserInfo.put("app_safety", ""+hmData.get("app_safety"));
			break;
		// Three actions share one body, and only getUrl tells them apart: 51 goes to
		// getTwoeightUrl, 347 to getThirdUrl and 348 to getHappyUrl. The other grouped cases below
		// follow the same pattern, so a new action number needs a case here and a case in getUrl.
		case 51:
		case 347:
		case 348:
			hmUserInfo.put("app_action", "list");
			// app_pager is passed as the caller's own object, not converted to text as app_luckNO
			// and similar keys are in the neighbouring cases.
			hmUserInfo.put("app_pager", hmData.get("app_pager"));
			break;
		case 52:
		case 355:
		case 356:
			hmUserInfo.put("app_action", "listRate");
			hmUserInfo.put("app_luckNO", ""+hmData.get("app_luckNO"));
			break;
		case 53:
		case 357:
		case 358:
			hmUserInfo.put("app_action", "myInsert");
			hmUserInfo.put("app_insertNum", ""+hmData.get("app_insertNum"));
			hmUserInfo.put("app_luckNO", ""+hmData.get("app_luckNO"));
			break;
		case 54:
		case 363:
		case 364:
			hmUserInfo.put("app_action", "myList");
			hmUserInfo.put("app_pager", hmData.get("app_pager"));
			break;
		case 55:
		case 343:
		case 344:
			hmUserInfo.put("app_action", "myDetails");
			// app_28_luckNO is also copied unconverted, so it keeps whatever type the caller put
			// in hmData.
			hmUserInfo.put("app_28_luckNO", hmData.get("app_28_luckNO"));
			break;
		case 56:
			hmUserInfo.put("app_action", "myModel");
			break;
		// 57/359/360 and 60/353/354 build identical myModelSet bodies. Each triplet differs only
		// in the URL getUrl picks: getTwoeightUrl, getHappyUrl or getThirdUrl.
		case 57:
		case 359:
		case 360:
			hmUserInfo.put("app_action", "myModelSet");
			hmUserInfo.put("app_ID", ""+hmData.get("app_ID"));
			hmUserInfo.put("app_modelID", ""+hmData.get("app_modelID"));
			hmUserInfo.put("app_modelName", ""+hmData.get("app_modelName"));
			hmUserInfo.put("app_modelNum", ""+hmData.get("app_modelNum"));
			break;
		case 58:
		case 349:
		case 350:
			hmUserInfo.put("app_action", "myAuto");
			break;
		// myAutoSet carries nine settings, each turned into text. A missing key is therefore sent
		// as "null" rather than left out.
		case 59:
		case 361:
		case 362:
			hmUserInfo.put("app_action", "myAutoSet");
			hmUserInfo.put("app_auto", ""+hmData.get("app_auto"));
			hmUserInfo.put("app_sID", ""+hmData.get("app_sID"));
			hmUserInfo.put("app_ID", ""+hmData.get("app_ID"));
			hmUserInfo.put("app_startNO", ""+hmData.get("app_startNO"));
			hmUserInfo.put("app_nums", ""+hmData.get("app_nums"));
			hmUserInfo.put("app_minD", ""+hmData.get("app_minD"));
			hmUserInfo.put("app_maxD", ""+hmData.get("app_maxD"));
			hmUserInfo.put("app_sWinModel", ""+hmData.get("app_sWinModel"));
			hmUserInfo.put("app_sLossModel", ""+hmData.get("app_sLossModel"));
			break;
		case 60:
		case 353:
		case 354:
			hmUserInfo.put("app_action", "myModelSet");
			hmUserInfo.put("app_ID", ""+hmData.get("app_ID"));
			hmUserInfo.put("app_modelID", ""+hmData.get("app_modelID"));
			hmUserInfo.put("app_modelName", ""+hmData.get("app_modelName"));
			hmUserInfo.put("app_modelNum", ""+hmData.get("app_modelNum"));
			break;
		case 61:
			hmUserInfo.put("app_action", "duibaPaopao");
			break;

		// Actions 71 to 80 repeat the body shapes of 51 to 60, with fastNO keys in place of
		// luckNO, and getUrl sends all of them to getQuicknessUrl.
		case 71:
			hmUserInfo.put("app_action", "list");
			hmUserInfo.put("app_pager", hmData.get("app_pager"));
			break;
		case 72:
			hmUserInfo.put("app_action", "listRate");
			hmUserInfo.put("app_fastNO", ""+hmData.get("app_fastNO"));
			break;
		case 73:
			hmUserInfo.put("app_action", "myInsert");
			hmUserInfo.put("app_insertNum", ""+hmData.get("app_insertNum"));
			hmUserInfo.put("app_fastNO", ""+hmData.get("app_fastNO"));
			break;
		case 74:
			hmUserInfo.put("app_action", "myList");
			hmUserInfo.put("app_pager", hmData.get("app_pager"));
			break;
		case 75:
			hmUserInfo.put("app_action", "myDetails");
			hmUserInfo.put("app_28_fastNO", hmData.get("app_28_fastNO"));
			break;
		// 76 shares its body with 345 and 346. getUrl routes 345 to getHappyUrl and 346 to
		// getThirdUrl, while 76 goes to getQuicknessUrl.
		case 76:
		case 345:
		case 346:
			hmUserInfo.put("app_action", "myModel");
			break;
		case 77:
			hmUserInfo.put("app_action", "myModelSet");
			hmUserInfo.put("app_ID", ""+hmData.get("app_ID"));
			hmUserInfo.put("app_modelID", ""+hmData.get("app_modelID"));
			hmUserInfo.put("app_modelName", ""+hmData.get("app_modelName"));
			hmUserInfo.put("app_modelNum", ""+hmData.get("app_modelNum"));
			break;
		case 78:
			hmUserInfo.put("app_action", "myAuto");
			break;
		case 79:
			hmUserInfo.put("app_action", "myAutoSet");
			hmUserInfo.put("app_auto", ""+hmData.get("app_auto"));
			hmUserInfo.put("app_sID", ""+hmData.get("app_sID"));
			hmUserInfo.put("app_ID", ""+hmData.get("app_ID"));
			hmUserInfo.put("app_startNO", ""+hmData.get("app_startNO"));
			hmUserInfo.put("app_nums", ""+hmData.get("app_nums"));
			hmUserInfo.put("app_minD", ""+hmData.get("app_minD"));
			hmUserInfo.put("app_maxD", ""+hmData.get("app_maxD"));
			hmUserInfo.put("app_sWinModel", ""+hmData.get("app_sWinModel"));
			hmUserInfo.put("app_sLossModel", ""+hmData.get("app_sLossModel"));
			break;
		case 80:
			hmUserInfo.put("app_action", "myModelSet");
			hmUserInfo.put("app_ID", ""+hmData.get("app_ID"));
			hmUserInfo.put("app_modelID", ""+hmData.get("app_modelID"));
			hmUserInfo.put("app_modelName", ""+hmData.get("app_modelName"));
			hmUserInfo.put("app_modelNum", ""+hmData.get("app_modelNum"));
			break;
		case 81:
			hmUserInfo.put("app_action", "feedback");
			hmUserInfo.put("contact", ""+hmData.get("contact"));
			hmUserInfo.put("message", ""+hmData.get("message"));
			break;
		case 82:
			hmUserInfo.put("app_action", "totalBet");
			hmUserInfo.put("betLimit", ""+hmData.get("betLimit"));
			break;
		case 83:
			hmUserInfo.put("app_action", "gainDTime");
			break;
		case 84:
			hmUserInfo.put("app_action", "gainD");
			break;
		case 85:
			hmUserInfo.put("app_action", "advertChart");
			break;
		case 86:
			hmUserInfo.put("app_action", "cancelExchange");
			hmUserInfo.put("app_exchange_id", hmData.get("app_exchange_id"));
			break;
		case 87:  // 错误日志上报
			hmUserInfo.put("app_action", "logs");
			// app_errors is copied unconverted. getUrl gives action 87 a fixed literal address of
			// its own rather than a Global getter.
			hmUserInfo.put("app_errors", hmData.get("app_errors"));
			break;
		case 88:
			hmUserInfo.put("app_action", "ultimateAward");
			break;
		case 89:
			hmUserInfo.put("app_action", "inviterUser");
			break;
		case 90:
			hmUserInfo.put("app_action", "inviterUserAward");
			break;

		case 92:
			hmUserInfo.put("app_action", "inviterWeek");
			break;
		case 93:
			hmUserInfo.put("app_action", "upAppAttach");
            // app_appID, app_idCode and pic1 to pic5 are copied as given, so an absent picture
            // becomes a null entry rather than being left out.
            hmUserInfo.put("app_appID", hmData.get("app_appID"));
            hmUserInfo.put("app_idCode", hmData.get("app_idCode"));
            hmUserInfo.put("pic1", hmData.get("pic1"));
            hmUserInfo.put("pic2", hmData.get("pic2"));
            hmUserInfo.put("pic3", hmData.get("pic3"));
            hmUserInfo.put("pic4", hmData.get("pic4"));
            hmUserInfo.put("pic5", hmData.get("pic5"));
		break;
		case 94:
			hmUserInfo.put("app_action", "lists");
			hmUserInfo.put("app_type", hmData.get("app_type"));
			hmUserInfo.put("app_pager", hmData.get("app_pager"));
			break;
		case 95:
			// 95 sends the same app_action as 94 but without type or pager, and goes to getGiftUrl
			// instead of getFindUrl.
			hmUserInfo.put("app_action", "lists");
			break;
		case 96:
			hmUserInfo.put("app_action", "ticket");
			break;
		case 97:
			hmUserInfo.put("app_action", "exchange");
			hmUserInfo.put("app_exchange_giftID", hmData.get("app_exchange_giftID"));
			hmUserInfo.put("app_exchange_safety", hmData.get("app_exchange_safety"));
			hmUserInfo.put("app_exchange_phone", hmData.get("app_exchange_phone"));
			hmUserInfo.put("app_exchange_address", hmData.get("app_exchange_address"));
			hmUserInfo.put("app_exchange_name", hmData.get("app_exchange_name"));
			break;
		case 98:
			hmUserInfo.put("app_action", "level");
			break;
		case 99:
			hmUserInfo.put("app_action", "redpacket");
			hmUserInfo.put("app_redpacket_ID", hmData.get("app_redpacket_ID"));
			break;
		case 100:
			hmUserInfo.put("app_action", "reg");
			hmUserInfo.put("app_recomcode", hmData.get("app_recomcode"));
			// mobile_clientid is read from stored preferences, not from hmData, so the request
			// carries whatever the preference held when it was built.
			hmUserInfo.put("mobile_clientid", SPUtils.getString(context, "mobile_clientid"));
			hmUserInfo.put("platform", hmData.get("platform"));
            hmUserInfo.put("openID", hmData.get("openID"));
			break;
		case 101:
			hmUserInfo.put("app_action", "captcha");
			hmUserInfo.put("app_captcha_stype", hmData.get("app_captcha_stype"));
			hmUserInfo.put("app_captcha_destination", hmData.get("app_captcha_destination"));
			break;
		case 102:
			hmUserInfo.put("app_action", "forget");
			hmUserInfo.put("app_mobile", hmData.get("app_mobile"));
			hmUserInfo.put("app_captcha", hmData.get("app_captcha"));
			hmUserInfo.put("app_user_pwd_new", hmData.get("app_user_pwd_new"));
			hmUserInfo.put("app_user_pwd_new2", hmData.get("app_user_pwd_new2"));
			break;
		case 103:
			hmUserInfo.put("app_action", "entry");
			// Through sendReqForLz, these puts replace the app_account and app_pwd written by the
			// type branch above. Through sendReq they are new keys.
			hmUserInfo.put("app_account", hmData.get("app_account"));
			hmUserInfo.put("app_pwd", hmData.get("app_pwd"));
			hmUserInfo.put("app_recomcode", hmData.get("app_recomcode"));
			hmUserInfo.put("app_mobile", hmData.get("app_mobile"));
			hmUserInfo.put("app_captcha", hmData.get("app_captcha"));
            hmUserInfo.put("openID", hmData.get("openID"));
            hmUserInfo.put("unionID", hmData.get("unionID"));
            hmUserInfo.put("platform", hmData.get("platform"));
            hmUserInfo.put("sex", hmData.get("sex"));
            hmUserInfo.put("headimgurl", hmData.get("headimgurl"));
			hmUserInfo.put("mobile_clientid", SPUtils.getString(context, "mobile_clientid"));
			break;
		case 104:
			hmUserInfo.put("app_action", "mobileBindConfirm");
			hmUserInfo.put("app_captcha", hmData.get("app_captcha"));
			hmUserInfo.put("app_target_mobile", hmData.get("app_target_mobile"));
			break;
		case 105:
			hmUserInfo.put("app_action", "mobileBind");
			hmUserInfo.put("app_captcha", hmData.get("app_captcha"));
			hmUserInfo.put("app_mobile", hmData.get("app_mobile"));
			break;
		case 106:
			hmUserInfo.put("app_action", "userSignin");
			break;
		case 107:
			hmUserInfo.put("app_action", "modifyPwd");
			hmUserInfo.put("app_user_pwd_old", hmData.get("app_user_pwd_old"));
			hmUserInfo.put("app_user_pwd_new", hmData.get("app_user_pwd_new"));
			hmUserInfo.put("app_user_pwd_new2", hmData.get("app_user_pwd_new2"));
			break;
		case 108:
			hmUserInfo.put("app_action", "modifyInfo");
			// 昵称字段
			hmUserInfo.put("app_user_nick", hmData.get("app_user_nick"));
			hmUserInfo.put("app_user_gender", hmData.get("app_user_gender"));
			hmUserInfo.put("app_user_day", hmData.get("app_user_day"));
			hmUserInfo.put("app_user_month", hmData.get("app_user_month"));
			hmUserInfo.put("app_user_year", hmData.get("app_user_year"));
			hmUserInfo.put("app_user_sculpture", hmData.get("app_user_sculpture"));
			break;
		case 109:
			hmUserInfo.put("app_action", "accoutList");
			hmUserInfo.put("app_pager", hmData.get("app_pager"));
			hmUserInfo.put("app_log_type", hmData.get("app_log_type"));
			hmUserInfo.put("app_currency_type", hmData.get("app_currency_type"));
			break;
		case 110:
			hmUserInfo.put("app_action", "accountNotice");
			hmUserInfo.put("app_pager", hmData.get("app_pager"));
			break;
		case 111:
			hmUserInfo.put("app_action", "offline");
			hmUserInfo.put("app_pager", hmData.get("app_pager"));
			break;
		case 112:
			hmUserInfo.put("app_action", "logout");
			break;
		case 113:
			hmUserInfo.put("app_action", "home");
			// This is the only case that accepts a null hmData. With null it sends just app_action
			// "home". With a map it adds app_recomcode, which is null if the key is absent.
			if (hmData != null) {
				hmUserInfo.put("app_recomcode", hmData.get("app_recomcode"));
			}
			break;

		case 115:
			hmUserInfo.put("app_action", "activityJabAward");
			break;
		case 116:
			hmUserInfo.put("app_action", "activityCollectAward");
			break;
		case 117:
			hmUserInfo.put("app_action", "activityAll");
			break;

		case 120:
			hmUserInfo.put("app_action", "property");
			hmUserInfo.put("app_exchange_type", hmData.get("app_exchange_type"));
			break;
		case 121:
			hmUserInfo.put("app_action", "propertyBind");
			hmUserInfo.put("app_exchange_account", hmData.get("app_exchange_account"));
			hmUserInfo.put("app_exchange_name", hmData.get("app_exchange_name"));
			hmUserInfo.put("app_exchange_agency", hmData.get("app_exchange_agency"));
			hmUserInfo.put("app_exchange_type", hmData.get("app_exchange_type"));
			hmUserInfo.put("app_exchange_cardID", hmData.get("app_exchange_cardID"));
			hmUserInfo.put("app_exchange_accountID", hmData.get("app_exchange_accountID"));
			break;
		case 122:
			hmUserInfo.put("app_action", "propertyRebind");
			hmUserInfo.put("app_exchange_account", hmData.get("app_exchange_account"));
			hmUserInfo.put("app_exchange_name", hmData.get("app_exchange_name"));
			hmUserInfo.put("app_exchange_agency", hmData.get("app_exchange_agency"));
			hmUserInfo.put("app_exchange_type", hmData.get("app_exchange_type"));
			hmUserInfo.put("app_exchange_cardID", hmData.get("app_exchange_cardID"));
			hmUserInfo.put("app_exchange_accountID", hmData.get("app_exchange_accountID"));
			break;
		case 123:
			hmUserInfo.put("app_action", "exchangeMoney");
			hmUserInfo.put("app_exchange_money", hmData.get("app_exchange_money"));
			hmUserInfo.put("app_exchange_type", hmData.get("app_exchange_type"));
			hmUserInfo.put("app_source_id", hmData.get("app_source_id"));
			break;
		case 124:
			hmUserInfo.put("app_action", "exchangeList");
			hmUserInfo.put("app_pager", hmData.get("app_pager"));
			break;

		case 130:
			hmUserInfo.put("app_action", "shareList");
			break;
		case 131:
			hmUserInfo.put("app_action", "insertShareAnnal");
			hmUserInfo.put("app_shareID", hmData.get("app_shareID"));
			break;
		case 140:
			hmUserInfo.put("app_action", "appList");
			hmUserInfo.put("app_appType", hmData.get("app_appType"));
			hmUserInfo.put("app_pager", hmData.get("app_pager"));
			break;
		case 141:
			hmUserInfo.put("app_action", "insertAppAnnal");
			hmUserInfo.put("app_appID", hmData.get("app_appID"));
			break;
		case 142:
			hmUserInfo.put("app_action", "setAppSeconds");
			hmUserInfo.put("app_appID", hmData.get("app_appID"));
			break;

		case 150:
			hmUserInfo.put("app_action", "wallRecomList");
			break;
		case 151:
			hmUserInfo.put("app_action", "insertWallAnnal");
			hmUserInfo.put("app_wallID", hmData.get("app_wallID"));
			break;

		case 160:
			hmUserInfo.put("app_action", "cognateToLz");
			hmUserInfo.put("lz_account", hmData.get("lz_account"));
			hmUserInfo.put("lz_password", hmData.get("lz_password"));
			hmUserInfo.put("captcha", hmData.get("captcha"));
			// app_mobile comes from the stored "app_my_mobile" preference, the same value that
			// type "" already sends as entry_mobile.
			hmUserInfo.put("app_mobile", SPUtils.getString(context, "app_my_mobile"));
			break;

		case 162:
			// 162, 178, 305 and 365 also send app_action "home", like 113, but getUrl routes each
			// to a different endpoint. None of them reads hmData, so a null map is accepted for
			// these four.
			hmUserInfo.put("app_action", "home");
			break;
		case 163:
			hmUserInfo.put("app_action", "version");
			break;

		case 170:
			hmUserInfo.put("app_action", "vip");
			break;
		case 171:
			hmUserInfo.put("app_action", "level");
			break;
		case 172:
			hmUserInfo.put("app_action", "offlineGain");
			hmUserInfo.put("app_pager", hmData.get("app_pager"));
			break;
		case 173:
			hmUserInfo.put("app_action", "taskPacket");
			break;
		case 174:
			hmUserInfo.put("app_action", "payVip");
			hmUserInfo.put("payChannel", hmData.get("payChannel"));
			hmUserInfo.put("vipType", hmData.get("vipType"));
			break;
		case 175:
			hmUserInfo.put("app_action", "purse");
            hmUserInfo.put("app_time", hmData.get("app_time"));
            hmUserInfo.put("app_sign", hmData.get("app_sign"));
			break;

		case 177:
			hmUserInfo.put("app_action", "vipHistory");
			hmUserInfo.put("app_pager", hmData.get("app_pager"));
			break;
		case 178:
			hmUserInfo.put("app_action", "home");
			break;
		case 179:
			hmUserInfo.put("app_action", "announce");
			break;
		case 180:
			hmUserInfo.put("app_action", "show");
			break;
		case 181:
			hmUserInfo.put("app_action", "newcomer");
			break;
		case 182:
			hmUserInfo.put("app_action", "recharge");
			// The hmData keys here have no app_ prefix: payment, couponID and amount are read and
			// sent as app_payment, app_couponID and app_amount.
			hmUserInfo.put("app_payment", hmData.get("payment"));
			hmUserInfo.put("app_couponID", hmData.get("couponID"));
			hmUserInfo.put("app_amount", hmData.get("amount"));
			break;
		case 183:
			hmUserInfo.put("app_action", "detail");
			break;
		case 184:
			hmUserInfo.put("app_action", "coupon");
			hmUserInfo.put("app_pager", hmData.get("app_pager"));
			break;
		case 185:
			hmUserInfo.put("app_action", "partake");
			hmUserInfo.put("app_pager", hmData.get("app_pager"));
			hmUserInfo.put("app_cycleID", hmData.get("cycleID"));
			hmUserInfo.put("app_cycleID", hmData.get("app_cycleID"));
			break;
		case 186:
			hmUserInfo.put("app_action", "past");
			hmUserInfo.put("app_goodsID", hmData.get("app_goodsID"));
			break;
		case 187:
			hmUserInfo.put("app_action", "pay");
			hmUserInfo.put("app_payment", hmData.get("app_payment"));
			hmUserInfo.put("app_cycleID", hmData.get("app_cycleID"));
			hmUserInfo.put("app_amount", hmData.get("app_amount"));
			break;
		case 188:
			hmUserInfo.put("app_action", "show");
			// activity_name chooses the extra fields. PersonalCenterActivity adds the target user
			// and app_target 1, and MyPersonalCenterActivity adds only app_target 1.
			// DrawTheDetailsActivity adds the goods id. Any other or missing name sends just the
			// action and the pager.
			hmUserInfo.put("app_pager", hmData.get("app_pager"));
			// 按调用页面区分查询对象
			if ("PersonalCenterActivity".equals(hmData.get("activity_name"))) {
				hmUserInfo.put("app_target_userID", hmData.get("app_target_userID"));
				hmUserInfo.put("app_target", 1);
			} else if ("MyPersonalCenterActivity".equals(hmData.get("activity_name"))) {
				hmUserInfo.put("app_target", 1);
			} else if ("DrawTheDetailsActivity".equals(hmData.get("activity_name"))) {
				hmUserInfo.put("app_goodsID", hmData.get("app_goodsID"));
			}
			break;
		case 189:
			hmUserInfo.put("app_action", "info");
			// This is an exact empty-string test. "" sends app_goodsID. Any other value, including
			// null from a missing key, sends app_cycleID, so an absent cycle id goes out as null
			// rather than falling back to the goods id.
			if ("".equals(hmData.get("app_cycleID"))) {
				hmUserInfo.put("app_goodsID", hmData.get("app_goodsID"));
			} else {
				hmUserInfo.put("app_cycleID", hmData.get("app_cycleID"));
			}
			break;
		case 190:
			hmUserInfo.put("app_action", "userPartake");
			hmUserInfo.put("app_pager", hmData.get("app_pager"));
			// The target user is added only for PersonalCenterActivity. Action 191 below applies
			// the same rule, and other callers get their own list.
			if ("PersonalCenterActivity".equals(hmData.get("activity_name"))) {
				hmUserInfo.put("app_target_userID", hmData.get("app_target_userID"));
			}
			break;
		case 191:
			hmUserInfo.put("app_action", "userAward");
			hmUserInfo.put("app_pager", hmData.get("app_pager"));
			if ("PersonalCenterActivity".equals(hmData.get("activity_name"))) {
				hmUserInfo.put("app_target_userID", hmData.get("app_target_userID"));
			}
			break;
		case 192:
			hmUserInfo.put("app_action", "createAddress");
			hmUserInfo.put("app_name", hmData.get("app_name"));
			hmUserInfo.put("app_phone", hmData.get("app_phone"));
			hmUserInfo.put("app_addressBrief", hmData.get("app_addressBrief"));
			hmUserInfo.put("app_addressDetails", hmData.get("app_addressDetails"));
			break;
		case 193:
			hmUserInfo.put("app_action", "address");
			break;
		case 194:
			hmUserInfo.put("app_action", "deleteAddress");
			hmUserInfo.put("app_address_id", hmData.get("app_address_id"));
			break;
		case 195:
			hmUserInfo.put("app_action", "modifyAddress");
			hmUserInfo.put("app_name", hmData.get("app_name"));
			hmUserInfo.put("app_phone", hmData.get("app_phone"));
			hmUserInfo.put("app_addressBrief", hmData.get("app_addressBrief"));
			hmUserInfo.put("app_addressDetails", hmData.get("app_addressDetails"));
			hmUserInfo.put("app_address_id", hmData.get("app_address_id"));
			break;
		case 196:
			hmUserInfo.put("app_action", "award");
			hmUserInfo.put("app_way", hmData.get("app_way"));
			hmUserInfo.put("app_cycleID", hmData.get("app_cycleID"));
			break;
		case 197:
			hmUserInfo.put("app_action", "details");
			hmUserInfo.put("app_cycleID", hmData.get("app_cycleID"));
			break;
		case 198:
			hmUserInfo.put("app_action", "logis");
			hmUserInfo.put("app_cycleID", hmData.get("app_cycleID"));
			break;
		case 199:
			hmUserInfo.put("app_action", "comment");
			hmUserInfo.put("app_cycleID", hmData.get("app_cycleID"));
			hmUserInfo.put("app_comment", hmData.get("app_comment"));
			break;
		case 200:
			hmUserInfo.put("app_action", "confirm");
			hmUserInfo.put("app_cycleID", hmData.get("app_cycleID"));
			break;
		case 201:
			hmUserInfo.put("app_action", "award");
			hmUserInfo.put("app_way", hmData.get("app_way"));
			hmUserInfo.put("app_cycleID", hmData.get("app_cycleID"));
			hmUserInfo.put("app_address_id", hmData.get("app_address_id"));
			break;
		case 202:
			hmUserInfo.put("app_action", "partakeDetails");
			hmUserInfo.put("app_cycleID", hmData.get("app_cycleID"));
			hmUserInfo.put("app_target_userID", hmData.get("app_target_userID"));
			break;
		case 203:
			hmUserInfo.put("app_action", "check");
			hmUserInfo.put("app_order", hmData.get("app_order"));
			hmUserInfo.put("app_payment", hmData.get("app_payment"));
			break;
		case 204:
			hmUserInfo.put("app_action", "isDownLoad");
			hmUserInfo.put("app_appID", hmData.get("app_appID"));
			break;
		case 205:
			hmUserInfo.put("app_action", "lzSetPwd");
			hmUserInfo.put("app_captcha", hmData.get("app_captcha"));
			hmUserInfo.put("app_lz_password", hmData.get("app_lz_password"));
			break;
		case 206:
			hmUserInfo.put("app_action", "info");
			break;
		case 207:
			hmUserInfo.put("app_action", "chest");
			hmUserInfo.put("app_chest_type", hmData.get("app_chest_type"));
			break;
		case 208:
			hmUserInfo.put("app_action", "info");
			hmUserInfo.put("app_task_type", hmData.get("app_task_type"));
			break;
		case 209:
			hmUserInfo.put("app_action", "know");
			break;
		case 210:
			hmUserInfo.put("app_action", "lists");
			hmUserInfo.put("app_pager", hmData.get("app_pager"));
			break;
		case 211:
			hmUserInfo.put("app_action", "detail");
			hmUserInfo.put("uid", hmData.get("uid"));
			hmUserInfo.put("birthday", hmData.get("birthday"));
			// This put replaces the device IP written before the switch with hmData's "ip" value,
			// null if the key is absent.
			hmUserInfo.put("ip", hmData.get("ip"));
			hmUserInfo.put("sex", hmData.get("sex"));
			hmUserInfo.put("id", hmData.get("id"));
			hmUserInfo.put("unionID", hmData.get("unionID"));
			hmUserInfo.put("avatar", hmData.get("avatar"));
			hmUserInfo.put("nickname", hmData.get("nickname"));
			break;
		case 212:
			hmUserInfo.put("app_action", "material");
            hmUserInfo.put("id", hmData.get("id"));
            hmUserInfo.put("threeId", hmData.get("threeID"));
              break;
		case 213:
			hmUserInfo.put("app_action", "callback");
            hmUserInfo.put("id", hmData.get("id"));
            // result is the fixed Integer 1. The other fields of the callback body are copied from
            // hmData.
            hmUserInfo.put("result", 1);
            hmUserInfo.put("unionID", hmData.get("unionID"));
            hmUserInfo.put("threeID", hmData.get("threeID"));
            hmUserInfo.put("link", hmData.get("link"));
              break;
		case 214:
			hmUserInfo.put("app_action", "setAppAwardSeconds");
			hmUserInfo.put("app_appID", hmData.get("app_appID"));
			break;
		case 215:
			hmUserInfo.put("app_action", "twelve");
			break;
		case 216:
			hmUserInfo.put("app_action", "official");
			hmUserInfo.put("app_task_answer", hmData.get("app_task_answer"));
			break;

		case 300:
			hmUserInfo.put("app_action", "ticketActive");
			hmUserInfo.put("app_ticket_ID", hmData.get("app_ticket_ID"));
			break;
		case 301:
			hmUserInfo.put("app_action", "mylist");
			break;
		case 302:
			hmUserInfo.put("app_action", "insert");
			hmUserInfo.put("app_orderSource", hmData.get("app_orderSource"));
			hmUserInfo.put("app_orderNO", hmData.get("app_orderNO"));
			break;
		case 303:
			hmUserInfo.put("app_action", "mylist");
			hmUserInfo.put("app_pager", hmData.get("app_pager"));
			break;
		case 304:
			hmUserInfo.put("app_action", "doCardWelfareAll");
			hmUserInfo.put("app_cards", hmData.get("app_cards"));
			break;
		case 305:
			hmUserInfo.put("app_action", "home");
			break;
		case 306:
			hmUserInfo.put("app_action", "myoperate");
			hmUserInfo.put("app_operate_action", hmData.get("app_operate_action"));
			hmUserInfo.put("app_operate_exchangedID", hmData.get("app_operate_exchangedID"));
			break;
		case 307:
			hmUserInfo.put("app_action", "userAdd");
			hmUserInfo.put("app_findTitle", hmData.get("app_findTitle"));
			hmUserInfo.put("app_findContent", hmData.get("app_findContent"));
			hmUserInfo.put("app_findType", hmData.get("app_findType"));
			hmUserInfo.put("pic1", hmData.get("pic1"));
			hmUserInfo.put("pic2", hmData.get("pic2"));
			break;
		case 308:
			hmUserInfo.put("app_action", "list");
			break;

		case 313:
			hmUserInfo.put("app_action", "listRate");
			hmUserInfo.put("app_luckNO", ""+hmData.get("app_luckNO"));
			break;

		case 315:
			hmUserInfo.put("app_action", "myInsert");
			hmUserInfo.put("app_insertNum", ""+hmData.get("app_insertNum"));
			hmUserInfo.put("app_luckNO", ""+hmData.get("app_luckNO"));
			break;
		case 316:
			hmUserInfo.put("app_action", "myAuto");
			break;
		case 317:
			hmUserInfo.put("app_action", "myModelSet");
			hmUserInfo.put("app_ID", ""+hmData.get("app_ID"));
			hmUserInfo.put("app_modelID", ""+hmData.get("app_modelID"));
			hmUserInfo.put("app_modelName", ""+hmData.get("app_modelName"));
			hmUserInfo.put("app_modelNum", ""+hmData.get("app_modelNum"));
			break;
		case 318:
			hmUserInfo.put("app_action", "myModelSet");
			hmUserInfo.put("app_ID", ""+hmData.get("app_ID"));
			hmUserInfo.put("app_modelID", ""+hmData.get("app_modelID"));
			hmUserInfo.put("app_modelName", ""+hmData.get("app_modelName"));
			hmUserInfo.put("app_modelNum", ""+hmData.get("app_modelNum"));
			break;
		case 319:
			hmUserInfo.put("app_action", "myAutoSet");
			hmUserInfo.put("app_auto", ""+hmData.get("app_auto"));
			hmUserInfo.put("app_sID", ""+hmData.get("app_sID"));
			hmUserInfo.put("app_ID", ""+hmData.get("app_ID"));
			hmUserInfo.put("app_startNO", ""+hmData.get("app_startNO"));
			hmUserInfo.put("app_nums", ""+hmData.get("app_nums"));
			hmUserInfo.put("app_minD", ""+hmData.get("app_minD"));
			hmUserInfo.put("app_maxD", ""+hmData.get("app_maxD"));
			hmUserInfo.put("app_sWinModel", ""+hmData.get("app_sWinModel"));
			hmUserInfo.put("app_sLossModel", ""+hmData.get("app_sLossModel"));
			break;
		case 320:
			hmUserInfo.put("app_action", "myList");
			break;
		case 321:
			hmUserInfo.put("app_action", "checkBindThird");
            hmUserInfo.put("openID", hmData.get("openID"));
            hmUserInfo.put("unionID", hmData.get("unionID"));
            // platform is the fixed literal "weixin" here and in 322, whatever hmData holds,
            // whereas 100 and 103 copy platform from hmData.
            hmUserInfo.put("platform", "weixin");
			break;
		case 322:
			hmUserInfo.put("app_action", "bindThird");
            hmUserInfo.put("openID", hmData.get("openID"));
            hmUserInfo.put("unionID", hmData.get("unionID"));
            hmUserInfo.put("platform", "weixin");
            hmUserInfo.put("weChatnickName", hmData.get("weChatnickName"));
            hmUserInfo.put("sex", hmData.get("sex"));
            hmUserInfo.put("headimgurl", hmData.get("headimgurl"));
			break;
		case 323:
			hmUserInfo.put("app_action", "getUserAppList");
			hmUserInfo.put("app_pager", hmData.get("app_pager"));
			break;
		case 324:
			hmUserInfo.put("app_action", "bindRecomcode");
			hmUserInfo.put("app_recomcode", hmData.get("app_recomcode"));
			break;
		case 325:
			hmUserInfo.put("app_action", "areaLists");
			break;
        case 326:
            hmUserInfo.put("app_action", "propertyOauth");
            hmUserInfo.put("app_exchange_cardID", hmData.get("app_exchange_cardID"));
            hmUserInfo.put("app_exchange_type", hmData.get("app_exchange_type"));
            break;
		case 327:
			hmUserInfo.put("app_action", "wallAward");
            hmUserInfo.put("app_wallID", hmData.get("app_wallID"));
            hmUserInfo.put("app_seconds", hmData.get("app_seconds"));
            hmUserInfo.put("app_gamename", hmData.get("app_gamename"));
			break;
		case 328:
			hmUserInfo.put("app_action", "propertyCardCheck");
            hmUserInfo.put("app_exchange_type", hmData.get("app_exchange_type"));
            hmUserInfo.put("app_exchange_cardID", hmData.get("app_exchange_cardID"));
            break;
        case 329:
            hmUserInfo.put("app_action", "coffer");
            hmUserInfo.put("app_coffer_type", hmData.get("app_coffer_type"));
            hmUserInfo.put("app_coffer_values", hmData.get("app_coffer_values"));
            hmUserInfo.put("app_coffer_safety", hmData.get("app_coffer_safety"));
            break;
        case 330:
			hmUserInfo.put("app_action", "list");
            // 330 reads nothing from hmData. It always sends the detail type "all" and the Integer
            // 30 for app_detail_days, while 331 takes the days and pager from the caller.
            hmUserInfo.put("app_detail_type", "all");
            hmUserInfo.put("app_detail_days", 30);
            break;
        case 331:
			hmUserInfo.put("app_action", "accountDetails");
            hmUserInfo.put("app_detail_days", hmData.get("app_detail_days"));
            hmUserInfo.put("app_pager", hmData.get("app_pager"));
            break;
        case 332:
            hmUserInfo.put("app_action", "lzSetSafety");
            hmUserInfo.put("app_captcha", hmData.get("app_captcha"));
            hmUserInfo.put("app_lz_password", hmData.get("app_lz_password"));
            break;
        case 333://获取玩法
            hmUserInfo.put("app_action", "playall");
            break;
        case 334://有开奖结果的玩法
            hmUserInfo.put("app_action", "playgames");
            break;
		case 335:
			hmUserInfo.put("app_action", "insertAnnal");
			hmUserInfo.put("app_videoID", hmData.get("app_videoID"));
			break;
		case 336:
			hmUserInfo.put("app_action", "captcha");
			hmUserInfo.put("app_captcha_destination", hmData.get("app_captcha_destination"));
			hmUserInfo.put("app_captcha_stype", hmData.get("app_captcha_stype"));
			break;
		case 337:
			hmUserInfo.put("app_action", "pwdModify");
            hmUserInfo.put("app_user_pwd_new", hmData.get("app_user_pwd_new"));
            hmUserInfo.put("app_captcha", hmData.get("app_captcha"));
            break;
		case 338:
			hmUserInfo.put("app_action", "safetyModify");
			hmUserInfo.put("app_user_pwd_new", hmData.get("app_user_pwd_new"));
			hmUserInfo.put("app_captcha", hmData.get("app_captcha"));
			break;
		case 339:
			hmUserInfo.put("app_action", "noticeList");
			break;
		case 340:
			hmUserInfo.put("app_action", "titleList");
			hmUserInfo.put("app_subs", hmData.get("app_subs"));
			break;
		case 341:
            hmUserInfo.put("app_action", "bindMobile");
            hmUserInfo.put("app_bind_mobile", hmData.get("app_bind_mobile"));
            hmUserInfo.put("app_captcha", hmData.get("app_captcha"));
			break;
		case 342:
            hmUserInfo.put("app_action", "resetMobile");
            hmUserInfo.put("app_reset_oldmobile", hmData.get("app_reset_oldmobile"));
            hmUserInfo.put("app_reset_mobile", hmData.get("app_reset_mobile"));
            hmUserInfo.put("app_captcha", hmData.get("app_captcha"));
			break;

		case 365:
			hmUserInfo.put("app_action", "home");
			break;
		case 366:
			hmUserInfo.put("app_action", "gatherReceive");
			hmUserInfo.put("app_billID", hmData.get("app_billID"));
			hmUserInfo.put("app_projectTaskID", hmData.get("app_projectTaskID"));
			hmUserInfo.put("app_videoFrom", hmData.get("app_videoFrom"));
			hmUserInfo.put("app_detailsID", hmData.get("app_detailsID"));
			break;
		case 367:
			hmUserInfo.put("app_action", "gatherRefresh");
			break;
		case 368:
			hmUserInfo.put("app_action", "turntableRun");
			break;
		case 369:
			hmUserInfo.put("app_action", "turntableAdd");
			hmUserInfo.put("app_videoID", hmData.get("app_videoID"));
			hmUserInfo.put("app_videoFrom", hmData.get("app_videoFrom"));
			hmUserInfo.put("app_detailsID", hmData.get("app_detailsID"));
			hmUserInfo.put("app_logID", hmData.get("app_logID"));
			break;
		case 370:
			hmUserInfo.put("app_action", "gatherReceive");
			hmUserInfo.put("app_billID", hmData.get("app_billID"));
			hmUserInfo.put("app_projectTaskID", hmData.get("app_projectTaskID"));
			hmUserInfo.put("app_videoFrom", hmData.get("app_videoFrom"));
			hmUserInfo.put("app_detailsID", hmData.get("app_detailsID"));
			break;
		case 371:
			hmUserInfo.put("app_action", "gamesList");
            hmUserInfo.put("app_gamesKey", hmData.get("app_gamesKey"));
            hmUserInfo.put("app_pager", hmData.get("app_pager"));
            break;
		case 372:
			hmUserInfo.put("app_action", "gamesModelList");
            hmUserInfo.put("app_gamesKey", hmData.get("app_gamesKey"));
            break;
		case 373:
			hmUserInfo.put("app_action", "gamesMyDetials");
			hmUserInfo.put("app_gamesKey", hmData.get("app_gamesKey"));
            hmUserInfo.put("app_gamesNO", hmData.get("app_gamesNO"));
            break;
		case 374:
			hmUserInfo.put("app_action", "gamesMyList");
			hmUserInfo.put("app_gamesKey", hmData.get("app_gamesKey"));
			hmUserInfo.put("app_pager", hmData.get("app_pager"));
			break;
		case 375:
            hmUserInfo.put("app_action", "gamesModelEdit");
             hmUserInfo.put("app_gamesKey", hmData.get("app_gamesKey"));
            hmUserInfo.put("app_pager", hmData.get("app_pager"));
            hmUserInfo.put("app_modelID", hmData.get("app_modelID"));
            hmUserInfo.put("app_modelName", hmData.get("app_modelName"));
            hmUserInfo.put("app_modelNum", hmData.get("app_modelNum"));
			break;
		case 376: //删除号码方案
			hmUserInfo.put("app_action", "gamesModelDel");
			hmUserInfo.put("app_gamesKey", hmData.get("app_gamesKey"));
			hmUserInfo.put("app_modelID", hmData.get("app_modelID"));
			break;
		case 377:
			hmUserInfo.put("app_action", "gamesModelAutoList");
            hmUserInfo.put("app_gamesKey", hmData.get("app_gamesKey"));
            break;
		case 378:
             hmUserInfo.put("app_action", "gamesModelAutoSet");
            hmUserInfo.put("app_gamesKey", hmData.get("app_gamesKey"));
            // The cast below requires app_auto to be an Integer. A missing key throws
            // NullPointerException on unboxing, and a String such as "1" throws
            // ClassCastException. Only the value 1 adds the eight model settings; 0 or any other
            // number sends just the action, the game key and the flag.
            hmUserInfo.put("app_auto", hmData.get("app_auto"));
            // 开启自动时才带上方案参数
            if ((Integer)hmData.get("app_auto")==1)
			{
				hmUserInfo.put("app_sModelID", hmData.get("app_sModelID"));
				hmUserInfo.put("app_sWinModel", hmData.get("app_sWinModel"));
				hmUserInfo.put("app_sLossModel", hmData.get("app_sLossModel"));
				hmUserInfo.put("app_modelID", hmData.get("app_modelID"));
				hmUserInfo.put("app_startNO", hmData.get("app_startNO"));
				hmUserInfo.put("app_periods", hmData.get("app_periods"));
				hmUserInfo.put("app_minD", hmData.get("app_minD"));
				hmUserInfo.put("app_maxD", hmData.get("app_maxD"));
			}
            break;
		case 379:
			hmUserInfo.put("app_action", "gamesRate");
			hmUserInfo.put("app_gamesKey", hmData.get("app_gamesKey"));
			hmUserInfo.put("app_gamesNO", hmData.get("app_gamesNO"));
			break;
		case 380:
			hmUserInfo.put("app_action", "gamesInsert");
			hmUserInfo.put("app_gamesKey", hmData.get("app_gamesKey"));
			hmUserInfo.put("app_gamesNO", hmData.get("app_gamesNO"));
			hmUserInfo.put("app_insertNum", hmData.get("app_insertNum"));
			break;
		case 381:
			hmUserInfo.put("app_action", "shareHall");
			break;
		case 382: //VIP列表
			hmUserInfo.put("app_action", "vipList");
			break;
		case 383: //VIP购买
			hmUserInfo.put("app_action", "vipOrder");
			hmUserInfo.put("app_vipPayMethod", hmData.get("app_vipPayMethod"));
			hmUserInfo.put("app_vipID", hmData.get("app_vipID"));
			hmUserInfo.put("app_vipNumber", hmData.get("app_vipNumber"));
			break;
		case 384:
			hmUserInfo.put("app_action", "vipDetails");
			hmUserInfo.put("app_pager", hmData.get("app_pager"));
			break;
		case 385:
			hmUserInfo.put("app_action", "exchangeOrderList");
			hmUserInfo.put("app_giftSource", hmData.get("app_giftSource"));
			hmUserInfo.put("app_orderState", hmData.get("app_orderState"));
			hmUserInfo.put("app_pager", hmData.get("app_pager"));
			break;
		case 386:  //取消订单
			hmUserInfo.put("app_action", "exchangeOrderCancel");
			hmUserInfo.put("app_orderID", hmData.get("app_orderID"));
			break;
		case 387:
			hmUserInfo.put("app_action", "exchangeOrderVcard");
			hmUserInfo.put("app_orderID", hmData.get("app_orderID"));
			break;
		case 388:
			hmUserInfo.put("app_action", "vipWages");
			break;
			// Unmatched actions fall through here and add nothing, so their body carries only the
			// common device, login and session fields.
			default:
				break;
		}

		// The caller's map is nested rather than merged, so an hmData key reaches the body only
		// when a case copied it.
		rst.put("userinfo", hmUserInfo);
		return rst;
	}
	
	/**
	 * 加密请求参数并发送到 action 对应的接口
	 * 
	 * @param action 功能标识
	 * @param hmData 传入参数组
	 * @param context 上下文
	 * @param rrListener 请求回调
	 */
	public synchronized void sendReq(int action, final HashMap<String,Object> hmData,final Context context,
			final NetDataListener rrListener) throws UnsupportedEncodingException {
		// 开始请求
		rrListener.StartAction();
		// The body is the JSON of the nested map built with type "", which carries the stored
		// mobile and token. StartAction has already run, so an exception thrown from here on
		// leaves the listener without a matching FinishAction.
		String content = Manager.MapToJson(getResData(action, hmData,context,""));
		// The request is encrypted with Global.getSecretKey. Both callbacks decrypt the reply with
		// the same key, so the request and the reply handling must change together.
		String ep_string = Cryption.encryptBase64String(Global.getSecretKey(), content);

		ByteArrayEntity byteArrayEntity = null;
		// The catch only rethrows, so an UnsupportedEncodingException reaches the caller through
		// the method's throws clause.
		try {
			byteArrayEntity = new ByteArrayEntity(ep_string.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw e;
		}
		// 清空 cookie
		getAsyncHttpClient().addHeader("Cookie", "PHPSESSID=");

		// The Cookie header set just above goes through addHeader, which stores it on the shared
		// client rather than on this request, so later posts from either sender carry it too. The
		// URL comes from getUrl, and an action with no mapping posts to the empty string. The body
		// goes out with the custom content type application/x-encrypt.
		getAsyncHttpClient().post(context, getUrl(action), byteArrayEntity, "application/x-encrypt",
				new TextHttpResponseHandler() {
					// A reply that is blank after trimming, or whose trimmed text contains all of
					// "<", ">" and "html", is not decrypted, and the listener gets null data with
					// errorType 0. For example, "<html><body>Bad Gateway</body></html>" is
					// skipped, while a reply containing "<" and ">" but not "html" is still
					// decrypted.
					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						// 空响应或 html 页面时不解密
						if ("".equals(responseString.trim())|| (responseString.trim().contains("<") && responseString.trim().contains(">") && responseString.trim().contains("html"))) {
							rrListener.FinishAction(statusCode,0,null,hmData);
							return;
						}
						// The reply is decrypted with the same key, passed through
						// UnicodeTool.decodeUnicode and parsed by Global.JsonToMap. The map goes
						// to FinishAction together with the caller's original hmData, so one
						// listener can tell which request answered.
						String de_string = UnicodeTool.decodeUnicode(Cryption.decryptBase64String(Global.getSecretKey(), responseString));
						rrListener.FinishAction(statusCode, 0, Global.JsonToMap(de_string),hmData);
					}
					// The failure path ends in one of three outcomes. With no throwable message,
					// the listener gets null data. With a reply body, it gets decrypted data. With
					// no body, it gets null data and the computed errorType.
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						// When the failure has no message, the listener gets errorType 0 and the
						// method returns before cancelNet, so other requests on this context keep
						// running.
						if (throwable.getMessage()==null)
						{
							rrListener.FinishAction(statusCode, 0, null, hmData);
							return;
						}
						// 非超时/未知主机且设备空间不足(ENOSPC)时为 1
						int errorType = !(throwable instanceof UnknownHostException)
								&& !(throwable instanceof ConnectTimeoutException)
								&& !(throwable instanceof SocketTimeoutException)
								&& throwable.getMessage().contains("No space left on device") ? 1 : 0;
						// A failure that still carries a body, such as a non-2xx reply, is
						// decrypted and delivered as data with errorType 0. It reaches the listener
						// the same way as a success, except for the status code.
						if (!TextUtils.isEmpty(responseString)) {
							String de_string = UnicodeTool.decodeUnicode(Cryption.decryptBase64String(Global.getSecretKey(), responseString));
							rrListener.FinishAction(statusCode, 0, Global.JsonToMap(de_string), hmData);
						}else {
							// errorType reaches the listener only in this branch, where no body
							// came back. For example, an IOException whose message contains "No
							// space left on device" gives 1. A SocketTimeoutException with that
							// same message gives 0, as does any message without that text.
							rrListener.FinishAction(statusCode, errorType, null, hmData);
						}
						// This runs after both the body and no-body branches. It cancels the rest
						// of this Context's requests, so on a screen that fired several requests,
						// the others are stopped once one fails this way.
						cancelNet(context);
					}
		});
	}

	/**
	 * 使用 LZ 密钥加密请求参数并发送到 action 对应的接口
	 *
	 * @param action 功能标识
	 * @param hmData 传入参数组
	 * @param context 上下文
	 * @param rrListener 请求回调
	 */
	public synchronized void sendReqForLz(int action, final HashMap<String,Object> hmData,final Context context, final NetDataListener rrListener) throws UnsupportedEncodingException {

		// 开始请求
		rrListener.StartAction();
		// The body is the same as in sendReq except for type "lz", which sends the fixed account
		// literal and the stored lz password instead of the mobile and token.
		String content = Manager.MapToJson(getResData(action, hmData,context,"lz"));
		// LZCryption with Global.getSecretforlzKey is used for the request and for every reply
		// decryption below. Replies to this sender cannot be read with Cryption or getSecretKey,
		// and the reverse holds for sendReq.
		String ep_string = LZCryption.encryptBase64String(Global.getSecretforlzKey(), content);
		ByteArrayEntity byteArrayEntity = null;
		try {
			byteArrayEntity = new ByteArrayEntity(ep_string.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw e;
		}

		// No Cookie header is set here. A header already added to the shared client by an earlier
		// sendReq is still sent.
		getAsyncHttpClient().post(context, getUrl(action), byteArrayEntity, "application/x-encrypt",
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						// 空响应或 html 页面时不解密
						if ("".equals(responseString.trim())|| (responseString.trim().contains("<") && responseString.trim().contains(">") && responseString.trim().contains("html"))) {
							// The listener gets the same empty and html screening as in sendReq,
							// with null data and errorType 0.
							rrListener.FinishAction(statusCode,0,null,hmData);
							return;
						}
						String de_string = UnicodeTool.decodeUnicode(LZCryption.decryptBase64String(Global.getSecretforlzKey(), responseString));
						rrListener.FinishAction(statusCode, 0, Global.JsonToMap(de_string),hmData);
					}
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						// A failure with no message ends with errorType 0 and null data and
						// returns before cancelNet, as in sendReq.
						if (throwable.getMessage()==null)
						{
							rrListener.FinishAction(statusCode, 0, null, hmData);
							return;
						}
						// 非超时/未知主机且设备空间不足(ENOSPC)时为 1
						int errorType = !(throwable instanceof UnknownHostException)
								&& !(throwable instanceof ConnectTimeoutException)
								&& !(throwable instanceof SocketTimeoutException)
								&& throwable.getMessage().contains("No space left on device") ? 1 : 0;
						// The body is tested for null before the emptiness check. A null or empty
						// body falls to the else branch and reports errorType.
						if (responseString != null && !responseString.isEmpty()) {
							String de_string = UnicodeTool.decodeUnicode(LZCryption.decryptBase64String(Global.getSecretforlzKey(), responseString));
							// When decryption yields null, the listener is still called for this
							// request, without data.
							if (de_string != null) {
								rrListener.FinishAction(statusCode, 0, Global.JsonToMap(de_string), hmData);
							} else {
								// Here errorType is reported even though a body arrived, because
								// decryption returned nothing to parse. sendReq has no such branch
								// and always parses the decrypted text.
								rrListener.FinishAction(statusCode, errorType, null, hmData);
							}
						}else {
							rrListener.FinishAction(statusCode, errorType, null, hmData);
						}
						// cancelNet runs after every branch that had a throwable message, whether
						// or not a body came back.
						cancelNet(context);
					}
				});
	}
	/**
	 * 根据功能标识取接口地址
	 *
	 * @param action 功能标识
	 * @return 接口地址，未匹配时为空串
	 */

	private String getUrl(int action) {
		// The URL starts empty, so an action with no case returns the empty string, and both
		// senders post to it unchanged.
		String urlStr="";
		switch (action) {
			// -2 (logout) and 336 (captcha) share the login endpoint. 101 builds the same captcha
			// fields but goes to getUserUrl.
			case -2:
			case 336:
				urlStr = Global.getLoginUrl();
			break;
			case -1:
				urlStr = Global.getLzRegUrl();
			break;
			// 50 and 61 share this endpoint although their bodies differ: exchangeLD with two
			// inputs versus duibaPaopao with none.
			case 50:
			case 61:
				urlStr = Global.getExchangeLzUrl();
			break;
			// 51 to 60 go to one endpoint. Their partners in the 343 to 364 range go to
			// getHappyUrl or getThirdUrl below, so one body shape can reach three endpoints.
			case 51:
			case 52:
			case 53:
			case 54:
			case 55:
			case 56:
			case 57:
			case 58:
			case 59:
			case 60:
				urlStr = Global.getTwoeightUrl();
			break;
			case 71:
			case 72:
			case 73:
			case 74:
			case 75:
			case 76:
			case 77:
			case 78:
			case 79:
			case 80:
				urlStr = Global.getQuicknessUrl();
			break;
			// This is the largest group, account actions sent to getUserUrl. It includes 365,
			// whose body is the same "home" action that 113, 162, 178 and 305 send to other
			// endpoints.
			case 81:
			case 82:
			case 98:
			case 100:
			case 101:
			case 102:
			case 103:
			case 104:
			case 105:
			case 107:
			case 108:
			case 109:
			case 110:
			case 111:
			case 112:
			case 170:
			case 171:
			case 172:
			case 192:
			case 193:
			case 194:
			case 195:
			case 205:
			case 321:
			case 322:
			case 324:
			case 332:
			case 365:
				urlStr = Global.getUserUrl();
			break;
			case 83:
			case 84:
			case 329:
			case 331:
			case 337:
			case 338:
			case 341:
			case 342:
				urlStr = Global.getTianTianLingDou();
			break;
			case 85:
			case 93:
			case 130:
			case 131:
			case 140:
			case 141:
			case 142:
			case 204:
			case 214:
			case 323:
			case 339:
			case 340:
				urlStr = Global.getAppUrl();
			break;
			case 86:
			case 120:
			case 121:
			case 122:
			case 123:
			case 124:
			case 174:
			case 177:
			case 326:
			case 328:
				urlStr = Global.getExchangeUrl();
			break;
			case 87:
				// 87 is the only action given a literal address instead of a Global getter.
				urlStr = "https://app.example";
			break;
			case 88:
			case 89:
			case 90:
			case 92:
				urlStr = Global.getJmUrl();
			break;
			case 94:
				// 94 here, and 307 and 325 further down, all resolve to getFindUrl.
				urlStr = Global.getFindUrl();
			break;
			case 95:
			case 97:
			case 303:
			case 306:
				urlStr = Global.getGiftUrl();
			break;
			case 96:
			case 300:
				urlStr = Global.getExchangesUrl();
			break;
			case 99:
			case 106:
			case 206:
			case 207:
				// 99, 106, 206 and 207 go to getSigninUrl. 206 builds an "info" body, as do 189
				// and 208, which go to getOneUrl and getTaskUrl.
				urlStr = Global.getSigninUrl();
			break;
			case 113:
			case 115:
			case 116:
			case 117:
			case 163:
				urlStr = Global.getIndexUrl();
			break;
			case 150:
			case 151:
				urlStr = Global.getWallUrl();
			break;
			case 160:
				urlStr = Global.getPpzUrl();
			break;
			case 162:
				urlStr = Global.getObtainLzAccount();
			break;
			case 173:
			case 175:
			case 215:
				urlStr = Global.getActivitiesUrl();
			break;
			case 178:
			case 179:
			case 180:
			case 181:
			case 182:
			case 183:
			case 184:
			case 185:
			case 186:
			case 187:
			case 188:
			case 189:
			case 190:
			case 191:
			case 196:
			case 197:
			case 198:
			case 199:
			case 200:
			case 201:
			case 202:
			case 203:
				urlStr = Global.getOneUrl();
			break;
			case 208:
			case 209:
			case 216:
				urlStr = Global.getTaskUrl();
			break;
			case 210:
			case 211:
			case 212:
			case 213:
				urlStr = Global.getShareEarnUrl();
			break;
			case 301:
			case 302:
			case 305:
				urlStr = Global.getOrderListUrl();
			break;
			case 304:
				urlStr = Global.getWelfareUrl();
			break;
			case 307:
			case 325:
				urlStr = Global.getFindUrl();
			break;
			case 308:
			case 312:
			case 313:
			case 314:
			case 315:
			case 316:
			case 317:
			case 318:
			case 319:
			case 320:
				// 312 and 314 are routed here, but getResData has no case for them, so their body
				// carries only the common fields and no app_action.
				urlStr = Global.getQq28Url();
			break;
			case 327:
				urlStr = Global.getWallGameAward();
			break;
			case 330:
				urlStr = Global.getBillBoardUrl();
			break;
			case 333:
			case 334:
				urlStr = Global.getNumberGameUrl();
			break;
			case 335:
				urlStr = Global.getVideoUrl();
			break;
			case 343:
			case 345:
			case 348:
			case 349:
			case 352:
			case 353:
			case 355:
			case 358:
			case 359:
			case 361:
			case 364:
				// 343 to 364 are split between getHappyUrl and getThirdUrl number by number rather
				// than in two blocks. For example, 343 and 345 go here while 344 and 346 go below.
				// 351 and 352 are routed even though getResData has no case for them.
				urlStr = Global.getHappyUrl();
			break;
			case 344:
			case 346:
			case 347:
			case 350:
			case 351:
			case 354:
			case 356:
			case 357:
			case 360:
			case 362:
			case 363:
				urlStr = Global.getThirdUrl();
			break;
			case 366:
			case 367:
			case 368:
			case 369:
			case 370:
			case 371:
			case 372:
			case 373:
			case 374:
			case 375:
			case 376:
			case 377:
			case 378:
			case 379:
			case 380:
			case 381:
			case 385:
			case 386:
			case 387:
				// 366 to 381 and 385 to 387 share getBubbleUrl. 366 and 370 build identical
				// gatherReceive bodies and reach the same endpoint.
				urlStr = Global.getBubbleUrl();
			break;
			case 382:
			case 383:
			case 384:
			case 388:
				// The VIP list, order, details and wages actions share getVipUrl. 170 goes to
				// getUserUrl, and 174 and 177, which build other VIP bodies, go to getExchangeUrl.
				urlStr = Global.getVipUrl();
			break;
		default:
			break;
		}
		// The caller gets the empty string for any action that matched no case above.
		return urlStr;
	}

}
