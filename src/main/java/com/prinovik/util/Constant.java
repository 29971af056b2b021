/*
 * Gathers string keys and a few numeric and text settings used by other code, all as public static
 * final fields with no methods. Most values are short key names whose exact, case-sensitive text
 * decides which stored entry or request field they match. A few hold numbers computed from
 * products, and one holds a scope list joined from pieces. Several texts equal keys in ConfigPara,
 * so those fields from the two classes address the same entries.
 */
package com.prinovik.util;

/**
 * Every field here is a constant expression, so its value is copied into using classes at compile
 * time, and those classes need recompiling when a value changes.
 */
public class Constant {
	public static final String DETAIL = "detail";
	/**
	 * ACTIVITYS holds the one-character text "0", not a number, so it compares only with equal
	 * strings.
	 */
	public static final String ACTIVITYS = "0";
	public static final String KEFU = "kefu";

	public static final String ISINSTALLED = "isinstalled";
	public static final String ISREGISTER = "isregister";
	/**
	 * The key text is "registe_day", which is spelled differently from the field name; only this
	 * exact text matches.
	 */
	public static final String REGISDTE_DAY = "registe_day";
	public static final String IMEI = "imei";
	public static final String ISHAVELOGINDED = "ishaveloginded";
	public static final String CURRENTABSTIME = "current_abs_time";
	public static final String TOKEN = "token";
	public static final String PAGE = "page";
	/**
	 * Computed at compile time as 90 × 1000 = 90000, an int.
	 */
	public static final int TIME_DELAY = 90 * 1000;
	/**
	 * Computed as 15 × 20 × 1000 = 300000, which stays far below the int maximum of 2147483647, so
	 * it does not overflow.
	 */
	public static final int TIME_DELAY_LZ = 15 * 20 * 1000;

	public static final String OPENGRAY = "opengray";
	public static final String SEARCHHISTORYMAP = "searchhistory";

	public static final String APP_ISFORCE = "isForce";
	/** 游戏赚钱 赚钱url */
	public static final String EARN_DETAIL_URL = "url";
	public static final String EARN = "earn";
	public static final String ENLIGHTENING = "en_url";
	/**
	 * Holds the same text as ConfigPara.EXTRA_EARNMONEY, so both fields name one entry.
	 */
	public static final String EXTRA = "extra";
	public static final String BUSINESS = "business";

	public static final String WEB_SOCKET_URL = "http://ws.example";

	/** 账户余额 **/
	public static final String USERACCOUNT = "user_account";
	public static final String TOTALPLUSG = "totalplusg";

	public static final String KEY_NAME_DOWNLOAD_ID = "downloadId";

	public static final String FIRSTCOUNT = "firstCount";
	public static final String SECONDS = "seconds";

	public static final String APP_KEY = "YOUR_APP_KEY";
	public static final String REDIRECT_URL = "http://www.sina.com";
	/**
	 * The pieces are joined at compile time into one string of eight comma-separated names with no
	 * spaces. Each piece but the last ends with a comma, so an added piece needs a comma between
	 * it and its neighbour.
	 */
	public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";

	// =====================================================
	/** 上传一次数据 */
	public static final String UPLOADONE = "uploadone";
	/** 上传两次数据 */
	public static final String UPLOADTWO = "uploadtwo";
	/** 上传三次数据 */
	public static final String UPLOADTHREE = "uploadthree";
	/** 上传四次数据 */
	public static final String UPLOADFOUR = "uploadfour";
	/** 上传五次数据 */
	public static final String UPLOADFIVE = "uploadfive";
	/** 首次注册送 */
	public static final String NEWREGIST = "new_regist";
	/**
	 * The key texts in this group ("sendG", "ticketName", "ticketG", "ticketPeriod") differ from
	 * the field names, so search by value to find matching data.
	 */
	public static final String NEWREG_COIN = "sendG"; // 新用户注册送泡泡
	public static final String NEWREG_NAME = "ticketName";
	public static final String NEWREG_PRICE = "ticketG";
	public static final String NEWREG_PERIOD = "ticketPeriod";
	// =====================================================

	// ==========支付宝=====================
	/**ALIPAY **/
	public static final String ALIPAY_AUTH_CODE = "auth";
	public static final String ALIPAY_INFO = "alipay_info";
	public static final String ALIPAY_USER_NAME = "alipay_user_name";
	public static final String BIND_ALIPAY = "bind_alipay";

