package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.ResetCardModalEvent

/**
 * Connects the reset modal's browse, close and use callbacks; each action holds only the home
 * reference.
 */
class ResetCardModalEventBinder(private val home: MockTradeHome) : (ResetCardModalEvent) -> Unit {
    override fun invoke(event: ResetCardModalEvent) {
        event.setOnBrow(ResetModalExposeAction(home))
        event.setOnClose(ResetModalCloseAction(home))
        event.setOnUse(ResetModalUseAction(home))
    }
}
