/*
 * Gives the spacer only a scaled width of 10 and sets no height, so it adds only a horizontal gap.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class MoneyIconSpacerAttr(private val header: UserCenterLoginHeader) : (DivAttr) -> Unit {
    override fun invoke(moneyIconSpacer: DivAttr) {
            moneyIconSpacer.width(header.scaleForDensity(10f))

    }
}
