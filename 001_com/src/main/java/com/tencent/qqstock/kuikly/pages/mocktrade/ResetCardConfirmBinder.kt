/*
 * Binds a ResetCardConfirm in two steps, first attributes from ResetCardConfirmAttrBinder and then
 * callbacks from ResetCardConfirmEventBinder, both sharing the same home.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.ResetCardConfirm

class ResetCardConfirmBinder(private val home: MockTradeHome) : (ResetCardConfirm) -> Unit {
    override fun invoke(resetCardConfirm: ResetCardConfirm) {
        resetCardConfirm.attr(ResetCardConfirmAttrBinder(home))
        resetCardConfirm.event(ResetCardConfirmEventBinder(home))
    }
}
