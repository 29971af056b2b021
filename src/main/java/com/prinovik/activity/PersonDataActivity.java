/*
 * Runs the profile editing screen for nickname, gender, birthday and avatar, reading and writing
 * the values through SPUtils preferences. initView binds the widgets and fills them from
 * preferences, and initData does the same for the birthday and gender, again on every onResume. A
 * camera or album result comes back in onActivityResult, which downscales the picture into
 * mBitmapFormUri. The save button builds a request map, adding compressed avatar bytes only when
 * mBitmapFormUri is set, and sends it as type 108 through getData. getData's listener posts its
 * outcome to myHandler, which shows the reply and stores the birthday, or on a type 112 reply
 * resets preferences and returns to LoginActivity.
 */
package com.prinovik.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.prinovik.R;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.BitmapUtils;
import com.prinovik.util.Cryption;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtil;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.TextUtil;
import com.prinovik.util.ToastUtils;
import com.prinovik.util.UnicodeTool;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.zfancy.widget.CircleImageView;
import com.zfancy.widget.MyProgressDialog;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PersonDataActivity extends NewBaseActivity implements View.OnClickListener {

    private static final String TAG = PersonDataActivity.class.getSimpleName();

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
     * which screen answered.
     */
    private static final int RESULT_FROM_CAMERA = 1; //相机
    private static final int RESULT_FROM_ALBUM = 2; //相册
    private static final int PHOTO_CUT = 3; //裁剪
    private static final int PHONE_CODE = 300; //调用系统相机返回码
    private static final int ALBUM_CODE = 600; //调用相册返回码
    private static final int UCROP_CODE = 700; //ucrop返回码

    private Uri imageUri;//图片路径
    private PopupWindow window;
    private View view;
    private File fileUri;
    private boolean isCamera = false; //是否使用相机标识
    public String name;  //系统照相的保存图片name
    private File imgUrl;  //ucrop 裁剪图片
    /**
     * DCIM folder on external storage; getImageFromPhoto names camera photos here by millisecond
     * timestamp, and initData joins it with name.
     */
    private String PATH = Environment.getExternalStorageDirectory() + "/DCIM"; //图片路径
    private MyProgressDialog dialog;
    private AlertDialog mAlert;
    /**
     * Set only by the picker callback, in getTime's "yyyy-MM-dd" form; when non-empty at save time
     * it is written to the "user_birthday" preference.
     */
    private String mBirthday_time;//出生日期

    /**
     * Birthday parts sent with every save and stored by myHandler case 0; they stay 0 until
     * initData parses a stored birthday or the picker sets one, and Month is 1-based because it
     * comes from "yyyy-MM-dd" text.
     */
    private int Year;
    private int Month;
    private int Day;
    private EditText et;

    private LinearLayout mBack;
    private RelativeLayout mSex_selector;
    private TextView mTv_sex;
    /**
     * 1 or 2 from the "app_my_gender" preference or the sex dialog; the save map sends 1 only when
     * this is 1 and 2 otherwise, so an unset 0 goes out as 2.
     */
    private int gender;
    private CircleImageView mUserIcon;
    private TextView tv_id;
    private TextView tv_sex;
    private Button mSubmit;
    private TimePickerView mPvCustomTime;
    private TextView mTv_birthday;
    private RelativeLayout mRl_birthday_selector;
    private String mUser_birthday;
    private Context context = this;
    private Bitmap bitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.person_data;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * The save button gets its listener in initView; these three rows route to onClick, so
     * initView must bind the views before this runs.
     */
    private void initListener() {
        mSex_selector.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mRl_birthday_selector.setOnClickListener(this);
    }

    /**
     * Handler() with no looper argument binds to the thread that builds the activity, so the
     * network callback's messages run there; what 0 means the profile was saved, what 3 resets the
     * login, and other values are ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {   //资料保存成功
                    String description = "" + msg.obj;
                    ToastUtils.show(context, description);
                    //保存日 、保存月、保存年
                    SPUtils.putString(context, "app_my_birthDay", "" + Day);
                    SPUtils.putString(context, "app_my_birthMonth", "" + Month);
                    SPUtils.putString(context, "app_my_birthYear", "" + Year);
                    break;
                }
                case 3: {
                    String description = "" + msg.obj;
                    LogUtils.ShowToast(context, description, Toast.LENGTH_SHORT);
                    // Values to keep are read before clearData wipes every preference: the user
                    // ID, the profile string stored under the ID itself as key, a counter under
                    // the ID plus a suffix, and the first_into_lucky flag.
                    String p_ID = SPUtils.getString(context, "app_my_ID");   //用户id

                    String u_ID = SPUtils.getString(context, p_ID);  //用户资料
                    int u_ID_1 = SPUtils.getInt(context, SPUtils.getString(context, "app_my_ID") + "app_dietasche_times");

                    int first_into_lucky = SPUtils.getInt(context, "first_into_lucky");

                    SPUtils.clearData(context);  //清空全部用户数据

                    // Any nonzero earlier value is written back as 1, so only the fact that it was
                    // set survives the wipe.
                    if (first_into_lucky != 0) {
                        SPUtils.putInt(context, "first_into_lucky", 1);
                    }

                    SPUtils.putString(context, "app_my_ID", p_ID);

                    SPUtils.putBoolean(context, "ishaveloginded", false);
                    SPUtils.putBoolean(context, "isregister", true);
                    // The ID read here is the one written back just above, so these keys match the
                    // ones read before clearing; e.g. ID "1234" stores the profile under "1234"
                    // and the counter under "1234app_dietasche_times".
                    SPUtils.putString(context, SPUtils.getString(context, "app_my_ID"), u_ID);  //存储用户资料
                    SPUtils.putInt(context, SPUtils.getString(context, "app_my_ID") + "app_dietasche_times", u_ID_1);
                    SPUtils.putString(context, "token", "");  //置空token
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    // NEW_TASK together with CLEAR_TASK drops every activity in the task, so
                    // LoginActivity becomes its root and back cannot return here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }

        }
    };
    private Bitmap mBitmap;

    private void showDialog() {
        dialog = MyProgressDialog.createDialog(context);
        dialog.setMessage("正在上传，请稍等");
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Runs from initView and from every onResume, so the fields reload from preferences each time
     * the screen comes back; it also gives name and mBitmapStrig a fresh timestamp on each call.
     */
    private void initData() {

        mUser_birthday = SPUtils.getString(this, "user_birthday");//生日
        LogUtil.dTag("login","persondata",mUser_birthday);
        if (!TextUtil.isEmpty(mUser_birthday)) {
            mTv_birthday.setText(mUser_birthday);

            // Expects the "yyyy-MM-dd" form that getTime writes: "1992-07-15" gives Year 1992,
            // Month 7, Day 15; text in another shape throws from split indexing or parseInt.
            String[] split = mUser_birthday.split("-");
            Year = Integer.parseInt(split[0]);
            Month = Integer.parseInt(split[1]);
            Day = Integer.parseInt(split[2]);
        }

        String sex = SPUtils.getString(context, "app_my_gender");//性别
        // A stored value other than "1" or "2" leaves gender and the label unchanged.
        if (!TextUtil.isEmpty(sex)) {
            if (sex.equals("1")) {
                gender = 1;
                mTv_sex.setText("男");
            } else if (sex.equals("2")) {
                gender = 2;
                mTv_sex.setText("女");
            }
        }
        // The name is a "yyyyMMdd_HHmmss" stamp plus ".jpg", so two calls within the same second
        // give the same name.
        name = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        mBitmapStrig = PATH + "/" + name;
    }

    @Override
    protected void initView() {

        mBack = findViewById(R.id.ln_back);

        mSex_selector = findViewById(R.id.rl_sex_selector);
        mTv_sex = findViewById(R.id.tv_sex_select);         //性别
        et = findViewById(R.id.et_nickname);                //昵称
        // Filled from the nickname preference; the equals check at the next step expects getString
        // to hand back a non-null String.
        et.setText(SPUtils.getString(this, "app_my_nick"));

        tv_sex = findViewById(R.id.tv_sex);                 //性别
        tv_id = findViewById(R.id.et_nickid);               //ID
        mUserIcon = findViewById(R.id.user_icon);           //头像
        mSubmit = findViewById(R.id.btn_do);
        mRl_birthday_selector = findViewById(R.id.rl_birthday_selector);//生日选择
        mTv_birthday = findViewById(R.id.tv_birthday);      //生日
        TextView userData = findViewById(R.id.tv_title);
        userData.setText("个人信息");

        String nickname = SPUtils.getString(context, "app_my_nick");
        if (!nickname.equals("")) {
            et.setText(nickname);
        }


        tv_id.setText(SPUtils.getString(context, "app_my_ID"));
        mSubmit.setText("保存");
        mSubmit.setTextSize(16);
        mSubmit.setOnClickListener(this);
        // Holds either the server avatar URL saved after a successful save or a local file path
        // saved by the album callback; Glide loads either form.
        sculpture = SPUtils.getString(context, "app_my_sculpture");
        if (!sculpture.equals("")) {
            Glide.with(context).load(sculpture).into(mUserIcon);
        }
        initData();
        initListener();
    }


    //发送网络请求并处理返回数据
    private void getData(int msType, HashMap<String, Object> obj) {
        try {

            //发送网络数据
            NetworkManager.getInstance().sendReq(msType, obj, this, new NetDataListener() {
                @Override
                @SuppressWarnings("unchecked")
                public int FinishAction(int commandIndex, int errorCode, HashMap<String, Object> retData, HashMap<String, Object> localData) {
                    //请求结束
                    Global.showWaitDialog(context, false);
                    mSubmit.setClickable(true);
                    if (commandIndex == 0) {
                        // errorCode 1 on a failed request is read as low storage; any other code
                        // is shown as a network problem.
                        if (errorCode == 1) {
                            LogUtils.ShowToast(context, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                        } else {
                            LogUtils.ShowToast(context, "网络不给力, 请稍候重试!", Toast.LENGTH_LONG);
                        }
                        return 0;
                    }

                    if (retData == null) {
                        LogUtils.ShowToast(context, "网络不给力, 请稍候重试", Toast.LENGTH_LONG);
                        return 0;
                    }
                    if (commandIndex == 200) {
                        HashMap<String, Object> return_data = (HashMap<String, Object>) retData.get("result");//结果数据
                        // The else branch below pairs with the app_state == 100 test, so it
                        // handles every other state value while the key exists.
                        if (return_data.containsKey("app_state"))
                            if ((Integer) return_data.get("app_state") == 100) { //如果是100,说明请求成功.
                                if (msType == 108) {
                                    String app_description = "" + return_data.get("app_description");   //获取描述
                                    String mSculpture = "" + return_data.get("app_my_sculpture");    //获取头像
                                    SPUtils.putString(mContext, "app_my_sculpture", mSculpture);   //存储图片的网址

                                    // Gender is taken from the request map sent, not from the
                                    // reply, so the stored value is whatever the user chose, 1 or
                                    // 2.
                                    SPUtils.putString(context, "app_my_gender", obj.get("app_user_gender") + ""); //存储性别
                                    SPUtils.putString(context, "app_my_sculpture", mSculpture); //存储头像
                                    // The whole result map also goes to preferences through
                                    // putHashMap, both here and for non-100 states.
                                    SPUtils.putHashMap(context, return_data);   //存储一些基本数据

                                    Message msg = new Message();
                                    msg.what = 0;
                                    msg.obj = app_description;
                                    myHandler.sendMessage(msg);


                                } else if (msType == 112) {
                                    String app_description = "" + return_data.get("app_description");   //获取描述
                                    Message msg = Message.obtain();
                                    msg.what = 3;
                                    msg.obj = app_description;
                                    myHandler.sendMessage(msg);
                                }
                            } else if (return_data.containsKey("app_state")) {
                                SPUtils.putHashMap(context, return_data);   //存储一些基本数据
                                String app_description = "" + return_data.get("app_description");   //获取描述


                                String app_state = "" + return_data.get("app_state");
                                int type = Integer.parseInt(app_state);


                                // For any state other than 100 the server's description is shown
                                // as an error toast, and nothing is posted to myHandler.
                                LogUtils.ErrorToast(context, app_description);
                            }
                    } else {
                        LogUtils.ShowToast(context, "网络不给力, 稍候请重试", Toast.LENGTH_LONG);
                    }
                    return 0;
                }

                @Override
                public void StartAction() {
                    //请求开始
                    Global.showWaitDialog(context, true);
                }

            });

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * The View parameter is the signature Android needs for a handler named in a layout's onClick
     * attribute. On the avatar view it inflates a full-width popup anchored at the bottom centre.
     */
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.user_icon://显示pop弹框
                view = View.inflate(context, R.layout.activity_user_icon, null);
                window = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // A background drawable lets the focusable popup close on outside touches and the
                // back key.
                window.setBackgroundDrawable(new BitmapDrawable());
                window.setFocusable(true);
                window.setOutsideTouchable(true);
                window.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * mPhotoPath must survive recreation while the camera app is in front, because the camera
     * branch of onActivityResult rebuilds the photo file from it; without this it would be null
     * after the activity is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mPhotoPath", mPhotoPath);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mPhotoPath = savedInstanceState.getString("mPhotoPath");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to AndPermission, which calls listener; onSucceed does nothing, so
        // after CAMERA is granted the user must tap the camera option again.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermission) {

        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // Only a permanently denied permission opens the settings dialog, with request code
            // 101; an ordinary denial shows nothing.
            if (AndPermission.hasAlwaysDeniedPermission(PersonDataActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(PersonDataActivity.this, 101)
                        .setTitle("权限申请失败")
                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("好，去设置")
                        .show();
            }
        }
    };

    /**
     * 拍照
     *
     * @param view
     */
    public void takephoto(View view) {
        // With CAMERA already granted it opens the camera at once; otherwise it asks with request
        // code 100, whose answer arrives through onRequestPermissionsResult.
        if (AndPermission.hasPermission(context, Manifest.permission.CAMERA)) {//android6.0要动态申请权限
            //有权限
        getImageFromPhoto();
        }else{//没权限~
            AndPermission.with(this)
                        .requestCode(100)
                        .permission(Manifest.permission.CAMERA)
                        .send();

        }
    }

    /**
     * 相册
     *
     * @param view
     */
    public void photoalbum(View view) {
        // Opens the gallery picker directly, with no permission request first; the choice returns
        // under RESULT_FROM_ALBUM.
        album();
    }


    /**
     * 调用系统相机拍照
     */
    @SuppressLint("CheckResult")
    private void systemCamera() {
        //动态权限申请
        new RxPermissions(PersonDataActivity.this)
                .requestEach(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            File fileImage = new File(PATH);
                            Uri imageUri;
                            if (Build.VERSION.SDK_INT >= 24) { //安卓7.0的权限问题
                                imageUri = FileProvider.getUriForFile(context, "com.prinovik", fileImage);
                            } else {
                                imageUri = Uri.fromFile(fileImage);
                            }
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); //调用系统相机
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); //指定图片输出地址
                            startActivityForResult(cameraIntent, RESULT_FROM_CAMERA); //拍照

                        } else {
                            // Oups permission denied
                            if (!permission.shouldShowRequestPermissionRationale) {
                                //已拒绝不再询问    引导到设置页
                                ToastUtils.show(context, "请去设置页面开启拍照权限");
                            }
                        }
                    }
                });
    }

    /**
     * 调用系统相册
     */
    private void album() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");//相片类型
        startActivityForResult(intent, RESULT_FROM_ALBUM);
    }

    private String mPhotoPath;

    /**
     * Creates DCIM if needed, then fixes the output file before launching the camera, because the
     * camera writes to EXTRA_OUTPUT and onActivityResult later opens that same mPhotoPath.
     */
    private void getImageFromPhoto() {

        File fileImage = new File(PATH);
        if (!fileImage.exists()) {
            fileImage.mkdirs();
        }

        mPhotoPath = PATH + "/" + String.valueOf(System.currentTimeMillis()) + ".jpg";
        fileUri = new File(mPhotoPath);


        Intent intent = new Intent();
        Uri photoUri;
        if (Build.VERSION.SDK_INT >= 24) {
            photoUri = FileProvider.getUriForFile(this, "com.prinovik", fileUri);
        } else {
            photoUri = Uri.fromFile(fileUri);
        }

        /*使用照相机*/
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, RESULT_FROM_CAMERA);

    }

    /**
     * 裁剪方法
     *
     * @param uri 传入原始图片的Uri
     */
    private void startPhoneZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        //可裁剪
        intent.putExtra("corp", "true");

        //宽高比
        intent.putExtra("aspectY", 1);//Y方向上的比例
        intent.putExtra("aspectX", 1);//X方向上的比例
        intent.putExtra("outputX", 150);//裁剪区的宽
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_CUT);
    }

    private File mAvatarFile;//要上传的头像
    private Bitmap mBitmapFormUri;

    //根据Uri 获取Bitmap
    public static Bitmap getBitmapFormUri(Activity ac, Uri uri) throws FileNotFoundException, IOException {
        // The first decode sets inJustDecodeBounds, so it fills only outWidth and outHeight and
        // returns no bitmap; the stream is closed and opened again because that read consumed it.
        InputStream input = ac.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        // -1 in either dimension means the data could not be decoded as an image, and the method
        // returns null.
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;
        //图片分辨率以200x200为标准
        float hh = 200f;//这里设置高度为200f
        float ww = 200f;//这里设置宽度为200f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // The scale uses the longer side against 200: 4000x3000 gives 4000/200 = 20, and 1080x1920
        // gives 1920/200 = 9; sides of 200 or less keep 1.
        if (originalWidth >= originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (originalHeight / hh);
        }
        if (be <= 0)
            be = 1;
        //比例压缩
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // The decoder rounds inSampleSize down to a power of two, so 20 becomes 16 (4000x3000
        // decodes to 250x187) and 9 becomes 8 (1080x1920 to 135x240).
        bitmapOptions.inSampleSize = be;//设置缩放比例
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        input = ac.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();

        return compressImage(bitmap);//再进行质量压缩
    }

    //质量压缩
    public static Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // options is lowered only after each compress, so the passes run at quality 100, 100, 90,
        // 80 and so on until the size check passes.
        while (baos.toByteArray().length / 1024 > 100) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%·，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    /**
     * 将图片压缩到指定大小
     *
     * @param bitmap 原图bitmap
     * @return 文件
     */
    public static File compressBitmap(Bitmap bitmap) {

        File file;
        String filename = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 把压缩后的数据存放到baos中 ，质量100表示不压缩
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int quality = 100;
        // 判断压缩后图片的大小(单位K)
        while (baos.toByteArray().length / 1024 > 500) {
            // 重置baos即让下一次的写入覆盖之前的内容
            baos.reset();
            quality -= 10; // 图片质量每次减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            int length = baos.toByteArray().length;
        }

        // 保存图片
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // 设置图片名称
        filename = sdf.format(new Date(System.currentTimeMillis()));
        // The file name is a second-resolution timestamp in the external storage root, so two
        // calls in the same second write to the same file.
        file = new File(Environment.getExternalStorageDirectory(), filename + ".png");

        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "compressImage: " + file);

        return file;

    }


    /**
     * 回收图片
     *
     * @param bitmaps Bitmap[]
     */
    public static void recycleBitmap(Bitmap... bitmaps) {
        if (bitmaps == null) {
            return;
        }
        for (Bitmap bm : bitmaps) {
            if (null != bm && !bm.isRecycled()) {
                bm.recycle();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /**
         * 相册回调
         */
        if (requestCode == RESULT_FROM_ALBUM && resultCode == Activity.RESULT_OK) {
            Cursor query = getContentResolver().query(data.getData(), new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (query != null) {
                query.moveToFirst();
                String string = query.getString(query.getColumnIndex(MediaStore.Images.Media.DATA));
                mPhotoPath = string;
                query.close();
                mAvatarFile = new File(string);
                mBitmapStrig = string;

                Uri photoUri;            //调用相册
                if (Build.VERSION.SDK_INT >= 24) {
                    // The path is turned back into a URI so getBitmapFormUri can open it through
                    // the content resolver, with the same FileProvider authority used for the
                    // camera.
                    photoUri = FileProvider.getUriForFile(this, "com.prinovik", mAvatarFile);
                } else {
                    photoUri = Uri.fromFile(mAvatarFile);
                }

                try {
                    mBitmapFormUri = getBitmapFormUri(this, photoUri);
                    mUserIcon.setImageBitmap(mBitmapFormUri);
                    // The local path is stored as the avatar, so initView's Glide load shows it on
                    // the next visit even before a save.
                    SPUtils.putString(context, "app_my_sculpture", mAvatarFile.toString());  //存储本地保存的图片的网址
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 系统相机回调
         */
        {
            // mPhotoPath was fixed by getImageFromPhoto or restored by onRestoreInstanceState;
            // unlike the album branch, this one does not write the avatar preference.
            if (requestCode == RESULT_FROM_CAMERA && resultCode == Activity.RESULT_OK) {
                mAvatarFile = new File(mPhotoPath);
                mBitmapStrig = mPhotoPath;

                Uri photoUri;
                if (Build.VERSION.SDK_INT >= 24) {
                    photoUri = FileProvider.getUriForFile(this, "com.prinovik", mAvatarFile);
                } else {
                    photoUri = Uri.fromFile(mAvatarFile);
                }

                try {
                    mBitmapFormUri = getBitmapFormUri(this, photoUri);
                    Glide.with(context).load(mBitmapFormUri).into(mUserIcon);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 裁剪图片后回调
         */
        if (requestCode == PHOTO_CUT) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                mBitmap = extras.getParcelable("data");
                Glide.with(context).load(mBitmap).into(mUserIcon);
            }
        }
    }

    /**
     * Returns null when decoding fails: bad Base64 throws and is caught, and bytes that are not an
     * image make decodeByteArray return null.
     */
    public static Bitmap stringToBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Encodes lossless PNG bytes as Base64; DEFAULT inserts a line break every 76 characters,
     * which stringToBitmap's DEFAULT decode accepts.
     */
    public static String bitmapToString(Bitmap bitmap) {
        // 将Bitmap转换成字符串
        String string = null;
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);
        byte[] bytes = bStream.toByteArray();
        string = Base64.encodeToString(bytes, Base64.DEFAULT);
        return string;
    }


    /**
     * Downloads on a new thread, but join makes the caller wait until that thread ends, so the
     * result is the bitmap field as the thread left it; the same image is also put in
     * mBitmapFormUri.
     */
    public Bitmap returnBitMap(final String url) {

        // 启动新线程，在新线程里面联网获取数据
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl = null;
                try {
// 创建URL路径
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                try {

/**
 * 通过openConnection方法获取HttpURLConnection实例
 */
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(is);
                    mBitmapFormUri = bitmap;

                    is.close();

                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ln_back:
                finish();
                // The keyboard is hidden through the back row's window token after finish has been
                // requested.
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mBack.getWindowToken(), 0);
                break;
            case R.id.rl_sex_selector:
                selecetorSex();

                break;
            case R.id.rl_birthday_selector:
                //时间选择器
                initCustomTimePicker();
                mPvCustomTime.show();
                break;
            case R.id.btn_do:

                // Disabling the button blocks a second submit; it is enabled again in FinishAction
                // or when the birthday check below fails.
                mSubmit.setClickable(false);
                // A birthday is required from either the stored preference or the picker; either
                // one means Year, Month and Day are filled.
                if (TextUtil.isEmpty(mUser_birthday) && TextUtil.isEmpty(mBirthday_time)) {
                    ToastUtils.show(context, "请选择生日");
                    mSubmit.setClickable(true);
                    break;
                }
                if (mBitmapFormUri != null) {
                    ToastUtils.show(context, "正在上传...");
                    // Only an avatar picked in this visit is sent, as bytes from
                    // BitmapUtils.compressBitmap under "app_user_sculpture"; without one, only the
                    // text fields go out.
                    byte[] bitmapString = BitmapUtils.compressBitmap(mBitmapFormUri);
                    Log.i(TAG, "onClick: " + bitmapString.length);


                    String nick = et.getText().toString();
                    HashMap<String, Object> map3 = new HashMap<>();// 上传头像和昵称
                    map3.put("app_user_nick", nick);
                    map3.put("app_user_gender", gender == 1 ? 1 : 2);
                    map3.put("app_user_day", Day);//日
                    map3.put("app_user_month", Month);//月
                    map3.put("app_user_year", Year);//年
                    map3.put("app_user_sculpture", bitmapString);

                    getData(108, map3);
                }else {
                    String nick = et.getText().toString();
                    HashMap<String, Object> map3 = new HashMap<>();// 只上传昵称
                    map3.put("app_user_nick", nick);
                    map3.put("app_user_gender", gender == 1 ? 1 : 2);
                    map3.put("app_user_day", Day);//日
                    map3.put("app_user_month", Month);//月
                    map3.put("app_user_year", Year);//年

                    getData(108, map3);
                }
                // A date picked in the picker is written to preferences right after getData
                // returns, whatever the server answers.
                if (TextUtil.isEmpty(mBirthday_time)) {
                } else {
                    SPUtils.putString(context, "user_birthday", mBirthday_time);//生日
                }
                break;
        }
    }

    private void initTime() {
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Toast.makeText(context, getTime(date), Toast.LENGTH_SHORT).show();
            }

        })
                .build();

    }

    /**
     * Opens an 80% by 40% dialog, e.g. 864x768 on a 1080x1920 screen, that cannot be cancelled, so
     * it closes only when one of the two options is tapped.
     */
    private void selecetorSex() {

        Display d = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        int width = d.getWidth();
        int height = d.getHeight();

        View view1 = getLayoutInflater().inflate(R.layout.person_sex_selector, null);
        final android.support.v7.app.AlertDialog alert = new android.support.v7.app.AlertDialog.Builder(this, R.style.Redbag_theme).create();
        alert.setCanceledOnTouchOutside(false);
        alert.setCancelable(false);
        alert.show();
        double r = 0.8;

        double h = 0.4;
        // Size and content are set after show() because AlertDialog installs its own content when
        // first shown and would replace a view set earlier.
        alert.getWindow().setLayout((int) (width * r), (int) (height * h));
        alert.getWindow().setContentView(view1);
        TextView tvMale = alert.findViewById(R.id.tv_male);
        TextView tvFemale = alert.findViewById(R.id.tv_famale);
        tvMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                mTv_sex.setText("男");
                gender = 1;
                // The choice is written to preferences at once, before any save, and stays there
                // even if the user leaves without saving.
                SPUtils.putString(context, "app_my_gender", "1");
            }
        });
        tvFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                mTv_sex.setText("女");
                gender = 2;
                SPUtils.putString(context, "app_my_gender", "2");
            }
        });
    }

    private String mBitmapStrig = "";
    private String sculpture = "";

    private void postJson(File file) {//换头像
        OkHttpClient client = new OkHttpClient();
        //创建requestBody
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        RequestBody imgBody = null;

        if (file != null) {
            imgBody = RequestBody.create(MediaType.parse("image"),
                    file);
            builder.addFormDataPart("app_user_userID", SPUtils.getString(context, "app_my_ID"));
            builder.addFormDataPart("app_user_sculpture", file.getName(), imgBody);
        }

        Request request = new Request.Builder()
                .url("http://api.avatar-service.example/user/modifySculpture")
                .post(builder.build())
                .build();
        client.newBuilder()
                .readTimeout(5000, TimeUnit.MILLISECONDS)
                .build()
                .newCall(request)
                .enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.i("avatarUpload", "onFailure");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String response1 = response.body().string();
                            response1 = UnicodeTool.decodeUnicode(Cryption.decryptBase64String(Global.getSecretKey(), response1));

                            String nick = et.getText().toString();
                            HashMap<String, Object> map5 = new HashMap<>();
                            map5.put("app_user_nick", nick);
                            map5.put("app_user_day", Day);
                            map5.put("app_user_month", Month);
                            map5.put("app_user_year", Year);


                            Looper.prepare();
                        }
                    }
                });
    }

    /**
     * Builds the birthday picker showing only year, month and day, limited from January of 1900 up
     * to the current moment.
     */
    private void initCustomTimePicker() {

        int year = 1992;    //这里是写死的时间
        int month = 7;
        int day = 15;


        //默认选中的日期
        Calendar selectedDate = Calendar.getInstance();
        // Calendar months count from 0, so month - 1 turns the 1-based value into Calendar form,
        // just as 0 in starDate means January.
        selectedDate.set(year, month - 1, day);
        Calendar starDate = Calendar.getInstance();
        starDate.set(1900, 0, 1);
        //结束日期为当前时间
        Calendar endDate = Calendar.getInstance();
        //时间选择器 ，自定义布局
        mPvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen date is formatted and split into Year, Month and Day exactly as
                // initData parses the stored birthday.
                mBirthday_time = getTime(date);
                setText(mBirthday_time, mTv_birthday);
                if (!TextUtil.isEmpty(mBirthday_time)) {
                    String[] split = mBirthday_time.split("-");
                    Year = Integer.parseInt(split[0]);
                    Month = Integer.parseInt(split[1]);
                    Day = Integer.parseInt(split[2]);
                }
            }
        })
                .setDate(selectedDate)
                .setRangDate(starDate, endDate)
                .setContentTextSize(20)
                .setTitleText("生日选择")
                .setCancelText("取消")
                .setSubmitText("确定")
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel(" ", " ", " ", "时", "分", "秒")
                .build();
    }

    /**
     * Produces "yyyy-MM-dd", the only form that initData and the picker callback can split into
     * three numbers.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * A null TextView is ignored; empty text shows the hint instead, and both branches set the
     * same hint color.
     */
    private void setText(String text, TextView tv) {
        if (tv != null) {
            if (TextUtils.isEmpty(text)) {
                tv.setHint("未设置");
                tv.setHintTextColor(getResources().getColor(R.color.transparent));
            } else {
                tv.setText(text);
                tv.setHintTextColor(getResources().getColor(R.color.transparent));
            }
        }
    }

}
