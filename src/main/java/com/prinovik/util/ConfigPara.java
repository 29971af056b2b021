/*
 * Collects the key strings that other code passes when it stores or looks up settings, account
 * details and feature switches; the class holds only public static final String fields and no
 * logic. Lookups by key compare text exactly and case-sensitively, so the value of each constant
 * matters, not its Java name. Changing a value separates the code from anything already saved
 * under the old text.
 */
package com.prinovik.util;

/**
 * Each field is a compile-time constant, so the Java compiler copies its text into every class
 * that uses it; after changing a value, those classes must be recompiled to see the new text.
 */
public class ConfigPara {
	public static final String AppWallState = "appWallState";
	public static final String AppMyId = "appMyId";
	public static final String AppRecomId = "appRecomId";
	public static final String Foreground = "foreground";
	/**
	 * The key text is "firstStart" although the field is named NoFirstStart; code that reads or
	 * writes through this field uses that text.
	 */
	public static final String NoFirstStart = "firstStart"; //用于判断是否为第一次启动
	public static final String UserId = "userid";
	public static final String UserName = "username";
	public static final String UserG = "userg";
	public static final String NickName = "nickname";
	/**
	 * PW and PassWord both hold "password", so they name one and the same entry, and a value
	 * written through either is read back through the other.
	 */
	public static final String PW = "password";
	public static final String PassWord = "password";
	public static final String AwardType = "awardType";
	public static final String AwardG = "awardG";
	public static final String MyTextSize = "myTextSize"; // 文字大小
	public static final String PackageName = "packageName"; // 包名
	public static final String ExtendAward = "extendaward"; // 获取到的叜泡
	public static final String InstalledList = "installedList"; // 已安装/运行的软件
	public static final String Tenpay = "tenpay"; // 财富通账号
	public static final String Alipay = "alipay"; // 支付宝账号
	public static final String Bankpay = "bankpay"; // 银行账号
	public static final String AnnalId = "annalid"; // 提现流水号
	public static final String CashMoney = "cashmoney"; // 提现泡泡数量
	public static final String ActivityAward = "activityaward"; // 兑换奖品奖励数额
	public static final String LeftAward = "leftaward"; // 兑换奖品奖励余数
	public static final String RightAward = "rightaward"; // 兑换奖品奖励余数
	public static final String AppAward = "appaward"; // 下载完成金额
	public static final String DayG = "dayg";
	public static final String FullG = "fullg";
	public static final String SigninState = "signinstate"; // 签到状态
	public static final String SigninDays = "signinDays"; // 签到天数
	public static final String Gender = "gender"; // 性别
	public static final String Email = "email"; // 电子邮箱
	public static final String Address = "address"; // 联系地址
	public static final String Notice = "notice"; // 系统消息
	/**
	 * The key text is spelled "phontnumber", and that exact text, not "phonenumber", is what
	 * matches any entry saved with this field.
	 */
	public static final String PhoneNumber = "phontnumber"; // 手机号码
	public static final String AccountName = "accountname"; // 支付宝实名
	public static final String SessionId = "sessionid"; // 会话id
	public static final String BindType = "bindtype"; // 绑定账户类型
	public static final String BINDING_STATE = "binding_state"; // 绑定状态
	public static final String TabType = "tabtype"; // 选项卡类型
	/**
	 * StartX, NoFirstStart and ISFIRST hold three different texts, so they address three separate
	 * entries even where their comments describe a similar purpose.
	 */
	public static final String StartX = "startX"; // 判断是否是第一次启动
	public static final String AddressList = "addresslist"; // 地址列表
	public static final String BirthYear = "birthyear"; // 出生年份
	public static final String BirthMonth = "birthmonth"; // 出生月份

	public static final String AppUserSafety = "appusersafety";// appusersafety
	public static final String AppLimitedMoney = "applimitedmoney";// applimitedmoney
	public static final String AppCashTimes = "appcashtimes";// appcashtimes
	public static final String AllPayMoney = "allpaymoney";// allpaymoney
	public static final String DetailDays = "detaildays";// detaildays
	public static final String DetailId = "detailid";// detailid
	public static final String DetailType = "detailtype";// detailtype
	/**
	 * The field name is camel case but the key is all lower case, "isgetawardenabled", so only
	 * that lower-case text matches.
	 */
	public static final String isGetAwardEnabled = "isgetawardenabled";
	public static final String BUBBLEOPEN = "bubbleopen";
	/**
	 * Holds the same text as Constant.APP_MY_BETLIMIT, so both fields refer to one entry.
	 */
	public static final String APP_MY_BETLIMIT = "app_my_betLimit";
	public static final String APP_MY_SIGN = "app_my_sign";
	public static final String APP_MY_RDATE = "app_my_rDate";

