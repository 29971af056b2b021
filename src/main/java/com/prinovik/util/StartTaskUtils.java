/*
 * Turns a tapped task item, a raw data map or a plain URL into a screen launch, using static
 * methods only. The list handlers share one flow: an empty list is ignored, an item whose isPass
 * is false only shows its getAlert text in a CustomDialog, and a passing item is copied field by
 * field into WebViewActivity extras and started only while Global.isConnect reports a connection.
 * The map handlers read fixed keys, and startUnionTask picks H5Activity or an SDK entry point by
 * the integer ID. numberGame checks values saved through SPUtils before choosing a screen.
 */
package com.prinovik.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity;
import com.fendasz.moku.planet.entity.StyleConfig;
import com.fendasz.moku.planet.exception.MokuException;
import com.fendasz.moku.planet.helper.MokuHelper;
import com.prinovik.R;
import com.prinovik.activity.BindMobileSetPsdActivity;
import com.prinovik.activity.H5Activity;
import com.prinovik.activity.IsLzMunberActivity;
import com.prinovik.activity.MallActivity;
import com.prinovik.activity.NumberGameActivity;
import com.prinovik.activity.SpreadActivity;
import com.prinovik.activity.WebViewActivity;
import com.prinovik.entity.HomeHotBean;
import com.prinovik.entity.MissonItem;
import com.prinovik.entity.NewTaskMissonItem;
import com.prinovik.entity.SearchBean;
import com.zfancy.widget.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds static launch helpers only, so callers use the methods directly without creating an
 * instance.
 */
public class StartTaskUtils {
    private ArrayList<MissonItem> mData;

