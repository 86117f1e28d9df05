/*
 * Connects ReceiverReport to the extension plugin lifecycle: init calls ReceiverReport.init, and
 * config updates go to onConfigUpdate.
 */
package com.tencent.qmethod.monitor.ext.receiver

import com.tencent.qmethod.monitor.ext.base.IExtensionPlugin

/**
 * 广播监听扩展
 */
object ReceiverPlugin : IExtensionPlugin {

    override fun getName(): String {
        return "ReceiverPlugin"
    }

    override fun init() {
        ReceiverReport.init()
    }

    override fun updateConfig() {
        ReceiverReport.onConfigUpdate()
    }
}