	// 分享相关配置
	public static final String WXAPPID = "YOUR_WECHAT_APP_ID";
	public static final String ALIPAYAPPID = "YOUR_ALIPAY_APP_ID";// 支付宝正式帐号
	public static final String YUETAOALIPAYAPPID = "YOUR_SECOND_ALIPAY_APP_ID";// 列表悦淘支付宝

	public static final String LZ_ACCOUNT = "lz_account";// 乐转账号

	public static final String App_First_InUpDate = "app_first_in_update";
	public static final String USER_CAPTCHAStartTime = "USER_CAPTCHAStartTime";
	public static final String USER_CAPTCHASeconds = "USER_CAPTCHASeconds";

	/** 更多游戏 */
	public static final String SubTabBackEnabled = "subTabBackEnabled";
	/**
	 * IsBackEnabled and IsBackEnabled1 differ by the trailing digit and are separate keys; both
	 * start with a capital I.
	 */
	public static final String IsBackEnabled = "IsBackEnabled";

	public static final String App_28_LUCKNO = "app_28_luckno";// 28最新开奖期号
	public static final String App_28_FASTNO = "app_28_fastno";// 28最新期号
	public static final String App_28_limitD = "app_28_limitD";// 28限制部分
	public static final String App_28_jmsg = "app_28_jmsg";// 28跑马灯
	public static final String App_28_jstate = "app_28_jstate";// 28跑马灯开关

	public static final String IsBackEnabled1 = "IsBackEnabled1";
	public static final String IsTaskPacket = "isTaskPacket";

	public static final String App_add_mode_ID = "app_add_mode_ID";
	public static final String App_add_qq28_mode_ID = "app_add_qq28_mode_ID";

	public static final String App_ldou_Rate = "app_ldou_Rate";

	public static final String App_lz_userE = "app_lz_userE";
	public static final String App_lz_userG = "app_lz_userG";
	public static final String App_lz_userD = "app_lz_userD";
	public static final String App_lz_userL = "app_lz_userL";

	public static final String App_My_Award = "app_my_award";// app_my_award
	public static final String App_My_Now = "app_my_now";// app_my_now
	public static final String App_My_Vip_Level = "app_my_vip_level";// app_my_vip_level
	public static final String App_My_Vip_Award = "app_my_vip_award";// app_my_vip_award

	/**
	 * The key uses lower-case "ts" ("app_add_ts_mode_ID") while the field name has "TS"; the ID
	 * suffix keeps its capitals.
	 */
	public static final String App_add_TS_mode_ID = "app_add_ts_mode_ID";// 添加特殊玩法

	public static final String APP_PROPERTY_ALIPAY_TEXT = "app_property_alipay_text";
	public static final String APP_PROPERTY_TENPAY_TEXT = "app_property_tenpay_text";
	public static final String APP_PROPERTY_BANK_TEXT = "app_property_bank_text";

	public static final String MobileGameDetailNext = "mobileGameDetailNext";
	public static final String MobileGameDetailLevel = "mobileGameDetailLevel";
	/**
	 * IS_TS_OPEN, IS_QQ28_OPEN and ISOPEN use three unlike text forms ("is_ts_Open", "isQQ28Open",
	 * "isOpen"), and each is matched exactly.
	 */
	public static final String IS_TS_OPEN = "is_ts_Open";
	public static final String IS_QQ28_OPEN = "isQQ28Open";
	public static final String ISOPEN = "isOpen";
	public static final String ScreenLock = "screenlock";
	
	public static final String ScreenLockADList = "screenLockADList";
	
	public static final String LZ_ID = "lz_id";
	public static final String LZ_NICKNAME = "lz_nickname";
	/**
	 * Holds "lz_password", a different text from the shared "password" key, so it addresses a
	 * separate entry.
	 */
	public static final String LZ_POSSWORD = "lz_password";
	/**
	 * Holds the same text as Constant.EXTRA, so either field names one entry.
	 */
	public static final String EXTRA_EARNMONEY = "extra";
	
	public static final String ISFIRST = "isfirst"; //是否是第一次
	
	public static final String PhoneCalling = "phoneCalling";
}
