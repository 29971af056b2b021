/*
 * Defines a flat table of integer request codes as public static final int constants, grouped into
 * feature sections by divider comments, with no methods and no instance state. No two constants
 * share a value, but declaration order does not follow numeric order, and the numbering has gaps
 * (91, 114, 310 and 380 are unused). Each value is a compile-time constant, so Java copies it into
 * every class that refers to it. Renumbering a code therefore takes effect only after those
 * classes are recompiled. Because the codes are constants, they can also serve as switch case
 * labels.
 */
package com.prinovik.net;

/*
 * 网络通讯Params.java
 * */
public class PParams {
	/**
	 * Together with RT_UserLogout, this is one of only two negative codes in the class. Its value
	 * differs from USER_REG (100), and RT_UserLogout (-2) likewise differs from USER_LOGOUT (112),
	 * so the similar meanings do not share a number.
	 */
	public final static int RT_UserRegitser = -1;//注册
	public final static int RT_UserLogout = -2;//注销登陆
	public final static int RT_ExchangeLD= 50;//兑换乐点
	/**
	 * RT_List through RT_myModelDelete fill 51 to 60 with no gaps. The RT_TS_ block below repeats
	 * the same ten names in the same order, each shifted up by 20.
	 */
	public final static int RT_List = 51;
	public final static int RT_ListRate = 52;//投注
	public final static int RT_myInsert = 53;//下单
	public final static int RT_myList = 54;//用户投注记录
	public final static int RT_myDetails = 55;//订单详情

	/////////////////////自动////////////////////////
	public final static int RT_myModel = 56;//自动模式
	public final static int RT_myModelSet = 57;//模式设置
	public final static int RT_myAuto = 58;//自动下单
	public final static int RT_myAutoSet = 59;//自动设置
	public final static int RT_myModelDelete = 60;//模式删除

	////////////////////兑吧////////////////////
	public final static int RT_ExchangeDUIBA = 61 ;//兑吧兑换

	/**
	 * Each RT_TS_ value equals its RT_ counterpart plus 20: RT_List 51 + 20 = RT_TS_LIST 71, and
	 * RT_myModelDelete 60 + 20 = RT_TS_myModelDelete 80. Adding a code to one block without the
	 * matching one breaks that offset.
	 */
	public final static int RT_TS_LIST = 71;
	public final static int RT_TS_ListRate = 72;
	public final static int RT_TS_myInsert = 73;
	public final static int RT_TS_myList = 74;
	public final static int RT_TS_myDetails = 75;
	public final static int RT_TS_myModel = 76;
	public final static int RT_TS_myModelSet = 77;
	public final static int RT_TS_myAuto = 78;
	public final static int RT_TS_myAutoSet = 79;
	public final static int RT_TS_myModelDelete = 80;

	/**
	 * Codes 81 to 87 start directly after the RT_TS_ block ends at 80. LOGS at 87 is followed
	 * numerically by ACTIVITYS at 88, which is declared much further down.
	 */
	public final static int RT_FeedBack = 81;
	public final static int RT_AutoNum = 82;
	public final static int RT_GainDTime = 83;
	public final static int RT_GainD = 84;
	public final static int RT_AdvertChart = 85;
	/**
	 * This value, 86, is exactly 300 below CANCLEEXCHANGE (386). The two names differ only in
	 * spelling and case, so each caller must be checked by value, not by name.
	 */
	public final static int Cancel_Exchange = 86;
	public final static int LOGS = 87;

