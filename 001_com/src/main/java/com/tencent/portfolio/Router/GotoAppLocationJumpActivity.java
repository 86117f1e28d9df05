package com.tencent.portfolio.Router;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.sd.router.RouterFactory;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.shdynamic.util.SdConfiguration;
import com.tencent.portfolio.webview.ActivityJump;
import com.tencent.sd.core.helper.SdLog;

import org.json.JSONObject;

public class GotoAppLocationJumpActivity extends TPBaseActivity {
    private static final String TAG = "GotoAppLocationJumpActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            String jumpIntentStr;
            Intent intent = getIntent();
            if (intent != null) {
                jumpIntentStr = intent.getStringExtra(RouterFactory.getInstance().getPageInfoParamName());
            } else {
                // "--" is used only for the log line; it is not valid JSON, so parsing it would
                // throw into the inner catch.
                jumpIntentStr = "--";
            }
            QLog.dd(TAG, "intent: " + jumpIntentStr);


            if (SdConfiguration.handleHippyIntent(intent)) {

                if (!TextUtils.isEmpty(jumpIntentStr)) {
                    try {
                        JSONObject object = new JSONObject(jumpIntentStr);
                        String pathUrl = object.optString("path");

                        Uri uri = Uri.parse("qqstock://" + pathUrl);

                        Bundle bundle = intent.getExtras();
                        // optString stores "" when transmitInfo is missing, so the key is always
                        // present in the forwarded bundle.
                        bundle.putSerializable("transmitInfo", object.optString("transmitInfo"));

                        ActivityJump.openUri(this, uri, bundle);

                        SdLog.debug(TAG, "跳转 pathUrl:" + pathUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                        SdLog.debug(TAG, "hippy 跳转异常：" + e.toString());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the exit is scheduled even when parsing or the jump throws.
            TPActivityHelper.delaySilentQuitActivity(this, 500);
        }

    }
}
