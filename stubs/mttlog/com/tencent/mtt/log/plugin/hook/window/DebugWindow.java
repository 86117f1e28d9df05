// Stand-in for the mtt.log SDK's DebugWindow: the floating window of an online-debug session.
// Debug sessions need the SDK's server, which this build has not, so the window is not drawn.
package com.tencent.mtt.log.plugin.hook.window;

import android.content.Context;

import com.tencent.mtt.log.access.Logs;

public enum DebugWindow {
    INSTANCE;

    public void show(Context context, String host) {
        Logs.i("LOGSDK_DebugWindow", "debug window for " + host + " not shown in this build");
    }
}
