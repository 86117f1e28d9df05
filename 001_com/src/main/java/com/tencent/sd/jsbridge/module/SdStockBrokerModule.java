/*
 * Bridges two broker calls from Hippy scripts to the stock broker adapter read from
 * SdGlobalConfigs at construction. Each logs its arguments at debug level, converts the map,
 * resolves a Context, and forwards the whole map with a promise-backed callback. unbindStockBroker
 * is served by the adapter's setBroker and getBindingHKStockBroker by getBrokerList.
 */
package com.tencent.sd.jsbridge.module;

import android.content.Context;

import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.annotation.HippyMethod;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.sd.SdGlobalConfigs;
import com.tencent.sd.SdNativeModuleBase;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.jsbridge.adapter.SdStockBrokerAdapter;
import com.tencent.sd.utils.SdUtil;

import java.util.HashMap;

@HippyNativeModule(name = "SdStockBrokerModule")
public class SdStockBrokerModule extends SdNativeModuleBase
{
    private SdStockBrokerAdapter stockBrokerAdapter = null;

    public SdStockBrokerModule(HippyEngineContext context)
    {
        super(context);
        this.stockBrokerAdapter = SdGlobalConfigs.getStockBrokerAdapter();
    }

    @HippyMethod(name = "unbindStockBroker")
    public void unbindStockBroker(HippyMap params, Promise promise)
    {
        HashMap<String, Object> paramMap = SdUtil.hippyMapToMap(params);
        Context context = getAppContext(paramMap);
        // The argument string, including params.toString(), is built before SdLog.debug is
        // entered, whatever the log level.
        SdLog.debug("SdStockBrokerModule", "SdStockBrokerModule unbindStockBroker：" + params.toString());

        stockBrokerAdapter.setBroker(context, paramMap, SdUtil.promiseToCallback(promise));
    }

    @HippyMethod(name = "getBindingHKStockBroker")
    public void getBindingHKStockBroker(HippyMap params, Promise promise)
    {
        HashMap<String, Object> paramMap = SdUtil.hippyMapToMap(params);
        // Logging comes before the context lookup here, the reverse of unbindStockBroker; neither
        // step depends on the other.
        SdLog.debug("SdStockBrokerModule", "SdStockBrokerModule getBindingHKStockBroker：" + params.toString());
        Context context = getAppContext(paramMap);

        stockBrokerAdapter.getBrokerList(context, paramMap, SdUtil.promiseToCallback(promise));
    }
}
