/*
 * Keeps user and app settings in one static key-value map with a typed getter and setter per key,
 * and persists that map through ConfigHandler under the "userinfo" entry. LoadConfig first sets up
 * Global's basic info and the external storage folders, then merges the saved JSON back into the
 * map. SaveConfig hands the whole map back to ConfigHandler. Every getter falls back to a fixed
 * default when its key is missing or holds another type. Static helpers convert between maps and
 * JSON with Jackson and delete directory trees.
 */
package com.prinovik.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * All state lives in static fields, so the instance from getManager and any other instance read
 * and write the same maps.
 */
public class Manager {
	private static Manager mManager = null;
	/**
	 * Keys are the string constants used by the accessors below. Values are Strings, Booleans,
	 * numbers or lists, and after LoadConfig they are whatever Jackson produced from the saved
	 * JSON.
	 */
	private static HashMap<String, Object> mUDMap = new HashMap<String, Object>();
	/**
	 * Only reached through its getter and setter in this class; LoadConfig and SaveConfig never
	 * read or write it.
	 */
	private static HashMap<String, Object> mJsonMap = new HashMap<String, Object>();

	public static HashMap<String, Object> getmJsonMap() {
		return mJsonMap;
	}

	public static void setmJsonMap(HashMap<String, Object> mJsonMap) {
		// Replaces the shared reference rather than copying entries, so a map obtained earlier
		// from getmJsonMap is no longer the stored one.
		Manager.mJsonMap = mJsonMap;
	}

	public static Manager getManager() {
		// The instance is created on the first call and reused by every later call.
		if (mManager == null) {
			mManager = new Manager();
		}
		return mManager;
	}

	public void LoadConfig(Context context) {
		// Order matters: Global basic info first, then the storage folders, then saved values. The
		// boolean from initSD is ignored, so a failed storage setup still loads the config.
		Global.initBasicInfo(context);

		initSD();

		Map<String, Object> configMap = ConfigHandler.getConfigHandler()
				.getMap(context);
		// A null map or a missing "userinfo" entry leaves mUDMap exactly as it was.
		if (configMap != null) {

			// The entry must be a String; any other type makes this cast throw ClassCastException,
			// which nothing in this method catches.
			String txt = (String) configMap
					.get("userinfo");

			ObjectMapper objectMapper = new ObjectMapper();
			if (txt != null) {
				objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
				try {
					HashMap<String, Object> savedMap = objectMapper
							.readValue(txt, HashMap.class);
					// putAll merges rather than replaces: saved keys overwrite in-memory ones, and
					// keys absent from the JSON keep their current values. For example, memory
					// {notice=true} plus saved {"username":"a"} gives {notice=true, username=a}.
					mUDMap.putAll(savedMap);
				} catch (JsonParseException e) {
					// On any parse failure the error is only logged and mUDMap keeps its previous
					// contents.
					Log.e("xiangquan", "ManagerJsonParseException：" + e);
				} catch (JsonMappingException e) {
					Log.e("xiangquan", "ManagerJsonMappingException:" + e);
				} catch (IOException e) {
					Log.e("xiangquan", "ManagerIOException:" + e);
				}

			}
		}
	}

