/*
 * Reports whether the cell's itemList holds at least one entry.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

internal class HasItemsCondition(
    private val ctx: TipsItemCellView,
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        // An empty list yields false.
        return ctx.attr.itemList.isNotEmpty()
    }
}
