/*
 * Gives the reset-confirm dialog its visibility and loading flags from the home, and always sets
 * its skin to the literal "light".
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.ResetCardConfirmAttr

class ResetCardConfirmAttrBinder(private val home: MockTradeHome) : (ResetCardConfirmAttr) -> Unit {
    override fun invoke(attr: ResetCardConfirmAttr) {
        attr.visible(home.showResetConfirm)
        attr.loading(home.resetLoading)
        attr.skin("light")
    }
}
