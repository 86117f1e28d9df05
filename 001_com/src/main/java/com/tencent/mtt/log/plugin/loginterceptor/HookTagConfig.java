package com.tencent.mtt.log.plugin.loginterceptor;

import com.tencent.mtt.log.plugin.hook.HookPlugin;

/**
 * The tag LogInterceptorPlugin's hook engine marks its log lines with ("#LOGINTERCEPTOR").
 */
class HookTagConfig extends HookPlugin.TagConfig {

    HookTagConfig(String tag) {
        super(tag);
    }
}
