package com.zfancy.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.prinovik.R;

/**
 * A small loading dialog with an optional message, in the MyProgressDialog style.
 */
public class MyProgressDialog extends Dialog {

	private MyProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	/** Creates the dialog with the progress_dialog layout; call show() to display it. */
	public static MyProgressDialog createDialog(Context context) {
		MyProgressDialog dialog = new MyProgressDialog(context, R.style.MyProgressDialog);
		dialog.setContentView(R.layout.progress_dialog);
		return dialog;
	}

	/** Sets the text under the spinner and returns this dialog. */
	public MyProgressDialog setMessage(String message) {
		TextView tv = (TextView) findViewById(R.id.tv_loadingmsg);
		if (tv != null) {
			tv.setText(message);
		}
		return this;
	}
}
