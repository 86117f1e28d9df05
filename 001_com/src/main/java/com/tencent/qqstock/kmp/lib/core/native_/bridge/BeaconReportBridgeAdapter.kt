/*
 * Declares a single event-reporting call whose string parameter map may be null.
 */
package com.tencent.qqstock.kmp.lib.core.native_.bridge

interface BeaconReportBridgeAdapter {
    fun reportEvent(eventName: String, params: Map<String, String>?)
}
