/*
 * Returns the owner's showInfoDialog each time it is invoked, so callers see the current value
 * rather than one captured earlier.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

internal class MoneyFlowShowInfoDialogGetter(
    private val owner: MoneyFlowView
) : () -> Boolean {
    override fun invoke(): Boolean = owner.showInfoDialog
}
