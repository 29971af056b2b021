package com.prinovik.util;

import android.os.CountDownTimer;

/**
 * A countdown on the main thread: onTick every interval until the time is up, then onFinish.
 */
public abstract class CustomCountDownTimer extends CountDownTimer {

	public CustomCountDownTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}
}
