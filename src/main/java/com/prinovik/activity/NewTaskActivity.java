/*
 * Shows the new-user task list with a countdown, and sends a tap on an unfinished task to the
 * screen or action its marks value names. Request 208 fills mData and the seconds left. Its reply
 * reaches the UI through mHandler, which redraws the list (0), runs the countdown (3 and 4) and
 * opens the duiba page (2). Request 209 is sent when the last guide popup closes, and request 216
 * carries the answer from the join-group dialog; both end in message 1, which asks for 208 again
 * so the list shows the new state. getDataForLz sends request 61 through a separate sender and
 * hands the returned URL to message 2. mData is shared by the reply handler, the adapter and
 * onItemClick, and it is refilled before message 0 asks the adapter to redraw.
 */
package com.prinovik.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.R;
import com.prinovik.adapter.NewTaskAdapter;
import com.prinovik.base.MainActivity;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.entity.NewTaskItem;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.StartTaskUtils;
import com.prinovik.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class NewTaskActivity extends NewBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView mTitle;
    private LinearLayout mBack;
    private final static String TAG = NewTaskActivity.class.getSimpleName();
    /**
     * Rows shown by newTaskAdapter. They are cleared and refilled on each successful 208 reply and
     * read by list position in onItemClick.
     */
    private ArrayList<NewTaskItem> mData;
    private Context context = this;
    private NewTaskAdapter newTaskAdapter;
    private ListView mTaskContentList;
    public MainActivity onMyClick;
    private EditText mInput;
    private String mInPutContent;
    /**
     * Seconds left on the countdown, as last reported by request 208. A value of 0 or less starts
     * no countdown.
     */
    private int mApp_my_userSeconds;
    /**
     * The btn_do button, used here only to show the countdown text.
     */
    private Button mTime_count;
    private long mTimeCount;
    /**
     * Created on the thread that builds the activity, so every case below runs on the UI thread.
     * That includes the messages sent from network callbacks.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(final Message msg) {
            switch (msg.what) {
                case 0:
                    newTaskAdapter.notifyDataSetChanged();
                    break;
                // Refresh after a successful 209 or 216. obj holds the server description, but
                // this case only requests the task list again.
                case 1:
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("app_task_type", 1);
                    getData(208, map);
                    break;
                case 2:
                    // obj carries the URL returned by request 61. It is opened in WebViewNewActivity.
                    String url = (String) msg.obj;
                    Intent intent1 = new Intent();
                    intent1.setClass(context, WebViewNewActivity.class);
                    intent1.putExtra("tag", 3);
                    intent1.putExtra("url", url);
                    intent1.putExtra("navColor", "#ffffff");
                    intent1.putExtra("titleColor", "#516370");
                    startActivity(intent1);

                    break;
                //刷新定时任务
                case 3:
                    // Every countdown start goes through here. Dropping any pending 4 first means
                    // a new start value from a later 208 reply replaces the running chain instead
                    // of adding a second chain that would tick twice per second.
                    final int time = (int) msg.obj;
                    mHandler.removeMessages(4);
                    // At 0 nothing is posted, so the countdown stops on the 0时0分0秒 text from the
                    // last tick.
                    if (time > 0) {
                        // For time 3725 this reads 1时2分5秒: 3725/3600 = 1, 3725%3600 = 125, 125/60
                        // = 2 and 125%60 = 5.
                        mTime_count.setText("倒计时：" + time / 3600 + "时" + time % 3600 / 60 + "分" + time % 3600 % 60 + "秒");
                        // The next tick is posted to mHandler with a one-second delay, so it also
                        // runs on the UI thread.
                        Message tick = Message.obtain();
                        tick.what = 4;
                        tick.obj = time - 1;
                        mHandler.sendMessageDelayed(tick, 1000);
                    }
                    break;
                //每秒刷新
                case 4:
                    // Shows the value that is already decremented, then hands it straight back to
                    // case 3, which posts the next tick. Each second therefore costs one 4 and one
                    // 3 message.
                    int seconds = (int) msg.obj;
                    mTime_count.setText("倒计时：" + seconds / 3600 + "时" + seconds % 3600 / 60 + "分" + seconds % 3600 % 60 + "秒");
                    Message message = Message.obtain();
                    message.obj = seconds;
                    message.what = 3;
                    mHandler.sendMessage(message);
                    break;
                default:
                    break;
            }
            // Returning false lets Handler's own handleMessage run afterwards; a plain Handler's
            // version does nothing.
            return false;
        }
    });


    private void initEvent() {
        mBack.setOnClickListener(this);
        mTaskContentList.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Asks for 208 on every return to this screen, so tasks finished elsewhere show their new
        // state and the countdown restarts from the server's value.
        HashMap<String, Object> map = new HashMap<>();
        map.put("app_task_type", 1);
        getData(208, map);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Drops pending countdown ticks and any other queued message, so none of them touches the
        // views after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_task;
    }

    @Override
    protected void initView() {
        // mData is created before the adapter, so the adapter and the reply handler hold the same
        // list object.
        mData = new ArrayList<>();
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("新人任务");
        mBack = (LinearLayout) findViewById(R.id.ln_back);
        mTime_count = (Button) findViewById(R.id.btn_do);

        mTaskContentList = (ListView) findViewById(R.id.task_content_list);

        newTaskAdapter = new NewTaskAdapter(context, mData);

        mTaskContentList.setAdapter(newTaskAdapter);

        initEvent();

        // First load of the task list and the countdown.
        HashMap<String, Object> map = new HashMap<>();
        map.put("app_task_type", 1);
        getData(208, map);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onClick(View v) {
        // Only the back row is handled here. It opens MainActivity with task set to 1 rather than
        // just finishing.
        switch (v.getId()) {
            case R.id.ln_back:
                Intent onBack = new Intent(context, MainActivity.class);
                onBack.putExtra("task", 1);
                startActivity(onBack);
                break;
        }
    }

    /**
     * Sends request msType with map as parameters. A wait dialog is shown while the request is in
     * flight. Replies are acted on only when statusCode is 200 and app_state is 100; any other
     * app_state shows app_description as an error toast.
     */
    private void getData(final int msType, HashMap<String, Object> map) {
        try {
            NetworkManager.getInstance().sendReq(msType, map, this, new NetDataListener() {
                @Override
                public void StartAction() {
                    Global.showWaitDialog(context, true);
                }

                @SuppressWarnings("unchecked")
                @Override
                public int FinishAction(final int statusCode, int errorType, HashMap<String, Object> response,
                        HashMap<String, Object> map) {
                    // The wait dialog is hidden for every reply, whatever its status.
                    Global.showWaitDialog(context, false);
                    // Replies with a status other than 200 are dropped with no message to the
                    // user.
                    if (statusCode == 200) {
                        HashMap<String, Object> result = (HashMap<String, Object>) response.get("result");
                        if (result.containsKey("app_state")) {
                            int app_state = (Integer) result.get("app_state");
                            if (app_state == 100) {
                                if (msType == 208) {

                                    ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) result
                                            .get("app_return_data");

                                    // The cast needs an Integer in the reply. mTimeCount holds the
                                    // same span in milliseconds (90 s gives 90000), and the long
                                    // literal keeps the product from overflowing int.
                                    mApp_my_userSeconds = (int) result.get("app_my_userSeconds");
                                    mTimeCount = mApp_my_userSeconds * 1000L;

                                    // A value of 0 or less leaves a running countdown untouched,
                                    // because only message 3 clears pending ticks.
                                    if (mApp_my_userSeconds > 0) {
                                        Message message = Message.obtain();
                                        message.obj = mApp_my_userSeconds;
                                        message.what = 3;
                                        mHandler.sendMessage(message);
                                    }

                                    // If the reply has no list, mData keeps its earlier rows, but
                                    // message 0 is still sent below.
                                    if (list != null) {

                                        mData.clear();
                                        for (int i = 0; i < list.size(); i++) {
                                            NewTaskItem item = new NewTaskItem();
                                            HashMap<String, Object> itemMap = list.get(i);

                                            // ID is turned into text before parsing, so an Integer
                                            // and a numeric string both work. A missing key gives
                                            // the text null, and parseInt throws on it.
                                            item.setID(Integer.parseInt(itemMap.get("ID") + ""));
                                            // Missing keys become the text null through the + ""
                                            // concatenation.
                                            item.setAward(itemMap.get("award") + "");
                                            item.setAwardDesc(itemMap.get("awardDesc") + "");
                                            item.setAwardLd(itemMap.get("awardLd") + "");
                                            item.setCommand(itemMap.get("command") + "");
                                            // The 1-based position is prefixed, so the third row
                                            // becomes 3、 followed by its desc. This numbered text
                                            // is also the title passed to H5Activity.
                                            item.setDesc((i + 1) + "、" + itemMap.get("desc"));
                                            // isAward must be a Boolean in the reply, because the
                                            // cast unboxes it.
                                            item.setIsAward((boolean) itemMap.get("isAward"));
                                            item.setMarks(itemMap.get("marks") + "");
                                            item.setStep(itemMap.get("step") + "");

                                            mData.add(item);
                                        }
                                    }
                                    // The redraw goes through mHandler, so the adapter is told
                                    // after mData is rebuilt and on the UI thread.
                                    mHandler.sendEmptyMessage(0);

                                } else if (msType == 209) {
                                    String desc = result.get("app_description") + "";
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = desc;
                                    mHandler.sendMessage(msg);
                                } else if (msType == 216) {
                                    String app_description = result.get("app_description") + "";
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = app_description;
                                    mHandler.sendMessage(msg);
                                }
                            } else {
                                if (result.containsKey("app_state")) {
                                    String app_description = result.get("app_description") + "";
                                    LogUtils.ErrorToast(context, app_description);
                                }
                            }
                        }
                    }
                    return 0;
                }
            });
        } catch (UnsupportedEncodingException e) {
            // The error is only printed; the screen keeps its current rows.
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only tasks not yet awarded react. The marks value picks the target and is compared
        // case-sensitively in the order below.
        if (position >= 0) {
            String marks = mData.get(position).getMarks();
            if (!mData.get(position).isAward()) {
                if (mData.get(position).getMarks().equals("hall")) {
                    Intent intent = new Intent(context, NumberGameActivity.class);
                    startActivity(intent);
                } else if (mData.get(position).getMarks().equals("recom")) {
                    // recom, wall, spread and withdraw hand over to MainActivity with a task extra
                    // and finish this screen. app opens MainActivity the same way but leaves this
                    // screen on the back stack.
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("task", "1");
                    startActivity(intent);
                    finish();
                } else if (mData.get(position).getMarks().equals("wall")) {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("task", "1");
                    intent.putExtra("indicaterfragment", 1);
                    startActivity(intent);
                    finish();
                } else if (mData.get(position).getMarks().equals("app")) {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("task", "1");
                    startActivity(intent);
                } else if (mData.get(position).getMarks().equals("duiba")) {
                    // Without a saved lz_id the user is first sent to IsLzMunberActivity with type
                    // db. With one, request 61 fetches the URL that message 2 opens.
                    if (SPUtils.getString(context, "lz_id").equals("")) {
                        Intent intent = new Intent(context, IsLzMunberActivity.class);
                        intent.putExtra("type", "db");
                        startActivity(intent);
                    } else {
                        getDataForLz(61, null);
                    }
                } else if (mData.get(position).getMarks().equals("info")) {
                    Intent it = new Intent(context, PersonDataActivity.class);
                    startActivity(it);
                } else if (mData.get(position).getMarks().equals("spread")) {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("task", "2");
                    startActivity(intent);
                    finish();
                } else if (mData.get(position).getMarks().equals("withdraw")) {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("task", "3");
                    startActivity(intent);
                    finish();
                } else if (mData.get(position).getMarks().equals("account")) {
                    Intent intent = new Intent(context, AccountDetailActivity.class);
                    startActivity(intent);
                } else if (mData.get(position).getMarks().equals("notice")) {
                    Intent intent = new Intent(context, MyMessageActivity.class);
                    startActivity(intent);
                } else if (mData.get(position).getMarks().equals("know")) {
                    // All five guide popups are shown at once. Each later window stacks above the
                    // earlier ones, so figure one is on top, and each next_to tap uncovers the
                    // next, ending with figure five.
                    guideTheFigureFive();
                    guideTheFigureFour();
                    guideTheFigureThree();
                    guideTheFigureTwo();
                    guideTheFigureOne();
                } else if (mData.get(position).getMarks().contains("http")) {
                    Intent intent = new Intent(context, H5Activity.class);
                    intent.putExtra("url", mData.get(position).getMarks());
                    intent.putExtra("title", mData.get(position).getDesc());
                    startActivity(intent);
                } else if (mData.get(position).getMarks().equals("bindLZ")) {
                    // bindLZ starts the number game flow with the jc argument.
                    StartTaskUtils.numberGame(context, "jc");
                } else if (mData.get(position).getMarks().equals("official")) {
                    // official opens the answer dialog, whose OK button sends request 216.
                    joinQGroup();
                }
            }
        }
    }

    /**
     * 加入官方群
     */
    private void joinQGroup() {
        // The dialog is sized to 80% of the display width and 40% of its height; for a 1080x1920
        // display that is 864x768.
        Display display = getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();

        View dialogView = getLayoutInflater().inflate(R.layout.join_group, null);
        // mInput is kept in a field so the OK handler can read the answer and hide the keyboard
        // for its window.
        mInput = (EditText) dialogView.findViewById(R.id.et_input);
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // mInPutContent mirrors the text after each edit, while the OK button reads mInput
                // directly.
                mInPutContent = mInput.getText().toString();
            }
        });
        TextView btnCancel = (TextView) dialogView.findViewById(R.id.tv_cancle);
        TextView btnOk = (TextView) dialogView.findViewById(R.id.tv_sure);

        // The dialog is created without content. Its window gets dialogView and its size only
        // after show.
        final AlertDialog alert = new AlertDialog.Builder(context, R.style.Redbag_theme).create();
        alert.setCanceledOnTouchOutside(true);
        alert.show();
        // AlertDialog windows come with FLAG_ALT_FOCUSABLE_IM set, which keeps the soft keyboard
        // from appearing for an EditText. Clearing it after show lets et_input take typed input.
        alert.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
                // Any non-empty text, even spaces only, is sent as app_task_answer with request
                // 216; on success the list reloads through message 1.
                if (mInput.getText().toString().length() > 0) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("app_task_answer", mInput.getText().toString());
                    getData(216, map);
                    alert.dismiss();
                } else {
                    ToastUtils.show(context, "请正确输入");
                }
            }
        });
        alert.getWindow().setLayout((int) (screenWidth * 0.8), (int) (screenHeight * 0.4));
        alert.getWindow().setContentView(dialogView);
    }

    /**
     * 引导图一
     */
    private void guideTheFigureOne() {
        View guideView = View.inflate(context, R.layout.task_the_figure_one, null);
        // Full-screen and focusable, so it covers the task list until its next_to tap dismisses
        // it.
        final PopupWindow popupWindow = new PopupWindow(guideView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(guideView, Gravity.CENTER, 0, 0);
        TextView next_to = (TextView) guideView.findViewById(R.id.next_to);

        next_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
    }

    /**
     * 引导图二
     */
    private void guideTheFigureTwo() {
        View guideView = View.inflate(context, R.layout.task_the_figure_two, null);
        // Same full-screen popup as figure one; next_to only dismisses it.
        final PopupWindow popupWindow = new PopupWindow(guideView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(guideView, Gravity.CENTER, 0, 0);
        TextView next_to = (TextView) guideView.findViewById(R.id.next_to);

        next_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 引导图三
     */
    private void guideTheFigureThree() {
        View guideView = View.inflate(context, R.layout.task_the_figure_three, null);
        // Same full-screen popup as figure one; next_to only dismisses it.
        final PopupWindow popupWindow = new PopupWindow(guideView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(guideView, Gravity.CENTER, 0, 0);
        TextView next_to = (TextView) guideView.findViewById(R.id.next_to);

        next_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 引导图四
     */
    private void guideTheFigureFour() {
        View guideView = View.inflate(context, R.layout.task_the_figure_four, null);
        // Same full-screen popup as figure one; next_to only dismisses it.
        final PopupWindow popupWindow = new PopupWindow(guideView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(guideView, Gravity.CENTER, 0, 0);
        TextView next_to = (TextView) guideView.findViewById(R.id.next_to);

        next_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 引导图五
     */
    private void guideTheFigureFive() {
        View guideView = View.inflate(context, R.layout.task_the_figure_five, null);
        // Shown first but stacked lowest, so this is the last guide the user closes.
        final PopupWindow popupWindow = new PopupWindow(guideView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(guideView, Gravity.CENTER, 0, 0);
        TextView next_to = (TextView) guideView.findViewById(R.id.next_to);

        next_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Closing the last guide reports it with request 209; on success the list reloads.
                getData(209, null);
            }
        });
    }

    /**
     * Like getData but sent through sendReqForLz, with no wait dialog and no app_state check. Only
     * request 61 is acted on.
     */
    private void getDataForLz(final int msType, HashMap<String, Object> map) {
        try {
            NetworkManager.getInstance().sendReqForLz(msType, map, context, new NetDataListener() {
                @Override
                public void StartAction() {

                }

                @SuppressWarnings("unchecked")
                @Override
                public int FinishAction(final int statusCode, int errorType, HashMap<String, Object> response,
                        HashMap<String, Object> map) {
                    if (statusCode == 200) {
                        HashMap<String, Object> result = (HashMap<String, Object>) response.get("result");
                        if (msType == 61) {
                            // A missing app_duiba_url becomes the text null, which message 2 still
                            // opens.
                            String app_duiba_url = result.get("app_duiba_url") + "";
                            Message message = new Message();
                            message.what = 2;
                            message.obj = app_duiba_url;
                            mHandler.sendMessage(message);
                        }
                    } else {
                        // Any status other than 200 shows a generic network toast.
                        ToastUtils.show(context, "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
                    }
                    return 0;
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this screen directly instead of opening MainActivity as the back row does;
        // the key is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
