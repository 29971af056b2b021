/*
 * Runs the invite-code screen: it shows the user's own code, lets a newly registered user bind to
 * someone else's eight-digit code, and offers several ways to share an invite link. initView reads
 * stored profile values to pick which panel is visible and wires the listeners, and the single
 * onClick routes clicks from the screen, the confirm dialog and the share dialog by view id.
 * Confirming a code sends request 324 through NetworkManager. The reply is sorted in FinishAction
 * and handed to mHandler as a message code (0, 2 or 5), and mHandler then updates the panels or
 * opens LoginActivity. The confirm and share dialogs both live in mAlert, so each click handler
 * dismisses whichever one was created last.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prinovik.R;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.CameraUtils;
import com.prinovik.util.Global;
import com.prinovik.util.KeyboardUtils;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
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
 * The activity is its own click listener, so every button, dialog button and share entry reaches
 * onClick and is told apart only by its view id.
 */
public class InviteCodeActivity extends NewBaseActivity implements View.OnClickListener {
    private Context mContext = this;
    private TextView mTv_invite_code;
    private LinearLayout mBack;
    private LinearLayout mInput_context;
    private LinearLayout mLl_bind_result;
    private TextView mTv_bind_desc_one;
    private String mMyuid;
    private LinearLayout mLl_copy_id;
    private EditText mEt_input;

