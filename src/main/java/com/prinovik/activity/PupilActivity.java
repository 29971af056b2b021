/*
 * Shows a reward page for recruiting pupils. On create it requests a shareable app link from the
 * network. The user can then share that link as a web card to QQ, QZone, WeChat or WeChat Moments
 * through the Umeng share SDK, or show it as a QR code and save that image to the camera folder. A
 * single onClick handler serves the page buttons and the buttons inside both pop-up dialogs, so
 * each dialog field must be set by its builder method before its buttons can be clicked. The
 * shared state is mApp_link: getData fills it from a response, redBagDialog will not open while it
 * is empty, and qrDialog encodes whatever it holds.
 */
package com.prinovik.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prinovik.R;
import com.prinovik.base.MainActivity;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.CameraUtils;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

/**
 * 收徒奖励页面
 */
public class PupilActivity extends AppCompatActivity implements View.OnClickListener{
    private LinearLayout mBack;
    private LinearLayout mLl_qq_zone;
    private LinearLayout mLl_qq;
    private LinearLayout mLl_wx;
    private LinearLayout mLl_wx_circle;
    private TextView mTitle;
    private TextView mDetail_st;
    private TextView mDetail_task;
    private TextView mRedbag;
    private TextView mQr;
    private View mShoutu;
    private View mShoutu_task;
    /**
     * Holds the activity itself, used as the context for toasts, wait dialogs and the network
     * request.
     */
    private Context mContext=this;
    /**
     * Share-platform dialog created by redBagDialog; the QQ, QZone, WeChat and Moments cases
     * dismiss it, so they rely on redBagDialog having run first.
     */
    private AlertDialog mAlert;
    /**
     * QR dialog created by qrDialog; the cancel and save cases dismiss it.
     */
    private AlertDialog mAlert1;
    private UMWeb web;
    /**
     * Link to share and encode, null until a response to request 89 arrives with app_state 100.
     */
    private String mApp_link;
    private ImageView mIv_qr;
    private TextView mTv_save_qr;
    private TextView mTv_cancle;
    /**
     * Used both for the requested matrix size and the bitmap size, so 220 by 220 gives a pixel
     * array of 48,400 entries.
     */
    private static final int QR_WIDTH = 220; // 二维码图片的宽和高
    private static final int QR_HEIGHT = 220;
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pupil);
        // The link is only stored when FinishAction runs, so mApp_link can still be null when the
        // user first taps a button.
        getData(89, null);
        initView();
        initListener();
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mRedbag.setOnClickListener(this);
        mQr.setOnClickListener(this);
        mShoutu.setOnClickListener(this);
        mShoutu_task.setOnClickListener(this);
    }

    private void initView() {
        mShoutu = findViewById(R.id.ll_shoutu);
        mShoutu_task = findViewById(R.id.ll_shoutu_task);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mBack = (LinearLayout) findViewById(R.id.ln_back);
        mTitle.setText("榜单奖励");
        mDetail_st = (TextView) findViewById(R.id.tv_details_st);
        mDetail_task = (TextView) findViewById(R.id.tv_details_task);
        mRedbag = (TextView) findViewById(R.id.tv_redbag);
        mQr = (TextView) findViewById(R.id.tv_qr);
    }

    @Override
    public void onClick(View v) {
        // Built on every click, whichever button, and used as the thumbnail by the four share
        // cases.
        UMImage thumb = new UMImage(this, R.drawable.red_bag);

        switch (v.getId()) {
            // Cancel button inside the QR dialog layout.
            case R.id.cancle:
                mAlert1.dismiss();
                mAlert1.cancel();
                break;
            // Each share case closes the platform dialog and builds a fresh UMWeb from mApp_link
            // with the same title, thumbnail and description. The cases differ only in the
            // SHARE_MEDIA target, and results are reported through umShareListener.
            case R.id.ll_qq:
                mAlert.dismiss();
                web = new UMWeb(mApp_link);
                web.setTitle("百元红包任你拆，10元可提现！");
                web.setThumb(thumb);
                web.setDescription("呼朋唤友来赚钱，一起体验吧！");
                new ShareAction(PupilActivity.this).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).withMedia(web).share();
                break;
            case R.id.ll_qq_zone:
                mAlert.dismiss();
                web = new UMWeb(mApp_link);
                web.setTitle("百元红包任你拆，10元可提现！");
                web.setThumb(thumb);
                web.setDescription("呼朋唤友来赚钱，一起体验吧！");
                new ShareAction(PupilActivity.this).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).withMedia(web).share();
                break;
            case R.id.ln_back:
                finish();
                break;
            case R.id.tv_qr:
                qrDialog();
                break;
            case R.id.ll_shoutu:
                startActivity(new Intent(PupilActivity.this, ListOfRewardActivity.class));
                break;
            case R.id.ll_shoutu_task:
                startActivity(new Intent(PupilActivity.this, EnlighteningTaskActivity.class));
                break;
            case R.id.ll_wx:
                mAlert.dismiss();
                web = new UMWeb(mApp_link);
                web.setTitle("百元红包任你拆，10元可提现！");
                web.setThumb(thumb);
                web.setDescription("呼朋唤友来赚钱，一起体验吧！");
                new ShareAction(PupilActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).withMedia(web).share();

                break;
            case R.id.ll_wx_circle:
                mAlert.dismiss();
                web = new UMWeb(mApp_link);
                web.setTitle("百元红包任你拆，10元可提现！");
                web.setThumb(thumb);
                web.setDescription("呼朋唤友来赚钱，一起体验吧！");
                new ShareAction(PupilActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).withMedia(web).share();
                break;
            case R.id.tv_redbag:
                redBagDialog();
                break;
            // Writes the bitmap shown in the QR dialog to a timestamped JPEG under DCIM/Camera on
            // external storage, then closes the dialog and shows a success toast.
            case R.id.tv_save_qr:
                String name = "yyyyMMdd_HHmmss";
                // The HH field is the 24-hour clock, so a save at 14:05:09 gets the time part
                // "_140509" in its file name.
                String filePath = Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + DateFormat.format(name, Calendar.getInstance(Locale.CHINA))+".jpg";
                // The cast expects the ImageView to hold the BitmapDrawable that setImageBitmap
                // produced in createQRImage.
                CameraUtils.saveBitmap( new File(filePath), ((BitmapDrawable) mIv_qr.getDrawable()).getBitmap());
                mAlert1.dismiss();
                ToastUtils.show(mContext,"图片保存成功");
                break;
        }

    }

    /**
     * 创建二维码位图并显示到ImageView上
     */
    public  void createQRImage(String content,ImageView imageview) {
        try {
            // 内容为空时不生成
            if (content == null || "".equals(content) || content.length() < 1) {
                return;
            }
            // The UTF-8 character-set hint makes non-ASCII content encode as UTF-8 bytes in the QR
            // payload.
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE,
                    QR_WIDTH, QR_HEIGHT, hints);
            // Pixels are stored row by row: the pixel at column x and row y goes to index y * 220
            // + x, so column 5 of row 2 lands at 445.
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            // 逐个像素生成二维码图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    // A set module becomes opaque black and an unset one becomes opaque white.
                    if (bitMatrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * 220 + x] = 0xffffffff;
                    }
                }
            }

            // 生成二维码图片的格式，使用RGB_565
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.RGB_565);
            // A stride of QR_WIDTH matches the row-by-row layout of the array; RGB_565 has no
            // alpha, which does not matter because every pixel is fully opaque.
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);

            // 显示到一个ImageView上面
            imageview.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // An encoding failure is only printed, and the ImageView keeps whatever it showed
            // before.
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the QR dialog on every call. It inflates the layout, encodes mApp_link into its
     * ImageView, routes save and cancel to onClick, and sizes the window from the display. If
     * mApp_link is null or empty, createQRImage returns without setting an image.
     */
    private void qrDialog() {
        Display display1 = getWindowManager().getDefaultDisplay();
        int width11 = display1.getWidth();
        int hight11 = display1.getHeight();
        View view4 = getLayoutInflater().inflate(R.layout.qr_dialog, null);
        mTv_save_qr = (TextView) view4.findViewById(R.id.tv_save_qr);
        mTv_cancle = (TextView) view4.findViewById(R.id.cancle);
        mIv_qr = (ImageView) view4.findViewById(R.id.iv_qr);
        createQRImage(mApp_link ,mIv_qr);
        mTv_save_qr.setOnClickListener(this);
        mTv_cancle.setOnClickListener(this);
        mAlert1 = new AlertDialog.Builder(PupilActivity.this, R.style.share_pop_translation).create();
        // Touching outside does not close this dialog, so only cancel or save dismiss it.
        mAlert1.setCanceledOnTouchOutside(false);
        mAlert1.show();
        Window window1 = mAlert1.getWindow();
        // The window takes 80% of the display width and 55% of its height; for example, a 1080 by
        // 1920 display gives 864 by 1056 pixels.
        window1.setLayout((int) (width11 * 0.8), (int) (hight11 * 0.55));
        // Setting the content after show() replaces the dialog's own content with the inflated QR
        // layout.
        mAlert1.getWindow().setContentView(view4);
    }

    private void redBagDialog() {
        // Without a link this warns the user and sends the request again, so a later tap can
        // succeed once the response has set mApp_link.
        if (mApp_link == null || mApp_link.length() == 0) {
            LogUtils.ShowToast(mContext, "网络不给力, 稍候请重试", Toast.LENGTH_LONG);
            getData(89, null);
            return;
        }
        Display display1 = getWindowManager().getDefaultDisplay();
        int width11 = display1.getWidth();
        int hight11 = display1.getHeight();
        View view1 = getLayoutInflater().inflate(R.layout.pupil_redbag_dialog, null);
        mLl_qq = (LinearLayout) view1.findViewById(R.id.ll_qq);
        mLl_qq_zone = (LinearLayout) view1.findViewById(R.id.ll_qq_zone);
        mLl_wx = (LinearLayout) view1.findViewById(R.id.ll_wx);
        mLl_wx_circle = (LinearLayout) view1.findViewById(R.id.ll_wx_circle);
        mLl_qq.setOnClickListener(this);
        mLl_qq_zone.setOnClickListener(this);
        mLl_wx.setOnClickListener(this);
        mLl_wx_circle.setOnClickListener(this);

        // A new dialog is built on every open, and touching outside closes it.
        mAlert = new AlertDialog.Builder(PupilActivity.this, R.style.share_pop_translation).create();
        mAlert.setCanceledOnTouchOutside(true);
        mAlert.show();
        Window window1 = mAlert.getWindow();
        // On a 1080 by 1920 display this becomes 864 by 960 pixels.
        window1.setLayout((int) (width11 * 0.8), (int) (hight11 * 0.5));
        mAlert.getWindow().setContentView(view1);
    }

    /**
     * Reports the outcome of every share with a short toast for success, failure or cancel; the
     * start callback does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
//          分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "分享成功!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, "分享失败!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Sends request msId with optional parameters. A wait dialog is shown when the request starts
     * and hidden when FinishAction runs, before any other result handling.
     */
    private void getData(int msId, HashMap<String, Object> hashMap) {
        try {
            NetworkManager.getInstance().sendReq(msId, hashMap, mContext, new NetDataListener() {

                @Override
                public void StartAction() {
                    Global.showWaitDialog(mContext, true);
                }

                @Override
                public int FinishAction(int ret, int ctrl, HashMap<String, Object> hm, HashMap<String, Object> extend) {
                    Global.showWaitDialog(mContext, false);
                    // A ret of 0 ends handling at once; with ctrl 1 it also shows a low storage
                    // space warning.
                    if (ret == 0) {
                        if (ctrl == 1) {
                            LogUtils.ShowToast(mContext, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                        }
                        return 0;
                    }

                    if (hm == null) {
                        return 0;
                    }
                    // Only ret 200 reads the "result" map. The link is stored only when app_state
                    // equals 100 and the request id is 89. Any other non-zero ret shows the
                    // poor-network toast.
                    if (ret == 200) {
                        HashMap<String, Object> result = (HashMap<String, Object>) hm.get("result");

                        if (result.containsKey("app_state")) {
                            if ((Integer) result.get("app_state") == 100) {
                                if (msId == 89) {
                                    mApp_link = (String) result.get("app_link");
                                }
                            } else {
                                if (result.containsKey("app_state")) {
                                    int code = Integer.parseInt("" + result.get("app_state"));
                                    String desc = "" + result.get("app_description");
                                }
                            }
                        }
                    } else {
                        LogUtils.ShowToast(mContext, "网络不给力, 稍候请重试", Toast.LENGTH_LONG);
                    }
                    // Every path of the callback returns 0.
                    return 0;
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the Umeng SDK complete share flows that come back through an activity
        // result, which then fires umShareListener.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens MainActivity with the extra "task" set to 1, and the event still
        // passes to the default handling afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("task", 1);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }
}
