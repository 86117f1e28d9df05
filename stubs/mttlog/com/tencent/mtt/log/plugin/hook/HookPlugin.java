// Stand-in for the mtt.log SDK's HookPlugin: the method-hook engine its debug plugins drive;
// written from the plugins that use it.
package com.tencent.mtt.log.plugin.hook;

public interface HookPlugin {

    /** Told when a hooked method was called. */
    interface HookPluginListener {
        void onHookedMethodCalled();
    }

    /** The tag the engine marks its log lines with. */
    class TagConfig {
        private final String tag;

        public TagConfig(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }

    void setEnabled(boolean enabled);

    /** Installs the hooks the JSON config lists, reporting calls to the listener. */
    void hook(HookPluginListener listener, String configs) throws Exception;
}
