// Stand-in for the mtt.log SDK's EventDispatcher: hands the debug events on to the registered
// plugins. This build has no online-debug server, so nothing posts events to it.
package com.tencent.mtt.log.event.debug;

import com.tencent.mtt.log.event.EventCenter;

import java.util.concurrent.CopyOnWriteArrayList;

public final class EventDispatcher {

    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private final CopyOnWriteArrayList<EventCenter.PluginCallback> callbacks = new CopyOnWriteArrayList<>();

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(EventCenter.PluginCallback callback) {
        if (callback != null) {
            callbacks.addIfAbsent(callback);
        }
    }

    public void unregister(EventCenter.PluginCallback callback) {
        callbacks.remove(callback);
    }
}
