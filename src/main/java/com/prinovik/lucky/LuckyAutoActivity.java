/*
 * Screen for setting up automatic betting and turning it on or off. initView loads the plan.
 * FinishAction fills four parallel lists (mode items, names, raw rows, ids) that the mode list
 * adapter and the start spinner share, and it also fills the start fields and the on/off state.
 * The mode adapter reports win and loss choices back through getSelectItem, and setAuto sends them
 * with the fields to turn the plan on or off. A set reply is recognised by its app_auto entry and,
 * on success, triggers a fresh load.
 */
package com.prinovik.lucky;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.prinovik.R;
import com.prinovik.activity.LoginActivity;
import com.prinovik.adapter.AutoBettingAdapter;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.entity.BettingModelItem;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.Manager;
import com.prinovik.util.TextUtil;
import com.prinovik.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自动投注 for the game given by "isLucky": from a start mode and round, the saved modes are bet
 * round after round; each mode names the mode to play after a win and after a loss. The plan is
 * read with myAuto (377 gamesModelAutoList for paopao) and started or stopped with myAutoSet (378).
 * Reply: app_28_auto (app_return_auto) {ID, modelID, startNO, nums, minD, maxD, modelState 1 = on}
 * and app_28_data (app_return_data) [{ID, modelName, insertD, winModel, lossMode}].
 */
public class LuckyAutoActivity extends NewBaseActivity implements AutoBettingAdapter.GetSelectItem, NetDataListener {
    /**
     * KEYS, LISTS and SETS are parallel. For example, "sfluck" is at index 3, so its plan is read
     * with 350 and set with 362.
     */
    private static final List<String> KEYS = Arrays.asList("islucky", "isfast", "jndluck", "sfluck", "qq28");
    private static final int[] LISTS = {58, 78, 349, 350, 316};
    private static final int[] SETS = {59, 79, 361, 362, 319};
    private String isLucky;
    private boolean isPao;
    /**
     * Holds whether the plan was running at the last load. It decides whether the button starts or
     * stops the plan and whether the inputs can be edited.
     */
    private boolean isAuto;
    /**
     * ID of the saved plan from the last load, sent back with every set request; it stays "0"
     * until the first reply arrives.
     */
    private String autoID = "0";
    /**
     * The four lists are kept at equal length and in the same order, so one position names the
     * same mode in each.
     */
    private List<BettingModelItem> data = new ArrayList<BettingModelItem>();
    private List<String> names = new ArrayList<String>();
    private List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
    private List<String> ids = new ArrayList<String>();
    private AutoBettingAdapter adapter;
    private ArrayAdapter<String> startAdapter;
    private Spinner sp_start;
    private EditText et_start_no, et_nums, et_min, et_max;
    private Button btn_auto;

