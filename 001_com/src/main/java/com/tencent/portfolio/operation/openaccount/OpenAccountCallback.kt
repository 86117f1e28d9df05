package com.tencent.portfolio.operation.openaccount

/**
 * Called by the notifier when banner images finish loading or a banner is closed.
 */
interface OpenAccountCallback {
    fun onChange()
}
