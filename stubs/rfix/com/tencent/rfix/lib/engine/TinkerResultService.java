// Stand-in for the RFix hot-fix SDK (the maker's): the service told Tinker's patch result. With no
// patch engine here, a result is only logged.
package com.tencent.rfix.lib.engine;

import android.content.Context;
import android.content.Intent;

import com.tencent.rfix.loader.log.RFixLog;
import com.tencent.tinker.lib.service.AbstractResultService;

public class TinkerResultService extends AbstractResultService {
    private static final String TAG = "RFix.TinkerResultService";

    public static void handlePatchResult(Context context, String resultServiceClass, int resultCode, long dexRecTime,
                                         long dexOptTime, long libRecTime, long resRecTime, long dexOptWaitTime) {
        RFixLog.i(TAG, "patch result " + resultCode + " for " + resultServiceClass);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        RFixLog.i(TAG, "onHandleIntent " + intent);
    }
}
