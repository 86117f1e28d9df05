/*
 * Bridges clipboard reading and writing for Hippy scripts. Both methods resolve a Context from the
 * converted parameters and call the clipboard adapter captured at construction. read passes
 * nothing beyond the Context, while write forwards the text found under content.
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
import com.tencent.sd.jsbridge.adapter.SdClipboardAdapter;
import com.tencent.sd.utils.SdUtil;

import java.util.HashMap;

@HippyNativeModule(name = "SdPasteboardModule")
public class SdPasteboardModule extends SdNativeModuleBase
{
    /**
     * Read once from SdGlobalConfigs in the constructor and not looked up again, so a different
     * adapter registered later is not seen by an existing module.
     */
    private SdClipboardAdapter clipboardAdapter;

    public SdPasteboardModule(HippyEngineContext context)
    {
        super(context);
        clipboardAdapter = SdGlobalConfigs.getClipboardAdapter();
    }

    @HippyMethod(name = "read")
    public void read(HippyMap params, Promise promise)
    {
        HashMap<String, Object> paramMap = SdUtil.hippyMapToMap(params);
        Context context = getAppContext(paramMap);
        clipboardAdapter.getClipboardText(context, SdUtil.promiseToCallback(promise));
    }

    @HippyMethod(name = "write")
    public void write(HippyMap params, Promise promise)
    {
        HashMap<String, Object> paramMap = SdUtil.hippyMapToMap(params);
        Context context = getAppContext(paramMap);
        // String.valueOf accepts any value type, so a non-string content is written as its text
        // form rather than rejected.
        String content = String.valueOf(paramMap.get("content"));
        clipboardAdapter.setClipboardText(context, content, SdUtil.promiseToCallback(promise));
    }

}
