/*
 * Passes exceptions raised in KMP code to CrashReport.handleCatchException, attributed to the
 * thread that calls reportException.
 */
package com.tencent.portfolio.func_kmpmodule.bridge

import com.tencent.feedback.eup.CrashReport
import com.tencent.qqstock.kmp.lib.core.native_.bridge.BuglyBridgeAdapter

internal class BuglyBridgeAdapterImpl : BuglyBridgeAdapter {

    override fun reportException(throwable: Throwable, message: String?, params: Map<String, String>?) {
        CrashReport.handleCatchException(Thread.currentThread(), throwable, null, null, false)
    }

}
