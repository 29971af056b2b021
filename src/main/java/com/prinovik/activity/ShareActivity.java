/*
 * Lets the user pick one of two poster pages and then share the current poster, or save it to the
 * gallery. initView puts both poster fragments into a ViewPager and calls defaultView. defaultView
 * renders a poster layout off screen, with a QR code of the link and the user's invite code, into
 * shareBitmap before any swipe. Each page selection swaps shareBitmap for the chosen fragment's
 * bitmap. The click handler sends that bitmap to WeChat or the gallery, and sends a link card
 * built from sharelink to QQ or WeChat moments, with umShareListener turning outcomes into toasts.
 */
package com.prinovik.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prinovik.R;
import com.prinovik.adapter.ShareAdapter;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.fragment.PosterAFragment;
import com.prinovik.fragment.PosterBFragment;
import com.prinovik.util.CameraUtils;
import com.prinovik.util.SPUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Hashtable;

public class ShareActivity extends NewBaseActivity implements ViewPager.OnPageChangeListener,
                                                                                            View.OnClickListener {

    private LinearLayout mBack;
    private TextView mTv_wx, mTv_save_galery, mTv_wx_circle, mTv_qq;
    private ImageView mIv_dot_a, mIv_dot_b;
    /**
     * Holds the two poster fragments in page order, so list index 0 and 1 match the positions that
     * onPageSelected receives.
     */
    private ArrayList mArrayList;
    private PosterAFragment mPosterAFragment;
    private PosterBFragment mPosterBFragment;
    /**
     * Poster image used by the WeChat and gallery actions; defaultView sets it first, and every
     * page selection replaces it.
     */
    private Bitmap shareBitmap;
    private AlertDialog alertDialog;
    /**
     * QR bitmap size in pixels; the pixel buffer in createQRImage holds 200 * 200 = 40000 entries.
     */
    private static final int QR_WIDTH = 200;
    private static final int QR_HEIGHT = 200;
    private Context mContext = this;
    private UMWeb web;
    /**
     * Link that QR codes and link cards use; defaultView assigns it, and onClick and
     * showShareWechat read it.
     */
    String sharelink = "";

    @Override
    protected int getLayoutId() {
        return R.layout.share_layout;
    }

    @Override
    protected void initView() {
        mBack = (LinearLayout) this.findViewById(R.id.ln_back);
        TextView textView = (TextView)findViewById(R.id.tv_title);
        textView.setText("选择海报");

        ViewPager viewPager = (ViewPager) this.findViewById(R.id.viewpager);
        mIv_dot_a = (ImageView) this.findViewById(R.id.iv_dot_one);
        mIv_dot_b = (ImageView) this.findViewById(R.id.iv_dot_two);
        // Starts the dot indicators on page 0; onPageSelected keeps them in step with later
        // swipes.
        mIv_dot_a.setEnabled(true);
        mIv_dot_b.setEnabled(false);

        mTv_wx = (TextView) this.findViewById(R.id.tv_wx);
        mTv_save_galery = (TextView) this.findViewById(R.id.tv_save_galery);
        mTv_wx_circle = (TextView)this.findViewById(R.id.tv_wx_circle);
        mTv_qq  = (TextView) this.findViewById(R.id.tv_qq);

        mArrayList = new ArrayList();
        mPosterAFragment = new PosterAFragment();
        mPosterBFragment = new PosterBFragment();

        // Adding A before B makes A page 0, which onPageSelected relies on.
        mArrayList.add(mPosterAFragment);
        mArrayList.add(mPosterBFragment);

        FragmentManager fragmentManager = getSupportFragmentManager();
        ShareAdapter fragmentAdapter = new ShareAdapter(fragmentManager, mArrayList);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.addOnPageChangeListener(this);

        // Must run during setup, because it fills sharelink and the first shareBitmap that the
        // click handlers read.
        defaultView("http://poster.example");
        initListener();
    }

    private void initListener() {
        mTv_wx.setOnClickListener(this);
        mTv_save_galery.setOnClickListener(this);
        mTv_qq.setOnClickListener(this);
        mTv_wx_circle.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    @Override
    public void initPresenter() {
    }

    /**
     * Reads a Base64 string under key "image" from the preferences file named by str and decodes
     * it; the result is null when the bytes are not a decodable image.
     */
    private Bitmap getBitmapFromSharedPreferences(String str) {
        SharedPreferences sharedPreferences = getSharedPreferences(str, Context.MODE_PRIVATE);
        String imageBase64 = sharedPreferences.getString("image", "");
        byte[] imageBytes = Base64.decode(imageBase64, Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(imageBytes);
        Bitmap bitmap = BitmapFactory.decodeStream(bais);
        return bitmap;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only two pages exist, so any position other than 0 means poster B.
        if (position == 0) {
            mIv_dot_a.setEnabled(true);
            mIv_dot_b.setEnabled(false);
            shareBitmap = mPosterAFragment.shareBitmap();
        } else {
            mIv_dot_a.setEnabled(false);
            mIv_dot_b.setEnabled(true);
            shareBitmap = mPosterBFragment.shareBitmap();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // Built on every click but only attached to the QQ and WeChat moments link cards.
        UMImage thumb = new UMImage(mContext, R.drawable.share_icon);
        switch (v.getId()) {
            case R.id.tv_wx:
            {
                // The WeChat branch sends the poster bitmap itself as the shared media.
                UMImage image = new UMImage(mContext, shareBitmap);
                web = new UMWeb(sharelink);
                web.setTitle("手机赚钱，越赚越有，呼朋唤友来赚钱，一起体验吧！");//标题
                web.setDescription("手机赚钱，越赚越有，呼朋唤友来赚钱，一起体验吧！");//描述

                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                        .withMedia(image)
                        .share();
                break;
            }
            case R.id.tv_save_galery:
            {
                // Writing the file is left to CameraUtils; no share callback is involved here.
                CameraUtils.saveImageToGallery(mContext, shareBitmap);
                break;
            }
            case R.id.ln_back:
            {
                finish();
                break;
            }
            case R.id.tv_qq:
            {
                // QQ receives a web link card built from sharelink with the app icon as its
                // thumbnail, not the poster image.
                web = new UMWeb(sharelink);
                web.setTitle("手机赚钱，越赚越有，呼朋唤友来赚钱，一起体验吧！");//标题
                web.setThumb(thumb);  //缩略图
                web.setDescription("手机赚钱，越赚越有，呼朋唤友来赚钱，一起体验吧！");//描述

                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener)
                        .withMedia(web)
                        .share();
                break;
            }
            case R.id.tv_wx_circle:
            {
                web = new UMWeb(sharelink);
                web.setTitle("手机赚钱，越赚越有，呼朋唤友来赚钱，一起体验吧！");//标题
                web.setThumb(thumb);  //缩略图
                web.setDescription("手机赚钱，越赚越有，呼朋唤友来赚钱，一起体验吧！");//描述

                // Same link card as QQ, sent to WeChat moments; this is the last case, so no break
                // is needed.
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                        .withMedia(web)
                        .share();
            }
        }
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {}

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The success toast is skipped for any platform whose name contains WEIXIN, which
            // covers both WEIXIN and WEIXIN_CIRCLE.
            if(!platform.toString().contains("WEIXIN"))
            {
                Toast.makeText(mContext, "分享成功!", Toast.LENGTH_SHORT).show();
            }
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

    /*
    * 用于加载进来页面的默认展示
    * */
    private void defaultView(String sharelink) {
        // Stored in the field so later share actions use the same link the QR code encodes.
        this.sharelink = sharelink;
        // Inflated with no parent and never attached to a window, so it gets no size until
        // layoutView measures and lays it out by hand.
        View view = getLayoutInflater().inflate(R.layout.share_posterb_layout, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_qr);
        // The QR image must be set before layout so that it is included in the measured size and
        // the rendered bitmap.
        createQRImage(sharelink, imageView);
        int screenWidth = 0;
        int screenHeight = 0;
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        TextView inviteCode = (TextView) view.findViewById(R.id.tv_invite_code);
        inviteCode.setText("我的邀请码:"+SPUtils.getString(mContext, "app_my_ID"));

        // Sizes the view to the full screen width and at most the screen height before capture.
        layoutView(view, screenWidth, screenHeight, sharelink, this);
        // Only the share_bg subtree is rendered into the bitmap, not the whole inflated layout.
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.share_bg);
        shareBitmap = loadBitmapFromView(rl);
    }

    /*
    * 弹框分享
    * */
    private void showShareWechat(String link, String desc) {
        // Builds the same poster inside a full-screen dialog window, renders it to a bitmap and
        // shares that image to WeChat.
        WindowManager wm = this.getWindowManager();
        Display display = wm.getDefaultDisplay();
        display.getWidth();
        display.getHeight();

        View view = getLayoutInflater().inflate(R.layout.share_wechat_dialog_layout, null);
		// When the "opengray" preference is true, a zero-saturation color matrix on the view's
		// hardware layer paint draws the poster in grayscale.
		if(SPUtils.getBoolean(mContext, "opengray")) {
			Paint paint = new Paint();
			ColorMatrix cm = new ColorMatrix();
			cm.setSaturation(0);
			ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
			paint.setColorFilter(f);
			view.setLayerType(View.LAYER_TYPE_HARDWARE, paint); //这一句是灰度的关键
		}
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_qr);
        createQRImage(link, imageView);
        int screenWidth = 0;
        int screenHeight = 0;
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        TextView inviteCode = (TextView) view.findViewById(R.id.tv_invite_code);
        inviteCode.setText("我的邀请码:"+SPUtils.getString(mContext, "app_my_ID"));

        layoutView(view, screenWidth, screenHeight, link, this);

        // The dialog cannot be dismissed by back or outside touches, and its window is sized to
        // the full screen (factor 1.0).
        alertDialog = new AlertDialog.Builder(mContext, R.style.lead_theme).create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        Window window = alertDialog.getWindow();
        window.setLayout((int) (screenWidth * 1.0d), (int) (screenHeight * 1.0d));
        window.setContentView(view);
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.share_bg);
        Bitmap bitmap = loadBitmapFromView(rl);
        UMImage image = new UMImage(mContext, bitmap);

        // The link card is built from the sharelink field, while the image shared is the freshly
        // rendered dialog poster.
        web = new UMWeb(sharelink);
        web.setTitle(desc);//标题
        web.setDescription(desc);//描述
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener)
                .withMedia(image)
                .share();
    }

    /**
     * Encodes url as a QR code into the given ImageView; a null or empty url returns at once and
     * leaves the view unchanged.
     */
    public void createQRImage(String url, ImageView imageView) {
        try {
            if (url == null || "".equals(url) || url.length() < 1) {
                return;
            }

            // The UTF-8 hint lets non-ASCII characters in the url be encoded.
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter writer = new QRCodeWriter();

            // ZXing scales the modules and quiet zone to fill the requested 200x200 matrix.
            BitMatrix bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            // Fills the buffer row by row at index y * width + x, so x=5, y=2 lands at 2*200+5 =
            // 405; set modules become opaque black and all others opaque white.
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    }
                    else {
                            pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            // RGB_565 has no alpha channel, which suffices because every pixel written is opaque.
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            imageView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the size from the view's current width and height, so the view must already be laid
     * out with nonzero size, since createBitmap rejects zero dimensions.
     */
    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);

        // Lays the view out again at its own size at the origin, so drawing starts at the bitmap's
        // top-left corner.
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }

    /**
     * Measures with an exact width and at most the screen height, then lays out at the measured
     * size; on a 1080x1920 screen, content 1500 pixels tall ends up as 1080x1500.
     */
    public void layoutView(final View view, int screenWidth, int screenHeight, final String qrCode, final Activity activity) {
        // Gives the detached view an initial full-screen frame before measuring.
        view.layout(0, 0, screenWidth, screenHeight);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
