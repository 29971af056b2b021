/*
 * Screen for writing a post with a title, body text, one of five topics and up to two pictures,
 * then sending it to the server. onCreate builds the topic names from the intent's "topic_list".
 * The topic popup fills its five labels from those names, and tapping a label sets both the shown
 * topic and selectPosition. A picture pick goes through the system picker, onActivityResult,
 * doPhoto and geturi, which decode and shrink the file and place it in slot one or two as nextSlot
 * directs. Publishing checks the fields in upLoad, packs the text, topic number and compressed
 * slot bitmaps into mMap and sends action 307 through getData, whose callback posts a message to
 * mHandler that shows the server's reply and closes the screen.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.R;
import com.prinovik.View.multi_image_selector.utils.ScreenUtils;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.BitmapUtils;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.ToastUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every clickable view, including the five topic labels in the popup, goes through the single
 * onClick switch keyed by view id.
 */
public class PublishActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Kept as a field so the anonymous network listener and the handler can reach the activity as
     * a Context.
     */
    private Context mContext = this;
    private TextView mCancle, mPublish, mTopic_list;
    private ImageView mIcon_one, mIcon_two, mCancle_one, mCancle_two, mSelect_img;
    private EditText mEt_title, mEt_content;
    /**
     * Request code for the picker; onActivityResult and doPhoto only act on results that carry it.
     */
    private static final int RESULT_FROM_ALBUM = 2;
    /**
     * Filesystem path of the latest pick, read from MediaStore's DATA column; it keeps its old
     * value when a query yields no cursor.
     */
    private String picPath;
    private Uri photoUri;
    private Cursor mCursor;
    /**
     * mBitmap holds the most recent decode; mBitmap1 and mBitmap2 are what slots one and two show.
     * Null means the slot is empty, and upLoad uses that to decide which pictures to send.
     */
    private Bitmap mBitmap, mBitmap1, mBitmap2;
    /**
     * Request parameters for publishing; created once in onCreate and filled again by each upLoad
     * call.
     */
    private HashMap mMap;

    /**
     * Created on the activity's main thread, so messages posted from the network callback run the
     * toast and finish there. Both codes behave the same: what 0 comes for action 307 and 1 for
     * any other action, and obj carries the server's description text.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ToastUtils.show(mContext, "" + msg.obj);
                    finish();
                    break;
                case 1:
                    ToastUtils.show(mContext, "" + msg.obj);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Topic names in display order; index k backs label tv_(k+1).
     */
    private ArrayList mList;
    private PopupWindow popupWindow;
    /**
     * Slot the next picked picture fills, 1 or 2. It starts at 1 and becomes 2 after slot one is
     * filled, and the two clear buttons reset it.
     */
    private int nextSlot = 1;
    /**
     * Topic number sent as app_findType: 0 until a label is tapped, then 1 to 5 for tv_1 to tv_5.
     */
    private int selectPosition = 0;
    private TextView mTv_1;
    private TextView mTv_2;
    private TextView mTv_3;
    private TextView mTv_4;
    private TextView mTv_5;
    /**
     * Rebuilt on each topicList call, so the mTv fields always point at the labels of the newest
     * popup.
     */
    private View topicPopupView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        mMap = new HashMap();
        mList = new ArrayList();
        // Precondition: the launching intent must carry a serializable list of maps, each holding
        // a "name" key.
        ArrayList list = (ArrayList) getIntent().getSerializableExtra("topic_list");
        // Entry 0 is skipped, so mList index k holds topic_list entry k+1. Example: with six maps,
        // mList gets the names of entries 1 to 5, and tapping tv_3 sends selectPosition 3, which
        // is the index of that name's map in the original list.
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                HashMap map = (HashMap) list.get(i);
                mList.add(map.get("name"));
            }
        }
        // Views must be found before listeners are attached to them, so initView runs first.
        initView();
        initListener();
        etListtener();
        // initData runs last, after views, listeners and topic names are ready; its body is empty.
        initData();
    }

    private void etListtener() {
        mEt_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard that may still be up for the content field; the field's window token
        // identifies the window the keyboard serves.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEt_content.getWindowToken(), 0);
    }

    private void initListener() {
        mCancle.setOnClickListener(this);
        mPublish.setOnClickListener(this);
        mIcon_one.setOnClickListener(this);
        mIcon_two.setOnClickListener(this);
        mCancle_one.setOnClickListener(this);
        mCancle_two.setOnClickListener(this);
        mSelect_img.setOnClickListener(this);
        mTopic_list.setOnClickListener(this);
    }

    private void initView() {
        mCancle = (TextView) findViewById(R.id.tv_cancel);
        mPublish = (TextView) findViewById(R.id.tv_publish);
        mIcon_one = (ImageView) findViewById(R.id.iv_icon_one);
        mIcon_two = (ImageView) findViewById(R.id.iv_icon_two);
        mCancle_one = (ImageView) findViewById(R.id.iv_cancle_one);
        mCancle_two = (ImageView) findViewById(R.id.iv_cancle_two);
        mSelect_img = (ImageView) findViewById(R.id.iv_select_img);
        mTopic_list = (TextView) findViewById(R.id.tv_topic);
        mEt_title = (EditText) findViewById(R.id.et_title);
        mEt_content = (EditText) findViewById(R.id.et_content);
    }

    /**
     * Turns a picker result into a content URI where it can. A file URI whose type is null or an
     * image type is looked up in MediaStore by its decoded path. Any other URI, or a path with no
     * matching row, is returned unchanged.
     */
    public Uri geturi(android.content.Intent intent) {
        Uri uri = intent.getData();
        String type = intent.getType();
        if (uri.getScheme().equals("file") && (type == null || type.contains("image/"))) {
            String path = uri.getEncodedPath();
            if (path != null) {
                // The encoded path is percent-decoded so it can match the plain paths stored in
                // the DATA column.
                path = Uri.decode(path);
                ContentResolver cr = getContentResolver();
                // Builds the selection "(DATA=?)" and passes the path as a bound argument rather
                // than splicing it into the text.
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                // Holds the image id, where 0 doubles as "no row found". If several rows match,
                // the loop keeps the id of the last one.
                int index = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(index);
                }
                cur.close();
                if (index != 0) {
                    Uri u = Uri
                            .parse("content://media/external/images/media/"
                                    + index);
                    if (u != null) {
                        return u;
                    }
                }
            }
        }
        return uri;
    }

    public void systemPhotoalbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, RESULT_FROM_ALBUM);
    }

    /**
     * Resolves the pick to a file path, checks its extension, decodes it and puts the bitmap into
     * the slot nextSlot names. Errors and unsupported files end in a toast and leave both slots as
     * they were.
     */
    private void doPhoto(int requestCode, Intent data) {

        if (requestCode == RESULT_FROM_ALBUM) {

            if (data == null) {
                Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                return;
            }
            photoUri = geturi(data);

            if (photoUri == null) {
                Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                return;
            }

        }
        // Resolves the URI to a file path through the DATA column; only the first row is read.
        String[] projection = {MediaStore.Images.Media.DATA};
        mCursor = managedQuery(photoUri, projection, null, null, null);
        if (mCursor != null) {
            int column_index = mCursor.getColumnIndexOrThrow(projection[0]);
            mCursor.moveToFirst();
            picPath = mCursor.getString(column_index);
        }

        // 判断图片格式
        if (picPath != null && (picPath.endsWith(".png") || picPath
                .endsWith(".PNG") || picPath.endsWith(".jpg") || picPath
                .endsWith(".JPG"))) {
            // 压缩图片
            mBitmap = BitmapUtils.decodeFile(new File(picPath));
            // maxSize is 1,024,000, so scale is its square root, about 1011.9. An image wider or
            // taller than about 1012 px is decoded again at half size; either fills a slot.
            double maxSize = 1024 * 1000;
            double scale = Math.sqrt(maxSize);
            if (mBitmap != null) {
                Matrix matrix = new Matrix();
                float fact = (float) Math.max(scale / mBitmap.getWidth(), scale
                        / mBitmap.getHeight());
                matrix.postScale(fact, fact);
                // inSampleSize 2 makes the decoder keep every second pixel in each direction. A
                // 3000 by 2000 image comes back as 1500 by 1000, a quarter of the pixels.
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inSampleSize = 2;
                // Only the size of the first decode decides whether to decode again; an image no
                // larger than about 1012 px on either side keeps the first decode.
                if (mBitmap.getWidth() > scale || mBitmap.getHeight() > scale) {
                    mBitmap = BitmapFactory.decodeFile(picPath, opt);
                }

                // The first image goes to slot one. While nextSlot is 2, each later pick replaces
                // whatever is in slot two.
                if (nextSlot == 1) {
                    // A slot's clear button is shown only while that slot holds a picture.
                    mCancle_one.setVisibility(View.VISIBLE);
                    nextSlot = 2;
                    mBitmap1 = mBitmap;
                    mIcon_one.setImageBitmap(mBitmap1);

                } else {
                    mCancle_two.setVisibility(View.VISIBLE);
                    mBitmap2 = mBitmap;
                    mIcon_two.setImageBitmap(mBitmap2);
                }
            } else {
                Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
            }
        } else {
            // Reached for a null path or an extension other than .png, .PNG, .jpg or .JPG; for
            // example ".jpeg" or ".Png" is refused.
            Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
            // Nothing was decoded for this pick: mBitmap is an earlier pick's, freed only when no
            // slot shows it.
            if (mBitmap != null && mBitmap != mBitmap1 && mBitmap != mBitmap2) {
                mBitmap.recycle();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, meaning any result code other than RESULT_OK, are ignored, so the slots
        // stay as they were.
        if (requestCode == RESULT_FROM_ALBUM && resultCode == RESULT_OK) {
            doPhoto(requestCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                // finish only schedules the close, so the keyboard is still hidden within this
                // same call.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEt_content.getWindowToken(), 0);
                break;
            case R.id.iv_select_img:
                systemPhotoalbum();
                break;
            // Clearing slot one resets nextSlot to 1, so the next pick refills slot one even when
            // slot two still holds an image.
            case R.id.iv_cancle_one:
                mCancle_one.setVisibility(View.GONE);
                nextSlot = 1;
                mIcon_one.setImageBitmap(null);
                mBitmap1 = null;
                break;
            case R.id.iv_cancle_two:
                // Example: with a picture in slot one, clearing slot two sets nextSlot to 2 so the
                // next pick refills slot two. With slot one already empty, the next pick goes to
                // slot one.
                if (mBitmap1 == null) {
                    nextSlot = 1;
                } else {
                    nextSlot = 2;
                }
                mIcon_two.setImageBitmap(null);
                mCancle_two.setVisibility(View.GONE);
                mBitmap2 = null;
                break;
            case R.id.tv_topic:
                topicList(mList);
                break;
            // Each topic case stores the number and copies the label text, with its # marks, into
            // the topic field. It gives the chosen label the first color and the other four the
            // second.
            case R.id.tv_1:
                selectPosition = 1;
                reSetTopic(mTv_1.getText().toString());
                mTv_1.setTextColor(Color.parseColor("#F85558"));
                mTv_2.setTextColor(Color.parseColor("#535572"));
                mTv_3.setTextColor(Color.parseColor("#535572"));
                mTv_4.setTextColor(Color.parseColor("#535572"));
                mTv_5.setTextColor(Color.parseColor("#535572"));
                break;
            case R.id.tv_2:
                selectPosition = 2;
                reSetTopic(mTv_2.getText().toString());
                mTv_2.setTextColor(Color.parseColor("#F85558"));
                mTv_1.setTextColor(Color.parseColor("#535572"));
                mTv_3.setTextColor(Color.parseColor("#535572"));
                mTv_4.setTextColor(Color.parseColor("#535572"));
                mTv_5.setTextColor(Color.parseColor("#535572"));
                break;
            case R.id.tv_3:
                reSetTopic(mTv_3.getText().toString());
                selectPosition = 3;
                mTv_3.setTextColor(Color.parseColor("#F85558"));
                mTv_2.setTextColor(Color.parseColor("#535572"));
                mTv_1.setTextColor(Color.parseColor("#535572"));
                mTv_4.setTextColor(Color.parseColor("#535572"));
                mTv_5.setTextColor(Color.parseColor("#535572"));
                break;
            case R.id.tv_4:
                selectPosition = 4;
                reSetTopic(mTv_4.getText().toString());
                mTv_4.setTextColor(Color.parseColor("#F85558"));
                mTv_2.setTextColor(Color.parseColor("#535572"));
                mTv_3.setTextColor(Color.parseColor("#535572"));
                mTv_1.setTextColor(Color.parseColor("#535572"));
                mTv_5.setTextColor(Color.parseColor("#535572"));
                break;
            case R.id.tv_5:
                selectPosition = 5;
                reSetTopic(mTv_5.getText().toString());
                mTv_5.setTextColor(Color.parseColor("#F85558"));
                mTv_2.setTextColor(Color.parseColor("#535572"));
                mTv_3.setTextColor(Color.parseColor("#535572"));
                mTv_4.setTextColor(Color.parseColor("#535572"));
                mTv_1.setTextColor(Color.parseColor("#535572"));
                break;

            // The keyboard is hidden whether or not upLoad's checks pass.
            case R.id.tv_publish:
                InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(mEt_content.getWindowToken(), 0);
                upLoad();
                break;

            default:
                break;
        }

    }

    /**
     * Checks title, then content, then topic, and shows a toast for the first that fails; it
     * builds and sends the request only when all three pass.
     */
    private void upLoad() {
        if (!mEt_title.getText().toString().isEmpty()) {
            if (!mEt_content.getText().toString().isEmpty()) {
                // A topic counts as chosen once the label differs from the fixed string compared
                // here; reSetTopic replaces it with the "#name#" text of a tapped label.
                if (!mTopic_list.getText().equals("#选择话题#") && mTopic_list.getText() != null) {
                    if (mBitmap1 != null) {
                        // Only filled slots are compressed and added, as byte arrays under "pic1"
                        // and "pic2".
                        byte[] b1 = BitmapUtils.compressBitmap(mBitmap1);
                        mMap.put("pic1", b1);
                    }
                    if (mBitmap2 != null) {
                        byte[] b2 = BitmapUtils.compressBitmap(mBitmap2);
                        mMap.put("pic2", b2);
                    }
                    // Publish stays unclickable until getData's FinishAction runs, so repeated
                    // taps cannot send the same post again while a request is pending.
                    mPublish.setClickable(false);
                    ToastUtils.show(mContext, "开始上传素材..");
                    mMap.put("app_findTitle", mEt_title.getText().toString());
                    mMap.put("app_findContent", mEt_content.getText().toString());
                    mMap.put("app_findType", selectPosition);
                    // 307 is the action code getData passes to NetworkManager; the callback also
                    // checks it to choose message code 0.
                    getData(307, mMap);
                } else {
                    ToastUtils.show(mContext, "请选择话题");
                }
            } else {
                ToastUtils.show(mContext, "请填写内容");
            }
        } else {
            ToastUtils.show(mContext, "请填写标题");
        }
    }

    private void reSetTopic(String name) {
        mTopic_list.setText(name);
    }

    /**
     * Computes screen coordinates for a popup next to anchorView. x lines the popup up with the
     * right edge of the screen. y places it just below the anchor, unless the space below is
     * shorter than the popup, in which case it sits just above. Example: a screen height of 1920
     * with an anchor top of 1700 and a height of 100 leaves 120 px below, so a 300 px popup opens
     * upward at y 1400.
     */
    public static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置

        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽

        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        // Measure specs of 0 mean UNSPECIFIED, so the content reports the size it wants with no
        // limit.
        contentView.measure(0, 0);
        // 计算contentView的高宽

        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示

        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);


        if (isNeedShowUp) {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    private void topicList(ArrayList list) {

        // Each call inflates a new view and a new popup; the previous popupWindow field is
        // overwritten.
        topicPopupView = View.inflate(this, R.layout.topic_list_pop, null);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.umeng_socialize_fade_in);
        topicPopupView.setAnimation(animation);
        // Passing true for focusable lets the popup take touches and key events while it is shown.
        popupWindow = new PopupWindow(topicPopupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // An empty drawable is set as the background; together with setOutsideTouchable, this lets
        // a touch outside the popup dismiss it.
        BitmapDrawable bd = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(bd);
        // mTopic_list only supplies the window token; the popup is placed at the bottom right of
        // that window, not at the label.
        popupWindow.showAtLocation(mTopic_list, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);

        mTv_1 = (TextView) topicPopupView.findViewById(R.id.tv_1);
        mTv_2 = (TextView) topicPopupView.findViewById(R.id.tv_2);
        mTv_3 = (TextView) topicPopupView.findViewById(R.id.tv_3);
        mTv_4 = (TextView) topicPopupView.findViewById(R.id.tv_4);
        mTv_5 = (TextView) topicPopupView.findViewById(R.id.tv_5);

        // Precondition: mList must hold at least five names, one for each label; any names after
        // the fifth are never shown.
        mTv_1.setText("#" + mList.get(0).toString() + "#");
        mTv_2.setText("#" + mList.get(1).toString() + "#");
        mTv_3.setText("#" + mList.get(2).toString() + "#");
        mTv_4.setText("#" + mList.get(3).toString() + "#");
        mTv_5.setText("#" + mList.get(4).toString() + "#");

        // The labels reuse the activity's onClick, which handles tv_1 to tv_5 by id.
        mTv_1.setOnClickListener(this);
        mTv_2.setOnClickListener(this);
        mTv_3.setOnClickListener(this);
        mTv_4.setOnClickListener(this);
        mTv_5.setOnClickListener(this);

    }

    /**
     * 获取网络请求的数据
     */
    private void getData(final int action, HashMap<String, Object> params) {
        // sendReq drives both callbacks: StartAction before the request and FinishAction with the
        // outcome.
        try {
            NetworkManager.getInstance().sendReq(action, params,
                    mContext, new NetDataListener() {
                        @Override
                        public void StartAction() {
                            Global.showWaitDialog(mContext, true);
                        }

                        @Override
                        public int FinishAction(int statusCode, int errorType,
                                                HashMap<String, Object> response,
                                                HashMap<String, Object> params) {
                            // The wait dialog opened in StartAction is closed first, whatever the
                            // outcome.
                            Global.showWaitDialog(mContext, false);
                            // Publish takes taps again once the answer is in; a post that failed
                            // can be sent again.
                            mPublish.setClickable(true);
                            switch (statusCode) {
                                // A status of 0 leads here. Only errorType 1 gets a toast, about
                                // low space on the SD card; any other errorType ends with no
                                // message.
                                case 0:
                                    if (errorType == 1) {
                                        LogUtils.ShowToast(mContext, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                                    }
                                    break;
                                default:
                                    // A nonzero status with no response ends without any message.
                                    if (response == null) {
                                        return 0;
                                    }
                                    switch (statusCode) {
                                        case 200:
                                            // For status 200, the reply's "result" map carries
                                            // app_state and app_description, and app_state 100
                                            // counts as success.
                                            HashMap map = (HashMap) response.get("result");
                                            if ((Integer) map.get("app_state") == 100) {
                                                if (action == 307) {
                                                    String des1 = (String) map.get("app_description");
                                                    // Success is handed to mHandler instead of being
                                                    // acted on here, so the toast and finish run on the
                                                    // main thread.
                                                    Message msg = Message.obtain();
                                                    msg.what = 0;
                                                    msg.obj = des1;
                                                    mHandler.sendMessage(msg);
                                                } else {
                                                    String des2 = (String) map.get("app_description");
                                                    Message msg1 = Message.obtain();
                                                    msg1.what = 1;
                                                    msg1.obj = des2;
                                                    mHandler.sendMessage(msg1);
                                                }
                                            } else {
                                                // Any other app_state shows the server's description
                                                // and keeps the screen open, so the post can be
                                                // edited and sent again.
                                                LogUtils.ShowToast(mContext, (String) map.get("app_description"), Toast.LENGTH_LONG);
                                            }
                                            break;
                                        default:
                                            // Any status other than 200 gets a generic network
                                            // toast.
                                            LogUtils.ShowToast(mContext, "网络不给力, 稍候请重试", Toast.LENGTH_LONG);
                                            break;
                                    }
                            }

                            // The return value is 0 on every path.
                            return 0;
                        }

                    }
            );
        } catch (UnsupportedEncodingException e) {
            // An encoding failure while building the request is only printed to the log.
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initData() {
    }
}
