package com.tencent.mtt.log.plugin.hook;

import com.tencent.mtt.log.access.Logs;
import com.tencent.mtt.log.plugin.hook.event.HookEvent;

/**
 * Sends a hook state change to the online-debug server. This build has no such server, so the
 * event is logged and its callback, if any, is told the server did not accept it.
 */
class HookEventTask implements Runnable {
    private final HookEvent hookEvent;

    HookEventTask(HookEvent hookEvent) {
        this.hookEvent = hookEvent;
    }

    @Override
    public void run() {
        Logs.i("LOGSDK_HookEventTask", hookEvent.getClass().getSimpleName() + ", debugId: " + hookEvent.debugId
                + ", no online-debug server in this build");
        if (hookEvent.callback != null) {
            hookEvent.callback.onResult(false, null);
        }
    }
}
