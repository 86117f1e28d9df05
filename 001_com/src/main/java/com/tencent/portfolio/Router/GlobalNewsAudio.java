/*
 * Routes a JSON command to the floating audio player. doAction passes the router map and the
 * current top activity to handleRouter. A "type" of "show" or an empty type creates or updates the
 * floating player with a comma-separated speech id list. Any other type only acts on a player that
 * is already shown. A parse failure, a refused float window or a missing player each broadcast
 * player status code 3.
 */
package com.tencent.portfolio.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.rendatix.router.RouterActionCompont;
import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.foundation.utility.floatlayer.FloatPermissionManager;
import com.tencent.portfolio.floatlayer.FloatActionController;
import com.tencent.portfolio.floatlayer.FloatLayout;
import com.tencent.portfolio.floatlayer.FloatWindowManager;
import com.tencent.portfolio.floatlayer.audio.FloatAudioLayout;
import com.tencent.portfolio.news.audioplayer.NewsAudioBroadcast;

import org.json.JSONObject;

public class GlobalNewsAudio implements RouterActionCompont {

    @Override
    public boolean doAction(Context ctx, Intent intent, String dataUrl, String routerMap) {
        // An empty routerMap is skipped, but doAction still reports the action as handled by
        // returning true.
        if (!TextUtils.isEmpty(routerMap))
            handleRouter(TPActivityUtil.getSingleton().getTopActivity(), routerMap);
        return true;
    }

    private FloatLayout getAudioFloatView() {
        return FloatActionController.getInstance().getFloatLayout(FloatWindowManager.FloatInfoType.AUDIOPLAYER);
    }

    public void handleRouter(Context context, String routerMap) {
        try {
            JSONObject jsonObject = new JSONObject(routerMap);
            String type = jsonObject.optString("type");
            if ("show".equals(type) || TextUtils.isEmpty(type)) {
                // getString throws JSONException when "speech_ids" is missing, so the catch below
                // broadcasts status 3 with an empty id.
                String speechIds = jsonObject.getString("speech_ids");
                // The broadcast branch needs both conditions: applyFloatWindow returns false and
                // the device runs API 24 (N) or later. Below N the window is shown or updated
                // whatever applyFloatWindow returns.
                if (!FloatPermissionManager.getInstance().applyFloatWindow((Activity) context)
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Only the first id is sent: for "a,b,c" split(",")[0] gives "a", and for ""
                    // it gives "".
                    NewsAudioBroadcast.sendPlayerStatus(3, speechIds.split(",")[0]);
                } else {
                    // An existing player gets the new id list in place instead of a second window
                    // being created.
                    FloatLayout floatView = getAudioFloatView();
                    // 如果存在悬浮窗
                    if (floatView instanceof FloatAudioLayout) {
                        ((FloatAudioLayout) floatView).setSpeechIds(speechIds);
                    } else {
                        // 如果不存在悬浮窗
                        FloatActionController.getInstance().showFloatLayout(context, FloatWindowManager.FloatInfoType.AUDIOPLAYER, speechIds);
                    }
                }
            } else {
                // 如果不存在悬浮窗，无法执行未显示时的命令
                FloatLayout view = getAudioFloatView();
                if (view instanceof FloatAudioLayout) {
                    // type is never null here, because optString returns "" for a missing key and
                    // the empty case took the show branch. Unknown values fall through with no
                    // action and no broadcast.
                    switch (type) {
                        case "resume":
                            ((FloatAudioLayout) view).resumePlayback();
                            break;
                        case "pause":
                            ((FloatAudioLayout) view).pausePlayback();
                            break;
                        case "clearRestList":
                            ((FloatAudioLayout) view).playCurrentOnly();
                            break;
                        case "getStatus":
                            ((FloatAudioLayout) view).broadcastStatus();
                            break;
                    }
                } else {
                    // Non-show commands need a live player, so without one the caller only gets
                    // status 3 with an empty id.
                    NewsAudioBroadcast.sendPlayerStatus(3, "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            NewsAudioBroadcast.sendPlayerStatus(3, "");
        }
    }

}
