/*
 * Logging and toast helpers. The three LOG methods differ only in their tag, and an int flag picks
 * the log level. ErrorToast maps numeric error codes to user-facing messages grouped by hundreds
 * (general, user, payout account, ads, game) and shows them as a long toast.
 */
package com.prinovik.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class LogUtils {

	/**
	 * flage 0 logs at info, 1 at error, 2 at debug under tag "Fancy1"; any other value logs
	 * nothing.
	 */
	public static void LOG1(int flage, String message) {
		switch (flage) {
		case 0:
			Log.i("Fancy1", message);
			break;
		case 1:
			Log.e("Fancy1", message);
			break;
		case 2:
			Log.d("Fancy1", message);
			break;
		default:
			break;
		}
	}

	/**
	 * Same level mapping as LOG1, but under tag "Fancy2".
	 */
	public static void LOG2(int flage, String message) {
		switch (flage) {
		case 0:
			Log.i("Fancy2", message);
			break;
		case 1:
			Log.e("Fancy2", message);
			break;
		case 2:
			Log.d("Fancy2", message);
			break;
		default:
			break;
		}
	}

	/**
	 * Same level mapping as LOG1, but under tag "Fancy3".
	 */
	public static void LOG3(int flage, String message) {
		switch (flage) {
		case 0:
			Log.i("Fancy3", message);
			break;
		case 1:
			Log.e("Fancy3", message);
			break;
		case 2:
			Log.d("Fancy3", message);
			break;
		default:
			break;
		}
	}

	// 弹出框

	public static void ShowToast(Context context, String msg, int lasttime) {
		// Only 0 gives a short toast; any other value, including Toast.LENGTH_LONG, gives a long
		// one.
		int time = lasttime == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG;
		Toast.makeText(context, msg, time).show();
	}

	public static void ErrorToast(Context context, String message) {
		// Toast.LENGTH_SHORT is 0, so this always shows a short toast.
		ShowToast(context, message, Toast.LENGTH_SHORT);
	}

	public static void ErrorToast(Context context, int erroCode) {
		// Default text for any code not listed below, such as 501, 509 or 601.
		String result = "啊哦，网络出问题了...";
		switch (erroCode) {
		// Other

		case 101: {
			// The 1xx codes cover general request and server errors.
			result = "应用版本需要更新";
			break;
		}

		case 102: {
			result = "参数丢失";
			break;
		}

		case 103: {
			result = "写入失败";
			break;
		}

		case 104: {
			result = "更新失败";
			break;
		}

		case 105: {
			result = "写入更新失败";
			break;
		}

		case 106: {
			result = "删除失败";
			break;
		}

		case 107: {
			result = "ip地址无法解析";
			break;
		}

		case 108: {
			result = "请勿快速刷新";
			break;
		}

		// User

		case 201: {
			// The 2xx codes cover account, login and coin-balance problems.
			result = "设备异常";
			break;
		}

		case 202: {
			result = "账号错误";
			break;
		}

		case 203: {
			result = "此账号已存在";
			break;
		}

		case 204: {
			result = "该账号不存在";
			break;
		}

		case 205: {
			result = "账户异常";
			break;
		}

		case 206: {
			result = "账号密码错误";
			break;
		}

		case 207: {
			result = "校验码错误";
			break;
		}

		case 208: {
			result = "昵称错误";
			break;
		}

		case 209: {
			result = "请选择性别";
			break;
		}

		case 210: {
			result = "金币不足";
			break;
		}

		case 211: {
			result = "您的账户已在别处登录";
			break;
		}

		// Bank

		case 301: {
			// The 3xx codes cover payout account and withdrawal errors.
			result = "未绑定收款账号";
			break;
		}

		case 302: {
			result = "收款方式丢失";
			break;
		}

		case 303: {
			result = "收款账号错误";
			break;
		}

		case 304: {
			result = "收款人姓名错误";
			break;
		}

		case 305: {
			result = "收款账户银行";
			break;
		}

		case 306: {
			result = "此帐号已存在";
			break;
		}

		case 307: {
			result = "此账号不存在";
			break;
		}

		case 308: {
			result = "提现金额错误";
			break;
		}

		case 309:
		case 405:
		case 406:
		case 407:
		case 408:
		case 409:
		case 410:
		case 411: {
			// Code 309 and codes 405 to 411 all share one placeholder text.
			result = "暂无";
			break;
		}

		// Ads

		case 401: {
			// Codes 401 to 404 cover ad restrictions.
			result = "广告状态";
			break;
		}

		case 402: {
			result = "广告限制";
			break;
		}

		case 403: {
			result = "广告区域限制";
			break;
		}

		case 404: {
			result = "对不起，不满足条件";
			break;
		}

		// Game

		case 502: {
			// 5xx and 6xx are game codes for two draw games. Most 5xx codes share text with the
			// 6xx code that ends in the same two digits, so 504 and 604 both give the bet-format
			// message.
			result = "该期幸运28已开奖";
			break;
		}

		case 503: {
			result = "该期幸运28正在开奖中";
			break;
		}

		case 504:
		case 604: {
			result = "投注的金币格式有误";
			break;
		}

		case 505:
		case 605: {
			result = "投注金币太多了哦";
			break;
		}

		case 506:
		case 606: {
			result = "金币不足了哦";
			break;
		}

		case 507:
		case 607: {
			result = "操作频率太快了";
			break;
		}

		case 508:
		case 608: {
			result = "投注失败";
			break;
		}

		case 510:
		case 610: {
			result = "记录日志失败";
			break;
		}

		case 511: {
			result = "更新幸运28失败";
			break;
		}

		case 512:
		case 612: {
			result = "设置模式名";
			break;
		}

		case 513:
		case 613: {
			result = "设置模式失败";
			break;
		}

		case 514:
		case 614: {
			result = "未设置模式";
			break;
		}

		case 515:
		case 615: {
			result = "自动投注期数格式错误";
			break;
		}

		case 516:
		case 616: {
			result = "最大期数限制";
			break;
		}

		case 517:
		case 617: {
			result = "账户金币最小值格式错误！";
			break;
		}

		case 518:
		case 618: {
			result = "账户金币最大值格式错误！";
			break;
		}

		case 602: {
			result = "该期开心36已开奖";
			break;
		}

		case 603: {
			result = "该期开心36正在开奖中";
			break;
		}

		case 609: {
			result = "扣除金币失败";
			break;
		}

		case 611: {
			result = "更新开心36失败";
			break;
		}
		}
		// Code messages always use a long toast, unlike the string overload, which shows a short
		// one.
		Toast.makeText(context, result, Toast.LENGTH_LONG).show();
	}
}
