/*
 * Builds and shows a custom AlertDialog sized as a fraction of the screen. The constructor copies
 * its arguments into fields and hands the same values to customdialog. That method inflates the
 * layout, creates the dialog with the theme, applies the cancel flags, shows it, then sizes the
 * window and installs the view. getView and setCloseDialog act only once mAlertDialog is set.
 */
package com.prinovik.View;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

public class CustomDialogUtils {
	private Activity mActivity;//当前的activity
	
	private Context mContext;//当前的Context

	private float percentWidth;// 对话框占用密位的宽度百分比

	private float percentHeight;// 对话框占用密位的高度百分比

	private int layoutResid;// 对话框对应的布局id

	private int themeResid;// 主题风格

	private View mView;//布局view

	private AlertDialog mAlertDialog;//对话框对象


	private boolean cancleAble;// 对话框是否可以取消

	
	private boolean cancleOnTouchOut;// 对话框是否触摸外面可以取消

	public CustomDialogUtils(Activity mActivity, Context mContext,
			int layoutResid, int themeResid, float percentWidth,
			float percentHeight, boolean cancleAble, boolean cancleOnTouchOut) {
		this.mActivity = mActivity;
		this.mContext = mContext;
		this.layoutResid = layoutResid;
		this.themeResid = themeResid;
		this.percentWidth = percentWidth;
		this.percentHeight = percentHeight;
		this.cancleAble = cancleAble;
		this.cancleOnTouchOut = cancleOnTouchOut;
		// The dialog is created and shown right here, so constructing an instance puts a dialog on
		// screen.
		customdialog(mActivity, mContext, layoutResid, themeResid, percentWidth,
				percentHeight, cancleAble, cancleOnTouchOut);
	}

	/**
	 * 获取当前的对话框view
	 * */
	private View getView() {
		if (mAlertDialog != null) {
			return mView;
		}
		return null;

	}

	/**
	 * 设置对话框取消
	 * */
	private void setCloseDialog() {
		if (mAlertDialog != null) {
			mAlertDialog.cancel();
			mAlertDialog.dismiss();
		}
	}

	/**
	 * 自定义对话框
	 * 
	 * */
	private AlertDialog customdialog(Activity mActivity, Context mContext,
			int layoutResid, int themeResid, float percentWidth,
			float percentHeight, boolean cancleAble, boolean cancleOnTouchOut) {
		// 获取屏幕的宽度
		Display display = mActivity.getWindowManager().getDefaultDisplay();
		// Screen size is in pixels: with percentWidth 0.8 and a width of 1080, the window becomes
		// 864 pixels wide, and the int cast drops any fraction.
		int width = display.getWidth();
		int height = display.getHeight();
		// 获取布局View
		LayoutInflater mLayoutInflater = mActivity.getLayoutInflater();
		mView = mLayoutInflater.inflate(layoutResid, null);
		// 创建对话框
		mAlertDialog = new AlertDialog.Builder(mContext, themeResid).create();
		mAlertDialog.setCancelable(cancleAble);

		mAlertDialog.setCanceledOnTouchOutside(cancleOnTouchOut);
		// The window is sized and given its content only after show(), so the custom view replaces
		// the layout AlertDialog installs when it is first shown.
		mAlertDialog.show();
		// 获取当前对话框的窗口
		Window window = mAlertDialog.getWindow();
		// 设置窗口的宽高
		window.setLayout((int) (percentWidth * width),
				(int) (percentHeight * height));
		// 窗口中添加自定义的view
		window.setContentView(mView);
		// 返回当前对话框实例
		return mAlertDialog;
	}


}
