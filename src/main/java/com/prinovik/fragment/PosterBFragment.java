/*
 * Renders a sharing poster off screen and keeps it as a bitmap. initView(View) first draws a QR
 * code into the poster's image view and puts the stored invite code into its text view. It then
 * forces a measure and layout of the whole view at screen width, so the share_bg layout has a real
 * size before it is drawn into an ARGB_8888 bitmap. That bitmap is held in mBitmap for
 * shareBitmap(), and is also written as a Base64 PNG string into the private preferences file
 * "poster_b" under the key "image".
 */
package com.prinovik.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prinovik.R;
import com.prinovik.base.BaseFragment;
import com.prinovik.util.SPUtils;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;

public class PosterBFragment extends BaseFragment {
    /**
     * Side length in pixels of the generated QR bitmap; the pixel array in createQRImage therefore
     * holds 200 * 200 = 40000 entries.
     */
    private static final int QR_WIDTH = 200, QR_HEIGHT = 200;
    private Bitmap mBitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.share_postera_layout;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ImageView iv_qr = view.findViewById(R.id.iv_qr);
        // The QR code encodes exactly the string passed here, as UTF-8.
        createQRImage("url", iv_qr);

        //获取屏幕宽高
        DisplayMetrics dm = new DisplayMetrics();
        // The screen's pixel size sets the width the poster is forced to in layoutView, and the
        // upper bound on its height.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        String Inviting_code = SPUtils.getString(mContext,"app_my_ID");
        TextView tv_invite_code = (TextView) view.findViewById(R.id.tv_invite_code);
        tv_invite_code.setText(Inviting_code);

        // Must run before loadBitmapFromView, because a view that has not been through a layout
        // pass reports zero width and height, and Bitmap.createBitmap rejects a zero size.
        layoutView(view, screenWidth, screenHeight, "url", getActivity());
        RelativeLayout share_bg = (RelativeLayout) view.findViewById(R.id.share_bg);
        mBitmap = loadBitmapFromView(share_bg);
        saveBitmapToSharedPreferences(mBitmap, "poster_b");
    }

    /**
     * Returns null until initView(View) has built the poster.
     */
    public Bitmap shareBitmap() {
        return mBitmap;
    }

    private void saveBitmapToSharedPreferences(Bitmap bitmap, String name) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos);
        byte[] buffer = baos.toByteArray();
        // Base64.DEFAULT inserts line breaks; whoever reads "image" must decode with a matching
        // flag.
        String imageBase64 = new String(Base64.encodeToString(buffer, Base64.DEFAULT));
        // Each name gets its own private preferences file; commit() writes synchronously on the
        // calling thread.
        SharedPreferences share = getActivity().getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString("image", imageBase64);
        editor.commit();
    }

    public void createQRImage(String url, ImageView iv_qr) {
        // Null or empty input returns at once and leaves the image view as it was.
        if (url == null || "".equals(url) || url.length() < 1) {
            return;
        }
        Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
        // The character-set hint makes non-ASCII text go into the QR payload as UTF-8 bytes.
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        try {
            BitMatrix bm = qrCodeWriter.encode(url, BarcodeFormat.QR_CODE,
                    QR_WIDTH, QR_HEIGHT, hst);
            // 创建像素数组
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    // Row-major index: module (x=5, y=2) lands at 2 * 200 + 5 = 405. Set modules
                    // become opaque black and the rest opaque white.
                    if (bm.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            // RGB_565 has no alpha channel, which is enough here because every pixel is opaque
            // black or white.
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
                    Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            iv_qr.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the view into a new bitmap of its current size, so the view must already be laid out
     * with a positive width and height.
     */
    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }

    /**
     * Forces a layout without waiting for the system. The width is fixed at w and the height may
     * be anything up to h, and the final bounds use the measured size, so a poster shorter than
     * the screen yields a shorter bitmap.
     */
    public void layoutView(View v, int w, int h, String result, final Activity activity) {
        v.layout(0, 0, w, h);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST);
        v.measure(measuredWidth, measuredHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }
}
