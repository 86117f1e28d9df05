/*
 * Routes news-audio floating-layer commands that arrive as JSON. dispatchAudioRoute resolves the
 * top activity, either directly on the main thread or inside a runnable posted through
 * TPThreadService, and hands it to handleAudioCommand. A "show" or empty type opens the audio
 * floating layout or gives new speech ids to the existing one; resume, pause, clearRestList and
 * getStatus are mapped onto an existing FloatAudioLayout. Failures and a missing layout are
 * reported through NewsAudioBroadcast with status 3.
 */
package com.tencent.portfolio.router.handle;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.floatlayer.FloatPermissionManager;
import com.tencent.portfolio.floatlayer.FloatActionController;
import com.tencent.portfolio.floatlayer.FloatLayout;
import com.tencent.portfolio.floatlayer.FloatWindowManager;
import com.tencent.portfolio.floatlayer.audio.FloatAudioLayout;
import com.tencent.portfolio.news.audioplayer.NewsAudioBroadcast;

import org.json.JSONObject;

public class GlobalNewsAudio {

    public void dispatchAudioRoute(String fromName, final String operation) {
        // A null or empty operation is ignored without any broadcast.
        if (!TextUtils.isEmpty(operation)) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Activity aTopActivity = TPActivityUtil.getSingleton().getTopActivity();
                handleAudioCommand(aTopActivity, operation);
            } else {
                TPThreadService.getInst().post(new Runnable() {
                    @Override
                    public void run() {
                        // In the posted case, the top activity is resolved when the runnable runs,
                        // not when the route arrived.
                        Activity aTopActivity = TPActivityUtil.getSingleton().getTopActivity();
                        handleAudioCommand(aTopActivity, operation);
                    }
                });
            }
        }
    }

    private FloatLayout getAudioFloatLayout() {
        return FloatActionController.getInstance().getFloatLayout(FloatWindowManager.FloatInfoType.AUDIOPLAYER);
    }

    public void handleAudioCommand(Context context, String command) {
        try {
            JSONObject audioParams = new JSONObject(command);
            String type = audioParams.optString("type");
            FloatLayout floatAudioLayout;
            // A missing or empty type is treated the same as "show".
            if ("show".equals(type) || TextUtils.isEmpty(type)) {
                // getString throws when speech_ids is missing, so the catch block broadcasts
                // status 3 with an empty id.
                String speechIds = audioParams.getString("speech_ids");
                // The context is cast to Activity; a non-Activity context throws and ends in the
                // catch. On Android N and above, a denied window gives status 3 with the first id,
                // e.g. "a,b" reports "a".
                if (!FloatPermissionManager.getInstance().applyFloatWindow((Activity) context) &&
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    NewsAudioBroadcast.sendPlayerStatus(3, speechIds.split(",")[0]);
                } else {
                    floatAudioLayout = getAudioFloatLayout();
                    // An existing audio layout just gets the new ids; otherwise a new layout is
                    // shown with them.
                    if (floatAudioLayout instanceof FloatAudioLayout) {
                        ((FloatAudioLayout) floatAudioLayout).setSpeechIds(speechIds);
                    } else {
                        FloatActionController.getInstance().showFloatLayout(context, FloatWindowManager.FloatInfoType.AUDIOPLAYER, speechIds);
                    }
                }
            } else {
                floatAudioLayout = getAudioFloatLayout();
                if (floatAudioLayout instanceof FloatAudioLayout) {
                    // Type strings are first mapped to codes, then codes to layout calls; an
                    // unknown type stays -1 and does nothing, and nothing is broadcast.
                    int iAction = -1;
                    switch (type) {
                        case "resume":
                            iAction = 2;
                            break;
                        case "pause":
                            iAction = 1;
                            break;
                        case "clearRestList":
                            iAction = 3;
                            break;
                        case "getStatus":
                            iAction = 0;
                            break;
                        default:
                            break;
                    }

                    switch (iAction) {
                        case 1:
                            ((FloatAudioLayout) floatAudioLayout).pausePlayback();
                            break;
                        case 2:
                            ((FloatAudioLayout) floatAudioLayout).resumePlayback();
                            break;
                        case 3:
                            ((FloatAudioLayout) floatAudioLayout).playCurrentOnly();
                            break;
                        case 0:
                            ((FloatAudioLayout) floatAudioLayout).broadcastStatus();
                            break;
                        default:
                            break;
                    }
                } else {//类型非显示的其他类型时，如果没有音频浮层，回传停止状态
                    // With no audio layout, every non-show type reports status 3 with an empty id.
                    NewsAudioBroadcast.sendPlayerStatus(3, "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while parsing or handling is reported as status 3 with an empty id.
            NewsAudioBroadcast.sendPlayerStatus(3, "");
        }
    }
}
