/*
 * Finishes itself as soon as it is created, so launching it shows nothing and returns at once.
 */
package com.prinovik.activity;

import android.app.Activity;
import android.os.Bundle;

public class ExitActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
