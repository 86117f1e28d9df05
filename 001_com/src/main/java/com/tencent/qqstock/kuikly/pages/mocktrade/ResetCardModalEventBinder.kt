/*
 * Hooks the reset-card modal's three callbacks to home methods: onBrow to handleResetModalExpose,
 * onClose to closeResetModal, and onUse to handleResetUse.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.ResetCardModalEvent

class ResetCardModalEventBinder(private val home: MockTradeHome) : (ResetCardModalEvent) -> Unit {
    override fun invoke(event: ResetCardModalEvent) {
        event.onBrow = ResetModalExposeAction(home)
        event.onClose = ResetModalCloseAction(home)
        event.onUse = ResetModalUseAction(home)
    }
}