	// ==================================================

	// ================app_version
	public static final String APP_VERSION = "Version";
	public static final String APP_VERSIONMESSAGE = "Versionmessage";
	public static final String APP_VERSIONNAME = "Versionname";
	public static final String APP_UPDATA_URL = "app_download_url";// app_download_url
	public static final String APP_SHARE_LINK = "app_share_link";
	public static final String APP_SHARE_LINK_BOOLEAN = "app_share_link_boolean";
	/**
	 * The key text is "app_share_iamge", spelled exactly so, and that text, not the field name, is
	 * what matches.
	 */
	public static final String APP_SHARE_IMAGE_LINK = "app_share_iamge";
	public static final String APP_SHARE_CONTENT_LINK = "app_share_content";
	public static final String APP_CID = "mobile_clientid";// 推送id
	public static final String APP_LOGIN = "app_login";
	public static final String APP_REGCODE = "app_regcode";
	public static final String APP_IMEI = "app_imei";

	public static final String APP_EXCHANGE_AGENCY = "app_exchange_agency";
	public static final String APP_EXCHANGE_NAME = "app_exchange_name";
	public static final String APP_EXCHANGE_WXACCOUNT = "app_exchange_wx_account";
	public static final String APP_EXCHANGE_ACCOUNT = "app_exchange_account";
	public static final String APP_EXCHANGE_TYPE = "app_exchange_type";
	// ==============================

	public static final String APP_ACTIVITY_IMG = "app_return_activity_img";// APP_ACTIVITY_IMG
	public static final String APP_ACTIVITY_URL = "app_return_activity_url";// APP_ACTIVITY_URL
	public static final String APP_ACTIVITY_PURSE = "app_activity_purse";// APP_ACTIVITY_PURSE

	// ===============================
	// app账号全局变量
	public static final String APP_MY_ID = "app_my_ID";
	public static final String APP_MY_SMS = "app_my_sms";
	public static final String APP_MY_LEVEL = "app_my_level";
	public static final String APP_MY_MOBILE = "app_my_mobile";
	public static final String APP_MY_MOBILE_LEZHUAN = "app_my_mobile_lezhuan";
	public static final String APP_MY_NICK = "app_my_nick";// app账号 昵称
	public static final String APP_SCULPTURE = "app_my_sculpture";// app账号 头像
	public static final String APP_DIETASCHE_TIMES = "app_dietasche_times";// 美团次数
	public static final String APP_DIETASCHE_ACCUMULATE = "app_dietasche_accumulate";// 美团累计

	// app账号全局变量 appMyId
	public static final String APP_VIP = "app_my_vip";
	/**
	 * Keys in this group mix cases, as in "app_my_userG" and "app_my_birthYear", and match only
	 * with that exact casing.
	 */
	public static final String APP_MY_USERG = "app_my_userG";// 珠数
	public static final String APP_MY_USERD = "app_my_userD";// 最大泡泡数
	public static final String APP_MY_USERE = "app_my_userE";// 代理id
	public static final String APP_MY_USERS = "app_my_userS";// 总押
	/**
	 * Holds the same text as ConfigPara.APP_MY_BETLIMIT, so the two fields refer to one entry.
	 */
	public static final String APP_MY_BETLIMIT = "app_my_betLimit";// app账号 限制部分
	public static final String APP_MY_SECONDG = "app_my_secondG";// 首次盈利
	public static final String APP_MY_SECONDCOUNT = "app_my_secondCount";// 首次盈利
	public static final String APP_MY_FIRSTG = "app_my_firstG";// 畅打金额
	public static final String APP_MY_FIRSTCOUNT = "app_my_firstCount";// 畅打次数
	/**
	 * These keys differ from ConfigPara.BirthYear and BirthMonth ("birthyear", "birthmonth"), so
	 * birth data saved through one class is not seen through the other.
	 */
	public static final String APP_MY_BIRTHYEAR = "app_my_birthYear";// 出生年份
	public static final String APP_MY_BIRTHMONTH = "app_my_birthMonth"; // 出生月份
	public static final String APP_MY_GENDER = "app_my_gender";
	public static final String APP_MY_BIRTHDAY = "app_my_birthDay"; // 出生日
	public static final String APP_MY_USERA = "app_my_userA"; // 返水百分比

