/*
 * Runs a two-page guide that shows images in a ViewPager with dot indicators and shows a start
 * button on the last page, which leads to LoginActivity. initView first asks for storage and
 * phone-state permissions if they are missing, then builds the pager and stores flags and the
 * device identifier in shared preferences. Permission results go through
 * onRequestPermissionsResult to the listener field, which offers the system settings dialog for
 * permanently refused permissions. MyAdapter and MyPageChangeListener share the imageViews, dots
 * and btn_start fields filled in setupView, so setupView must run before the pager can show or
 * change pages.
 */
package com.prinovik.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.prinovik.R;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.util.Global;
import com.prinovik.util.SPUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

public class StartViewActivity extends NewBaseActivity {

	private Button btn_start;
	private ViewPager viewPager;
	private List<View> imageViews;
	private List<View> dots;
	private MyAdapter mAdapter;
	private final int REQUEST_EXTERNAL_STORAGE = 1;
	private String[] PERMISSIONS_STORAGE = {
			"android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.WRITE_EXTERNAL_STORAGE",
			"android.permission.CAMERA",
			"android.permission.READ_CALENDAR",
			"android.permission.WRITE_CALENDAR",
			Manifest.permission.ACCESS_FINE_LOCATION,
	};//所有动态申请的权限

	private static final int REQUST = 1;
	/**
	 * Each drawable id becomes one pager page. The array length also fixes the last-page index
	 * where the start button appears.
	 */
	private int[] imageres = {R.drawable.lead_one, R.drawable.lead_two};//页面展示图片id数组

	/**
	 * Receives the results that onRequestPermissionsResult forwards. Only the failure path does
	 * anything.
	 */
	private PermissionListener listener = new PermissionListener() {
		@Override
		public void onSucceed(int requestCode, List<String> grantPermissions) {
			// 权限申请成功回调。
		}

		@Override
		public void onFailed(int requestCode, List<String> deniedPermissions) {
			// 权限申请失败回调。
			// 是否有不再提示并拒绝的权限。
			if (AndPermission.hasAlwaysDeniedPermission(StartViewActivity.this, deniedPermissions)) {
				// 用AndPermission默认的设置对话框。
				AndPermission.defaultSettingDialog(StartViewActivity.this,101)
						.setTitle("权限申请失败")
						.setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
						.setPositiveButton("好，去设置")
						.show();
			}
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.startview;
	}

	@Override
	public void initPresenter() {

	}

	@Override
	protected void initView() {
		// The request with code 100 does not wait for an answer, so setupView and the preference
		// writes below run at once whether or not the permissions are granted.
		if (!AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_EXTERNAL_STORAGE)) {
			// 直接请求权限。
			AndPermission.with(this)
					.requestCode(100)
					.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE,
							Manifest.permission.READ_EXTERNAL_STORAGE)
					.send();
		}
		setupView();
		// These values are written every time initView runs, even if the user never reaches the
		// start button.
		SPUtils.putInt(getApplicationContext(), "first_In", 1);
		SPUtils.putString(StartViewActivity.this,"app_imei", Global.getImei());
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
	                                       int[] grantResults) {
		// 只需要调用这一句，回调会自动在上面的 PermissionListener 中执行。
		AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults,listener);
	}

	private void setupView() {

		imageViews = new ArrayList<>();
		// Creates one ImageView per drawable. Their images are set later, in
		// MyAdapter.instantiateItem.
		for(int i=0;i<imageres.length;i++){
			ImageView imageView=new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.CENTER);
			imageViews.add(imageView);
		}

		// The dots come from two fixed view ids, and onPageSelected indexes this list by page
		// position. The list therefore has to have as many entries as imageres has pages.
		dots=new ArrayList<>();
		dots.add(findViewById(R.id.v_dot0));
		dots.add(findViewById(R.id.v_dot1));
		viewPager = (ViewPager)findViewById(R.id.vp);
		mAdapter=new MyAdapter(imageres);
		viewPager.setAdapter(mAdapter);
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
		btn_start = (Button)findViewById(R.id.btn_start);

	}

	/**
	 * Opens the login screen and finishes the guide, so pressing back from login does not return
	 * here.
	 */
	public void myClick(View v)
	{
		Intent intent = new Intent(this,LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.startActivity(intent);
		this.finish();
	}

	private class MyAdapter extends PagerAdapter {
		private int[] imageres;
		MyAdapter(int[] imageres){
			this.imageres=imageres;
		}
		@Override
		public int getCount() {
			return imageres.length;
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {

			// Each page's key object is its view, because instantiateItem returns the view itself.
			// That is why a plain identity comparison matches them.
			return arg0 == arg1;
		}
		@Override
		public Parcelable saveState() {

			return null;
		}
		@Override
		public Object instantiateItem(View container, int position) {
			if(position!=2){
				((ImageView)imageViews.get(position)).setImageResource(imageres[position]);
			}
			((ViewPager) container).addView(imageViews.get(position));
			return imageViews.get(position);
		}
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Index of the dot that is currently highlighted. It starts at 0 to match the first page
		 * shown.
		 */
		private int oldPosition=0;
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Resets the previous dot before highlighting the new one. If oldPosition equals
			// position, both calls hit the same dot and the focused background wins.
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal_indicator);
			dots.get(position).setBackgroundResource(R.drawable.dot_focuse_indicator);
			oldPosition=position;
			// With two images the last index is 1. Selecting page 1 schedules the button, and
			// selecting page 0 hides it at once.
			if(position==imageres.length-1){
				// isShown stops the delayed fade from being scheduled again while the button is
				// already visible.
				if(!btn_start.isShown()){
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							btn_start.setVisibility(View.VISIBLE);
							AlphaAnimation alpha=new AlphaAnimation(0.0f,1.0f);//0为全透明，1为实际颜色
							// A 500 ms fade after a 500 ms delay makes the button fully opaque
							// about one second after the last page is selected.
							alpha.setDuration(500);
							btn_start.startAnimation(alpha);
						}
					},500);

				}
			}else{
				btn_start.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The installed flag is stored whenever this activity is destroyed, including when myClick
		// finishes it.
		SPUtils.putBoolean(this, "isinstalled", true);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
