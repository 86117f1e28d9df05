/*
 * Returns true when the view holds two or more items; zero or one item gives false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component

internal class HasMultipleItemsCondition(private val ctx: USEarningsDisclosureView) : (() -> Boolean) {
    override fun invoke() = ctx.attrOf().items.size >= 2
}