	/////////////////USER///////////////////////
	public final static int USER_REG = 100;//注册
	/**
	 * USER_REG through USER_LOGOUT run contiguously from 100 to 112. INDEX continues the sequence
	 * at 113.
	 */
	public final static int USER_CAPTCHA = 101;//获取注册验证码
	public final static int USER_FORGET = 102;//忘记密码
	public final static int USER_LOGIN = 103 ;//登陆
	public final static int USER_BINDMOBILE = 104;//绑定手机号
	public final static int USER_REBINDMOBILE = 105;
	public final static int USER_SIGNIN = 106;//签到
	public final static int USER_MODIFYPWD = 107;//修改密码
	public final static int USER_MODIFYINFO = 108;//修改用户信息
	public final static int USER_ACCOUTLIST = 109;//账户列表
	public final static int USER_ACCOUTSMSLIST= 110;//錯誤信息列表
	public final static int USER_OFFLINE = 111;//触发离线添加值（定时器）
	public final static int USER_LOGOUT = 112;//注销

	////////////HomeActivity///////////////
	public final static int INDEX = 113;//九宫格活动相关信息
	/**
	 * Code 114 is not assigned to any constant here, so the INDEX group jumps from 113 to 115 to
	 * 117.
	 */
	public final static int INDEX_ACTIVITYJABAWARD = 115;//翻牌活动抽奖奖励
	public final static int INDEX_ACTIVITYCOLLECTAWARD = 116;//收集活动抽奖奖励
	public final static int INDEX_ACTIVITYALL = 117;//获取用户参与过的活动
	//乐点交易模块//
	public final static int EXCHANGE_PROPERTY = 120;
	public final static int EXCHANGE_PROPERTYBIND= 121;
	public final static int EXCHANGE_PROPERTYREBIND = 122;
	public final static int EXCHANGE_EXCHANGEMONEY = 123;
	public final static int EXCHANGE_EXCHANGELIST = 124;

	/**
	 * Codes 160 to 163 are contiguous, just above WALL_ at 150 and 151 and below the VIP range
	 * starting at 170.
	 */
	public final static int BindLZACCOUNT = 160;
	public final static int BindLZACCOUNTCAPTCHA = 161;
	public final static int OBTAINLZACCOUNT = 162;
	public final static int VERSION = 163;

	//////////////////乐点//////////
	//奖品//
	public final static int GIFT = 95;//奖品兑换

	/**
	 * Although GIFT is declared first, FIND holds the lowest value of this group. Together, FIND,
	 * GIFT, EXCHANGE, GIFT_EXCHANGE, ACTIVE and SIGN_AWARD cover 94 to 99.
	 */
	public final static int FIND = 94;//发现素材

	public final static int EXCHANGE = 96;//兑换奖品

	public final static int GIFT_EXCHANGE = 97 ;//发现兑换活动

	/**
	 * TASK_PACKET sits among the 94 to 99 codes but takes 173. That places it inside the 170 to
	 * 177 range otherwise used by VIPINFO through BUY_VIP_RECORD.
	 */
	public final static int TASK_PACKET = 173;
	public final static int ACTIVE = 98;//活动

	public final static int SIGN_AWARD = 99;
	/**
	 * USER_CAPTCHA_LEZHUAN (336) belongs to the 335 to 338 run with SIGNREWARD, LEZHUAN_LOGIN and
	 * LEZHUAN_EXCHANGE, even though those are declared further down.
	 */
	public final static int USER_CAPTCHA_LEZHUAN = 336;//注册获取验证码
	/////////////////活动///////////////////////////////////
	public final static int ACTIVITYS = 88;//所有活动列表
	/**
	 * ACTIVITYS through LOAD_APPATTACH use 88, 89, 90, 92 and 93. Code 91 is left unused, and 94
	 * to 99 are taken by the group declared above.
	 */
	public final static int REWARD_ACTIVITYS = 89;//冲榜
	public final static int REWARD_GET_ACTIVITYS = 90;//现金奖励
	public final static int REWARD_LIST_ACTIVITY = 92;//领取中奬名单
	public final static int LOAD_APPATTACH = 93;//加载素材资源的目录结构ls //surround

	public final static int CANCLEEXCHANGE = 386;//取消兑换


