/*
 * Opens an editor screen through the router. It chooses between a half-screen modal editor and a
 * semi editor by the "semi_type" field of a JSON parameter string. openEditor parses the string
 * only to make that choice, and both paths receive the original string unchanged. The half-screen
 * path nests URL-encoded JSON inside two scheme URLs, while the semi path sends it in a Bundle.
 */
package com.example.funcshymodule.utils;

import android.content.Context;
import android.os.Bundle;

import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.skin.SkinConfig;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SHYCommonUtils {

    public static void openEditor(Context context, String nodeid, String target, String param) {
        // A null parameter opens nothing, and a string that is not valid JSON is caught below and
        // also opens nothing.
        if (param == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(param);
            String semi_type = jsonObject.optString("semi_type");
            // Any other value, including a missing field (optString gives ""), falls through to
            // the semi editor.
            if ("new_half_editor".equals(semi_type)) {
                openHalfEditor(context, nodeid, target, param);
            } else {
                openSemiEditor(context, nodeid, target, param);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private static void openHalfEditor(Context context, String nodeid, String target, String param) {
        final String UTF_8 = "UTF-8";
        try {
            //打开编辑器半屏
            String p_url = "index?params=" + URLEncoder.encode(param, UTF_8);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("p_key", "com.tencent.shy.half_editor");
            jsonObject.put("p_url", p_url);
            jsonObject.put("showNav", false);

            // The inner descriptor is encoded again because it is itself embedded as a value in
            // the modal's URL below.
            String url = "qqstock://SHY" + "?info=" + URLEncoder.encode(jsonObject.toString(), UTF_8);

            //屏幕的高度
            int pxHeight = JarEnv.px2dip(context, JarEnv.sScreenHeight);

            String backgroundColor = "skin_state_white" == SkinConfig.getSkinState(PConfigurationCore.sApplicationContext) ?
                    "#66000000" : "#99000000";

            //模态层参数
            JSONObject modalInfo = new JSONObject();
            modalInfo.put("url", url);
            //高度
            modalInfo.put("height", pxHeight);
            //背景
            modalInfo.put("backgroundColor", "#00ffffff");
            modalInfo.put("coverColor", backgroundColor);
            // The SHY URL becomes a field of the modal descriptor, so the editor page opens inside
            // an SDModal wrapper.
            url = "qqstock://SDModal" + "?info=" +  URLEncoder.encode(modalInfo.toString(), UTF_8);
            RouterFactory.getInstance().jumpToSchemeWithCodes(context, url, null, 108, 109);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void openSemiEditor(Context context, String nodeid, String target, String param) {
        Bundle bundle = new Bundle();

        bundle.putString("param", param);
        bundle.putString("bundle_param_notify_nodeid", nodeid);
        bundle.putString("bundle_param_notify_target", target);
        bundle.putInt("bundle_param_from", 0);
        RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://showSemiEditor", bundle);
    }
}
