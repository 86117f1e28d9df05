/*
 * Condition that is true only when the cell's itemList has at least one entry; an empty list gives
 * false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

internal class HasItemsCondition(
    private val view: TipsItemCellView
) : () -> Boolean {
    override fun invoke(): Boolean {
        return TipsItemCellView.attrOf(view).itemList.isNotEmpty()
    }
}
