/*
 * Shows and edits the user's profile: nickname, gender and birthday, which initData reads from
 * shared preferences. If a nickname is already stored, initView makes the form read-only and hides
 * the submit button. Submitting sends request type 108. On success the callback saves the response
 * and gender, and myHandler then shows the message and closes the screen. The user can also take a
 * photo or pick one from the gallery, and onActivityResult decodes it into mUserIcon. Year, Month
 * and Day are shared by initData, the date picker and the submit handler, with Month kept from 1
 * to 12.
 */
package com.prinovik;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.BitmapUtils;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.PermissionsUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.SystemUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class PersonDataActivity extends BaseActivity {

	private Context context = this;
	/**
	 * False only when the stored gender is "2". myClick sends it as 1 for male and 2 for female.
	 */
	private Boolean isMale = true;
	private EditText et;
	private RadioGroup rg;
	private TextView tv_sex;
	private TextView tv_birthday;
	/**
	 * Month is 1-based here. The date picker uses 0-11, so it is converted when the dialog opens
	 * and again when a date is chosen.
	 */
	private int Year;
	private int Month;
	private int Day;

	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Posted only after a successful save. It shows the description and closes the screen.
			case 0:
				String desc = "" + msg.obj;
				LogUtils.ShowToast(context, desc, 0);
				PersonDataActivity.this.finish();
				break;
			}
		}
	};

	@Override
	@SuppressLint("InlinedApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		setContentView(R.layout.person_data);
		setTitleContent(true, false, "个人资料");
		getLeftButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PersonDataActivity.this.finish();
			}
		});
		initData();
		initView();
		// Asks for storage permission at startup, since the camera file and the picked images are
		// read from external storage.
		PermissionsUtils.verifyStoragePermissions(this);
	}

	private void initData() {
		String d = SPUtils.getString(context, "app_my_birthDay");
		String m = SPUtils.getString(context, "app_my_birthMonth");
		String y = SPUtils.getString(context, "app_my_birthYear");
		// An empty or "0" value falls back to 1 January 1991. Any other non-numeric value makes
		// parseInt throw. This code assumes getString returns a non-null string.
		if (y.equals("") || y.equals("0")) {
			y = "1991";
		}
		Year = Integer.parseInt(y);
		if (m.equals("") || m.equals("0")) {
			m = "1";
		}
		Month = Integer.parseInt(m);
		if (d.equals("") || d.equals("0")) {
			d = "1";
		}
		Day = Integer.parseInt(d);
		isMale = SPUtils.getString(context, "app_my_gender").equals("2") ? false : true;
	}

	private void initView() {
		et = (EditText) findViewById(R.id.et_nickname);
		rg = (RadioGroup) findViewById(R.id.rg);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_birthday = (TextView) findViewById(R.id.tv_birthday);
		mUserIcon = (ImageView) findViewById(R.id.user_icon);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rb_male) {
					isMale = true;
				} else {
					isMale = false;
				}
			}
		});
		String nickname = SPUtils.getString(context, "app_my_nick");
		// A stored nickname means the profile is already set. The form is locked, the radio group
		// is replaced by the gender text, and the submit button is hidden.
		if (!nickname.equals("")) {
			et.setClickable(false);
			et.setFocusable(false);
			rg.setClickable(false);
			rg.setFocusable(false);
			tv_birthday.setClickable(false);
			et.setText(nickname);
			tv_birthday.setText(Year + "年" + Month + "月" + Day + "日");
			if (isMale) {
				((RadioButton) findViewById(R.id.rb_male)).setChecked(true);
			} else {
				((RadioButton) findViewById(R.id.rb_female)).setChecked(true);
			}
			((RadioButton) findViewById(R.id.rb_male)).setClickable(false);
			((RadioButton) findViewById(R.id.rb_female)).setClickable(false);	
			findViewById(R.id.btn_commit).setVisibility(View.GONE);
			rg.setVisibility(View.GONE);
			tv_sex.setText(isMale ? "男" : "女");
		}
	}

	private void getData(int msType, HashMap<String, Object> map) {
		try {
			NetworkManager.getInstance().sendReq(msType, map, this, new NetDataListener() {
				@Override
				public void StartAction() {
					Global.showWaitDialog(context, true);
				}

				@Override
				public int FinishAction(int nR, int nState, HashMap<String, Object> strRes,
						HashMap<String, Object> queryData) {
					Global.showWaitDialog(context, false);
					if (nR == 0) {
						if (nState == 1) {
							LogUtils.ShowToast(context, "sd卡剩余空间不足，请及时清理", 1);
						} else {
							LogUtils.ShowToast(context, "网络不给力, 请稍候重试!", 1);
						}
					} else {
						if (strRes == null) {
							LogUtils.ShowToast(context, "网络不给力, 请稍候重试", 1);
						} else if (nR == 200) {
							HashMap<String, Object> tmpMap = (HashMap<String, Object>) strRes.get("result");
							if (tmpMap.containsKey("app_state")) {
								// On success the description is always shown as a toast. For 108
								// the result map is also saved, the close message is posted, and
								// the gender is stored.
								if (((Integer) tmpMap.get("app_state")) == 100) {
									Object description = tmpMap.get("app_description");
									LogUtils.ShowToast(context, description.toString(), 1);
									if (msType == 108) {
										String desc = "" + tmpMap.get("app_description");
										SPUtils.putHashMap(context, tmpMap);
										
										Message msg = new Message();
										msg.what = 0;
										msg.obj = desc;
										myHandler.sendMessage(msg);
										// Stores the gender that was sent, as "1" or "2", in the
										// format initData reads back.
										SPUtils.putString(context, "app_my_gender", map.get("app_user_gender") + "");
									}
								} else {
									// Any other "app_state" saves the result map and shows its
									// description as an error. The screen stays open so the user
									// can retry.
									if (tmpMap.containsKey("app_state")) {
										SPUtils.putHashMap(context, tmpMap);
										
										String desc = "" + tmpMap.get("app_description");
										Integer.parseInt("" + tmpMap.get("app_state"));
										LogUtils.ErrorToast(context, desc);
									}
								}
							}
						} else {
							LogUtils.ShowToast(context, "网络不给力, 稍候请重试", 1);
						}
					}
					return 0;
				}
			});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public void myClick(View v) {
		switch (v.getId()) {
		case R.id.btn_commit:
			String nickname = et.getText().toString();
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("app_user_nick", nickname);
			// Uses the same 1/2 encoding that initData checks when it reads the stored gender.
			map.put("app_user_gender", isMale ? 1 : 2);
			map.put("app_user_day", Day);
			map.put("app_user_month", Month);
			map.put("app_user_year", Year);
			getData(108, map);
			break;
		case R.id.tv_birthday:
			// The picker takes a 0-based month, so a stored Month of 1 opens on January (index 0).
			DatePickerDialog dialog = new DatePickerDialog(this, Datelistener, Year, Month - 1, Day);
			dialog.show();
			break;
		}
	}

	private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int months, int day) {
			Year = year;
			// Converts back to 1-based: a picker month of 11 is stored as 12.
			Month = months + 1;
			Day = day;
			tv_birthday.setText(year + "年" + (months + 1) + "月" + day + "日");
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 相机拍摄照片
	 */
	private static final int RESULT_FROM_CAMERA = 1;
	/**
	 * File name of the last camera shot, set in takephoto and read in onActivityResult to find the
	 * image.
	 */
	public String name;
	/**
	 * Dismissed whenever a camera or gallery result comes back.
	 */
	private PopupWindow window;
	private View view;
	private static final String PATH = Environment.getExternalStorageDirectory() + "/DCIM";
	private ImageView mUserIcon;

	public void takephoto(View v) {

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// "kk" gives the hour from 1 to 24, so 2:05:09 pm ends the name with "_140509.jpg".
		name = DateFormat.format("yyyyMMdd_kkmmss",
				Calendar.getInstance(Locale.CHINA)) + ".jpg";

		// EXTRA_OUTPUT makes the camera write the full image to this file. The camera result
		// intent is therefore not read; the file is decoded from PATH and name instead.
		Uri imageUri = Uri.fromFile(new File(PATH, name));

		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, RESULT_FROM_CAMERA);
		
	}

	/**
	 * 相册获取图片
	 */
	private static final int RESULT_FROM_ALBUM = 2;
	public void photoalbum(View v) {

		// Lets the user pick any image from external media storage.
		Intent i = new Intent(Intent.ACTION_PICK, null);

		i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");

		startActivityForResult(i, RESULT_FROM_ALBUM);

	}

	/*
	 * 相机-需要将其显示在ImageView上的时候，就要获取bitmap
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (window != null) {
			window.dismiss();
		}
		// Results that are not RESULT_OK, for example a cancelled pick, leave the icon unchanged.
		if (requestCode == RESULT_FROM_CAMERA && resultCode == Activity.RESULT_OK) {
			Bitmap getimage = BitmapUtils.getimage(PATH + "/" + name, 100);
			mUserIcon.setImageBitmap(getimage);
		} else if (requestCode == RESULT_FROM_ALBUM && resultCode == Activity.RESULT_OK) {
			// MIUI devices use a path lookup that handles both "content" and "file" URIs. Other
			// devices use getRealPathFromURI.
			if (SystemUtils.isMIUI()) {
				setPhotoForMiuiSystem(data);
			} else {
				setPhotoForNormalSystem(data);
			}
		}
	}

	private void setPhotoForNormalSystem(Intent data) {
		String REAL_PATH = getRealPathFromURI(data.getData());
		Bitmap getimage = BitmapUtils.getimage(REAL_PATH, 100);
		mUserIcon.setImageBitmap(getimage);
	}

	private void setPhotoForMiuiSystem(Intent data) {
		String imagePath = "";
		Uri localUri = data.getData();
		String scheme = localUri.getScheme();
		// A "content" URI is resolved through its DATA column, and a "file" URI gives its path
		// directly. Any other scheme leaves the path empty, so decodeFile returns null and the
		// icon is cleared.
		if ("content".equals(scheme)) {
			String[] filePathColumns = { MediaStore.Images.Media.DATA };
			Cursor c = getContentResolver().query(localUri, filePathColumns, null, null, null);
			c.moveToFirst();
			int columnIndex = c.getColumnIndex(filePathColumns[0]);
			imagePath = c.getString(columnIndex);
			c.close();
		} else if ("file".equals(scheme)) {
			imagePath = localUri.getPath();
		}

		Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
		mUserIcon.setImageBitmap(bitmap);
	}

	public String getRealPathFromURI(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		// managedQuery leaves the cursor's lifecycle to the activity, so it is not closed here.
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}
}
