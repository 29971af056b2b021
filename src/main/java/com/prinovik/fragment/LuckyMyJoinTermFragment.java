/*
 * Shows one game's betting history for the current user in a paged, pull-to-refresh list and keeps
 * it in step with the server. initView seeds the list from the fragment arguments. onRefresh and
 * onLoadMore post delayed requests whose endpoint code is picked from the type string, and getData
 * or getPaoData parse each reply into the shared data list. The parsers then message mHandler,
 * which copies data into mData, the list bound to the adapter, and redraws. The shared fields
 * isRefresh, lastIndex and totalIndex decide whether a reply replaces or extends data and whether
 * another page may be requested.
 */
package com.prinovik.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.prinovik.R;
import com.prinovik.activity.LoginActivity;
import com.prinovik.activity.MyBettingTermAdapter;
import com.prinovik.base.BaseFragment;
import com.prinovik.base.MyApplication;
import com.prinovik.entity.MyBettingItem;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.SPUtils;
import com.prinovik.util.ToastUtils;
import com.zfancy.widget.pulllistview.XListView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Lists the user's own betting rounds in a pull-to-refresh XListView. The game shown comes from
 * the type in the fragment's arguments.
 */
public class LuckyMyJoinTermFragment extends BaseFragment implements XListView.IXListViewListener{
	/**
	 * Application-wide context, used for toasts, preferences, the adapter and the login intent.
	 */
	private Context mContext = MyApplication.getContext();
	private XListView mRecycler_view;
	private MyBettingTermAdapter mAdapter;

    /**
     * List bound to the adapter; it is only rewritten in place (clear then addAll), so the adapter
     * keeps working on the same object.
     */
    private ArrayList mData;
	/**
	 * Working list filled by the reply parsers; after each parsed reply mHandler copies it into
	 * mData. Load-more keeps earlier pages in it, so it holds every page fetched since the last
	 * refresh.
	 */
	private ArrayList<MyBettingItem> data;

