/*
 * Connects ScreenshotReport to the extension plugin lifecycle: init calls ScreenshotReport.init,
 * and config updates go to onConfigUpdate.
 */
package com.tencent.qmethod.monitor.ext.media

import com.tencent.qmethod.monitor.ext.base.IExtensionPlugin

/**
 * 截屏录屏监听扩展
 */
object ScreenshotPlugin : IExtensionPlugin {

    override fun getName(): String {
        return "ScreenshotPlugin"
    }

    override fun init() {
        ScreenshotReport.init()
    }

    override fun updateConfig() {
        ScreenshotReport.onConfigUpdate()
    }
}
