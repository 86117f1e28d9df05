/*
 * Sets the reset-card modal's visibility, canReset flag, expiry text (from home.resetEndTimeText)
 * and safe area from the home, and always sets its skin to "light".
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.ResetCardModalAttr

class ResetCardModalAttrBinder(private val home: MockTradeHome) : (ResetCardModalAttr) -> Unit {
    override fun invoke(attr: ResetCardModalAttr) {
        attr.visible(home.showResetModal)
        attr.canReset(home.canReset)
        attr.expireTimeText(home.resetEndTimeText)
        attr.safeArea(home.safeArea)
        attr.skin("light")
    }
}
