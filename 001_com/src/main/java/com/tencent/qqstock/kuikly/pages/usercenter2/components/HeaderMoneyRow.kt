/*
 * Builds the money row by applying MoneyRowStyle and then adding children in call order. Because
 * of that order, the first vif block comes right after the inner view and the second comes after
 * the trailing view.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class HeaderMoneyRow(private val header: UserCenterLoginHeader) : (DivView) -> Unit {
    override fun invoke(moneyRow: DivView) {
        moneyRow.attr(MoneyRowStyle(header))
        moneyRow.View(MoneyRowInner(header))
        moneyRow.vif(MoneyRowCondition(header), MoneyRowIfBlock(header))
        moneyRow.View(MoneyRowTrailing(header))
        moneyRow.vif(MoneyRowElseCondition(header), MoneyRowElseBlock(header))
    }
}
