// Stand-in for the mtt.log SDK's PluginLoader: makes a plugin's code ready, then runs the task
// given for it. The hook plugin is part of this build, so it is ready at once.
package com.tencent.mtt.log.internal.loader;

import com.tencent.mtt.log.plugin.hook.HookPlugin;

public enum PluginLoader {
    INSTANCE;

    public void load(HookPlugin plugin, Runnable onLoaded) {
        if (plugin != null && onLoaded != null) {
            onLoaded.run();
        }
    }
}
