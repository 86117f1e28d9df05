// Stand-in for the mtt.log SDK's EventCenter: the callback its plugins register for debug events;
// written from the plugins that implement it.
package com.tencent.mtt.log.event;

public final class EventCenter {

    private EventCenter() {
    }

    /** Receives the events the dispatcher hands on (DebugEvent from the online-debug server). */
    public interface PluginCallback {
        void onEvent(Object event);
    }
}
