/*
 * Shows the signed-in user's personal page: the balance, earnings totals, VIP badge, avatar, an
 * unread marker and a server-driven list of entry rows, and opens the related screens from them.
 * Each onResume sends request type 365 through NetworkManager. The callback copies the reply into
 * fields and into SPUtils storage, then posts message 0 to mHandler, which calls initData and
 * setData to refresh the views and may open the popup dialog. setData reads the SPUtils cache
 * first and falls back to fields, so when initView calls it before any reply it shows whatever was
 * cached earlier. Taps on the page, its dialogs and the list rows go through onClick or
 * onItemClick, which choose a screen from view ids or a numeric "types" value.
 */
package com.prinovik.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener;
import com.prinovik.R;
import com.prinovik.activity.AccountDetailAct;
import com.prinovik.activity.ActiveActivity;
import com.prinovik.activity.WebViewNewActivity;
import com.prinovik.activity.ExtractCashActivity;
import com.prinovik.activity.FeedBackActivity;
import com.prinovik.activity.LoginActivity;
import com.prinovik.activity.MyJoinTaskActivity;
import com.prinovik.activity.MyMessageActivity;
import com.prinovik.activity.PersonDataActivity;
import com.prinovik.activity.RedCardPoundActivity;
import com.prinovik.activity.SettingsActivity;
import com.prinovik.activity.SpreadActivity;
import com.prinovik.base.MainActivity;
import com.prinovik.adapter.PersonListAdapter;
import com.prinovik.base.BaseFragment;
import com.prinovik.base.MyApplication;
import com.prinovik.entity.PersonListBean;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.AppUtils;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.NumericalFormatUtils;
import com.prinovik.util.PhoneUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.StartTaskUtils;
import com.prinovik.util.TextUtil;
import com.prinovik.util.ToastUtils;
import com.zfancy.widget.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的fragment
 *
 */
public class PersonalPage extends BaseFragment implements OnClickListener, OnItemClickListener {

    private View mView;
    private TextView mTv_recent_desc, mTv_total_earn, mTv_spread_earn, mTv_extract_earn, mTv_copyid,mTv_device_code;
    private TextView mMessage, mNickName, mLz_account, mVip_type, mCash_money, mTotal_money,mAccount_detail;
    private RecyclerView mRv_list;
    private PersonListAdapter mAdapter;
    /**
     * Backing list handed to mAdapter once in initView; getData clears and refills this same
     * instance, so the adapter keeps seeing it and only needs notifyDataSetChanged afterwards.
     */
    private ArrayList mData;
    private CircleImageView mIcon;
    private LinearLayout mRedBag_card, mHuoyuezhi, mOnLine_service, mFaceBack;
    /**
     * Raw server rows. mApp_return_data_area is filled in the same order as mData, so an adapter
     * position also indexes it in onItemClick; each mApp_return_data_kefu entry is a map with
     * "nick" and "url", and entries 0 and 1 are both read by the service dialogs.
     */
    private ArrayList mApp_return_data_area, mApp_return_data_kefu;
    /**
     * Server maps from the 365 reply: the strategy map supplies "link", the popup map feeds
     * activeDialog and limitActives, and the business map supplies the "url" handed to
     * SettingsActivity; all stay null until the first successful reply.
     */
    private HashMap mApp_return_data_strategy, mApp_return_data_popup_user, mApp_return_data_business;
    /**
     * Application context, not an Activity, which is why startTaskActivity must add
     * FLAG_ACTIVITY_NEW_TASK before starting anything with it.
     */
    private Context mContext = MyApplication.getContext();
    private LinearLayout mLl_share, mPerson_data;
    private ImageView miv_message, mSetting;
    private int mApp_my_first;
    /**
     * Balance as an integer in hundredths; it is divided by 100 for display, so 1234 shows as
     * 12.34.
     */
    private int mApp_my_userG;
    private String mApp_culpture, mApp_useG, mApp_nick_name, mApp_id, mApp_vip_type;
    private RelativeLayout mRl_gl;
    /**
     * Filled from the nested app_return_data map of the 365 reply; the four integers are amounts
     * that setData formats with the "0.00" pattern.
     */
    private String mFirstLog;
    private int mAbleG;
    private int mTotalG;
    private int mRecomFirstG;
    private int mExchangeFinishMoney;
    private String picture;

