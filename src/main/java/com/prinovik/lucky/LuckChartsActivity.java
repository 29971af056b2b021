/*
 * Shows the drawn rounds of one game in a list. initView reads the game key, sets up a
 * SimpleAdapter over the shared data list and requests page 1 of the draws. FinishAction is the
 * NetDataListener callback: it checks the reply, turns each row into the no, num, size and odd
 * strings the adapter binds, and refreshes the list. StartAction and FinishAction show and hide
 * the wait dialog around the request.
 */
package com.prinovik.lucky;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.prinovik.R;
import com.prinovik.activity.LoginActivity;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 开奖走势: the drawn rounds of the game given by "IsLucky" (the first page of its round list),
 * each with its number, big/small (14-27 / 0-13) and odd/even.
 */
public class LuckChartsActivity extends NewBaseActivity implements NetDataListener {
    /**
     * KEYS and LISTS are parallel, so the index of the game key picks the request code. For
     * example, "jndluck" is at index 2, so 348 is sent.
     */
    private static final List<String> KEYS = Arrays.asList("islucky", "isfast", "jndluck", "sfluck");
    private static final int[] LISTS = {51, 71, 348, 347};
    private String isLucky;
    private ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
    private SimpleAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.lucky_charts_layout;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        isLucky = getIntent().getStringExtra("IsLucky");
        ((TextView) findViewById(R.id.tv_title)).setText("开奖走势");
        findViewById(R.id.ln_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The four map keys bind, in order, to the four text views of each item.
        adapter = new SimpleAdapter(this, data, R.layout.lucky_charts_item, new String[]{"no", "num", "size", "odd"},
                new int[]{R.id.tv_no, R.id.tv_num, R.id.tv_size, R.id.tv_odd});
        ((ListView) findViewById(R.id.list_charts)).setAdapter(adapter);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("app_pager", 1);
        try {
            if ("paopao".equals(isLucky)) {
                map.put("app_gamesKey", "fast");
                NetworkManager.getInstance().sendReq(371, map, this, this);
            } else {
                // isLucky must be "paopao" or one of KEYS, because the index into LISTS comes from
                // KEYS.
                NetworkManager.getInstance().sendReqForLz(LISTS[KEYS.indexOf(isLucky)], map, this, this);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void StartAction() {
        Global.showWaitDialog(this, true);
    }

    @Override
    public int FinishAction(int code, int error, HashMap<String, Object> body, HashMap<String, Object> req) {
        Global.showWaitDialog(this, false);
        // A failed request or a missing body ends with a toast, and the list keeps its old rows.
        if (code != 200 || body == null) {
            ToastUtils.show(this, "网络不给力, 请稍候重试");
            return 0;
        }
        HashMap<String, Object> result = (HashMap<String, Object>) body.get("result");
        int state = (Integer) result.get("app_state");
        // Only app_state 100 counts as success. States 107, 211 and 213 also send the user to
        // login and close this screen.
        if (state != 100) {
            ToastUtils.show(this, "" + result.get("app_description"));
            if (state == 107 || state == 211 || state == 213) {
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }
            return 0;
        }
        // Rows are keyed luckNO/luckNum, fastNO/fastNum (isfast) or issueNO/issueNum (paopao).
        boolean pao = "paopao".equals(isLucky);
        String prefix = pao ? "issue" : "isfast".equals(isLucky) ? "fast" : "luck";
        ArrayList<HashMap<String, Object>> rows = (ArrayList<HashMap<String, Object>>) result.get(pao ? "app_return_data" : "app_28_data");
        // The list is rebuilt from scratch on each reply, so rows are never duplicated.
        data.clear();
        for (HashMap<String, Object> row : rows) {
            String num = row.get(prefix + "Num") == null ? "" : "" + row.get(prefix + "Num");
            // The drawn value is the last number in luckNum ("16" or "5+8+3=16").
            String last = num.replaceAll(".*\\D", "");
            // Rows whose number text has no trailing digits, such as an empty or null value, are
            // skipped rather than passed to parseInt.
            if (last.isEmpty()) {
                continue;
            }
            int n = Integer.parseInt(last);
            HashMap<String, String> item = new HashMap<String, String>();
            item.put("no", row.get(prefix + "NO") + "期");
            item.put("num", num);
            // 14 to 27 is big and 0 to 13 is small. For example, 16 gives 大 and 双.
            item.put("size", n >= 14 ? "大" : "小");
            item.put("odd", n % 2 == 1 ? "单" : "双");
            data.add(item);
        }
        adapter.notifyDataSetChanged();
        return 0;
    }
}
