/*
 * Shows a pageable list of tasks fetched from the server, with pull-to-refresh and load-more, and
 * can pop up a promotional dialog. Both refresh and loadMore build a request of type 140 with a
 * page number and pass it to getData. Its callback turns the result rows into MissonItem objects
 * in mData and posts message 0 to myHandler, which fills the title texts, updates the adapter and
 * may show the popup. reFresh, isRefreshing and mNextReqPageNum are shared by the listeners, the
 * callback and the handler: reFresh decides whether a response replaces or extends the list, and
 * failed loads step the page counter back. Clicking the popup image routes its map through
 * limitActives to StartTaskUtils.
 */
package com.prinovik.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinovik.R;
import com.prinovik.View.ScrollText;
import com.prinovik.activity.LoginActivity;
import com.prinovik.adapter.EarnTheNewAdapter;
import com.prinovik.base.BaseFragment;
import com.prinovik.base.MyApplication;
import com.prinovik.entity.MissonItem;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.CustomGrideLayoutManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.StartTaskUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class EarnTheNewFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    private AlertDialog mAlert;
    private ImageView mImg_bg;
    /**
     * Backing list for the adapter and for onItemClick; starts with placeholder items and is
     * cleared and refilled by successful refresh responses.
     */
    private ArrayList<MissonItem> mData;
    private RecyclerView mRecycler_view;
    private Context mContext = MyApplication.getContext();
    /**
     * Page-size threshold used by setNewData; it is copied once when the fragment is constructed
     * and does not follow later changes to mApp_return_number.
     */
    private int PAGE_NUMBER = this.mApp_return_number;
    private LinearLayout mLl_newTask_title;
    private LinearLayout mLl_all_task_title;
    private EarnTheNewAdapter mAdapter;
    private ScrollText mTitle_desc;
    private ScrollText mTv_new_title_desc;

    /**
     * Page number of the most recent request; reset to 1 by refresh and pre-incremented by
     * loadMore.
     */
    private int mNextReqPageNum = 1;
    /**
     * True when the next response should replace the list (pull-to-refresh, onResume), false while
     * appending pages from load-more.
     */
    private boolean reFresh = true;
    /**
     * Set while a first-page request is in flight so load-more requests are skipped until it
     * finishes or fails.
     */
    private boolean isRefreshing = false;
    private SmartRefreshLayout mPtr;

    private int mApp_return_data_popup_state;
    private String mApp_return_desc_all;
    private String mApp_return_desc_new;
    private View mView;
    /**
     * Total page count reported by the server; loadMore stops once the next page would exceed it.
     */
    private int mApp_return_number;
    /**
     * Popup description from the last response; only assigned when the popup state is 1 and later
     * passed to activeDialog and limitActives.
     */
    private HashMap mApp_return_data_popup;

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_earnmoney_all;
    }

    //数据初始化
    private void initData()
    {
        // Twenty empty MissonItem objects give the list placeholder rows until the first
        // successful refresh clears them.
        mData = new ArrayList<>();

        for (int i=0; i<20; i++)
        {
            MissonItem missonItem = new MissonItem();
            mData.add(missonItem);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        initData();

        mTitle_desc = view.findViewById(R.id.tv_title_desc);
        mRecycler_view = view.findViewById(R.id.earn_rv_list);
        mLl_newTask_title = view.findViewById(R.id.ll_new_task_title);
        mLl_all_task_title = view.findViewById(R.id.ll_all_task_title);
        mTv_new_title_desc = view.findViewById(R.id.tv_new_title_desc);

        mPtr = view.findViewById(R.id.ptr);
        //加载更多
        mPtr.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The load-more indicator is closed after 1500 ms whether or not a request is made
                // or finishes.
                mPtr.finishLoadMore(1500);
                if (!isRefreshing) {
                    // Marks the coming response as an append so the callback keeps the existing
                    // rows.
                    reFresh = false;
                    loadMore();
                }
            }
        });

        //下拉刷新
        mPtr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reFresh = true;
                // Like load-more, the refresh indicator is timed to close after 1500 ms rather
                // than on the response.
                mPtr.finishRefresh(1500);
                refresh();
            }
        });

        initAdapter();

        // Image loading through Glide is paused while the list is moving and resumed once
        // scrolling stops, so loads do not compete with the scroll.
        mRecycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);

                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(EarnTheNewFragment.this).resumeRequests();
                } else {
                    Glide.with(EarnTheNewFragment.this).pauseRequests();
                }
            }
        });

        // reFresh starts as true, so this first call requests page 1.
        refresh();
    }

    private void initAdapter() {

        allTask();
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // Resets the stored "extra" value to 0 each time the fragment becomes visible.
        SPUtils.putInt(mContext, "extra", 0);
    }

    private void allTask() {

        // A single-column grid in vertical orientation, which lays rows out like a plain list.
        CustomGrideLayoutManager gridLayoutManager = new CustomGrideLayoutManager(mContext, 1, LinearLayoutManager.VERTICAL, false);

        mRecycler_view.setLayoutManager(gridLayoutManager);
        // The adapter is built over mData, the same list the network callback fills.
        mAdapter = new EarnTheNewAdapter(mData, mContext);
        //列表项加载动画
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Load-more is enabled here but switched off again by refresh while a first page is
        // loading.
        mAdapter.setEnableLoadMore(true);
        mRecycler_view.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(this);
    }

    //弹出活动的dialog
    private void activeDialog(HashMap active)
    {
        // The screen size drives both the dialog size and the start offset of its slide-in
        // animation.
        Display currentDisplay = getActivity().getWindowManager().getDefaultDisplay();
        int dWidth = currentDisplay.getWidth();
        int dHeight = currentDisplay.getHeight();

        //获取活动dialog布局
        View view = getActivity().getLayoutInflater().inflate(R.layout.active_dialog, null);

        //设置是否开启灰色模式
        if (SPUtils.getBoolean(mContext, "opengray"))
        {
            Paint paint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            // Saturation 0 turns every colour to grey; the filter takes effect through the paint
            // attached to the view's hardware layer.
            colorMatrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            paint.setColorFilter(filter);
            //灰色模式
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }

        // 实例化一个移动动画
        TranslateAnimation animation = new TranslateAnimation(dWidth/2, dWidth/2, -dHeight, -dHeight/2);
        // Offsets are relative to the view: for a 1080x1920 screen it moves from (540, -1920) to
        // (540, -960).
        view.setAnimation(animation);

        // 创建并显示
        mAlert = new AlertDialog.Builder(getContext(), R.style.Redbag_theme).create();
        // The dialog can be closed by the back key or by touching outside it, not only by the join
        // button.
        mAlert.setCanceledOnTouchOutside(true);
        mAlert.setCancelable(true);
        mAlert.show();

        // 注意该方法要在show方法后调用
        Window window = mAlert.getWindow();
        // Sizes the window to 80% of the width and 50% of the height, for example 864x960 on a
        // 1080x1920 screen.
        window.setLayout((int)(0.8*dWidth), (int)(0.5*dHeight));
        window.setWindowAnimations(R.style.Redbag_theme);
        window.setContentView(view);

        mImg_bg = view.findViewById(R.id.iv_bg);

        // The image is whatever value the popup map holds under "img".
        Glide.with(this).load(active.get("img")).into(mImg_bg);
        // Tapping the image goes to onClick, which dispatches on the popup's "types" value through
        // limitActives.
        mImg_bg.setOnClickListener(this);
        TextView btn_go_join = view.findViewById(R.id.btn_go_join);
        btn_go_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlert.dismiss();
                mAlert.cancel();
            }
        });

    }

    //刷新第一页
    private void refresh() {
        // When reFresh is false, for instance after a load-more, this only re-enables load-more
        // and sends no request.
        if (reFresh) {
            isRefreshing = true;
            mNextReqPageNum = 1;
            HashMap<String, Object> map = new HashMap<>();
            map.put("app_pager", mNextReqPageNum);
            map.put("app_appType", 0);
            getData(140, map);
            // Load-more stays off until the next call to refresh with reFresh false, which
            // switches it back on.
            mAdapter.setEnableLoadMore(false);
        } else {
            isRefreshing = false;
            mAdapter.setEnableLoadMore(true);
        }
    }

    //加载更多
    private void loadMore()
    {
        // Pre-increment: with mNextReqPageNum at 2 and 3 pages reported, page 3 is requested; on
        // the next call 4 > 3, so the adapter gets loadMoreFail and no request is sent, while the
        // counter stays at 4.
        if (++mNextReqPageNum <= mApp_return_number)
        {
            HashMap<String, Object> map = new HashMap<>();
            map.put("app_pager", mNextReqPageNum);
            map.put("app_appType", 0);
            getData(140, map);
        }
        else
        {
            mAdapter.loadMoreFail();
        }
    }

    /**
     * Called on every failure path of the callback so that a failed append can be retried with the
     * same page.
     */
    private void restorePageAfterFailedLoad(int msType)
    {
        // Only load-more requests of type 140 past page 1 are undone: if loading page 3 fails the
        // counter returns to 2 and the next loadMore asks for page 3 again.
        if (msType == 140 && !reFresh && mNextReqPageNum > 1)
        {
            mNextReqPageNum--;
        }
    }

    /**
     * A null list counts as size 0. On refresh the list replaces the adapter data; on append, only
     * a non-empty list is added.
     */
    private void setNewData(boolean reFresh, ArrayList list) {
        int size = list == null ? 0 : list.size();

        if (reFresh) {

            mAdapter.setNewData(list);
        } else {

            if (size > 0) {
                mAdapter.addData(list);
            }
        }

        // A page shorter than PAGE_NUMBER ends load-more; passing reFresh tells the adapter
        // whether to hide the end footer.
        if (size < PAGE_NUMBER) {
            //第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(reFresh);
        } else {

            mAdapter.loadMoreComplete();
        }
    }

    /**
     * msType selects the request kind; 140 is the task-list request whose response this callback
     * parses.
     */
    private void getData(final int msType, HashMap<String, Object> map){
        try {
            NetworkManager.getInstance().sendReq(msType, map, mContext, new NetDataListener()
            {
                @Override
                public void StartAction() {

                    //显示等待进度条
                    Global.showWaitDialog(getActivity(), true);
                }

                @Override
                public int FinishAction(int statusCode, int errorType, HashMap<String, Object> response, HashMap<String, Object> params) {

                    //隐藏等待进度条
                    Global.showWaitDialog(getActivity(), false);

                    // With statusCode == 0 only errorType 1 shows a message; other results are silently
                    // ignored.
                    if (statusCode == 0)
                    {
                        // Every failure branch clears isRefreshing and rolls back the page counter
                        // so load-more works again and retries the same page.
                        isRefreshing = false;
                        restorePageAfterFailedLoad(msType);
                        if (errorType == 1)
                        {
                            LogUtils.ShowToast(getActivity(), "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                        }
                    }
                    else
                    {
                        // A non-zero status with no response body is treated as a failure without
                        // any message.
                        if (response == null)
                        {
                            isRefreshing = false;
                            restorePageAfterFailedLoad(msType);
                            return 0;
                        }

                        if (statusCode == 200)
                        {
                            // The payload is read from "result"; the branches below all depend on
                            // its "app_state" value.
                            HashMap retmap = (HashMap) response.get("result");

                            if (retmap.containsKey("app_state"))
                            {
                                // 100 is the success state; a success for any msType other than
                                // 140 is left without further handling here.
                                if ((Integer)retmap.get("app_state") == 100)
                                {
                                    if (msType == 140)
                                    {
                                        //刷新数据, 数据清空
                                        if (reFresh)
                                        {
                                            mData.clear();
                                        }

                                        ArrayList active_data = (ArrayList) retmap.get("app_return_title");

                                        // Cast straight to int, so the response must carry this
                                        // key.
                                        mApp_return_data_popup_state = (int) retmap.get("app_return_data_popup_state");

                                        if (mApp_return_data_popup_state == 1)
                                        {
                                            //活动弹出流程(种类)
                                            mApp_return_data_popup = (HashMap) retmap.get("app_return_data_popup");
                                            // The popup map must contain "rates" as an integer or
                                            // this cast fails.
                                            int rates = (int) mApp_return_data_popup.get("rates");
                                        }

                                        mApp_return_desc_all = (String) retmap.get("app_return_desc_all");
                                        mApp_return_desc_new = (String) retmap.get("app_return_desc_new");
                                        // Updates the page limit that loadMore compares against.
                                        mApp_return_number = (int) retmap.get("app_return_number");

                                        ArrayList all_task_data = (ArrayList) retmap.get("app_return_data");

                                        //把ArrayList<HashMap<String,Object>进行封装, 然后传给适配器
                                        if (all_task_data != null && all_task_data.size() > 0)
                                        {
                                            String lastsId = ((HashMap) all_task_data.get(all_task_data.size()-1)).get("ID") + "" ;

                                            // Each row map is copied field by field into a
                                            // MissonItem. Keys read with an int, boolean or String
                                            // cast must be present with that type; keys
                                            // concatenated with "" become the text "null" when
                                            // missing.
                                            for (int i1 = 0; i1 < all_task_data.size(); i1++)
                                            {
                                                MissonItem item = new MissonItem();

                                                item.setIfrom((String) ((HashMap) all_task_data.get(i1)).get("ifrom"));
                                                item.setKeyword((String) ((HashMap) all_task_data.get(i1)).get("keyword"));
                                                item.setAnnalID((int) ((HashMap) all_task_data.get(i1)).get("annalID"));
                                                item.setdVerify((int) ((HashMap) all_task_data.get(i1)).get("dVerify"));
                                                item.setLinkType((int) ((HashMap) all_task_data.get(i1)).get("linkType"));
                                                item.setPeriods((String) ((HashMap) all_task_data.get(i1)).get("periods"));
                                                item.setAttachImgs((ArrayList) ((HashMap) all_task_data.get(i1)).get("attachImgs"));
                                                item.setAttachNum((int) ((HashMap) all_task_data.get(i1)).get("attachNum"));
                                                item.setdType((int) ((HashMap) all_task_data.get(i1)).get("dType"));
                                                item.setGainG(((HashMap) all_task_data.get(i1)).get("gainG") + "");
                                                item.setAward(((HashMap) all_task_data.get(i1)).get("award") + "");
                                                item.setuDate(((HashMap) all_task_data.get(i1)).get("uDate") + "");
                                                item.setGainDesc(((HashMap) all_task_data.get(i1)).get("gainDesc") + "");
                                                item.setImg(((HashMap) all_task_data.get(i1)).get("img") + "");
                                                item.setID(((HashMap) all_task_data.get(i1)).get("ID") + "");
                                                item.setIdName(((HashMap) all_task_data.get(i1)).get("idName") + "");
                                                item.setLink(((HashMap) all_task_data.get(i1)).get("link") + "");
                                                item.setMyG(((HashMap) all_task_data.get(i1)).get("myG") + "");
                                                item.setState(((HashMap) all_task_data.get(i1)).get("state") + "");
                                                item.setTotal(((HashMap) all_task_data.get(i1)).get("total") + "");
                                                item.setSubtitle(((HashMap) all_task_data.get(i1)).get("subtitle") + "");
                                                item.setTitle(((HashMap) all_task_data.get(i1)).get("title") + "");
                                                item.setApkurl(((HashMap) all_task_data.get(i1)).get("url") + "");
                                                item.setUrlType(((HashMap) all_task_data.get(i1)).get("type") + "");
                                                item.setuType(((HashMap) all_task_data.get(i1)).get("urlType") + "");
                                                item.setPackages(((HashMap) all_task_data.get(i1)).get("packages") + "");
                                                item.setDownload(((HashMap) all_task_data.get(i1)).get("download") + "");
                                                item.setSeconds((int) ((HashMap) all_task_data.get(i1)).get("seconds"));
                                                item.setIdCode((String) ((HashMap) all_task_data.get(i1)).get("idCode"));
                                                item.setIsDownload((int) ((HashMap) all_task_data.get(i1)).get("isDownload"));
                                                item.setShowState((String) ((HashMap) all_task_data.get(i1)).get("showState"));

                                                //把时间的int类型 进行 保存
                                                SPUtils.putInt(mContext, "seconds", (int) ((HashMap) all_task_data.get(i1)).get("seconds"));

                                                item.setPass((boolean) ((HashMap) all_task_data.get(i1)).get("pass"));
                                                item.setAlert(((HashMap) all_task_data.get(i1)).get("alert") + "");

                                                mData.add(item);
                                            }
                                        }

                                        String app_description = retmap.get("app_description")+"";

                                        // The view updates are posted to myHandler instead of
                                        // being made here in the callback.
                                        Message message = new Message();
                                        message.what=0;
                                        message.obj=app_description;
                                        myHandler.sendMessage(message);
                                    }
                                }
                                else if ((Integer)retmap.get("app_state") != 213)
                                {
                                    isRefreshing = false;
                                    restorePageAfterFailedLoad(msType);
                                    // Any state other than 100 and 213 is stored through SPUtils
                                    // before being handled.
                                    SPUtils.putHashMap(mContext, retmap);
                                    int State = Integer.parseInt(retmap.get("app_state")+"");
                                    String State_description = retmap.get("app_description")+"";

                                    // States 203 and 205 open the login screen; any other such
                                    // state shows the server's description as an error toast.
                                    if (State == 203 || State == 205)
                                    {
                                        startActivity(new Intent(mContext,LoginActivity.class));
                                    }
                                    else
                                    {
                                        LogUtils.ErrorToast(mContext, State_description);
                                    }
                                }
                                else if ((Integer)retmap.get("app_state") == 213)
                                {
                                    isRefreshing = false;
                                    restorePageAfterFailedLoad(msType);
                                    // State 213 also leads to the login screen, but through
                                    // message 1 of myHandler.
                                    myHandler.sendEmptyMessage(1);
                                }
                            }
                        }
                        else
                        {
                            isRefreshing = false;
                            restorePageAfterFailedLoad(msType);
                            // Any status other than 0 and 200 that carries a response shows a
                            // generic network-problem toast.
                            LogUtils.ShowToast(mContext,"网络不给力, 稍候请重试", Toast.LENGTH_LONG);
                        }

                    }
                    return 0;
                }
            });
        } catch (UnsupportedEncodingException e) {
            // Only the encoding exception raised while sending is caught; in that case neither
            // StartAction nor FinishAction is relied on to reset isRefreshing.
            e.printStackTrace();
        }
    }

    /**
     * Created with the fragment, so messages from the network callback are handled on the thread
     * that created the fragment. Message 0 refreshes the list and titles, message 1 opens the
     * login screen.
     */
    @SuppressLint("HandlerLeak") private Handler myHandler =new Handler()
    {
        //复写handleMessage()方法
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 0:
                    // 全部任务Title描述
                    if (!TextUtils.isEmpty(mApp_return_desc_all))
                    {
                        // Each title row is shown only when its description is non-empty; an empty
                        // description leaves the row's visibility unchanged.
                        mLl_all_task_title.setVisibility(View.VISIBLE);
                        mTitle_desc.setText(mApp_return_desc_all);
                    }

                    // 新手任务Title描述
                    if (!TextUtils.isEmpty(mApp_return_desc_new))
                    {
                        mLl_newTask_title.setVisibility(View.VISIBLE);
                        mTv_new_title_desc.setText(mApp_return_desc_new);
                    }

                    mAdapter.onAttachedToRecyclerView(mRecycler_view);

                    // On later pages the whole accumulated mData is passed through setNewData as a
                    // replacement, which also decides whether load-more ends; page 1 only calls
                    // notifyDataSetChanged.
                    if (mNextReqPageNum != 1)
                    {
                        setNewData(true, mData);
                    }
                    else
                    {
                        mAdapter.notifyDataSetChanged();
                    }

                    // Cleared here, after the list is updated, so load-more is allowed again only
                    // once the first page is shown.
                    isRefreshing = false;

                    // The popup is shown only when the last response asked for it and the fragment
                    // is still attached, because activeDialog needs the activity's window manager
                    // and inflater.
                    if (mApp_return_data_popup_state == 1 && getActivity() != null)
                    {
                        activeDialog(mApp_return_data_popup);
                    }
                    break;

                case 1:
                    // 跳转到登录界面中去
                    startActivity(new Intent(mContext,LoginActivity.class));
                    break;
            }
        }
    };

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // The clicked position is used as an index into mData, together with the hosting activity.
        StartTaskUtils.fastTaskItemClickMethod(mData, mContext, position, getActivity());

    }

    @Override
    public void onResume() {
        // Returning to the fragment makes the next response replace the list instead of appending
        // to it.
        reFresh = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void limitActives(HashMap active) {

        //按活动类型跳转
        int type = (int)active.get("types");
        // Types 0, 1, 2, 3 and 5 are handled; any other value, including 4, does nothing.
        switch (type) {
            case 0:

                //外链
                StartTaskUtils.outLink(active, mContext);
                break;

            case 1:

                //内链
                StartTaskUtils.inSideLink(active, mContext);

                break;

            case 2:

                //数字游戏
                StartTaskUtils.numberGame(mContext, "jc");
                break;

            case 3:

                //即时任务活动
                StartTaskUtils.startFastEarnTask((HashMap)active.get("data"), mContext);
                // Types 3 and 5 pass the nested "data" map of the popup rather than the popup
                // itself.
                break;

            case 5:

                //聚量赚任务活动
                StartTaskUtils.startUnionTask((HashMap)active.get("data"), mContext);
                break;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Only the popup image is handled here; the join button has its own listener that just
            // closes the dialog.
            case R.id.iv_bg:
                limitActives(mApp_return_data_popup);
                break;
        }


    }
}