    /**
     * mServiceDialog is shared by serviceDialog and serviceExtDialog, so the service row cases in
     * onClick close whichever of the two was created last.
     */
    private AlertDialog mServiceDialog, mAlert,mPersonDialog;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Posted by getData after a successful 365 reply, once every field below has been
                // refreshed.
                case 0:
                    // initData and setData run first, so the total set below overrides the one
                    // setData wrote.
                    initData();
                    setData();
                    if (mApp_return_data_area.size() > 0) {
                        mAdapter.notifyDataSetChanged();
                    }
                    // Example: mApp_my_userG 1234 gives 1234 / 100f = 12.34 and the "0.00" pattern
                    // prints "12.34"; zero or a negative value prints the fixed "0.0" text
                    // instead.
                    if (mApp_my_userG > 0) {
                        NumberFormat decimalFormat = new DecimalFormat("0.00");
                        String app_my_userg = decimalFormat.format(BigDecimal.valueOf((mApp_my_userG / 100f)));
                        mTotal_money.setText(app_my_userg);
                    } else {
                        mTotal_money.setText("0.0");
                    }
                    // The popup opens only when the reply flagged it with state 1 and carried a
                    // non-empty map, so a popup map left over from an earlier reply is ignored
                    // while the state is anything else.
                    if (mApp_return_data_popup_user_state == 1 && mApp_return_data_popup_user != null
                            && mApp_return_data_popup_user.size() > 0) {
                        activeDialog(mApp_return_data_popup_user);
                    }
                    break;

                // Posted by getData for app_state 211 or 213; obj holds the server's
                // app_description text, shown before LoginActivity opens.
                case 5:
                    ToastUtils.show(mContext, "" + msg.obj);
                    startActivity(new Intent(mContext, LoginActivity.class));
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Popup flag from "app_return_data_popup_state"; only the value 1 makes getData replace the
     * popup map and lets message 0 show it.
     */
    private int mApp_return_data_popup_user_state;
    private ImageView mImg_bg;
    private int mApp_my_vip;
    private int mApp_my_unread_notice;
    private String mApp_my_sculpture;
    /**
     * Device identifiers start as empty strings and copyConten replaces null results with "", so
     * the clipboard text never holds the word null; values read on one call stay in these fields
     * for later calls.
     */
    private String mOaid = "";
    private String mMeid = "";
    private String mImei1 = "";
    private String mImei2 = "";
    private String DOWNLOAD_FOLDER_NAME = "paopao";

