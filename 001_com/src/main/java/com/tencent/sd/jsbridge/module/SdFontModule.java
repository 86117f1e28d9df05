/*
 * Registers a font for the page: pulls fontName, base64 and url out of the arguments and hands
 * them to the configured font adapter, using the SdHippy singleton's app context rather than one
 * derived from the arguments, with the promise wrapped as the completion callback.
 */
package com.tencent.sd.jsbridge.module;

import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.annotation.HippyMethod;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.sd.SdGlobalConfigs;
import com.tencent.sd.SdNativeModuleBase;
import com.tencent.sd.core.SdHippy;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.jsbridge.adapter.SdFontAdapter;
import com.tencent.sd.utils.SdUtil;

import java.util.HashMap;

/**
 * 基于Base64和URL注册字体
 */

@HippyNativeModule(name = "SdFontModule")
public class SdFontModule extends SdNativeModuleBase {

    private SdFontAdapter fontAdapter;

    public SdFontModule(HippyEngineContext engineContext) {
        super(engineContext);
        fontAdapter = SdGlobalConfigs.getFontAdapter();
    }

    @HippyMethod(name = "registerFont")
    public void registerFont(HippyMap map, Promise promise) {
        SdLog.debug(SdHippy.TAG + ".SdFontModule", "注册字库开始 params：" + map);
        HashMap<String, Object> params = SdUtil.hippyMapToMap(map);
        // String.valueOf turns a missing key into the string "null", so an absent base64 or url
        // reaches the adapter as that text, not as null.
        String fontName = String.valueOf(params.get("fontName"));
        String base64 = String.valueOf(params.get("base64"));
        String url = String.valueOf(params.get("url"));
        fontAdapter.downloadFont(SdHippy.getInstance().getAppContext(), fontName, base64, url,
                SdUtil.promiseToCallback(promise));
    }
}