	public void ClearConfig(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"conf", Context.MODE_PRIVATE);
		// commit writes synchronously and empties only the "conf" preferences; the in-memory
		// mUDMap is left untouched.
		sp.edit().clear().commit();
	}

	public void SaveConfig(Context context) {
		// Writes the whole map under "userinfo", the same entry LoadConfig reads back, so every
		// key set through the setters is included.
		ConfigHandler.getConfigHandler().saveMap("userinfo",
				mUDMap, context);
	}

	/**
	 * Returns true only when the card is usable and all four folders exist; otherwise false.
	 */
	public static boolean initSD() {
		boolean result = false;
		// When the card cannot be used, nothing in Global is set and the result stays false.
		if (Global.CanSdCardUsed()) {
			try {
				File file = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/xiangquan/");
				// exists() is checked first because mkdirs returns false for a folder that already
				// exists. mkdirs also creates any missing parent folders.
				if (!(file.exists() || file.mkdirs())) {
					Log.d("init envi", file.getAbsolutePath() + ":目录创建失败");
					return false;
				}
				// The database and log paths are set only after the base folder is confirmed to
				// exist.
				Global.setDbPath(Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/xiangquan/");
				Global.setLogpath(Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/xiangquan/xiangquan.log");

				// This path is stored before its folder is created, so if creation fails Global
				// still holds the path of a missing folder.
				Global.setDesPath(Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/xiangquan/res/");
				// The folder is built from the value read back from Global, so the checked folder
				// is exactly the stored path.
				file = new File(Global.getDesPath());
				if (!(file.exists() || file.mkdirs())) {
					Log.d("init envi", file.getAbsolutePath() + ":目录创建失败");
					return false;
				}

				// The zip folder sits under res/, which the step above has already made.
				Global.setZippath(Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/xiangquan/res/zip/");
				file = new File(Global.getZippath());
				if (!(file.exists() || file.mkdirs())) {
					Log.d("init envi", file.getAbsolutePath() + ":目录创建失败");
					return false;
				}

				Global.setIconPath(Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/xiangquan/image/");
				file = new File(Global.getIconPath());
				if (!(file.exists() || file.mkdirs())) {
					Log.d("init envi", file.getAbsolutePath() + ":目录创建失败");
					return false;
				}
				// Reached only after every folder check has passed.
				result = true;
			} catch (Exception e) {
				// Any exception leaves result false. Global paths set before the failure keep
				// their new values.
				Log.e("xiangquan", "JFChartManagerinitSD" + e);

			}

		}
		return result;
	}

	public String getUsername() {
		// Pattern shared by the String getters: a null or non-String value yields "". For example,
		// after setUsername(null), or if the saved JSON held the number 5, getUsername() returns
		// "".
		if (mUDMap.get("username") != null
				&& mUDMap.get("username") instanceof String) {
			return (String) mUDMap.get("username");
		}
		return "";
	}

	public void setUsername(String value) {
		mUDMap.put("username", value);
	}

	public String getPassword() {
		if (mUDMap.get("password") != null
				&& mUDMap.get("password") instanceof String) {
			return (String) mUDMap.get("password");
		}
		return "";
	}

	public void setPassword(String value) {
		mUDMap.put("password", value);
	}

	public String getGender() {
		if (mUDMap.get("gender") != null
				&& mUDMap.get("gender") instanceof String) {
			return (String) mUDMap.get("gender");
		}
		return "";
	}

	public void setGender(String value) {
		mUDMap.put("gender", value);
	}

	public String getNickName() {
		if (mUDMap.get("nickname") != null
				&& mUDMap.get("nickname") instanceof String) {
			return (String) mUDMap.get("nickname");
		}
		return "";
	}

	public void setNickName(String value) {
		mUDMap.put("nickname", value);
	}

	public String getBirthYear() {
		if (mUDMap.get("birthyear") != null
				&& mUDMap.get("birthyear") instanceof String) {
			return (String) mUDMap.get("birthyear");
		}
		return "";
	}

	public void setBirthYear(String value) {
		mUDMap.put("birthyear", value);
	}

	public String getMobileGameDetailNext() {
		if (mUDMap.get("mobileGameDetailNext") != null
				&& mUDMap.get("mobileGameDetailNext") instanceof String) {
			return (String) mUDMap.get("mobileGameDetailNext");
		}
		return "";
	}

	public void setMobileGameDetailNext(String value) {
		mUDMap.put("mobileGameDetailNext", value);
	}

	public String getMobileGameDetailLevel() {
		if (mUDMap.get("mobileGameDetailLevel") != null
				&& mUDMap.get("mobileGameDetailLevel") instanceof String) {
			return (String) mUDMap.get("mobileGameDetailLevel");
		}
		return "";
	}

	public void setMobileGameDetailLevel(String value) {
		mUDMap.put("mobileGameDetailLevel", value);
	}

	public String getBirthMonth() {
		if (mUDMap.get("birthmonth") != null
				&& mUDMap.get("birthmonth") instanceof String) {
			return (String) mUDMap.get("birthmonth");
		}
		return "";
	}

	public void setBirthMonth(String value) {
		mUDMap.put("birthmonth", value);
	}

	public String getEmail() {
		if (mUDMap.get("email") != null
				&& mUDMap.get("email") instanceof String) {
			return (String) mUDMap.get("email");
		}
		return "";
	}

	public void setEmail(String value) {
		mUDMap.put("email", value);
	}

	public String getPhoneNumber() {
		// The key is spelled "phontnumber". Saved data is stored under that exact key, so renaming
		// it would stop older saved values from loading.
		if (mUDMap.get("phontnumber") != null
				&& mUDMap.get("phontnumber") instanceof String) {
			return (String) mUDMap.get("phontnumber");
		}
		return "";
	}

	public void setPhoneNumber(String value) {
		mUDMap.put("phontnumber", value);
	}

	public String getAddress() {
		if (mUDMap.get("address") != null
				&& mUDMap.get("address") instanceof String) {
			return (String) mUDMap.get("address");
		}
		return "";
	}

	public void setAddress(String value) {
		mUDMap.put("address", value);
	}

	public String getUserId() {
		if (mUDMap.get("userid") != null
				&& mUDMap.get("userid") instanceof String) {
			return (String) mUDMap.get("userid");
		}
		return "";
	}

	public void setUserId(String value) {
		mUDMap.put("userid", value);
	}

	public String getDetailType() {
		if (mUDMap.get("detailtype") != null
				&& mUDMap.get("detailtype") instanceof String) {
			return (String) mUDMap.get("detailtype");
		}
		return "";
	}

	public void setDetailType(String value) {
		mUDMap.put("detailtype", value);
	}

	public String getPackageName() {
		if (mUDMap.get("packageName") != null
				&& mUDMap.get("packageName") instanceof String) {
			return (String) mUDMap.get("packageName");
		}
		return "";
	}

	public void setPackageName(String value) {
		mUDMap.put("packageName", value);
	}

	public String getDetailDays() {
		if (mUDMap.get("detaildays") != null
				&& mUDMap.get("detaildays") instanceof String) {
			return (String) mUDMap.get("detaildays");
		}
		return "";
	}

	public void setDetailDays(String value) {
		mUDMap.put("detaildays", value);
	}

	public String getDetailId() {
		if (mUDMap.get("detailid") != null
				&& mUDMap.get("detailid") instanceof String) {
			return (String) mUDMap.get("detailid");
		}
		return "";
	}

	public void setDetailId(String value) {
		mUDMap.put("detailid", value);
	}

	public String getAwardG() {
		if (mUDMap.get("awardG") != null
				&& mUDMap.get("awardG") instanceof String) {
			return (String) mUDMap.get("awardG");
		}
		return "";
	}

	public void setAwardG(String value) {
		mUDMap.put("awardG", value);
	}

	public String getAwardType() {
		if (mUDMap.get("awardType") != null
				&& mUDMap.get("awardType") instanceof String) {
			return (String) mUDMap.get("awardType");
		}
		return "";
	}

	public void setAwardType(String value) {
		mUDMap.put("awardType", value);
	}

	public String getAnnalId() {
		if (mUDMap.get("annalid") != null
				&& mUDMap.get("annalid") instanceof String) {
			return (String) mUDMap.get("annalid");
		}
		return "";
	}

	public void setAnnalId(String value) {
		mUDMap.put("annalid", value);
	}

	public String getSessionId() {
		if (mUDMap.get("sessionid") != null
				&& mUDMap.get("sessionid") instanceof String) {
			return (String) mUDMap.get("sessionid");
		}
		return "";
	}

	public void setSessionId(String value) {
		mUDMap.put("sessionid", value);
	}

	public String getUserG() {
		if (mUDMap.get("userg") != null
				&& mUDMap.get("userg") instanceof String) {
			return (String) mUDMap.get("userg");
		}
		// Unlike the other String getters, this one defaults to "0" when the value is missing or
		// not a String.
		return "0";
	}

	public void setUserG(String value) {
		mUDMap.put("userg", value);
	}

	public String getTabType() {
		if (mUDMap.get("tabtype") != null
				&& mUDMap.get("tabtype") instanceof String) {
			return (String) mUDMap.get("tabtype");
		}
		return "";
	}

	public void setTabType(String value) {
		mUDMap.put("tabtype", value);
	}

	public String getBindType() {
		if (mUDMap.get("bindtype") != null
				&& mUDMap.get("bindtype") instanceof String) {
			return (String) mUDMap.get("bindtype");
		}
		return "";
	}

	public void setBindType(String value) {
		mUDMap.put("bindtype", value);
	}

	public String getFullG() {
		if (mUDMap.get("fullg") != null
				&& mUDMap.get("fullg") instanceof String) {
			return (String) mUDMap.get("fullg");
		}
		return "";
	}

	public void setFullG(String value) {
		mUDMap.put("fullg", value);
	}

	public String getSigninState() {
		if (mUDMap.get("signinstate") != null
				&& mUDMap.get("signinstate") instanceof String) {
			return (String) mUDMap.get("signinstate");
		}
		return "";
	}

	public void setSigninState(String value) {
		mUDMap.put("signinstate", value);
	}

	public String getSigninDays() {
		if (mUDMap.get("signinDays") != null
				&& mUDMap.get("signinDays") instanceof String) {
			return (String) mUDMap.get("signinDays");
		}
		return "";
	}

	public void setSigninDays(String value) {
		mUDMap.put("signinDays", value);
	}

	public String getAppMyID() {
		if (mUDMap.get("appMyId") != null
				&& mUDMap.get("appMyId") instanceof String) {
			return (String) mUDMap.get("appMyId");
		}
		return "";
	}

	public void setAppMyId(String value) {
		mUDMap.put("appMyId", value);
	}

	public String getAppRecomId() {
		if (mUDMap.get("appRecomId") != null
				&& mUDMap.get("appRecomId") instanceof String) {
			return (String) mUDMap.get("appRecomId");
		}
		return "";
	}

	public void setAppRecomId(String value) {
		mUDMap.put("appRecomId", value);
	}

	public String getAlipay() {
		if (mUDMap.get("alipay") != null
				&& mUDMap.get("alipay") instanceof String) {
			return (String) mUDMap.get("alipay");
		}
		return "";
	}

	public void setAlipay(String value) {
		mUDMap.put("alipay", value);
	}

	public String getTenpay() {
		if (mUDMap.get("tenpay") != null
				&& mUDMap.get("tenpay") instanceof String) {
			return (String) mUDMap.get("tenpay");
		}
		return "";
	}

	public void setTenpay(String value) {
		mUDMap.put("tenpay", value);
	}

	public String getAccountName() {
		if (mUDMap.get("accountname") != null
				&& mUDMap.get("accountname") instanceof String) {
			return (String) mUDMap.get("accountname");
		}
		return "";
	}

	public void setAccountName(String value) {
		mUDMap.put("accountname", value);
	}

	/**
	 * Returns 0f unless the stored value is a number.
	 */
	public Float getStartX() {
		// Accepts any Number because setStartX stores a Float, but after a save and load Jackson
		// returns JSON decimals as Double. For example, 12.5 comes back as Double 12.5 and is
		// returned as 12.5f.
		if (mUDMap.get("startX") != null
				&& mUDMap.get("startX") instanceof Number) {
			return ((Number) mUDMap.get("startX")).floatValue();
		}
		return 0f;
	}

	public void setStartX(Float value) {
		mUDMap.put("startX", value);
	}

	public Float getMyTextSize() {
		// Only an Integer is accepted. Jackson reads a small whole number such as 16 as Integer,
		// which becomes 16.0f; a Long or Double here yields 0f.
		if (mUDMap.get("myTextSize") != null
				&& mUDMap.get("myTextSize") instanceof Integer) {
			return ((Integer) mUDMap.get("myTextSize")).floatValue();
		}
		return 0f;
	}

	public void setMyTextSize(Integer value) {
		mUDMap.put("myTextSize", value);
	}

	public String getBankpay() {
		if (mUDMap.get("bankpay") != null
				&& mUDMap.get("bankpay") instanceof String) {
			return (String) mUDMap.get("bankpay");
		}
		return "";
	}

	public void setBankpay(String value) {
		mUDMap.put("bankpay", value);
	}

	public String getAllPayMoney() {
		if (mUDMap.get("allpaymoney") != null
				&& mUDMap.get("allpaymoney") instanceof String) {
			return (String) mUDMap.get("allpaymoney");
		}
		return "";
	}

	public void setAllPayMoney(String value) {
		mUDMap.put("allpaymoney", value);
	}

	public String getCashMoney() {
		if (mUDMap.get("cashmoney") != null
				&& mUDMap.get("cashmoney") instanceof String) {
			return (String) mUDMap.get("cashmoney");
		}
		return "";
	}

	public void setCashMoney(String value) {
		mUDMap.put("cashmoney", value);
	}

	public String getDayG() {
		if (mUDMap.get("dayg") != null
				&& mUDMap.get("dayg") instanceof String) {
			return (String) mUDMap.get("dayg");
		}
		return "";
	}

	public void setDayG(String value) {
		mUDMap.put("dayg", value);
	}

	public String getUSER_CAPTCHAStartTime() {
		if (mUDMap.get("USER_CAPTCHAStartTime") != null
				&& mUDMap.get("USER_CAPTCHAStartTime") instanceof String) {
			return (String) mUDMap.get("USER_CAPTCHAStartTime");
		}
		return "";
	}

	public void setUSER_CAPTCHAStartTime(String value) {
		mUDMap.put("USER_CAPTCHAStartTime", value);
	}

	public boolean getScreenLock() {
		if (mUDMap.get("screenlock") != null
				&& mUDMap.get("screenlock") instanceof Boolean) {
			return (Boolean) mUDMap.get("screenlock");
		}
		// Defaults to true when unset, unlike every other boolean getter here, which defaults to
		// false.
		return true;
	}

	public void setScreenLock(boolean value) {
		mUDMap.put("screenlock", value);
	}

	public boolean getIsGetAwardEnabled() {
		if (mUDMap.get("isgetawardenabled") != null
				&& mUDMap.get("isgetawardenabled") instanceof Boolean) {
			return (Boolean) mUDMap.get("isgetawardenabled");
		}
		return false;
	}

	public void setIsGetAwardEnabled(boolean value) {
		mUDMap.put("isgetawardenabled", value);
	}

	public boolean getNotice() {
		if (mUDMap.get("notice") != null
				&& mUDMap.get("notice") instanceof Boolean) {
			return (Boolean) mUDMap.get("notice");
		}
		return false;
	}

	public void setNotice(boolean value) {
		mUDMap.put("notice", value);
	}

	public boolean getRightAward() {
		if (mUDMap.get("rightaward") != null
				&& mUDMap.get("rightaward") instanceof Boolean) {
			return (Boolean) mUDMap.get("rightaward");
		}
		return false;
	}

	public void setRightAward(boolean value) {
		mUDMap.put("rightaward", value);
	}

	public boolean getLeftAward() {
		if (mUDMap.get("leftaward") != null
				&& mUDMap.get("leftaward") instanceof Boolean) {
			return (Boolean) mUDMap.get("leftaward");
		}
		return false;
	}

	public void setLeftAward(boolean value) {
		mUDMap.put("leftaward", value);
	}

	public boolean getAppAward() {
		if (mUDMap.get("appaward") != null
				&& mUDMap.get("appaward") instanceof Boolean) {
			return (Boolean) mUDMap.get("appaward");
		}
		return false;
	}

	public void setAppAward(boolean value) {
		mUDMap.put("appaward", value);
	}

	public boolean getPhoneCalling() {
		if (mUDMap.get("phoneCalling") != null
				&& mUDMap.get("phoneCalling") instanceof Boolean) {
			return (Boolean) mUDMap.get("phoneCalling");
		}
		return false;
	}

	public void setPhoneCalling(boolean value) {
		mUDMap.put("phoneCalling", value);
	}

	public boolean getExtendAward() {
		if (mUDMap.get("extendaward") != null
				&& mUDMap.get("extendaward") instanceof Boolean) {
			return (Boolean) mUDMap.get("extendaward");
		}
		return false;
	}

	public void setExtendAward(boolean value) {
		mUDMap.put("extendaward", value);
	}

	public boolean getNoFirstStart() {
		// Reads the "firstStart" key, which is the same key its setter writes; it returns false
		// until a Boolean has been stored.
		if (mUDMap.get("firstStart") != null
				&& mUDMap.get("firstStart") instanceof Boolean) {
			return (Boolean) mUDMap.get("firstStart");
		}
		return false;
	}

	public void setNoFirstStart(boolean value) {
		mUDMap.put("firstStart", value);
	}

	public boolean getActivityAward() {
		if (mUDMap.get("activityaward") != null
				&& mUDMap.get("activityaward") instanceof Boolean) {
			return (Boolean) mUDMap.get("activityaward");
		}
		return false;
	}

	public void setActivityAward(boolean value) {
		mUDMap.put("activityaward", value);
	}

	public boolean getIsBackEnabled() {
		if (mUDMap.get("IsBackEnabled") != null
				&& mUDMap.get("IsBackEnabled") instanceof Boolean) {
			return (Boolean) mUDMap.get("IsBackEnabled");
		}
		return false;
	}

	public void setIsBackEnabled(boolean value) {
		mUDMap.put("IsBackEnabled", value);
	}

	public boolean getIsBackEnabled1() {
		if (mUDMap.get("IsBackEnabled1") != null
				&& mUDMap.get("IsBackEnabled1") instanceof Boolean) {
			return (Boolean) mUDMap.get("IsBackEnabled1");
		}
		return false;
	}

	public void setIsBackEnabled1(boolean value) {
		mUDMap.put("IsBackEnabled1", value);
	}

	public boolean getForeground() {
		if (mUDMap.get("foreground") != null
				&& mUDMap.get("foreground") instanceof Boolean) {
			return (Boolean) mUDMap.get("foreground");
		}
		return false;
	}

	public void setForeground(boolean value) {
		mUDMap.put("foreground", value);
	}

	public boolean getSubTabBackEnabled() {
		if (mUDMap.get("subTabBackEnabled") != null
				&& mUDMap.get("subTabBackEnabled") instanceof Boolean) {
			return (Boolean) mUDMap.get("subTabBackEnabled");
		}
		return false;
	}

	public void setSubTabBackEnabled(boolean value) {
		mUDMap.put("subTabBackEnabled", value);
	}

	public ArrayList<HashMap<String, Object>> getAddressList() {
		// Jackson turns untyped JSON arrays into ArrayList, so a saved list passes this check
		// after loading. The cast is unchecked, so a wrong element type only shows up when an
		// element is used. When the key is missing it returns null, and callers must handle that.
		if (mUDMap.get("addresslist") != null
				&& mUDMap.get("addresslist") instanceof ArrayList) {
			return (ArrayList<HashMap<String, Object>>) mUDMap
					.get("addresslist");
		}
		return null;
	}

	public void setAddressList(ArrayList<HashMap<String, Object>> list) {
		 // Stores the caller's list itself, so later changes to that list show up in the map and
		 // in the next SaveConfig.
		 mUDMap.put("addresslist", list);
	}
	
	public ArrayList<HashMap<String, Object>> getScreenLockADList() {
		if (mUDMap.get("screenLockADList") != null
				&& mUDMap.get("screenLockADList") instanceof ArrayList) {
			return (ArrayList<HashMap<String, Object>>) mUDMap
					.get("screenLockADList");
		}
		return null;
	}

	public void setScreenLockADList(ArrayList<HashMap<String, Object>> list) {
		 mUDMap.put("screenLockADList", list);
	}
	/**
	 * Entries with null values are left out of the JSON. Any serialization error is logged and
	 * null is returned, so callers must check for null.
	 */
	public static String MapToJson(HashMap<String, Object> map) {

		ObjectMapper objectMapper = new ObjectMapper();
		try {
			objectMapper.configure(SerializationFeature.WRITE_NULL_MAP_VALUES,
					false);
			objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
			objectMapper.configure(
					DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			return objectMapper.writeValueAsString(map);
		} catch (JsonProcessingException e) {
			Log.e("xiangquan", "MapToJson JsonProcessingException：" + e);
		} catch (Exception e) {
			Log.e("xiangquan", "MapToJson：" + e);
		}
		return null;
	}

	public static HashMap<String, Object> JsonToMap(String json) {

		// A null, empty or whitespace-only string such as "  " returns null without parsing.
		if (json != null && json.trim().length() > 0) {
			ObjectMapper objectMapper = new ObjectMapper();
			try {
				objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
				objectMapper.configure(
						SerializationFeature.WRITE_NULL_MAP_VALUES, false);
				objectMapper.configure(
						DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
						false);
				// Nested JSON objects come back as maps and arrays as lists. Top-level JSON that
				// is not an object, such as "[1]", fails mapping, is logged, and yields null.
				return objectMapper.readValue(json, HashMap.class);
			} catch (JsonParseException e) {
				Log.e("xiangquan", "JsonToMap JsonParseException:" + e);
			} catch (JsonMappingException e) {

				Log.e("xiangquan", "JsonToMap JsonMappingException:" + e);
			} catch (IOException e) {

				Log.e("xiangquan", "JsonToMap IOException:" + e);
			} catch (Exception e) {
				Log.e("xiangquan", "JsonToMap Exception：" + e);
			}

		}
		return null;

	}
	
	public static HashMap<Integer, Integer> integerJsonToMap(String json) {

		// Same null, blank, parse and failure handling as JsonToMap. Reading with the raw
		// HashMap.class means the declared Integer key and value types are not enforced when the
		// map is built.
		if (json != null && json.trim().length() > 0) {
			ObjectMapper objectMapper = new ObjectMapper();
			try {
				objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
				objectMapper.configure(
						SerializationFeature.WRITE_NULL_MAP_VALUES, false);
				objectMapper.configure(
						DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
						false);
				return objectMapper.readValue(json, HashMap.class);
			} catch (JsonParseException e) {
				Log.e("xiangquan", "JsonToMap JsonParseException:" + e);
			} catch (JsonMappingException e) {

				Log.e("xiangquan", "JsonToMap JsonMappingException:" + e);
			} catch (IOException e) {

				Log.e("xiangquan", "JsonToMap IOException:" + e);
			} catch (Exception e) {
				Log.e("xiangquan", "JsonToMap Exception：" + e);
			}

		}
		return null;

	}

	/**
	 * Deletes every file and subfolder under path but keeps path itself. A path that does not
	 * exist, or that is a plain file, is left alone.
	 */
	public static void delAllFile(String path) {
		File file = new File(path);
		if (file.exists() == true) {

			if (file.isDirectory() == true) {
				String[] tempList = file.list();
				File temp = null;

				for (int i = 0; i < tempList.length; i++) {
					// Adds a separator only when path lacks one. For example, "/a/" + "b" and "/a"
					// + "b" both give "/a/b".
					if (path.endsWith(File.separator)) {
						temp = new File(path + tempList[i]);
					} else {
						temp = new File(path + File.separator + tempList[i]);
					}
					if (temp.isFile()) {
						temp.delete();
					}
					if (temp.isDirectory()) {
						// Depth-first: the contents go first, then the empty folder, because
						// File.delete does not remove a folder that still has entries.
						delAllFile(path + "/" + tempList[i]);// 先删除文件夹里面的文件
						delFolder(path + "/" + tempList[i]);// 再删除空文件夹
					}

				}
			}
		} else {
			return;
		}

	}

	/**
	 * Removes the folder and everything under it. The results of delete are ignored, and any
	 * exception is only logged.
	 */
	public static void delFolder(String folderPath) {

		try {
			delAllFile(folderPath); // 删除完里面所有内容
			java.io.File myFilePath = new java.io.File(folderPath);
			myFilePath.delete(); // 删除空文件夹

		} catch (Exception e) {
			Log.e("xiangquan", "delFolder:" + e);
		}
	}
	
	/**
	 * Writes "app_property_alipay_text", the key read by getAlipayText, even though the two
	 * methods are named differently.
	 */
	public void setAPP_PROPERTY_ALIPAY_TEXT(String value) {
		mUDMap.put("app_property_alipay_text", value);
	}

	public String getAlipayText() {
		if (mUDMap.get("app_property_alipay_text") != null
				&& mUDMap.get("app_property_alipay_text") instanceof String) {
			return (String) mUDMap.get("app_property_alipay_text");
		}
		return "";
	}
	public String getTenpayText() {
		if (mUDMap.get("app_property_tenpay_text") != null
				&& mUDMap.get("app_property_tenpay_text") instanceof String) {
			return (String) mUDMap.get("app_property_tenpay_text");
		}
		return "";
	}
	public String getBankText() {
		if (mUDMap.get("app_property_bank_text") != null
				&& mUDMap.get("app_property_bank_text") instanceof String) {
			return (String) mUDMap.get("app_property_bank_text");
		}
		return "";
	}
	/**
	 * Pairs with getBankText through the "app_property_bank_text" key; the Tenpay setter below
	 * pairs with getTenpayText in the same way.
	 */
	public void setAPP_PROPERTY_BANK_TEXT(String value) {
		mUDMap.put("app_property_bank_text", value);
	}

	public void setAPP_PROPERTY_TENPAY_TEXT(String value) {
		mUDMap.put("app_property_tenpay_text", value);
	}

	public void setUserSafety(String value) {
		mUDMap.put("appusersafety", value);
	}

	public String getUserSafety() {
		if (mUDMap.get("appusersafety") != null
				&& mUDMap.get("appusersafety") instanceof String) {
			return (String) mUDMap.get("appusersafety");
		}
		return "";
	}

	public void setCashTimes(String value) {
		mUDMap.put("appcashtimes", value);
	}

	/**
	 * Values are kept as Strings, so callers parse them themselves; this returns "" when nothing
	 * is stored.
	 */
	public String getCashTimes() {
		if (mUDMap.get("appcashtimes") != null
				&& mUDMap.get("appcashtimes") instanceof String) {
			return (String) mUDMap.get("appcashtimes");
		}
		return "";
	}
	public void setLimitedMoney(String value) {
		mUDMap.put("applimitedmoney", value);
	}

	/**
	 * Like the other String getters, this returns "" when the key is unset or holds a non-String
	 * value.
	 */
	public String getLimitedMoney() {
		if (mUDMap.get("applimitedmoney") != null
				&& mUDMap.get("applimitedmoney") instanceof String) {
			return (String) mUDMap.get("applimitedmoney");
		}
		return "";
	}
}
