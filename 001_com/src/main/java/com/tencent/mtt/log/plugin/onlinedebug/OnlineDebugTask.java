package com.tencent.mtt.log.plugin.onlinedebug;

import com.tencent.mtt.log.access.Logs;

/**
 * Asks the online-debug server, once the plugin starts, whether this device is being debugged.
 * This build has no such server, so debugging stays as the typed or pushed commands set it.
 */
class OnlineDebugTask implements Runnable {

    @Override
    public void run() {
        Logs.i("LOGSDK_OnlineDebugTask", "no online-debug server in this build");
    }
}
