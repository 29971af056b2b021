/*
 * Both onCreate and onNewIntent hand the launching intent to the WeChat API, which calls back
 * onReq or onResp on this activity. onResp picks one of three endings: a toast for a failed or
 * non-sign-in answer, a hand-off to the mobile binding screen when the "wechat_login" setting is
 * true, or request 322 carrying the openID. Every path ends with finish, the network path only
 * once the reply arrives.
 */
package com.prinovik.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.prinovik.activity.BindMobileHadActivity;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.SPUtils;
import com.prinovik.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * Receives WeChat's answer to a sign-in request. For a login ("wechat_login" set by the login
 * screen) the WeChat account goes on to BindMobileHadActivity, which binds a mobile and logs in
 * (103); for a signed-in user the account is bound to it (322).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object must exist before onNewIntent, which reuses it.
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when this activity is reused for a new answer.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not served; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any answer that is not a successful SendAuth reply, such as a cancel or denial, ends
        // here with the same message.
        if (!(resp instanceof SendAuth.Resp) || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            ToastUtils.show(this, "授权取消");
            finish();
            return;
        }
        // The setting reads false when absent, so the binding request below is the default path.
        if (SPUtils.getBoolean(this, "wechat_login")) {
            Intent intent = new Intent(this, BindMobileHadActivity.class);
            intent.putExtra("wechat_openid", resp.openId);
            // Gender and picture are passed as fixed values "0" and "", since only the openId
            // comes from this answer.
            intent.putExtra("app_my_gender", "0");
            intent.putExtra("app_my_sculpture", "");
            startActivity(intent);
            finish();
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("openID", resp.openId);
        try {
            NetworkManager.getInstance().sendReq(322, map, this, new NetDataListener() {
                @Override
                public void StartAction() {
                }

                @Override
                public int FinishAction(int status, int errorType, HashMap<String, Object> result, HashMap<String, Object> request) {
                    // On status 200 the text shown is app_description from the reply's "result"
                    // map; anything else shows the network message.
                    if (status == 200 && result != null) {
                        ToastUtils.show(WXEntryActivity.this, "" + ((HashMap<String, Object>) result.get("result")).get("app_description"));
                    } else {
                        ToastUtils.show(WXEntryActivity.this, "网络不给力, 请稍候重试");
                    }
                    // The activity closes only after the reply, whatever its outcome; the listener
                    // returns 0.
                    finish();
                    return 0;
                }
            });
        } catch (UnsupportedEncodingException e) {
            // If the request cannot be encoded, the screen closes without a message.
            finish();
        }
    }
}