	//////////////////乐赚/////////////////////////
	/////////// WALL-->QUEST /////////////
	public final static int LEZHUAN_LOGIN = 337;
	public final static int LEZHUAN_EXCHANGE = 338;
	public final static int SIGNREWARD = 335;
	public final static int TIVKETACTIVE = 300;
	public final static int MYLIST = 301;
	/**
	 * The codes in this section are not in one range. They mix 300 to 304 and 335 to 338 with the
	 * older 140 and 141, while MYOPERETE (306), PUBLISHTASK (307) and FANIL (305) complete 300 to
	 * 307.
	 */
	public final static int INSERT = 302;//wall-->lezhuan
	public final static int MALLEXCHANGELIST = 303;//商城，兑换建议信息
	public final static int WELFARE = 304;//福利
	public final static int APP_APPLIST = 140;//所有apk应用列表
	public final static int APP_INSERTAPPANNAL = 141;//应用下载



	public final static int MYOPERETE = 306;//赚乐点记录

	///////////////////////////////乐赚 - 新增自有平台/////////////////////////////
	public final static int PUBLISHTASK = 307;

	//////////////////////////////Wall///////////////////////
	public final static int WALL_WALLLIST = 150;
	public final static int WALL_INSERTWALLANNAL = 151;

	///////////////////团队////////////////////
	public final static int FANIL = 305;//团队数据

	////////////////福利////////////////////
	public final static int SIGN_INFO = 206;
	public final static int SIGN_CHEST = 207;//礼盒信息，开礼盒
	public final static int FAST_EARN_DOWNLOAD = 204;

	public final static int MODIFICATION_LZ_PASSWORD = 205;//修改乐赚密码
	public final static int NEW_TASK = 208;//新手
	public final static int NEW_TASK_KNOW = 209;//任务指引
	public final static int SHARE_EARN = 210;//分享赚乐点
	public final static int DETAIL = 211;//我的乐点奖品领取记录
	public final static int MATERIAL = 212;//素材管理记录

	//////////////////////////新增-需改成CallBack版本的接口///////////////////////
	public final static int CALLBACK = 213;
	public final static int SETAPPAWARDSECONDS = 214;//循环检查应用回调
	public final static int TEMPACTIVITY  = 215;//临时活动
	public final static int NEW_TASK_OFFICAL  = 216;//新手任务

	////////////////////////////QQ28赛事////////////////////////////
	public final static int QQ28_LIST = 308;

	/**
	 * The QQ28 group runs from 308 to 320 but skips 310, so QQ28_RT_GainDTime (309) is followed by
	 * QQ28_RT_GainD (311).
	 */
	public final static int QQ28_RT_GainDTime = 309;
	public final static int QQ28_RT_GainD = 311;
	public final static int QQ28_RT_myDetails = 312;

	/**
	 * These three names drop the underscore after QQ28, unlike QQ28_LIST and QQ28_RT_GainD. They
	 * must be referenced exactly as spelled.
	 */
	public final static int QQ28RT_ListRate = 313;
	public final static int QQ28RT_myModel = 314;
	public final static int QQ28RT_myInsert = 315;
	public final static int QQ28RT_myAuto = 316;
	public final static int QQ28_ModelDelete= 317;
	public final static int QQ28_ModelModefySet = 318;
	public final static int QQ28_AutoSet = 319;
	public final static int QQ28_RECOD_LIST = 320;

	////////////////////////////////QQ28END//////////

	public final static int CHECK_BIND_THIRD = 321;
	public final static int BINDTHIRD= 322;
	public final static int USER_APP_LIST= 323;//用户某款app的使用情况
	public final static int BINDRECOMCODE= 324;
	public final static int NEWFIND= 325;

	public final static int AUTH_ALIPAY= 326;
	public final static int WALL_GAME_AWARD = 327;
	//注册验证码获取礼包
	public final static int CHECK_IDCARD = 328;

	//四个安全接口
	public final static int SAFE_BOX = 329;

	//账单
	public final static int BILL_BOARD = 330;
	//账号设置
	public final static int ACCOUNT_DETAILS=331;
	//账号安全设置
	public final static int LZSETSAFETY= 332;


