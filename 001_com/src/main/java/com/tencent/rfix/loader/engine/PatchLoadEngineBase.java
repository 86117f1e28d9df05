/*
 * Implements the patch load engine interface as a stub: loader registration and lookup are
 * refused, and each load attempt reports that patch loading is disabled for the process.
 */
package com.tencent.rfix.loader.engine;

import android.app.Application;

import com.tencent.rfix.loader.entity.RFixLoadResult;
import com.tencent.rfix.loader.log.RFixLog;
import com.tencent.rfix.loader.utils.RFixConstants;

/**
 * RFix load引擎的基础实现类.
 *
 */
public class PatchLoadEngineBase implements IPatchLoadEngine {
    private static final String TAG = "RFix.PatchLoadEngineBase";
    // 应用
    protected Application application;

    public PatchLoadEngineBase(Application application) {
        this.application = application;
    }
    @Override
    public boolean registerLoader(IPatchLoader loader) {
        RFixLog.d(TAG, "registerLoader ignored in no-op version.");
        // Returning false tells the caller that the loader was not registered; nothing is stored.
        return false;
    }

    @Override
    public IPatchLoader getLoader(String loaderName) {
        RFixLog.d(TAG, "getLoader ignored in no-op version.");
        // Always null, since no loader is ever kept.
        return null;
    }

    /**
     * 尝试加载补丁
     */
    @Override
    public RFixLoadResult tryLoadPatch() {
        RFixLog.i(TAG, "tryLoadPatch...");
        // A fresh result on each call, marked process-disabled, so callers skip loading without
        // any patch file being read.
        RFixLoadResult loadResult = new RFixLoadResult();
        loadResult.result = RFixConstants.LoadResult.LOAD_RESULT_PROCESS_DISABLE;
        RFixLog.i(TAG, String.format("tryLoadPatch loadResult=%s", loadResult));
        return loadResult;
    }
}
