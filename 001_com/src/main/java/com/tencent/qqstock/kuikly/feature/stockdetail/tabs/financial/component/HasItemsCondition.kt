/*
 * Returns true while the view's attr holds at least one disclosure item, reading the list on each
 * call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component

internal class HasItemsCondition(private val view: USEarningsDisclosureView) : () -> Boolean {
    override fun invoke(): Boolean {
        return USEarningsDisclosureView.attrOf(view).items.isNotEmpty()
    }
}
