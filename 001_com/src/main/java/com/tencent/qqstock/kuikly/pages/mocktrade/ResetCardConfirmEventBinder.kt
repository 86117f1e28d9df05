/*
 * Attaches three reset-confirm callbacks, each forwarding to one home method: onBrow to
 * handleResetConfirmExpose, onCancel to handleResetConfirmCancel, and onConfirm to confirmReset.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.ResetCardConfirmEvent

class ResetCardConfirmEventBinder(private val home: MockTradeHome) : (ResetCardConfirmEvent) -> Unit {
    override fun invoke(event: ResetCardConfirmEvent) {
        event.onBrow = ResetConfirmExposeAction(home)
        event.onCancel = ResetConfirmCancelAction(home)
        event.onConfirm = ResetConfirmAction(home)
    }
}
