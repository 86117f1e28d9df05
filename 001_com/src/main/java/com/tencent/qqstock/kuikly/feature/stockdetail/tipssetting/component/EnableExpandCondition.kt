/*
 * Condition that reads the cell's enableExpand attribute anew on every evaluation, never caching
 * it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

internal class EnableExpandCondition(
    private val view: TipsItemCellView
) : () -> Boolean {
    override fun invoke(): Boolean {
        return TipsItemCellView.attrOf(view).enableExpand
    }
}
