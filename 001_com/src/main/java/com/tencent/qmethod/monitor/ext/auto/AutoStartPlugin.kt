/*
 * Starts Core with the configured auto-start listener, then JumpInterrupt; its config update only
 * runs the interface's empty default.
 */
package com.tencent.qmethod.monitor.ext.auto

import com.tencent.qmethod.monitor.PMonitor
import com.tencent.qmethod.monitor.ext.base.IExtensionPlugin

internal object AutoStartPlugin : IExtensionPlugin {
    override fun getName(): String = "AutoStartPlugin"

    override fun init() {
        Core.init(PMonitor.config.autoStartListener)
        JumpInterrupt.init()
    }

    override fun updateConfig() {
        super.updateConfig()
    }
}
