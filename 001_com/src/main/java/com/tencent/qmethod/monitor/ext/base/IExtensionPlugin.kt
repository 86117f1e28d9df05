package com.tencent.qmethod.monitor.ext.base

internal interface IExtensionPlugin {

    val name: String

    fun init()

    /**
     * Optional hook; by default a config update does nothing.
     */
    fun updateConfig() {}
}
