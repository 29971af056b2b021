/*
 * Shows the user's saved modes for one game kind, chosen by the "isLucky" intent extra, and lets
 * the user open a mode for editing, delete one by long press, add one, or go to the auto screen.
 * Each onResume picks a request type from isLucky and calls getData, or getPaoData for "paopao".
 * The network callback rebuilds the shared lists data, modelNameArr and mListModelName, then posts
 * to mHandler, which switches between the list and the empty prompt and refreshes the adapter.
 * initData must run before onResume, because onResume calls equals on isLucky, and a missing extra
 * leaves it null so that call throws.
 */
package com.prinovik.lucky;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.R;
import com.prinovik.activity.LoginActivity;
import com.prinovik.adapter.ModelAdaoter;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Betting28ArrayConstant;
import com.prinovik.util.Global;
import com.prinovik.util.Manager;
import com.prinovik.util.SPUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LuckyCustomModeActivity extends NewBaseActivity{
	private TextView mTitle;
	private LinearLayout mBack;
	private ListView list;
	private LinearLayout ln_prompt;
	private ModelAdaoter adapter;
	/**
	 * One map per mode with keys "ID", "modelID", "modelName" and "modelArr" (a JSON string). The
	 * adapter is built on this same list, so any change must be followed by notifyDataSetChanged.
	 */
	private List<Map<String, Object>> data;
	/**
	 * Mode names as strings, sent to the editor as the "name" extra so it knows which names
	 * already exist.
	 */
	private ArrayList<String> modelNameArr;
	/**
	 * Raw list of the name objects as the server returned them, sent to the editor as "listName";
	 * it is cleared and refilled together with modelNameArr.
	 */
	private ArrayList mListModelName;
	/**
	 * Filled only by the paopao fetch; the add button allows a new paopao mode only when this is
	 * 1, and it stays 0 until a fetch succeeds.
	 */
	private int mApp_return_isAdd;
	/**
	 * Filled by the non-paopao fetches; the add button refuses only when it is "0", so its
	 * starting "" still allows adding before any reply arrives.
	 */
	private String newModelID = "";
	String isLucky;
	private Toast mToast;
	private AlertDialog mAlertDialog;
	private static final String TAG = "LuckyCustomModeActivity";
	private Context context=this;
	/**
	 * View updates from network replies go through this handler: what 1 may show a message and
	 * then toggles the views, and what 10 follows a completed fetch and also refreshes the list.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The obj is always built with "" + ..., so it is never null; the success text is
				// not shown as a toast, but any other description is.
				if(!((String) msg.obj).equals("成功！")){
					showToast(getApplicationContext(),msg.obj+"", Toast.LENGTH_SHORT);
				}
				setView();
				break;
			case 10:
				setView();
				adapter.notifyDataSetChanged();
				isFirst = false;
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
		
	};
	
	@Override
	protected void initView() {
		// Has to come first, because the adapter below is given the data list by reference and the
		// listeners read isLucky.
		initData();
		mTitle = (TextView)findViewById(R.id.tv_title);
		mTitle.setText("编辑模式");
		mBack = (LinearLayout)findViewById(R.id.ln_back);
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mBack.getWindowToken(), 0);
			}
		});
		list=(ListView) findViewById(R.id.list_mode);
		ln_prompt = (LinearLayout) findViewById(R.id.ln_prompt);
		adapter=new ModelAdaoter(context,data);
		adapter.setMtype(isLucky);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent=new Intent(LuckyCustomModeActivity.this,LuckyManualEditModeActivity.class);
				intent.putExtra("title","修改模式");//标题参数
				intent.putExtra("isLucky", isLucky);//从哪个界面进入该模式的参数
				// Paopao rows are built without an "ID" key, so they pass "modelID" as the ID
				// instead.
				if (isLucky.equalsIgnoreCase("paopao")) {
					intent.putExtra("ID", ""+data.get(position).get("modelID"));//该模式的ID参数
				}else {
					intent.putExtra("ID", ""+data.get(position).get("ID"));//该模式的ID参数
				}
				intent.putExtra("name", ""+data.get(position).get("modelName"));//该模式的名称参数
				intent.putStringArrayListExtra("listName", mListModelName);
				// Passes the JSON string made in the fetch for this row, so the editor gets the
				// mode's values together with its name and ID.
				intent.putExtra("modelarr", (String)data.get(position).get("modelArr"));//该模式的数据参数
				startActivity(intent);
			}
		});
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,final int position, long id) {
				// Each long press inflates a new popup; the delete action uses the position
				// captured at the time of the press.
				View contentView = View.inflate(context, R.layout.delete_model_pop, null);
				PopupWindow popWindow = new PopupWindow(contentView,
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
				TextView deleteModelTv = (TextView) contentView.findViewById(R.id.delete_model);
				deleteModelTv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						//按类型发送删除模式请求
						HashMap<String, Object> params = new HashMap<String, Object>();
						// Every non-paopao kind sends the same three fields and differs only in
						// request type: islucky 60, jndluck 353, sfluck 354, isfast 80. When a
						// row's ID is empty, app_modelID falls back to the id saved by the last
						// fetch. Example: ID "" sends the stored app_add_mode_ID, while ID "12"
						// sends app_ID "12" and an empty app_modelID.
						if (isLucky.equals("islucky")) {
							String app_ID = (String)data.get(position).get("ID");
							params.put("app_ID", app_ID);
							params.put("app_modelName", "");
							params.put("app_modelNum",""+ data.get(position).get("modelArr"));
							params.put("app_modelID", app_ID.equals("")?SPUtils.getString(context, "app_add_mode_ID"):"");
							getData(60, params);
						} else if(isLucky.equals("jndluck")){
							String app_ID = (String)data.get(position).get("ID");
							params.put("app_ID", app_ID);
							params.put("app_modelName", "");
							params.put("app_modelNum",""+ data.get(position).get("modelArr"));
							params.put("app_modelID", app_ID.equals("")?SPUtils.getString(context, "app_add_mode_ID"):"");
							getData(353, params);
						}else if(isLucky.equals("sfluck")){
							String app_ID = (String)data.get(position).get("ID");
							params.put("app_ID", app_ID);
							params.put("app_modelName", "");
							params.put("app_modelNum",""+ data.get(position).get("modelArr"));
							params.put("app_modelID", app_ID.equals("")?SPUtils.getString(context, "app_add_mode_ID"):"");
							getData(354, params);
						}else if(isLucky.equals("isfast")){
							String app_ID = (String)data.get(position).get("ID");
							params.put("app_ID", app_ID);
							params.put("app_modelName", "");
							params.put("app_modelNum",""+ data.get(position).get("modelArr"));
							// isfast uses its own stored key, app_add_ts_mode_ID, which the type
							// 76 fetch writes.
							params.put("app_modelID", app_ID.equals("")?SPUtils.getString(context, "app_add_ts_mode_ID"):"");
							getData(80, params);
						}else if(isLucky.equals("paopao")){
							params.put("app_modelID", ""+data.get(position).get("modelID"));
							params.put("app_gamesKey", "fast");
							getPaoData(376, params);
						}
						// The row is removed locally right away, without waiting for the reply; if
						// the request fails, the row stays hidden until the next onResume fetches
						// the list again.
						String delName = ""+data.get(position).get("modelName");
						modelNameArr.remove(delName);
						mListModelName.remove(delName);
						data.remove(position);
						adapter.notifyDataSetChanged();
						popWindow.dismiss();
					}
				});
				// Dims the whole activity window while the popup is open; the dismiss listener
				// below sets it back to fully opaque.
				backgroundAlpha(0.5f);
				// A background drawable together with outside touchability lets a tap outside the
				// popup close it.
				popWindow.setBackgroundDrawable(new BitmapDrawable());
				popWindow.setOutsideTouchable(true);
				popWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
				popWindow.showAsDropDown(contentView);
				popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						backgroundAlpha(1f);
					}
				});
				return true;
				
			}
		});
	}
	/**
	 * Sets the alpha of the activity's window, from 0 (transparent) to 1 (opaque).
	 */
	public void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
	/**
	 * With at least one mode the list is shown; with none it is hidden and the prompt layout is
	 * shown in its place.
	 */
	private void setView() {
		if(data.size() > 0){
			ln_prompt.setVisibility(View.GONE);
			list.setVisibility(View.VISIBLE);
		}else{
			list.setVisibility(View.GONE);
			ln_prompt.setVisibility(View.VISIBLE);
		}
		
	}
    
    /**
     * Creates empty lists so the adapter and listeners have something to work on before the first
     * reply arrives; isLucky is read once here and then fixed for the activity.
     */
    private void initData() {
		isLucky= getIntent().getStringExtra("isLucky");
    	data = new ArrayList<Map<String,Object>>();
    	modelNameArr = new ArrayList<String>();
    	mListModelName = new ArrayList<String>();
		
		
	}

    /**
     * 发送模式请求
     * msg_type 56、76、345、346 获取, 60、80、353、354 删除
     * @param type 请求类型
     * @param params 请求参数
     */
    private void getData(final int type,HashMap<String, Object> params){
    	try {
			NetworkManager.getInstance().sendReqForLz(type, params, this,
					new NetDataListener() {
						
						@Override
						public int FinishAction(int status, int errorType, HashMap<String, Object> response,
								HashMap<String, Object> params) {
							// Status 0 means the request never completed: errorType 1 is the
							// storage-space case, and anything else gets the generic network
							// message.
							if (status == 0) {
								if(errorType==1){
									showToast(getApplicationContext(), "sd卡剩余空间不足，请及时清理", Toast.LENGTH_SHORT);
								}else{
								showToast(getApplicationContext(), "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
								}
								return 0;
							}
							
							if (response==null) {
								showToast(getApplicationContext(), "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
								return 0;
								}
							
							// Only status 200 is parsed; any other nonzero status shows the
							// network message.
							if (status == 200) {
								HashMap<String, Object> result = (HashMap<String, Object>)response.get("result");
								if(result.containsKey("app_state")){
									// State 107 sends the user to the login screen and closes this
									// activity, whatever the request type was.
									if((Integer)result.get("app_state") == 107){
										showToast(getApplicationContext(), "网络超时, 强制退出", Toast.LENGTH_SHORT);
										Intent intent = new Intent(LuckyCustomModeActivity.this, LoginActivity.class);
										startActivity(intent);
										finish();
									}else if((Integer)result.get("app_state") == 100 && (type == 56 || type == 346 || type == 345)){
										//获取模式
										newModelID = ""+result.get("app_28_modelID");
										// The stored id is what the deletion above uses as a
										// fallback, and newModelID decides whether the add button
										// is enabled.
										SPUtils.putString(context, "app_add_mode_ID", newModelID);
										ArrayList<?> mList = (ArrayList<?>)result.get("app_28_data");
										// If there is no list, the old rows are kept and no
										// message is posted, so the view does not change.
										if (mList==null) return 0;
									    data.clear();
									    mListModelName.clear();
									    modelNameArr.clear();
									    // Each record must hold a numeric value under each of the
									    // first 28 keys. A missing field turns into the text
									    // "null" and Integer.valueOf throws NumberFormatException.
									    String[] numberKeys = Betting28ArrayConstant.getMyModelArr();
										for (int i = 0; i < mList.size(); i++) {
										    Map<String, Object> map = new HashMap<String, Object>();
											map.put("ID",""+((HashMap<String, Object>)mList.get(i)).get("ID"));
											map.put("modelID",""+((HashMap<String, Object>)mList.get(i)).get("modelID"));
											map.put("modelName",""+((HashMap<String, Object>)mList.get(i)).get("modelName"));
											mListModelName.add(((HashMap<String, Object>)mList.get(i)).get("modelName"));
											HashMap<String, Object> mModelMap = new HashMap<String, Object>();
											// Each model becomes 28 entries keyed "0" to "27"; key
											// "j" takes the server field named numberKeys[j] as a number,
											// as the mode editor reads it.
											for(int j=0;j<28;j++){
												mModelMap.put(""+j, Integer.valueOf(""+((HashMap<String, Object>)mList.get(i)).get(numberKeys[j])));
											}
											// The 28 numbers are stored as JSON, which is the form
											// the row click passes on as "modelarr".
											map.put("modelArr", Manager.MapToJson(mModelMap));
											modelNameArr.add(""+((HashMap<String, Object>)mList.get(i)).get("modelName"));
											data.add(map);
										}
										String description = ""+result.get("app_description");
										Message msg = new Message();
										msg.obj = description;
										msg.what = 10;
										// What 10 makes the handler refresh the adapter and toggle
										// the views after the lists were rebuilt.
										mHandler.sendMessage(msg);
									
									}else if((Integer)result.get("app_state") == 100 && type == 76){
										//获取模式
										newModelID = ""+result.get("app_28_modelID");
										SPUtils.putString(context, "app_add_ts_mode_ID", newModelID);
										ArrayList<?> mList = (ArrayList<?>)result.get("app_28_data");
										if (mList==null) return 0;
									    data.clear();
									    mListModelName.clear();
									    modelNameArr.clear();
									    String[] numberKeys = Betting28ArrayConstant.getMyModelArr();
										for (int i = 0; i < mList.size(); i++) {
										    Map<String, Object> map = new HashMap<String, Object>();
											map.put("ID",""+((HashMap<String, Object>)mList.get(i)).get("ID"));
											map.put("modelID",""+((HashMap<String, Object>)mList.get(i)).get("modelID"));
											map.put("modelName",""+((HashMap<String, Object>)mList.get(i)).get("modelName"));
											mListModelName.add(((HashMap<String, Object>)mList.get(i)).get("modelName"));
											HashMap<String, Object> mModelMap = new HashMap<String, Object>();
											for(int j=0;j<28;j++){
												mModelMap.put(""+j, Integer.valueOf(""+((HashMap<String, Object>)mList.get(i)).get(numberKeys[j])));
											}
											map.put("modelArr", Manager.MapToJson(mModelMap));
											modelNameArr.add(""+((HashMap<String, Object>)mList.get(i)).get("modelName"));
											data.add(map);
										}
										String description = ""+result.get("app_description");
										Message msg = new Message();
										msg.obj = description;
										msg.what = 10;
										mHandler.sendMessage(msg);
									
									}else if((Integer)result.get("app_state") == 100 && (type == 57 || type == 77)){
										String description = ""+result.get("app_description");
										Message msg = new Message();
										msg.what = 1;
										msg.obj = description;
										mHandler.sendMessage(msg);
									
									}else if((Integer)result.get("app_state") == 100 && (type == 60 || type == 80 || type == 353 || type == 354)){
										//删除模式
										String description = ""+result.get("app_description");
										Message msg = new Message();
										msg.what = 1;
										msg.obj = description;
										mHandler.sendMessage(msg);
									
									}else{
										String description = ""+result.get("app_description");
										Message msg = new Message();
										msg.what = 1;
										msg.obj = description;
										mHandler.sendMessage(msg);
									}
									
								}
								
							}else{
								showToast(getApplicationContext(), "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
							}
							
							return 0;
						}

						@Override
						public void StartAction() {
							
						}
			});
		} catch (UnsupportedEncodingException e) {
			 
			e.printStackTrace();
		}
    }
    
	/**
	 * Same reply handling as getData, but sent with sendReq and used only for paopao: type 372
	 * fetches and 376 deletes.
	 */
	private void getPaoData(final int type,HashMap<String, Object> params){
    	try {
			NetworkManager.getInstance().sendReq(type, params, this,
					new NetDataListener() {
						
						@Override
						public int FinishAction(int status, int errorType, HashMap<String, Object> response,
								HashMap<String, Object> params) {
							if (status == 0) {
								if(errorType==1){
									showToast(getApplicationContext(), "sd卡剩余空间不足，请及时清理", Toast.LENGTH_SHORT);
								}else{
								showToast(getApplicationContext(), "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
								}
								return 0;
							}
							
							if (response==null) {
								showToast(getApplicationContext(), "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
								return 0;
								}
							
							if (status == 200) {
								HashMap<String, Object> result = (HashMap<String, Object>)response.get("result");
								if(result.containsKey("app_state")){
									if((Integer)result.get("app_state") == 107){
										showToast(getApplicationContext(), "网络超时, 强制退出", Toast.LENGTH_SHORT);
										Intent intent = new Intent(LuckyCustomModeActivity.this, LoginActivity.class);
										startActivity(intent);
										finish();
									}else if((Integer)result.get("app_state") == 100 && type == 372){
										//获取模式
										mApp_return_isAdd = (Integer)result.get("app_return_isAdd");
										ArrayList<?> mList = (ArrayList<?>)result.get("app_return_data");
										if (mList==null) return 0;
									    data.clear();
									    mListModelName.clear();
									    modelNameArr.clear();
									    Betting28ArrayConstant.getMyModelArr();
										for (int i = 0; i < mList.size(); i++) {
										    Map<String, Object> map = new HashMap<String, Object>();
											map.put("modelID",""+((HashMap<String, Object>)mList.get(i)).get("modelID"));
											map.put("modelName",""+((HashMap<String, Object>)mList.get(i)).get("modelName"));
											mListModelName.add(((HashMap<String, Object>)mList.get(i)).get("modelName"));
											HashMap<String, Object> mModelMap = new HashMap<String, Object>();
											// Paopao values arrive as a list of {num, insertD}
											// pairs instead of fixed fields. Each "num" becomes a
											// key and its "insertD" is stored unconverted, e.g.
											// {num:3, insertD:50} gives "3":50, so the key count
											// follows the list length rather than 28.
											ArrayList<?> numberList = (ArrayList<?>)((HashMap<String, Object>)mList.get(i)).get("numberList");
											
											for(int j = 0;j<numberList.size();j++){
												HashMap<String, Object> dataMap = (HashMap<String, Object>)numberList.get(j);
												mModelMap.put(""+dataMap.get("num"), dataMap.get("insertD"));
											}
											map.put("modelArr", Manager.MapToJson(mModelMap));
											modelNameArr.add(""+((HashMap<String, Object>)mList.get(i)).get("modelName"));
											data.add(map);
										}
										String description = ""+result.get("app_description");
										Message msg = new Message();
										msg.obj = description;
										msg.what = 10;
										mHandler.sendMessage(msg);
									
									}else if((Integer)result.get("app_state") == 100 && type == 376){
										//删除模式
										String description = ""+result.get("app_description");
										Message msg = new Message();
										msg.what = 1;
										msg.obj = description;
										mHandler.sendMessage(msg);
									
									}else{
										String description = ""+result.get("app_description");
										Message msg = new Message();
										msg.what = 1;
										msg.obj = description;
										mHandler.sendMessage(msg);
									}
									
								}
								
							}else{
								showToast(getApplicationContext(), "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
							}
							
							return 0;
						}

						@Override
						public void StartAction() {
							
						}
			});
		} catch (UnsupportedEncodingException e) {
			 
			e.printStackTrace();
		}
    }
    
	/**
	 * Handles the auto and add buttons by view id.
	 */
	public void Myclick(View v){
		switch (v.getId()) {
		case R.id.btn_auto://自动投注
			// With no modes, the auto screen is not opened; a dialog offers to create a mode
			// instead.
			if (data.size()==0) {
				showHintDialog();
 			}else {
 				Intent intent=new Intent(context,LuckyAutoActivity.class);
				intent.putExtra("isLucky", isLucky);
				startActivity(intent);
			}
			break;
		case R.id.btn_set://新增模式
			// The add limit is checked differently for each source: paopao needs mApp_return_isAdd
			// == 1, while the others refuse only when the server's model id is "0".
			if (isLucky.equalsIgnoreCase("paopao")) {
				if (mApp_return_isAdd == 1) {
					Intent intent = new Intent(LuckyCustomModeActivity.this, LuckyManualEditModeActivity.class);
					intent.putExtra("isLucky", isLucky);//从哪个界面进入该模式的参数
					intent.putExtra("title", "编辑模式");//该添加模式的标题
					intent.putStringArrayListExtra("name", modelNameArr);//目前已有模式名称参数
					intent.putStringArrayListExtra("listName", mListModelName);
					startActivity(intent);
				}else {
					showToast(this, "已达添加上限!", Toast.LENGTH_SHORT);
				}
			}else {
				if (!newModelID.equals("0")) {
					Intent intent = new Intent(LuckyCustomModeActivity.this, LuckyManualEditModeActivity.class);
					intent.putExtra("isLucky", isLucky);//从哪个界面进入该模式的参数
					intent.putExtra("title", "编辑模式");//该添加模式的标题
					intent.putStringArrayListExtra("name", modelNameArr);//目前已有模式名称参数
					intent.putStringArrayListExtra("listName", mListModelName);
					startActivity(intent);
				
				}else{
					showToast(this, "已达添加上限!", Toast.LENGTH_SHORT);
				}
			}
			break;

		default:
			break;
		}
		
		
		
	}
	
	/**
	 * Sizes the dialog from the display, e.g. a 1080 by 1920 screen gives 918 by 480 pixels. It
	 * cannot be closed by touching outside, only by its two buttons.
	 */
	private void showHintDialog() {
	 
		WindowManager wm = this.getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		View mView = this.getLayoutInflater().inflate(R.layout.hint_joinmode, null);// 加载自定义的布局文件
		TextView tv_cancle = (TextView) mView.findViewById(R.id.tv_cancle);
		TextView tv_setting = (TextView) mView.findViewById(R.id.tv_setting);

		mAlertDialog = new AlertDialog.Builder(this,R.style.Redbag_theme).create();
		mAlertDialog.setCanceledOnTouchOutside(false);
		mAlertDialog.show();
		Window window = mAlertDialog.getWindow();
		window.setLayout((int) (width * 0.85), (int) (height * 0.25));
		window.setContentView(mView);
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAlertDialog.dismiss();
				mAlertDialog.cancel();
			}
		});
		tv_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAlertDialog.dismiss();
				mAlertDialog.cancel();
				// Opens the editor in add mode, passing the current names so that it can check for
				// duplicates.
				Intent intent = new Intent(context,LuckyManualEditModeActivity.class);
				intent.putExtra("isLucky", isLucky);
				intent.putExtra("title","编辑模式");
				intent.putStringArrayListExtra("listName", mListModelName);
				intent.putStringArrayListExtra("name", modelNameArr);
				startActivity(intent);
			}
		});
	}
	
	
	/**
	 * Reuses one Toast, so a new message replaces the one on screen rather than queuing behind it.
	 * The context from the first call stays with that Toast.
	 */
	public void showToast(Context context, String text, int duration) {
		if (mToast == null) {
			mToast = Toast.makeText(context, text, duration);
		} else {
			mToast.setText(text);
			mToast.setDuration(duration);
		}
		mToast.show();
	}
	
	boolean isFirst = true;
	@Override
	public void onPause() {
 		super.onPause();
	}
	 
	@Override
	protected void onResume() {
 		// Added only once, however many times the activity resumes; onDestroy removes it again.
 		if (!Global.activityList.contains(this)) Global.activityList.add(this);
 		super.onResume();
		//按类型获取模式
		if (isLucky.equals("islucky")) {
			getData(56, null);
		} else if(isLucky.equals("isfast")){
			getData(76, null);
		}else if(isLucky.equalsIgnoreCase("jndluck")){
			getData(345, null);
		}else if(isLucky.equalsIgnoreCase("sfluck")){
			getData(346, null);
		}else if(isLucky.equalsIgnoreCase("paopao")){
			HashMap<String, Object> params = new HashMap<String, Object>();
			// Paopao requests always send the game key "fast", both when fetching and when
			// deleting.
			params.put("app_gamesKey", "fast");
			getPaoData(372, params);
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			Global.activityList.remove(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void initPresenter() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.lucky_custom_layout;
	}

}
