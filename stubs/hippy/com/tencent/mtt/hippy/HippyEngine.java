// Stand-in for the Hippy UI framework's HippyEngine. No script engine is part of this build: create()
// hands back an engine whose initialisation reports failure, so callers take their failure path.
package com.tencent.mtt.hippy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mtt.hippy.adapter.exception.HippyExceptionHandlerAdapter;
import com.tencent.mtt.hippy.adapter.image.HippyImageLoader;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.utils.ContextHolder;

import java.util.List;

public class HippyEngine {
    public static final int STATUS_INIT_EXCEPTION = -1;

    private final EngineInitParams mParams;

    protected HippyEngine(EngineInitParams params) {
        mParams = params;
    }

    public static HippyEngine create(EngineInitParams params) {
        if (params == null || params.context == null) {
            throw new IllegalArgumentException("HippyEngine.create: params or context is null");
        }
        ContextHolder.initAppContext(params.context);
        return new HippyEngine(params);
    }

    /** Tells the listener (on the main thread) that no engine could be started. */
    public void initEngine(final EngineListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitialized(STATUS_INIT_EXCEPTION, "no script engine in this build");
            }
        });
    }

    /** Gives an empty root view; no page script is run. */
    public HippyRootView loadModule(ModuleLoadParams params) {
        Context context = params.context != null ? params.context : mParams.context;
        return new HippyRootView(new HippyInstanceContext(context));
    }

    public void destroyModule(HippyRootView rootView) {
        if (rootView != null) {
            rootView.removeAllViews();
        }
    }

    public void destroyEngine() {
    }

    /** No engine context exists while no script engine runs. */
    public HippyEngineContext getEngineContext() {
        return null;
    }

    public interface EngineListener {
        void onInitialized(int statusCode, String errorMsg);
    }

    public static class EngineInitParams {
        public Context context;
        public HippyImageLoader imageLoader;
        public boolean enableLog;
        public boolean debugMode;
        public String coreJSAssetsPath;
        public HippyExceptionHandlerAdapter exceptionHandler;
        public List<HippyAPIProvider> providers;
    }

    public static class ModuleLoadParams {
        public Context context;
        public String componentName;
        public String jsFilePath;
        public HippyMap jsParams;
    }
}
