/*
 * Lets the user attach up to five pictures from the system gallery plus a text entry, then submits
 * them in two network requests. initView fills the screen from intent extras and restores picture
 * paths kept in SPUtils under uploadone to uploadfive. A slot tap either previews a saved picture
 * or opens the gallery; doPhoto puts the result in mPicMap and posts a message to mHandler, which
 * shows it and saves its path. Submit sends request 141 when mAnnalID is 0, whose success calls
 * startUpLoad to send request 93; a 93 success posts message 5, which clears the saved paths and
 * finishes.
 */
package com.prinovik.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prinovik.R;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.BitmapUtils;
import com.prinovik.util.CenterCropRoundCornerTransform;
import com.prinovik.util.Global;
import com.prinovik.util.KeyboardUtils;
import com.prinovik.util.LogUtil;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.ToastUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.zfancy.widget.MyProgressDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every click in the layout goes through onClick on this activity, and picking, clearing,
 * previewing and finishing all go through mHandler, which is created on the main thread, so those
 * UI changes run there in the order they were posted.
 */
public class UpLoadPictureActivity extends NewBaseActivity implements View.OnClickListener {

    private LinearLayout mBack;
    private TextView mTv_up;
    private TextView mTv_sh;
    private TextView mTv_wc;
    private RelativeLayout mRl_one, mRl_two, mRl_three, mRl_four, mRl_five;
    private ImageView mIv_uploadone;
    private ImageView mIv_uploadtwo;
    private ImageView mIv_uploadthree;
    private ImageView mIv_uploadfour;
    private ImageView mIv_uploadfive;


    private ImageView mTv_one;
    private ImageView mTv_two;
    private ImageView mTv_three;
    private ImageView mIv_exampleone;
    private ImageView mIv_exampletwo;
    private ImageView mIv_examplethree;
    private ImageView mIv_examplefour;
    private ImageView mIv_examplefive;
    private TextView mUpload;

    private String mState;
    /**
     * Application id from the intent, sent as app_appID with both the 141 and the 93 request.
     */
    private String mApp_appID;
    /**
     * Number of picture slots the request needs, from the intent extra attachNum (default 0). 0
     * hides the picture list and makes the text the only requirement; 1 to 4 show that many slots;
     * any other value shows all five and reads five entries from mAttachImgs.
     */
    private int mAttachNum;
    /**
     * Example picture URLs from the intent, one per visible slot: entry i is shown in and
     * previewed from slot i+1, so the list must hold at least as many entries as slots shown.
     */
    private ArrayList<String> mAttachImgs;
    /**
     * Record id; 0 means not yet known. It comes from the intent or from app_annalID in a
     * successful 141 reply, and any positive value lets submit go straight to startUpLoad without
     * asking again.
     */
    private int mAnnalID;
    /**
     * Text entry sent as app_idCode in the 93 request; its hint is the keyword extra.
     */
    private EditText mInputString;
    private int mDVerify;
    /**
     * The activity itself, used as Context by the network, dialog, Glide, toast and SPUtils calls.
     */
    private Context mContext = this;
    /**
     * Cancel icons, one per slot; each is made visible only when its slot gets a picture, and
     * tapping one posts the matching clear message.
     */
    private ImageView mCancleone;
    private ImageView mCancletwo;
    private ImageView mCanclethree;
    private ImageView mCanclefour;
    private ImageView mCanclefive;
    /**
     * Keys are bmp_one to bmp_five. Its size is the number of filled slots and drives the button
     * colour; its keys drive the completeness check.
     */
    private HashMap mPicMap;
    /**
     * Compressed bytes per slot built by startUpLoad and sent as pic1 to pic5; a slot with no
     * saved path keeps whatever it held before, which is null on the first upload.
     */
    private byte[] mBytes1, mBytes2, mBytes3, mBytes4, mBytes5;
    /**
     * Bitmaps loaded by startUpLoad from the saved paths, kept only as the source for the matching
     * byte arrays.
     */
    private Bitmap mGetimage1, mGetimage2, mGetimage3, mGetimage4, mGetimage5;
    private String mAward;
    /**
     * keyword becomes the input hint, title followed by periods fills tv_descript, and gaindesc
     * fills tv_price; because they are joined to "" a missing keyword or gaindesc shows as the
     * text null.
     */
    private String mKeyword;
    private String mTitle;
    private String mGaindesc;
    private String mPeriods;
    private String mUrl;
    /**
     * Glide options that centre-crop and round corners with radius 28, applied to every slot
     * thumbnail and to the examples when one to four slots are shown.
     */
    private RequestOptions mOptions;


