/*
 * Declares reporting a named user event with a string parameter map.
 */
package com.tencent.qqstock.kmp.lib.core.mtareport.api

interface MtaReportService {
    fun reportUserEvent(eventName: String, params: Map<String, String>)
}
