/*
 * Sends exception reports to the bridge adapter. The one-argument and two-argument overloads fill
 * in null for the missing message and data, then delegate to the three-argument form.
 */
package com.tencent.qqstock.kmp.lib.core.bugly.internal

import com.tencent.qqstock.kmp.lib.core.bugly.api.BuglyService
import com.tencent.qqstock.kmp.lib.core.native_.bridge.BuglyBridgeAdapter

internal class BuglyServiceImpl(
    private val bridgeAdapter: BuglyBridgeAdapter
) : BuglyService {
    fun reportException(throwable: Throwable) {
        reportException(throwable, null, null)
    }

    override fun reportException(throwable: Throwable, extraMessage: String?) {
        reportException(throwable, extraMessage, null)
    }

    fun reportException(throwable: Throwable, extraMessage: String?, extraData: Map<String, String>?) {
        // Any Exception thrown by the bridge is caught and dropped, so a failed report does not
        // reach the caller.
        try {
            bridgeAdapter.reportException(throwable, extraMessage, extraData)
        } catch (_: Exception) {
            // Bugly 上报失败不影响正常业务
        }
    }
}
