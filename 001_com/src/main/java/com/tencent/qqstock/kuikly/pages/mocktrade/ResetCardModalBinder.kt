/*
 * Binds a ResetCardModal by applying ResetCardModalAttrBinder for attributes and then
 * ResetCardModalEventBinder for callbacks, both over one shared home.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.ResetCardModal

class ResetCardModalBinder(private val home: MockTradeHome) : (ResetCardModal) -> Unit {
    override fun invoke(resetCardModal: ResetCardModal) {
        resetCardModal.attr(ResetCardModalAttrBinder(home))
        resetCardModal.event(ResetCardModalEventBinder(home))
    }
}
