// Stand-in for QMethod's silence-detection view hook (com.tencent.qmethod.monitor.ext.silence.SilenceHook):
// injecting the hook is recorded once; no views are hooked.
package com.tencent.qmethod.monitor.ext.silence

object SilenceHook {
    @Volatile
    var injected = false
        private set

    fun injectViewHook() {
        injected = true
    }
}
