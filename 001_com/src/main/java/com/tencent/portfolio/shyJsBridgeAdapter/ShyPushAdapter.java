/*
 * Answers two JS bridge calls about push notifications: getPushSettingInfo reports the on/off
 * state of five push channels, and openPush switches on the single channel named by push_type.
 * canHandle claims exactly these two call names. handleInvoke dispatches them to the static
 * helpers buildPushSettingInfo and setPushSetting, and both helpers work through the shared
 * CPushSettingManager.INSTANCE. The same key names, such as push_tsyb and push_system, are used
 * both in the reported JSON and as the push_type values that openPush accepts.
 */
package com.tencent.portfolio.shyJsBridgeAdapter;

import android.app.Activity;
import android.text.TextUtils;

import com.example.funcshymodule.bridge.JsbridgeBaseAdapter;
import com.example.funcshymodule.bridge.JsbridgeConstant;
import com.example.funcshymodule.bridge.JsbridgeLog;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.setting.CPushSettingManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ShyPushAdapter extends JsbridgeBaseAdapter {

    /**
     * 获取当前的推送状态
     *
     * @return 推送状态
     */
    public static String buildPushSettingInfo() {
        StringBuilder stringBuilder = new StringBuilder();
        JSONObject jsonObject = new JSONObject();
        try {
            // Each state is a boolean turned into a string, so the page receives values like
            // "true" or "false" rather than JSON booleans.
            jsonObject.put("push_tsyb", String.valueOf(CPushSettingManager.INSTANCE.isTSYBPushOpenedStaus()));
            jsonObject.put("push_cljg", String.valueOf(CPushSettingManager.INSTANCE.isCLJGPushOpenedStatus()));
            jsonObject.put("push_zixun", String.valueOf(CPushSettingManager.INSTANCE.isNewsPushOpenedStatus()));
            jsonObject.put("push_zhibo", String.valueOf(CPushSettingManager.INSTANCE.isLivePushOpenedStatus()));
            jsonObject.put("push_system", String.valueOf(CPushSettingManager.INSTANCE.isSystemPushOpenedStatus()));
            /**
             * 构建返回状态
             */
            JsbridgeConstant.buildResult("success", "", jsonObject);
        } catch (StringIndexOutOfBoundsException e) {
            QLog.d("JsbridgeBaseAdapter", "StringIndexOutOfBoundsException" + e);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The object is returned in whatever state it reached, so if a put throws part way, the
        // keys after that point are missing.
        return jsonObject.toString();
    }

    /**
     * 开启推送
     *
     * @param type 需要开启的推送类型
     */
    public static void setPushSetting(String type, Activity context) {
        // Only these five exact keys do anything. Any other value, including the empty string that
        // optString yields for a missing push_type, passes every branch and does nothing. Each
        // branch sends a fixed argument, so the caller cannot choose a value.
        if (type.equals("push_tsyb")) {
            CPushSettingManager.INSTANCE.makeRequestToSetPushSetting("xuangu_tsyb", 1);
        } else if (type.equals("push_cljg")) {
            CPushSettingManager.INSTANCE.makeRequestToSetPushSetting("xuangu_cljg", 1);
        } else if (type.equals("push_zixun")) {
            CPushSettingManager.INSTANCE.requestToNewsPushSetting("news", true, true);
        } else if (type.equals("push_zhibo")) {
            CPushSettingManager.INSTANCE.makeRequestToSetPushSetting("live_push", 1);
        } else if (type.equals("push_system")) {
            //系统推送，打开系统推送设置页面
            CPushSettingManager.INSTANCE.openSettingActivity(context);
        }
    }

    @Override
    public boolean canHandle(String name) {
        if ("getPushSettingInfo".equals(name)) return true;
        if ("openPush".equals(name)) return true;
        return false;
    }

    @Override
    public String handleInvoke(String nodeId, String name, String params, String callbackId) {
        String res = JsbridgeConstant.buildResult("fail", "invalid params", null);

        // An empty params string fails even for getPushSettingInfo, which never reads params, so
        // the page must send non-empty params for both calls.
        if (TextUtils.isEmpty(params)) {
            return res;
        }

        try {
            if ("getPushSettingInfo".equals(name)) {
                res = buildPushSettingInfo();
            } else if ("openPush".equals(name)) {
                JSONObject object = new JSONObject(params);
                String pushType = object.optString("push_type");
                // If the current context is not an Activity, the cast throws and the catch below
                // turns the reply into failResult. Otherwise success is reported as soon as
                // setPushSetting returns, even when the type matched no branch.
                setPushSetting(pushType, (Activity) getCurrentContext());
                res = JsbridgeConstant.successResult();
            }
        } catch (Exception e) {
            // Any exception, such as params that are not a JSON object, replaces the reply with
            // the generic failResult.
            e.printStackTrace();
            res = JsbridgeConstant.failResult();
        }
        JsbridgeLog.log("JsbridgeBaseAdapter", "invokeHandler result:" + res);
        return res;
    }
}
