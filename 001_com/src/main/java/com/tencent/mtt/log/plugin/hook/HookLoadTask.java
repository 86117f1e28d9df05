package com.tencent.mtt.log.plugin.hook;

/**
 * Runs once the hook plugin is loaded: starts polling the hook config and the upload throttle.
 */
class HookLoadTask implements Runnable {

    @Override
    public void run() {
        DynamicHookPlugin.handler.postHookMessage(1005, null, 0);
        DynamicHookPlugin.handler.postHookMessage(1006, null, 0);
    }
}