    @Override
    protected int getLayoutId() {
        return R.layout.lucky_auto_layout;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        isLucky = getIntent().getStringExtra("isLucky");
        isPao = "paopao".equals(isLucky);
        ((TextView) findViewById(R.id.tv_title)).setText("自动投注");
        findViewById(R.id.ln_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sp_start = findViewById(R.id.sp_start);
        et_start_no = findViewById(R.id.et_start_no);
        et_nums = findViewById(R.id.et_nums);
        et_min = findViewById(R.id.et_min);
        et_max = findViewById(R.id.et_max);
        btn_auto = findViewById(R.id.btn_auto);
        btn_auto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAuto();
            }
        });
        adapter = new AutoBettingAdapter(data, this, names, rows, ids);
        ((ListView) findViewById(R.id.list_mode)).setAdapter(adapter);
        // The spinner shows names, so a spinner position is also an index into ids.
        startAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, names);
        sp_start.setAdapter(startAdapter);
        getData(false, new HashMap<String, Object>());
    }

    /** Called by AutoBettingAdapter's spinners: the mode to play after a win or a loss of row position. */
    @Override
    public void getSelectItem(String type, int position, String mode, int modeIndex) {
        if ("WinModel".equals(type)) {
            // The choice is only stored in the item and reaches the server with the next setAuto.
            data.get(position).setWinID(mode);
        } else {
            data.get(position).setLoseID(mode);
        }
    }

    private void setAuto() {
        // Without loaded modes there is no start mode to pick, so nothing is sent.
        if (data.isEmpty()) {
            return;
        }
        String startNO = et_start_no.getText().toString();
        String nums = et_nums.getText().toString();
        String minD = et_min.getText().toString();
        String maxD = et_max.getText().toString();
        // All four fields are required only to start the plan; stopping sends whatever the fields
        // hold.
        if (!isAuto && (TextUtil.isEmpty(startNO) || TextUtil.isEmpty(nums) || TextUtil.isEmpty(minD) || TextUtil.isEmpty(maxD))) {
            ToastUtils.show(this, "请填写完整的自动投注设置");
            return;
        }
        // Each mode's win and loss follow-ups are sent as two JSON objects keyed by mode ID.
        HashMap<String, Object> win = new HashMap<String, Object>();
        HashMap<String, Object> loss = new HashMap<String, Object>();
        for (BettingModelItem item : data) {
            win.put(item.getModeID(), item.getWinID());
            loss.put(item.getModeID(), item.getLoseID());
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        // 1 starts the plan and 0 stops it. FinishAction also relies on this key to tell a set
        // reply from a load.
        map.put("app_auto", isAuto ? 0 : 1);
        // The paopao game uses its own parameter names for the same values.
        map.put(isPao ? "app_sModelID" : "app_sID", ids.get(sp_start.getSelectedItemPosition()));
        map.put(isPao ? "app_modelID" : "app_ID", autoID);
        map.put("app_startNO", startNO);
        map.put(isPao ? "app_periods" : "app_nums", nums);
        map.put("app_minD", minD);
        map.put("app_maxD", maxD);
        map.put("app_sWinModel", Manager.MapToJson(win));
        map.put("app_sLossModel", Manager.MapToJson(loss));
        getData(true, map);
    }

    private void getData(boolean set, HashMap<String, Object> map) {
        try {
            if (isPao) {
                // The map is changed in place, so paopao requests always carry app_gamesKey
                // "fast".
                map.put("app_gamesKey", "fast");
                NetworkManager.getInstance().sendReq(set ? 378 : 377, map, this, this);
            } else {
                int i = KEYS.indexOf(isLucky);
                NetworkManager.getInstance().sendReqForLz(set ? SETS[i] : LISTS[i], map, this, this);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private static String text(Object o) {
        // Missing values become "", so the text fields and items never hold null.
        return o == null ? "" : "" + o;
    }

    @Override
    public void StartAction() {
        Global.showWaitDialog(this, true);
    }

    @Override
    public int FinishAction(int code, int error, HashMap<String, Object> body, HashMap<String, Object> req) {
        Global.showWaitDialog(this, false);
        if (code != 200 || body == null) {
            ToastUtils.show(this, "网络不给力, 请稍候重试");
            return 0;
        }
        HashMap<String, Object> result = (HashMap<String, Object>) body.get("result");
        int state = (Integer) result.get("app_state");
        // Every set reply ends here: the message is shown, and on success the plan is reloaded
        // rather than patched locally.
        if (state != 100 || req.containsKey("app_auto")) {
            ToastUtils.show(this, "" + result.get("app_description"));
            if (state == 107 || state == 211 || state == 213) {
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            } else if (state == 100) {
                getData(false, new HashMap<String, Object>());
            }
            return 0;
        }
        String prefix = isPao ? "app_return_" : "app_28_";
        HashMap<String, Object> auto = (HashMap<String, Object>) result.get(prefix + "auto");
        ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) result.get(prefix + "data");
        // Clearing all four lists together keeps them aligned with each other and with the
        // adapters that hold them.
        data.clear();
        names.clear();
        rows.clear();
        ids.clear();
        for (HashMap<String, Object> row : list) {
            BettingModelItem item = new BettingModelItem();
            item.setModeID(text(row.get("ID")));
            item.setModeName(text(row.get("modelName")));
            item.setInsertD(text(row.get("insertD")));
            item.setWinID(text(row.get("winModel")));
            item.setLoseID(text(row.get("lossMode")));
            data.add(item);
            names.add(item.getModeName());
            ids.add(item.getModeID());
            rows.add(row);
        }
        // Only a modelState of "1" counts as running; any other value, or a missing one, counts as
        // stopped.
        isAuto = "1".equals(text(auto.get("modelState")));
        autoID = text(auto.get("ID"));
        et_start_no.setText(text(auto.get("startNO")));
        et_nums.setText(text(auto.get("nums")));
        et_min.setText(text(auto.get("minD")));
        et_max.setText(text(auto.get("maxD")));
        // While the plan runs, the start mode and fields stay locked until it is stopped.
        for (View v : new View[]{sp_start, et_start_no, et_nums, et_min, et_max}) {
            v.setEnabled(!isAuto);
        }
        btn_auto.setText(isAuto ? "停止自动投注" : "开始自动投注");
        // The spinner is told about the new names before its selection is set, so the position
        // refers to the new list.
        startAdapter.notifyDataSetChanged();
        // A start mode that is not among the ids gives -1, which is raised to the first mode.
        sp_start.setSelection(Math.max(0, ids.indexOf(text(auto.get("modelID")))));
        adapter.setAuto(isAuto);
        adapter.notifyDataSetChanged();
        return 0;
    }
}
