// Stand-in for the Hippy UI framework's HippyInstanceContext: the context a page's views are made with,
// wrapping the host context and knowing its engine context (none while no script engine runs).
package com.tencent.mtt.hippy;

import android.content.Context;
import android.content.ContextWrapper;

public class HippyInstanceContext extends ContextWrapper {
    private final HippyEngineContext mEngineContext = null;

    public HippyInstanceContext(Context context) {
        super(context);
    }

    public HippyEngineContext getEngineContext() {
        return mEngineContext;
    }
}
