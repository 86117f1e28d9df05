/*
 * Exposes push notification settings to the script layer: registerPush reports the on/off state of
 * five push categories, and unregisterPush changes one category through ShyPushAdapter.
 */
package com.tencent.portfolio.shdynamic.adapter.push;

import android.app.Activity;
import android.content.Context;

import com.tencent.portfolio.setting.CPushSettingManager;
import com.tencent.portfolio.shyJsBridgeAdapter.ShyPushAdapter;
import com.tencent.sd.SdCallback;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.jsbridge.adapter.SdPushAdapter;

import java.util.HashMap;

public class SdPushAdapterImpl implements SdPushAdapter {

    /**
     * Ignores params and resolves the map that getPushSettings builds.
     */
    @Override
    public void registerPush(Context context, HashMap<String, Object> params, SdCallback callback) {

        HashMap getPushStatus = getPushSettings();
        SdLog.debug("SdPushAdapterImpl","获取push设置信息 ："+getPushStatus.toString());
        callback.resolve(getPushStatus);

    }

    @Override
    public void unregisterPush(Context context, HashMap<String, Object> params, SdCallback callback) {
        SdLog.debug("SdPushAdapterImpl", "push设置 SdPushAdapterImpl push：" + params.toString());
        // An absent push_type becomes the text "null" through String.valueOf and is passed on as
        // is. The setting is applied only for an Activity context, yet the callback resolves null
        // either way.
        String pushType = String.valueOf(params.get("push_type"));
        if (context != null && context instanceof Activity){
            ShyPushAdapter.setPushSetting(pushType,(Activity)context);
        }

        if (callback != null) {
            callback.resolve(null);
        }
    }

    /**
     * Each value is a string made by String.valueOf from a CPushSettingManager getter. If a getter
     * throws, the entries put before it stay in the map and the later ones are missing.
     */
    public static HashMap getPushSettings(){
        HashMap map = new HashMap();
        try {
            map.put("push_tsyb",String.valueOf(CPushSettingManager.INSTANCE.isTSYBPushOpenedStaus()));
            map.put("push_cljg",String.valueOf(CPushSettingManager.INSTANCE.isCLJGPushOpenedStatus()));
            map.put("push_zixun",String.valueOf(CPushSettingManager.INSTANCE.isNewsPushOpenedStatus()));
            map.put("push_zhibo",String.valueOf(CPushSettingManager.INSTANCE.isLivePushOpenedStatus()));
            map.put("push_system",String.valueOf(CPushSettingManager.INSTANCE.isSystemPushOpenedStatus()));
        }catch (Exception e){
            e.printStackTrace();
        }

        return map;

    }
}
