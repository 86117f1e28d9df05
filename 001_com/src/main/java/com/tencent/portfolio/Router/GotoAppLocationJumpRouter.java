package com.tencent.portfolio.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.rendatix.router.RouterActionCompont;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.webview.ActivityJump;
import com.tencent.sd.core.helper.SdLog;

import org.json.JSONObject;

public class GotoAppLocationJumpRouter implements RouterActionCompont {
    static final String TAG = "GotoAppLocationJumpRouter";

    @Override
    public boolean doAction(Context context, Intent intent, String actionId, String param) {
        try {
            QLog.dd(TAG, "intent: " + param);
            if (!TextUtils.isEmpty(param)) {
                JSONObject obj = new JSONObject(param);
                String path = obj.optString("path");
                Uri targetUri = Uri.parse("qqstock://" + path);
                // A null intent or an intent without extras falls back to a new Bundle, so
                // putSerializable below always has a target.
                Bundle bundle = intent == null ? null : intent.getExtras();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putSerializable("transmitInfo", obj.optString("transmitInfo"));
                ActivityJump.openUri(context, targetUri, bundle);
                SdLog.info(TAG, "跳转 pathUrl:" + path);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
