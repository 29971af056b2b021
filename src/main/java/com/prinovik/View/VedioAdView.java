/*
 * Loads and plays a rewarded video ad and reports its events as task actions. Construction shows a
 * loading dialog at once and asks TzVideoManager for an ad; from then on its callbacks drive the
 * flow. When the ad loads, the instance registers itself on the application as the current task
 * page and shows the ad. Playing and clicking are reported through submitShow and submitClick, and
 * closing the ad submits the batch task. Only a successful submission reaches the
 * InnerVedioListener. The manager, the credentials and the dialog are shared by all these steps,
 * and release() frees the manager.
 */
package com.prinovik.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnovan.tz.ad.TzVideoManager;
import com.evnovan.tz.listener.TzRewardVedioListener;
import com.evnovan.tz.listener.TzSubmitTaskListener;
import com.prinovik.R;
import com.prinovik.base.MyApplication;
import com.prinovik.interfaces.BaseTaskView;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

public class VedioAdView implements BaseTaskView {
    private Context mContext;
    private TzVideoManager videoManager;
    private String mAccountId;
    private String mLoginKey;
    private Dialog waitingDialog = null;
    boolean isTaskError = false;
    /**
     * Created in the constructor with no Looper argument, so it posts to the Looper of the thread
     * that built this view.
     */
    private Handler mHandler = null;
    /**
     * Holds the coin count from the most recent onTaskCoinNumber callback; it stays 0 until that
     * callback arrives.
     */
    private int mCoinNumber;

    /**
     * Callback for the owner of this view; taskComplete fires only after the batch task submission
     * in submitTask succeeds.
     */
    public interface InnerVedioListener{

        public void taskComplete();

    }
    private InnerVedioListener mInnerListener;

    public VedioAdView(
                 Context context,
                 final String accountId,
                 final String loginKey,
                 InnerVedioListener listener){
        mContext = context;
        mAccountId = accountId;
        mLoginKey = loginKey;
        mInnerListener = listener;
        // The handler must exist before initData runs, because onAdError posts through it.
        mHandler = new Handler();
        videoManager = new TzVideoManager(mContext, TzVideoManager.TZ_VIDEO_SCENE_GDT);

        // The ad request starts inside the constructor, so creating an instance shows the dialog
        // and begins loading at once.
        initData();
    }

    private void initData() {
        // The dialog is shown before the request is made. loaded and the three error callbacks
        // dismiss it, but onTaskCoinNumber and the video events leave it as it is.
        showDialog();
        videoManager.getVideoAd(mAccountId,  mLoginKey, new TzRewardVedioListener() {
            @Override
            public void onTaskError(int code,String msg) {
                dismissDialog();
                Log.e("DDD","onTaskError:"+code+":"+msg);
                isTaskError = true;
            }

            @Override
            public void onAdRequestDataError(String msg) {
                dismissDialog();
                Log.e("DDD","onAdRequestDataError:"+msg);
            }

            @Override
            public void onRuntimeError(String msg) {
                dismissDialog();
                Log.e("DDD","onRuntimeError:"+msg);
            }

            @Override
            public void onTaskCoinNumber(int tasksCoin) {
                mCoinNumber = tasksCoin;
                Log.e("DDD","onTaskCoinNumber："+tasksCoin);
            }

            @Override
            public void loaded() {
                dismissDialog();
                Log.e("DDD","loaded");
                // The cast assumes the application context is a MyApplication; any other
                // Application subclass would throw ClassCastException here.
                MyApplication app = (MyApplication)mContext.getApplicationContext();
                Log.e("DDD","当前applica："+app);
                if(app != null){
                    app.setCurrentTaskPage(VedioAdView.this);
                }
                // The ad is shown as soon as it loads, with no further user action.
                videoManager.getRegisterViewForInteraction().showAD();
            }

            @Override
            public void onAdError(final ADError error) {
                dismissDialog();
                // The toast is posted through mHandler, so it is shown on the thread that built
                // this view rather than on the callback's thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String txt = error.code + ":" + error.msg;
                        Toast.makeText(mContext,txt,Toast.LENGTH_SHORT).show();
                    }
                });
                Log.e("DDD","onAdError:"+error.code+":"+error.msg);
            }