	public final static int NUMBERGAME= 333;
	public final static int ONLYNUMBERGAME= 334;//纯数字的小游戏

	public final static int NOTICE = 339;
	public final static int SEARCH = 340;
	public final static int BINDMOBILE_KLZ = 341;
	public final static int REBINDMOBILE_KLZ = 342;
	//*****************快乐赚==********************
	public final static int HAPPY_LIST = 348 ;
	/**
	 * The HAPPY_ and THIRD_ constants share 343 to 364 and interleave, eleven of each, without a
	 * fixed offset. For example, HAPPY_MODEL is 345 and THIRD_MODEL is 346, but THIRD_LIST (347)
	 * comes before HAPPY_LIST (348). Each pairing has to be looked up individually.
	 */
	public final static int HAPPY_MODEL = 345 ;
	public final static int HAPPY_AUTO = 349 ;
	public final static int HAPPY_MODEFYSET = 359 ;
	public final static int HAPPY_AutoSet = 361 ;
	public final static int HAPPY_AUTO_LIST = 352 ;
	public final static int HAPPY_MODEL_DELET = 353;
	public final static int HAPPY_LIST_RATE = 355 ;
	public final static int HAPPY_INSERT = 358;
	public final static int HAPPY_28Detail = 343 ;
	public final static int HAPPY_MY_LIST = 364;
	//*****************第三方的赚取乐点快速接单==********************
	public final static int THIRD_LIST = 347 ;
	public final static int THIRD_MODEL = 346 ;
	public final static int THIRD_AUTO = 350 ;
	public final static int THIRD_AUTO_LIST = 351 ;
	public final static int THIRD_DETAIL= 344 ;
	/**
	 * THIRD_MODEFYSET (360) and THIRD_AutoSet (362) each sit one above their HAPPY_ counterparts,
	 * 359 and 361.
	 */
	public final static int THIRD_MODEFYSET = 360 ;
	public final static int THIRD_AutoSet = 362 ;
	public final static int THIRD_MODEL_DELET = 354;
	public final static int THIRD_LIST_RATE = 356 ;
	public final static int THIRD_INSERT = 357;
	public final static int THIRD_MY_LIST = 363;
	///////////////////////////////////////重构//////////////////////////////////////
	////////////////////USER//////////////////////////////
	public final static int USER = 365;

	/**
	 * MEMBERLEVEL and VIPINFO are declared in reverse numeric order (171 before 170). Codes 170 to
	 * 177 are shared with TASK_PACKET and are not contiguous in the source.
	 */
	public final static int MEMBERLEVEL = 171;
	public final static int VIPINFO = 170;
	public final static int CASHMONEYAPPRENTICE = 172;//提现
	/**
	 * VIP through VIPDETAILS take 382 to 385. VIPEXCHANGE (385) is declared before VIPDETAILS
	 * (384).
	 */
	public final static int VIP = 382;//升级Vip
	public final static int VIPORDER = 383;//Vip支付订单
	public final static int VIPEXCHANGE = 385;//VIP兑换
	public final static int VIPDETAILS = 384;//VIP兑换

	public final static int BUY_MEMBER_CARD = 174;//购买会员卡
	public final static int BUY_VIP_RECORD = 177;//vip购买记录
	/**
	 * At 388, VIPWAGES holds the highest value in the class. A new code chosen above the current
	 * maximum must start at 389.
	 */
	public final static int VIPWAGES = 388;//vip提现
	public final static int DIE_TASCHE = 175;//只赚不花

	public final static int GET_ADVERTISEMENT = 176;

	/////////////////////////////one buy////////////////////
	public final static int ONE_MONEY_BUY_SHOW = 180;
	public final static int ONE_MONEY_BUY_ANNOUNCE = 179;
	/**
	 * The one-money-buy constants fill every integer from 178 to 203, with no gaps or repeats, but
	 * they are declared out of order. For example, the index is 178 while the show code is 180.
	 */
	public final static int ONE_MONEY_BUY_INDEX = 178;

