/*
 * Shows a weekly earnings leaderboard with a podium, a ranked list and the user's own row.
 * onCreate builds view references and empty lists, then requests type 85 from NetworkManager. The
 * reply callback splits this week's and last week's rows into a top-three list and a
 * remaining-ranks list for each week, and stores the user's own totals as strings. It then posts
 * message 0 to mHandler, so initData fills the podium, the user's row and the ListView. Last
 * week's board opens in a full-screen PopupWindow built from the same layout, either from the
 * last_talent_list_show view or from message 1, which onResume posts when the intent data asks for
 * it.
 */
package com.prinovik.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.prinovik.R;
import com.prinovik.adapter.TalentShowAdapter;
import com.prinovik.entity.TalentItem;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.zfancy.widget.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EarnMoneyTalentShowActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the activity itself; every Glide, SPUtils, toast, inflate and popup call in this class
     * uses it as its Context.
     */
    private Context context = this;
    private LinearLayout mBack;
    private TextView mTitle;
    private Button mDo;
    private ImageView mTalentRule;

    private CircleImageView mFirstHeadPortrait,mSecondHeadPortrait,mThirdHeadPortrait,mMyHeadPortrait;
    private TextView mFirstTalentNickName,mSecondTalentNickName,mThirdTalentNickName,mMyTalentNickName;
    private TextView mFirstTalentEarn,mSecondTalentEarn,mThirdTalentEarn,mMyTalentEarn;
    private TextView mFirstTalentReward,mSecondTalentReward,mThirdTalentReward,mMyTalentReward;
    private ListView mTalentListShow;
    private TextView mLastTalentListShow;

    /**
     * Ranks 4 onward for this week (mList) and last week (mLastList); each backs its own
     * TalentShowAdapter.
     */
    private List<TalentItem> mList,mLastList;
    /**
     * Ranks 1 to 3 only, in server order, read by index 0 to 2 to fill the podium slots.
     */
    private List<TalentItem> mTopThreeList,mLastTopThreeList;
    /**
     * Set in getData: the totals are already divided by 100 (a server total of 1234 becomes
     * "12.34"), and the money values are the server's text as is. All four stay null until the
     * first successful reply.
     */
    private String mMyTotal,mMyLastTotal,mMyMoney,mMyLastMoney;

    private TalentShowAdapter talentShowAdapter;

    /**
     * Created as a field, so it is bound to the thread that builds the activity; work posted here
     * from the network callback runs on that thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // what 0 comes from getData after a successful type-85 reply; what 1 comes from
            // onResume's delayed request to open last week's board.
            if(msg.what == 0){
                initData();
            } else if(msg.what == 1){
                showLastTalentList();
            }
            // Returning false also lets Handler.handleMessage run, which does nothing because this
            // Handler is not subclassed.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.earn_talent_show);

        // initView must run first: it creates the four lists that getData's callback clears and
        // fills.
        initView();
        initEvent();
        // Type 85 with no parameters asks for both weeks' boards plus the user's own figures; the
        // reply is handled in FinishAction below.
        getData(85,null);
    }

    /**
     * Fills the main screen from the lists and strings that getData stored. It only reads state,
     * so it must run after a successful reply. The header is set before the size check, so it
     * appears even when the board is empty.
     */
    private void initData() {
        mTitle.setText("赚钱达人周榜");
        mBack.setVisibility(View.VISIBLE);
        mDo.setVisibility(View.GONE);

        mTalentRule.setVisibility(View.VISIBLE);
        mTalentRule.setImageResource(R.drawable.ic_guize);

        // The check is on mTopThreeList, which holds ranks 1 to 3. The podium and list fill when
        // the server returns at least one entry, and each podium slot is filled only if it exists.
        if(mTopThreeList.size() <= 0){
            // An empty podium list leaves the podium, the user's row and the ListView unset,
            // because all of them are filled further down.
            return;
        }

        Glide.with(context).load(mTopThreeList.get(0).getHeadPortait()).into(mFirstHeadPortrait);
        mFirstTalentNickName.setText(mTopThreeList.get(0).getPerNickName());
        // Amounts come in already divided by 100, so an entry stored as "12.34" shows as
        // "￥12.34元".
        mFirstTalentEarn.setText("￥" + mTopThreeList.get(0).getPerEarn() + "元");
        mFirstTalentReward.setText(mTopThreeList.get(0).getPerReward());

        // Slots 2 and 3 are filled only when the reply had that many rows; otherwise they keep
        // their layout defaults.
        if(mTopThreeList.size() > 1){
        Glide.with(context).load(mTopThreeList.get(1).getHeadPortait()).into(mSecondHeadPortrait);
        mSecondTalentNickName.setText(mTopThreeList.get(1).getPerNickName());
        mSecondTalentEarn.setText("￥" + mTopThreeList.get(1).getPerEarn() + "元");
        mSecondTalentReward.setText(mTopThreeList.get(1).getPerReward());
        }

        if(mTopThreeList.size() > 2){
        Glide.with(context).load(mTopThreeList.get(2).getHeadPortait()).into(mThirdHeadPortrait);
        mThirdTalentNickName.setText(mTopThreeList.get(2).getPerNickName());
        mThirdTalentEarn.setText("￥" + mTopThreeList.get(2).getPerEarn() + "元");
        mThirdTalentReward.setText(mTopThreeList.get(2).getPerReward());
        }

        // The user's avatar and nickname come from values saved under these SPUtils keys, not from
        // the board reply.
        Glide.with(context).load(SPUtils.getString(context,"app_my_sculpture")).into(mMyHeadPortrait);
        mMyTalentNickName.setText(SPUtils.getString(context,"app_my_nick"));
        // A server total of 0 becomes 0/100 = 0.0f, which prints as "0.0"; this branch shows "￥0元"
        // instead of "￥0.0元".
        if("0.0".equals(mMyTotal)){
            mMyTalentEarn.setText("￥0元");
        } else{
            mMyTalentEarn.setText("￥" + mMyTotal + "元");
        }
        // A money value whose text is exactly "0元" is replaced by the "no earnings yet" label; any
        // other text is shown unchanged.
        if("0元".equals(mMyMoney)){
            mMyTalentReward.setText("暂无收益");
        } else{
            mMyTalentReward.setText(mMyMoney);
        }

        // The ListView shows only ranks 4 onward; ranks 1 to 3 are on the podium above it.
        talentShowAdapter = new TalentShowAdapter(context,mList);
        mTalentListShow.setAdapter(talentShowAdapter);
    }

    /**
     * Sends a request of type msType and handles the reply in a NetDataListener. StartAction shows
     * the wait dialog and FinishAction hides it first. FinishAction then maps failures to toasts,
     * and on success for type 85 fills the shared lists and strings before handing off to
     * mHandler. FinishAction always returns 0.
     */
    private void getData(final int msType, HashMap<String, Object> map) {
        try {
            NetworkManager.getInstance().sendReq(msType, map,
                    context, new NetDataListener() {
                        @Override
                        public void StartAction() {
                            Global.showWaitDialog(context, true);
                        }

                        @Override
                        public int FinishAction(final int iRet, int infoCount, HashMap<String, Object> retInfo,HashMap<String, Object> postInfo) {
                            Global.showWaitDialog(context, false);
                            // iRet 0 marks a request that failed before a reply; infoCount 1 picks
                            // the low-storage message, and any other count picks the network
                            // message.
                            if (iRet == 0) {
                                if (infoCount == 1) {
                                    LogUtils.ShowToast(context, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                                } else {
                                    LogUtils.ShowToast(context, "网络不给力, 请稍候重试!", Toast.LENGTH_LONG);
                                }
                                return 0;
                            }
                            // A reply with no body is treated the same as a network failure.
                            if (retInfo == null) {
                                LogUtils.ShowToast(context,  "网络不给力, 请稍候重试", Toast.LENGTH_LONG);
                                return 0;
                            }
                            if (iRet == 200) {
                                // The payload sits under "result"; the casts assume the server
                                // sent a map there and the expected types inside it.
                                HashMap<String, Object> result = (HashMap<String, Object>) retInfo.get("result");
                                if (result.containsKey("app_state")) {
                                    int iState = (Integer) result.get("app_state");
                                    // Any app_state other than 100, or no app_state at all, ends
                                    // with no toast and no screen update.
                                    if (iState == 100) {
                                        //获取赚钱达人周榜
                                        if(msType == 85){
                                            ArrayList<HashMap<String, Object>> thisWeekData = (ArrayList<HashMap<String, Object>>) result.get("app_return_tswk_data");
                                            ArrayList<HashMap<String, Object>> lastWeekData = (ArrayList<HashMap<String, Object>>) result.get("app_return_lswk_data");
                                            // mList is cleared before this week's rows are added,
                                            // so the ListView shows only the latest reply's ranks
                                            // 4 onward.
                                            mList.clear();
                                            mLastList.clear();
                                            if(null!=thisWeekData && thisWeekData.size()>0){
                                                for(int i = 0;i<thisWeekData.size();i++){
                                                    TalentItem talentItem = new TalentItem();
                                                    talentItem.setPerNickName(""+thisWeekData.get(i).get("nick"));
                                                    // Division binds before the string concatenation:
                                                    // "1234" parses to 1234.0f, divided by 100 gives
                                                    // 12.34f, stored as "12.34". A total that is not
                                                    // numeric throws NumberFormatException here.
                                                    talentItem.setPerEarn(""+Float.parseFloat(""+thisWeekData.get(i).get("total"))/100);
                                                    talentItem.setPerReward(""+thisWeekData.get(i).get("money"));
                                                    // Rank is the 1-based position in the server array,
                                                    // so the reply's order decides the ranking.
                                                    talentItem.setOrderBy(""+(i+1));
                                                    talentItem.setHeadPortait(""+thisWeekData.get(i).get("sculpture"));
                                                    // With 5 rows, indexes 0 to 2 (ranks 1 to 3) go to
                                                    // the podium list and indexes 3 and 4 (ranks 4 and
                                                    // 5) go to the list view.
                                                    if(i < 3){
                                                        mTopThreeList.add(talentItem);
                                                    } else{
                                                        mList.add(talentItem);
                                                    }
                                                }
                                            }
                                            // The user's own figures for this week; the total gets
                                            // the same divide-by-100 step as the board rows, and a
                                            // missing map throws here.
                                            HashMap<String, Object> myThisWeekData = (HashMap<String, Object>) result.get("app_return_my_ts_data");
                                            mMyMoney = "" + myThisWeekData.get("money");
                                            mMyTotal = "" + Float.parseFloat("" + myThisWeekData.get("total"))/100;

                                            HashMap<String, Object>  myLastWeekData = (HashMap<String, Object>) result.get("app_return_my_ls_data");
                                            mMyLastMoney = ""+myLastWeekData.get("money");
                                            mMyLastTotal = ""+Float.parseFloat(""+myLastWeekData.get("total"))/100;

                                            // Last week's lists are emptied before refilling, so
                                            // reopening the popup after another reply shows only
                                            // the new data.
                                            mLastList.clear();
                                            mLastTopThreeList.clear();
                                            if(null!=lastWeekData && lastWeekData.size()>0){
                                                for(int i = 0;i<lastWeekData.size();i++){
                                                    TalentItem talentItem = new TalentItem();
                                                    talentItem.setPerNickName(""+lastWeekData.get(i).get("nick"));
                                                    talentItem.setPerEarn(""+Float.parseFloat(""+lastWeekData.get(i).get("total"))/100);
                                                    talentItem.setPerReward(""+lastWeekData.get(i).get("money"));
                                                    talentItem.setOrderBy(""+(i+1));
                                                    // Same conversion and 3-way split as this week's
                                                    // loop, stored in the last-week lists that only
                                                    // initPopView reads.
                                                    talentItem.setHeadPortait(""+lastWeekData.get(i).get("sculpture"));
                                                    if(i < 3){
                                                        mLastTopThreeList.add(talentItem);
                                                    } else{
                                                        mLastList.add(talentItem);
                                                    }
                                                }
                                            }

                                            String description = ""+result.get("app_description");
                                            Message mesage = new Message();
                                            mesage.what = 0;
                                            mesage.obj = description;
                                            // The UI update goes through mHandler instead of
                                            // calling initData directly, so view work runs on the
                                            // handler's thread after all lists are filled.
                                            mHandler.sendMessage(mesage);
                                        }
                                    }
                                }
                            } else {
                                // Any result code other than 0 or 200 only produces a toast; the
                                // stored lists keep whatever they held before.
                                LogUtils.ShowToast(context, "网络不给力, 稍候请重试", Toast.LENGTH_LONG);
                            }
                            return 0;
                        }
                    });
        } catch (UnsupportedEncodingException ex) {
            // sendReq declares this exception; it is only printed, so the screen stays in its
            // layout defaults.
            ex.printStackTrace();
        }
    }

    /**
     * Only three views react to taps; all three route to onClick below.
     */
    private void initEvent() {
        mTalentRule.setOnClickListener(this);
        mLastTalentListShow.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    /**
     * Creates the lists before any view lookup; getData's callback and initData assume they are
     * non-null.
     */
    private void initView() {
        mList = new ArrayList<TalentItem>();
        mLastList = new ArrayList<TalentItem>();
        mTopThreeList = new ArrayList<TalentItem>();
        mLastTopThreeList = new ArrayList<TalentItem>();
        mBack = (LinearLayout) findViewById(R.id.ln_back);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mDo = (Button) findViewById(R.id.btn_do);
        mTalentRule = (ImageView) findViewById(R.id.talent_rule);
        mFirstHeadPortrait = (CircleImageView) findViewById(R.id.first_head_portrait);
        mSecondHeadPortrait = (CircleImageView) findViewById(R.id.second_head_portrait);
        mThirdHeadPortrait = (CircleImageView) findViewById(R.id.third_head_portrait);
        mMyHeadPortrait = (CircleImageView) findViewById(R.id.my_head_portrait);
        mFirstTalentNickName = (TextView) findViewById(R.id.first_talent_nickname);
        mSecondTalentNickName = (TextView) findViewById(R.id.second_talent_nickname);
        mThirdTalentNickName = (TextView) findViewById(R.id.third_talent_nickname);
        mMyTalentNickName = (TextView) findViewById(R.id.my_talent_nickname);
        mFirstTalentEarn = (TextView) findViewById(R.id.first_talent_earn);
        mSecondTalentEarn = (TextView) findViewById(R.id.second_talent_earn);
        mThirdTalentEarn = (TextView) findViewById(R.id.third_talent_earn);
        mMyTalentEarn = (TextView) findViewById(R.id.my_talent_earn);
        mFirstTalentReward = (TextView) findViewById(R.id.first_talent_reward);
        mSecondTalentReward = (TextView) findViewById(R.id.second_talent_reward);
        mThirdTalentReward = (TextView) findViewById(R.id.third_talent_reward);
        mMyTalentReward = (TextView) findViewById(R.id.my_talent_reward);
        mTalentListShow = (ListView) findViewById(R.id.talent_list_show);
        mLastTalentListShow = (TextView) findViewById(R.id.last_talent_list_show);
    }



    @Override
    public void onClick(View view) {
        // The rule icon opens the rule popup, the last-week label opens last week's board, and the
        // back area closes the activity.
        switch (view.getId()) {
            case R.id.talent_rule:
                showTalentRule();
                break;
            case R.id.last_talent_list_show:
                showLastTalentList();
                break;
            case R.id.ln_back:
                finish();
                break;
        }
    }

    /**
     * Shows the rule dialog centered over the activity and dims the activity window to half
     * opacity until the dialog is dismissed.
     */
    private void showTalentRule() {
        View contentView = View.inflate(context, R.layout.talent_rule, null);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int mScreenWidth = metrics.widthPixels;
        int mScreenHeight = metrics.heightPixels;
        float screenDensity = metrics.density;

        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        final PopupWindow window = new PopupWindow(contentView, width, height,
                true);
        window.setFocusable(true);
        // PopupWindow needs a background drawable to close on outside touches or the back key; an
        // empty BitmapDrawable supplies one without drawing anything visible.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        TextView tv_pay_result = (TextView) contentView.findViewById(R.id.tv_pay_result);

        // Dimming is done on the activity's own window attributes, so the OnDismissListener below
        // must restore 1.0 or the screen stays dim.
        backgroundAlpha(0.5f);

        // The inflated layout has two buttons: the first is relabeled as a confirm button that
        // closes the dialog, and the second is hidden.
        TextView btn_pay_again = (TextView) contentView.findViewById(R.id.btn_pay_again);
        btn_pay_again.setText("确定");
        TextView btn_pay_success = (TextView) contentView.findViewById(R.id.btn_pay_success);
        btn_pay_success.setVisibility(View.GONE);
        btn_pay_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });

        // This listener runs for every way the popup closes (button, outside tap, back), so the
        // alpha is always reset.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // popWindow消失调用
                backgroundAlpha(1.0f);
            }
        });

    }

    /**
     * Opens last week's board as a full-screen focusable popup that inflates the activity's own
     * layout, so the same view ids can be reused.
     */
    private void showLastTalentList(){
        View contentView = View.inflate(context, R.layout.earn_talent_show, null);

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        final PopupWindow window = new PopupWindow(contentView, width, height,
                true);
        window.setFocusable(true);
        window.setBackgroundDrawable(new BitmapDrawable());

        window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Views are filled after the popup is shown; initPopView also wires the label that closes
        // it.
        initPopView(contentView,window);

    }

    /**
     * Fills the popup's copy of the layout from the last-week lists and strings, using the same
     * formatting rules as initData. If getData has not stored data yet, the lists are empty and
     * the strings null, so the podium keeps its defaults.
     */
    private void initPopView(View contentView,final PopupWindow window) {
        LinearLayout mPopBack = (LinearLayout) contentView.findViewById(R.id.ln_back);
        TextView mPopTitle = (TextView) contentView.findViewById(R.id.tv_title);
        Button mPopDo = (Button) contentView.findViewById(R.id.btn_do);
        // Looked up as plain ImageView; Glide only needs an ImageView target.
        ImageView mPopFirstHeadPortrait = (ImageView) contentView.findViewById(R.id.first_head_portrait);
        ImageView mPopSecondHeadPortrait = (ImageView) contentView.findViewById(R.id.second_head_portrait);
        ImageView mPopThirdHeadPortrait = (ImageView) contentView.findViewById(R.id.third_head_portrait);
        ImageView mPopMyHeadPortrait = (ImageView) contentView.findViewById(R.id.my_head_portrait);
        TextView mPopFirstTalentNickName = (TextView) contentView.findViewById(R.id.first_talent_nickname);
        TextView mPopSecondTalentNickName = (TextView) contentView.findViewById(R.id.second_talent_nickname);
        TextView mPopThirdTalentNickName = (TextView) contentView.findViewById(R.id.third_talent_nickname);
        TextView mPopMyTalentNickName = (TextView) contentView.findViewById(R.id.my_talent_nickname);
        TextView mPopFirstTalentEarn = (TextView) contentView.findViewById(R.id.first_talent_earn);
        TextView mPopSecondTalentEarn = (TextView) contentView.findViewById(R.id.second_talent_earn);
        TextView mPopThirdTalentEarn = (TextView) contentView.findViewById(R.id.third_talent_earn);
        TextView mPopMyTalentEarn = (TextView) contentView.findViewById(R.id.my_talent_earn);
        TextView mPopFirstTalentReward = (TextView) contentView.findViewById(R.id.first_talent_reward);
        TextView mPopSecondTalentReward = (TextView) contentView.findViewById(R.id.second_talent_reward);
        TextView mPopThirdTalentReward = (TextView) contentView.findViewById(R.id.third_talent_reward);
        TextView mPopMyTalentReward = (TextView) contentView.findViewById(R.id.my_talent_reward);
        ListView mPopTalentListShow = (ListView) contentView.findViewById(R.id.talent_list_show);
        // The list shows last week's ranks 4 onward; the adapter gets mLastList itself as its
        // list.
        mPopTalentListShow.setAdapter(new TalentShowAdapter(context,mLastList));

        // The back area is hidden in the popup; the last-week label, relabeled "返回" below, is the
        // way back instead.
        mPopBack.setVisibility(View.GONE);
        mPopTitle.setText("上周榜单");
        mPopDo.setVisibility(View.GONE);
        TextView mPopLastTalentListShow = (TextView) contentView.findViewById(R.id.last_talent_list_show);
        mPopLastTalentListShow.setText("返回");
        mPopLastTalentListShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });

        // Same rule as initData: mLastTopThreeList holds ranks 1 to 3, and each podium slot is
        // filled only if that last-week entry exists.
        if(mLastTopThreeList.size() > 0){
            Glide.with(context).load(mLastTopThreeList.get(0).getHeadPortait()).into(mPopFirstHeadPortrait);
            mPopFirstTalentNickName.setText(mLastTopThreeList.get(0).getPerNickName());
            mPopFirstTalentEarn.setText("￥" + mLastTopThreeList.get(0).getPerEarn() + "元");
            mPopFirstTalentReward.setText(mLastTopThreeList.get(0).getPerReward());

            if(mLastTopThreeList.size() > 1){
            Glide.with(context).load(mLastTopThreeList.get(1).getHeadPortait()).into(mPopSecondHeadPortrait);
            mPopSecondTalentNickName.setText(mLastTopThreeList.get(1).getPerNickName());
            mPopSecondTalentEarn.setText("￥" + mLastTopThreeList.get(1).getPerEarn() + "元");
            mPopSecondTalentReward.setText(mLastTopThreeList.get(1).getPerReward());
            }

            if(mLastTopThreeList.size() > 2){
            Glide.with(context).load(mLastTopThreeList.get(2).getHeadPortait()).into(mPopThirdHeadPortrait);
            mPopThirdTalentNickName.setText(mLastTopThreeList.get(2).getPerNickName());
            mPopThirdTalentEarn.setText("￥" + mLastTopThreeList.get(2).getPerEarn() + "元");
            mPopThirdTalentReward.setText(mLastTopThreeList.get(2).getPerReward());
            }
        }

        // The user's avatar and nickname come from the same SPUtils keys as on the main screen;
        // only the figures differ.
        Glide.with(context).load(SPUtils.getString(context,"app_my_sculpture")).into(mPopMyHeadPortrait);
        mPopMyTalentNickName.setText(SPUtils.getString(context,"app_my_nick"));
        // Same zero rule as initData: "0.0" shows as "￥0元" and "0元" shows the no-earnings label.
        if("0.0".equals(mMyLastTotal)){
            mPopMyTalentEarn.setText("￥0元");
        } else{
            mPopMyTalentEarn.setText("￥" + mMyLastTotal + "元");
        }
        if("0元".equals(mMyLastMoney)){
            mPopMyTalentReward.setText("暂无收益");
        } else{
            mPopMyTalentReward.setText(mMyLastMoney);
        }

    }

    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha)
    {
        // Changes the alpha of the whole activity window, which a popup shown over it does not
        // inherit; 1.0f restores full opacity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


    @Override
    protected void onResume() {

        super.onResume();
        // Runs on every resume with the intent that launched the activity, so the check below can
        // fire again each time the activity returns to the front.
        Intent intent = getIntent();
        String dataString = intent.getDataString();

        if(dataString != null && dataString.contains("date")){
            // Takes everything after the first "=": a data string ending in "?date=last" yields
            // "last"; a string with an earlier "=" yields more text and fails the check.
            int index = dataString.indexOf("=");
            String date = dataString.substring(index+1);

            if(date.equals("last")){
                // The 500 ms delay posts the popup after onCreate and onResume have returned; it
                // reads whatever last-week data has been stored at that moment.
                mHandler.sendEmptyMessageDelayed(1,500);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
