// Stand-in for the Hippy UI framework's engine context: what native modules and controllers ask the
// running script engine for. This build runs no script engine, so nothing hands one out.
package com.tencent.mtt.hippy;

import com.tencent.mtt.hippy.modules.HippyModuleManager;
import com.tencent.mtt.hippy.uimanager.RenderManager;

public interface HippyEngineContext {
    HippyRootView getInstance(int id);

    HippyModuleManager getModuleManager();

    RenderManager getRenderManager();
}