	public final static int ONE_MONEY_BUY_NOVICE = 181;
	public final static int ONE_MONEY_BUY_RECHARGE = 182;
	public final static int ONE_MONEY_BUY_RECHARGE_DETAIL = 183;
	public final static int ONE_MONEY_BUY_DISCOUNT_COUPON = 184;

	public final static int ONE_MONEY_BUY_DRAW_THE_DETAIL = 185; //抽奖详情
	public final static int ONE_MONEY_BUY_DRAW_THE_PARTAKE = 186; //抽奖参与详情
	public final static int ONE_MONEY_BUY_DRAW_RECHARGE = 187; //抽奖充值
	public final static int ONE_MONEY_BUY_DRAW_SHOW = 188;  //中奖展示
	public final static int ONE_MONEY_BUY_DRAW = 189;     //全部参与的记录

	public final static int ONE_MONEY_BUY_MINE_PART = 190; //我参与的
	public final static int ONE_MONEY_BUY_MINE_WINNING = 191; //我的中奖

	public final static int ONE_MONEY_BUY_CREATE_ADDRESS = 192;     //添加收货地址
	public final static int ONE_MONEY_BUY_MANAGE_ADDRESS = 193; //管理收货地址
	/**
	 * UPDATE_ADDRESS (195) is declared before DELETE_ADDRESS (194), so the address codes 192 to
	 * 195 do not match their source order.
	 */
	public final static int ONE_MONEY_BUY_UPDATE_ADDRESS = 195;//修改收货地址
	public final static int ONE_MONEY_BUY_DELETE_ADDRESS = 194;//删除收货地址

	public final static int ONE_MONEY_BUY_CONFIRM_RECEIPT = 200;   //确认收货
	public final static int ONE_MONEY_BUY_BASK_IN_SING_AND_POLITE = 199;  //晒单
	public final static int ONE_MONEY_BUY_LOGISTICS_TRACKING = 198; //物流跟踪
	public final static int ONE_MONEY_BUY_CALCULATION = 197; //计算结果


	public final static int ONE_MONEY_BUY_CONFIRMANORDER = 196; //确认订单
	public final static int ONE_MONEY_BUY_PARTICIPATE = 202;			//全部参与记录
	public final static int ONE_MONEY_BUY_CONFIRMANORDER_ORDER = 201; //确认订单列表

	public final static int ONE_MONEY_BUY_CHECK = 203;			//验证参与详情

	/////////////////豫乐赚////////////
	public final static int BUBBLEAWARD = 366;//气泡获得
	/**
	 * The bubble and turntable codes run from 366 to 379 without gaps. LUCKYBUBBLESETAUTOMODE
	 * (378) is declared after LUCKYBUBBLERATE (379).
	 */
	public final static int GATHERRECEIVE = 370;//活动状态改变
	public final static int TURNTABLELIST = 368;//活动统计列表
	public final static int TURNTABLEADD = 369;//添加点赞
	public final static int REFRESHBUBBLE = 367;//气泡获得
	public final static int LUCKYBUBBLE = 371;//tag,help,rate,all,
	public final static int LUCKYBUBBLEMODE = 372;//model
	public final static int LUCKYBUBBLETERM = 373;//term
	public final static int LUCKYBUBBLEJOINDETAIL = 374;//detail
	public final static int LUCKYBUBBLEEDITMODE = 375;//editmode
	public final static int LUCKYBUBBLEDELETMODE = 376;//deletmode
	public final static int LUCKYBUBBLEAUTOMODE = 377;//automode
	public final static int LUCKYBUBBLERATE = 379;//rate
	public final static int LUCKYBUBBLESETAUTOMODE = 378;//savemode
	/**
	 * RECREATATION at 381 leaves 380 unused. EXCHANGEINFO (387) below fits between CANCLEEXCHANGE
	 * (386) and VIPWAGES (388).
	 */
	public final static int RECREATATION = 381;


	//VIP强财/乐富
	public final static int EXCHANGEINFO = 387;
}
