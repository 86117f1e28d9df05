// Stand-in for the Hippy UI framework's RenderManager: holds the controller manager of an engine.
package com.tencent.mtt.hippy.uimanager;

public class RenderManager {
    private final ControllerManager mControllerManager = new ControllerManager();

    public ControllerManager getControllerManager() {
        return mControllerManager;
    }
}
