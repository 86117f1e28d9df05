/*
 * Lays children out in a vertically centred row. As an object, it needs no header.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr

internal object MoneyRowLayoutAttr : (DivAttr) -> Unit {
    override fun invoke(moneyRow: DivAttr) {
        moneyRow.flexDirectionRow()
        moneyRow.alignItemsCenter()
    }
}