            @Override
            public void onVideoComplete() {
                Log.e("DDD","onVideoComplete");
            }
            @Override
            public void onVideoPlay() {
                Log.e("DDD","onVideoPlay");
                // The show and click reports pass null metadata, since these callbacks receive no
                // AdMetaInfo.
                submitShow(null);
            }
            @Override
            public void onClick() {
                Log.e("DDD","onClick");
                submitClick(null);
            }
            @Override
            public void onClose() {
                Log.e("DDD","onClose");

                // The task is submitted on close whether or not onVideoComplete has fired.
                submitTask();
            }
        });
    }

    @Override
    public void submitShow(AdMetaInfo info){
        // Each submit method forwards to the manager and does nothing when the manager is null.
        if(videoManager != null) {
            videoManager.submitShow(info);
        }
    }

    @Override
    public void submitClick(AdMetaInfo info){
        if(videoManager != null) {
            videoManager.submitClick(info);
        }
    }

    @Override
    public void submitStartDownload(AdMetaInfo info){
        if(videoManager != null) {
            videoManager.submitStartDownload(info);
        }
    }

    @Override
    public void submitDownloadFinish(AdMetaInfo info){
        if(videoManager != null) {
            videoManager.submitDownloadFinish(info);
        }
    }

    @Override
    public void submitInstall(AdMetaInfo info){
        if(videoManager != null) {
            videoManager.submitInstall(info);
        }
    }

    @Override
    public void submitActive(AdMetaInfo info){
        if(videoManager != null) {
            videoManager.submitActive(info);
        }
    }


    /**
     * Submits the pending tasks as a batch with the stored credentials. Only onTaskSuccess
     * notifies the listener; every other outcome is only logged, so the owner never hears of
     * failures.
     */
    @Override
    public void submitTask(){
        if(videoManager != null) {
            videoManager.submitBatchTask(mAccountId,
                    mLoginKey,
                    new TzSubmitTaskListener() {
                        @Override
                        public void onTaskNoItemToSubmit() {
                            Log.e("DDD","没有可提交的任务，或许任务都已完成");
                        }

                        @Override
                        public void onTaskNoItems() {
                            Log.e("DDD","没有积分任务列表，请检查任务列表是否拉取成功");
                        }

                        @Override
                        public void onTaskSuccess() {
                            Log.e("DDD","提交任务成功");
                            if(mInnerListener != null) {
                                mInnerListener.taskComplete();
                            }
                        }

                        @Override
                        public void onTaskError(int code, String msg)
                        {
                            Log.e("DDD","提交任务失败");
                        }

                        @Override
                        public void onRuntimeError(String msg)
                        {
                            Log.e("DDD","运行时异常："+msg);
                        }
                    });
        }
    }

    /**
     * Frees the manager's resources; the dialog is left untouched.
     */
    public void release(){
        if(videoManager != null){
            videoManager.release();
        }
    }

    /**
     * This method and dismissDialog are synchronized. The dialog is built once on first use and
     * reused, and show() is skipped when it is already visible, so repeated calls do not stack
     * dialogs.
     */
    private synchronized void showDialog()
    {
        if(waitingDialog == null){
            waitingDialog = createLoadingDialog(mContext, "加载中...");
        }

        if(waitingDialog != null && !waitingDialog.isShowing()){
            waitingDialog.show();
        }
    }


    private synchronized void dismissDialog()
    {
        // The isShowing check makes repeat dismissals harmless, for example when several error
        // callbacks fire.
        if(waitingDialog != null && waitingDialog.isShowing()){
            waitingDialog.dismiss();
        }
    }


    /**
     * Inflates the loading layout, starts the spinning animation on its image and sets the tip
     * text. The dialog's content is the progress_indicator LinearLayout, not the inflated root.
     */
    private Dialog createLoadingDialog(Context context, String msg) {
        View v = LayoutInflater.from(context).inflate(R.layout.tz_video_loading_progress, null);// 得到布局 view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.progress_indicator); // 得到布局中的资源控件
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img); // 得到布局中的资源控件

        TextView tipTextView = (TextView) v.findViewById(R.id.pro_txt);
        spaceshipImage.startAnimation(AnimationUtils.loadAnimation(context,
                R.anim.progress_animation));
        Dialog loadingDialog = new Dialog(context,R.style.AppCompatAlertDialogStyle);

        // The dialog cannot be cancelled, so the back key cannot close it; only dismissDialog
        // removes it.
        loadingDialog.setCancelable(false);

        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        tipTextView.setText(msg);
        return loadingDialog;
    }

    @Override
    public String getTaskType() {
        // A fixed type string that marks this task page as the video kind.
        return "video";
    }
}
