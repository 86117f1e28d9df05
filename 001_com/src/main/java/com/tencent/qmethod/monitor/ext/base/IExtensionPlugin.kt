/*
 * Plugin contract: a trace name, init, and a config hook that is empty by default.
 */
package com.tencent.qmethod.monitor.ext.base

internal interface IExtensionPlugin {

    fun getName(): String

    fun init()

    fun updateConfig() {}
}
