/*
 * Lets Hippy pages write to the host's log. Each call first echoes its raw arguments through
 * SdLog, then passes only the message string to the log adapter with a promise-backed callback.
 * print and log differ only in which adapter method receives the message.
 */
package com.tencent.sd.jsbridge.module;

import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.annotation.HippyMethod;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.sd.SdGlobalConfigs;
import com.tencent.sd.SdNativeModuleBase;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.jsbridge.adapter.SdLogAdapter;
import com.tencent.sd.utils.SdUtil;

import java.util.HashMap;

/**
 * 日志相关能力
 */

@HippyNativeModule(name = "SdLogModule")
public class SdLogModule extends SdNativeModuleBase {

    private SdLogAdapter logAdapter;

    public SdLogModule(HippyEngineContext engineContext) {
        super(engineContext);
        logAdapter = SdGlobalConfigs.getLogAdapter();
    }

    @HippyMethod(name = "print")
    public void print(HippyMap map, Promise promise) {
        SdLog.debug("SdLogModule", "print " + map.toString());
        HashMap<String, Object> params = SdUtil.hippyMapToMap(map);
        // A missing message key yields the string "null" via String.valueOf, and that text is what
        // gets logged.
        String message = String.valueOf(params.get("message"));
        logAdapter.logInfo(message, SdUtil.promiseToCallback(promise));
    }

    @HippyMethod(name = "log")
    public void log(HippyMap map, Promise promise) {
        SdLog.debug("SdLogModule", "log " + map.toString());
        HashMap<String, Object> params = SdUtil.hippyMapToMap(map);
        String message = String.valueOf(params.get("message"));
        // Other keys in the map are dropped; only message reaches the adapter.
        logAdapter.logError(message, SdUtil.promiseToCallback(promise));
    }
}
