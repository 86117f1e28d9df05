/*
 * Router action that reads subscribe-message fields from a JSON payload and passes them to
 * WXOpenSdkManager's sendSubscribeMessage with the application context. Parsing is best-effort:
 * the send call still runs when content is null or cannot be parsed, and the action returns true
 * afterwards.
 */
package com.tencent.portfolio.publicservice.login;

import android.content.Context;
import android.content.Intent;

import com.rendatix.router.RouterActionCompont;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.publicService.WXOpenSdkManager;

import org.json.JSONObject;

/**
 * Description:拉起服务通知订阅框
 */
public class GotoWeixinSubscribeMsg implements RouterActionCompont {
    @Override
    public boolean doAction(Context context, Intent intent, String url, String content) {
        // These defaults stay null, and scene stays 0, when content is null or is not valid JSON,
        // and are passed on unchanged.
        String templateIdStr = null;
        String messageTitleStr = null;
        String messageContentStr = null;
        String landingPageStr = null;
        int scene = 0;
        String toastStr = null;
        if (content != null) {
            try {
                // Only this constructor can throw; the opt calls return "" or 0 for absent keys,
                // so a payload of {"scene":2} yields empty strings and scene 2.
                JSONObject jsonObject = new JSONObject(content);
                templateIdStr = jsonObject.optString("templateId");
                messageTitleStr = jsonObject.optString("messageTitle");
                messageContentStr = jsonObject.optString("messageContent");
                landingPageStr = jsonObject.optString("landingPage");
                scene = jsonObject.optInt("scene");
                toastStr = jsonObject.optString("toast");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The application context is used instead of the context argument.
        WXOpenSdkManager.getInstance().sendSubscribeMessage(PConfigurationCore.sApplicationContext, templateIdStr,
                messageTitleStr, messageContentStr, landingPageStr, scene, toastStr);
        return true;
    }
}
