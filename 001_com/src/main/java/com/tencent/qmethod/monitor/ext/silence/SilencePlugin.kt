/*
 * Entry point for silence detection: init installs the view hook through
 * SilenceHook.injectViewHook, under a fixed plugin name.
 */
package com.tencent.qmethod.monitor.ext.silence

import com.tencent.qmethod.monitor.ext.base.IExtensionPlugin

/**
 * 静默检测插件总入口
 */
object SilencePlugin : IExtensionPlugin {

    override fun getName(): String {
        return "SilencePlugin"
    }

    override fun init() {
        SilenceHook.injectViewHook()
    }

}
