package com.tencent.mtt.log.plugin.hook;

/**
 * The tag DynamicHookPlugin's hook engine marks its log lines with ("#HOOKDBG").
 */
class DebugTagConfig extends HookPlugin.TagConfig {

    DebugTagConfig(String tag) {
        super(tag);
    }
}
