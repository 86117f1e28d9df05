/*
 * Logs whether reporting the reset-entry red-dot click succeeded; it changes no state.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.log.KLog

internal object MockTradeHomeResetEntryClickLogger : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        KLog.i("MockTradeHome", "reportResetRedDotClick success: $success")

    }
}
