package com.tencent.mtt.log.plugin.loginterceptor;

/**
 * Runs once the hook plugin is loaded: installs the android.util.Log interception config.
 */
class InterceptorLoadTask implements Runnable {

    @Override
    public void run() {
        LogInterceptorPlugin.INSTANCE.handler.postMessage(1002, null, 0);
    }
}
