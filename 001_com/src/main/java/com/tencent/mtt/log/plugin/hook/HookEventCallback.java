package com.tencent.mtt.log.plugin.hook;

import com.tencent.mtt.log.event.debug.DebugEvent;
import com.tencent.mtt.log.plugin.hook.event.HookEvent;

/**
 * The debug server's answer to a hook start: when it accepts, the debug window of the session
 * opens for the host it names.
 */
public class HookEventCallback {

    HookEventCallback(HookEvent hookEvent, DebugEvent debugEvent) {
    }

    public void onResult(boolean accepted, String host) {
        if (accepted && host != null) {
            DynamicHookPlugin.handler.postHookMessage(1020, host, 0);
        }
    }
}
