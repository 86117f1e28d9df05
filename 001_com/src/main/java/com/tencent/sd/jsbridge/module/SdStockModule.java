/*
 * Exposes the host app's stock features to Hippy scripts. Every method follows one pattern:
 * convert the HippyMap, log it, resolve a Context, and forward the whole map with a promise-backed
 * callback to the adapter fetched once in the constructor. No method inspects the parameters, so
 * required fields are defined by the adapter. Most script names match their adapter methods, but
 * the two Privicy calls go to getProfitLossPrivacy and setProfitLossPrivacy, and queryStockData
 * goes to getStockInfo.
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
import com.tencent.sd.jsbridge.adapter.SdStockAdapter;
import com.tencent.sd.utils.SdUtil;

import java.util.HashMap;

@HippyNativeModule(name = "SdStockModule")
public class SdStockModule extends SdNativeModuleBase
{
    /**
     * Held for the module's lifetime and never reassigned after the constructor.
     */
    private SdStockAdapter stockAdapter = null;

    public SdStockModule(HippyEngineContext context)
    {
        super(context);
        this.stockAdapter = SdGlobalConfigs.getStockAdapter();
    }

    @HippyMethod(name = "getStockGroupId")
    public void getStockGroupId(HippyMap params, Promise promise)
    {
        HashMap<String, Object> paramMap = SdUtil.hippyMapToMap(params);
        Context context = getAppContext(paramMap);
        // Logs the HippyMap as the script sent it, not the converted copy.
        SdLog.debug("SdStockModule", "SdStockModule getStockGroupId：" + params.toString());

        stockAdapter.getStockGroupId(context, paramMap, SdUtil.promiseToCallback(promise));
    }

    @HippyMethod(name = "getStockList")
    public void getStockList(HippyMap params, Promise promise)
    {
        HashMap<String, Object> paramMap = SdUtil.hippyMapToMap(params);
        SdLog.debug("SdStockModule", "SdStockModule getStockList：" + params.toString());
        Context context = getAppContext(paramMap);

        stockAdapter.getStockList(context, paramMap, SdUtil.promiseToCallback(promise));
    }

    @HippyMethod(name = "getJinRiYingKui")
    public void getJinRiYingKui(HippyMap params, Promise promise)
    {
        HashMap<String, Object> paramMap = SdUtil.hippyMapToMap(params);
        SdLog.debug("SdStockModule", "SdStockModule getJinRiYingKui：" + params.toString());
        Context context = getAppContext(paramMap);

        stockAdapter.getJinRiYingKui(context, paramMap, SdUtil.promiseToCallback(promise));
    }

    @HippyMethod(name = "getJinRiYingKuiPrivicy")
    public void getJinRiYingKuiPrivicy(HippyMap params, Promise promise)
    {
        HashMap<String, Object> paramMap = SdUtil.hippyMapToMap(params);
        SdLog.debug("SdStockModule", "SdStockModule getJinRiYingKuiPrivicy：" + params.toString());
        Context context = getAppContext(paramMap);

        stockAdapter.getProfitLossPrivacy(context, paramMap, SdUtil.promiseToCallback(promise));
    }

    /**
     * The new privacy setting travels inside paramMap to setProfitLossPrivacy rather than as a
     * separate argument.
     */
    @HippyMethod(name = "setJinRiYingKuiPrivicy")
    public void setJinRiYingKuiPrivicy(HippyMap params, Promise promise)
    {
        HashMap<String, Object> paramMap = SdUtil.hippyMapToMap(params);
        SdLog.debug("SdStockModule", "SdStockModule setJinRiYingKuiPrivicy：" + params.toString());
        Context context = getAppContext(paramMap);

        stockAdapter.setProfitLossPrivacy(context, paramMap, SdUtil.promiseToCallback(promise));
    }

    @HippyMethod(name = "getZiXuanFenXi")
    public void getZiXuanFenXi(HippyMap params, Promise promise)
    {
        HashMap<String, Object> paramMap = SdUtil.hippyMapToMap(params);
        SdLog.debug("SdStockModule", "SdStockModule getZiXuanFenXi：" + params.toString());
        Context context = getAppContext(paramMap);

        stockAdapter.getZiXuanFenXi(context, paramMap, SdUtil.promiseToCallback(promise));
    }

    /**
     * queryStockData is served by the adapter's getStockInfo, not by a method of the same name.
     */
    @HippyMethod(name = "queryStockData")
    public void queryStockData(HippyMap params, Promise promise)
    {
        HashMap<String, Object> paramMap = SdUtil.hippyMapToMap(params);
        SdLog.debug("SdStockModule", "SdStockModule queryStockData：" + params.toString());
        Context context = getAppContext(paramMap);

        // Like every method here, it throws if no adapter was registered.
        stockAdapter.getStockInfo(context, paramMap, SdUtil.promiseToCallback(promise));
    }
}