    private LinearLayout mLl_my_join;
    private TextView mTv_gl;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        //设置共同沉浸式样式
    }



    /**
     * 设置数据
     */
    private void setData() {

        // These cached values are tested with isEmpty or length below, so the code relies on each
        // read returning a non-null string.
        mApp_culpture = SPUtils.getString(mContext, "app_my_sculpture");
        mApp_useG = SPUtils.getString(mContext, "app_my_userG");
        mApp_nick_name = SPUtils.getString(mContext, "app_my_nick");
        mApp_id = SPUtils.getString(mContext, "app_my_ID");
        mApp_vip_type = SPUtils.getString(mContext, "app_my_vip");

        NumberFormat decimalFormat = new DecimalFormat("0.00");

        mTv_recent_desc.setText(mFirstLog);
        // Each amount is formatted with the same "0.00" pattern; before the first reply the fields
        // are still 0.
        mTv_total_earn.setText(NumericalFormatUtils.numFormat(mTotalG, "0.00"));
        mTv_spread_earn.setText(NumericalFormatUtils.numFormat(mRecomFirstG, "0.00"));
        mTv_extract_earn.setText(NumericalFormatUtils.numFormat(mExchangeFinishMoney, "0.00"));
        // With no cached nickname the label shows a prompt text instead of a name.
        if (!mApp_nick_name.isEmpty()) {
            mNickName.setText(mApp_nick_name);
        } else {
            mNickName.setText("立即完善资料");
        }
        // The cached VIP string is used first: "4", "5" and "6" pick a badge drawable and any
        // other non-empty value leaves the background unchanged. Only when that string is empty
        // does mApp_my_vip decide, and a value of 0 or less hides the badge.
        if (mApp_vip_type.length() > 0) {

            if (mApp_vip_type.equals("4")) {
                mVip_type.setBackgroundResource(R.drawable.zise);
            } else if (mApp_vip_type.equals("5")) {
                mVip_type.setBackgroundResource(R.drawable.fense);
            } else if (mApp_vip_type.equals("6")) {
                mVip_type.setBackgroundResource(R.drawable.huangse);
            }
        } else{
            if(mApp_my_vip > 0){
                if (mApp_my_vip == 4) {
                    mVip_type.setBackgroundResource(R.drawable.zise);
                } else if (mApp_my_vip == 5) {
                    mVip_type.setBackgroundResource(R.drawable.fense);
                } else if (mApp_my_vip == 6) {
                    mVip_type.setBackgroundResource(R.drawable.huangse);
                }
            }else{
                mVip_type.setVisibility(View.GONE);
            }
        }

        if (!mApp_id.isEmpty()) {
            mLz_account.setText("ID/邀请码: " + mApp_id);
        } else {
            mLz_account.setText("ID/邀请码: " + SPUtils.getString(mContext, "app_my_ID"));
        }
        // The cached balance string must parse as an int, or parseInt throws
        // NumberFormatException; "250" becomes 2.50 and is shown as "2.50".
        if (!mApp_useG.isEmpty()) {
            String app_my_userg = decimalFormat.format(BigDecimal.valueOf((Integer.parseInt(mApp_useG) / 100f)));
            mTotal_money.setText("" + app_my_userg);

        } else {
            // Without a cached string the positive-balance check uses mApp_my_userG, but the
            // amount shown is taken from mAbleG.
            if (mApp_my_userG > 0) {
                String app_my_userg = decimalFormat.format(BigDecimal.valueOf((mAbleG / 100f)));
                mTotal_money.setText(app_my_userg);
            } else {
                mTotal_money.setText("0.00");
            }
        }

        // Avatar source order: cached URL, then the field from the last reply, then the bundled
        // default image as a background.
        if(!mApp_culpture.isEmpty()){
            Glide.with(mContext).load(mApp_culpture).into(mIcon);
        }else{
            if(!TextUtils.isEmpty(mApp_my_sculpture)){
                Glide.with(mContext).load(mApp_my_sculpture).into(mIcon);
            }else{
                mIcon.setBackgroundResource(R.drawable.img_tx);
            }
        }
    }

    /**
     * Shows the unread marker only for a positive unread count; zero or less hides it.
     */
    private void initData() {
        if (mApp_my_unread_notice <= 0) {
            mMessage.setVisibility(View.GONE);
        } else {
            mMessage.setVisibility(View.VISIBLE);
        }
    }

	@Override
    public void initView(View view) {
        if(!SPUtils.getBoolean(mContext,"first_lead_person")){
            leadPageDialogPerson();
        }

        mRv_list = view.findViewById(R.id.rv_list);
        // Vertical, non-reversed list bound to the empty mData; rows appear after a 365 reply
        // refills it.
        LinearLayoutManager manage = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRv_list.setLayoutManager(manage);
        mData = new ArrayList();
        mAdapter = new PersonListAdapter(mData);
        mRv_list.setAdapter(mAdapter);

        mTv_gl = view.findViewById(R.id.tv_gl);
        mTv_recent_desc = view.findViewById(R.id.tv_recent_desc);
        mTv_total_earn = view.findViewById(R.id.tv_total_earn);
        mTv_spread_earn = view.findViewById(R.id.tv_spread_earn);
        mTv_extract_earn = view.findViewById(R.id.tv_extract_earn);
        mTv_copyid = view.findViewById(R.id.tv_copy_id);
        mMessage = view.findViewById(R.id.tv_message);//消息未读
        mNickName = view.findViewById(R.id.tv_nickname);
        mLz_account = view.findViewById(R.id.tv_lz_account);
        mVip_type = view.findViewById(R.id.tv_vip_type);
        mRl_gl = view.findViewById(R.id.rl_gl);
        mTotal_money = view.findViewById(R.id.tv_total_money);
        mIcon = view.findViewById(R.id.iv_icon);
        mRedBag_card = view.findViewById(R.id.ll_hbkq);
        mHuoyuezhi = view.findViewById(R.id.ll_hyz);
        mCash_money = view.findViewById(R.id.tv_tx);
        mOnLine_service = view.findViewById(R.id.ll_service);
        mFaceBack = view.findViewById(R.id.ll_feedback);
        miv_message = view.findViewById(R.id.iv_message);
        mLl_share = view.findViewById(R.id.ll_share);
        mPerson_data = view.findViewById(R.id.ll_person_data);
        mTv_device_code = view.findViewById(R.id.tv_device_code);
        mAccount_detail = view.findViewById(R.id.tv_account_detail);
        mSetting = view.findViewById(R.id.iv_setting);
        mLl_my_join = view.findViewById(R.id.ll_my_join);
        mLl_my_join = view.findViewById(R.id.ll_my_join);

        // First fill uses cached values only, since the reply fields still hold their defaults at
        // this point.
        setData();
        initListener();
        // List row taps go to onItemClick, while everything registered in initListener goes to
        // onClick.
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * Every tappable view on the page shares this fragment as listener, so onClick must cover each
     * of these ids.
     */
    private void initListener() {
        mRedBag_card.setOnClickListener(this);
        mHuoyuezhi.setOnClickListener(this);
        mCash_money.setOnClickListener(this);
        mOnLine_service.setOnClickListener(this);
        miv_message.setOnClickListener(this);
        mPerson_data.setOnClickListener(this);
        mFaceBack.setOnClickListener(this);
        mLl_share.setOnClickListener(this);
        mAccount_detail.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        mLl_my_join.setOnClickListener(this);
        mTv_copyid.setOnClickListener(this);
        mRl_gl.setOnClickListener(this);
    }

    /**
     * Full-width guide dialog at 95% of screen height that neither the back key nor outside taps
     * close; on a 1080x1920 display it is 1080 by 1824 pixels.
     */
    private void leadPageDialogPerson() {
        WindowManager wm = getActivity().getWindowManager();

        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        final View view = getActivity().getLayoutInflater().inflate(R.layout.lead_dialog_person_layout, null);
        // Saturation 0 turns the colour matrix into greyscale, and the hardware layer paint
        // applies it to the whole inflated view; the "opengray" flag is written from the server
        // reply in getData.
        if(SPUtils.getBoolean(mContext,"opengray")) {
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
            paint.setColorFilter(filter);
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }

        mPersonDialog= new AlertDialog.Builder(getContext(),R.style.lead_theme).create();
        mPersonDialog.setCancelable(false);
        mPersonDialog.setCanceledOnTouchOutside(false);
        // The window is sized and given its content after show, so the inflated view replaces the
        // dialog's default content.
        mPersonDialog.show();

        Window window = mPersonDialog.getWindow();
        window.setLayout((int) (1 * width), (int) (0.95 * height));
        window.setContentView(view);

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the guide closes it and stores the flag, so it is not shown
                // again.
                mPersonDialog.cancel();
                mPersonDialog.dismiss();
                SPUtils.putBoolean(mContext,  "first_lead_person" , true);
            }
        });
    }

    @Override
	protected int getLayoutId() {
		// Layout inflated for this page by the base class.
		return R.layout.person_fragment;
	}

	@Override
	protected void initView(){
	}

    @Override
    public void onVisible() {
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //E.1 邀请
            case R.id.ll_share:
                startTaskActivity(SpreadActivity.class);
                break;
            //E.2 设置
            case R.id.iv_setting:
                // Until a reply has set the business map, the settings tap does nothing.
                if (mApp_return_data_business != null) {
                    Intent intent1 = new Intent(mContext, SettingsActivity.class);
                    intent1.putExtra("business", (String) mApp_return_data_business.get("url"));
                    startActivity(intent1);
                }
                break;
            //E.3 消息
            case R.id.iv_message:
                startTaskActivity(MyMessageActivity.class);
                break;
            //E.4 去红包卡
            case R.id.ll_hbkq:
                startTaskActivity(RedCardPoundActivity.class);
                break;
            //E.5 活跃值
            case R.id.ll_hyz:
                startTaskActivity(ActiveActivity.class);
                break;
            //E.7 在线客服
            case R.id.ll_service:
                // The service dialog opens only after a reply supplied the customer service list.
                if (mApp_return_data_kefu != null) {
                    serviceDialog();
                }
                break;
            //E.8 反馈
            case R.id.ll_feedback:
                startTaskActivity(FeedBackActivity.class);
                break;
            //E.9 个人资料
            case R.id.ll_person_data:
                startActivity(new Intent(mContext, PersonDataActivity.class));
                break;
            //E.12 赚钱攻略
            case R.id.rl_gl:
                // Opens the strategy link in the in-app web view; a missing map or empty link
                // leaves the tap without effect.
                if (mApp_return_data_strategy != null) {
                    String link = (String) mApp_return_data_strategy.get("link");
                    if (!TextUtil.isEmpty(link)) {
                        Intent intent = new Intent(mContext, WebViewNewActivity.class);
                        intent.putExtra("url", link);
                        startActivity(intent);
                    }
                }
                break;
            // First row of the service dialog: closes it, then contacts using entry 0's url.
            case R.id.ll_service_one:
                mServiceDialog.cancel();
                mServiceDialog.dismiss();
                if (mApp_return_data_kefu != null) {
                    onLineService((String) ((HashMap) mApp_return_data_kefu.get(0)).get("url"));
                }
                break;
            // Second row: same steps with entry 1's url.
            case R.id.ll_service_two:
                mServiceDialog.cancel();
                mServiceDialog.dismiss();
                if (mApp_return_data_kefu != null) {
                    onLineService((String) ((HashMap) mApp_return_data_kefu.get(1)).get("url"));
                }
                break;
            // Row of the dialog built by serviceExtDialog: it also uses entry 1, but goes through
            // extractService, which copies a different text.
            case R.id.ll_ext_cash:
                mServiceDialog.cancel();
                mServiceDialog.dismiss();
                if (mApp_return_data_kefu != null) {
                    extractService((String) ((HashMap) mApp_return_data_kefu.get(1)).get("url"));
                }
                break;
            // Popup image from activeDialog; tapping it acts on the popup map's "types".
            case R.id.iv_bg:
                limitActives(mApp_return_data_popup_user);
                break;

            case R.id.tv_copy_id:

                // Copies the cached account ID, not the text on screen.
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(SPUtils.getString(mContext,"app_my_ID"));
                ToastUtils.show(mContext,"复制成功");
                break;
            case R.id.tv_tx:
                startTaskActivity(ExtractCashActivity.class);
                break;
            case R.id.ll_my_join:
                startTaskActivity(MyJoinTaskActivity.class);
                break;
            case R.id.tv_account_detail:
                startTaskActivity(AccountDetailAct.class);
                break;

            default:
                break;
        }
    }

    /**
     * 联系在线客服
     */
    private void onLineService(String url) {
        // An empty url only shows a toast. Otherwise the app package checked by AppUtils must be
        // installed; device details are copied to the clipboard first, then the url is opened with
        // ACTION_VIEW.
        if (!TextUtil.isEmpty(url)) {
            boolean appInstalled = AppUtils.isAppInstalled("com.tencent.mobileqq");
            if (appInstalled) {
                copyConten();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else {
                ToastUtils.show(mContext, "请先安装手机QQ，再联系客服");
            }

        } else {
            ToastUtils.show(mContext, "客服小姐姐下班了");
        }

    }

    /**
     * 联系提现客服
     */
    public void extractService(String url) {
        // Same checks as onLineService, but copies the ID with a withdrawal amount label instead
        // of device details.
        if (!TextUtil.isEmpty(url)) {
            boolean appInstalled = AppUtils.isAppInstalled("com.tencent.mobileqq");
            if (appInstalled) {
                copyExtract();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else {
                ToastUtils.show(mContext, "请先安装手机QQ，再联系客服");
            }

        } else {
            ToastUtils.show(mContext, "客服小姐姐下班了");
        }
    }

    //复制 系统+oadid+id 消息

    @SuppressLint("MissingPermission")
    private void copyConten() {
        // On Android 10 and later only the OAID is read, from the "android_q_oaid" cache or else
        // Global.getDeviceId(); older versions read the MEID and the IMEIs of slots 0 and 1. Each
        // getter is called a second time to supply the value once it has passed the null check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (TextUtil.isEmpty(SPUtils.getString(mContext, "android_q_oaid"))) {
                mOaid = Global.getDeviceId() == null ? "" : Global.getDeviceId();
            } else {
                mOaid = SPUtils.getString(mContext, "android_q_oaid") == null ? "" : SPUtils.getString(mContext, "android_q_oaid");
            }
        } else {
            mMeid = PhoneUtils.getMEID() == null ? "" : PhoneUtils.getMEID();
            mImei1 = PhoneUtils.getIMEI(0) == null ? "" : PhoneUtils.getIMEI(0);
            mImei2 = PhoneUtils.getIMEI(1) == null ? "" : PhoneUtils.getIMEI(1);
        }
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // One line per item in the order ID, Android release, OAID, MEID, IMEI1, IMEI2;
        // identifiers not read on this device version stay empty.
        cmb.setText("ID:" + SPUtils.getString(mContext, "app_my_ID") + "\n" + "安卓版本:" + android.os.Build.VERSION.RELEASE + "\n" +
                "OAID:" + mOaid + "\n" + "MEID:" + mMeid + "\n" + "IMEI1:" + mImei1 + "\n" + "IMEI2:" + mImei2);
        ToastUtils.show(mContext, "复制设备信息成功");
    }

    /**
     * Copies the ID and the withdrawal label only, without a toast.
     */
    public void copyExtract() {
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText("ID:" + SPUtils.getString(mContext, "app_my_ID") + "\n" + "提现金额:");
    }

    /**
     * 选择在线客服的dialog
     */
    private void serviceDialog() {

        // Dialog at 80% of screen width and 50% of height, 864 by 960 pixels on a 1080x1920
        // display; it can be cancelled and a tap on its background closes it.
        WindowManager wm = getActivity().getWindowManager();

        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        final View view = getActivity().getLayoutInflater().inflate(R.layout.service_dialog, null);
        if(SPUtils.getBoolean(mContext,"opengray")) {
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
            paint.setColorFilter(filter);
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
        mServiceDialog = new AlertDialog.Builder(getContext(), R.style.Redbag_theme).create();
        mServiceDialog.setCancelable(true);
        Window window = mServiceDialog.getWindow();
        window.setLayout((int) (0.8 * width), (int) (0.5 * height));
        mServiceDialog.show();
        window.setContentView(view);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mServiceDialog.cancel();
                mServiceDialog.dismiss();
            }
        });
        LinearLayout ll_service_one = view.findViewById(R.id.ll_service_one);
        LinearLayout ll_service_two = view.findViewById(R.id.ll_service_two);

        // Both rows report to this fragment's onClick under their own ids.
        ll_service_one.setOnClickListener(this);
        ll_service_two.setOnClickListener(this);

        TextView tv_service_one = view.findViewById(R.id.tv_service_one);
        TextView tv_service_two = view.findViewById(R.id.tv_service_two);

        // Needs at least two service entries, each a map with a "nick" string.
        String one = (String) ((HashMap) mApp_return_data_kefu.get(0)).get("nick");
        String two = (String) ((HashMap) mApp_return_data_kefu.get(1)).get("nick");

        tv_service_one.setText(one);
        tv_service_two.setText(two);
    }

    /**
     * 提现在线客服
     */
    private void serviceExtDialog() {

        // Variant of serviceDialog with a single withdrawal row labelled from entry 1; it replaces
        // mServiceDialog with the new dialog.
        WindowManager wm = getActivity().getWindowManager();

        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        final View view = getActivity().getLayoutInflater().inflate(R.layout.service_ext_dialog, null);
        if(SPUtils.getBoolean(mContext,"opengray")) {
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
            paint.setColorFilter(filter);
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
        mServiceDialog = new AlertDialog.Builder(getContext(), R.style.Redbag_theme).create();
        mServiceDialog.setCancelable(true);
        Window window = mServiceDialog.getWindow();
        window.setLayout((int) (0.8 * width), (int) (0.5 * height));
        mServiceDialog.show();
        window.setContentView(view);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mServiceDialog.cancel();
                mServiceDialog.dismiss();
            }
        });
        LinearLayout ll_ext_cash = view.findViewById(R.id.ll_ext_cash);

        ll_ext_cash.setOnClickListener(this);

        TextView tv_service_two = view.findViewById(R.id.tv_service_two);

        String two = (String) ((HashMap) mApp_return_data_kefu.get(1)).get("nick");

        tv_service_two.setText(two);
    }

    protected void hideBottomUIMenu() {
        // Android 3.2 to 4.3 gets a plain visibility call. KitKat and later get immersive flags
        // that hide the navigation bar and lay content out behind it, plus a translucent
        // navigation bar.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = getActivity().getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getActivity().getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(uiOptions);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Popup dialog at full width and 90% of screen height that back or outside taps can close. Its
     * image comes from the map's "img" value; tapping the image goes through onClick to
     * limitActives with the same map, while the button only closes the dialog.
     */
    private void activeDialog(final HashMap popup) {

        WindowManager wm = getActivity().getWindowManager();

        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        final View view = getActivity().getLayoutInflater().inflate(R.layout.active_dialog, null);
        if(SPUtils.getBoolean(mContext,"opengray")) {
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
            paint.setColorFilter(filter);
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
        mAlert = new AlertDialog.Builder(getContext(), R.style.Redbag_theme).create();
        mAlert.setCanceledOnTouchOutside(true);
        mAlert.setCancelable(true);
        mAlert.show();
        Window window = mAlert.getWindow();
        window.setLayout((int) (1 * width), (int) (0.9 * height));
        window.setWindowAnimations(R.style.Redbag_theme);
        window.setContentView(view);
        mImg_bg = view.findViewById(R.id.iv_bg);
        Glide.with(mContext).load(popup.get("img")).into(mImg_bg);
        mImg_bg.setOnClickListener(this);
        TextView bt_go_join = view.findViewById(R.id.btn_go_join);
        bt_go_join.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlert.dismiss();
                mAlert.cancel();
            }
        });

    }

    /**
     * Dispatches on an Integer "types" value: 0 and 1 pass the whole map to the link helpers, 2
     * starts the game with the "jc" key, and 3 and 5 pass the nested "data" map. Any other value,
     * such as 4, does nothing, and a missing "types" fails on unboxing.
     */
    private void limitActives(HashMap hashMap) {

        int types = (Integer) hashMap.get("types");
        switch (types) {
            //跳转外链
            case 0:
                StartTaskUtils.outLink(hashMap, mContext);
                break;
            //跳转内链
            case 1:
                StartTaskUtils.inSideLink(hashMap, mContext);
                break;
            //玩一局
            case 2:
                StartTaskUtils.numberGame(getActivity(), "jc");
                break;
            //极速赚
            case 3:
                StartTaskUtils.startFastEarnTask((HashMap) hashMap.get("data"), mContext);
                break;
            //大联盟任务
            case 5:
                StartTaskUtils.startUnionTask((HashMap) hashMap.get("data"), mContext);
                break;
        }
    }

    /**
     * Sends the request and handles the reply in the callback; the callback returns 0 on every
     * path.
     */
    private void getData(int app_req_type, HashMap<String, Object> params) {
        try {
            NetworkManager.getInstance().sendReq(app_req_type, params, mContext, new NetDataListener() {
                @Override
                public void StartAction() {

                }

                @Override
                public int FinishAction(int net_state, int errorType, HashMap<String, Object> result,
                                        HashMap<String, Object> json) {

                    // A net_state of 0 means the request layer could not start. The storage toast
                    // is added only when errorType is 1, and the generic failure toast is shown
                    // either way.
                    if (net_state == 0) {
                        if (errorType == 1) {
                            LogUtils.ShowToast(mContext, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                        }
                        LogUtils.ShowToast(getActivity(), "网络初始化失败", Toast.LENGTH_LONG);
                        return 0;
                    }
                    // A null result or any status other than 200 is dropped without a message.
                    if (result == null) {
                        return 0;
                    }
                    if (net_state != 200) {
                        return 0;
                    }
                    HashMap hashMap = ((HashMap) result.get("result"));

                    // A result map without "app_state" is ignored.
                    if (hashMap.containsKey("app_state")) {

                        int app_state = (Integer) hashMap.get("app_state");
                        // On success the grayscale flag is stored first, forced to false when the
                        // stored ID equals this literal and copied from "app_client_grayscale"
                        // otherwise, so the dialogs read the new value on their next opening.
                        if (app_state == 100) {
                            if(SPUtils.getString(mContext,"app_my_ID").equals("10054222")){
                                SPUtils.putBoolean(mContext, "opengray", false);
                            }else{
                                SPUtils.putBoolean(mContext, "opengray", (Boolean) hashMap.get("app_client_grayscale"));
                            }
                            // Only request type 365 is parsed; other types succeed with no effect.
                            switch (app_req_type) {
                                case 365:
                                    int app_return_data_area_number = (Integer) hashMap.get("app_return_data_area_number");
                                    // The list is rebuilt in server order, so mData position i
                                    // always describes mApp_return_data_area entry i, which
                                    // onItemClick depends on.
                                    mData.clear();
                                    mApp_return_data_area = (ArrayList) hashMap.get("app_return_data_area");
                                    for (int i = 0; i < mApp_return_data_area.size(); i++) {
                                        PersonListBean bean = new PersonListBean();
                                        HashMap map = (HashMap) mApp_return_data_area.get(i);
                                        bean.setIcon((String) map.get("img"));
                                        bean.setTitle((String) map.get("title"));
                                        bean.setDesc((String) map.get("comment"));
                                        mData.add(bean);
                                    }
                                    // Amounts come as Integers; a missing key fails on unboxing.
                                    HashMap app_return_data = ((HashMap) hashMap.get("app_return_data"));
                                    mFirstLog = ((String) app_return_data.get("firstLog"));//近期体验任务
                                    mAbleG = ((Integer) app_return_data.get("ableG"));//在账金额
                                    mTotalG = ((Integer) app_return_data.get("totalG"));//累计总收益
                                    mRecomFirstG = ((Integer) app_return_data.get("recomFirstG"));//扶持奖励
                                    mExchangeFinishMoney = ((Integer) app_return_data.get("ExchangeFinishMoney"));//总提现金额

                                    mApp_return_data_kefu = (ArrayList) hashMap.get("app_return_data_kefu");
                                    mApp_return_data_strategy = (HashMap) hashMap.get("app_return_data_strategy");
                                    mApp_return_data_business = (HashMap) hashMap.get("app_return_data_business");
                                    // The strategy map must be present here; its link is also
                                    // cached under "en_url".
                                    SPUtils.putString(mContext, "en_url", (String) mApp_return_data_strategy.get("link"));
                                    mApp_return_data_popup_user_state = (Integer) hashMap.get("app_return_data_popup_state");
                                    // With any state other than 1 the previous popup map is kept,
                                    // but message 0 checks the state and does not show it.
                                    if (mApp_return_data_popup_user_state == 1) {
                                        mApp_return_data_popup_user = (HashMap) hashMap.get("app_return_data_popup");
                                    }
                                    // WeChat bind state, nickname and registration seconds are
                                    // cached; a nickname is written only when non-empty, so an
                                    // older cached one survives an empty value.
                                    HashMap app_return_data_weixin = ((HashMap) hashMap.get("app_return_data_weixin"));
                                    int isBind = ((Integer) app_return_data_weixin.get("isBind"));
                                    String nick = ((String) app_return_data_weixin.get("nick"));
                                    int rSeconds = ((Integer) hashMap.get("app_my_rSeconds"));
                                    SPUtils.putInt(mContext, "registe_day", rSeconds);
                                    if (!TextUtil.isEmpty(nick)) {
                                        SPUtils.putString(mContext, "wechat_nickname", nick);
                                    }
                                    SPUtils.putInt(mContext, "wechat_bind", isBind);
                                    mApp_my_first = (Integer) hashMap.get("app_my_first");
                                    SPUtils.putInt(mContext, "teacher_id", mApp_my_first);
                                    // Balance, nickname, avatar and ID are cached as strings so
                                    // setData can read them even before the next reply.
                                    mApp_my_userG = (Integer) hashMap.get("app_my_userG");
                                    SPUtils.putString(mContext, "app_my_mobile", (String) hashMap.get("app_my_mobile"));
                                    SPUtils.putString(mContext, "app_my_userG", mApp_my_userG + "");
                                    SPUtils.putString(mContext, "app_my_nick", (String) hashMap.get("app_my_nick"));
                                    SPUtils.putString(mContext, "app_my_sculpture", (String) hashMap.get("app_my_sculpture"));
                                    SPUtils.putString(mContext, "app_my_ID", (Integer) hashMap.get("app_my_ID") + "");
                                    mApp_my_vip = ((Integer) hashMap.get("app_my_vip"));
                                    mApp_my_unread_notice = ((Integer) hashMap.get("app_my_unread_notice"));
                                    mApp_my_sculpture = ((String) hashMap.get("app_my_sculpture"));
                                    // The view update runs through mHandler once all fields are
                                    // set, not here in the callback.
                                    Message obtain = Message.obtain();
                                    obtain.what = 0;
                                    mHandler.sendMessage(obtain);
                                    break;
                                default:
                                    break;
                            }
                            return 0;
                        } else {
                            // Any non-100 state stores the whole map through SPUtils.putHashMap
                            // before the state is checked.
                            if (hashMap.containsKey("app_state")) {
                                SPUtils.putHashMap(mContext, hashMap);
                                String app_description = hashMap.get("app_description") + "";
                                int app_state1 = Integer.parseInt(hashMap.get("app_state") + "");

                                switch (app_state1) {
                                    // 203 and 205 show the error, set the logged-out flags, and
                                    // read three values then write them back under the same keys
                                    // before opening LoginActivity. Example: for stored ID "123"
                                    // the counter key is "123app_dietasche_times".
                                    case 203:
                                    case 205:
                                        LogUtils.ErrorToast(mContext, app_description);
                                        String app_imei = SPUtils.getString(mContext, "app_imei");
                                        String app_my_id = SPUtils.getString(mContext, SPUtils.getString(mContext, "app_my_ID"));
                                        int app_dietasche_times = SPUtils.getInt(mContext, SPUtils.getString(mContext, "app_my_ID") + "app_dietasche_times");
                                        SPUtils.putBoolean(mContext, "ishaveloginded", false);
                                        SPUtils.putBoolean(mContext, "isregister", true);
                                        SPUtils.putString(mContext, "app_imei", app_imei);
                                        SPUtils.putString(mContext, SPUtils.getString(mContext, "app_my_ID"), app_my_id);
                                        SPUtils.putInt(mContext, SPUtils.getString(mContext, "app_my_ID") + "app_dietasche_times", app_dietasche_times);
                                        Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                                        startActivity(intent1);
                                        break;
                                    case 211:
                                    // 211 and 213 hand the description to mHandler, which shows it
                                    // and opens LoginActivity.
                                    case 213:
                                        Message obtain = Message.obtain();
                                        obtain.obj = app_description;
                                        obtain.what = 5;
                                        mHandler.sendMessage(obtain);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                    return 0;
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data refreshes on every resume, with no parameters beyond the request type.
        getData(365, null);
    }

    /**
     * Starts the screen from the application context, which requires FLAG_ACTIVITY_NEW_TASK.
     */
    private void startTaskActivity(Class activity) {
        Intent intent = new Intent(mContext, activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Taps are ignored until a reply has filled the rows. The position indexes the raw server
        // list, which matches mData's order.
        if (mApp_return_data_area != null && mApp_return_data_area.size() > 0) {

            HashMap hashMap = (HashMap) mApp_return_data_area.get(position);
            String link = ((String) hashMap.get("link"));
            int types = ((Integer) hashMap.get("types"));
            String title = ((String) hashMap.get("title"));
            // Same types as limitActives except that 0 and 1 pass the link string, and for 1 the
            // title, instead of the map; any value outside 0 to 3, 5 and 8 does nothing.
            switch (types) {
                //跳转外链
                case 0:
                    StartTaskUtils.outLink(link, mContext);
                    break;
                //跳转内链
                case 1:
                    StartTaskUtils.inSideLink(title, link, mContext);
                    break;
                //玩一局
                case 2:
                    StartTaskUtils.numberGame(mContext, "jc");
                    break;
                //极速赚
                case 3:
                    StartTaskUtils.startFastEarnTask((HashMap) hashMap.get("data"), mContext);
                    break;
                //大联盟任务
                case 5:
                    StartTaskUtils.startUnionTask((HashMap) hashMap.get("data"), getActivity());
                    break;
                //任务墙和邀请
                case 8:
                    // Link matching ignores case: "wall" opens MainActivity with task 1 and
                    // indicaterfragment 1, "Invitation" opens the invitation screen, and any other
                    // link does nothing.
                    if ("wall".equalsIgnoreCase(link)) {//任务墙
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.putExtra("task", 1);
                        intent.putExtra("indicaterfragment", 1);
                        startActivity(intent);
                    } else if ("Invitation".equalsIgnoreCase(link)) {//邀请
                        startActivity(SpreadActivity.class);
                    }
                    break;
            }
        }
    }
}