	public static final String APP_MY_UNREAD_LOG = "app_my_unread_log";// 未读二维码日志
	public static final String APP_MY_UNREAD_CASH = "app_my_unread_cash";// 未读订单通知数目
	public static final String APP_MY_UNREAD_NOTICE = "app_my_unread_notice";// 未读新页面系统消息数目
	public static final String APP_SESSIONID = "app_session_id";// 访问tomcat session id

	public static final String TEACHER_ID = "teacher_id";// 导师id
	public static final String FIRST_INTO_LUCKY = "first_into_lucky";// 第一次进入来客有礼
	public static final String FIRST_LEAD_HOME = "first_lead_home";// 第一次引导首页
	public static final String FIRST_LEAD_DISCOVER = "first_lead_discover";// 第一次发现
	public static final String FIRST_LEAD_PERSON = "first_lead_person";// 第一次我的
	public static final String FIRST_LEAD_EARN = "first_lead_earn";// 第一次赚泡泡
	public static final String FIRST_LEAD_EARN_DOWN = "first_lead_earn_down";// 第一次赚泡泡下载

	// ==============资金管理================
	public static final String BIND_INVITE_CODE = "bind_invite_code";
	public static final String BIND_NEW_MOBILE = "bind_new_mobile";// 绑定新手机号

	// ==============获取验证码时间================
	public static final String GET_CODE_TIME_IN = "get_code_time_in";
	public static final String GET_CODE_TIME_IN_BIND = "get_code_time_in_bind";
	public static final String GET_CODE_TIME_IN_BIND_LZ = "get_code_time_in_bind_lz";
	/**
	 * The key text ends in "_log" rather than "_login", while the other keys in this group spell
	 * their suffix out in full.
	 */
	public static final String GET_CODE_TIME_IN_LOGIN = "get_code_time_in_log";
	public static final String GET_CODE_TIME_IN_MODIFY = "get_code_time_in_modify";
	public static final String GET_CODE_TIME_IN_SET = "get_code_time_in_set";
	public static final String GET_CODE_TIME_IN_TRANDING = "get_code_time_in_tranding";
	public static final String GET_MDF_CODE_TIME_IN_MODIFY = "get_mdf_code_time_in_modify";

	public static final String ISDOWNLOAD_APP = "isDownLoad_app";// 是否下载3k app

	public static final String ISZFBBINDED = "iszfbbinded";// 支付宝绑定
	// ====================广告齐发横幅==========
	public static final String XIANWAN_URL = "xianwan_url";

	// =======================推广玩法===========
	public static final String USER_BIRTHDAY = "user_birthday";
	/**
	 * The key is "app_lzapp_domain", unlike the field name, so code searching stored data must use
	 * this text.
	 */
	public static final String LEZHUANURL = "app_lzapp_domain";
	public static final String POSTER_A = "poster_a";
	public static final String POSTER_B = "poster_b";

	/**
	 * Holds a different text from ConfigPara.ISFIRST ("isfirst"), so the two are separate entries.
	 */
	public static final String ISFIRSTLOGIN = "isfirstlogin";

	// ==============微信登录===========
	public static final String WECHAT_LOGIN = "wechat_login";
	public static final String WECHAT_BIND = "wechat_bind";
	public static final String WECHAT_NICKNAME = "wechat_nickname";
	public static final String WECHAT_OPENID = "wechat_openid";
	public static final String WECHAT_UNIONID = "wechat_unionid";
	// ============资金提示===========
	public static final String NOT_PROMPT = "not_prompt";
	public static final String COLLECTION_ACCOUNT = "collection_account";

	// ===========商城地址===================
	public static final String MALL_USER_ADDRESS = "mall_user_address";
	public static final String MALL_USER_PHONE = "mall_user_phone";
	public static final String MALL_USER_NAME = "mall_user_name";

	public static final String ANDROID_Q_OAID = "android_q_oaid";
	public static final String MORE_DATA = "more_data";
	public static final String MORE_DATA_link = "more_data_link";
	public static final String MORE_DATA_ID = "more_data_id";
	/**
	 * MORE_BOOLEAN holds "more_data_boolean", following the "more_data" prefix of the keys above
	 * rather than its own field name.
	 */
	public static final String MORE_BOOLEAN = "more_data_boolean";
}
