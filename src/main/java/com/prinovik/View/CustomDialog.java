/*
 * Builds a centered dialog with the MyProgressDialog style and the custom_dialog_reload layout;
 * createDialog makes a separate CustomDialog through the theme constructor and returns it for the
 * caller to show.
 */
package com.prinovik.View;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.prinovik.R;

public class CustomDialog extends Dialog {

	private CustomDialog mCustomDialog;
	private Context mContext;

	public CustomDialog(Context context) {
		super(context);
		mCustomDialog = null;
		mContext = null;
		mContext = context;
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
		mCustomDialog = null;
		mContext = null;
	}

	public CustomDialog createDialog(Context context) {
		// A new dialog is returned rather than this one being configured, and each call replaces
		// the earlier mCustomDialog reference.
		mCustomDialog = new CustomDialog(context, R.style.MyProgressDialog);
		mCustomDialog.setContentView(R.layout.custom_dialog_reload);

		mCustomDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return mCustomDialog;
	}

}