    /**
     * 软键盘隐藏
     */
    @Override
    public void hideSoftInput(IBinder token) {
        // A null token means the field has no window yet, so there is nothing to hide and the
        // system service is not looked up.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Must run after initView has found the views, because it uses mBack, mBtn_sure, mShare,
     * mLl_copy_id and mEt_input directly.
     */
    private void initListener() {
        mBack.setOnClickListener(this);
        mBtn_sure.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mLl_copy_id.setOnClickListener(this);
        //隐藏软键盘
        hideSoftInput(mEt_input.getWindowToken());
    }

    @Override
    protected int getLayoutId() {
        // The resource id handed to the base class; every findViewById in initView looks for its
        // views in this layout.
        return R.layout.activity_invite_code;
    }

    @Override
    protected void initView() {
        mInput_context = (LinearLayout) findViewById(R.id.ll_input_area);
        mLl_bind_result = (LinearLayout) findViewById(R.id.ll_bind_result);
        mTv_bind_desc_one = (TextView) findViewById(R.id.tv_bind_desc_first);
        // Stored user id; sharelink is built from this field when the activity is constructed,
        // before this line runs, which is why the share button passes a freshly read id to
        // showSharePopLayout.
        mMyuid = SPUtils.getString(mContext, "app_my_ID");
        mBack = (LinearLayout) findViewById(R.id.ln_back);
        mLl_copy_id = (LinearLayout) findViewById(R.id.ll_copy_id);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("输入邀请码");

        mEt_input = (EditText) findViewById(R.id.et_input);
        mBtn_sure = (Button) findViewById(R.id.btn_sure);
        mShare = (Button) findViewById(R.id.btn_share);
        mTv_invite_code = (TextView) findViewById(R.id.tv_invite_code);
        // The code shown as "my invite code" is the same stored id that the copy button, the share
        // link and the QR popup use.
        mTv_invite_code.setText("我的邀请码:" + SPUtils.getString(mContext, "app_my_ID"));
        initListener();
        // Only one panel is visible at a time. A "registe_day" of zero or less hides the input
        // area with the registration-window message. Otherwise a positive "teacher_id" shows the
        // already-bound message with that id. Only when neither applies is the input area shown.
        // For example, registe_day 3 with teacher_id 0 leaves the input visible.
        if (SPUtils.getInt(mContext, "registe_day") <= 0) {
            mInput_context.setVisibility(View.GONE);
            mLl_bind_result.setVisibility(View.VISIBLE);
            mTv_bind_desc_one.setText("注册超过7天，不可输入邀请码了...");
        } else if (SPUtils.getInt(mContext, "teacher_id") > 0) {
            mInput_context.setVisibility(View.GONE);
            mLl_bind_result.setVisibility(View.VISIBLE);
            mTv_bind_desc_one.setText("您已经是" + SPUtils.getInt(mContext, "teacher_id") + "的徒弟啦！");
        } else {
            mInput_context.setVisibility(View.VISIBLE);
            mLl_bind_result.setVisibility(View.GONE);
        }
        // Only afterTextChanged does any work; it keeps mInput_content in step with the field, so
        // onClick and mHandler read the typed code from that field rather than from the view.
        mEt_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                mInput_content = mEt_input.getText().toString();
                // Reaching exactly eight characters closes the keyboard on its own, since eight is
                // the only length the confirm button accepts.
                if (mInput_content.length() == 8) {
                    KeyboardUtils.hideSoftInput(InviteCodeActivity.this);
                }
            }
        });

    }
    /**
     * Last text typed into the input field, or null until the first edit; the confirm checks and
     * the "already an apprentice of" message both read it.
     */
    private String mInput_content;
    private Button mBtn_sure;
    /**
     * Holds whichever dialog was created last, either the confirm dialog or the share dialog; each
     * dialog button calls dismiss on it.
     */
    private AlertDialog mAlert;
    private Button mShare;
    private PopupWindow popupWindow;
    /**
     * Size in pixels of the generated QR bitmap; createQRImage uses these for the encoder size,
     * the pixel array and the bitmap alike.
     */
    private static final int QR_WIDTH = 200;
    private static final int QR_HEIGHT = 200;
    /**
     * Reset by showSharePopLayout before any share entry can be clicked, because those entries
     * only get listeners there; the copy-link, QR and platform cases all read this field.
     */
    private String sharelink = "http://www.invite.example/appshare?u="+mMyuid;//要分享的链接
    private UMWeb web;
    /**
     * Share callbacks from the Umeng SDK; each outcome only shows a short toast, and onStart does
     * nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {

            Toast.makeText(mContext,"分享成功!",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            Toast.makeText(mContext,"分享失败!",Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

            Toast.makeText(mContext,"分享取消",Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Required by the base class; this screen uses no presenter, so it is left empty.
     */
    @Override
    public void initPresenter() {

    }

    /**
     * Handles clicks from three places: the activity layout (back, confirm, share, copy id), the
     * confirm dialog (sure, cancel) and the share dialog (each platform, QR code, copy link, top
     * area).
     */
    @Override
    public void onClick(View v) {
        // The thumbnail is built on every click, but only the five platform cases use it.
        UMImage thumb = new UMImage(this, R.drawable.share_icon);
        switch (v.getId()){
            // Reached only from the confirm dialog, which sureDialog opens only for an
            // eight-character code; the length check is repeated before the digits are parsed to
            // an int and sent as "app_recomcode" with request type 324.
            case R.id.btn_dialog_sure:
                mAlert.dismiss();
                if (mInput_content.length() == 8) {
                    HashMap<String,Object> map = new HashMap<>();
                    map.put("app_recomcode",Integer.parseInt(mInput_content));
                    getData(324,map);
                }
                break;
            // Tapping the top area of the share dialog closes it the same way as the confirm
            // dialog's cancel button.
            case R.id.pop_top:
            case R.id.btn_cancle:
                mAlert.dismiss();
                break;
            case R.id.btn_share:
                //分享
                showSharePopLayout("http://www.invite.example/appshare?u="+SPUtils.getString(this, "app_my_ID"));
                break;
            case R.id.btn_sure://确定按钮
                // Empty or never-typed input stops here with a prompt, before the length check
                // would read a null string.
                if (TextUtils.isEmpty(mInput_content)) {
                    ToastUtils.show(this, "请输入邀请码");
                    return;
                }
                if (KeyboardUtils.isSoftInputVisible(this)) {
                    KeyboardUtils.hideSoftInput(InviteCodeActivity.this);
                }

                // Any length other than eight, say seven digits, gets the "enter an 8-digit code"
                // toast and opens no dialog.
                if (mInput_content.length() == 8) {
                    sureDialog();
                } else {
                    ToastUtils.show(this, "请输入8位数字邀请码");
                }
                break;
            case R.id.ln_back:
                finish();
                break;
            case R.id.ll_copy_id:
                //获取剪贴板管理器：

                ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);

                // Copies the stored user id, the same value shown as the user's invite code, to
                // the system clipboard.
                String id = SPUtils.getString(mContext,"app_my_ID");

                // 放到系统剪贴板里。
                cm.setText(id + "");

                ToastUtils.show(mContext, "复制成功");

                break;
            case R.id.tv_lianjie:
                mAlert.dismiss();
                //  复制链接
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the link that showSharePopLayout last stored, so this always matches the
                // link behind the other share entries.
                clipboardManager.setText(sharelink);
                ToastUtils.show(mContext, "复制成功");
                break;
            case R.id.tv_erweima:
                mAlert.dismiss();
                // The clicked view is only used as the anchor the QR popup is placed against.
                showQRCodePop(v, sharelink);
                break;
            case R.id.tv_wx:
                mAlert.dismiss();
                //  微信
                web = new UMWeb(sharelink);
                web.setTitle("手机赚钱，越赚越有，呼朋唤友来赚钱，一起体验吧！");//标题
                web.setThumb(thumb);  //缩略图
                web.setDescription("手机赚钱，越赚越有，呼朋唤友来赚钱，一起体验吧！");//描述
                new ShareAction(InviteCodeActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).withMedia(web)
                        .share();
                break;
            case R.id.tv_wx_circle:
                mAlert.dismiss();
                //  微信朋友圈
                web = new UMWeb(sharelink);
                web.setTitle("手机赚钱，越赚越有，呼朋唤友来赚钱，一起体验吧！");//标题
                web.setThumb(thumb);  //缩略图
                web.setDescription("手机赚钱，越赚越有，呼朋唤友来赚钱，一起体验吧！");//描述
                new ShareAction(InviteCodeActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).withMedia(web)
                        .share();
                break;
            case R.id.tv_sina:
                mAlert.dismiss();
                //  新浪微博
                web = new UMWeb(sharelink);
                web.setTitle("手机赚钱，越赚越有，呼朋唤友来赚钱，一起体验吧！");//标题
                web.setThumb(thumb);  //缩略图
                web.setDescription("手机赚钱，越赚越有，呼朋唤友来赚钱，一起体验吧！");//描述
                new ShareAction(InviteCodeActivity.this).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener).withMedia(web)
                        .share();

                break;
            case R.id.tv_qzone:
                mAlert.dismiss();
                //  qq空间
                web = new UMWeb(sharelink);
                web.setTitle("手机赚钱，越赚越有，呼朋唤友来赚钱，一起体验吧！");//标题
                web.setThumb(thumb);  //缩略图
                web.setDescription("手机赚钱，越赚越有，呼朋唤友来赚钱，一起体验吧！");//描述
                new ShareAction(InviteCodeActivity.this).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).withMedia(web)
                        .share();

                break;
            case R.id.tv_qq:
                mAlert.dismiss();
                //  qq
                web = new UMWeb(sharelink);
                web.setTitle("手机赚钱，越赚越有，呼朋唤友来赚钱，一起体验吧！");//标题
                web.setThumb(thumb);  //缩略图
                web.setDescription("手机赚钱，越赚越有，呼朋唤友来赚钱，一起体验吧！");//描述
                new ShareAction(InviteCodeActivity.this).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).withMedia(web)
                        .share();

                break;
        }
    }
    /**
     * Opens the confirm dialog, showing the typed code with sure and cancel buttons whose clicks
     * come back to onClick.
     */
    private void sureDialog() {
        final Display display = getWindowManager().getDefaultDisplay();
        // Screen size in pixels, used to size the dialog to 80% by 50%; on a 1080 by 1920 screen
        // that gives 864 by 960.
        int width = display.getWidth();
        int height = display.getHeight();
        // 得到加载view
        LayoutInflater layoutInflater = getLayoutInflater();
        View v = layoutInflater.inflate(R.layout.dialog_invitecode, null);
        // 得到加载的view
        TextView tv_code = (TextView) v.findViewById(R.id.tv_invite_code);
        tv_code.setText("您填写的邀请码为:" + mInput_content);
        Button sure = (Button) v.findViewById(R.id.btn_dialog_sure);
        Button cancle = (Button) v.findViewById(R.id.btn_cancle);
        // Replaces mAlert, so the btn_dialog_sure and btn_cancle cases dismiss this dialog.
        mAlert = new AlertDialog.Builder(this, R.style.Redbag_theme).create();
        mAlert.setCanceledOnTouchOutside(true);
        mAlert.setCancelable(true);
        // The dialog is shown before its window is sized and given content, so the window exists
        // when setLayout and setContentView are called on it.
        mAlert.show();

        //设置宽度和高度
        mAlert.getWindow().setLayout((int) (width * 0.8), (int) (height * 0.5));

        mAlert.getWindow().setContentView(v);
        cancle.setOnClickListener(this);
        sure.setOnClickListener(this);

    }

    /**
     * Stores the link for the share cases, then opens a full-screen dialog whose entries all route
     * back to onClick.
     */
    private void showSharePopLayout(final String link) {
        this.sharelink = link;
        final Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // 得到加载view
        LayoutInflater layoutInflater = getLayoutInflater();
        View shareView = layoutInflater.inflate(R.layout.share_pop_active, null);

        // Overwrites mAlert, which is why every share entry case starts by dismissing it.
        mAlert = new AlertDialog.Builder(this, R.style.Share_active).create();
        mAlert.show();

        // The width and height are set to the full display size, so the share dialog covers the
        // screen.
        WindowManager.LayoutParams lp = mAlert.getWindow().getAttributes();
        lp.width = width; //设置宽度
        lp.height =  height; //设置高度
        mAlert.getWindow().setLayout(lp.width, lp.height);
        mAlert.getWindow().setContentView(shareView);
        LinearLayout linearLayout = (LinearLayout) shareView.findViewById(R.id.pop_top);
        linearLayout.setOnClickListener(this);
        TextView textView_wx = (TextView) shareView.findViewById(R.id.tv_wx);
        TextView textView_wx_circle = (TextView) shareView.findViewById(R.id.tv_wx_circle);
        TextView textView_sina = (TextView) shareView.findViewById(R.id.tv_sina);
        TextView textView_qq = (TextView) shareView.findViewById(R.id.tv_qq);
        TextView textView_qzone = (TextView) shareView.findViewById(R.id.tv_qzone);
        TextView textView_erweima = (TextView) shareView.findViewById(R.id.tv_erweima);
        TextView textView_lianjie = (TextView) shareView.findViewById(R.id.tv_lianjie);
        textView_wx.setOnClickListener(this);
        textView_wx_circle.setOnClickListener(this);
        textView_qq.setOnClickListener(this);
        textView_qzone.setOnClickListener(this);
        textView_sina.setOnClickListener(this);
        textView_erweima.setOnClickListener(this);
        textView_lianjie.setOnClickListener(this);

    }

    /**
     * Shows the QR code for the link in a centred popup with a dimmed background, plus a button
     * that saves the image to storage.
     */
    private void showQRCodePop(View view, String link) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View v = layoutInflater.inflate(R.layout.qr_code, null);

        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置popupWindow属性
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // The popup is given a background drawable along with focus, and outside touches are
        // turned off.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the activity window to half while the popup is up; the dismiss listener below sets
        // it back to full.
        backgroundAlpha(0.5f);
        // Centred on the anchor's window with a horizontal offset of 300 pixels.
        popupWindow.showAtLocation(view, Gravity.CENTER,300,0);


        ImageView mQRCode = (ImageView) v.findViewById(R.id.qr_code_pic);
        TextView mMyId = (TextView) v.findViewById(R.id.my_code);
        mMyId.setText("邀请码：" + SPUtils.getString(mContext, "app_my_ID"));
        // Draws the QR image into mQRCode; if the link is empty the view keeps its layout image,
        // which is what the save button then reads.
        createQRImage(link, mQRCode);
        v.findViewById(R.id.qr_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the shown bitmap under DCIM in external storage, named by the current time
                // in the pattern yyyyMMdd_HHmmss plus ".jpg", then closes the popup.
                CameraUtils.saveBitmap(
                        new File(Environment.getExternalStorageDirectory() + "/DCIM/"
                                + DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg"),
                        ((BitmapDrawable) mQRCode.getDrawable()).getBitmap());
                popupWindow.dismiss();
                ToastUtils.show(mContext, "图片保存成功");
            }
        });

        // Each path that closes the popup, including the save button, runs this listener and so
        // restores full window opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Encodes the URL as a QR_WIDTH by QR_HEIGHT matrix with UTF-8 as the character set, turns it
     * into black and white pixels, and sets the bitmap on the given view. Null or empty input
     * returns without touching the view.
     */
    public void createQRImage(String url, ImageView imageView)
    {
        try
        {
            //判断URL合法性
            if (url == null || "".equals(url) || url.length() < 1)
            {
                return;
            }
            // Encoder hints; only the character set is given, so the other settings keep the
            // library's defaults.
            Hashtable hits = new Hashtable();
            hits.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hits);
            // Row-major pixel buffer: the module at (x, y) goes to index y * QR_WIDTH + x, so x 5,
            // y 2 lands at 2 * 200 + 5 = 405.
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            //下面这里按照二维码的算法，逐个生成二维码的图片，
            //两个for循环是图片横列扫描的结果
            for (int y = 0; y < QR_HEIGHT; y++)
            {
                for (int x = 0; x < QR_WIDTH; x++)
                {
                    if (bitMatrix.get(x, y))
                    {
                        // Set modules become opaque black and clear ones opaque white.
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    }
                    else
                    {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            //生成二维码图片的格式，使用RGB_565
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.RGB_565);
            // Stride QR_WIDTH with offset 0 matches the row-major layout of the buffer above, so
            // the rows line up.
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            //显示到我们的ImageView上面
            imageView.setImageBitmap(bitmap);
        }
        catch (WriterException e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Sets the alpha of the activity's own window, from 0 for fully see-through to 1 for opaque;
     * the QR popup uses 0.5 while it is open and 1 when it closes.
     */
    public void backgroundAlpha(float bgAlpha){

        WindowManager.LayoutParams lp = getWindow().getAttributes();

        lp.alpha = bgAlpha; //0.0-1.0

        getWindow().setAttributes(lp);

    }
    /**
     * Sends a request of the given type with the parameter map. The listener shows the wait dialog
     * at start and hides it at finish, then turns the reply into a message for mHandler. Only type
     * 324 is sent from this screen.
     */
    private void getData(final int msType,HashMap<String,Object> map) {
        try {
            NetworkManager.getInstance().sendReq(msType, map, mContext,
                    new NetDataListener() {
                        @Override
                        public void StartAction() {
                            Global.showWaitDialog(mContext, true);
                        }

                        @Override
                        public int FinishAction(int statusCode, int errorType,
                                                HashMap<String, Object> resultData, HashMap<String, Object> params) {
                            Global.showWaitDialog(mContext, false);
                            // statusCode 0 returns before resultData is looked at. errorType 1 only
                            // adds a storage warning.
                            if (statusCode == 0) {
                                if (errorType == 1) {
                                    LogUtils.ShowToast(mContext, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                                }
                                return 0;
                            }

                            // A missing result map ends the work here, before the result entry is
                            // read.
                            if (resultData == null)
                                return 0;

                            switch (statusCode) {
                                case 200:
                                    // The reply body sits under "result", and "app_state" in it
                                    // decides the branch; 100 is success.
                                    HashMap<String, Object> hashMap = (HashMap<String, Object>) resultData.get("result");
                                    if (hashMap.containsKey("app_state")) {
                                        int code = (Integer) hashMap.get("app_state");
                                        switch (code) {
                                            case 100:
                                                // A successful bind is passed to mHandler as message
                                                // 0 with the server's description as obj.
                                                if (msType == 324) {
                                                    // 此处 绑定后
                                                    String content = (String) hashMap.get("app_description");
                                                    Message msg = Message.obtain();
                                                    msg.obj = content;
                                                    msg.what = 0;
                                                    mHandler.sendMessage(msg);
                                                }
                                                break;
                                            default:
                                                // Every state other than 100 first stores the whole
                                                // result map through SPUtils.putHashMap, then
                                                // branches on the same state parsed from its text.
                                                if (hashMap.containsKey("app_state")) {
                                                    SPUtils.putHashMap(mContext, hashMap);
                                                    String content = hashMap.get("app_description") + "";
                                                    int status = Integer.parseInt(hashMap.get("app_state")+"");
                                                    switch (status) {
                                                        // States 203 and 205 show the server text, mark the
                                                        // user as logged out but registered, and open
                                                        // LoginActivity; the device id, the value stored
                                                        // under the user id key and the per-user times
                                                        // counter are read and written back under the same
                                                        // keys.
                                                        case 203:
                                                        case 205:
                                                            LogUtils.ErrorToast(mContext, content);
                                                            String imei = SPUtils.getString(mContext, "app_imei");
                                                            String app_my_id = SPUtils.getString(mContext,SPUtils.getString(mContext, "app_my_ID"));
                                                            int times = SPUtils.getInt(mContext, SPUtils.getString(mContext, "app_my_ID") + "app_dietasche_times");

                                                            SPUtils.putBoolean(mContext,"ishaveloginded",false);
                                                            SPUtils.putBoolean(mContext,"isregister",true);
                                                            SPUtils.putString(mContext,"app_imei",imei);
                                                            SPUtils.putString(mContext,SPUtils.getString(mContext, "app_my_ID"),app_my_id);
                                                            SPUtils.putInt(mContext,SPUtils.getString(mContext, "app_my_ID") + "app_dietasche_times", times);
                                                            startActivity(new Intent(mContext, LoginActivity.class));

                                                            break;
                                                        // States 211 and 213 go to mHandler as message 5,
                                                        // which shows the text and opens LoginActivity.
                                                        case 211:
                                                        case 213:

                                                            Message msgtwe = Message.obtain();
                                                            msgtwe.obj = content;
                                                            msgtwe.what = 5;
                                                            mHandler.sendMessage(msgtwe);
                                                            break;
                                                        default:

                                                            // All other states become message 2, which mHandler
                                                            // shows as the registration-window message whatever
                                                            // the server text said.
                                                            Message msg = Message.obtain();
                                                            msg.obj = content;
                                                            msg.what = 2;
                                                            mHandler.sendMessage(msg);
                                                            break;
                                                    }

                                                }
                                                break;
                                        }
                                    }

                                    break;
                                default:
                                    break;
                            }
                            return 0;
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: // 此处 绑定后
                    // Records the bind, then swaps in the result panel; the name shown is the code
                    // the user typed, not the server description in obj.
                    SPUtils.putBoolean(mContext, "bind_invite_code", true);
                    mInput_context.setVisibility(View.GONE);
                    mLl_bind_result.setVisibility(View.VISIBLE);
                    mTv_bind_desc_one.setText("您已经是" + mInput_content + "的徒弟啦！");

                    break;
                case 2:
                    // Same panel as the "registe_day" branch in initView, used for any state the
                    // network handler does not treat separately.
                    mInput_context.setVisibility(View.GONE);
                    mLl_bind_result.setVisibility(View.VISIBLE);
                    mTv_bind_desc_one.setText("注册超过7天，不可输入邀请码了...");
                    break;
                case 5:
                    ToastUtils.show(mContext, "" + msg.obj);
                    startActivity(new Intent(mContext, LoginActivity.class));
                    break;
            }
        }
    };
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
