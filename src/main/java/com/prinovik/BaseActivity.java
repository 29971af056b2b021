/*
 * Base activity that screens extend for a shared title bar. onCreate notifies the push agent that
 * the app started and sets title_layout as the content; setTitleContent configures the back
 * button, right button and title text, and the getters return those same views. onResume hides the
 * soft keyboard when a view still has focus.
 */
package com.prinovik;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.message.PushAgent;

/**
 * 用BaseActivity来处理及公共的业务
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		
		// A subclass that calls setContentView again replaces this layout, so its own layout must
		// contain ln_back, btn_do and tv_title for setTitleContent and the getters to find them.
		setContentView(R.layout.title_layout);
	}
	
	// 公共的onclick事件
	public void Myclick(View v) {
		// 当为返回键时
		if(v.getId() == R.id.ln_back){
			finish();
		}
		// 当为右侧按钮是
		else if(v.getId() == R.id.btn_do){
			
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		if(getCurrentFocus() != null){
			((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * 初始化顶部标题栏
	 * @param isShowLeft 左侧返回键是否显示 true：显示;false：不显示
	 * @param isShowRight 右侧按钮是否显示 true：显示;false：不显示
	 * @param title 标题字符串
	 */
	protected void setTitleContent(boolean isShowLeft, boolean isShowRight, String title) {
		LinearLayout iv_left = (LinearLayout) findViewById(R.id.ln_back);
		Button tv_right = (Button) findViewById(R.id.btn_do);
		TextView tv_center = (TextView) findViewById(R.id.tv_title);

		// INVISIBLE rather than GONE keeps a hidden button's space in the title bar.
		iv_left.setVisibility(isShowLeft ? View.VISIBLE : View.INVISIBLE);
		tv_right.setVisibility(isShowRight ? View.VISIBLE : View.INVISIBLE);
		tv_center.setText(title);
	}

	/**
	 * 返回顶部标题栏左侧的按钮
	 */
	public LinearLayout getLeftButton() {
		return (LinearLayout) findViewById(R.id.ln_back);
	}

	/**
	 * 返回顶部标题栏右侧的按钮
	 */
	public Button getRightButton() {
		return (Button) findViewById(R.id.btn_do);
	}

	/**
	 * 返回顶部标题栏中部的TextView
	 */
	public TextView getTitleTextView() {
		return (TextView) findViewById(R.id.tv_title);
	}
}
