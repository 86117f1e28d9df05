/*
 * Hooks remote reporting into the extension lifecycle by calling Report.start from init, under a
 * fixed plugin name.
 */
package com.tencent.qmethod.monitor.ext.remote

import com.tencent.qmethod.monitor.ext.base.IExtensionPlugin

/**
 * 远程上报扩展
 */
object ReportPlugin : IExtensionPlugin {

    override fun getName(): String {
        return "ReportPlugin"
    }

    override fun init() {
        Report.start()
    }

}
