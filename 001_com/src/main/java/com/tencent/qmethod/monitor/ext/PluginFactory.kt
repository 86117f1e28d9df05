/*
 * Chooses which plugins start in each of two phases. At start it adds AutoStartPlugin, and adds
 * SilencePlugin only when the silence-hook flag is set; once network is enabled it adds four more.
 * The base class initializes each one and lists it in call order.
 */
package com.tencent.qmethod.monitor.ext

import com.tencent.qmethod.monitor.PMonitor
import com.tencent.qmethod.monitor.ext.auto.AutoStartPlugin
import com.tencent.qmethod.monitor.ext.base.AbsPluginFactory
import com.tencent.qmethod.monitor.ext.media.ScreenshotPlugin
import com.tencent.qmethod.monitor.ext.overcall.OverCallPlugin
import com.tencent.qmethod.monitor.ext.receiver.ReceiverPlugin
import com.tencent.qmethod.monitor.ext.remote.ReportPlugin
import com.tencent.qmethod.monitor.ext.silence.SilencePlugin

internal object PluginFactory : AbsPluginFactory() {

    override fun initOnStart() {
        addPluginAndInit(AutoStartPlugin)
        if (PMonitor.config.isOpenSilenceHook) {
            addPluginAndInit(SilencePlugin)
        }
    }

    override fun initOnNetworkEnable() {
        addPluginAndInit(OverCallPlugin)
        addPluginAndInit(ReceiverPlugin)
        addPluginAndInit(ReportPlugin)
        addPluginAndInit(ScreenshotPlugin)
    }

    private const val TAG = "ExtensionManagerFactory"
}
