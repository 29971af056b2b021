/*
 * Shows an article page and lets the user share it to WeChat. onCreate reads the stored profile
 * (gender, nickname, birthday, avatar, uid) and sends request 211. Its response stores threeID,
 * loads hosting_url into the WebView and then sends request 212. The 212 response fills the
 * mShare_content_* fields and shows the share button, which opens a popup with two WeChat targets.
 * A successful Umeng share reports back with request 213. Because 212 reads mThreeID, it has to
 * run after the 211 response, and sharing reads the fields that 212 fills.
 */
package com.prinovik.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.R;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zfancy.widget.MyProgressDialog;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class ShareEarnWebviewActivity extends BaseActivity implements View.OnClickListener {

    private int mIs_success;
    private String mImg;
    private String mTitle;
    private String mDesc;
    private String mSourseurl;
    private int mId;
    private int mReadcount;
    private String mHosturl;
    private String mDetailHostingurl;
    private int mThreeID;
    private int mUnionID;
    /**
     * Parameters for the 211 detail request. It is rebuilt on each call to getDetaileData.
     */
    private HashMap mMap;
    private int mTask_id;
    private int mUser_read_count;

    protected Context context;
    private WebView mWv_webView;
    private TextView mIv_share;
    private PopupWindow popupWindow;
    private LinearLayout mBack;
    private TextView mTv_title;
    private String mShare_content_title;
    private String mShare_content_desc;
    private String mShare_content_url;
    private String mShare_content_img;
    private int mShare_content_id;
    private int mIs_share;
    private MyProgressDialog mdialog;
    private int mIsCallback;
    private int mIs_share1;
    private int mTotal_amount;
    private int mUnit_price;
    private int sex;
    private UMWeb web;

    /**
     * 实现开始方法
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is used for SPUtils reads and for toasts shown from the network
        // callback.
        context = getApplicationContext();
        setContentView(R.layout.share_earn);
        initView();
        // The intent's "is_share" value (default 0) is read before any request, because the 212
        // handler checks it when deciding whether the share button stays clickable.
        mIs_share1 = getIntent().getIntExtra("is_share", 0);
        // The dialog is shown before request 211 and is dismissed only in the 211 branch, when
        // app_data is non-empty.
        showDialog();
        getDetaileData();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 获取请求服务器的数据
     */
    private void getDetaileData() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss ");
        // Logs the local time at which the detail request is built.
        Log.i("resp_time", "" + sDateFormat.format(new java.util.Date(System.currentTimeMillis())));
        // "id" and "unionID" default to 0 when the intent has no such extra. Both are kept in
        // fields because requests 212 and 213 reuse them.
        mTask_id = getIntent().getIntExtra("id", 0);
        mUnionID = getIntent().getIntExtra("unionID", 0);

        mMap = new HashMap();
        //获取性别
        String gender = SPUtils.getString(context, "app_my_gender");
        // Stored gender is mapped to the sent value: "1" gives 2, "2" gives 1, and anything else
        // also gives 2.
        if (gender.equals("1")) {
            sex = 2;
        } else if (gender.equals("2")) {
            sex = 1;
        } else {
            sex = 2;
        }
        //获取昵称
        String nick = SPUtils.getString(context, "app_my_nick");
        // An empty nickname falls back to the stored user ID.
        if (nick.equals("")) {
            nick = SPUtils.getString(context, "app_my_ID");
        }
        //获取生日
        String birthYear = SPUtils.getString(context, "app_my_birthYear");
        String birthMonth = SPUtils.getString(context, "app_my_birthMonth");
        String birthDay = SPUtils.getString(context, "app_my_birthDay");

        // An empty or "0" year, month or day is replaced separately. For example, year "0", month
        // "5" and day "" become 1991, 5 and 1.
        if (birthYear.equals("") || birthYear.equals("0")) {
            birthYear = "1991";
        }
        if (birthMonth.equals("") || birthMonth.equals("0")) {
            birthMonth = "1";
        }
        if (birthDay.equals("") || birthDay.equals("0")) {
            birthDay = "1";
        }
        //给map添加参数
        mMap.put("id", mTask_id);
        mMap.put("unionID", mUnionID);
        mMap.put("sex", sex);
        mMap.put("nickname", nick);
        mMap.put("avatar", SPUtils.getString(context, "app_my_sculpture"));
        // A "0" is placed before a one-digit month and before a one-digit day, so the defaults give
        // "19910101".
        mMap.put("birthday", birthYear + (birthMonth.length() < 2 ? "0" : "") + birthMonth
                + (birthDay.length() < 2 ? "0" : "") + birthDay);
        mMap.put("ip", Global.getLocalIpAddress());
        mMap.put("uid", SPUtils.getString(context, "app_my_ID"));
        // Type 211 is the detail request. Its handler loads the page and chains to 212.
        getData(211, mMap);

    }

    /**
     * 显示dialog
     */
    private void showDialog() {
        mdialog = MyProgressDialog.createDialog(this);
        mdialog.setMessage("努力加载中");
        // Cancelable, so the back key can close the dialog even if no 211 success arrives.
        mdialog.setCancelable(true);
        mdialog.show();
    }

    /**
     * 获取服务器准备分享的内容
     */
    private void initData() {
        HashMap<String, Object> map = new HashMap<>();
        // The share-content request sends the task id and the threeID saved from the 211 response.
        map.put("id", mTask_id);
        map.put("threeID", mThreeID);

        getData(212, map);
    }


    /**
     * 控件初始化
     */
    private void initView() {

        mWv_webView = (WebView) findViewById(R.id.wv_webview);
        mIv_share = (TextView) findViewById(R.id.tv_share);
        mBack = (LinearLayout) findViewById(R.id.ln_back);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mTv_title.setText("文章详情");

        //设置点击事件
        mBack.setOnClickListener(this);
        // Back and share both go to onClick, which switches on the view id.
        mIv_share.setOnClickListener(this);

    }


    /**
     * 获取网络数据
     *
     * @param msgType
     * @param parmar
     */
    private void getData(final int msgType, HashMap<String, Object> parmar) {

        // The request is sent with this activity and a listener that runs the response handling
        // below. The UnsupportedEncodingException from sendReq is only printed.
        try {
            NetworkManager.getInstance().sendReq(msgType, parmar, ShareEarnWebviewActivity.this, new NetDataListener() {
                @Override
                public void StartAction() {
                }

                @Override
                public int FinishAction(int ErrorCode, int subCode, HashMap<String, Object> hmRespData, HashMap<String, Object> reqParams) {
                    // ErrorCode 0 is a failure inside the callback. subCode 1 shows a low-storage
                    // toast. No response data is read in this case.
                    if (ErrorCode == 0) {
                        //回调的错误
                        if (subCode == 1) {
                            LogUtils.ShowToast(context, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                        }
                        return 0;
                    }
                    if (hmRespData == null) return 0;

                    // Only status 200 is processed further. Any other non-zero code shows the
                    // network toast.
                    if (ErrorCode == 200) {
                        //请求成功
                        HashMap<String, Object> result = (HashMap<String, Object>) hmRespData.get("result");
                        if (result.containsKey("app_state")) {
                            if ((Integer) result.get("app_state") == 100) {
                                if (msgType == 213) {
                                    HashMap<String, Object> app_data = (HashMap<String, Object>) result.get("app_data");
                                    if (app_data != null && app_data.size() > 0) {

                                    }


                                } else if (msgType == 212) {
                                    HashMap<String, Object> app_data = (HashMap<String, Object>) result.get("app_data");
                                    if (app_data != null && app_data.size() > 0) {
                                        // The share fields are filled here, and onClick and
                                        // umShareListener read them later.
                                        mShare_content_id = (int) app_data.get("id");
                                        mIsCallback = (int) app_data.get("isCallback");
                                        mShare_content_title = (String) app_data.get("title");
                                        mShare_content_img = (String) app_data.get("img");
                                        mShare_content_desc = (String) app_data.get("desc");
                                        mShare_content_url = (String) app_data.get("share_url");
                                        // The share button becomes visible once share content has
                                        // arrived. An is_share extra of 0 leaves it visible but
                                        // not clickable and shows the "already shared" toast.
                                        mIv_share.setVisibility(View.VISIBLE);
                                        if (mIs_share1 == 0) {
                                            mIv_share.setClickable(false);
                                            ToastUtils.show(context, "该内容已经被分享", Toast.LENGTH_LONG);
                                        }

                                    }
                                } else if (msgType == 211) {
                                    HashMap<String, Object> app_data = (HashMap<String, Object>) result.get("app_data");
                                    if (app_data != null && app_data.size() > 0) {
                                        // threeID is stored for the follow-up 212 request and the
                                        // 213 share report.
                                        mThreeID = (int) app_data.get("threeID");
                                        mHosturl = (String) app_data.get("hosting_url");
                                        // A null hosting_url skips loading the page, but
                                        // JavaScript and the chrome client are still set up.
                                        if (mHosturl != null) {
                                            mWv_webView.loadUrl(mHosturl);
                                        }
                                        mWv_webView.getSettings().setJavaScriptEnabled(true);
                                        mWv_webView.setWebChromeClient(new WebChromeClient());
                                        // The dialog is dismissed and 212 is sent only when
                                        // app_data is non-empty.
                                        mdialog.dismiss();
                                        initData();
                                    }

                                    // Every 211 response with app_state 100 reaches this point,
                                    // whether or not app_data is present. Any description other
                                    // than the success text is posted to mHandler as message 1.
                                    String description = result.get("app_description") + "";
                                    Message message = Message.obtain();
                                    message.what = 1;
                                    message.obj = description;
                                    if (!description.equals("请求成功")) {
                                        mHandler.sendMessage(message);
                                    }

                                }
                            }
                        }
                    } else {
                        LogUtils.ShowToast(context, "网络不给力, 稍候请重试", Toast.LENGTH_LONG);
                    }

                    return 0;
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Message 1 shows its obj as a short toast. Other what values are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String obj = "" + msg.obj;
                    LogUtils.ShowToast(context, obj, Toast.LENGTH_SHORT);
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Besides back and share, this listener also receives the popup's two buttons, because
        // showPopLayout registers this activity on them.
        switch (v.getId()) {
            case R.id.ln_back:
                finish();
                break;
            case R.id.tv_share:
                showPopLayout();
                break;
            case R.id.tv_wx:

                // The thumbnail is built from the image URL received in the 212 response.
                UMImage image = new UMImage(this, mShare_content_img);
                image.setTitle(mShare_content_title);
                // The popup is closed before the share starts. popupWindow is the one most
                // recently created by showPopLayout.
                popupWindow.dismiss();
                LogUtils.LOG1(0, "点击了微信分享");
                // The web link carries the 212 share_url, title and description. The result comes
                // back through umShareListener.
                web = new UMWeb(mShare_content_url);
                web.setTitle(mShare_content_title);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(mShare_content_desc);//描述

                new ShareAction(ShareEarnWebviewActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .withMedia(web)
                        .share();
                break;
            // Same steps as the WeChat case, but shared to the WeChat moments platform. The web
            // field is overwritten.
            case R.id.tv_wx_circle:

                UMImage image2 = new UMImage(this, mShare_content_img);
                image2.setTitle(mShare_content_title);
                popupWindow.dismiss();
                LogUtils.LOG1(0, "点击了朋友圈分享");
                web = new UMWeb(mShare_content_url);
                web.setTitle(mShare_content_title);//标题
                web.setThumb(image2);  //缩略图
                web.setDescription(mShare_content_desc);//描述

                new ShareAction(ShareEarnWebviewActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .withMedia(web)
                        .share();

                break;
        }
    }

    /**
     * 显示popup
     */
    private void showPopLayout() {
        // The popup view and its window are created anew on each tap of the share button, and
        // popupWindow is replaced each time.
        View view = LayoutInflater.from(this).inflate(
                R.layout.popview_share, null);
        Animation animation = AnimationUtils.loadAnimation(this,
                R.anim.umeng_socialize_fade_in);
        view.setAnimation(animation);

        TextView tv_wx = (TextView) view.findViewById(R.id.tv_wx);
        TextView tv_wx_circle = (TextView) view.findViewById(R.id.tv_wx_circle);


        tv_wx.setOnClickListener(this);
        tv_wx_circle.setOnClickListener(this);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The background drawable works with outside-touchable so that a tap outside the popup
        // dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // The share view only supplies the window token. The popup is placed at the bottom centre
        // of that window.
        popupWindow.showAtLocation((View) findViewById(R.id.tv_share), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Handles the Umeng share outcome for both platforms.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            HashMap<String, Object> map = new HashMap<>();
            // On success, request 213 reports result 1 with the shared content id, unionID,
            // threeID and the shared link.
            map.put("id", mShare_content_id);
            map.put("result", 1);
            map.put("unionID", mUnionID);
            map.put("threeID", mThreeID);
            map.put("link", mShare_content_url);

            getData(213, map);


            Toast.makeText(getApplicationContext(), "分享成功!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // On a failure or a cancel, only a toast is shown and nothing is reported to the
            // server.
            Toast.makeText(getApplicationContext(), "分享失败!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getApplicationContext(), "分享取消", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to UMShareAPI so the Umeng SDK receives the share result
        // returned by the WeChat app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
