// Stand-in for the Hippy UI framework's ControllerManager: finds a page's views by node id.
package com.tencent.mtt.hippy.uimanager;

import android.view.View;

public class ControllerManager {
    private final ControllerRegistry mControllerRegistry = new ControllerRegistry();

    public View findView(int id) {
        return mControllerRegistry.getView(id);
    }
}