    /*首页快速任务点击跳转处理*/
    public static void fastTaskItemClickMethod(ArrayList<MissonItem> mData, Context mContext, int position, Activity activity) {
        // Routes a tapped home-page quick task: a passing item whose source is self opens
        // WebViewActivity, one from yuwanbox opens YwSDK_WebActivity, and any other source does
        // nothing. Only emptiness is checked, so position must be a valid index or get throws
        // IndexOutOfBoundsException, and getIfrom must be non-null because equalsIgnoreCase is
        // called on it.
        if (mData.size() > 0) {
            if (mData.get(position).isPass()) {
                if(mData.get(position).getIfrom().equalsIgnoreCase("self")){
                    final MissonItem mMissonItem = mData.get(position);
                    // Each task field goes into a named extra; the "" + prefix turns a null value
                    // into the text "null" instead of a null extra, while unprefixed values are
                    // passed as they are.
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    // Every Intent in this class adds NEW_TASK because mContext may not be an
                    // Activity, and Android requires this flag to start an activity from a
                    // non-Activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("invalidTime", mMissonItem.getInvalidTime());
                    intent.putExtra("title", "" + mMissonItem.getTitle());
                    intent.putExtra("annalID", mMissonItem.getAnnalID());
                    // The extra named url carries getLink, while the extra named link carries
                    // getApkurl, the same value as apkurl; urlType is the constant 3 in every item
                    // handler here.
                    intent.putExtra("url", "" + mMissonItem.getLink());
                    intent.putExtra("link", "" + mMissonItem.getApkurl());
                    intent.putExtra("urlType", 3);
                    intent.putExtra("uType", "" + mMissonItem.getuType());
                    intent.putExtra("download", "" + mMissonItem.getDownload());
                    intent.putExtra("ID", "" + mMissonItem.getID());
                    intent.putExtra("state", "" + mMissonItem.getState());
                    intent.putExtra("packages", "" + mMissonItem.getPackages());
                    intent.putExtra("apkurl", "" + mMissonItem.getApkurl());
                    intent.putExtra("time", mMissonItem.getSeconds());
                    intent.putExtra("dVerify", mMissonItem.getdVerify());
                    intent.putExtra("dType", mMissonItem.getdType());
                    intent.putExtra("attachNum", mMissonItem.getAttachNum());
                    intent.putExtra("attachImgs", mMissonItem.getAttachImgs());
                    intent.putExtra("gaindesc", mMissonItem.getGainDesc());
                    intent.putExtra("award", mMissonItem.getAward());
                    intent.putExtra("keyword", "" + mMissonItem.getKeyword());
                    intent.putExtra("linkType", Integer.valueOf(mMissonItem.getLinkType()));
                    intent.putExtra("idCode", mMissonItem.getIdCode());
                    intent.putExtra("isDownload", mMissonItem.getIsDownload());
                    intent.putExtra("periods", mMissonItem.getPeriods());
                    intent.putExtra("invalidSeconds", mMissonItem.getInvalidSeconds());
                    // The Intent is fully built before the connection check; when offline the tap
                    // only shows a toast and nothing is kept for a retry.
                    if (Global.isConnect(mContext)) {
                        mContext.startActivity(intent);
                    } else {
                        LogUtils.ShowToast(mContext, "网络异常，请检查后重试！", Toast.LENGTH_SHORT);
                    }
                }else if(mData.get(position).getIfrom().equalsIgnoreCase("yuwanbox")){
                    // The hot-task handler opens the same class with only the ID and writes no
                    // page value, so this write belongs to the quick-task path alone.
                    SPUtils.putInt(mContext, "page", 1);//先写入数据
                    YwSDK_WebActivity.Companion.open(mContext, mData.get(position).getID(), 3);
                }
            } else {
                // A blocked task gets a one-button dialog that only dismisses itself; it is built
                // on the Activity argument, not on mContext.
                CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                builder.setMessage(mData.get(position).getAlert());
                builder.setPositiveButton("确定",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            }
        }
    }

    /*首页热推任务*/
    public static void hotTaskItemClickMethod(ArrayList<HomeHotBean> mData, Context mContext, int position, Activity activity) {
        // Same routing as the quick-task handler, but for HomeHotBean items: the gain text comes
        // from getGainDes, linkType is passed without Integer.valueOf, and invalidSeconds is set
        // right after invalidTime. Position must be a valid index and getIfrom must be non-null.
        if (mData.size() > 0) {
            if (mData.get(position).isPass()) {
                if(mData.get(position).getIfrom().equalsIgnoreCase("self")){
                    final HomeHotBean mMissonItem = mData.get(position);
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("invalidTime", mMissonItem.getInvalidTime());
                    intent.putExtra("invalidSeconds", mMissonItem.getInvalidSeconds());
                    intent.putExtra("title", "" + mMissonItem.getTitle());
                    intent.putExtra("annalID", mMissonItem.getAnnalID());
                    intent.putExtra("url", "" + mMissonItem.getLink());
                    intent.putExtra("link", "" + mMissonItem.getApkurl());
                    intent.putExtra("urlType", 3);
                    intent.putExtra("uType", "" + mMissonItem.getuType());
                    intent.putExtra("download", "" + mMissonItem.getDownload());
                    intent.putExtra("ID", "" + mMissonItem.getID());
                    intent.putExtra("state", "" + mMissonItem.getState());
                    intent.putExtra("packages", "" + mMissonItem.getPackages());
                    intent.putExtra("apkurl", "" + mMissonItem.getApkurl());
                    intent.putExtra("time", mMissonItem.getSeconds());
                    intent.putExtra("dVerify", mMissonItem.getdVerify());
                    intent.putExtra("dType", mMissonItem.getdType());
                    intent.putExtra("attachNum", mMissonItem.getAttachNum());
                    intent.putExtra("attachImgs", mMissonItem.getAttachImgs());
                    intent.putExtra("gaindesc", mMissonItem.getGainDes());
                    intent.putExtra("award", mMissonItem.getAward());
                    intent.putExtra("keyword", "" + mMissonItem.getKeyword());
                    intent.putExtra("linkType", mMissonItem.getLinkType());
                    intent.putExtra("idCode", mMissonItem.getIdCode());
                    intent.putExtra("isDownload", mMissonItem.getIsDownload());
                    intent.putExtra("periods", mMissonItem.getPeriods());
                    if (Global.isConnect(mContext)) {
                        mContext.startActivity(intent);
                    } else {
                        LogUtils.ShowToast(mContext, "网络异常，请检查后重试！", Toast.LENGTH_SHORT);
                    }
                }else if(mData.get(position).getIfrom().equalsIgnoreCase("yuwanbox")){
                    // The ID is turned into text for the one-argument open call; no page value is
                    // written first.
                    YwSDK_WebActivity.Companion.open(mContext, mData.get(position).getID() + "");
                }
            } else {
                CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                builder.setMessage(mData.get(position).getAlert());
                builder.setPositiveButton("确定",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            }
        }
    }

    /*搜索任务点击跳转处理*/
    public static void searchTaskItemClickMethod(ArrayList<SearchBean> mData, Context mContext, int position, Activity mActivity) {
        // Search results are not split by source: every passing item goes to WebViewActivity, and
        // no invalidTime or invalidSeconds extras are set. Blocked items show their alert, and
        // position must be a valid index as in the other handlers.
        if (mData.size() > 0) {
            if (mData.get(position).isPass()) {
                final SearchBean mMissonItem = mData.get(position);
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("title", "" + mMissonItem.getTitle());
                intent.putExtra("annalID", mMissonItem.getAnnalID());
                intent.putExtra("url", "" + mMissonItem.getLink());
                intent.putExtra("link", "" + mMissonItem.getApkurl());
                intent.putExtra("urlType", 3);
                intent.putExtra("uType", "" + mMissonItem.getuType());
                intent.putExtra("download", "" + mMissonItem.getDownload());
                intent.putExtra("ID", "" + mMissonItem.getID());
                intent.putExtra("state", "" + mMissonItem.getState());
                intent.putExtra("packages", "" + mMissonItem.getPackages());
                intent.putExtra("apkurl", "" + mMissonItem.getApkurl());
                intent.putExtra("time", mMissonItem.getSeconds());
                intent.putExtra("dVerify", mMissonItem.getdVerify());
                intent.putExtra("dType", mMissonItem.getdType());
                intent.putExtra("attachNum", mMissonItem.getAttachNum());
                intent.putExtra("attachImgs", mMissonItem.getAttachImgs());
                intent.putExtra("gaindesc", mMissonItem.getGainDes());
                intent.putExtra("award", mMissonItem.getAward());
                intent.putExtra("keyword", "" + mMissonItem.getKeyword());
                intent.putExtra("linkType", mMissonItem.getLinkType());
                intent.putExtra("idCode", mMissonItem.getIdCode());
                intent.putExtra("isDownload", mMissonItem.getIsDownload());
                intent.putExtra("periods", mMissonItem.getPeriods());
                if (Global.isConnect(mContext)) {
                    mContext.startActivity(intent);
                } else {
                    LogUtils.ShowToast(mContext, "网络异常，请检查后重试！", Toast.LENGTH_SHORT);
                }
            } else {
                CustomDialog.Builder builder = new CustomDialog.Builder(mActivity);
                builder.setMessage(mData.get(position).getAlert());
                builder.setPositiveButton("确定",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            }
        }
    }


    /*首页快速任务点击跳转处理*/
    public static void fastNewTaskItemClickMethod(ArrayList<NewTaskMissonItem> mData, Context mContext, int position, Activity activity) {
        // Works like the quick-task self branch for NewTaskMissonItem but never checks the source,
        // so every passing item opens WebViewActivity; its extras match that branch except that
        // invalidTime and invalidSeconds are left out.
        if (mData.size() > 0) {
            if (mData.get(position).isPass()) {
                final NewTaskMissonItem mMissonItem = mData.get(position);
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("title", "" + mMissonItem.getTitle());
                intent.putExtra("annalID", mMissonItem.getAnnalID());
                intent.putExtra("url", "" + mMissonItem.getLink());
                intent.putExtra("link", "" + mMissonItem.getApkurl());
                intent.putExtra("urlType", 3);
                intent.putExtra("uType", "" + mMissonItem.getuType());
                intent.putExtra("download", "" + mMissonItem.getDownload());
                intent.putExtra("ID", "" + mMissonItem.getID());
                intent.putExtra("state", "" + mMissonItem.getState());
                intent.putExtra("packages", "" + mMissonItem.getPackages());
                intent.putExtra("apkurl", "" + mMissonItem.getApkurl());
                intent.putExtra("time", mMissonItem.getSeconds());
                intent.putExtra("dVerify", mMissonItem.getdVerify());
                intent.putExtra("dType", mMissonItem.getdType());
                intent.putExtra("attachNum", mMissonItem.getAttachNum());
                intent.putExtra("attachImgs", mMissonItem.getAttachImgs());
                intent.putExtra("gaindesc", mMissonItem.getGainDesc());
                intent.putExtra("award", mMissonItem.getAward());
                intent.putExtra("keyword", "" + mMissonItem.getKeyword());
                intent.putExtra("linkType", Integer.valueOf(mMissonItem.getLinkType()));
                intent.putExtra("idCode", mMissonItem.getIdCode());
                intent.putExtra("isDownload", mMissonItem.getIsDownload());
                intent.putExtra("periods", mMissonItem.getPeriods());

                if (Global.isConnect(mContext)) {
                    mContext.startActivity(intent);
                } else {
                    LogUtils.ShowToast(mContext, "网络异常，请检查后重试！", Toast.LENGTH_SHORT);
                }
            } else {
                CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                builder.setMessage(mData.get(position).getAlert());
                builder.setPositiveButton("确定",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            }
        }
    }


    /*快赚任务*/
    public static void startFastEarnTask(HashMap FastEarnTaskDatas, Context mContext) {
        // Builds the WebViewActivity Intent from a map with fixed keys; unlike the item handlers
        // it has no pass check and no network check, and an empty map does nothing.
        if (FastEarnTaskDatas.size() > 0) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("title", "" + FastEarnTaskDatas.get("title"));
            // Map keys and extra names differ: the map's link goes to url, its url goes to apkurl,
            // and its apkurl goes to link.
            intent.putExtra("url", "" + FastEarnTaskDatas.get("link"));
            intent.putExtra("urlType", 3);
            intent.putExtra("ID", "" + FastEarnTaskDatas.get("ID"));
            intent.putExtra("state", "" + FastEarnTaskDatas.get("state"));
            intent.putExtra("packages", "" + FastEarnTaskDatas.get("packages"));//apk包名
            intent.putExtra("apkurl", "" + FastEarnTaskDatas.get("url"));//apk
            // The (Integer), (ArrayList) and (String) casts let a missing key through as null but
            // throw ClassCastException if a value has another type.
            intent.putExtra("attachNum", (Integer) FastEarnTaskDatas.get("attachNum"));
            intent.putExtra("attachImgs", (ArrayList) FastEarnTaskDatas.get("attachImgs"));
            intent.putExtra("keyword", "" + FastEarnTaskDatas.get("keyword"));
            intent.putExtra("link", "" + FastEarnTaskDatas.get("apkurl"));
            intent.putExtra("uType", "" + FastEarnTaskDatas.get("uType"));
            intent.putExtra("download", "" + FastEarnTaskDatas.get("download"));
            // The (int) cast unboxes, so seconds must be present and an Integer: a missing key
            // throws NullPointerException, and a Long value throws ClassCastException.
            intent.putExtra("time", (int) FastEarnTaskDatas.get("seconds"));

            intent.putExtra("dVerify", (Integer) FastEarnTaskDatas.get("dVerify"));
            intent.putExtra("dType", (Integer) FastEarnTaskDatas.get("dType"));
            intent.putExtra("gaindesc", "" + FastEarnTaskDatas.get("gainDesc"));
            intent.putExtra("award", "" + FastEarnTaskDatas.get("award"));
            intent.putExtra("idCode", (String) FastEarnTaskDatas.get("idCode"));
            intent.putExtra("periods", (String) FastEarnTaskDatas.get("periods"));
            intent.putExtra("linkType", (Integer) FastEarnTaskDatas.get("linkType"));
            mContext.startActivity(intent);
        }
    }

    /**
     * 跳转分类任务处理
     */
    public static void startUnionTask(HashMap map, Context mContext) {
        // The ID is unboxed again in each test, so it must be present and an Integer. IDs 31, 32,
        // 35 and any unlisted ID open H5Activity with title and location; 31 sends no id extra and
        // is refused below Android 5.0, while 36 and 37 hand off to SDK entry points.
        if (map.size() > 0) {
            if ((int) map.get("ID") == 31) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {//android5.0 以下不支持
                    Toast.makeText(mContext, "不支持低版本，仅支持android 5.0或以上版本!", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(mContext, H5Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("title", (String) map.get("title"));
                    intent.putExtra("url", (String) map.get("location"));
                    mContext.startActivity(intent);
                }
            } else if ((int) map.get("ID") == 32) {
                Intent intent = new Intent(mContext, H5Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", (int) map.get("ID"));
                intent.putExtra("title", (String) map.get("title"));
                intent.putExtra("url", (String) map.get("location"));
                mContext.startActivity(intent);
            } else if ((int) map.get("ID") == 35) {
                Intent intent = new Intent(mContext, H5Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", (int) map.get("ID"));
                intent.putExtra("title", (String) map.get("title"));
                intent.putExtra("url", (String) map.get("location"));
                mContext.startActivity(intent);
            } else if ((int) map.get("ID") == 36) {//跳转鱼玩盒子游戏中心
                YwSDK_WebActivity.Companion.open(mContext);
            } else if ((int) map.get("ID") == 37) {//跳转蘑菇星球
                // Only on Android 10 and above is a StyleConfig set up and an OAID fetched before
                // the Moku screen starts; below that, the screen starts directly with neither.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    StyleConfig styleConfig = new StyleConfig();
                    styleConfig.setTitleText("蘑菇星球");
                    styleConfig.setTitleColor(mContext.getResources().getColor(R.color.white));
                    styleConfig.setStatusBarColor(mContext.getResources().getColor(R.color.transparent));
                    styleConfig.setTitleBackColor(mContext.getResources().getColor(R.color.app_gray));
                    styleConfig.setTabTextColor(mContext.getResources().getColor(R.color.silver_apple));
                    MokuHelper.initStyleConfig(styleConfig);
                    // InitSdk reports back through OnSupport, and the screen is opened only from
                    // there, after initOaid, when a supplier exists and says it is supported;
                    // otherwise the tap opens nothing.
                    MdidSdkHelper.InitSdk(mContext, true,  new IIdentifierListener() {
                        @Override
                        public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                            if(idSupplier!=null && idSupplier.isSupported()){
                                MokuHelper.initOaid(idSupplier.getOAID());
                                try {
                                    MokuHelper.startMokuMainActivity(mContext);
                                } catch (MokuException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                    // Returning here stops the direct start below from running as well, which
                    // would open the screen without waiting for the OAID callback.
                    return;
                }
                // A MokuException is only printed, here and in the callback, so the user gets no
                // message when the start fails.
                try {
                    MokuHelper.startMokuMainActivity(mContext);
                } catch (MokuException e) {
                    e.printStackTrace();
                }
            } else {
                Intent intent = new Intent(mContext, H5Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", (int) map.get("ID"));
                intent.putExtra("title", (String) map.get("title"));
                intent.putExtra("url", (String) map.get("location"));
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * 内链跳转
     *
     * @param map
     */
    public static void inSideLink(HashMap map, Context context) {
        // Missing keys are not rejected: "" + turns them into the text "null", so a map without
        // link still starts H5Activity with the url "null". An empty map does nothing.
        if (map.size() > 0) {
            Intent intent = new Intent(context, H5Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("title", "" + map.get("title"));
            intent.putExtra("url", "" + map.get("link"));
            context.startActivity(intent);
        }
    }

    /**
     * 内链跳转
     */
    public static void inSideLink(String title, String url, Context context) {
        // Checks url with TextUtil.isEmpty instead of a map size; title is not checked, so a null
        // title is sent as "null".
        if (!TextUtil.isEmpty(url)) {
            Intent intent = new Intent(context, H5Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("title", "" + title);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }

    /**
     * 外链跳转
     */
    public static void outLink(HashMap map, Context mContext) {
        // Hands the link to whichever app handles ACTION_VIEW for that URI; link must be a String
        // for the cast, and if no app can handle the URI, startActivity throws
        // ActivityNotFoundException, which is not caught here.
        if (map.size() > 0) {
            Intent intent = new Intent("android.intent.action.VIEW",
                    Uri.parse((String) map.get("link")));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    /**
     * 外链跳转
     */
    public static void outLink(String url, Context mContext) {
        // Same as the map overload, but an empty url is skipped through TextUtil.isEmpty instead
        // of a map-size check.
        if (!TextUtil.isEmpty(url)) {
            Intent intent = new Intent("android.intent.action.VIEW",
                    Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    /**
     * Asks the user to bind a phone number first: the positive button carries the cancel label and
     * only dismisses, while the negative button dismisses and opens BindMobileSetPsdActivity.
     */
    private static void hintDialog(final Context mContext) {
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setMessage("请先绑定你的手机号码然后竞猜！");
        builder.setPositiveButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        dialog.dismiss();
                    }

                }
        );

        builder.setNegativeButton("去绑定",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(mContext, BindMobileSetPsdActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                });
        builder.create().show();
    }

    /**
     * 竞猜抽奖入口
     */
    public static void numberGame(Context context, String fromStart) {
        // Three checks in order: no saved mobile number shows the bind dialog; a saved lz_id of
        // zero or below opens IsLzMunberActivity with fromStart as type; otherwise fromStart
        // chooses between the game and the mall.
        if (TextUtil.isEmpty(SPUtils.getString(context, "app_my_mobile"))) {
            hintDialog(context);
        } else {
            // parseInt needs lz_id saved as digits; an empty or non-numeric value throws
            // NumberFormatException. For example "0" gives 0 and takes this branch, while "12"
            // goes on to the fromStart check.
            if (Integer.parseInt(SPUtils.getString(context, "lz_id")) <= 0) {
                LogUtil.dTag("id", SPUtils.getString(context, "lz_id"));
                Intent intent = new Intent(context, IsLzMunberActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("type", fromStart);
                context.startActivity(intent);
            } else {
                // fromStart must be non-null, and the match is exact, so "jc" opens
                // NumberGameActivity while "JC" or any other value opens MallActivity.
                if (fromStart.equals("jc")) {
                    Intent intent = new Intent(context, NumberGameActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, MallActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * 推广页面
     */
    public static void spreadTask(Context context) {
        // Starts SpreadActivity with no login, network or input checks.
        Intent intent = new Intent(context, SpreadActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
