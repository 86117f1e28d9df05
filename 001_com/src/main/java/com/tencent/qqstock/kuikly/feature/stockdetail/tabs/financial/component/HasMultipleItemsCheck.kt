/*
 * Returns true when the disclosure view has at least two items.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component

internal class HasMultipleItemsCheck(private val ctx: USEarningsDisclosureView) : (() -> Boolean) {
    override fun invoke() = ctx.attrOf().items.size >= 2
}
