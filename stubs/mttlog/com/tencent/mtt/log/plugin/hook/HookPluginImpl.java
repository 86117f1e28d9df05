// Stand-in for the mtt.log SDK's HookPluginImpl: keeps its switch; this build has no runtime
// method-hook engine, so no method is hooked and the listener is never called.
package com.tencent.mtt.log.plugin.hook;

import com.tencent.mtt.log.access.Logs;

public class HookPluginImpl implements HookPlugin {

    private final TagConfig config;
    private volatile boolean enabled;

    public HookPluginImpl(TagConfig config) {
        this.config = config;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void hook(HookPluginListener listener, String configs) {
        if (!enabled) {
            return;
        }
        Logs.i("LOGSDK_HookPluginImpl", config.getTag() + " no hook engine in this build, config not applied: " + configs);
    }
}
