/*
 * Receives events from MtaReportServiceImpl, which passes null instead of an empty map.
 */
package com.tencent.qqstock.kmp.lib.core.native_.bridge

interface MtaReportBridgeAdapter {
    fun reportEvent(eventName: String, params: Map<String, String>?)
}
