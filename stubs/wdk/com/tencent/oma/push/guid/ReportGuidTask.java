// Stand-in for the GUID SDK's ReportGuidTask (the maker's): reports this device's guid and mid to the
// guid server on its own thread and hands the result to the caller's callback.
package com.tencent.oma.push.guid;

import android.content.Context;

import com.tencent.oma.log.core.Logger;

import java.util.Map;

class ReportGuidTask implements Runnable {
    private final GuidClient client;
    private final Context context;
    private final String guid;
    private final Map params;
    private final GuidReportCallBack callBack;

    ReportGuidTask(GuidClient client, Context context, String guid, Map params, GuidReportCallBack callBack) {
        this.client = client;
        this.context = context;
        this.guid = guid;
        this.params = params;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        try {
            client.reportGuid(context, guid, params);
            if (callBack != null) {
                callBack.onSuccess();
            }
        } catch (GuidServerException e) {
            Logger.error("guid report failed: " + e.getMessage(), e);
            if (callBack != null) {
                callBack.onError(e.getCode(), e.getMessage());
            }
        } catch (Exception e) {
            Logger.error("guid report failed: " + e, e);
            if (callBack != null) {
                callBack.onError(-1, e.toString());
            }
        } finally {
            client.reportRunning = false;
        }
    }
}
