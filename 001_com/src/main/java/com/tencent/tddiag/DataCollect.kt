// The guards the TDDiag diagnostics SDK runs its public entry points in: a piece the SDK lacks, written
// beside TDDiag because it reads the SDK's own GuardUtil and LogUtil.
package com.tencent.tddiag

import com.tencent.tddiag.util.GuardUtil
import com.tencent.tddiag.util.LogUtil

private const val TAG = "tddiag.api"

/** Runs an entry point; whatever it throws is logged and kept from the caller, who gets null. */
internal inline fun <T> runSafely(block: () -> T): T? {
    return try {
        block()
    } catch (e: Throwable) {
        LogUtil.e(TAG, "call failed", e)
        null
    }
}

/**
 * Runs an entry point that takes in or hands on user data: such a call before
 * [TDDiag.initialize] (no guard set up yet) is dropped; [collect] false runs it anyway.
 */
internal inline fun <T> dataCollectContext(collect: Boolean = true, block: () -> T): T? {
    if (collect && GuardUtil.debug == null) {
        LogUtil.i(TAG, "dropped, call TDDiag.initialize() first")
        return null
    }
    return runSafely(block)
}
