// Stand-in for the GUID SDK's ApplyGuidTask (the maker's): applies to the guid server for this device's
// guid on its own thread and hands the result to the caller's callback.
package com.tencent.oma.push.guid;

import android.content.Context;

import com.tencent.oma.log.core.Logger;

class ApplyGuidTask implements Runnable {
    private final GuidClient client;
    private final Context context;
    private final GuidCallBack callBack;

    ApplyGuidTask(GuidClient client, Context context, GuidCallBack callBack) {
        this.client = client;
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        try {
            String guid = client.requestGuid(context);
            if (callBack != null) {
                callBack.onSuccess(guid);
            }
        } catch (GuidServerException e) {
            Logger.error("guid apply failed: " + e.getMessage(), e);
            if (callBack != null) {
                callBack.onError(e.getCode(), e.getMessage());
            }
        } catch (Exception e) {
            Logger.error("guid apply failed: " + e, e);
            if (callBack != null) {
                callBack.onError(-1, e.toString());
            }
        } finally {
            client.applyRunning = false;
        }
    }
}
