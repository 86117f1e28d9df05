/*
 * Accepts received patches and clean requests but only writes a debug log line for each, so real
 * behaviour comes from subclasses that override these methods.
 */
package com.tencent.rfix.lib.engine;

import android.content.Context;

import com.tencent.rfix.lib.config.PatchConfig;
import com.tencent.rfix.loader.log.RFixLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 补丁引擎基础实现（空操作版本）
 * 可通过自行继承重写实现自定义引擎
 */
public class PatchEngineBase implements IPatchEngine {

    private static final String TAG = "RFix.PatchEngineBase";

    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    protected final Context context;
    protected final Map<String, Object> params;

    public PatchEngineBase(Context context) {
        this.context = context;
        this.params = new HashMap<>();
    }

    @Override
    public void onPatchReceived(String patchPath) {
        // Without a config, the path goes to the two-argument overload with null, so a subclass
        // can override just that overload to handle both forms.
        onPatchReceived(patchPath, null);
    }

    public void onPatchReceived(String patchPath, PatchConfig config) {
        RFixLog.d(TAG, "onPatchReceived ignored in no-op version.");
    }

    @Override
    public void cleanPatch() {
        RFixLog.d(TAG, "cleanPatch ignored in no-op version.");
    }
}