	private String type = "";
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		// Only what == 1 does work; both branches leave mData holding exactly the items of data
		// and then redraw.
		public void handleMessage(Message msg) {
			if(msg.what == 1){
				if(!isRefresh){
					setNewData();// 为加载更多设置数据
				}else{
					mData.clear();
					mData.addAll(data);//为下拉刷新设置数据
					mAdapter.notifyDataSetChanged();
				}
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Copies data through a temporary list, then clears mData, refills it and redraws.
	 */
	private void setNewData() {
		ArrayList list=new ArrayList<MyBettingItem>();
		for (int i = 0; i < data.size(); i++) {
			list.add(data.get(i));
		}
		mData.clear();
		mData.addAll(list);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * type later picks the game and endpoint; list is the first page shown before any request and
	 * goes in through putParcelableArrayList, so its items must be Parcelable.
	 */
	public static LuckyMyJoinTermFragment newInstance(String type, ArrayList list) {
		LuckyMyJoinTermFragment fragment = new LuckyMyJoinTermFragment();
		Bundle args = new Bundle();
		args.putParcelableArrayList("data", list);
		args.putString("type", type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_lucky_myjoin_term;
	}


	@Override
	protected void initView() {}

    @Override
    public void initView(View view) {
        super.initView(view);
		// data must exist before the first reply arrives, since the parsers add to it directly.
		data = new ArrayList<MyBettingItem>();
        mRecycler_view = (XListView) view.findViewById(R.id.list_mybetting);
		mRecycler_view.setPullLoadEnable(true);
		mRecycler_view.setPullRefreshEnable(true);
		mRecycler_view.setXListViewListener(this);
		mData = (ArrayList) getArguments().get("data");
		type = getArguments().getString("type", "");
		// data starts with the same items as the first page so a later load-more appends after
		// them.
		data.addAll(mData);
        mAdapter = new MyBettingTermAdapter(mData, mContext);
		mAdapter.setIsLucky(type);
        mRecycler_view.setAdapter(mAdapter);
    }

	/**
	 * lastIndex is the last page held; starting at 1 with totalIndex at 2 allows one load-more
	 * before any reply reports the real page count.
	 */
	private int lastIndex = 1;// 当前页
	private int totalIndex = 2;//总页数

	/**
	 * Read by the parsers when a reply comes back, not when the request is sent, so the latest
	 * pull gesture decides whether a reply replaces or extends data.
	 */
	boolean isRefresh = true;

	@Override
	public void onRefresh() {
		isRefresh =true;
		// After a 1 second delay, data is cleared and page 1 is requested for the current type. A
		// type matching none of the five strings sends no request, but the indicators are still
		// stopped.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				//1.0 下拉刷新清空业务逻辑
				data.clear();
				lastIndex = 1;
				//2.0 下拉刷新更新数据
				if (type.equals("islucky")) {
					HashMap<String, Object> reqMap = new HashMap<String, Object>();
					reqMap.put("app_pager", 1);// 第几页
					getData(54, reqMap);
				} else if (type.equals("isfast")) {
					HashMap<String, Object> reqMap = new HashMap<String, Object>();
					reqMap.put("app_pager", 1);// 第几页
					getData(74, reqMap);
				} else if (type.equalsIgnoreCase("jndluck")) {
					HashMap<String, Object> reqMap = new HashMap<String, Object>();
					reqMap.put("app_pager", 1);// 第几页
					// Codes 54, 74, 364 and 363 go through getData; 374 goes through getPaoData
					// with the extra games key.
					getData(364, reqMap);
				} else if (type.equalsIgnoreCase("sfluck")) {
					HashMap<String, Object> reqMap = new HashMap<String, Object>();
					reqMap.put("app_pager", 1);// 第几页
					getData(363, reqMap);
				} else if (type.equalsIgnoreCase("paopao")) {
					HashMap<String, Object> reqMap = new HashMap<String, Object>();
					reqMap.put("app_pager", 1);// 第几页
					reqMap.put("app_gamesKey", "fast");
					getPaoData(374, reqMap);
				}
				// Runs right after the request is sent, not after the reply, so the refresh header
				// closes before new rows arrive.
				onLoad();
			}
		}, 1000);
	}

	@Override
	public void onLoadMore() {
		isRefresh =false;
		// Pages are fetched only while lastIndex is below totalIndex. Each branch requests page
		// lastIndex + 1, and lastIndex advances only when a reply for that page is parsed.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				//判断数据是否加载完成
				if(lastIndex< totalIndex){
					if(type.equalsIgnoreCase("islucky")){
						HashMap<String, Object> reqMap = new HashMap<String, Object>();
						reqMap.put("app_pager", lastIndex + 1);// 第几页
						getData(54, reqMap);
					}else if(type.equalsIgnoreCase("isfast")){
						HashMap<String, Object> reqMap = new HashMap<String, Object>();
						reqMap.put("app_pager", lastIndex + 1);// 第几页
						getData(74, reqMap);
					}else if(type.equalsIgnoreCase("jndluck")){
						HashMap<String, Object> reqMap = new HashMap<String, Object>();
						reqMap.put("app_pager", lastIndex + 1);// 第几页
						getData(364, reqMap);
					}else if(type.equalsIgnoreCase("sfluck")){
						HashMap<String, Object> reqMap = new HashMap<String, Object>();
						reqMap.put("app_pager", lastIndex + 1);// 第几页
						getData(363, reqMap);
					}else if(type.equalsIgnoreCase("paopao")){
						HashMap<String, Object> reqMap = new HashMap<String, Object>();
						reqMap.put("app_pager", lastIndex + 1);// 第几页
						reqMap.put("app_gamesKey", "fast");
						getPaoData(374, reqMap);
					}
				}else{
					// Calls handleMessage directly on this thread instead of queueing; with what
					// 10 it reaches only the super call.
					Message msg=new Message();
					msg.what=10;
					msg.arg1=1;
					mHandler.handleMessage(msg);
				}
				onLoad();
			}
		}, 2000);
	}

	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		mRecycler_view.stopRefresh();
		mRecycler_view.stopLoadMore();
		//系统时间提取
		SimpleDateFormat formatter=new SimpleDateFormat ("yyyy年MM月dd日=HH点mm分ss秒");
		String date=formatter.format(new Date(System.currentTimeMillis()));
		// The pattern puts "=" between date and time so splitting keeps only the time; at 14:05:09
		// this yields "14点05分09秒".
		String new_date=date.split("=")[1];
		mRecycler_view.setRefreshTime(new_date);
	}

	/**
	 * 网络请求数据
	 */
    private void getData(final int type,HashMap<String, Object> reqMap){
    	// statusCode 0 means the request failed, and 200 means a parsed reply in bodyMap under
    	// "result". Any other code only shows the retry toast. The callback always returns 0.
    	try {
    		// The type parameter here is the int endpoint code and hides the string field of the
    		// same name; the branches below compare against these codes.
    		NetworkManager.getInstance().sendReqForLz(type, reqMap, mContext, new NetDataListener() {

				@Override
				public void StartAction() {
				}

				@Override
				public int FinishAction(int statusCode, int errorType, HashMap<String, Object> bodyMap, HashMap<String, Object> params) {
					if(statusCode == 0){
						//网络不给力，稍后在试！
						if(errorType == 1){
							ToastUtils.show(mContext,"网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
						}else{
							ToastUtils.show(mContext,"网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
						}
						return 0;
					}
					//结果为空
					if(bodyMap == null){
						ToastUtils.show(mContext, "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
						return 0;
					}
					//解析请求后的结果
					if(statusCode == 200){
						// bodyMap is expected to hold a "result" map; app_state 107 opens the
						// login screen, 100 with a known code parses rows, and anything else falls
						// to the last branch.
						HashMap<String, Object> resultMap = (HashMap<String, Object>) bodyMap.get("result");
						//强制退出
						if(resultMap.containsKey("app_state") && 107 == (Integer)resultMap.get("app_state")){
							ToastUtils.show(mContext, "网络不给力, 强制退出", Toast.LENGTH_SHORT);
							Intent intent = new Intent(mContext, LoginActivity.class);
							// Only while the fragment is attached to an activity.
							if (isAdded()) startActivity(intent);
						}else if(resultMap.containsKey("app_state") && 100 == (Integer)resultMap.get("app_state") && (type == 54 || type == 364 || type == 363)){//成功
							// Values are stored as strings by concatenation; a key present with a
							// null value is saved as the text "null".
							if(resultMap.containsKey("app_my_userD"))
								SPUtils.putString(mContext, "app_lz_userD", resultMap.get("app_my_userD")+"");
							if(resultMap.containsKey("app_my_userG"))
								SPUtils.putString(mContext, "app_lz_userG", resultMap.get("app_my_userG")+"");
							HashMap<String, Object> my_data = (HashMap<String, Object>) resultMap.get("app_28_my");//我的数据
							// A reply missing app_28_my or app_28_data returns without a message:
							// data keeps its rows and lastIndex does not advance.
							if(my_data == null) return 0;
							ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) resultMap.get("app_28_data");//28历史数据
							if(null==list)return 0;
							// A refresh reply replaces data; a load-more reply counts one more
							// page held and appends to it.
							if(isRefresh){
								data.clear();
							}else{
								lastIndex++;
							}
							// The page count is updated only from non-empty pages, so an empty
							// page keeps the old totalIndex while lastIndex still grows.
							if(list.size() > 0 )
								totalIndex = (Integer) resultMap.get("app_28_number");
							// Each field becomes a string by concatenation, so a missing key
							// yields the text "null".
							for (int m = 0; m < list.size(); m++) {
								MyBettingItem item=new MyBettingItem();
								item.setcDate(list.get(m).get("cDate")+"");
								item.setInsertD(list.get(m).get("insertD")+"");
								item.setLuckNo(list.get(m).get("luckNO")+"");
								item.setluckNum(list.get(m).get("luckNum")+"");
								item.setwinD(list.get(m).get("winD")+"");
								data.add(item);
							}
							String app_description = resultMap.get("app_description")+"";
							Message message = new Message();
							message.what = 1;
							message.obj = app_description;
							mHandler.sendMessage(message);
						}else if(resultMap.containsKey("app_state") && 100 == (Integer)resultMap.get("app_state") && (type == 74)){//成功
							if(resultMap.containsKey("app_my_userD"))
								SPUtils.putString(mContext, "app_lz_userD", resultMap.get("app_my_userD")+"");
							if(resultMap.containsKey("app_my_userG"))
								SPUtils.putString(mContext, "app_lz_userG", resultMap.get("app_my_userG")+"");
							HashMap<String, Object> my_data = (HashMap<String, Object>) resultMap.get("app_28_my");//我的数据
							if(my_data == null) return 0;
							ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) resultMap.get("app_28_data");//28历史数据
							if(null==list)return 0;

							if(list.size() > 0 )
								totalIndex = (Integer) resultMap.get("app_28_number");
							if(isRefresh){
								data.clear();
							}else{
								lastIndex++;
							}
							for (int m = 0; m < list.size(); m++) {
								MyBettingItem item=new MyBettingItem();
								item.setcDate(list.get(m).get("cDate")+"");
								item.setInsertD(list.get(m).get("insertD")+"");
								item.setLuckNo(list.get(m).get("fastNO")+"");
								item.setluckNum(list.get(m).get("fastNum")+"");
								item.setwinD(list.get(m).get("winD")+"");
								data.add(item);
							}
							String app_description = resultMap.get("app_description")+"";
							Message message = new Message();
							message.what = 1;
							message.obj = app_description;
							mHandler.sendMessage(message);
						}else{
							// Reached for other app_state values and other codes: data is left as
							// it is, and the handler only copies it into mData again and redraws.
							String app_description = resultMap.get("app_description")+"";
							Message message = new Message();
							message.what = 1;
							message.obj = app_description;
							mHandler.sendMessage(message);
						}
					}else{
						ToastUtils.show(mContext, "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
					}
					return 0;
				}
			});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    }

	/**
	 * 网络请求数据
	 */
	private void getPaoData(final int type,HashMap<String, Object> reqMap){
		try {
			// Uses sendReq instead of sendReqForLz and reads the app_return_* keys; otherwise the
			// flow matches getData, and this callback also always returns 0.
			NetworkManager.getInstance().sendReq(type, reqMap, mContext, new NetDataListener() {

				@Override
				public void StartAction() {
				}

				@Override
				public int FinishAction(int statusCode, int errorType, HashMap<String, Object> bodyMap, HashMap<String, Object> params) {
					if(statusCode == 0){
						// Here errorType 1 on a failed request reports low storage space rather than
						// a network problem.
						if(errorType == 1){
							ToastUtils.show(mContext, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_SHORT);
						}else{
							ToastUtils.show(mContext,"网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
						}
						return 0;
					}
					//结果为空
					if(bodyMap == null){
						ToastUtils.show(mContext,"网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
						return 0;
					}
					//解析请求后的结果
					if(statusCode == 200){
						HashMap<String, Object> resultMap = (HashMap<String, Object>) bodyMap.get("result");
						//强制退出
						if(resultMap.containsKey("app_state") && 107 == (Integer)resultMap.get("app_state")){
							ToastUtils.show(mContext, "网络超时, 强制退出", Toast.LENGTH_SHORT);
							Intent intent = new Intent(mContext, LoginActivity.class);
							// Only while the fragment is attached to an activity.
							if (isAdded()) startActivity(intent);
						}else if(resultMap.containsKey("app_state") && 100 == (Integer)resultMap.get("app_state") && type == 374){//成功
							if(resultMap.containsKey("app_my_userD"))
								SPUtils.putString(mContext, "app_lz_userD", resultMap.get("app_my_userD")+"");
							if(resultMap.containsKey("app_my_userG"))
								SPUtils.putString(mContext, "app_lz_userG", resultMap.get("app_my_userG")+"");

							HashMap<String, Object> my_data = (HashMap<String, Object>) resultMap.get("app_return_top");//我的数据
							if(my_data == null) return 0;
							ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) resultMap.get("app_return_data");
							if(null==list)return 0;
							if(isRefresh){
								data.clear();
							}else{
								lastIndex++;
							}
							if(list.size() > 0 )
								totalIndex = (Integer) resultMap.get("app_return_pages");
							for (int m = 0; m < list.size(); m++) {
								MyBettingItem item=new MyBettingItem();
								item.setcDate(list.get(m).get("cDate")+"");
								item.setInsertD(list.get(m).get("insertD")+"");
								// The round number and result come from issueNO and issueNum here.
								item.setLuckNo(list.get(m).get("issueNO")+"");
								item.setluckNum(list.get(m).get("issueNum")+"");
								item.setwinD(list.get(m).get("winD")+"");
								data.add(item);
							}
							String app_description = resultMap.get("app_description")+"";
							Message message = new Message();
							message.what = 1;
							message.obj = app_description;
							mHandler.sendMessage(message);
						}else{
							String app_description = resultMap.get("app_description")+"";
							Message message = new Message();
							message.what = 1;
							message.obj = app_description;
							mHandler.sendMessage(message);
						}
					}else{
						ToastUtils.show(mContext,"网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
					}
					return 0;
				}
			});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