    /**
     * Must run before the restore code in initView, which puts restored bitmaps into mPicMap and
     * loads thumbnails with mOptions.
     */
    private void initData() {
        mPicMap = new HashMap();
        mOptions = RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(28));
    }

    /**
     * Routes every slot, example, cancel, submit and back view to onClick; the views must already
     * be found, so initView calls this only after its findViewById calls.
     */
    private void initListener() {
        mIv_uploadone.setOnClickListener(this);
        mIv_uploadtwo.setOnClickListener(this);
        mIv_uploadthree.setOnClickListener(this);
        mIv_uploadfour.setOnClickListener(this);
        mIv_uploadfive.setOnClickListener(this);

        mIv_exampleone.setOnClickListener(this);
        mIv_exampletwo.setOnClickListener(this);
        mIv_examplethree.setOnClickListener(this);
        mIv_examplefour.setOnClickListener(this);
        mIv_examplefive.setOnClickListener(this);


        mUpload.setOnClickListener(this);
        mBack.setOnClickListener(this);

        mCancleone.setOnClickListener(this);
        mCancletwo.setOnClickListener(this);
        mCanclethree.setOnClickListener(this);
        mCanclefour.setOnClickListener(this);
        mCanclefive.setOnClickListener(this);
    }

    /**
     * Sends one request of type msType with the given parameters and handles the reply in the
     * listener: 141 asks for a record id and 93 carries the pictures. The wait dialog is shown in
     * StartAction and hidden first thing in FinishAction, and each failure branch makes the submit
     * button clickable again so the user can retry.
     */
    private void getData(final int msType, HashMap<String, Object> hashMap) {
        try {
            NetworkManager.getInstance().sendReq(msType, hashMap, mContext, new NetDataListener() {
                @Override
                public void StartAction() {
                    Global.showWaitDialog(mContext, true);
                }

                @Override
                public int FinishAction(int netStatus, int errorCode,
                                        HashMap<String, Object> response, HashMap<String, Object> outParas) {
                    Global.showWaitDialog(mContext, false);
                    // netStatus 0 means no reply was obtained; errorCode 1 in that case adds the
                    // low storage toast.
                    if (netStatus == 0) {
                        mUpload.setClickable(true);
                        if (errorCode == 1) {
                            LogUtils.ShowToast(mContext, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                        }
                    } else if (response == null) {
                        mUpload.setClickable(true);
                    } else {
                        if (netStatus == 200) {
                            // Only status 200 is parsed: result must be a map holding app_state as
                            // an Integer, and 100 counts as success; any other state shows
                            // app_description from the reply.
                            HashMap map = (HashMap) response.get("result");
                            int state = (Integer) map.get("app_state");
                            if (state == 100) {
                                // mHandler handles message 5 by clearing the saved paths and
                                // finishing the activity, and uses msg.obj as its toast text.
                                if (msType == 93) {
                                    String description = (String) map.get("app_description");
                                    /**
                                     * 资料提交 跳转到等待状态
                                     */
                                    Message msg = Message.obtain();
                                    msg.what = 5;
                                    msg.obj = "资料已经提交耐心等待审核";
                                    mHandler.sendMessage(msg);
                                } else if (msType == 141) {
                                    // Among successful replies only 141 makes the submit button
                                    // clickable again.
                                    // After a 93 success it stays disabled until finish.
                                    mUpload.setClickable(true);
                                    String appID = (String) map.get("state");
                                    // app_annalID must be present as an Integer; a positive value
                                    // is stored, which also lets a later submit skip 141, and
                                    // starts the picture upload at once.
                                    mAnnalID = (Integer) map.get("app_annalID");
                                    String description = (String) map.get("app_description");
                                    if (mAnnalID > 0) {
                                        startUpLoad();
                                    }
                                } else {
                                    // Any other request type that succeeds just shows its
                                    // description.
                                    LogUtils.ShowToast(mContext, (String) map.get("app_description"), Toast.LENGTH_LONG);
                                }

                            } else {
                                mUpload.setClickable(true);
                                LogUtils.ShowToast(mContext, (String) map.get("app_description"), Toast.LENGTH_LONG);
                            }
                        } else {
                            mUpload.setClickable(true);
                            LogUtils.ShowToast(mContext, "网络不给力, 稍候请重试", Toast.LENGTH_LONG);
                        }
                    }
                    // FinishAction returns 0 on every path.
                    return 0;
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_uploadpicture;
    }

    /**
     * Reads the intent extras, finds the views and then restores the screen: example pictures per
     * mAttachNum, an active submit background when every shown slot already has a saved path, and
     * a thumbnail for each saved path. initData has to run before that restore code because it
     * creates mPicMap and mOptions.
     */
    @Override
    protected void initView() {
        mState = getIntent().getStringExtra("state");
        mApp_appID = getIntent().getStringExtra("app_appID");
        mAttachNum = getIntent().getIntExtra("attachNum", 0);
        mAttachImgs = getIntent().getStringArrayListExtra("attachImgs");
        mAnnalID = getIntent().getIntExtra("annalID", 0);
        mAward = getIntent().getStringExtra("award");
        mKeyword = getIntent().getStringExtra("keyword");
        mTitle = getIntent().getStringExtra("title");
        mGaindesc = getIntent().getStringExtra("gaindesc");
        mPeriods = getIntent().getStringExtra("periods");
        initData();
        mRl_one = (RelativeLayout) findViewById(R.id.rl_one);
        mRl_two = (RelativeLayout) findViewById(R.id.rl_two);
        mRl_three = (RelativeLayout) findViewById(R.id.rl_three);
        mRl_four = (RelativeLayout) findViewById(R.id.rl_four);
        mRl_five = (RelativeLayout) findViewById(R.id.rl_five);


        mTv_up = (TextView) findViewById(R.id.tv_up);
        mTv_sh = (TextView) findViewById(R.id.tv_sh);
        mTv_wc = (TextView) findViewById(R.id.tv_wc);
        // Paths of pictures picked earlier, kept in SPUtils until a clear or a successful submit
        // sets them to an empty string, so an unfinished set of pictures survives leaving the
        // screen.
        String one = SPUtils.getString(mContext, "uploadone");
        String two = SPUtils.getString(mContext, "uploadtwo");
        String three = SPUtils.getString(mContext, "uploadthree");
        String four = SPUtils.getString(mContext, "uploadfour");
        String five = SPUtils.getString(mContext, "uploadfive");
        ScrollView scrollow_view = (ScrollView) findViewById(R.id.scrollow_view);
        LinearLayout ll_picture_list = (LinearLayout) findViewById(R.id.ll_picture_list);
        LinearLayout ll_picture_one = (LinearLayout) findViewById(R.id.ll_picture_one);
        LinearLayout ll_picture_two = (LinearLayout) findViewById(R.id.ll_picture_two);
        LinearLayout ll_picture_three = (LinearLayout) findViewById(R.id.ll_picture_three);
        LinearLayout ll_picture_four = (LinearLayout) findViewById(R.id.ll_picture_four);
        LinearLayout ll_picture_five = (LinearLayout) findViewById(R.id.ll_picture_five);
        TextView mTv_title = (TextView) findViewById(R.id.tv_descript);
        // Title and periods are joined with no separator; an empty or missing periods adds
        // nothing.
        mTv_title.setText(mTitle + (TextUtils.isEmpty(mPeriods)?"":mPeriods));
        ((TextView) findViewById(R.id.tv_price)).setText("" + mGaindesc);
        mTv_one = (ImageView) findViewById(R.id.tv_one);
        mTv_two = (ImageView) findViewById(R.id.tv_two);
        mTv_three = (ImageView) findViewById(R.id.tv_three);
        mBack = (LinearLayout) findViewById(R.id.ln_back);
        ((TextView) findViewById(R.id.tv_title)).setText("提交资料");

        mIv_uploadone = (ImageView) findViewById(R.id.iv_uploadone);
        mIv_uploadtwo = (ImageView) findViewById(R.id.iv_uploadtwo);
        mIv_uploadthree = (ImageView) findViewById(R.id.iv_uploadthree);
        mIv_uploadfour = (ImageView) findViewById(R.id.iv_uploadfour);
        mIv_uploadfive = (ImageView) findViewById(R.id.iv_uploadfive);

        mIv_exampleone = (ImageView) findViewById(R.id.iv_exmpleone);
        mIv_exampletwo = (ImageView) findViewById(R.id.iv_exmpletwo);
        mIv_examplethree = (ImageView) findViewById(R.id.iv_exmplethree);
        mIv_examplefour = (ImageView) findViewById(R.id.iv_exmplefour);
        mIv_examplefive = (ImageView) findViewById(R.id.iv_exmplefive);


        mUpload = (TextView) findViewById(R.id.tv_upload);
        mCancleone = (ImageView) findViewById(R.id.iv_cancle_one);
        mCancletwo = (ImageView) findViewById(R.id.iv_cancle_two);
        mCanclethree = (ImageView) findViewById(R.id.iv_cancle_three);
        mCanclefour = (ImageView) findViewById(R.id.iv_cancle_four);
        mCanclefive = (ImageView) findViewById(R.id.iv_cancle_five);
        mInputString = (EditText) findViewById(R.id.et_hint);
        mInputString.setHint("" + mKeyword);
        // mText keeps the Editable returned here; the text-only branch of submit reads its length.
        mText = mInputString.getText();
        initListener();
        mInputString.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Up to 50 characters the background follows whether any text is present, btn_r for
            // some and btn_g for none; at 51 or more only the toast shows and the background keeps
            // its last state. Pictures are not taken into account here.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() <= 50) {
                    if (mInputString.getText().toString().length() > 0) {

                        //改变提交按钮背景
                        mUpload.setBackgroundResource(R.drawable.btn_r);
                    } else {
                        mUpload.setBackgroundResource(R.drawable.btn_g);
                    }
                } else {
                    ToastUtils.show(mContext, "内容过长");
                }
            }
        });
        // Each branch shows as many example rows as mAttachNum asks for and loads the matching
        // mAttachImgs entries; when every one of those slots already has a saved path the submit
        // background starts active. For example, mAttachNum 2 with uploadone and uploadtwo saved
        // sets btn_r at once.
        if (mAttachNum == 0) {
            ll_picture_list.setVisibility(View.GONE);
        } else if (mAttachNum == 1) {
            if (one.isEmpty() || one == null) {
                Glide.with(mContext).load(mAttachImgs.get(0)).apply(mOptions).into(mIv_exampleone);
            } else {
                Glide.with(mContext).load(mAttachImgs.get(0)).apply(mOptions).into(mIv_exampleone);
                //改变提交按钮背景
                mUpload.setBackgroundResource(R.drawable.btn_r);

            }
            ll_picture_one.setVisibility(View.VISIBLE);
            ll_picture_two.setVisibility(View.GONE);
            ll_picture_three.setVisibility(View.GONE);
            ll_picture_four.setVisibility(View.GONE);
            ll_picture_five.setVisibility(View.GONE);
        } else if (mAttachNum == 2) {
            if (one.isEmpty() || one == null || two.isEmpty() || two == null) {
                Glide.with(mContext).load(mAttachImgs.get(0)).apply(mOptions).into(mIv_exampleone);
                Glide.with(mContext).load(mAttachImgs.get(1)).apply(mOptions).into(mIv_exampletwo);
            } else {
                //改变提交按钮背景
                mUpload.setBackgroundResource(R.drawable.btn_r);
                Glide.with(mContext).load(mAttachImgs.get(0)).apply(mOptions).into(mIv_exampleone);
                Glide.with(mContext).load(mAttachImgs.get(1)).apply(mOptions).into(mIv_exampletwo);
            }
            ll_picture_one.setVisibility(View.VISIBLE);
            ll_picture_two.setVisibility(View.VISIBLE);
            ll_picture_three.setVisibility(View.GONE);
            ll_picture_four.setVisibility(View.GONE);
            ll_picture_five.setVisibility(View.GONE);
        } else if (mAttachNum == 3) {
            if (one.isEmpty() || one == null || two.isEmpty() || two == null || three.isEmpty() || three == null) {
                Glide.with(mContext).load(mAttachImgs.get(0)).apply(mOptions).into(mIv_exampleone);
                Glide.with(mContext).load(mAttachImgs.get(1)).apply(mOptions).into(mIv_exampletwo);
                Glide.with(mContext).load(mAttachImgs.get(2)).apply(mOptions).into(mIv_examplethree);
            } else {
                mUpload.setBackgroundResource(R.drawable.uploadimg_blue);
                Glide.with(mContext).load(mAttachImgs.get(0)).apply(mOptions).into(mIv_exampleone);
                Glide.with(mContext).load(mAttachImgs.get(1)).apply(mOptions).into(mIv_exampletwo);
                Glide.with(mContext).load(mAttachImgs.get(2)).apply(mOptions).into(mIv_examplethree);

            }
            ll_picture_one.setVisibility(View.VISIBLE);
            ll_picture_two.setVisibility(View.VISIBLE);
            ll_picture_three.setVisibility(View.VISIBLE);
            ll_picture_four.setVisibility(View.GONE);
            ll_picture_five.setVisibility(View.GONE);
        } else if (mAttachNum == 4) {
            if (one.isEmpty() || one == null || two.isEmpty() || two == null || three.isEmpty() || three == null || four
                    .isEmpty() || four == null) {
                Glide.with(mContext).load(mAttachImgs.get(0)).apply(mOptions).into(mIv_exampleone);
                Glide.with(mContext).load(mAttachImgs.get(1)).apply(mOptions).into(mIv_exampletwo);
                Glide.with(mContext).load(mAttachImgs.get(2)).apply(mOptions).into(mIv_examplethree);
                Glide.with(mContext).load(mAttachImgs.get(3)).apply(mOptions).into(mIv_examplefour);
            } else {
                mUpload.setBackgroundResource(R.drawable.btn_r);
                Glide.with(mContext).load(mAttachImgs.get(0)).apply(mOptions).into(mIv_exampleone);
                Glide.with(mContext).load(mAttachImgs.get(1)).apply(mOptions).into(mIv_exampletwo);
                Glide.with(mContext).load(mAttachImgs.get(2)).apply(mOptions).into(mIv_examplethree);
                Glide.with(mContext).load(mAttachImgs.get(3)).apply(mOptions).into(mIv_examplefour);
            }
            ll_picture_one.setVisibility(View.VISIBLE);
            ll_picture_two.setVisibility(View.VISIBLE);
            ll_picture_three.setVisibility(View.VISIBLE);
            ll_picture_four.setVisibility(View.VISIBLE);
            ll_picture_five.setVisibility(View.GONE);
        } else {
            if (one.isEmpty() || two.isEmpty() || three.isEmpty() || four.isEmpty() || five.isEmpty()) {
                Glide.with(mContext).load(mAttachImgs.get(0)).into(mIv_exampleone);
                Glide.with(mContext).load(mAttachImgs.get(1)).into(mIv_exampletwo);
                Glide.with(mContext).load(mAttachImgs.get(2)).into(mIv_examplethree);
                Glide.with(mContext).load(mAttachImgs.get(3)).into(mIv_examplefour);
                Glide.with(mContext).load(mAttachImgs.get(4)).into(mIv_examplefive);
            } else {
                mUpload.setBackgroundResource(R.drawable.btn_r);
                Glide.with(mContext).load(mAttachImgs.get(0)).into(mIv_exampleone);
                Glide.with(mContext).load(mAttachImgs.get(1)).into(mIv_exampletwo);
                Glide.with(mContext).load(mAttachImgs.get(2)).into(mIv_examplethree);
                Glide.with(mContext).load(mAttachImgs.get(3)).into(mIv_examplefour);
                Glide.with(mContext).load(mAttachImgs.get(4)).into(mIv_examplefive);
            }
            ll_picture_one.setVisibility(View.VISIBLE);
            ll_picture_two.setVisibility(View.VISIBLE);
            ll_picture_three.setVisibility(View.VISIBLE);
            ll_picture_four.setVisibility(View.VISIBLE);
            ll_picture_five.setVisibility(View.VISIBLE);
        }

        // Every non-empty saved path is restored whatever mAttachNum is. The file is decoded at
        // inSampleSize 2, half width and half height, so a 4000x3000 photo becomes 2000x1500; it
        // is then shown, given a visible cancel icon and put into mPicMap under its slot key.
        if (!TextUtils.isEmpty(one)) {
            mCancleone.setVisibility(View.VISIBLE);
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeFile(one, opt);
            Glide.with(mContext).load(bitmap).apply(mOptions).into(mIv_uploadone);
            mPicMap.put("bmp_one", bitmap);
        }
        if (!TextUtils.isEmpty(two)) {
            mCancletwo.setVisibility(View.VISIBLE);
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeFile(two, opt);
            mPicMap.put("bmp_two", bitmap);
            Glide.with(mContext).load(bitmap).apply(mOptions).into(mIv_uploadtwo);
        }
        if (!TextUtils.isEmpty(three)) {
            mCanclethree.setVisibility(View.VISIBLE);
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeFile(three, opt);
            Glide.with(mContext).load(bitmap).apply(mOptions).into(mIv_uploadthree);
            mPicMap.put("bmp_three", bitmap);
        }
        if (!TextUtils.isEmpty(four)) {
            mCanclefour.setVisibility(View.VISIBLE);
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeFile(four, opt);
            Glide.with(mContext).load(bitmap).apply(mOptions).into(mIv_uploadfour);
            mPicMap.put("bmp_four", bitmap);
        }
        if (!TextUtils.isEmpty(five)) {
            mCanclefive.setVisibility(View.VISIBLE);
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeFile(five, opt);
            Glide.with(mContext).load(bitmap).apply(mOptions).into(mIv_uploadfive);
            mPicMap.put("bmp_five", bitmap);
        }
    }

    private MyProgressDialog mdialog;

    private void showDialog() {
        mdialog = MyProgressDialog.createDialog(mContext);
        mdialog.setMessage("正在上传图片请等待");
        mdialog.setCancelable(true);
        mdialog.show();
    }

    /**
     * Shows the given bitmap in a dialog sized to the whole display; tapping the picture or
     * outside it closes the dialog. Message 2 calls this to preview a slot that already has a
     * saved picture.
     */
    private void showPictureDialog(Bitmap bitmap) {
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        int width = d.getWidth();
        int height = d.getHeight();
//定义布局文件
        final View alertDialogView = getLayoutInflater().inflate(R.layout.show_picture, null);
        final ImageView iv_picture = (ImageView) alertDialogView.findViewById(R.id.iv_picture);
        iv_picture.setImageBitmap(bitmap);
// 对布局文件和dialog进行关联
        final AlertDialog alert = new AlertDialog.Builder(mContext, R.style.Redbag_theme).create();
        alert.setCanceledOnTouchOutside(true);
        alert.setCancelable(true);
        alert.show();
        // Size and content are applied to the dialog's window after show(); the dialog is built
        // without a view of its own, so the inflated layout becomes its whole content.
        alert.getWindow().setLayout(1 * width, 1 * height);  //自定义  对话框 的 大小
        alert.getWindow().setContentView(alertDialogView);
        iv_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                alert.cancel();
            }
        });
    }

    /**
     * Same full-display dialog, but Glide loads the picture from url; the example taps call this
     * with the mAttachImgs entry of their slot.
     */
    private void showPictureDialog(String url) {
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        int width = d.getWidth();
        int height = d.getHeight();
//定义布局文件
        final View alertDialogView = getLayoutInflater().inflate(R.layout.show_picture, null);
        final ImageView iv_picture = (ImageView) alertDialogView.findViewById(R.id.iv_picture);
        Glide.with(mContext).load(url).into(iv_picture);
// 对布局文件和dialog进行关联
        final AlertDialog alert = new AlertDialog.Builder(mContext, R.style.Redbag_theme).create();
        alert.setCanceledOnTouchOutside(true);
        alert.setCancelable(true);
        alert.show();
        alert.getWindow().setLayout(1 * width, 1 * height);  //自定义  对话框 的 大小
        alert.getWindow().setContentView(alertDialogView);
        iv_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                alert.cancel();
            }
        });
    }

    /**
     * Keeps slot UI changes in one place: codes 0, 1, 6, 7 and 8 show a newly picked picture in
     * slots one to five, 3, 4, 9, 10 and 11 clear those slots, 2 previews a bitmap and 5 ends a
     * successful submission. The pick codes save picPath, so the path must be set before the
     * message is sent and stay unchanged until it is handled.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    Glide.with(mContext).load(bmp_one).apply(mOptions).into(mIv_uploadone);
                    SPUtils.putString(mContext, "uploadone", picPath);
                    mCancleone.setVisibility(View.VISIBLE);
                    // doPhoto puts the bitmap into mPicMap before posting, so the count already
                    // includes this slot: with mAttachNum 2 and slot two filled, picking slot one
                    // makes the size 2 and sets btn_r.
                    if (mPicMap.size() == mAttachNum) {
                        mUpload.setBackgroundResource(R.drawable.btn_r);
                    }
                }
                break;
                case 1: {
                    Glide.with(mContext).load(bmp_two).apply(mOptions).into(mIv_uploadtwo);
                    SPUtils.putString(mContext, "uploadtwo", picPath);
                    mCancletwo.setVisibility(View.VISIBLE);
                    if (mPicMap.size() == mAttachNum) {
                        mUpload.setBackgroundResource(R.drawable.btn_r);
                    }
                }
                break;
                case 2: {
                    showPictureDialog((Bitmap) msg.obj);
                }
                break;
                case 3: {
                    // Clearing removes the slot from mPicMap and empties its saved path, so the
                    // completeness check fails again and startUpLoad no longer reads that slot;
                    // the thumbnail goes back to the upload placeholder.
                    mCancleone.setVisibility(View.INVISIBLE);
                    bmp_one = null;
                    mPicMap.remove("bmp_one");
                    SPUtils.putString(mContext, "uploadone", "");
                    mIv_uploadone.setImageBitmap(null);
                    mIv_uploadone.setImageResource(R.drawable.icon_shangchuan);
                }
                break;
                case 4: {
                    bmp_two = null;
                    mPicMap.remove("bmp_two");
                    mCancletwo.setVisibility(View.INVISIBLE);
                    SPUtils.putString(mContext, "uploadtwo", "");
                    mIv_uploadtwo.setImageBitmap(null);
                    mIv_uploadtwo.setImageResource(R.drawable.icon_shangchuan);
                }
                break;
                case 6: {
                    Glide.with(mContext).load(bmp_three).apply(mOptions).into(mIv_uploadthree);
                    SPUtils.putString(mContext, "uploadthree", picPath);
                    mCanclethree.setVisibility(View.VISIBLE);
                    if (mPicMap.size() == mAttachNum) {
                        mUpload.setBackgroundResource(R.drawable.btn_r);
                    }
                }
                break;
                case 7: {
                    Glide.with(mContext).load(bmp_four).apply(mOptions).into(mIv_uploadfour);
                    SPUtils.putString(mContext, "uploadfour", picPath);
                    mCanclefour.setVisibility(View.VISIBLE);
                    if (mPicMap.size() == mAttachNum) {
                        mUpload.setBackgroundResource(R.drawable.btn_r);
                    }
                }
                break;
                case 8: {
                    Glide.with(mContext).load(bmp_five).apply(mOptions).into(mIv_uploadfive);
                    SPUtils.putString(mContext, "uploadfive", picPath);
                    mCanclefive.setVisibility(View.VISIBLE);
                    if (mPicMap.size() == mAttachNum) {
                        mUpload.setBackgroundResource(R.drawable.btn_r);
                    }
                }
                break;
                case 9: {//删除第三张图片
                    bmp_three = null;
                    mPicMap.remove("bmp_three");
                    mCanclethree.setVisibility(View.INVISIBLE);
                    SPUtils.putString(mContext, "uploadthree", "");
                    mIv_uploadthree.setImageBitmap(null);
                    mIv_uploadthree.setImageResource(R.drawable.icon_shangchuan);
                }
                break;
                case 10: {//删除第四张图片
                    bmp_four = null;
                    mPicMap.remove("bmp_four");
                    mCanclefour.setVisibility(View.INVISIBLE);
                    SPUtils.putString(mContext, "uploadfour", "");
                    mIv_uploadfour.setImageBitmap(null);
                    mIv_uploadfour.setImageResource(R.drawable.icon_shangchuan);
                }
                break;
                case 11: {//删除第五张图片
                    bmp_five = null;
                    mPicMap.remove("bmp_five");
                    mCanclefive.setVisibility(View.INVISIBLE);
                    SPUtils.putString(mContext, "uploadfive", "");
                    mIv_uploadfive.setImageBitmap(null);
                    mIv_uploadfive.setImageResource(R.drawable.icon_shangchuan);
                }
                break;
                case 5: {
                    // Keeps the button disabled, empties all five saved paths so the next visit
                    // starts with no pictures, switches mTv_two and mTv_three to tj_p2 and tj_p3
                    // and mTv_sh and mTv_wc to upload_text, hides the keyboard if it is showing,
                    // then finishes.
                    mUpload.setClickable(false);
                    SPUtils.putString(mContext, "uploadone", "");
                    SPUtils.putString(mContext, "uploadtwo", "");
                    SPUtils.putString(mContext, "uploadthree", "");
                    SPUtils.putString(mContext, "uploadfour", "");
                    SPUtils.putString(mContext, "uploadfive", "");
                    ToastUtils.show(mContext, "" + msg.obj);
                    mTv_two.setImageResource(R.drawable.tj_p2);
                    mTv_three.setImageResource(R.drawable.tj_p3);
                    mTv_sh.setTextColor(getResources().getColor(R.color.upload_text));
                    mTv_wc.setTextColor(getResources().getColor(R.color.upload_text));
                    if (KeyboardUtils.isSoftInputVisible(UpLoadPictureActivity.this)) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mBack.getWindowToken(), 0);
                    }
                    finish();
                }
                break;
            }
        }
    };

    /**
     * Receives the AndPermission results for request 100 (storage) and 200 (phone state). A grant
     * does nothing more, so the tap that asked has to be repeated; a refusal marked as permanent
     * opens the settings dialog with request code 101.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // 权限申请成功回调。
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (AndPermission.hasAlwaysDeniedPermission(UpLoadPictureActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(UpLoadPictureActivity.this, 101)
                        .setTitle("权限申请失败")
                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("好，去设置")
                        .show();
            }
        }
    };


    /**
     * Opens the gallery picker for images; the result comes back to onActivityResult under
     * RESULT_FROM_ALBUM, and num must already name the slot to fill.
     */
    public void systemPhotoalbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, RESULT_FROM_ALBUM);
    }

    /**
     * Turns a file URI from the picker into a MediaStore content URI so the DATA query in doPhoto
     * can read it; any other URI, or a file that has no MediaStore row, is returned unchanged.
     */
    public Uri geturi(android.content.Intent intent) {
        Uri uri = intent.getData();
        String type = intent.getType();
        if (uri.getScheme().equals("file") && (type == null || type.contains("image/"))) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = this.getContentResolver();
                StringBuffer buff = new StringBuffer();
                // Builds the selection (_data=?) and passes the decoded path as its argument, so
                // the path is never spliced into the query text.
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=")
                        .append("?").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                // When several rows match, the last _ID read wins; no match leaves index at 0,
                // which keeps the file URI.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    // set _id value
                    index = cur.getInt(cur.getColumnIndex(MediaStore.MediaColumns._ID));
                }
                cur.close();
                if (index == 0) {
                    // do nothing
                } else {
                    Uri uri_temp = Uri
                            .parse("content://media/external/images/media/"
                                    + index);
                    if (uri_temp != null) {
                        uri = uri_temp;
                    }
                }
            }
        }

        return uri;
    }

    private Cursor mCursor;

    /**
     * Resolves the picked image to a file path, checks its extension, decodes it and hands it to
     * the slot named by num. A result without data or without a URI ends here with the selection
     * error toast.
     */
    private void doPhoto(int requestCode, Intent data) {
        if (requestCode == RESULT_FROM_ALBUM) {
            if (data == null) {
                Toast.makeText(UpLoadPictureActivity.this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                return;
            }
            photoUri = geturi(data);
            if (photoUri == null) {
                Toast.makeText(UpLoadPictureActivity.this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                return;
            }

        }

        String[] projection = {MediaStore.Images.Media.DATA};
        // managedQuery ties the cursor to the activity; it is kept in mCursor and closed in
        // onDestroy. If the query returns null, picPath keeps its earlier value.
        mCursor = managedQuery(photoUri, projection, null, null, null);

        if (mCursor != null) {
            int column_index = mCursor.getColumnIndexOrThrow(projection[0]);
            mCursor.moveToFirst();
            picPath = mCursor.getString(column_index);
        }
        // Only names ending in .png, .PNG, .jpg or .JPG are accepted; a .jpeg or .Jpg file, or a
        // null path, gets the wrong-file toast and no slot changes.
        if (picPath == null
                || (!picPath.endsWith(".png")
                && !picPath.endsWith(".PNG")
                && !picPath.endsWith(".jpg") && !picPath
                .endsWith(".JPG"))) {
            Toast.makeText(UpLoadPictureActivity.this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
            if (mBitmap != null) {
                mBitmap.recycle();
            }
        } else {
            mBitmap = BitmapUtils.decodeFile(new File(picPath));
            // scale is the side limit: sqrt(1024 * 1000), about 1011.9 pixels. A picture whose
            // width or height is above that is decoded again at half size, so 3000x2000 becomes
            // 1500x1000, while 800x600 is kept as first decoded. Either fills the slot.
            double maxNum = 1024 * 1000;
            double scale = Math.sqrt(maxNum);
            // A null decode, such as an unreadable file, falls through to the error toast at the
            // end.
            if (mBitmap != null) {
                Matrix matrix = new Matrix();
                float sc = (float) Math.max(scale / mBitmap.getWidth(), scale / mBitmap.getHeight());
                matrix.postScale(sc, sc);
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inSampleSize = 2;
                if (mBitmap.getWidth() > scale || mBitmap.getHeight() > scale) {
                    mBitmap = BitmapFactory.decodeFile(picPath, opt);
                }
                // num was set by the slot tap that opened the gallery; 0 or any value outside 1 to
                // 5 leaves the bitmap unused. Each branch stores the bitmap and puts it into
                // mPicMap before posting, which the handler's count check relies on.
                if (num == 1) {
                    bmp_one = mBitmap;
                    mPicMap.put("bmp_one", bmp_one);
                    Message msg = Message.obtain();
                    msg.what = 0;
                    mHandler.sendMessage(msg);

                } else if (num == 2) {
                    bmp_two = mBitmap;
                    mPicMap.put("bmp_two", bmp_two);
                    Message msg = Message.obtain();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                } else if (num == 3) {
                    bmp_three = mBitmap;
                    mPicMap.put("bmp_three", bmp_three);
                    Message msg = Message.obtain();
                    msg.what = 6;
                    mHandler.sendMessage(msg);
                } else if (num == 4) {
                    bmp_four = mBitmap;
                    mPicMap.put("bmp_four", bmp_four);
                    Message msg = Message.obtain();
                    msg.what = 7;
                    mHandler.sendMessage(msg);
                } else if (num == 5) {
                    bmp_five = mBitmap;
                    mPicMap.put("bmp_five", bmp_five);
                    Message msg = Message.obtain();
                    msg.what = 8;
                    mHandler.sendMessage(msg);
                }

            } else {
                Toast.makeText(UpLoadPictureActivity.this, "选择图片文件出错", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Request code shared by systemPhotoalbum and onActivityResult; doPhoto tests it again.
     */
    private final static int RESULT_FROM_ALBUM = 2;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Forwards the platform result to AndPermission, which reports it to listener.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, so every slot keeps its state.
        if (requestCode == RESULT_FROM_ALBUM && resultCode == RESULT_OK) {
            doPhoto(requestCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Closes the gallery cursor and drops the bitmap references; the saved paths in SPUtils are
     * kept, so an unfinished set is restored on the next visit.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCursor != null) {
            mCursor.close();
        }
        if (mBitmap != null) {
            mBitmap = null;
        }
        if (bmp_one != null) {
            bmp_one = null;
        }
        if (bmp_two != null) {
            bmp_two = null;
        }
        if (bmp_three != null) {
            bmp_three = null;
        }
        if (bmp_four != null) {
            bmp_four = null;
        }
        if (bmp_five != null) {
            bmp_five = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and the key is still passed on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Last picture decoded by doPhoto, before it is assigned to a slot.
     */
    private Bitmap mBitmap;
    /**
     * Per-slot pictures set by doPhoto and loaded by the pick messages; the clear messages set
     * them back to null. Pictures restored in initView go into mPicMap only.
     */
    private Bitmap bmp_one, bmp_two, bmp_three, bmp_four, bmp_five;
    /**
     * Slot, 1 to 5, that the next gallery result fills; it is set just before systemPhotoalbum and
     * left unchanged when permission has to be requested first.
     */
    private int num = 0;
    /**
     * File path of the last picked image; the pick messages save it as that slot's SPUtils path,
     * from which startUpLoad later reads the picture back.
     */
    private String picPath;
    private Uri photoUri;
    private Editable mText;


    /**
     * Handles every clickable view: slot taps preview or pick, example taps preview the server
     * picture, cancel taps post clear messages, and submit runs the checks that decide between
     * request 141 and startUpLoad.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_uploadone: {
                /**
                 * sp中取路径拿bitmap 设置判断 sp中为空调系统相册存到内存mbitmap中
                 */
                String uploadone = SPUtils.getString(mContext, "uploadone");
                // A slot with a saved path is only previewed, at half size through message 2; it
                // has to be cleared before a new picture can be picked. If the file can no longer
                // be decoded the tap does nothing.
                if (!TextUtils.isEmpty(uploadone)) {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inSampleSize = 2;
                    Bitmap bitmap = BitmapFactory.decodeFile(uploadone, opt);
                    if (bitmap != null) {
                        Message msg = Message.obtain();
                        msg.what = 2;
                        msg.obj = bitmap;
                        mHandler.sendMessage(msg);
                    }
                    return;
                }
                //动态申请权限
                if (AndPermission.hasPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    //有权限
                    num = 1;
                    systemPhotoalbum();
                } else {
                    AndPermission.with(this)
                            .requestCode(100)
                            .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .send();
                }
            }
            break;
            case R.id.iv_uploadtwo: {
                String uploadtwo = SPUtils.getString(mContext, "uploadtwo");
                if (!TextUtils.isEmpty(uploadtwo)) {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inSampleSize = 2;
                    Bitmap bitmap = BitmapFactory.decodeFile(uploadtwo, opt);
                    if (bitmap != null) {
                        Message msg = Message.obtain();
                        msg.what = 2;
                        msg.obj = bitmap;
                        mHandler.sendMessage(msg);
                    }
                    return;
                }
                //动态申请权限
                if (AndPermission.hasPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    //有权限
                    num = 2;
                    systemPhotoalbum();
                } else {
                    AndPermission.with(this)
                            .requestCode(100)
                            .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .send();
                }
            }
            break;
            case R.id.iv_uploadthree: {
                String uploadthree = SPUtils.getString(mContext, "uploadthree");
                if (!TextUtils.isEmpty(uploadthree)) {
                    LogUtil.aTag("three", uploadthree);
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inSampleSize = 2;
                    Bitmap bitmap = BitmapFactory.decodeFile(uploadthree, opt);
                    if (bitmap != null) {
                        Message msg = Message.obtain();
                        msg.what = 2;
                        msg.obj = bitmap;
                        mHandler.sendMessage(msg);
                    }
                    return;
                }
                //动态申请权限
                if (AndPermission.hasPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    //有权限
                    num = 3;
                    systemPhotoalbum();
                } else {
                    AndPermission.with(this)
                            .requestCode(100)
                            .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .send();
                }

            }
            break;
            case R.id.iv_uploadfour: {
                String uploadfour = SPUtils.getString(mContext, "uploadfour");
                if (!TextUtils.isEmpty(uploadfour)) {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inSampleSize = 2;
                    Bitmap bitmap = BitmapFactory.decodeFile(uploadfour, opt);
                    if (bitmap != null) {
                        Message msg = Message.obtain();
                        msg.what = 2;
                        msg.obj = bitmap;
                        mHandler.sendMessage(msg);
                    }
                    return;
                }
                //动态申请权限
                if (AndPermission.hasPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    //有权限
                    num = 4;
                    systemPhotoalbum();
                } else {
                    AndPermission.with(this)
                            .requestCode(100)
                            .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .send();
                }
            }
            break;
            case R.id.iv_uploadfive: {
                String uploadfive = SPUtils.getString(mContext, "uploadfive");
                if (!TextUtils.isEmpty(uploadfive)) {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inSampleSize = 2;
                    Bitmap bitmap = BitmapFactory.decodeFile(uploadfive, opt);
                    if (bitmap != null) {
                        Message msg = Message.obtain();
                        msg.what = 2;
                        msg.obj = bitmap;
                        mHandler.sendMessage(msg);
                    }
                    return;
                }
                //动态申请权限
                if (AndPermission.hasPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    //有权限
                    num = 5;
                    systemPhotoalbum();
                } else {
                    AndPermission.with(this)
                            .requestCode(100)
                            .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .send();
                }
            }
            break;
            case R.id.iv_exmpleone: {
                // Index 0 to 4 matches slot one to five; each example view is visible only while
                // its slot row is shown.
                showPictureDialog(mAttachImgs.get(0));
            }
            break;
            case R.id.iv_exmpletwo: {
                showPictureDialog(mAttachImgs.get(1));
            }
            break;
            case R.id.iv_exmplethree: {
                showPictureDialog(mAttachImgs.get(2));
            }
            break;
            case R.id.iv_exmplefour: {
                showPictureDialog(mAttachImgs.get(3));
            }
            break;
            case R.id.iv_exmplefive: {
                showPictureDialog(mAttachImgs.get(4));
            }
            break;
            case R.id.iv_cancle_one: {
                Message msg = Message.obtain();
                msg.what = 3;
                mHandler.sendMessage(msg);
            }
            break;
            case R.id.iv_cancle_two: {
                Message msg = Message.obtain();
                msg.what = 4;
                mHandler.sendMessage(msg);
            }
            break;
            case R.id.iv_cancle_three: {
                Message msg = Message.obtain();
                msg.what = 9;
                mHandler.sendMessage(msg);
            }
            break;
            case R.id.iv_cancle_four: {
                Message msg = Message.obtain();
                msg.what = 10;
                mHandler.sendMessage(msg);
            }
            break;
            case R.id.iv_cancle_five: {
                Message msg = Message.obtain();
                msg.what = 11;
                mHandler.sendMessage(msg);
            }
            break;
            // With the permission the button is greyed and disabled first, so a second tap cannot
            // send a duplicate request while this one runs. It is enabled again here only when
            // data is incomplete; otherwise the 141 reply or a failed reply enables it.
            case R.id.tv_upload: {
                // Submit needs READ_PHONE_STATE; without it only the permission request (code 200)
                // is sent and the button is left untouched.
                if (AndPermission.hasPermission(mContext, Manifest.permission.READ_PHONE_STATE)) {
                    //改变提交按钮背景
                    mUpload.setBackgroundResource(R.drawable.btn_g);
                    //设置不可提交
                    mUpload.setClickable(false);
                    //有权限
                    ToastUtils.show(mContext, "正在上传资料...");
                    // With no pictures required only the text matters. mAnnalID 0 first asks for a
                    // record id with request 141; a positive value, for example 12 from the
                    // intent, goes straight to startUpLoad.
                    if (mAttachNum == 0) {
                        if (mText.length() > 0) {
                            if (mAnnalID == 0) {
                                //进行网络请求提交资料
                                mUpload.setClickable(false);
                                HashMap map = new HashMap();
                                map.put("app_appID", mApp_appID);
                                getData(141, map);
                            } else if (mAnnalID > 0) {
                                //另外一个条件完成，直接startUpload做事情，不可以重复请求
                                startUpLoad();
                            }
                        } else {
                            mUpload.setClickable(true);
                            ToastUtils.show(mContext, "资料未完整");
                        }
                    } else {
                        // With pictures required, the text must be non-empty and every slot up to
                        // mAttachNum must be filled.
                        if (mInputString.getText().toString().length() > 0) {

                            // initView restores every saved slot, even those beyond mAttachNum, so
                            // each required slot is checked by key rather than by map size.
                            if (requiredSlotsFilled()) {
                                if (mAnnalID == 0) {
                                    //进行网络请求提交资料
                                    HashMap map = new HashMap();
                                    map.put("app_appID", mApp_appID);
                                    getData(141, map);
                                } else if (mAnnalID > 0) {
                                    //另外一个条件完成，直接startUpload做事情，不可以重复请求
                                    startUpLoad();
                                }
                            } else {
                                mUpload.setClickable(true);
                                ToastUtils.show(mContext, "资料未完整");
                            }
                        } else {
                            mUpload.setClickable(true);
                            ToastUtils.show(mContext, "资料未完整");
                        }
                    }
                } else {
                    //没有权限
                    AndPermission.with(this)
                            .requestCode(200)
                            .permission(Manifest.permission.READ_PHONE_STATE)
                            .send();
                }
            }
            break;
            case R.id.ln_back: {
                // finish() only schedules the close, so the keyboard can still be hidden with the
                // back view's window token right after it.
                finish();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mBack.getWindowToken(), 0);
            }
            break;
        }
    }

    /**
     * True when each of the first mAttachNum slot keys is in mPicMap, with at most five keys
     * checked. For mAttachNum 3 it checks bmp_one to bmp_three, so a bmp_five restored from an
     * earlier visit neither helps nor hurts; mAttachNum 0 or less returns true.
     */
    private boolean requiredSlotsFilled() {
        String[] keys = {"bmp_one", "bmp_two", "bmp_three", "bmp_four", "bmp_five"};
        for (int i = 0; i < mAttachNum && i < keys.length; i++) {
            if (!mPicMap.containsKey(keys[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads a whole file into memory in 1024-byte chunks and returns the bytes; any IOException,
     * including a missing file, is printed and the method returns null.
     */
    public byte[] File2Bytes(String filePath) {
        int byte_size = 1024;
        byte[] buffer = new byte[byte_size];
        try {
            FileInputStream fileInputStream = new FileInputStream(filePath);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(byte_size);
            for (int length; (length = fileInputStream.read(buffer)) != -1; ) {
                bos.write(buffer, 0, length);
            }
            fileInputStream.close();
            bos.close();
            // Closing a ByteArrayOutputStream has no effect, so its bytes can still be taken
            // afterwards.
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private Bitmap compressImage(Bitmap image, int maxSize, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        image.compress(Bitmap.CompressFormat.PNG, 80, baos);

        //循环降低压缩质量，直到小于maxSize（KB）
        while (baos.toByteArray().length / 1024 > maxSize) {

            quality -= 10;
            baos.reset();

            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);

        }
        //解码
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    private Bitmap compressPixel(String pathName) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inSampleSize = 2;
        newOpts.inJustDecodeBounds = false;
        newOpts.inTempStorage = new byte[16 * 1024];
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(pathName, newOpts);
            if (bitmap != null) return bitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return bitmap;
        }
        try {
            File file = new File(pathName);
            FileInputStream fStream = new FileInputStream(file);
            BitmapFactory.decodeStream(fStream, null, newOpts);
            fStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            return bitmap;
        }
    }

    /**
     * Builds the 93 request from the saved SPUtils paths, not from the bitmaps in mPicMap: each
     * non-empty path is loaded with BitmapUtils.getimage(path, 100) and turned into bytes by
     * compressBitmap. All five pic keys are always put, so a slot without a picture sends null or
     * its earlier bytes.
     */
    private void startUpLoad() {
        ToastUtils.show(mContext, "正在上传请等待...");
        HashMap map = new HashMap();
        /**
         * 获取路径随机读取文件获取bitmap 文件压成byte[] 网络请求
         */
        //正式上传照片

        if (!SPUtils.getString(mContext, "uploadone").equals("")) {
            mGetimage1 = BitmapUtils.getimage(SPUtils.getString(mContext, "uploadone"), 100);
            if (mGetimage1 != null) {
                mBytes1 = BitmapUtils.compressBitmap(mGetimage1);
            }
        }
        if (!SPUtils.getString(mContext, "uploadtwo").equals("")) {
            mGetimage2 = BitmapUtils.getimage(SPUtils.getString(mContext, "uploadtwo"), 100);
            if (mGetimage2 != null) {
                mBytes2 = BitmapUtils.compressBitmap(mGetimage2);
            }
        }
        if (!SPUtils.getString(mContext, "uploadthree").equals("")) {
            mGetimage3 = BitmapUtils.getimage(SPUtils.getString(mContext, "uploadthree"), 100);
            if (mGetimage3 != null) {
                mBytes3 = BitmapUtils.compressBitmap(mGetimage3);
            }
        }
        if (!SPUtils.getString(mContext, "uploadfour").equals("")) {
            mGetimage4 = BitmapUtils.getimage(SPUtils.getString(mContext, "uploadfour"), 100);
            if (mGetimage4 != null) {
                mBytes4 = BitmapUtils.compressBitmap(mGetimage4);
            }
        }
        if (!SPUtils.getString(mContext, "uploadfive").equals("")) {
            mGetimage5 = BitmapUtils.getimage(SPUtils.getString(mContext, "uploadfive"), 100);
            if (mGetimage5 != null) {
                mBytes5 = BitmapUtils.compressBitmap(mGetimage5);
            }
        }
        map.put("pic1", mBytes1);
        map.put("pic2", mBytes2);
        map.put("pic3", mBytes3);
        map.put("pic4", mBytes4);
        map.put("pic5", mBytes5);
        map.put("app_appID", mApp_appID);
        // The text is read at send time, so edits made while a 141 request was pending are
        // included.
        map.put("app_idCode", "" + mInputString.getText().toString());
        getData(93, map);
    }

}
