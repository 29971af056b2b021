package com.prinovik.util;

import android.os.CountDownTimer;
import android.widget.TextView;

public class AdlistCountTimer extends CountDownTimer {

	private TextView mTextView;

	private String mFinishText;


	/**
	 * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
	 *                          until the countdown is done and {@link #onFinish()} is called.
	 * @param countDownInterval The interval along the way to receive
	 *                          {@link #onTick(long)} callbacks.
	 */
	public AdlistCountTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	/**
	 * Only this constructor sets the view and the text that onTick and onFinish write to.
	 */
	public AdlistCountTimer(long millisInFuture, long countDownInterval, TextView textView, String finishText) {
		super(millisInFuture, countDownInterval);
		mTextView = textView;
		mFinishText = finishText;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division rounds down, so 2999 ms left shows "2秒".
		if (mTextView != null) {
			mTextView.setText((millisUntilFinished / 1000 )+"秒");
		}
	}

	@Override
	public void onFinish() {
		if (mTextView != null) {
			mTextView.setText(mFinishText);
		}
	}

	private void adstart(){
		this.start();
	}

	private void adFinish(){
		this.cancel();
	}
}
