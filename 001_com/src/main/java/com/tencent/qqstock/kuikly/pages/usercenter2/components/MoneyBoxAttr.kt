/*
 * Styles the money box as a centred row with sizes scaled through header.scaleForDensity and
 * header.moneybgColor as its fill.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class MoneyBoxAttr(private val header: UserCenterLoginHeader) : (DivAttr) -> Unit {
    override fun invoke(moneyBox: DivAttr) {
        moneyBox.marginTop(header.scaleForDensity(12f))
        moneyBox.height(header.scaleForDensity(30f))
        moneyBox.borderRadius(header.scaleForDensity(17.5f))
        moneyBox.paddingRight(header.scaleForDensity(17.5f))
        // This margin is the negative of the right padding, so the padded end reaches past the
        // parent's right edge while the content keeps its usual place.
        moneyBox.marginRight(-header.scaleForDensity(17.5f))
        moneyBox.flexDirectionRow()
        moneyBox.alignItemsCenter()
        moneyBox.backgroundColor(header.moneybgColor)

    }
}
