/*
 * Bridges Hippy JavaScript calls for alerts, toasts and loading indicators to the tips adapter
 * read from the global configuration at construction. Each method logs the raw arguments at debug
 * level, converts them to a HashMap, resolves a Context and forwards the promise wrapped as an
 * SdCallback. Only showToast reads individual arguments, choosing between a timed and an untimed
 * toast from the duration value.
 */
package com.tencent.sd.jsbridge.module;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.annotation.HippyMethod;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.sd.SdGlobalConfigs;
import com.tencent.sd.SdNativeModuleBase;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.jsbridge.adapter.SdTipsAdapter;
import com.tencent.sd.utils.SdUtil;

import java.util.HashMap;

// Tips 指 Toast、Alert、Loading
@HippyNativeModule(name = "SdTipsModule")
public class SdTipsModule extends SdNativeModuleBase {

    /**
     * Read once from the global configuration when the module is constructed; every method calls
     * it directly.
     */
    private SdTipsAdapter tipsAdapter;

    public SdTipsModule(HippyEngineContext context) {
        super(context);

        tipsAdapter = SdGlobalConfigs.getTipsAdapter();
    }

    @HippyMethod(name = "alert")
    public void alert(HippyMap hippyMap, Promise promise) {
        SdLog.debug("SdTipsModule", "hippy的alert alert：" + hippyMap.toString());

        HashMap<String, Object> params = SdUtil.hippyMapToMap(hippyMap);
        Context context = getAppContext(params);

        tipsAdapter.showAlert(context, params, SdUtil.promiseToCallback(promise));
    }

    @HippyMethod(name = "showToast")
    public void showToast(HippyMap hippyMap, Promise promise) {
        SdLog.debug("SdTipsModule", "hippy的Toast showToast：" + hippyMap.toString());

        HashMap<String, Object> params = SdUtil.hippyMapToMap(hippyMap);

        // String.valueOf turns a missing key into the text "null", so position and message are
        // never Java null here.
        String position = String.valueOf(params.get("position"));

        String message = String.valueOf(params.get("text"));

        // A missing duration becomes "null", which fails to parse and leaves duration at 0; "2.5"
        // gives a timed toast of 2.5, while "0", "-1" or unparsable text give an untimed one.
        String durationString = String.valueOf(params.get("duration"));
        float duration = 0f;
        try{
            duration = Float.parseFloat(durationString);
        } catch (Exception e){
            e.printStackTrace();
        }
        boolean needHide = false;
        // Only a positive parsed duration selects the timed toast; an empty string also fails to
        // parse and stays at 0.
        if(!TextUtils.isEmpty(durationString)){
            if (duration > 0) {
                needHide = true;
            }
        }

        Context context = getAppContext(params);

        if (needHide) {
            tipsAdapter.showToastWithOffset(context, position, message, duration, SdUtil.promiseToCallback(promise));
        } else {
            tipsAdapter.showToast(context, position, message, SdUtil.promiseToCallback(promise));
        }
    }

    @HippyMethod(name = "startLoading")
    public void startLoading(HippyMap hippyMap, Promise promise) {
        SdLog.debug("SdTipsModule", "hippy的startLoading：" + hippyMap.toString());

        HashMap<String, Object> params = SdUtil.hippyMapToMap(hippyMap);
        Context context = getAppContext(params);

        tipsAdapter.showLoading(context, SdUtil.promiseToCallback(promise));
    }

    @HippyMethod(name = "stopLoading")
    public void stopLoading(HippyMap hippyMap, Promise promise) {
        SdLog.debug("SdTipsModule", "hippy的stopLoading：" + hippyMap.toString());

        HashMap<String, Object> params = SdUtil.hippyMapToMap(hippyMap);
        Context context = getAppContext(params);

        tipsAdapter.hideLoading(context, SdUtil.promiseToCallback(promise));
    }

}
